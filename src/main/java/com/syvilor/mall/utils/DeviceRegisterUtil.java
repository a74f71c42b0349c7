/*
 * Reads telephony device identifiers, picking the API by platform version.
 */
package com.syvilor.mall.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;
import android.telephony.TelephonyManager;

/**
 * 设备标识：从系统电话服务读取 IMEI（按卡槽）和 MEID，读不到（无权限、无此卡槽）时为空串
 */
@SuppressLint({"MissingPermission", "HardwareIds"})
public class DeviceRegisterUtil {

    public static String getIMEI(Context context, int slot) {
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        try {
            // From API 26 getImei takes a slot. From API 23 getDeviceId takes a slot. Below that
            // only slot 0 can be read, and other slots give "".
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) return orEmpty(tm.getImei(slot));
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) return orEmpty(tm.getDeviceId(slot));
            return slot == 0 ? orEmpty(tm.getDeviceId()) : "";
        } catch (SecurityException e) {
            return "";
        }
    }

    public static String getMEID(Context context) {
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) return orEmpty(tm.getMeid());
            // Before API 26 the MEID is the device id of a CDMA phone. For any other phone type it
            // is "".
            return tm.getPhoneType() == TelephonyManager.PHONE_TYPE_CDMA ? orEmpty(tm.getDeviceId()) : "";
        } catch (SecurityException e) {
            return "";
        }
    }

    private static String orEmpty(String id) {
        return id == null ? "" : id;
    }
}
