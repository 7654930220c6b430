/*
 * Logistics detail for one shipment: a state code, the carrier channel name, nu, and data, the
 * trace records as ShipListBean items.
 */
package com.calvono.ordermodule.model.vo;

import java.util.List;

/**
 * 物流详情：state 为 "0"~"7"
 */
public class ShipDetailRequestVo {

    private String state;
    private String shipChannelName;
    private String nu;
    private List<ShipListBean> data;

    public String getState() {
        return state;
    }

    public String getShipChannelName() {
        return shipChannelName;
    }

    public String getNu() {
        return nu;
    }

    public List<ShipListBean> getData() {
        return data;
    }
}
