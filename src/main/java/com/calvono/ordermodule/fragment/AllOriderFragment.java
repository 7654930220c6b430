/*
 * Shows the orders for one state in a scrolling list, loads them through OrderPresent and reacts
 * to each reply in handleMessage by its message code. Row buttons carry labels from OrderEnum for
 * the order's state, and initRvClick picks the action by that label; delete, cancel and
 * confirm-receipt go through presenter.deleteClick with a prompt, and the reply code decides how
 * the list changes. The list field backs the adapter, which is shown inside a LoadMoreWrapper
 * footer, while pageNumber, isLoadingMore and deleteBean carry state from a request to its reply.
 * Unpaid orders get countdowns whose ticks return as ORDER_COUNTDOWN_CODE messages.
 */
package com.calvono.ordermodule.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.calvono.basemodule.BaseFragment;
import com.calvono.basemodule.enums.OrderEnum;
import com.calvono.basemodule.utils.toast.ToastUtils;
import com.calvono.basemodule.widget.EndlessRecyclerOnScrollListener;
import com.calvono.basemodule.widget.LoadMoreWrapper;
import com.calvono.ordermodule.R;
import com.calvono.ordermodule.activity.OrderInfoActivity;
import com.calvono.ordermodule.activity.OrderTrackingActivity;
import com.calvono.ordermodule.adapter.AllOriderAdapter;
import com.calvono.ordermodule.model.vo.OrderListBean;
import com.calvono.ordermodule.model.vo.OrderListResponsetVo;
import com.calvono.ordermodule.present.OrderPresent;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import me.jessyan.art.mvp.IView;
import me.jessyan.art.mvp.Message;
import me.jessyan.art.utils.ArtUtils;

public class AllOriderFragment extends BaseFragment<OrderPresent> implements IView {

    private View view;
    private RecyclerView recyclerView;
    private AllOriderAdapter adapter;
    private List<OrderListBean> list = new ArrayList<>();
    private Intent mIntent;

    /**
     * Set once the view exists, so setUserVisibleHint only loads after that.
     */
    private boolean isLoad;
    private int pageNumber = 1;
    /**
     * Each request asks for up to 9999 orders per page.
     */
    private static final int DEFAULT_PAGE_SIZE = 9999;
    private LoadMoreWrapper wrapper;
    private boolean isLoadingMore = false;
    private RelativeLayout rl_not_data;
    private static final int ORDER_DELETE_CODE = 3;
    private static final int ORDER_CANClE_CODE = 4;
    private static final int ORDER_COUNTDOWN_CODE = 5;
    private static final int ORDER_FINISH_CODE = 6;//完成
    private Disposable mDisposable;
    /**
     * Sent with every request; "-1" is handled as the all-orders tab when receipt is confirmed.
     */
    private String state;
    private OrderListBean deleteBean;

    public AllOriderFragment() {
    }

    public AllOriderFragment(String state) {
        this.state = state;
        Bundle arguments = new Bundle();
        arguments.putString("state", state);
        // Also stored in the arguments because initView reads state only from there; a fragment
        // made with the empty constructor has no arguments, and initView then fails.
        setArguments(arguments);
    }

    @Override
    public View initView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mIntent = new Intent();
        state = getArguments().getString("state");
        view = inflater.inflate(R.layout.fragment_allorider, null);
        isLoad = true;
        return view;
    }//initView

    @Override
    public void update() {
        super.update();
        // Reloads the page held in pageNumber, not page 1.
        getOrderList(pageNumber, DEFAULT_PAGE_SIZE);
    }//update

    @Override
    public void findViewByid() {
        recyclerView = view.findViewById(R.id.recyclerView);
        rl_not_data = view.findViewById(R.id.rl_not_data);
    }//findViewByid

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        // Loads here when already visible, before the adapter and wrapper below exist, which is
        // why getOrderList checks wrapper for null.
        if (getUserVisibleHint())
            getOrderList(pageNumber, DEFAULT_PAGE_SIZE);

        // Turning off change animations stops each countdown notifyItemChanged from cross-fading
        // the row on every tick; the cast needs the default item animator.
        ArtUtils.configRecyclerView(recyclerView, new LinearLayoutManager(mContext));
        ((SimpleItemAnimator) recyclerView.getItemAnimator()).setSupportsChangeAnimations(false);

        adapter = new AllOriderAdapter(R.layout.item_allorider, list);
        wrapper = new LoadMoreWrapper(adapter);

        recyclerView.addOnScrollListener(new EndlessRecyclerOnScrollListener() {
            @Override
            public void onLoadMore() {
                // isLoadingMore is true only while the last response had pageNumber below
                // totalPage. Otherwise the footer gets state 3 and no request is sent. Nothing more
                // is asked for while a page is on its way.
                if (wrapper.getLoadState() == wrapper.LOADING)
                    return;
                if (isLoadingMore) {
                    pageNumber++;
                    wrapper.setLoadState(wrapper.LOADING);
                    getOrderList(pageNumber, DEFAULT_PAGE_SIZE);
                } else
                    wrapper.setLoadState(wrapper.LOADING_END);
            }
        });
        // The wrapper, not the bare adapter, is attached, so its footer follows the load state set
        // in onLoadMore and handleMessage.
        recyclerView.setAdapter(wrapper);
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                OrderListBean bean = (OrderListBean) adapter.getData().get(position);
                if (view.getId() == R.id.item_order_list_left_btn) {
                    // Rows whose state OrderEnum does not know ignore button taps.
                    if (OrderEnum.isValid(bean.getState())) {
                        OrderEnum oe = OrderEnum.getEnum(bean.getState());
                        initRvClick(oe.getLeftStr(), bean, position);
                    }
                } else if (view.getId() == R.id.item_order_list_right_btn) {
                    if (OrderEnum.isValid(bean.getState())) {
                        OrderEnum oe = OrderEnum.getEnum(bean.getState());
                        initRvClick(oe.getRightStr(), bean, position);
                    }
                } else {
                    // mIntent is reused for every launch, so extras put for earlier screens stay
                    // on it.
                    mIntent.setClass(mContext, OrderInfoActivity.class);
                    mIntent.putExtra("orderNumber", bean.getOrderNo());
                    mIntent.putExtra("state", bean.getState());
                    mIntent.putExtra("orderMainNo", bean.getOrderMainNo());
                    startActivity(mIntent);
                }
            }
        });
    }

    //根据按钮类型，跳转或弹窗
    private void initRvClick(String title, OrderListBean bean, int position) {
        // The action is chosen by the exact button label, so these strings must match OrderEnum's
        // left and right labels.
        if (title.equals("取消订单")) {
            // Cancelling identifies the order by orderMainNo with type 2, while confirm-receipt
            // and delete below pass orderNo with types 3 and 1.
            mPresenter.deleteClick(getActivity(), Message.obtain(this, ORDER_CANClE_CODE), bean.getOrderMainNo(),2, "确定取消订单？");
        } else if (title.equals("去付款")) {
            mPresenter.intentPay(getActivity(), bean.getOrderMainNo());
        } else if (title.equals("提醒发货")) {
            // The flag is set before the reminder is sent, so a second tap on the same row returns
            // here until the list is reloaded with new beans.
            if (bean.isClickl())
                return;
            list.get(position).setClickl(true);
            wrapper.notifyItemChanged(position);
            mPresenter.remind(getActivity());
        } else if (title.equals("查看物流")) {
            mIntent.setClass(mContext, OrderTrackingActivity.class);
            mIntent.putExtra("shipChannel", bean.getShipChannel());
            mIntent.putExtra("shipNo", bean.getShipNo());
            mIntent.putExtra("orderNo", bean.getOrderNo());
            startActivity(mIntent);
        } else if (title.equals("确认收货")) {
            // deleteBean is read when the reply arrives. A second action before then overwrites
            // it.
            deleteBean = bean;
            mPresenter.deleteClick(getActivity(), Message.obtain(this, ORDER_FINISH_CODE), bean.getOrderNo(),3, "收货后将打款给卖家，是否确认？");
        } else if (title.equals("删除订单")) {
            deleteBean = bean;
            mPresenter.deleteClick(getActivity(), Message.obtain(this, ORDER_DELETE_CODE), bean.getOrderNo(),1, "订单删除后，记录不可找回，确定删除？");
        }
    }

    private void getOrderList(int pageNumber, int pageSize) {
        // The list is emptied as soon as the request is sent and refilled in handleMessage case 1;
        // the list view is told at once, or its next layout reads rows that are gone.
        list.clear();
        if (wrapper != null) wrapper.notifyDataSetChanged();

        Map<String, String> maps = new HashMap<>();
        maps.put("state", state);
        maps.put("pageNumber", String.valueOf(pageNumber));
        maps.put("pageSize", String.valueOf(pageSize));
        mPresenter.searchOrder(Message.obtain(this), maps);
    }//getOrderList

    @Override
    public void setData(@Nullable Object data) {

    }

    @Override
    public void showMessage(@NonNull String message) {

    }

    @Override
    public @Nullable
    OrderPresent obtainPresenter() {
        return new OrderPresent(ArtUtils.obtainAppComponentFromContext(this.mContext));
    }

    @Override
    public void handleMessage(@NonNull Message message) {
        switch (message.what) {
            case 1:
                if (message.obj == null) {
                    // A later page with no orders keeps the orders shown; that page is asked again.
                    if (pageNumber > 1) {
                        pageNumber--;
                        wrapper.setLoadState(wrapper.LOADING_COMPLETE);
                        return;
                    }
                    // With no data on the first page, the empty view replaces the list.
                    rl_not_data.setVisibility(View.VISIBLE);
                    recyclerView.setVisibility(View.GONE);
                    return;
                } else {
                    rl_not_data.setVisibility(View.GONE);
                    recyclerView.setVisibility(View.VISIBLE);
                }
                OrderListResponsetVo vo = (OrderListResponsetVo) message.obj;
                // A zero total returns before the load state is reset or the list view is told.
                if (vo.totalSize == 0) return;
                // For example, with totalPage 3, pages 1 and 2 leave isLoadingMore true and page 3
                // sets it false, so the next onLoadMore shows the end footer.
                if (pageNumber >= vo.totalPage) isLoadingMore = false;
                else isLoadingMore = true;

                list.addAll(vo.getData());

                // Each unpaid order now in the list gets a countdown from its auto-close
                // timestamp, and its ticks arrive as ORDER_COUNTDOWN_CODE.
                for (int i = 0; i < list.size(); i++) {
                    OrderListBean bean = list.get(i);
                    if (bean.getState() == OrderEnum.UN_PAY.getStatus() && null != mPresenter) {//待支付
                        mPresenter.listCountDown(this, ORDER_COUNTDOWN_CODE, bean, bean.getAutoClosedTimeStamp());
                    }
                }
                wrapper.setLoadState(wrapper.LOADING_COMPLETE);
                this.wrapper.notifyDataSetChanged();
                break;
            case ORDER_DELETE_CODE:
                ToastUtils.show("删除成功");
                // The order is removed wherever it now is; after a reload it may be gone already.
                list.remove(deleteBean);
                // With the last row gone, the empty view is shown instead.
                if (list.size() <= 0) {
                    rl_not_data.setVisibility(View.VISIBLE);
                    recyclerView.setVisibility(View.GONE);
                }
                this.wrapper.notifyDataSetChanged();
                break;
            case ORDER_CANClE_CODE:
                ToastUtils.show("取消成功");
                // Cancelling reloads from page 1 rather than editing the row.
                pageNumber = 1;
                getOrderList(pageNumber, DEFAULT_PAGE_SIZE);
                break;
            case ORDER_COUNTDOWN_CODE:
                // The map pairs each counted order with its remaining value, and only orders still
                // in the list are touched; a value of 0 or less marks the order CLOSED, while 5,
                // say, keeps it UN_PAY.
                ConcurrentHashMap<OrderListBean, Long> tempMap = (ConcurrentHashMap<OrderListBean, Long>) message.obj;
                for (Map.Entry<OrderListBean, Long> tempItem : tempMap.entrySet()) {
                    if (list.contains(tempItem.getKey())) {
                        OrderListBean bean = tempItem.getKey();
                        int index = list.indexOf(bean);
                        if (bean != null) {
                            bean.setAutoClosedTimeStamp(tempItem.getValue());
                            if (tempItem.getValue() <= 0)
                                bean.setState(OrderEnum.CLOSED.getStatus());
                            else bean.setState(OrderEnum.UN_PAY.getStatus());
                            list.set(index, bean);
                        }
                        // Only the changed row is redrawn, and with change animations off it does
                        // not flash.
                        wrapper.notifyItemChanged(index);
                    }
                }
                break;
            case ORDER_FINISH_CODE://确认收货
                ToastUtils.show("收货成功");
                if ("-1".equals(state)) {//说明是全部
                    pageNumber = 1;
                    getOrderList(pageNumber, DEFAULT_PAGE_SIZE);
                } else {
                    // In a single-state tab the confirmed order is dropped locally without a
                    // reload.
                    list.remove(deleteBean);
                    if (list.size() <= 0) {
                        rl_not_data.setVisibility(View.VISIBLE);
                        recyclerView.setVisibility(View.GONE);
                    }
                    this.wrapper.notifyDataSetChanged();
                }
                break;
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Loads each time the page becomes visible after its view was created, so switching back
        // to a tab fetches its orders again.
        if (isVisibleToUser && isLoad) {
            getOrderList(pageNumber, DEFAULT_PAGE_SIZE);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }
}
