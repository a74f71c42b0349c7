/*
 * Shows the member's record list (钻豆记录) page by page. Page 1 loads when the screen opens.
 * Pull-to-refresh resets to page 1, and load-more advances curPage while it is below totalPage;
 * both act after a 1 s delay. Each request posts memId and page, and the activity itself receives
 * the response. onSucceed derives totalPage from the total count at 20 items per page, replaces or
 * appends adapter data, and switches between the list and the empty view. A failed later page
 * steps curPage back.
 */
package com.syvilor.mall.ui.activity;

import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.syvilor.mall.R;
import com.syvilor.mall.adapter.IntegralRecordAdapter;
import com.syvilor.mall.base.ActivityTaskManager;
import com.syvilor.mall.base.BaseActivity;
import com.syvilor.mall.base.BaseApplication;
import com.syvilor.mall.bean.IntegralRecordModel;
import com.syvilor.mall.config.Constants;
import com.syvilor.mall.interfac.HttpApi;
import com.syvilor.mall.interfac.NetWorkListener;
import com.syvilor.mall.network.HttpParam;
import com.syvilor.mall.network.RxVolleyCache;
import com.syvilor.mall.utils.ArmsUtils;
import com.syvilor.mall.utils.JsonUtilComm;
import com.syvilor.mall.utils.PreferenceUtils;
import com.syvilor.mall.utils.Utility;

import java.util.HashMap;
import java.util.Map;

/**
 * 我的钻豆记录
 */

public class IntegralBillActivity extends BaseActivity implements NetWorkListener {
    private IntegralRecordAdapter mAdapter;
    RecyclerView mRecyclerView;
    private Handler mHandler = new Handler();
    SmartRefreshLayout mSwipeRefreshLayout;
    /**
     * Incremented in requestDownHideLoading, which stops the progress dialog only when the count
     * reaches exactly 2; it is never reset.
     */
    private int requestTimes;//请求次数,用来关闭加载提示框
    LinearLayout Empty_page;
    /**
     * curPage is the 1-based page sent to the server; totalPage stays 0 until the first successful
     * response.
     */
    private int curPage = 1, totalPage;
    private FrameLayout returnLayout;

    @Override
    protected void initCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_integral_bill);
        ActivityTaskManager.getInstance().putActivity("IntegralBillActivity", this);
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void initView() {
        initTopBar();
        // Clicks are handled in onClick, which finishes the activity for this id.
        returnLayout.setOnClickListener(this);
        mAdapter = new IntegralRecordAdapter();
        mRecyclerView.setAdapter(mAdapter);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        // The first page is requested before the refresh listeners are attached.
        onRefreshData();
        mSwipeRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(final RefreshLayout refreshlayout) {
                // The refresh indicator is finished right after the request is sent, not when the
                // response arrives; setNoMoreData(false) re-enables load-more after an earlier
                // last-page state.
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        curPage = 1;
                        onRefreshData();
                        refreshlayout.finishRefresh();
                        refreshlayout.setNoMoreData(false);
                    }
                }, 1000);

            }
        });

        mSwipeRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(final RefreshLayout refreshlayout) {
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Example: with totalPage 3 and curPage 3, no request is sent and
                        // load-more is marked as having no more data; with curPage 2, page 3 is
                        // requested and then the same no-more state is set.
                        if (curPage < totalPage) {
                            curPage++;
                            onRefreshData();
                        }
                        refreshlayout.finishLoadMore();
                        if (curPage >= totalPage) {
                            refreshlayout.finishLoadMoreWithNoMoreData();
                        }
                    }
                }, 1000);
            }
        });
    }

    private void initTopBar() {
        returnLayout = getView(R.id.returnLayout);
        mRecyclerView = getView(R.id.recycler_view);
        mSwipeRefreshLayout = getView(R.id.mSwipeRefreshLayout);
        Empty_page = getView(R.id.Empty_page);
    }

    @Override
    public void onDestroy() {
        ActivityTaskManager.getInstance().removeActivity("IntegralBillActivity");
        // Drops pending delayed refresh or load-more runnables so they cannot run after the
        // activity is destroyed.
        mHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    /*获取钻豆记录数据*/
    public void onRefreshData() {
        showProgressDialog(this, true);
        Map<String, Object> data = new HashMap<>();
        // memId comes from the stored PLAYERID, or an empty string if none is stored.
        data.put("memId", PreferenceUtils.getPrefString(BaseApplication.getContext(), Constants.PLAYERID, ""));
        data.put("page", curPage);
        // The activity is both the context and the listener, so responses arrive in onSucceed,
        // onFail or onError tagged with this codeId.
        RxVolleyCache.jsonPost(HttpApi.POST_INTEGRAL_BILL, HttpApi.POST_INTEGRAL_BILL_ID, new HttpParam(data).getHttpParams(), this, this);
    }

    /*请求停止数据加载刷新*/
    private void hideRefreshing() {
        requestDownHideLoading();
        if (mAdapter != null) {
            // Ends the adapter's load-more state so that another load can start.
            mAdapter.loadMoreComplete();
        }
    }

    /*关闭请求提示框*/
    private void requestDownHideLoading() {
        requestTimes = requestTimes + 1;
        if (requestTimes == 2) {
            stopProgressDialog();
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.returnLayout:
                this.finish();
                break;
        }
    }

    @Override
    public void onSucceed(String t, int codeId) {
        if (t != null && !Utility.isEmpty(t)) {
            if (codeId == HttpApi.POST_INTEGRAL_BILL_ID) {
                IntegralRecordModel model;
                model = JsonUtilComm.jsonToBean(t, IntegralRecordModel.class);
                if (model != null) {
                    // Ceiling division by a page size of 20: count 45 gives 45/20 + 1 = 3, count
                    // 40 gives 2, and count 0 gives 0.
                    if (model.getCount() % 20 == 0) {
                        totalPage = model.getCount() / 20;
                    } else {
                        totalPage = model.getCount() / 20 + 1;
                    }
                    Log.e("test钻豆记录总页码", String.valueOf(totalPage));
                    // Page 1 replaces the list and chooses between the list and the empty view;
                    // later pages append.
                    if (curPage == 1) {
                        mAdapter.setNewData(model.getList());
                        if (model.getList().size() > 0) {
                            mRecyclerView.setVisibility(View.VISIBLE);
                            Empty_page.setVisibility(View.GONE);
                        } else {
                            Empty_page.setVisibility(View.VISIBLE);
                            mRecyclerView.setVisibility(View.GONE);
                        }
                    } else {
                        mAdapter.addData(model.getList());
                    }

                    mAdapter.loadMoreEnd(true);
                    if (totalPage == 0) {
                        mAdapter.loadMoreEnd(true);
                    }
                    // This call decides the final load-more state: true on the last page, false
                    // otherwise.
                    if (curPage == totalPage) {
                        mAdapter.loadMoreEnd(true);
                    } else {
                        mAdapter.loadMoreEnd(false);
                    }
                }
                // Counts the request, completes load-more, and then stops the dialog directly in
                // any case.
                hideRefreshing();
                stopProgressDialog();
            }
        }else {
            // An empty body only stops the dialog; curPage and the list stay as they were.
            stopProgressDialog();
        }

    }

    @Override
    public void onFail(int codeId, String msg) {
        stopProgressDialog();
        hideRefreshing();
        // A failed later page goes back to the page before it, so the next load-more asks for it again.
        if (curPage > 1) {
            curPage--;
            mSwipeRefreshLayout.setNoMoreData(false);
        }
        ArmsUtils.makeText(IntegralBillActivity.this, "codeId:" + codeId + ", message:" + msg);

    }

    /**
     * Handles errors the same way as onFail: curPage steps back and load-more is re-enabled.
     */
    @Override
    public void onError(int codeId, int errorNo, String strMsg, String url) {
        stopProgressDialog();
        hideRefreshing();
        if (curPage > 1) {
            curPage--;
            mSwipeRefreshLayout.setNoMoreData(false);
        }
        ArmsUtils.makeText(IntegralBillActivity.this, "codeId = " + codeId + ", errorNo =" + errorNo);
    }
}
