// Stand-in for youth banner 1.4's click listener: the tapped page's index in the image list.
package com.youth.banner.listener;

public interface OnBannerListener {
    void OnBannerClick(int position);
}
