/*
 * Runs the order confirmation and payment screen in two modes. With a non-empty "mainOrderNo"
 * extra it loads that order's details, locks the address and remark, and pays the existing order
 * on settlement. Otherwise it reads a ConfirmOrderModel from the intent extras, loads the
 * addresses and the usable coupons, and creates an order before paying it. Presenter replies reach
 * handleMessage keyed by msg.what, and address and coupon choices arrive as EventBus events. Both
 * paths write into requestVo, which createOrder sends. Payment goes to WeChat or Alipay depending
 * on payType.
 */
package com.calvono.ordermodule.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.calvono.basemodule.BaseActivity;
import com.calvono.basemodule.JumpUtils;
import com.calvono.basemodule.event.AddrListModel;
import com.calvono.basemodule.event.CouponEvent;
import com.calvono.basemodule.model.ConfirmOrderModel;
import com.calvono.basemodule.pay.ALiPayManager;
import com.calvono.basemodule.pay.PayModel;
import com.calvono.basemodule.pay.WxPayManager;
import com.calvono.basemodule.utils.AmountUtil;
import com.calvono.basemodule.utils.toast.ToastUtils;
import com.calvono.ordermodule.R;
import com.calvono.ordermodule.adapter.ConfirmOrderAdapter;
import com.calvono.ordermodule.model.vo.BuyCouponRequestVo;
import com.calvono.ordermodule.model.vo.CouponResponseVo;
import com.calvono.ordermodule.model.vo.CreateOrderRequestVo;
import com.calvono.ordermodule.model.vo.MainOrderListResponsetVo;
import com.calvono.ordermodule.model.vo.PayOrderResponseVo;
import com.calvono.ordermodule.model.vo.ProductDTOListBean;
import com.calvono.ordermodule.present.OrderPresent;

import java.util.ArrayList;
import java.util.List;

import me.jessyan.art.integration.AppManager;
import me.jessyan.art.mvp.IView;
import me.jessyan.art.mvp.Message;
import me.jessyan.art.utils.ArtUtils;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * wxPayCancel looks up this same route path to close this screen.
 */
@Route(path = "/order/ConfirmOrderActivity")
public class ConfirmOrderActivity extends BaseActivity<OrderPresent> implements View.OnClickListener, IView {
    private TextView tv_add_address;
    private TextView tv_address_text;
    private TextView tv_name_text;
    private RecyclerView recyclerView;
    private LinearLayout ll_weixin;
    private LinearLayout ll_zhifubao;
    private TextView tv_settlement;
    private RelativeLayout rl_address;
    private RadioButton rb_alipay_pay;
    private RadioButton rb_wechat_pay;
    private TextView tv_price_vlaue;//商品总额
    private TextView tv_all_price;//实付金额
    private EditText et_remarks;//备注
    private ImageView iv_go_back;//左上返回
    private TextView tv_discount;//已优惠
    private TextView tv_discount_vlaue;//优惠金额

    /**
     * Stays null until an address event arrives, and settlement in new-order mode is refused while
     * it is null.
     */
    private AddrListModel addrListModel;
    /**
     * Created in initData and filled step by step: cart ids in initData, the total in setViewData,
     * the address in address(), the coupon and discounted total in coupon(), and the remark at
     * settlement.
     */
    private CreateOrderRequestVo requestVo;
    /**
     * handleMessage compares this value: "APP" launches WeChat pay and "ALI-PAY" launches Alipay.
     * The value changes only through the two payment rows.
     */
    private String payType = "APP";
    /**
     * Holds the pre-coupon payable total. coupon() subtracts from a copy of it, so choosing a
     * coupon again never subtracts twice.
     */
    private ConfirmOrderModel confirmOrderModel;
    /**
     * Set only by the case 5 reply, and handed unchanged to CouponSelectActivity.
     */
    private CouponResponseVo couponResponseVo;
    /**
     * A non-empty value marks continue-payment mode in initData, setViewData and onClick.
     */
    private String mainOderNo;//订单号
    /**
     * The ARouter injector fills this field from the "bundle" extra. initData then replaces it
     * with all of the intent's extras.
     */
    @Autowired
    Bundle bundle;
    private boolean wxPayCancel = false;//是否已经触发微信支付

    /**
     * Uses the coupon screen's convention: -2 means nothing chosen yet, -1 means the user declined
     * a coupon, and 0 or more is an index into canUsedList. It is sent to the selector so the
     * earlier choice is restored.
     */
    private int couponIndex = -2;

    /**
     * Opens the screen in continue-payment mode for an existing order.
     */
    public static void startMe(Context context, String mainOrderNo) {
        Intent intent = new Intent(context, ConfirmOrderActivity.class);
        intent.putExtra("mainOrderNo", mainOrderNo);
        context.startActivity(intent);
    }

    @Override
    public int getTitleBarId() {
        return R.id.title;
    }

    @Override
    public void findViewById() {
        tv_add_address = findViewById(R.id.tv_add_address);
        tv_address_text = findViewById(R.id.tv_address_text);
        tv_name_text = findViewById(R.id.tv_name_text);
        recyclerView = findViewById(R.id.recyclerView);
        ll_weixin = findViewById(R.id.ll_weixin);
        ll_zhifubao = findViewById(R.id.ll_zhifubao);
        tv_settlement = findViewById(R.id.tv_settlement);
        rl_address = findViewById(R.id.rl_address);
        rb_alipay_pay = findViewById(R.id.rb_alipay_pay);
        rb_wechat_pay = findViewById(R.id.rb_wechat_pay);
        tv_price_vlaue = findViewById(R.id.tv_price_vlaue);
        tv_all_price = findViewById(R.id.tv_all_price);
        iv_go_back = findViewById(R.id.iv_go_back);
        tv_discount_vlaue = findViewById(R.id.tv_discount_vlaue);
        tv_discount = findViewById(R.id.tv_discount);
        et_remarks = findViewById(R.id.et_remarks);

        // The discount label is also a click target, and its clickability is toggled later by the
        // coupon reply and by continue mode.
        rl_address.setOnClickListener(this);
        ll_weixin.setOnClickListener(this);
        ll_zhifubao.setOnClickListener(this);
        tv_settlement.setOnClickListener(this);
        tv_discount_vlaue.setOnClickListener(this);
    }

    @Override
    public int initView(@Nullable Bundle savedInstanceState) {
        return R.layout.activity_confirm_order;
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        mainOderNo = getIntent().getStringExtra("mainOrderNo");
        requestVo = new CreateOrderRequestVo();
        // After this line, the "model" entry must be a top-level extra of the intent.
        bundle = getIntent().getExtras();
        // In continue mode the address, remark and back button are disabled, and only the order
        // detail is requested, tagged 4. The early return skips the bundle, since this mode builds
        // its model from that reply.
        if (!TextUtils.isEmpty(mainOderNo)) {
            //订单支付需要展示页面信息
            rl_address.setClickable(false);
            et_remarks.setFocusable(false);
            et_remarks.setClickable(false);
            iv_go_back.setVisibility(View.GONE);
            Message message = Message.obtain(this);
            message.what = 4;
            mPresenter.getMainOrderDetail(message, mainOderNo);
            return;
        }
        if (bundle != null) {
            // The reply is handled as case 3, which applies the default address.
            mPresenter.addrList(Message.obtain(this));
            confirmOrderModel = (ConfirmOrderModel) bundle.getSerializable("model");
            requestVo.cartIdList = confirmOrderModel.cartIdList;
            setViewData(confirmOrderModel);
        }
    }

    /**
     * 给列表展示赋值
     */
    private void setViewData(ConfirmOrderModel model) {
        ArtUtils.configRecyclerView(recyclerView, new LinearLayoutManager(this));
        ConfirmOrderAdapter adapter = new ConfirmOrderAdapter(model.list);
        recyclerView.setAdapter(adapter);
        // totalAmount is the payable amount, so the goods total adds the coupon back. For example,
        // totalAmount 90 and couponAmount 10 show 100 here and 90 as the amount paid.
        tv_price_vlaue.setText("¥" + AmountUtil.doubleMoney(AmountUtil.formatMoney(model.totalAmount + model.couponAmount)));
        tv_all_price.setText("¥" + AmountUtil.doubleMoney(AmountUtil.formatMoney(model.totalAmount)));
        // The discount line is written only for a positive coupon amount, so a zero discount keeps
        // the layout's text.
        if (model.couponAmount > 0) {
            tv_discount.setText("已优惠：¥" + AmountUtil.doubleMoney(model.couponAmount + ""));
        }
        // Starts as the pre-coupon total. coupon() replaces it once a coupon is chosen.
        requestVo.totalAmount = model.totalAmount;
        List<ConfirmOrderModel.GoodsModel> list = model.list;
        BuyCouponRequestVo vo = new BuyCouponRequestVo();
        // vo.buyList and buyList point to the same new list, so the entries added below go into
        // the request.
        List<BuyCouponRequestVo.BuyListBean> buyList = vo.buyList = new ArrayList<>();
        // For a new order, one buy entry per goods line (count, product id and sku id) is sent to
        // fetch usable coupons.
        if (TextUtils.isEmpty(mainOderNo)) {
            //新建订单，查询可用优惠券
            for (ConfirmOrderModel.GoodsModel goodsModel : list) {

                BuyCouponRequestVo.BuyListBean buyListBean = new BuyCouponRequestVo.BuyListBean();
                buyListBean.count = goodsModel.count;
                buyListBean.productId = goodsModel.productId;
                buyListBean.skuId = goodsModel.skuId;
                buyList.add(buyListBean);
            }
            // The what value 5 routes the reply to case 5 in handleMessage.
            mPresenter.buyCoupon(Message.obtain(this, 5), vo);
        } else {
            //订单续付，展示优惠券和订单状态
            tv_discount_vlaue.setClickable(false);
            tv_discount_vlaue.setTextColor(getResources().getColor(R.color.tv_red1));
            tv_discount_vlaue.setText("- ¥" + AmountUtil.doubleMoney(model.couponAmount + ""));
            tv_discount_vlaue.setCompoundDrawablesRelative(null, null, null, null);
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, including the return from the WeChat pay screen.
        wxPayCancel();
    }

    //判断微信是否取消支付
    private void wxPayCancel() {
        // The flag is set in case 2 just before WeChat pay is launched. Once set, this resume path
        // shows a cancel toast, closes this screen and opens the all-orders screen.
        if (wxPayCancel) {
            ToastUtils.show("支付取消");
            //关闭结算页
            AppManager.getAppManager().killActivity(JumpUtils.getClass("/order/ConfirmOrderActivity"));
            //跳转全部订单
            JumpUtils.intentActivity("/order/AllordersActivity");
        }
    }

    /**
     * Also called directly from cases 3 and 4. A null model only shows a toast and leaves the
     * current address unchanged.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void address(AddrListModel model) {
        if (model == null) {
            ToastUtils.show("地址为空");
            return;
        }
        // Closes the address list screen, so choosing an address there lands back here.
        AppManager.getAppManager().killActivity(JumpUtils.getClass("/addr/AddressListActivity"));
        addrListModel = model;
        tv_add_address.setVisibility(View.GONE);
        tv_address_text.setVisibility(View.VISIBLE);
        tv_name_text.setVisibility(View.VISIBLE);
        tv_address_text.setText(model.getCityName() + model.getCountyName() + model.getAddress());
        tv_name_text.setText(model.getLinkman() + "  " + model.getMobile());
        // The address id travels with createOrder.
        requestVo.addressId = model.getAddressId();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void coupon(CouponEvent event) {
        // The index is kept so that reopening the selector restores this choice.
        couponIndex = event.index;
        tv_discount_vlaue.setText("- ¥" + AmountUtil.doubleMoney(event.couponPrice + ""));
        tv_discount.setText("已优惠：¥" + AmountUtil.doubleMoney(event.couponPrice + ""));
        // The total is always recomputed from the stored pre-coupon total. For example, a total of
        // 100 with a 15 coupon shows 85 and sends 85. A later "no coupon" event carries price 0
        // and restores 100.
        double totalAmount = confirmOrderModel.totalAmount;
        totalAmount -= event.couponPrice;
        tv_all_price.setText("¥" + AmountUtil.doubleMoney(AmountUtil.formatMoney(totalAmount)));
        // The id is sent as a string built by concatenation.
        requestVo.couponId = event.couponId + "";
        requestVo.totalAmount = totalAmount;
    }

    @Override
    public void showMessage(@NonNull String message) {

    }

    @Override
    public void onClick(View view) {
        int id = view.getId();

        if (id == R.id.rl_address) {
            //添加，选择地址
            JumpUtils.intentActivity("/addr/AddressListActivity");
        } else if (id == R.id.ll_weixin) {
            //微信支付
            payType = "APP";
            rb_wechat_pay.setChecked(true);
            rb_alipay_pay.setChecked(false);

        } else if (id == R.id.ll_zhifubao) {
            //支付宝支付
            payType = "ALI-PAY";
            rb_wechat_pay.setChecked(false);
            rb_alipay_pay.setChecked(true);

        } else if (id == R.id.tv_settlement) {
            //支付
            if (!TextUtils.isEmpty(mainOderNo)) {
                //续付
                mPresenter.payOrder(Message.obtain(this), mainOderNo, payType);
                return;
            }
            if (addrListModel == null) {
                ToastUtils.show("请先选择收货地址！");
                return;
            }
            // The remark is trimmed before the order is created. The reply, case 1, then triggers
            // payment.
            requestVo.remark = et_remarks.getText().toString().trim();
            mPresenter.createOrder(Message.obtain(this), requestVo);

        } else if (id == R.id.tv_discount_vlaue) {
            //选择优惠券
            CouponSelectActivity.startMe(this, couponResponseVo, couponIndex);

        }
    }

    @Nullable
    @Override
    public OrderPresent obtainPresenter() {
        return new OrderPresent(ArtUtils.obtainAppComponentFromContext(this));
    }

    @Override
    public void handleMessage(@NonNull Message msg) {
        // Replies are dispatched on msg.what: 1 create order, 2 pay order, 3 address list, 4 order
        // detail, 5 coupon list.
        switch (msg.what) {
            case 1://创建订单返回
                String orderNo = (String) msg.obj;
                // The new order is paid using the payType chosen at the time of the reply.
                mPresenter.payOrder(Message.obtain(this), orderNo, payType);
                break;
            case 2://支付返回
                PayOrderResponseVo payOrderResponseVo = (PayOrderResponseVo) msg.obj;
                // A key of "-1" means there is nothing to pay, so the screen jumps to the success
                // page and finishes without any payment SDK call.
                if ("-1".equals(payOrderResponseVo.key)) {
                    //不需要支付
                    JumpUtils.intentActivity("/order/PaySuccessActivity");
                    finish();
                    return;
                }
                if ("APP".equals(payType)) {
                    // Set before the SDK call so that the next onResume takes the cancel path.
                    wxPayCancel = true;
                    //调起微信支付
                    PayModel payModel = new PayModel();
                    payModel.appId = payOrderResponseVo.appid;
                    payModel.nonceStr = payOrderResponseVo.noncestr;
                    payModel.sign = payOrderResponseVo.paySign;
                    payModel.timestamp = payOrderResponseVo.timestamp;
                    payModel.prepayId = payOrderResponseVo.prepayId;
                    WxPayManager.getInstance().wxPay(this, payModel);

                } else if ("ALI-PAY".equals(payType)) {
                    //调起支付宝支付
                    ALiPayManager.getInstance().pay(this, payOrderResponseVo.orderString);
                }
                break;
            case 3://地址列表返回
                List<AddrListModel> addrListModels = (List<AddrListModel>) msg.obj;
                if (addrListModels != null && addrListModels.size() > 0) {
                    for (AddrListModel model : addrListModels) {
                        // An entry with getDefaultShow() of 0 is treated as default. Each match is
                        // applied in list order, so the last one wins.
                        if (model.getDefaultShow() == 0) {
                            //默认地址
                            address(model);
                        }
                    }
                }
                break;
            case 4:
                //订单详情返回
                MainOrderListResponsetVo data = (MainOrderListResponsetVo) msg.obj;
                MainOrderListResponsetVo.BaseInfoDTOBean baseInfoDTO = data.getBaseInfoDTO();
                List<ProductDTOListBean> productDTOList = data.getProductDTOList();
                // Wraps the order's stored address in an AddrListModel so that address() fills the
                // views and requestVo.addressId.
                AddrListModel model = new AddrListModel(baseInfoDTO.getAddressId(), baseInfoDTO.getOrderAddress(),
                        baseInfoDTO.getConsignee(), baseInfoDTO.getOrderPhone(), "", "", "", "", "", -1);
                address(model);
                // An empty user message is shown as a single space.
                et_remarks.setText(TextUtils.isEmpty(baseInfoDTO.getUserMsg()) ? " " : baseInfoDTO.getUserMsg());
                ConfirmOrderModel orderModel = new ConfirmOrderModel();
                // Stored before setViewData so that the totals and any later coupon event use this
                // order's figures.
                confirmOrderModel = orderModel;
                orderModel.totalAmount = baseInfoDTO.getTotalAmount();
                orderModel.couponAmount = baseInfoDTO.getCouponAmount();
                List<ConfirmOrderModel.GoodsModel> goodsModelList = new ArrayList<>();
                for (ProductDTOListBean listBean : productDTOList) {
                    ConfirmOrderModel.GoodsModel goodsModel = new ConfirmOrderModel.GoodsModel();
                    goodsModel.count = listBean.getSkuCount();
                    goodsModel.goodsName = listBean.getProductName();
                    goodsModel.goodsIcon = listBean.getProductCover();
                    goodsModel.goodsSku = listBean.getSpecParam();
                    goodsModel.price = listBean.getSalePrice();
                    //传递数据
                    goodsModel.productId = listBean.getProductId();
                    goodsModel.skuId = listBean.getSkuId();
                    goodsModelList.add(goodsModel);
                }
                orderModel.list = goodsModelList;
                // mainOderNo is set in this mode, so setViewData takes its fixed-coupon branch and
                // requests no coupons.
                setViewData(orderModel);
                break;
            case 5:
                //初始化优惠券列表
                couponResponseVo = (CouponResponseVo) msg.obj;
                // The label can be clicked only when at least one usable coupon exists. Otherwise
                // it reads "no coupon" and loses its drawables.
                if (couponResponseVo.canUsedList != null && couponResponseVo.canUsedList.size() > 0) {
                    tv_discount_vlaue.setClickable(true);
                    tv_discount_vlaue.setText("有券可用请选择");
                    tv_discount_vlaue.setTextColor(getResources().getColor(R.color.tv_red1));
                } else {
                    tv_discount_vlaue.setClickable(false);
                    tv_discount_vlaue.setText("无可用优惠券");
                    tv_discount_vlaue.setCompoundDrawablesRelative(null, null, null, null);
                }

                break;
        }
    }
}
