/*
 * Fills a grid of collected card records, one CardEntity.DrawRecorBean per cell, with a count, the
 * card picture and a play button. A count of zero shows the blank card background and hides the
 * count and the play button. Any other count loads the card's picture, shows the count only above
 * one, and shows the play button only when getIsShow is 0. Each image load is skipped when
 * ImageLoaderUtils.assertValidRequest rejects the context.
 */
package com.syvilor.mall.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.syvilor.mall.R;
import com.syvilor.mall.bean.CardEntity;
import com.syvilor.mall.utils.ImageLoaderUtils;

public class OldPreferentialWordListAdapter extends BaseQuickAdapter<CardEntity.DrawRecorBean, BaseViewHolder> {
    public OldPreferentialWordListAdapter() {
        super(R.layout.item_old_preferential_word);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, CardEntity.DrawRecorBean item) {
        ImageView mWordImg=helper.getView(R.id.wordImg);
        ImageView playBtn=helper.getView(R.id.playBtn);
        TextView mNumEdit=helper.getView(R.id.numEdit);
        // The "" + turns the int into a string, so setText shows the number instead of treating it
        // as a resource id. The text is set even when the count ends up hidden.
        mNumEdit.setText(""+item.getMum());
        if(item.getMum()==0){
            mNumEdit.setVisibility(View.INVISIBLE);
            playBtn.setVisibility(View.INVISIBLE);
            RequestOptions options = new RequestOptions().placeholder(R.mipmap.pre_car_bg).error(R.mipmap.pre_car_bg).fitCenter();
            if (ImageLoaderUtils.assertValidRequest(mContext)) {
                Glide.with(mContext).load(R.mipmap.pre_car_bg).apply(options).into(mWordImg);
            }
        }else{
            RequestOptions options = new RequestOptions().placeholder(R.mipmap.pre_car_bg).error(R.mipmap.pre_car_bg).fitCenter();
            if (ImageLoaderUtils.assertValidRequest(mContext)) {
                Glide.with(mContext).load(item.getPictureUrl()).apply(options).into(mWordImg);
            }
            // A single card shows only its picture; for example, a count of 3 shows "3" and a
            // count of 1 shows nothing.
            if(item.getMum()>1){
                mNumEdit.setVisibility(View.VISIBLE);
            }else{
                mNumEdit.setVisibility(View.INVISIBLE);
            }
            // Both branches set the visibility so a recycled cell never keeps the play button
            // state of its previous item.
            if(item.getIsShow()==0){
                playBtn.setVisibility(View.VISIBLE);
            }else{
                playBtn.setVisibility(View.INVISIBLE);
            }
        }
        // This runs for every cell, whatever the count, so the play button's image is loaded again
        // on each bind.
        RequestOptions options = new RequestOptions().placeholder(R.mipmap.pre_car_bg).error(R.mipmap.pre_car_bg).fitCenter();
        if (ImageLoaderUtils.assertValidRequest(mContext)) {
            Glide.with(mContext).load(R.mipmap.test).apply(options).into(playBtn);
        }
    }
}
