/*
 * Starts MainActivity under Robolectric against the local mall server and checks its tab set, its
 * user fetch and token handling, its update offer and download, and its back-key exit. start sets
 * AppModel's show type before building the activity, because the tabs shown depend on it. Each
 * test must call start, because tearDown destroys the controller it leaves. tearDown runs the
 * looper for a second first, so pending replies are handled by the screen that asked for them.
 */
package com.syvilor.mall.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.provider.Settings;
import android.view.KeyEvent;
import android.widget.TabWidget;
import android.widget.TextView;

import com.syvilor.mall.R;
import com.syvilor.mall.base.BaseApplication;
import com.syvilor.mall.bean.AppModel;
import com.syvilor.mall.config.Constants;
import com.syvilor.mall.event.IntegralEvent;
import com.syvilor.mall.host.MallHost;
import com.syvilor.mall.ui.activity.PhoneLogOnActivity;
import com.syvilor.mall.utils.PreferenceUtils;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /**
     * Set by start and destroyed in tearDown; a test that starts a second screen destroys the
     * first one itself.
     */
    private ActivityController<MainActivity> controller;
    private final Context context = BaseApplication.getContext();

    @Before
    public void setUp() {
        MallHost.server();
    }

    @After
    public void tearDown() {
        // The tabs' replies land while the screen lives, not in the next test.
        MallHost.run(1000);
        controller.destroy();
    }

    /**
     * Show type 1 gives five tabs and 0 gives four, as the first test asserts.
     */
    private MainActivity start(int showType) {
        AppModel.getInstance().setShowType(showType);
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        return controller.get();
    }

    /**
     * Lists each indicator label's text, adding "*" after any label drawn in 0xFFF84D16, which the
     * tests read as the current tab; with tab 0 current this gives "积分商城* 附近商家 ...".
     */
    private static String tabs(MainActivity activity) {
        StringBuilder labels = new StringBuilder();
        TabWidget widget = activity.mTabHost.getTabWidget();
        for (int i = 0; i < widget.getChildCount(); i++) {
            TextView label = widget.getChildAt(i).findViewById(R.id.tab_edit);
            labels.append(label.getText()).append(label.getCurrentTextColor() == 0xFFF84D16 ? "*" : "").append(' ');
        }
        return labels.toString().trim();
    }

    @Test
    public void theSwitchChoosesTheTabsAndTheThirdTabNeedsALogin() {
        MainActivity activity = start(1);
        assertEquals("积分商城* 附近商家 钻石 集卡活动 个人中心", tabs(activity));
        assertTrue(activity.mTabHost.getTabWidget().getChildAt(0).findViewById(R.id.tab_icon).isSelected());
        // Tapping the second tab's indicator moves the "*" to it.
        activity.mTabHost.getTabWidget().getChildAt(1).performClick();
        assertEquals("积分商城 附近商家* 钻石 集卡活动 个人中心", tabs(activity));
        activity.mTabHost.getTabWidget().getChildAt(2).performClick();
        // Without a login, tapping the third tab starts PhoneLogOnActivity, and the current tab
        // stays at index 1.
        assertEquals(PhoneLogOnActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertEquals(1, activity.mTabHost.getCurrentTab());
        // The first screen is destroyed here, so tearDown only has the second screen to destroy.
        MallHost.run(1000);
        controller.destroy();

        assertEquals("积分商城* 附近商家 集卡活动 个人中心", tabs(start(0)));
    }

    @Test
    public void fetchesTheUserAndTheOaidAndLogsOutOnTheNetworkLayersTokenEvents() {
        // A known ANDROID_ID lets the test check that it is stored as the OAID.
        Settings.Secure.putString(context.getContentResolver(), Settings.Secure.ANDROID_ID, "a1b2c3d4e5f60789");
        MallHost.logIn("13800000001");
        // Clearing the bean means only the screen's own user fetch can fill it again.
        AppModel.getInstance().setBean(null);
        start(0);
        MallHost.run(500);
        assertEquals("a1b2c3d4e5f60789", PreferenceUtils.getPrefString(context, Constants.OAID, ""));
        assertEquals("1380", AppModel.getInstance().getBean().getIntegral());
        assertEquals("1380", PreferenceUtils.getPrefString(context, Constants.INTEGRAL, ""));

        AppModel.getInstance().setBean(null);
        // An IntegralEvent makes the screen fetch the user again, refilling the cleared bean.
        EventBus.getDefault().post(new IntegralEvent());
        MallHost.run(500);
        assertEquals("1380", AppModel.getInstance().getBean().getIntegral());

        // A token other than the logged-in one makes the next fetch end in the expiry toast, the
        // logged-out flag and a cleared bean.
        PreferenceUtils.setPrefString(context, Constants.TOKEN, "stale-token");
        EventBus.getDefault().post(new IntegralEvent());
        MallHost.run(500);
        assertTrue(ShadowToast.showedToast("Token过期 请重新登录"));
        assertFalse(PreferenceUtils.getPrefBoolean(context, Constants.ISLOGON, true));
        assertNull(AppModel.getInstance().getBean());

        // Logging in again sets ISLOGON back to true, so the empty-token case must clear it on its
        // own.
        MallHost.logIn("13800000001");
        PreferenceUtils.setPrefString(context, Constants.TOKEN, "");
        EventBus.getDefault().post(new IntegralEvent());
        MallHost.run(500);
        assertTrue(ShadowToast.showedToast("您还未登录 请先登录"));
        assertFalse(PreferenceUtils.getPrefBoolean(context, Constants.ISLOGON, true));
    }

    @Test
    public void offersTheNewerVersionAfterThePermissionAndDownloadsItToInstall() {
        MainActivity activity = start(0);
        MallHost.run(500);
        assertFalse(ShadowDialog.getLatestDialog().isShowing()); // the loading dialog; no offer before the permission
        // The update offer appears only once the permission request is answered as Allow.
        MallHost.allow(activity);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertTrue(shadowOf(dialog).isCancelable());
        // The negative button closes the offer.
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        MallHost.run(50);
        assertFalse(dialog.isShowing());

        controller.destroy(); // a later start, the permission held: offered at once

        // The permission was granted earlier in this sandbox, so the new screen offers the update
        // without asking again.
        activity = start(0);
        MallHost.run(500);
        dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        assertEquals("开始下载,请在下载完成后确认安装！", ShadowToast.getTextOfLatestToast());
        // Gives the download time to finish, close the dialog and start the install screen.
        MallHost.run(1500);
        assertFalse(dialog.isShowing());
        Intent install = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        // The install intent points at the downloaded file through the app's file provider, under
        // external Download.
        assertEquals("content://com.syvilor.mall.fileprovider/external_files/Download/mall-2.7.0.apk", install.getData().toString());
        File apk = new File(context.getExternalFilesDir("Download"), "mall-2.7.0.apk");
        assertEquals(40960, apk.length());
    }

    @Test
    public void backOnceWarnsAndTwiceWithinTwoSecondsEndsTheApp() {
        MainActivity activity = start(0);
        // exits turns a System.exit into true instead of ending the host; the first press must not
        // exit, only warn with a toast.
        assertFalse(MallHost.exits(() -> activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK))));
        assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
        // The clock does not move between the presses, so the second press falls within the
        // window, ends the process and finishes the screen.
        assertTrue(MallHost.exits(() -> activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK))));
        assertTrue(activity.isFinishing());
    }
}
