/*
 * Binds a card through BindCardsActivity against the local server, once with a good card and once
 * with a refused password. Success toasts the credited integral, finishes the screen and puts a
 * matching first row in the integral bill. A refusal shows the server's code and message and keeps
 * the screen open.
 */
package com.syvilor.mall.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.syvilor.mall.R;
import com.syvilor.mall.host.MallHost;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class BindCardsActivityTest {

    @Before
    public void startServer() {
        MallHost.server();
    }

    @Test
    public void boundCardCreditsIntegralAndShowsInTheBill() {
        // Separate accounts keep one test's credit out of the other test's bill.
        MallHost.logIn("13900000061");
        BindCardsActivity activity = bind("GC2025000102", "112358");
        assertEquals("绑卡成功，1000积分已到账", ShadowToast.getTextOfLatestToast());
        assertTrue(activity.isFinishing());

        IntegralBillActivity bill = Robolectric.buildActivity(IntegralBillActivity.class).setup().get();
        MallHost.run(1000);
        RecyclerView list = bill.findViewById(R.id.recycler_view);
        // The row's third line, its time, is matched loosely with .+ and is followed by the signed
        // amount.
        assertTrue(MallHost.visibleText(list.getChildAt(0)).matches("绑卡成功\n卡号：GC2025000102\n.+\n\\+1000\n"));
    }

    @Test
    public void refusedCardShowsTheServersMessageAndStays() {
        MallHost.logIn("13900000062");
        BindCardsActivity activity = bind("GC2025000103", "000000");
        // Server errors reach the toast as the API's code id followed by the server's message.
        assertEquals("codeId:" + com.syvilor.mall.interfac.HttpApi.POST_BIND_CARD_ID + ", message:卡密错误",
                ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
    }

    private static BindCardsActivity bind(String cardKey, String cardPwd) {
        BindCardsActivity activity = Robolectric.buildActivity(BindCardsActivity.class).setup().get();
        ((EditText) activity.findViewById(R.id.cardKeyEdit)).setText(cardKey);
        ((EditText) activity.findViewById(R.id.cardPwdEdit)).setText(cardPwd);
        activity.findViewById(R.id.bindBtn).performClick();
        // Waits for the bind request to answer before the caller reads the toast or the finishing
        // state.
        MallHost.run(1000);
        return activity;
    }
}
