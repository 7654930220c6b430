/*
 * Plain data holder for a category tag: id, name, sub-tag, type.
 */
package com.calvono.goodsmodule.mvp.model.bean;

public class HomeTagModel {
    public int cateId;
    public String cateName;
    public String subTag;
    public String type;
}
