// Stand-in for pager2banner's Banner: pages an adapter's rows in a ViewPager2, turns them on a timer, reports the shown index.
package com.to.aboomy.pager2banner;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

public class Banner extends RelativeLayout {
    private final ViewPager2 pager;
    private RecyclerView.Adapter<?> adapter;
    private Indicator indicator;
    private long autoTurningTime;
    private final Runnable turn = new Runnable() {
        @Override
        public void run() {
            int count = adapter == null ? 0 : adapter.getItemCount();
            // When the timer moves past the last page, this stub jumps back to index 0 with a
            // smooth scroll across every page between, because it adds no loop pages; the
            // library's banner keeps looping forward through extra pages.
            if (count > 1) pager.setCurrentItem((pager.getCurrentItem() + 1) % count, true);
            if (autoTurningTime > 0) postDelayed(this, autoTurningTime);
        }
    };
    private final RecyclerView.AdapterDataObserver observer = new RecyclerView.AdapterDataObserver() {
        @Override
        public void onChanged() {
            showIndicator();
        }

        @Override
        public void onItemRangeInserted(int positionStart, int itemCount) {
            showIndicator();
        }

        @Override
        public void onItemRangeRemoved(int positionStart, int itemCount) {
            showIndicator();
        }
    };

    public Banner(Context context) {
        this(context, null);
    }

    public Banner(Context context, AttributeSet attrs) {
        super(context, attrs);
        pager = new ViewPager2(context);
        addView(pager, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        pager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int position) {
                showIndicator();
            }
        });
    }

    public Banner setIndicator(Indicator indicator) {
        if (this.indicator != null) removeView(this.indicator.getView());
        this.indicator = indicator;
        addView(indicator.getView());
        showIndicator();
        return this;
    }

    /** shows left and right strips of the neighbouring pages */
    public Banner setPageMargin(int left, int right) {
        RecyclerView list = (RecyclerView) pager.getChildAt(0);
        list.setPadding(left, 0, right, 0);
        list.setClipToPadding(false);
        return this;
    }

    public Banner setAdapter(RecyclerView.Adapter<?> adapter) {
        if (this.adapter != null) this.adapter.unregisterAdapterDataObserver(observer);
        this.adapter = adapter;
        adapter.registerAdapterDataObserver(observer);
        pager.setAdapter(adapter);
        showIndicator();
        return this;
    }

    /** the index in the adapter's data of the page shown */
    public int getCurrentPager() {
        return pager.getCurrentItem();
    }

    /** passes page changes on, but only while there are pages to show */
    public Banner setOuterPageChangeListener(ViewPager2.OnPageChangeCallback listener) {
        // Each call adds one more callback, and none is ever removed. The library's banner instead
        // keeps a single outer listener and replaces it on each call.
        pager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                if (adapter != null && position < adapter.getItemCount()) listener.onPageScrolled(position, positionOffset, positionOffsetPixels);
            }

            @Override
            public void onPageSelected(int position) {
                if (adapter != null && position < adapter.getItemCount()) listener.onPageSelected(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                if (adapter != null && adapter.getItemCount() > 0) listener.onPageScrollStateChanged(state);
            }
        });
        return this;
    }

    public Banner setAutoTurningTime(long time) {
        autoTurningTime = time;
        removeCallbacks(turn);
        if (time > 0 && isAttachedToWindow()) postDelayed(turn, time);
        return this;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        setAutoTurningTime(autoTurningTime);
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(turn);
        super.onDetachedFromWindow();
    }

    private void showIndicator() {
        if (indicator != null) indicator.onChanged(adapter == null ? 0 : adapter.getItemCount(), pager.getCurrentItem());
    }
}
