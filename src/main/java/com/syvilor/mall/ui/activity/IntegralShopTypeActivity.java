/*
 * Shows a two-level category browser for the points shop: top-level categories in a vertical list
 * and the chosen category's children in a three-column grid. initView() requests the top level
 * with parent id "0", and getFirstType() records in queryType which level the pending request is
 * for, which onSucceed() then uses to fill parBeans or sonBeans. After the top level loads, the
 * first category's children are requested at once, and tapping a top-level item marks it chosen
 * and requests its children. Each child list gets an extra "全部" entry at index 0 carrying the
 * parent's id, and tapping any child opens ShopSonListActivity. The activity is registered in
 * ActivityTaskManager under its class name string until onDestroy.
 */
package com.syvilor.mall.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.syvilor.mall.R;
import com.syvilor.mall.adapter.IntegralShopTypeAdapter;
import com.syvilor.mall.adapter.IntegtalShopTypeAdapter;
import com.syvilor.mall.base.ActivityTaskManager;
import com.syvilor.mall.base.BaseActivity;
import com.syvilor.mall.base.BaseApplication;
import com.syvilor.mall.config.Constants;
import com.syvilor.mall.interfac.HttpApi;
import com.syvilor.mall.interfac.NetWorkListener;
import com.syvilor.mall.model.ShopTypeModel;
import com.syvilor.mall.network.HttpParam;
import com.syvilor.mall.network.RxVolleyCache;
import com.syvilor.mall.utils.ArmsUtils;
import com.syvilor.mall.utils.PreferenceUtils;
import com.syvilor.mall.utils.StringUtils;
import com.syvilor.mall.utils.Utility;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class IntegralShopTypeActivity extends BaseActivity implements NetWorkListener {
    private FrameLayout returnLayout;
    private LinearLayout iv_search_btn;
    private ImageView iv_shop_car_btn;
    private RecyclerView recvtypeOne, recvTypeTwo;

    /**
     * Hold the current top-level and child categories; the adapters are built over these lists,
     * which are cleared and refilled on each response.
     */
    private List<ShopTypeModel> parBeans = new ArrayList<>();
    private List<ShopTypeModel> sonBeans = new ArrayList<>();

    private IntegralShopTypeAdapter typeOneAdapter;
    private IntegtalShopTypeAdapter typeSonAdapter;

    /**
     * 1 while a top-level request is pending and 2 for a child request; each response is read
     * according to the value set by the latest getFirstType() call.
     */
    private int queryType = 1;

    @Override
    protected void initCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_integral_shop_type);
        ActivityTaskManager.putActivity("IntegralShopTypeActivity", this);
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initView() {
        returnLayout = getView(R.id.returnLayout);
        iv_search_btn = getView(R.id.iv_search_btn);
        iv_shop_car_btn = getView(R.id.iv_shop_car_btn);
        recvtypeOne = getView(R.id.recvtypeOne);
        recvTypeTwo = getView(R.id.recvTypeTwo);
        returnLayout.setOnClickListener(this);
        iv_search_btn.setOnClickListener(this);
        iv_shop_car_btn.setOnClickListener(this);
        getFirstType("0");
    }

    @Override
    public void onDestroy() {
        ActivityTaskManager.removeActivity("IntegralShopTypeActivity");
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.returnLayout:
                finish();
                break;
            case R.id.iv_search_btn:
                Intent intent = new Intent();
                intent.setClass(this, IntegralGoodsSearchActivity.class);
                startActivity(intent);
                break;
            case R.id.iv_shop_car_btn:
                // The cart is only opened when the stored login flag is true; otherwise the login
                // screen starts instead.
                if (!PreferenceUtils.getPrefBoolean(BaseApplication.getContext(), Constants.ISLOGON, false)) {
                    startActivity(new Intent(IntegralShopTypeActivity.this, PhoneLogOnActivity.class));
                    return;
                }
                Intent intent2 = new Intent();
                intent2.setClass(this, IntegralShoppingCartActivity.class);
                startActivity(intent2);
                break;
        }
    }

    private void getFirstType(String parentId) {
        // Only the parent id "0" is treated as a top-level query; any other id is taken as a
        // request for children.
        queryType = parentId.equals("0") ? 1 : 2;
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("parentId", parentId);
        HttpParam httpParam = new HttpParam(params);
        RxVolleyCache.jsonPost(HttpApi.GET_INTEGRAL_SHOP_TYPE, HttpApi.GET_INTEGRAL_SHOP_TYPE_ID, httpParam.getHttpParams(), this, this);
    }

    private void handleShopTypeData() {
        // An empty top-level list builds no adapter and requests no children.
        if (parBeans != null && parBeans.size() > 0) {
            // The adapter and its click listener are created once; later responses only replace
            // its data.
            if (typeOneAdapter == null) {
                typeOneAdapter = new IntegralShopTypeAdapter(parBeans, 0, parBeans.size());
                recvtypeOne.setAdapter(typeOneAdapter);
                LinearLayoutManager layoutManager = new LinearLayoutManager(this,
                        LinearLayoutManager.VERTICAL, false);
                recvtypeOne.setLayoutManager(layoutManager);
                typeOneAdapter.setOnItemClickListener((adapter, view, position) -> {
                    typeOneAdapter.setChooseType(position);
                    getFirstType(parBeans.get(position).getId());
                });
            } else {
                typeOneAdapter.setNewData(parBeans);
            }
            // The first category's children are loaded straight after every top-level load.
            getFirstType(parBeans.get(0).getId());
        }
    }

    private void handleShopSonTypeData() {
        if (sonBeans != null && sonBeans.size() > 0) {
            if (typeSonAdapter == null) {
                // The child grid follows the same create-once pattern, with 3 columns set just
                // below.
                typeSonAdapter = new IntegtalShopTypeAdapter(sonBeans, 2);
                recvTypeTwo.setAdapter(typeSonAdapter);
                GridLayoutManager layoutManager = new GridLayoutManager(this, 3);
                recvTypeTwo.setLayoutManager(layoutManager);
                typeSonAdapter.setOnItemClickListener((adapter, view, position) -> {
                    Intent intent = new Intent(IntegralShopTypeActivity.this, ShopSonListActivity.class);
                    intent.putExtra("bean", sonBeans.get(position));
                    // The inserted "全部" entry opens the list with ctype 1, any real child with
                    // ctype 2.
                    if (sonBeans.get(position).getCateName().equals("全部")) {
                        intent.putExtra("ctype", 1);
                    } else {
                        intent.putExtra("ctype", 2);
                    }
                    intent.putExtra("shoType", false);
                    startActivity(intent);
                });
            } else {
                typeSonAdapter.setNewData(sonBeans);
            }
        }
    }

    @Override
    public void onSucceed(String result, int requestId) {
        // Null or empty responses are dropped without touching either list.
        if (result == null) {
            return;
        }
        if (!Utility.isEmpty(result)) {
            switch (requestId) {
                case HttpApi.GET_INTEGRAL_SHOP_TYPE_ID:
                    if (!StringUtils.isEmpty(result)) {
                        List<ShopTypeModel> beans = JSONObject.parseArray(result, ShopTypeModel.class);
                        if (queryType == 1) {
                            parBeans.clear();
                            parBeans.addAll(beans);
                            handleShopTypeData();
                        }
                        if (queryType == 2) {
                            sonBeans.clear();
                            sonBeans.addAll(beans);
                            // Example: with parents A (id 5) and B (id 9), tapping B sets chosen
                            // position 1 and requests parent "9"; a reply of [x, y] becomes [全部
                            // with id 9, x, y].
                            ShopTypeModel model = new ShopTypeModel();
                            model.setCateName("全部");
                            model.setCateIcon("");
                            model.setId(parBeans.get(typeOneAdapter.getChoosePos()).getId());
                            sonBeans.add(0, model);
                            handleShopSonTypeData();
                        }
                    }
                    break;
            }
        }
    }

    @Override
    public void onFail(int requestId, String message) {
        // Both failure paths stop the progress dialog and show the message as a toast; neither
        // list is changed.
        stopProgressDialog();
        ArmsUtils.makeText(this, message);
    }

    @Override
    public void onError(int id, int status, String strMsg, String url) {
        ArmsUtils.makeText(this, strMsg);
        stopProgressDialog();
    }
}
