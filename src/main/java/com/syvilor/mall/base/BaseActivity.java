/*
 * Base screen that fixes the order of setup, keeps at most one progress dialog and wraps runtime
 * permission checks and requests. A subclass overrides permissinSucceed to act when a request
 * comes back with every permission granted.
 */
package com.syvilor.mall.base;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;

/**
 * 所有页面的基类：onCreate → initCreate → initView → initData
 */
public abstract class BaseActivity extends FragmentActivity implements View.OnClickListener {

    private ProgressDialog progressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initCreate(savedInstanceState);
        // initView runs before initData, so data loading can rely on the views looked up there.
        initView();
        initData();
    }

    protected abstract void initCreate(Bundle savedInstanceState);

    protected abstract void initView();

    protected abstract void initData();

    public <T extends View> T getView(int id) {
        // The cast to T is unchecked: asking for the wrong view type fails with ClassCastException
        // at the caller, and an id that is not found gives null.
        return findViewById(id);
    }

    public void showProgressDialog(Context context, boolean cancelable) {
        // Any dialog already showing is dismissed first, so only one is ever tracked. The new
        // dialog uses the given context, which need not be this activity.
        stopProgressDialog();
        progressDialog = new ProgressDialog(context);
        progressDialog.setMessage("加载中...");
        progressDialog.setCancelable(cancelable);
        progressDialog.show();
    }

    public void stopProgressDialog() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        // The reference is cleared even when the dialog is not showing, so the next show always
        // builds a fresh dialog.
        progressDialog = null;
    }

    public boolean checkPermissions(String[] permissions) {
        // An empty array returns true.
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    public void requestPermission(String[] permissions, int requestCode) {
        ActivityCompat.requestPermissions(this, permissions, requestCode);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Any denial returns without the callback. An empty grantResults array skips the loop and
        // so counts as all granted.
        for (int result : grantResults) {
            if (result != PackageManager.PERMISSION_GRANTED) {
                return;
            }
        }
        permissinSucceed(requestCode);
    }

    /**
     * 申请的权限全部通过
     */
    public void permissinSucceed(int code) {
    }

    @Override
    public void onClick(View v) {
    }

    @Override
    protected void onDestroy() {
        // Dismissing before super.onDestroy keeps the dialog's window from staying attached to the
        // destroyed activity.
        stopProgressDialog();
        super.onDestroy();
    }
}
