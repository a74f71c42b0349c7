/*
 * Lists goods of one shop category in a two-column grid, optionally with a horizontal row of
 * sub-category chips, and pages in further results as the user scrolls to the bottom. The category
 * and mode arrive as Intent extras in initCreate; initView wires the adapters, pull-to-refresh and
 * the bottom-scroll trigger, and initData sends the first request. Every load goes through
 * onRefreshData, which builds the query from bean, chooseBean, ctype and curPage. onSucceed
 * rebuilds the chips when ctype is 1, inserts one banner item into a non-empty page and hands the
 * page to handleShopData, which either replaces or appends and sets totalPage.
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
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.alibaba.fastjson.JSONObject;
import com.syvilor.mall.R;
import com.syvilor.mall.adapter.IntegralShopListAdapter;
import com.syvilor.mall.adapter.ShopTypeSonAdapter;
import com.syvilor.mall.base.ActivityTaskManager;
import com.syvilor.mall.base.BaseActivity;
import com.syvilor.mall.base.BaseApplication;
import com.syvilor.mall.bean.ExchangeInfo;
import com.syvilor.mall.bean.ShopSonTypeModel;
import com.syvilor.mall.config.Constants;
import com.syvilor.mall.interfac.HttpApi;
import com.syvilor.mall.interfac.NetWorkListener;
import com.syvilor.mall.model.IntegralGoodsModel;
import com.syvilor.mall.model.ShopTypeModel;
import com.syvilor.mall.network.HttpParam;
import com.syvilor.mall.network.RxVolleyCache;
import com.syvilor.mall.ui.dialog.Integral2ExchangeDialog;
import com.syvilor.mall.utils.ArmsUtils;
import com.syvilor.mall.utils.CustomClick;
import com.syvilor.mall.utils.NetworkUtilsOld;
import com.syvilor.mall.utils.PreferenceUtils;
import com.syvilor.mall.utils.StringUtils;
import com.syvilor.mall.utils.Utility;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ShopSonListActivity extends BaseActivity implements NetWorkListener {
    private FrameLayout returnLayout;
    private TextView title;
    private RecyclerView typeRecView;
    private RecyclerView mRecyclerView;
    private LinearLayout Empty_page;
    private SwipeRefreshLayout mSwipeRefreshLayout;
    private IntegralShopListAdapter shopListAdapter;
    /**
     * When true, the chip row may be shown and a chosen chip's id can be sent as the category;
     * when false, the row is hidden and bean's id is always sent.
     */
    private Boolean shoType;
    private NestedScrollView scrollview;
    private LinearLayoutManager linearLayoutManager;
    private int ctype = 1;//子分类type  1按照所有分类查询  2  按照所属分类下的子分类
    private ShopTypeModel bean;
    /**
     * The chip last tapped; it is set only by the chip click listener and read by onRefreshData
     * when shoType is true and ctype is 2.
     */
    private ShopSonTypeModel chooseBean;
    /**
     * Chip entries from the last ctype 1 reply, with a synthetic "全部" entry at index 0 that has
     * only its name set; tapping it switches back to bean's id.
     */
    private List<ShopSonTypeModel> shopSonTypeDatas;
    private ShopTypeSonAdapter shopTypeSonAdapter;
    private int count = 0;
    private int chooseTypePos = 0;
    /**
     * curPage is the zero-based page last requested, stepped back by one when a later page fails;
     * totalPage is the highest page a bottom scroll may still ask for. totalPage starts at 0, so
     * no bottom load can fire before the first reply sets it.
     */
    private int curPage = 0, totalPage;
    /**
     * Created during construction, so it posts to the main thread; the delayed page loads run on
     * it and onDestroy clears it.
     */
    private Handler mHandler = new Handler();

    private Integral2ExchangeDialog dialog2;
    private String provinceStr = "", cityStr = "", areaStr = "", streetStr = "", detailedAddress = "", phone = "",
            consignee = "";
    private int num, decimal;
    private ExchangeInfo.DataBean.AddressInfoBean addr;
    private String txt;

    @Override
    protected void initCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_shop_son);
        // Registered under this key; onDestroy removes the same key.
        ActivityTaskManager.getInstance().putActivity("ShopSonListActivity", this);

        // bean's id is read when shoType is false, or when shoType is true and ctype is 1, so bean
        // must be present for those requests.
        bean = (ShopTypeModel) getIntent().getSerializableExtra("bean");
        // Only replies to ctype 1 requests rebuild the chip row; with ctype 2 and shoType true,
        // chooseBean must already be set before onRefreshData runs.
        ctype = getIntent().getIntExtra("ctype", 1);
        shoType = getIntent().getBooleanExtra("shoType", false);
    }

    @Override
    protected void initView() {
        returnLayout = getView(R.id.returnLayout);
        returnLayout.setOnClickListener(this);
        title = getView(R.id.title);
        title.setOnClickListener(this);
        typeRecView = getView(R.id.typeRecView);
        mRecyclerView = getView(R.id.recycler_view);
        Empty_page = getView(R.id.Empty_page);
        mSwipeRefreshLayout = getView(R.id.mSwipeRefreshLayout);
        shopListAdapter = new IntegralShopListAdapter(this);
        mRecyclerView.setAdapter(shopListAdapter);
        mRecyclerView.setLayoutManager(new GridLayoutManager(this, 2));

        // Opening a good needs no login; a false CustomClick.onClick() drops the tap.
        shopListAdapter.setOnItemClickListener(model -> {
            if (!CustomClick.onClick())
                return;
            Intent intent = new Intent(ShopSonListActivity.this, IntegralGoodsDetailActivity.class);
            intent.putExtra("goodId", model.getGoodsId());
            startActivity(intent);
        });

        // The buy button sends a logged-out user to phone login instead; a logged-in user gets the
        // same detail screen as a plain tap.
        shopListAdapter.setOnItemBuyListener(model -> {
            if (!PreferenceUtils.getPrefBoolean(BaseApplication.getContext(), Constants.ISLOGON, false)) {
                Intent intentLogon = new Intent(ShopSonListActivity.this, PhoneLogOnActivity.class);
                startActivity(intentLogon);
            } else {
                Intent intent = new Intent(ShopSonListActivity.this, IntegralGoodsDetailActivity.class);
                intent.putExtra("goodId", model.getGoodsId());
                startActivity(intent);
            }
        });

        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Page 0 makes handleShopData replace the list rather than append. The swipe
                // spinner is cleared at once, and the progress dialog shown by onRefreshData marks
                // the load instead.
                curPage = 0;
                onRefreshData();
                mSwipeRefreshLayout.setRefreshing(false);
            }
        });
        scrollview = getView(R.id.scrollview);
        scrollview.setOnScrollChangeListener(new View.OnScrollChangeListener() {
            @Override
            public void onScrollChange(View v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                // Bottom is reached when the content height fits within the viewport height plus
                // the scroll offset; e.g. content 3000, viewport 1200 and scrollY 1800 give 3000
                // <= 3000.
                if (scrollview.getChildAt(0).getMeasuredHeight() <= v.getHeight() + scrollY) {//是否加载更多数据
                    count++;
                    if (count == 1) {
                        // Example: after a page 0 with more than 20 items totalPage is 1, so
                        // curPage 0 < 1 and page 1 is loaded; after a short page totalPage equals
                        // curPage and nothing fires.
                        if (curPage < totalPage) {
                            showProgressDialog(ShopSonListActivity.this, true);
                            // The one-second delay plus the progress dialog space out page
                            // requests; curPage is advanced inside the delayed task, so the page
                            // number only changes when the request is sent. A bottom event while
                            // that task is still pending replaces it, so one page is asked for once.
                            mHandler.removeCallbacksAndMessages(null);
                            mHandler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    curPage++;
                                    onRefreshData();
                                }
                            }, 1000);
                        }
                        // count goes back to 0 after every bottom event, so each event is weighed
                        // on its own.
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
        // Without bean the title keeps the layout's text.
        if (null != bean)
            title.setText(bean.getCateName());
        // curPage is 0 here, so the first reply replaces the list and sets totalPage.
        onRefreshData();
    }

    @Override
    public void onDestroy() {
        ActivityTaskManager.getInstance().removeActivity("ShopSonListActivity");
        // Drops any pending delayed page load so it cannot run onRefreshData after destroy.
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
                // Quick repeated taps on the title are ignored; a normal tap scrolls the page back
                // to the top.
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
        // With no network nothing is sent, so the list keeps its current contents. A later page
        // then goes back, closing the bottom scroll's dialog, so the next bottom scroll asks for it
        // again.
        if (NetworkUtilsOld.isNetworkConnected(this)) {
            showProgressDialog(this, true);
            Map<String, Object> map = new HashMap<>();
            // belongCategory is bean's id when shoType is false or ctype is 1, and chooseBean's id
            // when shoType is true and ctype is 2. E.g. after tapping the chip at index 2, ctype
            // is 2 and that entry's id is sent.
            if (shoType) {
                if (ctype == 1)
                    map.put("belongCategory", bean.getId());
                if (ctype == 2)
                    map.put("belongCategory", chooseBean.getId());
            } else {
                map.put("belongCategory", bean.getId());
            }
            map.put("ctype", ctype);
            // tag is always sent empty; page is the zero-based curPage.
            map.put("tag", "");
            map.put("page", curPage);
            // memId is added only for a logged-in user, taken from the stored player id.
            if (PreferenceUtils.getPrefBoolean(BaseApplication.getContext(), Constants.ISLOGON, false)) {
                map.put("memId", PreferenceUtils.getPrefString(BaseApplication.getContext(), Constants.PLAYERID, ""));
            }
            // onSucceed handles the reply by matching GET_INTEGRAL_GOODS_ID as codeId.
            RxVolleyCache.jsonPost(HttpApi.GET_INTEGRAL_GOODS, HttpApi.GET_INTEGRAL_GOODS_ID, new HttpParam(map).getHttpParams(), this, this);
        } else if (curPage > 0) {
            curPage--;
            stopProgressDialog();
        }
    }

    /**
     * 模型列表 数据处理
     */
    private void handleSonShopType() {
        // onSucceed always prepends "全部" before calling this method, so the list is never empty
        // there, and the row's visibility follows shoType.
        if (shopSonTypeDatas.size() > 0 && shoType) {
            typeRecView.setVisibility(View.VISIBLE);
            // The adapter, horizontal layout manager and click listener are built on the first
            // call only; later ctype 1 replies just swap in the new data.
            if (null == shopTypeSonAdapter) {
                shopTypeSonAdapter = new ShopTypeSonAdapter(shopSonTypeDatas, 0);
                typeRecView.setAdapter(shopTypeSonAdapter);
                linearLayoutManager = new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false);
                typeRecView.setLayoutManager(linearLayoutManager);

                shopTypeSonAdapter.setOnItemClickListener((adapter, view, position) -> {
                    // Tapping a chip restarts paging at page 0 under that chip. Position 0 is the
                    // "全部" entry, so it goes back to ctype 1 and bean's id, and its reply rebuilds
                    // the chips; any other position uses ctype 2 and chooseBean's id, and its
                    // reply leaves the chips as they are.
                    chooseBean = shopSonTypeDatas.get(position);

                    chooseTypePos = position;
                    curPage = 0;
                    ctype = 2;
                    if (chooseTypePos == 0)
                        ctype = 1;
                    shopTypeSonAdapter.setChooseType(chooseTypePos);
                    onRefreshData();
                });
            } else {
                shopTypeSonAdapter.setNewData(shopSonTypeDatas);
            }
        } else {
            typeRecView.setVisibility(View.GONE);
        }
    }

    /**
     * 加载处理数据
     */
    private void handleShopData(List<IntegralGoodsModel> goods) {
        // Page 0 replaces the adapter data, jumps to the top and switches between the grid and the
        // empty view; later pages append without touching visibility.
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
            // After an append, every banner item in the whole list (itemType 1) is notified as
            // changed, not just the new one.
            for (int i = 0; i < shopListAdapter.getItemCount(); i++) {
                if (shopListAdapter.getData().get(i).getItemType() == 1) {
                    shopListAdapter.notifyItemChanged(i);
                }
            }
        }
        // 20 is the assumed page size: fewer goods means no more pages. The count includes the
        // inserted banner. Example: 20 goods on page 2 gives totalPage 3, allowing one more load;
        // 7 goods gives totalPage 2, stopping further loads.
        if (goods.size() <= 20)
            totalPage = curPage;
        else
            totalPage = curPage + 1;

        if (null != shopListAdapter)
            shopListAdapter.loadMoreComplete();
    }

    private void hideRefreshing() {
        if (null != shopListAdapter)
            shopListAdapter.loadMoreComplete();
    }

    @Override
    public void onSucceed(String result, int codeId) {
        // A null or empty body only closes the dialog; curPage and the list stay as they are.
        if (null != result && !Utility.isEmpty(result)) {
            switch (codeId) {
                case HttpApi.GET_INTEGRAL_GOODS_ID://第二级列表
                    if (!StringUtils.isEmpty(result)) {
                        JSONObject object = JSONObject.parseObject(result);
                        // The sub-category "list" is read only for ctype 1 replies; ctype 2
                        // replies keep the current chips.
                        if (ctype == 1) {
                            shopSonTypeDatas = JSONObject.parseArray(object.getString("list"), ShopSonTypeModel.class);
                            ShopSonTypeModel sonTypeModel = new ShopSonTypeModel();
                            sonTypeModel.setCateName("全部");
                            // Index 0 of the chip row therefore stands for the whole category and
                            // is never a real sub-category.
                            shopSonTypeDatas.add(0, sonTypeModel);
                            handleSonShopType();
                        }
                        List<IntegralGoodsModel> goods = JSONObject.parseArray(object.getString("cGoodsList"), IntegralGoodsModel.class);
                        // An empty goods list gets no banner; an empty first page shows the
                        // empty view.
                        if (goods.size() > 0) {//插入广告数据
                            IntegralGoodsModel bannerMode = new IntegralGoodsModel();
                            bannerMode.setItemType(1);
                            // The insert index runs from 0 to size inclusive, so the banner can go
                            // first, between goods or last; e.g. 20 goods and a random 0.51 give
                            // round(10.2) = 10.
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
        if (curPage > 0)
            curPage--;
        // The toast shows codeId and errorNo; strMsg and url are not shown.
        ArmsUtils.makeText(ShopSonListActivity.this, "codeId = " + codeId + ", errorNo =" + errorNo);
    }

    @Override
    protected void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results without data are ignored; for request 765 the address parts are copied from the
        // extras and passed to dialog2.
        if (null != data)
            switch (requestCode) {
                case 765:
                    provinceStr = data.getStringExtra("province");
                    cityStr = data.getStringExtra("city");
                    areaStr = data.getStringExtra("area");
                    streetStr = data.getStringExtra("street");
                    detailedAddress = data.getStringExtra("detailedAddress");
                    consignee = data.getStringExtra("consignee");
                    phone = data.getStringExtra("phone");
                    dialog2.setDialogInfo(detailedAddress, cityStr, consignee, phone, provinceStr, streetStr, areaStr);
                    break;

            }
    }
}
