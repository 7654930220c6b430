/*
 * Presenter for the shop page that sends a shop collection request and loads the shop header
 * together with its goods page. Both requests subscribe on io, register with addDispose and
 * observe on the main thread. Only shopInfo reports back, through the caller's Message, and it
 * shows a loading state around the request.
 */
package com.calvono.goodsmodule.mvp.present;

import com.calvono.basemodule.basevo.BaseVo;
import com.calvono.basemodule.error.BaseResponseObserver;
import com.calvono.goodsmodule.mvp.model.service.ShoppingRepository;
import com.calvono.goodsmodule.mvp.model.vo.requestvo.GoodsSearchReqeustVo;
import com.calvono.goodsmodule.mvp.model.vo.responsevo.ShopInfoResponseVo;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import me.jessyan.art.di.component.AppComponent;
import me.jessyan.art.mvp.BasePresenter;
import me.jessyan.art.mvp.IView;
import me.jessyan.art.mvp.Message;

public class ShopPresent extends BasePresenter<ShoppingRepository> {

    public ShopPresent(AppComponent appComponent) {
        super(appComponent.repositoryManager().createRepository(ShoppingRepository.class));
    }


    /**
     * The result is ignored, so the view hears nothing back, even on success.
     */
    public void shopCollection(String id,String type) {
      mModel.shopCollection(id,type).subscribeOn(Schedulers.io())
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
     * Uses the goods search query so the shop's product list can be paged and sorted; the result
     * arrives with what 1. The view is kept aside, as the message forgets it once handed over.
     */
    public void shopInfo(Message msg, GoodsSearchReqeustVo resquestVo) {
      IView view = msg.getTarget();
      mModel.shopInfo(resquestVo).subscribeOn(Schedulers.io())
                .doOnSubscribe(disposable -> {
                    // The disposable is registered first. showLoading then runs on the thread that
                    // subscribes, because subscribeOn signals onSubscribe downstream before moving
                    // work to io.
                    addDispose(disposable);
                    msg.getTarget().showLoading();
                })
                .observeOn(AndroidSchedulers.mainThread())
              .doFinally(() -> {
                  // Runs after success, error or disposal, and uses the saved view rather than
                  // msg.getTarget().
                  view.hideLoading();
              })
                .subscribe(new BaseResponseObserver<ShopInfoResponseVo>() {
                    @Override
                    public void onSuccess(BaseVo<ShopInfoResponseVo> response) {
                        msg.what = 1;
                        msg.obj = response.getData();
                        msg.handleMessageToTarget();
                    }
                });
    }
}
