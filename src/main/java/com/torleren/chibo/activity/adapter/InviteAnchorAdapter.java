package com.torleren.chibo.activity.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.torleren.chibo.data.EatShowUserInfo;
import com.torleren.chibo.util.ImageLoader;
import com.torleren.eatshow.R;

/**
 * Avatars of users in one row: the anchors invited to an activity, an anchor's fans or guards.
 */
public class InviteAnchorAdapter extends ListDataAdapter<EatShowUserInfo> {

	public InviteAnchorAdapter(Context context) {
		super(context, R.layout.item_user_avatar);
	}

	@Override
	protected void bind(View view, EatShowUserInfo item, int position) {
		ImageLoader.display(item.getUserLogo(), (ImageView) view.findViewById(R.id.user_logo));
	}
}
