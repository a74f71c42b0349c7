/*
 * Shows the member's saved points-goods list. On each resume it posts the stored player id to the
 * cart-list endpoint, and onSucceed parses the JSON array into mDatas, which the adapter renders
 * and whose item taps open the goods detail screen. Whether the list has items decides which of
 * the list, the empty-state image and the tip are visible, and the price label is filled from the
 * first item. The pay button goes through exchangeGoods, which sends a user without the stored
 * login flag to the phone login screen. An address returned under request code 765 is pushed into
 * the exchange dialog, and the handler's pay-result messages drive that dialog's dismissal and the
 * result toasts.
 */
package com.syvilor.mall.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.alibaba.fastjson.JSONObject;
import com.gyf.immersionbar.ImmersionBar;
import com.syvilor.mall.R;
import com.syvilor.mall.adapter.IntegralShopCardAdapter;
import com.syvilor.mall.base.BaseActivity;
import com.syvilor.mall.base.BaseApplication;
import com.syvilor.mall.bean.ExchangeInfo;
import com.syvilor.mall.config.Constants;
import com.syvilor.mall.interfac.HttpApi;
import com.syvilor.mall.interfac.NetWorkListener;
import com.syvilor.mall.model.IntegralGoodsModel;
import com.syvilor.mall.model.PayResult;
import com.syvilor.mall.network.HttpParam;
import com.syvilor.mall.network.RxVolleyCache;
import com.syvilor.mall.ui.dialog.Integral2ExchangeDialog;
import com.syvilor.mall.utils.ArmsUtils;
import com.syvilor.mall.utils.PreferenceUtils;
import com.syvilor.mall.utils.StringUtils;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 类描述:收藏列表
 */
public class IntegralShoppingCartActivity extends BaseActivity implements NetWorkListener {
    /**
     * Message what-code that the handler treats as a payment result; it ignores any other code.
     */
    private static final int SDK_PAY_FLAG = 1;
    /************************** 组件 ************************************/
    SwipeRecyclerView mRecyclerView;
    ImageView mIvDefaultPage;
    TextView mTvTip;
    TextView mTvPrice;
    ConstraintLayout mClBottomBar;
    TextView mTvTitleName;

    /*********************************** 装载布局 ********************************/
    @Override
    protected void initCreate(Bundle savedInstanceState) {
        // Status bar icons are set to light rather than dark before the layout is inflated.
        ImmersionBar.with(this).statusBarDarkFont(false).init();
        setContentView(R.layout.activity_cart_integral_shoping);
    }

    @Override
    protected void initView() {
        findViewById(R.id.iv_titleLeft).setOnClickListener(v -> finish());
        // The empty-state tip also acts as a back action: tapping it closes the screen.
        findViewById(R.id.tv_tip).setOnClickListener(v -> finish());
        findViewById(R.id.tv_pay_btn).setOnClickListener(v -> exchangeGoods());
        mTvTitleName = findViewById(R.id.tv_titleName);
        mTvTitleName.setText("收藏");
        mRecyclerView = findViewById(R.id.recycler_view);
        mIvDefaultPage = findViewById(R.id.iv_default_page);
        mTvTip = findViewById(R.id.tv_tip);
        mTvPrice = findViewById(R.id.tv_price);
        mClBottomBar = findViewById(R.id.cl_bottom_bar);

        SpannableString premiumTip = new SpannableString("收藏夹空空如也，快去兑换吧!");
        // The first eight characters, up to and including the full-width comma, get colour c_80
        // and the rest get c5; these indices are tied to this exact text, so changing the wording
        // means moving the split point.
        premiumTip.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.c_80)), 0, 8, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        premiumTip.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.c5)), 8, premiumTip.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        mTvTip.setText(premiumTip);



        // The adapter is handed mDatas, the same list that onSucceed clears, refills and passes
        // again through setDatas.
        adapter = new IntegralShopCardAdapter(mDatas,"0");
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.setAdapter(adapter);
        // position indexes mDatas directly, so the adapter must keep the same order as mDatas; the
        // goods id travels under the key goodId.
        adapter.setOnItemClickListener((adapter, view, position) -> {
            Intent intent = new Intent(this, IntegralGoodsDetailActivity.class);
            intent.putExtra("goodId", mDatas.get(position).getGoodsId());
            startActivity(intent);
        });
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A result that carries no Intent leaves the stored address and the dialog unchanged.
        if(data==null){
            return;
        }
        switch(requestCode){
            // Request code 765 carries an address: the seven extras are copied into the fields and
            // then into the dialog, both as separate values and as three-line text (consignee and
            // phone, then province, city, area and street, then the detailed address).
            case 765:
                //读取返回数据
                provinceStr = data.getStringExtra("province");
                cityStr = data.getStringExtra("city");
                areaStr = data.getStringExtra("area");
                streetStr = data.getStringExtra("street");
                detailedAddress = data.getStringExtra("detailedAddress");
                consignee = data.getStringExtra("consignee");
                phone = data.getStringExtra("phone");
                dialog2.setDialogInfo(detailedAddress,cityStr,consignee,phone,provinceStr,streetStr,areaStr);
                dialog2.setLocationText(consignee+"  "+phone+"\n"+provinceStr+" "+cityStr+" "+areaStr+" "+streetStr+" \n"+detailedAddress);
                break;
            default:
                break;
        }
    }
    /************************** 拉取数据 ****************************/
    @Override
    public void onResume() {
        // Runs before super.onResume on every return to the foreground, so the list is fetched
        // again after coming back from a detail or login screen.
        requestData();
        super.onResume();
    }

    private IntegralShopCardAdapter adapter;
    private List<IntegralGoodsModel> mDatas = new ArrayList<>();


    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    private void requestData() {
        showProgressDialog(this, false);
        Map<String, Object> maps = new HashMap<>();
        // memId is the player id stored at login; when no id is stored, an empty string is sent.
        maps.put("memId", PreferenceUtils.getPrefString(BaseApplication.getContext(), Constants.PLAYERID, ""));
        RxVolleyCache.jsonPost(HttpApi.INTEGRAL_CAR_GOODSCARLIST, HttpApi.INTEGRAL_CAR_GOODSCARLIST_ID, new HttpParam(maps).getHttpParams(), this,
                this);
    }

    @Override
    public void onSucceed(String data, int requestCode) {
        switch (requestCode) {
            // Only the cart-list response is handled here; the progress dialog is also stopped in
            // both failure callbacks.
            case HttpApi.INTEGRAL_CAR_GOODSCARLIST_ID:
                stopProgressDialog();
                // 获取商品列表数据
                if(!StringUtils.isEmpty(data)) {
                    List<IntegralGoodsModel> logicGoodsBeans = JSONObject.parseArray(data, IntegralGoodsModel.class);
                    // A null or empty array falls through to the empty-state branch.
                    if (logicGoodsBeans != null && logicGoodsBeans.size() > 0) {
                        mRecyclerView.setVisibility(View.VISIBLE);
                        mClBottomBar.setVisibility(View.GONE);
                        mIvDefaultPage.setVisibility(View.GONE);
                        mTvTip.setVisibility(View.GONE);
                        mDatas.clear();
                        mDatas.addAll(logicGoodsBeans);
                        adapter.setDatas(mDatas);
                        mRecyclerView.setVisibility(View.VISIBLE);
                        // The price label always shows the first item; this branch guarantees
                        // mDatas has at least one entry, so index 0 is valid.
                        setRealAmount(0);
                    } else {
                        // 商品列表为空
                        mRecyclerView.setVisibility(View.GONE);
                        mClBottomBar.setVisibility(View.GONE);
                        mIvDefaultPage.setVisibility(View.VISIBLE);
                        mTvTip.setVisibility(View.VISIBLE);
                    }
                }else{
                    // An empty response body empties the list but leaves the visibility of the
                    // list and empty-state views as it was.
                    mDatas.clear();
                    adapter.setDatas(mDatas);
                }
                break;
            default:
                break;
        }
    }


    /**
     * Formats the price of the item at the given index, which must be valid in mDatas: with
     * diamondNum "0" and ptbPrice 120 the label reads "120积分", and with diamondNum "8" it reads
     * "120积分，运费8元".
     */
    private void setRealAmount(int choiceCount) {
        IntegralGoodsModel model = mDatas.get(choiceCount);
        if(model.getDiamondNum().equals("0")){
            mTvPrice.setText(model.getPtbPrice()+"积分");
        }else{
            mTvPrice.setText(model.getPtbPrice()+"积分，运费"+model.getDiamondNum()+"元");
        }
    }



    @Override
    public void onFail(int codeId, String info) {
        // A failure only dismisses the progress dialog and shows the message; the list keeps its
        // previous contents.
        stopProgressDialog();
        ArmsUtils.makeText(this, info);
    }

    @Override
    public void onError(int codeId, int errorNo, String msg, String url) {
        stopProgressDialog();
        ArmsUtils.makeText(this, msg);
    }



    /**
     * Created while the activity is being built, so on its looper handleMessage runs on the main
     * thread and may touch views and dialog2.
     */
    Handler handler = new Handler() {
        @SuppressWarnings("unused")
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    // msg.obj must be a Map<String,String> of result fields; PayResult reads the
                    // result info and the status from it.
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    String resultInfo = payResult.getResult();
                    String resultStatus = payResult.getResultStatus();

                    // 判断resultStatus 为“9000”则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        ArmsUtils.makeText(IntegralShoppingCartActivity.this, "兑换成功");
                        // Only a success status closes the exchange dialog; after a failure it
                        // stays open.
                        dialog2.dismiss();
                    } else {
                        // 支付失败
                        ArmsUtils.makeText(IntegralShoppingCartActivity.this, "支付失败");
                    }
                    break;
                }
                default:
                    break;
            }
        }

    };

    /**
     * Exchange dialog that receives the address from onActivityResult and is dismissed on a
     * successful pay result.
     */
    private Integral2ExchangeDialog dialog2;
    private int chooseItemId;
    private int decimal;
    private ExchangeInfo.DataBean.AddressInfoBean addr;
    private String txt;

    private void exchangeGoods() {
        // The login flag defaults to false when it was never stored, so a user with no stored
        // login is sent to the phone login screen.
        if(!PreferenceUtils.getPrefBoolean(BaseApplication.getContext(), Constants.ISLOGON,false)) {
            Intent login = new Intent(IntegralShoppingCartActivity.this, PhoneLogOnActivity.class);
            startActivity(login);
        }
    }

    /**
     * These address fields start empty and change only through a 765 activity result.
     */
    private String provinceStr = "";//选中地址的省
    private String cityStr = "";//选中地址的市
    private String areaStr = "";//选中地址的区
    private String streetStr = "";//选中地址的街道

    private String detailedAddress = "";//详细地址
    private String phone = "";//收货人电话
    private String consignee = "";//收货人姓名

    private void aili_pay(ExchangeInfo.DataBean.AddressInfoBean addr, String info) {
    }

    private void wx_pay(ExchangeInfo.DataBean.AddressInfoBean addr, String info) {
    }
}
