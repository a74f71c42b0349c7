package com.syvilor.mall.ui.activity;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import org.robolectric.RuntimeEnvironment;

import com.syvilor.mall.R;
import com.syvilor.mall.base.BaseApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PreferentialRuleActivityTest {

    @Test
    public void appStartsAndRuleScreenClosesFromItsBackArea() {
        BaseApplication app = (BaseApplication) RuntimeEnvironment.getApplication();
        assertSame(app, BaseApplication.getInstance());
        PreferentialRuleActivity activity = Robolectric.buildActivity(PreferentialRuleActivity.class).setup().get();
        assertTrue(activity.findViewById(R.id.returnLayout).isShown());
        assertFalse(activity.isFinishing());
        activity.findViewById(R.id.returnLayout).performClick();
        assertTrue(activity.isFinishing());
    }
}
