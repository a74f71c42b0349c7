/*
 * Exercises the mall home tab inside FragmentHost against the local server: the balance, the
 * three-item banner, the category strip, the tag sections with their row and grid, and
 * pull-to-refresh. home builds the host and waits for the first replies. text and requests read
 * views and the server's request log. next from MallCatalogueTest reports the next started screen
 * together with one named extra. The second test feeds onSucceed smaller answers directly, to
 * check that taps and section visibility follow the latest data rather than the first.
 */
package com.syvilor.mall.ui.fragment;

import static com.syvilor.mall.ui.activity.MallCatalogueTest.next;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.syvilor.mall.R;
import com.syvilor.mall.bean.AppModel;
import com.syvilor.mall.interfac.HttpApi;
import com.syvilor.mall.host.FragmentHost;
import com.syvilor.mall.host.MallHost;
import com.syvilor.mall.model.ShopTypeModel;
import com.syvilor.mall.ui.activity.MallCatalogueTest;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;

/** The mall tab: banners, categories, tag sections and the balance, against the local server. */
@RunWith(RobolectricTestRunner.class)
public class IntegralShopFragmentTest {

    @Before
    public void startServer() {
        MallHost.server();
    }

    private static FragmentHost home() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FragmentHost.class)
                .putExtra("fragment", IntegralShopFragment.class.getName());
        FragmentHost host = Robolectric.buildActivity(FragmentHost.class, intent).setup().get();
        // The 600 ms run gives the first replies time to arrive before any assertion reads the
        // views.
        MallHost.run(600);
        return host;
    }

    private static String text(FragmentHost host, int id) {
        return ((TextView) host.findViewById(id)).getText().toString();
    }

    /**
     * Matches the POST prefix, the path and a trailing space, so a longer path that only starts
     * with the same text is not counted.
     */
    private static long requests(String path) {
        return MallHost.server().log().stream().filter(l -> l.startsWith("POST " + path + " ")).count();
    }

    @Test
    public void homeShowsBalanceBannersCategoriesAndTagSectionsAndRefreshes() throws Exception {
        MallHost.logIn("13800000001");
        FragmentHost host = home();
        assertEquals("1380", text(host, R.id.priceEdit));

        ViewGroup banner = host.findViewById(R.id.my_banner);
        assertEquals(3, banner.getChildCount());
        // The three banner children open three kinds of target in turn: a goods detail, a web page
        // and a store, as the taps below show.
        banner.getChildAt(0).performClick();
        assertEquals(".ui.activity.IntegralGoodsDetailActivity 1002", next(host, "goodId"));
        MallHost.run(2000);
        banner.getChildAt(1).performClick();
        // The URL is matched with a pattern because it includes the local server's port.
        assertTrue(next(host, "url").matches("\\.ui\\.activity\\.WebViewActivity http://127\\.0\\.0\\.1:\\d+/img/banner_page\\.png"));
        MallHost.run(2000);
        banner.getChildAt(2).performClick();
        Activity store = MallHost.startNext(host);
        MallHost.run(600);
        assertEquals("M002", store.getIntent().getStringExtra("shop_code"));
        assertTrue(MallHost.visibleText(store.getWindow().getDecorView()).contains("街角咖啡\n"));

        RecyclerView types = host.findViewById(R.id.recv_type);
        assertEquals("家居生活\n卡券充值\n美妆个护\n食品饮料\n母婴玩具\n运动户外\n图书文具\n宠物用品\n汽车用品\n全部\n", MallHost.visibleText(types));
        // Child 9 is the tenth and last entry, which opens the category screen with no extra;
        // child 1 instead passes its category bean, a ctype of 1 and shoType true.
        types.getChildAt(9).performClick();
        assertEquals(".ui.activity.IntegralShopTypeActivity", next(host, null));
        types.getChildAt(1).performClick();
        Intent category = shadowOf(host).getNextStartedActivity();
        assertEquals("卡券充值", ((ShopTypeModel) category.getSerializableExtra("bean")).getCateName());
        assertEquals(1, category.getIntExtra("ctype", 0));
        assertTrue(category.getBooleanExtra("shoType", false));

        host.findViewById(R.id.bannerImg).performClick();
        assertEquals(".ui.activity.IntegralGoodsDetailActivity 1006", next(host, "goodId"));
        assertEquals("实物好礼 包邮到家 卡券专区 即兑即用 新品上架 抢先兑换", String.join(" ", text(host, R.id.flagNmae1), text(host, R.id.flagDes1),
                text(host, R.id.flagNmae2), text(host, R.id.flagDes2), text(host, R.id.flagNmae3), text(host, R.id.flagDes3)));
        host.findViewById(R.id.flagLaypout2).performClick();
        assertEquals(".ui.activity.ShopTagMoreListActivity 2b", next(host, "tagIds"));
        host.findViewById(R.id.flagMore4).performClick();
        assertEquals(".ui.activity.ShopTagMoreListActivity 3", next(host, "tagIds"));
        host.findViewById(R.id.flagMore5).performClick();
        assertEquals(".ui.activity.ShopTagMoreListActivity 4", next(host, "tagIds"));

        RecyclerView row = host.findViewById(R.id.flaRecView4);
        assertEquals("大家都在换", text(host, R.id.flagNmae4));
        assertEquals(4, row.getAdapter().getItemCount());
        MallHost.freshTaps();
        row.getChildAt(2).performClick();
        assertEquals(".ui.activity.IntegralGoodsDetailActivity 1003", next(host, "goodId"));
        RecyclerView grid = host.findViewById(R.id.flaRecView5);
        assertEquals("为你推荐", text(host, R.id.flagNmae5));
        assertTrue(MallCatalogueTest.goods(grid).endsWith(" ads=2"));
        assertEquals(22, grid.getAdapter().getItemCount());

        // The balance is changed in the shared AppModel before refreshing, so 990 on screen proves
        // the refresh re-reads the model instead of keeping 1380.
        AppModel.getInstance().getBean().setIntegral("990");
        // mListener is private in SwipeRefreshLayout; reading it by reflection lets the test fire
        // the refresh callback without simulating a swipe.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        // The count is taken before the refresh, so the check below proves that exactly one new
        // banner request was made.
        long banners = requests("/3699Mall/get/benner");
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(host.findViewById(R.id.mSwipeRefreshLayout))).onRefresh();
        MallHost.run(600);
        assertEquals("990", text(host, R.id.priceEdit));
        assertEquals(banners + 1, requests("/3699Mall/get/benner"));
        // Still three children after the refresh shows that the new banner items replaced the old
        // ones instead of being appended.
        assertEquals(3, banner.getChildCount());
    }

    @Test
    public void laterAnswersWithOtherCategoriesAndFewerCardsAreTheOnesTapped() {
        FragmentHost host = home();
        IntegralShopFragment fragment = (IntegralShopFragment) host.getSupportFragmentManager().getFragments().get(0);
        // a refresh's answers: other categories, one card tag
        fragment.onSucceed("[{\"id\":\"8\",\"cateName\":\"宠物用品\"}]", HttpApi.GET_INTEGRAL_SHOP_TYPE_ID);
        fragment.onSucceed("[{\"id\":\"2a\",\"title\":\"实物好礼\",\"tagCss\":2}]", HttpApi.GET_FIRST_LIST_TAG_ID);
        MallHost.run(200);
        RecyclerView types = host.findViewById(R.id.recv_type);
        // With a single category, child 0 is that category and child 1 is the trailing entry,
        // which shows the strip was rebuilt from the new list.
        types.getChildAt(0).performClick();
        assertEquals("宠物用品", ((ShopTypeModel) shadowOf(host).getNextStartedActivity().getSerializableExtra("bean")).getCateName());
        types.getChildAt(1).performClick();
        assertEquals(".ui.activity.IntegralShopTypeActivity", next(host, null));
        // A single tag answer leaves only the first section visible, and the other two are hidden
        // rather than left showing old data.
        assertEquals(View.VISIBLE, host.findViewById(R.id.flagLaypout1).getVisibility());
        assertEquals(View.GONE, host.findViewById(R.id.flagLaypout2).getVisibility());
        assertEquals(View.GONE, host.findViewById(R.id.flagLaypout3).getVisibility());
    }
}
