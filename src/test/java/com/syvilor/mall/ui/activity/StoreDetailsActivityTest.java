package com.syvilor.mall.ui.activity;

import static org.junit.Assert.assertEquals;

import com.syvilor.mall.host.MallHost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StoreDetailsActivityTest {

    @Test
    public void startedByNameItShowsThatStore() {
        MallHost.server();
        StoreDetailsActivity activity = ExtemsionDetailActivityTest.open(StoreDetailsActivity.class, "M002");
        assertEquals("街角咖啡\n手冲咖啡与甜点\n", MallHost.visibleText(activity.getWindow().getDecorView()));
    }
}
