/*
 * Drives a phone-number plus SMS-code login screen: the init block binds the widgets, builds the
 * clickable agreement text and sends clicks from the login button, the send-code text and the
 * WeChat icon to one onClick. Login and send-code read the trimmed fields, show a toast when a
 * field is empty and otherwise pass the values to LoginPresenter. The send time of the last code
 * is kept in shared preferences under LOGIN_VERIFYCODE_COUNTDOWN_TIME, so a recreated view resumes
 * the remaining countdown seconds. onViewDestory cancels any running timer.
 */
package com.calvono.usermodule.login.model

import android.annotation.SuppressLint
import android.graphics.Color
import android.text.InputType
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView

import com.calvono.basemodule.utils.CountDownTimerUtils
import com.calvono.basemodule.utils.WebUtils
import com.calvono.basemodule.utils.toast.ToastUtils
import com.calvono.basemodule.wechat.WechatManager
import com.calvono.usermodule.R
import com.calvono.usermodule.login.holder.BaseViewHolder
import com.calvono.usermodule.login.presenter.LoginPresenter

import me.jessyan.art.utils.DataHelper

class PhoneLoginView(
    var view: View,
    var holder: BaseViewHolder,
    var mPresenter: LoginPresenter
) : BaseViewHolder, View.OnClickListener {

    private var etPhoneNumber: EditText
    private var etPhoneCode: EditText
    private val tvAgreement: TextView
    private val btLogin: Button
    private val tvVerificationCode: TextView
    private val imgWehatLogin: ImageView
    /**
     * Null until a countdown starts; replaced on each start and cleared in onViewDestory.
     */
    private var countDownTimerUtils: CountDownTimerUtils? = null


    init {
        etPhoneNumber = view.findViewById(R.id.et_phone_number)
        etPhoneCode = view.findViewById(R.id.et_phone_code)
        tvAgreement = view.findViewById(R.id.tv_agreement)
        btLogin = view.findViewById(R.id.bt_login)
        tvVerificationCode = view.findViewById(R.id.tv_verification_code)
        imgWehatLogin = view.findViewById(R.id.img_wehat_login)

        // Both fields get a numeric keyboard, but their text is still read as a string and
        // trimmed.
        etPhoneNumber.inputType= InputType.TYPE_CLASS_NUMBER
        etPhoneCode.inputType=InputType.TYPE_CLASS_NUMBER

        setSpanText()

        btLogin.setOnClickListener(this)
        tvVerificationCode.setOnClickListener(this)
        imgWehatLogin.setOnClickListener(this)
        // Resumes a countdown still running from an earlier send, using the stored timestamp.
        initVerifyCodeCountDown()
    }

    @SuppressLint("ResourceType")
    private fun setSpanText() {

        val  builder =  SpannableStringBuilder("登录注册代表同意用户协议、隐私政策")
        // LinkMovementMethod is what lets the ClickableSpan objects below receive taps.
        tvAgreement.movementMethod = LinkMovementMethod.getInstance()

        val clickableSpanuserProtocol = object : ClickableSpan(){

            override fun onClick(widget: View) {
               WebUtils.goFuxy(view.context)
            }
            override fun updateDrawState(ds: TextPaint) {
                super.updateDrawState(ds)
                ds.color = Color.parseColor("#6E98D9")
                ds.setUnderlineText(false)
            }
        }
        // Indices count characters of the 17-character string: 8..13 covers 用户协议 and the following
        // 、, and 13..17 covers 隐私政策.
        builder.setSpan(clickableSpanuserProtocol,8, 13, Spannable.SPAN_INCLUSIVE_INCLUSIVE)

        val clickableSpanPolicy = object : ClickableSpan(){

            override fun onClick(widget: View) {
                WebUtils.goYssm(view.context)
            }
            override fun updateDrawState(ds: TextPaint) {
                super.updateDrawState(ds)
                ds.color = Color.parseColor("#6E98D9")
                ds.setUnderlineText(false)
            }
        }
        builder.setSpan(clickableSpanPolicy,13,17 ,Spannable.SPAN_INCLUSIVE_INCLUSIVE)

        tvAgreement.highlightColor =   view.getResources().getColor(android.R.color.transparent) //设置点击后的颜色为透明
        tvAgreement.text=builder
    }


    override fun onClick(v: View?) {
        // v is nullable; a null view or an unknown id matches no branch and is ignored.
        when (v?.id) {
            R.id.bt_login -> checkParameter()
            R.id.tv_verification_code -> sendVerifyCode()
            R.id.img_wehat_login -> WechatManager.empowerWechat(view.context)
        }
    }

    /**
     * The phone is checked before the code, so with both empty only the phone toast shows; neither
     * value is checked beyond being non-blank after trim.
     */
    private fun checkParameter() {
        val phone = etPhoneNumber.text.toString().trim()
        if (phone.isEmpty()) {
            ToastUtils.show("请输入手机号")
            return
        }
        val code = etPhoneCode.text.toString().trim()
        if (code.isEmpty()) {
            ToastUtils.show("请输入验证码")
            return
        }
        mPresenter.loginVerifyCode(phone, code)
    }

    /**
     * Only the phone is required here; this method does not start the countdown itself.
     */
    private fun sendVerifyCode() {
        val phone = etPhoneNumber.text.toString().trim()
        if (phone.isEmpty()) {
            ToastUtils.show("请输入手机号")
            return
        }
        mPresenter.sendVerifyCode(phone)
    }

    private fun initVerifyCodeCountDown() {

        val lastTime = DataHelper.getStringSF(view.context, LOGIN_VERIFYCODE_COUNTDOWN_TIME)
        // The stored value is epoch milliseconds as a string; a missing or empty value becomes 0,
        // which makes distance huge so no countdown starts.
        val lastTimeMillis = if (lastTime.isNullOrEmpty()) 0L else lastTime.toLong()
        // Example: a code sent 20.9 s ago gives distance 20 after integer division, so a 60 - 20 =
        // 40 second countdown resumes; at 60 s or more nothing starts.
        val distance = (System.currentTimeMillis() - lastTimeMillis) / 1000
        val time = 60L
        if (distance < time) {
            countDownTimerUtils = CountDownTimerUtils(tvVerificationCode, time - distance)
            countDownTimerUtils?.start()
        }
    }

    /**
     * Starts a fresh 60-second countdown and stores the start time in milliseconds, which
     * initVerifyCodeCountDown later uses to compute the remainder.
     */
    override fun startVerifyCodeCountDown() {
        countDownTimerUtils = CountDownTimerUtils(tvVerificationCode, 60)
        countDownTimerUtils?.start()
        DataHelper.setStringSF(
            view.context,
            LOGIN_VERIFYCODE_COUNTDOWN_TIME,
            System.currentTimeMillis().toString()
        )
    }

    companion object {
        const val LOGIN_VERIFYCODE_COUNTDOWN_TIME = "login_verifycode_countdown_time"
    }


    override fun onViewDestory() {
        // Cancels and nulls the timer; when no timer exists the block is skipped.
        countDownTimerUtils?.run {
            this.cancel()
            countDownTimerUtils = null
        }
    }
}
