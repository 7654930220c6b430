// Stand-in for the MVPArt framework's app-info helper.
package me.jessyan.art.utils;

import android.content.Context;
import android.content.pm.PackageManager;

public class AppMsg {
    public static String getLocalVersionName(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }
}
