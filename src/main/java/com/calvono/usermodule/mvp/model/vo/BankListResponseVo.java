package com.calvono.usermodule.mvp.model.vo;

/**
 * 返回银行列表响应类
 * */
public class BankListResponseVo {
    /**
     * Public fields with no accessors, read and written directly.
     */
    public String bankCode;  // 银行编码
    public String bankName;  // 银行名称
    public String bankLogo;  // 银行logo
}
