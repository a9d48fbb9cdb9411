/*
 * Binds each AreaInfo's name into a one-line row and gives the row a click listener that reports
 * the row's position to the single registered listener.
 */
package com.torleren.chibo.activity.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.torleren.chibo.data.AreaInfo;

/**
 * Cities, one name a row; a tap on a row is reported with its position.
 */
public class CityAdapter extends ListDataAdapter<AreaInfo> {

	public interface OnCityClickListener {
		void onCityClick(int pos);
	}

	private OnCityClickListener listener;

	public CityAdapter(Context context) {
		super(context, android.R.layout.simple_list_item_1);
	}

	public void setOnCityClickListener(OnCityClickListener listener) {
		this.listener = listener;
	}

	public void clear() {
		clearData();
	}

	@Override
	protected void bind(View view, AreaInfo item, final int position) {
		((TextView) view.findViewById(android.R.id.text1)).setText(item.getAreaName());
		view.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// With no listener set, taps do nothing. The position is the one bound last, so a
				// recycled row reports the city it shows now.
				if (listener != null) {
					listener.onCityClick(position);
				}
			}
		});
	}
}
