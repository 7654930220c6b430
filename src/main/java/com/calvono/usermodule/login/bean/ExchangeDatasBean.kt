/*
 * Holder for a WeChat unionId and a timestamp, both set through its only constructor.
 */
package com.calvono.usermodule.login.bean

/**
 * @task 交换数据实体
 */
class ExchangeDatasBean {
    constructor(unionId: String, currentTimestamp: Long) {
        this.unionId = unionId
        this.currentTimestamp = currentTimestamp
    }

    var unionId = ""          //微信用户登录标记码
    var currentTimestamp: Long = 0   //时间戳
}
