/*
 * Lists the attributes of an integral-mall goods item, binding each attribute's name and value
 * into one item_parameter row, from the list given to the constructor.
 */
package com.syvilor.mall.adapter;

import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.syvilor.mall.R;
import com.syvilor.mall.model.IntegralGoodsModel;

import java.util.List;

public class GoodParamAdapter extends BaseQuickAdapter<IntegralGoodsModel.cIntegralMallAttrs, BaseViewHolder> {

    public GoodParamAdapter(List<IntegralGoodsModel.cIntegralMallAttrs> data) {
        super(R.layout.item_parameter, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, IntegralGoodsModel.cIntegralMallAttrs item) {
        TextView name  = helper.getView(R.id.name);
        TextView value  = helper.getView(R.id.value);
        // Both texts are written on every bind, so recycled rows never show stale pairs.
        name.setText(item.getAttributeName());
        value.setText(item.getAttributeValue());
    }
}
