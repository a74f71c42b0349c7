/*
 * Bottom-anchored dialog that collects a payment password through a SixPwdView and hands it to a
 * DialogListener. The view's input callbacks keep pswStr current, the submit button passes that
 * value to sure and closes, the close button closes and calls cancel, and the forget link opens
 * SetPayPassActivity instead. Layout and window size are set in onCreate, which runs when the
 * dialog is first created or shown.
 */
package com.syvilor.mall.ui.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.syvilor.mall.R;
import com.syvilor.mall.ui.activity.SetPayPassActivity;
import com.syvilor.mall.weight.SixPwdView;

public class PayPassWordDialog extends Dialog {
    private Context context;
    private DialogListener listener;
    private SixPwdView psdView;
    /**
     * Holds the last completed password; it starts empty and is reset to empty when input is
     * cancelled, so submitting before completion passes an empty string to sure.
     */
    private String pswStr = "";

    public PayPassWordDialog(Activity context, DialogListener listener) {
        super(context, R.style.dialog_corner_bg);
        this.context = context;
        this.listener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_pay_password, null);
        setContentView(view);
        initView(view);
        Window dialogWindow = getWindow();
        WindowManager.LayoutParams params = dialogWindow.getAttributes();
        dialogWindow.setGravity(Gravity.BOTTOM);
        DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
        // Height is 80% of the screen and width the full screen, e.g. a 1080x2400 display gives a
        // 1080x1920 window.
        params.height = (int) (displayMetrics.heightPixels * 0.8);
        params.width = displayMetrics.widthPixels;
        dialogWindow.setAttributes(params);
        // Taps outside do not close it; the close, forget and submit buttons each dismiss it.
        setCanceledOnTouchOutside(false);
    }

    private void initView(View view) {
        view.findViewById(R.id.close).setOnClickListener(v -> {
            dismiss();
            if (listener != null) listener.cancel();
        });
        view.findViewById(R.id.forget).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                context.startActivity(new Intent(context, SetPayPassActivity.class));
                // Leaving for the reset screen closes the dialog without calling the listener.
                dismiss();
            }
        });
        psdView = view.findViewById(R.id.passWord);
        psdView.setListener(new SixPwdView.SixPwdListener() {
            @Override
            public void onInputComplete(String psw) {
                pswStr = psw;
            }

            @Override
            public void onInputCanel() {
                pswStr = "";
            }
        });
        view.findViewById(R.id.submit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no listener the submit tap does nothing and the dialog stays open.
                if (null != listener) {
                    listener.sure(pswStr);
                    dismiss();
                }
            }
        });
    }

    public interface DialogListener {
        void cancel();

        void sure(String psw);
    }
}
