/*
 * A ViewPager with only the two usual constructors and no paging behaviour of its own; a nested
 * callback receives a tapped picture's position and view.
 */
package com.torleren.eatshow.views.lib;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;

/**
 * Banner pager of pictures.
 */
public class CycleViewPager extends ViewPager {

    /** Told which banner picture was tapped. */
    public interface ImageCycleViewListener {
        void onImageClick(int position, View imageView);
    }

    public CycleViewPager(Context context) {
        super(context);
    }

    public CycleViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
