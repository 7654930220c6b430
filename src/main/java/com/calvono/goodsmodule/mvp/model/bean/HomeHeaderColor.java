/*
 * Holds one color string, set once through the constructor.
 */
package com.calvono.goodsmodule.mvp.model.bean;

/**
 * 首页顶部变色bean
 */
public class HomeHeaderColor {
    public String color;

    public HomeHeaderColor(String color) {
        this.color = color;
    }
}
