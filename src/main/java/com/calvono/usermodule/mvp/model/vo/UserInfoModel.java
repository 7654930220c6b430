/*
 * Holds the user's portrait, nick name, user name and moduleList, a list of DataBean entries.
 */
package com.calvono.usermodule.mvp.model.vo;

import java.util.List;

/**
 * 用户信息（user/detail）
 */
public class UserInfoModel {
    private String portrait;
    private String nickName;
    private String userName;
    private List<DataBean> moduleList;

    public String getPortrait() {
        return portrait;
    }

    public String getNickName() {
        return nickName;
    }

    public String getUserName() {
        return userName;
    }

    public List<DataBean> getModuleList() {
        return moduleList;
    }

    /**
     * The nested entry has one public field and no getter, so callers read id directly.
     */
    public static class DataBean {
        public int id;
    }
}
