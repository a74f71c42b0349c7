/*
 * Shows the game tab inside FragmentHost and checks its task-wall tiles. Logged out, the header
 * shows an empty user ID and a tile opens login. Once a user is logged in and a UserBeanEvent is
 * posted, the header and every wall page opened from a tile carry that player's ID.
 */
package com.syvilor.mall.ui.fragment;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;

import com.syvilor.mall.R;
import com.syvilor.mall.event.UserBeanEvent;
import com.syvilor.mall.host.FragmentHost;
import com.syvilor.mall.host.MallHost;
import com.syvilor.mall.ui.activity.PhoneLogOnActivity;

import org.greenrobot.eventbus.EventBus;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

@RunWith(RobolectricTestRunner.class)
public class GameFragmentTest {

    private Activity host;

    @Before
    public void showTab() {
        MallHost.server();
        host = Robolectric.buildActivity(FragmentHost.class, new Intent()
                .putExtra("fragment", GameFragment.class.getName())).setup().get();
        MallHost.freshTaps();
    }

    @Test
    public void loggedOutTileOpensLogin() {
        assertEquals("fc.tjcpl 任务墙\n用户ID：\n", MallHost.visibleText(host.findViewById(R.id.frame)));
        host.findViewById(R.id.tkzLayout).performClick();
        assertEquals(PhoneLogOnActivity.class.getName(), next().getComponent().getClassName());
    }

    @Test
    public void tilesOpenTheTaskWallsForTheLoggedInPlayer() {
        MallHost.logIn("13800000001");
        // The event is posted after logging in so that the fragment, already shown while logged
        // out, picks up the new user before the header is checked.
        EventBus.getDefault().post(new UserBeanEvent());
        MallHost.run(100);
        assertEquals("fc.tjcpl 任务墙\n用户ID：10001\n", MallHost.visibleText(host.findViewById(R.id.frame)));
        // tiles and sdks are paired by index, so reordering one array means reordering the other
        // in the same way.
        int[] tiles = {R.id.ckzLayout, R.id.hlzLayout, R.id.kxzLayout, R.id.yyzLayout, R.id.tkzLayout, R.id.qszLayout};
        String[] sdks = {"toomee", "component.dly", "fc.tjcpl", "duoyou", "xianwan", "pceggs"};
        for (int i = 0; i < tiles.length; i++) {
            MallHost.freshTaps();
            host.findViewById(tiles[i]).performClick();
            Activity page = MallHost.startNext(host);
            assertEquals(sdks[i] + " 任务墙\n用户ID：10001\n", MallHost.visibleText(page.getWindow().getDecorView()));
        }
    }

    /**
     * Reads the next activity started through the application rather than through host.
     */
    private Intent next() {
        return Shadows.shadowOf(host.getApplication()).getNextStartedActivity();
    }
}
