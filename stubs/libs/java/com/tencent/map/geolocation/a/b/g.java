// Stands in for the location SDK's internal class: device and network facts.
package com.tencent.map.geolocation.a.b;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.provider.Settings;

import java.net.NetworkInterface;
import java.util.Collections;
import java.util.UUID;

public class g {
    // Network kinds: a none, b mobile or other, c Wi-Fi
    public enum a { a, b, c }

    // The device's Android id
    public static String a(Context context) {
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        return id == null ? "" : id;
    }

    // An id made once for this installation and kept in SharedPreferences
    public static String b(Context context) {
        String id = h.b(context, "__SP_Tencent_Loc_INSTALL_ID__", "");
        if (id.isEmpty()) {
            id = UUID.randomUUID().toString().replace("-", "");
            h.a(context, "__SP_Tencent_Loc_INSTALL_ID__", id);
        }
        return id;
    }

    // The hardware address of the first interface that has one, as "aa:bb:..."; "" when none
    public static String a() {
        try {
            for (NetworkInterface network : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                byte[] mac = network.getHardwareAddress();
                if (mac == null || mac.length == 0)
                    continue;
                StringBuilder text = new StringBuilder();
                for (byte part : mac)
                    text.append(text.length() == 0 ? "" : ":").append(String.format("%02x", part));
                return text.toString();
            }
        } catch (Exception exception) {
        }
        return "";
    }

    public static String b() {
        return Build.MODEL;
    }

    public static String c() {
        return Build.MANUFACTURER;
    }

    public static String d() {
        return Build.VERSION.RELEASE;
    }

    public static a c(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        if (info == null || !info.isConnected())
            return a.a;
        return info.getType() == ConnectivityManager.TYPE_WIFI ? a.c : a.b;
    }
}
