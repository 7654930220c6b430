// Stand-in for SmartRefreshLayout 1.x's ClassicsHeader: carries the accent colour of the pull indicator.
package com.scwang.smartrefresh.layout.header;

import android.content.Context;
import android.graphics.Color;
import android.view.View;

import com.scwang.smartrefresh.layout.api.RefreshHeader;

public class ClassicsHeader extends View implements RefreshHeader {
    private int accentColor = Color.DKGRAY;

    public ClassicsHeader(Context context) {
        super(context);
    }

    public ClassicsHeader setAccentColor(int color) {
        accentColor = color;
        return this;
    }

    @Override
    public int getAccentColor() {
        return accentColor;
    }
}
