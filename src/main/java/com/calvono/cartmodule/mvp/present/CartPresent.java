/*
 * Runs the cart screen's server calls. Each method takes an Observable from CartRepository,
 * subscribes on a background scheduler, registers the Disposable with the presenter and handles
 * the result on the main thread. cartList and deleteCart fill the caller's Message and send it to
 * its target, with what 0 for the list and 1 for a delete. cartCount posts a NumSuccessEvent on
 * EventBus instead, and cartCehcked ignores the reply. Only onSuccess is overridden, so failures
 * go to BaseResponseObserver's own handling.
 */
package com.calvono.cartmodule.mvp.present;

import com.calvono.basemodule.basevo.BaseVo;
import com.calvono.basemodule.error.BaseResponseObserver;
import com.calvono.basemodule.event.NumSuccessEvent;
import com.calvono.cartmodule.mvp.model.api.CartRepository;
import com.calvono.cartmodule.mvp.model.vo.CartListModel;
import com.calvono.cartmodule.mvp.model.vo.response.CartListResponseVo;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import me.jessyan.art.di.component.AppComponent;
import me.jessyan.art.mvp.BasePresenter;
import me.jessyan.art.mvp.Message;
import me.jessyan.rxerrorhandler.core.RxErrorHandler;

import org.greenrobot.eventbus.EventBus;

public class CartPresent extends BasePresenter<CartRepository> {
    private RxErrorHandler mErrorHandler;
    public CartPresent(AppComponent appComponent) {
        // The repository manager creates the CartRepository that BasePresenter then exposes as
        // mModel.
        super(appComponent.repositoryManager().createRepository(CartRepository.class));
        mErrorHandler = appComponent.rxErrorHandler();

    }

    public void cartList(Message message) {
        mModel.cartList()
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(disposable -> addDispose(disposable))//加入Disposable
                .observeOn(AndroidSchedulers.mainThread()) //指定主线程
                .doFinally(() -> {

                })
                .subscribe(new BaseResponseObserver<CartListResponseVo>() {

                    @Override
                    public void onSuccess(BaseVo<CartListResponseVo> baseVo) {
                        // what 0 tells the view that obj holds the CartListResponseVo payload.
                        message.what = 0;
                        message.obj = baseVo.getData();
                        message.handleMessageToTarget();
                    }
                });
    }

    public void deleteCart(Message message,String cartIds) {
        mModel.deleteCart(cartIds)
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(disposable -> addDispose(disposable))//加入Disposable
                .observeOn(AndroidSchedulers.mainThread()) //指定主线程
                .doFinally(() -> {

                })
                .subscribe(new BaseResponseObserver() {

                    @Override
                    public void onSuccess(BaseVo baseVo) {
                        // what 1 marks the reply to a delete, so the view can tell it apart from a
                        // list result on the same Message path.
                        message.what = 1;
                        message.obj =baseVo.getData();
                        message.handleMessageToTarget();
                    }
                });
    }

    /**
     * count is the new quantity to set, not a step; position is only passed through to the event.
     */
    public void cartCount(final int count, final int position, final CartListModel.CartListBean item) {
        mModel.cartCount(item.cartId, count)
                .subscribeOn(Schedulers.single())
                .doOnSubscribe(disposable -> addDispose(disposable))//加入Disposable
                .observeOn(AndroidSchedulers.mainThread()) //指定主线程
                .doFinally(() -> {

                })
                .subscribe(new BaseResponseObserver() {

                    @Override
                    public void onSuccess(BaseVo baseVo) {
                        // The local bean changes only after the server accepts the new count. With
                        // a count of 2 and a request for 3, the bean still holds 2 until this
                        // runs, and a failed call leaves it at 2.
                        item.count = count;
                        NumSuccessEvent numSuccessEvent = new NumSuccessEvent();
                        numSuccessEvent.num = count;
                        // Carries the caller's position so listeners can tell which row the new
                        // count belongs to.
                        numSuccessEvent.onePosition = position;
                        EventBus.getDefault().post(numSuccessEvent);
                    }
                });
    }

    /**
     * Fire-and-forget: the selection change is sent and the reply is not passed to the view.
     */
    public void cartCehcked(String cartIds, String type) {
        mModel.cartChecked(cartIds,type)
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(disposable -> addDispose(disposable))//加入Disposable
                .observeOn(AndroidSchedulers.mainThread()) //指定主线程
                .doFinally(() -> {

                })
                .subscribe(new BaseResponseObserver() {

                    @Override
                    public void onSuccess(BaseVo vo) {

                    }
                });
    }

    @Override
    public void onDestroy() {
        // Lets BasePresenter release what it holds, including the Disposables registered through
        // addDispose.
        super.onDestroy();
    }


}
