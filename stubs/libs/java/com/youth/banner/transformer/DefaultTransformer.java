// Stand-in for youth banner 1.4's default page transformer: pages slide as the pager places them.
package com.youth.banner.transformer;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

public class DefaultTransformer implements ViewPager.PageTransformer {
    @Override
    public void transformPage(View page, float position) {
        page.setTranslationX(0);
        page.setTranslationY(0);
    }
}
