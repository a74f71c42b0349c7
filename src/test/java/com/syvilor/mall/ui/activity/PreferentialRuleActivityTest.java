/*
 * Checks that the rule screen starts with its back area shown and finishes when that area is
 * clicked.
 */
package com.syvilor.mall.ui.activity;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.syvilor.mall.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PreferentialRuleActivityTest {

    @Test
    public void appStartsAndRuleScreenClosesFromItsBackArea() {
        PreferentialRuleActivity activity = Robolectric.buildActivity(PreferentialRuleActivity.class).setup().get();
        assertTrue(activity.findViewById(R.id.returnLayout).isShown());
        // This is asserted before the click so the finish is shown to come from the click itself.
        assertFalse(activity.isFinishing());
        activity.findViewById(R.id.returnLayout).performClick();
        assertTrue(activity.isFinishing());
    }
}
