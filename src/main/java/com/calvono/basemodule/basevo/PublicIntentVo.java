/*
 * Carries a configurable home-page item. It implements Serializable so it can travel in Intent
 * extras. DetailBean must be Serializable as well, because serialization walks into it.
 */
package com.calvono.basemodule.basevo;

import java.io.Serializable;
import java.util.Map;

/**
 * 首页可配置的条目（轮播、金刚区、弹窗、广告）：detail 说明要打开的内容
 */
public class PublicIntentVo implements Serializable {
    public DetailBean detail;
    public String bannerColor;

    public static class DetailBean implements Serializable {
        public int id;
        public String title;
        public String image;
        public String accessUrl;
        /**
         * Values in paramDic must themselves be serializable, or writing the item into an Intent
         * fails.
         */
        public Map<String, Object> paramDic;
        public long countdown;
    }
}
