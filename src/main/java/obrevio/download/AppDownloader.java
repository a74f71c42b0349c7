package obrevio.download;

import android.content.Context;

/** The downloader: its queue (manager) exists once the SDK is shown with a context. */
public class AppDownloader {
    private static final AppDownloader INSTANCE = new AppDownloader();
    public Context context;
    public DownloadQueue manager;

    public static AppDownloader getInstance() {
        return INSTANCE;
    }

    public void init(Context context) {
        if (this.context != context.getApplicationContext()) {
            this.context = context.getApplicationContext();
            manager = new DownloadQueue(this.context);
        }
    }
}
