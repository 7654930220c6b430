// Stand-in for AndroidAutoSize's log helper.
package me.jessyan.autosize.utils;

import android.util.Log;

public class LogUtils {
    public static void d(String message) {
        Log.d("AndroidAutoSize", message);
    }
}
