/*
 * Checks paging and the empty state of the diamond bill list. The first test reads the total count
 * straight from the server and checks the first page of 20. It then makes one scroll fail with a
 * bad token and shows that a later scroll retries and loads the rest. The second test uses an
 * account with no bills and expects the empty page in place of the list.
 */
package com.syvilor.mall.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.syvilor.mall.R;
import com.syvilor.mall.adapter.IntegralRecordAdapter;
import com.syvilor.mall.config.Constants;
import com.syvilor.mall.host.MallHost;
import com.syvilor.mall.utils.PreferenceUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DiamondsBillActivityTest {

    @Before
    public void startServer() {
        MallHost.server();
    }

    @Test
    public void diamondBillPagesInOnScrolling() {
        MallHost.logIn("13800000001");
        // Total the list must reach once all pages have loaded.
        int count = JSON.parseObject(MallHost.post("/3699Mall/redPacket/userDiamondBill", "{\"page\":1}"))
                .getJSONObject("data").getIntValue("count");
        DiamondsBillActivity activity = Robolectric.buildActivity(DiamondsBillActivity.class).setup().get();
        MallHost.run(1000);
        RecyclerView list = activity.findViewById(R.id.recycler_view);
        IntegralRecordAdapter adapter = (IntegralRecordAdapter) list.getAdapter();
        // The first page holds 20 rows, the newest exchange on top.
        assertEquals(20, adapter.getData().size());
        assertTrue(MallHost.visibleText(list.getChildAt(0)).startsWith("兑换 电动牙刷\n2025-06-23 13:48:00\n-60"));
        // a page that fails (the token has expired) is asked for again by the next scroll
        String token = PreferenceUtils.getPrefString(activity, Constants.TOKEN, "");
        // A wrong stored token makes the next page request fail, so the list must stay at 20.
        PreferenceUtils.setPrefString(activity, Constants.TOKEN, "expired");
        list.scrollBy(0, 100000);
        MallHost.run(1500);
        assertEquals(20, adapter.getData().size());
        PreferenceUtils.setPrefString(activity, Constants.TOKEN, token);
        // Scrolling up and then to the end again triggers a new load of the page that failed.
        list.scrollBy(0, -100);
        list.scrollBy(0, 100000);
        MallHost.run(1500);
        // With the token restored, the remaining pages load and the size equals the server's
        // count.
        assertEquals(count, adapter.getData().size());
    }

    @Test
    public void userWithoutDiamondBillsSeesTheEmptyPage() {
        MallHost.logIn("13900000051");
        DiamondsBillActivity activity = Robolectric.buildActivity(DiamondsBillActivity.class).setup().get();
        MallHost.run(1000);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.Empty_page).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.recycler_view).getVisibility());
    }
}
