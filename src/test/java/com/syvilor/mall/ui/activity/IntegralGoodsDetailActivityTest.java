/*
 * Drives the integral goods detail screen and its exchange dialog under Robolectric against the
 * local MallHost server. Static helpers open a detail by goodId and wait, read a TextView's text,
 * hand a finished activity's result back to the one that started it, and create a user with a pay
 * password through the server's SMS and pay-password endpoints; the favourites test imports detail
 * and text. Tests cover what a detail shows, taps blocked after a failed load, a full exchange
 * whose order, balance, bill and exchange count are then read back from the server, and each check
 * that stops the pay button.
 */
package com.syvilor.mall.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.syvilor.mall.R;
import com.syvilor.mall.bean.AddressBean;
import com.syvilor.mall.config.Constants;
import com.syvilor.mall.host.MallHost;
import com.syvilor.mall.utils.PreferenceUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class IntegralGoodsDetailActivityTest {

    /**
     * Only the server starts here; each test logs in the user it needs, and the first test runs
     * with no log-in of its own.
     */
    @Before
    public void startServer() {
        MallHost.server();
    }

    /**
     * Builds the detail activity through setup with the goodId extra, then runs the host for 400
     * so the detail reply is in before callers read views. An unknown goodId still returns the
     * activity, which the first test expects to be finishing.
     */
    static IntegralGoodsDetailActivity detail(String goodId) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), IntegralGoodsDetailActivity.class).putExtra("goodId", goodId);
        IntegralGoodsDetailActivity activity = Robolectric.buildActivity(IntegralGoodsDetailActivity.class, intent).setup().get();
        MallHost.run(400);
        return activity;
    }

    /**
     * A missing id or a view that is not a TextView ends in an exception here, not in a failed
     * assertion.
     */
    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** Hands the finished activity's result to the one that started it for a result. */
    static void deliver(Activity to, Activity finished) {
        // Checking isFinishing first makes a screen that never finished fail here instead of
        // delivering an empty result.
        assertTrue(finished.isFinishing());
        // receiveResult matches the finished activity's own intent to the request the starter
        // made, so "to" must have started it for a result.
        shadowOf(to).receiveResult(finished.getIntent(), shadowOf(finished).getResultCode(), shadowOf(finished).getResultIntent());
    }

    /** A new user (200 integral) with the pay password set through the server, logged in again. Returns the id. */
    static String userWithPayPassword(String phone) {
        // The first log-in gives the SMS and pay-password calls below a user to act on.
        MallHost.logIn(phone);
        MallHost.post("/3699MallLogin/mobile/send", "{\"phone\":\"" + phone + "\"}");
        // The code the host reports for this phone is the one sent to the check endpoint.
        MallHost.post("/3699MallLogin/mobile/check", "{\"phone\":\"" + phone + "\",\"code\":\"" + MallHost.smsCode(phone) + "\"}");
        MallHost.post("/3699MallLogin/mobile/addUserVerificationCode", "{\"payPassword\":\"135790\"}");
        // The second log-in returns the user whose id the tests use as the preference key for
        // saved addresses.
        return MallHost.logIn(phone).getId();
    }

    /**
     * Taps exchange, runs the host for 400 and returns the latest dialog Robolectric recorded; if
     * the tap opened none, an earlier dialog or null comes back, so it is only used where a dialog
     * is expected.
     */
    private static Dialog exchangeDialog(IntegralGoodsDetailActivity activity) {
        activity.findViewById(R.id.tv_exchange_btn).performClick();
        MallHost.run(400);
        return ShadowDialog.getLatestDialog();
    }

    /**
     * The pay tap comes first, then the password is typed, freshTaps is called just before the
     * submit tap, and the host runs for 400 so the server's answer is shown before callers check
     * toasts.
     */
    private static void payWith(Dialog dialog, String password) {
        dialog.findViewById(R.id.pay).performClick();
        ((EditText) dialog.findViewById(R.id.passWord)).setText(password);
        MallHost.freshTaps();
        dialog.findViewById(R.id.submit).performClick();
        MallHost.run(400);
    }

    @Test
    public void detailShowsTheGoodsItsDescriptionAndParameters() {
        IntegralGoodsDetailActivity activity = detail("1001");
        View root = activity.getWindow().getDecorView();
        assertEquals("不锈钢保温杯", text(root, R.id.tv_name));
        assertEquals("300", text(root, R.id.tv_price));
        assertEquals("128人已兑换", text(root, R.id.tv_people));
        // The description is read from the shadow's record of the last loadData call, since the
        // WebView itself draws nothing under Robolectric.
        assertTrue(shadowOf((WebView) activity.findViewById(R.id.wv_content)).getLastLoadData().data.startsWith("<p>304不锈钢内胆"));
        // The parameter dialog's list gives each name and its value on separate lines.
        activity.findViewById(R.id.paramLayout).performClick();
        MallHost.run(200);
        RecyclerView params = ShadowDialog.getLatestDialog().findViewById(R.id.recyclerView);
        assertEquals("材质\n304不锈钢\n容量\n500ml\n", MallHost.visibleText(params));

        // Goods 1003 has no parameters, so its parameter row is GONE; 9999 is unknown to the
        // server, which gives the toast and finishes the screen.
        assertEquals(View.GONE, detail("1003").findViewById(R.id.paramLayout).getVisibility());
        IntegralGoodsDetailActivity unknown = detail("9999");
        assertEquals("商品不存在或已下架", ShadowToast.getTextOfLatestToast());
        assertTrue(unknown.isFinishing());
    }

    @Test
    public void afterAFailedDetailTheFavouriteAndExchangeTapsWait() {
        MallHost.logIn("13800000001");
        // An invalid stored token makes the detail request fail with the server's expiry message.
        PreferenceUtils.setPrefString(RuntimeEnvironment.getApplication(), Constants.TOKEN, "expired");
        IntegralGoodsDetailActivity activity = detail("1001");
        assertEquals("token过期", ShadowToast.getTextOfLatestToast());
        // After that failure neither tap may open anything: the favourite tap starts nothing and
        // the latest dialog is required not to be showing.
        activity.findViewById(R.id.tv_add_shop_cart_btn).performClick();
        activity.findViewById(R.id.tv_exchange_btn).performClick();
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void exchangeSendsTheChosenAddressSkuAndCountAndTheServerMakesTheOrder() {
        String memId = userWithPayPassword("13900000091");
        // The addresses are stored as JSON under the user's id; the first is marked default (true)
        // and is the one the dialog shows on opening.
        PreferenceUtils.setPrefString(RuntimeEnvironment.getApplication(), memId, JSON.toJSONString(Arrays.asList(
                new AddressBean("广东省", "广州市", "天河区", "石牌街道", "天河路1号", "张三", "13900000091", true),
                new AddressBean("浙江省", "杭州市", "西湖区", "北山街道", "北山路2号", "李四", "13900000092", false))));
        IntegralGoodsDetailActivity activity = detail("1007");
        Dialog dialog = exchangeDialog(activity);
        // The address text is name and phone joined by two spaces, then each region part followed
        // by a space, then the street line.
        assertEquals("张三  13900000091\n广东省 广州市 天河区 石牌街道 \n天河路1号", text(dialog.getWindow().getDecorView(), R.id.address));
        // Goods 1007 has two SKUs, each rendered with a trailing space.
        assertEquals("1米 \n2米 \n", MallHost.visibleText(dialog.findViewById(R.id.skuRecyclerView)));

        // Tapping the address opens the address screen for a result; tapping its second row
        // finishes it, and deliver hands the choice back so the dialog shows the second address.
        dialog.findViewById(R.id.address).performClick();
        AddressActivity addresses = (AddressActivity) MallHost.startNext(activity);
        ((RecyclerView) addresses.findViewById(R.id.mRecycleView)).getChildAt(1).performClick();
        deliver(activity, addresses);
        assertTrue(text(dialog.getWindow().getDecorView(), R.id.address).startsWith("李四  13900000092\n浙江省"));

        ((ViewGroup) dialog.findViewById(R.id.countView)).getChildAt(2).performClick();
        // One tap on the count view's third child raises the count from 1 to 2, so the total is 2
        // × 100 = 200, shown with two decimals.
        assertEquals("200.00", text(dialog.getWindow().getDecorView(), R.id.tv_shop_price));
        // A wrong password gets the server's error toast and empties the input, leaving the dialog
        // open for another try.
        payWith(dialog, "000000");
        assertEquals("支付密码错误", ShadowToast.getTextOfLatestToast());
        assertEquals("", ((EditText) dialog.findViewById(R.id.passWord)).getText().toString());
        payWith(dialog, "135790");
        assertEquals("兑换成功", ShadowToast.getTextOfLatestToast());
        assertFalse(dialog.isShowing());

        // The records screens' list (newest first) holds the order.
        JSONObject order = JSON.parseObject(MallHost.post("/3699Mall/shopQuery/integralRecord", "{\"status\":0,\"page\":1}"))
                .getJSONObject("data").getJSONArray("list").getJSONObject(0);
        // The first record on page 1 is the newest, so it is this exchange's order.
        assertEquals(2, order.getIntValue("status"));
        assertEquals(1, order.getIntValue("orderType"));
        // Name, first SKU value, count 2, integral 200 and the second address, joined with single
        // spaces, must match what the dialog sent.
        assertEquals("Type-C数据线 1米 2 200 李四 13900000092 浙江省 杭州市 西湖区 北山街道 北山路2号",
                String.join(" ", order.getString("productName"), order.getJSONArray("attributeValue").getJSONObject(0).getString("attributeValue"),
                        order.getString("num"), order.getString("integral"), order.getString("consignee"), order.getString("mobile"),
                        order.getString("province"), order.getString("city"), order.getString("district"), order.getString("address")));
        JSONObject user = JSON.parseObject(MallHost.post("/3699MallLogin/user/userDetails", "{}")).getJSONObject("data");
        // The new user's 200 minus 2 × 100 leaves 0.
        assertEquals("0", user.getString("integral"));
        JSONObject bill = JSON.parseObject(MallHost.post("/3699Mall/redPacket/getUserIntegralBills", "{\"page\":1}"))
                .getJSONObject("data").getJSONArray("list").getJSONObject(0);
        // The newest bill is type 1 for the 200 spent, under the goods' name.
        assertEquals("1 200 Type-C数据线", bill.getString("type") + " " + bill.getString("integral") + " " + bill.getString("goodsName"));
        // Reopening goods 1007 shows the exchange count as the server now has it.
        assertEquals("47人已兑换", text(detail("1007").getWindow().getDecorView(), R.id.tv_people));
    }

    @Test
    public void payButtonWaitsForTheChecksOfTheGoodsBalanceAndPassword() {
        String memId = userWithPayPassword("13900000093");
        // "响梦" goods: pay follows the server's can-buy answer for the chosen SKU; virtual goods need a remark
        Dialog dialog = exchangeDialog(detail("1004"));
        View pay = dialog.findViewById(R.id.pay);
        assertTrue(pay.isEnabled());
        RecyclerView skus = dialog.findViewById(R.id.skuRecyclerView);
        // Choosing the second SKU sends the can-buy check; the server refuses it, so pay is
        // disabled and the toast shows.
        skus.getChildAt(1).performClick();
        MallHost.run(400);
        assertFalse(pay.isEnabled());
        assertEquals("该商品暂时不可购买！", ShadowToast.getTextOfLatestToast());
        // Back on the first SKU, the pay tap gets past the can-buy check and stops at the remark,
        // since et_remark is empty.
        skus.getChildAt(0).performClick();
        MallHost.run(400);
        pay.performClick();
        assertEquals("请添加相关账号信息", ShadowToast.getTextOfLatestToast());
        // Goods 1005's dialog opens with pay already disabled.
        assertFalse(exchangeDialog(detail("1005")).findViewById(R.id.pay).isEnabled());

        // real goods: an address first; the balance must cover the unit price times the count
        dialog = exchangeDialog(detail("1007"));
        // This user has no saved addresses yet, so pay stops at the address check.
        dialog.findViewById(R.id.pay).performClick();
        assertEquals("请选择收货地址", ShadowToast.getTextOfLatestToast());
        // One default address is saved so the cases below pass the address check and reach the
        // balance check.
        PreferenceUtils.setPrefString(RuntimeEnvironment.getApplication(), memId, JSON.toJSONString(Arrays.asList(
                new AddressBean("广东省", "深圳市", "南山区", "粤海街道", "科技路3号", "王五", "13900000093", true))));
        // Goods 1006 costs more than the 200 balance; pay stops there and the password layout
        // stays GONE.
        dialog = exchangeDialog(detail("1006"));
        dialog.findViewById(R.id.pay).performClick();
        assertEquals("积分余额不足", ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, dialog.findViewById(R.id.pswLayout).getVisibility());
        dialog = exchangeDialog(detail("1007"));
        ((ViewGroup) dialog.findViewById(R.id.countView)).getChildAt(2).performClick();
        ((ViewGroup) dialog.findViewById(R.id.countView)).getChildAt(2).performClick();
        // Two more taps make the count 3, and 3 × 100 = 300 exceeds the 200 balance.
        dialog.findViewById(R.id.pay).performClick();
        assertEquals("积分余额不足", ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, dialog.findViewById(R.id.pswLayout).getVisibility());

        // no pay password yet: the pay password screen opens
        MallHost.logIn("13900000094");
        // This user never set a pay password; the remark is filled so that only the missing
        // password stops the pay tap, which toasts and starts SetPayPassActivity.
        IntegralGoodsDetailActivity activity = detail("1003");
        dialog = exchangeDialog(activity);
        ((EditText) dialog.findViewById(R.id.et_remark)).setText("13900000094");
        dialog.findViewById(R.id.pay).performClick();
        assertEquals("请先设置支付密码", ShadowToast.getTextOfLatestToast());
        assertEquals(SetPayPassActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
