/*
 * Cancels the user's account. The confirm button works only after the agreement toggle is ticked,
 * which also swaps the toggle and button images. Confirming opens a centred popup. Its confirm
 * button posts the member id to the cancellation endpoint under a progress dialog. A non-empty
 * success reply for that id clears the stored session keys, opens the phone login screen,
 * broadcasts RemoveUserEvent and closes this screen.
 */
package com.syvilor.mall.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.gyf.immersionbar.ImmersionBar;
import com.kymjs.rxvolley.client.HttpParams;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.CenterPopupView;
import com.lxj.xpopup.enums.PopupAnimation;
import com.syvilor.mall.R;
import com.syvilor.mall.base.BaseActivity;
import com.syvilor.mall.base.BaseApplication;
import com.syvilor.mall.config.Constants;
import com.syvilor.mall.event.RemoveUserEvent;
import com.syvilor.mall.interfac.HttpApi;
import com.syvilor.mall.interfac.NetWorkListener;
import com.syvilor.mall.network.HttpParam;
import com.syvilor.mall.network.RxVolleyCache;
import com.syvilor.mall.utils.ArmsUtils;
import com.syvilor.mall.utils.CustomClick;
import com.syvilor.mall.utils.PreferenceUtils;
import com.syvilor.mall.utils.Utility;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * 注销账号
 */
public class WriteOffActivity extends BaseActivity implements NetWorkListener {
    ImageView ivTitleLeft;
    TextView tvTitleName;
    ImageView iv_icon;
    /**
     * Tracks the agreement toggle. It decides both the images shown and whether confirm may open
     * the popup.
     */
    private boolean isSelect = false;
    ImageView iv_select;
    ImageView iv_querenzhuxiao;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The status bar is styled after super.onCreate has run.
        ImmersionBar.with(this)
                .statusBarDarkFont(false)
                .init();
    }


    @Override
    protected void initCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_write_off);
        // initView reads tvTitleName and iv_icon, so it relies on these views being found here
        // first.
        ivTitleLeft = findViewById(R.id.iv_titleLeft);
        tvTitleName = findViewById(R.id.tv_titleName);
        iv_icon = findViewById(R.id.iv_icon);
        iv_select = findViewById(R.id.iv_select);
        iv_querenzhuxiao = findViewById(R.id.iv_querenzhuxiao);
        ivTitleLeft.setOnClickListener(this);
        iv_querenzhuxiao.setOnClickListener(this);
        findViewById(R.id.iv_fangqizhuxiao).setOnClickListener(this);
        iv_select.setOnClickListener(this);
    }

    @Override
    protected void initView() {
        tvTitleName.setText("注销账号");
        // Posted to the view so its width is read after layout. Read earlier, the width would be 0
        // and so would the computed height.
        iv_icon.post(new Runnable() {
            @Override
            public void run() {
                int width = iv_icon.getWidth();
                // The height is the width times 2.676, truncated. For example, a width of 400
                // gives 1070.4, which becomes 1070.
                int height = (int) (width * 2.676);
                iv_icon.getLayoutParams().height = height;
                iv_icon.requestLayout();
            }
        });
    }

    @Override
    protected void initData() {

    }

    @Override
    public void onClick(View v) {
        if (!CustomClick.onClick()) {
            return;
        }

        switch (v.getId()) {
            case R.id.iv_titleLeft:
            // The back arrow and the give-up button both just close the screen.
            case R.id.iv_fangqizhuxiao:
                finish();
                break;

            // Each tap flips isSelect and swaps both images together, so the button image always
            // matches the toggle.
            case R.id.iv_select:
                if (!isSelect) {//未选中
                    isSelect = true;
                    iv_select.setImageResource(R.mipmap.zhuxiaoxuanzhong);
                    iv_querenzhuxiao.setImageResource(R.mipmap.querenzhuxiaobt);
                } else {//已选中
                    isSelect = false;
                    iv_select.setImageResource(R.mipmap.zhuxiaoweixuanzhong);
                    iv_querenzhuxiao.setImageResource(R.mipmap.zhuxiaoweixuanzhongqueren);
                }
                break;

            case R.id.iv_querenzhuxiao://确认注销
                // Without the tick, only a toast is shown and no popup opens.
                if (!isSelect) {//未选中
                    ArmsUtils.makeText(this, "请勾选同意按钮");
                    return;
                }

                XPopup.Builder builder = new XPopup.Builder(this)
                        .popupAnimation(PopupAnimation.ScaleAlphaFromRightBottom)
                        .autoOpenSoftInput(true);
                // OffPopup is an inner class, so its confirm button can call writeOff on this
                // activity.
                builder.asCustom(new OffPopup(this)).show();


                break;

        }
    }

    @Override
    public void onSucceed(String result, int codeID) {
        // Empty responses only stop the progress dialog, so an empty success body leaves the user
        // logged in.
        if (result == null || Utility.isEmpty(result)) {
            stopProgressDialog();
            return;
        }
        switch (codeID) {
            // Any non-empty reply for this id counts as a completed cancellation; its content is
            // not checked.
            case HttpApi.POST_USER_CANCELLATION_ID://注销账户
                // Six session keys are removed here. The progress dialog is not stopped, since the
                // screen finishes right after.
                PreferenceUtils.removePerference(BaseApplication.getContext(), Constants.PLAYERID);
                PreferenceUtils.removePerference(BaseApplication.getContext(), Constants.USER_NAME);
                PreferenceUtils.removePerference(BaseApplication.getContext(), Constants.PHONE);
                PreferenceUtils.removePerference(BaseApplication.getContext(), Constants.USER_HEAD_IMG);
                PreferenceUtils.removePerference(BaseApplication.getContext(), Constants.ISLOGON);
                PreferenceUtils.removePerference(BaseApplication.getContext(), Constants.INTEGRAL);
                startActivity(new Intent(this, PhoneLogOnActivity.class));
                EventBus.getDefault().post(new RemoveUserEvent());
                finish();
                break;

        }
    }

    @Override
    public void onFail(int requestCode, String errorMsg) {
        stopProgressDialog();
        // The toast includes the request id along with the server message.
        ArmsUtils.makeText(this, "codeId:" + requestCode + ", message:" + errorMsg);
    }

    @Override
    public void onError(int requestCode, int errorCode, String errorMsg, String url) {
        stopProgressDialog();
        // Only the request id and the numeric error code are shown, not errorMsg.
        ArmsUtils.makeText(this, "codeId = " + requestCode + ", errorNo =" + errorCode);
    }


    //注销账号
    public void writeOff() {
        // The dialog is closed by onFail, by onError, or by an empty success reply. A non-empty
        // success reply finishes the screen instead.
        showProgressDialog(this, true);
        Map<String, Object> map = new HashMap<>();
        // memId comes from PLAYERID and is empty when no user is stored.
        map.put("memId", PreferenceUtils.getPrefString(BaseApplication.getContext(), Constants.PLAYERID, ""));
        HttpParams params = new HttpParam(map).getHttpParams();
        RxVolleyCache.jsonPost(HttpApi.POST_USER_CANCELLATION, HttpApi.POST_USER_CANCELLATION_ID, params, this, this);
    }


    /**
     * A centred popup built from popup_off that asks for final confirmation. Cancel only dismisses
     * it.
     */
    public class OffPopup extends CenterPopupView {

        public OffPopup(Context context) {
            super(context);
        }


        @Override
        protected void onCreate() {
            super.onCreate();
            findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!CustomClick.onClick()) {
                        return;
                    }
                    OffPopup.this.dismiss();
                }
            });
            findViewById(R.id.tv_confirm).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!CustomClick.onClick()) {
                        return;
                    }
                    // The request is started before the popup is dismissed. Its result arrives in
                    // the activity's onSucceed, onFail or onError.
                    writeOff();
                    OffPopup.this.dismiss();
                }
            });
        }

        @Override
        protected void onShow() {
            super.onShow();

        }


        @Override
        protected int getImplLayoutId() {
            return R.layout.popup_off;
        }
    }

    private void logout() {
    }
}
