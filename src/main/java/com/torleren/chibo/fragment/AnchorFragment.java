package com.torleren.chibo.fragment;

import com.torleren.chibo.activity.AnchorActivity;
import com.torleren.chibo.data.EatShowUserInfo;
import com.torleren.chibo.request.AnchorRankRequest;
import com.torleren.chibo.request.BaseRequest;
import com.torleren.eatshow.R;

/**
 * Anchor tab (主播): the anchor ranking; a tap opens the anchor's page.
 */
public class AnchorFragment extends ServerListFragment {

	@Override
	protected int getTitle() {
		return R.string.chibo_tab_anchor;
	}

	@Override
	protected BaseRequest createRequest(int pageSize, int page) {
		return new AnchorRankRequest(pageSize, page, "", "1");
	}

	@Override
	protected String getRowTitle(Object row) {
		return ((EatShowUserInfo) row).getNickName();
	}

	@Override
	protected String getRowText(Object row) {
		return getString(R.string.chibo_fans_count, ((EatShowUserInfo) row).getFansNum());
	}

	@Override
	protected void onRowClick(Object row) {
		startActivity(AnchorActivity.createIntent(getActivity(), ((EatShowUserInfo) row).getUserId()));
	}
}
