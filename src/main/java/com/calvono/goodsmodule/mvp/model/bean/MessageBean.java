/*
 * Plain data holder for one message; its image is an int.
 */
package com.calvono.goodsmodule.mvp.model.bean;

public class MessageBean {
    public int id;
    public String title;
    public String content;
    public String time;
    public String num;
    public int img;
}
