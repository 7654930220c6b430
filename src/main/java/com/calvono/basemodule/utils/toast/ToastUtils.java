/*
 * App-wide short toasts that use the Application context. init must run first, because until then
 * show does nothing. Calls made off the main thread are posted to the main thread.
 */
package com.calvono.basemodule.utils.toast;

import android.app.Application;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

/**
 * 全局短提示，可在任意线程调用
 */
public class ToastUtils {
    private static Application sApplication;
    private static final Handler HANDLER = new Handler(Looper.getMainLooper());

    public static void init(Application application) {
        sApplication = application;
    }

    public static void show(CharSequence text) {
        // Null text is ignored rather than causing a failure.
        if (sApplication == null || text == null) {
            return;
        }
        if (Looper.myLooper() == Looper.getMainLooper()) {
            Toast.makeText(sApplication, text, Toast.LENGTH_SHORT).show();
        } else {
            HANDLER.post(() -> Toast.makeText(sApplication, text, Toast.LENGTH_SHORT).show());
        }
    }
}
