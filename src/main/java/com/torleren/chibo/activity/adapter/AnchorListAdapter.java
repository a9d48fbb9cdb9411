/*
 * Shows anchors in UserRowAdapter's row, which bind fills with the avatar, the nickname and the
 * formatted fans count. getView adds a tap that opens AnchorActivity for the row's user, but only
 * when the hosting AdapterView has no item click listener, so a screen that sets one handles taps
 * itself.
 */
package com.torleren.chibo.activity.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.torleren.chibo.activity.AnchorActivity;
import com.torleren.chibo.data.EatShowUserInfo;
import com.torleren.eatshow.R;

/**
 * Rows of anchors: avatar, nickname and fans count; a tap opens the anchor's page, unless the list
 * has its own item listener.
 */
public class AnchorListAdapter extends UserRowAdapter<EatShowUserInfo> {

	public AnchorListAdapter(Context context) {
		super(context);
	}

	public void clear() {
		clearData();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = super.getView(position, convertView, parent);
		// This is checked on every getView call, because the parent list decides whether its rows
		// open anchor pages.
		if (((AdapterView<?>) parent).getOnItemClickListener() == null) {
			final EatShowUserInfo item = data.get(position);
			view.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					context.startActivity(AnchorActivity.createIntent(context, item.getUserId()));
				}
			});
		}
		return view;
	}

	@Override
	protected void bind(View view, EatShowUserInfo item, int position) {
		show(view, item.getUserLogo(), item.getNickName(), context.getString(R.string.chibo_fans_count, item.getFansNum()));
	}
}
