/*
 * Paged keyword query that adds only a sort field and a sort direction to the paging base.
 */
package com.calvono.goodsmodule.mvp.model.vo.requestvo;

import com.calvono.basemodule.basevo.PageRequestVo;

public class SearchRequestVo extends PageRequestVo {

    public String keyword;//搜索框:
    public String sortField;
    public String sortBy;//排序方向:

}
