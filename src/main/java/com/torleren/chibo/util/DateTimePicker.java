/*
 * Shows a dialog with a date picker above a 24-hour time picker, both seeded from the calendar
 * that the constructor filled from the initial text. OK writes the picked values back into that
 * same calendar and puts the formatted result into the target EditText; cancel leaves both as they
 * were. A second show on the same instance therefore starts from the last confirmed choice.
 */
package com.torleren.chibo.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TimePicker;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

/**
 * Date and time picker dialog. It starts at the given text ("yyyy年MM月dd日 HH:mm" or
 * "yyyy-MM-dd HH:mm:ss"; now otherwise) and writes the choice as "yyyy-MM-dd HH:mm:ss" into the
 * EditText.
 */
public class DateTimePicker {

	private static final String OUTPUT = "yyyy-MM-dd HH:mm:ss";
	/**
	 * Tried in order until one parses, so "2016-05-01 12:30:00" fails the first pattern and is
	 * read by OUTPUT.
	 */
	private static final String[] INPUTS = {"yyyy年MM月dd日 HH:mm", OUTPUT};

	private final Activity activity;
	/**
	 * Stays at the current time when no pattern parses.
	 */
	private final Calendar calendar = Calendar.getInstance();

	public DateTimePicker(Activity activity, String initialText) {
		this.activity = activity;
		for (String pattern : INPUTS) {
			try {
				// A null initialText makes parse throw NullPointerException, which is caught like
				// a parse failure.
				calendar.setTime(new SimpleDateFormat(pattern, Locale.CHINA).parse(initialText));
				break;
			} catch (ParseException | NullPointerException e) {
				// try the next form
			}
		}
	}

	public void show(final EditText target) {
		LinearLayout layout = new LinearLayout(activity);
		layout.setOrientation(LinearLayout.VERTICAL);
		final DatePicker datePicker = new DatePicker(activity);
		// DatePicker months are zero-based like Calendar.MONTH, so no offset is needed.
		datePicker.init(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH),
				calendar.get(Calendar.DAY_OF_MONTH), null);
		final TimePicker timePicker = new TimePicker(activity);
		timePicker.setIs24HourView(true);
		timePicker.setCurrentHour(calendar.get(Calendar.HOUR_OF_DAY));
		timePicker.setCurrentMinute(calendar.get(Calendar.MINUTE));
		layout.addView(datePicker);
		layout.addView(timePicker);
		new AlertDialog.Builder(activity).setView(layout)
				.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						// Seconds are set to 0 because the pickers offer only hours and minutes.
						calendar.set(datePicker.getYear(), datePicker.getMonth(), datePicker.getDayOfMonth(),
								timePicker.getCurrentHour(), timePicker.getCurrentMinute(), 0);
						target.setText(new SimpleDateFormat(OUTPUT, Locale.CHINA).format(calendar.getTime()));
					}
				})
				.setNegativeButton(android.R.string.cancel, null)
				.show();
	}
}
