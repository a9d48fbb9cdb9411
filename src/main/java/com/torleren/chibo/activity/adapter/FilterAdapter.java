/*
 * The constructor fills the choices: kind 0 starts with only the "all" entry, which setTypeList
 * keeps at the front while it replaces the rest; kind 1 takes the recommend string array, and any
 * other kind takes the sort array. The chosen position is drawn in orange and the others in dark
 * gray, and the caller marks the choice through setSelectedPosition.
 */
package com.torleren.chibo.activity.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import com.torleren.chibo.data.ShangjiaTypeInfo;
import com.torleren.eatshow.R;

import java.util.Arrays;
import java.util.List;

/**
 * Choices of one seller filter, the chosen one highlighted: kind 0 cuisine ("all" and the city's
 * seller types), 1 recommendation, 2 sort order.
 */
public class FilterAdapter extends ListDataAdapter<String> {

	private int selectedPosition = -1;

	public FilterAdapter(Context context, int kind) {
		super(context, android.R.layout.simple_list_item_1);
		if (kind == 0) {
			data.add(context.getString(R.string.all_cuisine));
		} else {
			data.addAll(Arrays.asList(context.getResources().getStringArray(
					kind == 1 ? R.array.filter_recommend : R.array.filter_sort)));
		}
	}

	/** Puts the types after the "all" choice. */
	public void setTypeList(List<ShangjiaTypeInfo> types) {
		// Clears positions 1 to the end, so "all" stays at position 0; a null list leaves only
		// "all".
		data.subList(1, data.size()).clear();
		if (types != null) {
			for (ShangjiaTypeInfo type : types) {
				data.add(type.getTypeName());
			}
		}
		notifyDataSetChanged();
	}

	public void setSelectedPosition(int position) {
		selectedPosition = position;
		notifyDataSetChanged();
	}

	@Override
	protected void bind(View view, String item, int position) {
		TextView text = (TextView) view.findViewById(android.R.id.text1);
		text.setText(item);
		text.setTextColor(position == selectedPosition ? context.getResources().getColor(R.color.orange) : Color.DKGRAY);
	}
}
