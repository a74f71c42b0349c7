/*
 * Fragment base that hands the progress dialog and permission calls to its host activity, and
 * gives subclasses refresh and loadMore hooks that do nothing by default.
 */
package com.syvilor.mall.base;

import android.content.Context;
import android.view.View;

import androidx.fragment.app.Fragment;

/**
 * Fragment基类：加载框和权限都交给所在的BaseActivity，权限结果由它的onRequestPermissionsResult接收
 */
public class BaseFragment extends Fragment {

    public <T extends View> T getView(View root, int id) {
        return root.findViewById(id);
    }

    private BaseActivity host() {
        // The cast throws ClassCastException when the host is not a BaseActivity, and getActivity
        // returns null while detached, so every helper below needs an attached BaseActivity host.
        return (BaseActivity) getActivity();
    }

    public void showProgressDialog(Context context, boolean cancelable) {
        host().showProgressDialog(context, cancelable);
    }

    public void stopProgressDialog() {
        host().stopProgressDialog();
    }

    public boolean checkPermissions(String[] permissions) {
        return host().checkPermissions(permissions);
    }

    public void requestPermission(String[] permissions, int requestCode) {
        host().requestPermission(permissions, requestCode);
    }

    public void refresh() {
    }

    public Boolean loadMore() {
        return false;
    }
}
