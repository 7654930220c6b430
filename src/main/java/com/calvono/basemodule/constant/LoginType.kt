package com.calvono.basemodule.constant

/**
 * 登录类型
 */
enum class LoginType(val type: Int) {

    /** 手机验证码登录 **/
    PHONE_LOGIN(1),
    /** 本地账号登录 **/
    LOCAL_LOGIN(2),
    /** 验证码设置密码 **/
    SET_PASSWORD(3),
    /** 默认登录方式 **/
    LOGIN_HOME(4),
    /** 绑定手机号 **/
    BIND_PHONE(5)

}
