/*
 * Shows a dialog with a GIF image that acts as the action button and a separate close button.
 * Tapping the image calls the caller's SignInListener.doSingIn and then dismisses the dialog. The
 * close button only dismisses it.
 */
package com.syvilor.mall.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import com.syvilor.mall.R;

import pl.droidsonroids.gif.GifImageView;

public class SinginBagDialog extends Dialog {

    public SinginBagDialog(Context context, final SignInListener signInListener) {
        super(context, R.style.dialogStyle);
        View view    = LayoutInflater.from(context).inflate(R.layout.dialog_singin_bag, null);
        this.setContentView(view);

        GifImageView gifImageView = view.findViewById(R.id.img);

        ImageView closeBtn = view.findViewById(R.id.closeBtn);
        closeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SinginBagDialog.this.dismiss();
            }
        });

        gifImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The listener runs before the dismiss and is not null-checked, so callers must
                // always pass one.
                signInListener.doSingIn();
                SinginBagDialog.this.dismiss();
            }
        });
    }


    public interface SignInListener {
        void doSingIn();
    }
}
