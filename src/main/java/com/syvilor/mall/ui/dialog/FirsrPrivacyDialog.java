/*
 * Shows a first-launch privacy consent dialog whose two links open the user agreement and privacy
 * policy in WebViewActivity, and whose confirm and cancel buttons report to a DialogListener and
 * then close the dialog. The instance keeps one Dialog at a time in its field, so calling
 * showDialog again replaces the earlier dialog instead of stacking a second one.
 */
package com.syvilor.mall.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.welvivex.utils.BaseAppUtil;
import com.syvilor.mall.R;
import com.syvilor.mall.config.Constants;
import com.syvilor.mall.ui.activity.WebViewActivity;

/**
 * ================================================
 * 首次启动APP，隐私协议的dialog
 * <p>
 */
public class FirsrPrivacyDialog {

    /**
     * The dialog currently shown by this instance, or null before the first showDialog; dismiss
     * acts on it.
     */
    private Dialog dialog;

    public void showDialog(Context context, DialogListener listener) {
        // Closes any dialog this instance showed earlier before the field is overwritten;
        // otherwise the old one would stay on screen with no reference left to close it.
        dismiss();
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_first_privacy, null);
        dialog = new Dialog(context, R.style.dialog_bg_style);
        dialog.setContentView(view);

        TextView userEdit = view.findViewById(R.id.userEdit);
        userEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(context, WebViewActivity.class);
                intent.putExtra("url", Constants.AGREEMENT_REGISTER_URL);
                intent.putExtra("title","用户协议");
                context.startActivity(intent);
            }
        });
        TextView privEdit = view.findViewById(R.id.privEdit);
        privEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(context, WebViewActivity.class);
                intent.putExtra("url", Constants.PRIVACY_REGISTER_URL);
                intent.putExtra("title","隐私政策");
                context.startActivity(intent);
            }
        });

        view.findViewById(R.id.sureBtn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The listener is called while the dialog is still showing, and it must be
                // non-null by the time either button is pressed.
                listener.sure();
                dismiss();
            }
        });
        view.findViewById(R.id.canelBtn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                listener.cancel();
                dismiss();
            }
        });

        //设置窗口大小和位置
        Window dialogWindow = dialog.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        // The width leaves a 100dp margin in total; for example, a 1080px-wide screen at density 3
        // gives 1080 - 300 = 780px.
        lp.width = BaseAppUtil.getDeviceWidth(context) - BaseAppUtil.dip2px(context, 100f);
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        dialogWindow.setAttributes(lp);
        // Tapping outside does not close the dialog, so the user has to answer with one of the two
        // buttons.
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }

    public void dismiss() {
        if (dialog != null) dialog.dismiss();
    }

    public interface DialogListener {
        void sure();
        void cancel();
    }

}
