// Stand-in for the MVPArt framework's SharedPreferences helper.
package me.jessyan.art.utils;

import android.content.Context;

public class DataHelper {
    private static final String SP_NAME = "config";

    public static void setStringSF(Context context, String key, String value) {
        context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE).edit().putString(key, value).apply();
    }

    public static String getStringSF(Context context, String key) {
        return context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE).getString(key, null);
    }
}
