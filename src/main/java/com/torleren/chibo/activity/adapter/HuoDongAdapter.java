/*
 * Binds each HuoDongInfo into the activity row: it loads the host's logo into the image and shows
 * the title and start time as given. The sign-up count and the maximum both go into the
 * huodong_count string and the fee into price_yuan, so those resources decide their order and
 * format.
 */
package com.torleren.chibo.activity.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.torleren.chibo.data.HuoDongInfo;
import com.torleren.chibo.util.ImageLoader;
import com.torleren.eatshow.R;

/**
 * Rows of dining activities: host picture, title, start time, sign-ups and fee.
 */
public class HuoDongAdapter extends ListDataAdapter<HuoDongInfo> {

	public HuoDongAdapter(Context context) {
		super(context, R.layout.item_huodong);
	}

	@Override
	protected void bind(View view, HuoDongInfo item, int position) {
		ImageLoader.display(item.getUserLogo(), (ImageView) view.findViewById(R.id.huodong_logo));
		((TextView) view.findViewById(R.id.huodong_title)).setText(item.getActivityTitle());
		((TextView) view.findViewById(R.id.huodong_time)).setText(item.getStartTime());
		((TextView) view.findViewById(R.id.huodong_count)).setText(
				context.getString(R.string.huodong_count, item.getSignCount(), item.getMaxCount()));
		((TextView) view.findViewById(R.id.huodong_fee)).setText(
				context.getString(R.string.price_yuan, item.getFee()));
	}
}
