/*
 * One entry of the list HomePresent.sortList delivers: an id, a name and two picture URLs.
 */
package com.calvono.goodsmodule.mvp.model.vo.responsevo;

public class SortResponseVo {

    public int id;
    public String name;
    public String colorPicUrl;
    public String ordinaryPicUrl;
}
