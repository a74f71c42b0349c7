/*
 * Opens the store details screen with a store code and checks it against the local server: the
 * screen shows that store's name and description, and a failed detail request passed to onError
 * must dismiss the loading dialog and show the error message as a toast.
 */
package com.syvilor.mall.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.syvilor.mall.host.MallHost;
import com.syvilor.mall.interfac.HttpApi;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class StoreDetailsActivityTest {

    @Test
    public void startedByNameItShowsThatStore() {
        MallHost.server();
        StoreDetailsActivity activity = ExtemsionDetailActivityTest.open(StoreDetailsActivity.class, "M002");
        assertEquals("街角咖啡\n手冲咖啡与甜点\n", MallHost.visibleText(activity.getWindow().getDecorView()));
    }

    @Test
    public void aFailedDetailRequestClosesTheLoadingAndSaysWhy() {
        MallHost.server();
        StoreDetailsActivity activity = ExtemsionDetailActivityTest.open(StoreDetailsActivity.class, "M002");
        // upload() is called first so that a request is in flight when the failure arrives; a
        // dialog must exist by then, because getLatestDialog() returns null otherwise and the
        // isShowing check throws.
        activity.upload();
        // the network layer's answer to an HTTP failure
        activity.onError(HttpApi.POST_SHOP_DETAIL_ID, 404, "服务器忙", HttpApi.POST_SHOP_DETAIL);
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertEquals("服务器忙", ShadowToast.getTextOfLatestToast());
    }
}
