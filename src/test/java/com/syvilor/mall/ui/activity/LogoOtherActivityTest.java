/*
 * Tests the SMS-code log-in screen against the local server, with a fresh activity built before
 * each test. One test sends a code, logs in with the code the host reports for that phone, and
 * checks the stored log-in flag, phone, token and the app model's user. One checks that a 10-digit
 * phone and a 5-digit code are refused on the screen itself, and one checks the server's message
 * for a wrong code.
 */
package com.syvilor.mall.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.CheckBox;
import android.widget.EditText;

import com.syvilor.mall.R;
import com.syvilor.mall.base.BaseApplication;
import com.syvilor.mall.bean.AppModel;
import com.syvilor.mall.config.Constants;
import com.syvilor.mall.host.MallHost;
import com.syvilor.mall.utils.PreferenceUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class LogoOtherActivityTest {

    private LogoOtherActivity activity;

    @Before
    public void setUp() {
        MallHost.server();
        activity = Robolectric.buildActivity(LogoOtherActivity.class).setup().get();
    }

    /**
     * Overwrites both fields and always ticks the checkbox, so every call leaves the form ready to
     * submit; an empty code is passed when only the send button is tapped.
     */
    private void fill(String phone, String code) {
        ((EditText) activity.findViewById(R.id.phoneLabel)).setText(phone);
        ((EditText) activity.findViewById(R.id.codeLabel)).setText(code);
        ((CheckBox) activity.findViewById(R.id.checkBox)).setChecked(true);
    }

    @Test
    public void logsInWithTheSmsCodeTheServerSent() {
        // Sending needs only a valid phone, so the code field is left empty.
        fill("13900000011", "");
        activity.findViewById(R.id.codeBtn).performClick();
        MallHost.run(500);
        assertEquals("发送验证码", ShadowToast.getTextOfLatestToast());
        // The code comes from the host for the same phone, so it is the one the server will
        // accept.
        fill("13900000011", MallHost.smsCode("13900000011"));
        activity.findViewById(R.id.logonBtn).performClick();
        MallHost.run(500);
        assertTrue(activity.isFinishing());
        assertTrue(PreferenceUtils.getPrefBoolean(BaseApplication.getContext(), Constants.ISLOGON, false));
        assertEquals("13900000011", PreferenceUtils.getPrefString(BaseApplication.getContext(), Constants.PHONE, ""));
        assertFalse(PreferenceUtils.getPrefString(BaseApplication.getContext(), Constants.TOKEN, "").isEmpty());
        // Besides the preferences, the in-memory app model must hold the user who just logged in.
        assertEquals("13900000011", AppModel.getInstance().getBean().getPhone());
    }

    @Test
    public void refusesAMalformedPhoneAndAShortCodeBeforeSending() {
        fill("1390000001", "");
        activity.findViewById(R.id.codeBtn).performClick();
        // The toast is checked before the host runs, so the 10-digit phone is refused on the
        // screen without a request.
        assertEquals("请输入正确的手机号", ShadowToast.getTextOfLatestToast());
        fill("13900000012", "12345");
        activity.findViewById(R.id.logonBtn).performClick();
        // A 5-digit code is refused the same way.
        assertEquals("请输入正确的验证码", ShadowToast.getTextOfLatestToast());
        // Running the host afterwards shows that nothing went on to log in: the screen is still
        // open.
        MallHost.run(300);
        assertFalse(activity.isFinishing());
    }

    @Test
    public void showsTheServersMessageForAWrongCode() {
        fill("13900000013", "");
        activity.findViewById(R.id.codeBtn).performClick();
        MallHost.run(500);
        // Whatever the real code is, the code used differs from it.
        String wrong = MallHost.smsCode("13900000013").equals("000000") ? "111111" : "000000";
        fill("13900000013", wrong);
        activity.findViewById(R.id.logonBtn).performClick();
        MallHost.run(500);
        // The toast carries the server's error code and message in the screen's format.
        assertEquals("codeId:100009, message:验证码错误", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
        // A failed log-in must not set the stored log-in flag.
        assertFalse(PreferenceUtils.getPrefBoolean(BaseApplication.getContext(), Constants.ISLOGON, false));
    }
}
