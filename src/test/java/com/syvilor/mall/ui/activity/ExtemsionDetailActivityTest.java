/*
 * Checks the store detail screen against the local server; it is opened with a shop code extra
 * after a device location has been stored. The tests cover the text shown for a store and its
 * offers, the picture width, dialing, navigation that depends on which map packages are installed,
 * an unknown store, and the complaint flow behind a login. They also cover exchanging a ware for
 * integral behind a pay password. buy and exchange click a ware row's button and step through the
 * confirmation and password dialogs. user and the direct posts read the account, bill and record
 * state afterwards.
 */
package com.syvilor.mall.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.syvilor.mall.R;
import com.syvilor.mall.base.BaseApplication;
import com.syvilor.mall.config.Constants;
import com.syvilor.mall.host.MallHost;
import com.syvilor.mall.utils.PreferenceUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ExtemsionDetailActivityTest {

    @Before
    public void setUp() {
        MallHost.server();
        // Where the shop list left the device's fix.
        PreferenceUtils.setPrefString(BaseApplication.getContext(), Constants.LATITUDE, "39.9101");
        PreferenceUtils.setPrefString(BaseApplication.getContext(), Constants.LONGITUDE, "116.4037");
    }

    /**
     * Not private, so other tests in the package can open a screen with a shop code; the wait lets
     * the detail request answer before the caller looks.
     */
    static <T extends android.app.Activity> T open(Class<T> cls, String shopCode) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), cls).putExtra(Constants.SHOPCODE, shopCode);
        T activity = Robolectric.buildActivity(cls, intent).setup().get();
        MallHost.run(1500);
        return activity;
    }

    /**
     * All visible text of the screen, read through MallHost.
     */
    private static String text(android.app.Activity activity) {
        return MallHost.visibleText(activity.getWindow().getDecorView());
    }

    /**
     * Registers a package with the shadow package manager so the screen sees that map app as
     * installed.
     */
    private static void install(String pkg) {
        PackageInfo info = new PackageInfo();
        info.packageName = pkg;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = pkg;
        Shadows.shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
    }

    @Test
    public void detailShowsTheStoreAndNavigatesOrCalls() {
        ExtemsionDetailActivity activity = open(ExtemsionDetailActivity.class, "M001");
        String text = text(activity);
        // The (?s) flag lets .* span lines, so only the order of the store fields, the first offer
        // and the first ware is fixed; the distance must be a three-digit metre value.
        assertTrue(text, text.matches("(?s).*老北京炸酱面馆\n地道京味，现做现卖\n营业时间：10:00-21:30\n北京市东城区王府井大街88号\n"
                + "距离您的位置全程\\d{3}m\n.*满100减20\n有效期至2026-12-31\n.*炸酱面一碗\n招牌炸酱面\n到店出示二维码，限堂食\n兑换价格：300积分\n兑换\n.*"));
        RecyclerView images = activity.findViewById(R.id.recyView);
        // This store has two pictures.
        assertEquals(2, images.getAdapter().getItemCount());
        images.getAdapter().notifyDataSetChanged(); // the pictures bound again keep the list's width
        MallHost.run(1000);
        // After rebinding, the first picture's layout width still equals the list's width.
        assertEquals(images.getWidth(), images.getChildAt(0).getLayoutParams().width);

        activity.findViewById(R.id.phoneLayout).performClick();
        Intent dial = Shadows.shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        // The call button only opens the dialer with the store's number; it does not place the
        // call.
        assertEquals("tel:01065120001", dial.getDataString());

        activity.findViewById(R.id.navLayout).performClick();
        // With no map package installed, a toast asks for a map app to be installed.
        assertEquals("请安装高德地图APP", ShadowToast.getTextOfLatestToast());
        // With only this package present, navigation opens its URI with the store address as the
        // query.
        install("com.baidu.BaiduMap");
        activity.findViewById(R.id.navLayout).performClick();
        assertEquals("baidumap://map/navi?coord_type=gcj02&query=北京市东城区王府井大街88号&src=com.syvilor.mall",
                Shadows.shadowOf(activity).getNextStartedActivity().getDataString());
        // Once both are installed, the other package is chosen; its URI carries the store's
        // coordinates, which differ from the stored device fix.
        install("com.autonavi.minimap");
        activity.findViewById(R.id.navLayout).performClick();
        assertEquals("androidamap://navi?sourceApplication=积分商城&lat=39.9120&lon=116.4100&dev=0",
                Shadows.shadowOf(activity).getNextStartedActivity().getDataString());
    }

    @Test
    public void anUnknownStoreIsToldAndCloses() {
        ExtemsionDetailActivity activity = open(ExtemsionDetailActivity.class, "M999");
        // An unknown code both toasts and finishes the screen.
        assertEquals("商家不存在", ShadowToast.getTextOfLatestToast());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void aComplaintNeedsALoginAndSendsTheChosenReason() {
        ExtemsionDetailActivity activity = open(ExtemsionDetailActivity.class, "M002");
        // While logged out, the complaint button opens the phone login screen instead.
        activity.findViewById(R.id.moreBtn).performClick();
        assertEquals(PhoneLogOnActivity.class.getName(),
                Shadows.shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        String id = MallHost.logIn("13900001103").getId();
        activity.findViewById(R.id.moreBtn).performClick();
        MallHost.run(300);
        // The reasons appear in a popup window, taken as the latest one the application showed.
        RecyclerView reasons = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow()
                .getContentView().findViewById(R.id.recyView);
        // There are five reasons, and clicking the third sends it.
        assertEquals(5, reasons.getAdapter().getItemCount());
        reasons.getChildAt(2).performClick();
        MallHost.run(800);
        assertEquals("投诉已提交，我们会尽快核实处理", ShadowToast.getTextOfLatestToast());
        // The server log line must carry the store code, the chosen reason and the member id, and
        // must end with the server's reply code and message.
        assertTrue(MallHost.server().log().stream().anyMatch(line -> line.startsWith("POST /3699Mall/gain/addComplaint")
                && line.contains("merchantsId=M002") && line.contains("reason=兑换后商家不认可") && line.contains("memId=" + id)
                && line.endsWith("-> 01 投诉已提交，我们会尽快核实处理")));
    }

    /** 兑换 on the ware's row; the confirmation's text. */
    private static String buy(ExtemsionDetailActivity activity, int row) {
        ((RecyclerView) activity.findViewById(R.id.recyViewWares)).getChildAt(row).findViewById(R.id.buyEdit).performClick();
        // Returns the text of the confirmation dialog the button opened.
        return MallHost.visibleText(ShadowDialog.getLatestDialog().getWindow().getDecorView());
    }

    /** 兑换 on the ware's row, 兑换 in the confirmation, then the password (null: the dialog is not expected). */
    private static void exchange(ExtemsionDetailActivity activity, int row, String password) {
        buy(activity, row);
        // Confirms the exchange; when a password is expected, a second dialog asks for it.
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_ok).performClick();
        if (password != null) {
            Dialog pay = ShadowDialog.getLatestDialog();
            ((EditText) pay.findViewById(R.id.passWord)).setText(password);
            pay.findViewById(R.id.submit).performClick();
        }
        // Waits for the exchange request and its toast.
        MallHost.run(800);
    }

    private static JSONObject user() {
        // Current account as the server reports it, used to read the integral left.
        return JSON.parseObject(MallHost.post("/3699MallLogin/user/userDetails", "{}")).getJSONObject("data");
    }

    @Test
    public void exchangingAWareWithThePayPasswordBillsItAndMakesAVoucher() {
        IntegralGoodsDetailActivityTest.userWithPayPassword("13900001101"); // 200 integral from the welcome bonus
        ExtemsionDetailActivity activity = open(ExtemsionDetailActivity.class, "M002");
        // The confirmation names the price, the ware and its rules; the cancel that follows leaves
        // no charge, as the later balance reflects one exchange only.
        assertEquals("是否使用150积分兑换美式咖啡\n提示：到店出示二维码，每人每日限1杯\n取消\n兑换\n", buy(activity, 0));
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_cancel).performClick();
        exchange(activity, 0, "135790");
        assertEquals("兑换成功，请在兑换记录中查看券码", ShadowToast.getTextOfLatestToast());
        // 200 from the welcome bonus minus 150 for the ware leaves 50.
        assertEquals("50", user().getString("integral"));

        JSONObject bill = JSON.parseObject(MallHost.post("/3699Mall/redPacket/getUserIntegralBills", "{\"page\":1}"))
                .getJSONObject("data").getJSONArray("list").getJSONObject(0);
        // The newest integral bill is this exchange, with type 1 and the ware's price.
        assertEquals(1, bill.getIntValue("type"));
        assertEquals("美式咖啡", bill.getString("goodsName"));
        assertEquals("150", bill.getString("integral"));

        // The records screens' list (newest first) holds the voucher.
        JSONObject order = JSON.parseObject(MallHost.post("/3699Mall/shopQuery/integralRecord", "{\"status\":0,\"page\":1}"))
                .getJSONObject("data").getJSONArray("list").getJSONObject(0);
        // The voucher is a record with order type 2 and status 9, carrying the ware's name, rules
        // and price.
        assertEquals(2, order.getIntValue("orderType"));
        assertEquals(9, order.getIntValue("status"));
        assertEquals("美式咖啡", order.getString("productName"));
        assertEquals("到店出示二维码，每人每日限1杯", order.getString("rulesOfUse"));
        assertEquals("150", order.getString("integral"));
    }

    @Test
    public void anExchangeNeedsAPayPasswordAndTheRightOne() {
        MallHost.logIn("13900001102");
        ExtemsionDetailActivity activity = open(ExtemsionDetailActivity.class, "M001");
        // With no pay password set, null skips the password dialog, and the screen toasts and
        // opens the set-password screen.
        exchange(activity, 0, null);
        assertEquals("请先设置支付密码", ShadowToast.getTextOfLatestToast());
        assertEquals(SetPayPassActivity.class.getName(),
                Shadows.shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        // After a pay password is set for the same account, a wrong one is refused with the
        // server's code and message.
        IntegralGoodsDetailActivityTest.userWithPayPassword("13900001102");
        exchange(activity, 0, "111111");
        assertEquals("codeId:100032, message:支付密码错误", ShadowToast.getTextOfLatestToast());
    }
}
