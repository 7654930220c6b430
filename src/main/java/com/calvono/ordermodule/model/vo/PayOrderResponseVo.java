/*
 * Payment parameters returned by the pay call, with one public field per JSON key.
 */
package com.calvono.ordermodule.model.vo;

import com.google.gson.annotations.SerializedName;

public class PayOrderResponseVo {

    public String appid;
    public String noncestr;
    @SerializedName("package")
    public String packageX;
    public String paySign;
    public String prepayId;
    public String timestamp;
    public String key;
    public String signType;
    public String orderString;
    public String multiTradeNo;
    public String tradeType;

}
