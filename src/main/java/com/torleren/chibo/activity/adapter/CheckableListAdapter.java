/*
 * Rows are plain strings, and the choice is kept by value in selected, so two rows with equal text
 * check and uncheck together. Each tap changes selected and redraws, and bind then sets every
 * row's check from it.
 */
package com.torleren.chibo.activity.adapter;

import android.content.Context;
import android.view.View;
import android.widget.CheckedTextView;

import java.util.ArrayList;
import java.util.List;

/**
 * Rows of texts to check: a tap checks or unchecks one; with single choice checking one unchecks
 * the others.
 */
public class CheckableListAdapter extends ListDataAdapter<String> {

	private final boolean multiple;
	private final List<String> selected = new ArrayList<String>();

	public CheckableListAdapter(Context context, boolean multiple) {
		super(context, multiple ? android.R.layout.simple_list_item_multiple_choice
				: android.R.layout.simple_list_item_single_choice);
		this.multiple = multiple;
	}

	public void clear() {
		clearData();
	}

	public void setSelectedItems(List<String> items) {
		selected.clear();
		selected.addAll(items);
		notifyDataSetChanged();
	}

	public List<String> getSelectedItems() {
		// Returns a copy, so changing the returned list does not change the adapter's choice.
		return new ArrayList<String>(selected);
	}

	public void clearSelectedItems() {
		selected.clear();
		notifyDataSetChanged();
	}

	@Override
	protected void bind(View view, final String item, int position) {
		CheckedTextView text = (CheckedTextView) view.findViewById(android.R.id.text1);
		text.setText(item);
		text.setChecked(selected.contains(item));
		view.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (selected.contains(item)) {
					selected.remove(item);
				} else {
					// In single choice, checking a new row first drops the old one; a tap on the
					// checked row only unchecks it and leaves none checked.
					if (!multiple) {
						selected.clear();
					}
					selected.add(item);
				}
				notifyDataSetChanged();
			}
		});
	}
}
