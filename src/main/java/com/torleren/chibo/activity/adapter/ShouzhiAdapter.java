package com.torleren.chibo.activity.adapter;

import android.content.Context;

/**
 * Rows of balance records (income and spending): order number and amount.
 */
public class ShouzhiAdapter extends OrderAdapter {

	public ShouzhiAdapter(Context context) {
		super(context);
	}
}
