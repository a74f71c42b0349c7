/*
 * MainActivity builds a bottom tab bar whose set of fragments depends on AppModel's show type. It
 * is also the hub between network results, EventBus messages and the tab fragments. On creation it
 * requests the user's info and the version info through RxVolleyCache, and onSucceed dispatches
 * both replies by request id. A newer server version leads, after the install permission is
 * granted, to an update dialog; confirming it starts and binds a download service whose progress
 * flows back through conn into that dialog. The EventBus registration made in initCreate is undone
 * in onDestroy, which also unbinds the service if it is still bound.
 */
package com.syvilor.mall.ui;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.graphics.Color;
import android.os.Bundle;
import android.os.IBinder;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TabHost;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentTabHost;

import com.blankj.utilcode.util.StringUtils;
import com.syvilor.mall.R;
import com.syvilor.mall.base.ActivityTaskManager;
import com.syvilor.mall.base.BaseActivity;
import com.syvilor.mall.base.BaseApplication;
import com.syvilor.mall.bean.AppModel;
import com.syvilor.mall.bean.UserInfoBean;
import com.syvilor.mall.config.Constants;
import com.syvilor.mall.config.EventMessage;
import com.syvilor.mall.event.IntegralEvent;
import com.syvilor.mall.event.RefreshIntegralEvent;
import com.syvilor.mall.interfac.HttpApi;
import com.syvilor.mall.interfac.NetWorkListener;
import com.syvilor.mall.network.HttpParam;
import com.syvilor.mall.network.RxVolleyCache;
import com.syvilor.mall.network.UpdateGameAppVersionService;
import com.syvilor.mall.ui.activity.PhoneLogOnActivity;
import com.syvilor.mall.ui.fragment.GameFragment;
import com.syvilor.mall.ui.fragment.IntegralShopFragment;
import com.syvilor.mall.ui.fragment.MyFragment;
import com.syvilor.mall.ui.fragment.OldPreferentialFragment;
import com.syvilor.mall.ui.fragment.PreferentialFragment;
import com.syvilor.mall.ui.fragment.ShopsListFragment;
import com.syvilor.mall.utils.AppSigning;
import com.syvilor.mall.utils.ArmsUtils;
import com.syvilor.mall.utils.JsonUtilComm;
import com.syvilor.mall.utils.MiitHelper;
import com.syvilor.mall.utils.PreferenceUtils;
import com.syvilor.mall.utils.SystemTools;
import com.syvilor.mall.utils.Utility;
import com.syvilor.mall.weight.UpdateVersionDialog;
import com.umeng.analytics.MobclickAgent;
import com.umeng.message.PushAgent;
import com.xlx.speech.voicereadsdk.entrance.SpeechVoiceSdk;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

public class MainActivity extends BaseActivity implements NetWorkListener, MiitHelper.AppIdsUpdater {
    /**
     * 双击退出时间差值
     */
    private static final int BACK_PRESSED_INTERVAL = 2000;

    /**
     * Stays null until setTabView runs; initView relies on that to build the tabs only once, and
     * the other methods dereference it unchecked, so they need initView to have run first.
     */
    public FragmentTabHost mTabHost;
    /**
     * Tab set used when the show type is not 1. It is a parallel array with mImageViewArray0 and
     * textViewArray0: index i of all three describes the same tab, so they must keep equal lengths
     * and order.
     */
    private Class fragmentArray0[] = {IntegralShopFragment.class,
            ShopsListFragment.class, OldPreferentialFragment.class, MyFragment.class};
    private int mImageViewArray0[] = {R.drawable.tab_shop_drawable,
            R.drawable.tab_prefet_drawable, R.drawable.tab_gold_shop_drawable,
            R.drawable.tab_my_drawable};
    /**
     * Each label doubles as its tab's tag, which onTabChanged searches to recover the index.
     */
    private String[] textViewArray0 = {"积分商城", "附近商家", "集卡活动", "个人中心"};

    /**
     * Five-tab set used when the show type is 1, aligned index by index with mImageViewArray1 and
     * textViewArray1.
     */
    private Class fragmentArray1[] = {IntegralShopFragment.class,
            ShopsListFragment.class, GameFragment.class, OldPreferentialFragment.class, MyFragment.class};
    private int mImageViewArray1[] = {R.drawable.tab_shop_drawable,
            R.drawable.tab_gold_shop_drawable, R.drawable.tab_game_drawable,
            R.drawable.tab_prefet_drawable, R.drawable.tab_my_drawable};
    private String[] textViewArray1 = {"积分商城", "附近商家", "钻石", "集卡活动", "个人中心"};

    private UpdateVersionDialog mUpdateVersionDialog;

    private int mTextUnselectColor = Color.parseColor("#C3C3C3");
    private int mTextSelectColor = Color.parseColor("#F84D16");
    private String versionName ;
    /**
     * versioncode is the server's version, code is the installed version, and isstats is the
     * server's gxStatus, which is handed to the update dialog.
     */
    private int versioncode, code, isstats;
    /**
     * Kept as fields because the dialog can also be shown later in onRequestPermissionsResult,
     * after the response handler has returned.
     */
    private String downUrl, desc;
    /**
     * Index of the last tab actually shown; it is restored when the login-gated tab is refused.
     */
    private int lastIndex = 0;
    private Boolean isShow = false;
    private int INSTALL_PERMISS_CODE = 55668;
    /**
     * Starting at 0 makes the first back press always exceed the interval.
     */
    private long currentBackPressedTime = 0;
    /**
     * True only while conn is bound; checked before each unbindService so the unbind happens at
     * most once.
     */
    private boolean isBindService;

    @Override
    protected void initData() {
    }

    @Override
    protected void initCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_main);
        ActivityTaskManager.putActivity("MainActivity", this);
        // Must be balanced by the unregister in onDestroy.
        EventBus.getDefault().register(this);
        //获取积分
        queryUser();
        //获取app签名密钥摘要
        AppSigning.getSignInfo(this, "MD5");
        AppSigning.getSignInfo(this, "SHA1");
        AppSigning.getSignInfo(this, "SHA256");
        PushAgent.getInstance(this).onAppStart();
        // Only when the stored login flag is set is the stored player id reported to analytics as
        // the signed-in profile.
        if (PreferenceUtils.getPrefBoolean(BaseApplication.getContext(), Constants.ISLOGON, false))
            MobclickAgent.onProfileSignIn(PreferenceUtils.getPrefString(BaseApplication.getContext(), Constants.PLAYERID, ""));//统计用户id
    }

    @Override
    protected void initView() {
        if (mTabHost == null) {
            // The same show-type test appears in getTabItemView and setTextColor, and all three
            // must pick the same array set.
            if (AppModel.getInstance().getShowType() == 1) {
                setTabView(fragmentArray1, textViewArray1);
            } else {
                setTabView(fragmentArray0, textViewArray0);
            }
        }
        // The device-id lookup answers asynchronously through onIdsValid.
        getVoid();
        initData();
        //检测版本更新
        version();
    }

    private void getVoid() {
        //获取oaid
        new MiitHelper(this).getDeviceIds(this);
        SpeechVoiceSdk.getAdManger();
    }

    @Override
    public void onIdsValid(String ids) {
        Log.e("ids", ids+"---");
        // Only a non-empty id is stored, so an empty result leaves any previously stored OAID in
        // place.
        if (!StringUtils.isEmpty(ids)){
            PreferenceUtils.setPrefString(BaseApplication.myContext, Constants.OAID,ids);
        }
    }
    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroy() {
        ActivityTaskManager.removeActivity("MainActivity");
        EventBus.getDefault().unregister(this);
        // Unbinds here in case the download never reported completion.
        if (isBindService) {
            unbindService(conn);
            isBindService = false;
        }
        super.onDestroy();
    }

    private void setTabView(Class[] vClass, String[] textViewArray) {
        mTabHost = getView(R.id.mTabHost);
        // setup must precede addTab; the fragments go into R.id.realcontent through the support
        // fragment manager.
        mTabHost.setup(this, getSupportFragmentManager(), R.id.realcontent);

        for (int i = 0; i < vClass.length; i++) {
            // The label text becomes the tag, and getTabItemView builds the indicator from the
            // same index.
            TabHost.TabSpec tabSpec = mTabHost.newTabSpec(textViewArray[i]).setIndicator(getTabItemView(i));
            mTabHost.addTab(tabSpec, vClass[i], null);
            mTabHost.getTabWidget().getChildAt(i).setBackgroundResource(R.color.colorWhite);
        }

        /**
         * 换选项卡时
         */
        TabHost.OnTabChangeListener listener = new TabHost.OnTabChangeListener() {
            public void onTabChanged(String tabId) {
                // Falls back to 0 when no label matches the tag; with duplicate labels the first
                // match wins. For example, the tag "附近商家" resolves to index 1.
                int index = 0;
                for (int i = 0; i < textViewArray.length; i++) {
                    if (tabId.equals(textViewArray[i])) {
                        index = i;
                        break;
                    }
                }
                // Example: when not logged in, on tab 0, tapping tab 2 opens the login screen and
                // switches back to tab 0, and lastIndex stays 0. Once logged in, the switch is
                // kept and lastIndex becomes 2.
                if (index == 2) {//第三个选项卡要求登录后才能查看
                    if (!PreferenceUtils.getPrefBoolean(BaseApplication.getContext(), Constants.ISLOGON, false)) {
                        startActivity(new Intent(MainActivity.this, PhoneLogOnActivity.class));
                        setCurrentTab(lastIndex);
                    } else {
                        setCurrentTab(index);
                        lastIndex = index;
                    }
                } else {
                    setCurrentTab(index);
                    lastIndex = index;
                }

            }
        };
        mTabHost.setOnTabChangedListener(listener);
        // Removes the divider between tab indicators.
        mTabHost.getTabWidget().setDividerDrawable(null);
        //默认选中第一个Tab
        setCurrentTab(0);
    }

    /* 给Tab按钮设置图标，文字 */
    private View getTabItemView(int index) {
        // Inflated with no parent, so a fresh indicator view is created for each tab.
        View view = LayoutInflater.from(this).inflate(R.layout.item_tab_view, null);

        ImageView mTabImage = view.findViewById(R.id.tab_icon);
        TextView mTabMsg = view.findViewById(R.id.tab_edit);
        if (AppModel.getInstance().getShowType() == 1) {
            mTabImage.setImageResource(mImageViewArray1[index]);
            mTabMsg.setText(textViewArray1[index]);
        } else {
            mTabImage.setImageResource(mImageViewArray0[index]);
            mTabMsg.setText(textViewArray0[index]);
        }
        return view;
    }

    /**
     * Switching and recoloring go together so the highlighted label always matches the shown tab.
     */
    private void setCurrentTab(int index) {
        mTabHost.setCurrentTab(index);
        setTextColor(index);
    }

    private void setTextColor(int index) {
        String[] textViewArray;
        if (AppModel.getInstance().getShowType() == 1) {
            textViewArray = textViewArray1;
        } else {
            textViewArray = textViewArray0;
        }
        // Loops over the label count, which equals the number of tabs added in setTabView.
        for (int i = 0; i < textViewArray.length; i++) {
            TextView tabText = mTabHost.getTabWidget().getChildAt(i).findViewById(R.id.tab_edit);
            if (i == index) {
                tabText.setTextColor(mTextSelectColor);
            } else {
                tabText.setTextColor(mTextUnselectColor);
            }
        }
    }

    //按第一次退出，第二次直接退出
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Example: a first press at 10000 ms with the stored 0 gives a difference above 2000,
            // so it stores 10000, shows the hint and returns false. A second press at 11500 gives
            // 1500, which is within the interval, so the app exits.
            if (System.currentTimeMillis() - currentBackPressedTime > BACK_PRESSED_INTERVAL) {
                currentBackPressedTime = System.currentTimeMillis();
                ArmsUtils.makeText(this, "再按一次退出程序");
                return false;
            } else {
                OnEventExit();
                ActivityTaskManager.removeActivity("MainActivity");
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * @说明 退出程序
     */
    public void OnEventExit() {
        // Sends the task back, closes the activities tracked by ActivityTaskManager, then kills
        // the process; if any step throws, the catch still finishes and kills the process.
        try {
            moveTaskToBack(false);
            ActivityTaskManager.closeAllActivity();
            finish();
            android.os.Process.killProcess(android.os.Process.myPid());
            System.exit(0);
        } catch (Exception e) {
            finish();
            android.os.Process.killProcess(android.os.Process.myPid());
            System.exit(0);
        }
    }

    /**
     * 刷新附近商家
     */
    public void upLocation() {
        // Only acts while tab index 1 is shown; in both tab sets that index holds
        // ShopsListFragment, which the cast expects.
        if (mTabHost.getCurrentTab() == 1) {
            ShopsListFragment fragment = (ShopsListFragment) getSupportFragmentManager().
                    findFragmentByTag(mTabHost.getCurrentTabTag());
            fragment.refresh();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(EventMessage event) {
        int type;
        // Maps each message string to a numeric code first; an unknown message becomes -1, which
        // no case below handles, so it is ignored.
        switch (event.getMessage()) {
            case "out_logon_event":
                type = 0;
                break;
            case "update_token_event":
                type = 1;
                break;
            case "preferntial_btn_event":
                type = 2;
                break;
            case "preferntial_video_event":
                type = 3;
                break;
            case "preferntial_goods_event":
                type = 4;
                break;
            case "preferntial_good_exchange_event":
                type = 5;
                break;
            default:
                type = -1;
                break;
        }
        switch (type) {
            case 0://退出登录
                // Clears the stored identity and token and drops the cached user bean. The
                // token-expiry case does the same and differs only in its toast.
                PreferenceUtils.setPrefString(BaseApplication.getContext(), Constants.PLAYERID, "");
                PreferenceUtils.setPrefString(BaseApplication.getContext(), Constants.USER_NAME, "");
                PreferenceUtils.setPrefString(BaseApplication.getContext(), Constants.USER_HEAD_IMG, "");
                PreferenceUtils.setPrefString(BaseApplication.getContext(), Constants.TOKEN, "");
                PreferenceUtils.setPrefBoolean(BaseApplication.getContext(), Constants.ISLOGON, false);
                AppModel.getInstance().setBean(null);//清空
                ArmsUtils.makeText(this, "您还未登录 请先登录");
                break;
            case 1://token过期
                PreferenceUtils.setPrefString(BaseApplication.getContext(), Constants.PLAYERID, "");
                PreferenceUtils.setPrefString(BaseApplication.getContext(), Constants.USER_NAME, "");
                PreferenceUtils.setPrefString(BaseApplication.getContext(), Constants.USER_HEAD_IMG, "");
                PreferenceUtils.setPrefString(BaseApplication.getContext(), Constants.TOKEN, "");
                PreferenceUtils.setPrefBoolean(BaseApplication.getContext(), Constants.ISLOGON, false);
                AppModel.getInstance().setBean(null);//清空
                ArmsUtils.makeText(this, "Token过期 请重新登录");
                break;
            case 2://按钮回调
                // Cases 2 to 5 act only while tab index 2 is current and cast the fragment found
                // by the current tab tag to PreferentialFragment.
                if (mTabHost.getCurrentTab() == 2) {
                    PreferentialFragment fragment = (PreferentialFragment) getSupportFragmentManager().
                            findFragmentByTag(mTabHost.getCurrentTabTag());
                    fragment.prefereBtnEvent(event.getDataId());//传入对应的id
                }
                break;
            case 3://视频
                // Status 0 plays a video only when the data id is 0; status 1 refreshes; any other
                // status does nothing.
                if (event.getStatus() == 0) {//0播放视频 1刷新
                    if (mTabHost.getCurrentTab() == 2) {
                        PreferentialFragment fragment = (PreferentialFragment) getSupportFragmentManager().
                                findFragmentByTag(mTabHost.getCurrentTabTag());
                        if (event.getDataId() == 0) {
                            fragment.showPlayVideo(event.getName());
                        }
                    }
                } else if (event.getStatus() == 1) {
                    if (mTabHost.getCurrentTab() == 2) {
                        PreferentialFragment fragment = (PreferentialFragment) getSupportFragmentManager().
                                findFragmentByTag(mTabHost.getCurrentTabTag());
                        fragment.refresh();
                    }
                }
                break;
            case 4://进入商品兑换
                if (mTabHost.getCurrentTab() == 2) {
                    PreferentialFragment fragment = (PreferentialFragment) getSupportFragmentManager().
                            findFragmentByTag(mTabHost.getCurrentTabTag());
                    fragment.showGoodDialog(event.getDataId(), 0);//传入商品id
                }
                break;
            case 5://直接购买商品
                if (mTabHost.getCurrentTab() == 2) {
                    PreferentialFragment fragment = (PreferentialFragment) getSupportFragmentManager().
                            findFragmentByTag(mTabHost.getCurrentTabTag());
                    fragment.goodExchange(event.getDataId(), event.getName());
                }
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void queryUserEvent(IntegralEvent event) {
        // Any IntegralEvent triggers a fresh fetch of the user info, which then refreshes the
        // points display.
        queryUser();
    }

    /**
     * 获取用户信息
     */
    private void queryUser() {
       // Without the login flag no request is sent, so the user-info branch of onSucceed only runs
       // for logged-in users.
       if (!PreferenceUtils.getPrefBoolean(BaseApplication.getContext(), Constants.ISLOGON, false))
           return;
        Map<String, Object> maps = new HashMap<>();
        maps.put("memId", PreferenceUtils.getPrefString(BaseApplication.getContext(), Constants.PLAYERID, ""));
        // The reply comes back to onSucceed, or to onFail or onError, tagged with
        // POST_USER_INFO_ID.
        RxVolleyCache.jsonPost(HttpApi.POST_USER_INFO
                , HttpApi.POST_USER_INFO_ID, new HttpParam(maps).getHttpParams(), this, this);
    }

    /**
     * 获取版本
     */
    private void version() {
        showProgressDialog(this, true);
        Map<String, Object> maps = new HashMap<>();
        // The channel is read from the manifest meta-data so the server can answer per channel.
        maps.put("channel",SystemTools.getAppMetaData(this,"UMENG_CHANNEL"));
        RxVolleyCache.jsonPost(HttpApi.POST_VERSION
                , HttpApi.POST_VERSION_ID, new HttpParam(maps).getHttpParams(), this, this);
    }

    @Override
    public void onRequestPermissionsResult(final int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // 111 is the code used by onSucceed when the install permission was missing. The dialog is
        // shown here without inspecting grantResults.
        if (requestCode == 111) {
            mUpdateVersionDialog = new UpdateVersionDialog();
            mUpdateVersionDialog.showDialog(this, desc, isstats, new UpdateVersionDialog.ConfirmDialogListener() {
                @Override
                public void ok() {
                    // The service is started as well as bound, and binding gives conn access to
                    // its progress listener.
                    Intent intent = new Intent(MainActivity.this, UpdateGameAppVersionService.class);
                    intent.putExtra("url", downUrl);
                    startService(intent);
                    isBindService = bindService(intent, conn, Context.BIND_AUTO_CREATE);
                    ArmsUtils.makeText(MainActivity.this, "开始下载,请在下载完成后确认安装！");
                }

                @Override
                public void cancel() {
                }
            });
        }
        // Refreshes the nearby-merchants list only if that tab (index 1) is still current.
        if (requestCode == 222){
            if (mTabHost.getCurrentTab() == 1) {
                ShopsListFragment fragment = (ShopsListFragment) getSupportFragmentManager().
                        findFragmentByTag(mTabHost.getCurrentTabTag());
                fragment.refresh();
            }
        }
    }

    //请求成功回调
    @Override
    public void onSucceed(String result, int what) {
        if (result == null) return;
        if (Utility.isEmpty(result)) return;
        switch (what) {
            case HttpApi.POST_VERSION_ID:
                try {
                    // Expects an "android" object holding every key read below; a missing key
                    // throws JSONException, which is caught, and the progress dialog is still
                    // stopped.
                    JSONObject jsonObject = new JSONObject(result);
                    JSONObject object = jsonObject.getJSONObject("android");
                    versioncode = object.getInt("versionCode");
                    versionName = object.getString("versionName");
                    code = SystemTools.getAppVersionCode(this);
                    isstats = object.getInt("gxStatus");
                    downUrl = object.getString("url");
                    desc = object.getString("desc");
                    String tzUrl = object.getString("goldMallUrl");
                    PreferenceUtils.setPrefString(BaseApplication.getContext(), Constants.GOLD_MALL_URL, tzUrl);
                    // Example: a server versionCode of 12 against an installed 11 starts the
                    // update path; 11 against 11 does nothing more than store the gold mall URL
                    // above.
                    if (versioncode > code) {
                        // With the permission already granted the dialog opens at once; otherwise
                        // the same dialog is opened from onRequestPermissionsResult with code 111.
                        if (checkPermissions(Constants.installParams)) {
                            mUpdateVersionDialog = new UpdateVersionDialog();
                            mUpdateVersionDialog.showDialog(this, desc, isstats, new UpdateVersionDialog.ConfirmDialogListener() {
                                @Override
                                public void ok() {
                                    Intent intent = new Intent(MainActivity.this, UpdateGameAppVersionService.class);
                                    intent.putExtra("url", downUrl);
                                    startService(intent);
                                    isBindService = bindService(intent, conn, Context.BIND_AUTO_CREATE);
                                    ArmsUtils.makeText(MainActivity.this, "开始下载,请在下载完成后确认安装！");
                                }

                                @Override
                                public void cancel() {
                                }
                            });
                        } else {
                            requestPermission(Constants.installParams, 111);
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                stopProgressDialog();
                break;
            case HttpApi.POST_USER_INFO_ID://获取用户信息
                // The integral is persisted and the bean cached in AppModel for other screens.
                UserInfoBean bean = JsonUtilComm.jsonToBean(result, UserInfoBean.class);
                PreferenceUtils.setPrefString(BaseApplication.getContext(), Constants.INTEGRAL, bean.getIntegral());
                AppModel.getInstance().setBean(bean);
                // The tag textViewArray1[0] equals the first label of both tab sets, so the lookup
                // works in either layout; it returns null while that fragment is not attached.
                IntegralShopFragment fragment = (IntegralShopFragment) getSupportFragmentManager()
                        .findFragmentByTag(textViewArray1[0]);
                if (fragment != null) {//当前处于fragment 重新设置积分
                    fragment.setData();
                }
                // Lets other subscribers refresh their points display.
                EventBus.getDefault().post(new RefreshIntegralEvent());
                break;
        }
    }

    @Override
    public void onFail(int what, String errorMsg) {
        // Shows the error and closes the progress dialog whichever request failed.
        ArmsUtils.makeText(this, errorMsg);
        stopProgressDialog();
    }

    @Override
    public void onError(int what, int errorNo, String errorMsg, String errorData) {
        ArmsUtils.makeText(this, errorMsg);
        stopProgressDialog();
    }

    /**
     * Receives the download service's binder and turns its progress callbacks into dialog updates.
     */
    private ServiceConnection conn = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            UpdateGameAppVersionService.DownloadBinder downloadBinder =
                    (UpdateGameAppVersionService.DownloadBinder) service;
            UpdateGameAppVersionService downloadService = downloadBinder.getService();
            downloadService.setOnProgressListener(value -> {
                if (mUpdateVersionDialog != null) {
                    // The value is treated as a fraction, so 0.456 becomes 45 and anything above 1
                    // is clamped to 100.
                    int progress = (int) (value * 100);
                    if (progress > 100) {
                        progress = 100;
                    }
                    mUpdateVersionDialog.setProgressView(progress);
                }
                // A value of exactly 2.0 is taken as completion: the dialog shows 100 and the
                // service is unbound once, guarded by isBindService.
                if (value == 2.0f) {
                    if (isBindService) {
                        unbindService(conn);
                        isBindService = false;
                    }
                }

            });
        }
        @Override
        public void onServiceDisconnected(ComponentName name) {
        }
    };
}
