/*
 * Binds category entries as a name with a circular icon. The entry named "全部" uses one of two
 * placeholder images, chosen by the type given at construction. Every other entry uses a shared
 * placeholder. Each load starts only when the context check passes.
 */
package com.syvilor.mall.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.syvilor.mall.R;
import com.syvilor.mall.model.ShopTypeModel;
import com.syvilor.mall.utils.ImageLoaderUtils;

import java.util.List;

public class IntegtalShopTypeAdapter extends BaseQuickAdapter<ShopTypeModel, BaseViewHolder> {

    private BaseViewHolder helper;
    private int type = 1;


    public IntegtalShopTypeAdapter(List<ShopTypeModel> list, int type) {
        super(R.layout.item_shop_type, list);
        this.type = type;
    }


    @Override
    protected void convert(BaseViewHolder helper, ShopTypeModel model) {

        this.helper = helper;

        ImageView img = helper.getView(R.id.img);
        TextView name = helper.getView(R.id.name);
        name.setText(model.getCateName());

        // Matches on the displayed name; a null name throws here.
        if (model.getCateName().equals("全部")) {
            // A type other than 1 or 2 starts no load for this entry, so its image keeps whatever
            // it showed before.
            if (this.type == 1) {
                RequestOptions requestOptions1 = new RequestOptions().circleCrop()
                        .placeholder(R.mipmap.icon_shop_type)
                        .error(R.mipmap.icon_shop_type);

                if (ImageLoaderUtils.assertValidRequest(mContext)) {
                    Glide.with(mContext).load(model.getCateIcon()).apply(requestOptions1).into(img);
                }
            }
            if (this.type == 2) {
                RequestOptions requestOptions2 = new RequestOptions().circleCrop()
                        .placeholder(R.mipmap.icon_shop_type2)
                        .error(R.mipmap.icon_shop_type2);
                if (ImageLoaderUtils.assertValidRequest(mContext)) {
                    Glide.with(mContext).load(model.getCateIcon()).apply(requestOptions2).into(img);
                }
            }

        } else {
            // Every other category uses the same placeholder and error image, whatever the type.
            RequestOptions requestOptions1 = new RequestOptions().circleCrop()
                    .placeholder(R.mipmap.shop_type_bg)
                    .error(R.mipmap.shop_type_bg);
            if (ImageLoaderUtils.assertValidRequest(mContext)) {
                Glide.with(mContext).load(model.getCateIcon()).apply(requestOptions1).into(img);
            }
        }

    }

}
