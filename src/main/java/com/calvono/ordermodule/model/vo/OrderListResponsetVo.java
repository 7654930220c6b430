/*
 * Extends PageResponseVo with data, the OrderListBean rows of one page; unlike most holders here,
 * it also has a setter.
 */
package com.calvono.ordermodule.model.vo;

import com.calvono.basemodule.basevo.PageResponseVo;

import java.util.List;

/**
 * 订单列表的一页
 */
public class OrderListResponsetVo extends PageResponseVo {

    private List<OrderListBean> data;

    public List<OrderListBean> getData() {
        return data;
    }

    public void setData(List<OrderListBean> data) {
        this.data = data;
    }
}
