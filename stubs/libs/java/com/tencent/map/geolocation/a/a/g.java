// Stands in for the location SDK's internal class: the components present.
package com.tencent.map.geolocation.a.a;

import android.content.Context;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class g {
    // One "name,version,checksum" entry per file in TencentLocation/comp, with the file's own checksum
    // and the version stored for that name (0 when none is stored)
    public static List<String> a(Context context) {
        List<String> entries = new ArrayList<>();
        File[] files = new File(context.getFilesDir(), "TencentLocation/comp").listFiles();
        if (files == null)
            return entries;
        List<a> stored = com.tencent.map.geolocation.a.b.h.b(
                com.tencent.map.geolocation.a.b.h.b(context, "__SP_Tencent_Loc_COMP_INFO__", ""));
        for (File file : files) {
            if (!file.isFile())
                continue;
            int version = 0;
            for (a info : stored)
                if (info.c.equals(file.getName()))
                    version = info.d;
            entries.add(file.getName() + "," + version + "," + com.tencent.map.geolocation.a.b.h.b(file));
        }
        return entries;
    }
}
