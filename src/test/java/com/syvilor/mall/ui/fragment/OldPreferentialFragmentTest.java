/*
 * Exercises the old card-collecting tab. It shows the cards a user holds, a ticker of past winners
 * and a reward bag dialog. Reward videos grant cards, a complete set redeems for diamonds, and the
 * bag plays voice ads until a load reports none left. open builds the host, waits for the first
 * loads and returns the fragment's root view, and posts counts requests in the server log. Tests
 * that look at later dialogs first dismiss the bag shown on opening, because
 * ShadowDialog.getLatestDialog returns the most recent dialog.
 */
package com.syvilor.mall.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.ViewFlipper;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.syvilor.mall.R;
import com.syvilor.mall.host.FragmentHost;
import com.syvilor.mall.host.MallHost;
import com.syvilor.mall.ui.activity.PhoneLogOnActivity;
import com.syvilor.mall.ui.activity.PreferentialRuleActivity;
import com.syvilor.mall.ui.dialog.SinginBagDialog;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class OldPreferentialFragmentTest {

    private ActivityController<FragmentHost> controller;

    @Before
    public void startServer() {
        MallHost.server();
    }

    /**
     * Keeps the controller in the field so tests can later pause, resume and reach the activity.
     */
    private View open() {
        controller = Robolectric.buildActivity(FragmentHost.class, new Intent(RuntimeEnvironment.getApplication(), FragmentHost.class)
                .putExtra("fragment", OldPreferentialFragment.class.getName())).setup();
        MallHost.run(1000);
        return controller.get().getSupportFragmentManager().getFragments().get(0).getView();
    }

    private static RecyclerView grid(View root) {
        return root.findViewById(R.id.recyView);
    }

    /**
     * Matching up to the trailing space keeps a path that only shares a prefix with this one from
     * being counted.
     */
    private static int posts(String path) {
        int n = 0;
        for (String line : MallHost.server().log()) if (line.startsWith("POST " + path + " ")) n++;
        return n;
    }

    @Test
    public void showsBannerTickerAndTheCardsHeld() {
        MallHost.logIn("13800000001");
        View root = open();
        RecyclerView grid = grid(root);
        assertEquals(4, grid.getChildCount());
        // 2 copies of the first card: its count and (isShow 0) its play button show; a single copy with isShow 1 shows neither.
        assertEquals("2\n", MallHost.visibleText(grid.getChildAt(0)));
        assertEquals(View.VISIBLE, grid.getChildAt(0).findViewById(R.id.playBtn).getVisibility());
        assertEquals(View.INVISIBLE, grid.getChildAt(1).findViewById(R.id.playBtn).getVisibility());
        ViewFlipper ticker = root.findViewById(R.id.viewFliper);
        // At least two winners must be in the ticker; only the current one is checked, against a
        // pattern with a masked phone number.
        assertTrue(ticker.getChildCount() >= 2);
        assertTrue(MallHost.visibleText(ticker.getCurrentView()).matches("恭喜 1\\d\\d\\*{4}\\d{4} 集齐春日集卡，获得30钻石\n"));
        // The reward bag pops up by itself once the page has loaded, without any tap.
        assertTrue(ShadowDialog.getLatestDialog() instanceof SinginBagDialog);
    }

    @Test
    public void playableCardPlaysTheRewardVideoWhichGrantsTheCard() {
        MallHost.logIn("13800000001");
        RecyclerView grid = grid(open());
        // The bag shown on opening is dismissed so that it cannot be mistaken for anything the
        // taps below bring up.
        ShadowDialog.getLatestDialog().dismiss();
        grid.getChildAt(1).performClick(); // isShow 1: no video
        MallHost.run(500);
        // The content view still has its single child, which shows that no video view was added
        // for a card with isShow 1.
        assertEquals(1, ((android.view.ViewGroup) controller.get().findViewById(android.R.id.content)).getChildCount());
        // Card 103: one copy, its play button shown; the watched video grants a second and hides the button.
        grid.getChildAt(2).performClick();
        MallHost.run(500);
        assertTrue(MallHost.visibleText(controller.get().findViewById(android.R.id.content)).contains("广告\n"));
        // The further 4500 ms run lets the video end, so that the granted card is counted before
        // the row is read.
        MallHost.run(4500);
        assertEquals("2\n", MallHost.visibleText(grid.getChildAt(2)));
        assertEquals(View.INVISIBLE, grid.getChildAt(2).findViewById(R.id.playBtn).getVisibility());
    }

    @Test
    public void redeemingACompleteSetCreditsDiamondsAndAnIncompleteSetSendsNothing() {
        MallHost.logIn("13900000141");
        // The user's gold is read from the server before opening, so the 30-diamond credit can be
        // checked as a difference.
        String gold = user().getString("gold");
        View root = open();
        ShadowDialog.getLatestDialog().dismiss();
        root.findViewById(R.id.cashBtn).performClick();
        MallHost.run(1500);
        assertEquals("兑换成功", ShadowToast.getTextOfLatestToast());
        assertEquals(Integer.parseInt(gold) + 30, user().getIntValue("gold"));
        JSONObject bill = JSON.parseObject(MallHost.post("/3699Mall/redPacket/userDiamondBill", "{\"page\":1}"))
                .getJSONObject("data").getJSONArray("list").getJSONObject(0);
        // The newest diamond bill entry is joined from its reason, goods name and amount, so a
        // single string checks all three fields.
        assertEquals("集卡奖励：春日集卡 +30", bill.getString("recReason") + bill.getString("goodsName") + " +" + bill.getString("integral"));
        ViewFlipper ticker = root.findViewById(R.id.viewFliper);
        // The ticker's first child now names the user who just redeemed, with the middle digits of
        // the phone masked.
        assertEquals("恭喜 139****0141 集齐春日集卡，获得30钻石\n", MallHost.visibleText(ticker.getChildAt(0)));
        // Every card was used up: the set is incomplete and the button sends nothing.
        assertEquals("", MallHost.visibleText(grid(root)).trim());
        // The count is taken before the second tap, so an unchanged count proves that the
        // incomplete set sent no request.
        int sent = posts("/3699Coupon/user/sendDiamonds");
        root.findViewById(R.id.cashBtn).performClick();
        MallHost.run(500);
        assertEquals(sent, posts("/3699Coupon/user/sendDiamonds"));
    }

    private static JSONObject user() {
        return JSON.parseObject(MallHost.post("/3699MallLogin/user/userDetails", "{}")).getJSONObject("data");
    }

    @Test
    public void ruleAndHelpWhenLoggedInTheLoginScreenWhenNot() {
        View root = open();
        ShadowDialog.getLatestDialog().dismiss();
        // For a guest, all three buttons, redeem included, open login.
        for (int id : new int[]{R.id.ruleEdit, R.id.helpBtn, R.id.cashBtn}) {
            root.findViewById(id).performClick();
            assertEquals(PhoneLogOnActivity.class.getName(),
                    shadowOf(controller.get()).getNextStartedActivity().getComponent().getClassName());
        }
        MallHost.logIn("13800000001");
        root.findViewById(R.id.ruleEdit).performClick();
        assertEquals(PreferentialRuleActivity.class.getName(),
                shadowOf(controller.get()).getNextStartedActivity().getComponent().getClassName());
        root.findViewById(R.id.helpBtn).performClick();
        // The help dialog is the latest one because the bag was dismissed earlier and no other
        // dialog has opened since.
        Dialog help = ShadowDialog.getLatestDialog();
        assertTrue(MallHost.visibleText(help.getWindow().getDecorView()).matches("帮助\n\\s*线下门店消费时.+绑定礼品卡即有机会得到卡片。\n知道了\n"));
        help.findViewById(R.id.okBtn).performClick();
        assertFalse(help.isShowing());
    }

    @Test
    public void rewardBagIsNotShownAfterTheScreenWentWithinItsDelay() {
        // Built without open so that no time passes before the pause; the bag, which appears after
        // a delay, must then not be shown for a page that is no longer resumed.
        controller = Robolectric.buildActivity(FragmentHost.class, new Intent(RuntimeEnvironment.getApplication(), FragmentHost.class)
                .putExtra("fragment", OldPreferentialFragment.class.getName())).setup();
        controller.pause(); // the user leaves; the page's own replies still arrive, to a page that is still attached
        MallHost.run(1000);
        assertFalse(ShadowDialog.getLatestDialog() instanceof SinginBagDialog);
    }

    @Test
    public void rewardBagPlaysVoiceAdsWhileAnyAreLeft() {
        open();
        Dialog bag = ShadowDialog.getLatestDialog();
        bag.findViewById(R.id.img).performClick(); // logged out: the login screen
        assertEquals(PhoneLogOnActivity.class.getName(),
                shadowOf(controller.get()).getNextStartedActivity().getComponent().getClassName());
        MallHost.logIn("13800000001");
        // Each of the three rounds resumes the page to reload, taps the bag, which must close at
        // once, and then checks that the voice ad dialog that follows closes on its own.
        for (int played = 1; played <= 3; played++) {
            controller.pause().resume();
            MallHost.run(1000);
            bag = ShadowDialog.getLatestDialog();
            assertTrue(bag instanceof SinginBagDialog);
            bag.findViewById(R.id.img).performClick();
            assertFalse(bag.isShowing());
            MallHost.run(500);
            Dialog ad = ShadowDialog.getLatestDialog();
            assertEquals("语音广告\n奖励 2.5钻石\n", MallHost.visibleText(ad.getWindow().getDecorView()));
            MallHost.run(2000);
            assertFalse(ad.isShowing());
        }
        // The third load said none are left, so the bag no longer pops up.
        controller.pause().resume();
        MallHost.run(1000);
        assertFalse(ShadowDialog.getLatestDialog() instanceof SinginBagDialog);
    }
}
