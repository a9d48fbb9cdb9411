/*
 * Adds nothing to IjkVideoView; it only passes both layout-inflation constructors through to it.
 */
package com.telmebex.yzbsdk;

import android.content.Context;
import android.util.AttributeSet;

import com.telmebex.player.media.sample.widget.media.IjkVideoView;

public class YZBVideoView  extends IjkVideoView {

	public YZBVideoView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public YZBVideoView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}

}
