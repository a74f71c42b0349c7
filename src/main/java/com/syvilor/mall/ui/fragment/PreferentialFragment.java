/*
 * Shows a logged-in user's preferential-activity screen: a top banner image, a flipping ticker of
 * prize notes and a non-scrolling list of activity cards backed by datas. Every request is a JSON
 * POST through RxVolleyCache with this fragment as listener, and onSucceed routes each response by
 * its request id. The card-record response is inserted at the head of datas and the activity-list
 * response is appended, with the whole list pushed to the adapter each time. A type-2 card can
 * request a synthesis or open a goods picker; goodExchange then opens an exchange dialog whose
 * confirm stores the address fields and calls submitOrder, and a successful exchange or synthesis
 * reloads the cards through refresh. showPlayVideo starts a reward-video ad whose callbacks also
 * land on this fragment.
 */
package com.syvilor.mall.ui.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ViewFlipper;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.syvilor.mall.R;
import com.syvilor.mall.adapter.PreferentialListAdapter;
import com.syvilor.mall.base.BaseApplication;
import com.syvilor.mall.base.BaseFragment;
import com.syvilor.mall.bean.ExchangeInfo;
import com.syvilor.mall.bean.PreferntialWordBean;
import com.syvilor.mall.bean.PrizeNotwBean;
import com.syvilor.mall.config.Constants;
import com.syvilor.mall.interfac.HttpApi;
import com.syvilor.mall.interfac.NetWorkListener;
import com.syvilor.mall.model.IntegralGoodsModel;
import com.syvilor.mall.network.HttpParam;
import com.syvilor.mall.network.RxVolleyCache;
import com.syvilor.mall.ui.activity.PhoneLogOnActivity;
import com.syvilor.mall.ui.dialog.Integral2ExchangeDialog;
import com.syvilor.mall.ui.dialog.PreferentGoodsDialog;
import com.syvilor.mall.ui.dialog.PreferentialCashDialog;
import com.syvilor.mall.utils.ArmsUtils;
import com.syvilor.mall.utils.CustomClick;
import com.syvilor.mall.utils.ImageLoaderUtils;
import com.syvilor.mall.utils.JsonUtilComm;
import com.syvilor.mall.utils.LogUtils;
import com.syvilor.mall.utils.PreferenceUtils;
import com.syvilor.mall.utils.StringUtils;
import com.syvilor.mall.utils.Utility;
import com.unicom.xw08.XWAdSdk;
import com.unicom.xw08.ads.rewardvideo.RewardVideoAd;
import com.unicom.xw08.ads.rewardvideo.RewardVideoAdListener;
import com.unicom.xw08.model.AdRequest;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * Implements the network, click and reward-video listener roles so that this one object can be
 * passed as the callback to every request, to the rule button and to the ad loader.
 */
public class PreferentialFragment extends BaseFragment implements NetWorkListener, View.OnClickListener, RewardVideoAdListener {
    private View rootView;
    private RecyclerView recyView;
    private ViewFlipper viewFliper;
    private PreferentialListAdapter adapter;
    /**
     * Shared list behind the adapter, cleared on resume or refresh and rebuilt by two separate
     * asynchronous responses; positions handed to prefereBtnEvent and showGoodDialog index into
     * it, so they are only valid for the list as last pushed to the adapter.
     */
    private List<PreferntialWordBean> datas = new ArrayList<>();

    private TextView ruleEdit;
    private ImageView topImg;
    private static final String TAG = "RewardVideoAdActivity";

    /**
     * Stored by showGoodDialog before the goods-list request and read when its response arrives,
     * since the response itself does not carry them.
     */
    private String chooseActivityId = "";
    private int goodsType = 0;
    /**
     * Filled by the goods-list response; goodExchange indexes into it, so it must only run after a
     * goods list has been loaded.
     */
    private List<IntegralGoodsModel> goods;
    private PreferentialCashDialog cashDialog;
    private PreferentGoodsDialog goodsDialog;
    private Integral2ExchangeDialog dialog2;
    //收货地址
    private ExchangeInfo.DataBean.AddressInfoBean addr;
    private String txt;
    private String provinceStr = "";//省
    private String cityStr = "";//市
    private String areaStr = "";//区县
    private String streetStr = "";//街道

    private String detailedAddress = "";//详细地址
    private String phone = "";//手机号
    private String consignee = "";//收货人

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Lets the layout draw behind a transparent status bar with dark icons; this runs on every
        // call, while the views themselves are inflated only once.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            View decorView = getActivity().getWindow().getDecorView();
            decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            getActivity().getWindow().setStatusBarColor(Color.TRANSPARENT);
        }
        // The inflated view is kept for the fragment's lifetime, so returning to it reuses the
        // same views and initView runs only once.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_preferential, container, false);
            initView();
        }

        return rootView;
    }

    public void initView() {
        ruleEdit = getView(rootView, R.id.ruleEdit);
        viewFliper = getView(rootView, R.id.viewFliper);
        recyView = getView(rootView, R.id.recyView);
        topImg = getView(rootView, R.id.topImg);
        ruleEdit.setOnClickListener(this);
        // The rule button is hidden, yet it keeps this fragment as its click handler for when it
        // is made visible.
        ruleEdit.setVisibility(View.GONE);
        // Vertical scrolling is turned off for this list, so it lays out its items without
        // scrolling itself.
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext()) {
            @Override
            public boolean canScrollVertically() {//当不想要RecyclerView滚动是，只需要把这个函数的return的值改为false即可。
                return false;
            }
        };
        recyView.setLayoutManager(layoutManager);
        adapter = new PreferentialListAdapter();
        recyView.setAdapter(adapter);
    }

    @Override
    public void onResume() {
        //获取是否已登录标志
        boolean isLogon = PreferenceUtils.getPrefBoolean(BaseApplication.getContext(), Constants.ISLOGON, false);
        if (isLogon) {
            // Cleared before the two card requests so their responses rebuild the list from empty;
            // the banner and note requests never touch datas.
            datas.clear();
            queryBanner();
            querynote();
            getPreferentialOne();
            getPreferentialTwo();
        }
        super.onResume();
    }

    @Override
    public void refresh() {
        datas.clear();
        getPreferentialOne();
        getPreferentialTwo();
    }

    public void startFlipping(Context context, List<PrizeNotwBean> data) {
        // Stopping and removing first makes a repeated call replace the ticker rather than append
        // to it; an empty list leaves the flipper empty and still started.
        viewFliper.stopFlipping();
        viewFliper.removeAllViews();
        // 设置翻页的效果
        viewFliper.setInAnimation(context, R.anim.notice_in);
        viewFliper.setOutAnimation(context, R.anim.notice_out);
        /**
         * 添加要滚动的view
         */
        int headsize = data.size();
        for (int i = 0; i < headsize; i++) {
            // The context must be an Activity, because its layout inflater is used for each note
            // row.
            View noticeView = ((Activity) context).getLayoutInflater().inflate(R.layout.notice_item, null);
            TextView tv = noticeView.findViewById(R.id.title);
            tv.setText(data.get(i).getJoint());
            viewFliper.addView(noticeView);
        }
        viewFliper.startFlipping();
    }

    /**
     * Picks the action for the card at pos by activity type. Type 1 opens the cash dialog when the
     * card is realizable. Type 2 opens the goods picker when progress equals the current plan, for
     * example progress 3 and plan 3; otherwise, for example progress 2 and plan 3 with isRealize
     * true, it posts a synthesis request whose response calls refresh. Any other type does
     * nothing.
     */
    public void prefereBtnEvent(int pos) {
        PreferntialWordBean model = datas.get(pos);
        if (model.getActivityType() == 1) {
            if (model != null && model.getIsRealize()) {
                // Created on first use and reused for later cards, each time with that card's
                // ticket record and redeem field.
                if (cashDialog == null) {
                    cashDialog = new PreferentialCashDialog();
                }
                cashDialog.showDialog(getContext(), model.getTicketRecord(), model.getRedeemField());
            }
        } else if (model.getActivityType() == 2) {
            if (model.getProgress() == model.getCurrentPlan()) {
                showGoodDialog(pos, 1);
            } else if (model.getIsRealize()) {
                Map<String, Object> map = new HashMap<>();
                map.put("userId", PreferenceUtils.getPrefString(BaseApplication.getContext(), Constants.PLAYERID, ""));
                map.put("activityId", model.getActivityId());
                HttpParam hp = new HttpParam(map);
                RxVolleyCache.jsonPost(HttpApi.POST_PREFERE_SYNTHESIS, HttpApi.POST_PREFERE_SYNTHESIS_ID, hp.getHttpParams(), getActivity(), this);
            }
        }
    }

    /**
     * Only type-2 cards open the goods list; the activity id and the type are stored first so the
     * response handler can build the picker with them.
     */
    public void showGoodDialog(int pos, int type) {
        PreferntialWordBean model = datas.get(pos);
        if (model.getActivityType() == 2) {
            chooseActivityId = model.getActivityId();
            goodsType = type;
            showProgressDialog(getActivity(), true);
            Map<String, Object> map = new HashMap<>();
            map.put("activityId", model.getActivityId());
            map.put("cGoodsIntegralId", model.getCgoodsIntegralId());
            HttpParam hp = new HttpParam(map);
            RxVolleyCache.jsonPost(HttpApi.POST_PREFERE_GOODS_LIST, HttpApi.POST_PREFERE_GOODS_LIST_ID, hp.getHttpParams(), getActivity(), this);
        }
    }

    /**
     * The progress dialog shown here stays up until onAdShow or an error callback stops it; ext is
     * passed through unchanged on the ad request.
     */
    public void showPlayVideo(String ext) {
        showProgressDialog(getActivity(), true);
        LogUtils.e("广告透传" + ext);
        AdRequest request = new AdRequest.Builder()
                .setCodeId("YOUR_AD_CODE_ID")
                .setExt(ext)
                .setOrientation(1)//设置横竖版
                .build();
        XWAdSdk.loadRewardVideoAd(getActivity(), request, this);
    }

    /**
     * Closes the goods picker, takes the chosen item from goods and sets its ptb price to "0" on
     * that shared model before the exchange dialog reads it. dialog2 is kept in a field because
     * onActivityResult and the exchange response both use it later.
     */
    public void goodExchange(int pos, String activityId) {
        if (goodsDialog != null) {
            goodsDialog.dismiss();
        }
        IntegralGoodsModel model = goods.get(pos);
        model.setPtbPrice("0");
        /**
         * 显示兑换信息
         */
        dialog2 = new Integral2ExchangeDialog(getActivity(), model, false);
        dialog2.setClickListener(new Integral2ExchangeDialog.ClickListenerInterface() {
            @Override
            public void doConfirm(ExchangeInfo.DataBean.AddressInfoBean addressInfoBean, String s, int addrFlag, String sdktoken, int counts, String ptb, String useptb, String pwd, String disCode) {
                // When CustomClick.onClick() returns false the confirm is dropped, so no address
                // is stored and no order is sent.
                if (!CustomClick.onClick()) return;
                addr = addressInfoBean;
                txt = s;
                provinceStr = addressInfoBean.getProvince();
                cityStr = addressInfoBean.getCity();
                areaStr = addressInfoBean.getArea();
                streetStr = addressInfoBean.getStreet();
                detailedAddress = addressInfoBean.getAddress();
                consignee = addressInfoBean.getConsignee();
                phone = addressInfoBean.getMobile();
                // The remark text, the pay password and the ptb value (sent as otherSkuId) are
                // passed on, together with the count, the item and the activity id given to
                // goodExchange.
                submitOrder(s, pwd, ptb, useptb, disCode, counts, model, activityId);
            }

            @Override
            public void doCancel() {
                dialog2.dismiss();
            }
        });
        dialog2.show();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A result with request code 765 carries a picked address; its extras replace the stored
        // fields and are shown in the open exchange dialog, while a null intent is ignored. A
        // missing extra reads as null.
        if (data != null && requestCode == 765) {
            provinceStr = data.getStringExtra("province");//省
            cityStr = data.getStringExtra("city");//市
            areaStr = data.getStringExtra("area");//区县
            streetStr = data.getStringExtra("street");//街道
            detailedAddress = data.getStringExtra("detailedAddress");//详细地址
            consignee = data.getStringExtra("consignee");//收货人
            phone = data.getStringExtra("phone");//手机号
            dialog2.setDialogInfo(detailedAddress, cityStr, consignee, phone, provinceStr, streetStr, areaStr);
        }
    }

    //提交订单，兑换商品
    private void submitOrder(String remark, String pwd, String ptbCode, String integral, String useIntegrl, int num, IntegralGoodsModel model, String activityId) {
        showProgressDialog(getActivity(), true);
        Map<String, Object> map = new HashMap<>();
        map.put("userId", PreferenceUtils.getPrefString(BaseApplication.getContext(), Constants.PLAYERID, ""));
        map.put("goodsId", model.getGoodsId());
        map.put("activityId", activityId);
        if (model.getIsReal() == 2) {
            map.put("consignee", consignee);
            map.put("address", detailedAddress);
            map.put("mobile", phone);
            map.put("province", provinceStr);
            map.put("city", cityStr);
            map.put("street", streetStr);
            map.put("district", areaStr);
        } else {
            map.put("remark", remark);
        }
        map.put("num", num);
        map.put("payPassword", pwd);
        map.put("otherSkuId", ptbCode);
        map.put("otherGoodId", model.getOtherId());
        map.put("liveId", model.getLiveId());
        HttpParam hp = new HttpParam(map);
        RxVolleyCache.jsonPost(HttpApi.POST_PREFERE_GOODS_EXCHANGE, HttpApi.POST_PREFERE_GOODS_EXCHANGE_ID, hp.getHttpParams(), getContext(), this);
    }

    @Override
    public void onClick(View v) {
        // Every click takes the default branch: a user who is not logged in is sent to the phone
        // login screen, and a logged-in user gets no action.
        switch (v.getId()) {
            default:
                boolean isLogOn = PreferenceUtils.getPrefBoolean(BaseApplication.getContext(), Constants.ISLOGON, false);
                if (!isLogOn) {
                    Intent intent = new Intent(getContext(), PhoneLogOnActivity.class);
                    startActivity(intent);
                }
                break;
        }
    }

    /**
     * Posts empty parameters without a progress dialog; the response fills the prize ticker.
     */
    private void querynote() {
        HashMap<String, Object> map = new HashMap<>();
        HttpParam hp = new HttpParam(map);
        RxVolleyCache.jsonPost(HttpApi.POST_PRIZE_NOTE, HttpApi.POST_PRIZE_NOTE_ID, hp.getHttpParams(), getActivity(), this);
    }

    /**
     * Posts empty parameters without a progress dialog; the response sets the top image.
     */
    private void queryBanner() {
        HashMap<String, Object> map = new HashMap<>();
        HttpParam hp = new HttpParam(map);
        RxVolleyCache.jsonPost(HttpApi.POST_PREFERE_BANNER, HttpApi.POST_PREFERE_BANNERE_ID, hp.getHttpParams(), getActivity(), this);
    }

    /**
     * Requests the card draw record for the stored player id; its response becomes the type-1
     * entry at the head of datas.
     */
    private void getPreferentialOne() {
        showProgressDialog(getActivity(), true);
        Map<String, Object> map = new HashMap<>();
        map.put("memId", PreferenceUtils.getPrefString(BaseApplication.getContext(), Constants.PLAYERID, ""));
        HttpParam hp = new HttpParam(map);
        RxVolleyCache.jsonPost(HttpApi.POST_BIND_CARD_RECORD, HttpApi.POST_BIND_CARD_RECORD_ID, hp.getHttpParams(), getActivity(), this);
    }

    /**
     * Requests the activity list for the stored player id; each entry is appended to datas after
     * its realizable flag is worked out.
     */
    private void getPreferentialTwo() {
        Log.e("get", "getActivitiesList");
        showProgressDialog(getActivity(), true);
        Map<String, Object> map = new HashMap<>();
        map.put("memId", PreferenceUtils.getPrefString(BaseApplication.getContext(), Constants.PLAYERID, ""));
        HttpParam hp = new HttpParam(map);
        RxVolleyCache.jsonPost(HttpApi.POST_PREFERENTIAL, HttpApi.POST_PREFERENTIAL_ID, hp.getHttpParams(), getActivity(), this);
    }

    //初始化 画卡
    private PreferntialWordBean setCardData(PreferntialWordBean bean) {
        List<PreferntialWordBean.DataBean> list = new ArrayList<>();
        List<PreferntialWordBean.DataBean> drawRecor = bean.getDrawRecor();
        if (drawRecor == null) {
            drawRecor = new ArrayList<>();
        }
        for (int i = 0; i < bean.getActivityField().length(); i++) {
            PreferntialWordBean.DataBean model = new PreferntialWordBean.DataBean();
            model.reset(i);
            for (int j = 0; j < drawRecor.size(); j++) {
                if (model.getSort() == drawRecor.get(j).getSort()) {
                    model.setData(drawRecor.get(j));
                    if (bean.getActivityType() != 1) {
                        model.setNum(1);
                    }
                }
            }
            list.add(model);
        }
        bean.setDrawRecor(list);
        return bean;
    }

    @Override
    public void onSucceed(String result, int codeId) {
        // A null or empty response is ignored entirely, leaving the list and any open dialog as
        // they are.
        if (result != null && !Utility.isEmpty(result)) {
            switch (codeId) {
                case HttpApi.POST_BIND_CARD_RECORD_ID:
                    // Marked type 1 before setCardData runs, so its slot counts keep the values
                    // from the record; inserting at index 0 keeps this card first whichever
                    // response arrives first.
                    PreferntialWordBean b = JsonUtilComm.jsonToBean(result, PreferntialWordBean.class);
                    b.setActivityType(1);
                    datas.add(0, setCardData(b));
                    adapter.setNewData(datas);
                    stopProgressDialog();
                    break;
                case HttpApi.POST_PRIZE_NOTE_ID:
                    //系统消息返回成功
                    List<PrizeNotwBean> list = new ArrayList<>();
                    try {
                        JSONArray jsonArray = new JSONArray(result);
                        //遍历jsonArray数组，把every取出来
                        for (int i = 0; i < jsonArray.length(); i++) {
                            list.add(JsonUtilComm.jsonToBean(jsonArray.getString(i), PrizeNotwBean.class));
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    startFlipping(getContext(), list);
                    break;
                default:
                    // Ids not matched here fall out of this switch without any action.
                    switch (codeId) {
                        case HttpApi.POST_PREFERE_BANNERE_ID:
                            try {
                                JSONArray jsonArray = new JSONArray(result);
                                // An empty array keeps the current image; otherwise only the first
                                // element's imgurl is loaded, with the default header image as
                                // both placeholder and error image.
                                if (jsonArray.length() == 0) {
                                    break;
                                }
                                String url = jsonArray.getJSONObject(0).getString("imgurl");
                                RequestOptions options = new RequestOptions()
                                        .placeholder(R.mipmap.my_top_bg)
                                        .error(R.mipmap.my_top_bg);
                                // 加载前先检查上下文是否有效
                                if (ImageLoaderUtils.assertValidRequest(topImg.getContext())) {
                                    Glide.with(topImg.getContext())
                                            .load(url)
                                            .apply(options)
                                            .into(topImg);
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            break;
                        case HttpApi.POST_PREFERENTIAL_ID:
                            try {
                                //遍历jsonArray数组，把every取出来
                                JSONArray jsonArray = new JSONArray(result);
                                if (jsonArray.length() == 0) {
                                    break;
                                }
                                // Each activity starts realizable and turns non-realizable as soon
                                // as one draw record has num at or below 0: nums 2, 1, 0 give
                                // false at the third record, while nums 1, 1 stay true.
                                for (int i = 0; i < jsonArray.length(); i++) {
                                    PreferntialWordBean bean = JsonUtilComm.jsonToBean(jsonArray.getString(i), PreferntialWordBean.class);
                                    bean.setIsRealize(true);
                                    // A missing draw record list counts as an empty one, as in setCardData.
                                    if (bean.getDrawRecor() == null) bean.setDrawRecor(new ArrayList<>());
                                    //解析兑换详情、判断兑换按钮能不能亮
                                    for (int j = 0; j < bean.getDrawRecor().size(); j++) {
                                        if (bean.getDrawRecor().get(j).getNum() <= 0) {
                                            bean.setIsRealize(false);
                                            break;
                                        }
                                    }
                                    datas.add(bean);
                                }
                                // Pushed whether or not the type-1 card has arrived; its response
                                // inserts it at the top and calls setNewData again.
                                if (datas.size() > 0) {
                                    adapter.setNewData(datas);
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            stopProgressDialog();
                            break;
                        case HttpApi.POST_PREFERE_GOODS_LIST_ID:
                            // Parses the goods list and opens the picker with the type and
                            // activity id stored by showGoodDialog; an empty result only stops the
                            // progress dialog.
                            if (!StringUtils.isEmpty(result)) {
                                //填充数据显示选择商品的dialog
                                goods = JSONObject.parseArray(result, IntegralGoodsModel.class);
                                goodsDialog = new PreferentGoodsDialog(getActivity(), goods, goodsType, chooseActivityId);
                                goodsDialog.show();
                            }
                            stopProgressDialog();
                            break;
                        case HttpApi.POST_PREFERE_GOODS_EXCHANGE_ID:
                            // The response text is shown as a toast, the exchange dialog is closed
                            // and the cards are reloaded.
                            ArmsUtils.makeText(getActivity(), result);
                            stopProgressDialog();
                            if (dialog2 != null) {
                                dialog2.dismiss();
                            }
                            refresh();
                            break;
                        case HttpApi.POST_PREFERE_SYNTHESIS_ID:
                            // The response text is shown as a toast and the cards are reloaded so
                            // the card's new state appears.
                            ArmsUtils.makeText(getActivity(), result);
                            stopProgressDialog();
                            refresh();
                            break;
                    }
                    break;
            }
        }
    }

    @Override
    public void onFail(int codeId, String errorMessage) {
        // Any failed request stops the progress dialog and shows its id and message, leaving datas
        // unchanged.
        stopProgressDialog();
        ArmsUtils.makeText(getActivity(), "codeId:" + codeId + ", message:" + errorMessage);
    }

    @Override
    public void onError(int code, int errorNo, String errorMessage, String error) {
        // Stops the progress dialog and shows the code and error number, but not the message text.
        stopProgressDialog();
        ArmsUtils.makeText(getActivity(), "codeId = " + code + ", errorNo =" + errorNo);
    }

    @Override
    public void onError(int code, int error, String reason) {
        // Stops the progress dialog, including the one started by showPlayVideo, and shows the
        // error number and reason in a toast and the log.
        stopProgressDialog();
        ArmsUtils.makeText(getActivity(), "onError:" + error + ", message:" + reason);
        Log.d(TAG, "onError : " + error + " : " + reason);
    }

    @Override
    public void onRewardVideoAdLoad(RewardVideoAd ad) {
        Log.d(TAG, "onRewardVideoAdLoad");
        // The ad is shown on the host activity as soon as it has loaded, with no separate show
        // step.
        ad.show(getActivity());
    }

    @Override
    public void onAdShow() {
        // Stops the progress dialog started by showPlayVideo once the ad is on screen.
        stopProgressDialog();
        Log.d(TAG, "onAdShow");
    }

    @Override
    public void onAdClicked() {
        Log.d(TAG, "onAdClicked");
    }

    @Override
    public void onAdClosed() {
        Log.d(TAG, "onAdClosed");
    }

    @Override
    public void onVideoComplete() {
        Log.d(TAG, "onVideoComplete");
    }

    @Override
    public void onReward(String reward) {
        // Only logs the reward string; no fragment state or list changes when a reward is
        // reported.
        Log.d(TAG, "onVideoonReward=" + reward);
    }

}
