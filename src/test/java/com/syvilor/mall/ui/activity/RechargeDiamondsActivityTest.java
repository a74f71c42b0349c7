/*
 * Runs the diamond recharge screen for a logged-in test user against MallHost. It reads the
 * balance from the server and checks the eight tiers, then picks the third tier and pays once
 * through each pay option. Neither payment completes. The test therefore counts unpaid orders in
 * the server log and checks that the balance is unchanged both on the server and on screen. The
 * helpers gold(), orders() and latestToastView() read the server, its log and the latest toast.
 */
package com.syvilor.mall.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.widget.CheckBox;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.syvilor.mall.R;
import com.syvilor.mall.host.MallHost;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class RechargeDiamondsActivityTest {

    @Before
    public void logIn() {
        MallHost.server();
        MallHost.logIn("13800000001");
    }

    /** WeChat and Alipay are the real packages; neither app nor service answers here, so nothing is paid. */
    @Test
    public void pickedTierIsOrderedAndLeftUnpaidByBothPayPackages() {
        String gold = gold();
        RechargeDiamondsActivity activity = Robolectric.buildActivity(RechargeDiamondsActivity.class).setup().get();
        MallHost.run(1000);
        TextView balance = activity.findViewById(R.id.diamonEdit);
        // The screen's balance must equal the gold value fetched straight from the server before
        // the screen was built.
        assertEquals(gold, balance.getText().toString());
        RecyclerView tiers = activity.findViewById(R.id.recycleView);
        assertEquals(8, tiers.getAdapter().getItemCount());
        // getChildAt(2) is the third tier. The pay label then reads 30 yuan, matching the order
        // text "300 diamonds for 30 yuan" counted below.
        tiers.getChildAt(2).performClick();
        assertEquals("支付30元", ((TextView) activity.findViewById(R.id.payEdit)).getText().toString());

        // 微信：下单后交给微信SDK，未安装微信，SDK不打开任何页面
        activity.findViewById(R.id.payBtn).performClick();
        MallHost.run(1000);
        assertEquals(1, orders("300 diamonds for 30 yuan"));
        // Null means the pay click started no activity.
        assertNull(shadowOf(activity).getNextStartedActivity());

        // 支付宝：payV2在这里返回未支付（4000），页面提示支付失败
        activity.findViewById(R.id.ailiLayout).performClick();
        assertTrue(((CheckBox) activity.findViewById(R.id.ailiRadio)).isChecked());
        assertFalse(((CheckBox) activity.findViewById(R.id.wxRadio)).isChecked());
        activity.findViewById(R.id.payBtn).performClick();
        // Polls up to 20 times, calling run(500) between checks, until the failure toast view
        // appears; the assertion after it fails if it never does.
        for (int i = 0; i < 20 && !"支付失败\n".equals(latestToastView()); i++) MallHost.run(500);
        assertEquals("支付失败\n", latestToastView());
        // orders() counts over the whole log, so the second order raises the count from 1 to 2.
        assertEquals(2, orders("300 diamonds for 30 yuan"));
        assertEquals(gold, gold());
        assertEquals(gold, balance.getText().toString());
    }

    private static String gold() {
        return JSON.parseObject(MallHost.post("/3699MallLogin/user/userDetails", "{}")).getJSONObject("data").getString("gold");
    }

    private static int orders(String what) {
        int n = 0;
        for (String line : MallHost.server().log()) {
            // Counts only unpaid recharge orders of user 10001 whose line contains the given text.
            if (line.startsWith("recharge order ") && line.contains("(unpaid): user 10001, " + what)) n++;
        }
        return n;
    }

    /** utilcode's ToastUtils shows its text in a view of its own. */
    private static String latestToastView() {
        Toast toast = ShadowToast.getLatestToast();
        // Returns null when no toast was shown or the toast has no view of its own.
        return toast == null || toast.getView() == null ? null : MallHost.visibleText(toast.getView());
    }
}
