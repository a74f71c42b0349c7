/*
 * Creates a progress dialog with a message.
 */
package com.syvilor.mall.utils;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;

/**
 * 加载框
 */
public class DialogFactory {

    /** 显示并返回一个带文字的加载框，由调用者dismiss */
    public Dialog getLoadingDialog(Context context, String msg) {
        // The dialog is shown at once, and it stays until the caller dismisses the returned
        // object.
        ProgressDialog dialog = new ProgressDialog(context);
        dialog.setMessage(msg);
        dialog.show();
        return dialog;
    }
}
