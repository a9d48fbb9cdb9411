package com.torleren.chibo.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioGroup;

import com.torleren.chibo.activity.SearchChiBanActivity;
import com.torleren.eatshow.R;

/**
 * Anchor tab (主播): three switchable lists, the ranking, the stars and the campus anchors, each
 * with its own anchor search; a link above them opens the dining-partner search.
 */
public class AnchorFragment extends BaseFragment implements RadioGroup.OnCheckedChangeListener {

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.chibo_tab_anchor, container, false);
		addEntry((ViewGroup) view.findViewById(R.id.anchor_entries), R.string.chibo_entry_search_chiban,
				new Open(SearchChiBanActivity.class));
		RadioGroup tabs = (RadioGroup) view.findViewById(R.id.anchor_tabs);
		tabs.setOnCheckedChangeListener(this);
		tabs.check(R.id.anchor_paihang);
		return view;
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		switch (checkedId) {
		case R.id.anchor_paihang:
			show("paihang");
			break;
		case R.id.anchor_xingxing:
			show("xingxing");
			break;
		case R.id.anchor_xiaoyuan:
			show("xiaoyuan");
			break;
		}
	}

	/**
	 * Hides the other sub-lists and shows the one of that tag, adding it the first time; a list
	 * shown again keeps its rows.
	 */
	private void show(String tag) {
		FragmentManager manager = getChildFragmentManager();
		FragmentTransaction transaction = manager.beginTransaction();
		for (String other : new String[] { "paihang", "xingxing", "xiaoyuan" }) {
			Fragment fragment = manager.findFragmentByTag(other);
			if (fragment != null && !other.equals(tag)) {
				transaction.hide(fragment);
			}
		}
		Fragment target = manager.findFragmentByTag(tag);
		if (target != null) {
			transaction.show(target);
		} else {
			target = "paihang".equals(tag) ? new Fragment_PaiHang()
					: "xingxing".equals(tag) ? new Fragment_XingXing() : new Fragment_XiaoYuan();
			transaction.add(R.id.anchor_content, target, tag);
		}
		transaction.commit();
	}
}
