/*
 * Shows the member's records from the POST_DIAMONDS_BILL endpoint as a paged list of 20 records
 * per page, with pull-to-refresh and load-more. initView requests page 1 and wires both gestures.
 * Each gesture waits one second on mHandler, adjusts curPage and calls onRefreshData, which posts
 * the member id and curPage. The response comes back through onSucceed, which derives totalPage
 * from the record count and then either replaces the list (page 1) or appends to it. onFail and
 * onError step curPage back after a failed later page, and onDestroy drops pending delayed runs.
 */
package com.syvilor.mall.ui.activity;

import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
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

public class DiamondsBillActivity extends BaseActivity implements NetWorkListener {
    SmartRefreshLayout mSwipeRefreshLayout;
    RecyclerView mRecyclerView;
    LinearLayout Empty_page;

    /**
     * Page count from the last response: the record count divided by 20, rounded up. It is 0 until
     * a response arrives, and 0 when there are no records.
     */
    private int totalPage;
    /**
     * 1-based page sent with the next request. Refresh sets it to 1, load-more raises it, and a
     * failure lowers it again.
     */
    private int curPage = 1;
    private IntegralRecordAdapter mAdapter;
    /**
     * Counts calls to hideRefreshing and is never reset, so only the second call ever stops the
     * dialog through requestDownHideLoading.
     */
    private int requestTimes;
    private FrameLayout returnLayout;
    /**
     * Runs the one-second delayed refresh and load-more work on the thread that created the
     * activity.
     */
    private Handler mHandler = new Handler();

    @Override
    protected void initCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_diamonds_bill);
        ActivityTaskManager.getInstance().putActivity("DiamondsBillActivity", this);
    }

    @Override
    protected void initView() {
        returnLayout = getView(R.id.returnLayout);
        mRecyclerView = getView(R.id.recycler_view);
        mSwipeRefreshLayout = getView(R.id.mSwipeRefreshLayout);
        Empty_page = getView(R.id.Empty_page);
        returnLayout.setOnClickListener(this);
        mAdapter = new IntegralRecordAdapter();
        mRecyclerView.setAdapter(mAdapter);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        // First load: curPage is 1 here, so the response replaces the adapter data.
        onRefreshData();
        mSwipeRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshlayout) {
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Reset before the request so the response takes the page-1 branch in
                        // onSucceed and replaces the list instead of appending to it.
                        curPage = 1;
                        onRefreshData();
                        // The request is asynchronous, so the indicator closes before its response
                        // arrives. setNoMoreData(false) reopens load-more after an earlier
                        // end-of-data state.
                        refreshlayout.finishRefresh();
                        refreshlayout.setNoMoreData(false);
                    }
                }, 1000);
            }
        });
        mSwipeRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull final RefreshLayout refreshlayout) {
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Asks for another page only while one remains: with curPage 3 of 3
                        // nothing is sent.
                        if (curPage < totalPage) {
                            curPage++;
                            onRefreshData();
                        }
                        refreshlayout.finishLoadMore();
                        // Checked after the increment, so the last page closes load-more at once,
                        // before its response arrives. For example, curPage 2 of 3 becomes 3 and
                        // no more data is marked. With totalPage 0, page 1 already counts as the
                        // end.
                        if (curPage >= totalPage) {
                            refreshlayout.finishLoadMoreWithNoMoreData();
                        }
                    }
                }, 1000);
            }
        });
    }

    @Override
    public void onDestroy() {
        ActivityTaskManager.getInstance().removeActivity("DiamondsBillActivity");
        // Drops pending delayed refresh and load-more runnables so they cannot call onRefreshData
        // after destruction.
        mHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    @Override
    protected void initData() {
    }

    public void onRefreshData() {
        showProgressDialog(DiamondsBillActivity.this, true);
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("memId", PreferenceUtils.getPrefString(BaseApplication.getContext(), Constants.PLAYERID, ""));
        params.put("page", curPage);
        // POST_DIAMONDS_BILL_ID comes back as codeId in onSucceed, onFail and onError and selects
        // the branch that handles this response.
        RxVolleyCache.jsonPost(HttpApi.POST_DIAMONDS_BILL, HttpApi.POST_DIAMONDS_BILL_ID, new HttpParam(params).getHttpParams(), this, this);
    }

    /**
     * 下拉刷新与加载更多
     */
    private void hideRefreshing() {
        requestDownHideLoading();
        if (null != mAdapter) {
            mAdapter.loadMoreComplete();
        }
    }

    /**
     * 请求隐藏下拉等待框计数器
     */
    private void requestDownHideLoading() {
        requestTimes++;
        if (requestTimes == 2) {
            //下拉刷新停止
            stopProgressDialog();
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.returnLayout:
                finish();
                break;
        }
    }

    @Override
    public void onSucceed(String json, int codeId) {
        if (null != json && !Utility.isEmpty(json)) {
            switch (codeId) {
                case HttpApi.POST_DIAMONDS_BILL_ID:
                    IntegralRecordModel model = JsonUtilComm.jsonToBean(json, IntegralRecordModel.class);
                    if (null != model) {
                        // Ceiling division by the page size of 20: count 45 gives 45/20 + 1 = 3
                        // pages, count 40 gives exactly 2, and count 0 gives 0.
                        if (model.getCount() % 20 == 0) {
                            //有多少页
                            totalPage = model.getCount() / 20;
                        } else {

                            //有多少页
                            totalPage = model.getCount() / 20 + 1;
                        }
                        Log.e("test钛豆记录总页码", String.valueOf(totalPage));
                        // Page 1 replaces the data and switches between the list and the
                        // empty-state view. Later pages only append.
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
                        if (curPage == totalPage) {
                            mAdapter.loadMoreEnd(true);
                        } else {
                            mAdapter.loadMoreEnd(false);
                        }
                    }
                    // hideRefreshing feeds the requestTimes counter, and stopProgressDialog then
                    // closes the dialog whatever that count is.
                    hideRefreshing();
                    stopProgressDialog();
                    break;
                default:
                    break;
            }
        } else {
            // A null or empty body only closes the dialog; the list, the pages and the refresh
            // state stay unchanged.
            stopProgressDialog();
        }
    }

    @Override
    public void onFail(int codeId, String message) {
        stopProgressDialog();
        hideRefreshing();
        // A failed later page goes back to the page before it, so the next load-more asks for it again.
        if (curPage > 1) {
            curPage--;
            // Reopens load-more, which the load-more handler may already have closed on reaching
            // the last page.
            mSwipeRefreshLayout.setNoMoreData(false);
        }
        ArmsUtils.makeText(DiamondsBillActivity.this, "codeId:" + codeId + ", message:" + message);
    }

    @Override
    public void onError(int codeId, int errorType, String errorMessage, String url) {
        // Same recovery as onFail: close the dialog, step back from a failed later page, reopen
        // load-more, then show the request id and error type.
        stopProgressDialog();
        hideRefreshing();
        if (curPage > 1) {
            curPage--;
            mSwipeRefreshLayout.setNoMoreData(false);
        }
        ArmsUtils.makeText(DiamondsBillActivity.this, "codeId = " + codeId + ", errorNo =" + errorType);
    }

}
