/*
 * Tells the sliding panel how far a NestedScrollView is from its edge: scrollY when sliding up,
 * otherwise the distance left to the bottom; other views report 0.
 */
package com.torleren.eatshow.home;

import android.support.v4.widget.NestedScrollView;
import android.view.View;

import com.sothree.slidinguppanel.ScrollableViewHelper;

/**
 * 使用滑动布局，把NestedScrollView或RecyclerView 里面的内容嵌套到布局面板里，导致滑动冲突
 * 在slide panel中无法滑动当前的列表，用于解决他们之间的冲突
 *
 */

public class NestedScrollableViewHelper extends ScrollableViewHelper {

    @Override
    public int getScrollableViewScrollPosition(View scrollableView, boolean isSlidingUp) {
        int position = 0;
        if (scrollableView instanceof NestedScrollView) {
            if (isSlidingUp) {
                position = scrollableView.getScrollY();
            } else {
                NestedScrollView nsv = ((NestedScrollView) scrollableView);
                View child = nsv.getChildAt(0);
                // For example, child bottom 1500, height 1000 and scrollY 300 give 200; a result
                // of 0 means the view is scrolled to the end.
                position = child.getBottom() - (nsv.getHeight() + nsv.getScrollY());
            }
        }
        return position;
    }

}
