/*
 * Builds twelve fixed month labels once, at construction, and shows each in the platform's
 * one-line row. A tap on a row is passed to the MonthSelectListener that is set at the moment of
 * the tap, so a listener set after binding still gets taps. With no listener set, a tap does
 * nothing.
 */
package com.torleren.chibo.activity.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

/**
 * This month and the eleven before it ("2017年06月"), newest first; a tap reports the month.
 */
public class MonthPickerAdapter extends ListDataAdapter<String> {

	/** Told the month the user picked. */
	public interface MonthSelectListener {
		void onDateSelected(String date);
	}

	private MonthSelectListener monthSelectListener;

	public MonthPickerAdapter(Context context) {
		super(context, android.R.layout.simple_list_item_1);
		// If the constructor runs in January 2018, Calendar.add rolls the year back, so the labels
		// run 2018年01月, 2017年12月 and so on down to 2017年02月.
		SimpleDateFormat format = new SimpleDateFormat("yyyy年MM月", Locale.CHINA);
		Calendar month = Calendar.getInstance();
		for (int i = 0; i < 12; i++) {
			data.add(format.format(month.getTime()));
			month.add(Calendar.MONTH, -1);
		}
	}

	public void setMonthSelectListener(MonthSelectListener listener) {
		this.monthSelectListener = listener;
	}

	@Override
	protected void bind(View view, final String item, int position) {
		((TextView) view.findViewById(android.R.id.text1)).setText(item);
		view.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (monthSelectListener != null) {
					monthSelectListener.onDateSelected(item);
				}
			}
		});
	}
}
