/*
 * Drives the phone-number one-tap login screen under Robolectric against the MallHost test server.
 * It covers the authorisation-page path on Wi-Fi, refusal when the agreement box is unticked,
 * backing out of that page, and the mobile-data path that needs no page. setUp fixes the device's
 * line number and initialises the SDK. open() sets the active network type, builds the screen,
 * ticks the agreement and presses log-on. authorisationPage() checks and builds the page that
 * click launched. Login state is read back from shared preferences under Constants.ISLOGON.
 */
package com.syvilor.mall.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;
import android.widget.CheckBox;
import android.widget.TextView;

import com.syvilor.mall.R;
import com.syvilor.mall.base.BaseApplication;
import com.syvilor.mall.config.Constants;
import com.syvilor.mall.host.MallHost;
import com.syvilor.mall.utils.PreferenceUtils;
import com.unicom.xiaowo.account.shield.ui.LoginActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class PhoneLogOnActivityTest {

    private PhoneLogOnActivity activity;

    @Before
    public void setUp() {
        MallHost.server();
        BaseApplication app = (BaseApplication) RuntimeEnvironment.getApplication();
        // The line number is put on the shadow TelephonyManager before initSDK runs. The tests
        // expect it back masked: 13900000021 becomes 139****0021, keeping the first three and last
        // four digits.
        shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).setLine1Number("13900000021");
        app.initSDK();
    }

    private void open(int networkType) {
        ConnectivityManager cm = (ConnectivityManager) BaseApplication.getContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        // The network type passed in decides which path the tests expect. TYPE_WIFI leads to the
        // authorisation page, and TYPE_MOBILE logs in with no page asserted.
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                networkType, 0, true, NetworkInfo.State.CONNECTED));
        activity = Robolectric.buildActivity(PhoneLogOnActivity.class).setup().get();
        // The screen's startup work is given time to finish before the agreement is ticked and
        // log-on is pressed.
        MallHost.run(300);
        ((CheckBox) activity.findViewById(R.id.checkBox)).setChecked(true);
        activity.findViewById(R.id.logOnBtn).performClick();
    }

    private boolean loggedIn() {
        // The default of false makes an absent preference count as logged out.
        return PreferenceUtils.getPrefBoolean(BaseApplication.getContext(), Constants.ISLOGON, false);
    }

    private Activity authorisationPage() {
        // getNextStartedActivity consumes the recorded intent, so this helper can check the
        // launched page only once per click.
        Intent page = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), page.getComponent().getClassName());
        // The page is built from the captured intent so it receives the same extras the screen
        // sent.
        Activity login = Robolectric.buildActivity(LoginActivity.class, page).setup().get();
        assertEquals("139****0021", ((TextView) login.findViewById(R.id.unicom_one_login_number_tv)).getText().toString());
        return login;
    }

    @Test
    public void logsInThroughTheAuthorisationPage() {
        open(ConnectivityManager.TYPE_WIFI);
        assertEquals("139****0021", ((TextView) activity.findViewById(R.id.mobileEdit)).getText().toString());
        Activity login = authorisationPage();
        ((CheckBox) login.findViewById(R.id.unicom_one_login_check)).setChecked(true);
        login.findViewById(R.id.unicom_one_login_submit_layout).performClick();
        MallHost.run(500);
        assertTrue(loggedIn());
        assertEquals("13900000021", PreferenceUtils.getPrefString(BaseApplication.getContext(), Constants.PHONE, ""));
        assertTrue(login.isFinishing());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void withTheAgreementUntickedTheScreenStaysAfterTheAuthorisationPage() {
        open(ConnectivityManager.TYPE_WIFI);
        ((CheckBox) activity.findViewById(R.id.checkBox)).setChecked(false);
        // The box is unticked after log-on was pressed but before authorisation completes. The
        // test then expects the agreement toast when the authorisation result comes back, and the
        // screen stays open.
        Activity login = authorisationPage();
        ((CheckBox) login.findViewById(R.id.unicom_one_login_check)).setChecked(true);
        login.findViewById(R.id.unicom_one_login_submit_layout).performClick();
        MallHost.run(500);
        assertEquals("请先阅读并同意《用户协议》和《隐私政策》", ShadowToast.getTextOfLatestToast());
        assertFalse(loggedIn());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void backingOutOfTheAuthorisationPageStaysLoggedOut() {
        open(ConnectivityManager.TYPE_WIFI);
        Activity login = authorisationPage();
        // Backing out is expected to show the cancellation toast and leave the phone-login screen
        // running.
        login.onBackPressed();
        MallHost.run(300);
        assertEquals("用户取消", ShadowToast.getTextOfLatestToast());
        assertFalse(loggedIn());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void onMobileDataLogsInWithTheNumbersAccessCode() {
        open(ConnectivityManager.TYPE_MOBILE);
        // On mobile data no authorisation page is opened by the test; waiting alone must complete
        // the login and close the screen.
        MallHost.run(500);
        assertTrue(loggedIn());
        assertTrue(activity.isFinishing());
    }
}
