/*
 * Holds the main screen's model layer. Each method asks the repository manager for the
 * MainServiceApi Retrofit service and returns that call's Observable untouched; threading and
 * subscription are left to MainPresent.
 */
package com.calvono.androidcomponent.mvp;

import com.calvono.basemodule.basevo.BaseVo;
import com.calvono.basemodule.basevo.PublicIntentVo;

import io.reactivex.Observable;

import java.util.List;

import me.jessyan.art.mvp.IModel;
import me.jessyan.art.mvp.IRepositoryManager;

public class MainRepository implements IModel {
    private IRepositoryManager mManager;

    public MainRepository(IRepositoryManager mManager) {
        this.mManager = mManager;
    }

    @Override
    public void onDestroy() {

    }

    /**
     * The service is requested from the manager on every call, with no reference kept here.
     */
    public Observable<BaseVo<UpgradeRequestVo>> getUpgrade() {
        return mManager.createRetrofitService(MainServiceApi.class).getUpgrade();

    }

    public Observable<BaseVo<Integer>> cartNum() {
        return mManager.createRetrofitService(MainServiceApi.class).cartNum();
    }

    public Observable<BaseVo<List<PublicIntentVo>>> homeJg(String type) {
        return mManager.createRetrofitService(MainServiceApi.class).homeJg(type);
    }
}
