/*
 * Exercises the account cancellation screen. The confirm button acts only after the agreement tick
 * is set; it then opens a popup whose confirm button deletes the account on the server, clears the
 * login state and opens login. The give-up button only closes the screen. Each test logs in a
 * different phone number, so an account deleted in one test cannot affect the other.
 */
package com.syvilor.mall.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;

import com.alibaba.fastjson.JSON;
import com.syvilor.mall.R;
import com.syvilor.mall.base.BaseApplication;
import com.syvilor.mall.config.Constants;
import com.syvilor.mall.host.MallHost;
import com.syvilor.mall.utils.PreferenceUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class WriteOffActivityTest {

    private WriteOffActivity activity;

    @Before
    public void setUp() {
        MallHost.server();
        MallHost.freshTaps();
    }

    /**
     * Logs in before the activity is built, so the screen starts with that user's session.
     */
    private void open(String phone) {
        MallHost.logIn(phone);
        activity = Robolectric.buildActivity(WriteOffActivity.class).setup().get();
    }

    @Test
    public void confirmingInThePopupDeletesTheAccountAndOpensLogin() {
        open("13900000043");
        activity.findViewById(R.id.iv_select).performClick();
        MallHost.run(600);
        activity.findViewById(R.id.iv_querenzhuxiao).performClick();
        // The popup reference is taken before its confirm is tapped, so the test can check
        // afterwards that this same dialog was dismissed.
        Dialog popup = ShadowDialog.getLatestDialog();
        MallHost.run(600);
        popup.findViewById(R.id.tv_confirm).performClick();
        MallHost.run(1500);

        assertFalse(popup.isShowing());
        assertNull(PreferenceUtils.getPrefString(BaseApplication.getContext(), Constants.PLAYERID, null));
        assertFalse(PreferenceUtils.getPrefBoolean(BaseApplication.getContext(), Constants.ISLOGON, false));
        assertEquals(PhoneLogOnActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());
        // The account is gone on the server: its old token no longer works.
        assertEquals("9003", JSON.parseObject(MallHost.post("/3699MallLogin/user/userDetails", "{}")).getString("code"));
    }

    @Test
    public void confirmNeedsTheTickAndGiveUpClosesTheScreen() {
        open("13900000044");
        activity.findViewById(R.id.iv_querenzhuxiao).performClick();
        assertEquals("请勾选同意按钮", ShadowToast.getTextOfLatestToast());
        // Without the tick no popup is created, so in this fresh test the latest dialog is still
        // null.
        assertNull(ShadowDialog.getLatestDialog());
        MallHost.run(600);
        activity.findViewById(R.id.iv_fangqizhuxiao).performClick();
        assertTrue(activity.isFinishing());
    }
}
