/*
 * An event with no data, so subscribers react to its type alone.
 */
package com.calvono.basemodule.event;

/**
 * 界面购物车数量
 */
public class CartNumEvent {
    public CartNumEvent() {
    }

}
