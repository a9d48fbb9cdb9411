package com.torleren.chibo.activity.adapter;

import android.content.Context;
import android.view.View;

import com.torleren.chibo.data.EatShowUserInfo;
import com.torleren.eatshow.R;

/**
 * Rows of anchors: avatar, nickname and fans count.
 */
public class AnchorListAdapter extends UserRowAdapter<EatShowUserInfo> {

	public AnchorListAdapter(Context context) {
		super(context);
	}

	public void clear() {
		clearData();
	}

	@Override
	protected void bind(View view, EatShowUserInfo item, int position) {
		show(view, item.getUserLogo(), item.getNickName(), context.getString(R.string.chibo_fans_count, item.getFansNum()));
	}
}
