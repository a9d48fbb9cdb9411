package com.torleren.chibo.activity.adapter;

import android.content.Context;
import android.view.View;

import com.torleren.chibo.data.EatShowUserInfo;

/**
 * Users followed: avatar, nickname and signature.
 */
public class AttentionAdapter extends UserRowAdapter<EatShowUserInfo> {

	public AttentionAdapter(Context context) {
		super(context);
	}

	@Override
	protected void bind(View view, EatShowUserInfo item, int position) {
		show(view, item.getUserLogo(), item.getNickName(), item.getUserSign());
	}
}
