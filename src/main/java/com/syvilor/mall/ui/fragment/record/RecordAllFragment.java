/*
 * Shows one tab of a paged order-record list, and the tab's position chooses the status sent with
 * each request. onRefreshData posts the member id, curPage and that status. onSucceed replaces the
 * list for page 1 or appends later pages, and sets totalPage so that loadMore can tell whether
 * another page exists. Each row can confirm receipt or cancel an order through the adapter's
 * callbacks, and a successful response to either action reloads the list from page 1. Pages count
 * from 1, and a failed list request rolls curPage back.
 */
package com.syvilor.mall.ui.fragment.record;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.syvilor.mall.R;
import com.syvilor.mall.adapter.GoodsExchangeRecordAdapter;
import com.syvilor.mall.base.BaseApplication;
import com.syvilor.mall.base.BaseFragment;
import com.syvilor.mall.bean.ExchangeRecordData;
import com.syvilor.mall.config.Constants;
import com.syvilor.mall.interfac.HttpApi;
import com.syvilor.mall.interfac.NetWorkListener;
import com.syvilor.mall.network.HttpParam;
import com.syvilor.mall.network.RxVolleyCache;
import com.syvilor.mall.ui.activity.GoodsExchangeDetailActivity;
import com.syvilor.mall.utils.ArmsUtils;
import com.syvilor.mall.utils.CustomClick;
import com.syvilor.mall.utils.JsonUtilComm;
import com.syvilor.mall.utils.PreferenceUtils;
import com.syvilor.mall.utils.Utility;
import com.syvilor.mall.weight.MyViewPager;

import java.util.HashMap;
import java.util.Map;

/**
 *所有订单界面
 */
public class RecordAllFragment extends BaseFragment implements NetWorkListener {

    private View rootView;
    private GoodsExchangeRecordAdapter mAdapter;
    private RecyclerView mRecyclerView;
    private LinearLayout Empty_page;
    /**
     * curPage starts at 1. totalPage stays 0 until a list response arrives, so loadMore returns
     * false before the first list is loaded.
     */
    private int curPage = 1, totalPage, position;

    /**
     * The pager is told which root view belongs to this tab. It is null when the fragment was
     * created through the no-argument constructor.
     */
    private MyViewPager pager;

    /**
     * For the system restoring the tab: the position comes back from the saved state, and the
     * pager stays unset.
     */
    public RecordAllFragment() {
    }

    /**
     * Used when building the tabs: position selects the status filter and is kept in the saved
     * state.
     */
    public RecordAllFragment(MyViewPager pager, int position){
        this.pager = pager;
        this.position = position;
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        if (null == rootView) {
            // When saved state exists, its position replaces any value from the constructor, so a
            // restored fragment queries the same status.
            if (savedInstanceState != null) {
                position = savedInstanceState.getInt("position");
            }
            rootView = inflater.inflate(R.layout.fragment_record_all, container, false);
            // The pager, when set, is given this tab's root view, and only on first inflation,
            // because the view is reused afterwards.
            if (pager != null) {
                pager.setObjectForPosition(rootView, position);
            }
            initView();
        }
        return rootView;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt("position", position);
    }

    public void initView() {
        mRecyclerView = getView(rootView, R.id.recycler_view);
        Empty_page = getView(rootView, R.id.Empty_page);
        Empty_page.setVisibility(View.GONE);
        // The adapter's sure callback confirms receipt and its faile callback cancels the order,
        // and each passes the row's order id.
        mAdapter = new GoodsExchangeRecordAdapter(new GoodsExchangeRecordAdapter.OverListener() {
            @Override
            public void sure(String orderId) {
                userGetGood(orderId);
            }

            @Override
            public void faile(String orderId) {
                userRetreatIntegral(orderId);
            }
        });
        mRecyclerView.setAdapter(mAdapter);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Clicks that CustomClick.onClick rejects are dropped. Otherwise the row's item is
                // passed to the detail screen.
                if (!CustomClick.onClick()) {
                    return;
                }
                if (adapter instanceof GoodsExchangeRecordAdapter) {
                    ExchangeRecordData.ListBean item = mAdapter.getItem(position);
                    GoodsExchangeDetailActivity.start(getContext(), item);
                }
            }
        });
         // The first page is requested as soon as the views are set up.
         onRefreshData();
    }

    @Override
    public void refresh() {
        // Resetting to page 1 makes the response replace the adapter data instead of appending to
        // it.
        curPage = 1;
        onRefreshData();
    }

    @Override
    public Boolean loadMore() {
        // loadMore reports false when no further page is known. totalPage moves past curPage only
        // when a response reports a count of 20, so the first load-more after a short page returns
        // false.
        if (curPage >= totalPage) {
            return false;
        }else {
            curPage = curPage + 1;
            onRefreshData();
        }
        return true;
    }

    private void onRefreshData() {
        // The progress dialog appears only for a first page loading into an empty list, so a
        // refresh over existing rows, or a later page, loads without it.
        if (curPage == 1 && mAdapter.getData().size() == 0) {
            showProgressDialog(getActivity(), false);
        }
        Map<String, Object> map = new HashMap<>();
        map.put("memId", PreferenceUtils.getPrefString(BaseApplication.getContext(), Constants.PLAYERID, ""));
        map.put("page", curPage);
        map.put("status", getStatus());
        RxVolleyCache.jsonPost(HttpApi.POST_RECORD_BILL, HttpApi.POST_RECORD_BILL_ID, new HttpParam(map).getHttpParams(), getContext(), this);
    }

    /**
     * 根据页签位置返回查询的订单状态
     */
    private int getStatus(){
        // Tab positions 0 to 4 map to statuses 0, 2, 4, 5 and 6. For example, position 3 sends
        // status 5, and any other position sends 0.
        int status = 0;
        if(position == 0){
            status = 0;
        }else if (position == 1){
            status = 2;
        }else if (position == 2){
            status = 4;
        }else if (position == 3){
            status = 5;
        }else if (position == 4){
            status = 6;
        }
        return status;
    }

    /**
     * 确认收货
     */
    private void userGetGood(String id){
        showProgressDialog(getActivity(), true);
        Map<String, Object> map = new HashMap<>();
        // Receipt confirmation sends the order id under the key id, while cancellation below sends
        // it under orderId.
        map.put("id", id);
        RxVolleyCache.jsonPost(HttpApi.GET_USER_GOODS, HttpApi.GET_USER_GOODS_ID, new HttpParam(map).getHttpParams(), getContext(), this);
    }

    /**
     * 取消订单 退回积分
     */
    private void userRetreatIntegral(String id){
        showProgressDialog(getActivity(), true);
        Map<String, Object> map = new HashMap<>();
        map.put("orderId", id);
        RxVolleyCache.jsonPost(HttpApi.GET_RETREAT_INTEGRAL, HttpApi.GET_RETREAT_INTEGRAL_ID, new HttpParam(map).getHttpParams(), getContext(), this);
    }

    @Override
    public void onSucceed(String result, int codeId) {
        if (null == result || Utility.isEmpty(result)) {
            stopProgressDialog();
            return;
        }
        switch (codeId) {
            case HttpApi.POST_RECORD_BILL_ID:
                ExchangeRecordData data = JsonUtilComm.jsonToBean(result, ExchangeRecordData.class);
                // If parsing gives null or a null list, the adapter is left unchanged, and the
                // dialog is still closed below.
                if (null != data && null != data.getList()) {
                    // Only a count of exactly 20 raises totalPage. A short page sets it to
                    // curPage, and once curPage reaches it, loadMore stops. For example, curPage
                    // 1 with count 20 gives totalPage 2.
                    if (data.getCount() == 20) {
                        totalPage = curPage + 1;
                    } else {
                        totalPage = curPage;
                    }
                    if (curPage == 1) {
                        // Page 1 replaces the adapter data and switches between the list and the
                        // empty page. Later pages are appended without changing visibility.
                        mAdapter.setNewData(data.getList());
                        if(data.getList().size() > 0) {
                            mRecyclerView.setVisibility(View.VISIBLE);
                            Empty_page.setVisibility(View.GONE);
                        }else {
                            Empty_page.setVisibility(View.VISIBLE);
                            mRecyclerView.setVisibility(View.GONE);
                        }
                    } else {
                        mAdapter.addData(data.getList());
                    }
                }
                stopProgressDialog();
                break;
            // Both confirming receipt and cancelling an order reload the list from page 1 and show
            // the raw response body as a message. The progress dialog shown for the action is
            // closed by that reload's response.
            case HttpApi.GET_USER_GOODS_ID:
            case HttpApi.GET_RETREAT_INTEGRAL_ID:
                refresh();
                ArmsUtils.makeText(getContext(), result);
                break;
            default:
                break;
        }
    }

    @Override
    public void onFail(int codeId, String fail) {
        stopProgressDialog();
        // A failed later page goes back to the page before it, so the next load-more asks for it again.
        if (codeId == HttpApi.POST_RECORD_BILL_ID && curPage > 1)
            curPage--;
        ArmsUtils.makeText(getContext(), "codeId:" + codeId + ", message:" + fail);
    }

    /**
     * Handled the same way as onFail: only a failed list request rolls curPage back, and failed
     * action requests leave it unchanged.
     */
    @Override
    public void onError(int flag, int code, String msg, String url) {
        stopProgressDialog();
        if (flag == HttpApi.POST_RECORD_BILL_ID && curPage > 1)
            curPage--;
        ArmsUtils.makeText(getContext(), "codeId = " + flag + ", errorNo =" + code);
    }
}
