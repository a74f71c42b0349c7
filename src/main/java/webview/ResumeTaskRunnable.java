package webview;

import obrevio.helper.DownloadUtil;

/** Starts or resumes the page's app download on Wi-Fi, unless it was paused meanwhile. */
public class ResumeTaskRunnable implements Runnable {
    public final DownloadController controller;

    public ResumeTaskRunnable(DownloadController controller) {
        this.controller = controller;
    }

    @Override
    public void run() {
        // The flag is read when this runs, not when it was posted, so a pause in between keeps the
        // download from starting.
        if (!controller.paused) DownloadUtil.start(controller.taskInfo.appUrl);
    }
}
