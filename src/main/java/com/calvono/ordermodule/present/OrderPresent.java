/*
 * Presents the order screens' data by wrapping each OrderRepository call in the same RxJava chain:
 * work runs on the io scheduler, the disposable goes to addDispose, and results arrive on the
 * Android main thread. On success the response data is put into the caller's Message and handed
 * back to its target, sometimes with a what code so one view can tell replies apart. searchOrder
 * first passes its list through bulidOrder, which merges unpaid orders by main order number. Two
 * timers build countdown text: orderCountDown formats one order's remaining time each second,
 * while listCountDown ticks a shared map of orders with a single interval started by its first
 * call.
 */
package com.calvono.ordermodule.present;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;

import androidx.fragment.app.FragmentActivity;

import com.calvono.basemodule.basevo.BaseVo;
import com.calvono.basemodule.dialog.MessageDialog;
import com.calvono.basemodule.enums.OrderEnum;
import com.calvono.basemodule.error.BaseResponseObserver;
import com.calvono.basemodule.event.AddrListModel;
import com.calvono.ordermodule.activity.ConfirmOrderActivity;
import com.calvono.ordermodule.model.api.OrderRepository;
import com.calvono.ordermodule.model.vo.BuyCouponRequestVo;
import com.calvono.ordermodule.model.vo.CouponBuyRequestVo;
import com.calvono.ordermodule.model.vo.CouponResponseVo;
import com.calvono.ordermodule.model.vo.CouponUseResponse;
import com.calvono.ordermodule.model.vo.CreateOrderRequestVo;
import com.calvono.ordermodule.model.vo.MainOrderListResponsetVo;
import com.calvono.ordermodule.model.vo.OrderInfoRequestVo;
import com.calvono.ordermodule.model.vo.OrderListBean;
import com.calvono.ordermodule.model.vo.OrderListResponsetVo;
import com.calvono.ordermodule.model.vo.PayOrderResponseVo;
import com.calvono.ordermodule.model.vo.ShipDetailRequestVo;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.TimeUnit;

import me.jessyan.art.di.component.AppComponent;
import me.jessyan.art.mvp.BasePresenter;
import me.jessyan.art.mvp.IView;
import me.jessyan.art.mvp.Message;
import me.jessyan.rxerrorhandler.core.RxErrorHandler;

import timber.log.Timber;

/**
 * The repository passed to super is what the request methods reach as mModel, and every
 * subscription, timers included, is registered through addDispose.
 */
public class OrderPresent extends BasePresenter<OrderRepository> {

    /**
     * Unpaid orders mapped to their remaining milliseconds. It is created by the first
     * listCountDown call and decremented by 1000 each second by the shared timer. The map itself
     * is sent to the view, so the view reads live values, not a snapshot.
     */
    private Map<OrderListBean, Long> countDownMap;
    /**
     * Set once the shared list timer is running; nothing shown resets it, so every later
     * listCountDown call only registers its order.
     */
    private boolean isStartCountDown = false;

    private RxErrorHandler mErrorHandler;

    private static final String TAG = OrderPresent.class.getName();

    /**
     * Builds the repository through the app component's repository manager; BasePresenter keeps it
     * as mModel.
     */
    public OrderPresent(AppComponent appComponent) {
        super(appComponent.repositoryManager().createRepository(OrderRepository.class));
        this.mErrorHandler = appComponent.rxErrorHandler();
    }

    /**
     * Sends the coupon purchase request and, on success, delivers the CouponUseResponse data in
     * msg.obj without touching msg.what, so the value the caller set is kept.
     */
    public void couponBuyJs(Message msg, CouponBuyRequestVo couponBuyRequestVo){
        mModel.couponBuy(couponBuyRequestVo)
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(disposable -> addDispose(disposable))
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(() -> {
                })
                .subscribe(new BaseResponseObserver<CouponUseResponse>() {
                    @Override
                    public void onSuccess(BaseVo<CouponUseResponse> vo) {
                        msg.obj = vo.getData();
                        msg.handleMessageToTargetUnrecycle();
                    }
                });
    }

    /**
     * Same pattern as couponBuyJs: the coupon list lands in msg.obj and the caller's what is left
     * as it is.
     */
    public void couponList(Message msg){
        mModel.couponsList()
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(disposable -> addDispose(disposable))
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(() -> {
                })
                .subscribe(new BaseResponseObserver<CouponResponseVo>() {
                    @Override
                    public void onSuccess(BaseVo<CouponResponseVo> vo) {
                        msg.obj = vo.getData();
                        msg.handleMessageToTargetUnrecycle();
                    }
                });
    }

    /**
     * Same delivery as couponList, using the same response type, but the request carries a
     * BuyCouponRequestVo.
     */
    public void buyCoupon(Message msg,BuyCouponRequestVo buyCouponRequestVo){
        mModel.coupon(buyCouponRequestVo)
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(disposable -> addDispose(disposable))
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(() -> {
                })
                .subscribe(new BaseResponseObserver<CouponResponseVo>() {
                    @Override
                    public void onSuccess(BaseVo<CouponResponseVo> vo) {
                        msg.obj = vo.getData();
                        msg.handleMessageToTargetUnrecycle();
                    }
                });
    }

    public void remind(Context context){
        // The cast requires context to be a FragmentActivity, otherwise it throws
        // ClassCastException. The empty title and cancel text and the empty listener leave a
        // one-button notice that only closes.
        new MessageDialog.Builder((FragmentActivity) context)
                .setTitle("")
                .setMessage("提醒成功！")
                .setConfirm("确定")
                .setCancel("")
                .setListener(new MessageDialog.OnListener() {
                    @Override
                    public void onConfirm(Dialog dialog) {
                    }

                    @Override
                    public void onCancel(Dialog dialog) {
                    }
                })
                .show();
    }

    /**
     * Only opens the order confirmation screen for orderNo; no request is made here.
     */
    public void intentPay(Context context,String orderNo){
        ConfirmOrderActivity.startMe(context,orderNo);
    }

    /**
     * type picks the request made after the user confirms: 1 deletes, 2 cancels, 3 finishes the
     * order, and any other value shows the dialog but sends nothing. The same msg is passed on, so
     * its target receives the chosen request's reply.
     */
    public void deleteClick(Context context, Message msg, String orderNo,int type,String content) {
        new MessageDialog.Builder((FragmentActivity) context)
                .setTitle("")
                .setMessage(content)
                .setConfirm("确定")
                .setCancel("取消")
                .setListener(new MessageDialog.OnListener() {
                    @Override
                    public void onConfirm(Dialog dialog) {
                        if (type == 1){
                            deleteOrder( msg,orderNo);
                        }else if (type == 2){
                            cancelOrder(msg,orderNo);
                        }else if (type==3){
                            // finishOrder takes a parameter map rather than an order number, so
                            // the number is wrapped under the orderNo key.
                            Map<String, String> submitMap = new HashMap<>();
                            submitMap.put("orderNo", String.valueOf(orderNo));
                            finishOrder(msg, submitMap);
                        }
                    }

                    @Override
                    public void onCancel(Dialog dialog) {
                    }
                })
                .show();
    }


    /**
     * 地址管理列表
     *
     */
    public void addrList(Message message) {
        // The address list arrives with what = 3, so a screen that also receives create and pay
        // replies can tell them apart.
        mModel.addrList()
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(disposable -> addDispose(disposable))
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(() -> {
                })
                .subscribe(new BaseResponseObserver<List<AddrListModel>>() {
                    @Override
                    public void onSuccess(BaseVo<List<AddrListModel>> vo) {
                        message.what = 3;
                        message.obj = vo.getData();
                        message.handleMessageToTargetUnrecycle();
                    }
                });
    }

    /**
     *  提交订单
     */
    public void createOrder(Message message,CreateOrderRequestVo createOrderRequestVo) {
        // The created order is delivered with what = 1 and payOrder uses what = 2, which lets one
        // target route both replies by what.
        mModel.createOrder(createOrderRequestVo)
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(disposable -> addDispose(disposable))
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(() -> {
                })
                .subscribe(new BaseResponseObserver<Object>() {
                    @Override
                    public void onSuccess(BaseVo<Object> vo) {
                        message.what = 1;
                        message.obj = vo.getData();
                        message.handleMessageToTarget();
                    }
                });
    }

    /**
     * 支付订单
     */
    public void payOrder(Message message,String orderNo,String payType) {
        // what = 2 marks the payment reply; the payment data is passed on as returned.
        mModel.payOrder(orderNo,payType)
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(disposable -> addDispose(disposable))
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(() -> {
                })
                .subscribe(new BaseResponseObserver<PayOrderResponseVo>() {
                    @Override
                    public void onSuccess(BaseVo<PayOrderResponseVo> vo) {
                        message.what = 2;
                        message.obj = vo.getData();
                        message.handleMessageToTarget();
                    }
                });
    }

    /**
     * 查询订单
     */
    public void searchOrder(Message message,Map<String,String> map) {
        // The list is reshaped by bulidOrder before delivery. When the server returns no orders,
        // message.obj is null while what is still 1.
        mModel.searchOrder(map)
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(disposable -> addDispose(disposable))
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(() -> {
                })
                .subscribe(new BaseResponseObserver<OrderListResponsetVo>() {
                    @Override
                    public void onSuccess(BaseVo<OrderListResponsetVo> vo) {
                        message.what = 1;
                        message.obj = bulidOrder(vo.getData());
                        message.handleMessageToTarget();
                    }
                });
    }

    /**
     * 处理多商家订单（state = 0 的订单按主订单号合并，showOrderPrice 为合并后几个商家订单价格的总和）
     */
    public OrderListResponsetVo bulidOrder(OrderListResponsetVo orderListResponsetVo){
        // Walks the orders once, putting each into a LinkedHashMap keyed by order number or main
        // order number, then rebuilds the list from the map values in first-seen order.
        List<OrderListBean> orderList = orderListResponsetVo.getData();
        List<OrderListBean> orderListBeanList=new ArrayList<>();
        Map<String,OrderListBean> multMap=new LinkedHashMap<>();
        // A missing or empty list returns null instead of the response object, so callers must
        // cope with null.
        if (orderList == null||orderList.size()==0){
            return null;
        }
        for (OrderListBean orderListBean : orderList) {
                // Orders in any state other than unpaid stay separate, keyed by their own order
                // number and showing their own price. Unpaid orders are grouped by main order
                // number, and both kinds share one string-keyed map.
                if (orderListBean.getState()!=OrderEnum.UN_PAY.getStatus()){
                    orderListBean.setShowOrderPrice(orderListBean.getOrderPrice());
                    multMap.put(orderListBean.getOrderNo(),orderListBean);
                }else {
                    String orderMainNo = orderListBean.getOrderMainNo();
                    // The first unpaid order seen for a main number becomes the merged entry, and
                    // its showOrderPrice starts at its own price.
                    if (multMap.get(orderMainNo)==null){
                        orderListBean.setShowOrderPrice(orderListBean.getOrderPrice());
                        multMap.put(orderMainNo,orderListBean);
                    }else {
                        // Later orders under the same main number are folded into that first bean:
                        // their products are appended to its product list, which must be non-null
                        // and modifiable, and their price is added. Example: unpaid A at 10 and B
                        // at 15 under main M give one entry for M holding both product lists, with
                        // showOrderPrice 25; bean B is dropped.
                        OrderListBean orderBean = multMap.get(orderMainNo);
                        orderBean.getProductList().addAll(orderListBean.getProductList());
                        orderBean.setShowOrderPrice(orderListBean.getOrderPrice()+orderBean.getShowOrderPrice());
                        // Putting the same bean back leaves its LinkedHashMap position unchanged,
                        // so output order follows the first order of each group.
                        multMap.put(orderMainNo,orderBean);
                    }
                }
        }
        for (OrderListBean value : multMap.values()) {
            orderListBeanList.add(value);
        }
        // Both the response object and its beans are modified in place; the returned object is the
        // one passed in.
        orderListResponsetVo.setData(orderListBeanList);
        return orderListResponsetVo;
    }

    /**
     * 获取订单详情根据订单号
     */
    public void getOrderDetail(Message message,String orderNo) {
        // The detail reaches the target with whatever what the caller set.
        mModel.getOrderDetail(orderNo)
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(disposable -> addDispose(disposable))
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(() -> {
                })
                .subscribe(new BaseResponseObserver<OrderInfoRequestVo>() {
                    @Override
                    public void onSuccess(BaseVo<OrderInfoRequestVo> vo) {
                        message.obj = vo.getData();
                        message.handleMessageToTarget();
                    }
                });
    }

    /**
     * 获取总订单详情根据总订单号
     */
    public void getMainOrderDetail(Message message,String orderMainNo) {
        // Same as getOrderDetail, but looked up by main order number and returning the merged main
        // order data.
        mModel.getMainOrderInfo(orderMainNo)
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(disposable -> addDispose(disposable))
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(() -> {
                })
                .subscribe(new BaseResponseObserver<MainOrderListResponsetVo>() {
                    @Override
                    public void onSuccess(BaseVo<MainOrderListResponsetVo> vo) {
                        message.obj = vo.getData();
                        message.handleMessageToTarget();
                    }
                });
    }

    /**
     * 删除订单
     */
    public void deleteOrder(Message message,String orderNo) {
        // No data is attached; the message reaching its target is itself the success signal.
        // cancelOrder works the same way.
        mModel.deleteOrder(orderNo)
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(disposable -> addDispose(disposable))
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(() -> {
                })
                .subscribe(new BaseResponseObserver<Object>() {
                    @Override
                    public void onSuccess(BaseVo<Object> vo) {
                        message.handleMessageToTarget();
                    }
                });
    }

    /**
     * 取消订单
     */
    public void cancelOrder(Message message, String orderNo) {
        mModel.cancelOrder(orderNo)
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(disposable -> addDispose(disposable))
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(() -> {
                })
                .subscribe(new BaseResponseObserver<Object>() {
                    @Override
                    public void onSuccess(BaseVo<Object> vo) {
                        message.handleMessageToTarget();
                    }
                });
    }

    /**
     * 订单倒计时
     * @param view  接收倒计时消息的界面
     * @param msgWhat   倒计时消息
     * @param autoClosedTimeStamp 自动关闭订单 时间间隔
     */
    @SuppressLint("CheckResult")
    public void orderCountDown(IView view,int msgWhat,Long autoClosedTimeStamp) {
        // Emits counts 0 to autoClosedTimeStamp/1000, the first at once and then one per second,
        // so the last tick lands at or just under zero. Example: 3500 ms gives counts 0 to 3, that
        // is four ticks. autoClosedTimeStamp must not be null, or unboxing throws before
        // subscribing.
        Observable.intervalRange(0L, (autoClosedTimeStamp/1000)+1,0, 1,TimeUnit.SECONDS)
                .subscribeOn(Schedulers.newThread())
                .doOnSubscribe(disposable -> addDispose(disposable))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Long>() {
                    @Override
                    public void accept(Long count) throws Exception {
                        // Exceptions while formatting or delivering are printed and swallowed, so
                        // one failed tick does not end the subscription.
                        try {
                            // Remaining milliseconds at this tick. With 3500 the values are 3500,
                            // 2500, 1500 and 500, shown as 00 : 00 : 03 down to 00 : 00 : 00.
                            Long tick= (autoClosedTimeStamp - count*1000);
                            String datePoor = getDatePoor(tick);
                            Timber.e(datePoor);
                            // Each tick gets a fresh Message, addressed to view with msgWhat and
                            // carrying the text in str.
                            Message message = Message.obtain(view, msgWhat);
                            message.str = datePoor;
                            message.handleMessageToTarget();
                        }catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });

    }

    /**
     * 查看物流
     */
    public void getShipDetail(Message message,Map<String,String> param) {
        // Both outcomes reach the target: what = 1 with the shipping data on success, what = 2
        // with no data on failure.
        mModel.getShipDetail(param)
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(disposable -> addDispose(disposable))
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(() -> {
                })
                .subscribe(new BaseResponseObserver<ShipDetailRequestVo>() {
                    @Override
                    public void onSuccess(BaseVo<ShipDetailRequestVo> vo) {
                        message.what = 1;
                        message.obj = vo.getData();
                        message.handleMessageToTarget();
                    }

                    @Override
                    public void onFail(Throwable throwable) {
                        // The base handling runs first, then the failure reply is sent.
                        super.onFail(throwable);
                        message.what = 2;
                        message.handleMessageToTarget();
                    }
                });
    }


    /**
     * 确认订单
     */
    public void finishOrder(Message message,Map<String,String> map) {
        // The finish result is put into message.obj; the map must hold whatever the endpoint
        // expects, as deleteClick does with orderNo.
        mModel.finishOrder(map)
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(disposable -> addDispose(disposable))
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(() -> {
                })
                .subscribe(new BaseResponseObserver<Object>() {
                    @Override
                    public void onSuccess(BaseVo<Object> vo) {
                        message.obj = vo.getData();
                        message.handleMessageToTarget();
                    }
                });
    }


    /**
     * 待支付列表
     * @param autoClosedTimeStamp 自动关闭订单 时间间隔
     */
    @SuppressLint("CheckResult")
    public void listCountDown(IView view,int msgWhat,OrderListBean orderListBean,Long autoClosedTimeStamp) {
        // 暂存待倒计的OrderListBean订单
        if (countDownMap == null) {
            // Created lazily. A ConcurrentHashMap is used because orders are added from the
            // caller's thread while the timer thread iterates and updates entries.
            countDownMap =new ConcurrentHashMap<>();
        }
        // An order already present keeps its current remaining time; registering it again does not
        // reset the countdown. Whether two beans count as the same depends on OrderListBean's
        // equality.
        if (!countDownMap.containsKey(orderListBean)) {
            countDownMap.put(orderListBean,autoClosedTimeStamp);
        }
        for (Map.Entry<OrderListBean, Long> listLongEntry : countDownMap.entrySet()) {
            Timber.e("key="+listLongEntry.getKey().toString()+"  value="+listLongEntry.getValue());
        }
        // Only the first call starts the timer; later calls stop here after registering their
        // order.
        if (isStartCountDown){
            return;
        }
        isStartCountDown=true;
        // The first emission comes after one second. doOnNext runs on the new thread, before
        // observeOn, so every entry is decremented once per tick before the main-thread delivery.
        // Entries are never removed here, so values keep falling below zero.
        Observable
                .interval(1, TimeUnit.SECONDS).doOnNext(new Consumer<Long>() {
            @Override
            public void accept(Long aLong) throws Exception {
                // 倒计时
                for (Map.Entry<OrderListBean, Long> orderListBeanLongEntry :
                        countDownMap.entrySet()) {
                    orderListBeanLongEntry.setValue(orderListBeanLongEntry.getValue() - 1000);
                }
            }
        })
                .subscribeOn(Schedulers.newThread())
                .doOnSubscribe(disposable -> addDispose(disposable))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Long>() {
                    @Override
                    public void accept(Long count) throws Exception {
                        // view and msgWhat are captured from the first call, so updates go to that
                        // view with that code, even when later calls pass different ones.
                        Message message = Message.obtain(view, msgWhat);
                        // The live map is sent rather than a copy; the view sees every registered
                        // order, including ones at or below zero.
                        message.obj = countDownMap;
                        message.handleMessageToTarget();
                    }
                });

    }



    /**
     * 时间差
     */
    public String getDatePoor(Long timeL) {
        // Splits milliseconds into whole days, hours, minutes and seconds with truncating long
        // division. Example: 90061000 ms gives day 1, hour 1, min 1, s 1.
        long day = timeL / (24 * 60 * 60 * 1000);
        // Each later field subtracts the larger units already counted, so it keeps only the
        // remainder within its own unit.
        long hour = (timeL / (60 * 60 * 1000) - day * 24);
        long min = ((timeL / (60 * 1000)) - day * 24 * 60 - hour * 60);
        long s = (timeL / 1000 - day * 24 * 60 * 60 - hour * 60 * 60 - min * 60);
        // Days are folded back into hours, so the first field is total hours, not wrapped at 24:
        // the example above prints 25 : 01 : 01. Fields are zero-padded to two digits; values
        // above 99 print with more.
        return   String.format("%02d", day * 24 + hour) + " : " + String.format("%02d", min) + " : " + String.format("%02d", s);
    }

}
