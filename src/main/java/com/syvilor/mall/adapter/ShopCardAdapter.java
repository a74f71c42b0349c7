/*
 * Shows consumption cards in a list built on AutoRVAdapter. Each card has a rounded image and two
 * text lines taken from the bean's consumption string and validity string. The rows read the base
 * class's list field, which setData either replaces or clears before refreshing the whole view.
 */
package com.syvilor.mall.adapter;

import android.content.Context;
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

public class ShopCardAdapter extends AutoRVAdapter {
    private Context mcontext;

    public ShopCardAdapter(Context context, List<CategoryStyleOneBean.DataBean> list) {//需要传入一个集合
        super(context, list);
        this.mcontext = context;
        // Assigns the base class's list field, which onBindViewHolder and setData both use.
        this.list = list;
    }


    public void setData(List<CategoryStyleOneBean.DataBean> list) {

        // A null list is handled by emptying the current list in place. Otherwise the list is
        // replaced by reference. Either way every row is rebound.
        if (list == null) {//当集合为空的时候清空数据
            this.list.clear();//清空列表数据
            notifyDataSetChanged();//刷新页面
        } else {
            this.list = list;//把集合赋值给全局的集合，这样我们可以初始化数据
            notifyDataSetChanged();//刷新页面
        }
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // Each element of the base list is read as a CategoryStyleOneBean.DataBean, so the list
        // must hold only that type.
        final CategoryStyleOneBean.DataBean data = (CategoryStyleOneBean.DataBean) list.get(position);
        ImageView itemImageView = holder.getImageView(R.id.img);
        TextView itemTextView1 = holder.getTextView(R.id.edit1);
        TextView itemTextView2 = holder.getTextView(R.id.edit2);

        RequestOptions options = new RequestOptions().placeholder(R.mipmap.shop_icon_bg).error(R.mipmap.shop_icon_bg).transform(new GlideRoundTransform(mcontext,10));
        // Glide is bound to the image view's own context. The rounded corner uses radius 10, and
        // the shop icon background serves as both placeholder and error image.
        Glide.with(itemImageView.getContext())
                .load(data.getImg())
                .apply(options)
                .into(itemImageView);
        itemTextView1.setText(data.getHowMuchToConsumeString());
        itemTextView2.setText(data.getValidPeriodString());
    }




    @Override
    public int onCreateViewLayoutID(int viewType) {
        // AutoRVAdapter inflates this layout for every view type.
        return R.layout.item_extemsion_card;
    }

}
