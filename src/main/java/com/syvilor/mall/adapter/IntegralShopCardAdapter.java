/*
 * Shows integral-mall goods as draggable cart rows, each with a select icon, an image, a name, a
 * points price and a postage or diamond label. Selection is a single goods id, and the row whose
 * id matches chooseItemGoodsId gets the chosen icon. setChoose and setDatas change that id and
 * rebind all rows. A tap on the icon reports the row's position and chosen flag to
 * OnBtnClickListener.
 */
package com.syvilor.mall.adapter;

import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseItemDraggableAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.welvivex.views.imageview.roundedimageview.RoundedImageView;
import com.syvilor.mall.R;
import com.syvilor.mall.model.IntegralGoodsModel;
import com.syvilor.mall.utils.ImageLoaderUtils;

import java.util.List;

public class IntegralShopCardAdapter extends BaseItemDraggableAdapter<IntegralGoodsModel, BaseViewHolder> {

    private OnBtnClickListener onBtnClickListener;
    /**
     * This field is shared by all rows and overwritten on each bind, so afterwards it reflects
     * only the last bound row.
     */
    private Boolean isChoose = false;
    /**
     * Holds the one selected goods id: the constructor's goodid, the value from setChoose, or the
     * first item's id after setDatas.
     */
    private String chooseItemGoodsId = "";

    public IntegralShopCardAdapter(List<IntegralGoodsModel> data, String goodid) {
        super(R.layout.adapter_card_shoping_item, data);
        this.chooseItemGoodsId = goodid;

    }

    @Override
    protected void convert(final BaseViewHolder helper, IntegralGoodsModel item) {
        ImageView mIvAllChooseBtn =helper.getView(R.id.iv_all_choose_btn);
        // equals is called on the item's id, so every item needs a non-null goodsId.
        if (item.getGoodsId().equals(chooseItemGoodsId)) {
            isChoose = true;
            mIvAllChooseBtn.setImageDrawable(ContextCompat.getDrawable(mContext, R.mipmap.shop_cart_choose_icon));
        }else {
            isChoose = false;
            mIvAllChooseBtn.setImageDrawable(ContextCompat.getDrawable(mContext, R.mipmap.shop_cart_unchoose_icon));
        }
        // 记下本条目的选中状态，避免点击时读到最后绑定条目的状态
        final Boolean itemChoose = isChoose;
        mIvAllChooseBtn.setOnClickListener(v -> {
            if (onBtnClickListener != null)
                onBtnClickListener.onBtnClick(helper.getAdapterPosition(), itemChoose);
        });
        RoundedImageView Img = helper.getView(R.id.riv_icon);
        RequestOptions mRequestOptions = new RequestOptions()
                .placeholder(R.mipmap.ic_launcher)
                .error(R.mipmap.ic_launcher);

        //当前fragment没被销毁时
        if (ImageLoaderUtils.assertValidRequest(mContext)) {
            Glide.with(mContext).load(item.getOriginalImg())
                    .apply(mRequestOptions).into(Img);
        }
        helper.setText(R.id.tv_name, item.getGoodsName());
        TextView price = helper.getView(R.id.tv_price);
        // A null or empty price shows "0积分".
        if (!TextUtils.isEmpty(item.getPtbPrice())) {
            price.setText(item.getPtbPrice() + "积分");
        } else {
            price.setText("0积分");
        }
        TextView postageIc = helper.getView(R.id.tv_postage_type);
        // Exactly "0" shows the free-postage text; any other value, such as "5", shows "钻石：5", and
        // getDiamondNum must not be null.
        if (item.getDiamondNum().equals("0")) {
            postageIc.setText("包邮");
        } else {
            postageIc.setText("钻石：" + item.getDiamondNum());
        }
    }

    public void setChoose(String id) {
        this.chooseItemGoodsId = id;
        notifyDataSetChanged();
    }


    /**
     * The given list replaces mData directly and the first item becomes selected; an empty list
     * keeps the previous id.
     */
    public void setDatas(List<IntegralGoodsModel> datas) {
        mData = datas;
        if (mData.size() > 0)
            chooseItemGoodsId = mData.get(0).getGoodsId();
        notifyDataSetChanged();
    }


    public interface OnBtnClickListener {
        /**
         * 某个商品是否选中
         *
         * @param pos
         * @param isChoose 为true为选中
         */
        void onBtnClick(int pos, Boolean isChoose);
    }

    public void setOnBtnClickListener(OnBtnClickListener onBtnClickListener) {
        this.onBtnClickListener = onBtnClickListener;
    }
}
