/*
 * Shows one merchant's detail page, loaded by the shop code from the launching intent. A logged-in
 * user can redeem the merchant's goods for points or file a complaint, and anyone can dial the
 * merchant or start navigation. initView hides the goods and promotion sections and sends two
 * requests: the shop detail and the list of complaint reasons. Every response returns through
 * onSucceed, dispatched on its request id. The detail fills bean and calls initData to populate
 * the views, and the reason list fills messages for the complaint popup. bean stays null until the
 * detail arrives, so the navigation and dial clicks do nothing before then.
 */
package com.syvilor.mall.ui.activity;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.syvilor.mall.R;
import com.syvilor.mall.adapter.ShopCardAdapter;
import com.syvilor.mall.adapter.ShopImgAdapter;
import com.syvilor.mall.adapter.ShopWaresAdapter;
import com.syvilor.mall.base.ActivityTaskManager;
import com.syvilor.mall.base.BaseActivity;
import com.syvilor.mall.base.BaseApplication;
import com.syvilor.mall.bean.AppModel;
import com.syvilor.mall.bean.CategoryStyleOneBean;
import com.syvilor.mall.bean.ComplaintBean;
import com.syvilor.mall.config.Constants;
import com.syvilor.mall.interfac.HttpApi;
import com.syvilor.mall.interfac.NetWorkListener;
import com.syvilor.mall.network.HttpParam;
import com.syvilor.mall.network.RxVolleyCache;
import com.syvilor.mall.ui.dialog.PayPassWordDialog;
import com.syvilor.mall.ui.dialog.SureBindCardDialog;
import com.syvilor.mall.ui.dialog.shopControllPop;
import com.syvilor.mall.utils.ArmsUtils;
import com.syvilor.mall.utils.GlideRoundTransform;
import com.syvilor.mall.utils.JsonUtilComm;
import com.syvilor.mall.utils.PreferenceUtils;
import com.syvilor.mall.utils.StringUtils;
import com.syvilor.mall.utils.ToastUtil;
import com.syvilor.mall.utils.Utility;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 *  拓展详情页
 */
public class ExtemsionDetailActivity extends BaseActivity implements NetWorkListener {

    private FrameLayout returnLayout;
    private ImageView  moreBtn;

    private LinearLayout navLayout;
    private LinearLayout phoneLayout;
    private TextView nameEdit;
    private ImageView img;
    private TextView desEdit;
    private TextView businessTime;
    private TextView addressEdit;
    private TextView juliEdit;
    private RecyclerView recyView;

    private LinearLayout waresLayout;
    private RecyclerView recyViewWares;

    private LinearLayout preLayout;
    private RecyclerView recyViewCard;

    /**
     * Merchant id from the launching intent. It is sent as merchants_id in the detail request and
     * as merchantsId in complaints.
     */
    private String shopCode;
    /**
     * Shop detail parsed from the POST_SHOP_DETAIL response; null until a JSON body for it
     * arrives.
     */
    private CategoryStyleOneBean bean;

    /**
     * Complaint reasons from POST_COMPLAINT_DETAIL, passed to the complaint popup; null until that
     * response arrives.
     */
    private List<ComplaintBean> messages;
    /**
     * Created on the first initData with a loaded bean, then updated through setData on later
     * calls.
     */
    private ShopImgAdapter imgaAdapter;
    private ShopCardAdapter cardAdapter;
    private ShopWaresAdapter waresAdapter;
    private PayPassWordDialog payDialog;


    @Override
    protected void initCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_extension_detail);
        ActivityTaskManager.getInstance().putActivity("ExtemsionDetailActivity", this);
        // getStringExtra gives null when the intent has no such extra, and the value is sent in
        // requests as it is.
        shopCode=getIntent().getStringExtra(Constants.SHOPCODE);
    }

    @Override
    protected void initView() {
        returnLayout = getView(R.id.returnLayout);
        moreBtn = getView(R.id.moreBtn);
        navLayout = getView(R.id.navLayout);
        phoneLayout=getView(R.id.phoneLayout);
        nameEdit =getView(R.id.nameEdit);
        img=getView(R.id.img);
        desEdit =getView(R.id.desEdit);
        businessTime=getView(R.id.businessTime);
        addressEdit =getView(R.id.addressEdit);
        juliEdit =getView(R.id.juliEdit);
        recyView =getView(R.id.recyView);
        waresLayout=getView(R.id.waresLayout);
        recyViewWares=getView(R.id.recyViewWares);
        // The goods and promotion sections stay hidden unless initData finds entries for them in
        // the detail.
        waresLayout.setVisibility(View.GONE);
        preLayout=getView(R.id.preLayout);
        recyViewCard=getView(R.id.recyViewCard);
        preLayout.setVisibility(View.GONE);

        returnLayout.setOnClickListener(this);
        navLayout.setOnClickListener(this);
        phoneLayout.setOnClickListener(this);
        moreBtn.setOnClickListener(this);

        // upload shows the progress dialog, which only the detail response or a failure closes.
        // queryMess sends its request with no dialog.
        upload();
        queryMess();
    }

    @Override
    protected void initData() {
        // Does nothing while bean is null; onSucceed calls it once the shop detail is parsed.
        if(bean!=null){
            //设置为圆角图片
            RequestOptions options = new RequestOptions()
                    .placeholder(R.mipmap.shop_icon_bg)
                    .error(R.mipmap.shop_icon_bg)
                    .transform(new GlideRoundTransform(this, 10));
            Glide.with(this)
                    .load(bean.getProductIcon())
                    .apply(options)
                    .into(img);

            nameEdit.setText(bean.getMerchantsName());
            desEdit.setText(bean.getRemark());
            // The business-time row is shown only for a non-empty value, with a label in front.
            if(bean.getBusinessTime()!=null&&!bean.getBusinessTime().isEmpty()){
                businessTime.setText("营业时间："+bean.getBusinessTime());
                businessTime.setVisibility(View.VISIBLE);
            }else{
                businessTime.setVisibility(View.GONE);
            }
            addressEdit.setText(bean.getAddress());
            // getJuli is appended as returned, with no unit added here.
            juliEdit.setText("距离您的位置全程"+bean.getJuli());

            // The image adapter is built once and reused, while the promotion and goods adapters
            // below are rebuilt on every call.
            if(imgaAdapter==null){
                // Vertical scrolling is turned off for this list; the promotion and goods lists
                // use the same override.
                LinearLayoutManager layoutManager=new LinearLayoutManager(this){
                    @Override
                    public boolean canScrollVertically() {
                        return false;
                    }
                };
                recyView.setLayoutManager(layoutManager);
                imgaAdapter=new ShopImgAdapter(this,bean.getImgArrarys());
                recyView.setAdapter(imgaAdapter);
            }else{
                imgaAdapter.setData(bean.getImgArrarys());
            }

            if(bean.getMerchantsPromotions()!=null&&bean.getMerchantsPromotions().size()>0){
                preLayout.setVisibility(View.VISIBLE);
                LinearLayoutManager layoutManager=new LinearLayoutManager(this){
                    @Override
                    public boolean canScrollVertically() {
                        return false;
                    }
                };
                recyViewCard.setLayoutManager(layoutManager);
                cardAdapter=new ShopCardAdapter(this, bean.getMerchantsPromotions());
                recyViewCard.setAdapter(cardAdapter);
            }else{
                preLayout.setVisibility(View.GONE);
            }

            if(bean.getMerchantsGoods()!=null&&bean.getMerchantsGoods().size()>0){
                waresLayout.setVisibility(View.VISIBLE);
                LinearLayoutManager layoutManager=new LinearLayoutManager(this){
                    @Override
                    public boolean canScrollVertically() {
                        return false;
                    }
                };
                recyViewWares.setLayoutManager(layoutManager);
                waresAdapter =new ShopWaresAdapter(this, bean.getMerchantsGoods(), new ShopWaresAdapter.onBuyEventListener() {
                    @Override
                    public void onBuyEvent(CategoryStyleOneBean.MerchantsGood bean) {
                        // Buying needs the login flag in preferences. Without it the login screen
                        // opens instead of the redeem dialog.
                        if (!PreferenceUtils.getPrefBoolean(BaseApplication.getContext(), Constants.ISLOGON, false)) {
                            startActivity(new Intent(ExtemsionDetailActivity.this, PhoneLogOnActivity.class));
                        } else {
                            showBuyDialog(bean);
                        }
                    }
                });
                recyViewWares.setAdapter(waresAdapter);
            }else{
                waresLayout.setVisibility(View.GONE);
            }
        }
    }
    /**
     * Redeem flow. A confirm dialog shows the points price, the goods name and its rules. On
     * confirm, a user without a pay password is sent to set one; anyone else types it into
     * PayPassWordDialog. That value is posted with the merchant, goods and member ids, and the
     * result returns under POST_WAERS_EXCHANGE_ID, where the reply text is shown and the dialog
     * closed.
     */
    private void showBuyDialog(CategoryStyleOneBean.MerchantsGood bean) {
        SureBindCardDialog binddialog = new SureBindCardDialog();
        binddialog.showDialog(this,
                "是否使用"+bean.getPointsPrice()+"积分兑换"+bean.getName(),
                "提示："+bean.getRulesOfUse(), "兑换", "取消", new SureBindCardDialog.DialogListener() {
                    @Override
                    public void sure() {
                        binddialog.dismiss();
                        // getIsPayPwd 0 means no pay password exists yet. The exchange is dropped
                        // and the setup screen opens, so the user has to start the purchase again.
                        if (AppModel.getInstance().getBean().getIsPayPwd() == 0) {
                            ArmsUtils.makeText(ExtemsionDetailActivity.this, "请先设置支付密码");
                            ExtemsionDetailActivity.this.startActivity(new Intent(ExtemsionDetailActivity.this, SetPayPassActivity.class));
                            return;
                        }
                        new PayPassWordDialog(ExtemsionDetailActivity.this,
                                new PayPassWordDialog.DialogListener() {
                                    @Override
                                    public void sure(String text) {
                                        // Closed in the POST_WAERS_EXCHANGE_ID branch of
                                        // onSucceed, or in onFail or onError.
                                        showProgressDialog(ExtemsionDetailActivity.this, true);
                                        Map<String, Object> params = new HashMap<>();
                                        params.put("merchantsId", bean.getMerchantsId());
                                        params.put("goodsId", bean.getId());
                                        // The typed password goes into the request body as
                                        // entered.
                                        params.put("payPassword", text);
                                        params.put("memId", PreferenceUtils.getPrefString(BaseApplication.getContext(), Constants.PLAYERID, ""));
                                        RxVolleyCache.jsonPost(HttpApi.POST_WAERS_EXCHANGE, HttpApi.POST_WAERS_EXCHANGE_ID,
                                                new HttpParam(params).getHttpParams(), ExtemsionDetailActivity.this, ExtemsionDetailActivity.this);

                                    }

                                    // Cancelling either dialog sends nothing.
                                    @Override
                                    public void cancel() {

                                    }
                                }
                        ).show();
                    }

                    @Override
                    public void cancel() {

                    }
                }
        );
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.moreBtn:
                // The more button needs login. A logged-in user gets a popup of complaint reasons,
                // and picking one posts it through complaint.
                if (!PreferenceUtils.getPrefBoolean(BaseApplication.getContext(), Constants.ISLOGON, false)) {
                    startActivity(new Intent(this, PhoneLogOnActivity.class));
                } else {
                    shopControllPop pop = new shopControllPop(this);
                    // messages is still null if the reason query has not answered yet.
                    pop.showPopupWindow(moreBtn, messages, new shopControllPop.ShopControllListener() {
                        @Override
                        public void onComplaint(String text) {
                            complaint(text);
                        }
                    });
                }
                break;
            case R.id.navLayout:
                // Both actions need the loaded shop detail, so they are ignored while bean is
                // null.
                if (bean != null) {
                    openNaviationAPP();
                }
                break;
            case R.id.phoneLayout:
                if (bean != null) {
                    // ACTION_DIAL opens the dialer with the number filled in, and the user still
                    // places the call.
                    Intent intent = new Intent(Intent.ACTION_DIAL);
                    intent.setData(Uri.parse("tel:" + bean.getMerchantsTel()));
                    startActivity(intent);
                }
                break;
            case R.id.returnLayout:
                finish();
                break;

            default:
                break;
        }
    }

    /**
     * Tries two map apps by package name in a fixed order. The first gets a navigation URI with
     * the shop's latitude and longitude. The second gets a navigation URI that searches the shop
     * address in gcj02 coordinates and names this app's package as the source. With neither
     * installed, only a toast is shown.
     */
    private void openNaviationAPP(){
        if (isInstalled("com.autonavi.minimap")) {//是否安装了高德
            //第五个参数dev=1为真实坐标，dev=0，代表拾取过的经纬度，可能存在偏移
            StringBuffer stringBuffer = new StringBuffer("androidamap://navi").
                    append("?sourceApplication=").
                    append(getString(R.string.app_name)).append("&lat=")
                    .append(bean.getLat()).
                            append("&lon=").append( bean.getLng())
                    .append("&dev=").append(0);

            // setPackage ties the intent to that one app, so no chooser is offered.
            Intent intent = new Intent();
            intent.addCategory(Intent.CATEGORY_DEFAULT);
            intent.setPackage("com.autonavi.minimap");
            intent.setData(Uri.parse(stringBuffer.toString()));
            startActivity(intent);
        } else if (isInstalled("com.baidu.BaiduMap")) {//是否安装了百度
            StringBuffer stringBuffer = new StringBuffer("baidumap://map/navi")
                    .append("?coord_type=").append("gcj02")
                    .append("&query=").append(bean.getAddress())
                    .append("&src=").append(getPackageName());
            // No package is set here, so any app that handles this URI scheme can receive it.
            Intent intent = new Intent();
            intent.setData(Uri.parse(stringBuffer.toString()));
            startActivity(intent);
        } else {
            ToastUtil.showToast("请安装高德地图APP");
        }
    }

    // 看是否安装了该程序
    private boolean isInstalled(String packageName){
        // Walks every installed package, queried with flags 0, and compares names; a null list
        // counts as not installed.
        List<PackageInfo> packageInfo = getPackageManager().getInstalledPackages(0);
        if (packageInfo != null) {
            for (PackageInfo pn : packageInfo) {
                if (pn.packageName.equals(packageName))
                    return true;
            }
        }
        return false;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removes the key registered in initCreate.
        ActivityTaskManager.removeActivity("ExtemsionDetailActivity");
    }

    /**
     * Detail request with the shop code and the last stored latitude and longitude, or empty
     * strings when none are stored. The reply fills bean through onSucceed.
     */
    public void upload(){
        showProgressDialog(this,true);
        Map<String, Object> map = new HashMap<>();
        map.put("merchants_id", shopCode);
        map.put("lat", PreferenceUtils.getPrefString(BaseApplication.getContext(),Constants.LATITUDE,""));
        map.put("lng", PreferenceUtils.getPrefString(BaseApplication.getContext(),Constants.LONGITUDE,""));
        RxVolleyCache.jsonPost(HttpApi.POST_SHOP_DETAIL,HttpApi.POST_SHOP_DETAIL_ID,new HttpParam(map).getHttpParams(),this,this);
    }
    /**
     * Sends an empty body; the reply is the list of complaint reasons kept in messages.
     */
    private void queryMess(){
        HashMap<String, Object> map = new HashMap<>();
        RxVolleyCache.jsonPost(HttpApi.POST_COMPLAINT_DETAIL,HttpApi.POST_COMPLAINT_DETAIL_ID,new HttpParam(map).getHttpParams(),this,this);
    }
    /**
     * Posts the chosen reason with the shop code and member id, and the reply text is shown as a
     * toast.
     */
    private void complaint(String title){
        Map<String, Object> map = new HashMap<>();
        map.put("merchantsId", shopCode);
        map.put("reason", title);
        map.put("memId", PreferenceUtils.getPrefString(BaseApplication.getContext(),Constants.PLAYERID,""));
        RxVolleyCache.jsonPost(HttpApi.POST_COMPLAINT,HttpApi.POST_COMPLAINT_ID,new HttpParam(map).getHttpParams(),this,this);
    }


    @Override
    public void onSucceed(String json, int codeId) {
        // Null or empty bodies fall through with no handling for any request id.
        if(json!=null&&!Utility.isEmpty(json)){
            switch (codeId) {
                case HttpApi.POST_SHOP_DETAIL_ID:
                    // A detail body that is not JSON is shown as a message and the page closes.
                    if (JsonUtilComm.isJson(json)) {
                        if (!StringUtils.isEmpty(json)) {
                            bean=JSONObject.parseObject(json,CategoryStyleOneBean.class);
                        }
                        stopProgressDialog();
                        initData();
                    } else {
                        ArmsUtils.makeText(this, json);
                        finish();
                    }
                    break;
                case HttpApi.POST_COMPLAINT_DETAIL_ID: // 查询投诉信息
                    // The body is parsed as a JSON array of reasons.
                    if (!StringUtils.isEmpty(json)) {
                        messages =JSONObject.parseArray(json,ComplaintBean.class);
                    }
                    break;
                case HttpApi.POST_COMPLAINT_ID:
                    // The reply body is shown directly as the toast text.
                    ArmsUtils.makeText(ExtemsionDetailActivity.this, json);
                    break;
                case HttpApi.POST_WAERS_EXCHANGE_ID: // 兑换商品
                    ArmsUtils.makeText(this,json);
                    stopProgressDialog();
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public void onFail(int codeId, String message) {
        // Failures only close the dialog and show the request id and message. Nothing is rolled
        // back, so a failed detail request leaves bean null and the page unfilled.
        stopProgressDialog();
        ArmsUtils.makeText(this, "codeId:" + codeId + ", message:" + message);
    }

    @Override
    public void onError(int codeId, int errorType, String errorMessage, String url) {
        // Same handling as onFail, but shows the error type instead of the message.
        stopProgressDialog();
        ArmsUtils.makeText(this, "codeId = " + codeId + ", errorNo =" + errorType);
    }

}
