/*
 * Shows a grid of diamond packages, lets the user pick one and a payment channel, and turns the
 * chosen package into a WeChat or Alipay payment. Setup loads the package list, and each resume
 * reloads the user record. Both go through RxVolleyCache with this activity as listener, so every
 * server reply lands in onSucceed and is routed by request id. The fields beans, chooseIndex and
 * payType are shared by the item listener, the click handler and the order request. The order
 * reply hands its response string to wxPay or ailiPay according to payType as it stands when the
 * reply arrives, and Alipay reports back through handler from a worker thread.
 */
package com.syvilor.mall.ui.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alipay.sdk.app.PayTask;
import com.blankj.utilcode.util.ToastUtils;
import com.syvilor.mall.R;
import com.syvilor.mall.adapter.RechargeDiamonAdapter;
import com.syvilor.mall.base.ActivityTaskManager;
import com.syvilor.mall.base.BaseActivity;
import com.syvilor.mall.base.BaseApplication;
import com.syvilor.mall.bean.AppModel;
import com.syvilor.mall.bean.RechargeDiamonBean;
import com.syvilor.mall.bean.UserInfoBean;
import com.syvilor.mall.config.Constants;
import com.syvilor.mall.interfac.HttpApi;
import com.syvilor.mall.interfac.NetWorkListener;
import com.syvilor.mall.model.PayResult;
import com.syvilor.mall.network.HttpParam;
import com.syvilor.mall.network.RxVolleyCache;
import com.syvilor.mall.utils.ArmsUtils;
import com.syvilor.mall.utils.JsonUtilComm;
import com.syvilor.mall.utils.PreferenceUtils;
import com.syvilor.mall.utils.ToastUtil;
import com.syvilor.mall.utils.Utility;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RechargeDiamondsActivity extends BaseActivity implements NetWorkListener {

    private FrameLayout returnLayout;
    private TextView diamonEdit;
    private TextView payEdit;
    private RecyclerView recycleView;
    private CheckBox wxRadio, ailiRadio;
    private Button payBtn;
    private LinearLayout wxLayout, ailiLayout;

    private RechargeDiamonAdapter adapter;

    private List<RechargeDiamonBean> beans = new ArrayList<>();
    /**
     * Index into beans of the selected package. It starts at 0, matching the first item that
     * onSucceed marks as chosen, and only item clicks change it.
     */
    private int chooseIndex = 0;

    /**
     * Payment channel, sent to the server as "code": 1 means WeChat and 2 means Alipay, both for
     * the checkboxes and for routing the order reply.
     */
    private int payType = 1;

    @Override
    protected void initCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_recharge_diamonds);

        // Registered under a fixed name; onDestroy removes it with the same key, so the two
        // strings must stay equal.
        ActivityTaskManager.putActivity("RechargeDiamondsActivity", this);
    }

    @Override
    protected void initView() {
        returnLayout = getView(R.id.returnLayout);
        diamonEdit = getView(R.id.diamonEdit);
        payEdit = getView(R.id.payEdit);
        recycleView = getView(R.id.recycleView);
        wxRadio = getView(R.id.wxRadio);
        ailiRadio = getView(R.id.ailiRadio);
        wxLayout = getView(R.id.wxLayout);
        ailiLayout = getView(R.id.ailiLayout);
        payBtn = getView(R.id.payBtn);

        returnLayout.setOnClickListener(this);
        wxLayout.setOnClickListener(this);
        ailiLayout.setOnClickListener(this);
        wxRadio.setOnClickListener(this);
        ailiRadio.setOnClickListener(this);
        payBtn.setOnClickListener(this);

        adapter = new RechargeDiamonAdapter(this, beans);
        // Packages are laid out four per row.
        recycleView.setLayoutManager(new GridLayoutManager(this, 4));
        recycleView.setAdapter(adapter);
        adapter.setOnItemListener(new RechargeDiamonAdapter.OnItemListener() {
            @Override
            public void onItemClick(RechargeDiamonBean bean, int pos) {
                // Exactly one bean ends up marked as chosen, and the whole list is pushed back to
                // the adapter so the highlights redraw. The label then shows that package's
                // amount, e.g. an amount of 6 gives 支付6元.
                chooseIndex = pos;
                for (int i = 0; i < beans.size(); i++) {
                    beans.get(i).setChoose(i == pos);
                }
                adapter.setData(beans);
                payEdit.setText("支付" + beans.get(pos).getAmount() + "元");
            }
        });

    }

    @Override
    protected void initData() {
        // Shows the gold count from the cached user bean right away; the reply to queryUser
        // overwrites it later.
        diamonEdit.setText(AppModel.getInstance().getBean().getGold());

        // WeChat is the default each time data is set up. Both checkboxes are driven from payType
        // rather than from their own state, so exactly one of them is checked.
        payType = 1;
        wxRadio.setChecked(payType == 1);
        ailiRadio.setChecked(payType == 2);

        onRefreshData();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Re-reads the user record every time the screen returns to the foreground, so the gold
        // count is refreshed; queryUser does nothing when the user is not logged on.
        queryUser();
    }

    @Override
    public void onDestroy() {
        ActivityTaskManager.removeActivity("RechargeDiamondsActivity");
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.returnLayout:
                finish();
                break;
            case R.id.payBtn:
                payRequest();
                break;
            case R.id.wxLayout:
            // Tapping either the row or the checkbox sets payType. The checkbox's own toggle is
            // then overwritten, so tapping an already checked box leaves it checked.
            case R.id.wxRadio:
                payType = 1;
                wxRadio.setChecked(payType == 1);
                ailiRadio.setChecked(payType == 2);
                break;
            case R.id.ailiLayout:
            case R.id.ailiRadio:
                payType = 2;
                wxRadio.setChecked(payType == 1);
                ailiRadio.setChecked(payType == 2);
                break;

        }
    }

    /**
     * Requests the package list with no parameters; the reply is matched in onSucceed under
     * POST_DIAMONDS_LIST_ID.
     */
    private void onRefreshData() {
        showProgressDialog(this, true);
        HashMap<String, Object> params = new HashMap<>();
        HttpParam mHttpParam = new HttpParam(params);
        RxVolleyCache.jsonPost(HttpApi.POST_DIAMONDS_LIST, HttpApi.POST_DIAMONDS_LIST_ID, mHttpParam.getHttpParams(), this, this);

    }

    private void payRequest() {
        // Guards against an empty or not yet loaded list, where there is nothing to order; no
        // dialog is shown in that case.
        if (chooseIndex >= beans.size()) {
            return;
        }
        showProgressDialog(this, true);
        Map<String, Object> params = new HashMap<>();
        params.put("code", payType);
        params.put("id", beans.get(chooseIndex).getId());
        params.put("memId", PreferenceUtils.getPrefString(BaseApplication.getContext(), Constants.PLAYERID, ""));
        HttpParam mHttpParam = new HttpParam(params);
        // The reply is routed by the literal id 100035, which onSucceed matches in its own case.
        RxVolleyCache.jsonPost(HttpApi.POST_DIAMONDS_PAY, 100035, mHttpParam.getHttpParams(), this, this);
    }

    /**
     * Builds a WeChat PayReq from the server's JSON, copying each field by its key, while
     * packageValue is fixed. Any missing key throws JSONException before sendReq, so nothing is
     * sent and a toast reports the error.
     */
    private void wxPay(String response) {
        try {
            JSONObject object = new JSONObject(response);

            IWXAPI msgApi = WXAPIFactory.createWXAPI(this, "WX_APP_ID_PLACEHOLDER");

            msgApi.registerApp("WX_APP_ID_PLACEHOLDER");

            PayReq request = new PayReq();
            request.appId = object.getString("appId");
            request.partnerId = object.getString("partnerid");
            request.prepayId = object.getString("prepayid");
            request.packageValue = "Sign=WXPay";
            request.nonceStr = object.getString("nonceStr");
            request.timeStamp = object.getString("timeStamp") + "";

            request.sign = object.getString("paySign");
            request.signType = object.getString("signType");


            msgApi.sendReq(request);

        } catch (JSONException e) {
            e.printStackTrace();
            ToastUtil.showToast("微信充值参数错误");
        }
    }

    /**
     * Created on the main thread, so handleMessage runs there and can show toasts for results
     * posted by the Alipay worker thread.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {

            super.handleMessage(msg);
            switch (msg.what) {

                case SDK_PAY_FLAG:
                    @SuppressWarnings("unchecked")
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    String resultInfo = payResult.getResult();
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        ToastUtils.showShort("兑换成功");
                    } else {
                        ToastUtils.showShort("支付失败");
                    }
                    break;

                default:
                    break;
            }
        }
    };
    /**
     * Tag that marks a message as an Alipay result; ailiPay sets it and handleMessage matches it.
     */
    private static final int SDK_PAY_FLAG = 1;

    private void ailiPay(final String info) {
        // payV2 blocks until the Alipay flow ends, so it runs on a new thread. The result map
        // travels back to the main thread as an SDK_PAY_FLAG message.
        Runnable payRunnable = () -> {
            PayTask alipay = new PayTask(RechargeDiamondsActivity.this);
            Map<String, String> result = alipay.payV2(info, true);
            Message msg = new Message();
            msg.what = SDK_PAY_FLAG;
            msg.obj = result;
            handler.sendMessage(msg);
        };
        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

    @Override
    public void onSucceed(String result, int requestType) {
        // A null or empty reply skips all handling, but the progress dialog is still closed at the
        // end.
        if (result != null && !Utility.isEmpty(result)) {
            switch (requestType) {
                case HttpApi.POST_USER_INFO_ID://查询用户详情
                    UserInfoBean bean = JsonUtilComm.jsonToBean(result, UserInfoBean.class);
                    // The parsed record replaces the shared AppModel bean, so other screens
                    // reading AppModel see the new gold count too.
                    AppModel.getInstance().setBean(bean);
                    diamonEdit.setText(AppModel.getInstance().getBean().getGold());

                    break;
                case HttpApi.POST_DIAMONDS_LIST_ID://钻石兑换列表
                    try {
                        // Packages arrive as the "msg" array. Each element is parsed on its own
                        // and appended, and only the first is marked chosen, matching chooseIndex
                        // 0.
                        JSONArray object = new JSONObject(result).getJSONArray("msg");
                        for (int i = 0; i < object.length(); i++) {
                            RechargeDiamonBean bean1 = JsonUtilComm.jsonToBean(object.getString(i), RechargeDiamonBean.class);
                            if (i == 0)
                                bean1.setChoose(true);
                            beans.add(bean1);
                        }
                        adapter.setData(beans);
                        if (!beans.isEmpty()) {
                            payEdit.setText("支付" + beans.get(0).getAmount() + "元");
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    break;
                case 100035://兑换下单
                    try {
                        JSONObject object = new JSONObject(result);
                        // The order reply wraps the payment data in a "response" string. For
                        // WeChat it is JSON parsed again by wxPay; for Alipay it is passed
                        // unchanged as the order info to payV2.
                        String res = object.getString("response");
                        if (payType == 1) {
                            wxPay(res);
                        } else if (payType == 2) {
                            ailiPay(res);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    break;


            }

        }
        // Reached for every request id, including unknown ones, so each request that showed the
        // dialog closes it here on success.
        stopProgressDialog();
    }

    @Override
    public void onFail(int requestType, String message) {
        stopProgressDialog();
        // Shows the request id with the server message so the failing call can be told apart.
        ArmsUtils.makeText(this, "codeId:" + requestType + ", message:" + message);
    }

    @Override
    public void onError(int requestType, int errorNo, String strMsg, String url) {
        stopProgressDialog();
        ArmsUtils.makeText(this, "codeId = " + requestType + ", errorNo =" + errorNo);
    }

    private void queryUser() {
        // Without the logged-on flag no request is made, and diamonEdit keeps the cached value.
        if (!PreferenceUtils.getPrefBoolean(BaseApplication.getContext(), Constants.ISLOGON, false))
            return;
        Map<String, Object> params = new HashMap<>();
        params.put("memId", PreferenceUtils.getPrefString(BaseApplication.getContext(), Constants.PLAYERID, ""));
        HttpParam mhHttpParam = new HttpParam(params);
        RxVolleyCache.jsonPost(HttpApi.POST_USER_INFO, HttpApi.POST_USER_INFO_ID, mhHttpParam.getHttpParams(), this, this);
    }
}
