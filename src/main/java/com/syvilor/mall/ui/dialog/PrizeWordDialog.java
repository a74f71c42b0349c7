/*
 * Helper that shows a reward dialog with the points gained and one card image, and reports the
 * claim button to a DialogListener. Each showDialog closes the dialog it held before, builds a new
 * one and keeps it in the field that dismiss uses.
 */
package com.syvilor.mall.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.welvivex.utils.BaseAppUtil;
import com.syvilor.mall.R;
import com.syvilor.mall.utils.ImageLoaderUtils;

public class PrizeWordDialog {
    private Dialog dialog;

    public void showDialog(Context context, String integal, String imgUrl, DialogListener listener) {
        dismiss();
        View contentView = LayoutInflater.from(context).inflate(R.layout.dialog_prize_word, null);
        dialog = new Dialog(context, R.style.dialog_bg_style);
        dialog.setContentView(contentView);
        TextView integralEdit = contentView.findViewById(R.id.integarlEdit);
        // Points get a plus sign, e.g. "50" is shown as +50.
        integralEdit.setText("+" + integal);
        ImageView cardImg = contentView.findViewById(R.id.cardImg);
        RequestOptions requestOptions = new RequestOptions()
                .placeholder(R.mipmap.img_card)
                .error(R.mipmap.img_card);
        // The card loads only when ImageLoaderUtils accepts the context; the card placeholder
        // covers both loading and errors.
        if (ImageLoaderUtils.assertValidRequest(context)) {
            Glide.with(context).load(imgUrl).apply(requestOptions).into(cardImg);
        }
        TextView getBtn = contentView.findViewById(R.id.getBtn);
        getBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is called without a null check, so showDialog needs a non-null
                // listener; the dialog closes after sure returns.
                listener.sure();
                dismiss();
            }
        });
        Window window = dialog.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = BaseAppUtil.getDeviceWidth(context) - BaseAppUtil.dip2px(context, 100);
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(lp);
        // Outside taps are ignored, leaving the claim button to close it.
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }

    public void dismiss() {
        if (null != dialog) {
            dialog.dismiss();
        }
    }

    public interface DialogListener {
        void sure();

        /**
         * Nothing in this class calls cancel.
         */
        void cancel();
    }
}
