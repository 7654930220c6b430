/*
 * Presenter for the home screen that fetches the homeButtom and homeJg lists, the logo, tags,
 * categories and the recommend and like pages, sends clickTimes, runs a banner countdown, and
 * opens other screens. Each request subscribes on io, registers its disposable with addDispose and
 * delivers on the main thread. Most put the data on the given Message without setting what, while
 * homeRecommend and homeLike set 2 and 3. The countdown shares the disposableTime and length
 * fields, so a new startTime first stops the previous ticker. The intent methods start activities
 * with plain explicit Intents that carry no extras.
 */
package com.calvono.goodsmodule.mvp.present;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.calvono.basemodule.basevo.BaseVo;
import com.calvono.basemodule.basevo.PublicIntentVo;
import com.calvono.basemodule.error.BaseResponseObserver;
import com.calvono.basemodule.utils.DataUtils;
import com.calvono.goodsmodule.mvp.model.bean.HomeTagModel;
import com.calvono.goodsmodule.mvp.model.service.ShoppingRepository;
import com.calvono.goodsmodule.mvp.model.vo.responsevo.GoodsListResponseVo;
import com.calvono.goodsmodule.mvp.model.vo.responsevo.SortResponseVo;
import com.calvono.goodsmodule.mvp.ui.activity.BrandActivity;
import com.calvono.goodsmodule.mvp.ui.activity.FpActivity;
import com.calvono.goodsmodule.mvp.ui.activity.GoodsInfoActivity;
import com.calvono.goodsmodule.mvp.ui.activity.IntegralShopActivity;
import com.calvono.goodsmodule.mvp.ui.activity.RecommendActivity;
import com.calvono.goodsmodule.mvp.ui.activity.SearchActivity;
import com.calvono.goodsmodule.mvp.ui.activity.SortActivity;
import com.calvono.goodsmodule.mvp.ui.activity.WebViewActivity;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.List;
import java.util.concurrent.TimeUnit;

import me.jessyan.art.di.component.AppComponent;
import me.jessyan.art.mvp.BasePresenter;
import me.jessyan.art.mvp.Message;
import me.jessyan.rxerrorhandler.core.RxErrorHandler;

public class HomePresent extends BasePresenter<ShoppingRepository> {

    private RxErrorHandler mErrorHandler;
    /**
     * Banner countdown subscription, replaced on each startTime after the old one is disposed.
     */
    private Disposable disposableTime;
    /**
     * Remaining seconds, decremented by each tick.
     */
    private long length;

    public HomePresent(AppComponent appComponent) {
        super(appComponent.repositoryManager().createRepository(ShoppingRepository.class));
        this.mErrorHandler = appComponent.rxErrorHandler();
    }

    /**
     * Unlike GoodsInfoPresent's end stamp, countdown is a remaining duration in milliseconds. It
     * is divided directly with no clock read.
     */
    public void startTime(Context context, TextView tv_time, long countdown, ViewGroup banner) {

        // For example, 3,600,000 ms gives 3600 ticks, and the first displayed value is 3599. A
        // countdown under 1000 gives a range of 0 ticks, so nothing is displayed or hidden.
        length = countdown / 1000;
        // Disposes the previous ticker before disposableTime is replaced, or two tickers would
        // both decrement length.
        endTime();
        // counts down the remaining seconds once per second
        disposableTime = Observable.intervalRange(length, length, 0, 1000, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Long>() {
                    @Override
                    public void accept(Long aLong) throws Exception {
                        // With countdown 5000, length is 5: ticks show 4, 3, 2, 1, 0 one second
                        // apart, and the fifth tick hides the banner.
                        length--;
                        tv_time.setText(DataUtils.secondToTime(length));
                        if (length == 0) {
                            // Only the banner is hidden at zero; tv_time keeps the last text,
                            // secondToTime(0).
                            banner.setVisibility(View.GONE);
                        }
                    }
                });

    }
    /**
     * Does nothing before the first startTime, while disposableTime is still null.
     */
    public void endTime(){
        if(disposableTime!=null){
            disposableTime.dispose();
        }
    }

    /**
     * what is left as the caller set it, and the same holds for homeLogo, homeTag, sortList and
     * homeJg. The view tells these replies apart by the Message it passed, not by code.
     */
    public void homeButtom(Message msg, String type) {
        mModel.homeButtom(type).subscribeOn(Schedulers.io())
                .doOnSubscribe(disposable -> addDispose(disposable))
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(() -> {
                })
                .subscribe(new BaseResponseObserver<List<PublicIntentVo>>() {
                    @Override
                    public void onSuccess(BaseVo<List<PublicIntentVo>> response) {
                        // The list is passed on unchecked, whether empty or not.
                        msg.obj = response.getData();
                        msg.handleMessageToTarget();
                    }
                });
    }

    /**
     * The data is typed Object, so the view receives whatever the response held, uncast.
     */
    public void homeLogo(Message msg) {
        mModel.homeLogo().subscribeOn(Schedulers.io())
                .doOnSubscribe(disposable -> addDispose(disposable))
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(() -> {
                })
                .subscribe(new BaseResponseObserver<Object>() {
                    @Override
                    public void onSuccess(BaseVo<Object> response) {
                        msg.obj = response.getData();
                        msg.handleMessageToTarget();
                    }
                });
    }

    /**
     * Delivers a list of HomeTagModel as obj.
     */
    public void homeTag(Message msg) {
        mModel.homeTag().subscribeOn(Schedulers.io())
                .doOnSubscribe(disposable -> addDispose(disposable))
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(() -> {
                })
                .subscribe(new BaseResponseObserver<List<HomeTagModel>>() {
                    @Override
                    public void onSuccess(BaseVo<List<HomeTagModel>> response) {
                        msg.obj = response.getData();
                        msg.handleMessageToTarget();
                    }
                });
    }

    /**
     * id goes straight to the repository's sort call, and the reply is a list of SortResponseVo as
     * obj.
     */
    public void sortList(Message msg, String id) {
       mModel.sort(id).subscribeOn(Schedulers.io())
                .doOnSubscribe(disposable -> addDispose(disposable))
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(() -> {
                })
                .subscribe(new BaseResponseObserver<List<SortResponseVo>>() {
                    @Override
                    public void onSuccess(BaseVo<List<SortResponseVo>> response) {
                        msg.obj = response.getData();
                        msg.handleMessageToTarget();
                    }
                });
    }

    /**
     * Same list type as homeButtom, fetched by type.
     */
    public void homeJg(Message msg, String type) {
        mModel.homeJg(type).subscribeOn(Schedulers.io())
                .doOnSubscribe(disposable -> addDispose(disposable))
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(() -> {
                })
                .subscribe(new BaseResponseObserver<List<PublicIntentVo>>() {
                    @Override
                    public void onSuccess(BaseVo<List<PublicIntentVo>> response) {
                        msg.obj = response.getData();
                        msg.handleMessageToTarget();
                    }
                });
    }

    /**
     * Delivered with what 2; page is passed straight to the repository.
     */
    public void homeRecommend(Message msg, int page) {
        mModel.homeRecommend(page).subscribeOn(Schedulers.io())
                .doOnSubscribe(disposable -> {
                    addDispose(disposable);
                })
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(() -> {
                })
                .throttleFirst(500, TimeUnit.MILLISECONDS)
                .subscribe(new BaseResponseObserver<GoodsListResponseVo>() {
                    @Override
                    public void onSuccess(BaseVo<GoodsListResponseVo> response) {
                        msg.what = 2;
                        msg.obj = response.getData();
                        msg.handleMessageToTarget();
                    }
                });
    }

    /**
     * Same as homeRecommend without throttleFirst, delivered with what 3 so the view can tell the
     * two pages apart.
     */
    public void homeLike(Message msg, int page) {
        mModel.homeLike(page).subscribeOn(Schedulers.io())
                .doOnSubscribe(disposable -> {
                    addDispose(disposable);
                })
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(() -> {
                })
                .subscribe(new BaseResponseObserver<GoodsListResponseVo>() {
                    @Override
                    public void onSuccess(BaseVo<GoodsListResponseVo> response) {
                        msg.what = 3;
                        msg.obj = response.getData();
                        msg.handleMessageToTarget();
                    }
                });
    }

    /**
     * Nothing is reported back, and the response is discarded.
     */
    public void clickTimes(String id) {
        mModel.clickTimes(id).subscribeOn(Schedulers.io())
                .doOnSubscribe(disposable -> {
                    addDispose(disposable);
                })
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(() -> {
                })
                .subscribe(new BaseResponseObserver<Object>() {
                    @Override
                    public void onSuccess(BaseVo<Object> response) {
                    }
                });
    }

    //商品详情
    public void intentGoodsInfo(Context context) {
        // No FLAG_ACTIVITY_NEW_TASK is added here or in the other intent methods, so context
        // should be an Activity. No product id or other extra is put on the Intent.
        Intent intent = new Intent(context, GoodsInfoActivity.class);
        context.startActivity(intent);
    }

    //搜索
    public void intentSearch(Context context) {
        Intent intent = new Intent(context, SearchActivity.class);
        context.startActivity(intent);
    }

    //全部分类
    public void intentSort(Context context) {
        Intent intent = new Intent(context, SortActivity.class);
        context.startActivity(intent);
    }

    //品牌
    public void intentBrand(Context context) {
        Intent intent = new Intent(context, BrandActivity.class);
        context.startActivity(intent);
    }

    /**
     * Like the intent methods above, this opens the target with nothing passed to it.
     */
    public void intentRecommend(Context context) {
        Intent intent = new Intent(context, RecommendActivity.class);
        context.startActivity(intent);
    }
    public void intentIntegralShop(Context context) {
        Intent intent = new Intent(context, IntegralShopActivity.class);
        context.startActivity(intent);
    }

    public void intentFp(Context context) {
        Intent intent = new Intent(context, FpActivity.class);
        context.startActivity(intent);
    }

    /**
     * Opens WebViewActivity with no URL or other extra in the Intent.
     */
    public void intentWebView(Context context) {
        Intent intent = new Intent(context, WebViewActivity.class);
        context.startActivity(intent);
    }

}
