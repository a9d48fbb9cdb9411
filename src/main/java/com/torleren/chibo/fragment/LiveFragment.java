/*
 * Fills the shared paged list of ServerListFragment with live rows. Each page is a LiveListRequest
 * built with the app's version name. A row shows the live title over the anchor's nick and viewer
 * count, and a tap hands the whole loaded list to the player.
 */
package com.torleren.chibo.fragment;

import android.content.pm.PackageManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.torleren.chibo.activity.SearchZhiboActivity;
import com.torleren.chibo.activity.diyizhibo.PlayerActivity;
import com.torleren.chibo.data.EatShowUserInfo;
import com.torleren.chibo.request.BaseRequest;
import com.torleren.chibo.request.LiveListRequest;
import com.torleren.eatshow.R;

import java.util.ArrayList;

/**
 * Live tab (直播): the lives of all anchors (list type 0), with their anchor and viewers. A link
 * above the list opens the live search; a row plays its live.
 */
public class LiveFragment extends ServerListFragment {

	@Override
	protected int getTitle() {
		return R.string.chibo_tab_live;
	}

	@Override
	protected void addEntries(ViewGroup entries) {
		addEntry(entries, R.string.chibo_entry_search_lives, new Open(SearchZhiboActivity.class));
	}

	@Override
	protected BaseRequest createRequest(int pageSize, int page) {
		// Stays null when the package lookup fails, and the request is then built with a null
		// version.
		String versionName = null;
		try {
			versionName = getActivity().getPackageManager().getPackageInfo(getActivity().getPackageName(), 0).versionName;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return new LiveListRequest(pageSize, page, null, null, 0, versionName);
	}

	@Override
	protected String getRowTitle(Object row) {
		return ((EatShowUserInfo) row).getLiveTitle();
	}

	@Override
	protected String getRowText(Object row) {
		EatShowUserInfo live = (EatShowUserInfo) row;
		return getString(R.string.chibo_live_row, live.getNickName(), live.getViewCount());
	}

	/**
	 * Overrides the base tap handler instead of onRowClick and copies every item the list holds,
	 * so the player receives all loaded lives and starts at the tapped one; for example, the third
	 * row of 20 starts at lives index 2.
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		ArrayList<EatShowUserInfo> lives = new ArrayList<EatShowUserInfo>();
		for (int i = 0; i < parent.getCount(); i++) {
			lives.add((EatShowUserInfo) parent.getItemAtPosition(i));
		}
		PlayerActivity.start(getActivity(), lives, position);
	}
}
