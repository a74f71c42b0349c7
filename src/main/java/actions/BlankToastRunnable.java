/*
 * Shows a short toast through the shared Toaster when run; the JsApi constructor argument is
 * accepted but not stored.
 */
package actions;

import android.widget.Toast;

import obrevio.util.Toaster;

public class BlankToastRunnable implements Runnable {

    public BlankToastRunnable(JsApi callback) {
    }

    @Override
    public void run() {
        Toaster.getInstance().show("", Toast.LENGTH_SHORT);
    }

}
