/*
 * Fills a ShopActivity's shopId field from the "shopId" string extra of its launching intent. The
 * target passed to inject must be a ShopActivity, or the cast throws.
 */
package com.calvono.goodsmodule.mvp.ui.activity;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class ShopActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    ShopActivity substitute = (ShopActivity)target;
    substitute.shopId = substitute.getIntent().getStringExtra("shopId");
  }
}
