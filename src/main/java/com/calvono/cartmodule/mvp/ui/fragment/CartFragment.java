/*
 * Shows the cart as shop groups of item lines, with pull-to-refresh, a select-all box, a running
 * total and a checkout button. onResume (only when a token is set) and onRefresh ask the presenter
 * for the list, and handleMessage takes the replies: what 0 carries the list, what 1 posts a
 * CartNumEvent and reloads. requestListSuccess seeds each line's tick from the server's selected
 * flag and hands the list to the adapter. showCommodityCalculation then rebuilds the total, the
 * select-all state and the cartIds field from adapter data. Tick changes go to the server through
 * checked(), deletions through deleteCart, and checkout packs ticked lines into a
 * ConfirmOrderModel for order confirmation.
 */
package com.calvono.cartmodule.mvp.ui.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.hjq.bar.TitleBar;
import com.calvono.basemodule.BaseFragment;
import com.calvono.basemodule.JumpUtils;
import com.calvono.basemodule.event.CartNumEvent;
import com.calvono.basemodule.event.NumSuccessEvent;
import com.calvono.basemodule.model.ConfirmOrderModel;
import com.calvono.basemodule.utils.AmountUtil;
import com.calvono.basemodule.utils.UserInfoUtils;
import com.calvono.basemodule.utils.toast.ToastUtils;
import com.calvono.cartmodule.R;
import com.calvono.cartmodule.mvp.model.vo.CartListModel;
import com.calvono.cartmodule.mvp.model.vo.response.CartListResponseVo;
import com.calvono.cartmodule.mvp.present.CartPresent;
import com.calvono.cartmodule.mvp.ui.adapter.CartAdapter;

import java.util.ArrayList;
import java.util.List;

import me.jessyan.art.mvp.IView;
import me.jessyan.art.mvp.Message;
import me.jessyan.art.utils.ArtUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@Route(path = "/cart/CartFragment")
public class CartFragment extends BaseFragment<CartPresent> implements IView, SwipeRefreshLayout.OnRefreshListener, View.OnClickListener {
    private View view;
    private TitleBar titleBar;
    private RecyclerView recyclerCart;
    private SwipeRefreshLayout swipeLayout;
    private CartAdapter cartAdapterNew;
    /**
     * Owned by the fragment and passed to the adapter at construction; requestListSuccess refills
     * this same instance and hands it back through setNewData.
     */
    private List<CartListModel> newList = new ArrayList<>();
    private TextView priceSelect;
    private CheckBox cbAllSelect;
    /**
     * cbAllSelect and cb_all_select are both bound to R.id.cb_all_select, so they are one
     * checkbox.
     */
    private RelativeLayout rl_bottom, rl_not_data;
    /**
     * When 1, initData shows a back icon that finishes the host activity; otherwise it stays 0.
     */
    private int flag;
    private CheckBox cb_all_select;
    private TextView tv_settlement;
    /**
     * Reused for every checkout; its list field is goodsModelList itself, so filling that list in
     * onClick fills model.list.
     */
    private ConfirmOrderModel model;
    private List<ConfirmOrderModel.GoodsModel> goodsModelList;
    /**
     * Refilled by showCommodityCalculation with the id of every line, ticked or not, and sent by
     * the select-all path.
     */
    private List<Integer> cartIds = new ArrayList<>();

    public CartFragment() {
    }

    public CartFragment(int flag) {
        this.flag = flag;
        // Kept in the arguments, so a fragment the system restores keeps its back icon.
        Bundle arguments = new Bundle();
        arguments.putInt("flag", flag);
        setArguments(arguments);
    }

    @Override
    public View initView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The no-argument constructor sets no arguments, so flag keeps its default of 0 there.
        if (getArguments() != null)
            flag = getArguments().getInt("flag");
        view = inflater.inflate(R.layout.fragment_cart, container, false);
        return view;
    }


    @Override
    public void findViewByid() {
        titleBar = view.findViewById(R.id.title);
        recyclerCart = view.findViewById(R.id.recyclerView);
        swipeLayout = view.findViewById(R.id.swipe_layout);
        priceSelect = view.findViewById(R.id.tv_all_price);
        cbAllSelect = view.findViewById(R.id.cb_all_select);
        rl_bottom = view.findViewById(R.id.rl_bottom);
        rl_not_data = view.findViewById(R.id.rl_not_data);
        cb_all_select = view.findViewById(R.id.cb_all_select);
        tv_settlement = view.findViewById(R.id.tv_settlement);
        tv_settlement.setOnClickListener(this);
        cb_all_select.setOnClickListener(this);
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        model = new ConfirmOrderModel();
        goodsModelList = new ArrayList<>();
        // Shares the list by reference rather than copying it, which is why onClick only clears
        // and fills goodsModelList.
        model.list = goodsModelList;
        if (flag == 1) {
            titleBar.setLeftIcon(R.mipmap.back_black_icon);
            titleBar.getLeftView().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    getActivity().finish();
                }
            });
        }
        initSwip();
        initAdapter();
        initListener();
    }

    @Override
    public void onResume() {
        super.onResume();
        // With an empty token no request is made, and the list shows whatever it held before.
        if (!TextUtils.isEmpty(UserInfoUtils.getInstance().getToken())) {
            mPresenter.cartList(Message.obtain(this));
        }
    }

    private void initSwip() {

        // With scale on, the spinner starts 40px above the top and stops 150px down.
        swipeLayout.setProgressViewOffset(true, -40, 150);
        swipeLayout.setColorSchemeResources(R.color.colorAccent, R.color.colorAccent, R.color.colorAccent,
                R.color.colorAccent);
        swipeLayout.setOnRefreshListener(this);
    }


    private void initAdapter() {
        cartAdapterNew = new CartAdapter(mPresenter, newList);
        ArtUtils.configRecyclerView(recyclerCart, new LinearLayoutManager(getActivity()));
        recyclerCart.setAdapter(cartAdapterNew);
    }

    private void initListener() {
        cartAdapterNew.setOnItemClickListener(new CartAdapter.OnViewClickListener() {
            @Override
            public void onItemClick(boolean cbSelect, View view, int onePosition) {
                // Ticking a shop forces all its lines to the same state, then redraws and
                // retotals; the server is not told here.
                cartAdapterNew.getData().get(onePosition).shopChecked = cbSelect;
                int size = cartAdapterNew.getData().get(onePosition).cartList.size();
                for (int i = 0; i < size; i++) {
                    cartAdapterNew.getData().get(onePosition).cartList.get(i).checked = cbSelect;
                }
                cartAdapterNew.setNewData(cartAdapterNew.getData());
                showCommodityCalculation();
            }

            @Override
            public void onItemMoneyClick(View view, int onePosition) {
                showCommodityCalculation();
            }

            @Override
            public void deleteProduct(int cartId) {
                mPresenter.deleteCart(Message.obtain(CartFragment.this), cartId + "");
            }

            @Override
            public void check(boolean isCheck, List<Integer> cartIds) {
                checked(isCheck, cartIds);
            }
        });
    }

    /**
     * Joins the ids with commas and sends "1" to tick or "0" to untick, e.g. [3, 7, 9] gives
     * "3,7,9". An empty list sends "". The two branches differ only in that flag.
     */
    private void checked(boolean isCheck, List<Integer> cartIds) {

        if (isCheck) {
            String isChecked = "1";
            String ids = "";
            for (int i = 0; i < cartIds.size(); i++) {
                if (i == 0) {
                    ids += cartIds.get(i);
                } else {
                    ids += ("," + cartIds.get(i));
                }
            }
            mPresenter.cartCehcked(ids, isChecked);
        } else {
            String isChecked = "0";
            String ids = "";
            for (int i = 0; i < cartIds.size(); i++) {
                if (i == 0) {
                    ids += cartIds.get(i);
                } else {
                    ids += ("," + cartIds.get(i));
                }
            }
            mPresenter.cartCehcked(ids, isChecked);
        }

    }

    private void showCommodityCalculation() {
        // Total is the sum of salePrice × count over ticked lines with stock > 0. Select-all stays
        // ticked only if every line has nonzero limit and is ticked. Example: (2.5 × 2, ticked,
        // stock 5) and (10 × 1, ticked, stock 0) total 5.0 and keep the box ticked. An empty cart
        // leaves it ticked with total 0.
        cartIds.clear();
        List<CartListModel> data = cartAdapterNew.getData();
        double price = 0.0;
        boolean checked = true;
        for (int shopIndex = 0; shopIndex < data.size(); shopIndex++) {
            List<CartListModel.CartListBean> cartList = data.get(shopIndex).cartList;
            for (int i = 0; i < cartList.size(); i++) {
                CartListModel.CartListBean bean = cartList.get(i);
                cartIds.add(bean.cartId);
                // A limit 0 line never adds to the total and always unticks select-all, even if
                // its own tick is set.
                if (bean.limit == 0) {
                    checked = false;

                } else if (bean.checked) {
                    if (bean.stock > 0) {
                        price += (bean.salePrice * bean.count);
                    }
                } else {
                    checked = false;
                }
            }

        }
        cbAllSelect.setChecked(checked);
        model.totalAmount = price;
        // Exactly zero shows "¥ 0" with a space; other totals go through AmountUtil, and if that
        // throws, the label keeps its previous text.
        if (price == 0.0) {
            priceSelect.setText("¥ 0");
        } else {
            try {
                Log.d("xxx", "price：" + price);
                String priceStr = AmountUtil.doubleMoney(AmountUtil.formatMoney(price));
                priceSelect.setText(String.format("¥%s", priceStr));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }

    /**
     * 数量变更后重新计算价格
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void numResult(NumSuccessEvent event) {
        // ThreadMode.MAIN is needed because the recalculation writes to the checkbox and the price
        // label.
        showCommodityCalculation();

    }

    @Nullable
    @Override
    public CartPresent obtainPresenter() {
        // The presenter gets its dependencies from the app component of the host activity.
        return new CartPresent(ArtUtils.obtainAppComponentFromContext(getActivity()));
    }


    @Override
    public void onRefresh() {
        mPresenter.cartList(Message.obtain(this));
    }


    @Override
    public void handleMessage(@NonNull Message message) {
        switch (message.what) {
            case 0:
                CartListResponseVo cartListResponse = (CartListResponseVo) message.obj;
                // A null response shows the empty state but, unlike an empty list, leaves the
                // bottom bar as it was.
                if (cartListResponse == null) {
                    recyclerCart.setVisibility(View.GONE);
                    rl_not_data.setVisibility(View.VISIBLE);
                    swipeLayout.setRefreshing(false);
                    break;
                }
                List<CartListModel> cartModelList = cartListResponse.shopListDTO;
                if (cartModelList != null && cartModelList.size() > 0) {
                    requestListSuccess(cartModelList);

                } else {
                    recyclerCart.setVisibility(View.GONE);
                    rl_not_data.setVisibility(View.VISIBLE);
                    rl_bottom.setVisibility(View.GONE);
                }
                swipeLayout.setRefreshing(false);
                break;
            case 1:
                // Other screens are told the cart count may have changed before the list is
                // reloaded.
                EventBus.getDefault().post(new CartNumEvent());
                mPresenter.cartList(Message.obtain(this));
                break;

        }
    }

    private void requestListSuccess(List<CartListModel> cartModelList) {
        newList.clear();
        recyclerCart.removeAllViews();
        for (CartListModel model : cartModelList) {
            // Shops whose item list is null or empty are dropped, so the adapter never gets a shop
            // without lines.
            if (model.cartList != null && model.cartList.size() > 0) {
                // A shop starts ticked and turns unticked once any line has selected == 0. A
                // selected value other than 0 or 1 unticks that line but leaves the shop ticked.
                model.shopChecked = true;
                for (CartListModel.CartListBean bean : model.cartList) {
                    bean.checked = bean.selected == 1 ? true : false;
                    if (bean.selected == 0) {
                        model.shopChecked = false;
                    }
                }
                newList.add(model);
            }
        }
        if (newList.size() > 0) {
            rl_not_data.setVisibility(View.GONE);
            rl_bottom.setVisibility(View.VISIBLE);
        } else {
            rl_not_data.setVisibility(View.VISIBLE);
            rl_bottom.setVisibility(View.GONE);
        }
        // The list is made visible even when every shop was dropped and the empty state is shown.
        recyclerCart.setVisibility(View.VISIBLE);
        cartAdapterNew.setNewData(newList);
        showCommodityCalculation();
    }

    @Override
    public void setData(@Nullable Object data) {

    }

    @Override
    public void showMessage(@NonNull String message) {

    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        // The checkbox has already toggled when onClick runs, so isChecked() is the new state. It
        // is applied to every item and shop, and kept for the server because
        // showCommodityCalculation unticks the box when a line has limit 0. showCommodityCalculation
        // must run before checked() because it refills cartIds with every id to send.
        if (id == R.id.cb_all_select) {
            boolean isChecked = cbAllSelect.isChecked();
            List<CartListModel> models = cartAdapterNew.getData();
            for (CartListModel model : models) {
                for (CartListModel.CartListBean bean : model.cartList) {
                    bean.checked = cbAllSelect.isChecked();
                }
                model.shopChecked = cbAllSelect.isChecked();
            }
            cartAdapterNew.notifyDataSetChanged();
            showCommodityCalculation();
            checked(isChecked, cartIds);
        } else if (id == R.id.tv_settlement) {
            // Clearing here also empties model.list, so a repeated checkout never keeps lines from
            // the last one.
            goodsModelList.clear();
            // This local list shadows the field and holds only the ids going into the order.
            List<Integer> cartIds = new ArrayList<>();
            for (CartListModel shop : cartAdapterNew.getData()) {
                for (CartListModel.CartListBean bean : shop.cartList) {
                    // Only lines with nonzero limit, stock > 0 and a tick are ordered, matching
                    // what showCommodityCalculation puts in the total.
                    if (bean.limit != 0) {

                        if (bean.stock > 0 && bean.checked) {
                            cartIds.add(bean.cartId);
                            ConfirmOrderModel.GoodsModel goodsModel = new ConfirmOrderModel.GoodsModel();
                            goodsModel.price = bean.salePrice;
                            goodsModel.goodsSku = bean.skuParam;
                            goodsModel.goodsName = bean.productName;
                            goodsModel.goodsIcon = bean.productCover;
                            goodsModel.count = bean.count;
                            goodsModel.productId = bean.productId;
                            goodsModel.skuId = bean.skuId;
                            goodsModelList.add(goodsModel);
                        }
                    }
                }


            }
            // With nothing eligible a toast is shown and no navigation happens; otherwise the
            // whole model goes by route path as a Serializable under "model".
            if (cartIds.size() > 0) {
                model.cartIdList = cartIds;
                Bundle bundle = new Bundle();
                bundle.putSerializable("model", model);
                JumpUtils.intentActivity("/order/ConfirmOrderActivity", bundle);
            } else {
                ToastUtils.show("您还没有选中商品哦");
            }
        }
    }

}
