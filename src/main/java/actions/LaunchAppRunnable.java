package actions;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;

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
                PackageManager packageManager = ctx.getPackageManager();
                Intent intent = packageManager.getLaunchIntentForPackage(packageName);
                ctx.startActivity(intent);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
