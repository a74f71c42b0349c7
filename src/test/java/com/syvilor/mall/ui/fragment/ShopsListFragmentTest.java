/*
 * Exercises the nearby shops tab, which needs location permission and a position fix. Shops come
 * nearest first in pages of twenty, scrolling to the end fetches the next page, a tap opens the
 * shop's details, and moving far away empties the list. runAt reports the same position once a
 * second while the app runs. open grants the location permissions and runs fifteen seconds at one
 * place. tab builds the host alone and keeps its controller so that the test can destroy it. field
 * reads a private field by reflection to reach the refresh listener.
 */
package com.syvilor.mall.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.syvilor.mall.R;
import com.syvilor.mall.config.Constants;
import com.syvilor.mall.interfac.HttpApi;
import com.syvilor.mall.host.FragmentHost;
import com.syvilor.mall.host.MallHost;
import com.syvilor.mall.ui.activity.ExtemsionDetailActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class ShopsListFragmentTest {

    @Before
    public void startServer() {
        MallHost.server();
    }

    /** Runs the app while the host's GPS reports the position once a second, as a device's would. */
    static void runAt(double lat, double lng, long millis) {
        // Steps in whole seconds, so 15000 gives 15 position reports and 15 s of running, a value
        // from 1 to 1000 still gives one report, and 0 gives none.
        for (long t = 0; t < millis; t += 1000) {
            MallHost.locate(lat, lng);
            MallHost.run(1000);
        }
    }

    /**
     * Static so that tab can set it and the test can tear down that same activity later; each call
     * of tab replaces it.
     */
    private static ActivityController<FragmentHost> controller;

    /** The tab alone, as MainActivity holds it. */
    private static FragmentHost tab() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FragmentHost.class)
                .putExtra("fragment", ShopsListFragment.class.getName());
        controller = Robolectric.buildActivity(FragmentHost.class, intent).setup();
        return controller.get();
    }

    private static FragmentHost open(double lat, double lng) {
        // The permissions are granted before the tab is built, so the fragment starts locating
        // instead of asking for them.
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Constants.locationParams);
        FragmentHost host = tab();
        runAt(lat, lng, 15000);
        return host;
    }

    @Test
    public void shopsNearTheDeviceComeNearestFirstTwentyAPageAndFollowItsMoves() {
        FragmentHost host = open(39.9087, 116.3975); // Tiananmen (WGS-84); AMap hands on GCJ-02
        RecyclerView list = host.findViewById(R.id.recyview);
        assertEquals(20, list.getAdapter().getItemCount());
        assertTrue(MallHost.visibleText(list.getChildAt(0)).matches("老北京炸酱面馆\n地道京味，现做现卖\n\\d{3}m\n"));
        assertTrue(MallHost.visibleText(list.getChildAt(1)).startsWith("街角咖啡"));

        list.scrollBy(0, 100000);
        MallHost.run(2000);
        assertEquals(21, list.getAdapter().getItemCount());
        // a full page 1, as a server with more shops answers: the next pull asks for page 2
        String row = "{\"merchantsId\":\"M001\",\"merchantsName\":\"老北京炸酱面馆\"}";
        ((ShopsListFragment) host.getSupportFragmentManager().getFragments().get(0))
                .onSucceed("[" + String.join(",", java.util.Collections.nCopies(20, row)) + "]", HttpApi.POST_SHOP_LIST_ID);
        // The log size before the scroll marks where new requests start, so only the lines after
        // it are searched for the page 2 request.
        int sent = MallHost.server().log().size();
        list.scrollBy(0, 100000);
        MallHost.run(2000);
        assertTrue(MallHost.server().log().stream().skip(sent)
                .anyMatch(l -> l.startsWith("POST /3699Mall/merchants/get/Merchants ") && l.contains("page=2")));

        list.scrollToPosition(0);
        MallHost.run(200);
        list.getChildAt(0).performClick();
        Intent next = Shadows.shadowOf(host).getNextStartedActivity();
        assertEquals(ExtemsionDetailActivity.class.getName(), next.getComponent().getClassName());
        // The tapped row's merchant id reaches the details screen under Constants.SHOPCODE.
        assertEquals("M001", next.getStringExtra(Constants.SHOPCODE));

        // The device moves far from every shop (Shanghai); a pull re-locates and the empty page shows.
        ((SwipeRefreshLayout.OnRefreshListener) field(SwipeRefreshLayout.class, host.findViewById(R.id.refreshLayout), "mListener")).onRefresh();
        // The refresh is fired first and the far position is then reported for 15 s, so the new
        // location lookup sees only the new place.
        runAt(31.2304, 121.4737, 15000);
        assertEquals(View.VISIBLE, host.findViewById(R.id.Empty_page).getVisibility());
        assertEquals(View.GONE, list.getVisibility());

        // Another pull, and the screen goes before a fix: its 3 s checks stop with it.
        ((SwipeRefreshLayout.OnRefreshListener) field(SwipeRefreshLayout.class, host.findViewById(R.id.refreshLayout), "mListener")).onRefresh();
        MallHost.run(1100);
        // The activity is destroyed while a fix is still pending; the 4 s run that follows would
        // hit any check that stayed scheduled on the destroyed screen.
        controller.pause().stop().destroy();
        MallHost.run(4000);
    }

    /**
     * Wraps reflection errors in IllegalStateException, so the test fails at once with the cause
     * attached.
     */
    private static Object field(Class<?> cls, Object owner, String name) {
        try {
            java.lang.reflect.Field f = cls.getDeclaredField(name);
            f.setAccessible(true);
            return f.get(owner);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    @Test
    public void withoutPermissionItAsksThenExplainsOnce() {
        FragmentHost host = tab();
        // No permission is granted in this test, so building the tab alone makes the fragment
        // request it, with request code 222.
        assertEquals(222, Shadows.shadowOf(host).getLastRequestedPermission().requestCode);
        ShopsListFragment fragment = (ShopsListFragment) host.getSupportFragmentManager().getFragments().get(0);
        fragment.refresh(); // MainActivity hands on the permission result
        // Index 1 of the dialog's text lines is the explanation; this relies on exactly one line
        // coming before it.
        assertEquals("关闭定位权限，将无法正确获取附近商家",
                MallHost.visibleText(ShadowDialog.getLatestDialog().getWindow().getDecorView()).split("\n")[1]);
    }
}
