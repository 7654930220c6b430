/*
 * Read-only holder for one sub-order: its number and creation time as strings, plus separate
 * address, ChildDTOBean and payment objects.
 */
package com.calvono.ordermodule.model.vo;

/**
 * 子订单详情（order/v1/detail）；payDTO 未付款时为 null
 */
public class OrderInfoRequestVo {

    private String orderNo;
    private String createTimeStr;
    private AddressDTOBean addressDTO;
    private ChildDTOBean childDTO;
    private PayDTOBean payDTO;

    public String getOrderNo() {
        return orderNo;
    }

    public String getCreateTimeStr() {
        return createTimeStr;
    }

    public AddressDTOBean getAddressDTO() {
        return addressDTO;
    }

    public ChildDTOBean getChildDTO() {
        return childDTO;
    }

    public PayDTOBean getPayDTO() {
        return payDTO;
    }

    /**
     * The payment part carries only the pay time, kept as a string.
     */
    public static class PayDTOBean {
        private String payTime;

        public String getPayTime() {
            return payTime;
        }
    }
}
