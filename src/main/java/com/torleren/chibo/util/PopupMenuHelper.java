/*
 * Builds a single popup window in the constructor and reuses it for every show: a full-screen
 * translucent frame that holds a white list sized to its rows. Listeners go to the list for item
 * taps, to the frame for taps on the shade, and to the window for dismissal. Callers show it under
 * an anchor and either dismiss it themselves or let a touch outside close it.
 */
package com.torleren.chibo.util;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;

/**
 * Drop-down list below an anchor view over a dimmed shade; the shade passes its taps to the
 * click listener.
 */
public class PopupMenuHelper {

	private final PopupWindow popupWindow;
	private final ListView listView;
	private final FrameLayout shade;

	public PopupMenuHelper(Context context, ListAdapter adapter) {
		shade = new FrameLayout(context);
		shade.setBackgroundColor(0x80000000);
		listView = new ListView(context);
		listView.setBackgroundColor(Color.WHITE);
		listView.setAdapter(adapter);
		shade.addView(listView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT));
		// Passing true makes the window focusable, so it takes key input while it is shown.
		popupWindow = new PopupWindow(shade, ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT, true);
		// A background drawable must be set for outside touches and Back to dismiss the window; it
		// is transparent so only the shade shows.
		popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		popupWindow.setOutsideTouchable(true);
	}

	public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
		listView.setOnItemClickListener(listener);
	}

	public void setOnDismissListener(PopupWindow.OnDismissListener listener) {
		popupWindow.setOnDismissListener(listener);
	}

	/**
	 * Only taps on the shade area around the list reach this listener; taps on rows go to the item
	 * listener instead.
	 */
	public void setOnClickListener(View.OnClickListener listener) {
		shade.setOnClickListener(listener);
	}

	public void show(View anchor) {
		popupWindow.showAsDropDown(anchor);
	}

	public void dismiss() {
		popupWindow.dismiss();
	}
}
