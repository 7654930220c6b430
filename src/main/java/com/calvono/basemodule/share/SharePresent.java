/*
 * Presenter that asks the server for an activity share picture by code and delivers the result
 * through the given Message. The repository comes from the app's repository manager. The request
 * runs on the io scheduler, and its result is handled on the main thread.
 */
package com.calvono.basemodule.share;

import com.calvono.basemodule.basevo.BaseVo;
import com.calvono.basemodule.error.BaseResponseObserver;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import me.jessyan.art.di.component.AppComponent;
import me.jessyan.art.mvp.BasePresenter;
import me.jessyan.art.mvp.Message;

public class SharePresent extends BasePresenter<ShareRepository> {

    public SharePresent(AppComponent appComponent) {
        super(appComponent.repositoryManager().createRepository(ShareRepository.class));
    }

    /**
     * 活动分享图：msg.obj 为图片地址
     */
    public void activitySharePic(Message msg, String code, boolean showLoading) {
        mModel.sharePic(code)
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(disposable -> {
                    // Registers the subscription with the presenter; because it sits below
                    // subscribeOn, it runs on the thread that calls activitySharePic.
                    addDispose(disposable);
                    if (showLoading) msg.getTarget().showLoading();
                })
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(() -> {
                    // This runs after observeOn, so the loading view is hidden on the main thread
                    // on success, on error or on disposal.
                    if (showLoading) msg.getTarget().hideLoading();
                })
                .subscribe(new BaseResponseObserver<String>() {
                    @Override
                    public void onSuccess(BaseVo<String> response) {
                        // Only the success path sets obj, and the message is sent to its target
                        // after obj is filled.
                        msg.obj = response.getData();
                        msg.handleMessageToTarget();
                    }
                });
    }
}
