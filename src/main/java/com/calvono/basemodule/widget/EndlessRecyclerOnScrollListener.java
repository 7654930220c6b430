/*
 * Scroll listener that records the direction of the last scroll. Once scrolling stops, it calls
 * onLoadMore if the scroll was moving toward the end and the last item is fully visible.
 */
package com.calvono.basemodule.widget;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * 上拉到最后一项时回调 onLoadMore（线性与网格列表）
 */
public abstract class EndlessRecyclerOnScrollListener extends RecyclerView.OnScrollListener {
    private boolean isSlidingUpward;

    @Override
    public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);
        if (newState == RecyclerView.SCROLL_STATE_IDLE && isSlidingUpward) {
            // The layout manager must be a LinearLayoutManager or a subclass such as
            // GridLayoutManager, or this cast throws.
            LinearLayoutManager manager = (LinearLayoutManager) recyclerView.getLayoutManager();
            // This fires each time scrolling stops at the end, so callers must ignore calls while
            // a load is running or when nothing is left to load.
            if (manager.findLastCompletelyVisibleItemPosition() == manager.getItemCount() - 1) {
                onLoadMore();
            }
        }
    }

    @Override
    public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        // Only the last delta before idle counts, and a dy greater than 0 means moving toward
        // later items.
        isSlidingUpward = dy > 0;
    }

    public abstract void onLoadMore();
}
