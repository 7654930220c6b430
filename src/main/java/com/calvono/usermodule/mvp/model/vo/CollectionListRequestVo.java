/*
 * Adds a list of CollectionListBean entries to the paging fields inherited from PageResponseVo;
 * data stays null until set.
 */
package com.calvono.usermodule.mvp.model.vo;

import com.calvono.basemodule.basevo.PageResponseVo;

import java.util.List;

public class CollectionListRequestVo extends PageResponseVo {



    List<CollectionListBean> data;

    public List<CollectionListBean> getData() {
        return data;
    }

    public void setData(List<CollectionListBean> data) {
        this.data = data;
    }
}
