/*
 * Launches another installed app by package name from the wrapper's activity, and does nothing
 * when that activity is null.
 */
package actions;

import android.app.Activity;

public class LaunchAppRunnable implements Runnable {

    public final JsApi callback;
    public final String packageName;

    public LaunchAppRunnable(JsApi callback, String packageName) {
        this.callback = callback;
        this.packageName = packageName;
    }

    @Override
    public void run() {
        Activity ctx = callback.webViewWrapper.getAty();
        if (ctx != null) {
            try {
                // getLaunchIntentForPackage returns null when the package has no launch entry, and
                // the failure that follows is only logged.
                ctx.startActivity(ctx.getPackageManager().getLaunchIntentForPackage(packageName));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
