package com.syvilor.mall.base;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.pm.PackageManager;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

/**
 * Fragment基类，权限结果由所在Activity的onRequestPermissionsResult接收
 */
public class BaseFragment extends Fragment {

    private ProgressDialog progressDialog;

    @SuppressWarnings("unchecked")
    public <T extends View> T getView(View root, int id) {
        return (T) root.findViewById(id);
    }

    public void showProgressDialog(Context context, boolean cancelable) {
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
        progressDialog = null;
    }

    public boolean checkPermissions(String[] permissions) {
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(requireContext(), permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    public void requestPermission(String[] permissions, int requestCode) {
        requireActivity().requestPermissions(permissions, requestCode);
    }

    public void refresh() {
    }

    public Boolean loadMore() {
        return false;
    }
}
