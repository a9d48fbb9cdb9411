package com.torleren.chibo.activity.adapter;

import android.content.Context;

/**
 * Rows of the sellers offering a food.
 */
public class SellerAdapter extends ShangJiaListAdapter {

	public SellerAdapter(Context context) {
		super(context);
	}
}
