/*
 * Extends PageResponseVo with data, the followed shops of one page; the field is package-private
 * and read through getData.
 */
package com.calvono.usermodule.mvp.model.vo;

import com.calvono.basemodule.basevo.PageResponseVo;

import java.util.List;

/**
 * 关注店铺列表的一页
 */
public class FollowListRequestVo extends PageResponseVo {

    List<FollowListBean> data;

    public List<FollowListBean> getData() {
        return data;
    }
}
