/*
 * Maps integer order-status codes to enum constants that each carry a display name and two extra
 * strings, some of which are empty. The static block runs once at class load. It fills a
 * status-to-constant map, and the status set is that map's key set, so getEnum and isValid both
 * look up by numeric code. The codes are not contiguous: 3 is unused and CANCEL uses 51.
 */
package com.calvono.basemodule.enums;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public enum OrderEnum {

    UN_PAY(0, "待付款","取消订单","去付款"),

    ALREADY_PAY(1, "已付款","", "提醒发货"),

    SHIPPED(2, "已发货", "查看物流", "确认收货"),

    COMPLETED(4, "已完成", "删除订单",""),

    CLOSED(5, "已关闭(超时未支付)", "删除订单",""),

    CANCEL(51, "已取消(待付款,用户取消)", "删除订单",""),

    REFUND_APPLY(6,"已申请退款,等待商家确认","",""),

    BUSI_AGREE_REFUND(7, "商家已同意退款,办理中", "",""),

    BUSI_REJECT_REFUND(8, "商家已拒绝退款","",""),

    USER_FILLED_SHIP_NO(9, "用户已填写物流编号","",""),

    RETURNED(10, "退款已完成","",""),

    REFUND_CANCELED(11, "退款已取消","",""),

    REFUND_PAY(12, "商家已确定收货,待打款","","");



    /**
     * Replaced in the static block by the map's key set, so it holds exactly the codes of the
     * constants in the map.
     */
    private static Set<Integer> STATUS_SET = new HashSet<>();
    private final static Map<Integer, OrderEnum> TYPE_ENUM_MAP = new HashMap<>();
    static{
        // Enum constants are built before this static block runs, so values() already returns all
        // thirteen constants here.
        for (OrderEnum oe : OrderEnum.values()){
            // The statuses are distinct, so every constant gets its own entry. A duplicate status
            // would silently overwrite the earlier constant.
            TYPE_ENUM_MAP.put(oe.getStatus(), oe);
        }
        STATUS_SET = TYPE_ENUM_MAP.keySet();
    }

    /**
     * 枚举状态
     */
    int status;

    /**
     * 名称描述
     */
    String name;

    String leftStr;

    String  rightStr;


    /**
     * Returns the map's key set itself rather than a separate set.
     */
    public static  Set<Integer> getStatusSet(){
        return STATUS_SET;
    }

    public static OrderEnum getEnum(int status){
        // Returns null for a code no constant uses. For example, getEnum(3) gives null and
        // getEnum(51) gives CANCEL.
        return TYPE_ENUM_MAP.get(status);
    }

    public static boolean isValid(int status){
        return STATUS_SET.contains(status);
    }

    OrderEnum(int status, String name, String leftStr, String rightStr) {
        this.status = status;
        this.name = name;
        this.leftStr = leftStr;
        this.rightStr = rightStr;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getLeftStr() {
        return leftStr;
    }

    public void setLeftStr(String leftStr) {
        this.leftStr = leftStr;
    }

    public String getRightStr() {
        return rightStr;
    }

    public void setRightStr(String rightStr) {
        this.rightStr = rightStr;
    }
}
