/*
 * Service contract that adds a no-result getCartAmount call to ModuleCall's context setup.
 */
package com.calvono.routermodule;

public interface CartModuleService extends ModuleCall{

    void getCartAmount();
}
