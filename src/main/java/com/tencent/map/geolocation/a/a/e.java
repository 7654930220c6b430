/*
 * Buffers short text records and sends them to a remote endpoint in encrypted form, caching in
 * files what cannot be sent. a(Context) creates the single instance. a(String,String), b() and
 * a(int,String) only post message codes to handler b, and a.handleMessage does the work on that
 * handler's looper, so the StringBuilder is touched by one thread. Codes 10001 to 10003 and 10007
 * fill, send, reset or cache the buffer, 10004 and 10006 send cached files, and 10005 copies
 * component files after checking them against stored info. Messages are dropped while b is null.
 */
package com.tencent.map.geolocation.a.a;

import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class e {
    /**
     * Shared zero-length result for null, empty or failed input; callers only check its length.
     */
    private static final byte[] EMPTY = new byte[0];
    /**
     * volatile so the double-checked creation in a(Context) publishes a fully built instance to
     * other threads.
     */
    private static volatile e j;
    private final String handlerThreadName = "DexAsynchHandler";
    boolean c_3;
    HandlerThread a_4;
    public a b;
    public Context d;
    private com.tencent.map.geolocation.a.b.a cache;
    /**
     * recordTimeFormat gives the time prefix of each record, such as "142305", and is used on the
     * caller's thread; headerTimeFormat is used only for the buffer header on the handler thread.
     */
    private SimpleDateFormat recordTimeFormat = new SimpleDateFormat("HHmmss");
    private SimpleDateFormat headerTimeFormat = new SimpleDateFormat("yyyyMMdd-HHmmss");

    private e(Context context) {
        // The application context is kept, so the singleton does not hold on to an Activity that
        // is passed in.
        this.d = context.getApplicationContext();
        this.cache = new com.tencent.map.geolocation.a.b.a(this.d);
    }

    /**
     * Returns null until a(Context) has run.
     */
    public static e a() {
        return j;
    }

    /**
     * Only the first context counts; later calls return the existing instance.
     */
    public static e a(Context context) {
        if (j == null)
            synchronized (e.class) {
                if (j == null)
                    j = new e(context);
            }
        return j;
    }

    // Encodes and encrypts the data, then prefixes it with a two-byte header derived from its length
    private static byte[] b(byte[] data, String key) {
        if (data != null && data.length != 0) {
            // The data passes through h.b before c.a encrypts it with the key.
            byte[] encrypted = com.tencent.map.geolocation.a.b.c.a(com.tencent.map.geolocation.a.b.h.b(data), key);
            if (encrypted == null || encrypted.length == 0)
                return EMPTY;
            byte[] result = new byte[encrypted.length + 2];
            // Only the first two bytes from h.a are kept, so 300 encrypted bytes give a 302-byte
            // result laid out as header then ciphertext.
            System.arraycopy(com.tencent.map.geolocation.a.b.h.a(encrypted.length), 0, result, 0, 2);
            System.arraycopy(encrypted, 0, result, 2, encrypted.length);
            return result;
        }
        return EMPTY;
    }

    /**
     * Posts 10003, which sends the buffer and starts a new header; does nothing without a context.
     */
    public final void b() {
        if (this.d == null)
            return;
        a(10003, null);
    }


    /**
     * Joins three values from g with commas, the middle one being two g values joined by "_"; any
     * exception yields an empty result.
     */
    public final String c() {
        try {
            String deviceId = com.tencent.map.geolocation.a.b.g.a(this.d);
            String makeAndModel = com.tencent.map.geolocation.a.b.g.c() + "_" + com.tencent.map.geolocation.a.b.g.b();
            return deviceId + "," + makeAndModel + "," + com.tencent.map.geolocation.a.b.g.d();
        } catch (Exception exception) {
            return "";
        }
    }

    public final void a(String name, String value) {
        if (this.d == null)
            return;
        // Records take the form "HHmmss,name,value", for example "142305,speed,3", and are
        // appended to the buffer later on the handler thread.
        a(10001, this.recordTimeFormat.format(new Date()) + "," + name + "," + value);
    }

    final void a(int what, String obj) {
        a handler = this.b;
        if (handler != null) {
            Message message = handler.obtainMessage();
            message.obj = obj;
            message.what = what;
            // Delivery goes through b.e.a with 0L.
            com.tencent.map.geolocation.a.b.e.a(handler, message, 0L);
        }
    }

    // Uploads the data; if the upload gets no response, the encrypted data is cached for later
    public final boolean a(byte[] data) {
        try {
            // Null or empty input, or a failed encryption, returns true, while an attempted send
            // returns false whether or not it worked, so true means only that there was nothing to
            // send.
            if (data == null || data.length == 0)
                return true;
            byte[] encrypted = b(data, "ENCRYPTION_KEY_PLACEHOLDER");
            if (encrypted == null || encrypted.length == 0)
                return true;
            // A null reply counts as failure; the encrypted bytes are then cached, and a(int)
            // later reads them back and sends them unchanged.
            if (com.tencent.map.geolocation.a.b.f.a("https://analytics.map.qq.com/tr?mllc", encrypted) == null) {
                this.cache.a(encrypted);
            }
            return false;
        } catch (Throwable t) {
            // Any error is swallowed and reported as false.
            return false;
        }
    }

    /**
     * Handler that owns the record buffer; every read and write of it happens in handleMessage, so
     * other code changes it only by posting message codes.
     */
    public final class a extends Handler {
        /**
         * Holds '$'-terminated records behind a header written by a(); 1024 is only the starting
         * capacity.
         */
        private StringBuilder b = new StringBuilder(1024);

        public a(Looper looper) {
            super(looper);
        }

        /**
         * Close errors are ignored, so they cannot replace the read result.
         */
        private void a(Closeable closeable) {
            if (closeable != null)
                try {
                    closeable.close();
                } catch (Throwable t) {
                }
        }

        // Reads the whole file; returns an empty array if it is missing, empty or unreadable
        private byte[] a(File file) {
            if (file.exists() && file.length() != 0L) {
                ByteArrayOutputStream output = new ByteArrayOutputStream();
                BufferedInputStream input = null;
                byte[] chunk = new byte[4096];
                try {
                    input = new BufferedInputStream(new FileInputStream(file));
                    while (true) {
                        int read = input.read(chunk);
                        if (read == -1) {
                            break;
                        }
                        output.write(chunk, 0, read);
                    }
                    return output.toByteArray();
                } catch (Throwable throwable) {
                    // A read failure gives an empty array, which makes a(int) delete the file.
                    return new byte[0];
                } finally {
                    a(input);
                    a(output);
                }
            }
            return new byte[0];
        }

        // Uploads cached "d_" files, at most maxFiles of them unless maxFiles is -1
        private void a(int maxFiles) {
            com.tencent.map.geolocation.a.b.a cache = e.this.cache;
            if (cache == null)
                return;
            File dir = cache.a;
            if (dir != null && dir.exists() && dir.isDirectory()) {
                File[] files = dir.listFiles();
                if (files != null && files.length > 0) {
                    int count = 0;
                    for (int index = 0; index < files.length; index++) {
                        File file = files[index];
                        // Only "d_" files modified within the last 864000000 ms (10 days) are
                        // sent; older and other files are skipped and left in place.
                        if (file.exists() && file.getName().startsWith("d_")
                                && System.currentTimeMillis() - file.lastModified() <= 864000000L) {
                            count++;
                            // count includes the current file, so maxFiles 1 sends one file and
                            // returns at the second match; -1 means no limit.
                            if (maxFiles != -1 && count > maxFiles) {
                                return;
                            }
                            byte[] content = a(file);
                            if (content != null && content.length > 0) {
                                // A file is deleted only after a non-null reply, so a failed send
                                // leaves it for a later run.
                                if (com.tencent.map.geolocation.a.b.f.a("https://analytics.map.qq.com/tr?mllc", content) != null)
                                    file.delete();
                            } else if (content != null && content.length == 0) {
                                // Empty or unreadable files are deleted because they hold nothing
                                // to send.
                                file.delete();
                            }
                        }
                    }
                }
            }
        }

        // Resets the buffer and writes the record header
        private void a() {
            this.b.setLength(0);
            // The header reads "LOC_CORE,yyyyMMdd-HHmmss,", then two g values, then g.a() without
            // colons in upper case, and ends with "COMP$"; records from 10001 follow it.
            this.b.append("LOC_CORE").append(',')
                    .append(e.this.headerTimeFormat.format(new Date())).append(',')
                    .append(com.tencent.map.geolocation.a.b.g.a(e.this.d)).append(',')
                    .append(com.tencent.map.geolocation.a.b.g.b(e.this.d)).append(',')
                    .append(com.tencent.map.geolocation.a.b.g.a().replaceAll(":", "").toUpperCase()).append(',')
                    .append("COMP").append('$');
        }

        @Override
        public final void handleMessage(Message message) {
            super.handleMessage(message);
            // Any error in any case is caught and swallowed, so a failing message is dropped
            // without affecting later ones.
            try {
                int what = message.what;
                boolean copyFailed = false;
                switch (what) {
                    case 10001: {
                        String record = (String) message.obj;
                        // Records that arrive before any 10002 or 10003 have no header in front of
                        // them.
                        this.b.append(record).append("$");
                        // Past 20480 characters, b() posts 10003, so the flush runs later as a
                        // separate message rather than inside this one.
                        if (this.b.length() > 20480)
                            e.this.b();
                        break;
                    }
                    case 10002:
                        // 10002 only clears the buffer and writes a fresh header.
                        a();
                        return;
                    case 10003:
                        // The buffer, header included, goes to the outer a(byte[]) for encryption
                        // and sending, and the buffer is then restarted with a new header whatever
                        // the send result.
                        e.this.a(this.b.toString().getBytes());
                        a();
                        return;
                    case 10004:
                        // Sends at most one cached file per run.
                        a(1);
                        // Posts 10004 again through b.e.a with 180000L, so this case can repeat.
                        com.tencent.map.geolocation.a.b.e.a(e.this.b, 10004, 180000L);
                        return;
                    case 10005: {
                        Context context = e.this.d;
                        // The lastComp directory is created before any copy is attempted.
                        File file = new File(context.getFilesDir(), "TencentLocation/lastComp");
                        if (!file.exists()) {
                            file.mkdirs();
                        }
                        // g.a supplies "name,version,checksum" lines, and the stored info list is
                        // read from the preference key through h.b.
                        List<String> entries = g.a(context);
                        List<com.tencent.map.geolocation.a.a.a> infos = com.tencent.map.geolocation.a.b.h.b(
                                com.tencent.map.geolocation.a.b.h.b(context, "__SP_Tencent_Loc_COMP_INFO__", ""));
                        // Every stored component must match an entry "name,version,checksum"
                        boolean allMatched;
                        // With no lines or no stored info, nothing is copied.
                        if (entries != null && entries.size() != 0 && infos.size() != 0) {
                            allMatched = true;
                            for (com.tencent.map.geolocation.a.a.a info : infos) {
                                boolean found = false;
                                for (String entry : entries) {
                                    String[] parts = entry.split(",");
                                    // Lines without exactly three fields are ignored; a match
                                    // needs name c, version d as text and checksum e all equal.
                                    if (parts.length != 3 || !info.c.equals(parts[0])
                                            || !String.valueOf(info.d).equals(parts[1]) || !info.e.equals(parts[2]))
                                        continue;
                                    found = true;
                                    break;
                                }
                                if (!found) {
                                    allMatched = false;
                                }
                            }
                        } else {
                            allMatched = false;
                        }
                        if (allMatched) {
                            byte[] copyBuffer = new byte[2048];
                            String compDir = context.getFilesDir().getAbsolutePath() + File.separator + "TencentLocation/comp";
                            String lastCompDir = context.getFilesDir().getAbsolutePath() + File.separator + "TencentLocation/lastComp";
                            List<com.tencent.map.geolocation.a.a.a> copied = new ArrayList<>();
                            for (com.tencent.map.geolocation.a.a.a info : infos) {
                                // A component whose lastComp file already has the stored checksum
                                // is skipped and not copied again.
                                File lastFile = new File(lastCompDir, info.c);
                                if (lastFile.exists()) {
                                    String checksum = com.tencent.map.geolocation.a.b.h.b(lastFile);
                                    if (info.e.equals(checksum))
                                        continue;
                                }
                                // Copies comp/<name> into lastComp as tmp_<name>; a failed copy
                                // deletes its partial temp file and marks the run as failed.
                                if (com.tencent.map.geolocation.a.b.h.a(compDir + File.separator + info.c, lastCompDir,
                                        "tmp_" + info.c, copyBuffer)) {
                                    copied.add(info);
                                    continue;
                                }
                                File tmpFile = new File(lastCompDir + File.separator + "tmp_" + info.c);
                                if (tmpFile.exists() && tmpFile.isFile()) {
                                    tmpFile.delete();
                                }
                                copyFailed = true;
                            }
                            if (copyFailed) {
                                // Roll back the temporary copies
                                for (com.tencent.map.geolocation.a.a.a info : copied) {
                                    File tmpFile = new File(lastCompDir + File.separator + "tmp_" + info.c);
                                    if (tmpFile.exists() && tmpFile.isFile())
                                        tmpFile.delete();
                                }
                                // On failure it returns before any rename, so lastComp keeps its
                                // earlier files and the saved info stays unchanged.
                                return;
                            }
                            // Renaming and saving the component info happen when a stored component
                            // was copied in this run; the others were already current.
                            if (!copied.isEmpty()) {
                                for (com.tencent.map.geolocation.a.a.a info : copied) {
                                    File target = new File(lastCompDir, info.c);
                                    // Each temp file replaces the old one by a delete followed by
                                    // renameTo.
                                    if (target.exists() && target.isFile())
                                        target.delete();
                                    (new File(lastCompDir, "tmp_" + info.c)).renameTo(target);
                                }
                                // The whole info list is saved, not just the copied entries,
                                // together with h.a under the SDK version key.
                                com.tencent.map.geolocation.a.b.h.a(context, "__SP_LAST_TencentLoc_COMP_INFO__",
                                        com.tencent.map.geolocation.a.b.h.a(infos));
                                com.tencent.map.geolocation.a.b.h.a(context, "__SP_LAST_TencentLoc_COMP_SDK_VER__", h.a);
                            }
                        }
                        return;
                    }
                    case 10006:
                        // All cached files are sent, with no limit, only when g.c returns g.a.c;
                        // otherwise nothing happens.
                        if (com.tencent.map.geolocation.a.b.g.c(e.this.d) == com.tencent.map.geolocation.a.b.g.a.c) {
                            a(-1);
                        }
                        return;
                    case 10007:
                        // An empty buffer is left alone. Otherwise it is encrypted, written to the
                        // cache and cleared without a new header, so later records have no header
                        // until 10002 or 10003 runs.
                        if (this.b.length() > 0) {
                            byte[] encrypted = e.b(this.b.toString().getBytes(), "ENCRYPTION_KEY_PLACEHOLDER");
                            if (encrypted != null && encrypted.length != 0) {
                                com.tencent.map.geolocation.a.b.a cache = e.this.cache;
                                if (cache != null)
                                    cache.a(encrypted);
                            }
                            this.b.setLength(0);
                        }
                        break;
                    default:
                        break;
                }
            } catch (Throwable throwable) {}
        }
    }
}
