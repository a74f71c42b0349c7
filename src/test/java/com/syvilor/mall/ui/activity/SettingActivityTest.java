/*
 * Tests the settings screen of a logged-in user. It covers the cache-size and version labels,
 * clearing the cache, and the pages opened for the agreement, privacy and write-off. It also
 * checks that the screen finishes when it resumes after the login preference is removed.
 */
package com.syvilor.mall.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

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
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.io.RandomAccessFile;

@RunWith(RobolectricTestRunner.class)
public class SettingActivityTest {

    @Before
    public void setUp() {
        MallHost.server();
        MallHost.logIn("13900000042");
    }

    private static String text(SettingActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void showsCacheAndVersionClearsTheCacheAndOpensItsPages() throws Exception {
        File cached = new File(BaseApplication.getContext().getCacheDir(), "images/cached.bin");
        cached.getParentFile().mkdirs();
        try (RandomAccessFile file = new RandomAccessFile(cached, "rw")) {
            // Sets the file length to 1,572,864 bytes (3 × 1024 × 1024 / 2) without writing data.
            // The screen shows this as 1.5M.
            file.setLength(3 * 1024 * 1024 / 2);
        }
        SettingActivity activity = Robolectric.buildActivity(SettingActivity.class).setup().get();
        assertEquals("1.5M", text(activity, R.id.tv_cacheSize));
        assertEquals("当前版本 V2.6.4", text(activity, R.id.tv_version));

        activity.findViewById(R.id.ll_clear_cache).performClick();
        // Clearing deletes the file, and the label then reads 0.0M.
        assertEquals("0.0M", text(activity, R.id.tv_cacheSize));
        assertFalse(cached.exists());

        activity.findViewById(R.id.tv_agreement).performClick();
        // The agreement and privacy pages are each opened with their URL in the "url" extra.
        assertEquals(Constants.AGREEMENT_REGISTER_URL, shadowOf(activity).getNextStartedActivity().getStringExtra("url"));
        activity.findViewById(R.id.tv_privacy).performClick();
        assertEquals(Constants.PRIVACY_REGISTER_URL, shadowOf(activity).getNextStartedActivity().getStringExtra("url"));
        activity.findViewById(R.id.ll_writeOff).performClick();
        Intent writeOff = shadowOf(activity).getNextStartedActivity();
        assertEquals(WriteOffActivity.class.getName(), writeOff.getComponent().getClassName());
    }

    @Test
    public void closesItselfOnceTheUserIsLoggedOut() {
        ActivityController<SettingActivity> controller = Robolectric.buildActivity(SettingActivity.class).setup();
        assertFalse(controller.get().isFinishing());
        // The preference is removed while the screen is paused, so the resume is what sees the
        // logout.
        controller.pause();
        PreferenceUtils.removePerference(BaseApplication.getContext(), Constants.ISLOGON);
        controller.resume();
        assertTrue(controller.get().isFinishing());
    }
}
