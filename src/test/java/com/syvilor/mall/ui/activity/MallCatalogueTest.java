/*
 * Helpers start a screen through setup and wait, summarise a goods grid as names plus an ad count,
 * read the next started activity with one extra, scroll a screen's NestedScrollView to its end and
 * wait, and build the numbered cable names the server pages through. Tests walk two category
 * levels into sub-category lists, page a home category and a tag collection to their last page,
 * bind an ad row around other rows and destroy the screen before the host finishes, and run search
 * through history, paging, the no-match tip and favourites.
 */
package com.syvilor.mall.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.syvilor.mall.R;
import com.syvilor.mall.adapter.IntegralShopListAdapter;
import com.syvilor.mall.adapter.SearshShopListAdapter;
import com.syvilor.mall.host.MallHost;
import com.syvilor.mall.model.IntegralGoodsModel;
import com.syvilor.mall.model.ShopTypeModel;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.List;

import me.gujun.android.taggroup.TagGroup;

/** The mall's category, sub-category, tag collection and search screens against the local server. */
@RunWith(RobolectricTestRunner.class)
public class MallCatalogueTest {

    @Before
    public void startServer() {
        MallHost.server();
    }

    /**
     * The intent's target class is set here, so callers pass a bare Intent carrying only extras;
     * the 400 run comes after setup so first replies are in.
     */
    static <T extends Activity> T start(Class<T> cls, Intent intent) {
        T activity = Robolectric.buildActivity(cls, intent.setClass(RuntimeEnvironment.getApplication(), cls)).setup().get();
        MallHost.run(400);
        return activity;
    }

    /** The goods names in a goods grid, in order, and the number of ad rows as "ads=n" last. */
    public static String goods(RecyclerView list) {
        List<String> names = new ArrayList<>();
        int ads = 0;
        for (IntegralGoodsModel model : ((IntegralShopListAdapter) list.getAdapter()).getData()) {
            // Item type 1 marks an ad row; every other type counts as goods and adds its name.
            if (model.getItemType() == 1) ads++;
            else names.add(model.getGoodsName());
        }
        return String.join(",", names) + " ads=" + ads;
    }

    public static String next(Activity from, String extra) {
        // getNextStartedActivity removes the start it returns, so each call sees the next one;
        // with no start left the intent is null and this throws.
        Intent intent = shadowOf(from).getNextStartedActivity();
        // The short class name is relative to the package, e.g. ".ui.activity.PhoneLogOnActivity";
        // with an extra key, its value follows after a space, as in "… 1006".
        return intent.getComponent().getShortClassName() + (extra == null ? "" : " " + intent.getExtras().get(extra));
    }

    private static void scrollToEnd(Activity activity) {
        NestedScrollView scroll = activity.findViewById(R.id.scrollview);
        // Scrolling to the content's full height puts the view at its bottom, where the screen
        // asks for the next page; the 1600 run leaves time for it.
        scroll.scrollTo(0, scroll.getChildAt(0).getHeight());
        MallHost.run(1600);
    }

    private static String copies(int from, int to) {
        StringBuilder out = new StringBuilder();
        // copies(1, 2) gives ",Type-C数据线 1号,Type-C数据线 2号"; the leading comma lets it follow the
        // other names directly.
        for (int i = from; i <= to; i++) out.append(",Type-C数据线 ").append(i).append("号");
        return out.toString();
    }

    @Test
    public void allCategoriesShowTwoLevelsAndASubCategoryOrItsAllCellListsItsGoods() {
        IntegralShopTypeActivity types = start(IntegralShopTypeActivity.class, new Intent());
        RecyclerView parents = types.findViewById(R.id.recvtypeOne);
        // Ten top categories; before any tap the second list already shows the first category's
        // children, headed by the all cell.
        assertEquals(10, parents.getAdapter().getItemCount());
        assertTrue(MallHost.visibleText(parents).startsWith("家居生活\n卡券充值\n美妆个护\n"));
        RecyclerView children = types.findViewById(R.id.recvTypeTwo);
        assertEquals("全部\n家居日用\n数码配件\n厨房电器\n", MallHost.visibleText(children));

        // Selecting the second top category swaps the child list; a named child opens the
        // sub-category screen with its own row hidden.
        parents.getChildAt(1).performClick();
        MallHost.run(400);
        assertEquals("全部\n影音娱乐\n会员充值\n", MallHost.visibleText(children));
        children.getChildAt(1).performClick();
        ShopSonListActivity sub = (ShopSonListActivity) MallHost.startNext(types);
        MallHost.run(400);
        assertEquals("影音娱乐", ((TextView) sub.findViewById(R.id.title)).getText().toString());
        assertEquals(View.GONE, sub.findViewById(R.id.typeRecView).getVisibility());
        assertEquals("电影兑换券 ads=1", goods(sub.findViewById(R.id.recycler_view)));

        // The all cell passes ctype 1; peek leaves the start queued for startNext.
        children.getChildAt(0).performClick();
        assertEquals(1, shadowOf(types).peekNextStartedActivity().getIntExtra("ctype", 0));
        ShopSonListActivity all = (ShopSonListActivity) MallHost.startNext(types);
        MallHost.run(400);
        assertEquals("电影兑换券,视频会员,话费充值10元 ads=1", goods(all.findViewById(R.id.recycler_view)));

        // The third top category's all cell opens a list with no goods, so the empty page shows.
        parents.getChildAt(2).performClick();
        MallHost.run(400);
        children.getChildAt(0).performClick();
        ShopSonListActivity none = (ShopSonListActivity) MallHost.startNext(types);
        MallHost.run(400);
        assertEquals(View.VISIBLE, none.findViewById(R.id.Empty_page).getVisibility());
    }

    @Test
    public void aHomeCategoryPagesItsGoodsTwentyAtATimeFiltersBySubCategoryAndShowsAnAdRow() {
        ShopTypeModel home = new ShopTypeModel();
        home.setId("1");
        home.setCateName("家居生活");
        // ctype 1 with shoType true shows the home category's sub-category row above its goods.
        ShopSonListActivity activity = start(ShopSonListActivity.class,
                new Intent().putExtra("bean", home).putExtra("ctype", 1).putExtra("shoType", true));
        RecyclerView row = activity.findViewById(R.id.typeRecView);
        assertEquals("全部\n家居日用\n数码配件\n厨房电器\n", MallHost.visibleText(row));
        RecyclerView list = activity.findViewById(R.id.recycler_view);
        // First page: 4 named goods plus 16 copies make 20, with 1 ad row.
        assertEquals("不锈钢保温杯,蓝牙耳机,智能电饭煲,Type-C数据线" + copies(1, 16) + " ads=1", goods(list));
        scrollToEnd(activity);
        // Second page: 7 more copies, 27 goods in all, and a second ad.
        assertEquals("不锈钢保温杯,蓝牙耳机,智能电饭煲,Type-C数据线" + copies(1, 23) + " ads=2", goods(list));
        scrollToEnd(activity);
        // A third scroll adds nothing: 27 goods + 2 ads = 29 items.
        assertEquals(29, list.getAdapter().getItemCount());

        // The fourth cell filters to its sub-category, replacing the list with one goods and one
        // ad while the row's cells stay as they were.
        row.getChildAt(3).performClick();
        MallHost.run(400);
        assertEquals("智能电饭煲 ads=1", goods(list));
        assertEquals("全部\n家居日用\n数码配件\n厨房电器\n", MallHost.visibleText(row));

        // The ad sits at position 0 or 1, so its index is taken from the data and the card is the
        // other position.
        int ad = ((IntegralShopListAdapter) list.getAdapter()).getData().get(0).getItemType() == 1 ? 0 : 1;
        View adRow = list.findViewHolderForAdapterPosition(ad).itemView;
        assertEquals("广告 1\n信息流广告的文字 1\n", MallHost.visibleText(adRow));
        // The click has no visible effect here, so the test looks for an "onAdClicked" log entry
        // under that tag.
        adRow.findViewById(R.id.adImg).performClick();
        assertTrue(ShadowLog.getLogsForTag("NativeAdActivity").stream().anyMatch(l -> l.msg.startsWith("onAdClicked")));

        View card = list.findViewHolderForAdapterPosition(1 - ad).itemView;
        // As a guest, buy goes to phone log-in; after log-in the same button opens goods 1006's
        // detail.
        card.findViewById(R.id.buyBtn).performClick();
        assertEquals(".ui.activity.PhoneLogOnActivity", next(activity, null));
        MallHost.logIn("13800000001");
        card.findViewById(R.id.buyBtn).performClick();
        assertEquals(".ui.activity.IntegralGoodsDetailActivity 1006", next(activity, "goodId"));
        // freshTaps comes before the card tap that follows the buy tap; the card itself opens the
        // same detail.
        MallHost.freshTaps();
        card.performClick();
        assertEquals(".ui.activity.IntegralGoodsDetailActivity 1006", next(activity, "goodId"));
    }

    @Test
    public void aTagCollectionPagesUntilAShortPage() {
        ShopTagMoreListActivity activity = start(ShopTagMoreListActivity.class,
                new Intent().putExtra("tagIds", "4").putExtra("title", "为你推荐"));
        assertEquals("为你推荐", ((TextView) activity.findViewById(R.id.title)).getText().toString());
        RecyclerView list = activity.findViewById(R.id.recycler_view);
        // First page: 5 named goods plus 15 copies make 20, with 1 ad.
        assertEquals("不锈钢保温杯,蓝牙耳机,视频会员,智能电饭煲,Type-C数据线" + copies(1, 15) + " ads=1", goods(list));
        // at the end, a little up and back within the second: page 1 is asked for once and no more
        NestedScrollView scroll = activity.findViewById(R.id.scrollview);
        scroll.scrollTo(0, scroll.getChildAt(0).getHeight());
        scroll.scrollBy(0, -10);
        // asked is counted after the bounce and before the host runs; the end scroll and run must
        // add exactly one labelGoods line to the server log.
        long asked = MallHost.server().log().stream().filter(l -> l.contains("labelGoods")).count();
        scrollToEnd(activity);
        assertEquals(asked + 1, MallHost.server().log().stream().filter(l -> l.contains("labelGoods")).count());
        // Second page: 8 more copies, 28 goods and 2 ads.
        assertEquals("不锈钢保温杯,蓝牙耳机,视频会员,智能电饭煲,Type-C数据线" + copies(1, 23) + " ads=2", goods(list));
        scrollToEnd(activity);
        // A third scroll adds nothing: 28 + 2 = 30 items.
        assertEquals(30, list.getAdapter().getItemCount());

        MallHost.freshTaps();
        // Type 0 is a goods card; the first card is at 0 or 1 depending on where the ad sits.
        int card = ((IntegralShopListAdapter) list.getAdapter()).getData().get(0).getItemType() == 0 ? 0 : 1;
        list.findViewHolderForAdapterPosition(card).itemView.performClick();
        assertEquals(".ui.activity.IntegralGoodsDetailActivity 1001", next(activity, "goodId"));

        // Tag 1 has no goods, so the empty page shows.
        ShopTagMoreListActivity none = start(ShopTagMoreListActivity.class, new Intent().putExtra("tagIds", "1").putExtra("title", "精选好物"));
        assertEquals(View.VISIBLE, none.findViewById(R.id.Empty_page).getVisibility());
    }

    @Test
    public void anAdRowKeepsItsAdWhileOtherRowsBindAndALateAdSkipsAClosedScreen() {
        ActivityController<ShopTagMoreListActivity> controller = Robolectric.buildActivity(ShopTagMoreListActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ShopTagMoreListActivity.class).putExtra("tagIds", "4")).setup();
        MallHost.run(400);
        RecyclerView list = controller.get().findViewById(R.id.recycler_view);
        IntegralShopListAdapter adapter = (IntegralShopListAdapter) list.getAdapter();
        // The loop finds the ad's position; the card position is whichever of 0 and 1 it is not.
        int ad = 0;
        while (adapter.getData().get(ad).getItemType() != 1) ad++;
        int card = ad == 0 ? 1 : 0;
        // A separate holder is bound to a card first, and the on-screen ad row must still answer
        // its click afterwards.
        BaseViewHolder other = adapter.onCreateViewHolder(list, 0);
        adapter.onBindViewHolder(other, card);
        list.findViewHolderForAdapterPosition(ad).itemView.findViewById(R.id.adImg).performClick();
        assertTrue(ShadowLog.getLogsForTag("NativeAdActivity").stream().anyMatch(l -> l.msg.startsWith("onAdClicked")));

        // The same holder is then bound to the ad position and the screen destroyed with only a
        // short run after; with no assertion left, the test passes as long as nothing throws.
        adapter.onBindViewHolder(other, ad);
        controller.pause().stop().destroy();
        MallHost.run(100);
    }

    @Test
    public void searchKeepsHistoryPagesShowsNoMatchAndMarksFavourites() {
        MallHost.logIn("13900000131");
        IntegralGoodsSearchActivity activity = start(IntegralGoodsSearchActivity.class, new Intent());
        TagGroup history = activity.findViewById(R.id.tag_group_history);
        EditText box = activity.findViewById(R.id.et_search);
        // Blank input is not searched and adds nothing to history.
        box.setText("   ");
        activity.findViewById(R.id.iv_search_btn).performClick();
        MallHost.run(400);
        assertEquals(0, history.getTags().length);

        // The history check below expects this entry without the surrounding spaces.
        box.setText(" 数据线 ");
        activity.findViewById(R.id.iv_search_btn).performClick();
        MallHost.run(400);
        RecyclerView list = activity.findViewById(R.id.recycler_view);
        assertEquals(View.GONE, history.getVisibility());
        SearshShopListAdapter results = (SearshShopListAdapter) list.getAdapter();
        // 20 results per page; scrolling to the last one loads the next page, 4 more for 24.
        assertEquals(20, results.getData().size());
        list.scrollToPosition(19);
        MallHost.run(600);
        assertEquals(24, results.getData().size());

        box.setText("没有的东西");
        activity.findViewById(R.id.iv_search_btn).performClick();
        MallHost.run(400);
        // No match shows the tip; clearing the box brings the history back, newest first.
        assertEquals("没有搜到相关产品，去看看其他好物吧!", ((TextView) activity.findViewById(R.id.tv_tip)).getText().toString());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.tv_tip).getVisibility());
        box.setText("");
        assertEquals(View.VISIBLE, history.getVisibility());
        assertEquals("没有的东西,数据线", String.join(",", history.getTags()));

        // Tapping the second history tag runs that search again and shows the results list.
        history.getChildAt(1).performClick();
        MallHost.run(400);
        assertEquals("数据线", box.getText().toString());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.swrefresh).getVisibility());
        list.scrollToPosition(0);
        MallHost.run(200);
        View row = list.findViewHolderForAdapterPosition(0).itemView;
        ((CheckBox) row.findViewById(R.id.collection_status)).setChecked(true);
        // Checking the first result's box adds goods 1007 to the user's favourites on the server.
        MallHost.run(400);
        assertTrue(MallHost.post("/3699Mall/shopQuery/userCollectList", "{}").contains("\"goodsId\":\"1007\""));
        // Binding a new holder to row 0 and then row 1 must leave 1007 in the server's favourites.
        BaseViewHolder recycled = results.onCreateViewHolder(list, 0);
        results.onBindViewHolder(recycled, 0);
        results.onBindViewHolder(recycled, 1);
        MallHost.run(400);
        assertTrue(MallHost.post("/3699Mall/shopQuery/userCollectList", "{}").contains("\"goodsId\":\"1007\""));
        // freshTaps comes before the row tap, which opens goods 1007's detail.
        MallHost.freshTaps();
        row.performClick();
        assertEquals(".ui.activity.IntegralGoodsDetailActivity 1007", next(activity, "goodId"));

        // exactly twenty found: the next page is empty and the twenty stay
        box.setText("收纳盒");
        activity.findViewById(R.id.iv_search_btn).performClick();
        MallHost.run(400);
        list.scrollToPosition(19);
        MallHost.run(600);
        // The empty next page must not be read as no match: the 20 stay, the results stay visible
        // and the tip stays GONE.
        assertEquals(20, results.getData().size());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.swrefresh).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.tv_tip).getVisibility());
    }
}
