/*
 * Lists the saved addresses read from preferences (same key scheme as AddAddressActivity), with
 * the default entry first. Tapping a row returns its fields to the caller with result code 767 and
 * closes. Tapping a child view opens AddAddressActivity in edit mode with the bean and position,
 * and the add button opens it in create mode. Both use request code 788, and onActivityResult then
 * reloads the list through query.
 */
package com.syvilor.mall.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.gyf.immersionbar.ImmersionBar;
import com.syvilor.mall.R;
import com.syvilor.mall.adapter.MyAddressListAdapter;
import com.syvilor.mall.base.ActivityTaskManager;
import com.syvilor.mall.base.BaseActivity;
import com.syvilor.mall.bean.AddressBean;
import com.syvilor.mall.config.Constants;
import com.syvilor.mall.utils.PreferenceUtils;
import com.syvilor.mall.utils.StringUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class AddressActivity extends BaseActivity{
    private ImageView leftBtn;
    private TextView titleEdit,addBtn;
    private RecyclerView mRecycleView;
    private MyAddressListAdapter addressListAdapter;
    private List<AddressBean> beans = new ArrayList<>();

    @Override
    protected void initCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_adress);
        //activity管理器
        ActivityTaskManager.getInstance().putActivity("AddressActivity", this);
        ImmersionBar.with(this).statusBarDarkFont(false).init();
    }
    @Override
    protected void initView() {
        leftBtn = getView(R.id.leftBtn);
        titleEdit = getView(R.id.titleEdit);
        // The adapter is created and attached before query runs, since query feeds its result
        // straight into the adapter.
        addressListAdapter = new MyAddressListAdapter(R.layout.item_adress_view);
        addBtn = getView(R.id.addBtn);
        mRecycleView = getView(R.id.mRecycleView);
        mRecycleView.setAdapter(addressListAdapter);
        leftBtn.setOnClickListener(this);
        addBtn.setOnClickListener(this);
        query();
        // The position indexes beans, the same list query handed to the adapter, so the row and
        // the returned fields match.
        addressListAdapter.setOnItemClickListener((adapter, view, position) -> {
            Intent intent = new Intent();
            intent.putExtra("province",beans.get(position).getProvince());
            intent.putExtra("city",beans.get(position).getCity());
            intent.putExtra("area",beans.get(position).getArea());
            intent.putExtra("street",beans.get(position).getStreet());
            intent.putExtra("detailedAddress",beans.get(position).getDetailedAddress());
            intent.putExtra("consignee",beans.get(position).getConsignee());
            intent.putExtra("phone",beans.get(position).getPhone());
            setResult(767, intent);
            finish();
        });
        addressListAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            Intent intent = new Intent(this, AddAddressActivity.class);
            intent.putExtra("isEdit",true);
            intent.putExtra("bean",(AddressBean) adapter.getData().get(position));
            // AddAddressActivity uses this position as an index into the list it reloads from
            // preferences. Its save path writes the list already sorted default-first and its
            // delete path only removes, so that stored order matches the order shown here.
            intent.putExtra("position",position);
            startActivityForResult(intent, 788);
        });
    }

    @Override
    protected void initData() {
      titleEdit.setText("地址管理");
    }

    @Override
    public void onResume(){
        initData();
        super.onResume();
    }

    @Override
    public void onDestroy() {
        //销毁
        ActivityTaskManager.getInstance().removeActivity("AddressActivity");
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.leftBtn) {
            close();
        }else if(id == R.id.addBtn){
            Intent intent = new Intent(AddressActivity.this, AddAddressActivity.class);
            // AddAddressActivity reads "isEdit", not this extra, so the missing flag defaults to
            // false and it opens in create mode.
            intent.putExtra("editType", 0);
            startActivityForResult(intent, 788);
        }
    }

    private void close(){
        finish();
    }

    /**
     * An empty string and a stored empty array both clear the list by giving the adapter null;
     * otherwise the parsed list is sorted, then shown.
     */
    private void query(){
        String data = PreferenceUtils.getPrefString(this,PreferenceUtils.getPrefString(this, Constants.PLAYERID, ""),"");
        if(!StringUtils.isEmpty(data)){
            beans = JSONObject.parseArray(data,AddressBean.class);
            if(beans.size() == 0){
                addressListAdapter.setNewData(null);
            }else {
                sortChecked();
                addressListAdapter.setNewData(beans);
            }
        }else {
            addressListAdapter.setNewData(null);
        }
    }

    /**
     * Stable sort putting the default entry first. For example [A, B(default)] becomes [B, A],
     * while entries with equal flags keep their stored order.
     */
    private void sortChecked() {
        //如果checked的值不一样，那就谁是true谁在前面；一样则保持原有顺序
        Collections.sort(beans,(o1, o2) -> {
            if (o1.isDefault() ^ o2.isDefault()) {
                return o1.isDefault() ? -1 : 1;
            }
            return 0;
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Reloads for request 788 whatever the result code, so leaving the edit screen with back
        // also refreshes the list.
        if(requestCode == 788){
            query();
        }
    }
}
