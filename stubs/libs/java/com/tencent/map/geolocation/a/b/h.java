// Stands in for the location SDK's internal class: encoding, preferences, component lists and files.
package com.tencent.map.geolocation.a.b;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.List;
import java.util.zip.GZIPOutputStream;

public class h {
    private static final String PREFS = "TencentLocationSDK";

    // Encodes (gzip) the data before it is encrypted
    public static byte[] b(byte[] data) {
        try {
            ByteArrayOutputStream output = new ByteArrayOutputStream();
            try (GZIPOutputStream zip = new GZIPOutputStream(output)) {
                zip.write(data);
            }
            return output.toByteArray();
        } catch (Exception exception) {
            return null;
        }
    }

    // The two-byte header: the length, high byte first
    public static byte[] a(int length) {
        return new byte[]{(byte) (length >> 8), (byte) length};
    }

    public static String b(Context context, String key, String def) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getString(key, def);
    }

    public static void a(Context context, String key, String value) {
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().putString(key, value).apply();
    }

    // Component infos as "name,version,checksum" entries joined by ";"
    public static String a(List<com.tencent.map.geolocation.a.a.a> infos) {
        StringBuilder text = new StringBuilder();
        for (com.tencent.map.geolocation.a.a.a info : infos)
            text.append(text.length() == 0 ? "" : ";").append(info.c).append(',').append(info.d).append(',').append(info.e);
        return text.toString();
    }

    // The inverse of a(List); malformed entries are skipped, and the list is never null
    public static List<com.tencent.map.geolocation.a.a.a> b(String text) {
        List<com.tencent.map.geolocation.a.a.a> infos = new ArrayList<>();
        if (text == null)
            return infos;
        for (String entry : text.split(";")) {
            String[] parts = entry.split(",");
            if (parts.length != 3)
                continue;
            try {
                com.tencent.map.geolocation.a.a.a info = new com.tencent.map.geolocation.a.a.a();
                info.c = parts[0];
                info.d = Integer.parseInt(parts[1]);
                info.e = parts[2];
                infos.add(info);
            } catch (NumberFormatException exception) {
            }
        }
        return infos;
    }

    // The file's MD5 as lower-case hex; null when it cannot be read
    public static String b(File file) {
        try (InputStream input = new FileInputStream(file)) {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            byte[] chunk = new byte[4096];
            for (int read; (read = input.read(chunk)) != -1; )
                digest.update(chunk, 0, read);
            StringBuilder hex = new StringBuilder();
            for (byte part : digest.digest())
                hex.append(String.format("%02x", part));
            return hex.toString();
        } catch (Exception exception) {
            return null;
        }
    }

    // Copies source into targetDir/targetName through buffer; true on success
    public static boolean a(String source, String targetDir, String targetName, byte[] buffer) {
        File dir = new File(targetDir);
        if (!dir.isDirectory() && !dir.mkdirs())
            return false;
        try (InputStream input = new FileInputStream(source);
             OutputStream output = new FileOutputStream(new File(dir, targetName))) {
            for (int read; (read = input.read(buffer)) != -1; )
                output.write(buffer, 0, read);
            return true;
        } catch (Exception exception) {
            return false;
        }
    }
}
