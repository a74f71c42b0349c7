/*
 * When run, asks the JsApi's web view wrapper to close; the JsApi reference is the only state
 * kept.
 */
package actions;

public class CloseRunnable implements Runnable {

    public final JsApi callback;

    public CloseRunnable(JsApi callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        callback.webViewWrapper.close();
    }
}
