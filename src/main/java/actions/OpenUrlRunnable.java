/*
 * Opens the given URL by starting an ACTION_VIEW intent from the wrapper's activity.
 */
package actions;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;

public class OpenUrlRunnable implements Runnable {
    public final JsApi callback;
    public final String url;

    public OpenUrlRunnable(JsApi callback, String url) {
        this.callback = callback;
        this.url = url;
    }

    @Override
    public void run() {
        Intent it = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        try {
            callback.webViewWrapper.getAty().startActivity(it);
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
        }
    }
}
