/*
 * Binds bank-card records into list rows. The bank logo is loaded into an image view, and the card
 * number is masked before display. hideBankId first groups the digits in fours and then stars out
 * every group except the last. BindBankListHolder looks up the three row views once, when the
 * holder is created.
 */
package com.calvono.usermodule.wallet.adapter

import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.calvono.basemodule.utils.GlideUtils
import com.calvono.usermodule.R
import com.calvono.usermodule.wallet.model.BankCardModel

class BindBankListAdapter : BaseQuickAdapter<BankCardModel, BindBankListAdapter.BindBankListHolder>(R.layout.item_bind_bank_list) {

    override fun convert(helper: BindBankListHolder, item: BankCardModel) {
        // The !! throws if the row layout has no img_bank_icon view. The text fields below use
        // safe calls instead.
        GlideUtils.loadNormalImageAndInto(mContext,item.bankLogo,helper.imgBankIcon!!)
        helper.tvBankName?.text = item.bankName
        // When bankNo is null the let block is skipped, and the row's text is set to null.
        helper.tvBankId?.text = item.bankNo?.let { hideBankId(it) }
    }

    /**
     * Example: "1234567812345678" groups to "1234 5678 1234 5678 " (with a trailing space) and
     * comes back as "**** **** **** 5678 ". A number of four characters or fewer comes back as
     * empty text.
     */
    private fun hideBankId(bankNo: String): String {
        //每4个字符后加一个空格
        var tempBankNo = ""
        for (i in bankNo.indices) {
            // A space goes after the characters at indices 3, 7 and 11, so a full last group also
            // ends with a space.
            if (i % 4 == 3) {
                tempBankNo += bankNo[i] + " "
            } else {
                tempBankNo += bankNo[i]
            }
        }

        //保留最后一组，其余非空格字符替换为*号
        return if (bankNo.length > 4) {
            var last = tempBankNo.takeLast(4)
            var first = tempBankNo.dropLast(4)
            // When the last four characters include a space, such as the "678 " of a trailing
            // group, one more character is kept so the visible tail keeps four digits.
            if (last.contains(" ")) {
                last = tempBankNo.takeLast(5)
                first = tempBankNo.dropLast(5)
            }
            var star = ""
            for (char in first) {
                // Spaces are kept as they are, so the starred part keeps the same grouping as the
                // visible tail.
                if (char.toString() == " ") {
                    star += " "
                } else {
                    star += "*"
                }
            }
            star += last
            star
        } else {
            ""
        }
    }

    /**
     * The view references are resolved once in init and reused each time convert binds a row.
     */
    class BindBankListHolder(itemView: View) : BaseViewHolder(itemView) {
        var imgBankIcon: ImageView? = null
        var tvBankName: TextView? = null
        var tvBankId: TextView? = null

        init {
            imgBankIcon = itemView.findViewById(R.id.img_bank_icon)
            tvBankName = itemView.findViewById(R.id.tv_bank_name)
            tvBankId = itemView.findViewById(R.id.tv_bank_id)
        }
    }
}
