/*
 * Lists goods for one or more tags in a two-column grid and loads further pages as the user
 * scrolls to the bottom. The tag ids and screen title come in as Intent extras, and initData shows
 * the title and sends the page 0 request. Each load goes through onRefreshData. onSucceed parses
 * the reply as a plain JSON array, inserts one banner item into a non-empty page and passes it to
 * handleShopData, which replaces or appends and updates totalPage. curPage, totalPage and mHandler
 * are shared by the scroll listener, the delayed load and the reply callbacks.
 */
package com.syvilor.mall.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.alibaba.fastjson.JSONObject;
import com.syvilor.mall.R;
import com.syvilor.mall.adapter.IntegralShopListAdapter;
import com.syvilor.mall.base.ActivityTaskManager;
import com.syvilor.mall.base.BaseActivity;
import com.syvilor.mall.base.BaseApplication;
import com.syvilor.mall.config.Constants;
import com.syvilor.mall.interfac.HttpApi;
import com.syvilor.mall.interfac.NetWorkListener;
import com.syvilor.mall.model.IntegralGoodsModel;
import com.syvilor.mall.network.HttpParam;
import com.syvilor.mall.network.RxVolleyCache;
import com.syvilor.mall.utils.ArmsUtils;
import com.syvilor.mall.utils.CustomClick;
import com.syvilor.mall.utils.NetworkUtilsOld;
import com.syvilor.mall.utils.PreferenceUtils;
import com.syvilor.mall.utils.StringUtils;
import com.syvilor.mall.utils.Utility;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ShopTagMoreListActivity extends BaseActivity implements NetWorkListener {
    private FrameLayout returnLayout;
    private TextView title;
    private RecyclerView mRecyclerView;
    private LinearLayout Empty_page;
    private SwipeRefreshLayout mSwipeRefreshLayout;
    private IntegralShopListAdapter shopListAdapter;
    private NestedScrollView scrollview;
    private int count = 0;
    /**
     * curPage is the zero-based page last requested; totalPage is the highest page a bottom scroll
     * may still load. totalPage is 0 until the first reply arrives, so no bottom load starts
     * before it.
     */
    private int curPage = 0, totalPage;
    /**
     * Main-thread Handler that holds the delayed page load; onDestroy clears it.
     */
    private Handler mHandler = new Handler();
    private String tagIds, titleStr;


    @Override
    protected void initCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_shop_tag_more);
        // Registered under this key; onDestroy removes the same key.
        ActivityTaskManager.getInstance().putActivity("ShopTagMoreListActivity", this);

        // tagIds is sent unchanged in every request; titleStr only sets the header.
        tagIds = getIntent().getStringExtra("tagIds");
        titleStr = getIntent().getStringExtra("title");
    }

    @Override
    protected void initView() {
        returnLayout = getView(R.id.returnLayout);
        returnLayout.setOnClickListener(this);
        title = getView(R.id.title);
        title.setOnClickListener(this);
        mRecyclerView = getView(R.id.recycler_view);
        Empty_page = getView(R.id.Empty_page);
        mSwipeRefreshLayout = getView(R.id.mSwipeRefreshLayout);
        shopListAdapter = new IntegralShopListAdapter(this);
        mRecyclerView.setAdapter(shopListAdapter);
        mRecyclerView.setLayoutManager(new GridLayoutManager(this, 2));

        // A plain tap opens the detail screen without a login check; a false CustomClick.onClick()
        // drops the tap.
        shopListAdapter.setOnItemClickListener(model -> {
            if (!CustomClick.onClick())
                return;
            Intent intent = new Intent(ShopTagMoreListActivity.this, IntegralGoodsDetailActivity.class);
            intent.putExtra("goodId", model.getGoodsId());
            startActivity(intent);
        });

        // Logged-out users go to phone login; logged-in users go to the same detail screen as a
        // plain tap.
        shopListAdapter.setOnItemBuyListener(model -> {
            if (!PreferenceUtils.getPrefBoolean(BaseApplication.getContext(), Constants.ISLOGON, false)) {
                Intent intentLogon = new Intent(ShopTagMoreListActivity.this, PhoneLogOnActivity.class);
                startActivity(intentLogon);
            } else {
                Intent intent = new Intent(ShopTagMoreListActivity.this, IntegralGoodsDetailActivity.class);
                intent.putExtra("goodId", model.getGoodsId());
                startActivity(intent);
            }
        });

        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Page 0 makes handleShopData replace the list; the swipe spinner is hidden at
                // once because onRefreshData shows its own progress dialog.
                curPage = 0;
                onRefreshData();
                mSwipeRefreshLayout.setRefreshing(false);
            }
        });
        scrollview = getView(R.id.scrollview);
        scrollview.setOnScrollChangeListener(new View.OnScrollChangeListener() {
            @Override
            public void onScrollChange(View v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                // Bottom is reached when the content height is at most the viewport height plus
                // scrollY, e.g. 2400 <= 1000 + 1400.
                if (scrollview.getChildAt(0).getMeasuredHeight() <= v.getHeight() + scrollY) {//是否加载更多数据
                    count++;
                    if (count == 1) {
                        // Once a short page has set totalPage equal to curPage, bottom scrolls do
                        // nothing until a pull-to-refresh reloads page 0.
                        if (curPage < totalPage) {
                            showProgressDialog(ShopTagMoreListActivity.this, true);
                            // curPage is advanced only when the delayed task runs, one second
                            // after the dialog appears. A bottom event while that task is still
                            // pending replaces it, so one page is asked for once.
                            mHandler.removeCallbacksAndMessages(null);
                            mHandler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    curPage++;
                                    onRefreshData();
                                }
                            }, 1000);
                        }
                        // Reset after each bottom event, so each event is handled on its own.
                        count = 0;
                    }
                } else {
                    count = 0;//当某次滑到了顶部或中间的时候count也还原
                }

            }
        });

    }

    @Override
    protected void initData() {
        title.setText(titleStr);
        // curPage is still 0 here, so the first reply replaces the list.
        onRefreshData();
    }

    @Override
    public void onDestroy() {
        ActivityTaskManager.getInstance().removeActivity("ShopTagMoreListActivity");
        // Cancels a pending page load so onRefreshData cannot run after destroy.
        mHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.returnLayout:
                finish();
                break;
            case R.id.title:
                // Quick repeated taps on the title are ignored; a normal tap scrolls back to the
                // top.
                if (CustomClick.isFastClick()) {
                    return;
                }
                scrollview.scrollTo(0, 0);
                break;
        }
    }

    /**
     * 请求接口数据
     */
    private void onRefreshData() {
        // No request when offline. A later page then goes back, closing the bottom scroll's dialog,
        // so the next bottom scroll asks for it again.
        if (NetworkUtilsOld.isNetworkConnected(this)) {
            showProgressDialog(this, true);
            Map<String, Object> map = new HashMap<>();
            // Only the tag ids and the zero-based page are sent; no login id is added.
            map.put("tagIds", tagIds);
            map.put("page", curPage);
            // onSucceed handles the reply under GET_BY_LIST_DATAS_ID.
            RxVolleyCache.jsonPost(HttpApi.GET_FIRST_LIST_DATAS, HttpApi.GET_BY_LIST_DATAS_ID, new HttpParam(map).getHttpParams(), this, this);
        } else if (curPage > 0) {
            curPage--;
            stopProgressDialog();
        }
    }


    /**
     * 加载处理数据
     */
    private void handleShopData(List<IntegralGoodsModel> goods) {
        // Page size of 20 is assumed: a full page allows one more page, a short page stops paging.
        // The count includes the inserted banner, so a full page of 20 goods counts 21.
        if (goods.size() <= 20)
            totalPage = curPage;
        else
            totalPage = curPage + 1;

        // Page 0 replaces the data, scrolls to the first item and picks the grid or the empty
        // view; later pages append and leave visibility alone.
        if (curPage == 0) {
            shopListAdapter.setNewData(goods);
            mRecyclerView.scrollToPosition(0);
            if (goods.size() > 0) {
                mRecyclerView.setVisibility(View.VISIBLE);
                Empty_page.setVisibility(View.GONE);
            } else {
                Empty_page.setVisibility(View.VISIBLE);
                mRecyclerView.setVisibility(View.GONE);
            }
            shopListAdapter.notifyDataSetChanged();
        } else {
            shopListAdapter.addData(goods);
            // After an append, every banner item in the full list (itemType 1) is re-bound, not
            // just the new one.
            for (int i = 0; i < shopListAdapter.getItemCount(); i++) {
                if (shopListAdapter.getData().get(i).getItemType() == 1) {
                    shopListAdapter.notifyItemChanged(i);
                }
            }
        }

        if (null != shopListAdapter)
            shopListAdapter.loadMoreComplete();
    }


    @Override
    public void onSucceed(String result, int codeId) {
        // A null or empty body only closes the dialog; curPage and the list stay as they are.
        if (null != result && !Utility.isEmpty(result)) {
            switch (codeId) {
                case HttpApi.GET_BY_LIST_DATAS_ID:
                    if (!StringUtils.isEmpty(result)) {
                        // The whole body is parsed as a JSON array of goods.
                        List<IntegralGoodsModel> goods = JSONObject.parseArray(result, IntegralGoodsModel.class);
                        // An empty result gets no banner; an empty page 0 shows the empty view.
                        if (goods.size() > 0) {//插入广告数据
                            IntegralGoodsModel bannerMode = new IntegralGoodsModel();
                            bannerMode.setItemType(1);
                            // The insert index runs from 0 to size inclusive; e.g. 8 goods and a
                            // random 0.3 give round(2.4) = 2, so the banner becomes the third
                            // item.
                            goods.add((int) Math.round(Math.random() * goods.size()), bannerMode);
                        }
                        handleShopData(goods);
                    }
                    stopProgressDialog();
                    break;
            }
        } else {
            stopProgressDialog();
        }
    }

    @Override
    public void onFail(int codeId, String result) {
        stopProgressDialog();
        // A failed later page goes back to the page before it, so the next bottom scroll asks for it again.
        if (curPage > 0)
            curPage--;
        ArmsUtils.makeText(this, "codeId:" + codeId + ", message:" + result);
    }

    @Override
    public void onError(int codeId, int errorNo, String strMsg, String url) {
        stopProgressDialog();
        // As in onFail, a failed later page is stepped back so it can be asked for again.
        if (curPage > 0)
            curPage--;
        // The toast shows codeId and errorNo; strMsg and url are not shown.
        ArmsUtils.makeText(ShopTagMoreListActivity.this, "codeId = " + codeId + ", errorNo =" + errorNo);
    }

}
