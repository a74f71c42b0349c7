// Stand-in for SmartRefreshLayout 1.x, which is not served: the calls the app's refresh and load-more listeners make on the layout.
package com.scwang.smartrefresh.layout.api;

public interface RefreshLayout {

    /**
     * These return void in this stub; SmartRefreshLayout's own return the layout so calls can be
     * chained.
     */
    void finishRefresh();

    void finishLoadMore();

    void finishLoadMoreWithNoMoreData();

    void setNoMoreData(boolean noMoreData);
}
