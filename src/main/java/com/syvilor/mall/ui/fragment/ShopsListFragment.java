/*
 * Shows a paged list of nearby merchants whose first page is requested only after a location flag
 * in preferences has been set. checkLocation is the entry point: it asks for the location
 * permission a limited number of times, starts the AMap location client, and then calls itself
 * every three seconds until the flag is true. Once the flag is true, it resets to page 0 and calls
 * upload. upload posts the page with the stored latitude and longitude, and onSucceed either
 * replaces or extends beans and hands them to the adapter. A response of exactly 20 items is taken
 * to mean that another page exists. Pull-to-refresh clears the flag so that the location is
 * fetched again, and load-more requests the next page while pages remain.
 */
package com.syvilor.mall.ui.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.amap.api.location.AMapLocationClient;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.syvilor.mall.R;
import com.syvilor.mall.adapter.CategoryStyleOneAdapter;
import com.syvilor.mall.base.BaseApplication;
import com.syvilor.mall.base.BaseFragment;
import com.syvilor.mall.bean.CategoryStyleOneBean;
import com.syvilor.mall.config.Constants;
import com.syvilor.mall.interfac.HttpApi;
import com.syvilor.mall.interfac.NetWorkListener;
import com.syvilor.mall.network.HttpParam;
import com.syvilor.mall.network.RxVolleyCache;
import com.syvilor.mall.ui.activity.ExtemsionDetailActivity;
import com.syvilor.mall.ui.dialog.SureBindCardDialog;
import com.syvilor.mall.utils.AppLocationUtils;
import com.syvilor.mall.utils.ArmsUtils;
import com.syvilor.mall.utils.JsonUtilComm;
import com.syvilor.mall.utils.PreferenceUtils;
import com.syvilor.mall.utils.StringUtils;
import com.syvilor.mall.utils.Utility;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ShopsListFragment extends BaseFragment implements NetWorkListener {

    private SmartRefreshLayout mSwipeRefreshLayout;
    private CategoryStyleOneAdapter adapter;
    private View rootView;
    private List<CategoryStyleOneBean> beans = new ArrayList<>();
    private LinearLayout Empty_page;
    /**
     * Pages count from 0 here. totalPage stays 0 until a list response arrives, so a load-more
     * before then finds no page left and marks the list as having no more data.
     */
    private int curPage = 0, totalPage ;
    /**
     * The delayed refresh, the delayed load-more and the location-polling runnables are all posted
     * to this one handler, and onDestroy clears all of them together.
     */
    private Handler mHandler = new Handler();
    private RecyclerView recyView;
    /**
     * reqNum counts the permission requests made by checkLocation. Its value decides between
     * requesting again, showing the explanation dialog and giving up.
     */
    private int requestTimes, reqNum = 0;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // On API 21 and later, the content is laid out behind a transparent status bar, and the
        // light-status-bar flag is also requested.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getActivity().getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE| View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN| View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            getActivity().getWindow().setStatusBarColor(Color.TRANSPARENT);
        }
        // The root view is inflated and initialised only once and then reused when the view is
        // created again, so the listeners and the first checkLocation are not set up twice.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_shopslist, container, false);
            initView();
        }
        return rootView;
    }

    public void initView() {
        mSwipeRefreshLayout = getView(rootView, R.id.refreshLayout);
        Empty_page = getView(rootView, R.id.Empty_page);
        recyView = getView(rootView, R.id.recyview);
        recyView.setNestedScrollingEnabled(false);
        adapter = new CategoryStyleOneAdapter(getContext(), beans);
        recyView.setAdapter(adapter);

        adapter.setOnItemClickListener((parent, itemView, position, id) -> {
            // beans is read when the click happens. Because page 0 replaces that field, the click
            // always indexes the list that was last given to the adapter.
            CategoryStyleOneBean bean = beans.get(position);
            Intent intent = new Intent(getContext(), ExtemsionDetailActivity.class);
            intent.putExtra(Constants.SHOPCODE, bean.getMerchantsId());
            startActivity(intent);
        });

        mSwipeRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(final RefreshLayout refreshlayout) {
                // After a one-second delay, clearing ISLOCATION sends checkLocation down the
                // permission and location path again instead of reloading with the stored
                // coordinates. Clearing the no-more-data state lets load-more run again.
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        PreferenceUtils.setPrefBoolean(BaseApplication.getContext(), Constants.ISLOCATION, false);
                        checkLocation();
                        refreshlayout.finishRefresh();
                        refreshlayout.setNoMoreData(false);
                    }
                },1000);
            }
        });

        mSwipeRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(final RefreshLayout refreshlayout) {
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Example: page 0 returned 20 items, so totalPage is 1, and 0 < 1 requests
                        // page 1. If page 1 returns 7 items, totalPage stays 1, and the next
                        // load-more finds 1 < 1 false.
                        boolean more = curPage < totalPage;
                        if(more) {
                            curPage++;
                            upload();
                        }
                        refreshlayout.finishLoadMore();
                        // No more data is signalled only when no page was left to request; a page
                        // just requested is judged by the next load-more, after its response.
                        if(!more){
                            refreshlayout.finishLoadMoreWithNoMoreData();//将不会再次触发加载更多事件
                        }
                    }
                },1000);
            }
        });
        checkLocation();
    }

    private void checkLocation() {
        showProgressDialog(getActivity(), true);
        // With the flag set, the list restarts from page 0, and beans is emptied before the
        // request is sent.
        if(PreferenceUtils.getPrefBoolean(BaseApplication.getContext(), Constants.ISLOCATION, false)){
            curPage = 0;
            beans.clear();
            upload();
        }else {
            if(!checkPermissions(Constants.locationParams)){
                // Trace from reqNum 0. The first call requests the permission and sets reqNum to
                // 1. The next call shows the dialog, and only its confirm button requests again,
                // moving reqNum to 2. Calls with reqNum from 2 to 5 request again, and at 6 the
                // dialog is closed and a message is shown. Cancelling the dialog leaves reqNum at
                // 1, so the dialog returns on the next call.
                if(reqNum == 1){ //判断是否是第二次请求权限
                    SureBindCardDialog cardDialog = new SureBindCardDialog();
                    cardDialog.showDialog(getContext(), "提示", "关闭定位权限，将无法正确获取附近商家", "打开", "关闭",
                            new SureBindCardDialog.DialogListener() {
                                @Override
                                public void sure() {
                                    reqNum++;
                                    requestPermission(Constants.locationParams, 222);
                                }

                                @Override
                                public void cancel() {
                                    stopProgressDialog();
                                }
                            });
                }else {
                    if(reqNum <= 5){
                        reqNum++;
                        requestPermission(Constants.locationParams, 222);
                    }else{
                        stopProgressDialog();
                        ArmsUtils.makeText(getActivity(), "定位信息获取异常，请确认是否打开定位权限");
                    }
                }
            }else {
                // An exception from reporting consent or starting the location is only printed,
                // and the polling below is still scheduled.
                try {
                    //同意隐私政策后开始定位
                    AMapLocationClient.updatePrivacyShow(getActivity().getApplicationContext(), true, true);
                    AMapLocationClient.updatePrivacyAgree(getActivity().getApplicationContext(), true);
                    AppLocationUtils.getInstance().startLocation(getActivity().getApplicationContext());
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // The loop runs until the ISLOCATION flag becomes true or the fragment is
                // destroyed. Each pass starts location again and shows the progress dialog again.
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        checkLocation();
                    }
                }, 3000);

            }
        }
    }

    @Override
    public void refresh() {
        checkLocation();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Passing null removes every pending callback on the handler, which ends the polling loop
        // and drops any delayed refresh or load-more that has not run yet.
        mHandler.removeCallbacksAndMessages(null);
    }

    public void upload(){
        showProgressDialog(getActivity(), true);
        // Latitude and longitude are read from preferences as strings and are sent empty when none
        // is stored. The response comes back to this fragment under POST_SHOP_LIST_ID.
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("page", curPage);
        map.put("lat", PreferenceUtils.getPrefString(BaseApplication.getContext(), Constants.LATITUDE, ""));
        map.put("lng", PreferenceUtils.getPrefString(BaseApplication.getContext(), Constants.LONGITUDE, ""));
        RxVolleyCache.jsonPost(HttpApi.POST_SHOP_LIST, HttpApi.POST_SHOP_LIST_ID, new HttpParam(map).getHttpParams(), getActivity(), this);
    }

    @Override
    public void onSucceed(String result, int codeId) {
        if (null == result || Utility.isEmpty(result)) {
            stopProgressDialog();
            return;
        }
        switch (codeId) {
            case HttpApi.POST_SHOP_LIST_ID:
                // A body that is not JSON is shown as a message, and then the permission request
                // or the location start is run again.
                if (JsonUtilComm.isJson(result)) {
                    if (!StringUtils.isEmpty(result)) {
                        List<CategoryStyleOneBean> categoryStyleOneBeans = JSONObject.parseArray(result, CategoryStyleOneBean.class);
                        // totalPage becomes curPage plus one only for a full page of exactly 20
                        // items. For example, page 2 with 20 items gives 3, while page 2 with 19
                        // items gives 2, and that ends load-more.
                        totalPage = curPage;
                        if(categoryStyleOneBeans.size() == 20){
                            totalPage++;
                        }
                        if(curPage == 0){
                            // Page 0 replaces beans with the parsed list, so later pages are
                            // appended to that list. When page 0 is empty, the empty page is shown
                            // instead of the list.
                            beans = categoryStyleOneBeans;
                            if(categoryStyleOneBeans.size() > 0) {
                                recyView.setVisibility(View.VISIBLE);
                                Empty_page.setVisibility(View.GONE);
                            }else {
                                Empty_page.setVisibility(View.VISIBLE);
                                recyView.setVisibility(View.GONE);
                            }
                        }else {
                            beans.addAll(categoryStyleOneBeans);
                        }
                        adapter.setData(beans);
                    }
                }else{
                    ArmsUtils.makeText(getActivity(), result);
                    if(!checkPermissions(Constants.locationParams)){
                        requestPermission(Constants.locationParams, 222);
                    }else {
                        try {
                            //同意隐私政策后开始定位
                            AMapLocationClient.updatePrivacyShow(getActivity().getApplicationContext(), true, true);
                            AMapLocationClient.updatePrivacyAgree(getActivity().getApplicationContext(), true);
                            AppLocationUtils.getInstance().startLocation(getActivity().getApplicationContext());
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                }
                // The progress dialog is closed here for code 100023, and above for an empty
                // result.
                stopProgressDialog();
                break;
        }
    }

    @Override
    public void onFail(int codeId, String fail) {
        stopProgressDialog();
        // A failed later page goes back to the page before it, so the next load-more asks for it again.
        if (curPage > 0)
            curPage--;
        ArmsUtils.makeText(getActivity(), "codeId:" + codeId + ", message:" + fail);
    }

    /**
     * Handled the same way as onFail: the dialog is closed, and a later page is rolled back by
     * one.
     */
    @Override
    public void onError(int flag, int code, String msg, String url) {
        stopProgressDialog();
        if (curPage > 0)
            curPage--;
        ArmsUtils.makeText(getActivity(), "codeId = " + flag + ", errorNo =" + code);
    }
}
