// Stand-in for the JMLink deep-link helper: a custom value of the link that opened the screen.
package com.example.jpush.jpush;

import android.app.Activity;
import android.net.Uri;

public class JMLinkUtils {
    /** the link's parameter, else the extra of that name, else "0" (no such value) */
    public static String getCustomData(Activity activity, String key) {
        Uri link = activity.getIntent().getData();
        String value = link != null && link.isHierarchical() ? link.getQueryParameter(key) : null;
        if (value == null) value = activity.getIntent().getStringExtra(key);
        return value != null ? value : "0";
    }
}
