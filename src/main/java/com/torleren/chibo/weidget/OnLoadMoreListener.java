package com.torleren.chibo.weidget;

/**
 * Load callbacks of PullToRefreshListView named onLoadStart (pull released) and onLoadMore
 * (scrolled to the end).
 */
public interface OnLoadMoreListener extends PullToRefreshListView.OnLoadDataListener, OnLoadStartListener {
    @Override
    default void onPullRelease() {
        onLoadStart();
    }
}
