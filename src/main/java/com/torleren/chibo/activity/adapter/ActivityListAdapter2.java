package com.torleren.chibo.activity.adapter;

import android.content.Context;

/**
 * Rows of past dining activities, shown like those of HuoDongAdapter.
 */
public class ActivityListAdapter2 extends HuoDongAdapter {

	public ActivityListAdapter2(Context context) {
		super(context);
	}
}
