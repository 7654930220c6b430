/*
 * Contract that adds a no-argument finish call to ModuleCall's initContext; UserServiceImpl
 * implements it.
 */
package com.calvono.routermodule;

public interface UserModuleService extends ModuleCall{

    void finish();


}
