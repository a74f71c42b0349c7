/*
 * Shows a help dialog with the given text and an OK button that closes it. Only one dialog is
 * held, and any earlier one is dismissed before a new one is built.
 */
package com.syvilor.mall.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.welvivex.utils.BaseAppUtil;
import com.syvilor.mall.R;

/**
 * 集卡活动帮助：显示传入的说明文字，点“知道了”关闭
 */
public class PreferentialHelpDialog {
    private Dialog dialog;

    public void showDialog(Context context, String helpText) {
        // Closes any dialog still showing from an earlier call before the field is replaced.
        dismiss();
        View root = LayoutInflater.from(context).inflate(R.layout.dialog_preferential_help, null);
        dialog = new Dialog(context, R.style.dialog_bg_style);
        dialog.setContentView(root);
        TextView helpEdit = root.findViewById(R.id.helpEdit);
        helpEdit.setText(helpText);
        root.findViewById(R.id.okBtn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        Window window = dialog.getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        // The width is the screen width minus 100 dp. For example, 1080 px at density 3 gives 1080
        // − 300 = 780 px.
        params.width = BaseAppUtil.getDeviceWidth(context) - BaseAppUtil.dip2px(context, 100);
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(params);
        // Tapping outside the dialog also closes it, as well as the OK button.
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
    }

    public void dismiss() {
        if (dialog != null) {
            dialog.dismiss();
        }
    }
}
