/*
 * Static helpers over the platform: reading a manifest meta-data string and the app's version
 * code, checking a mobile number's format, and hiding the soft keyboard for an EditText.
 */
package com.syvilor.mall.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import java.util.regex.Pattern;

/**
 * 应用信息、手机号校验与软键盘
 */
public class SystemTools {

    /**
     * Exactly eleven digits: a leading 1, a second digit from 3 to 9, then nine more.
     * "13812345678" matches; "12812345678" does not.
     */
    private static final Pattern MOBILE = Pattern.compile("^1[3-9]\\d{9}$");

    public static String getAppMetaData(Context context, String key) {
        try {
            ApplicationInfo info = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            // Returns null when the manifest has no meta-data or no entry for the key.
            // Bundle.getString also returns null when the value was stored as a non-string, such
            // as a number.
            return info.metaData == null ? null : info.metaData.getString(key);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    public static int getAppVersionCode(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            // 0 signals that the package lookup failed.
            return 0;
        }
    }

    public static boolean isMobileNO(String mobile) {
        return mobile != null && MOBILE.matcher(mobile).matches();
    }

    public static void hideKeyBoard(EditText editText) {
        hideKeyBoard(editText.getContext(), editText);
    }

    public static void hideKeyBoard(Context context, EditText editText) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        // The window token ties the request to the window holding the field; flag 0 adds no
        // conditions.
        imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
    }
}
