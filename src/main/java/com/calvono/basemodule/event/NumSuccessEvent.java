/*
 * An event whose public fields hold two positions, a quantity and an add flag.
 */
package com.calvono.basemodule.event;

/**
 * 购物车数量修改成功
 */
public class NumSuccessEvent {
    public int onePosition;
    public int position;
    public int num;
    public boolean isAdd;

    public NumSuccessEvent() {

    }
}
