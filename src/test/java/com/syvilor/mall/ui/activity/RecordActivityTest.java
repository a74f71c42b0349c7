/*
 * Exercises the exchange-record list, order detail, logistics, voucher, and the confirm-receipt
 * and return-integral actions against MallHost. Each test logs in as a user whose seeded orders
 * fit its case. records() opens the list on the tab given by the "type" extra. row() scrolls an
 * order's row into view and returns its laid-out view. detail() clicks a row and returns the
 * screen that click started. Assertions compare the visible text of rows and screens, and the
 * adapter's data, with what the server holds.
 */
package com.syvilor.mall.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.syvilor.mall.R;
import com.syvilor.mall.adapter.GoodsExchangeRecordAdapter;
import com.syvilor.mall.bean.ExchangeRecordData;
import com.syvilor.mall.host.MallHost;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.List;

/** Exchange records, order detail, logistics, confirming receipt and returning integral. */
@RunWith(RobolectricTestRunner.class)
public class RecordActivityTest {

    @Before
    public void startServer() {
        MallHost.server();
        MallHost.freshTaps();
    }

    @Test
    public void eachTabListsItsStatusesTwentyAPageWithTheRowsButtons() {
        MallHost.logIn("13800000001");
        int total = 0;
        // Adds up the count field of the first two pages of status 0, fetched straight from the
        // server. The list should reach this total once scrolling loads its second page.
        for (int page = 1; page <= 2; page++) {
            total += JSON.parseObject(MallHost.post("/3699Mall/shopQuery/integralRecord", "{\"page\":" + page + ",\"status\":0}"))
                    .getJSONObject("data").getIntValue("count");
        }
        RecordActivity activity = records(0);
        RecyclerView list = activity.findViewById(R.id.recycler_view);
        // The first load shows 20 rows, the page size.
        assertEquals(20, data(list).size());
        // Scrolling far past the end makes the list load its next page.
        list.scrollBy(0, 100000);
        MallHost.run(1500);
        assertEquals(total, data(list).size());

        // Allowed statuses per tab: tab 1 takes 2 or 3, tab 2 takes 4, tab 3 takes 5, and tab 4
        // takes 6, 7 or 8.
        List<List<Integer>> statuses = Arrays.asList(Arrays.asList(2, 3), Arrays.asList(4), Arrays.asList(5), Arrays.asList(6, 7, 8));
        for (int tab = 1; tab <= 4; tab++) {
            // Index 0 is a filler, so the array index equals the tab number.
            activity.findViewById(new int[]{0, R.id.typlayout1, R.id.typlayout2, R.id.typlayout3, R.id.typlayout4}[tab]).performClick();
            MallHost.run(1000);
            assertTrue(data(list).size() > 0);
            for (ExchangeRecordData.ListBean row : data(list)) assertTrue(statuses.get(tab - 1).contains(row.getStatus()));
            // On the last tab, one failed order still offers its return button, and one already
            // returned shows no button.
            if (tab == 4) {
                assertEquals("订单编号：20250601103000205\n失败订单，积分待退\n失败原因：\n商品缺货，积分待退\n小米充电宝\n10000mAh\n数量：1\n¥0.00   钻石：5\n退积分\n",
                        MallHost.visibleText(row(list, "20250601103000205")));
                assertEquals("订单编号：20250410093000201\n失败订单，积分已退\n失败原因：\n库存不足，订单已取消\n空气炸锅\n黑色\n数量：1\n¥0.00\n",
                        MallHost.visibleText(row(list, "20250410093000201")));
            }
        }
        // Goes back to tab 2 to check that a pending-receipt row ends with its confirm button.
        activity.findViewById(R.id.typlayout2).performClick();
        MallHost.run(1000);
        assertTrue(MallHost.visibleText(row(list, "20250605143000206")).endsWith("待收货\n蓝牙耳机\n白色/标准版\n数量：1\n¥0.00\n确认收货\n"));
    }

    @Test
    public void shippedOrderShowsItsAddressAndTrackingStepsAndCopiesTheNumber() {
        MallHost.logIn("13800000001");
        // The shipped order is on tab 2. detail() opens it and returns the started screen.
        Activity detail = detail(records(2), "20250605143000206");
        String text = MallHost.visibleText(detail.getWindow().getDecorView());
        assertTrue(text, text.contains("等待收货\n物流信息：中通快递  ZT7712345678\n"));
        assertTrue(text, text.contains("  张三    13800000001\n广东省深圳市南山区科技园路1号\n"));
        assertTrue(text, text.endsWith("兑换合计：680\n实付积分：\n680\n确认收货\n"));

        detail.findViewById(R.id.logisticsLayout).performClick();
        // The logistics screen is built from the intent the detail screen started.
        Activity logistics = MallHost.startNext(detail);
        MallHost.run(1000);
        text = MallHost.visibleText(logistics.getWindow().getDecorView());
        assertTrue(text, text.contains("中通快递\nZT7712345678\n复制\n【深圳市】快件已到达南山营业部，派件员王师傅正在派件（电话13900000000）\n2025-06-06 23:55:00\n"));
        assertTrue(text, text.endsWith("【深圳市】快件已由南山科技园站揽收\n2025-06-06 09:12:00\n"));
        RecyclerView steps = logistics.findViewById(R.id.recVIew);
        // getCreatedFromResId tells which mipmap each step icon was loaded from. The first step
        // uses icon_logisticw5 and the second uses icon_logisticw4.
        assertEquals(R.mipmap.icon_logisticw5, iconOf(steps, 0));
        assertEquals(R.mipmap.icon_logisticw4, iconOf(steps, 1));
        logistics.findViewById(R.id.copyBtn).performClick();
        assertEquals("ZT7712345678", clip(logistics));
    }

    @Test
    public void voucherShowsItsOrderIdAsQrCodeWithItsRules() throws Exception {
        MallHost.logIn("13800000001");
        RecordActivity records = records(0);
        Activity detail = detail(records, "20250609120000209");
        // A voucher order hides the address block.
        assertEquals(View.GONE, detail.findViewById(R.id.adressLayout).getVisibility());
        String text = MallHost.visibleText(detail.getWindow().getDecorView());
        assertTrue(text, text.contains("订单待核销\n复制订单号 \n到店出示二维码，由店员扫码核销；有效期至2025-12-31，每单限用一次。\n肯德基早餐券\n"));
        // Reads the pixels of the shown QR bitmap and decodes them with ZXing to prove that it
        // encodes the order id.
        Bitmap qr = ((BitmapDrawable) ((ImageView) detail.findViewById(R.id.qrImg)).getDrawable()).getBitmap();
        int[] pixels = new int[qr.getWidth() * qr.getHeight()];
        qr.getPixels(pixels, 0, qr.getWidth(), 0, 0, qr.getWidth(), qr.getHeight());
        assertEquals("20250609120000209", new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(
                new RGBLuminanceSource(qr.getWidth(), qr.getHeight(), pixels)))).getText());
        detail.findViewById(R.id.copyBtn).performClick();
        assertEquals("20250609120000209", clip(detail));

        MallHost.freshTaps();
        text = MallHost.visibleText(detail(records, "20250418150000202").getWindow().getDecorView());
        assertTrue(text, text.contains("订单已核销\n"));
    }

    @Test
    public void confirmingReceiptMovesTheOrderToDoneAndARepeatIsRefused() {
        MallHost.logIn("13800000009");
        RecordActivity records = records(2);
        RecyclerView list = records.findViewById(R.id.recycler_view);
        // This user starts with two orders on tab 2. Confirming one from its row reloads the list,
        // leaving one.
        row(list, "20250611100000902").findViewById(R.id.oredrBtn).performClick();
        MallHost.run(1000);
        assertEquals("确认收货成功", ShadowToast.getTextOfLatestToast());
        assertEquals(1, data(list).size());

        Activity detail = detail(records, "20250610100000901");
        detail.findViewById(R.id.sureBtn).performClick();
        MallHost.run(1000);
        assertEquals("确认收货成功", ShadowToast.getTextOfLatestToast());
        // The detail screen still shows its button. The second request gets the server's error,
        // which is shown as codeId plus message.
        detail.findViewById(R.id.sureBtn).performClick();
        MallHost.run(1000);
        assertEquals("codeId:100021, message:订单不是待收货状态，无法确认收货", ShadowToast.getTextOfLatestToast());

        records.findViewById(R.id.typlayout3).performClick();
        MallHost.run(1000);
        // Tab 3 then holds both orders confirmed above.
        assertEquals(2, data(list).size());
    }

    @Test
    public void confirmingReceiptOnALaterPageReloadsTheFirstPage() {
        MallHost.logIn("13800000019");
        RecordActivity records = records(2);
        RecyclerView list = records.findViewById(R.id.recycler_view);
        list.scrollBy(0, 100000);
        MallHost.run(1500);
        // This user has 21 pending orders: 20 on the first page and 1 on the second.
        assertEquals(21, data(list).size());
        String first = data(list).get(0).getOrderId();
        // Confirming while the second page is loaded reloads only the first page. The list drops
        // to 20 rows and no longer holds the confirmed order.
        row(list, first).findViewById(R.id.oredrBtn).performClick();
        MallHost.run(1000);
        assertEquals(20, data(list).size());
        for (ExchangeRecordData.ListBean row : data(list)) assertTrue(!row.getOrderId().equals(first));
    }

    @Test
    public void returningIntegralCreditsItBackWithABillRowAndARepeatIsRefused() {
        MallHost.logIn("13800000009");
        RecordActivity records = records(4);
        RecyclerView list = records.findViewById(R.id.recycler_view);
        // The first row is captured before the return, so a detail screen with the old status can
        // be opened later.
        ExchangeRecordData.ListBean before = data(list).get(0);
        row(list, "20250612100000903").findViewById(R.id.oredrBtn).performClick();
        MallHost.run(1000);
        assertEquals("积分已退回", ShadowToast.getTextOfLatestToast());
        assertTrue(MallHost.visibleText(row(list, "20250612100000903")).startsWith("订单编号：20250612100000903\n失败订单，积分已退\n"));
        // After the return the row's button is made INVISIBLE rather than GONE.
        assertEquals(View.INVISIBLE, row(list, "20250612100000903").findViewById(R.id.oredrBtn).getVisibility());
        // The balance reads 400 after the return, matching the +300 bill row checked below.
        assertEquals("400", JSON.parseObject(MallHost.post("/3699MallLogin/user/userDetails", "{}")).getJSONObject("data").getString("integral"));
        IntegralBillActivity bill = Robolectric.buildActivity(IntegralBillActivity.class).setup().get();
        MallHost.run(1000);
        assertTrue(MallHost.visibleText(((RecyclerView) bill.findViewById(R.id.recycler_view)).getChildAt(0))
                .matches("退回积分 颈部按摩仪\n.+\n\\+300\n"));

        // a detail screen opened before the return still offers the button; the server refuses it
        GoodsExchangeDetailActivity.start(records, before);
        Activity detail = MallHost.startNext(records);
        detail.findViewById(R.id.sureBtn).performClick();
        MallHost.run(1000);
        assertEquals("codeId:100022, message:订单不是待退积分状态", ShadowToast.getTextOfLatestToast());
    }

    private static RecordActivity records(int type) {
        // The "type" extra picks the tab that opens, and run lets the first page load before
        // returning.
        RecordActivity activity = Robolectric.buildActivity(RecordActivity.class,
                new Intent().putExtra("type", type)).setup().get();
        MallHost.run(1000);
        return activity;
    }

    private static List<ExchangeRecordData.ListBean> data(RecyclerView list) {
        return ((GoodsExchangeRecordAdapter) list.getAdapter()).getData();
    }

    /** The laid-out row of the order, scrolled into view. */
    private static View row(RecyclerView list, String orderId) {
        // Linear search by order id. It throws IndexOutOfBoundsException if the order is not in
        // the loaded data.
        int p = 0;
        while (!data(list).get(p).getOrderId().equals(orderId)) p++;
        // Scrolling first gives the position a laid-out view holder; otherwise
        // findViewHolderForAdapterPosition can return null for an off-screen row.
        list.scrollToPosition(p);
        MallHost.run(100);
        return list.findViewHolderForAdapterPosition(p).itemView;
    }

    private static Activity detail(RecordActivity records, String orderId) {
        row(records.findViewById(R.id.recycler_view), orderId).performClick();
        return MallHost.startNext(records);
    }

    private static int iconOf(RecyclerView steps, int position) {
        ImageView icon = steps.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.icon);
        return Shadows.shadowOf(icon.getDrawable()).getCreatedFromResId();
    }

    private static String clip(Activity activity) {
        // Reads the first item of the primary clip, which fails if nothing was copied.
        return ((ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE)).getPrimaryClip().getItemAt(0).getText().toString();
    }
}
