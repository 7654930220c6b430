/*
 * Lists one group of coupons with pull-to-refresh and paging, and opens the target of a tapped
 * coupon. The isEnable argument picks the group and becomes status 0 or 1 in every call to
 * CouponPresenter.getCenterCoupons. Requests and replies share the COUPON_DATA_CODE message, whose
 * str field marks a reload as refresh and a further page as add. handleMessage uses that mark to
 * replace or append rows, and to choose between the empty view and ending paging. onRefresh serves
 * both the first load from initData and the pull gesture.
 */
package com.calvono.usermodule.coupon.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.calvono.basemodule.BaseFragment;
import com.calvono.basemodule.JumpUtils;
import com.calvono.basemodule.dialog.CouponDescDialog;
import com.calvono.usermodule.R;
import com.calvono.usermodule.coupon.adapter.YhjAdapter;
import com.calvono.usermodule.coupon.model.CouponModel;
import com.calvono.usermodule.coupon.presenter.CouponPresenter;

import java.util.List;

import me.jessyan.art.mvp.IView;
import me.jessyan.art.mvp.Message;
import me.jessyan.art.utils.ArtUtils;

public class EnableFragment extends BaseFragment<CouponPresenter> implements IView, SwipeRefreshLayout.OnRefreshListener {
    private View mView;
    /**
     * This value tags coupon requests so handleMessage can pick out their replies and ignore every
     * other code.
     */
    private static final int  COUPON_DATA_CODE=1;
    private YhjAdapter mAdapter;
    private RelativeLayout rlNotData;
    private SwipeRefreshLayout swipeRefreshLayout;
    private RecyclerView recyclerView;
    /**
     * This stays true only when the fragment has no arguments bundle at all.
     */
    private boolean isEnable=true;
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle=getArguments();
        if(bundle!=null){
            // Bundle.getBoolean returns false when the key is missing, so a bundle without
            // isEnable selects the second group, not the default true.
            isEnable=bundle.getBoolean("isEnable");
        }
    }

    @Override
    public View initView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The layout is inflated with no parent, so the layout parameters of its root are not
        // applied.
        mView=inflater.inflate(R.layout.fragment_enable,null);
        return mView;
    }

    @Override
    public void findViewByid() {
        super.findViewByid();
        swipeRefreshLayout = mView.findViewById(R.id.swipeRefreshLayout);
        swipeRefreshLayout.setColorSchemeResources(R.color.colorAccent);
        // The true argument scales the spinner as it appears, and 150 is the pixel offset where it
        // comes to rest.
        swipeRefreshLayout.setProgressViewEndTarget(true, 150);
        swipeRefreshLayout.setOnRefreshListener(this);
        rlNotData=mView.findViewById(R.id.rl_not_data);
        mAdapter=new YhjAdapter();
        recyclerView=mView.findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setAdapter(mAdapter);
        mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Only taps on the tv_name child open the dialog showing the coupon's rule
                // description; other child views do nothing here.
                if(view.getId()==R.id.tv_name){
                    CouponModel.DataBean item = (CouponModel.DataBean) adapter.getItem(position);
                    if(item!=null){
                        new CouponDescDialog.Builder(getActivity()).setTitle("使用规则").setMessage(item.getRuleDesc())
                                .show();
                    }
                }
            }
        });
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                CouponModel.DataBean item = (CouponModel.DataBean) adapter.getItem(position);
                if(item!=null){
                    // A target id of 0 or less always opens the main screen with index 1. A
                    // positive id goes to the shop or the product depending on getUsedType, and
                    // any other type falls back to the main screen. For example, type "product"
                    // with target 42 opens goodsInfoActivity with id 42.
                    if(item.getUsedTargetId()<=0){
                        //跳转首页
                        Bundle bundle=new Bundle();
                        bundle.putInt("index",1);
                        JumpUtils.intentActivity("/mian/MainActivity",bundle);
                    }else {
                        if("shop".equals(item.getUsedType())){
                            //跳转店铺
                            Bundle bundle=new Bundle();
                            // The shop id is sent as a String, while the product branch below
                            // sends its id as an int.
                            bundle.putString("shopId",String.valueOf(item.getUsedTargetId()));
                            JumpUtils.intentActivity("/goods/ShopActivity",bundle);
                        }else if("product".equals(item.getUsedType())){
                            //跳转至商品
                            Bundle bundle=new Bundle();
                            bundle.putInt("id",item.getUsedTargetId());
                            JumpUtils.intentActivity("/goods/goodsInfoActivity",bundle);
                        }else {
                            //跳转首页
                            Bundle bundle=new Bundle();
                            bundle.putInt("index",1);
                            JumpUtils.intentActivity("/mian/MainActivity",bundle);
                        }
                    }
                }
            }
        });
        // Load-more requests are tagged add so that handleMessage appends the rows instead of
        // replacing them.
        mAdapter.setOnLoadMoreListener(() -> {
            Message message = Message.obtain(this, COUPON_DATA_CODE);
            message.str="add";
            // Status 0 requests the first group and 1 the second.
            mPresenter.getCenterCoupons(message,isEnable?0:1);
        },recyclerView);

    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        // The first load takes the same path as a pull gesture, so the reply replaces the list.
        onRefresh();
    }

    @Nullable
    @Override
    public CouponPresenter obtainPresenter() {
        return new CouponPresenter(ArtUtils.obtainAppComponentFromContext(mContext));
    }

    @Override
    public void showMessage(@NonNull String message) {

    }

    @Override
    public void handleMessage(@NonNull Message message) {
        if(message.what==COUPON_DATA_CODE){
            // The spinner is cleared for every reply, whether it answers a refresh or a load-more
            // request.
            if(swipeRefreshLayout.isRefreshing()){
                swipeRefreshLayout.setRefreshing(false);
            }
            // message.obj must hold a CouponModel here, and getData must not be null, because size
            // is read on it next.
            CouponModel couponModel= (CouponModel) message.obj;
            List<CouponModel.DataBean> data = couponModel.getData();
            // An empty refresh hides the list and shows the empty view. An empty further page ends
            // load-more and keeps the rows already shown.
            if(data.size()==0 && !"refresh".equals(message.str)){
                mAdapter.loadMoreEnd(true);
            }else if(data.size()==0){
                rlNotData.setVisibility(View.VISIBLE);
                recyclerView.setVisibility(View.GONE);
            }else {
                rlNotData.setVisibility(View.GONE);
                recyclerView.setVisibility(View.VISIBLE);
                if("refresh".equals(message.str)){
                    mAdapter.replaceData(data);
                }else {
                    mAdapter.addData(data);
                }
                // Paging stops once the current page reaches the total. For example, page 3 of 3
                // calls loadMoreEnd, and the true argument hides the footer; page 2 of 3 calls
                // loadMoreComplete so the next scroll can fetch page 3.
                if(couponModel.getPageNumber()>= couponModel.getTotalPage()){
                    mAdapter.loadMoreEnd(true);
                }else{
                    mAdapter.loadMoreComplete();
                }
            }
        }
    }

    @Override
    public void setData(@Nullable Object data) {

    }

    @Override
    public void onRefresh() {
        // The refresh tag makes handleMessage replace the adapter's data and show the empty view
        // when no coupons come back.
        Message message = Message.obtain(this, COUPON_DATA_CODE);
        message.str="refresh";
        mPresenter.getCenterCoupons(message,isEnable?0:1);
    }
}
