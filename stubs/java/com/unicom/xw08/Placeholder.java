// Part of the plain stand-in for the unicom xw08 ad SDK: what a shown ad puts on screen, the word 广告 on
// one solid shape, whose tap reaches the ad's click callback.
package com.unicom.xw08;

import android.app.Activity;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

public final class Placeholder {

    /** How long a full-screen ad shows before it closes itself. */
    public static final long SHOW_MILLIS = 3000;
    static final Handler MAIN = new Handler(Looper.getMainLooper());

    private final ViewGroup parent;
    private final TextView view;
    private Runnable closer;

    public Placeholder(ViewGroup parent, View.OnClickListener clicked) {
        this.parent = parent;
        view = new TextView(parent.getContext());
        view.setText("广告");
        view.setTextSize(28);
        view.setTextColor(Color.WHITE);
        view.setBackgroundColor(0xFFE65100);
        view.setGravity(Gravity.CENTER);
        view.setPadding(0, 48, 0, 48);
        view.setOnClickListener(clicked);
        parent.addView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    /** Over the whole of the activity's screen. */
    public Placeholder(Activity activity, View.OnClickListener clicked) {
        this((ViewGroup) activity.findViewById(android.R.id.content), clicked);
    }

    /** After SHOW_MILLIS takes the ad down and runs closed, as an ad that was watched to its end. */
    public void closeLater(Runnable closed) {
        closer = () -> {
            remove();
            closed.run();
        };
        MAIN.postDelayed(closer, SHOW_MILLIS);
    }

    public void remove() {
        if (closer != null) MAIN.removeCallbacks(closer);
        parent.removeView(view);
    }
}
