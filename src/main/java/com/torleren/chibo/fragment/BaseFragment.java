package com.torleren.chibo.fragment;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.torleren.chibo.EatShowApp;
import com.torleren.eatshow.R;

/**
 * Base of the chibo fragments: gives them the app (its request queue and logged-in user) and
 * the entry rows of the main tabs.
 */
public class BaseFragment extends Fragment {

	protected EatShowApp getApp() {
		return (EatShowApp) getActivity().getApplication();
	}

	/**
	 * Adds to the group a text row of that label that calls the listener on a tap. The row takes
	 * the group's default size: a link in a horizontal row, a full-width line in a vertical list.
	 */
	protected void addEntry(ViewGroup group, int label, View.OnClickListener listener) {
		TextView entry = (TextView) LayoutInflater.from(group.getContext()).inflate(R.layout.chibo_tab_entry, null);
		entry.setText(label);
		entry.setOnClickListener(listener);
		group.addView(entry);
	}

	/** A tap that opens a screen needing no extras. */
	protected class Open implements View.OnClickListener {

		private final Class<?> screen;

		protected Open(Class<?> screen) {
			this.screen = screen;
		}

		@Override
		public void onClick(View v) {
			startActivity(new Intent(getActivity(), screen));
		}
	}
}
