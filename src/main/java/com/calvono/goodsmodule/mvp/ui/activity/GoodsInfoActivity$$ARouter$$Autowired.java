/*
 * Fills GoodsInfoActivity's bundle field from the launching intent's "bundle" parcelable extra
 * when ARouter injects the activity. It also looks up ARouter's SerializationService, which it
 * stores here but does not use.
 */
package com.calvono.goodsmodule.mvp.ui.activity;

import android.os.Bundle;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class GoodsInfoActivity$$ARouter$$Autowired implements ISyringe {
    private SerializationService serializationService;

    @Override
    public void inject(Object target) {
        serializationService = ARouter.getInstance().navigation(SerializationService.class);
        GoodsInfoActivity substitute = (GoodsInfoActivity)target;
        substitute.bundle = (Bundle)substitute.getIntent().getParcelableExtra("bundle");
    }
}
