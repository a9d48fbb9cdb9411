package com.torleren.chibo.activity.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import com.torleren.chibo.data.ShangQuanInfo;
import com.torleren.eatshow.R;

import java.util.List;

/**
 * Trading areas (商圈) of a city, one name a row.
 */
public class ShangQuanAdapter extends ListDataAdapter<ShangQuanInfo> {

	/** Told the trading area whose row was tapped. */
	public interface OnAreaSelectListener {
		void onAreaSelected(ShangQuanInfo info);
	}

	private OnAreaSelectListener onAreaSelectListener;
	private int selectedPosition = -1;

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

	/** With a listener set, a tap on a row reports its area (the list's own item clicks then don't fire). */
	public void setOnAreaSelectListener(OnAreaSelectListener listener) {
		this.onAreaSelectListener = listener;
	}

	/** Highlights the chosen row. */
	public void setSelectedPosition(int position) {
		selectedPosition = position;
		notifyDataSetChanged();
	}

	@Override
	protected void bind(View view, final ShangQuanInfo item, int position) {
		TextView text = (TextView) view.findViewById(android.R.id.text1);
		text.setText(item.getTradingAreaName());
		text.setTextColor(position == selectedPosition ? context.getResources().getColor(R.color.orange) : Color.DKGRAY);
		if (onAreaSelectListener != null) {
			view.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					onAreaSelectListener.onAreaSelected(item);
				}
			});
		}
	}
}
