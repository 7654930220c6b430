// Stands in for the location SDK's internal class: the folder of cached telemetry ("d_" files).
package com.tencent.map.geolocation.a.b;

import android.content.Context;

import java.io.File;
import java.io.FileOutputStream;

public class a {
    public File a;

    public a(Context context) {
        this.a = new File(context.getFilesDir(), "TencentLocation/data");
    }

    // Writes the encrypted buffer into a new "d_" file; false when it cannot be written
    public boolean a(byte[] data) {
        if (data == null || data.length == 0 || (!this.a.isDirectory() && !this.a.mkdirs()))
            return false;
        try {
            File file = File.createTempFile("d_" + System.currentTimeMillis() + "_", "", this.a);
            try (FileOutputStream output = new FileOutputStream(file)) {
                output.write(data);
            }
            return true;
        } catch (Exception exception) {
            return false;
        }
    }
}
