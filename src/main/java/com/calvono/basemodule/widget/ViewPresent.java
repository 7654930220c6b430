/*
 * Presenter that fetches one page of recommended goods, 20 per page, through ViewRepository and
 * hands the result back through the given Message.
 */
package com.calvono.basemodule.widget;

import com.calvono.basemodule.basevo.BaseVo;
import com.calvono.goodsmodule.mvp.model.vo.responsevo.GoodsListResponseVo;
import com.calvono.basemodule.error.BaseResponseObserver;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;

import me.jessyan.art.di.component.AppComponent;
import me.jessyan.art.mvp.BasePresenter;
import me.jessyan.art.mvp.Message;

public class ViewPresent extends BasePresenter<ViewRepository> {
    public ViewPresent(AppComponent appComponent) {
        super(appComponent.repositoryManager().createRepository(ViewRepository.class));
    }
    /**
     * The page goes out as a string, so page 3 sends pageNumber 3 with pageSize 20. The call runs
     * on the io scheduler, its disposable is registered with addDispose, and the result is
     * observed on the main thread.
     */
    public void recommendGoods(Message message,int page){
        Map<String, String> map = new HashMap<>();
        map.put("pageNumber",page+"");
        map.put("pageSize","20");
        mModel.recommendGoods(map).subscribeOn(Schedulers.io())
                .doOnSubscribe(disposable -> addDispose(disposable))
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(() -> {})
                .subscribe(new BaseResponseObserver<GoodsListResponseVo>() {
                    @Override
                    public void onSuccess(BaseVo<GoodsListResponseVo> response) {
                        // Only a success reaches the caller: message.obj gets the response's data,
                        // and the message is delivered to its target, such as
                        // RecommendView.handleMessage with what 1.
                        message.obj = response.getData();
                        message.handleMessageToTarget();
                    }
                });
    }
}
