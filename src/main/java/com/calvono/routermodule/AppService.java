/*
 * Contract with showHome and finish actions, plus initContext inherited from ModuleCall.
 */
package com.calvono.routermodule;

public interface AppService extends ModuleCall{

    void showHome();

    void finish();
}
