// Stand-in for the carrier one-click sign-in SDK (com.unicom.xiaowo.account.shield).
package com.unicom.xiaowo.account.shield.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/** The image on the login button that shows while a login is under way. */
public class UnicomLoadingView extends ImageView {
    public UnicomLoadingView(Context context) {
        super(context);
    }

    public UnicomLoadingView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void startAnimation() {
        setVisibility(VISIBLE);
    }

    public void stopAnimation() {
        setVisibility(INVISIBLE);
    }
}
