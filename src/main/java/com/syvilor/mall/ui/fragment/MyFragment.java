/*
 * Builds the account tab of the mall app: it inflates one cached layout, shows a guest or a
 * logged-in view of the user's avatar, name, points and diamonds, and routes every tap to another
 * screen or to a task-wall SDK. On each resume it reads the login flag from preferences; guests
 * get fixed placeholders, while logged-in users trigger two POST requests keyed by memId. Replies
 * come back through the NetWorkListener callbacks, where the request code picks the handler: the
 * user-info reply is stored in the shared AppModel and then drawn by setData, and the order-count
 * reply fills the cart count and two badges. Every click path checks the login flag first and
 * sends guests to PhoneLogOnActivity.
 */
package com.syvilor.mall.ui.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.component.dly.xzzq_ywsdk.YwSDK;
import com.component.dly.xzzq_ywsdk.YwSDK_WebActivity;
import com.duoyou.task.openapi.DyAdApi;
import com.pceggs.workwall.util.PceggsWallUtils;
import com.syvilor.mall.R;
import com.syvilor.mall.base.BaseApplication;
import com.syvilor.mall.base.BaseFragment;
import com.syvilor.mall.bean.AppModel;
import com.syvilor.mall.bean.UserInfoBean;
import com.syvilor.mall.config.Constants;
import com.syvilor.mall.interfac.HttpApi;
import com.syvilor.mall.interfac.NetWorkListener;
import com.syvilor.mall.network.HttpParam;
import com.syvilor.mall.network.RxVolleyCache;
import com.syvilor.mall.ui.activity.AddCooperationActivity;
import com.syvilor.mall.ui.activity.BindCardsActivity;
import com.syvilor.mall.ui.activity.CustomerActivity;
import com.syvilor.mall.ui.activity.DiamondsBillActivity;
import com.syvilor.mall.ui.activity.FeedbackActivity;
import com.syvilor.mall.ui.activity.IntegralBillActivity;
import com.syvilor.mall.ui.activity.IntegralShoppingCartActivity;
import com.syvilor.mall.ui.activity.PhoneLogOnActivity;
import com.syvilor.mall.ui.activity.RechargeDiamondsActivity;
import com.syvilor.mall.ui.activity.RecordActivity;
import com.syvilor.mall.ui.activity.SafeSetingActivity;
import com.syvilor.mall.ui.activity.SettingActivity;
import com.syvilor.mall.ui.activity.ShareActivity;
import com.syvilor.mall.ui.activity.UserInfoActivity;
import com.syvilor.mall.utils.ArmsUtils;
import com.syvilor.mall.utils.CustomClick;
import com.syvilor.mall.utils.DeviceRegisterUtil;
import com.syvilor.mall.utils.ImageLoaderUtils;
import com.syvilor.mall.utils.JsonUtilComm;
import com.syvilor.mall.utils.PreferenceUtils;
import com.syvilor.mall.utils.StringUtils;
import com.syvilor.mall.utils.Utility;
import com.toomee.mengplus.manager.TooMeeManager;
import com.xianwan.sdklibrary.helper.XWADPage;
import com.xianwan.sdklibrary.helper.XWADPageConfig;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 我的
 */

public class MyFragment extends BaseFragment implements NetWorkListener,View.OnClickListener{

    /**
     * Kept across view re-creation so the layout is inflated and wired only once per fragment
     * instance; every other view field is found inside it.
     */
    private View rootView;
    private ImageView headImg;
    /**
     * Labels filled by setData and onSucceed; recEdit2 and recEdit3 are the two order badges and
     * start hidden.
     */
    private TextView integralEdit,//积分
                     bindCardBtn, //绑卡按钮
                     rechargeBtn, //充值按钮
                     recEdit2,recEdit3,//记录
                     phoneEdit,//手机号
                     goldEdit,//钻石
                     collectionEdit;//收藏
    /**
     * Rows whose taps go to the shared onClick, except userGameLayout, which is only looked up and
     * shown or hidden in setData.
     */
    private LinearLayout adverLayout, //广告商加盟
            agentLayout,//代理商加盟
            commLayout,//跨界合作
            collectionLayout,//收藏布局
            userGameLayout,//用户游戏布局
            appSetLayout,//应用设置
            customerLayout,//客服
            freedbackLayout;//意见反馈
    /**
     * recordLayout1 to recordLayout5 open RecordActivity with type 0 to 4, in that order.
     */
    private FrameLayout shareLayout,//分享赚布局
            intearalBillLayout,//积分账单布局
            safeLayout,//安全设置布局
            goldBillLayout,//钻石账单布局
            recordLayout1,recordLayout2,recordLayout3,recordLayout4,recordLayout5;//记录布局
    /**
     * These five entries get their own lambda listeners in initView instead of the shared onClick,
     * and each opens a different task-wall SDK.
     */
    private FrameLayout hlz,tkz,qsz,yyz,ckz;//各任务墙入口

    /**
     * Request codes handed to RxVolleyCache and echoed back to onSucceed; they must stay
     * compile-time constants because onSucceed uses them as switch case labels.
     */
    private final int REQUEST_USER_INFO = HttpApi.POST_USER_INFO_ID;
    private final int INTEGRAL_ORDER_NUM = HttpApi.GET_GOLD_GOODS_NUM_ID;//钻石订单数量

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // On Lollipop and later the content is laid out behind a transparent status bar with
        // light-status-bar icons, so the layout draws under it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            View decorView = getActivity().getWindow().getDecorView();
            int option = View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
            decorView.setSystemUiVisibility(option);
            getActivity().getWindow().setStatusBarColor(Color.TRANSPARENT);
        }
        // A cached rootView is returned as is, so initView and the listeners it sets run only on
        // the first call.
        if(rootView == null){
            rootView = inflater.inflate(R.layout.fragment_main_my,container,false);
            initView();
        }
        return rootView;
    }
    //初始化布局
    public void initView(){
        // Must run after inflation because every lookup searches rootView.
        headImg = getView(rootView,R.id.headImg);
        phoneEdit = getView(rootView,R.id.phoneEdit);
        integralEdit = getView(rootView,R.id.integralEdit);
        bindCardBtn = getView(rootView,R.id.bindCardBtn);
        rechargeBtn = getView(rootView,R.id.rechargeBtn);
        goldEdit = getView(rootView,R.id.goldEdit);
        collectionEdit = getView(rootView,R.id.collectionEdit);
        collectionLayout = getView(rootView,R.id.collectionLayout);
        recordLayout1 = getView(rootView,R.id.recordLayout1);
        recordLayout2 = getView(rootView,R.id.recordLayout2);
        recordLayout3 = getView(rootView,R.id.recordLayout3);
        recordLayout4 = getView(rootView,R.id.recordLayout4);
        recordLayout5 = getView(rootView,R.id.recordLayout5);
        recEdit2 = getView(rootView,R.id.recEdit2);
        recEdit3 = getView(rootView,R.id.recEdit3);
        // Both badges stay hidden until an order-count reply carries a non-zero value for them.
        recEdit2.setVisibility(View.GONE);
        recEdit3.setVisibility(View.GONE);

        intearalBillLayout = getView(rootView,R.id.intearalBillLayout);
        goldBillLayout = getView(rootView,R.id.goldBillLayout);
        safeLayout = getView(rootView,R.id.safeLayout);
        shareLayout = getView(rootView,R.id.shareLayout);
        freedbackLayout = getView(rootView,R.id.freedbackLayout);
        customerLayout = getView(rootView,R.id.customerLayout);
        appSetLayout = getView(rootView,R.id.appSetLayout);
        //合作
        commLayout = getView(rootView,R.id.commLayout);
        agentLayout = getView(rootView,R.id.agentLayout);
        adverLayout = getView(rootView,R.id.adverLayout);

        //添加点击事件
       headImg.setOnClickListener(this);
       rechargeBtn.setOnClickListener(this);
       recordLayout1.setOnClickListener(this);
       recordLayout2.setOnClickListener(this);
       recordLayout3.setOnClickListener(this);
       recordLayout4.setOnClickListener(this);
       recordLayout5.setOnClickListener(this);
       commLayout.setOnClickListener(this);
       agentLayout.setOnClickListener(this);
       adverLayout.setOnClickListener(this);
       collectionLayout.setOnClickListener(this);
       intearalBillLayout.setOnClickListener(this);
       goldBillLayout.setOnClickListener(this);
       safeLayout.setOnClickListener(this);
       shareLayout.setOnClickListener(this);
       bindCardBtn.setOnClickListener(this);
       freedbackLayout.setOnClickListener(this);
       customerLayout.setOnClickListener(this);
       appSetLayout.setOnClickListener(this);
       // The recharge button shows only when AppModel's show type is 1; setData applies the same
       // rule to userGameLayout.
       rechargeBtn.setVisibility(AppModel.getInstance().getShowType()== 1?View.VISIBLE:View.GONE);
       hlz = getView(rootView,R.id.hlz);
       tkz = getView(rootView,R.id.tkz);
       qsz = getView(rootView,R.id.qsz);
       yyz = getView(rootView,R.id.yyz);
       ckz = getView(rootView,R.id.ckz);
       // Each task-wall lambda follows the same order: drop the tap when CustomClick.onClick()
       // returns false, send guests to login, then read the stored OAID and player id, both empty
       // when unset, and pass them to the SDK.
       hlz.setOnClickListener(view -> {

           if (!CustomClick.onClick()){
               return;
           }
           boolean isLogon = PreferenceUtils.getPrefBoolean(BaseApplication.getContext(), Constants.ISLOGON, false);
           if (!isLogon) {
               startActivity(new Intent(getContext(), PhoneLogOnActivity.class));
               return;
           }
           String oaid = PreferenceUtils.getPrefString(BaseApplication.myContext, Constants.OAID, "");
           String userId = PreferenceUtils.getPrefString(BaseApplication.getContext(),Constants.PLAYERID,"");
           // YwSDK is initialized only when checkInit reports it is not set up yet; the web page
           // opens in both branches.
           boolean checkInit = YwSDK.Companion.checkInit();
           if(!checkInit){
               YwSDK.Companion.init(BaseApplication.getInstance(), "YOUR_YW_APP_SECRET", "YOUR_YW_APP_ID", userId, oaid);
               YwSDK_WebActivity.Companion.open(getActivity());
           }else{
               YwSDK_WebActivity.Companion.open(getActivity());
           }

       });

       tkz.setOnClickListener(view -> {

           if (!CustomClick.onClick()){
               return;
           }
           boolean isLogon = PreferenceUtils.getPrefBoolean(BaseApplication.getContext(), Constants.ISLOGON, false);
           if (!isLogon) {
               startActivity(new Intent(getContext(), PhoneLogOnActivity.class));
               return;
           }
           String oaid = PreferenceUtils.getPrefString(BaseApplication.myContext, Constants.OAID, "");
           String userId = PreferenceUtils.getPrefString(BaseApplication.getContext(),Constants.PLAYERID,"");
           // The player id becomes the config's user id and the OAID goes in through msaOAID;
           // pageType 0 and the action bar styling are fixed.
           XWADPageConfig config =  new XWADPageConfig.Builder(String.valueOf(userId))
                   .pageType(0)
                   .actionBarBgColor("#50BAFE")
                   .actionBarBackImageRes(R.mipmap.icon_return_clicked)
                   .actionBarTitle("痛快赚")
                   .actionBarTitleColor("#FFFFFF")
                   .msaOAID(oaid)
                   .build();
           XWADPage.jumpToAD(config);

       });

       qsz.setOnClickListener(view -> {

           if (!CustomClick.onClick()){
               return;
           }
           boolean isLogon = PreferenceUtils.getPrefBoolean(BaseApplication.getContext(), Constants.ISLOGON, false);
           if (!isLogon) {
               startActivity(new Intent(getContext(), PhoneLogOnActivity.class));
               return;
           }
           String oaid = PreferenceUtils.getPrefString(BaseApplication.myContext, Constants.OAID, "");
           String userId = PreferenceUtils.getPrefString(BaseApplication.getContext(),Constants.PLAYERID,"");
           // From Android P on, the literal text oaid is sent; earlier versions send IMEI slot 0,
           // IMEI slot 1 and the MEID joined by commas, as in imei0,imei1,meid.
           String deviceId;
           if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
               deviceId = "oaid";
           } else {
               deviceId = DeviceRegisterUtil.getIMEI(getActivity(), 0)
                       + "," + DeviceRegisterUtil.getIMEI(getActivity(), 1)
                       + "," + DeviceRegisterUtil.getMEID(getActivity());
           }
           // The player id, stored OAID, device string and provider authority are passed to loadAd
           // in one call.
           PceggsWallUtils.loadAd(getActivity(),"YOUR_PCEGGS_PID","YOUR_PCEGGS_APP_KEY",
                   userId,oaid, deviceId, "com.syvilor.mall.fileprovider");

       });

       yyz.setOnClickListener(view -> {

           if (!CustomClick.onClick()){
               return;
           }
           boolean isLogon = PreferenceUtils.getPrefBoolean(BaseApplication.getContext(), Constants.ISLOGON, false);
           if (!isLogon) {
               startActivity(new Intent(getContext(), PhoneLogOnActivity.class));
               return;
           }
           String oaid = PreferenceUtils.getPrefString(BaseApplication.myContext, Constants.OAID, "");
           String userId = PreferenceUtils.getPrefString(BaseApplication.getContext(),Constants.PLAYERID,"");
           // OAID and title are set on the shared DyAdApi instance first, then jumpAdList opens
           // the list for this player id.
           DyAdApi.getDyAdApi().setOAID(oaid);
           DyAdApi.getDyAdApi().setTitle("愉悦赚");
           DyAdApi.getDyAdApi().jumpAdList(getActivity(),userId,0);

       });

       ckz.setOnClickListener(view -> {

           if (!CustomClick.onClick()){
               return;
           }
           boolean isLogon = PreferenceUtils.getPrefBoolean(BaseApplication.getContext(), Constants.ISLOGON, false);
           if (!isLogon) {
               startActivity(new Intent(getContext(), PhoneLogOnActivity.class));
               return;
           }
           String oaid = PreferenceUtils.getPrefString(BaseApplication.myContext, Constants.OAID, "");
           String userId = PreferenceUtils.getPrefString(BaseApplication.getContext(),Constants.PLAYERID,"");
           // Unlike the YwSDK entry, TooMeeManager.init runs on every tap before start; the OAID
           // is prefixed with oaid and a comma, so an OAID of abc is sent as oaid,abc.
           TooMeeManager.init(getActivity(), "YOUR_TOOMEE_APP_ID", userId, "YOUR_TOOMEE_APP_SECRET", "oaid,"+oaid, null);
           TooMeeManager.start(getActivity());
       });
    }

    @Override
    public void onResume() {
        super.onResume();
        // The login flag is re-read on every resume, so a login or logout done on another screen
        // shows when this tab returns.
        boolean isLogon = PreferenceUtils.getPrefBoolean(BaseApplication.getContext(), Constants.ISLOGON, false);
        if (!isLogon) {
            // Guests see zero points and diamonds, the bundled default head image and the guest
            // label, and no request is sent.
            integralEdit.setText("0");
            goldEdit.setText("0");
            //头像
            RequestOptions requestOptions = new RequestOptions()
                    .diskCacheStrategy(DiskCacheStrategy.NONE)
                    .circleCrop()
                    .placeholder(R.mipmap.img_head)
                    .error(R.mipmap.img_head);
            // Glide is called only when ImageLoaderUtils accepts the view's context; otherwise the
            // avatar is left as it was.
            if (ImageLoaderUtils.assertValidRequest(headImg.getContext())) {
                Glide.with(headImg.getContext())
                        .load(R.mipmap.img_head)
                        .apply(requestOptions)
                        .into(headImg);
            }
            phoneEdit.setText("游客");
        } else {
            // Both requests post the same memId; their replies reach onSucceed separately and are
            // told apart by request code.
            queryUser();
            queryUser2();
        }
    }

    /**
     * Draws the AppModel bean onto the header and does nothing while the stored bean is null.
     */
    private void setData(){
        if(AppModel.getInstance().getBean() != null  ){
            //头像
            RequestOptions requestOptions = new RequestOptions()
                    .diskCacheStrategy(DiskCacheStrategy.NONE)
                    .circleCrop()
                    .placeholder(R.mipmap.img_head)
                    .error(R.mipmap.img_head);
            if (ImageLoaderUtils.assertValidRequest(headImg.getContext())) {
                Glide.with(headImg.getContext())
                        .load(AppModel.getInstance().getBean().getHeadImgUrl())
                        .apply(requestOptions)
                        .into(headImg);
            }

            //积分
            BigDecimal dec = new BigDecimal(AppModel.getInstance().getBean().getIntegral()+"");
            //解决科学计数问题
            String integral = dec.toPlainString();
            integralEdit.setText(integral );
            //用户名
            String userName = PreferenceUtils.getPrefString(BaseApplication.getContext(),Constants.USER_NAME,"");
            //手机号
            String phoneNumber = PreferenceUtils.getPrefString(BaseApplication.getContext(),Constants.PHONE,"");
            // A stored user name wins; when it is empty the stored phone number is shown instead.
            phoneEdit.setText(StringUtils.isEmpty(userName)?phoneNumber:userName);
            //钻石
            goldEdit.setText(AppModel.getInstance().getBean().getGold());
            // userGameLayout is looked up on each call rather than in initView, and shows only
            // when the show type is 1.
            userGameLayout = getView(rootView,R.id.userGameLayout);
            userGameLayout.setVisibility(AppModel.getInstance().getShowType()== 1?View.VISIBLE:View.GONE);
        }
    }

    @Override
    public void onClick(View view) {
        // Every click routed here needs a login; guests go to PhoneLogOnActivity and nothing else
        // runs.
        boolean isLogon = PreferenceUtils.getPrefBoolean(BaseApplication.getContext(), Constants.ISLOGON, false);
        if (!isLogon) {
            startActivity(new Intent(getContext(), PhoneLogOnActivity.class));
            return ;
        }
        switch (view.getId()){
            case R.id.headImg://个人信息
                startActivity(new Intent(getContext(), UserInfoActivity.class));
                break;
            case R.id.rechargeBtn://充值
                startActivity(new Intent(getContext(), RechargeDiamondsActivity.class));
                break;
            // The five record rows open the same RecordActivity and differ only in the type extra,
            // 0 for recordLayout1 through 4 for recordLayout5.
            case R.id.recordLayout1:
                Intent intent1 = new Intent(getContext(), RecordActivity.class);
                intent1.putExtra("type",0);
                startActivity(intent1);
                break;
            case R.id.recordLayout2:
                Intent intent2 = new Intent(getContext(), RecordActivity.class);
                intent2.putExtra("type",1);
                startActivity(intent2);
                break;
            case R.id.recordLayout3:
                Intent intent3 = new Intent(getContext(), RecordActivity.class);
                intent3.putExtra("type",2);
                startActivity(intent3);
                break;
            case R.id.recordLayout4:
                Intent intent4 = new Intent(getContext(), RecordActivity.class);
                intent4.putExtra("type",3);
                startActivity(intent4);
                break;
            case R.id.recordLayout5:
                Intent intent5 = new Intent(getContext(), RecordActivity.class);
                intent5.putExtra("type",4);
                startActivity(intent5);
                break;

            // The three cooperation rows share AddCooperationActivity, with type 1 for commLayout,
            // 2 for agentLayout and 3 for adverLayout.
            case R.id.commLayout://跨界合作
                Intent intent = new Intent(getContext(), AddCooperationActivity.class);
                intent.putExtra("type",1);
                startActivity(intent);
                break;
            case R.id.agentLayout:
                Intent intent6 = new Intent(getContext(), AddCooperationActivity.class);
                intent6.putExtra("type",2);
                startActivity(intent6);
                break;
            case R.id.adverLayout:
                Intent intent7 = new Intent(getContext(), AddCooperationActivity.class);
                intent7.putExtra("type",3);
                startActivity(intent7);
                break;

            case R.id.collectionLayout://购物车
                startActivity(new Intent(getContext(), IntegralShoppingCartActivity.class));
                break;
            case R.id.intearalBillLayout://积分账单
                startActivity(new Intent(getContext(), IntegralBillActivity.class));
                break;
            case R.id.goldBillLayout://钻石账单
                startActivity(new Intent(getContext(), DiamondsBillActivity.class));
                break;
            case R.id.safeLayout:
                startActivity(new Intent(getContext(), SafeSetingActivity.class));
                break;
            case R.id.shareLayout://分享赚
                startActivity(new Intent(getContext(), ShareActivity.class));
                break;
            case R.id.bindCardBtn://绑定银行卡
                startActivity(new Intent(getContext(), BindCardsActivity.class));
                break;
            case R.id.freedbackLayout://意见反馈
                startActivity(new Intent(getContext(), FeedbackActivity.class));
                break;
            case R.id.customerLayout://在线客服
                startActivity(new Intent(getContext(), CustomerActivity.class));
                break;
            case R.id.appSetLayout://应用设置
                startActivity(new Intent(getContext(), SettingActivity.class));
                break;
        }

    }

    //查询用户信息
    private void queryUser(){
        // Returns with no request and no dialog when not logged in, so callers need not check
        // first.
        boolean isLogon = PreferenceUtils.getPrefBoolean(BaseApplication.getContext(), Constants.ISLOGON, false);
        if (!isLogon) {
            return;
        }
        // This dialog is closed by the user-info branch of onSucceed, by an empty reply, or by
        // onFail and onError.
        showProgressDialog(getActivity(), true);
        String userId = PreferenceUtils.getPrefString(BaseApplication.getContext(),Constants.PLAYERID,"");
        Map<String,Object> paramsMap = new HashMap<>();
        paramsMap.put("memId",userId);
        HttpParam<Object> httpParam = new HttpParam<Object>(paramsMap);
        // The reply arrives in this fragment's onSucceed with REQUEST_USER_INFO as its request
        // type.
        RxVolleyCache.jsonPost(HttpApi.POST_USER_INFO, REQUEST_USER_INFO, httpParam.getHttpParams(), getActivity(),this);
    }

    //查询用户钻石订单数
    private void queryUser2(){
        boolean isLogon = PreferenceUtils.getPrefBoolean(BaseApplication.getContext(), Constants.ISLOGON, false);
        if (!isLogon) {
            return;
        }
        showProgressDialog(getActivity(), true);
        String userId = PreferenceUtils.getPrefString(BaseApplication.getContext(),Constants.PLAYERID,"");
        Map<String,Object> paramsMap = new HashMap<>();
        paramsMap.put("memId",userId);
        HttpParam<Object> httpParam = new HttpParam<Object>(paramsMap);
        // Same memId body as queryUser, sent to the order-count endpoint and answered under
        // INTEGRAL_ORDER_NUM.
        RxVolleyCache.jsonPost(HttpApi.GET_GOLD_GOODS_NUM, INTEGRAL_ORDER_NUM, httpParam.getHttpParams(), getActivity(),this);
    }

    /**
     * 网络请求成功返回
     *
     * @param t 返回内容
     * @param reqType 请求码
     */
    @Override
    public void onSucceed(String t, int reqType) {
        // An empty body is dropped before the switch, so neither handler runs; the progress
        // dialog from queryUser is still closed.
        if (t == null || Utility.isEmpty(t)) {
            stopProgressDialog();
            return;
        }
        // The request code chosen in queryUser or queryUser2 selects the branch; any other code is
        // ignored.
        switch (reqType) {
            case REQUEST_USER_INFO://查询用户信息
                // The parsed bean is stored in AppModel first because setData reads the values
                // from there, not from this local.
                UserInfoBean userInfoBean = JsonUtilComm.jsonToBean(t, UserInfoBean.class);
                AppModel.getInstance().setBean(userInfoBean);
                setData();
                stopProgressDialog();
                break;
            case INTEGRAL_ORDER_NUM://查询钻石订单数
               // Counts start at 0 so that any key that is not read keeps a zero.
               int count = 0,consignment = 0,Shipped = 0;
               try{
                   JSONObject object = new JSONObject(t);
                   // Keys are read in order starting with gold; the first missing or non-numeric
                   // key throws, and every count after it keeps 0.
                   object.getInt("gold");
                    count = object.getInt("count");
                   consignment = object.getInt("Consignment");
                    Shipped = object.getInt("Shipped");
               }catch (JSONException e){
                    e.printStackTrace();
               }
               //解析失败的字段按0显示
               collectionEdit.setText(count+"");
               // Badges show at most two digits, with a space on each side below 10: 5 is shown as
               // space, 5, space; 42 stays 42; 150 becomes 99+.
               if(consignment <= 99){
                   recEdit2.setText(consignment<10?" "+consignment+" ":consignment+"");//待发货
               }else{
                   recEdit2.setText("99+");
               }
               if(Shipped <= 99){
                   recEdit3.setText(Shipped<10?" "+Shipped+" ":Shipped+"");//待收货
               }else {
                   recEdit3.setText("99+");
               }
               // A count of 0 hides its badge, so the padded text is only seen for counts of 1 and
               // up.
               recEdit2.setVisibility(consignment ==0?View.GONE:View.VISIBLE);
               recEdit3.setVisibility(Shipped ==0?View.GONE:View.VISIBLE);

                break;
        }
    }

    /**
     * 网络请求 错误提示
     *
     * @param codeId
     * @param message
     */
    @Override
    public void onFail(int codeId, String message) {
        // Closes the progress dialog, then shows the request code and server message through
        // ArmsUtils.makeText.
        stopProgressDialog();
        ArmsUtils.makeText(getActivity(), "codeId:" + codeId + ", message:" + message);
    }

    /**
     * 网络请求失败提示
     *
     * @param codeId
     * @param errorNo
     * @param strMsg
     */
    @Override
    public void onError(int codeId, int errorNo, String strMsg, String url) {
        // Closes the progress dialog like onFail, but the text shown carries only the request code
        // and error number.
        stopProgressDialog();
        ArmsUtils.makeText(getActivity(), "codeId = " + codeId + ", errorNo =" + errorNo);
    }
}
