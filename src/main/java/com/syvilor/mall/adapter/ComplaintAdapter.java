/*
 * Shows ComplaintBean entries through the AutoRVAdapter base, writing one reason text per row into
 * the item_shop_controllpop layout. setData either swaps in a new list or, on null, empties the
 * current one, and then redraws.
 */
package com.syvilor.mall.adapter;

import android.content.Context;

import com.syvilor.mall.R;
import com.syvilor.mall.base.AutoRVAdapter;
import com.syvilor.mall.base.ViewHolder;
import com.syvilor.mall.bean.ComplaintBean;

import java.util.List;

/**
 * 投诉建议 adapter
 */
public class ComplaintAdapter extends AutoRVAdapter {

    private Context mcontext;

    public ComplaintAdapter(Context context, List<ComplaintBean> mDatas) {
        super(context, mDatas);
        mcontext = context;
        this.list = mDatas;
    }


    /**
     * Null clears the held list in place instead of storing null, so binding never reads a null
     * list; otherwise the caller's list object is used directly.
     */
    public void setData(List<ComplaintBean> mDatas) {
        if (mDatas == null) {
            this.list.clear();
            notifyDataSetChanged();
        } else {
            this.list = mDatas;
            notifyDataSetChanged();
        }
    }

    @Override
    public int onCreateViewLayoutID(int viewType) {
        return R.layout.item_shop_controllpop;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        ComplaintBean data = (ComplaintBean) list.get(position);
        holder.getTextView(R.id.edit).setText(data.getReason());
    }
}
