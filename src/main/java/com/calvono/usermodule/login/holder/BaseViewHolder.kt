/*
 * Contract for login views: every method has a no-op default, so a view overrides only the
 * callbacks it uses.
 */
package com.calvono.usermodule.login.holder

import com.calvono.basemodule.constant.LoginType

interface BaseViewHolder {
    fun getIndex(): String {
        return ""
    }

    fun switchLayout(type: LoginType) {

    }

    fun startVerifyCodeCountDown() {
        // 开启验证码倒计时，需要重写此方法
    }

    fun onViewDestory() {
        // 释放View占用资源
    }
}
