/*
 * Holds the user data received after login and turns it into an org.json JSONObject. Every
 * property has a default, so a missing value becomes 0 or "" rather than null.
 */
package com.calvono.usermodule.login.bean

import org.json.JSONObject

/**
 * @task 登录后的信息
 */
class LoginInfoBean {
    var userId : Int = 0           //用户id
    var userName = ""        //用户账号
    var nickName = ""         //用户昵称
    var mobile = ""           //用户手机号码
    var portrait = ""         //用户头像链接地址
    var tag = ""              //用户标签
    var companyName = ""      //用户所在单位
    var timestamp: Long = 0     //当前时间戳
    var expireTimestamp: Long = 0 //登录过期时间戳
    var bindMobile = 0           //手机是否绑定
    var token = ""
    var shareCode = ""        //用户分享码

    /**
     * Builds a new object on each call with all twelve fields, including token, under keys equal
     * to the property names; the Long timestamps are stored as numbers.
     */
    fun toJSONObject(): JSONObject {
        val jsonInfo = JSONObject()
        jsonInfo.put("userId", userId)
        jsonInfo.put("userName", userName)
        jsonInfo.put("nickName", nickName)
        jsonInfo.put("mobile", mobile)
        jsonInfo.put("portrait", portrait)
        jsonInfo.put("tag", tag)
        jsonInfo.put("companyName", companyName)
        jsonInfo.put("timestamp", timestamp)
        jsonInfo.put("expireTimestamp", expireTimestamp)
        jsonInfo.put("bindMobile", bindMobile)
        jsonInfo.put("token", token)
        jsonInfo.put("shareCode", shareCode)

        return jsonInfo
    }
}
