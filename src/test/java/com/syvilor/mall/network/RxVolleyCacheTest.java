/*
 * Drives RxVolleyCache.jsonPost against the local mall server and records each listener callback
 * as one string in calls, so a test can compare the exact sequence and count of callbacks. setUp
 * starts the server, or reuses it, and points the app at it before any request goes out. post
 * sends one request and then lets the main looper run so the reply is delivered before the
 * assertions read calls. One test checks a success reaches onSucceed with the user's data; the
 * other checks that an HTTP 404 reaches onError.
 */
package com.syvilor.mall.network;

import static org.junit.Assert.assertEquals;

import com.syvilor.mall.base.BaseApplication;
import com.syvilor.mall.host.MallHost;
import com.syvilor.mall.interfac.HttpApi;
import com.syvilor.mall.interfac.NetWorkListener;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class RxVolleyCacheTest {

    /**
     * One entry per callback in arrival order; JUnit builds a new instance per test, so each test
     * starts with an empty list.
     */
    private final List<String> calls = new ArrayList<>();

    private final NetWorkListener listener = new NetWorkListener() {
        @Override
        public void onSucceed(String data, int sign) {
            calls.add("succeed " + sign + " " + data);
        }

        @Override
        public void onFail(int code, String msg) {
            calls.add("fail " + code + " " + msg);
        }

        @Override
        public void onError(int code, int retCode, String msg, String value) {
            // The value argument is not recorded, so assertions see only code, retCode and msg.
            calls.add("error " + code + " " + retCode + " " + msg);
        }
    };

    @Before
    public void setUp() {
        // Must run before the first request so the app's base URL system property names this
        // sandbox's server.
        MallHost.server();
    }

    private void post(String url, String memId) {
        Map<String, Object> params = new HashMap<>();
        params.put("memId", memId);
        // 100014 is passed as the sign and comes back as the first number of each recorded line.
        RxVolleyCache.jsonPost(url, 100014, new HttpParam(params).getHttpParams(), BaseApplication.getContext(), listener);
        // Gives the reply 500 ms of real and virtual time to arrive on the main looper.
        MallHost.run(500);
    }

    @Test
    public void unwrapsTheDataOfASuccess() {
        // Logging in stores a token for the request and yields the user id sent as memId.
        String id = MallHost.logIn("13900000031").getId();
        post(HttpApi.POST_USER_INFO, id);
        assertEquals(1, calls.size());
        // Strips the "succeed 100014 " prefix so the rest parses as the JSON data, whose phone
        // must be the logged-in one.
        assertEquals("13900000031", com.alibaba.fastjson.JSON.parseObject(calls.get(0).substring("succeed 100014 ".length())).getString("phone"));
    }

    @Test
    public void anHttpFailureIsAnErrorWithItsReadableText() {
        // The server does not serve this path, so the request fails with HTTP status 404.
        post(MallHost.server().baseUrl() + "/3699Mall/missing", "");
        assertEquals("[error 100014 404 服务器忙]", calls.toString());
    }
}
