/*
 * Circular image view under this package's name. It adds nothing: each of its three constructors
 * passes its arguments straight to CircleImageView.
 */
package com.torleren.chibo.weidget;

import android.content.Context;
import android.util.AttributeSet;

import com.torleren.eatshow.views.CircleImageView;

/**
 * ImageView drawn inside a circle (round avatars).
 */
public class RoundImageView extends CircleImageView {

    public RoundImageView(Context context) {
        super(context);
    }

    public RoundImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RoundImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
