/*
 * Checks that both login screens open the user agreement and privacy pages. Each link click must
 * start an intent whose url extra equals the matching constant. A WebViewActivity built from that
 * intent must then show the expected title.
 */
package com.syvilor.mall.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.syvilor.mall.R;
import com.syvilor.mall.config.Constants;
import com.syvilor.mall.host.MallHost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AgreementLinksTest {

    private void assertOpens(Activity screen, int link, String url, String title) {
        screen.findViewById(link).performClick();
        // Reads the intent the click queued without running it, then builds the web page from it
        // to check the title it sets.
        Intent web = shadowOf(screen).getNextStartedActivity();
        assertEquals(url, web.getStringExtra("url"));
        WebViewActivity page = Robolectric.buildActivity(WebViewActivity.class, web).setup().get();
        assertEquals(title, ((TextView) page.findViewById(R.id.title)).getText().toString());
    }

    @Test
    public void bothLoginScreensOpenTheAgreementAndPrivacyPages() {
        MallHost.server();
        // The same two links are tested on each of the two login screens.
        for (Class<? extends Activity> screen : new Class[]{PhoneLogOnActivity.class, LogoOtherActivity.class}) {
            Activity activity = Robolectric.buildActivity(screen).setup().get();
            assertOpens(activity, R.id.userEdit, Constants.AGREEMENT_REGISTER_URL, "用户协议");
            assertOpens(activity, R.id.privEdit, Constants.PRIVACY_REGISTER_URL, "隐私政策");
        }
    }
}
