package com.torleren.chibo.fragment;

import android.content.Intent;

import com.torleren.chibo.activity.YuFanDetailActivity;
import com.torleren.chibo.data.HuoDongInfo;
import com.torleren.chibo.request.ActivityListRequest3;
import com.torleren.chibo.request.BaseRequest;
import com.torleren.eatshow.R;

/**
 * Recommend tab (推荐): the open dining activities; a tap opens the activity's detail.
 */
public class RecommendFragment2 extends ServerListFragment {

	@Override
	protected int getTitle() {
		return R.string.chibo_tab_recommend;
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
		HuoDongInfo activity = (HuoDongInfo) row;
		Intent intent = new Intent(getActivity(), YuFanDetailActivity.class);
		intent.putExtra("ACTIVEID", activity.getActivityId());
		intent.putExtra("LOGO", activity.getUserLogo());
		startActivity(intent);
	}
}
