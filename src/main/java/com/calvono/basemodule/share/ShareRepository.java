/*
 * Model layer for sharing that turns a share code into the server call declared in
 * ShareServiceApi. It holds no state besides the repository manager, and onDestroy is empty.
 */
package com.calvono.basemodule.share;

import com.calvono.basemodule.basevo.BaseVo;

import io.reactivex.Observable;
import me.jessyan.art.mvp.IModel;
import me.jessyan.art.mvp.IRepositoryManager;

public class ShareRepository implements IModel {
    private IRepositoryManager mManager;

    public ShareRepository(IRepositoryManager mManager) {
        this.mManager = mManager;
    }

    @Override
    public void onDestroy() {
    }

    public Observable<BaseVo<String>> sharePic(String code) {
        return mManager.createRetrofitService(ShareServiceApi.class).sharePic(code);
    }
}
