package com.torleren.chibo.fragment;

import android.view.View;
import android.widget.AdapterView;

import com.torleren.chibo.activity.AnchorActivity;
import com.torleren.chibo.data.EatShowUserInfo;

/**
 * A tap on a row of the campus list opens that anchor's page.
 */
class XiaoYuanItemClickListener implements AdapterView.OnItemClickListener {

	private final Fragment_XiaoYuan fragment;

	XiaoYuanItemClickListener(Fragment_XiaoYuan fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Positions count the pull-to-refresh header.
		position -= fragment.listView.getHeaderViewsCount();
		if (position >= 0 && position < fragment.adapter.getCount()) {
			EatShowUserInfo user = (EatShowUserInfo) fragment.adapter.getItem(position);
			fragment.startActivity(AnchorActivity.createIntent(fragment.getActivity(), user.getUserId()));
		}
	}
}
