/*
 * Tracks one shipment. The carrier code, carrier name and waybill number arrive as Intent extras;
 * the name and number are displayed, and queryData posts the code and number to the logistics
 * endpoint. onSucceed parses the reply into a LogisticsBean, and setData puts its entries into the
 * RecyclerView, creating the adapter on first use and replacing its data afterwards. The activity
 * registers itself with ActivityTaskManager on creation and unregisters on destroy, and a copy
 * button puts the waybill number on the clipboard.
 */
package com.syvilor.mall.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.syvilor.mall.R;
import com.syvilor.mall.adapter.LogisticsAdapter;
import com.syvilor.mall.base.ActivityTaskManager;
import com.syvilor.mall.base.BaseActivity;
import com.syvilor.mall.bean.LogisticsBean;
import com.syvilor.mall.interfac.HttpApi;
import com.syvilor.mall.interfac.NetWorkListener;
import com.syvilor.mall.network.HttpParam;
import com.syvilor.mall.network.RxVolleyCache;
import com.syvilor.mall.utils.AppUtils;
import com.syvilor.mall.utils.ArmsUtils;
import com.syvilor.mall.utils.JsonUtilComm;
import com.syvilor.mall.utils.Utility;

import java.util.HashMap;
import java.util.Map;

/**
 * 类描述 订单跟踪界面
 */
public class LogisticsActivity extends BaseActivity implements NetWorkListener {
    private FrameLayout returnLayout;
    private TextView logisitcsName;
    private TextView logisitcsCode;
    private RecyclerView recVIew;

    private LogisticsAdapter adapter;

    private TextView copyBtn;

    private String shippingName;
    private String shippingCode;
    private String invoiceNo;

    private LogisticsBean data;

    @Override
    protected void initCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_logistics);
        // Registered under the same key that onDestroy removes, so the two strings must stay
        // equal.
        ActivityTaskManager.getInstance().putActivity("LogisticsActivity", this);

        Intent intent = getIntent();
        // initData displays and queries with these values, so they must be set before it runs;
        // missing extras leave them null.
        shippingCode = intent.getStringExtra("shippingCode");
        shippingName = intent.getStringExtra("shippingName");
        invoiceNo = intent.getStringExtra("invoiceNo");
    }

    @Override
    protected void initView() {
        returnLayout = getView(R.id.returnLayout);
        logisitcsName = getView(R.id.logisitcsName);
        logisitcsCode = getView(R.id.logisitcsCode);
        copyBtn = getView(R.id.copyBtn);
        recVIew = getView(R.id.recVIew);

        // Clicks go to this activity's onClick, which switches on the view id.
        returnLayout.setOnClickListener(this);

        copyBtn.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        logisitcsName.setText(shippingName);
        logisitcsCode.setText(invoiceNo);
        queryData();
    }

    @Override
    public void onDestroy() {
        ActivityTaskManager.getInstance().removeActivity("LogisticsActivity");
        super.onDestroy();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.returnLayout:
                finish();
                break;
            case R.id.copyBtn:
                // Copies the same number that logisitcsCode displays.
                AppUtils.saveClipData(LogisticsActivity.this, invoiceNo);
                break;
        }
    }

    /**
     * 查询物流信息
     */
    public void queryData() {
        showProgressDialog(this, true);
        Map<String,Object> maps = new HashMap<>();
        maps.put("com", shippingCode);
        maps.put("num", invoiceNo);
        RxVolleyCache.jsonPost(HttpApi.GET_LOGISTICS, HttpApi.GET_LOGISTICS_ID,new HttpParam(maps).getHttpParams(), this, this);
    }

    private void setData() {
        // The first result creates the adapter and layout manager; later results only swap the
        // data through setNewData and keep the existing adapter.
        if (adapter == null) {
            adapter = new LogisticsAdapter(data.getData());
            recVIew.setAdapter(adapter);
            recVIew.setLayoutManager(new LinearLayoutManager(this));
        } else {
            adapter.setNewData(data.getData());
        }
    }

    @Override
    public void onSucceed(String response, int requestCode) {
        // A null or blank body only stops the progress dialog and leaves any entries already shown
        // in place.
        if (response == null || Utility.isEmpty(response)) {
            stopProgressDialog();
            return;
        }
        switch (requestCode) {
            case HttpApi.GET_LOGISTICS_ID:
                data = JsonUtilComm.jsonToBean(response, LogisticsBean.class);
                setData();
                stopProgressDialog();
                break;

            default:
                break;
        }
    }

    @Override
    public void onFail(int codeId, String message) {
        stopProgressDialog();
        ArmsUtils.makeText(LogisticsActivity.this, "codeId:" + codeId + ", message:" + message);
    }

    @Override
    public void onError(int codeId, int error_no, String message, String details) {
        stopProgressDialog();
        // Shows only the code and the error number; the message and details are not displayed.
        ArmsUtils.makeText(LogisticsActivity.this, "codeId = " + codeId + ", errorNo =" + error_no);
    }
}
