package com.syvilor.mall.host;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.SystemClock;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.syvilor.mall.base.BaseApplication;
import com.syvilor.mall.bean.AppModel;
import com.syvilor.mall.bean.UserInfoBean;
import com.syvilor.mall.config.Constants;
import com.syvilor.mall.network.RxVolleyCache;
import com.syvilor.mall.utils.CustomClick;
import com.syvilor.mall.utils.PreferenceUtils;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowSystemClock;

import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.security.Permission;
import java.time.Duration;

import mallserver.MallServer;

import static android.os.Looper.getMainLooper;

/**
 * The host's side of running the app: the local mall server the app is pointed at, running the main
 * looper, following the activities the app starts, and reading a screen.
 */
public final class MallHost {

    private static MallServer server;
    private static ShadowActivity.PermissionsRequest answered;

    private MallHost() {
    }

    /**
     * Starts the local server once and points the app at it (before HttpApi is first read). Each
     * Robolectric sandbox has its own host and server, so the setting is set again for the calling one.
     */
    public static synchronized MallServer server() {
        if (server == null) {
            try {
                // Port 0 lets the system pick a free port; baseUrl reports the port it got.
                server = MallServer.start(0);
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        }
        System.setProperty("mall.server", server.baseUrl());
        return server;
    }

    /** The last SMS code the server logged for the phone. */
    public static String smsCode(String phone) {
        String code = null;
        for (String line : server().log()) {
            // Scanning continues to the end, so the last code for the phone wins. The code is the
            // text after the last space, and the result is null if none was logged.
            if (line.startsWith("SMS to " + phone + ": ")) code = line.substring(line.lastIndexOf(' ') + 1);
        }
        return code;
    }

    /**
     * Logs the phone in as LogoOtherActivity does (SMS code, then login) and stores the user the way
     * the app does, for screens that need a logged-in user. Returns the stored user.
     */
    public static UserInfoBean logIn(String phone) {
        // The send must come first, because the login uses the code it logs.
        post("/3699MallLogin/mobilePhone/send", "{\"phone\":\"" + phone + "\"}");
        // The phone goes into the JSON as it is, so it must hold no quote or backslash.
        JSONObject reply = JSON.parseObject(post("/3699MallLogin/mobilePhone/login",
                "{\"phone\":\"" + phone + "\",\"code\":\"" + smsCode(phone) + "\"}"));
        UserInfoBean bean = reply.getObject("data", UserInfoBean.class);
        Context context = BaseApplication.getContext();
        PreferenceUtils.setPrefString(context, Constants.PLAYERID, bean.getId());
        PreferenceUtils.setPrefString(context, Constants.USER_NAME, bean.getNickname());
        PreferenceUtils.setPrefString(context, Constants.PHONE, bean.getPhone());
        PreferenceUtils.setPrefString(context, Constants.USER_HEAD_IMG, bean.getHeadImgUrl());
        PreferenceUtils.setPrefString(context, Constants.TOKEN, bean.getToken());
        PreferenceUtils.setPrefBoolean(context, Constants.ISLOGON, true);
        AppModel.getInstance().setBean(bean);
        return bean;
    }

    /**
     * Lets the host's clock pass CustomClick's interval before a first tap. Each test is a new start of
     * the app whose statics outlive it while the host's clock starts over, so the clock moves on until
     * a tap would count, and then once more past the interval.
     */
    public static void freshTaps() {
        // Steps in half-seconds until CustomClick no longer calls a tap fast. The loop always
        // advances at least once.
        do {
            ShadowSystemClock.advanceBy(Duration.ofMillis(500));
        } while (CustomClick.isFastClick());
        ShadowSystemClock.advanceBy(Duration.ofMillis(500));
    }

    /** A POST to the local server, as the app's network layer sends it (with the stored token). */
    public static String post(String path, String json) {
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(server().baseUrl() + path).openConnection();
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/json; charset=utf-8");
            // The token header is empty when no one is logged in.
            connection.setRequestProperty(Constants.TOKEN,
                    PreferenceUtils.getPrefString(BaseApplication.getContext(), Constants.TOKEN, ""));
            try (OutputStream out = connection.getOutputStream()) {
                out.write(json.getBytes(StandardCharsets.UTF_8));
            }
            // A status of 400 or more makes getInputStream throw, which surfaces as
            // IllegalStateException.
            return RxVolleyCache.read(connection.getInputStream());
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Lets the main looper run for the given real and virtual time, so replies and timers arrive. */
    public static void run(long millis) {
        // Both clocks move in 50 ms steps. The real sleep lets other threads reply, and idleFor
        // runs the main-looper tasks due in that slice. The count rounds up: 120 gives three
        // steps, 150 ms.
        for (long t = 0; t < millis; t += 50) {
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                // Keeps the flag set and keeps looping; the later sleeps then return at once, so
                // only virtual time passes.
                Thread.currentThread().interrupt();
            }
            Shadows.shadowOf(getMainLooper()).idleFor(Duration.ofMillis(50));
        }
    }

    /** The device's GPS is on and reports a fix at the position (WGS-84), as a device's GPS does once a second. */
    public static void locate(double lat, double lng) {
        LocationManager manager = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        Shadows.shadowOf(manager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(lat);
        fix.setLongitude(lng);
        // Accuracy is in metres.
        fix.setAccuracy(5);
        fix.setTime(System.currentTimeMillis());
        // Both stamps are set, so the fix reads as current by wall clock and by elapsed time.
        fix.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
        Shadows.shadowOf(manager).simulateLocation(fix);
    }

    /**
     * Answers the activity's last permission request, if not yet answered, as a user tapping Allow on
     * the system's permission screen would: the permissions are granted and that screen's result (the
     * names and their results) goes back to the activity, which ends the pending request.
     */
    public static void allow(Activity activity) {
        ShadowActivity.PermissionsRequest request = Shadows.shadowOf(activity).getLastRequestedPermission();
        // Each request is answered once, and settle calls this on every pass. The last request is
        // kept in a static, so it is shared across screens.
        if (request == null || request == answered) return;
        answered = request;
        ShadowApplication app = Shadows.shadowOf(activity.getApplication());
        Intent asked = app.peekNextStartedActivity();
        // Answered only if the next started activity is the permission screen; anything else stays
        // queued for startNext.
        if (asked == null || !"android.content.pm.action.REQUEST_PERMISSIONS".equals(asked.getAction())) return;
        // Consumed here, so it isn't seen again as a started activity.
        app.getNextStartedActivity();
        app.grantPermissions(request.requestedPermissions);
        // A new int array is all zeros, which is PERMISSION_GRANTED for every name.
        Shadows.shadowOf(activity).receiveResult(asked, Activity.RESULT_OK, new Intent()
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES", request.requestedPermissions)
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS", new int[request.requestedPermissions.length]));
    }

    /**
     * Runs the action; true if the app ended its process in it (System.exit, which here throws out of
     * the app's call instead of ending the host).
     */
    public static boolean exits(Runnable action) {
        // checkPermission allows everything, so only exit is refused while the action runs.
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkPermission(Permission permission) {
            }

            @Override
            public void checkExit(int status) {
                throw new SecurityException("System.exit(" + status + ")");
            }
        });
        try {
            action.run();
            return false;
        } catch (SecurityException e) {
            return true;
        } finally {
            // Removed even when the action throws, so later code exits normally.
            System.setSecurityManager(null);
        }
    }

    /** Starts the activity that the app asked to start last, as the system would; null if none (or none here answers it). */
    public static Activity startNext(Activity from) {
        // Takes the intent off the queue, so each started activity is followed once.
        Intent next = Shadows.shadowOf(from.getApplication()).getNextStartedActivity();
        if (next == null || next.getComponent() == null) return null;
        try {
            Class<? extends Activity> cls = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
            return Robolectric.buildActivity(cls, next).setup().get();
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The text of every visible TextView under the view, one per line. */
    public static String visibleText(View view) {
        StringBuilder out = new StringBuilder();
        collect(view, out);
        return out.toString();
    }

    private static void collect(View view, StringBuilder out) {
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            // Empty texts are skipped. The order is depth-first, in child order.
            if (text.length() > 0) out.append(text).append('\n');
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) collect(group.getChildAt(i), out);
        }
    }
}
