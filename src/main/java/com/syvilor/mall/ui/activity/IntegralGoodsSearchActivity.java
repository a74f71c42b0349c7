/*
 * Searches points-shop goods by keyword, pages the results into a two-column grid, keeps a tag
 * list of past searches and lets listed goods be added to or removed from the cart. A search
 * starts from the search button, the keyboard search action, a history tag or a UserBeanEvent, all
 * through search(), which resets page, stores the trimmed text in searchKey and creates the
 * loading dialog before searchKeyWords() posts the query. onSucceed() parses the JSON array, and
 * page == 0 tells showGoodList() to replace the list rather than append. showGoodList() advances
 * page only after a non-empty result. Refresh and load-more reuse searchKey, and clearing the text
 * field switches back to the history view.
 */
package com.syvilor.mall.ui.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.alibaba.fastjson.JSONObject;
import com.syvilor.mall.R;
import com.syvilor.mall.adapter.SearshShopListAdapter;
import com.syvilor.mall.base.BaseActivity;
import com.syvilor.mall.base.BaseApplication;
import com.syvilor.mall.config.Constants;
import com.syvilor.mall.event.UserBeanEvent;
import com.syvilor.mall.interfac.HttpApi;
import com.syvilor.mall.interfac.NetWorkListener;
import com.syvilor.mall.model.ScoreShopModel;
import com.syvilor.mall.network.HttpParam;
import com.syvilor.mall.network.RxVolleyCache;
import com.syvilor.mall.utils.CustomClick;
import com.syvilor.mall.utils.DialogFactory;
import com.syvilor.mall.utils.PreferenceUtils;
import com.syvilor.mall.utils.SearchGoodsHistoryUtil;
import com.syvilor.mall.utils.SystemTools;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.gujun.android.taggroup.TagGroup;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class IntegralGoodsSearchActivity extends BaseActivity implements NetWorkListener {

    EditText mEtSearch;
    TextView mTvSearchTag;
    ImageView mIvDeleteBtn;
    TagGroup mTagGroupHistory;
    SwipeRefreshLayout mSwipeRefreshLayout;
    RecyclerView mRecyclerView;
    ImageView mIvDefaultPage;
    TextView mTvTip;

    /**
     * Receives both the page query results and the add/remove-cart taps, reported as a boolean.
     */
    private SearshShopListAdapter shopListAdapter;
    /**
     * Zero-based index of the next page to request; set to 0 by search() and onRefresh(),
     * incremented only by showGoodList() after a non-empty page.
     */
    private int page = 0;
    /**
     * Keyword of the last search() call, not the live field text; it is cleared only when the
     * field becomes empty.
     */
    private String searchKey = "";
    private Dialog dialog;

    @Override
    protected void initCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_search_goods);
        // Registered here and unregistered in onDestroy so refreshUserInfo only receives events
        // while the activity exists.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void initView() {
        mEtSearch = findViewById(R.id.et_search);
        mTvSearchTag = findViewById(R.id.tv_search_tag);
        mIvDeleteBtn = findViewById(R.id.iv_delete_btn);
        mTagGroupHistory = findViewById(R.id.tag_group_history);
        mSwipeRefreshLayout = findViewById(R.id.swrefresh);
        mRecyclerView = findViewById(R.id.recycler_view);
        mIvDefaultPage = findViewById(R.id.iv_default_page);
        mTvTip = findViewById(R.id.tv_tip);
        findViewById(R.id.iv_search_btn).setOnClickListener(view -> search());
        // Clears the stored history and the tags shown on screen, so both stay in step.
        findViewById(R.id.iv_delete_btn).setOnClickListener(view -> {
            SearchGoodsHistoryUtil.getInstance(this).deleteAllSearchHistory();
            mTagGroupHistory.setTags(Collections.<String>emptyList());
        });
        findViewById(R.id.tv_cancel_btn).setOnClickListener(view -> finish());
    }

    @Override
    protected void initData() {
        SpannableString spanText = new SpannableString("没有搜到相关产品，去看看其他好物吧!");
        // The first 9 characters (up to and including the full-width comma) get one color and the
        // rest of the sentence another.
        spanText.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.c_80)), 0, 9, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spanText.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.c5)), 9, spanText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        mTvTip.setText(spanText);
        mTagGroupHistory.setOnTagClickListener(this::onTagClick);
        mSwipeRefreshLayout.setOnRefreshListener(this::onRefresh);
        mRecyclerView.setLayoutManager(new GridLayoutManager(this, 2));
        shopListAdapter = new SearshShopListAdapter();
        mRecyclerView.setAdapter(shopListAdapter);
        shopListAdapter.setOnItemClickListener(position -> {
            // When CustomClick.onClick() returns false the tap is dropped and no detail screen
            // opens.
            if (!CustomClick.onClick()) {
                return;
            }
            ScoreShopModel shopModel = shopListAdapter.getItem(position);
            Intent intent = new Intent(IntegralGoodsSearchActivity.this, IntegralGoodsDetailActivity.class);
            // The goods id is sent as a String built by concatenation, so the detail screen reads
            // it as text, not as a number.
            intent.putExtra("goodId", "" + shopModel.getGoodsId());
            intent.putExtra("decimal", 0);
            startActivity(intent);
        });
        shopListAdapter.setOnLoadMoreListener(this::onLoadMoreRequested, mRecyclerView);
        // true means the item is being added to the cart and false means removed.
        shopListAdapter.setOnItemClickListener2((type, model) -> {
            if (type) {
                addShopCart(model);
            } else {
                deleteShopCar(model);
            }
        });
        mEtSearch.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                search();
            }
            // Returning false leaves the event unconsumed, so the editor's default handling still
            // runs after search().
            return false;
        });
        mEtSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Only an edit that empties the field does anything: searchKey is cleared so later
                // refresh or load-more calls stop at the empty check, and the history view
                // replaces the result list.
                if (TextUtils.isEmpty(mEtSearch.getText())) {
                    searchKey = "";
                    mIvDefaultPage.setVisibility(View.GONE);
                    mTvTip.setVisibility(View.GONE);
                    mTvSearchTag.setVisibility(View.VISIBLE);
                    mIvDeleteBtn.setVisibility(View.VISIBLE);
                    mTagGroupHistory.setVisibility(View.VISIBLE);
                    mSwipeRefreshLayout.setVisibility(View.GONE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        mTagGroupHistory.setTags(SearchGoodsHistoryUtil.getInstance(this).getSearchHistory());
    }

    /**
     * Posts memId (empty string when not stored) and goodId; the reply goes to this activity's
     * callbacks, where onSucceed ignores it and onFail/onError still dismiss the dialog.
     */
    private void deleteShopCar(ScoreShopModel sModel) {
        Log.e("---", "deleteShopCar: " + sModel.getGoodsId());
        Map<String, Object> testParams = new HashMap<String, Object>();
        testParams.put("memId", PreferenceUtils.getPrefString(BaseApplication.getContext(), Constants.PLAYERID, ""));
        testParams.put("goodId", sModel.getGoodsId());
        HttpParam httpParamtest = new HttpParam(testParams);
        RxVolleyCache.jsonPost(HttpApi.INTEGRAL_CAR_REMOVE_GOODS_CAR, HttpApi.INTEGRAL_CAR_REMOVE_GOODS_CAR_ID, httpParamtest.getHttpParams(), this, this);

    }

    /**
     * Same request shape as deleteShopCar, sent to the add-to-cart endpoint.
     */
    private void addShopCart(ScoreShopModel sModel) {
        Map<String, Object> testParams = new HashMap<String, Object>();
        testParams.put("memId", PreferenceUtils.getPrefString(BaseApplication.getContext(), Constants.PLAYERID, ""));
        testParams.put("goodId", sModel.getGoodsId());
        HttpParam httpParamtest = new HttpParam(testParams);
        RxVolleyCache.jsonPost(HttpApi.INTEGRAL_CAR_ADD_GOODS_CAR, HttpApi.INTEGRAL_CAR_ADD_GOODS_CAR_ID, httpParamtest.getHttpParams(), this, this);
    }

    public void onRefresh() {
        // The spinner is stopped at once, and page 0 makes the reply replace the whole list.
        mSwipeRefreshLayout.setRefreshing(false);
        page = 0;
        searchKeyWords();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    public void onTagClick(String searchContent) {
        setSearchContentToEditText(searchContent);
        search();
    }

    /**
     * Requests the page at the current value of page, which showGoodList() has already advanced
     * past the pages shown.
     */
    public void onLoadMoreRequested() {
        searchKeyWords();
    }

    private void setSearchContentToEditText(String searchContent) {
        // An empty tag leaves the field as it is; otherwise the cursor is placed after the
        // inserted text.
        if (!TextUtils.isEmpty(searchContent)) {
            mEtSearch.setText(searchContent);
            mEtSearch.setSelection(searchContent.length());
        }
    }

    private void search() {
        page = 0;
        SystemTools.hideKeyBoard(mEtSearch);
        searchKey = mEtSearch.getText().toString().trim();
        // History is only recorded and the list only made visible for a non-empty keyword; the
        // empty case still builds the dialog so searchKeyWords() can dismiss it.
        if (!TextUtils.isEmpty(searchKey)) {
            mSwipeRefreshLayout.setVisibility(View.VISIBLE);
            SearchGoodsHistoryUtil.getInstance(this).addSearchHistory(searchKey);
            mTagGroupHistory.setTags(SearchGoodsHistoryUtil.getInstance(this).getSearchHistory());
        }
        dialog = new DialogFactory().getLoadingDialog(IntegralGoodsSearchActivity.this, "加载中..");
        searchKeyWords();
    }

    private void searchKeyWords() {
        String searchTag = searchKey;   //搜索关键字
        // Both refresh and load-more pass through here with the keyword last searched, not the text
        // edited since, so an empty keyword never reaches the server. dialog must already have
        // been created by search() before this runs.
        if (TextUtils.isEmpty(searchTag)) {
            dialog.dismiss();
            return;
        }
        Map<String, Object> testParams = new HashMap<String, Object>();
        testParams.put("goodsName", searchTag);
        testParams.put("page", page);
        testParams.put("memId", PreferenceUtils.getPrefString(BaseApplication.getContext(), Constants.PLAYERID, ""));
        RxVolleyCache.jsonPost(HttpApi.QUERY_INTEGRAL_GOODS, HttpApi.QUERY_INTEGRAL_GOODS_ID, new HttpParam(testParams).getHttpParams(), this, this);
    }

    private void showGoodList(boolean refresh, List<ScoreShopModel> result) {
        // A null parse result leaves the current view unchanged, whereas an empty first page shows
        // the no-results page and an empty later page ends load-more.
        if (result == null) {
            return;
        }
        // Example: a first page of 20 items sets page to 1 and calls loadMoreComplete(); a
        // following load-more sends page 1, gets 7 items, appends them, sets page to 2 and, being
        // under 20, calls loadMoreEnd(false).
        if (result != null && !result.isEmpty()) {
            mIvDefaultPage.setVisibility(View.GONE);
            mTvTip.setVisibility(View.GONE);
            mTvSearchTag.setVisibility(View.GONE);
            mIvDeleteBtn.setVisibility(View.GONE);
            mTagGroupHistory.setVisibility(View.GONE);
            mSwipeRefreshLayout.setVisibility(View.VISIBLE);
            page++;
            int dataSize = result == null ? 0 : result.size();
            if (refresh) {
                shopListAdapter.setNewData(result);
            } else {
                shopListAdapter.addData(result);
            }
            // A page under 20 items is taken as the last one, so no further load-more is offered.
            if (dataSize < 20) {
                shopListAdapter.loadMoreEnd(refresh);
            } else {
                shopListAdapter.loadMoreComplete();
            }
        } else if (!refresh) {
            shopListAdapter.loadMoreEnd(false);
        } else {
            mIvDefaultPage.setVisibility(View.VISIBLE);
            mTvTip.setVisibility(View.VISIBLE);
            mTvSearchTag.setVisibility(View.GONE);
            mIvDeleteBtn.setVisibility(View.GONE);
            mTagGroupHistory.setVisibility(View.GONE);
            mSwipeRefreshLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void onSucceed(String result, int requestId) {
        // Cart add/remove replies share this callback and are ignored here.
        if (requestId == HttpApi.QUERY_INTEGRAL_GOODS_ID) {
            List<ScoreShopModel> mShopList = JSONObject.parseArray(result, ScoreShopModel.class);
            dialog.dismiss();
            // page is still 0 only while no non-empty page has been shown, so that case is a fresh
            // search or refresh.
            if (page == 0) {
                showGoodList(true, mShopList);
                mSwipeRefreshLayout.setRefreshing(false);
            } else {
                showGoodList(false, mShopList);
            }
        }
    }

    @Override
    public void onFail(int requestId, String message) {
        // Runs for every request id, including cart requests; only the goods query also marks the
        // load-more as failed.
        dialog.dismiss();
        mSwipeRefreshLayout.setRefreshing(false);
        if (requestId == HttpApi.QUERY_INTEGRAL_GOODS_ID)
            shopListAdapter.loadMoreFail();
    }

    @Override
    public void onError(int id, int status, String strMsg, String url) {
        dialog.dismiss();
        mSwipeRefreshLayout.setRefreshing(false);
        if (id == HttpApi.QUERY_INTEGRAL_GOODS_ID)
            shopListAdapter.loadMoreFail();
    }

    /**
     * Any UserBeanEvent reruns the search with the field's current text on the main thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshUserInfo(UserBeanEvent event) {
        search();
    }

}
