/*
 * Runs the login screen's network calls: WeChat login through an exchanged code, sending an SMS
 * code and logging in with it, binding a phone number, and logout. Each method builds an RxJava
 * chain on the repository, hands its Disposable to addDispose, switches to the main thread where
 * it does so, and handles the reply in a BaseResponseObserver. A successful login loads the user
 * JSON into UserInfoUtils, saves it under the "user_info" preference key, then posts
 * LoginStateEvent(true); logout clears both and posts false. reInitModel must run before the
 * holder callbacks can reach the view, and index decides where startActivity goes after a login.
 */
package com.calvono.usermodule.login.presenter

import android.app.Activity
import android.content.Context
import android.os.Bundle

import com.calvono.basemodule.JumpUtils
import com.calvono.basemodule.basevo.BaseVo
import com.calvono.basemodule.constant.LoginType
import com.calvono.basemodule.error.BaseDataException
import com.calvono.basemodule.error.BaseResponseObserver
import com.calvono.basemodule.event.LoginStateEvent
import com.calvono.basemodule.utils.UserInfoUtils
import com.calvono.usermodule.login.bean.LoginInfoBean
import com.calvono.usermodule.login.holder.BaseViewHolder
import com.calvono.usermodule.login.service.LoginPepository

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import me.jessyan.art.di.component.AppComponent
import me.jessyan.art.integration.EventBusManager
import me.jessyan.art.mvp.BasePresenter
import me.jessyan.art.utils.DataHelper

import timber.log.Timber

/**
 * The repository is created once through the AppComponent's repository manager and reached as
 * mModel. context is used for preferences and, cast to Activity, for closing the screen.
 */
class LoginPresenter(
    private var context: Context,
    appComponent: AppComponent
) : BasePresenter<LoginPepository>(appComponent.repositoryManager().createRepository(LoginPepository::class.java)) {

    var index: String? = null   //登录后跳转到主页的哪个页签

    /**
     * Set only by reInitModel; while it is null, the safe calls skip the countdown and the
     * teardown.
     */
    private var holder: BaseViewHolder? = null
    var currentType: LoginType? = null

    fun reInitModel(type: LoginType, holder: BaseViewHolder) {
        currentType = type
        this.holder = holder
    }

    /**
     * 用code换取unionId后微信登录
     */
    fun exchangeDatas(code: String) {
        // Two requests run in sequence. flatMap sends the WeChat login only when the exchange
        // replies with code 100; any other code throws BaseDataException, which RxJava delivers to
        // the observer's onError, so the second request never starts.
        mModel.exchangeDatas(code)
            .flatMap {
                if (it.code != 100) throw BaseDataException(it.code, it.message)
                mModel.loginWeChat(it.data.unionId)
            }
            .subscribeOn(Schedulers.io())
            .doOnSubscribe {
                // Hands the Disposable to the presenter so it can be cleared together with the
                // presenter's other subscriptions.
                addDispose(it)
            }.observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : BaseResponseObserver<LoginInfoBean>() {
                override fun onSuccess(body: BaseVo<LoginInfoBean>) {
                    val data = body.data
                    // A reply with null data counts as failure and goes to this observer's own
                    // onError with a fixed message.
                    if (data != null) {
                        //获取用户信息
                        val userInfo = data.toJSONObject()
                        //初始化本地工具类
                        UserInfoUtils.getInstance().initInfo(userInfo)
                        //把用户信息保存到本地
                        DataHelper.setStringSF(context, "user_info", userInfo.toString())
                        // Posted only after UserInfoUtils and the preference are written, so
                        // subscribers that read either one see the new user.
                        EventBusManager.getInstance().post(LoginStateEvent(true))
                        startActivity()
                    } else {
                        onError(BaseDataException("登录失败"))
                    }
                }
            })
    }

    /**
     * 发送验证码
     */
    fun sendVerifyCode(mobile: String) {
        mModel.sendVerifyCode(mobile)
            .subscribeOn(Schedulers.newThread())
            .map {
                Timber.e(Thread.currentThread().name)
                // Only code 101 is rejected here; every other code passes through, and success
                // then depends on the boolean payload.
                if (it.code == 101) throw BaseDataException(it.message)
                it
            }
            .doOnSubscribe {
                addDispose(it)
            }.observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : BaseResponseObserver<Boolean>() {
                override fun onSuccess(data: BaseVo<Boolean>) {
                    // true starts the resend countdown on the holder; false ends in onError.
                    if (data.data) {
                        holder?.startVerifyCodeCountDown()
                    } else {
                        onError(BaseDataException("验证码发送失败"))
                    }
                }
            })
    }

    /**
     * 验证码登录账号
     */
    fun loginVerifyCode(mobile: String, verifyCode: String) {
        // The reply code is not checked in this chain; only null data is treated as failure.
        mModel.loginVerifyCode(mobile, verifyCode, "1")
            .subscribeOn(Schedulers.newThread())
            .doOnSubscribe {
                addDispose(it)
            }.observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : BaseResponseObserver<LoginInfoBean>() {
                override fun onSuccess(body: BaseVo<LoginInfoBean>) {
                    val data = body.data
                    if (data != null) {
                        //获取用户信息
                        val userInfo = data.toJSONObject()
                        //初始化本地工具类
                        UserInfoUtils.getInstance().initInfo(userInfo)
                        //把用户信息保存到本地
                        DataHelper.setStringSF(context, "user_info", userInfo.toString())
                        EventBusManager.getInstance().post(LoginStateEvent(true))
                        startActivity()
                    } else {
                        onError(BaseDataException("登录失败"))
                    }
                }
            })
    }

    /**
     * 绑定手机号
     */
    fun bindMobile(mobile: String, verifyCode: String) {
        mModel.bindMobile(mobile, verifyCode)
            .subscribeOn(Schedulers.newThread())
            .doOnSubscribe {
                addDispose(it)
            }.observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : BaseResponseObserver<LoginInfoBean>() {
                override fun onSuccess(body: BaseVo<LoginInfoBean>) {
                    val data = body.data
                    if (data != null) {
                        //获取用户信息
                        val userInfo = data.toJSONObject()
                        //初始化本地工具类
                        UserInfoUtils.getInstance().initInfo(userInfo)
                        //把用户信息保存到本地
                        DataHelper.setStringSF(context, "user_info", userInfo.toString())
                        // Stores the user the same way a login does, but closes the screen
                        // directly instead of calling startActivity, so index has no effect here.
                        EventBusManager.getInstance().post(LoginStateEvent(true))
                        (context as Activity).finish()
                    } else {
                        onError(BaseDataException("绑定失败"))
                    }
                }
            })
    }

    /**
     * 退出登录
     */
    fun logout(){
        // Sends the token currently held in UserInfoUtils. With no observeOn, onSuccess runs on
        // the newThread scheduler's thread.
        mModel.logout(UserInfoUtils.getInstance().token)
            .subscribeOn(Schedulers.newThread())
            .doOnSubscribe {
                addDispose(it)
            }.subscribe(object : BaseResponseObserver<Any>() {
                override fun onSuccess(body: BaseVo<Any>) {
                    Timber.e("退出登录")
                    //清除用户数据
                    UserInfoUtils.getInstance().clear()
                    // The key is overwritten with an empty string rather than removed. Local data
                    // is cleared only when the server call succeeds.
                    DataHelper.setStringSF(context, "user_info", "")
                    EventBusManager.getInstance().post(LoginStateEvent(false))
                }
            })
    }

    /**
     * index 为 1-5 时跳转到主页对应页签，否则关闭当前界面
     */
    fun startActivity() {
        // Example: index "3" puts the int 3 under "index" and opens the main route without
        // finishing this Activity, while null, "" or "6" fall through to finish(). That cast
        // throws ClassCastException if context is not an Activity.
        if (!index.isNullOrEmpty()) {
            when (index) {
                "1" -> {
                    val bundle = Bundle()
                    bundle.putInt("index", 1)
                    JumpUtils.intentActivity("/mian/MainActivity", bundle)
                    return
                }
                "2" -> {
                    val bundle = Bundle()
                    bundle.putInt("index", 2)
                    JumpUtils.intentActivity("/mian/MainActivity", bundle)
                    return
                }
                "3" -> {
                    val bundle = Bundle()
                    bundle.putInt("index", 3)
                    JumpUtils.intentActivity("/mian/MainActivity", bundle)
                    return
                }
                "4" -> {
                    val bundle = Bundle()
                    bundle.putInt("index", 4)
                    JumpUtils.intentActivity("/mian/MainActivity", bundle)
                    return
                }
                "5" -> {
                    val bundle = Bundle()
                    bundle.putInt("index", 5)
                    JumpUtils.intentActivity("/mian/MainActivity", bundle)
                    return
                }
                else -> {}
            }
        }
        (context as Activity).finish()
    }

    /**
     * Forwards teardown to the holder and does nothing if reInitModel never ran.
     */
    fun onViewDestory() {
        holder?.onViewDestory()
    }
}
