/*
 * Downloads a URL into the app's external "download" directory as update.apk, on a new background
 * thread for each call, and reports through a DownloadCallback. Clients bind to the service, take
 * the service object from DownloadBinder.getService(), then call downApk. onPrepare runs at once
 * on the calling thread. onProgress, onComplete and onFail are posted to the main looper through
 * the shared handler, so they reach the UI thread in the order they were posted.
 */
package com.calvono.basemodule.service;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 后台下载新版本安装包，回调进度（0-100）与下载好的文件
 */
public class DownloadService extends Service {
    /**
     * Bound to the main looper so that every callback after onPrepare is delivered on the UI
     * thread.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());

    public interface DownloadCallback {
        void onPrepare();

        void onProgress(int progress);

        void onComplete(File file);

        void onFail(String error);
    }

    public class DownloadBinder extends Binder {
        public DownloadService getService() {
            return DownloadService.this;
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        // A new binder is made for each bind, and its one job is to hand back this service
        // instance.
        return new DownloadBinder();
    }

    public void downApk(String url, DownloadCallback callback) {
        callback.onPrepare();
        new Thread(() -> {
            // The file name is fixed, so each download overwrites the previous file.
            File file = new File(getExternalFilesDir("download"), "update.apk");
            try {
                HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
                connection.setConnectTimeout(15000);
                connection.setReadTimeout(15000);
                // Any status other than 200, redirects included, is thrown into the catch block
                // and reported as a failure.
                if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                    throw new IllegalStateException("HTTP " + connection.getResponseCode());
                }
                // This is -1 when the server sends no Content-Length, and progress then stays 0
                // until the download completes.
                long total = connection.getContentLengthLong();
                long done = 0;
                int last = -1;
                try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(file)) {
                    byte[] buffer = new byte[8192];
                    int n;
                    while ((n = in.read(buffer)) != -1) {
                        out.write(buffer, 0, n);
                        done += n;
                        // Long arithmetic avoids overflow on large files; for example, 1,000,000
                        // of 2,000,000 bytes gives 50.
                        int progress = total > 0 ? (int) (done * 100 / total) : 0;
                        // A post is made only when the whole percentage changes, so a known length
                        // gives at most 101 progress posts.
                        if (progress != last) {
                            last = progress;
                            handler.post(() -> callback.onProgress(progress));
                        }
                    }
                }
                handler.post(() -> callback.onComplete(file));
            } catch (Exception e) {
                // The partial or empty file is removed before the failure is reported, and the
                // message given to onFail may be null for some exceptions.
                file.delete();
                handler.post(() -> callback.onFail(e.getMessage()));
            }
        }).start();
    }
}
