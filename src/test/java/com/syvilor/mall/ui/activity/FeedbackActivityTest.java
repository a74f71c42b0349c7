/*
 * Checks the feedback screen, built for a logged-in account before each test. A filled form is
 * sent to the local server, toasts success and closes the screen. Empty or blank content is
 * refused before an empty or blank phone is, and a refused form stays open.
 */
package com.syvilor.mall.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;

import com.syvilor.mall.R;
import com.syvilor.mall.host.MallHost;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class FeedbackActivityTest {

    private FeedbackActivity activity;

    @Before
    public void open() {
        MallHost.server();
        MallHost.logIn("13800000001");
        // Built fresh in each test, so each test starts with empty fields.
        activity = Robolectric.buildActivity(FeedbackActivity.class).setup().get();
    }

    @Test
    public void feedbackIsSentAndTheScreenCloses() {
        fill("积分到账慢", "13800000001");
        activity.findViewById(R.id.btn_submit).performClick();
        MallHost.run(1000);
        assertEquals("提交成功", ShadowToast.getTextOfLatestToast());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void contentThenPhoneAreRequiredAndBlanksCountAsEmpty() {
        // Spaces alone count as empty content, and the content check runs first even though the
        // phone is also empty.
        fill("   ", "");
        activity.findViewById(R.id.btn_submit).performClick();
        assertEquals("反馈内容不能为空", ShadowToast.getTextOfLatestToast());
        fill("积分到账慢", "  ");
        activity.findViewById(R.id.btn_submit).performClick();
        assertEquals("请输入电话", ShadowToast.getTextOfLatestToast());
        // Runs pending work, showing that a refused submit does not finish the screen later.
        MallHost.run(500);
        assertFalse(activity.isFinishing());
    }

    private void fill(String content, String phone) {
        ((EditText) activity.findViewById(R.id.et_feedbackContent)).setText(content);
        ((EditText) activity.findViewById(R.id.et_feedbackPhone)).setText(phone);
    }
}
