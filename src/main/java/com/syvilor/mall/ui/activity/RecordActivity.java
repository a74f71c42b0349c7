/*
 * Lists the user's exchange records under five tabs, pages them from the server, and lets each
 * record be confirmed as received, have its integral returned, or be opened in a detail screen.
 * The selected tab (type) is mapped by getStatus to the status parameter. curPage and totalPage
 * drive paging: setSelect and pull-to-refresh restart at page 1, load-more advances one page, and
 * onFail and onError step back after a failed later page. All requests share this activity as
 * listener, so onSucceed, onFail and onError branch on request id; page 1 replaces the adapter
 * data while later pages are appended. Refresh and load-more run after a one-second delay on
 * mHandler, whose pending callbacks are dropped in onDestroy.
 */
package com.syvilor.mall.ui.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.syvilor.mall.R;
import com.syvilor.mall.adapter.GoodsExchangeRecordAdapter;
import com.syvilor.mall.base.ActivityTaskManager;
import com.syvilor.mall.base.BaseActivity;
import com.syvilor.mall.base.BaseApplication;
import com.syvilor.mall.bean.ExchangeRecordData;
import com.syvilor.mall.config.Constants;
import com.syvilor.mall.interfac.HttpApi;
import com.syvilor.mall.interfac.NetWorkListener;
import com.syvilor.mall.network.HttpParam;
import com.syvilor.mall.network.RxVolleyCache;
import com.syvilor.mall.utils.ArmsUtils;
import com.syvilor.mall.utils.CustomClick;
import com.syvilor.mall.utils.JsonUtilComm;
import com.syvilor.mall.utils.PreferenceUtils;
import com.syvilor.mall.utils.Utility;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class RecordActivity extends BaseActivity implements NetWorkListener {

    private FrameLayout returnLayout;
    private LinearLayout typlayout0, typlayout1, typlayout2, typlayout3, typlayout4;
    private TextView edit0, edit1, edit2, edit3, edit4;
    private View line0, line1, line2, line3, line4;

    SmartRefreshLayout mSwipeRefreshLayout;
    private RecyclerView mRecyclerView;
    private LinearLayout Empty_page;
    private GoodsExchangeRecordAdapter mAdapter;

    /**
     * Selected tab, 0 to 4. It is first taken from the "type" intent extra (0 when absent) and
     * later set by tab clicks.
     */
    private int type;
    /**
     * Page number sent with each list request, starting at 1.
     */
    private int curPage = 1;
    /**
     * This is never the real page total. It is set to curPage + 1 when a page returns exactly 20
     * items, which is taken to mean there may be more, and to curPage when a page returns fewer.
     */
    private int totalPage;


    /**
     * Runs the delayed refresh and load-more work on the main thread; onDestroy clears it so no
     * reload runs after the screen is gone.
     */
    private Handler mHandler = new Handler();
    private int requestTimes;

    @Override
    protected void initCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_record);

        ActivityTaskManager.putActivity("RecordActivity", this);
    }

    @Override
    protected void initView() {
        // Read before setSelect runs at the end of initView, so the first load already uses the
        // requested tab.
        type = getIntent().getIntExtra("type", 0);
        returnLayout = getView(R.id.returnLayout);
        typlayout0 = getView(R.id.typlayout0);
        typlayout1 = getView(R.id.typlayout1);
        typlayout2 = getView(R.id.typlayout2);
        typlayout3 = getView(R.id.typlayout3);
        typlayout4 = getView(R.id.typlayout4);

        edit0 = getView(R.id.edit0);
        edit1 = getView(R.id.edit1);
        edit2 = getView(R.id.edit2);
        edit3 = getView(R.id.edit3);
        edit4 = getView(R.id.edit4);

        line0 = getView(R.id.line0);
        line1 = getView(R.id.line1);
        line2 = getView(R.id.line2);
        line3 = getView(R.id.line3);
        line4 = getView(R.id.line4);

        returnLayout.setOnClickListener(this);
        typlayout0.setOnClickListener(this);
        typlayout1.setOnClickListener(this);
        typlayout2.setOnClickListener(this);
        typlayout3.setOnClickListener(this);
        typlayout4.setOnClickListener(this);

        mSwipeRefreshLayout = getView(R.id.mSwipeRefreshLayout);
        mRecyclerView = getView(R.id.recycler_view);
        Empty_page = getView(R.id.Empty_page);
        Empty_page.setVisibility(View.GONE);
        // The adapter's sure and faile callbacks pass a record id, which starts the confirm or the
        // return request.
        mAdapter = new GoodsExchangeRecordAdapter(new GoodsExchangeRecordAdapter.OverListener() {
            @Override
            public void sure(String id) {
                userGetGood(id);
            }

            @Override
            public void faile(String id) {
                userRetreatIntegral(id);
            }
        });
        mRecyclerView.setAdapter(mAdapter);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // When CustomClick.onClick returns false the tap is dropped and no detail screen
                // opens.
                if (!CustomClick.onClick()) {
                    return;
                }

                if (adapter instanceof GoodsExchangeRecordAdapter) {
                    // The record at the tapped position is handed to the detail screen.
                    ExchangeRecordData.ListBean info = mAdapter.getItem(position);
                    GoodsExchangeDetailActivity.start(RecordActivity.this, info);
                }
            }
        });

        mSwipeRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // After one second the list restarts at page 1. finishRefresh runs right after the
                // request is sent, not after its reply, and the no-more-data state is cleared so
                // load-more works again.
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
            public void onLoadMore(RefreshLayout refreshlayout) {
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // totalPage only moves past curPage after a full page of 20, so a short
                        // page or a page of 0 items stops further loading. No more data is
                        // signalled only when no page was left to request; a page just requested
                        // is judged by the next load-more, after its response.
                        boolean more = curPage < totalPage;
                        if (more) {
                            // curPage is advanced before the request is sent; a failed request
                            // steps it back in onFail or onError.
                            curPage++;
                            onRefreshData();
                        }
                        refreshlayout.finishLoadMore();
                        if (!more) {
                            refreshlayout.finishLoadMoreWithNoMoreData();
                        }
                    }
                }, 1000);
            }
        });

        setSelect();
    }


    /**
     * Highlights the current tab and reloads from page 1. The initial display, every tab click and
     * a confirmed receipt or returned integral go through here.
     */
    private void setSelect() {
        // The active tab's text is orange and the others grey. Only the active underline is
        // visible; the others are INVISIBLE rather than GONE, so they keep their space and the tab
        // row does not shift.
        edit0.setTextColor(type == 0 ? Color.parseColor("#F7550E") : Color.parseColor("#333333"));
        edit1.setTextColor(type == 1 ? Color.parseColor("#F7550E") : Color.parseColor("#333333"));
        edit2.setTextColor(type == 2 ? Color.parseColor("#F7550E") : Color.parseColor("#333333"));
        edit3.setTextColor(type == 3 ? Color.parseColor("#F7550E") : Color.parseColor("#333333"));
        edit4.setTextColor(type == 4 ? Color.parseColor("#F7550E") : Color.parseColor("#333333"));

        line0.setVisibility(type == 0 ? View.VISIBLE : View.INVISIBLE);
        line1.setVisibility(type == 1 ? View.VISIBLE : View.INVISIBLE);
        line2.setVisibility(type == 2 ? View.VISIBLE : View.INVISIBLE);
        line3.setVisibility(type == 3 ? View.VISIBLE : View.INVISIBLE);
        line4.setVisibility(type == 4 ? View.VISIBLE : View.INVISIBLE);

        // Resetting the page and the no-more-data state before loading lets a tab switch page
        // again even after the previous tab ran out of data.
        curPage = 1;
        mSwipeRefreshLayout.setNoMoreData(false);
        onRefreshData();
    }

    @Override
    protected void initData() {

    }


    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroy() {
        ActivityTaskManager.removeActivity("RecordActivity");
        mHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.returnLayout:
                finish();
                break;
            case R.id.typlayout0:
                type = 0;
                setSelect();
                break;
            case R.id.typlayout1:
                type = 1;
                setSelect();
                break;
            case R.id.typlayout2:
                type = 2;
                setSelect();
                break;
            case R.id.typlayout3:
                type = 3;
                setSelect();
                break;
            case R.id.typlayout4:
                type = 4;
                setSelect();
                break;
        }
    }

    private void onRefreshData() {
        showProgressDialog(this, false);
        Map<String, Object> params = new HashMap<>();
        params.put("memId", PreferenceUtils.getPrefString(BaseApplication.getContext(), Constants.PLAYERID, ""));
        // The page number goes with the member id and the tab's status, so each tab pages on its
        // own server list.
        params.put("page", curPage);
        params.put("status", getStatus());
        HttpParam mHttpParam = new HttpParam(params);
        RxVolleyCache.jsonPost(HttpApi.POST_RECORD_BILL, HttpApi.POST_RECORD_BILL_ID, mHttpParam.getHttpParams(), this, this);
    }

    // 将选中的标签映射为接口的状态值
    private int getStatus() {
        // Tabs 0 to 4 send 0, 2, 4, 5 and 6, and any other type falls back to 0; e.g. type 3 sends
        // status 5.
        int status = 0;
        if (type == 0) {
            status = 0;
        } else if (type == 1) {
            status = 2;
        } else if (type == 2) {
            status = 4;
        } else if (type == 3) {
            status = 5;
        } else if (type == 4) {
            status = 6;
        } else {
            status = 0;
        }
        return status;
    }

    /**
     * 确认领取
     */
    private void userGetGood(String id) {
        showProgressDialog(this, true);
        Map<String, Object> params = new HashMap<>();
        params.put("id", id);
        HttpParam mHttpParam = new HttpParam(params);
        // On success this goes through onSucceed, which reloads from page 1.
        RxVolleyCache.jsonPost(HttpApi.GET_USER_GOODS, HttpApi.GET_USER_GOODS_ID, mHttpParam.getHttpParams(), this, this);
    }

    /**
     * 退回积分
     */
    private void userRetreatIntegral(String id) {
        showProgressDialog(this, true);
        Map<String, Object> params = new HashMap<>();
        // The record id is sent as orderId here, while the confirm request sends it as id.
        params.put("orderId", id);
        HttpParam mHttpParam = new HttpParam(params);
        RxVolleyCache.jsonPost(HttpApi.GET_RETREAT_INTEGRAL, HttpApi.GET_RETREAT_INTEGRAL_ID, mHttpParam.getHttpParams(), this, this);
    }

    @Override
    public void onSucceed(String result, int requestType) {
        // A null or empty reply goes to the else branch below, whichever request it answers.
        if (result != null && !Utility.isEmpty(result)) {
            switch (requestType) {
                case HttpApi.POST_RECORD_BILL_ID:
                    ExchangeRecordData mtRecord = JsonUtilComm.jsonToBean(result, ExchangeRecordData.class);
                    // If parsing gives no object or no list, nothing on screen changes and only
                    // the dialog is closed.
                    if (mtRecord != null && mtRecord.getList() != null) {
                        // Uses the server's count, not the list size. E.g. page 2 with count 20
                        // sets totalPage to 3, so one more load-more is allowed; page 2 with count
                        // 7 sets it to 2, which stops paging.
                        if (mtRecord.getCount() == 20)
                            totalPage = curPage + 1;
                        else
                            totalPage = curPage;

                        // Page 1 replaces the whole list, switches between the list and the empty
                        // placeholder, and scrolls back to the top. Any later page is appended.
                        if (curPage == 1) {
                            mAdapter.setNewData(mtRecord.getList());
                            if (mtRecord.getList().size() > 0) {
                                mRecyclerView.setVisibility(View.VISIBLE);
                                Empty_page.setVisibility(View.GONE);
                            } else {
                                Empty_page.setVisibility(View.VISIBLE);
                                mRecyclerView.setVisibility(View.GONE);
                            }
                            mRecyclerView.scrollToPosition(0);
                        } else {
                            mAdapter.addData(mtRecord.getList());
                        }
                    }
                    stopProgressDialog();
                    break;
                case HttpApi.GET_USER_GOODS_ID://确认领取
                case HttpApi.GET_RETREAT_INTEGRAL_ID://退回积分
                    // After confirm or return, the list is reloaded from page 1, so the changed
                    // order shows its new status. The progress dialog is not stopped in this
                    // branch, but the reload's own response stops it.
                    setSelect();
                    // The raw reply text is shown as the toast message.
                    ArmsUtils.makeText(this, result);
                    break;

            }
        } else {
            // An empty page-1 response clears the list and shows the empty placeholder. An empty
            // later page, or an empty confirm or return response, only closes the dialog.
            if (requestType == HttpApi.POST_RECORD_BILL_ID && curPage == 1) {
                mAdapter.setNewData(new ArrayList<>());
                Empty_page.setVisibility(View.VISIBLE);
                mRecyclerView.setVisibility(View.GONE);
            }
            stopProgressDialog();
        }

    }

    @Override
    public void onFail(int requestType, String message) {
        // The dialog is closed first, for every request id.
        stopProgressDialog();
        // A failed later page goes back to the page before it, so the next load-more asks for it again.
        if (requestType == HttpApi.POST_RECORD_BILL_ID && curPage > 1)
            curPage--;
        ArmsUtils.makeText(this, "codeId:" + requestType + ", message:" + message);
    }

    @Override
    public void onError(int requestType, int errorNo, String strMsg, String url) {
        stopProgressDialog();
        // The same step back as in onFail, so the next load-more asks again for the page that
        // failed.
        if (requestType == HttpApi.POST_RECORD_BILL_ID && curPage > 1)
            curPage--;
        // Shows the request id and error number, but not strMsg or url.
        ArmsUtils.makeText(this, "codeId = " + requestType + ", errorNo =" + errorNo);
    }
}
