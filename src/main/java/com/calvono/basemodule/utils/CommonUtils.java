/*
 * Shows a short Toast with the given context; unlike ToastUtils it does no thread switch, so it
 * must be called on the main thread.
 */
package com.calvono.basemodule.utils;

import android.content.Context;
import android.widget.Toast;

public class CommonUtils {
    public static void showToast(Context context, String message) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }
}
