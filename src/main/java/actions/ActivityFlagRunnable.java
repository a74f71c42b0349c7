/*
 * When run, sets the flag on the activity returned by the JsApi's web view wrapper getAty to true.
 */
package actions;

public class ActivityFlagRunnable implements Runnable {
    public final JsApi callback;

    public ActivityFlagRunnable(JsApi callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        callback.webViewWrapper.getAty().setFlag(true);
    }
}
