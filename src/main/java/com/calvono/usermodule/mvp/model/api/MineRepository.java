/*
 * Serves the user module's profile-related requests: each public method asks the
 * IRepositoryManager for a MineServiceApi instance and returns that interface's Observable
 * unchanged, with any query map passed straight through. No request is sent here; the Retrofit
 * call runs only when a caller subscribes, and nothing is cached in this class.
 */
package com.calvono.usermodule.mvp.model.api;

import com.calvono.basemodule.basevo.BaseVo;
import com.calvono.usermodule.mvp.model.vo.CollectionListRequestVo;
import com.calvono.usermodule.mvp.model.vo.FollowListRequestVo;
import com.calvono.usermodule.mvp.model.vo.StatisticsRequestVo;
import com.calvono.usermodule.mvp.model.vo.UpgradeRequestVo;
import com.calvono.usermodule.mvp.model.vo.UserInfoModel;

import io.reactivex.Observable;

import java.util.Map;

import me.jessyan.art.mvp.IModel;
import me.jessyan.art.mvp.IRepositoryManager;

public class MineRepository implements IModel {

    /**
     * Set once by the constructor and read by every request method.
     */
    private IRepositoryManager mManager;

    public MineRepository(IRepositoryManager repositoryManager) {
        this.mManager = repositoryManager;
    }

    /**
     * Nothing to release, since the only state is the manager reference.
     */
    @Override
    public void onDestroy() {

    }

    /**
     * Each map entry becomes a query parameter of the request; the keys are chosen by the caller.
     */
    public Observable<BaseVo<FollowListRequestVo>> getFollowList(Map<String,String> map){
        return  mManager.createRetrofitService(MineServiceApi.class).getFollowList(map);
    }

    public Observable<BaseVo<StatisticsRequestVo>> getStatistics(Map<String,String> map){
        return  mManager.createRetrofitService(MineServiceApi.class).getStatistics(map);
    }

    public Observable<BaseVo<CollectionListRequestVo>> getCollectList(Map<String,String> map){
        return  mManager.createRetrofitService(MineServiceApi.class).getCollectList(map);
    }

    public Observable<BaseVo<UserInfoModel>> getUserInfo(){
        return  mManager.createRetrofitService(MineServiceApi.class).getUserInfo();
    }

    public Observable<BaseVo<StatisticsRequestVo>> getOrderStatistics(Map<String,String> map){
        return  mManager.createRetrofitService(MineServiceApi.class).getOrderStatistics(map);
    }
    public Observable<BaseVo<Object>> cancelCollection(Map<String,String> map){
        return  mManager.createRetrofitService(MineServiceApi.class).cancelCollection(map);
    }

    public Observable<BaseVo<UpgradeRequestVo>> getUpgrade(){
        return  mManager.createRetrofitService(MineServiceApi.class).getUpgrade();
    }
    public Observable<BaseVo<Object>> getCouponCount(){
        return  mManager.createRetrofitService(MineServiceApi.class).getCouponCount();
    }
    /**
     * Like cancelCollection and getCouponCount, this returns BaseVo<Object>, so the payload type
     * is not fixed here.
     */
    public Observable<BaseVo<Object>> logout(){
        return  mManager.createRetrofitService(MineServiceApi.class).logout();
    }
}
