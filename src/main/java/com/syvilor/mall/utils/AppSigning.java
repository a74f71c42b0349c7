/*
 * Returns the hex digest of this app's signing certificates with the given MessageDigest
 * algorithm. Bytes are shown as two-digit uppercase hex joined by colons.
 */
package com.syvilor.mall.utils;

import android.content.Context;
import android.content.pm.PackageManager;
import android.content.pm.Signature;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * 应用签名摘要（MD5、SHA1、SHA256），十六进制、冒号分隔
 */
public class AppSigning {

    public static String getSignInfo(Context context, String type) {
        StringBuilder out = new StringBuilder();
        try {
            Signature[] signatures = context.getPackageManager()
                    .getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNATURES).signatures;
            MessageDigest digest = MessageDigest.getInstance(type);
            // With several signatures, all their digests are joined into one colon-separated
            // string.
            for (Signature signature : signatures == null ? new Signature[0] : signatures) {
                for (byte b : digest.digest(signature.toByteArray())) {
                    // For example, bytes 0x0A and 0xFF give 0A:FF. The colon is skipped only
                    // before the very first byte.
                    out.append(out.length() == 0 ? "" : ":").append(String.format("%02X", b));
                }
            }
        } catch (PackageManager.NameNotFoundException | NoSuchAlgorithmException e) {
            // An unknown package or algorithm is only logged, and the result is whatever was
            // built, which can be an empty string.
            LogUtils.e("getSignInfo " + type, e);
        }
        LogUtils.d("AppSigning", type + ": " + out);
        return out.toString();
    }
}
