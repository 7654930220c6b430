// Stand-in for SmartRefreshLayout 1.x's RefreshHeader: the header's look the layout takes over.
package com.scwang.smartrefresh.layout.api;

public interface RefreshHeader {
    int getAccentColor();
}
