/*
 * Lets the user create, edit or delete one shipping address in a list stored as a JSON array in
 * preferences, under a key that is itself read from preferences under Constants.PLAYERID. The
 * intent extras read in initCreate pick the mode. initData then loads the list and, when editing,
 * setTag fills the form from the passed bean. Region names come back from
 * AddressPickerSimpleActivity through onActivityResult into the four region fields. Saving checks
 * the form, replaces or appends the entry, moves the default entry to the front, writes the whole
 * list back and finishes with result code 789.
 */
package com.syvilor.mall.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.gyf.immersionbar.ImmersionBar;
import com.syvilor.mall.R;
import com.syvilor.mall.base.ActivityTaskManager;
import com.syvilor.mall.base.BaseActivity;
import com.syvilor.mall.bean.AddressBean;
import com.syvilor.mall.config.Constants;
import com.syvilor.mall.utils.ArmsUtils;
import com.syvilor.mall.utils.PreferenceUtils;
import com.syvilor.mall.utils.StringUtils;
import com.syvilor.mall.utils.SystemTools;
import com.syvilor.mall.utils.Utility;
import com.syvilor.mall.weight.addresspicker.AddressPickerSimpleActivity;
import com.syvilor.mall.weight.addresspicker.model.AddressListBean;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class AddAddressActivity extends BaseActivity {
    private ImageView leftBtn;
    private TextView titleEdit, saveBtn, deleteBtn;
    private EditText nameText, phoneText, adressText;
    private TextView cityText;
    private CheckBox checkBox;//设为默认
    /**
     * The four region parts used to build the saved AddressBean. They start empty and are filled
     * either by setTag from the edited bean or by onActivityResult from the picker.
     */
    private String provinceStr = "";
    private String cityStr = "";
    private String areaStr = "";
    private String streetStr = "";
    private boolean isEdit = false;
    /**
     * Index into beans of the entry being edited; addAdress and deleteAddress both remove at this
     * index, and it defaults to 0 when the extra is absent.
     */
    private int curPosition = 0;
    private AddressBean curBean;
    /**
     * The whole stored list. It is replaced in initData only when stored data is non-empty;
     * otherwise it stays this empty list.
     */
    private List<AddressBean> beans = new ArrayList<>();

    @Override
    protected void initCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_add_adress);
        //activity管理器
        ActivityTaskManager.getInstance().putActivity("AddAddressActivity", this);
        ImmersionBar.with(this).statusBarDarkFont(false).init();
        // When the caller does not pass "isEdit" (AddressActivity's add button passes only
        // "editType"), it defaults to false and the screen opens in create mode.
        isEdit = getIntent().getBooleanExtra("isEdit",false);
        curBean = (AddressBean) getIntent().getSerializableExtra("bean");
        curPosition = getIntent().getIntExtra("position",0);
    }
    @Override
    protected void initView() {
        leftBtn = getView(R.id.leftBtn);
        titleEdit = getView(R.id.titleEdit);
        saveBtn = getView(R.id.saveBtn);
        deleteBtn = getView(R.id.deleteBtn);
        nameText = getView(R.id.nameText);
        phoneText = getView(R.id.phoneText);
        cityText = getView(R.id.cityText);
        adressText = getView(R.id.adressText);
        checkBox = getView(R.id.checkBox);
        leftBtn.setOnClickListener(this);
        saveBtn.setOnClickListener(this);
        deleteBtn.setOnClickListener(this);
        cityText.setOnClickListener(view -> {
            AddressPickerSimpleActivity.launch(AddAddressActivity.this);
        });
    }

    @Override
    protected void initData() {
        if(!isEdit){
            deleteBtn.setVisibility(View.GONE);
            titleEdit.setText("新建地址信息");
        }else {
            titleEdit.setText("编辑地址信息");
        }
        // The inner read fetches the key the list is kept under; the outer read fetches the JSON
        // under that key, defaulting to "" when nothing is stored.
        String data = PreferenceUtils.getPrefString(this,PreferenceUtils.getPrefString(this, Constants.PLAYERID, ""),"");
        if(!StringUtils.isEmpty(data)){
            beans = JSONObject.parseArray(data,AddressBean.class);
        }
        setTag();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the picker's request code with non-null data is handled; the result code itself is
        // not checked.
        if(requestCode == AddressPickerSimpleActivity.REQUEST_CODE && data != null){
            AddressListBean province = (AddressListBean) data.getSerializableExtra("province");
            AddressListBean city = (AddressListBean) data.getSerializableExtra("city");
            AddressListBean area = (AddressListBean) data.getSerializableExtra("country");
            AddressListBean street = (AddressListBean) data.getSerializableExtra("street");
            provinceStr = province.getName();
            cityStr = city.getName();
            areaStr = area.getName();
            streetStr = street.getName();
            // The label joins the four names with hyphens, so province A, city B, area C and
            // street D show as "A-B-C-D".
            cityText.setText(province.getName() + "-" + city.getName() + "-" + area.getName() + "-" + street.getName());
            cityText.setTextColor(getResources().getColor(R.color.black));
        }
    }

    /**
     * Runs only in edit mode with a non-null bean. Copying the region parts into the fields lets a
     * save keep the old region without reopening the picker.
     */
    private void setTag(){
        if(isEdit){
            if(curBean != null){
                nameText.setText(curBean.getConsignee());
                phoneText.setText(curBean.getPhone());
                cityText.setText(curBean.getProvince() + "-" + curBean.getCity() + "-" + curBean.getArea() + "-" + curBean.getStreet());
                adressText.setText(curBean.getDetailedAddress());
                checkBox.setChecked(curBean.isDefault());
                cityText.setTextColor(getResources().getColor(R.color.black));
                provinceStr = curBean.getProvince();
                cityStr = curBean.getCity();
                streetStr = curBean.getStreet();
                areaStr = curBean.getArea();
            }
        }
    }

    @Override
    public void onDestroy() {
        //销毁
        ActivityTaskManager.getInstance().removeActivity("AddAddressActivity");
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.leftBtn) {
            close();
        }else if(id == R.id.saveBtn){
            addAdress();
        }else if(id == R.id.deleteBtn){//删除
            deleteAddress();
        }
    }

    private void close(){
        finish();
    }

    /**
     * Checks run in a fixed order; the first failing check shows a toast and returns before the
     * list is touched.
     */
    private void addAdress(){
        if(Utility.isEmpty(nameText.getText().toString())){
            ArmsUtils.makeText(this,"请填写收件人");
            return;
        }
        if(Utility.isEmpty(phoneText.getText().toString())){
            ArmsUtils.makeText(this,"请填写联系电话");
            return;
        }
        if(!SystemTools.isMobileNO(phoneText.getText().toString())){
            ArmsUtils.makeText(this,"请输入正确的手机号");
            return;
        }
        if(Utility.isEmpty(cityText.getText().toString())){
            ArmsUtils.makeText(this,"请选择地区");
            return;
        }
        if(Utility.isEmpty(adressText.getText().toString())){
            ArmsUtils.makeText(this,"请填写地址");
            return;
        }
        // Clearing every default flag before inserting keeps at most one entry marked default when
        // the box is checked.
        if(checkBox.isChecked()){//设为默认，剩下的就不默认
            clearAllCheck();
        }
        // Remove-then-add at the same index keeps the edited entry at its old position before
        // sorting.
        if(isEdit){
            beans.remove(curPosition);
            beans.add(curPosition,new AddressBean(provinceStr, cityStr, areaStr,streetStr,adressText.getText().toString(),nameText.getText().toString()
                    ,phoneText.getText().toString(),checkBox.isChecked()));
        }else { //添加
            beans.add(new AddressBean(provinceStr, cityStr, areaStr,streetStr,adressText.getText().toString(),nameText.getText().toString()
                    ,phoneText.getText().toString(),checkBox.isChecked()));
        }
        //排序
        sortChecked();
        PreferenceUtils.setPrefString(this,PreferenceUtils.getPrefString(this, Constants.PLAYERID, ""),JSON.toJSONString(beans));
        // AddressActivity reloads on its request code 788 whatever result code comes back.
        setResult(789);
        finish();
    }

    private void clearAllCheck(){
        for(AddressBean bean : beans){
            bean.setDefault(false);
        }
    }

    /**
     * Collections.sort is stable, so entries with equal default flags keep their order. For
     * example [A, B(default), C] becomes [B, A, C].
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

    private void deleteAddress(){
        // Deleting the last entry stores an empty string, which initData and AddressActivity.query
        // both treat as no saved data.
        beans.remove(curPosition);
        if(beans.size() == 0){
            PreferenceUtils.setPrefString(this,PreferenceUtils.getPrefString(this, Constants.PLAYERID, ""),"");
        }else {
            PreferenceUtils.setPrefString(this,PreferenceUtils.getPrefString(this, Constants.PLAYERID, ""),JSON.toJSONString(beans));
        }
        setResult(789);
        finish();
    }
}
