/*
 * Serializable holder of share content, so that ShareActivity.startMe can pass it in an Intent
 * extra for ShareManager to read.
 */
package com.calvono.basemodule.share;

import java.io.Serializable;

/**
 * 分享内容：小程序路径、网页链接、图片
 */
public class ShareModel implements Serializable {
    public String shareType;
    public String pyqType;
    public String code;
    public String title;
    public String description;
    public String weixintUrl;
    public String imageurl;
    public String appletUrl;
    public String sharePicUrl;
    public int productId;
}
