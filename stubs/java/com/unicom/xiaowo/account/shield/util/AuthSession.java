// Stand-in for the carrier one-click sign-in SDK (com.unicom.xiaowo.account.shield).
package com.unicom.xiaowo.account.shield.util;

/** The number fetched from the device and the access token the sign-in page hands out once. */
public class AuthSession {
    private static String number;
    private static String accessToken;
    private static long expiresIn;
    private static long startTime;

    public static void start(String deviceNumber, String token, long expiresInSeconds) {
        number = deviceNumber;
        accessToken = token;
        expiresIn = expiresInSeconds;
        startTime = System.currentTimeMillis();
    }

    public static void reset() {
        number = null;
        accessToken = null;
        expiresIn = 0;
        startTime = 0;
    }

    public static String getOperatorType() {
        return "CU";
    }

    /** The number as shown on the page, e.g. 138****0001. */
    public static String getPhoneNumber() {
        return number == null ? "" : mask(number);
    }

    public static String mask(String n) {
        return n.substring(0, 3) + "****" + n.substring(7);
    }

    public static String getAccessToken() {
        return accessToken;
    }

    /** Seconds. */
    public static long getExpiresIn() {
        return expiresIn;
    }

    public static long getStartTime() {
        return startTime;
    }

    public static boolean hasToken() {
        return accessToken != null && accessToken.length() > 0;
    }

    public static boolean isExpired() {
        return System.currentTimeMillis() - startTime > expiresIn * 1000;
    }
}
