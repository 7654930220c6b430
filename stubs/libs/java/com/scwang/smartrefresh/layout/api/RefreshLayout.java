// Stand-in for SmartRefreshLayout 1.x's RefreshLayout: what a refresh listener is handed.
package com.scwang.smartrefresh.layout.api;

import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

public interface RefreshLayout {
    RefreshLayout setRefreshHeader(RefreshHeader header);

    RefreshLayout setOnRefreshListener(OnRefreshListener listener);

    /** closes the header after delayed milliseconds */
    RefreshLayout finishRefresh(int delayed);
}
