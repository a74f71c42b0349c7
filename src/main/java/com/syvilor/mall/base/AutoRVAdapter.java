/*
 * Base RecyclerView adapter over a list supplied by the caller. A subclass chooses a row layout
 * for each view type and binds rows through the two-argument onBindViewHolder. The payload variant
 * here first attaches the optional click listener and then delegates to it.
 */
package com.syvilor.mall.base;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.AdapterView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

/**
 * RecyclerView适配器基类：子类给出条目布局并绑定数据，条目点击交给AdapterView.OnItemClickListener
 */
public abstract class AutoRVAdapter extends RecyclerView.Adapter<ViewHolder> {

    private final Context context;
    protected List list;
    private AdapterView.OnItemClickListener onItemClickListener;

    public AutoRVAdapter(Context context, List<?> list) {
        this.context = context;
        this.list = list;
    }

    public abstract int onCreateViewLayoutID(int viewType);

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself.
        return new ViewHolder(LayoutInflater.from(context).inflate(onCreateViewLayoutID(viewType), parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position, @NonNull List<Object> payloads) {
        if (onItemClickListener != null) {
            // The position is read at click time, so it follows moves made after binding. The
            // parent passed on is null, and the id is NO_ID unless stable ids are on. Rows bound
            // while no listener was set get no click handler.
            holder.itemView.setOnClickListener(v -> onItemClickListener.onItemClick(null, v,
                    holder.getAdapterPosition(), holder.getItemId()));
        }
        onBindViewHolder(holder, position);
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return list == null ? 0 : list.size();
    }

    public void setOnItemClickListener(AdapterView.OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }
}
