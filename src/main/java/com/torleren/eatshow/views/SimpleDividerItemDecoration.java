/*
 * Gives every list row a gap of height pixels below it in getItemOffsets. onDraw then paints the
 * divider drawable into each gap, spanning the list's width inside its left and right padding.
 * Only rows attached at draw time are painted, one by one.
 */
package com.torleren.eatshow.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * A divider line of the given height (px) under every row of a vertical list; a null drawable
 * draws a light grey line.
 */
public class SimpleDividerItemDecoration extends RecyclerView.ItemDecoration {

    private final Drawable divider;
    private final int height;

    public SimpleDividerItemDecoration(Context context, Drawable divider, int height) {
        // A null drawable falls back to a solid light grey ColorDrawable.
        this.divider = divider != null ? divider : new ColorDrawable(Color.rgb(0xe5, 0xe5, 0xe5));
        this.height = height;
    }

    @Override
    public void getItemOffsets(android.graphics.Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        outRect.set(0, 0, 0, height);
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        int left = parent.getPaddingLeft();
        int right = parent.getWidth() - parent.getPaddingRight();
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            // The divider starts below the row's bottom margin, so it fills the offset added after
            // that margin.
            int top = child.getBottom() + ((RecyclerView.LayoutParams) child.getLayoutParams()).bottomMargin;
            divider.setBounds(left, top, right, top + height);
            divider.draw(c);
        }
    }
}
