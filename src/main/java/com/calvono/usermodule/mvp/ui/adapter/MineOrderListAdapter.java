/*
 * Shows the order-status shortcut row: each label from the data list is paired by position with an
 * icon from ics and a count badge from statistics. setStatisticsRequestVo copies five counts into
 * statistics and refreshes every row so the badges show them.
 */
package com.calvono.usermodule.mvp.ui.adapter;

import android.view.View;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.calvono.usermodule.R;
import com.calvono.usermodule.mvp.model.vo.StatisticsRequestVo;

import java.util.List;

import me.jessyan.art.widget.RoundTextView;

public class MineOrderListAdapter extends BaseQuickAdapter<String, MineOrderListAdapter.MBaseViewHoler> {

    /**
     * Icons and counts are indexed by adapter position, so the data list must hold at most five
     * labels, in the order unpaid, paid, shipped, completed, all.
     */
    int[] ics = {R.mipmap.pending_payment, R.mipmap.to_be_delivered, R.mipmap.to_be_received, R.mipmap.completed_ic, R.mipmap.all_order_ic};
    /**
     * Starts at zero, so every badge stays hidden until counts arrive.
     */
    int[] statistics = {0, 0, 0, 0, 0};

    private StatisticsRequestVo statisticsRequestVo;
    public MineOrderListAdapter(int layoutResId, @Nullable List<String> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(MBaseViewHoler holer, String item) {
        RoundTextView tvPoint = holer.getView(R.id.item_mine_order_point);
        // Example: an unpaid count of 3 shows "3" on the position 0 badge; a count of 0 sets GONE,
        // which a recycled row needs because its badge may have been visible.
        if (statistics[holer.getAdapterPosition()] > 0) {
            tvPoint.setText(statistics[holer.getAdapterPosition()] + "");
            tvPoint.setVisibility(View.VISIBLE);
        } else {
            tvPoint.setVisibility(View.GONE);
        }
        holer.setText(R.id.item_mine_order_tv, item);
        holer.setImageResource(R.id.item_mine_order_iv, ics[holer.getAdapterPosition()]);
    }

    public void setStatisticsRequestVo(StatisticsRequestVo statisticsRequestVo) {
        this.statisticsRequestVo = statisticsRequestVo;
        // The argument must be non-null, since its getters are called directly.
        statistics[0] = statisticsRequestVo.getUnPayCount();
        statistics[1] = statisticsRequestVo.getAlreadyPayCount();
        statistics[2] = statisticsRequestVo.getShippedCount();
        statistics[3] = statisticsRequestVo.getCompletedCount();
        statistics[4] = statisticsRequestVo.getAllOrderCount();
        notifyDataSetChanged();
    }

    public static class MBaseViewHoler extends BaseViewHolder {
        public MBaseViewHoler(View itemView) {
            super(itemView);
        }
    }
}
