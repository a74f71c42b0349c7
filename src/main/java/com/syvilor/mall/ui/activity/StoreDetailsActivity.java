/*
 * Shows one merchant's details. The merchant code comes from the launching intent. It is posted,
 * with the stored latitude and longitude, to the shop-detail endpoint while a progress dialog is
 * shown. The JSON reply is parsed into a bean that fills two image views and two text views. The
 * activity is its own network listener, and onSucceed picks the branch by request id. setData
 * needs both the views found in initView and the bean parsed in onSucceed. The activity is
 * registered in ActivityTaskManager under a fixed key from creation until onDestroy.
 */
package com.syvilor.mall.ui.activity;

import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.gyf.immersionbar.ImmersionBar;
import com.kymjs.rxvolley.client.HttpParams;
import com.syvilor.mall.R;
import com.syvilor.mall.base.ActivityTaskManager;
import com.syvilor.mall.base.BaseApplication;
import com.syvilor.mall.base.BaseNewActivity;
import com.syvilor.mall.bean.CategoryStyleOneBean;
import com.syvilor.mall.bean.ComplaintBean;
import com.syvilor.mall.config.Constants;
import com.syvilor.mall.interfac.HttpApi;
import com.syvilor.mall.interfac.NetWorkListener;
import com.syvilor.mall.network.HttpParam;
import com.syvilor.mall.network.RxVolleyCache;
import com.syvilor.mall.utils.ArmsUtils;
import com.syvilor.mall.utils.JsonUtilComm;
import com.syvilor.mall.utils.PreferenceUtils;
import com.syvilor.mall.utils.StringUtils;
import com.syvilor.mall.utils.Utility;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class StoreDetailsActivity extends BaseNewActivity implements NetWorkListener {

    /**
     * Both image views receive the same product icon in setData.
     */
    private ImageView imageView, photoThumb;
    private TextView shopName, introduce;
    /**
     * Sent as merchants_id. It is null when the intent carries no SHOPCODE extra.
     */
    private String shopCode;
    private List<ComplaintBean> messages;
    /**
     * Stays null until a JSON reply for the shop-detail id is parsed, so setData must not run
     * before that.
     */
    private CategoryStyleOneBean bean;

    @Override
    protected void initCreate(Bundle savedInstanceState) {
        ImmersionBar.with(this)
                .statusBarDarkFont(false)
                .init();
        setContentView(R.layout.activity_store_details);
        // The key must match the one removed in onDestroy, or the task manager keeps a reference
        // to a destroyed activity.
        ActivityTaskManager.putActivity("StoreDetailsActivity", this);
        shopCode = getIntent().getStringExtra(Constants.SHOPCODE);

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        ActivityTaskManager.removeActivity("StoreDetailsActivity");
    }

    public void upload() {
        // The dialog opened here is closed in the 100024 success branch, or by onFail and onError,
        // which show why the request failed.
        showProgressDialog(this, true);
        Map<String, Object> formParams = new HashMap<>();
        formParams.put("merchants_id", shopCode);
        // Both coordinates fall back to an empty string when no location has been stored.
        formParams.put("lat", PreferenceUtils.getPrefString(BaseApplication.getContext(), Constants.LATITUDE, ""));
        formParams.put("lng", PreferenceUtils.getPrefString(BaseApplication.getContext(), Constants.LONGITUDE, ""));
        HttpParams params = new HttpParam(formParams).getHttpParams();
        // The request id passed here is the value onSucceed switches on, so the reply lands in the
        // POST_SHOP_DETAIL_ID branch.
        RxVolleyCache.jsonPost(HttpApi.POST_SHOP_DETAIL, HttpApi.POST_SHOP_DETAIL_ID, params, this, this);
    }

    @Override
    protected void initView() {
        imageView = findViewById(R.id.photo);
        photoThumb = findViewById(R.id.photoThumb);
        shopName = findViewById(R.id.shopName);
        introduce = findViewById(R.id.introduce);

    }

    @Override
    protected void initData() {
        upload();

    }

    @Override
    public void onSucceed(String result, int codeID) {
        // A null or empty reply is dropped for every request id before any branch runs.
        if (result == null || Utility.isEmpty(result)) {
            return;
        }
        switch (codeID) {
            case HttpApi.POST_SHOP_DETAIL_ID://商家详情
                // A reply that is not JSON is treated as a server message: it is shown as a toast
                // and the screen closes, because there is no bean to display.
                if (!JsonUtilComm.isJson(result)) {
                    ArmsUtils.makeText(this, result);
                    finish();
                    return;
                }
                if (!StringUtils.isEmpty(result)) {
                    bean = JSONObject.parseObject(result, CategoryStyleOneBean.class);
                }
                // The dialog is closed before setData so it is not left open if setData fails.
                stopProgressDialog();
                setData();
                break;

            case HttpApi.POST_COMPLAINT_DETAIL_ID://商家投诉列表
                if (!StringUtils.isEmpty(result)) {
                    // The reply for this id must be a JSON array; each element becomes one
                    // ComplaintBean.
                    messages = JSONObject.parseArray(result, ComplaintBean.class);
                }
                break;
            case HttpApi.POST_COMPLAINT_ID:
                ArmsUtils.makeText(this, result);
                break;
            // Only this branch of the three non-detail ids also closes the progress dialog.
            case HttpApi.POST_WAERS_EXCHANGE_ID:
                ArmsUtils.makeText(this, result);
                stopProgressDialog();
                break;
        }
    }

    /**
     * Both Glide loads use the shop icon as placeholder and as error image, so an empty or broken
     * icon URL still shows a picture. It assumes bean is non-null.
     */
    public void setData() {
        //图片加载
        RequestOptions options = new RequestOptions()
                .placeholder(R.mipmap.shop_icon_bg)
                .error(R.mipmap.shop_icon_bg)
                ;
        Glide.with(this).load(bean.getProductIcon()).apply(options).into(imageView);
        Glide.with(this).load(bean.getProductIcon()).apply(options).into(photoThumb);
        shopName.setText(bean.getMerchantsName());
        introduce.setText(bean.getRemark());
    }

    @Override
    public void onFail(int requestCode, String errorMsg) {
        // Failure and error paths behave the same way: the dialog closes and the server text is
        // toasted.
        stopProgressDialog();
        ArmsUtils.makeText(this, errorMsg);
    }

    @Override
    public void onError(int requestCode, int errorCode, String errorMsg, String url) {
        stopProgressDialog();
        ArmsUtils.makeText(this, errorMsg);
    }

}
