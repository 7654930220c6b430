/*
 * Turns wallet and bank-card arguments into the request shapes the wallet API expects and returns
 * its Observables unchanged. bindBank, the paging call and withdrawal each build a new
 * LinkedHashMap. getWalletFlow forwards a map the caller assembled, and the other methods pass one
 * value or none. The Retrofit service is requested from the repository manager each time the
 * property is read.
 */
package com.calvono.usermodule.login.service

import com.calvono.basemodule.basevo.BaseVo
import com.calvono.usermodule.mvp.model.vo.BankListResponseVo
import com.calvono.usermodule.wallet.model.BankCardListModel
import com.calvono.usermodule.wallet.model.BankCardModel
import com.calvono.usermodule.wallet.model.MyWalletModel
import com.calvono.usermodule.wallet.model.WalletFollowModel

import io.reactivex.Observable

import java.util.LinkedHashMap

import kotlin.jvm.JvmSuppressWildcards

import me.jessyan.art.mvp.IModel
import me.jessyan.art.mvp.IRepositoryManager

class WalletPepository
constructor(private val manager: IRepositoryManager) : IModel {

    private val walletServiceApi: WalletServiceApi
        get() = manager.createRetrofitService(WalletServiceApi::class.java)

    override fun onDestroy() {
    }

    fun myWallet(): Observable<BaseVo<MyWalletModel>> {
        return walletServiceApi.myWallet()
    }

    fun bankList(): Observable<BaseVo<List<BankListResponseVo>>> {
        return walletServiceApi.bankList()
    }

    // belong is accepted but not sent to the server
    fun bindBank(bankNo: String, belong: String, cardholder: String, mobile: String): Observable<BaseVo<Any>> {
        // Only three fields go into the body, in the order bankNo, cardholder, mobile.
        val hashMap = LinkedHashMap<String, String>()
        hashMap["bankNo"] = bankNo
        hashMap["cardholder"] = cardholder
        hashMap["mobile"] = mobile
        return walletServiceApi.bindBank(hashMap)
    }

    fun checkBankNo(bankNo: String): Observable<BaseVo<BankCardModel>> {
        return walletServiceApi.checkBankNo(bankNo)
    }

    fun bindBankList(pageNumber: Int, pageSize: Int): Observable<BaseVo<BankCardListModel>> {
        // Both paging values are Int, so the map is typed String to Int to match the body type of
        // bindBankList.
        val hashMap = LinkedHashMap<String, Int>()
        hashMap["pageNumber"] = pageNumber
        hashMap["pageSize"] = pageSize

        return walletServiceApi.bindBankList(hashMap)
    }

    // The caller's map becomes the request body as it is, and this method adds no keys of its own.
    fun getWalletFlow(map: Map<String, String>) : Observable<BaseVo<WalletFollowModel>> {
        return walletServiceApi.getWalletFlow(map)
    }

    fun deleteBank(bankId: String): Observable<BaseVo<Any>> {
        return walletServiceApi.deleteBank(bankId)
    }

    @JvmSuppressWildcards
    fun withdrawal(amountFee: Int, bankId: Int, bankNo: String): Observable<BaseVo<Any>> {
        // The values mix Int and String, so the map's value type is Any. For example, amountFee
        // 500 and bankId 3 are stored as numbers next to bankNo as text.
        val hashMap = LinkedHashMap<String, Any>()
        hashMap["amountFee"] = amountFee
        hashMap["bankId"] = bankId
        hashMap["bankNo"] = bankNo
        return walletServiceApi.withdrawal(hashMap)
    }
}
