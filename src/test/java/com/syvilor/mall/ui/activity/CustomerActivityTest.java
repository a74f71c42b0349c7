/*
 * Opens the customer service screen, checks that its title text is visible, and checks that a
 * click on the back area finishes the screen.
 */
package com.syvilor.mall.ui.activity;

import static org.junit.Assert.assertTrue;

import com.syvilor.mall.R;
import com.syvilor.mall.host.MallHost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CustomerActivityTest {

    @Test
    public void customerServiceScreenShowsAndClosesFromItsBackArea() {
        CustomerActivity activity = Robolectric.buildActivity(CustomerActivity.class).setup().get();
        assertTrue(MallHost.visibleText(activity.getWindow().getDecorView()).contains("在线客服"));
        // The back area is a layout, not a button.
        activity.findViewById(R.id.returnLayout).performClick();
        assertTrue(activity.isFinishing());
    }
}
