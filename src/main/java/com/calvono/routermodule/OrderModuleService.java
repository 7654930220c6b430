/*
 * Marker contract that adds nothing beyond ModuleCall's initContext method.
 */
package com.calvono.routermodule;

public interface OrderModuleService extends ModuleCall{

}
