package com.torleren.chibo.activity.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.torleren.chibo.data.ShangQuanInfo;

import java.util.List;

/**
 * Trading areas (商圈) of a city, one name a row.
 */
public class ShangQuanAdapter extends ListDataAdapter<ShangQuanInfo> {

	public ShangQuanAdapter(Context context) {
		super(context, android.R.layout.simple_list_item_1);
	}

	public void clear() {
		clearData();
	}

	public void setData(List<ShangQuanInfo> rows) {
		data.clear();
		addData(rows);
	}

	@Override
	protected void bind(View view, ShangQuanInfo item, int position) {
		((TextView) view.findViewById(android.R.id.text1)).setText(item.getTradingAreaName());
	}
}
