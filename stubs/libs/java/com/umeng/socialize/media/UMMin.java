// Stand-in for UMeng's WeChat mini-program share card.
package com.umeng.socialize.media;

public class UMMin {
    public UMMin(String webUrl) {
    }

    public void setThumb(UMImage thumb) {
    }

    public void setTitle(String title) {
    }

    public void setDescription(String description) {
    }

    public void setPath(String path) {
    }
}
