package com.torleren.chibo.util;

import android.view.View;

/**
 * Click listener that ignores taps coming within a second of the last one it passed on
 * (no double submits). Override onSingleClick.
 */
public class SingleClickListener implements View.OnClickListener {

	private static final long MIN_INTERVAL = 1000;
	private long lastClick;

	@Override
	public final void onClick(View v) {
		long now = System.currentTimeMillis();
		if (now - lastClick >= MIN_INTERVAL) {
			lastClick = now;
			onSingleClick(v);
		}
	}

	public void onSingleClick(View v) {
	}
}
