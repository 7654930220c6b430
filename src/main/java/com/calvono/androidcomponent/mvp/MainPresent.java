/*
 * Runs the main screen's network calls. Each public method takes an Observable from
 * MainRepository, subscribes on the RxJava io scheduler, and switches to the Android main thread
 * before the result is used. The result either goes back to the view through a Message or is
 * written straight onto a TextView. Each Disposable is passed to addDispose so the base presenter
 * tracks it. Only onSuccess is overridden; other outcomes stay with BaseResponseObserver.
 */
package com.calvono.androidcomponent.mvp;

import android.view.View;
import android.widget.TextView;

import com.calvono.basemodule.basevo.BaseVo;
import com.calvono.basemodule.basevo.PublicIntentVo;
import com.calvono.basemodule.error.BaseResponseObserver;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

import me.jessyan.art.di.component.AppComponent;
import me.jessyan.art.mvp.BasePresenter;
import me.jessyan.art.mvp.Message;
import me.jessyan.rxerrorhandler.core.RxErrorHandler;

public class MainPresent extends BasePresenter<MainRepository> {
    private RxErrorHandler mErrorHandler;

    public MainPresent(AppComponent appComponent) {
        // The repository comes from the app component's repository manager, and BasePresenter
        // exposes it as mModel.
        super(appComponent.repositoryManager().createRepository(MainRepository.class));
        this.mErrorHandler = appComponent.rxErrorHandler();
    }

    /**
     * Sends the upgrade data to the message's target with what set to 1 and obj holding the
     * response data.
     */
    public void getUpgrade(Message message) {
        mModel.getUpgrade()
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(disposable -> addDispose(disposable))
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(() -> {
                })
                .subscribe(new BaseResponseObserver<UpgradeRequestVo>() {
                    @Override
                    public void onSuccess(BaseVo<UpgradeRequestVo> response) {
                        message.what = 1;
                        message.obj = response.getData();
                        message.handleMessageToTarget();
                    }
                });
    }

    /**
     * A count above zero makes tvNum visible and shows the number as text. Zero or less sets it to
     * GONE so it takes no layout space. For example, data 3 shows "3" and data 0 hides the view.
     */
    public void cartNum(TextView tvNum) {
        mModel.cartNum()
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(disposable -> addDispose(disposable))
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(() -> {
                })
                .subscribe(new BaseResponseObserver<Integer>() {
                    @Override
                    public void onSuccess(BaseVo<Integer> response) {
                        if (response.getData() > 0) {
                            tvNum.setVisibility(View.VISIBLE);
                            tvNum.setText(String.valueOf(response.getData())+"");
                        } else {
                            tvNum.setVisibility(View.GONE);
                        }
                    }
                });
    }

    /**
     * Sets only obj before handing the message on, so the target sees whatever what value the
     * caller gave the message.
     */
    public void homeJg(Message message, String type) {
        mModel.homeJg(type)
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(disposable -> addDispose(disposable))
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(() -> {
                })
                .subscribe(new BaseResponseObserver<List<PublicIntentVo>>() {
                    @Override
                    public void onSuccess(BaseVo<List<PublicIntentVo>> response) {
                        message.obj = response.getData();
                        message.handleMessageToTarget();
                    }
                });

    }
}
