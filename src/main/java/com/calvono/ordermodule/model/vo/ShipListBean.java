/*
 * One trace entry with its text in context, a status string and ftime, all read-only.
 */
package com.calvono.ordermodule.model.vo;

/**
 * 物流轨迹的一条记录
 */
public class ShipListBean {

    private String context;
    private String status;
    private String ftime;

    public String getContext() {
        return context;
    }

    public String getStatus() {
        return status;
    }

    public String getFtime() {
        return ftime;
    }
}
