/*
 * Sends a JSON POST and reports the result to a NetWorkListener. The stored login token is read on
 * the caller's thread, and the request runs on a pooled background thread. Its outcome is posted
 * back to the main thread, where deliver unwraps the {code,msg,data} envelope. deliver calls
 * onError for transport or parse failures, onSucceed with the data as a string for the success
 * code, and otherwise onFail, after first posting an EventBus message for token-expiry or
 * not-logged-in codes.
 */
package com.syvilor.mall.network;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.kymjs.rxvolley.client.HttpParams;
import com.syvilor.mall.config.Constants;
import com.syvilor.mall.config.EventMessage;
import com.syvilor.mall.interfac.NetWorkListener;
import com.syvilor.mall.utils.PreferenceUtils;
import com.welvivex.rxvolley.VolleyErrorMsg;

import org.greenrobot.eventbus.EventBus;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * POST请求：带上登录token，在后台线程发送，在主线程把{code,msg,data}里的结果交给NetWorkListener
 */
public class RxVolleyCache {

    /**
     * The cached pool starts threads as needed and reuses idle ones, so requests run at the same
     * time and never wait in a queue.
     */
    private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool();
    /**
     * The Handler is bound to the main looper, so every listener callback runs on the UI thread
     * and may touch views.
     */
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    /**
     * The token is read before the task is queued, so each request uses the value stored at call
     * time. When none is stored it sends an empty header value.
     */
    public static void jsonPost(String url, int requestCode, HttpParams params, Context context, NetWorkListener listener) {
        String token = PreferenceUtils.getPrefString(context, Constants.TOKEN, "");
        EXECUTOR.execute(() -> {
            // This stays -1 when the connection fails before any response code is received, and it
            // reaches onError as that number.
            int status = -1;
            String body = null;
            String error = null;
            try {
                HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
                connection.setConnectTimeout(15000);
                connection.setReadTimeout(15000);
                connection.setRequestMethod("POST");
                connection.setDoOutput(true);
                connection.setRequestProperty("Content-Type", "application/json; charset=utf-8");
                connection.setRequestProperty(Constants.TOKEN, token);
                // Closing the output stream finishes the body before getResponseCode sends the
                // request and waits for the reply.
                try (OutputStream out = connection.getOutputStream()) {
                    out.write(params.getJsonParams().getBytes(StandardCharsets.UTF_8));
                }
                status = connection.getResponseCode();
                // Only HTTP 200 reads a body. Any other status leaves body null, so deliver
                // reports onError with that status and a null error.
                if (status == HttpURLConnection.HTTP_OK) {
                    body = read(connection.getInputStream());
                }
            } catch (IOException e) {
                error = e.toString();
            }
            // These copies are effectively final, which the lambda needs, because the originals
            // are reassigned inside the try.
            int httpStatus = status;
            String reply = body;
            String errorText = error;
            MAIN.post(() -> deliver(url, requestCode, httpStatus, reply, errorText, listener));
        });
    }

    /**
     * Runs on the main thread. A null body means the transport failed, text that is not a JSON
     * object means the reply was unusable, and otherwise the envelope's code decides between
     * onSucceed and onFail.
     */
    private static void deliver(String url, int requestCode, int status, String body, String error, NetWorkListener listener) {
        if (body == null) {
            listener.onError(requestCode, status, VolleyErrorMsg.getMessage(status, error), url);
            return;
        }
        JSONObject envelope;
        try {
            // Non-JSON text either throws or yields null. Both cases are reported as
            // DEFAULT_FAILURE_CODE, with the raw body passed to VolleyErrorMsg.
            envelope = JSON.parseObject(body);
        } catch (RuntimeException e) {
            envelope = null;
        }
        if (envelope == null) {
            listener.onError(requestCode, Constants.DEFAULT_FAILURE_CODE,
                    VolleyErrorMsg.getMessage(Constants.DEFAULT_FAILURE_CODE, body), url);
            return;
        }
        String code = envelope.getString("code");
        String msg = envelope.getString("msg");
        if (Constants.DEFAULT_SUCCESS_CODE.equals(code)) {
            Object data = envelope.get("data");
            // Listeners always get a string. For example, data {"id":1} arrives as the text
            // {"id":1}, data "ok" arrives as ok, and missing data arrives as the msg text.
            String result = data == null ? msg : data instanceof String ? (String) data : JSON.toJSONString(data);
            listener.onSucceed(result, requestCode);
            return;
        }
        // The code is read as a string, so the numeric constants are converted before comparing.
        // Both expiry codes post the same event.
        if (String.valueOf(Constants.TOKEN_EXPIRED).equals(code) || String.valueOf(Constants.TOKEN_HAVE_EXPIRED).equals(code)) {
            post("update_token_event");
        } else if (String.valueOf(Constants.NO_LOGIN_CODE).equals(code)) {
            post("out_logon_event");
        }
        // onFail runs for every code other than success, including the token and login cases,
        // after any event has been posted.
        listener.onFail(requestCode, msg);
    }

    /**
     * Posts on the default EventBus. Whatever subscribes to these message strings reacts on its
     * own.
     */
    private static void post(String message) {
        EventMessage event = new EventMessage();
        event.setMessage(message);
        EventBus.getDefault().post(event);
    }

    /**
     * Closes the given stream when done and decodes the collected bytes as UTF-8 only at the end.
     * This way a multi-byte character split across two reads is not broken.
     */
    public static String read(InputStream in) throws IOException {
        try (InputStream input = in) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            for (int n; (n = input.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
            return out.toString("UTF-8");
        }
    }
}
