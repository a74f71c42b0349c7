/*
 * Tests setting the pay password for a logged-in phone. An SMS code is requested and checked, and
 * only then is the password form shown. The happy path starts from the safety screen. It checks
 * that the screen's label changes from unset to set after a pause and resume, and that the server
 * reports isPayPwd 1. The second test checks that a wrong code and two mismatched entries are
 * refused. The helpers enterCode, enterPasswords and sendCode each click a button and then wait
 * for the server.
 */
package com.syvilor.mall.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.syvilor.mall.R;
import com.syvilor.mall.host.MallHost;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SetPayPassActivityTest {

    /**
     * The screen shows this number masked as 139****0045.
     */
    private static final String PHONE = "13900000045";

    @Before
    public void setUp() {
        MallHost.server();
        MallHost.logIn(PHONE);
    }

    private static String text(android.app.Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static void enterCode(SetPayPassActivity activity, String code) {
        ((EditText) activity.findViewById(R.id.codeLabel)).setText(code);
        activity.findViewById(R.id.checkCodeBtn).performClick();
        MallHost.run(800);
    }

    private static void enterPasswords(SetPayPassActivity activity, String one, String two) {
        ((EditText) activity.findViewById(R.id.passWordOne)).setText(one);
        ((EditText) activity.findViewById(R.id.passWordTwo)).setText(two);
        activity.findViewById(R.id.saveBtn).performClick();
        MallHost.run(800);
    }

    private static SetPayPassActivity sendCode() {
        SetPayPassActivity activity = Robolectric.buildActivity(SetPayPassActivity.class).setup().get();
        activity.findViewById(R.id.codeBtn).performClick();
        MallHost.run(800);
        return activity;
    }

    @Test
    public void safetyScreenSetsThePayPasswordAfterTheSmsCheck() {
        ActivityController<SafeSetingActivity> safe = Robolectric.buildActivity(SafeSetingActivity.class).setup();
        assertEquals("未设置", text(safe.get(), R.id.passEdit));
        safe.get().findViewById(R.id.passLayout).performClick();
        SetPayPassActivity activity = (SetPayPassActivity) MallHost.startNext(safe.get());
        assertEquals("139****0045", text(activity, R.id.phoneEdit));

        activity.findViewById(R.id.codeBtn).performClick();
        MallHost.run(800);
        // MallHost.smsCode reads the code the server issued for this phone.
        enterCode(activity, MallHost.smsCode(PHONE));
        // setLayout, the password form, becomes visible only after the code passes. In the
        // wrong-code case it stays GONE.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.setLayout).getVisibility());
        enterPasswords(activity, "246810", "246810");
        assertTrue(activity.isFinishing());

        // Pausing and resuming makes the safety screen refresh its label from the new state.
        safe.pause().resume();
        assertEquals("已设置", text(safe.get(), R.id.passEdit));
        assertEquals(1, JSON.parseObject(MallHost.post("/3699MallLogin/user/userDetails", "{}"))
                .getJSONObject("data").getIntValue("isPayPwd"));
    }

    @Test
    public void aWrongCodeAndTwoDifferentEntriesAreRefused() {
        SetPayPassActivity activity = sendCode();
        // Picks a code that always differs from the issued one: 000000, or 111111 when 000000 is
        // the issued code.
        enterCode(activity, "000000".equals(MallHost.smsCode(PHONE)) ? "111111" : "000000");
        assertEquals("codeId:100003, message:验证码错误", ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, activity.findViewById(R.id.setLayout).getVisibility());

        // The mismatch case uses a fresh screen and a newly sent code.
        activity = sendCode();
        enterCode(activity, MallHost.smsCode(PHONE));
        enterPasswords(activity, "123456", "654321");
        assertEquals("密码输入不一致", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
    }
}
