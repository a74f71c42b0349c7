/*
 * Seven-slot daily sign-in dialog that loads its own state from the server and shows itself once
 * the reply is parsed. The constructor binds seven frames with their day, amount and info texts,
 * then posts the query, while the host's userSignInListener shows and hides progress and performs
 * the claim. onSucceed turns the reply into SingInBean entries marked claimed or not, dialogShow
 * styles each slot and labels it relative to the first unclaimed entry, and tapping that entry
 * passes its id and amount to doSingIn. Neither onFail nor onError shows the dialog.
 */
package com.syvilor.mall.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.duoyou.task.sdk.xutils.common.util.DensityUtil;
import com.welvivex.utils.BaseAppUtil;
import com.syvilor.mall.R;
import com.syvilor.mall.base.BaseApplication;
import com.syvilor.mall.bean.SingInBean;
import com.syvilor.mall.config.Constants;
import com.syvilor.mall.interfac.HttpApi;
import com.syvilor.mall.interfac.NetWorkListener;
import com.syvilor.mall.network.HttpParam;
import com.syvilor.mall.network.RxVolleyCache;
import com.syvilor.mall.utils.JsonUtilComm;
import com.syvilor.mall.utils.PreferenceUtils;
import com.syvilor.mall.utils.ToastUtil;
import com.syvilor.mall.utils.Utility;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SevenDaySingInDialog extends Dialog implements NetWorkListener {
    /**
     * Four parallel lists filled in the constructor in slot order 1 to 7, so index k in each list
     * is the same slot and matches rankNum k in dialogShow.
     */
    private List<LinearLayout> frameArr = new ArrayList<>();
    private List<TextView> dayArr = new ArrayList<>();
    private List<TextView> inteArr = new ArrayList<>();
    private List<TextView> editArr = new ArrayList<>();
    private Context context;
    private userSignInListener listener;
    /**
     * First unclaimed entry chosen by the latest dialogShow, or null when every entry is claimed;
     * the claim click reads it at tap time.
     */
    private SingInBean nowTask;
    /**
     * From the reply: 0 lets the current entry be claimed, any other value makes a tap show the
     * already-claimed-today toast and shifts the labels in dialogShow.
     */
    private int today;
    private String activityTime;
    private TextView timeEdit;

    public SevenDaySingInDialog(Context context, userSignInListener listener) {
        super(context, R.style.dialogStyle);
        this.context = context;
        View contentView = LayoutInflater.from(context).inflate(R.layout.dialog_seven_singin, null);
        setContentView(contentView);

        this.listener = listener;
        timeEdit = contentView.findViewById(R.id.timeEdit);
        frameArr.add(contentView.findViewById(R.id.frame1));
        frameArr.add(contentView.findViewById(R.id.frame2));
        frameArr.add(contentView.findViewById(R.id.frame3));
        frameArr.add(contentView.findViewById(R.id.frame4));
        frameArr.add(contentView.findViewById(R.id.frame5));
        frameArr.add(contentView.findViewById(R.id.frame6));
        frameArr.add(contentView.findViewById(R.id.frame7));
        dayArr.add(contentView.findViewById(R.id.dayEdit1));
        dayArr.add(contentView.findViewById(R.id.dayEdit2));
        dayArr.add(contentView.findViewById(R.id.dayEdit3));
        dayArr.add(contentView.findViewById(R.id.dayEdit4));
        dayArr.add(contentView.findViewById(R.id.dayEdit5));
        dayArr.add(contentView.findViewById(R.id.dayEdit6));
        dayArr.add(contentView.findViewById(R.id.dayEdit7));
        inteArr.add(contentView.findViewById(R.id.inteEdit1));
        inteArr.add(contentView.findViewById(R.id.inteEdit2));
        inteArr.add(contentView.findViewById(R.id.inteEdit3));
        inteArr.add(contentView.findViewById(R.id.inteEdit4));
        inteArr.add(contentView.findViewById(R.id.inteEdit5));
        inteArr.add(contentView.findViewById(R.id.inteEdit6));
        inteArr.add(contentView.findViewById(R.id.inteEdit7));
        editArr.add(contentView.findViewById(R.id.edit1));
        editArr.add(contentView.findViewById(R.id.edit2));
        editArr.add(contentView.findViewById(R.id.edit3));
        editArr.add(contentView.findViewById(R.id.edit4));
        editArr.add(contentView.findViewById(R.id.edit5));
        editArr.add(contentView.findViewById(R.id.edit6));
        editArr.add(contentView.findViewById(R.id.edit7));

        contentView.findViewById(R.id.closeBtn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closing here does not call the listener.
                dismiss();
            }
        });
        Window dialogWindow = getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.width = BaseAppUtil.getDeviceWidth(context) - DensityUtil.dip2px(10) * 2; // 宽度
        // The query starts as soon as the dialog is built; callers need not call show, since
        // dialogShow does so once data arrives.
        querySingIn();
    }

    /**
     * 获取签到信息
     */
    private void querySingIn() {
        // Progress is closed again by onSucceed, onFail or onError.
        if (null != listener) {
            listener.showProgress();
        }
        Map<String, Object> bParams = new HashMap<>();
        // playerId comes from preferences with an empty-string default.
        bParams.put("playerId", PreferenceUtils.getPrefString(BaseApplication.getContext(), Constants.PLAYERID, ""));
        // POST_SINGING_IN_ID comes back as what in onSucceed, where it selects the parsing branch.
        RxVolleyCache.jsonPost(HttpApi.POST_SINGING_IN, HttpApi.POST_SINGING_IN_ID, new HttpParam(bParams).getHttpParams(), context, this);
    }

    /**
     * 对话框展示
     */
    private void dialogShow(List<SingInBean> dataList) {
        // Cleared so setStyle picks the first unclaimed entry afresh on each display.
        nowTask = null;
        timeEdit.setText("活动时间：" + activityTime);
        // Entries are styled into the slot given by rankNum 0 to 6; any other rankNum is skipped.
        // Since setStyle takes the first unclaimed entry it meets, list order decides which one
        // becomes nowTask.
        for (int i = 0; i < dataList.size(); i++) {
            SingInBean bean = dataList.get(i);
            if (bean.getRankNum() == 0) {
                setStyle(bean, frameArr.get(0), dayArr.get(0), inteArr.get(0), editArr.get(0));
            }
            if (bean.getRankNum() == 1) {
                setStyle(bean, frameArr.get(1), dayArr.get(1), inteArr.get(1), editArr.get(1));
            }
            if (bean.getRankNum() == 2) {
                setStyle(bean, frameArr.get(2), dayArr.get(2), inteArr.get(2), editArr.get(2));
            }
            if (bean.getRankNum() == 3) {
                setStyle(bean, frameArr.get(3), dayArr.get(3), inteArr.get(3), editArr.get(3));
            }
            if (bean.getRankNum() == 4) {
                setStyle(bean, frameArr.get(4), dayArr.get(4), inteArr.get(4), editArr.get(4));
            }
            if (bean.getRankNum() == 5) {
                setStyle(bean, frameArr.get(5), dayArr.get(5), inteArr.get(5), editArr.get(5));
            }
            if (bean.getRankNum() == 6) {
                setStyle(bean, frameArr.get(6), dayArr.get(6), inteArr.get(6), editArr.get(6));
            }
        }
        // Labels pick their TextView by list position i, not rankNum, so they fall on the styled
        // slot when entry i has rankNum i; with no unclaimed entry nowTask is null and the labels
        // keep their layout text.
        for (int i = 0; i < dataList.size(); i++) {
            // Not yet claimed today, with nowTask at rank 2: ranks 0 and 1 read claimed, 2 today,
            // 3 tomorrow, 4 to 6 waiting.
            if (0 == today) {
                if (null != nowTask) {
                    if (nowTask.getRankNum() > dataList.get(i).getRankNum()) {
                        dayArr.get(i).setText("已领取");
                    } else if (nowTask.getRankNum() == dataList.get(i).getRankNum()) {
                        dayArr.get(i).setText("今日");
                    } else if (nowTask.getRankNum() + 1 == dataList.get(i).getRankNum()) {
                        dayArr.get(i).setText("明日");
                    } else {
                        dayArr.get(i).setText("待领取");
                    }
                }
            } else {
                // Already claimed today, with nowTask at rank 3: rank 2 reads today, 0 and 1
                // claimed, 3 tomorrow, 4 to 6 waiting.
                if (null != nowTask) {
                    if (nowTask.getRankNum() > dataList.get(i).getRankNum()) {
                        if (nowTask.getRankNum()-1==dataList.get(i).getRankNum()){
                            dayArr.get(i).setText("今日");
                        }else {
                            dayArr.get(i).setText("已领取");
                        }
                    } else if (nowTask.getRankNum() == dataList.get(i).getRankNum()) {
                        dayArr.get(i).setText("明日");
                    }else {
                        dayArr.get(i).setText("待领取");
                    }
                }
            }
        }
        // The dialog only appears here, after a parsed reply.
        show();
    }

    private void setStyle(SingInBean bean, LinearLayout frame, TextView dayEdit, TextView inteEdit, TextView infoEdit) {
        inteEdit.setText(bean.getIntegral());
        // Status 1 marks an entry claimed (set in onSucceed): open background, grey text and no
        // click handler from this method.
        if (bean.getStatus() == 1) {
            frame.setBackgroundResource(R.mipmap.singin_open);
            infoEdit.setTextColor(Color.parseColor("#999999"));
            dayEdit.setTextColor(Color.parseColor("#999999"));
            inteEdit.setTextColor(Color.parseColor("#999999"));
        } else {
            // The first unclaimed entry met gets the claim handler; every later unclaimed one only
            // asks for claims in order.
            if (null == nowTask) {
                nowTask = bean;
                frame.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (today == 0) {
                            // Hands over the id and amount of nowTask as it is at tap time, then
                            // closes; the claim itself is left to the listener.
                            listener.doSingIn(nowTask.getId(), nowTask.getIntegral());
                            dismiss();
                        } else {
                            ToastUtil.showToast("今日已领取过红包，请明日再来！");
                        }
                    }
                });
            } else {
                frame.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ToastUtil.showToast("请按顺序领取红包");
                    }
                });
            }
            infoEdit.setTextColor(Color.parseColor("#FFF1EC"));
            inteEdit.setTextColor(Color.parseColor("#FFF1EC"));
            frame.setBackgroundResource(R.mipmap.singin_close);
            dayEdit.setTextColor(Color.parseColor("#209B1A"));
        }
    }

    /**
     * Host callbacks: showProgress and closeProdress bracket the query, doSingIn receives the
     * entry to claim.
     */
    public interface userSignInListener {
        // 正在加载
        void showProgress();

        // 取消加载
        void closeProdress();

        // 签到领取红包
        void doSingIn(int id, String inte);
    }

    @Override
    public void onSucceed(String t, int what) {
        // A null or empty reply skips parsing but still closes progress below.
        if (null != t && !Utility.isEmpty(t)) {
            switch (what) {
                case HttpApi.POST_SINGING_IN_ID:
                    try {
                        JSONObject obj = new JSONObject(t);
                        // listtou, list, today and activitys.activityTime must all be present; a
                        // missing key throws JSONException, handled below without showing the
                        // dialog.
                        JSONArray listTou = obj.getJSONArray("listtou");
                        JSONArray list = obj.getJSONArray("list");
                        today = obj.getInt("today");
                        int size = list.length();
                        JSONObject active = obj.getJSONObject("activitys");
                        activityTime = active.getString("activityTime");
                        List<SingInBean> dataList = new ArrayList<>();
                        for (int i = 0; i < size; i++) {
                            SingInBean bean = JsonUtilComm.jsonToBean(list.optString(i), SingInBean.class);
                            // The first listtou.length() entries count as claimed whatever they
                            // contain, e.g. 3 in listtou and 7 in list give status 1 to indices 0
                            // to 2 and status 0 to 3 to 6.
                            if (i + 1 <= listTou.length()) {
                                bean.setStatus(1);
                            } else {
                                bean.setStatus(0);
                            }
                            dataList.add(bean);
                        }
                        dialogShow(dataList);
                    } catch (JSONException e) {
                        e.printStackTrace();
                        // dialogShow is not reached, so the dialog stays hidden.
                        ToastUtil.showToast("codeId:" + what + ", message:" + e.getMessage());
                    }
                    break;
            }
        }
        // Runs for any what value, including a failed parse.
        if (null != listener) {
            listener.closeProdress();
        }
    }

    @Override
    public void onFail(int what, String t) {
        // This path does not show the dialog; querySingIn is private, so a new query takes a new
        // instance.
        if (null != listener) {
            listener.closeProdress();
        }
        ToastUtil.showToast("codeId:" + what + ", message:" + t);
    }

    @Override
    public void onError(int what, int errorNo, String message, String strResponse) {
        if (null != listener) {
            listener.closeProdress();
        }
        ToastUtil.showToast("codeId = " + what + ", errorNo =" + errorNo);
    }
}
