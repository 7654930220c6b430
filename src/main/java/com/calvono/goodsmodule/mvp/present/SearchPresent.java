/*
 * Presenter for the search screen that loads the hot-word and search-record lists, runs a paged
 * goods search, and calls deleteSearch. Each request subscribes on io, registers its disposable
 * through addDispose and hands the data to the view on the main thread through the caller's
 * Message. Replies are told apart by what: 0 for the keyword lists and 1 for search results.
 * delete leaves what untouched.
 */
package com.calvono.goodsmodule.mvp.present;

import com.calvono.basemodule.basevo.BaseVo;
import com.calvono.basemodule.error.BaseResponseObserver;
import com.calvono.goodsmodule.mvp.model.service.ShoppingRepository;
import com.calvono.goodsmodule.mvp.model.vo.requestvo.GoodsSearchReqeustVo;
import com.calvono.goodsmodule.mvp.model.vo.responsevo.GoodsListResponseVo;
import com.calvono.goodsmodule.mvp.model.vo.responsevo.SearchInfoResponseVo;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import me.jessyan.art.di.component.AppComponent;
import me.jessyan.art.mvp.BasePresenter;
import me.jessyan.art.mvp.Message;
import me.jessyan.rxerrorhandler.core.RxErrorHandler;

public class SearchPresent extends BasePresenter<ShoppingRepository> {

    private RxErrorHandler mErrorHandler;

    public SearchPresent(AppComponent appComponent) {
        super(appComponent.repositoryManager().createRepository(ShoppingRepository.class));
        this.mErrorHandler = appComponent.rxErrorHandler();
    }


    /**
     * No keyword or paging is sent, and the payload is a SearchInfoResponseVo with both keyword
     * lists.
     */
    public void searchInfo(Message msg) {
        mModel.searchInfo().subscribeOn(Schedulers.io())
                .doOnSubscribe(disposable -> addDispose(disposable))
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(() -> {
                })
                .subscribe(new BaseResponseObserver<SearchInfoResponseVo>() {
                    @Override
                    public void onSuccess(BaseVo<SearchInfoResponseVo> response) {
                        msg.what = 0;
                        msg.obj = response.getData();
                        msg.handleMessageToTarget();
                    }
                });
    }

    /**
     * The request object is passed as is, so paging and every filter come from the caller. The
     * reply carries one page as a GoodsListResponseVo.
     */
    public void goodsSearch(Message msg, GoodsSearchReqeustVo resquestVo) {
        mModel.goodsSearch(resquestVo).subscribeOn(Schedulers.io())
                .doOnSubscribe(disposable -> addDispose(disposable))
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(() -> {
                })
                .subscribe(new BaseResponseObserver<GoodsListResponseVo>() {
                    @Override
                    public void onSuccess(BaseVo<GoodsListResponseVo> response) {
                        msg.what = 1;
                        msg.obj = response.getData();
                        msg.handleMessageToTarget();
                    }
                });
    }

    /**
     * what keeps whatever value the caller's Message already had, so a message reused from an
     * earlier call would still carry that older code. The data is typed Object.
     */
    public void delete(Message msg) {
        mModel.deleteSearch().subscribeOn(Schedulers.io())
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


}
