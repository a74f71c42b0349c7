/*
 * Invitation-sharing screen that fetches a share link, draws it as a 200×200 QR code, and lets the
 * user copy the link or save a screenshot. initView calls queryShare, which sends a request only
 * when the user is logged in. onSucceed parses the first returned url into shareUrl and calls
 * initData to redraw the QR from it. Saving first needs the permissions in Constants.saomaParams;
 * when they are missing, it requests them with request code 111 instead of saving.
 */
package com.syvilor.mall.ui.activity;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.syvilor.mall.R;
import com.syvilor.mall.base.ActivityTaskManager;
import com.syvilor.mall.base.BaseActivity;
import com.syvilor.mall.base.BaseApplication;
import com.syvilor.mall.config.Constants;
import com.syvilor.mall.interfac.HttpApi;
import com.syvilor.mall.interfac.NetWorkListener;
import com.syvilor.mall.network.HttpParam;
import com.syvilor.mall.network.RxVolleyCache;
import com.syvilor.mall.utils.AppUtils;
import com.syvilor.mall.utils.ArmsUtils;
import com.syvilor.mall.utils.PreferenceUtils;
import com.syvilor.mall.utils.QRCodeUtil;
import com.syvilor.mall.utils.ScreenshotUtil;
import com.syvilor.mall.utils.Utility;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 分享邀请
 */
public class ShareActivity extends BaseActivity implements NetWorkListener {
    private FrameLayout returnLayout;
    private ImageView qrcImg;
    private TextView copyEdit;
    private TextView saveEdit;
    /**
     * Null until the share query succeeds; until then the QR is empty and copy says the link is
     * missing.
     */
    private String shareUrl;


    @Override
    protected void initCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_share);
        ActivityTaskManager.getInstance().putActivity("ShareActivity", this);
    }

    @Override
    protected void initView() {
        returnLayout = getView(R.id.returnLayout);
        qrcImg = getView(R.id.qrcImg);
        copyEdit = getView(R.id.copyEdit);
        saveEdit = getView(R.id.saveEdit);

        returnLayout.setOnClickListener(this);
        copyEdit.setOnClickListener(this);
        saveEdit.setOnClickListener(this);

        // Sent after the click listeners are set; the QR is drawn only once the reply arrives.
        queryShare();
    }

    @Override
    protected void initData() {
        // Draws from whatever shareUrl holds at the time; onSucceed calls this after each share
        // reply, so the image follows the latest value.
        Bitmap qrcBitmap = QRCodeUtil.createQRCodeBitmap(shareUrl, 200, 200, "UTF-8", "H", "1", Color.BLACK, Color.WHITE, null, 0.0F, null);
        qrcImg.setImageBitmap(qrcBitmap);
    }

    @Override
    public void onDestroy() {
        ActivityTaskManager.getInstance().removeActivity("ShareActivity");
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.returnLayout:
                finish();
                break;
            case R.id.copyEdit:
                // Copying is refused while no link has been loaded.
                if (Utility.isEmpty(shareUrl)) {
                    ArmsUtils.makeText(this, "获取分享链接失败");
                    break;
                }
                // Puts the link on the clipboard for pasting elsewhere.
                AppUtils.saveClipData(this, shareUrl);
                ArmsUtils.makeText(this, "复制成功，快去分享吧");
                break;
            case R.id.saveEdit:
                // Without the permissions, this tap saves nothing; a later tap saves once the
                // permissions are granted.
                if (checkPermissions(Constants.saomaParams)) {
                    ScreenshotUtil.saveScreenshotFormActivity(ShareActivity.this);
                    // The success toast shows as soon as the save call returns.
                    ArmsUtils.makeText(this, "保存成功，快去分享吧");
                } else {
                    requestPermission(Constants.saomaParams, 111);
                }
                break;
        }
    }

    private void queryShare() {
        // When the user is logged out, no request is made and no progress dialog appears, so
        // shareUrl stays unset.
        if (!PreferenceUtils.getPrefBoolean(BaseApplication.getContext(), Constants.ISLOGON, false)) {
            return;
        }

        showProgressDialog(this, true);
        Map<String, Object> params = new HashMap<>();
        // Asks for the first page of up to 10 type-0 entries; onSucceed reads only the first
        // entry.
        params.put("type", 0);
        params.put("offset", 0);
        params.put("pageSize", 10);
        RxVolleyCache.jsonPost(HttpApi.POST_SHARE, HttpApi.POST_SHARE_ID, new HttpParam(params).getHttpParams(), this, this);
    }

    @Override
    public void onSucceed(String result, int codeId) {
        // An empty reply only closes the dialog; the QR is not redrawn.
        if (result == null || Utility.isEmpty(result)) {
            stopProgressDialog();
            return;
        }

        // Replies for any other codeId are ignored here.
        if (codeId == HttpApi.POST_SHARE_ID) {
            try {
                JSONObject jb = new JSONObject(result);
                // Takes the url of the first pageList entry; a missing or empty array is caught,
                // the user is told and shareUrl keeps its old value.
                shareUrl = jb.getJSONArray("pageList").getJSONObject(0).getString("url");
            } catch (JSONException e) {
                e.printStackTrace();
                ArmsUtils.makeText(this, "获取分享链接失败");
            }
            // Runs even after a parse failure, redrawing from the current shareUrl.
            initData();
            stopProgressDialog();
        }
    }

    @Override
    public void onFail(int codeId, String error) {
        // Network failures close the dialog and show the code and message; shareUrl keeps its
        // current value.
        stopProgressDialog();
        ArmsUtils.makeText(this, "codeId:" + codeId + ", message:" + error);
    }

    @Override
    public void onError(int codeId, int errorNumber, String strMsg, String more) {
        // The error number is shown, but strMsg and more are not.
        stopProgressDialog();
        ArmsUtils.makeText(this, "codeId = " + codeId + ", errorNo =" + errorNumber);
    }
}
