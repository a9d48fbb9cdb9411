/*
 * Shows rows kept as raw fastjson JSONObjects in the platform's two-line row, reading the "month"
 * and "amount" keys as strings. No data class is used, so the key names must match what the source
 * sends.
 */
package com.torleren.chibo.activity.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;

/**
 * Monthly performance or earnings: the month and its amount.
 */
public class PerformanceAdapter extends ListDataAdapter<JSONObject> {

	public PerformanceAdapter(Context context) {
		super(context, android.R.layout.simple_list_item_2);
	}

	@Override
	protected void bind(View view, JSONObject item, int position) {
		((TextView) view.findViewById(android.R.id.text1)).setText(item.getString("month"));
		((TextView) view.findViewById(android.R.id.text2)).setText(item.getString("amount"));
	}
}
