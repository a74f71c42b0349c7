/*
 * Checks the integral bill screen under Robolectric against the local MallHost server, logged in
 * as one account. One test reads the bill total straight from the server's bill endpoint, then
 * opens the screen, checks the first page and its top row, scrolls to the end and expects the
 * adapter to hold every bill. The other loads all rows, then binds one row of each listed type
 * through the adapter and checks its title, score text, score colour and card-number field, and
 * that a type with nothing of its own leaves a reused holder blank.
 */
package com.syvilor.mall.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.syvilor.mall.R;
import com.syvilor.mall.adapter.IntegralRecordAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.syvilor.mall.bean.IntegralRecordModel;
import com.syvilor.mall.host.MallHost;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class IntegralBillActivityTest {

    /**
     * Both tests read this account's bills, so the server is started and the account logged in
     * before each one.
     */
    @Before
    public void logIn() {
        MallHost.server();
        MallHost.logIn("13800000001");
    }

    @Test
    public void billPagesInOnScrollingUntilEveryBillIsListed() {
        // The expected total comes from the same endpoint the screen pages through: data.count of
        // page 1 is the number of rows the list must reach once every page is in.
        int count = JSON.parseObject(MallHost.post("/3699Mall/redPacket/getUserIntegralBills", "{\"page\":1}"))
                .getJSONObject("data").getIntValue("count");
        IntegralBillActivity activity = Robolectric.buildActivity(IntegralBillActivity.class).setup().get();
        MallHost.run(1000);
        RecyclerView list = activity.findViewById(R.id.recycler_view);
        IntegralRecordAdapter adapter = (IntegralRecordAdapter) list.getAdapter();
        // Only 20 rows after the first load, so any bills beyond 20 can only arrive through the
        // scroll below.
        assertEquals(20, adapter.getData().size());
        assertTrue(MallHost.visibleText(list.getChildAt(0)).startsWith("139****0006转入\n2025-06-03 14:55:00\n+200"));

        // A scroll distance far larger than the list reaches its end, which is where the next
        // pages are asked for; the 1500 run is longer than the first load's 1000 to let them
        // arrive.
        list.scrollBy(0, 100000);
        MallHost.run(1500);
        assertEquals(count, adapter.getData().size());
    }

    @Test
    public void eachRowTypeShowsItsTitleSignAndCard() {
        IntegralBillActivity activity = Robolectric.buildActivity(IntegralBillActivity.class).setup().get();
        MallHost.run(1000);
        RecyclerView list = activity.findViewById(R.id.recycler_view);
        list.scrollBy(0, 100000);
        MallHost.run(1500);
        IntegralRecordAdapter adapter = (IntegralRecordAdapter) list.getAdapter();
        List<IntegralRecordModel.ListBean> rows = adapter.getData();
        // r_01 is expected on every row with a negative score and c5 on every positive one; both
        // are resolved against the activity, as the adapter's colours would be.
        int red = ContextCompat.getColor(activity, R.color.r_01), plus = ContextCompat.getColor(activity, R.color.c5);
        // 1 兑换扣分、2 转出、3 转入、6 绑卡、11 过期（金额自带负号）
        assertRow(adapter, list, rows, 1, "电影兑换券", "-150", red, null);
        assertRow(adapter, list, rows, 2, "转给139****0003", "-50", red, null);
        assertRow(adapter, list, rows, 3, "139****0006转入", "+200", plus, null);
        assertRow(adapter, list, rows, 6, "绑卡成功", "+500", plus, "卡号：GC2025000100");
        assertRow(adapter, list, rows, 11, "积分过期 2024年积分", "-80", red, null);
        // a type with nothing of its own to show (7), bound where a card row was, shows blank
        IntegralRecordModel.ListBean other = new IntegralRecordModel.ListBean();
        other.setType(7);
        adapter.addData(List.of(other));
        BaseViewHolder holder = adapter.onCreateViewHolder(list, 0);
        // The holder is first bound to the type-6 row, which shows and fills the card field, so
        // the type-7 bind that follows proves those views are reset rather than left over.
        adapter.onBindViewHolder(holder, rows.indexOf(rows.stream().filter(r -> r.getType() == 6).findFirst().get()));
        adapter.onBindViewHolder(holder, rows.size() - 1);
        assertEquals("", MallHost.visibleText(holder.itemView));
    }

    /**
     * Finds the first row of the given type, binds it into a new holder and checks title, score
     * text, score text colour and the card field: card null means the field must not be VISIBLE,
     * otherwise it must be visible with exactly that text. The search loop has no bound, so a type
     * absent from the rows ends in an IndexOutOfBoundsException from rows.get.
     */
    private static void assertRow(IntegralRecordAdapter adapter, RecyclerView list, List<IntegralRecordModel.ListBean> rows,
                                  int type, String title, String score, int color, String card) {
        int pos = 0;
        while (rows.get(pos).getType() != type) pos++;
        BaseViewHolder holder = adapter.onCreateViewHolder(list, 0);
        adapter.onBindViewHolder(holder, pos);
        View row = holder.itemView;
        assertEquals(title, ((TextView) row.findViewById(R.id.tvTitle)).getText().toString());
        TextView tvScore = row.findViewById(R.id.tvScore);
        assertEquals(score, tvScore.getText().toString());
        assertEquals(color, tvScore.getCurrentTextColor());
        TextView carNum = row.findViewById(R.id.carNumEdit);
        assertEquals(card != null, carNum.getVisibility() == View.VISIBLE);
        if (card != null) assertEquals(card, carNum.getText().toString());
    }
}
