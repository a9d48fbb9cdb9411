package com.torleren.chibo.fragment;

import android.content.Intent;
import android.view.View;

import com.torleren.chibo.activity.SearchAnchorActivity;

/**
 * The search icon of the campus list: opens the anchor search.
 */
class ImageButtonClickListener implements View.OnClickListener {

	private final Fragment_XiaoYuan fragment;

	ImageButtonClickListener(Fragment_XiaoYuan fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		fragment.startActivity(new Intent(fragment.getActivity(), SearchAnchorActivity.class));
	}
}
