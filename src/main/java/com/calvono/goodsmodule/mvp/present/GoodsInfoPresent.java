/*
 * Backs the product detail screen by loading the detail payload, adding to cart, starting a
 * buy-now order, sending collection requests, reading the cart count, and running a sale-end
 * countdown in two TextViews. Each request subscribes on io, registers its disposable through
 * addDispose and handles the reply on the main thread. Detail and cart replies return through the
 * caller's Message with what 0 and 1, buy-now opens the order confirmation route, and the cart
 * count goes straight into a TextView. The countdown keeps its subscription and remaining seconds
 * in fields, so startTime stops any earlier ticker first.
 */
package com.calvono.goodsmodule.mvp.present;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.calvono.basemodule.JumpUtils;
import com.calvono.basemodule.basevo.BaseVo;
import com.calvono.basemodule.error.BaseResponseObserver;
import com.calvono.basemodule.model.ConfirmOrderModel;
import com.calvono.basemodule.utils.DataUtils;
import com.calvono.goodsmodule.R;
import com.calvono.goodsmodule.mvp.model.service.GoodsRepository;
import com.calvono.goodsmodule.mvp.model.vo.requestvo.AddCartRequestVo;
import com.calvono.goodsmodule.mvp.model.vo.responsevo.GoodsInfoResponseVo;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import me.jessyan.art.di.component.AppComponent;
import me.jessyan.art.mvp.BasePresenter;
import me.jessyan.art.mvp.IView;
import me.jessyan.art.mvp.Message;
import me.jessyan.rxerrorhandler.core.RxErrorHandler;

public class GoodsInfoPresent extends BasePresenter<GoodsRepository> {

    private RxErrorHandler mErrorHandler;
    private Disposable disposableTime;
    /**
     * Seconds left, shared by startTime and the tick callback, which decrements it before each
     * redraw.
     */
    private long length;

    public GoodsInfoPresent(AppComponent appComponent) {
        super(appComponent.repositoryManager().createRepository(GoodsRepository.class));
        this.mErrorHandler = appComponent.rxErrorHandler();
    }

    /**
     * end is compared with System.currentTimeMillis, so it is an epoch time in milliseconds; start
     * is not read. An end of 0, or one already past, goes straight to the ended state. Otherwise
     * the buy button turns clickable and green and a new ticker replaces any earlier one.
     */
    public void startTime(Context context, TextView tv_time, TextView tv_buy,  long start, long end) {
        if (end == 0) {
            endYs(context,tv_time,tv_buy);
            return;
        }
        long count;
        long current = System.currentTimeMillis();
        if (end < current) {
            endYs(context,tv_time,tv_buy);
            return;
        }
        count = end - current;
        DataUtils.stampToTime(count);
        // Truncates to whole seconds: an end 90,500 ms ahead gives count 90500 and length 90. An
        // end less than one second ahead gives length 0, so no tick fires and endYs is never
        // reached.
        length = count / 1000;
        tv_buy.setClickable(true);
        tv_buy.setBackgroundColor(context.getResources().getColor(R.color.button_color_green));
        // Must run before disposableTime is reassigned, or the old ticker would keep decrementing
        // the shared length alongside the new one.
        endTime();

        // counts down the remaining seconds once per second
        disposableTime = Observable.intervalRange(length, length, 0, 1000, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Long>() {
                    @Override
                    public void accept(Long aLong) throws Exception {
                        // The emitted value is ignored. With length 90 the first tick fires at
                        // once and shows 89. The 90th tick, 89 seconds later, shows 0 and calls
                        // endYs as the range completes.
                        length--;
                        tv_time.setText("剩余时间" + "\n" + DataUtils.secondToTime(length));
                        if (length == 0) {
                            endYs(context, tv_time, tv_buy);
                        }
                    }
                });

    }
    public void endTime(){
        if(disposableTime!=null){
            disposableTime.dispose();
        }
    }

    /**
     * Ended state reached from both early exits in startTime and from the last tick. Both texts
     * show the ended label, and the button stops taking clicks and gets the color_tv_buy_false
     * background.
     */
    public void endYs(Context context, TextView tv_time, TextView tv_buy) {
        tv_time.setText("已结束");
        tv_buy.setClickable(false);
        tv_buy.setText("已结束");
        tv_buy.setBackgroundColor(context.getResources().getColor(R.color.color_tv_buy_false));
    }

    /**
     * showLoading and hideLoading bracket the request; doFinally also runs when the request is
     * disposed. The view is kept aside, as the message forgets it once handed over.
     */
    public void goodsInfo(Message msg, int productId) {
        IView view = msg.getTarget();
        mModel.goodsInfo(productId).subscribeOn(Schedulers.io())
                .doOnSubscribe(disposable -> {
                    // doOnSubscribe sits below subscribeOn, so it runs on the thread that calls
                    // goodsInfo before any io work starts.
                    msg.getTarget().showLoading();
                    addDispose(disposable);
                })
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(() -> {
                    view.hideLoading();
                })
                .subscribe(new BaseResponseObserver<GoodsInfoResponseVo>() {
                    @Override
                    public void onSuccess(BaseVo<GoodsInfoResponseVo> response) {
                        msg.what = 0;
                        msg.obj = response.getData();
                        msg.handleMessageToTarget();
                    }
                });
    }

    /**
     * Success sends what 1 with no obj. Only onSuccess is overridden, so failures get
     * BaseResponseObserver's default handling.
     */
    public void addCart(Message msg, AddCartRequestVo requestVo) {
        mModel.addCart(requestVo).subscribeOn(Schedulers.io())
                .doOnSubscribe(disposable -> addDispose(disposable))
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(() -> {
                })
                .subscribe(new BaseResponseObserver<Object>() {
                    @Override
                    public void onSuccess(BaseVo<Object> response) {
                        msg.what = 1;
                        msg.handleMessageToTarget();
                    }
                });
    }

    /**
     * The Integer in the response becomes the only entry of cartIdList on the caller's
     * ConfirmOrderModel. That model is changed in place and put in the bundle under model for the
     * /order/ConfirmOrderActivity route.
     */
    public void buyNow(AddCartRequestVo requestVo, ConfirmOrderModel confirmOrderModel) {
        mModel.buyNow(requestVo).subscribeOn(Schedulers.io())
                .doOnSubscribe(disposable -> addDispose(disposable))
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(() -> {
                })
                .subscribe(new BaseResponseObserver<Integer>() {
                    @Override
                    public void onSuccess(BaseVo<Integer> response) {
                        Bundle bundle = new Bundle();
                        List<Integer> list = new ArrayList<>();
                        list.add(response.getData());
                        confirmOrderModel.cartIdList = list;
                        bundle.putSerializable("model", confirmOrderModel);
                        JumpUtils.intentActivity("/order/ConfirmOrderActivity", bundle);
                    }
                });
    }

    /**
     * Nothing is reported back, and the response is ignored.
     */
    public void collection(int id,String type) {
        mModel.collection(id,type).subscribeOn(Schedulers.io())
                .doOnSubscribe(disposable -> addDispose(disposable))
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(() -> {
                })
                .subscribe(new BaseResponseObserver<Object>() {
                    @Override
                    public void onSuccess(BaseVo<Object> response) {
                    }
                });
    }

    /**
     * A positive count shows tvNum with that number, and 0 or less hides it with GONE.
     */
    public void cartNum(TextView tvNum) {
        mModel.cartNum().subscribeOn(Schedulers.io())
                .doOnSubscribe(disposable -> addDispose(disposable))
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(() -> {
                })
                .subscribe(new BaseResponseObserver<Integer>() {
                    @Override
                    public void onSuccess(BaseVo<Integer> response) {
                        int num = response.getData();
                        if (num > 0) {
                            tvNum.setVisibility(View.VISIBLE);
                            tvNum.setText(""+String.valueOf(response.getData()));
                        }else{
                            tvNum.setVisibility(View.GONE);
                        }
                    }
                });
    }


}
