/*
 * Drives the phone-binding screen: it finds the input fields in the given view, checks them when a
 * button is tapped, and passes the number and code to the presenter. The verification-code
 * countdown lasts 60 seconds, and its start time is kept in shared preferences. A view rebuilt
 * inside that window therefore resumes with only the seconds that remain. startVerifyCodeCountDown
 * starts the timer and records the time, and onViewDestory cancels the timer.
 */
package com.calvono.usermodule.login.model

import android.graphics.Color
import android.text.InputType
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.TextView

import com.calvono.basemodule.constant.LoginType
import com.calvono.basemodule.utils.CountDownTimerUtils
import com.calvono.basemodule.utils.WebUtils
import com.calvono.basemodule.utils.toast.ToastUtils
import com.calvono.usermodule.R
import com.calvono.usermodule.login.holder.BaseViewHolder
import com.calvono.usermodule.login.presenter.LoginPresenter

import me.jessyan.art.utils.DataHelper

class BindPhoneView(var view: View, var holder: BaseViewHolder, var mPresenter: LoginPresenter) : BaseViewHolder, View.OnClickListener {

    private var etPhoneNumber: EditText
    private var etPhoneCode: EditText
    private val tvAgreement: TextView
    private val btLogin: Button
    private val tvVerificationCode: TextView

    /**
     * Nullable because the timer exists only after a send, or when a saved countdown is still
     * running at construction.
     */
    private var countDownTimerUtils: CountDownTimerUtils? = null

    companion object {
        /**
         * Preference key holding the epoch milliseconds, stored as a string, of the last countdown
         * start.
         */
        const val BIND_PHONE_VERIFYCODE_COUNTDOWN_TIME = "bind_phone_verifycode_countdown_time"
    }

    init {
        etPhoneNumber = view.findViewById(R.id.et_phone_number)
        etPhoneCode = view.findViewById(R.id.et_phone_code)
        tvAgreement = view.findViewById(R.id.tv_agreement)
        btLogin = view.findViewById(R.id.bt_login)
        tvVerificationCode = view.findViewById(R.id.tv_verification_code)

        etPhoneNumber.inputType = InputType.TYPE_CLASS_NUMBER
        etPhoneCode.inputType = InputType.TYPE_CLASS_NUMBER

        setSpanText()

        btLogin.setOnClickListener(this)
        tvVerificationCode.setOnClickListener(this)

        // Runs last because the timer writes into tvVerificationCode, which must already be found.
        initVerifyCodeCountDown()
    }

    private fun setSpanText() {
        // The span offsets depend on this exact text. 8..13 covers the first agreement name plus
        // the separator, and 13..17 covers the last four characters. Changing the text means
        // updating both ranges.
        var builder = SpannableStringBuilder("登录注册代表同意用户协议、隐私政策")
        // Without LinkMovementMethod the TextView does not pass taps to the ClickableSpans.
        tvAgreement.movementMethod = LinkMovementMethod.getInstance()
        builder.setSpan(object : ClickableSpan() {
            override fun onClick(widget: View) {
                WebUtils.goFuxy(view.context)
            }

            override fun updateDrawState(ds: TextPaint) {
                super.updateDrawState(ds)
                ds.color = Color.parseColor("#6E98D9")
                ds.setUnderlineText(false)

            }
        }, 8, 13, Spanned.SPAN_INCLUSIVE_INCLUSIVE)

        builder.setSpan(object : ClickableSpan() {
            override fun onClick(widget: View) {
                WebUtils.goYssm(view.context)
            }
            override fun updateDrawState(ds: TextPaint) {
                super.updateDrawState(ds)
                ds.color = Color.parseColor("#6E98D9")

                ds.setUnderlineText(false)
            }
        }, 13, 17, Spanned.SPAN_INCLUSIVE_INCLUSIVE)

        // A transparent highlight hides the background flash that a tapped link would otherwise
        // show.
        tvAgreement.highlightColor = view.resources.getColor(android.R.color.transparent)
        tvAgreement.text = builder
    }

    override fun switchLayout(type: LoginType) {}

    /**
     * Any other id, or a null view, falls through and does nothing.
     */
    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.bt_login -> checkParameter()
            R.id.tv_verification_code -> sendVerifyCode()
        }
    }

    /**
     * Only emptiness after trimming is checked here, with no length or format check.
     */
    private fun checkParameter() {
        val phoneNumber = etPhoneNumber.text.toString().trim()
        if (phoneNumber.isEmpty()) {
            ToastUtils.show("请输入手机号")
            return
        }
        val code = etPhoneCode.text.toString().trim()
        if (code.isEmpty()) {
            ToastUtils.show("请输入验证码")
            return
        }
        mPresenter.bindMobile(phoneNumber, code)
    }

    private fun sendVerifyCode() {
        val phoneNumber = etPhoneNumber.text.toString().trim()
        if (phoneNumber.isEmpty()) {
            ToastUtils.show("请输入手机号")
            return
        }
        // No countdown is started here; the timer begins only when startVerifyCodeCountDown is
        // called.
        mPresenter.sendVerifyCode(phoneNumber)
    }

    private fun initVerifyCodeCountDown() {
        // A missing or empty preference becomes 0, which makes the elapsed time huge, so no timer
        // is started.
        val startTime = DataHelper.getStringSF(view.context, BIND_PHONE_VERIFYCODE_COUNTDOWN_TIME).let { if (it.isNullOrEmpty()) 0L else it.toLong() }
        // Integer division truncates, so 45.9 s elapsed counts as 45 and the resumed timer runs 60
        // - 45 = 15 s.
        val intervalTimeSeconds = (System.currentTimeMillis() - startTime) / 1000
        val countDownTimerCount: Long = 60   // 验证码倒计时时间
        if (intervalTimeSeconds < countDownTimerCount) {
            countDownTimerUtils = CountDownTimerUtils(tvVerificationCode, countDownTimerCount - intervalTimeSeconds).apply {
                start()
            }
        }
    }

    override fun startVerifyCodeCountDown() {
        countDownTimerUtils = CountDownTimerUtils(tvVerificationCode, 60).apply {
            start()
        }
        // The start time is saved so that a later instance's initVerifyCodeCountDown can resume
        // the remaining seconds.
        DataHelper.setStringSF(view.context, BIND_PHONE_VERIFYCODE_COUNTDOWN_TIME, System.currentTimeMillis().toString())
    }

    /**
     * Cancelling stops the ticks from updating the text view after the screen is torn down.
     */
    override fun onViewDestory() {
        countDownTimerUtils?.cancel()
        countDownTimerUtils = null
    }
}
