/*
 * Zooming ImageView. Each constructor hands the view to a new PhotoViewAttacher, which becomes its
 * touch listener and does all of the gesture work.
 */
package com.torleren.chibo.util.zoom;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * ImageView that can be zoomed (see PhotoViewAttacher).
 */
public class PhotoView extends ImageView {

    public PhotoView(Context context) {
        this(context, null);
    }

    public PhotoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        new PhotoViewAttacher(this);
    }
}
