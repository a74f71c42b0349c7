// Stand-in for the carrier one-click sign-in SDK (com.unicom.xiaowo.account.shield).
package com.unicom.xiaowo.account.shield;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;
import android.telephony.TelephonyManager;

import com.unicom.xiaowo.account.shield.core.ConfigManager;
import com.unicom.xiaowo.account.shield.ui.LoginActivity;
import com.unicom.xiaowo.account.shield.util.AuthSession;
import com.unicom.xiaowo.account.shield.util.PageEventManager;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The sign-in service. The number is the device's own (TelephonyManager.getLine1Number); the
 * access code for it is "unicom-" followed by the 11-digit number, which the local server turns
 * back into the number. Answers: {"resultCode":0,"resultMsg":..,"resultData":{..},"operatorType":"CU"},
 * or resultCode 1 with empty resultData when the device has no number.
 */
public class UniAccountHelper {
    /** Seconds an access code stays valid. */
    private static final long EXPIRES_IN = 3600;

    private static final UniAccountHelper INSTANCE = new UniAccountHelper();

    private Context context;

    public static UniAccountHelper getInstance() {
        return INSTANCE;
    }

    public void init(Context context, String appId, String appSecret) {
        this.context = context;
    }

    /** The stand-in writes no log. */
    public void setLogEnable(boolean enable) {
    }

    /**
     * Number authentication runs over the carrier's data network, so it answers only when the
     * active network is mobile data: resultData {"accessCode":"unicom-<number>","expires_in":3600}.
     * Otherwise resultCode 1, and the caller goes through the authorisation page.
     */
    public void mobileAuth(int timeoutMs, ResultListener listener) {
        NetworkInfo network = context == null ? null
                : ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        boolean mobileData = network != null && network.getType() == ConnectivityManager.TYPE_MOBILE;
        String number = mobileData ? deviceNumber() : null;
        JSONObject data = null;
        if (number != null) {
            data = new JSONObject();
            put(data, "accessCode", accessCode(number));
            put(data, "expires_in", EXPIRES_IN);
        }
        answer(listener, data);
    }

    /** resultData: {"mobile":"138****0001"}. */
    public void preGetToken(int timeoutMs, ResultListener listener) {
        String number = deviceNumber();
        JSONObject data = null;
        if (number != null) {
            data = new JSONObject();
            put(data, "mobile", AuthSession.mask(number));
        }
        answer(listener, data);
    }

    /** Opens the authorisation page; the page itself answers the listener. */
    public void requestToken(LoginThemeConfig config, ResultListener listener) {
        ConfigManager.getInstance().setLoginThemeConfig(config);
        ConfigManager.getInstance().setResultListener(listener);
        String number = deviceNumber();
        if (number != null) {
            AuthSession.start(number, accessCode(number), EXPIRES_IN);
        } else {
            AuthSession.reset();
        }
        Intent intent = new Intent(context, LoginActivity.class);
        if (!(context instanceof Activity)) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /** Closes the authorisation page, if one is open. */
    public void quitAuthActivity() {
        PageEventManager.PageEventListener page = PageEventManager.getInstance().getListener();
        PageEventManager.getInstance().setListener(null);
        if (page != null) page.onExit();
    }

    public void setCustomOnActivityResultListener(CustomInterface listener) {
        ConfigManager.getInstance().setActivityResultInterface(listener);
    }

    public void setCheckStateChangeListener(CustomInterface listener) {
        ConfigManager.getInstance().setPrivacyCheckInterface(listener);
    }

    private static String accessCode(String number) {
        return "unicom-" + number;
    }

    /** The device's 11-digit number, without a country code; null when it has none. */
    private String deviceNumber() {
        if (context == null) return null;
        try {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            String raw = tm == null ? null : tm.getLine1Number();
            if (raw == null) return null;
            String digits = raw.replaceAll("\\D", "");
            if (digits.length() > 11) digits = digits.substring(digits.length() - 11);
            return digits.length() == 11 ? digits : null;
        } catch (SecurityException e) {
            return null;
        }
    }

    /** Answers on the main thread: data given -> resultCode 0, none -> resultCode 1. */
    private static void answer(final ResultListener listener, JSONObject data) {
        final JSONObject result = new JSONObject();
        if (data != null) {
            put(result, "resultCode", 0);
            put(result, "resultMsg", "成功");
            put(result, "resultData", data);
        } else {
            put(result, "resultCode", 1);
            put(result, "resultMsg", "未获取到本机号码");
            put(result, "resultData", "");
        }
        put(result, "operatorType", AuthSession.getOperatorType());
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onResult(result.toString());
            }
        });
    }

    private static void put(JSONObject json, String key, Object value) {
        try {
            json.put(key, value);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }
}
