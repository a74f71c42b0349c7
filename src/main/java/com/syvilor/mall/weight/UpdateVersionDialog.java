/*
 * Shows an update prompt with a hidden horizontal progress bar. For a forced update there is no
 * later button, and back cannot dismiss the dialog. Confirming disables the button, reveals the
 * bar and calls ok. The caller then feeds progress to setProgressView, which updates the bar and
 * label and closes the dialog at 100.
 */
package com.syvilor.mall.weight;

import android.app.AlertDialog;
import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;

/**
 * 版本更新对话框：显示更新说明，强制更新（gxStatus为1）时不能取消；确定后显示下载进度，下载完成后关闭
 */
public class UpdateVersionDialog {

    private AlertDialog dialog;
    private ProgressBar progressBar;
    private Button okBtn;

    public void showDialog(Context context, String desc, int gxStatus, ConfirmDialogListener listener) {
        boolean force = gxStatus == 1;
        progressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal);
        progressBar.setVisibility(View.GONE);
        AlertDialog.Builder builder = new AlertDialog.Builder(context)
                .setTitle("发现新版本")
                .setMessage(desc)
                .setView(progressBar)
                .setCancelable(!force)
                .setPositiveButton("立即更新", null);
        if (!force) builder.setNegativeButton("以后再说", (d, which) -> listener.cancel());
        dialog = builder.show();
        okBtn = dialog.getButton(AlertDialog.BUTTON_POSITIVE);
        // The button's click listener is attached after show(), in place of the null one given to
        // the builder, so a click no longer dismisses the dialog and it stays open for the
        // progress.
        okBtn.setOnClickListener(v -> {
            okBtn.setEnabled(false);
            okBtn.setText("正在下载");
            progressBar.setVisibility(View.VISIBLE);
            listener.ok();
        });
    }

    /**
     * Must follow showDialog, which creates the fields. Progress is a percentage against the bar's
     * default maximum of 100, and any value of 100 or more closes the dialog.
     */
    public void setProgressView(int progress) {
        progressBar.setProgress(progress);
        okBtn.setText("正在下载 " + progress + "%");
        if (progress >= 100) dialog.dismiss();
    }

    public interface ConfirmDialogListener {
        void ok();

        void cancel();
    }
}
