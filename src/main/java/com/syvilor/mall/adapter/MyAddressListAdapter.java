/*
 * Binds each AddressBean into one row of an address list built on BaseQuickAdapter, with the
 * layout id supplied by the caller. Each row shows the region line, the detailed address, the
 * consignee and the phone number. Taps on the edit button reach the host only through a child
 * click listener registered on this adapter.
 */
package com.syvilor.mall.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.syvilor.mall.R;
import com.syvilor.mall.bean.AddressBean;

public class MyAddressListAdapter extends BaseQuickAdapter<AddressBean, BaseViewHolder> {
    public MyAddressListAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(@NonNull  BaseViewHolder helper, AddressBean item) {
        TextView editATBtn = helper.getView(R.id.iconEdit);
        // Both branches set the visibility because rows are recycled. Without the GONE branch, a
        // row could keep the default marker from an earlier bind.
        if(item.isDefault()){
            editATBtn.setVisibility(View.VISIBLE);
        }else{
            editATBtn.setVisibility(View.GONE);
        }
        TextView mCityEdit=helper.getView(R.id.cityEdit);
        // The four region parts are joined with two spaces each, for example "P  C  A  S".
        mCityEdit.setText(item.getProvince()+"  "+item.getCity()+"  "+item.getArea()+"  "+item.getStreet());
        TextView mAdressEdit=helper.getView(R.id.adressEdit);
        mAdressEdit.setText(item.getDetailedAddress());

        TextView mNameEdit=helper.getView(R.id.nameEdit);
        mNameEdit.setText(item.getConsignee());

        TextView mPhoneEdit=helper.getView(R.id.phoneEdit);
        mPhoneEdit.setText(item.getPhone());

        helper.addOnClickListener(R.id.editbtn);
    }
}
