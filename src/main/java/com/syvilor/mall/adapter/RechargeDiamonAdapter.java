/*
 * Shows recharge amount options in a list built on AutoRVAdapter, which supplies the view holder
 * and takes the layout id from onCreateViewLayoutID. Each option's text comes from getDiamond, and
 * its background from getChoose, selected or default. A tap passes the bean and its position to
 * the OnItemListener set through setOnItemListener, so the caller makes any selection change.
 */
package com.syvilor.mall.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.syvilor.mall.R;
import com.syvilor.mall.base.AutoRVAdapter;
import com.syvilor.mall.base.ViewHolder;
import com.syvilor.mall.bean.RechargeDiamonBean;

import java.util.List;

public class RechargeDiamonAdapter extends AutoRVAdapter {
    private Context mcontext;
    private OnItemListener onItemListener;
    List<RechargeDiamonBean> messages;

    public RechargeDiamonAdapter(Context context, List<RechargeDiamonBean> messages) {//需要传入一个集合
        super(context, messages);
        this.mcontext = context;
        this.messages = messages;
    }


    /**
     * A null list is handled by emptying the current list in place. Otherwise the list is replaced
     * by reference. Either way the whole view is refreshed.
     */
    public void setData(List<RechargeDiamonBean> list) {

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
        final RechargeDiamonBean bean = messages.get(position);
        TextView itemTextView = holder.getTextView(R.id.text_view);

        itemTextView.setText(bean.getDiamond());


        // Both branches set a background so a recycled row never keeps the selected look of
        // another option.
        if (bean.getChoose()) {
            itemTextView.setBackground(ContextCompat.getDrawable(mcontext, R.mipmap.tixian_choose_icon));
        } else {
            itemTextView.setBackground(ContextCompat.getDrawable(mcontext, R.mipmap.icon_default_withdraw2));
        }


        itemTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A tap does nothing until a listener has been set.
                if (onItemListener != null) {
                    onItemListener.onItemClick(bean, position);
                }
            }
        });
    }

    public void setOnItemListener(OnItemListener onItemListener) {
        this.onItemListener = onItemListener;
    }

    /**
     * Implemented by the caller, which receives the tapped bean and the position captured when the
     * row was bound.
     */
    public interface OnItemListener {
        public void onItemClick(RechargeDiamonBean diamond, int position);
    }

    @Override
    public int onCreateViewLayoutID(int viewType) {
        return R.layout.item_recharge_diamon;
    }

}
