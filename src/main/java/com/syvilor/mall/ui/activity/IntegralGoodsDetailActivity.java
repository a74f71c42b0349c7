/*
 * Shows one points-mall good, loaded by the "goodId" extra, and lets the user favourite it or
 * exchange points for it. initView wires the buttons, and initData starts the detail request.
 * Every request reports back through onSucceed, onFail or onError, which tell the calls apart by
 * taskId. The parsed detail is kept in bean, and setData draws it. The favourite and exchange
 * buttons do nothing while bean is null. An exchange runs from the exchange dialog's confirm
 * through submitOrder to the INTEGRAL_PAY_NEW_ID case, while an address screen result with code
 * 765 can refresh the consignee fields and the open dialog in between.
 */
package com.syvilor.mall.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;

import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.gyf.immersionbar.ImmersionBar;
import com.syvilor.mall.R;
import com.syvilor.mall.base.BaseActivity;
import com.syvilor.mall.base.BaseApplication;
import com.syvilor.mall.bean.ExchangeInfo;
import com.syvilor.mall.config.Constants;
import com.syvilor.mall.event.IntegralEvent;
import com.syvilor.mall.interfac.HttpApi;
import com.syvilor.mall.interfac.NetWorkListener;
import com.syvilor.mall.model.IntegralGoodsModel;
import com.syvilor.mall.network.HttpParam;
import com.syvilor.mall.network.RxVolleyCache;
import com.syvilor.mall.ui.dialog.GoodParameterDialog;
import com.syvilor.mall.ui.dialog.Integral2ExchangeDialog;
import com.syvilor.mall.utils.ArmsUtils;
import com.syvilor.mall.utils.CustomClick;
import com.syvilor.mall.utils.ImageLoaderUtils;
import com.syvilor.mall.utils.JsonUtilComm;
import com.syvilor.mall.utils.PreferenceUtils;
import com.syvilor.mall.utils.StringUtils;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * Description :积分商城 商品详情界面
 */
public class IntegralGoodsDetailActivity extends BaseActivity implements NetWorkListener {
    private static final int SDK_PAY_FLAG = 1;
    ImageView mIvIcon;
    TextView mTvName;
    TextView tv_people;
    TextView mTvPrice;
    WebView mWvContent;
    TextView tv_add_shop_cart_btn; //加入/取消收藏
    TextView tv_exchange_btn; //兑换
    TextView mTvTitleName; //标题
    private GoodParameterDialog dialog;
    private Integral2ExchangeDialog dialog2;
    NestedScrollView scrollView; //描述
    LinearLayout paramLayout; //参数
    private String txt;//积分兑换留言
    private int num; //积分兑换数量

    /**
     * The consignee fields start empty and are filled by doConfirm or by an address result with
     * code 765. submitOrder reads them only for physical goods.
     */
    private String provinceStr = ""; //积分兑换收货人的省份
    private String cityStr = ""; //积分兑换收货人的城市
    private String areaStr = ""; //积分兑换收货人的区县
    private String streetStr = ""; //积分兑换收货人的乡镇/街道
    private String detailedAddress = "";//积分兑换详细地址
    private String phone = "";//积分兑换收货人手机号
    private String consignee = ""; //积分兑换收获人名

    /**
     * Stays null until the detail response parses; the click handlers and setData check it before
     * use.
     */
    private IntegralGoodsModel bean; //积分兑换商品详情接口实体对象
    private int decimal;//小数位数
    private ExchangeInfo.DataBean.AddressInfoBean addr;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Makes the navigation bar transparent with alpha 1.0, without going full screen.
        ImmersionBar.with(this).transparentNavigationBar().navigationBarAlpha(1.0f).fullScreen(false).init();
    }

    @Override
    protected void initCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_integral_goods_detail);
    }

    @Override
    protected void initView() {
        // Falls back to 0 when the launching Intent carries no "decimal" extra.
        decimal = getIntent().getIntExtra("decimal",0); //小数位数
        mTvTitleName = findViewById(R.id.tv_titleName); //标题
        mTvTitleName.setText("商品详情");

        mIvIcon = findViewById(R.id.iv_icon); //商品图
        mTvPrice = findViewById(R.id.tv_price); //商品价格
        mTvName = findViewById(R.id.tv_name); //商品标题
        tv_people = findViewById(R.id.tv_people); //人数标签
        mWvContent = findViewById(R.id.wv_content); //商品描述
        scrollView = findViewById(R.id.scroll_view);
        paramLayout = findViewById(R.id.paramLayout); //商品参数
        tv_add_shop_cart_btn = findViewById(R.id.tv_add_shop_cart_btn); //加入/取消收藏
        tv_exchange_btn = findViewById(R.id.tv_exchange_btn); //兑换

        tv_exchange_btn.setOnClickListener(v -> {
            // Login is checked before bean, so a logged-out user goes to the login screen even
            // while the detail is still loading.
            boolean isLogin = PreferenceUtils.getPrefBoolean(BaseApplication.getContext(), Constants.ISLOGON,false);
            if (!isLogin) {
                startActivity(new Intent(IntegralGoodsDetailActivity.this, PhoneLogOnActivity.class));
                return;
            }
            // Nothing to exchange until the goods detail has arrived.
            if (bean == null)
                return;
            showDialog();
        });

        findViewById(R.id.iv_titleLeft).setOnClickListener(v -> finish());

        tv_add_shop_cart_btn.setOnClickListener(v -> {
            // The favourite state is known only once the goods detail has arrived.
            if (bean == null)
                return;
            // The request is chosen from the current flag, which onSucceed flips after each
            // successful add or remove, so repeated taps alternate between the two calls.
            if (bean.isCollection()){ //取消收藏
                deleteShopCar();

            }else { //加入收藏

                addShopCart();

            }
        });

        // Stays hidden until setData finds at least one attribute. Each tap builds a new parameter
        // dialog from the current bean.
        paramLayout.setVisibility(View.GONE);
        paramLayout.setOnClickListener(v -> {
            dialog = new GoodParameterDialog(IntegralGoodsDetailActivity.this, bean);
            dialog.show();
        });

    }

    @Override
    protected void initData() {
        // Passed on as-is, so a missing extra sends a null goodId.
        String goodId = getIntent().getStringExtra("goodId");
        queryData(goodId);
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * 查询积分商品详情接口
     */
    private void queryData(String goodId) {
        // The matching stopProgressDialog call is in onSucceed, onFail or onError, whichever
        // answers.
        showProgressDialog(this, true);
        Map<String, Object> map = new HashMap<>();
        map.put("goodId", goodId);
        boolean isLogin = PreferenceUtils.getPrefBoolean(BaseApplication.getContext(), Constants.ISLOGON,false);
        // memId is sent only when logged in; otherwise the request carries goodId alone.
        if(isLogin){
            map.put("memId", PreferenceUtils.getPrefString(BaseApplication.getContext(), Constants.PLAYERID,""));
        }
        // The activity is passed both as the context and as the listener, and the task id routes
        // the reply to the detail case in onSucceed.
        RxVolleyCache.jsonPost(HttpApi.INTEGRAL_GOODS_DETAIL, HttpApi.INTEGRAL_GOODS_DETAIL_ID, new HttpParam(map).getHttpParams(), this, this);
    }

    //数据
    private void setData() {
        if (bean == null)
            return;

        // Uses the same two labels that onSucceed sets after a toggle, so the text always matches
        // bean.isCollection().
        if (!bean.isCollection()){ //收藏状态
            tv_add_shop_cart_btn.setText("加入收藏夹");
        }else {
            tv_add_shop_cart_btn.setText("取消收藏");
        }

        // An empty attribute list hides the parameter row; for example, 3 attributes show it.
        if (bean.getcIntegralMallAttrs().size()>0)
            paramLayout.setVisibility(View.VISIBLE);
         else
            paramLayout.setVisibility(View.GONE);

        RequestOptions options = new RequestOptions()
                .placeholder(R.mipmap.shop_icon_bg)
                .error(R.mipmap.shop_icon_bg);

        // Glide loads only when the helper accepts this activity. The placeholder and the error
        // image are the same drawable.
        if (ImageLoaderUtils.assertValidRequest(IntegralGoodsDetailActivity.this)) {
            Glide.with(this)
                    .load(bean.getOriginalImg())
                    .apply(options)
                    .into(mIvIcon);
        }

        mTvName.setText(bean.getGoodsName());
        mTvPrice.setText(bean.getPtbPrice());
        // A blank count shows "0人已兑换"; a count of "12" shows "12人已兑换".
        if (StringUtils.isTrimEmpty(bean.getNumberPurchased())){
            tv_people.setText("0人已兑换");
        }else {
            tv_people.setText(bean.getNumberPurchased() + "人已兑换");
        }

        //图片宽度自适应屏幕
        String head;
        // The script runs after the goods HTML it follows and sets every img to 100% width with
        // auto height, so pictures fit the WebView width and keep their ratio. It needs the
        // JavaScript setting enabled below.
        head = bean.getGoodsContent() + "<script type=\"text/javascript\">var tables = document.getElementsByTagName('img');for(var i = 0; i<tables.length; i++){tables[i].style.width = '100%';tables[i].style.height = 'auto';}</script>";

        WebSettings settings = mWvContent.getSettings();
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        // The page is drawn from the string just built, and LOAD_NO_CACHE keeps the WebView from
        // answering its loads from cache.
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        settings.setJavaScriptEnabled(true);
        /**
         * 用于设置webview是否使用一个宽视角，当值为true时，如果html里面不存在viewport 标签或者有该标签的宽度没有被指定，
         * webview的布局宽度会使用一个宽视角为一个固定的很大值（例如 1024px）。当值为false，webview的布局宽度总会和WebView（）的一样宽。缺省值是false。
         */
        settings.setUseWideViewPort(true);
        /**
         * 用手机浏览器自适应手机屏幕的时候，用到的就是我们这个细节的开关 - setLoadWithOverviewMode 这个属性
         */
        settings.setLoadWithOverviewMode(true);
        settings.setDomStorageEnabled(true);
        // The MIME string carries the UTF-8 charset. The null encoding means the content is not
        // Base64, so the HTML is passed as URL text, where each # is written as %23 so that it is
        // not taken as the start of a fragment that cuts the rest off.
        mWvContent.loadData(head.replace("#", "%23"), "text/html; charset=UTF-8", null);


    }

    /**
     * 兑换框
     */
    private void showDialog() {
        // Builds a fresh dialog on every call and replaces dialog2, which onSucceed, onFail and
        // onActivityResult all use.
        dialog2 = new Integral2ExchangeDialog(this, bean,true);
        dialog2.setClickListener(new Integral2ExchangeDialog.ClickListenerInterface() {

            @Override
            public void doConfirm(ExchangeInfo.DataBean.AddressInfoBean addressInfo, String m, int flag, String assetId,
                                  int num,String otherSkuId,String skuId,String payPassword,String walletId) {
                // When CustomClick.onClick() returns false, the confirm is dropped and nothing is
                // sent.
                if (!CustomClick.onClick()) {
                    return;
                }
                // The address is copied into fields because submitOrder reads those fields, not
                // addressInfo.
                addr = addressInfo;
                txt = m;
                provinceStr = addressInfo.getProvince();//省
                cityStr = addressInfo.getCity();//市
                areaStr = addressInfo.getArea();//区
                streetStr = addressInfo.getStreet();//街道
                detailedAddress = addressInfo.getAddress();//详细地址
                consignee = addressInfo.getConsignee();//收货人
                phone = addressInfo.getMobile();//电话
                // The quantity comes from the dialog's num parameter, not from the num field.
                submitOrder(m,payPassword,otherSkuId,skuId,walletId,num);
            }

            @Override
            public void doCancel() {
                dialog2.dismiss();
            }
        });
        dialog2.show();
    }


    // 加入购物车(收藏)
    private void addShopCart() {
        // Adding needs a logged-in member; otherwise the login screen opens and no request is
        // sent.
        boolean isLogin = PreferenceUtils.getPrefBoolean(BaseApplication.getContext(), Constants.ISLOGON,false);
        if (!isLogin){
            startActivity(new Intent(IntegralGoodsDetailActivity.this,PhoneLogOnActivity.class));
            return;
        }
        showProgressDialog(this, true);
        Map<String, Object> map = new HashMap<>();
        map.put("memId", PreferenceUtils.getPrefString(BaseApplication.getContext(), Constants.PLAYERID,""));
        map.put("goodId",bean.getGoodsId());
        HttpParam httpParam = new HttpParam(map);
        RxVolleyCache.jsonPost(HttpApi.INTEGRAL_CAR_ADD_GOODS_CAR, HttpApi.INTEGRAL_CAR_ADD_GOODS_CAR_ID, httpParam.getHttpParams(), this, this);
    }

    // 取消收藏
    private void deleteShopCar() {
        // Sends the stored member id and the good's id to the remove endpoint. No progress dialog
        // is shown for this call.
        Map<String, Object> map = new HashMap<>();
        map.put("memId", PreferenceUtils.getPrefString(BaseApplication.getContext(), Constants.PLAYERID,""));
        map.put("goodId",bean.getGoodsId());
        HttpParam httpParam = new HttpParam(map);
        RxVolleyCache.jsonPost(HttpApi.INTEGRAL_CAR_REMOVE_GOODS_CAR, HttpApi.INTEGRAL_CAR_REMOVE_GOODS_CAR_ID, httpParam.getHttpParams(), this, this);
    }

    // 积分兑换
    private void submitOrder(String remark,String payPassword,String otherSkuId,String skuId,String walletId,int num) {
        showProgressDialog(this,true);
        Map<String, Object> param = new HashMap<>();
        param.put("memId", PreferenceUtils.getPrefString(BaseApplication.getContext(), Constants.PLAYERID,""));
        param.put("goodsId", bean.getGoodsId());
        // isReal == 2 marks a physical good and sends the seven address fields; any other value
        // sends only the remark. For example, isReal 1 with remark "blue" puts remark=blue and no
        // address keys.
        if (bean.getIsReal() == 2){ //实物
            param.put("consignee", consignee);
            param.put("address",detailedAddress);
            param.put("mobile",phone);
            param.put("province",provinceStr);
            param.put("city",cityStr);
            param.put("street",streetStr);
            param.put("district",areaStr);
        }else { //虚拟物 留言
            param.put("remark",remark);
        }
        // The quantity, password, SKU ids, other-good id and live id are sent for both kinds of
        // goods.
        param.put("num",num);
        param.put("payPassword",payPassword);
        param.put("otherSkuId",otherSkuId);
        param.put("skuId",skuId);
        param.put("otherGoodId",bean.getOtherId());
        param.put("liveId",bean.getLiveId());
        HttpParam httpParam = new HttpParam(param);
        RxVolleyCache.jsonPost(HttpApi.INTEGRAL_PAY_NEW, HttpApi.INTEGRAL_PAY_NEW_ID, httpParam.getHttpParams(), this, this);
    }


    @Override
    public void onSucceed(String result, int taskId) {
        stopProgressDialog();
        // Each request was sent with its own task id constant, which selects the case here. An id
        // that matches no case is ignored.
        switch (taskId) {
            case HttpApi.INTEGRAL_GOODS_DETAIL_ID: //商品详情
                // A non-JSON reply is treated as an error message: it is shown as a toast and the
                // screen closes.
                if (JsonUtilComm.isJson(result)) {
                    if (!(StringUtils.isEmpty(result))) {
                        bean = JSONObject.parseObject(result,IntegralGoodsModel.class);
                        setData();
                    }
                } else {
                    ArmsUtils.makeText(IntegralGoodsDetailActivity.this, result);
                    finish();
                }
                break;

            case HttpApi.INTEGRAL_CAR_ADD_GOODS_CAR_ID: //收藏
                if (!StringUtils.isEmpty(result)) {
                    ArmsUtils.makeText(this, "添加成功");
                    // The local flag and the label change only for a non-empty reply, so an empty
                    // one leaves the state as it was.
                    bean.setCollection(true);
                    tv_add_shop_cart_btn.setText("取消收藏");
                }
                break;

            case HttpApi.INTEGRAL_CAR_REMOVE_GOODS_CAR_ID: //取消收藏
                if (!StringUtils.isEmpty(result)) {
                    ArmsUtils.makeText(this, "取消收藏");
                    bean.setCollection(false);
                    tv_add_shop_cart_btn.setText("加入收藏夹");
                }
                break;

            case HttpApi.INTEGRAL_PAY_NEW_ID: //兑换
                if (!StringUtils.isEmpty(result)) {
                    // Posts an IntegralEvent on the default EventBus for any subscribers, then
                    // closes the exchange dialog. The dialog is closed only on a non-empty reply.
                    EventBus.getDefault().post(new IntegralEvent());
                    ArmsUtils.makeText(IntegralGoodsDetailActivity.this,"兑换成功");
                    dialog2.dismiss();
                }
                // A second stopProgressDialog call that follows the one at the top of the method.
                stopProgressDialog();
                break;


        }
    }

    @Override
    public void onFail(int taskId, String errorText) {
        stopProgressDialog();
        // A failed exchange whose message contains "密码" clears the dialog's password field and
        // leaves the dialog open for another try. Every failure is also shown as a toast.
        if(taskId == HttpApi.INTEGRAL_PAY_NEW_ID && errorText.contains("密码")){
            dialog2.clearPsd();
        }
        ArmsUtils.makeText(IntegralGoodsDetailActivity.this, errorText);
    }

    @Override
    public void onError(int taskId, int error, String errorText, String url) {
        // A transport error for any task only closes the progress dialog and shows the text; it
        // changes no state.
        stopProgressDialog();
        ArmsUtils.makeText(IntegralGoodsDetailActivity.this,errorText);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (data != null) {
            // This is the result from the address screen, request code 765. It overwrites the
            // stored consignee and address and pushes them into the open exchange dialog.
            if (requestCode == 765) { //回来的信息
                provinceStr = data.getStringExtra("province");//省
                cityStr = data.getStringExtra("city");//市
                areaStr = data.getStringExtra("area");//区
                streetStr = data.getStringExtra("street");//街道
                detailedAddress = data.getStringExtra("detailedAddress");//详细地址
                consignee = data.getStringExtra("consignee");//收货人
                phone = data.getStringExtra("phone");//电话
                // Pushes the chosen address into dialog2, so this expects the exchange dialog to
                // have been opened by showDialog.
                dialog2.setDialogInfo(detailedAddress,cityStr,consignee,phone,provinceStr,streetStr,areaStr);
            }
        }
    }
}
