package com.syvilor.mall.host;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Handler;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.FileOutputStream;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start: the host starting the app. Run by the README's start command
 * (mvn test -Dtest=AppStart [-Dstart.activity=...] [-Dstart.extras=k=v,...] [-Dstart.phone=...]
 * [-Dstart.location=LAT,LNG] [-Dstart.steps=...]); not a test, so `mvn test` skips it.
 * Starts the local mall server, starts the launcher activity as a phone's launcher does (or the one
 * named), lets the main looper run the app's own timers, answers permission requests as a user
 * tapping Allow, follows the activities it starts, then prints the visible text of the screen (and
 * of a dialog on it) and writes target/screen.png. With start.location the device's GPS reports that
 * position once a second. start.steps are a user's acts in turn: a view id name to tap, else the text
 * of the visible view to tap (its clickable parent where the text isn't clickable), on the dialog on
 * top, else the screen; "back" (the back key, no wait after it) or "launcher" (opening the app again
 * from the launcher).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

    @Test
    public void start() throws Exception {
        // Calling server() first also sets mall.server before the app reads it.
        System.out.println("mall server at " + MallHost.server().baseUrl());
        Context context = RuntimeEnvironment.getApplication();
        String phone = System.getProperty("start.phone", "");
        if (!phone.isEmpty()) MallHost.logIn(phone); // screens that need a logged-in user
        String name = System.getProperty("start.activity", "");
        Intent intent = name.isEmpty()
                ? context.getPackageManager().getLaunchIntentForPackage(context.getPackageName())
                : new Intent().setClassName(context, name);
        // -Dstart.extras=key=value,...: whole numbers go in as ints, anything else as strings
        for (String pair : System.getProperty("start.extras", "").split(",")) {
            String[] kv = pair.split("=", 2);
            // A pair without '=' is skipped. This includes the single empty pair that split gives
            // when start.extras is unset.
            if (kv.length < 2) continue;
            // Only an optional minus followed by digits becomes an int; such a value beyond int's
            // range makes parseInt throw.
            if (kv[1].matches("-?\\d+")) intent.putExtra(kv[0], Integer.parseInt(kv[1]));
            else intent.putExtra(kv[0], kv[1]);
        }
        String[] at = System.getProperty("start.location", "").split(",");
        // Exactly two parts, LAT and LNG. Unset gives one empty part, and then there is no GPS.
        if (at.length == 2) {
            Handler main = new Handler(Looper.getMainLooper());
            main.post(new Runnable() {
                @Override
                public void run() {
                    MallHost.locate(Double.parseDouble(at[0]), Double.parseDouble(at[1]));
                    // Reposts itself, so a fix arrives each second of looper time for as long as
                    // the run lasts.
                    main.postDelayed(this, 1000);
                }
            });
        }
        launch(intent);
        for (String step : System.getProperty("start.steps", "").split(",")) {
            if (step.isEmpty()) continue;
            // Once the app calls System.exit there is no screen left to read, so the run ends
            // there.
            if (MallHost.exits(() -> act(step, intent))) {
                System.out.println("== the app ended its process (" + step + ")");
                return;
            }
        }
        // activity is the last screen settle reached, which need not be the one launched.
        View root = activity.getWindow().getDecorView();
        System.out.println("== " + activity.getClass().getName());
        System.out.print(MallHost.visibleText(root));
        Dialog dialog = top();
        if (dialog != null) System.out.print("== dialog\n" + MallHost.visibleText(dialog.getWindow().getDecorView()));
        if (ShadowToast.getTextOfLatestToast() != null) System.out.println("== last toast: " + ShadowToast.getTextOfLatestToast());
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        root.draw(canvas);
        if (dialog != null) {
            View shown = dialog.getWindow().getDecorView();
            // The dialog is drawn centred over the screen.
            canvas.translate((root.getWidth() - shown.getWidth()) / 2f, (root.getHeight() - shown.getHeight()) / 2f);
            shown.draw(canvas);
        }
        try (FileOutputStream out = new FileOutputStream("target/screen.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screenshot: target/screen.png");
    }

    private Activity activity;

    private void launch(Intent intent) throws ClassNotFoundException {
        // The intent must name a component whose class is an Activity; otherwise asSubclass
        // throws.
        Class<? extends Activity> cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        settle(Robolectric.buildActivity(cls, intent).setup().get());
    }

    /** Runs the screen and the ones it starts; the user allows what they ask for. */
    private void settle(Activity next) {
        // Each wait is in ms and defaults to 3000. Each screen costs two waits, one before and one
        // after the permission answer.
        long wait = Long.getLong("start.millis", 3000);
        // Each pass reads what the current screen started; null ends the chain.
        for (; next != null; next = MallHost.startNext(activity)) {
            activity = next;
            MallHost.run(wait);
            MallHost.allow(activity);
            MallHost.run(wait);
            Intent asked = shadowOf(activity.getApplication()).peekNextStartedActivity();
            // An intent with no component can't be started here, so it is only printed.
            if (asked != null && asked.getComponent() == null) System.out.println("== asked the system: " + asked + " " + asked.getData());
        }
    }

    private void act(String step, Intent launcher) {
        try {
            if (step.equals("launcher")) {
                launch(launcher);
            } else if (step.equals("back")) { // to the dialog on top, else the screen
                Dialog dialog = top();
                // A back press is a down and then an up, both sent to the same target.
                for (int action : new int[]{KeyEvent.ACTION_DOWN, KeyEvent.ACTION_UP}) {
                    KeyEvent key = new KeyEvent(action, KeyEvent.KEYCODE_BACK);
                    if (dialog != null) dialog.dispatchKeyEvent(key); else activity.dispatchKeyEvent(key);
                }
                MallHost.run(50);
            } else {
                Dialog dialog = top();
                View window = dialog != null ? dialog.getWindow().getDecorView() : activity.getWindow().getDecorView();
                int id = activity.getResources().getIdentifier(step, "id", activity.getPackageName());
                if (id == 0) id = activity.getResources().getIdentifier(step, "id", "android");
                // An id name takes precedence over text. Ids are looked up in the app first, then
                // in android. The loop below then climbs to the nearest clickable ancestor.
                View tapped = id != 0 ? window.findViewById(id) : showing(window, step);
                while (!tapped.isClickable()) tapped = (View) tapped.getParent();
                tapped.performClick();
                // The tap may start screens or ask for permissions, so settle follows on from the
                // current screen.
                settle(activity);
            }
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The visible view under the given one that shows exactly the text, if any. */
    private static View showing(View view, String text) {
        // A view that isn't visible hides its whole subtree, so nothing under it matches.
        if (view.getVisibility() != View.VISIBLE) return null;
        // The match is on the exact whole text. The search is depth-first, and the first view in
        // child order wins.
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) return view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = showing(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** The screen's dialog shown last that is still showing, if any. */
    private Dialog top() {
        Dialog top = null;
        // Later entries replace earlier ones, so the last dialog still showing wins. A dialog's
        // context wraps the activity it was built on, and dialogs of other screens are skipped.
        for (Dialog d : ShadowDialog.getShownDialogs()) if (d.isShowing() && ((ContextWrapper) d.getContext()).getBaseContext() == activity) top = d;
        return top;
    }
}
