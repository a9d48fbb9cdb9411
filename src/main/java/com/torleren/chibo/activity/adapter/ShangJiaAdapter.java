package com.torleren.chibo.activity.adapter;

import android.content.Context;

/**
 * Rows of the sellers of a trading area to pick from.
 */
public class ShangJiaAdapter extends ShangJiaListAdapter {

	public ShangJiaAdapter(Context context) {
		super(context);
	}
}
