package com.torleren.chibo.weidget;

/**
 * Pull-to-refresh callback (onRefresh) of PullToRefreshListView, as a top-level type.
 */
public interface OnRefreshListener extends PullToRefreshListView.OnRefreshListener {
}
