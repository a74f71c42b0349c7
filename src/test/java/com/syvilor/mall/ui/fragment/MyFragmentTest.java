/*
 * Checks the profile tab inside FragmentHost. A guest sees placeholder values and every entry
 * sends them to login, while a logged-in user sees balances and order badges and each entry opens
 * its own screen. ENTRIES and WALLS drive the tap checks through assertOpens. show builds the host
 * and keeps its controller so a test can pause and resume it, and text turns hidden views into a
 * dash. The show-type switch in the shared AppModel is reset in a finally block, so later tests
 * again see the recharge button and the walls.
 */
package com.syvilor.mall.ui.fragment;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.syvilor.mall.R;
import com.syvilor.mall.bean.AppModel;
import com.syvilor.mall.host.FragmentHost;
import com.syvilor.mall.host.MallHost;
import com.syvilor.mall.ui.activity.AddCooperationActivity;
import com.syvilor.mall.ui.activity.BindCardsActivity;
import com.syvilor.mall.ui.activity.CustomerActivity;
import com.syvilor.mall.ui.activity.DiamondsBillActivity;
import com.syvilor.mall.ui.activity.FeedbackActivity;
import com.syvilor.mall.ui.activity.IntegralBillActivity;
import com.syvilor.mall.ui.activity.IntegralShoppingCartActivity;
import com.syvilor.mall.ui.activity.PhoneLogOnActivity;
import com.syvilor.mall.ui.activity.RechargeDiamondsActivity;
import com.syvilor.mall.ui.activity.RecordActivity;
import com.syvilor.mall.ui.activity.SafeSetingActivity;
import com.syvilor.mall.ui.activity.SettingActivity;
import com.syvilor.mall.ui.activity.ShareActivity;
import com.syvilor.mall.ui.activity.UserInfoActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class MyFragmentTest {

    /** Each entry of the switch, the screen it opens and the "type" extra it gives (-1: none). */
    private static final Object[][] ENTRIES = {
            {R.id.headImg, UserInfoActivity.class, -1}, {R.id.rechargeBtn, RechargeDiamondsActivity.class, -1},
            {R.id.recordLayout1, RecordActivity.class, 0}, {R.id.recordLayout2, RecordActivity.class, 1},
            {R.id.recordLayout3, RecordActivity.class, 2}, {R.id.recordLayout4, RecordActivity.class, 3},
            {R.id.recordLayout5, RecordActivity.class, 4}, {R.id.commLayout, AddCooperationActivity.class, 1},
            {R.id.agentLayout, AddCooperationActivity.class, 2}, {R.id.adverLayout, AddCooperationActivity.class, 3},
            {R.id.collectionLayout, IntegralShoppingCartActivity.class, -1},
            {R.id.intearalBillLayout, IntegralBillActivity.class, -1}, {R.id.goldBillLayout, DiamondsBillActivity.class, -1},
            {R.id.safeLayout, SafeSetingActivity.class, -1}, {R.id.shareLayout, ShareActivity.class, -1},
            {R.id.bindCardBtn, BindCardsActivity.class, -1}, {R.id.freedbackLayout, FeedbackActivity.class, -1},
            {R.id.customerLayout, CustomerActivity.class, -1}, {R.id.appSetLayout, SettingActivity.class, -1}};
    /**
     * Task-wall entries are checked apart from ENTRIES because they open wall pages; their order
     * pairs by index with the sdks array in taskWallEntriesOpenTheWallsForTheUser.
     */
    private static final int[] WALLS = {R.id.hlz, R.id.tkz, R.id.qsz, R.id.yyz, R.id.ckz};

    /**
     * Kept so that a test can pause and resume the same activity and trigger the fragment's
     * refresh on resume.
     */
    private ActivityController<FragmentHost> controller;
    private Activity host;

    @Before
    public void startServer() {
        MallHost.server();
    }

    @Test
    public void guestSeesZerosAndEveryEntryOpensLoginThenTheLoggedInUserShowsOnResume() {
        show();
        assertEquals("游客 0 0", text(R.id.phoneEdit) + " " + text(R.id.integralEdit) + " " + text(R.id.goldEdit));
        // For a guest every entry and every wall must open login; the expected type is -1 because
        // the login intent carries no type extra.
        for (Object[] entry : ENTRIES) assertOpens((int) entry[0], PhoneLogOnActivity.class, -1);
        for (int wall : WALLS) assertOpens(wall, PhoneLogOnActivity.class, -1);

        String id = MallHost.logIn("13900000151").getId();
        // The two favourites are added straight through the server, so a collection count of 2 can
        // only come from a fresh load after the resume.
        for (String goodId : new String[]{"1001", "1002"}) {
            MallHost.post("/3699Mall/shopQuery/addUserCollect", "{\"memId\":\"" + id + "\",\"goodId\":\"" + goodId + "\"}");
        }
        // Pausing and resuming stands in for coming back to the tab after logging in elsewhere,
        // which is when the user's values must appear.
        controller.pause().resume();
        MallHost.run(1000);
        assertEquals("用户0151 200 0", text(R.id.phoneEdit) + " " + text(R.id.integralEdit) + " " + text(R.id.goldEdit));
        // A new user's order badges are hidden, and text turns each hidden badge into a dash.
        assertEquals("2 - -", text(R.id.collectionEdit) + " " + text(R.id.recEdit2) + " " + text(R.id.recEdit3));
    }

    @Test
    public void seededOrdersShowAsBadgesAndEntriesOpenTheirScreensWithTheCodesExtras() {
        MallHost.logIn("13800000001");
        show();
        assertEquals("[ 2 ][ 1 ]", "[" + text(R.id.recEdit2) + "][" + text(R.id.recEdit3) + "]"); // orders to ship (2, 3), to receive (4)
        for (Object[] entry : ENTRIES) assertOpens((int) entry[0], (Class<?>) entry[1], (int) entry[2]);
    }

    @Test
    public void taskWallEntriesOpenTheWallsForTheUser() {
        MallHost.logIn("13800000001");
        show();
        String[] sdks = {"component.dly", "xianwan", "pceggs", "duoyou", "toomee"};
        for (int i = 0; i < WALLS.length; i++) {
            MallHost.freshTaps();
            host.findViewById(WALLS[i]).performClick();
            Activity page = MallHost.startNext(host);
            assertEquals(sdks[i] + " 任务墙\n用户ID：10001\n", MallHost.visibleText(page.getWindow().getDecorView()));
        }
    }

    @Test
    public void switchZeroHidesRechargeAndTheTaskWalls() {
        // setShowType changes shared state, so the finally block restores 1 even when an assertion
        // fails.
        AppModel.getInstance().setShowType(0);
        try {
            MallHost.logIn("13800000001");
            show();
            assertEquals(View.GONE, host.findViewById(R.id.rechargeBtn).getVisibility());
            assertEquals(View.GONE, host.findViewById(R.id.userGameLayout).getVisibility());
        } finally {
            AppModel.getInstance().setShowType(1);
        }
    }

    private void show() {
        controller = Robolectric.buildActivity(FragmentHost.class,
                new Intent().putExtra("fragment", MyFragment.class.getName())).setup();
        host = controller.get();
        MallHost.run(1000);
    }

    private String text(int id) {
        View view = host.findViewById(id);
        // Returns a dash for any view that is not visible, so a hidden badge and a visible empty
        // one give different strings.
        return view.getVisibility() == View.VISIBLE ? ((TextView) view).getText().toString() : "-";
    }

    /**
     * getIntExtra falls back to -1, so an expected type of -1 passes only when the intent has no
     * type extra or one equal to -1.
     */
    private void assertOpens(int id, Class<?> screen, int type) {
        MallHost.freshTaps();
        host.findViewById(id).performClick();
        Intent next = Shadows.shadowOf(host.getApplication()).getNextStartedActivity();
        assertEquals(screen.getName(), next.getComponent().getClassName());
        assertEquals(type, next.getIntExtra("type", -1));
    }
}
