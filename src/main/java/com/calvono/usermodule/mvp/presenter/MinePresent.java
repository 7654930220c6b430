/*
 * Wraps each user-module request of the repository in one RxJava pipeline and hands the result
 * back to a view through the caller's Message. Every method subscribes on the io scheduler,
 * registers its Disposable with addDispose so the presenter's own disposal ends it, and observes
 * on the Android main thread, so onSuccess and handleMessageToTarget run there. Only the success
 * path is written here; everything else is left to BaseResponseObserver. The what codes overlap
 * between methods, so a view that calls more than one of them must tell the replies apart by which
 * requests it has issued.
 */
package com.calvono.usermodule.mvp.presenter;

import com.calvono.basemodule.basevo.BaseVo;
import com.calvono.basemodule.error.BaseResponseObserver;
import com.calvono.usermodule.mvp.model.api.MineRepository;
import com.calvono.usermodule.mvp.model.vo.CollectionListRequestVo;
import com.calvono.usermodule.mvp.model.vo.FollowListRequestVo;
import com.calvono.usermodule.mvp.model.vo.StatisticsRequestVo;
import com.calvono.usermodule.mvp.model.vo.UpgradeRequestVo;
import com.calvono.usermodule.mvp.model.vo.UserInfoModel;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.Map;

import me.jessyan.art.di.component.AppComponent;
import me.jessyan.art.mvp.BasePresenter;
import me.jessyan.art.mvp.Message;
import me.jessyan.rxerrorhandler.core.RxErrorHandler;

/**
 * The type argument fixes mModel to MineRepository, so every request below calls it without a
 * cast.
 */
public class MinePresent extends BasePresenter<MineRepository> {
    private RxErrorHandler mErrorHandler;

    public MinePresent(AppComponent appComponent) {
        // The repository comes from the app component's repository manager and becomes mModel,
        // which every request method reads.
        super(appComponent.repositoryManager().createRepository(MineRepository.class));
        mErrorHandler = appComponent.rxErrorHandler();
    }

    //获取关注列表
    public void getFollowList(Message message, Map<String,String> map){
        // The caller's map is passed through untouched as the request parameters; a success is
        // reported as what 1.
        mModel.getFollowList(map)
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(disposable -> addDispose(disposable))
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(() -> {
                })
                .subscribe(new BaseResponseObserver<FollowListRequestVo>() {
                    @Override
                    public void onSuccess(BaseVo<FollowListRequestVo> baseVo) {
                        // The caller's Message is reused as the reply: what and obj are
                        // overwritten, then handleMessageToTarget delivers it to the target it was
                        // obtained for.
                        message.what = 1;
                        message.obj = baseVo.getData();
                        message.handleMessageToTarget();
                    }
                });
    }
    //获取统计数据
    public void getStatistics(Message message, Map<String,String> map){
        // Also reported as what 1, the same code as the follow and collection lists, so a screen
        // that asks for both cannot tell the replies apart by code alone.
        mModel.getStatistics(map)
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(disposable -> addDispose(disposable))
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(() -> {
                })
                .subscribe(new BaseResponseObserver<StatisticsRequestVo>() {
                    @Override
                    public void onSuccess(BaseVo<StatisticsRequestVo> baseVo) {
                        message.what = 1;
                        message.obj = baseVo.getData();
                        message.handleMessageToTarget();
                    }
                });
    }

    //获取收藏列表
    public void getCollectList(Message message, Map<String,String> map){
        mModel.getCollectList(map)
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(disposable -> addDispose(disposable))
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(() -> {
                })
                .subscribe(new BaseResponseObserver<CollectionListRequestVo>() {
                    @Override
                    public void onSuccess(BaseVo<CollectionListRequestVo> baseVo) {
                        message.what = 1;
                        message.obj = baseVo.getData();
                        message.handleMessageToTarget();
                    }
                });
    }

    //获取用户信息
    public void getUserInfo(Message message){
        // Takes no parameters; the reply is reported as what 2, the same code cancelCollection
        // uses.
        mModel.getUserInfo()
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(disposable -> addDispose(disposable))
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(() -> {
                })
                .subscribe(new BaseResponseObserver<UserInfoModel>() {
                    @Override
                    public void onSuccess(BaseVo<UserInfoModel> baseVo) {
                        message.what = 2;
                        message.obj = baseVo.getData();
                        message.handleMessageToTarget();
                    }
                });
    }


    //获取订单统计数据
    public void getOrderStatistics(Message message, Map<String,String> map){
        // Carries the same StatisticsRequestVo type as getStatistics but is reported as what 3, so
        // one view can receive both kinds of statistics.
        mModel.getOrderStatistics(map)
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(disposable -> addDispose(disposable))
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(() -> {
                })
                .subscribe(new BaseResponseObserver<StatisticsRequestVo>() {
                    @Override
                    public void onSuccess(BaseVo<StatisticsRequestVo> baseVo) {
                        message.what = 3;
                        message.obj = baseVo.getData();
                        message.handleMessageToTarget();
                    }
                });
    }

    public void cancelCollection(Message message, Map<String,String> map){
        // Removes a collected item using the caller's map; the reply goes out as what 2, and
        // MyCollectionActivity reads its data as a Boolean success flag.
        mModel.cancelCollection(map)
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(disposable -> addDispose(disposable))
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(() -> {
                })
                .subscribe(new BaseResponseObserver<Object>() {
                    @Override
                    public void onSuccess(BaseVo<Object> baseVo) {
                        message.what = 2;
                        message.obj = baseVo.getData();
                        message.handleMessageToTarget();
                    }
                });
    }

    //升级
    public void getUpgrade(Message message, int what){
        mModel.getUpgrade()
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(disposable -> addDispose(disposable))
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(() -> {
                })
                .subscribe(new BaseResponseObserver<UpgradeRequestVo>() {
                    @Override
                    public void onSuccess(BaseVo<UpgradeRequestVo> baseVo) {
                        // The code is taken from the caller rather than fixed, so the caller
                        // decides which branch of its handler receives the UpgradeRequestVo.
                        message.what = what;
                        message.obj = baseVo.getData();
                        message.handleMessageToTarget();
                    }
                });
    }

    /**
     * 获取优惠券数量
     */
    public void getCouponCount(Message message){
        mModel.getCouponCount()
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(disposable -> addDispose(disposable))
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(() -> {
                })
                .subscribe(new BaseResponseObserver<Object>() {
                    @Override
                    public void onSuccess(BaseVo<Object> baseVo) {
                        // No what is set here, so the view receives whatever code the Message
                        // already carried, with the coupon data in obj.
                        message.obj = baseVo.getData();
                        message.handleMessageToTarget();
                    }
                });
    }

    /**
     * 退出登录
     */
    public void logout(Message message){
        mModel.logout()
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(disposable -> addDispose(disposable))
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(() -> {
                })
                .subscribe(new BaseResponseObserver<Object>() {
                    @Override
                    public void onSuccess(BaseVo<Object> baseVo) {
                        // Only arrival matters: the Message goes to its target with what and obj
                        // exactly as the caller left them.
                        message.handleMessageToTarget();
                    }
                });
    }
}
