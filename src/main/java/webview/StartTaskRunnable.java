package webview;

import android.widget.Toast;

import obrevio.helper.DownloadUtil;
import obrevio.util.Toaster;

/** Starts the page's app download over mobile data (the page allowed it), unless it was paused meanwhile. */
public class StartTaskRunnable implements Runnable {
    public final DownloadController controller;

    public StartTaskRunnable(DownloadController controller) {
        this.controller = controller;
    }

    @Override
    public void run() {
        // Checked before the toast, so a download paused meanwhile neither starts nor announces
        // that it is using mobile data.
        if (controller.paused) return;
        Toaster.getInstance().show("正在使用移动网络下载", Toast.LENGTH_SHORT);
        DownloadUtil.start(controller.taskInfo.appUrl);
    }
}
