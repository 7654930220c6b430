/*
 * Order module's implementation of the router's OrderModuleService interface; initContext ignores
 * the context.
 */
package com.calvono.ordermodule;

import android.content.Context;

public class OrderModuleService implements com.calvono.routermodule.OrderModuleService {
    @Override
    public void initContext(Context context) {
    }

}
