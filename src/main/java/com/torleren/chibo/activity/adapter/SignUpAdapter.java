package com.torleren.chibo.activity.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.torleren.chibo.data.OrderInfo;
import com.torleren.chibo.util.ImageLoader;
import com.torleren.eatshow.R;

/**
 * Avatars of the people signed up for an activity, in a grid.
 */
public class SignUpAdapter extends ListDataAdapter<OrderInfo> {

	public SignUpAdapter(Context context) {
		super(context, R.layout.item_user_avatar);
	}

	@Override
	protected void bind(View view, OrderInfo item, int position) {
		ImageLoader.display(item.getUserLogo(), (ImageView) view.findViewById(R.id.user_logo));
	}
}
