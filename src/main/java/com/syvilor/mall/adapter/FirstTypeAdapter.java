/*
 * Renders shop categories (ShopTypeModel) with a circular icon and a name, and highlights the row
 * whose adapter position equals choosePos. The chosen index is set at construction and changed
 * through setChooseType. That method rebinds every row, so the old highlight is cleared and the
 * new one drawn in the same pass.
 */
package com.syvilor.mall.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.syvilor.mall.R;
import com.syvilor.mall.model.ShopTypeModel;
import com.syvilor.mall.utils.ImageLoaderUtils;

public class FirstTypeAdapter extends BaseQuickAdapter<ShopTypeModel, BaseViewHolder> {
    private int choosePos;

    public FirstTypeAdapter(int layoutResId, int choosePos) {
        super(layoutResId);
        this.choosePos = choosePos;
    }

    @Override
    protected void convert(BaseViewHolder helper, ShopTypeModel item) {
        ImageView imageView = helper.getView(R.id.icon);
        RequestOptions options = new RequestOptions()
                .circleCrop()
                .placeholder(R.mipmap.shop_type_bg)
                .error(R.mipmap.shop_type_bg);

        //当前fragment没被销毁时
        if (ImageLoaderUtils.assertValidRequest(mContext)) {
            Glide.with(mContext).load(item.getCateIcon())
                    .apply(options).into(imageView);
        }
        TextView name = helper.getView(R.id.name);
        name.setText(item.getCateName());
        // Both branches set colour and bold, so a recycled holder never keeps an earlier
        // highlight; a choosePos outside the list range, such as -1, highlights no row.
        if (choosePos == helper.getAdapterPosition()) {
            name.setTextColor(ContextCompat.getColor(mContext, R.color.colorwordYello2));
            name.getPaint().setFakeBoldText(true);
        } else {
            name.setTextColor(ContextCompat.getColor(mContext, R.color.black_333333));
            name.getPaint().setFakeBoldText(false);
        }
    }

    public void setChooseType(int choosePos) {
        this.choosePos = choosePos;
        notifyDataSetChanged();
    }


}
