/*
 * Shows a toast with the stored message and duration through the shared Toaster when run; the
 * JsApi argument is not kept.
 */
package actions;

import obrevio.util.Toaster;

public class ToastRunnable implements Runnable {
    public final String message;
    public final int duration;

    public ToastRunnable(JsApi callback, String message, int duration) {
        this.message = message;
        this.duration = duration;
    }

    @Override
    public void run() {
        Toaster.getInstance().show(message, duration);
    }
}
