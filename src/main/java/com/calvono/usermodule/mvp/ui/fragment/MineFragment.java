/*
 * Drives the personal-center screen: it binds the header, the counters, an order-status grid and a
 * service grid, and sends taps to other screens. Data is requested through the MinePresent
 * presenter and a lazily built WalletPresenter. Each result comes back to handleMessage, which
 * picks the widgets to update by the message's what code: 1 counters, 2 user info and modules, 3
 * order statistics, 4 coupon count, 5 wallet. initView must run before findViewByid, and
 * findViewByid before initData, because each one reads fields the previous one set. EventBus
 * subscribers reload or clear the counters when the login state changes, and refresh single counts
 * on request.
 */
package com.calvono.usermodule.mvp.ui.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.jpush.android.api.JPushInterface;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.calvono.basemodule.BaseFragment;
import com.calvono.basemodule.event.LoginStateEvent;
import com.calvono.basemodule.event.MineEvent;
import com.calvono.basemodule.utils.AmountUtil;
import com.calvono.basemodule.utils.DisplayUtil;
import com.calvono.basemodule.utils.GlideUtils;
import com.calvono.basemodule.utils.NoDoubleClickUtils;
import com.calvono.basemodule.utils.UserInfoUtils;
import com.calvono.basemodule.utils.WebUtils;
import com.calvono.basemodule.utils.toast.ToastUtils;
import com.calvono.basemodule.widget.CustomTextView;
import com.calvono.usermodule.R;
import com.calvono.usermodule.addr.AddressListActivity;
import com.calvono.usermodule.coupon.CouponActivity;
import com.calvono.usermodule.footprint.FootprintActivity;
import com.calvono.usermodule.login.presenter.WalletPresenter;
import com.calvono.usermodule.mvp.model.vo.ModelVo;
import com.calvono.usermodule.mvp.model.vo.StatisticsRequestVo;
import com.calvono.usermodule.mvp.model.vo.UserInfoModel;
import com.calvono.usermodule.mvp.presenter.MinePresent;
import com.calvono.usermodule.mvp.ui.activity.EnterpriseEntryActivity;
import com.calvono.usermodule.mvp.ui.activity.EnterpriseFinanceActivity;
import com.calvono.usermodule.mvp.ui.activity.HuiCurrencyActivity;
import com.calvono.usermodule.mvp.ui.activity.IntegralActivity;
import com.calvono.usermodule.mvp.ui.activity.MyCollectionActivity;
import com.calvono.usermodule.mvp.ui.activity.MyFollowListActivity;
import com.calvono.usermodule.mvp.ui.activity.SettingActivity;
import com.calvono.usermodule.mvp.ui.adapter.MineOrderListAdapter;
import com.calvono.usermodule.mvp.ui.adapter.ModelAapter;
import com.calvono.usermodule.wallet.activity.WalletActivity;
import com.calvono.usermodule.wallet.model.MyWalletModel;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import me.jessyan.art.base.DefaultAdapter;
import me.jessyan.art.mvp.IView;
import me.jessyan.art.mvp.Message;
import me.jessyan.art.utils.ArtUtils;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 个人中心
 **/
@Route(path = "/main/MainFragment")
public class MineFragment extends BaseFragment<MinePresent> implements IView, View.OnClickListener {

    /**
     * Bound in findViewByid; the CustomTextView counters show their numbers through setLeftText
     * from handleMessage.
     */
    CircleImageView mIvHeader;
    TextView mTvUserName;
    TextView mTvUserType;
    ImageView mMineSetting;
    CustomTextView mMineMyCollection;
    TextView mMyWalletTv;
    CustomTextView mMineMyForward;
    CustomTextView mMineMyFootprint;
    CustomTextView mMineBalance;
    CustomTextView mMineCommission;
    CustomTextView mMineCoupon;
    /**
     * One Intent is reused for every plain navigation in onClick; setClass replaces its target
     * before each startActivity.
     */
    private Intent mIntent;
    private MineOrderListAdapter mineOrderListAdapter;
    private RecyclerView mOrderListRv;
    private LinearLayout serviceLayout;
    private ModelAapter modelAapter;
    private List<ModelVo> serviceList;
    private ModelVo modelVoExchange;
    private View view;
    /**
     * Set in initView, so onHiddenChanged only reloads data once the view exists.
     */
    private boolean isLoad;
    private StatisticsRequestVo statisticsRequestVo;

    private WalletPresenter walletPresenter;
    /**
     * The last wallet result from message 5, handed to WalletActivity on a balance tap; it stays
     * null until that message arrives.
     */
    private MyWalletModel myWalletModel;

    @Override
    public View initView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The root is inflated against container but not attached, and is kept in view so
        // findViewByid can look up children.
        view = inflater.inflate(R.layout.fragment_user, container, false);
        mIntent = new Intent();
        isLoad = true;

        return view;
    }

    @Override
    public void findViewByid() {
        super.findViewByid();
        mIvHeader = view.findViewById(R.id.iv_header);
        mIvHeader.setOnClickListener(this);
        mTvUserName = view.findViewById(R.id.tv_userName);
        mTvUserType = view.findViewById(R.id.tv_userType);
        mMineSetting = view.findViewById(R.id.mine_setting);
        mMineSetting.setOnClickListener(this);
        mMineMyCollection = view.findViewById(R.id.mine_my_collection);
        mMineMyCollection.setOnClickListener(this);

        mMineMyForward = view.findViewById(R.id.mine_my_forward);
        mMineMyForward.setOnClickListener(this);
        mMineMyFootprint = view.findViewById(R.id.mine_my_footprint);
        mMineMyFootprint.setOnClickListener(this);

        mMyWalletTv = view.findViewById(R.id.my_wallet_tv);
        mMyWalletTv.setOnClickListener(this);

        mMineBalance = view.findViewById(R.id.mine_balance);
        mMineBalance.setOnClickListener(this);
        mMineCommission = view.findViewById(R.id.mine_commission);
        mMineCommission.setOnClickListener(this);
        mMineCoupon = view.findViewById(R.id.mine_coupon);
        mMineCoupon.setOnClickListener(this);

        mOrderListRv = view.findViewById(R.id.mine_order_list);

        serviceLayout = view.findViewById(R.id.ll_1);


        TextView title = view.findViewById(R.id.title);
        // Pads the title 45dp at the top and 5dp at the bottom, converted to pixels for the
        // current density.
        title.setPadding(0, DisplayUtil.dip2px(mContext, 45), 0, DisplayUtil.dip2px(mContext, 5));

    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        // Must run after findViewByid, since it fills serviceLayout. It must also run before any
        // user-info message, because that message appends to serviceList.
        initServiceData();
        // Five labels in a five-column grid make one row; the click handler maps each label to a
        // tab index of the order screen: 全部订单 to 0, 待付款 to 1, 待发货 to 2, 待收货 to 3, 已完成 to 4.
        List<String> list = new ArrayList<>();
        list.add("待付款");
        list.add("待发货");
        list.add("待收货");
        list.add("已完成");
        list.add("全部订单");
        mineOrderListAdapter = new MineOrderListAdapter(R.layout.item_mine_order_rv, list);
        mOrderListRv.setLayoutManager(new GridLayoutManager(mContext, 5));
        mOrderListRv.setAdapter(mineOrderListAdapter);
        mineOrderListAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Dispatch goes by label text, not by position, so reordering the list keeps each
                // label's target tab; a label matching no branch does nothing.
                String text = (String) adapter.getData().get(position);
                if ("全部订单".equals(text)) {
                    // Started for result with request code 1, which needs mContext to be an
                    // Activity for the cast.
                    ARouter.getInstance()
                            .build("/order/AllordersActivity")
                            .withInt("position", 0).navigation((Activity) mContext, 1);
                } else if ("待收货".equals(text)) {
                    ARouter.getInstance()
                            .build("/order/AllordersActivity")
                            .withInt("position", 3).navigation((Activity) mContext, 1);
                } else if ("待发货".equals(text)) {
                    ARouter.getInstance()
                            .build("/order/AllordersActivity")
                            .withInt("position", 2).navigation((Activity) mContext, 1);
                } else if ("待付款".equals(text)) {
                    ARouter.getInstance()
                            .build("/order/AllordersActivity")
                            .withInt("position", 1).navigation((Activity) mContext, 1);
                } else if ("已完成".equals(text)) {
                    ARouter.getInstance()
                            .build("/order/AllordersActivity")
                            .withInt("position", 4).navigation((Activity) mContext, 1);
                }
            }
        });

        // Only a logged-in user triggers the first load, and it includes user info; after a login,
        // loginStateChage does it instead.
        if (UserInfoUtils.getInstance().isLogged()) {
            initData(true);
        }
    }

    private void initServiceData() {
        serviceList = new ArrayList<>();
        // Built but not added here. It joins serviceList only when the user info reports module
        // id 1. The same instance is kept so the later contains check finds it.
        modelVoExchange = new ModelVo(R.mipmap.my_exchange, "奖品兑换", "1");
        serviceList.add(new ModelVo(R.mipmap.my_dz, "地址", ""));
        serviceList.add(new ModelVo(R.mipmap.mine_service, "客服中心", ""));
        // Both fixed entries are shown at once; the exchange entry can be appended later by
        // message 2.
        initServiceGrid(serviceLayout, "常用服务", serviceList);

    }

    /**
     * v must contain a recyclerView and a tv_title. Each call replaces the modelAapter field,
     * which message 2 uses to refresh the grid. The click handler reads the captured list, so
     * entries appended to it later are dispatched as well. Of the names tested, this class only
     * ever puts 地址, 客服中心 and 奖品兑换 into serviceList.
     */
    void initServiceGrid(View v, String title, List<ModelVo> list) {
        RecyclerView mRecyclerView = v.findViewById(R.id.recyclerView);
        TextView tv_title = v.findViewById(R.id.tv_title);
        tv_title.setText(title);

        modelAapter = new ModelAapter(list);
        ArtUtils.configRecyclerView(mRecyclerView, new GridLayoutManager(getActivity(), 4));
        mRecyclerView.setAdapter(modelAapter);

        modelAapter.setOnItemClickListener(new DefaultAdapter.OnRecyclerViewItemClickListener() {
            @Override
            public void onItemClick(View view, int viewType, Object data, int position) {
                // A second tap within the debounce window is dropped before any navigation.
                if (NoDoubleClickUtils.isDoubleClick()) {
                    return;
                }
                //跳转入驻页面
                if ("商家入驻".equals(list.get(position).getModelName())) {
                    Intent intent = new Intent(getActivity(), EnterpriseEntryActivity.class);
                    startActivity(intent);
                } else if ("企业财报".equals(list.get(position).getModelName())) {
                    Intent intent = new Intent(getActivity(), EnterpriseFinanceActivity.class);
                    startActivity(intent);
                } else if ("地址".equals(list.get(position).getModelName())) {
                    Intent intent = new Intent(getActivity(), AddressListActivity.class);
                    startActivity(intent);
                } else if ("积分".equals(list.get(position).getModelName())) {
                    Intent intent = new Intent(getActivity(), IntegralActivity.class);
                    startActivity(intent);
                } else if ("国惠币".equals(list.get(position).getModelName())) {
                    Intent intent = new Intent(getActivity(), HuiCurrencyActivity.class);
                    startActivity(intent);
                } else if ("客服中心".equals(list.get(position).getModelName())) {
                    WebUtils.goService(mContext);
                } else if ("奖品兑换".equals(list.get(position).getModelName())) {
                    // The exchange page is opened with the current login token.
                    WebUtils.goExchange(getActivity(), UserInfoUtils.getInstance().getToken());
                }
            }
        });
    }

    @Nullable
    @Override
    public MinePresent obtainPresenter() {
        // The presenter is built from the app component that is taken from the context.
        return new MinePresent(ArtUtils.obtainAppComponentFromContext(mContext));
    }

    @Override
    public void setData(@Nullable Object data) {
    }


    @Override
    public void onClick(View v) {
        int id = v.getId();
        // The debounce check comes before every branch; the iv_header branch is empty, so a header
        // tap does nothing.
        if (NoDoubleClickUtils.isDoubleClick()) return;
        if (id == R.id.iv_header) {
        } else if (id == R.id.mine_my_collection) {
            mIntent.setClass(mContext, MyCollectionActivity.class);
            startActivity(mIntent);
        } else if (id == R.id.my_wallet_tv || id == R.id.mine_balance) {
            // myWalletModel may still be null here if message 5 has not yet arrived.
            WalletActivity.Companion.startMe(mContext, myWalletModel);
        } else if (id == R.id.mine_coupon) {
            mIntent.setClass(mContext, CouponActivity.class);
            startActivity(mIntent);

        } else if (id == R.id.mine_setting) {
            mIntent.setClass(mContext, SettingActivity.class);
            startActivity(mIntent);
        } else if (id == R.id.mine_my_footprint) {
            FootprintActivity.Companion.startMe(mContext, null);
        } else if (id == R.id.mine_my_forward) {
            mIntent.setClass(mContext, MyFollowListActivity.class);
            startActivity(mIntent);

        }
    }


    @Override
    public void handleMessage(@NonNull Message msg) {
        switch (msg.what) {
            case 1:
                // Code 1 with no payload shows a toast and leaves the three counters unchanged.
                if (msg.obj == null) {
                    ToastUtils.show("数据异常");
                    return;
                }
                StatisticsRequestVo statisticsRequestVo = (StatisticsRequestVo) msg.obj;
                // Prefixing "" turns each count into text, so a count of 7 is shown as "7".
                mMineMyCollection.setLeftText("" + statisticsRequestVo.getCollectCount());
                mMineMyFootprint.setLeftText("" + statisticsRequestVo.getFootprintCount());
                mMineMyForward.setLeftText("" + statisticsRequestVo.getFollowCount());
                break;
            case 2:
                // The portrait is loaded only when it is non-empty. The name falls back from a
                // non-empty nickname to a non-null user name; if neither is present, the previous
                // text stays.
                UserInfoModel userInfoModel = (UserInfoModel) msg.obj;
                if (!TextUtils.isEmpty(userInfoModel.getPortrait())) {
                    GlideUtils.loadNormalImageAndInto(getActivity(), userInfoModel.getPortrait(), mIvHeader);
                }
                if (!TextUtils.isEmpty(userInfoModel.getNickName())) {
                    mTvUserName.setText(userInfoModel.getNickName());
                } else if (userInfoModel.getUserName() != null) {
                    mTvUserName.setText(userInfoModel.getUserName());
                }

                List<UserInfoModel.DataBean> moduleList = userInfoModel.getModuleList();
                if (moduleList != null && moduleList.size() > 0) {
                    for (UserInfoModel.DataBean item : moduleList) {
                        // Any module with id 1 adds the exchange entry, but only once, even if
                        // several modules report id 1 or the message repeats.
                        if (item.id == 1) {
                            if (!serviceList.contains(modelVoExchange)) {
                                serviceList.add(modelVoExchange);
                                // The adapter shares serviceList, so it is told to redraw after
                                // the list is changed in place.
                                modelAapter.notifyDataSetChanged();
                            }
                        }
                    }
                }
                break;
            case 3:
                StatisticsRequestVo statisticsRequestVoOrder = (StatisticsRequestVo) msg.obj;
                mineOrderListAdapter.setStatisticsRequestVo(statisticsRequestVoOrder);
                break;
            case 4:
                // The payload's string is parsed as a float and truncated, so "3.0" becomes 3 and
                // "2.9" becomes 2; a null payload shows 0.
                int couponCount = 0;
                if (msg.obj != null)
                    couponCount = (int) Float.parseFloat(String.valueOf(msg.obj));
                mMineCoupon.setLeftText(couponCount + "");
                break;
            case 5:
                myWalletModel = (MyWalletModel) msg.obj;
                // The balance is shown as "¥" followed by the amount fee after formatting by
                // AmountUtil.doubleMoney.
                mMineBalance.setLeftText(String.format("¥%s",
                        AmountUtil.doubleMoney("" + myWalletModel.getAmountFee())));
                break;
        }
    }

    @Override
    public void showMessage(@NonNull String message) {
    }

    /**
     * 登录状态
     *
     * @param loginEvent
     */

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void loginStateChage(LoginStateEvent loginEvent) {
        // On login, data is reloaded only once a presenter exists, and the push alias is set to
        // the user's mobile with sequence 101. On logout, only the header, the name and the three
        // counters are reset; the coupon count, balance and order statistics keep their values.
        if (loginEvent.isLogin()) {
            if (mPresenter != null) {
                initData(true);
            }
            JPushInterface.setAlias(mContext, 101, UserInfoUtils.getInstance().getMobile());
        } else {
            mIvHeader.setImageResource(R.mipmap.app_icon);
            mTvUserName.setText("");
            /**
             * 退出登录清空收藏数、我的关注、我的足迹*/
            mMineMyCollection.setLeftText("");
            mMineMyFootprint.setLeftText("");
            mMineMyForward.setLeftText("");
        }
    }

    /**
     * 控制隐藏
     *
     * @param hidden
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // When the fragment is shown again, counts are reloaded without user info.
        if (!hidden) {
            if (isLoad) {
                initData(false);

            }

        }
    }

    /**
     * 个人中心数量通知刷新
     *
     * @param event
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void numRefresh(MineEvent event) {
        if (event == null) return;
        // Code 2 refreshes the order counts and code 1 refreshes the collection, footprint and
        // follow counts; any other code is ignored.
        if (event.getMineNumChange() == 2) {
            //通知刷新订单数量
            mPresenter.getOrderStatistics(Message.obtain(this), new HashMap<>());
        } else if (event.getMineNumChange() == 1) {//次数数量
            mPresenter.getStatistics(Message.obtain(this), new HashMap<>());
        }
    }

    /**
     * isLogin adds a user-info request. The statistics, order statistics and coupon count (code 4)
     * are requested every time. The wallet presenter is built only once, and the wallet itself is
     * fetched in onResume.
     */
    private void initData(boolean isLogin) {
        if (isLogin)
            mPresenter.getUserInfo(Message.obtain(this));
        mPresenter.getStatistics(Message.obtain(this), new HashMap<>());
        mPresenter.getOrderStatistics(Message.obtain(this), new HashMap<>());
        mPresenter.getCouponCount(Message.obtain(this, 4));
        if (walletPresenter == null) {
            walletPresenter = new WalletPresenter(mContext,
                    ArtUtils.obtainAppComponentFromContext(mContext));
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (UserInfoUtils.getInstance().isLogged()) {
            // Wallet data is fetched on every resume while logged in, using code 5. This needs
            // walletPresenter, which only initData(boolean) creates.
            walletPresenter.myWallet(Message.obtain(this, 5));
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cleared when the fragment is destroyed; the next initData(boolean) builds a new one.
        walletPresenter = null;

    }
}
