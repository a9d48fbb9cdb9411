/*
 * A ScrollView that calls an OnScrollBottomListener on every scroll change that leaves the
 * viewport touching or past the end of the content.
 */
package com.torleren.chibo.weidget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

public class MyScrollView extends ScrollView {
    private OnScrollBottomListener bottomListener;
    public MyScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public MyScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MyScrollView(Context context) {
        super(context);
    }

    public void setOnScrollListener(OnScrollBottomListener listener){
        bottomListener = listener;
    }
    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        // Example: with a height of 800 and a scroll range of 2000, this fires at every scroll
        // change once scrollY reaches 1200, not just once.
        if(bottomListener != null && getHeight() + getScrollY() >= computeVerticalScrollRange()){
            bottomListener.onScrollBottom();
        }
    }

    public interface OnScrollBottomListener{
        void onScrollBottom();
    }
}
