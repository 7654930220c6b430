/*
 * Implements UserModuleService with empty bodies: initContext ignores its Context, and finish has
 * no statements.
 */
package com.calvono.usermodule;

import android.content.Context;

import com.calvono.routermodule.UserModuleService;

public class UserServiceImpl implements UserModuleService {

    @Override
    public void initContext(Context context) {
    }



    @Override
    public void finish() {

    }
}
