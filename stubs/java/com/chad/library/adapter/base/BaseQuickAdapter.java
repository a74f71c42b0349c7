// Stand-in for BaseRecyclerViewAdapterHelper 2.x, which is not served: a working single-layout adapter with item/child clicks and load-more, written from the app's callers.
package com.chad.library.adapter.base;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * Binds each item of {@link #mData} to one inflated {@code layoutResId} through {@link #convert}.
 * Load-more is on once {@link #setOnLoadMoreListener} is called: binding the last item asks for the
 * next page once, until {@link #loadMoreComplete} re-arms it or {@link #loadMoreEnd} stops it.
 * {@code loadMoreEnd(false)} then shows an end-of-list footer row after the items.
 */
public abstract class BaseQuickAdapter<T, K extends BaseViewHolder> extends RecyclerView.Adapter<K> {

    private static final int TYPE_END_FOOTER = 555;

    protected Context mContext;
    protected List<T> mData;

    private final int mLayoutResId;
    private OnItemClickListener mOnItemClickListener;
    private OnItemChildClickListener mOnItemChildClickListener;
    private RequestLoadMoreListener mLoadMoreListener;
    private RecyclerView mLoadMoreRecyclerView;
    private boolean mLoading;
    private boolean mLoadMoreEnd;
    private boolean mShowEndFooter;

    public BaseQuickAdapter(int layoutResId) {
        this(layoutResId, null);
    }

    public BaseQuickAdapter(int layoutResId, List<T> data) {
        mLayoutResId = layoutResId;
        mData = data == null ? new ArrayList<T>() : data;
    }

    protected abstract void convert(K helper, T item);

    public void setNewData(List<T> data) {
        mData = data == null ? new ArrayList<T>() : data;
        mLoading = false;
        mLoadMoreEnd = false;
        mShowEndFooter = false;
        notifyDataSetChanged();
    }

    public void addData(Collection<? extends T> newData) {
        if (newData == null || newData.isEmpty()) {
            return;
        }
        int start = mData.size();
        mData.addAll(newData);
        notifyItemRangeInserted(start, newData.size());
    }

    public List<T> getData() {
        return mData;
    }

    /** The item at {@code position}, or null for the footer row or a position out of range. */
    public T getItem(int position) {
        return position >= 0 && position < mData.size() ? mData.get(position) : null;
    }

    /**
     * Unlike the library, which also counts headers, footers, an empty view and a loading row,
     * this stub counts only the items and the end row.
     */
    @Override
    public int getItemCount() {
        return mData.size() + (mShowEndFooter ? 1 : 0);
    }

    @Override
    public int getItemViewType(int position) {
        return position == mData.size() && mShowEndFooter ? TYPE_END_FOOTER : 0;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        mOnItemClickListener = listener;
    }

    public void setOnItemChildClickListener(OnItemChildClickListener listener) {
        mOnItemChildClickListener = listener;
    }

    public void setOnLoadMoreListener(RequestLoadMoreListener listener, RecyclerView recyclerView) {
        mLoadMoreListener = listener;
        mLoadMoreRecyclerView = recyclerView;
        mLoading = false;
        mLoadMoreEnd = false;
    }

    /** The requested page has arrived; binding the last item may ask for the next one. */
    public void loadMoreComplete() {
        mLoading = false;
    }

    /** The requested page failed; binding the last item asks for it again. */
    public void loadMoreFail() {
        mLoading = false;
    }

    /** No more pages. Shows the end-of-list row unless {@code gone} (and only with load-more on). */
    public void loadMoreEnd(boolean gone) {
        mLoading = false;
        mLoadMoreEnd = true;
        boolean show = !gone && mLoadMoreListener != null;
        if (show && !mShowEndFooter) {
            mShowEndFooter = true;
            notifyItemInserted(mData.size());
        } else if (!show && mShowEndFooter) {
            mShowEndFooter = false;
            notifyItemRemoved(mData.size());
        }
    }

    @NonNull
    @Override
    @SuppressWarnings("unchecked")
    public K onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        mContext = parent.getContext();
        View view;
        if (viewType == TYPE_END_FOOTER) {
            TextView end = new TextView(mContext);
            end.setText("没有更多了");
            end.setTextColor(0xff999999);
            end.setTextSize(13);
            end.setGravity(Gravity.CENTER);
            int pad = (int) (14 * mContext.getResources().getDisplayMetrics().density);
            end.setPadding(0, pad, 0, pad);
            end.setLayoutParams(new RecyclerView.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            view = end;
            if (parent instanceof RecyclerView) {
                fitFooterSpan((RecyclerView) parent);
            }
        } else {
            view = LayoutInflater.from(mContext).inflate(mLayoutResId, parent, false);
        }
        K holder = (K) new BaseViewHolder(view);
        holder.adapter = this;
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull final K holder, int position) {
        if (getItemViewType(position) == TYPE_END_FOOTER) {
            return;
        }
        if (mOnItemClickListener != null) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int pos = holder.getBindingAdapterPosition();
                    if (mOnItemClickListener != null && pos != RecyclerView.NO_POSITION) {
                        mOnItemClickListener.onItemClick(BaseQuickAdapter.this, v, pos);
                    }
                }
            });
        }
        convert(holder, mData.get(position));
        if (position == mData.size() - 1) {
            requestLoadMore(holder.itemView);
        }
    }

    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        mContext = recyclerView.getContext();
        fitFooterSpan(recyclerView);
    }

    void dispatchChildClick(BaseViewHolder holder, View view) {
        int pos = holder.getBindingAdapterPosition();
        if (mOnItemChildClickListener != null && pos != RecyclerView.NO_POSITION) {
            mOnItemChildClickListener.onItemChildClick(this, view, pos);
        }
    }

    /**
     * Unlike the library, this stub adds no loading or failure row. After loadMoreFail the library
     * waits for a tap on its failure row, while this stub asks again the next time the last item
     * is bound.
     */
    private void requestLoadMore(View boundView) {
        if (mLoadMoreListener == null || mLoading || mLoadMoreEnd) {
            return;
        }
        mLoading = true;
        final RequestLoadMoreListener listener = mLoadMoreListener;
        View poster = mLoadMoreRecyclerView != null ? mLoadMoreRecyclerView : boundView;
        // Posted so the caller's data changes do not happen inside the RecyclerView's layout pass.
        poster.post(new Runnable() {
            @Override
            public void run() {
                listener.onLoadMoreRequested();
            }
        });
    }

    /** In a grid the footer row takes the whole width. */
    private void fitFooterSpan(RecyclerView recyclerView) {
        if (!(recyclerView.getLayoutManager() instanceof GridLayoutManager)) {
            return;
        }
        final GridLayoutManager grid = (GridLayoutManager) recyclerView.getLayoutManager();
        final GridLayoutManager.SpanSizeLookup old = grid.getSpanSizeLookup();
        if (old instanceof FooterSpan) {
            return;
        }
        grid.setSpanSizeLookup(new FooterSpan() {
            @Override
            public int getSpanSize(int position) {
                return getItemViewType(position) == TYPE_END_FOOTER ? grid.getSpanCount() : old.getSpanSize(position);
            }
        });
    }

    private abstract static class FooterSpan extends GridLayoutManager.SpanSizeLookup {
    }

    public interface OnItemClickListener {
        void onItemClick(BaseQuickAdapter adapter, View view, int position);
    }

    public interface OnItemChildClickListener {
        void onItemChildClick(BaseQuickAdapter adapter, View view, int position);
    }

    public interface RequestLoadMoreListener {
        void onLoadMoreRequested();
    }
}
