/*
 * Lists redeemable goods (MerchantsGood) in rows of item_shop_wares. Each row shows an image,
 * name, description, usage rules and a points-price label. A tap on the row's buy view hands that
 * row's item to the onBuyEventListener given at construction. Images load through Glide with a
 * GlideRoundTransform and the shop_icon_bg placeholder. setData swaps in a new list, or clears the
 * current one, and redraws.
 */
package com.syvilor.mall.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.syvilor.mall.R;
import com.syvilor.mall.base.AutoRVAdapter;
import com.syvilor.mall.base.ViewHolder;
import com.syvilor.mall.bean.CategoryStyleOneBean;
import com.syvilor.mall.utils.GlideRoundTransform;

import java.util.List;

public class ShopWaresAdapter extends AutoRVAdapter {
    private Context mcontext;
    private onBuyEventListener listener;
    /**
     * Callback receiving the exact MerchantsGood bound to the tapped row.
     */
    public interface onBuyEventListener {
        void onBuyEvent(CategoryStyleOneBean.MerchantsGood data);
    }
    public ShopWaresAdapter(Context context, List<CategoryStyleOneBean.MerchantsGood> list, onBuyEventListener listener) {
        super(context, list);
        mcontext = context;
        this.list = list;
        this.listener = listener;
    }

    /**
     * A null argument clears the existing list in place; otherwise the given list becomes the
     * backing list.
     */
    public void setData(List<CategoryStyleOneBean.MerchantsGood> data) {
        if (data == null) {
            list.clear();
            notifyDataSetChanged();
            return;
        }
        this.list = data;
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        final CategoryStyleOneBean.MerchantsGood message = (CategoryStyleOneBean.MerchantsGood) list.get(position);
        ImageView imageView = holder.getImageView(R.id.img);
        TextView nameEdit = holder.getTextView(R.id.name);
        TextView desEdit = holder.getTextView(R.id.desEdit);
        TextView ruleEdit = holder.getTextView(R.id.ruleEdit);
        TextView interEdit = holder.getTextView(R.id.interEdit);
        TextView buyEdit = holder.getTextView(R.id.buyEdit);
        RequestOptions requestOptions = new RequestOptions().placeholder(R.mipmap.shop_icon_bg).error(R.mipmap.shop_icon_bg);
        // Reassigned because transform returns the combined options to apply; the placeholder and
        // error settings are kept.
        requestOptions = requestOptions.transform(new GlideRoundTransform(mcontext, 10));
        //设置给imageView
        Glide.with(imageView.getContext()).load(message.getImg()).apply(requestOptions).into(imageView);
        nameEdit.setText(message.getName());
        desEdit.setText(message.getDescription());
        ruleEdit.setText(message.getRulesOfUse());
        // For example, a points price of 500 shows as "兑换价格：500积分".
        interEdit.setText("兑换价格："+message.getPointsPrice()+"积分");
        // A fresh listener is attached on every bind. Its captured message is the item now at this
        // position, so a recycled row never reports an earlier item.
        buyEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no listener, taps on the buy view do nothing.
                if (listener != null)
                    listener.onBuyEvent(message);
            }
        });
    }
    @Override
    public int onCreateViewLayoutID(int viewType) {
        return R.layout.item_shop_wares;
    }
}
