/*
 * Process-wide holder of the signed-in user, filled from a JSON object by initInfo and reset by
 * clear. Whether the user counts as logged in depends only on the token.
 */
package com.calvono.basemodule.utils;

import android.text.TextUtils;

import org.json.JSONObject;

/**
 * 当前登录用户（登录后的 12 项信息，与 SharedPreferences 中的 "user_info" 一致）
 */
public class UserInfoUtils {
    private static final UserInfoUtils INSTANCE = new UserInfoUtils();

    private int userId;
    private String userName;
    private String nickName;
    private String mobile;
    private String portrait;
    private String tag;
    private String companyName;
    private long timestamp;
    private long expireTimestamp;
    private int bindMobile;
    private String token;
    private String shareCode;

    public static UserInfoUtils getInstance() {
        return INSTANCE;
    }

    /**
     * Missing keys become "" for strings and 0 for numbers, as org.json's opt methods return, so a
     * partial object resets the absent fields instead of keeping their old values.
     */
    public void initInfo(JSONObject info) {
        userId = info.optInt("userId");
        userName = info.optString("userName");
        nickName = info.optString("nickName");
        mobile = info.optString("mobile");
        portrait = info.optString("portrait");
        tag = info.optString("tag");
        companyName = info.optString("companyName");
        timestamp = info.optLong("timestamp");
        expireTimestamp = info.optLong("expireTimestamp");
        bindMobile = info.optInt("bindMobile");
        token = info.optString("token");
        shareCode = info.optString("shareCode");
    }

    public void clear() {
        // Parsing an empty object sets every field to its default, so token becomes "" and
        // isLogged becomes false.
        initInfo(new JSONObject());
    }

    public boolean isLogged() {
        // A null or empty token means logged out.
        return !TextUtils.isEmpty(token);
    }

    public String getMobile() {
        return mobile;
    }

    public String getToken() {
        return token;
    }

    public String getShareCode() {
        return shareCode;
    }
}
