// Stand-in for XPopup (com.lxj.xpopup line), which is not served: a popup view shown over a dimmed, full-window android.app.Dialog.
package com.lxj.xpopup.core;

import android.app.Dialog;
import android.content.Context;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.widget.FrameLayout;

import com.lxj.xpopup.enums.PopupAnimation;

/**
 * show() builds the popup once (initPopupContent, then onCreate), then shows it and calls onShow;
 * dismiss() (or the back key) closes it, and it can be shown again.
 */
public abstract class BasePopupView extends FrameLayout {

    private Dialog dialog;
    private PopupAnimation popupAnimation;

    public BasePopupView(Context context) {
        super(context);
        setBackgroundColor(0x80000000);
    }

    /** Options from XPopup.Builder. */
    public void setPopupOptions(PopupAnimation animation) {
        this.popupAnimation = animation;
    }

    /** Adds the popup's own views; called once, before onCreate. */
    protected void initPopupContent() {
    }

    protected void onCreate() {
    }

    protected void onShow() {
    }

    public BasePopupView show() {
        if (dialog == null) {
            dialog = new Dialog(getContext(), android.R.style.Theme_Translucent_NoTitleBar);
            dialog.setContentView(this, new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            initPopupContent();
            onCreate();
        }
        if (dialog.isShowing()) {
            return this;
        }
        dialog.show();
        if (popupAnimation == PopupAnimation.ScaleAlphaFromRightBottom && getChildCount() > 0) {
            AnimationSet in = new AnimationSet(true);
            in.addAnimation(new ScaleAnimation(0f, 1f, 0f, 1f,
                    Animation.RELATIVE_TO_SELF, 1f, Animation.RELATIVE_TO_SELF, 1f));
            in.addAnimation(new AlphaAnimation(0f, 1f));
            in.setDuration(250);
            getChildAt(0).startAnimation(in);
        }
        onShow();
        return this;
    }

    public void dismiss() {
        if (dialog != null && dialog.isShowing()) {
            // Closes at once with no exit animation, unlike XPopup, which animates the popup out
            // before it is removed.
            dialog.dismiss();
        }
    }
}
