// Stand-in for SmartRefreshLayout 1.x, which is not served: an androidx SwipeRefreshLayout whose pull calls onRefresh and whose inner RecyclerView, scrolled to its end, calls onLoadMore.
package com.scwang.smartrefresh.layout;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;

/**
 * Pull-down refresh comes from SwipeRefreshLayout. Load-more watches the first RecyclerView found
 * inside: scrolling it to the end (or dragging a list that fits on screen) calls onLoadMore once,
 * until finishLoadMore; nothing more is asked after finishLoadMoreWithNoMoreData or
 * setNoMoreData(true), and a "no more data" line then shows under the list's last row.
 */
public class SmartRefreshLayout extends SwipeRefreshLayout implements RefreshLayout {

    private static final String NO_MORE_DATA = "没有更多数据了";

    // Qualified: inside this class the simple name OnRefreshListener is SwipeRefreshLayout's own.
    private com.scwang.smartrefresh.layout.listener.OnRefreshListener refreshListener;
    private OnLoadMoreListener loadMoreListener;
    private RecyclerView list;
    private boolean loadingMore;
    private boolean noMoreData;

    private final RecyclerView.OnScrollListener scrollWatcher = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
            if (dy > 0 && !recyclerView.canScrollVertically(1)) {
                loadMore();
            }
        }

        @Override
        public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
            if (newState == RecyclerView.SCROLL_STATE_DRAGGING
                    && !recyclerView.canScrollVertically(1) && !recyclerView.canScrollVertically(-1)) {
                loadMore();
            }
        }
    };

    /** The footer's "no more data" line, drawn under the list's last row once no more data come. */
    private final RecyclerView.ItemDecoration noMoreFooter = new RecyclerView.ItemDecoration() {
        private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

        @Override
        public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
            if (noMoreData && parent.getChildAdapterPosition(view) == state.getItemCount() - 1) {
                // The "no more data" footer is extra bottom space on the last item, drawn by this
                // decoration inside the list, unlike SmartRefreshLayout, which lays out a separate
                // footer view under its content.
                outRect.bottom = footerHeight();
            }
        }

        @Override
        public void onDraw(@NonNull Canvas canvas, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
            View last = parent.getChildCount() == 0 ? null : parent.getChildAt(parent.getChildCount() - 1);
            if (!noMoreData || last == null || parent.getChildAdapterPosition(last) != state.getItemCount() - 1) {
                return;
            }
            paint.setColor(Color.GRAY);
            paint.setTextSize(footerHeight() / 3f);
            paint.setTextAlign(Paint.Align.CENTER);
            canvas.drawText(NO_MORE_DATA, parent.getWidth() / 2f, last.getBottom() + footerHeight() * 0.6f, paint);
        }
    };

    public SmartRefreshLayout(Context context) {
        this(context, null);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        super.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                if (refreshListener != null) {
                    refreshListener.onRefresh(SmartRefreshLayout.this);
                } else {
                    setRefreshing(false);
                }
            }
        });
    }

    public void setOnRefreshListener(com.scwang.smartrefresh.layout.listener.OnRefreshListener listener) {
        refreshListener = listener;
    }

    public void setOnLoadMoreListener(OnLoadMoreListener listener) {
        loadMoreListener = listener;
        watchList();
    }

    @Override
    public void finishRefresh() {
        setRefreshing(false);
    }

    @Override
    public void finishLoadMore() {
        // Only the busy flag is cleared; there is no footer view to animate back, as there is in
        // SmartRefreshLayout.
        loadingMore = false;
    }

    @Override
    public void finishLoadMoreWithNoMoreData() {
        loadingMore = false;
        setNoMoreData(true);
    }

    @Override
    public void setNoMoreData(boolean noMoreData) {
        this.noMoreData = noMoreData;
        if (list != null) {
            list.invalidateItemDecorations();
        }
    }

    private int footerHeight() {
        return (int) (48 * getResources().getDisplayMetrics().density);
    }

    private void loadMore() {
        // Load-more starts here only from the inner list's own scroll events, unlike
        // SmartRefreshLayout, where pulling its footer up also starts it.
        if (loadMoreListener == null || loadingMore || noMoreData || isRefreshing()) {
            return;
        }
        loadingMore = true;
        loadMoreListener.onLoadMore(this);
    }

    private void watchList() {
        RecyclerView found = findList(this);
        if (found != list) {
            if (list != null) {
                list.removeOnScrollListener(scrollWatcher);
                list.removeItemDecoration(noMoreFooter);
            }
            list = found;
            if (list != null) {
                list.addOnScrollListener(scrollWatcher);
                list.addItemDecoration(noMoreFooter);
            }
        }
    }

    private static RecyclerView findList(ViewGroup group) {
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            if (child instanceof RecyclerView) {
                return (RecyclerView) child;
            }
            if (child instanceof ViewGroup) {
                RecyclerView inner = findList((ViewGroup) child);
                if (inner != null) {
                    return inner;
                }
            }
        }
        return null;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        watchList();
    }

    /** The pull starts only when the list inside is at its top, wherever it sits. */
    @Override
    public boolean canChildScrollUp() {
        if (list != null && list.getVisibility() == VISIBLE && list.canScrollVertically(-1)) {
            return true;
        }
        return super.canChildScrollUp();
    }
}
