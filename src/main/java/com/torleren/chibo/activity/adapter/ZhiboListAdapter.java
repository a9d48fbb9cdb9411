package com.torleren.chibo.activity.adapter;

import android.content.Context;

/**
 * Rows of the user's own lives and replays.
 */
public class ZhiboListAdapter extends LiveListAdapter2 {

	/** Receiver of actions on the rows; the rows offer none yet. */
	public interface OnActionListener {
	}

	private OnActionListener onActionListener;

	public ZhiboListAdapter(Context context) {
		super(context);
	}

	public void setOnActionListener(OnActionListener listener) {
		this.onActionListener = listener;
	}
}
