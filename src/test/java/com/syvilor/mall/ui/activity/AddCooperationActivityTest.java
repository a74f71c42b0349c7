/*
 * Checks the cooperation application screen, which is opened with an integer type extra that picks
 * its title and whether the advertising block shows. Every test runs logged in. A save either
 * shows a validation toast and keeps the screen open, or submits to the local server, toasts
 * success and finishes. The required-field test fills one field per save to walk the order:
 * region, name, phone, then cooperation type.
 */
package com.syvilor.mall.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.syvilor.mall.R;
import com.syvilor.mall.host.MallHost;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class AddCooperationActivityTest {

    @Before
    public void startServer() {
        MallHost.server();
        // The same account is logged in before every test.
        MallHost.logIn("13800000001");
    }

    @Test
    public void adApplicationIsStoredAndTheScreenCloses() {
        AddCooperationActivity activity = open(3);
        fill(activity, R.id.adressText, "浙江省杭州市");
        fill(activity, R.id.nameText, "张三");
        fill(activity, R.id.phoneText, "13800000001");
        fill(activity, R.id.desText, "开屏广告");
        activity.findViewById(R.id.saveBtn).performClick();
        // Waits for the server reply, since the success toast and the finishing come only after
        // it.
        MallHost.run(1000);
        assertEquals("提交成功，我们会尽快与您联系", ShadowToast.getTextOfLatestToast());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void eachTypeHasItsTitleAndRequiredFieldsInOrder() {
        AddCooperationActivity merchant = open(1);
        assertEquals("商户入驻", ((TextView) merchant.findViewById(R.id.title)).getText().toString());
        // Type 1 hides the advertising section; only type 3 is checked to show it.
        assertEquals(View.GONE, merchant.findViewById(R.id.adverLayout).getVisibility());
        assertEquals("代理推广", ((TextView) open(2).findViewById(R.id.title)).getText().toString());

        AddCooperationActivity ad = open(3);
        assertEquals("广告合作", ((TextView) ad.findViewById(R.id.title)).getText().toString());
        assertEquals(View.VISIBLE, ad.findViewById(R.id.adverLayout).getVisibility());
        save(ad, "请输入您的区域位置");
        fill(ad, R.id.adressText, "浙江省杭州市");
        save(ad, "请输入您的姓名");
        fill(ad, R.id.nameText, "张三");
        save(ad, "请输入您的电话");
        fill(ad, R.id.phoneText, "13800000001");
        // With the description left empty, the save is refused with the cooperation-type message.
        save(ad, "请填写合作类型");
        // Gives any pending work time to run, showing that a refused save does not close the
        // screen later.
        MallHost.run(500);
        assertFalse(ad.isFinishing());
    }

    private static AddCooperationActivity open(int type) {
        // Types 1, 2 and 3 give the three titles asserted in the order test.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AddCooperationActivity.class).putExtra("type", type);
        return Robolectric.buildActivity(AddCooperationActivity.class, intent).setup().get();
    }

    private static void fill(AddCooperationActivity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    private static void save(AddCooperationActivity activity, String message) {
        activity.findViewById(R.id.saveBtn).performClick();
        // Validation toasts appear at once, with no need to run the server first.
        assertEquals(message, ShadowToast.getTextOfLatestToast());
    }
}
