package com.torleren.chibo.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.torleren.chibo.data.EatShowUserInfo;
import com.torleren.eatshow.R;

/**
 * My tab (我的): the logged-in user's name, id, signature, fans and balances, shown again each
 * time the tab comes back.
 */
public class MyFragment extends BaseFragment {

	private View view;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.chibo_tab_my, container, false);
		showUser();
		return view;
	}

	@Override
	public void onHiddenChanged(boolean hidden) {
		super.onHiddenChanged(hidden);
		if (!hidden) {
			showUser();
		}
	}

	private void showUser() {
		EatShowUserInfo user = getApp().getUserInfo();
		if (view == null || user == null) {
			return;
		}
		((TextView) view.findViewById(R.id.my_nickname)).setText(user.getNickName());
		((TextView) view.findViewById(R.id.my_user_id)).setText(getString(R.string.chibo_user_id, user.getUserId()));
		((TextView) view.findViewById(R.id.my_sign)).setText(user.getUserSign());
		((TextView) view.findViewById(R.id.my_fans)).setText(getString(R.string.chibo_fans_count, user.getFansNum()));
		((TextView) view.findViewById(R.id.my_balance)).setText(getString(R.string.chibo_balance, user.getBalance(),
				user.getCoinBalance()));
	}
}
