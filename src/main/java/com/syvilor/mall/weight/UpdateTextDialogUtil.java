/*
 * Shows an alert dialog with a single-line field prefilled with the current text. The confirm
 * button hands the field's content to the listener as typed, untrimmed and possibly empty; the
 * cancel button calls cancel. Dismissing with back or an outside touch calls neither.
 */
package com.syvilor.mall.weight;

import android.app.AlertDialog;
import android.content.Context;
import android.widget.EditText;

/**
 * 修改文字的对话框（如昵称）：输入框带出当前文字，确定时把输入交给监听
 */
public class UpdateTextDialogUtil {

    public void showExchangeDialog(Context context, String title, String text, UpdateTextDialogListener listener) {
        EditText editText = new EditText(context);
        editText.setText(text);
        editText.setSingleLine();
        new AlertDialog.Builder(context)
                .setTitle(title)
                .setView(editText)
                .setPositiveButton("确定", (dialog, which) -> listener.ok(editText.getText().toString()))
                .setNegativeButton("取消", (dialog, which) -> listener.cancel())
                .show();
    }

    public interface UpdateTextDialogListener {
        void ok(String data);

        void cancel();
    }
}
