/*
 * A mutable holder for the result of a WeChat login: a code, a success flag, country, language,
 * state and a URL. It can be filled all at once through the six-argument constructor, or step by
 * step through setters that each return this. toString puts each field on its own line for
 * logging.
 */
package com.calvono.basemodule.event;

import androidx.annotation.NonNull;

/**
 * wechat login eventBus;
 * 微信登录EventBus
 *
 */
public class WechatLoginEvent {

    private String code;
    private boolean authResult;
    private String country;
    private String lang;
    private String state;
    private String url;

    /**
     * Leaves every string null and authResult false until setters fill them in.
     */
    public WechatLoginEvent() {
    }

    public WechatLoginEvent(String code, boolean authResult, String country, String lang,
                            String state, String url) {
        this.code = code;
        this.authResult = authResult;
        this.country = country;
        this.lang = lang;
        this.state = state;
        this.url = url;
    }

    public String getCode() {
        return code;
    }

    /**
     * Returning this lets calls chain, as in new
     * WechatLoginEvent().setCode(c).setAuthResult(true).
     */
    public WechatLoginEvent setCode(String code) {
        this.code = code;
        return this;
    }

    public boolean isAuthResult() {
        return authResult;
    }

    public WechatLoginEvent setAuthResult(boolean authResult) {
        this.authResult = authResult;
        return this;
    }

    public String getCountry() {
        return country;
    }

    public WechatLoginEvent setCountry(String country) {
        this.country = country;
        return this;
    }

    public String getLang() {
        return lang;
    }

    public WechatLoginEvent setLang(String lang) {
        this.lang = lang;
        return this;
    }

    public String getState() {
        return state;
    }

    public WechatLoginEvent setState(String state) {
        this.state = state;
        return this;
    }

    public String getUrl() {
        return url;
    }

    public WechatLoginEvent setUrl(String url) {
        this.url = url;
        return this;
    }

    @NonNull
    @Override
    public String toString() {
        // A null field prints as the text "null", and the url line has no trailing newline.
        return "code=" + code + "\n"
            + "authResult=" + authResult + "\n"
            + "country=" + country + "\n"
            + "lang=" + lang + "\n"
            + "state=" + state + "\n"
            + "url=" + url;
    }

}
