/*
 * A screen of task-wall entries, where each tile opens a different offer SDK for the signed-in
 * player. When the view is created, and whenever a UserBeanEvent arrives, it reads the stored
 * player id and OAID, initializes TJSDK and places its fragment in the frame container. Tile taps
 * first pass through CustomClick. Signed-out users are then sent to the phone login screen; for
 * signed-in users the ids are read again and the SDK that matches the tile is launched. The
 * fragment registers with EventBus in onCreate and unregisters in onDestroy.
 */
package com.syvilor.mall.ui.fragment;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.component.dly.xzzq_ywsdk.YwSDK;
import com.component.dly.xzzq_ywsdk.YwSDK_WebActivity;
import com.duoyou.task.openapi.DyAdApi;
import com.fc.tjcpl.sdk.TJSDK;
import com.gyf.immersionbar.ImmersionBar;
import com.pceggs.workwall.util.PceggsWallUtils;
import com.syvilor.mall.R;
import com.syvilor.mall.base.BaseApplication;
import com.syvilor.mall.base.BaseFragment;
import com.syvilor.mall.config.Constants;
import com.syvilor.mall.event.UserBeanEvent;
import com.syvilor.mall.ui.activity.PhoneLogOnActivity;
import com.syvilor.mall.utils.CustomClick;
import com.syvilor.mall.utils.DeviceRegisterUtil;
import com.syvilor.mall.utils.PreferenceUtils;
import com.toomee.mengplus.manager.TooMeeManager;
import com.xianwan.sdklibrary.helper.XWADPage;
import com.xianwan.sdklibrary.helper.XWADPageConfig;
import com.xyxcpl.sdk.OBREVIO;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class GameFragment extends BaseFragment implements View.OnClickListener{
    private View rootView;
    private SwipeRefreshLayout refreshLayout;

    /**
     * Cached from preferences in initView and refreshUserInfo; an empty string when nothing is
     * stored.
     */
    private String playerId ;
    private String oaid ;

    /**
     * One clickable tile per SDK; every tile shares this fragment as its click listener.
     */
    private RelativeLayout ckzLayout,hlzLayout,kxzLayout,yyzLayout,tkzLayout,qszLayout,jqzLayout;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Turns the dark status-bar font off for this screen.
        ImmersionBar.with(this).statusBarDarkFont(false).init();
        rootView = inflater.inflate(R.layout.fragment_game, container, false);


        initView();

        return rootView;
    }

    public void initView() {
        ckzLayout = getView(rootView, R.id.ckzLayout);
        hlzLayout = getView(rootView, R.id.hlzLayout);
        kxzLayout = getView(rootView, R.id.kxzLayout);
        yyzLayout = getView(rootView, R.id.yyzLayout);
        tkzLayout = getView(rootView, R.id.tkzLayout);
        qszLayout = getView(rootView, R.id.qszLayout);
        jqzLayout = getView(rootView, R.id.jqzLayout);
        ckzLayout.setOnClickListener(this);
        hlzLayout.setOnClickListener(this);
        kxzLayout.setOnClickListener(this);
        yyzLayout.setOnClickListener(this);
        tkzLayout.setOnClickListener(this);
        qszLayout.setOnClickListener(this);
        jqzLayout.setOnClickListener(this);

        playerId = PreferenceUtils.getPrefString(BaseApplication.getContext(), Constants.PLAYERID, "");
        oaid = PreferenceUtils.getPrefString(BaseApplication.myContext, Constants.OAID, "");

        // TJSDK is initialized with the player id before its fragment is requested; the fragment
        // is built with an empty first argument and the OAID.
        TJSDK.init("YOUR_TJ_APP_ID","YOUR_TJ_APP_KEY",playerId);
        Fragment tjFragment = TJSDK.getTJFragment("",oaid);
        FragmentManager fragmentManager = getChildFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        // Commits even after state has been saved, so the replacement may be lost on restore
        // instead of throwing.
        fragmentTransaction.replace(R.id.frame,tjFragment).commitAllowingStateLoss();



    }


    @Override
    public void onClick(View view) {
        // The click gate runs before the login check, so a rejected tap neither opens login nor
        // launches any SDK.
        if(!CustomClick.onClick()) {
            return ;
        }


        //检测登录
        boolean isLogin = PreferenceUtils.getPrefBoolean(BaseApplication.getContext(), Constants.ISLOGON, false);

        if (!isLogin) {
            startActivity(new Intent(getContext(), PhoneLogOnActivity.class));
        } else {
            // The ids are re-read on every tap instead of using the cached fields, so a preference
            // change is picked up even before a UserBeanEvent arrives.
            String oaid = PreferenceUtils.getPrefString(BaseApplication.myContext, Constants.OAID, "");
            String playerId = PreferenceUtils.getPrefString(BaseApplication.getContext(), Constants.PLAYERID, "");


            switch (view.getId()) {
                case R.id.ckzLayout:
                    // The OAID is passed with an "oaid," prefix; with an empty stored OAID the
                    // value is just "oaid,".
                    TooMeeManager.init(getActivity(), "YOUR_TOOMEE_APP_ID", playerId, "YOUR_TOOMEE_APP_KEY", "oaid,"+oaid, null);
                    TooMeeManager.start(getActivity());
                    break;
                case R.id.hlzLayout:
                    // YwSDK is initialized only when checkInit reports it is not ready; both
                    // branches then open the same web activity.
                    if (YwSDK.Companion.checkInit()) {
                        YwSDK_WebActivity.Companion.open(getActivity());


                    } else {
                        YwSDK.Companion.init(BaseApplication.getInstance(), "YOUR_YW_APP_SECRET", "YOUR_YW_APP_ID", playerId, oaid);
                        YwSDK_WebActivity.Companion.open(getActivity());
                    }
                    break;
                case R.id.kxzLayout:
                    // Initialized again on each tap, so the latest stored player id is used.
                    TJSDK.init("YOUR_TJ_APP_ID","YOUR_TJ_APP_KEY",playerId);
                    TJSDK.show(getActivity(),oaid);
                    break;
                case R.id.yyzLayout:
                    DyAdApi.getDyAdApi().setOAID(oaid);
                    DyAdApi.getDyAdApi().setTitle("愉悦赚");
                    DyAdApi.getDyAdApi().jumpAdList(this.getActivity(),playerId,0);
                    break;
                case R.id.tkzLayout:

                    XWADPageConfig config = new XWADPageConfig.Builder(playerId)
                            .pageType(0)
                            .actionBarBgColor("#50BAFE")
                            .actionBarBackImageRes(R.mipmap.icon_return_clicked)
                            .actionBarTitle("痛快赚")
                            .actionBarTitleColor("#FFFFFF")
                            .msaOAID(oaid)
                            .build();
                    XWADPage.jumpToAD(config);
                    break;

                case R.id.qszLayout:
                    String imei = "";
                    // From API 28 up, the literal "oaid" is sent instead of device ids; below
                    // that, the IMEIs of slots 0 and 1 and the MEID are joined with commas, as in
                    // "a,b,c".
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                        imei = "oaid";
                    } else {
                        imei = DeviceRegisterUtil.getIMEI(getActivity(), 0) + "," +
                                DeviceRegisterUtil.getIMEI(getActivity(), 1) + "," +
                                DeviceRegisterUtil.getMEID(getActivity());

                    }
                    PceggsWallUtils.loadAd(getActivity(), "YOUR_PCEGGS_APP_ID", "YOUR_PCEGGS_APP_KEY", playerId, oaid, imei, "com.syvilor.mall.fileprovider");
                    break;

                case R.id.jqzLayout:
                    // Like the kxz tile, this initializes with the current player id right before
                    // showing.
                    OBREVIO.init("YOUR_XYX_APP_ID","YOUR_XYX_APP_KEY",playerId);
                    OBREVIO.show(getActivity(),oaid);
                    break;
            }
        }

    }

    /**
     * 用户信息变化后重新加载任务页
     * @param busBean 用户信息事件
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshUserInfo(UserBeanEvent busBean) {
        // Runs on the main thread and repeats the initView reload, replacing the old TJSDK
        // fragment in the frame so it uses the new player id and OAID.
        playerId = PreferenceUtils.getPrefString(BaseApplication.getContext(), Constants.PLAYERID, "");
        oaid = PreferenceUtils.getPrefString(BaseApplication.myContext, Constants.OAID, "");

        TJSDK.init("YOUR_TJ_APP_ID","YOUR_TJ_APP_KEY",playerId);
        Fragment tjFragment = TJSDK.getTJFragment("",oaid);

        FragmentManager fragmentManager = getChildFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.replace(R.id.frame,tjFragment).commitAllowingStateLoss();

    }


    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
    }
}
