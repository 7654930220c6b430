/*
 * Holds version-upgrade data: a version string, download address, detail text and the mustUp flag.
 * It has only getters, so the fields are set by a reflection-based parser such as the Gson
 * converter.
 */
package com.calvono.androidcomponent.mvp;

/**
 * 版本更新信息（up/upgrade）
 */
public class UpgradeRequestVo {
    private String appVersion;
    private String downAddress;
    private String upDetail;
    private int mustUp;

    public String getAppVersion() {
        return appVersion;
    }

    public String getDownAddress() {
        return downAddress;
    }

    public String getUpDetail() {
        return upDetail;
    }

    public int getMustUp() {
        return mustUp;
    }
}
