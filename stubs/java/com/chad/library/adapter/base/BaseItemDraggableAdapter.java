// Stand-in for BaseRecyclerViewAdapterHelper 2.x, which is not served: the app never starts a drag, so this is a BaseQuickAdapter with the constructor its one subclass calls.
package com.chad.library.adapter.base;

import java.util.List;

/**
 * Unlike the library class, this stub has no drag or swipe support.
 */
public abstract class BaseItemDraggableAdapter<T, K extends BaseViewHolder> extends BaseQuickAdapter<T, K> {

    public BaseItemDraggableAdapter(int layoutResId, List<T> data) {
        super(layoutResId, data);
    }
}
