package com.syvilor.mall.network;

import static org.junit.Assert.assertEquals;

import com.syvilor.mall.base.BaseApplication;
import com.syvilor.mall.config.Constants;
import com.syvilor.mall.config.EventMessage;
import com.syvilor.mall.host.MallHost;
import com.syvilor.mall.interfac.HttpApi;
import com.syvilor.mall.interfac.NetWorkListener;
import com.syvilor.mall.utils.PreferenceUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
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

    private final List<String> calls = new ArrayList<>();
    private final List<String> events = new ArrayList<>();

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
            calls.add("error " + code + " " + retCode + " " + msg);
        }
    };

    @Subscribe
    public void onMessageEvent(EventMessage event) {
        events.add(event.getMessage());
    }

    @Before
    public void setUp() {
        MallHost.server();
        EventBus.getDefault().register(this);
    }

    private void post(String url, String memId) {
        Map<String, Object> params = new HashMap<>();
        params.put("memId", memId);
        RxVolleyCache.jsonPost(url, 100014, new HttpParam(params).getHttpParams(), BaseApplication.getContext(), listener);
        MallHost.run(500);
    }

    @Test
    public void aTokenTheServerNoLongerKnowsPostsUpdateTokenEvent() {
        PreferenceUtils.setPrefString(BaseApplication.getContext(), Constants.TOKEN, "gone");
        post(HttpApi.POST_USER_INFO, "10001");
        assertEquals("[fail 100014 token过期]", calls.toString());
        assertEquals("[update_token_event]", events.toString());
    }

    @Test
    public void unwrapsTheDataOfASuccessAndPostsOutLogonWithoutAToken() {
        String id = MallHost.logIn("13900000031").getId();
        post(HttpApi.POST_USER_INFO, id);
        assertEquals(1, calls.size());
        assertEquals("13900000031", com.alibaba.fastjson.JSON.parseObject(calls.get(0).substring("succeed 100014 ".length())).getString("phone"));
        PreferenceUtils.setPrefString(BaseApplication.getContext(), Constants.TOKEN, "");
        post(HttpApi.POST_USER_INFO, id);
        assertEquals("fail 100014 您还未登录", calls.get(1));
        assertEquals("[out_logon_event]", events.toString());
    }

    @Test
    public void anHttpFailureIsAnErrorWithItsReadableText() {
        post(MallHost.server().baseUrl() + "/3699Mall/missing", "");
        assertEquals("[error 100014 404 服务器忙]", calls.toString());
    }
}
