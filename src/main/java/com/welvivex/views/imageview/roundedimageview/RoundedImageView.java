/*
 * An ImageView whose content is clipped to a rounded rectangle with an 8dp radius, using the view
 * outline.
 */
package com.welvivex.views.imageview.roundedimageview;

import android.content.Context;
import android.graphics.Outline;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewOutlineProvider;
import android.widget.ImageView;

/**
 * 圆角图片：按8dp圆角裁剪
 */
public class RoundedImageView extends ImageView {

    public RoundedImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float radius = 8 * context.getResources().getDisplayMetrics().density;
        setOutlineProvider(new ViewOutlineProvider() {
            @Override
            public void getOutline(View view, Outline outline) {
                // The view's current size is read each time the outline is requested, so the
                // rounding follows resizes; the radius is computed once from density.
                outline.setRoundRect(0, 0, view.getWidth(), view.getHeight(), radius);
            }
        });
        // Without this, the outline shapes only the shadow and the content still draws square.
        setClipToOutline(true);
    }
}
