/*
 * Shows the detail screen for one order. It reads the child order number, the main order number
 * and a state from the launching Intent. It then asks OrderPresent for either the child-order
 * detail or, for the unpaid status, the main-order detail. The reply arrives in handleMessage,
 * keyed by request code, and fills in the address, amounts, product list and order info.
 * orderStateView turns a numeric state into header colours, status text, countdown visibility and
 * the labels of three buttons. onClick dispatches on those same labels, so the two must stay in
 * step. Delete, cancel and confirm-receipt actions go back through the presenter with a Message
 * whose code returns to handleMessage.
 */
package com.calvono.ordermodule.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.calvono.basemodule.BaseActivity;
import com.calvono.basemodule.JumpUtils;
import com.calvono.basemodule.enums.OrderEnum;
import com.calvono.basemodule.event.UpdateOrderEvent;
import com.calvono.basemodule.utils.AmountUtil;
import com.calvono.basemodule.utils.StatusBarUtil;
import com.calvono.basemodule.utils.toast.ToastUtils;
import com.calvono.ordermodule.R;
import com.calvono.ordermodule.adapter.OrderListItemRvAdapter;
import com.calvono.ordermodule.model.vo.AddressDTOBean;
import com.calvono.ordermodule.model.vo.ChildDTOBean;
import com.calvono.ordermodule.model.vo.MainOrderListResponsetVo;
import com.calvono.ordermodule.model.vo.OrderInfoRequestVo;
import com.calvono.ordermodule.model.vo.ProductDTOListBean;
import com.calvono.ordermodule.present.OrderPresent;

import java.util.List;

import me.jessyan.art.mvp.IView;
import me.jessyan.art.mvp.Message;
import me.jessyan.art.utils.ArtUtils;
import me.jessyan.art.widget.RoundTextView;

import org.greenrobot.eventbus.EventBus;

/**
 * <pre>
 *
 * 类描述：订单信息
 * <pre/>
 */
public class OrderInfoActivity extends BaseActivity<OrderPresent> implements IView, View.OnClickListener {

    private TextView mOrderInfoMsgTitle;
    private TextView mOrderInfoMsgNumber;
    private TextView mOrderInfoMsgCreatTime;
    private TextView mOrderInfoMsgPayTime;
    private ImageView mOrderInfoBackIv;
    private RoundTextView orderInfoBtn1;
    private RoundTextView orderInfoBtn2;
    private RoundTextView orderInfoBtn3;
    private RecyclerView mOrderInfoRv;
    private TextView mOrderInfoCompleteTv;
    private TextView orderInfoCountdownValue;
    private TextView orderInfoCountdownName;
    private TextView mTitleBgIv;
    /**
     * Request codes carried in Message.what. handleMessage switches on them, so all six values
     * must stay distinct.
     */
    private static final int ORDER_DETAIL_INFO_CODE = 1;//订单详情请求
    private static final int MAIN_ORDER_DETAIL_INFO_CODE = 2;//主订单详情请求
    /**
     * Not built with Message.obtain. It is passed as a plain int to orderCountDown, and each tick
     * comes back under this code with the formatted remaining time in msg.str.
     */
    private static final int MAIN_ORDER_DETAIL_COUNTDOWN_CODE = 3;//订单倒计时

    /**
     * Action codes handed to deleteClick. When one comes back to handleMessage, delete and cancel
     * post an UpdateOrderEvent and finish, while confirm receipt only switches to the completed
     * layout.
     */
    private static final int ORDER_DELETE_CODE = 4;//订单删除
    private static final int ORDER_CANCLE_CODE = 5;//订单取消
    private static final int ORDER_ORDER_FINISH = 6;//确认收货

    /**
     * Child order number from the Intent. It is used to load the detail, to delete the order and
     * to confirm receipt.
     */
    private String orderNumber;
    /**
     * Main order number from the Intent. It is used for the main-order detail, for cancelling and
     * for starting payment.
     */
    private String orderMainNo;
    /**
     * Set only by the child-order detail reply. shipChannel, shipNo and orderNo must all be
     * non-empty before the tracking screen opens, so on the unpaid main-order view every logistics
     * tap does nothing.
     */
    private String shipChannel;
    private String shipNo;
    /**
     * Order number taken from the child-order reply, separate from orderNumber from the Intent. It
     * also gates the confirm-receipt action.
     */
    private String orderNo;

    //商品总价/运费/优惠券折扣/实付
    private TextView mTotalPriceTv, mFreightTv, mDiscountTv, mPayTv;
    /**
     * Header container. orderStateView always recolours it together with mTitleBgIv so the two
     * match.
     */
    private RelativeLayout rl_head;
    private TextView mOrderInfoName, mOrderInfoAddressTv;

    @Override
    public void findViewById() {
        super.findViewById();
        StatusBarUtil.setRootViewFitsSystemWindows(this, false);
        rl_head = findViewById(R.id.rl_head);
        mTitleBgIv = findViewById(R.id.title_bg_iv);
        mOrderInfoCompleteTv = findViewById(R.id.order_info_complete_tv);
        mOrderInfoAddressTv = findViewById(R.id.order_info_address_tv);
        mOrderInfoName = findViewById(R.id.order_info_name);
        mOrderInfoMsgTitle = findViewById(R.id.order_info_msg_title);
        mOrderInfoMsgNumber = findViewById(R.id.order_info_msg_number);
        mOrderInfoMsgCreatTime = findViewById(R.id.order_info_msg_create_time);
        mOrderInfoMsgPayTime = findViewById(R.id.order_info_msg_pay_time);

        mOrderInfoBackIv = findViewById(R.id.order_info_back_iv);
        // The back icon and the three buttons share this activity as their listener, and onClick
        // tells them apart by view id.
        mOrderInfoBackIv.setOnClickListener(this);

        orderInfoBtn1 = findViewById(R.id.order_info_btn1);
        orderInfoBtn1.setOnClickListener(this);
        orderInfoBtn2 = findViewById(R.id.order_info_btn2);
        orderInfoBtn2.setOnClickListener(this);
        orderInfoBtn3 = findViewById(R.id.order_info_btn3);
        orderInfoBtn3.setOnClickListener(this);

        mOrderInfoRv = findViewById(R.id.order_info_rv);

        orderInfoCountdownValue = findViewById(R.id.order_info_countdown_value);
        orderInfoCountdownName = findViewById(R.id.order_info_countdown_name);

        // Binds the four amount rows. handleMessage writes into the TextViews stored here, so
        // these fields must be set before any detail reply is handled.
        initTvll();
    }

    /**
     * 初始化tvll
     */
    private void initTvll() {
        // Each amount row reuses one included layout with a key and a value TextView. The lookup
        // is done inside the row view because the inner ids repeat across all four includes.
        View total_price = findViewById(R.id.order_info_tvll_total_price);
        TextView totalKey = total_price.findViewById(R.id.item_order_info_tvll_key);
        totalKey.setText("商品总价");
        mTotalPriceTv = total_price.findViewById(R.id.item_order_info_tvll_value);

        View freight = findViewById(R.id.order_info_tvll_freight);
        TextView freightKey = freight.findViewById(R.id.item_order_info_tvll_key);
        freightKey.setText("运费");
        mFreightTv = freight.findViewById(R.id.item_order_info_tvll_value);

        View discount = findViewById(R.id.order_info_tvll_discount);
        TextView disCountKey = discount.findViewById(R.id.item_order_info_tvll_key);
        disCountKey.setText("优惠券折扣");
        mDiscountTv = discount.findViewById(R.id.item_order_info_tvll_value);

        View pay = findViewById(R.id.order_info_tvll_pay);
        TextView payKey = pay.findViewById(R.id.item_order_info_tvll_key);
        payKey.setText("实付");
        mPayTv = pay.findViewById(R.id.item_order_info_tvll_value);
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        // An absent extra gives null for the strings and -1 for the state.
        orderNumber = getIntent().getStringExtra("orderNumber");
        orderMainNo = getIntent().getStringExtra("orderMainNo");
        int state = getIntent().getIntExtra("state", -1);
        // Only orderNumber is checked, even on the unpaid path, which loads by orderMainNo
        // instead.
        if (!TextUtils.isEmpty(orderNumber)) {
            // Applies the Intent's state at once, so the header and buttons appear before the
            // reply arrives. A state of -1, or any value without a case, leaves the views as the
            // layout defines them.
            orderStateView(state);
            // The unpaid status goes to the main-order request. Every other value, including the
            // -1 default, goes to the child-order request.
            if (state != OrderEnum.UN_PAY.getStatus()) {
                mPresenter.getOrderDetail(Message.obtain(this, ORDER_DETAIL_INFO_CODE), orderNumber);
            } else {
                mPresenter.getMainOrderDetail(Message.obtain(this, MAIN_ORDER_DETAIL_INFO_CODE), orderMainNo);
            }
        } else {
            ToastUtils.show("订单异常");
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.order_info_back_iv) {
            finish();//返回

        } else if (id == R.id.order_info_btn1) {//点击左边按钮
            // Buttons are dispatched by their current label, not by order state. The strings set
            // in orderStateView are the contract here: renaming a label there without renaming it
            // here makes the tap silently do nothing.
            String orderLeftStr = orderInfoBtn1.getText().toString();
            if ("删除订单".equals(orderLeftStr)) {
                if (mPresenter != null) {
                    Message message = Message.obtain(this, ORDER_DELETE_CODE);
                    // Mode 1 with the child order number means delete. The presenter shows the
                    // confirm text, and the reply reaches handleMessage under ORDER_DELETE_CODE.
                    mPresenter.deleteClick(this, message, orderNumber, 1, "订单删除后，记录不可找回，确定删除？");
                }
            } else if ("查看物流".equals(orderLeftStr)) {
                if (mPresenter != null) {
                    // Returns without feedback while any shipping field is still null, for example
                    // before the detail reply or on a main-order view.
                    if (TextUtils.isEmpty(shipChannel) || TextUtils.isEmpty(shipNo) || TextUtils.isEmpty(orderNo))
                        return;
                    Intent intent = new Intent(OrderInfoActivity.this, OrderTrackingActivity.class);
                    intent.putExtra("shipChannel", shipChannel);
                    intent.putExtra("shipNo", shipNo);
                    intent.putExtra("orderNo", orderNo);
                    startActivity(intent);
                }
            }

        } else if (id == R.id.order_info_btn2) {//点击中间按钮
            String orderMiddleStr = orderInfoBtn2.getText().toString();

            if ("取消订单".equals(orderMiddleStr)) {
                if (mPresenter != null) {
                    Message message = Message.obtain(this, ORDER_CANCLE_CODE);
                    // Cancel uses the main order number with mode 2, unlike delete, which passes
                    // the child order number.
                    mPresenter.deleteClick(this, message, orderMainNo, 2, "确定取消订单？");
                }
            } else if ("查看物流".equals(orderMiddleStr)) {
                if (mPresenter != null) {
                    if (TextUtils.isEmpty(shipChannel) || TextUtils.isEmpty(shipNo) || TextUtils.isEmpty(orderNo))
                        return;
                    Intent intent = new Intent(OrderInfoActivity.this, OrderTrackingActivity.class);
                    intent.putExtra("shipChannel", shipChannel);
                    intent.putExtra("shipNo", shipNo);
                    intent.putExtra("orderNo", orderNo);
                    startActivity(intent);
                }
            } else if ("删除订单".equals(orderMiddleStr)) {
                if (mPresenter != null) {
                    Message message = Message.obtain(this, ORDER_DELETE_CODE);
                    mPresenter.deleteClick(this, message, orderNumber, 1, "订单删除后，记录不可找回，确定删除？");
                }
            }
        } else if (id == R.id.order_info_btn3) {//点击右边按钮
            String orderRightStr = orderInfoBtn3.getText().toString();
            if ("查看物流".equals(orderRightStr)) {
                if (mPresenter != null) {
                    if (TextUtils.isEmpty(shipChannel) || TextUtils.isEmpty(shipNo) || TextUtils.isEmpty(orderNo))
                        return;
                    Intent intent = new Intent(OrderInfoActivity.this, OrderTrackingActivity.class);
                    intent.putExtra("shipChannel", shipChannel);
                    intent.putExtra("shipNo", shipNo);
                    intent.putExtra("orderNo", orderNo);
                    startActivity(intent);
                }
            } else if ("删除订单".equals(orderRightStr)) {
                if (mPresenter != null) {
                    Message message = Message.obtain(this, ORDER_DELETE_CODE);
                    mPresenter.deleteClick(this, message, orderNumber, 1, "订单删除后，记录不可找回，确定删除？");
                }
            } else if ("去结算".equals(orderRightStr)) {//去支付
                // Payment is started by main order number; no reply code is passed.
                mPresenter.intentPay(this, orderMainNo);
            } else if ("确认收货".equals(orderRightStr)) {//确认收货
                // orderNo is only set by the child-order reply, so confirming is blocked until
                // that arrives. The request itself still sends orderNumber with mode 3.
                if (TextUtils.isEmpty(orderNo)) return;
                Message message = Message.obtain(this, ORDER_ORDER_FINISH);
                mPresenter.deleteClick(this, message, orderNumber, 3, "收货后将打款给卖家，是否确认？");
            } else if ("提醒发货".equals(orderRightStr)) {//提醒发货
                // After one reminder the button turns grey and stops taking clicks. orderStateView
                // never calls setClickable, so it stays disabled for the life of this screen.
                orderInfoBtn3.getDelegate().setStrokeColor(mContext.getResources().getColor(R.color.color_333333));
                orderInfoBtn3.setTextColor(mContext.getResources().getColor(R.color.color_333333));

                mPresenter.remind(this);
                orderInfoBtn3.setClickable(false);
            }
        }
    }

    @Nullable
    @Override
    public OrderPresent obtainPresenter() {
        // Builds the presenter from the application component obtained through this context.
        return new OrderPresent(ArtUtils.obtainAppComponentFromContext(this));
    }

    /**
     * Text messages from the presenter are not displayed on this screen.
     */
    @Override
    public void showMessage(@NonNull String message) {

    }

    @Override
    public int initView(@Nullable Bundle savedInstanceState) {
        // Layout inflated for this activity.
        return R.layout.activity_order_info;
    }

    @Override
    public int getTitleBarId() {
        // Returns 0 for the title bar id. The visible header here is rl_head with its own back
        // icon.
        return 0;
    }

    @Override
    public void handleMessage(@NonNull Message msg) {
        // The type of msg.obj depends on the code: OrderInfoRequestVo for code 1 and
        // MainOrderListResponsetVo for code 2. Countdown ticks carry text in msg.str instead.
        switch (msg.what) {
            case ORDER_DETAIL_INFO_CODE:
                OrderInfoRequestVo orderInfoRequestVo = (OrderInfoRequestVo) msg.obj;
                //收货地址
                AddressDTOBean addressDTOBean = orderInfoRequestVo.getAddressDTO();
                mOrderInfoAddressTv.setText(addressDTOBean.getOrderAddress());
                mOrderInfoName.setText(String.format("%s %s", addressDTOBean.getConsignee(), addressDTOBean.getOrderPhone()));

                ChildDTOBean childDTOBean = orderInfoRequestVo.getChildDTO();
                // The child total is the amount shown under 实付, so adding the coupon back gives
                // the goods total. For example, a total of 90.0 and a coupon of 10.0 give 100.0,
                // passed as the string "100.0" to AmountUtil.doubleMoney.
                double totalPrice = childDTOBean.getTotalAmount() + childDTOBean.getCouponAmount();
                //商品总价
                mTotalPriceTv.setText(String.format("¥%s", AmountUtil.doubleMoney(totalPrice + "")));
                //运费
                mFreightTv.setText(String.format("¥%s", AmountUtil.doubleMoney(childDTOBean.getPostage() + "")));
                //优惠券折扣
                mDiscountTv.setText(String.format("¥%s", AmountUtil.doubleMoney(childDTOBean.getCouponAmount() + "")));
                //实付
                mPayTv.setText(String.format("¥%s", AmountUtil.doubleMoney(childDTOBean.getTotalAmount() + "")));

                //订单编码
                mOrderInfoMsgNumber.setText(orderInfoRequestVo.getOrderNo());
                // The text shows the order number while the tag holds the child order number, so
                // other code can read the child number from this view.
                mOrderInfoMsgNumber.setTag(childDTOBean.getChildOrderNo());
                //创建时间
                mOrderInfoMsgCreatTime.setText(orderInfoRequestVo.getCreateTimeStr());
                //付款时间
                if (orderInfoRequestVo.getPayDTO() != null) {
                    // A null payDTO means there is no payment record, so the time field shows 待付款
                    // instead.
                    mOrderInfoMsgPayTime.setText(orderInfoRequestVo.getPayDTO().getPayTime());
                } else {
                    mOrderInfoMsgPayTime.setText("待付款");
                }


                initRv(orderInfoRequestVo.getChildDTO().getProductDTOList());

                // Re-applies the state sent by the server, replacing the state from the Intent
                // that initData showed.
                orderStateView(childDTOBean.getState());

                // These three values are what the logistics action in onClick needs.
                shipChannel = childDTOBean.getShipChannel();
                shipNo = childDTOBean.getShipNo();
                orderNo = orderInfoRequestVo.getOrderNo();
                break;

            case MAIN_ORDER_DETAIL_INFO_CODE:
                //主订单详情（待付款）
                MainOrderListResponsetVo mainOrderListResponsetVo = (MainOrderListResponsetVo) msg.obj;
                // The unpaid main order keeps its address, amounts and dates in this base info
                // object rather than in separate DTOs.
                MainOrderListResponsetVo.BaseInfoDTOBean baseInfoDTOBean = mainOrderListResponsetVo.getBaseInfoDTO();
                //收货地址
                mOrderInfoAddressTv.setText(baseInfoDTOBean.getOrderAddress());
                mOrderInfoName.setText(String.format("%s %s", baseInfoDTOBean.getConsignee(), baseInfoDTOBean.getOrderPhone()));

                List<ProductDTOListBean> productinfolist = mainOrderListResponsetVo.getProductDTOList();

                // Copies skuCount into count and salePrice into productPrice, the fields the
                // shared list adapter reads for child orders. Null entries are skipped here but
                // still handed to the adapter.
                for (int i = 0; i < productinfolist.size(); i++) {
                    ProductDTOListBean bean = productinfolist.get(i);
                    if (null != bean) {
                        bean.setCount(bean.getSkuCount());
                        bean.setProductPrice(bean.getSalePrice());
                    }

                }

                initRv(productinfolist);

                //商品总价
                mTotalPriceTv.setText(String.format("¥%s", baseInfoDTOBean.getSkuAmount()));
                //运费
                mFreightTv.setText(String.format("¥%s", baseInfoDTOBean.getPostage()));
                //优惠券折扣
                mDiscountTv.setText(String.format("¥%s", baseInfoDTOBean.getCouponAmount()));
                //实付
                mPayTv.setText(String.format("¥%s", baseInfoDTOBean.getTotalAmount()));

                //订单编码(主订单号)
                mOrderInfoMsgNumber.setText(baseInfoDTOBean.getOrderMainNo());
                //创建时间
                mOrderInfoMsgCreatTime.setText(baseInfoDTOBean.getCreateTimeStr());
                //付款时间
                mOrderInfoMsgPayTime.setText("待付款");
                // A positive auto-close timestamp starts the presenter countdown, which ticks into
                // MAIN_ORDER_DETAIL_COUNTDOWN_CODE. Zero, a negative value, or no presenter shows
                // the closed layout at once.
                if (mPresenter != null && baseInfoDTOBean.getAutoClosedTimeStamp() > 0) {
                    mPresenter.orderCountDown(this, MAIN_ORDER_DETAIL_COUNTDOWN_CODE, baseInfoDTOBean.getAutoClosedTimeStamp());
                } else {
                    orderStateView(OrderEnum.CLOSED.getStatus());
                }

                break;
            case MAIN_ORDER_DETAIL_COUNTDOWN_CODE:
                String countdownTime = msg.str;
                orderInfoCountdownValue.setText(countdownTime);
                // Closing depends on an exact match with the presenter's time format. It is the
                // same placeholder text that orderStateView sets for the unpaid state.
                if ("00 : 00 : 00".equals(countdownTime)) {
                    orderStateView(OrderEnum.CLOSED.getStatus());
                }

                break;
            //删除
            case ORDER_DELETE_CODE:
                // Tells screens subscribed to UpdateOrderEvent that an order changed, with the
                // string naming the action. The activity then closes, since the order is gone.
                EventBus.getDefault().post(new UpdateOrderEvent("delete"));
                finish();
                break;
            //取消
            case ORDER_CANCLE_CODE:
                // Same pattern as delete, but tagged "cancle".
                EventBus.getDefault().post(new UpdateOrderEvent("cancle"));
                finish();
                break;
            //收货
            case ORDER_ORDER_FINISH:
                //改变按钮样式
                orderStateView(OrderEnum.COMPLETED.getStatus());
                break;
        }
    }

    /**
     * 初始化recycleview
     */

    private void initRv(List<ProductDTOListBean> product) {
        // Each call installs a fresh layout manager and adapter, replacing any earlier list for
        // this screen.
        mOrderInfoRv.setLayoutManager(new LinearLayoutManager(mContext));
        OrderListItemRvAdapter adapter = new OrderListItemRvAdapter(R.layout.item_all_order_list_rv_item_layout, product);
        mOrderInfoRv.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The instanceof test guards the cast and also skips null items, such as the null
                // beans the main-order branch passes through.
                if (adapter.getItem(position) != null && adapter.getItem(position) instanceof ProductDTOListBean) {
                    ProductDTOListBean bean = (ProductDTOListBean) adapter.getItem(position);
                    if (bean != null) {
                        Bundle bundle = new Bundle();
                        bundle.putInt("id", bean.getProductId());
                        // Opens the goods detail page by route path, with the product id under the
                        // key "id".
                        JumpUtils.intentActivity("/goods/goodsInfoActivity", bundle);
                    }
                }
            }
        });

    }

    /**
     * Sets the header look, status text, countdown views, and the visibility and labels of the
     * three buttons for a state. States without a case (3, 13 to 50, anything above 51, or
     * negative) change nothing, so the views keep what an earlier call set.
     */
    public void orderStateView(int state) {
        switch (state) {
            case 0:
                //待付款
                //顶部图
                mTitleBgIv.setBackgroundResource(R.drawable.shape_gradient_bg);
                rl_head.setBackgroundResource(R.drawable.shape_gradient_bg);
                mOrderInfoCompleteTv.setVisibility(View.VISIBLE);
                // The countdown starts at the zero placeholder until the first tick from
                // orderCountDown replaces it.
                orderInfoCountdownValue.setVisibility(View.VISIBLE);
                orderInfoCountdownName.setVisibility(View.VISIBLE);
                mOrderInfoCompleteTv.setText("等待买家付款");
                orderInfoCountdownValue.setText("00 : 00 : 00");
                orderInfoCountdownName.setText("后关闭订单");

                // Only cancel and pay are offered, which onClick maps to deleteClick with mode 2
                // and to intentPay.
                orderInfoBtn1.setVisibility(View.GONE);
                orderInfoBtn2.setVisibility(View.VISIBLE);
                orderInfoBtn3.setVisibility(View.VISIBLE);

                orderInfoBtn2.setText("取消订单");
                orderInfoBtn2.getDelegate().setStrokeColor(getResources().getColor(R.color.color_999999));
                orderInfoBtn2.getDelegate().setStrokeWidth(1);
                orderInfoBtn2.setTextColor(getResources().getColor(R.color.color_999999));


                orderInfoBtn3.setText("去结算");
                orderInfoBtn3.getDelegate().setStrokeColor(getResources().getColor(R.color.color_FC273E));
                orderInfoBtn3.getDelegate().setStrokeWidth(1);
                orderInfoBtn3.setTextColor(getResources().getColor(R.color.color_FC273E));
                break;
            case 1:
                //等待发货
                //顶部图
                mTitleBgIv.setBackgroundResource(R.drawable.shape_gradient_bg);
                rl_head.setBackgroundResource(R.drawable.shape_gradient_bg);
                mOrderInfoCompleteTv.setVisibility(View.VISIBLE);
                // The countdown value view is reused for the delivery promise text. Its visibility
                // is not set here, so it keeps its previous setting.
                orderInfoCountdownName.setVisibility(View.GONE);
                mOrderInfoCompleteTv.setText("已支付，等待发货");
                orderInfoCountdownValue.setText("商家承诺7天内发货，逾期将为你自动退款");
                orderInfoBtn1.setVisibility(View.GONE);
                // Only the remind button is shown. btn2 gets a delete label but stays hidden.
                orderInfoBtn2.setVisibility(View.GONE);
                orderInfoBtn3.setVisibility(View.VISIBLE);

                orderInfoBtn2.setText("删除订单");
                orderInfoBtn2.getDelegate().setStrokeColor(getResources().getColor(R.color.color_999999));
                orderInfoBtn2.getDelegate().setStrokeWidth(1);
                orderInfoBtn2.setTextColor(getResources().getColor(R.color.color_999999));


                orderInfoBtn3.setText("提醒发货");
                orderInfoBtn3.getDelegate().setStrokeColor(getResources().getColor(R.color.red));
                orderInfoBtn3.getDelegate().setStrokeWidth(1);
                orderInfoBtn3.setTextColor(getResources().getColor(R.color.red));
                break;
            case 2:
                //待收货
                //顶部图
                mTitleBgIv.setBackgroundResource(R.drawable.shape_gradient_bg);
                rl_head.setBackgroundResource(R.drawable.shape_gradient_bg);
                mOrderInfoCompleteTv.setVisibility(View.VISIBLE);
                orderInfoCountdownValue.setVisibility(View.GONE);
                orderInfoCountdownName.setVisibility(View.GONE);
                mOrderInfoCompleteTv.setText("已发货，等待收货");

                // Shows logistics and confirm receipt. btn1 is given a delete label but remains
                // hidden.
                orderInfoBtn1.setVisibility(View.GONE);
                orderInfoBtn2.setVisibility(View.VISIBLE);
                orderInfoBtn3.setVisibility(View.VISIBLE);

                orderInfoBtn1.setText("删除订单");
                orderInfoBtn1.getDelegate().setStrokeColor(getResources().getColor(R.color.color_999999));
                orderInfoBtn1.getDelegate().setStrokeWidth(1);
                orderInfoBtn1.setTextColor(getResources().getColor(R.color.color_999999));

                orderInfoBtn2.setText("查看物流");
                orderInfoBtn2.getDelegate().setStrokeColor(getResources().getColor(R.color.color_999999));
                orderInfoBtn2.getDelegate().setStrokeWidth(1);
                orderInfoBtn2.setTextColor(getResources().getColor(R.color.color_999999));


                orderInfoBtn3.setText("确认收货");
                orderInfoBtn3.getDelegate().setStrokeColor(getResources().getColor(R.color.color_FC273E));
                orderInfoBtn3.getDelegate().setStrokeWidth(1);
                orderInfoBtn3.setTextColor(getResources().getColor(R.color.color_FC273E));
                break;
            case 4:
                //已收货，交易完成
                //顶部图
                mTitleBgIv.setBackgroundResource(R.drawable.shape_gradient_bg);
                rl_head.setBackgroundResource(R.drawable.shape_gradient_bg);
                mOrderInfoCompleteTv.setVisibility(View.VISIBLE);
                orderInfoCountdownValue.setVisibility(View.GONE);
                orderInfoCountdownName.setVisibility(View.GONE);
                mOrderInfoCompleteTv.setText("已收货，交易完成");
                orderInfoBtn1.setVisibility(View.GONE);
                // The completed state offers delete in the middle and logistics on the right. This
                // is also the layout switched to after confirming receipt.
                orderInfoBtn2.setVisibility(View.VISIBLE);
                orderInfoBtn3.setVisibility(View.VISIBLE);

                orderInfoBtn2.setText("删除订单");
                orderInfoBtn2.getDelegate().setStrokeColor(getResources().getColor(R.color.color_999999));
                orderInfoBtn2.getDelegate().setStrokeWidth(1);
                orderInfoBtn2.setTextColor(getResources().getColor(R.color.color_999999));

                orderInfoBtn3.setText("查看物流");
                orderInfoBtn3.getDelegate().setStrokeColor(getResources().getColor(R.color.color_999999));
                orderInfoBtn3.getDelegate().setStrokeWidth(1);
                orderInfoBtn3.setTextColor(getResources().getColor(R.color.color_999999));
                break;
            case 5:
                //订单关闭
                //顶部图
                mTitleBgIv.setBackgroundColor(R.drawable.shape_gradient_bg);
                rl_head.setBackgroundColor(R.drawable.shape_gradient_bg);
                // These two calls leave both header views flat grey #A7A7A7, which marks every
                // closed or refund state.
                mTitleBgIv.setBackgroundColor(Color.parseColor("#A7A7A7"));
                rl_head.setBackgroundColor(Color.parseColor("#A7A7A7"));
                mOrderInfoCompleteTv.setVisibility(View.VISIBLE);
                orderInfoCountdownValue.setVisibility(View.GONE);
                orderInfoCountdownName.setVisibility(View.GONE);
                mOrderInfoCompleteTv.setText("交易已关闭");

                orderInfoBtn1.setVisibility(View.GONE);
                orderInfoBtn2.setVisibility(View.GONE);
                // Only delete remains, handled by the right-button delete branch of onClick.
                orderInfoBtn3.setVisibility(View.VISIBLE);

                orderInfoBtn3.setText("删除订单");
                orderInfoBtn3.getDelegate().setStrokeColor(getResources().getColor(R.color.color_999999));
                orderInfoBtn3.getDelegate().setStrokeWidth(1);
                orderInfoBtn3.setTextColor(getResources().getColor(R.color.color_999999));


                break;

            case 6:
                //订单已申请退款
                //顶部图
                mTitleBgIv.setBackgroundColor(R.drawable.shape_gradient_bg);
                rl_head.setBackgroundColor(R.drawable.shape_gradient_bg);
                mTitleBgIv.setBackgroundColor(Color.parseColor("#A7A7A7"));
                rl_head.setBackgroundColor(Color.parseColor("#A7A7A7"));
                mOrderInfoCompleteTv.setVisibility(View.VISIBLE);
                orderInfoCountdownValue.setVisibility(View.GONE);
                orderInfoCountdownName.setVisibility(View.GONE);
                mOrderInfoCompleteTv.setText("已申请退款,等待商家确认");

                orderInfoBtn1.setVisibility(View.GONE);
                orderInfoBtn2.setVisibility(View.GONE);
                // Refund states 6 to 12 hide all three buttons, so no order action can start from
                // this screen while a refund is in any stage.
                orderInfoBtn3.setVisibility(View.GONE);
                break;

            case 7:
                //订单已确认退款,办理中
                //顶部图
                mTitleBgIv.setBackgroundColor(R.drawable.shape_gradient_bg);
                rl_head.setBackgroundColor(R.drawable.shape_gradient_bg);
                mTitleBgIv.setBackgroundColor(Color.parseColor("#A7A7A7"));
                rl_head.setBackgroundColor(Color.parseColor("#A7A7A7"));
                mOrderInfoCompleteTv.setVisibility(View.VISIBLE);
                orderInfoCountdownValue.setVisibility(View.GONE);
                orderInfoCountdownName.setVisibility(View.GONE);
                mOrderInfoCompleteTv.setText("商家已同意退款,办理中");

                orderInfoBtn1.setVisibility(View.GONE);
                orderInfoBtn2.setVisibility(View.GONE);
                orderInfoBtn3.setVisibility(View.GONE);
                break;


            case 8:
                //订单商家已拒绝退款
                //顶部图
                mTitleBgIv.setBackgroundColor(R.drawable.shape_gradient_bg);
                rl_head.setBackgroundColor(R.drawable.shape_gradient_bg);
                mTitleBgIv.setBackgroundColor(Color.parseColor("#A7A7A7"));
                rl_head.setBackgroundColor(Color.parseColor("#A7A7A7"));
                mOrderInfoCompleteTv.setVisibility(View.VISIBLE);
                orderInfoCountdownValue.setVisibility(View.GONE);
                orderInfoCountdownName.setVisibility(View.GONE);
                mOrderInfoCompleteTv.setText("商家已拒绝退款");

                orderInfoBtn1.setVisibility(View.GONE);
                orderInfoBtn2.setVisibility(View.GONE);
                orderInfoBtn3.setVisibility(View.GONE);
                break;

            case 9:
                //订单已填写物流编号
                //顶部图
                mTitleBgIv.setBackgroundColor(R.drawable.shape_gradient_bg);
                rl_head.setBackgroundColor(R.drawable.shape_gradient_bg);
                mTitleBgIv.setBackgroundColor(Color.parseColor("#A7A7A7"));
                rl_head.setBackgroundColor(Color.parseColor("#A7A7A7"));
                mOrderInfoCompleteTv.setVisibility(View.VISIBLE);
                orderInfoCountdownValue.setVisibility(View.GONE);
                orderInfoCountdownName.setVisibility(View.GONE);
                mOrderInfoCompleteTv.setText("已填写物流编号");

                orderInfoBtn1.setVisibility(View.GONE);
                orderInfoBtn2.setVisibility(View.GONE);
                orderInfoBtn3.setVisibility(View.GONE);
                break;

            case 10:
                //订单退款已完成
                //顶部图
                mTitleBgIv.setBackgroundColor(R.drawable.shape_gradient_bg);
                rl_head.setBackgroundColor(R.drawable.shape_gradient_bg);
                mTitleBgIv.setBackgroundColor(Color.parseColor("#A7A7A7"));
                rl_head.setBackgroundColor(Color.parseColor("#A7A7A7"));
                mOrderInfoCompleteTv.setVisibility(View.VISIBLE);
                orderInfoCountdownValue.setVisibility(View.GONE);
                orderInfoCountdownName.setVisibility(View.GONE);
                mOrderInfoCompleteTv.setText("退款已完成");

                orderInfoBtn1.setVisibility(View.GONE);
                orderInfoBtn2.setVisibility(View.GONE);
                orderInfoBtn3.setVisibility(View.GONE);
                break;

            case 11:
                //订单退款已取消
                //顶部图
                mTitleBgIv.setBackgroundColor(R.drawable.shape_gradient_bg);
                rl_head.setBackgroundColor(R.drawable.shape_gradient_bg);
                mTitleBgIv.setBackgroundColor(Color.parseColor("#A7A7A7"));
                rl_head.setBackgroundColor(Color.parseColor("#A7A7A7"));
                mOrderInfoCompleteTv.setVisibility(View.VISIBLE);
                orderInfoCountdownValue.setVisibility(View.GONE);
                orderInfoCountdownName.setVisibility(View.GONE);
                mOrderInfoCompleteTv.setText("退款已取消");

                orderInfoBtn1.setVisibility(View.GONE);
                orderInfoBtn2.setVisibility(View.GONE);
                orderInfoBtn3.setVisibility(View.GONE);
                break;

            case 12:
                //商家已确认收货，待打款
                //顶部图
                mTitleBgIv.setBackgroundColor(R.drawable.shape_gradient_bg);
                rl_head.setBackgroundColor(R.drawable.shape_gradient_bg);
                mTitleBgIv.setBackgroundColor(Color.parseColor("#A7A7A7"));
                rl_head.setBackgroundColor(Color.parseColor("#A7A7A7"));
                mOrderInfoCompleteTv.setVisibility(View.VISIBLE);
                orderInfoCountdownValue.setVisibility(View.GONE);
                orderInfoCountdownName.setVisibility(View.GONE);
                mOrderInfoCompleteTv.setText("商家已确定收货,待打款");

                orderInfoBtn1.setVisibility(View.GONE);
                orderInfoBtn2.setVisibility(View.GONE);
                orderInfoBtn3.setVisibility(View.GONE);
                break;

            case 51:
                //订单已取消
                //顶部图
                mTitleBgIv.setBackgroundColor(R.drawable.shape_gradient_bg);
                rl_head.setBackgroundColor(R.drawable.shape_gradient_bg);
                mTitleBgIv.setBackgroundColor(Color.parseColor("#A7A7A7"));
                rl_head.setBackgroundColor(Color.parseColor("#A7A7A7"));
                mOrderInfoCompleteTv.setVisibility(View.VISIBLE);
                orderInfoCountdownValue.setVisibility(View.GONE);
                orderInfoCountdownName.setVisibility(View.GONE);
                mOrderInfoCompleteTv.setText("订单已取消");

                orderInfoBtn1.setVisibility(View.GONE);
                orderInfoBtn2.setVisibility(View.GONE);
                // A cancelled order looks like a closed one: grey header and a single delete
                // button.
                orderInfoBtn3.setVisibility(View.VISIBLE);

                orderInfoBtn3.setText("删除订单");
                orderInfoBtn3.getDelegate().setStrokeColor(getResources().getColor(R.color.color_999999));
                orderInfoBtn3.getDelegate().setStrokeWidth(1);
                orderInfoBtn3.setTextColor(getResources().getColor(R.color.color_999999));

                break;
        }
    }

}
