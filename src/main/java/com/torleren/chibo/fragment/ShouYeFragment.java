package com.torleren.chibo.fragment;

import android.content.Intent;

import com.torleren.chibo.activity.VideoDetailActivity;
import com.torleren.chibo.data.VideoInfo;
import com.torleren.chibo.request.BaseRequest;
import com.torleren.chibo.request.VideoTypeRequest;
import com.torleren.eatshow.R;

/**
 * Home tab (首页): the videos of all types; a tap opens the video's detail.
 */
public class ShouYeFragment extends ServerListFragment {

	@Override
	protected int getTitle() {
		return R.string.chibo_tab_home;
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
