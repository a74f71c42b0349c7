/*
 * Shows subcategory items, each with a name and a circular Glide icon. The item at choosePos is
 * highlighted with colour, bold text and the bottIcv marker. The item named "全部" uses
 * icon_shop_type as its placeholder and error image, while all other items use shop_type_bg.
 * setChooseType moves the highlight and redraws all rows, and getChoosePos reports the current
 * position.
 */
package com.syvilor.mall.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.syvilor.mall.R;
import com.syvilor.mall.bean.ShopSonTypeModel;
import com.syvilor.mall.utils.ImageLoaderUtils;

import java.util.List;

public class ShopTypeSonAdapter extends BaseQuickAdapter<ShopSonTypeModel, BaseViewHolder>{
    private int choosePos;
    private BaseViewHolder helper;
    public ShopTypeSonAdapter(List<ShopSonTypeModel> data, int pos) {
        super(R.layout.item_shop_son_type_adapter, data);
        choosePos = pos;
    }

    @Override
    protected void convert(BaseViewHolder helper, ShopSonTypeModel model) {
        this.helper = helper;
        ImageView imageView = helper.getView(R.id.img);
        TextView name = helper.getView(R.id.nameEdit);
        TextView bottIcv = helper.getView(R.id.bottIcv);
        name.setText(model.getCateName());
        // The selection is matched by current adapter position, so it stays correct after views
        // are recycled.
        if(choosePos == helper.getAdapterPosition()){
            name.setTextColor(ContextCompat.getColor(mContext, R.color.colorwordYello2));
            name.getPaint().setFakeBoldText(true);
            bottIcv.setVisibility(View.VISIBLE);
        } else {
            name.setTextColor(ContextCompat.getColor(mContext, R.color.black_333333));
            name.getPaint().setFakeBoldText(false);
            // GONE rather than INVISIBLE, so an unselected item gives up the marker's space.
            bottIcv.setVisibility(View.GONE);
        }
        // equals is called on the category name, so the name must be non-null here.
        if (model.getCateName().equals("全部")){
            RequestOptions options = new RequestOptions().circleCrop().placeholder(R.mipmap.icon_shop_type).error(R.mipmap.icon_shop_type);
            if (ImageLoaderUtils.assertValidRequest(mContext)) {
                Glide.with(mContext).load(model.getCateIcon()).apply(options).into(imageView);
            }
        }else {
            RequestOptions options = new RequestOptions().circleCrop().placeholder(R.mipmap.shop_type_bg).error(R.mipmap.shop_type_bg);
            if (ImageLoaderUtils.assertValidRequest(mContext)) {
                Glide.with(mContext).load(model.getCateIcon()).apply(options).into(imageView);
            }
        }
    }
    /**
     * Rebinds everything, so the previous and the new selection are both refreshed.
     */
    public void setChooseType(int pos) {
        choosePos = pos;
        notifyDataSetChanged();
    }
    public int getChoosePos() {
        return choosePos;
    }
}
