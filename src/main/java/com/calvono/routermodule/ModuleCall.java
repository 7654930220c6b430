/*
 * Base contract that every router service interface here extends, to receive an Android Context.
 */
package com.calvono.routermodule;

import android.content.Context;

public interface ModuleCall{

    void initContext(Context context);

}
