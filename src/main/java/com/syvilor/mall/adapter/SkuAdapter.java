/*
 * Shows each SkuEntity as one tag. The tag's text joins the attribute values parsed from the
 * entity's JSON attribute string, and its style switches on isSelected. The caller supplies the
 * row layout, which must contain R.id.tag.
 */
package com.syvilor.mall.adapter;

import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.syvilor.mall.R;
import com.syvilor.mall.bean.SkuEntity;
import com.syvilor.mall.bean.SkuItemEntity;

import java.util.List;

public class SkuAdapter extends BaseQuickAdapter<SkuEntity, BaseViewHolder> {

    public SkuAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, SkuEntity item) {
        TextView t1 = helper.getView(R.id.tag);
        String str = "";
        // For a JSON array of two items with attributeValue "Red" and "XL", the loop below builds
        // "Red XL " with a trailing space.
        List<SkuItemEntity> arrays = JSONObject.parseArray(item.getAttributeValue(), SkuItemEntity.class);
        for (int i = 0; i < arrays.size(); i++) {
            str = str + arrays.get(i).getAttributeValue() + " ";
        }
        t1.setText(str);
        // Both branches set the background and the text colour, so a recycled tag never keeps the
        // other state's style.
        if (item.isSelected()) {
            t1.setBackground(mContext.getResources().getDrawable(R.drawable.corner_18_main_shape));
            t1.setTextColor(mContext.getResources().getColor(R.color.colorwordYello));
        }else{
            t1.setBackground(mContext.getResources().getDrawable(R.drawable.corner_18_shape));
            t1.setTextColor(mContext.getResources().getColor(R.color.black_333333));
        }
    }
}
