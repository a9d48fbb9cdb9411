package com.torleren.chibo.activity.adapter;

import android.content.Context;
import android.view.View;
import android.widget.CheckedTextView;

import com.torleren.chibo.data.HuoDongInfo;

/**
 * Rows of the sellers' bids on an activity (seller, dishes), one of which is picked by a tap.
 */
public class ActivityListAdapter extends ListDataAdapter<HuoDongInfo> {

	private int selectedPosition = -1;

	public ActivityListAdapter(Context context) {
		super(context, android.R.layout.simple_list_item_single_choice);
	}

	/** Empties the rows and the choice. */
	public void clear() {
		selectedPosition = -1;
		clearData();
	}

	/** The picked row, -1 for none. */
	public int getSelectedPosition() {
		return selectedPosition;
	}

	@Override
	protected void bind(View view, HuoDongInfo item, final int position) {
		CheckedTextView text = (CheckedTextView) view.findViewById(android.R.id.text1);
		text.setText(item.getPromiseDish() == null ? item.getBusinessName()
				: item.getBusinessName() + "\n" + item.getPromiseDish());
		text.setChecked(position == selectedPosition);
		view.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				selectedPosition = position;
				notifyDataSetChanged();
			}
		});
	}
}
