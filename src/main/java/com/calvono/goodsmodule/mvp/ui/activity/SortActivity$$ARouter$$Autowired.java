/*
 * Fills a SortActivity's bundle field from the Parcelable extra named "bundle" in its launching
 * intent. The target passed to inject must be a SortActivity, or the cast throws.
 */
package com.calvono.goodsmodule.mvp.ui.activity;

import android.os.Bundle;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class SortActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    SortActivity substitute = (SortActivity)target;
    substitute.bundle = substitute.getIntent().getParcelableExtra("bundle");
  }
}
