/*
 * Shows a card-collecting promotion screen backed by four JSON POST requests that all report to
 * this fragment as their network listener: the member's card record, a prize notice list, a banner
 * image and a diamond exchange. onSucceed tells the responses apart by request id and fills the
 * card grid, the notice flipper and the top image. Tapping an eligible card cell loads a reward
 * video whose ext payload carries the card, activity, task and member ids, and a granted reward
 * re-runs onResume to refetch everything. onResume also schedules a sign-in bag dialog while
 * leftAdCount is positive; its button leads either to phone logon or to a voice ad whose load
 * callback updates leftAdCount.
 */
package com.syvilor.mall.ui.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ViewFlipper;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.syvilor.mall.R;
import com.syvilor.mall.adapter.OldPreferentialWordListAdapter;
import com.syvilor.mall.base.BaseApplication;
import com.syvilor.mall.base.BaseFragment;
import com.syvilor.mall.bean.CardEntity;
import com.syvilor.mall.bean.PrizeNotwBean;
import com.syvilor.mall.config.Constants;
import com.syvilor.mall.interfac.HttpApi;
import com.syvilor.mall.interfac.NetWorkListener;
import com.syvilor.mall.network.HttpParam;
import com.syvilor.mall.network.RxVolleyCache;
import com.syvilor.mall.ui.activity.PhoneLogOnActivity;
import com.syvilor.mall.ui.activity.PreferentialRuleActivity;
import com.syvilor.mall.ui.dialog.PreferentialCashDialog;
import com.syvilor.mall.ui.dialog.PreferentialHelpDialog;
import com.syvilor.mall.ui.dialog.SinginBagDialog;
import com.syvilor.mall.utils.ArmsUtils;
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
import com.xlx.speech.voicereadsdk.bean.AdReward;
import com.xlx.speech.voicereadsdk.bean.AdSlot;
import com.xlx.speech.voicereadsdk.entrance.SpeechVoiceSdk;
import com.xlx.speech.voicereadsdk.entrance.VoiceAdListener;
import com.xlx.speech.voicereadsdk.entrance.VoiceAdLoadListener;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * Implements NetWorkListener so every jsonPost below passes this as its callback and lands in
 * onSucceed, onFail or onError, and RewardVideoAdListener so the grid's video ad reports back
 * here.
 */
public class OldPreferentialFragment extends BaseFragment implements NetWorkListener, View.OnClickListener, RewardVideoAdListener {

    private View rootView;
    /**
     * Only ruleEdit, cashBtn and helpBtn get click listeners, and all three are routed through
     * onClick.
     */
    private TextView ruleEdit, stageEdit, statusEdit, tiemEdit, cashBtn, helpBtn;
    private ViewFlipper viewFliper;
    private RecyclerView recyView;
    /**
     * Last parsed card record. It stays null until a POST_BIND_CARD_RECORD response arrives, and
     * the grid click, setData and the cash branch all read it.
     */
    private CardEntity datas;
    private OldPreferentialWordListAdapter adapter;
    private ImageView topImg;
    private PreferentialHelpDialog helpDialog;
    private PreferentialCashDialog cashDialog;
    /**
     * Sign-in bag dialog. onResume's delayed runnable replaces it with a new instance each time it
     * fires.
     */
    private SinginBagDialog dialog;

    /**
     * Remaining voice-ad count. It starts at 20 and is overwritten by onAdLoadSuccess. onResume
     * schedules the dialog only while this is above zero, so once the SDK reports 0 the dialog is
     * no longer offered.
     */
    private int leftAdCount = 20;
    /**
     * Created with the fragment, so it posts to the thread that constructed it. onPause clears
     * everything queued on it.
     */
    private Handler mHandler = new Handler();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The inflated view is kept across onCreateView calls, so initView and its listener
        // binding run only once per fragment instance.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_old_preferential, container, false);
            initView();
        }
        return rootView;
    }

    public void initView() {
        ruleEdit = getView(rootView, R.id.ruleEdit);
        stageEdit = getView(rootView, R.id.stageEdit);
        statusEdit = getView(rootView, R.id.statusEdit);
        tiemEdit = getView(rootView, R.id.tiemEdit);
        cashBtn = getView(rootView, R.id.cashBtn);
        helpBtn = getView(rootView, R.id.helpBtn);
        viewFliper = getView(rootView, R.id.viewFliper);
        recyView = getView(rootView, R.id.recyView);
        topImg = getView(rootView, R.id.topImg);

        ruleEdit.setOnClickListener(this);
        cashBtn.setOnClickListener(this);
        helpBtn.setOnClickListener(this);

        // Four cells per row, one for each entry of datas.getDrawRecor().
        recyView.setLayoutManager(new GridLayoutManager(getActivity(), 4));
        adapter = new OldPreferentialWordListAdapter();
        recyView.setAdapter(adapter);
        adapter.setOnItemClickListener((adapter, view, position) -> {
            CardEntity.DrawRecorBean drawRecorBean = (CardEntity.DrawRecorBean) adapter.getData().get(position);
            // Only a card with isShow 0 and a positive mum starts a video. For example, isShow 0
            // with mum 2 plays the ad, while mum 0 or isShow 1 ignores the tap.
            if (drawRecorBean.getIsShow() == 0 && drawRecorBean.getMum() > 0) {
                // Built by string concatenation. Ids 5, 9 and 3 with member 42 give
                // {"cardFieldId":5,"cCardActivityId":9,"cTaskId": 3,"memId":42}. The member id is
                // inserted without quotes.
                String ent = "{\"cardFieldId\":" + drawRecorBean.getCardFieldId() + ",\"cCardActivityId\":" + datas.getActivityId() + ",\"cTaskId\": " + datas.getTaskId() + ",\"memId\":" + PreferenceUtils.getPrefString(BaseApplication.getContext(), Constants.PLAYERID, "") + "}";
                showPlayVideo(ent);
            }
        });


    }


    @Override
    public void onResume() {
        super.onResume();

        // The card record needs a member id, so it is fetched only when logged in. The banner and
        // the notice list are fetched regardless.
        if (PreferenceUtils.getPrefBoolean(BaseApplication.getContext(), Constants.ISLOGON, false)) {
            getPreWord();
        }
        queryBanner();
        querynote();
        // A dialog that is already on screen is left alone, so returning to the fragment does not
        // stack a second one.
        if (dialog != null && dialog.isShowing()) {
            return;
        }
        // Both branches build a fresh dialog after a 500 ms delay, which onPause cancels. A
        // dismissed old dialog is replaced rather than shown again.
        if (dialog != null && leftAdCount > 0) {
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    dialog = new SinginBagDialog(getContext(), new SinginBagDialog.SignInListener() {
                        @Override
                        public void doSingIn() {
                            // Login state is read when the button is pressed, not when the dialog
                            // was built, so logging in meanwhile leads straight to the ad.
                            if (!PreferenceUtils.getPrefBoolean(BaseApplication.getContext(), Constants.ISLOGON, false)) {
                                startActivity(new Intent(getContext(), PhoneLogOnActivity.class));
                            } else {
                                playAd();
                            }
                        }
                    });
                    dialog.setCanceledOnTouchOutside(false);
                    // Hides the navigation bar at first. The listener below reapplies the full
                    // immersive flag set whenever system UI visibility changes, so bars revealed
                    // by a swipe are hidden again.
                    dialog.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
                    dialog.getWindow().getDecorView().setOnSystemUiVisibilityChangeListener(visibility -> dialog.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                            | View.SYSTEM_UI_FLAG_FULLSCREEN
                            | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                            | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                            | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                            | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN));
                    dialog.show();
                }
            }, 500);
        } else if (dialog == null && leftAdCount > 0) {
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    dialog = new SinginBagDialog(getContext(), new SinginBagDialog.SignInListener() {
                        @Override
                        public void doSingIn() {
                            if (!PreferenceUtils.getPrefBoolean(BaseApplication.getContext(), Constants.ISLOGON, false)) {
                                startActivity(new Intent(getContext(), PhoneLogOnActivity.class));
                            } else {
                                playAd();
                            }
                        }
                    });
                    dialog.setCanceledOnTouchOutside(false);
                    dialog.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
                    dialog.getWindow().getDecorView().setOnSystemUiVisibilityChangeListener(visibility -> dialog.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                            | View.SYSTEM_UI_FLAG_FULLSCREEN
                            | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                            | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                            | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                            | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN));
                    dialog.show();
                }
            }, 500);

        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Passing null removes every pending runnable. A dialog scheduled less than 500 ms before
        // the pause therefore never appears over another screen.
        mHandler.removeCallbacksAndMessages(null);
    }


    /**
     * Loads a voice ad and shows it only from inside the load-success callback. A load error just
     * logs and shows nothing.
     */
    public void playAd() {
        //摇啊摇广告的广告位id
        String resourceId = "13514050";

        SpeechVoiceSdk.getAdManger().loadVoiceAd(getActivity(), new AdSlot.Builder()
                //用户角色信息传递，非常重要
                .setUserId(PreferenceUtils.getPrefString(BaseApplication.getContext(), Constants.PLAYERID, ""))
                .resourceId(resourceId)
                .build(), new VoiceAdLoadListener() {
            @Override
            public void onAdLoadSuccess(float money, int currCount, int leftCount) {
                Log.e("onAdLoadSuccess", money + "--" + currCount + "--" + leftCount + "");
                // The SDK's remaining count replaces the local counter, and the next onResume
                // checks it before offering the dialog again.
                leftAdCount = leftCount;
                SpeechVoiceSdk.getAdManger().showVoiceAd(getActivity(), new VoiceAdListener() {
                    @Override
                    public void onAdShow() {
                        Log.e("onAdShow", "onAdShow");

                    }

                    @Override
                    public void onAdError(int errorCode) {
                        Log.e("onAdError", "errorCode==>" + errorCode);
                    }

                    @Override
                    public void onAdClose() {
                        Log.e("onAdClose", "onAdClose");
                    }

                    @Override
                    public void onRewardVerify(String orderId, float totalMoney, int status) {
                        Log.e("onRewardVerify", orderId + "--" + totalMoney + "--" + status + "");
                    }

                    @Override
                    public AdReward getRewardInfo(float totalMoney, AdReward adReward, int status) {
                        Log.e("getRewardInfo", totalMoney + "--" + adReward + "--" + status + "--");
                        // Status 1 grants totalMoney / 1000; any other status multiplies that by
                        // Constants.RED_VOICE. With totalMoney 2500 this gives 2.5, or 2.5 ×
                        // RED_VOICE. The AdReward passed in is modified and returned as the same
                        // object.
                        if (status == 1) {
                            adReward.setRewardName("钻石");
                            adReward.setRewardCount(totalMoney / 1000);
                        } else {
                            adReward.setRewardName("钻石");
                            adReward.setRewardCount(totalMoney / 1000 * Constants.RED_VOICE);
                        }

                        return adReward;
                    }
                });

            }

            @Override
            public void onAdLoadError(int errorCode, String errorMsg) {
                Log.e("onAdLoadError", errorCode + "--" + errorMsg);
            }
        });
    }

    /**
     * Switches the cash button's background according to datas.isCollect(). While datas is null
     * the background is left unchanged.
     */
    private void setData() {
        if (datas != null) {
            if (datas.isCollect()) {
                cashBtn.setBackgroundResource(R.drawable.pre_now_data_edit_shape);
            } else {
                cashBtn.setBackgroundResource(R.drawable.pre_btn_nomorl_shape);
            }
        }
    }

    /**
     * Rebuilds the flipper from scratch. Stopping it and removing its views first keeps repeated
     * refreshes from appending duplicate notices. The context is cast to Activity, so it must be
     * one. An empty list starts the flipper with no children.
     */
    public void startFlipping(Context context, List<PrizeNotwBean> datas) {
        //停止翻滚并清除翻滚层的视图
        viewFliper.stopFlipping();
        viewFliper.removeAllViews();
        //设置翻滚要显示的进入时以及退出时的动画
        viewFliper.setInAnimation(context, R.anim.notice_in);
        viewFliper.setOutAnimation(context, R.anim.notice_out);
        int size = datas.size();
        for (int i = 0; i < size; i++) {
            // One notice_item view per bean, showing its getJoint() text. The datas parameter
            // shadows the field of the same name.
            View noticeView = ((Activity) context).getLayoutInflater().inflate(R.layout.notice_item, null);
            TextView title = noticeView.findViewById(R.id.title);
            title.setText(datas.get(i).getJoint());
            viewFliper.addView(noticeView);
        }
        viewFliper.startFlipping();
    }


    @Override
    public void onClick(View v) {
        // Every click, including the rule and help buttons, first requires login and otherwise
        // opens phone logon instead.
        if (!PreferenceUtils.getPrefBoolean(BaseApplication.getContext(), Constants.ISLOGON, false)) {
            startActivity(new Intent(getContext(), PhoneLogOnActivity.class));
            return;
        }
        switch (v.getId()) {
            case R.id.ruleEdit:
                startActivity(new Intent(getContext(), PreferentialRuleActivity.class));
                break;
            case R.id.cashBtn:
                // The exchange is posted only after the record has loaded with isCollect true;
                // otherwise the click does nothing.
                if (datas != null && datas.isCollect()) {
                    Map<String, Object> params = new HashMap<>();
                    params.put("memId", PreferenceUtils.getPrefString(BaseApplication.getContext(), Constants.PLAYERID, ""));
                    params.put("activityId", datas.getActivityId());

                    // The response arrives in onSucceed under POST_DIAMONDS_ID.
                    RxVolleyCache.jsonPost(HttpApi.POST_DIAMONDS, HttpApi.POST_DIAMONDS_ID, new HttpParam(params).getHttpParams(), getActivity(), this);
                }

                break;
            case R.id.helpBtn:
                // The help dialog is created on first use and reused for later clicks.
                if (helpDialog == null) {
                    helpDialog = new PreferentialHelpDialog();
                }
                helpDialog.showDialog(getContext(), "     线下门店消费时，咨询店里是否有3699优选赠礼品卡活动，与3699优选合作的商家均会消费返礼品卡，绑定礼品卡即有机会得到卡片。");

                break;
        }
    }

    private void querynote() {
        Map<String, Object> params = new HashMap<>();
        // The request is sent with an empty parameter map.
        RxVolleyCache.jsonPost(HttpApi.POST_PRIZE_NOTE, HttpApi.POST_PRIZE_NOTE_ID, new HttpParam(params).getHttpParams(), getActivity(), this);
    }

    private void queryBanner() {
        Map<String, Object> params = new HashMap<>();
        // The request is sent with an empty parameter map.
        RxVolleyCache.jsonPost(HttpApi.POST_PREFERE_BANNER, HttpApi.POST_PREFERE_BANNERE_ID, new HttpParam(params).getHttpParams(), getActivity(), this);
    }

    private void getPreWord() {
        // The progress dialog opened here is closed by the record case in onSucceed, or by onFail
        // or onError.
        showProgressDialog(getActivity(), true);
        Map<String, Object> params = new HashMap<>();
        params.put("memId", PreferenceUtils.getPrefString(BaseApplication.getContext(), Constants.PLAYERID, ""));
        RxVolleyCache.jsonPost(HttpApi.POST_BIND_CARD_RECORD, HttpApi.POST_BIND_CARD_RECORD_ID, new HttpParam(params).getHttpParams(), getActivity(), this);
    }

    @Override
    public void onSucceed(String result, int codeId) {
        // Null or empty results return before the switch, so no case runs for them.
        if (result == null || Utility.isEmpty(result)) {
            return;
        }

        switch (codeId) {
            case HttpApi.POST_BIND_CARD_RECORD_ID:
                // The whole result is parsed into one CardEntity, and its draw records replace the
                // adapter's data.
                datas = JsonUtilComm.jsonToBean(result, CardEntity.class);
                adapter.setNewData(datas.getDrawRecor());
                setData();
                stopProgressDialog();
                break;
            case HttpApi.POST_PRIZE_NOTE_ID:
                List<PrizeNotwBean> beans = new ArrayList<>();
                try {
                    // The result must be a JSON array. Each element is turned back into a string
                    // and parsed into a bean. If an element fails partway through, the beans
                    // parsed before it are still shown.
                    JSONArray jsonArray = new JSONArray(result);
                    for (int i = 0; i < jsonArray.length(); i++) {
                        beans.add(JsonUtilComm.jsonToBean(jsonArray.getString(i), PrizeNotwBean.class));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                startFlipping(getContext(), beans);
                break;
            case HttpApi.POST_PREFERE_BANNERE_ID:
                try {
                    JSONArray jsonArray = new JSONArray(result);
                    // Only the first element's imgurl is used. An empty array leaves the current
                    // image in place.
                    if (jsonArray.length() == 0) return;
                    String imgUrl = jsonArray.getJSONObject(0).getString("imgurl");
                    RequestOptions optionss = new RequestOptions().
                            placeholder(R.mipmap.my_top_bg).
                            error(R.mipmap.my_top_bg);
                    // Glide is called only when the view's context passes assertValidRequest. The
                    // placeholder and error image both fall back to my_top_bg.
                    if (ImageLoaderUtils.assertValidRequest(topImg.getContext())) {
                        Glide.with(topImg.getContext()).load(imgUrl).apply(optionss).into(topImg);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                break;
            case HttpApi.POST_DIAMONDS_ID:
                ArmsUtils.makeText(getActivity(), "兑换成功");
                // Calling onResume directly refetches the record, banner and notices and may
                // schedule the dialog again.
                onResume();
                break;
        }
    }

    @Override
    public void onFail(int codeId, String message) {
        // Shared by all four requests, so the progress dialog is dismissed even for requests that
        // never opened one.
        stopProgressDialog();
        ArmsUtils.makeText(getActivity(), "codeId:" + codeId + ", message:" + message);
    }

    @Override
    public void onError(int requestId, int responseCode, String responseMessage, String response) {
        stopProgressDialog();
        ArmsUtils.makeText(getActivity(), "codeId = " + requestId + ", errorNo =" + responseCode);
    }


    /**
     * Reduces a "yyyy-MM-dd HH:mm:ss" string to its "yyyy-MM-dd" part by parsing and reformatting
     * it. Null, empty or unparseable input comes back unchanged. Because parse reads from the
     * start of the string, any text after the seconds is ignored.
     */
    public static String switchdate(String date) {
        if (StringUtils.isEmpty(date)) {
            return date;
        }
        Date d = null;
        try {
            d = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(date);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        if (d == null) {
            return date;
        }
        SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd");
        return f.format(d);
    }


    public void showPlayVideo(String ext) {
        // Opened here and closed by the three-argument onError when loading fails.
        showProgressDialog(getActivity(), true);
        LogUtils.e("广告透传" + ext);
        // The ext JSON built by the grid click travels in the request. Load results reach this
        // fragment's RewardVideoAdListener methods.
        AdRequest adRequest = new AdRequest.Builder()
                .setCodeId("31036291")
                .setExt(ext)
                .setOrientation(1).build();
        XWAdSdk.loadRewardVideoAd(getActivity(), adRequest, this);

    }

    @Override
    public void onRewardVideoAdLoad(RewardVideoAd ad) {
        // The ad is shown as soon as it loads, on the current activity.
        ad.show(getActivity());
    }

    @Override
    public void onReward(String result) {
        // A granted reward reruns the onResume refresh so the card record is fetched again.
        onResume();
    }

    @Override
    public void onVideoComplete() {

    }

    @Override
    public void onAdClicked() {

    }

    @Override
    public void onAdShow() {

    }

    @Override
    public void onAdClosed() {

    }

    @Override
    public void onError(int requestId, int responseCode, String responseMessage) {
        // The reward video failed to load: close the progress dialog showPlayVideo opened.
        stopProgressDialog();
    }
}
