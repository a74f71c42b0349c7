/*
 * Binds CategoryStyleOneBean entries into item_category_style_one rows. Each row shows the
 * merchant name, the remark and the juli text. It also loads the product icon with Glide into a
 * rounded image, using shop_icon_bg while loading and on error. The list goes to the AutoRVAdapter
 * base and is also stored in the base's list field, which setData later replaces or empties.
 */
package com.syvilor.mall.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.syvilor.mall.R;
import com.syvilor.mall.base.AutoRVAdapter;
import com.syvilor.mall.base.ViewHolder;
import com.syvilor.mall.bean.CategoryStyleOneBean;
import com.syvilor.mall.utils.GlideRoundTransform;

import java.util.List;

public class CategoryStyleOneAdapter extends AutoRVAdapter {
    private Context mcontext;

    public CategoryStyleOneAdapter(Context context, List<CategoryStyleOneBean> mDatas) {
        super(context, mDatas);
        mcontext = context;
        this.list = mDatas;
    }


    /**
     * A null argument empties the current list in place, so the adapter never holds null and shows
     * zero rows. That list may be the one first passed to the constructor. Otherwise the given
     * list object itself becomes the adapter's list.
     */
    public void setData(List<CategoryStyleOneBean> mDatas) {
        if (mDatas == null) {
            this.list.clear();
            notifyDataSetChanged();
        } else {
            this.list = mDatas;
            notifyDataSetChanged();
        }
    }

    @Override
    public int onCreateViewLayoutID(int position) {
        return R.layout.item_category_style_one;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        CategoryStyleOneBean data = (CategoryStyleOneBean) list.get(position);
        holder.getTextView(R.id.nameEdit).setText(data.getMerchantsName());
        holder.getTextView(R.id.desEdit).setText(data.getRemark());
        holder.getTextView(R.id.juliEdit).setText(data.getJuli());
        ImageView img = holder.getImageView(R.id.img);
        // GlideRoundTransform gets a radius of 10, and the same bitmap is used as the placeholder
        // and the error image.
        RequestOptions mRequestOptions = new RequestOptions().placeholder(R.mipmap.shop_icon_bg).error(R.mipmap.shop_icon_bg).transform(new GlideRoundTransform(mcontext, 10));
        Glide.with(img.getContext()).load(data.getProductIcon())
                .apply(mRequestOptions).into(img);
    }
}
