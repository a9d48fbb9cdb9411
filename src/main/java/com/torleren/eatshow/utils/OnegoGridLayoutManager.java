package com.torleren.eatshow.utils;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;

/**
 * Grid (one span = a plain list) for the paged lists. Their adapters append rows and then notify
 * the whole set, so a layout pass that meets a stale position is dropped instead of crashing; the
 * next pass lays out the new rows.
 */
public class OnegoGridLayoutManager extends GridLayoutManager {

    public OnegoGridLayoutManager(Context context, int spanCount) {
        super(context, spanCount);
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        try {
            super.onLayoutChildren(recycler, state);
        } catch (IndexOutOfBoundsException e) {
            LogUtils.e("列表布局跳过：" + e.getMessage());
        }
    }
}
