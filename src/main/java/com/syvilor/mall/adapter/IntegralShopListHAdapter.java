/*
 * Binds goods cards with a rounded product image, name, price and purchase count, and sends row
 * taps to one optional listener. It has no ad rows and no buy callback. The icon text view is
 * hidden on every bind. The image loads only when the context check passes, and otherwise keeps
 * its previous drawable.
 */
package com.syvilor.mall.adapter;

import android.annotation.SuppressLint;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.syvilor.mall.R;
import com.syvilor.mall.model.IntegralGoodsModel;
import com.syvilor.mall.utils.CustomClickListener;
import com.syvilor.mall.utils.GlideRoundTransform;
import com.syvilor.mall.utils.ImageLoaderUtils;
import com.syvilor.mall.utils.StringUtils;

public class IntegralShopListHAdapter extends BaseQuickAdapter<IntegralGoodsModel, BaseViewHolder> {

    private OnItemClickListener onItemClickListener;


    public IntegralShopListHAdapter() {
        super(R.layout.item_integral_shop2);

    }


    @SuppressLint("SetTextI18n")
    @Override
    protected void convert(BaseViewHolder helper, IntegralGoodsModel model) {
        ImageView img = helper.getView(R.id.img);
        TextView icon = helper.getView(R.id.icon);
        TextView name = helper.getView(R.id.name);
        TextView tv_price = helper.getView(R.id.tv_price);
        TextView tv_people = helper.getView(R.id.tv_people);

        //内容加载
        RequestOptions requestOptions1 = new RequestOptions()
                .placeholder(R.mipmap.shop_icon_bg)
                .error(R.mipmap.shop_icon_bg)
                .transform(new GlideRoundTransform(mContext, 10));
        if (ImageLoaderUtils.assertValidRequest(mContext)) {
            Glide.with(mContext).load(model.getOriginalImg()).apply(requestOptions1).into(img);
        }

        // Hidden on every bind, so this list never shows the icon.
        icon.setVisibility(View.GONE);
        name.setText(model.getGoodsName());
        tv_price.setText(model.getPtbPrice());

        // A blank or whitespace-only count shows as "0人已兑换"; otherwise the raw string is followed
        // by the same suffix.
        if (StringUtils.isTrimEmpty(model.getNumberPurchased())) {
            tv_people.setText("0人已兑换");
        } else {
            tv_people.setText(model.getNumberPurchased() + "人已兑换");
        }

        // The listener field is read at tap time, so setting it after binding still takes effect.
        // A null listener makes taps do nothing.
        helper.itemView.setOnClickListener(new CustomClickListener() {
            @Override
            protected void onSingleClick() {
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClick(model);
                }
            }
        });

    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.onItemClickListener = listener;
    }


    public interface OnItemClickListener {
        void onItemClick(IntegralGoodsModel model);
    }


}
