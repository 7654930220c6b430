/*
 * Model that passes a query map to the Retrofit ViewService created by the repository manager and
 * returns its observable unchanged.
 */
package com.calvono.basemodule.widget;

import com.calvono.basemodule.basevo.BaseVo;
import com.calvono.goodsmodule.mvp.model.vo.responsevo.GoodsListResponseVo;

import io.reactivex.Observable;

import java.util.Map;

import me.jessyan.art.mvp.IModel;
import me.jessyan.art.mvp.IRepositoryManager;

public class ViewRepository implements IModel {
    private IRepositoryManager mManager;
    public ViewRepository(IRepositoryManager repositoryManager) {
        mManager = repositoryManager;
    }

    @Override
    public void onDestroy() {

    }

    /**
     * The service is fetched from the manager on each call instead of being stored in a field.
     */
    public Observable<BaseVo<GoodsListResponseVo>> recommendGoods(Map<String, String> map){
        return mManager.createRetrofitService(ViewService.class).recommendGoods(map);
    }
}
