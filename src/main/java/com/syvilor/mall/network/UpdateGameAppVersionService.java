/*
 * Downloads an install package and opens the system installer for it. Binding starts a new
 * background thread for the "url" extra and returns a binder. Through the binder the caller gets
 * the service and sets a progress listener. Progress is posted to the main thread as a fraction
 * from 0 to 1, then 2 after the install screen has been requested. A failed download shows a toast
 * instead, and stopSelf runs in both cases.
 */
package com.syvilor.mall.network;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.Environment;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;

import androidx.core.content.FileProvider;

import com.syvilor.mall.utils.ToastUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 下载新版本安装包：页面绑定时开始下载url，进度（0~1，完成时为2）交给监听，下载完成后通过FileProvider打开安装；
 * 同时被启动，页面解绑后继续下载，完成后自行停止
 */
public class UpdateGameAppVersionService extends Service {

    /**
     * Progress, install and toast are all posted here, so the listener and startActivity run on
     * the main thread.
     */
    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    private final DownloadBinder binder = new DownloadBinder();
    /**
     * Read only inside posted main-thread tasks. While it is null, progress updates are dropped.
     */
    private OnProgressListener onProgressListener;

    @Override
    public IBinder onBind(Intent intent) {
        // Every onBind call starts its own download thread for the url it carries.
        String url = intent.getStringExtra("url");
        new Thread(() -> download(url)).start();
        return binder;
    }

    private void download(String url) {
        // The file name is the text after the last '/', for example …/files/update.apk gives
        // update.apk. It is written to this app's external Downloads directory, replacing any file
        // of that name.
        File file = new File(getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), url.substring(url.lastIndexOf('/') + 1));
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
            // When the server gives no length this is -1, so no fractional progress is sent and
            // the listener only sees the final 2.
            long total = connection.getContentLengthLong();
            try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(file)) {
                byte[] buffer = new byte[8192];
                long done = 0;
                for (int n; (n = in.read(buffer)) > 0; ) {
                    out.write(buffer, 0, n);
                    done += n;
                    // For example, 4 MB done of 8 MB total posts 0.5.
                    if (total > 0) progress((float) done / total);
                }
            }
            // install is posted before progress(2), so on the main thread the installer is
            // requested before the listener hears of completion.
            MAIN.post(() -> install(file));
            progress(2.0f);
        } catch (IOException e) {
            // On failure the listener never receives 2, and a partly written file may remain.
            MAIN.post(() -> ToastUtil.showToast("下载失败，请稍后再试"));
        }
        stopSelf();
    }

    private void progress(float value) {
        MAIN.post(() -> {
            if (onProgressListener != null) onProgressListener.onProgress(value);
        });
    }

    private void install(File file) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // The authority is the package name plus ".fileprovider", and it must match a FileProvider
        // declared for this app that covers this directory. Otherwise getUriForFile throws.
        intent.setDataAndType(FileProvider.getUriForFile(this, getPackageName() + ".fileprovider", file),
                "application/vnd.android.package-archive");
        // NEW_TASK is needed because the activity is started from a Service. The read grant lets
        // the installer open the content URI.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        startActivity(intent);
    }

    public void setOnProgressListener(OnProgressListener onProgressListener) {
        this.onProgressListener = onProgressListener;
    }

    public interface OnProgressListener {
        void onProgress(float value);
    }

    /**
     * Lets a bound caller in the same process reach the service instance to attach its listener.
     */
    public class DownloadBinder extends Binder {
        public UpdateGameAppVersionService getService() {
            return UpdateGameAppVersionService.this;
        }
    }
}
