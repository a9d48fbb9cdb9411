/*
 * Plugs the dining activities into ServerListFragment. Each page comes from ActivityListRequest3
 * with two empty filter strings, and a row shows the activity title over its city and start time.
 * A tap opens the detail screen with the activity id and the activity's user logo. The three entry
 * links are added above the list before the first page loads.
 */
package com.torleren.chibo.fragment;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import com.torleren.chibo.activity.BendiFoodListActivity;
import com.torleren.chibo.activity.MiShiActivity;
import com.torleren.chibo.activity.YuFanDetailActivity;
import com.torleren.chibo.activity.YueFanActivity;
import com.torleren.chibo.data.HuoDongInfo;
import com.torleren.chibo.request.ActivityListRequest3;
import com.torleren.chibo.request.BaseRequest;
import com.torleren.chibo.util.StorageHelper;
import com.torleren.eatshow.R;

/**
 * Recommend tab (推荐): the open dining activities; a tap opens the activity's detail. Links above
 * the list open the foods of the user's city, the dining dates and the shops.
 */
public class RecommendFragment2 extends ServerListFragment {

	@Override
	protected int getTitle() {
		return R.string.chibo_tab_recommend;
	}

	@Override
	protected void addEntries(ViewGroup entries) {
		addEntry(entries, R.string.chibo_entry_local_foods, new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The city the other city screens (MiShiActivity, AreaVideoListActivity) read.
				Intent intent = new Intent(getActivity(), BendiFoodListActivity.class);
				// Read at tap time, not when the tab is built, so a city stored later is picked
				// up.
				intent.putExtra("AreaName", StorageHelper.getInstance(getActivity()).getCity());
				startActivity(intent);
			}
		});
		addEntry(entries, R.string.yuefan_title, new Open(YueFanActivity.class));
		addEntry(entries, R.string.mishi_title, new Open(MiShiActivity.class));
	}

	@Override
	protected BaseRequest createRequest(int pageSize, int page) {
		return new ActivityListRequest3(pageSize, page, "", "");
	}

	@Override
	protected String getRowTitle(Object row) {
		return ((HuoDongInfo) row).getActivityTitle();
	}

	@Override
	protected String getRowText(Object row) {
		HuoDongInfo activity = (HuoDongInfo) row;
		return getString(R.string.chibo_activity_row, activity.getCity(), activity.getStartTime());
	}

	@Override
	protected void onRowClick(Object row) {
		// The cast assumes each row from ActivityListRequest3 is a HuoDongInfo; any other type
		// throws ClassCastException here and in the two row-text methods.
		HuoDongInfo activity = (HuoDongInfo) row;
		Intent intent = new Intent(getActivity(), YuFanDetailActivity.class);
		intent.putExtra("ACTIVEID", activity.getActivityId());
		intent.putExtra("LOGO", activity.getUserLogo());
		startActivity(intent);
	}
}
