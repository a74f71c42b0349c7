/*
 * Drives the account page. The nickname is shown from preferences, falling back to the stored
 * phone number, and the avatar is loaded from a stored URL. Tapping the avatar row opens a crop
 * picker after a permission check. The picked image comes back as a SelectPhotoEvent on EventBus,
 * is previewed at once and uploaded through UploadUtil, and the returned image URL is stored.
 * Renaming opens a text dialog, updates the label at once, posts the new name, and writes it to
 * preferences only when onSucceed reports the nickname id. Logging out clears the stored session
 * keys, opens the phone login screen and broadcasts RemoveUserEvent.
 */
package com.syvilor.mall.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.gyf.immersionbar.ImmersionBar;
import com.kymjs.rxvolley.client.HttpParams;
import com.welvivex.photopicker.beans.SelectPhotoEvent;
import com.syvilor.mall.R;
import com.syvilor.mall.base.ActivityTaskManager;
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
import com.syvilor.mall.utils.ImageLoaderUtils;
import com.syvilor.mall.utils.LogUtils;
import com.syvilor.mall.utils.PreferenceUtils;
import com.syvilor.mall.utils.StringUtils;
import com.syvilor.mall.utils.UploadUtil;
import com.syvilor.mall.weight.SelectPhotoCropActivity;
import com.syvilor.mall.weight.UpdateTextDialogUtil;
import com.unicom.xw08.XWAdSdk;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 用户信息
 */
public class UserInfoActivity extends BaseActivity implements NetWorkListener {


    ImageView ivTitleLeft;
    TextView tvTitleName;
    ImageView ivMineHead;
    TextView tvNickName;
    LinearLayout activityAccountManage;
    /**
     * Read once in initCreate. Later preference changes do not refresh these fields.
     */
    private String phone, nickName;
    private UpdateTextDialogUtil updateTextDialogUtil;
    /**
     * Holds the last name sent by submitUpdateNickName until onSucceed shows it and saves it. A
     * second rename before the reply overwrites it.
     */
    private String tempNickName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registration is required for onSelectPhotoEvent to receive picker results. It is paired
        // with the unregister in onDestroy.
        EventBus.getDefault().register(this);
        ActivityTaskManager.putActivity("UserInfoActivity", this);

    }

    @Override
    public void onDestroy() {
        // Unregisters before super.onDestroy so no event reaches the activity after it is torn
        // down.
        EventBus.getDefault().unregister(this);
        ActivityTaskManager.removeActivity("UserInfoActivity");
        super.onDestroy();
    }

    @Override
    protected void initCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_userinfo);
        ImmersionBar.with(this)
                .statusBarDarkFont(false)
                .init();
        // Both values default to an empty string when nothing is stored.
        nickName = PreferenceUtils.getPrefString(BaseApplication.getContext(), Constants.USER_NAME, "");
        phone = PreferenceUtils.getPrefString(BaseApplication.getContext(), Constants.PHONE, "");
    }

    @Override
    protected void initView() {
        ivTitleLeft = findViewById(R.id.iv_titleLeft);
        // The activity is the click listener for every view bound here, and onClick tells them
        // apart by view id.
        ivTitleLeft.setOnClickListener(this);
        tvTitleName = findViewById(R.id.tv_titleName);
        ivMineHead = findViewById(R.id.iv_mineHead);
        tvNickName = findViewById(R.id.tv_nickName);
        activityAccountManage = findViewById(R.id.activity_account_manage);
        findViewById(R.id.tv_logout).setOnClickListener(this);

        findViewById(R.id.ll_updateName).setOnClickListener(this);
        findViewById(R.id.rl_updateHeadImg).setOnClickListener(this);
        setupUI();
    }

    @Override
    protected void initData() {
        updateUserInfoData();
    }

    private void setupUI() {
        tvTitleName.setText("账号管理");
        updateTextDialogUtil = new UpdateTextDialogUtil();
        // The rename dialog is prefilled from this tag, not from the label. It starts empty and
        // afterwards holds the last name the user entered.
        tvNickName.setTag("");
        //图片加载
        RequestOptions options = new RequestOptions()
                .circleCrop()//圆形剪裁
                .placeholder(R.mipmap.ic_launcher)
                .skipMemoryCache(true)
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .error(R.mipmap.ic_launcher);
        if (ImageLoaderUtils.assertValidRequest(ivMineHead.getContext())) {
            // skipMemoryCache and DiskCacheStrategy.NONE make Glide fetch the stored URL anew each
            // time instead of reusing a cached copy. The load only runs when
            // ImageLoaderUtils.assertValidRequest accepts the view's context.
            Glide.with(ivMineHead.getContext()).load(PreferenceUtils.getPrefString(this, Constants.USER_HEAD_IMG, "")).apply(options).into(ivMineHead);
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onResume() {
        super.onResume();

    }

    private void updateUserInfoData() {
        // For example, with nickName "" and a stored phone value, the label shows the phone value.
        tvNickName.setText(StringUtils.isEmpty(nickName) ? phone : nickName);
    }

    @Override
    public void onClick(View v) {
        // Every click, including back and logout, is dropped when CustomClick.onClick returns
        // false.
        if (!CustomClick.onClick()) {
            return;
        }
        switch (v.getId()) {
            case R.id.iv_titleLeft:
                finish();
                break;

            case R.id.ll_updateName:
                updateNickName();
                break;

            case R.id.rl_updateHeadImg:
                // When the permissions in Constants.saomaParams are not all held, they are
                // requested with code 333 and the picker is not opened on this tap.
                if (checkPermissions(Constants.saomaParams)) {
                    // The "headimg" flag must match the check in onSelectPhotoEvent, or the result
                    // is ignored. The crop is an oval of 130 by 130.
                    SelectPhotoCropActivity.startAndCropOval(this, "headimg", R.color.colorBlack_3, 130, 130);
                } else {
                    requestPermission(Constants.saomaParams, 333);
                }

                break;
            case R.id.tv_logout:
                logout();
                break;
        }


    }


    /**
     * Removes seven stored keys, including TOKEN and PLAYERID, so later uploads and renames would
     * send an empty memId.
     */
    private void logout() {
        PreferenceUtils.removePerference(BaseApplication.getContext(), Constants.PLAYERID);
        PreferenceUtils.removePerference(BaseApplication.getContext(), Constants.USER_NAME);
        PreferenceUtils.removePerference(BaseApplication.getContext(), Constants.PHONE);
        PreferenceUtils.removePerference(BaseApplication.getContext(), Constants.USER_HEAD_IMG);
        PreferenceUtils.removePerference(BaseApplication.getContext(), Constants.ISLOGON);
        PreferenceUtils.removePerference(BaseApplication.getContext(), Constants.INTEGRAL);
        PreferenceUtils.removePerference(BaseApplication.getContext(), Constants.TOKEN);
        // Clears the user id held by XWAdSdk along with the local session.
        XWAdSdk.setUserId(null);
        startActivity(new Intent(this, PhoneLogOnActivity.class));
        // Posted after starting the login screen so that other subscribers can drop their user
        // state.
        EventBus.getDefault().post(new RemoveUserEvent());
        finish();
    }


    /**
     * Delivered on the main thread, so the Glide preview and the start of the upload run on the UI
     * thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSelectPhotoEvent(SelectPhotoEvent event) {
        // Events from other pickers, and events without an image path, are ignored.
        if ("headimg".equals(event.flag)) {
            if (event.imagePath != null) {
                //图片加载
                RequestOptions options = new RequestOptions()
                        .circleCrop()//圆形剪裁
                        .placeholder(R.mipmap.ic_launcher)
                        .skipMemoryCache(true)
                        .diskCacheStrategy(DiskCacheStrategy.NONE)
                        .error(R.mipmap.ic_launcher);
                if (ImageLoaderUtils.assertValidRequest(ivMineHead.getContext())) {
                    // The preview is shown before the upload finishes. If the upload fails, the
                    // preview stays but USER_HEAD_IMG keeps the old URL.
                    Glide.with(ivMineHead.getContext()).load(event.imagePath).apply(options).into(ivMineHead);
                }
                File file = new File(event.imagePath);
                uploadHeadImage(file);
            }
        }
    }

    private void uploadHeadImage(File file) {
        showProgressDialog(this, true);
        // UploadUtil is a shared instance, and each call replaces its listener with this one.
        UploadUtil uploadUtil = UploadUtil.getInstance();
        uploadUtil.setOnUploadProcessListener(new UploadUtil.OnUploadProcessListener() {
            @Override
            public void initUpload(int fileSize) {
                LogUtils.e("fileSize=" + fileSize);
            }

            @Override
            public void onUploadProcess(int uploadSize) {
                LogUtils.e("uploadSize = " + uploadSize);
            }

            @Override
            public void onUploadDone(int responseCode, String message) {
                // A responseCode of 1 counts as success. Any other code closes the dialog and
                // shows the failure toast.
                if (responseCode == 1) {//上传成功
                    try {
                        JSONObject json = new JSONObject(message);
                        // The dialog and preference work is posted with runOnUiThread, so it runs
                        // on the UI thread whichever thread calls onUploadDone.
                        runOnUiThread(() -> {
                            stopProgressDialog();
                            try {
                                // The "data" field of the reply is stored as the new avatar URL.
                                // If it is missing, the dialog is already closed and only a stack
                                // trace is printed.
                                PreferenceUtils.setPrefString(UserInfoActivity.this, Constants.USER_HEAD_IMG, json.getString("data"));
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }

                        });
                    } catch (JSONException e) {
                        // A reply body that is not valid JSON is treated the same as a failed
                        // upload.
                        LogUtils.e("***", e);
                        runOnUiThread(() -> {
                            stopProgressDialog();
                            ArmsUtils.makeText(UserInfoActivity.this, "上传失败");
                        });
                    }
                } else {
                    runOnUiThread(() -> {
                        stopProgressDialog();
                        ArmsUtils.makeText(UserInfoActivity.this, "上传失败");
                    });
                }
            }
        });
        Map<String, String> params = new HashMap<>();
        // memId comes from PLAYERID and is empty when no user is stored.
        params.put("memId", PreferenceUtils.getPrefString(BaseApplication.getContext(), Constants.PLAYERID, ""));
        // Passes the file under the name "file", together with the memId map, to the avatar upload
        // endpoint.
        uploadUtil.uploadFile(file, "file", HttpApi.UPDATE_USER_HEAD_IMG, params);
    }

    private void updateNickName() {
        // The dialog title is fixed and the initial text is the tag, which is empty until a first
        // rename.
        updateTextDialogUtil.showExchangeDialog(this, "昵称修改", tvNickName.getTag().toString(), new UpdateTextDialogUtil.UpdateTextDialogListener() {
            @Override
            public void ok(String data) {
                // Nothing is sent when the trimmed input equals the trimmed label. For example,
                // with the label "Ann", an input of " Ann " sends nothing. Otherwise the label and
                // tag change before the server answers.
                if (!tvNickName.getText().toString().trim().equals(data.trim())) {
                    tvNickName.setText(data);
                    tvNickName.setTag(data);
                    submitUpdateNickName(data);
                }
            }

            @Override
            public void cancel() {

            }
        });
    }

    private void submitUpdateNickName(String data) {
        Map<String, Object> map = new HashMap<>();
        map.put("memId", PreferenceUtils.getPrefString(BaseApplication.getContext(), Constants.PLAYERID, ""));
        map.put("name", data);
        HttpParams params = new HttpParam(map).getHttpParams();
        RxVolleyCache.jsonPost(HttpApi.UPDATE_USER_NICKNAME, HttpApi.UPDATE_USER_NICKNAME_ID, params, this, this);
        // Set after the post is queued, and read by onSucceed when the nickname id comes back.
        tempNickName = data;
    }

    @Override
    public void onSucceed(String result, int codeID) {
        // Any reply for the nickname id counts as saved, whatever its body. Only then is the name
        // written to USER_NAME.
        if (codeID == HttpApi.UPDATE_USER_NICKNAME_ID) {//修改昵称
            ArmsUtils.makeText(this, "修改成功");
            tvNickName.setText(tempNickName);
            PreferenceUtils.setPrefString(this, Constants.USER_NAME, tempNickName);
        }


    }

    @Override
    public void onFail(int requestCode, String errorMsg) {
        // The name was not saved, so the stored one is shown again.
        ArmsUtils.makeText(this, errorMsg);
        String saved = PreferenceUtils.getPrefString(this, Constants.USER_NAME, "");
        // Uses the same phone fallback as updateUserInfoData. The tag keeps the rejected name, so
        // the next dialog is prefilled with it.
        tvNickName.setText(StringUtils.isEmpty(saved) ? phone : saved);
    }

    @Override
    public void onError(int requestCode, int errorCode, String errorMsg, String url) {
        // Errors are handled exactly like failures, including restoring the saved name.
        onFail(requestCode, errorMsg);
    }
}
