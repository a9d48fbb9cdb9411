package com.torleren.chibo.activity.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.torleren.chibo.data.EatShowUserInfo;
import com.torleren.chibo.util.ImageLoader;
import com.torleren.eatshow.R;

/**
 * Avatars of an anchor's first fans, in one row.
 */
public class FansAdapter extends ListDataAdapter<EatShowUserInfo> {

	public FansAdapter(Context context) {
		super(context, R.layout.item_user_avatar);
	}

	@Override
	protected void bind(View view, EatShowUserInfo item, int position) {
		ImageLoader.display(item.getUserLogo(), (ImageView) view.findViewById(R.id.user_logo));
	}
}
