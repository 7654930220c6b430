/*
 * Wraps another RecyclerView adapter and adds one footer row after its items. Positions below the
 * inner item count go to the wrapped adapter unchanged. The last position gets a TextView built
 * here, and setLoadState sets its state. In a GridLayoutManager, a span lookup installed at attach
 * time stretches the footer across all columns.
 */
package com.calvono.basemodule.widget;

import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * 给列表加一个底部加载状态行：1 正在加载 / 2 加载完成 / 3 没有更多了
 */
public class LoadMoreWrapper extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Compared against the wrapped adapter's own view types, so those must never be -1, or that
     * row would be built and bound as the footer.
     */
    private static final int TYPE_FOOTER = -1;
    public final int LOADING = 1;
    public final int LOADING_COMPLETE = 2;
    public final int LOADING_END = 3;
    private final RecyclerView.Adapter adapter;
    /**
     * Starts as complete, so the footer row exists but is hidden (GONE) until a caller sets
     * another state.
     */
    private int loadState = LOADING_COMPLETE;

    public LoadMoreWrapper(RecyclerView.Adapter adapter) {
        this.adapter = adapter;
    }

    public void setLoadState(int loadState) {
        this.loadState = loadState;
        notifyDataSetChanged();
    }

    public int getLoadState() {
        return loadState;
    }

    @Override
    public int getItemViewType(int position) {
        // The footer index equals the inner count: with 10 inner items it is position 10, and with
        // an empty inner adapter it is position 0.
        return position == adapter.getItemCount() ? TYPE_FOOTER : adapter.getItemViewType(position);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == TYPE_FOOTER) {
            TextView footer = new TextView(parent.getContext());
            footer.setGravity(Gravity.CENTER);
            footer.setPadding(0, 24, 0, 24);
            footer.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            return new RecyclerView.ViewHolder(footer) {
            };
        }
        return adapter.onCreateViewHolder(parent, viewType);
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (getItemViewType(position) != TYPE_FOOTER) {
            adapter.onBindViewHolder(holder, position);
            return;
        }
        TextView footer = (TextView) holder.itemView;
        // Only the complete state hides the footer. LOADING shows the loading text, and every
        // other value, LOADING_END included, shows the no-more text.
        footer.setVisibility(loadState == LOADING_COMPLETE ? View.GONE : View.VISIBLE);
        footer.setText(loadState == LOADING ? "正在加载..." : "没有更多了");
    }

    @Override
    public int getItemCount() {
        return adapter.getItemCount() + 1;
    }

    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        RecyclerView.LayoutManager manager = recyclerView.getLayoutManager();
        if (manager instanceof GridLayoutManager) {
            GridLayoutManager grid = (GridLayoutManager) manager;
            grid.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    // The footer takes the full column count and every other row takes one span,
                    // replacing any lookup the grid already had.
                    return getItemViewType(position) == TYPE_FOOTER ? grid.getSpanCount() : 1;
                }
            });
        }
    }
}
