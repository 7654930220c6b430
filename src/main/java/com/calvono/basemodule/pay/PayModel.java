/*
 * Holds the WeChat payment fields returned by the server.
 */
package com.calvono.basemodule.pay;

/**
 * 微信支付参数（由服务端 trade/v1/pay 返回）
 */
public class PayModel {
    public String appId;
    public String nonceStr;
    public String sign;
    public String timestamp;
    public String prepayId;
}
