/*
 * Builds the points-shop home screen and fills it from several network requests whose replies all
 * come back through onSucceed, routed by request id. initView loads the banner carousel, the
 * category grid and the tag list. The tag reply decides which sections show, and for the two
 * goods-list tags it sends a further goods request whose reply fills a horizontal row or a
 * two-column grid. Pull-to-refresh repeats the same three starting requests. showPlayVideo plays a
 * reward video; once a reward id has arrived, closing the video shows a points dialog and queries
 * the user's info again, which updates the shared AppModel bean and the points label.
 */
package com.syvilor.mall.ui.fragment;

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
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.syvilor.mall.R;
import com.syvilor.mall.adapter.IntegralShopListAdapter;
import com.syvilor.mall.adapter.IntegralShopListHAdapter;
import com.syvilor.mall.adapter.IntegtalShopTypeAdapter;
import com.syvilor.mall.base.BaseApplication;
import com.syvilor.mall.base.BaseFragment;
import com.syvilor.mall.bean.AppModel;
import com.syvilor.mall.bean.BannerBean;
import com.syvilor.mall.bean.ExchangeInfo;
import com.syvilor.mall.bean.ShopTagBean;
import com.syvilor.mall.bean.UserInfoBean;
import com.syvilor.mall.config.Constants;
import com.syvilor.mall.event.RefreshIntegralEvent;
import com.syvilor.mall.interfac.HttpApi;
import com.syvilor.mall.interfac.NetWorkListener;
import com.syvilor.mall.model.IntegralGoodsModel;
import com.syvilor.mall.model.ShopTypeModel;
import com.syvilor.mall.network.HttpParam;
import com.syvilor.mall.network.RxVolleyCache;
import com.syvilor.mall.ui.activity.ExtemsionDetailActivity;
import com.syvilor.mall.ui.activity.IntegralGoodsDetailActivity;
import com.syvilor.mall.ui.activity.IntegralGoodsSearchActivity;
import com.syvilor.mall.ui.activity.IntegralShopTypeActivity;
import com.syvilor.mall.ui.activity.IntegralShoppingCartActivity;
import com.syvilor.mall.ui.activity.PhoneLogOnActivity;
import com.syvilor.mall.ui.activity.ShopSonListActivity;
import com.syvilor.mall.ui.activity.ShopTagMoreListActivity;
import com.syvilor.mall.ui.activity.WebViewActivity;
import com.syvilor.mall.ui.dialog.Integral2ExchangeDialog;
import com.syvilor.mall.ui.dialog.SevenDaySingInDialog;
import com.syvilor.mall.ui.dialog.SinginIntegralDialog;
import com.syvilor.mall.utils.ArmsUtils;
import com.syvilor.mall.utils.CustomClick;
import com.syvilor.mall.utils.GlideRoundTransform;
import com.syvilor.mall.utils.ImageLoaderUtils;
import com.syvilor.mall.utils.JsonUtilComm;
import com.syvilor.mall.utils.LogUtils;
import com.syvilor.mall.utils.NativeAdUtils;
import com.syvilor.mall.utils.PreferenceUtils;
import com.syvilor.mall.utils.StringUtils;
import com.syvilor.mall.utils.ToastUtil;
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
import com.youth.banner.Banner;
import com.youth.banner.loader.ImageLoader;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class IntegralShopFragment extends BaseFragment implements NetWorkListener, View.OnClickListener {
    private static final String TAG = "IntegralShopVideoAdActivity";
    private TextView priceEdit;
    private SwipeRefreshLayout mSwipeRefreshLayout;
    private LinearLayout iv_search_btn;
    private ImageView iv_shop_car_btn;
    private RecyclerView recv_type;
    private IntegtalShopTypeAdapter shopTypeAdapter;
    /**
     * Full category list from the last non-empty reply. Only its first nine entries reach the
     * grid.
     */
    private List<ShopTypeModel> shopTypeDatas=new ArrayList<>();
    private Banner my_banner;
    private ImageView bannerImg;
    private LinearLayout flagLaypout,flagLaypout1,flagLaypout2,flagLaypout3,flagLaypout4,flagLaypout5;
    private ImageView flagImg1,flagImg2,flagImg3;
    private TextView flagNmae1,flagDes1;
    private TextView flagNmae2,flagDes2;
    private TextView flagNmae3,flagDes3;
    private TextView flagNmae4,flagDes4;
    private TextView flagNmae5,flagDes5;
    private TextView flagMore4,flagMore5;
    private RecyclerView flaRecView4,flaRecView5;
    private IntegralShopListHAdapter byAdapter;
    private IntegralShopListAdapter tjAdapter;
    /**
     * Tags with style 2 from the last tag reply, in reply order. Card clicks read indexes 0 to 2
     * from this list.
     */
    private List<ShopTagBean> jfBeans=new ArrayList<>();
    /**
     * The latest tag with style 1, 3 or 4. setTag sets all three back to null before each scan, so
     * a style missing from a new reply leaves its field null.
     */
    private ShopTagBean bannerBean,byBean,tjbean;

    private Integral2ExchangeDialog dialog2;

    //行政区信息
    private ExchangeInfo.DataBean.AddressInfoBean addr;

    //地址信息
    private String txt;

    /**
     * Cached root view. onCreateView inflates it and runs initView only on the first call, so
     * later calls reuse the same views and don't fire the starting requests again.
     */
    private View rootView;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (rootView == null) {
            // setStatusBarColor exists from API 21 on, hence the LOLLIPOP check. The flags let
            // content draw behind a transparent status bar.
            if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP){
                getActivity().getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
                getActivity().getWindow().setStatusBarColor(Color.TRANSPARENT);//设置状态栏颜色
            }
            rootView = inflater.inflate(R.layout.fragment_integral_shop, container, false);
            initView();
        }
        return rootView;
    }


    public void initView() {
        priceEdit=getView(rootView,R.id.priceEdit);
        mSwipeRefreshLayout=getView(rootView,R.id.mSwipeRefreshLayout);
        iv_search_btn=getView(rootView,R.id.iv_search_btn);
        iv_shop_car_btn=getView(rootView,R.id.iv_shop_car_btn);
        my_banner=getView(rootView,R.id.my_banner);
        recv_type= getView(rootView,R.id.recv_type);

        bannerImg=getView(rootView,R.id.bannerImg);
        // The banner image and the three tag sections start hidden. setTag, and later setBYDatas
        // and setTJDatas, show each one only when its data arrives.
        bannerImg.setVisibility(View.GONE);
        flagLaypout=getView(rootView,R.id.flagLaypout);
        flagLaypout.setVisibility(View.GONE);
        flagLaypout1=getView(rootView,R.id.flagLaypout1);
        flagNmae1=getView(rootView,R.id.flagNmae1);
        flagDes1=getView(rootView,R.id.flagDes1);
        flagImg1=getView(rootView,R.id.flagImg1);
        flagLaypout2=getView(rootView,R.id.flagLaypout2);
        flagNmae2=getView(rootView,R.id.flagNmae2);
        flagDes2=getView(rootView,R.id.flagDes2);
        flagImg2=getView(rootView,R.id.flagImg2);
        flagLaypout3=getView(rootView,R.id.flagLaypout3);
        flagNmae3=getView(rootView,R.id.flagNmae3);
        flagDes3=getView(rootView,R.id.flagDes3);
        flagImg3=getView(rootView,R.id.flagImg3);

        flagLaypout4=getView(rootView,R.id.flagLaypout4);
        flagLaypout4.setVisibility(View.GONE);
        flagNmae4=getView(rootView,R.id.flagNmae4);
        flagDes4=getView(rootView,R.id.flagDes4);
        flagMore4=getView(rootView,R.id.flagMore4);
        flaRecView4=getView(rootView,R.id.flaRecView4);

        flagLaypout5=getView(rootView,R.id.flagLaypout5);
        flagLaypout5.setVisibility(View.GONE);
        flagNmae5=getView(rootView,R.id.flagNmae5);
        flagDes5=getView(rootView,R.id.flagDes5);
        flagMore5=getView(rootView,R.id.flagMore5);
        flaRecView5=getView(rootView,R.id.flaRecView5);


        // All clickable views share this fragment's onClick, which tells them apart by view id.
        iv_search_btn.setOnClickListener(this);
        iv_shop_car_btn.setOnClickListener(this);
        bannerImg.setOnClickListener(this);
        flagLaypout1.setOnClickListener(this);
        flagLaypout2.setOnClickListener(this);
        flagLaypout3.setOnClickListener(this);
        flagMore4.setOnClickListener(this);
        flagMore5.setOnClickListener(this);
        // 刷新事件
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override public void onRefresh() {
                refreshpage();
            }
        });

        // The three requests go out one after another without waiting. Their replies may come back
        // in any order, and each reply touches only its own part of the screen.
        loaderBanner();
        getFirstType();
        getGoodTag();
    }

    @Override
    public void onResume() {

        // The bean can be null before any user-info reply has been stored, so the label keeps its
        // old text in that case. Turning the value into text and back through
        // BigDecimal.toPlainString avoids exponent form, e.g. "1.0E7" is shown as 10000000.
        if(AppModel.getInstance().getBean()!=null){
            String integral =new BigDecimal(AppModel.getInstance().getBean().getIntegral()+"").toPlainString();
            priceEdit.setText(integral);

        }
        super.onResume();
    }

    private void showSingin(){


        // When isExist is 1, the dialog's doSingIn callback supplies the task code and message,
        // and the video plays with those. Otherwise the video plays at once with task code 0 and
        // the text "1" as the points to show.
        if(AppModel.getInstance().getBean().getIsExist()==1) {
            SevenDaySingInDialog singInDialog = new SevenDaySingInDialog(getContext(), new SevenDaySingInDialog.userSignInListener() {
                @Override
                public void doSingIn(int taskCode, String msg) {

                    // Builds the pass-through JSON by string concatenation. The stored player id
                    // is placed without quotes, e.g. id 1024 with task 3 gives
                    // {"playerId":1024,"taskCode":3}.
                    String ext1="{\"playerId\":"+ PreferenceUtils.getPrefString(BaseApplication.getContext(), Constants.PLAYERID,"")+",\"taskCode\":"+taskCode+"}";
                    showPlayVideo(ext1,msg);
                }

                @Override
                public void showProgress() {
                    showProgressDialog(getActivity(),true);
                }

                @Override
                public void closeProdress() {
                    stopProgressDialog();
                }
            });
            singInDialog.setCanceledOnTouchOutside(false);
        }else{


            String ext1="{\"playerId\":"+ PreferenceUtils.getPrefString(BaseApplication.getContext(), Constants.PLAYERID,"")+",\"taskCode\":0}";
            showPlayVideo(ext1,"1");

        }


    }

    /**播放广告
     *
     * @param ext
     */
    private void showPlayVideo(String ext,String integral){




        showProgressDialog(getActivity(),true);
        LogUtils.e("广告透传"+ext);

        AdRequest adRequest = new AdRequest.Builder()
                .setCodeId("31036273")
                .setExt(ext)
                .setOrientation(1)
                .build();

        XWAdSdk.loadRewardVideoAd(getActivity(), adRequest, new RewardVideoAdListener()   {

            @Override
            public void onError(int code, int errorCode, String message) {
                stopProgressDialog();
                ToastUtil.showToast("onError:"+errorCode+", message:"+message);
                LogUtils.d(TAG, "onError : " +errorCode + " : " + message );
            }

            @Override
            public void onRewardVideoAdLoad(RewardVideoAd rewardVideoAd) {
                LogUtils.d(TAG, "onRewardVideoAdLoad");
                // Shows the video in the activity right away, so loading and showing count as one
                // step for the user.
                rewardVideoAd.show(getActivity());

            }

            @Override
            public void onAdShow() {
                stopProgressDialog();
                // Clears any reward id from an earlier video, so only an onReward during this
                // showing can set off the closing dialog.
                rewardId ="";
                LogUtils.d(TAG, "onAdShow");
            }

            @Override
            public void onAdClicked() {
                LogUtils.d(TAG, "onAdClicked");
            }

            @Override
            public void onAdClosed() {
                LogUtils.d(TAG, "onAdClosed");

                // onReward must have stored a non-empty id before the close. Without that the user
                // gets no dialog and no info refresh.
                if(!rewardId.equals("")){

                    SinginIntegralDialog dialog=new SinginIntegralDialog(getContext(),integral);
                    dialog.setCanceledOnTouchOutside(true);
                    dialog.show();
                    // Asks the server for the updated user info. The reply goes through the
                    // POST_USER_INFO_ID case of onSucceed, which updates the label.
                    queryUserInfo();
                }

            }

            @Override
            public void onVideoComplete() {
                LogUtils.d(TAG, "onVideoComplete");
            }

            @Override
            public void onReward(String id) {
                rewardId=id;
                LogUtils.d(TAG, "onVideoonReward="+id);
            }
        });

    }


    /**
     * Stores the leftCount that the voice ad SDK reports on each successful load. It starts at 20.
     */
    private   int  leftAdCount = 20;
    /**
     * Loads a voice ad for the stored player id and shows it as soon as it loads. The listener
     * only logs events, apart from getRewardInfo, which sets the reward shown to the user.
     */
    public void playAd(){
        SpeechVoiceSdk.getAdManger().loadVoiceAd(getActivity(),
                new AdSlot.Builder()
                        .setUserId(PreferenceUtils.getPrefString(BaseApplication.getContext(), Constants.PLAYERID,""))
                        .resourceId("13514050")
                        .build(),
                new VoiceAdLoadListener() {
                    @Override
                    public void onAdLoadSuccess(float price, int type, int leftCount) {
                        Log.e("onAdLoadSuccess",price+"--"+type+"--"+leftCount);
                        leftAdCount = leftCount;
                        SpeechVoiceSdk.getAdManger().showVoiceAd(getActivity(),new VoiceAdListener() {
                            @Override
                            public void onAdShow() {
                                Log.e("onAdShow","onAdShow"  );
                            }

                            @Override
                            public void onAdError(int code) {
                               Log.e("onAdError","errorCode==>"+code);
                            }

                            @Override
                            public void onAdClose() {
                                Log.e("onAdClose","onAdClose");
                            }

                            @Override
                            public void onRewardVerify(String s, float rewardPrice, int currentTime) {
                                Log.e("onRewardVerify",s+"--"+rewardPrice+"--"+currentTime);

                            }

                            @Override
                            public AdReward getRewardInfo(float price, AdReward defaultReward, int percentage) {
                                Log.e("getRewardInfo",price+"--"+ defaultReward+"--"+ percentage+"--");
                                // With percentage 1 the count is price/1000, e.g. a price of 2500
                                // gives 2.5. Any other percentage also multiplies by
                                // Constants.RED_VOICE.
                                if(percentage==1){
                                    defaultReward.setRewardName("钻石");
                                    defaultReward.setRewardCount(price/1000);
                                }else{
                                    defaultReward.setRewardName("钻石");
                                    defaultReward.setRewardCount((price/1000) * Constants.RED_VOICE);
                                }

                                return  defaultReward;
                            }
                        });
                    }

                    @Override
                    public void onAdLoadError(int errorCode,String msg) {
                        Log.e("onAdLoadError",errorCode+"--"+msg);
                    }
                });
    }

    /**
     * Reward id from the current video's onReward. It is set back to "" in onAdShow and read in
     * onAdClosed.
     */
    private String rewardId ="";




    /**
     * 查询用户信息
     */
    private void queryUserInfo() {
        // Posts the stored player id as memId. The fragment itself is the listener, so the reply
        // arrives in onSucceed.
        Map<String, Object> params = new HashMap<>();
        params.put("memId", PreferenceUtils.getPrefString(BaseApplication.getContext(), Constants.PLAYERID,""));
        RxVolleyCache.jsonPost(HttpApi.POST_USER_INFO, HttpApi.POST_USER_INFO_ID, new HttpParam(params).getHttpParams(), getActivity(), this);
    }


    /**
     * Updates the points label from the shared bean in the same way as onResume, and leaves it
     * unchanged when the bean is null.
     */
    public void setData(){

        if(AppModel.getInstance().getBean()!=null){
            String integral =new BigDecimal(AppModel.getInstance().getBean().getIntegral()+"").toPlainString();
            priceEdit.setText(integral);

        }

    }

    /**
     * Puts each native ad from NativeAdUtils into the given list in place, as an item of type 1,
     * but only while the utility's status is 1. The ad at index 1 goes at a random position from 2
     * to 7, and each other ad at 7 to 19. A position past the end is cut to the list size, so the
     * ad is appended, e.g. with 5 goods a drawn 9 becomes 5.
     */
    public void setNativeAdData(List<IntegralGoodsModel> goodBeans){


        if(NativeAdUtils.getInstance().status==1){
            for(int i = 0; i< NativeAdUtils.getInstance().nativeAds.size(); i++){
                IntegralGoodsModel model=new IntegralGoodsModel();
                model.setItemType(1);
                model.setNativeAd(NativeAdUtils.getInstance().nativeAds.get(i));
                int j;
                if(i==1){
                    j=(int)Math.round(Math.random()*5)+2;
                }else{
                    j=(int)Math.round(Math.random()*12)+7;
                }
                if(j>=goodBeans.size()){
                    j=goodBeans.size();
                }
                goodBeans.add(j, model);
            }
        }


    }

    @Override
    public void onClick(View v) {
        Intent intent;
        switch (v.getId()){
            // This branch is reachable only after setTag has made bannerImg visible, which happens
            // only when bannerBean is non-null.
            case R.id.bannerImg:
                intent=new Intent(getContext(), IntegralGoodsDetailActivity.class);
                intent.putExtra("goodId",bannerBean.getGoodsId() );
                startActivity(intent);
                break;
            case R.id.flagLaypout1:
                intent=new Intent(getContext(), ShopTagMoreListActivity.class);
                // Card clicks index jfBeans directly; setTag hides a card whose index has no tag.
                intent.putExtra("tagIds",jfBeans.get(0).getId());
                intent.putExtra("title",jfBeans.get(0).getTitle());
                startActivity(intent);
                break;
            case R.id.flagLaypout2:
                intent=new Intent(getContext(), ShopTagMoreListActivity.class);
                intent.putExtra("tagIds",jfBeans.get(1).getId());
                intent.putExtra("title",jfBeans.get(1).getTitle());
                startActivity(intent);
                break;
            case R.id.flagLaypout3:
                intent=new Intent(getContext(), ShopTagMoreListActivity.class);
                intent.putExtra("tagIds",jfBeans.get(2).getId());
                intent.putExtra("title",jfBeans.get(2).getTitle());
                startActivity(intent);
                break;
            // flagMore4 sits inside flagLaypout4, which setTag shows only when byBean is set. The
            // same holds for flagMore5 and tjbean.
            case R.id.flagMore4:
                intent=new Intent(getContext(), ShopTagMoreListActivity.class);
                intent.putExtra("tagIds",byBean.getId());
                intent.putExtra("title",byBean.getTitle());
                startActivity(intent);
                break;
            case R.id.flagMore5:
                intent=new Intent(getContext(), ShopTagMoreListActivity.class);
                intent.putExtra("tagIds",tjbean.getId());
                intent.putExtra("title",tjbean.getTitle());
                startActivity(intent);
                break;
            case R.id.iv_search_btn:
                intent = new Intent();
                intent.setClass(getActivity(), IntegralGoodsSearchActivity.class);
                startActivity(intent);
                break;
            case R.id.iv_shop_car_btn:

                // The cart needs the login flag in preferences. Without it the login screen opens
                // instead and the cart does not.
                if(!PreferenceUtils.getPrefBoolean(BaseApplication.getContext(), Constants.ISLOGON, false)){
                    startActivity(new Intent(getContext(), PhoneLogOnActivity.class));
                    return;
                }
                intent = new Intent();
                intent.setClass(getActivity(), IntegralShoppingCartActivity.class);
                startActivity(intent);
                break;
            default:
                break;

        }

    }

    /**
     * Stops the refresh spinner at once rather than when the replies arrive, then repeats the
     * three starting requests. Their replies rebuild the banner, the grid and the tag sections
     * through the usual onSucceed path.
     */
    private void refreshpage(){
        if(AppModel.getInstance().getBean()!=null){
            String integral =new BigDecimal(AppModel.getInstance().getBean().getIntegral()+"").toPlainString();
            priceEdit.setText(integral);

        }
        mSwipeRefreshLayout.setRefreshing(false);
        loaderBanner();
        getFirstType();
        getGoodTag();

    }
    /**
     * 获取首页Banner
     */
    private void loaderBanner() {
        Map<String, Object> params = new HashMap<>();
        // Sends an empty parameter map. The reply is handled in the BANNER_LIST_ID case.
        RxVolleyCache.jsonPost(HttpApi.BANNER_LIST, HttpApi.BANNER_LIST_ID, new HttpParam(params).getHttpParams(), getActivity(), this);

    }


    /**
     * Gives the carousel BannerBean objects as its images, so the image loader below receives each
     * bean as path and casts it back.
     */
    private void setBannerData(List<BannerBean> list) {
        my_banner.setBannerStyle(1);
        my_banner.setImages(list);
        my_banner.setIndicatorGravity(6);
        my_banner.setImageLoader(new ImageLoader() {
            @Override
            public void displayImage(Context context, Object path, ImageView iv) {


                // Skips loading when either the view or the bean is missing. assertValidRequest
                // gates each Glide call, and a failed load shows the launcher icon with rounded
                // corners.
                if (iv != null&&path!=null) {

                    BannerBean bean=(BannerBean)path;
                    RequestOptions options = new RequestOptions()
                            .placeholder(R.mipmap.ic_launcher)
                            .error(R.mipmap.ic_launcher).transform(new GlideRoundTransform(context, 10));
                    if(ImageLoaderUtils.assertValidRequest(iv.getContext())){
                        Glide.with(iv.getContext()).load(bean.getImgurl()).apply(options).into(iv);
                    }


                }
            }
        });
        // Chooses the screen by bean type: 2 opens the url in a web view, 3 passes the url as the
        // goods id to the detail screen, and 4 passes it under Constants.SHOPCODE. Any other type
        // does nothing on click.
        my_banner.setOnBannerListener(position -> {
            BannerBean bean=list.get(position);
            if(bean.getType()==2){
                Intent intent=new Intent(getContext(), WebViewActivity.class);
                intent.putExtra("url",bean.getUrl());
                intent.putExtra("title",bean.getTitle());
                startActivity(intent);
            }else if(bean.getType()==3){

                Intent intent=new Intent(getContext(), IntegralGoodsDetailActivity.class);
                intent.putExtra("goodId",bean.getUrl());
                intent.putExtra("title",bean.getTitle());
                startActivity(intent);

            }else if(bean.getType()==4){
                Intent intent=new Intent(getContext(), ExtemsionDetailActivity.class);
                intent.putExtra(Constants.SHOPCODE,bean.getUrl());
                intent.putExtra("title",bean.getTitle());

                startActivity(intent);


            }
        });

        my_banner.start();
    }


    /**
     * 获取首行Tab
     */
    private void getFirstType() {
        // parentId "0" asks for the top-level categories. The reply is handled in
        // GET_INTEGRAL_SHOP_TYPE_ID.
        Map<String, Object> params = new HashMap<>();
        params.put("parentId","0");
        RxVolleyCache.jsonPost(HttpApi.GET_INTEGRAL_SHOP_TYPE, HttpApi.GET_INTEGRAL_SHOP_TYPE_ID, new HttpParam(params).getHttpParams(), getActivity(), this);
    }

    /**
     * A null or empty reply leaves the grid as it was. Otherwise at most nine categories are
     * shown, plus a final cell named "全部", so the five-column grid holds up to two rows. E.g. 12
     * categories give 9 + 1 = 10 cells, and 4 give 5 cells in one row.
     */
    private void handleShopTypeData(List<ShopTypeModel> list) {
        if(list!=null&&list.size()>0){
            shopTypeDatas.clear();
            shopTypeDatas.addAll(list);

            List<ShopTypeModel> newData=new ArrayList<>();

            if(shopTypeDatas.size()>9){
                for(int i=0;i<9;i++){
                    newData.add(shopTypeDatas.get(i));
                }

            }else{
                for(int i=0;i<shopTypeDatas.size();i++){
                    newData.add(shopTypeDatas.get(i));
                }
            }

            ShopTypeModel model=new ShopTypeModel();
            model.setCateName("全部");
            newData.add(model);


            // The adapter, layout manager and click listener are set up only on the first reply.
            // Later replies only swap the data through setNewData.
            if(shopTypeAdapter==null){
                shopTypeAdapter=new  IntegtalShopTypeAdapter(newData,1);
                recv_type.setAdapter(shopTypeAdapter);
                GridLayoutManager manager = new GridLayoutManager(getActivity(), 5);
                recv_type.setLayoutManager(manager);

                shopTypeAdapter.setOnItemClickListener((adapter, view, position) -> {

                    // The synthetic last cell is recognised by its name "全部". A real category with
                    // that name would also open the full type screen. The cell is read from the
                    // adapter's current list, which later responses replace.
                    if(((ShopTypeModel) adapter.getData().get(position)).getCateName().equals("全部")){
                        Intent mIntent = new Intent(getContext(), IntegralShopTypeActivity.class);
                        startActivity(mIntent);

                    }else{

                        Intent intent =new Intent(getContext(), ShopSonListActivity.class);
                        // Passes the clicked category as a Serializable extra, together with a
                        // type flag of 1 and a shop-type marker.
                        intent.putExtra("bean", (Serializable) adapter.getData().get(position));
                        intent.putExtra("ctype",1);
                        intent.putExtra("shoType",true);

                        startActivity(intent);
                    }

                });
            }else{
                shopTypeAdapter.setNewData(newData);
            }


        }
    }


    /**
     * 获取首页标签
     */
    private void getGoodTag() {
        Map<String, Object> params = new HashMap<>();
        // Sends an empty parameter map. The reply goes to setTag through GET_FIRST_LIST_TAG_ID.
        RxVolleyCache.jsonPost(HttpApi.GET_FIRST_LIST_TAG, HttpApi.GET_FIRST_LIST_TAG_ID, new HttpParam(params).getHttpParams(), getActivity(), this);

    }


    /**
     * Sorts the tags by style: 1 is the banner image, 2 the cards, 3 the horizontal goods row and
     * 4 the goods grid. For styles 1, 3 and 4, a later tag in the list replaces an earlier one. An
     * empty list hides all four areas.
     */
    private void setTag(List<ShopTagBean> list){
        tjbean=null;
        byBean=null;
        bannerBean=null;
        jfBeans.clear();
        for(int i=0;i<list.size();i++){
            ShopTagBean bean=list.get(i);
            if(bean.getTagCss()==1){
                bannerBean=bean;
            }
            if(bean.getTagCss()==2){
                jfBeans.add(bean);
            }
            if(bean.getTagCss()==3){
                byBean=bean;
            }
            if(bean.getTagCss()==4){
                tjbean=bean;
            }
        }
        if(bannerBean!=null){
            bannerImg.setVisibility(View.VISIBLE);
            RequestOptions options = new RequestOptions()
                    .placeholder(R.mipmap.shop_banner)
                    .error(R.mipmap.shop_banner);
            if(ImageLoaderUtils.assertValidRequest(getContext())){
                Glide.with(getContext()).load(bannerBean.getIcon()).apply(options).into(bannerImg);
            }

        }else{
            bannerImg.setVisibility(View.GONE);
        }
        // Only the first three style-2 tags fill cards, and a card without a tag is hidden. Any
        // more are kept in jfBeans but never shown.
        if(jfBeans.size()>0){
            flagLaypout.setVisibility(View.VISIBLE);
            // Card 1 is always visible inside the shown container. Cards 2 and 3 show only when a
            // second or third tag exists, so the click handlers for hidden cards can't index past
            // the list.
            flagLaypout2.setVisibility(jfBeans.size()>1?View.VISIBLE:View.GONE);
            flagLaypout3.setVisibility(jfBeans.size()>2?View.VISIBLE:View.GONE);
            for(int i=0;i<jfBeans.size();i++){
                ShopTagBean bean=jfBeans.get(i);
                if(i==0){
                    flagNmae1.setText(bean.getTitle());
                    flagDes1.setText(bean.getSmallTitle());
                    RequestOptions options = new RequestOptions()
                            .placeholder(R.mipmap.shop_card_img)
                            .error(R.mipmap.shop_card_img);
                    if(ImageLoaderUtils.assertValidRequest(getContext())){
                        Glide.with(getContext()).load(bean.getIcon()).apply(options).into(flagImg1);
                    }
                }
                if(i==1){
                    flagNmae2.setText(bean.getTitle());
                    flagDes2.setText(bean.getSmallTitle());
                    RequestOptions options = new RequestOptions()
                            .placeholder(R.mipmap.shop_card_img)
                            .error(R.mipmap.shop_card_img);
                    if(ImageLoaderUtils.assertValidRequest(getContext())){
                        Glide.with(getContext()).load(bean.getIcon()).apply(options).into(flagImg2);
                    }
                }
                if(i==2){
                    flagNmae3.setText(bean.getTitle());
                    flagDes3.setText(bean.getSmallTitle());
                    RequestOptions options = new RequestOptions()
                            .placeholder(R.mipmap.shop_card_img)
                            .error(R.mipmap.shop_card_img);
                    if(ImageLoaderUtils.assertValidRequest(getContext())){
                        Glide.with(getContext()).load(bean.getIcon()).apply(options).into(flagImg3);
                    }
                }
            }
        }else{
            flagLaypout.setVisibility(View.GONE);
        }
        if(byBean!=null){
            flagLaypout4.setVisibility(View.VISIBLE);

            flagNmae4.setText(byBean.getTitle());
            flagDes4.setText(byBean.getSmallTitle());
            // Requests this tag's goods. The second argument chooses which reply id, and so which
            // of setBYDatas or setTJDatas, gets the result.
            getTagGoods(byBean.getId(),1);
        }else{
            flagLaypout4.setVisibility(View.GONE);
        }
        if(tjbean!=null){
            flagLaypout5.setVisibility(View.VISIBLE);
            flagNmae5.setText(tjbean.getTitle());
            flagDes5.setText(tjbean.getSmallTitle());
            getTagGoods(tjbean.getId(),2);
        }else{
            flagLaypout5.setVisibility(View.GONE);
        }

    }


    /**
     * 获取标签下商品
     */
    private void getTagGoods(String ids,int id) {
        Map<String, Object> params = new HashMap<>();
        params.put("tagIds",ids);
        params.put("page",0);
        RxVolleyCache.jsonPost(HttpApi.GET_FIRST_LIST_DATAS,id==1?HttpApi.GET_BY_LIST_DATAS_ID:HttpApi.GET_TJ_LIST_DATAS_ID, new HttpParam(params).getHttpParams(), getActivity(), this);

    }

    /**
     * An empty or null list hides the horizontal row even though setTag showed it. The adapter and
     * its click listener are made once and then only fed new data.
     */
    private void setBYDatas(List<IntegralGoodsModel> list){
        if(list!=null&&list.size()>0){
            flagLaypout4.setVisibility(View.VISIBLE);

            if(byAdapter==null){
                byAdapter=new IntegralShopListHAdapter();
                flaRecView4.setAdapter(byAdapter);
                LinearLayoutManager layoutManager=new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false);
                flaRecView4.setLayoutManager(layoutManager);

                byAdapter.setOnItemClickListener(new IntegralShopListHAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(IntegralGoodsModel model) {

                        // CustomClick.onClick gates the tap, and when it returns false the detail
                        // screen does not open.
                        if(!CustomClick.onClick()){
                            return;
                        }
                        Intent intent=new Intent(getContext(), IntegralGoodsDetailActivity.class);
                        intent.putExtra("goodId",model.getGoodsId() );
                        startActivity(intent);
                    }
                });

            }
            byAdapter.setNewData(list);

        }else{
            flagLaypout4.setVisibility(View.GONE);
        }

    }

    /**
     * Same pattern as setBYDatas, using a two-column grid adapter. It adds a buy listener that
     * sends users who aren't logged in to the login screen before the detail screen.
     */
    private void setTJDatas(List<IntegralGoodsModel> list){
        if(list!=null&&list.size()>0){
            flagLaypout5.setVisibility(View.VISIBLE);

            if(tjAdapter==null){
                tjAdapter=new IntegralShopListAdapter(getActivity());
                flaRecView5.setAdapter(tjAdapter);

                flaRecView5.setLayoutManager(new GridLayoutManager(getContext(), 2));


                tjAdapter.setOnItemClickListener(new IntegralShopListAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(IntegralGoodsModel model) {
                        if(!CustomClick.onClick()){
                            return;
                        }
                        Intent intent=new Intent(getContext(), IntegralGoodsDetailActivity.class);
                        intent.putExtra("goodId",model.getGoodsId() );
                        startActivity(intent);
                    }
                });

                tjAdapter.setOnItemBuyListener(model -> {

                    if(!PreferenceUtils.getPrefBoolean(BaseApplication.getContext(), Constants.ISLOGON, false)){
                        startActivity(new Intent(getContext(), PhoneLogOnActivity.class));
                        return;
                    }
                    Intent intent=new Intent(getContext(), IntegralGoodsDetailActivity.class);
                    intent.putExtra("goodId",model.getGoodsId() );
                    startActivity(intent);

                });
            }
            tjAdapter.setNewData(list);

        }else{
            flagLaypout5.setVisibility(View.GONE);
        }
    }

    @Override
    public void onSucceed(String result, int id) {
        // Null or empty replies are dropped for every request id, so nothing on screen changes for
        // them.
        if(result==null||Utility.isEmpty(result)){
            return;
        }
        switch (id) {

            case HttpApi.POST_USER_INFO_ID:
                UserInfoBean bean = JsonUtilComm.jsonToBean(result, UserInfoBean.class);
                // Saves the points in preferences, replaces the shared bean, and posts
                // RefreshIntegralEvent so that other EventBus subscribers refresh too. Then this
                // fragment's label is updated.
                PreferenceUtils.setPrefString(BaseApplication.getContext(), Constants.INTEGRAL, bean.getIntegral());
                AppModel.getInstance().setBean(bean);
                EventBus.getDefault().post(new RefreshIntegralEvent());
                if(AppModel.getInstance().getBean()!=null){
                    String integral =new BigDecimal(AppModel.getInstance().getBean().getIntegral()+"").toPlainString();
                    priceEdit.setText(integral);

                }

                break;
            case HttpApi.GET_INTEGRAL_SHOP_TYPE_ID:
                if(!StringUtils.isEmpty(result)){
                    List<ShopTypeModel> list = JSONObject.parseArray(result, ShopTypeModel.class);
                    handleShopTypeData(list);
                }
                break;
            case HttpApi.BANNER_LIST_ID:
                if(!StringUtils.isEmpty(result)){
                    List<BannerBean> list = JSONObject.parseArray(result, BannerBean.class);
                    setBannerData(list);
                }
                break;
            case HttpApi.GET_FIRST_LIST_TAG_ID:
                if(!StringUtils.isEmpty(result)){
                    List<ShopTagBean> list = JSONObject.parseArray(result, ShopTagBean.class);
                    setTag(list);
                }
                break;
            case HttpApi.GET_BY_LIST_DATAS_ID:
                if(!StringUtils.isEmpty(result)){
                    List<IntegralGoodsModel> list = JSONObject.parseArray(result, IntegralGoodsModel.class);
                    setBYDatas(list);
                }
                break;
            case HttpApi.GET_TJ_LIST_DATAS_ID:
                if(!StringUtils.isEmpty(result)){
                    List<IntegralGoodsModel> list = JSONObject.parseArray(result, IntegralGoodsModel.class);
                    // An empty goods list returns here, before shuffling, so the grid keeps its
                    // earlier items and stays as it was.
                    if(list.size()==0){
                        return;
                    }
                    // Shuffles the goods, then inserts two blank items of type 1. The first goes
                    // at 7 to 19 and the second at 2 to 7, each cut to the current size. E.g. with
                    // 10 goods, a drawn 12 becomes 10 (appended), then a 4 inserts before it and
                    // pushes it to index 11.
                    Collections.shuffle(list);
                    for(int i = 0; i< 2; i++){
                        IntegralGoodsModel model=new IntegralGoodsModel();
                        model.setItemType(1);
                        int j;
                        if(i==1){
                            j=(int)Math.round(Math.random()*5)+2;
                        }else{
                            j=(int)Math.round(Math.random()*12)+7;
                        }
                        if(j>=list.size()){
                            j=list.size();
                        }
                        list.add(j, model);
                    }

                    setTJDatas(list);
                }





                break;
            default:
                break;

        }
    }

    @Override
    public void onFail(int errorNo, String strMsg) {
        stopProgressDialog();
        ArmsUtils.makeText(getActivity(), strMsg);
    }

    @Override
    public void onError(int error, int errcode, String failMsg, String url) {
        ArmsUtils.makeText(getActivity(), failMsg);
        stopProgressDialog();
    }

}
