/*
 * Start data for the search page: two keyword lists that share one entry shape, a keyword and a
 * count.
 */
package com.calvono.goodsmodule.mvp.model.vo.responsevo;

import java.util.List;

public class SearchInfoResponseVo {


    public List<ListBean> hotList;//热词
    public List<ListBean> selfList;//搜索记录


    public static class ListBean {
        public String keyword;
        public int totalCount;
    }
}
