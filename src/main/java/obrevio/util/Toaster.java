package obrevio.util;

import android.widget.Toast;

import obrevio.download.AppDownloader;

/** One toast at a time: a new message replaces the last; an empty one just takes it away. */
public class Toaster {
    private static final Toaster INSTANCE = new Toaster();
    private Toast toast;

    public static Toaster getInstance() {
        return INSTANCE;
    }

    public void show(String message, int duration) {
        if (toast != null) toast.cancel();
        toast = null;
        if (message == null || message.isEmpty()) return;
        toast = Toast.makeText(AppDownloader.getInstance().context, message, duration);
        toast.show();
    }
}
