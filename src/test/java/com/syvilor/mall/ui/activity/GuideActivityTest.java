/*
 * Checks the guide screen's start-up paths. On a first start, a consent dialog offers the
 * agreement and privacy links. Accepting asks for the install permissions, stores the flag, the
 * show type and the first-run marker, and opens the main screen after a further wait. Declining
 * finishes the screen and kills the process. A later start with the flag on and permissions
 * granted skips the dialog, shows a splash ad in the container, then clears it and opens the main
 * screen.
 */
package com.syvilor.mall.ui.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.TextView;

import com.syvilor.mall.R;
import com.syvilor.mall.base.BaseApplication;
import com.syvilor.mall.bean.AppModel;
import com.syvilor.mall.config.Constants;
import com.syvilor.mall.host.MallHost;
import com.syvilor.mall.ui.MainActivity;
import com.syvilor.mall.utils.PreferenceUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowProcess;

@RunWith(RobolectricTestRunner.class)
public class GuideActivityTest {

    @Before
    public void setUp() {
        MallHost.server();
        // AppModel is a shared instance, so its show type is reset to 0 before each test; the
        // first test checks that it becomes 1.
        AppModel.getInstance().setShowType(0);
    }

    private static boolean firstRun() {
        // Reads false when the marker was never written, which is the state of a first start.
        return PreferenceUtils.getPrefBoolean(BaseApplication.getContext(), Constants.IS_FIRST_RUN, false);
    }

    @Test
    public void firstStartAsksConsentThenStoresTheSwitchAndOpensMain() {
        GuideActivity activity = Robolectric.buildActivity(GuideActivity.class).setup().get();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.findViewById(R.id.userEdit).performClick();
        // Each link in the dialog starts a web page with the matching url extra.
        assertEquals(Constants.AGREEMENT_REGISTER_URL, shadowOf(activity).getNextStartedActivity().getStringExtra("url"));
        dialog.findViewById(R.id.privEdit).performClick();
        assertEquals(Constants.PRIVACY_REGISTER_URL, shadowOf(activity).getNextStartedActivity().getStringExtra("url"));

        dialog.findViewById(R.id.sureBtn).performClick();
        assertFalse(dialog.isShowing());
        // Accepting dismisses the dialog and requests exactly the install permission set.
        assertArrayEquals(Constants.installParams, shadowOf(activity).getLastRequestedPermission().requestedPermissions);
        // Grants the request so the flow can continue.
        MallHost.allow(activity);
        MallHost.run(1500);
        assertEquals("1", PreferenceUtils.getPrefString(activity, Constants.FLAG, ""));
        assertEquals(1, AppModel.getInstance().getShowType());
        assertTrue(firstRun());
        // After 1500 ms the state is saved but the main screen has not started; it starts after
        // another 800 ms.
        assertEquals(null, shadowOf(activity).getNextStartedActivity());
        MallHost.run(800);
        Intent main = shadowOf(activity).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void decliningEndsTheApp() {
        GuideActivity activity = Robolectric.buildActivity(GuideActivity.class).setup().get();
        // exits must report true for the cancel click, and the process must then be marked killed.
        assertTrue(MallHost.exits(() -> ShadowDialog.getLatestDialog().findViewById(R.id.canelBtn).performClick()));
        assertTrue(activity.isFinishing());
        assertTrue(ShadowProcess.wasKilled(android.os.Process.myPid()));
        // Declining writes no first-run marker.
        assertFalse(firstRun());
    }

    @Test
    public void laterStartWithTheSwitchOnShowsTheSplashAdThenMain() {
        PreferenceUtils.setPrefBoolean(BaseApplication.getContext(), Constants.IS_FIRST_RUN, true);
        PreferenceUtils.setPrefString(BaseApplication.getContext(), Constants.FLAG, "1");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Constants.installParams);
        GuideActivity activity = Robolectric.buildActivity(GuideActivity.class).setup().get();
        // Only progress dialogs may be shown here; a consent dialog would fail the count.
        assertEquals(0, ShadowDialog.getShownDialogs().stream().filter(d -> !(d instanceof ProgressDialog)).count());
        MallHost.run(2300);
        ViewGroup container = activity.findViewById(R.id.container);
        // At 2300 ms the container holds the ad view and the main screen has not started.
        assertEquals("广告", ((TextView) container.getChildAt(0)).getText().toString());
        assertEquals(null, shadowOf(activity).getNextStartedActivity());
        MallHost.run(3200);
        // After 3200 ms more, the ad is removed and the main screen is started.
        assertEquals(0, container.getChildCount());
        assertEquals(MainActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
