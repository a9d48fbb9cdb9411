/*
 * Binds each EatShowUserInfo's cover, its title, and its viewer count and length through the
 * live_count string. A tap starts PlayerActivity with a copy of all rows and the tapped position.
 */
package com.torleren.chibo.activity.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.torleren.chibo.activity.diyizhibo.PlayerActivity;
import com.torleren.chibo.data.EatShowUserInfo;
import com.torleren.chibo.util.ImageLoader;
import com.torleren.eatshow.R;

import java.util.ArrayList;

/**
 * Rows of lives and replays: cover, title, viewer count and length; a row plays its live.
 */
public class LiveListAdapter2 extends ListDataAdapter<EatShowUserInfo> {

	public LiveListAdapter2(Context context) {
		super(context, R.layout.item_live);
	}

	@Override
	protected void bind(View view, EatShowUserInfo item, final int position) {
		ImageLoader.display(item.getLiveCoverUrl(), (ImageView) view.findViewById(R.id.live_cover));
		((TextView) view.findViewById(R.id.live_title)).setText(item.getLiveTitle());
		((TextView) view.findViewById(R.id.live_count)).setText(
				context.getString(R.string.live_count, item.getViewCount(), item.getDuration()));
		view.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The copy is taken at tap time, so later appends or clears on this adapter do not
				// change the list the player received; the position indexes into that copy.
				PlayerActivity.start(context, new ArrayList<EatShowUserInfo>(data), position);
			}
		});
	}
}
