/*
 * Plugs videos into ServerListFragment. Each page is a VideoTypeRequest with an empty type string,
 * a row shows the video's introduction over its formatted play count, and a tap opens the detail
 * screen. Three entry links to other video screens sit above the list.
 */
package com.torleren.chibo.fragment;

import android.content.Intent;
import android.view.ViewGroup;

import com.torleren.chibo.activity.AllVideoListActivity;
import com.torleren.chibo.activity.AreaVideoListActivity;
import com.torleren.chibo.activity.SearchActivity;
import com.torleren.chibo.activity.VideoDetailActivity;
import com.torleren.chibo.data.VideoInfo;
import com.torleren.chibo.request.BaseRequest;
import com.torleren.chibo.request.VideoTypeRequest;
import com.torleren.eatshow.R;

/**
 * Home tab (首页): the videos of all types; a tap opens the video's detail. Links above the list
 * open all videos, the videos of the user's city and the video search.
 */
public class ShouYeFragment extends ServerListFragment {

	@Override
	protected int getTitle() {
		return R.string.chibo_tab_home;
	}

	@Override
	protected void addEntries(ViewGroup entries) {
		addEntry(entries, R.string.chibo_entry_all_videos, new Open(AllVideoListActivity.class));
		addEntry(entries, R.string.chibo_entry_area_videos, new Open(AreaVideoListActivity.class));
		addEntry(entries, R.string.chibo_entry_search_videos, new Open(SearchActivity.class));
	}

	@Override
	protected BaseRequest createRequest(int pageSize, int page) {
		return new VideoTypeRequest(pageSize, page, "");
	}

	@Override
	protected String getRowTitle(Object row) {
		return ((VideoInfo) row).getVideoIntroduction();
	}

	@Override
	protected String getRowText(Object row) {
		return getString(R.string.chibo_play_count, ((VideoInfo) row).getPlayNum());
	}

	/**
	 * Each tap builds a new Intent from the tapped row alone; neither the other rows nor the
	 * paging state are passed, unlike the live tab, which hands the player the whole list.
	 */
	@Override
	protected void onRowClick(Object row) {
		VideoInfo video = (VideoInfo) row;
		Intent intent = new Intent(getActivity(), VideoDetailActivity.class);
		intent.putExtra("videoid", video.getVideoId());
		intent.putExtra("UID", video.getUserId());
		intent.putExtra("YOUKUVIDEOID", video.getPath());
		startActivity(intent);
	}
}
