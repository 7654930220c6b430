/*
 * Paged goods query whose keyword, category, activity, sort and shop filters are all strings.
 * SearchPresent.goodsSearch and ShopPresent.shopInfo both send it.
 */
package com.calvono.goodsmodule.mvp.model.vo.requestvo;

import com.calvono.basemodule.basevo.PageRequestVo;

public class GoodsSearchReqeustVo extends PageRequestVo {

    public String keyword;//搜索框:
    public String cateId;//二级分类:
    public String cateOneId;//一级分类枚举:
    public String activityTag;//营销活动筛选
    public String sortField;
    public String sortBy;//排序方向:
    public String shopId;
}
