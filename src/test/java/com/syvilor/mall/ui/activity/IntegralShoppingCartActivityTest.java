/*
 * Checks the favourites screen using the detail screen's helpers. A guest's favourite tap goes to
 * phone log-in; a new user's list starts empty with a tip; favourites added from two detail
 * screens appear once the list is paused and resumed; a row opens its detail, and removing the
 * favourite there drops it from the list on the next resume.
 */
package com.syvilor.mall.ui.activity;

import static com.syvilor.mall.ui.activity.IntegralGoodsDetailActivityTest.detail;
import static com.syvilor.mall.ui.activity.IntegralGoodsDetailActivityTest.text;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.syvilor.mall.R;
import com.syvilor.mall.host.MallHost;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class IntegralShoppingCartActivityTest {

    @Before
    public void startServer() {
        MallHost.server();
    }

    /**
     * The same button adds or removes the favourite depending on its current state, and its text
     * switches to match; the 400 run lets the server's reply land first.
     */
    private static void toggleFavourite(IntegralGoodsDetailActivity activity) {
        activity.findViewById(R.id.tv_add_shop_cart_btn).performClick();
        MallHost.run(400);
    }

    @Test
    public void favouritesAddedOnTheDetailAreListedOpenTheDetailAndLeaveWhenRemoved() {
        // This test has not logged in yet, so the favourite tap must start phone log-in instead of
        // calling the server.
        IntegralGoodsDetailActivity guest = detail("1001");
        guest.findViewById(R.id.tv_add_shop_cart_btn).performClick();
        assertEquals(PhoneLogOnActivity.class.getName(), shadowOf(guest).getNextStartedActivity().getComponent().getClassName());

        MallHost.logIn("13900000097");
        ActivityController<IntegralShoppingCartActivity> cart = Robolectric.buildActivity(IntegralShoppingCartActivity.class).setup();
        MallHost.run(400);
        View root = cart.get().getWindow().getDecorView();
        assertEquals("收藏夹空空如也，快去兑换吧!", text(root, R.id.tv_tip));
        assertEquals(View.VISIBLE, root.findViewById(R.id.tv_tip).getVisibility());

        // Each add gives the success toast and switches the button text to the remove label.
        for (String goodId : new String[]{"1003", "1002"}) {
            IntegralGoodsDetailActivity activity = detail(goodId);
            toggleFavourite(activity);
            assertEquals("添加成功", ShadowToast.getTextOfLatestToast());
            assertEquals("取消收藏", text(activity.getWindow().getDecorView(), R.id.tv_add_shop_cart_btn));
        }
        // The new favourites only show after pause and resume, so the list is reloaded on resume;
        // each row gives name, price and one further line.
        cart.pause().resume();
        MallHost.run(400);
        RecyclerView list = cart.get().findViewById(R.id.recycler_view);
        assertEquals(View.GONE, root.findViewById(R.id.tv_tip).getVisibility());
        assertEquals("电影兑换券\n150积分\n包邮\n蓝牙耳机\n399积分\n钻石：20\n", MallHost.visibleText(list));

        // The second row opens its goods' detail; removing the favourite there switches the button
        // back, and the next resume leaves only the other row.
        list.getChildAt(1).performClick();
        IntegralGoodsDetailActivity opened = (IntegralGoodsDetailActivity) MallHost.startNext(cart.get());
        MallHost.run(400);
        assertEquals("蓝牙耳机", text(opened.getWindow().getDecorView(), R.id.tv_name));
        toggleFavourite(opened);
        assertEquals("取消收藏", ShadowToast.getTextOfLatestToast());
        assertEquals("加入收藏夹", text(opened.getWindow().getDecorView(), R.id.tv_add_shop_cart_btn));
        cart.pause().resume();
        MallHost.run(400);
        assertEquals("电影兑换券\n150积分\n包邮\n", MallHost.visibleText(list));
    }
}
