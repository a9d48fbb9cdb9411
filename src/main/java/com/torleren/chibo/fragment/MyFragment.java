/*
 * Builds the My tab once in onCreateView: a header bound to the logged-in user, then a vertical
 * list of entry rows that each open one screen, most with no extras through Open. showUser fills
 * the header fields at creation and again each time the tab is unhidden, reading whatever user the
 * app holds at that moment. Three entries pass data: the balance withdrawal sends the user's
 * balance, and the anchor application sends from 1. The coin withdrawal first fetches coin figures
 * from the server and opens its screen only from that answer.
 */
package com.torleren.chibo.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.torleren.chibo.activity.BangDingPhoneActivity;
import com.torleren.chibo.activity.JinbiTixianActivity;
import com.torleren.chibo.activity.MyAttentionActivity;
import com.torleren.chibo.activity.MyBalanceActivity;
import com.torleren.chibo.activity.MyGoldCoinActivity;
import com.torleren.chibo.activity.MyHuoDongActivity;
import com.torleren.chibo.activity.MyHuoDongGeRenActivity;
import com.torleren.chibo.activity.MyHuoDongShangJiaActivity;
import com.torleren.chibo.activity.MyMessageActivity;
import com.torleren.chibo.activity.MyOrderActivity;
import com.torleren.chibo.activity.MyPhotoActivity;
import com.torleren.chibo.activity.MyVideoListActivity;
import com.torleren.chibo.activity.MyZhangHuActivity;
import com.torleren.chibo.activity.MyZhiboListActivity;
import com.torleren.chibo.activity.SettingActivity;
import com.torleren.chibo.activity.TiXianActivity;
import com.torleren.chibo.activity.TuanZhangHDActivity;
import com.torleren.chibo.activity.UserInfoActivity;
import com.torleren.chibo.activity.ZhuboShouyiActivity;
import com.torleren.chibo.data.CoinInfo;
import com.torleren.chibo.data.EatShowUserInfo;
import com.torleren.chibo.net.callback.ApiCallback;
import com.torleren.chibo.request.UserInfoRequest;
import com.torleren.eatshow.R;

/**
 * My tab (我的): the logged-in user's name, id, signature, fans and balances, shown again each
 * time the tab comes back; a tap on them opens the user's profile. Below, one row per screen of
 * the user's own things.
 */
public class MyFragment extends BaseFragment {

	/**
	 * Root view kept so showUser can find the header fields later; it is null until onCreateView
	 * runs, which showUser checks.
	 */
	private View view;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.chibo_tab_my, container, false);
		view.findViewById(R.id.my_header).setOnClickListener(new Open(UserInfoActivity.class));
		ViewGroup entries = (ViewGroup) view.findViewById(R.id.my_entries);
		addEntry(entries, R.string.chibo_entry_my_message, new Open(MyMessageActivity.class));
		addEntry(entries, R.string.chibo_entry_my_attention, new Open(MyAttentionActivity.class));
		addEntry(entries, R.string.chibo_entry_my_photo, new Open(MyPhotoActivity.class));
		addEntry(entries, R.string.myvideo_title, new Open(MyVideoListActivity.class));
		addEntry(entries, R.string.my_zhibo_title, new Open(MyZhiboListActivity.class));
		addEntry(entries, R.string.myorder_title, new Open(MyOrderActivity.class));
		addEntry(entries, R.string.chibo_entry_my_huodong, new Open(MyHuoDongActivity.class));
		addEntry(entries, R.string.chibo_entry_huodong_geren, new Open(MyHuoDongGeRenActivity.class));
		addEntry(entries, R.string.chibo_entry_huodong_shangjia, new Open(MyHuoDongShangJiaActivity.class));
		addEntry(entries, R.string.chibo_entry_tuanzhang, new Open(TuanZhangHDActivity.class));
		addEntry(entries, R.string.myzhanghu_title, new Open(MyZhangHuActivity.class));
		addEntry(entries, R.string.chibo_entry_my_balance, new Open(MyBalanceActivity.class));
		addEntry(entries, R.string.chibo_entry_my_gold_coin, new Open(MyGoldCoinActivity.class));
		// Coin withdrawal is not a plain Open because its extras must be fetched first; see
		// openCoinWithdraw.
		addEntry(entries, R.string.chibo_entry_coin_withdraw, new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				openCoinWithdraw();
			}
		});
		addEntry(entries, R.string.tixian_title, new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The withdraw screen shows the balance it is given as the amount that can be withdrawn.
				EatShowUserInfo user = getApp().getUserInfo();
				// With no user held by the app, the tap does nothing rather than open the screen
				// without a balance.
				if (user == null) {
					return;
				}
				Intent intent = new Intent(getActivity(), TiXianActivity.class);
				intent.putExtra("YUE", user.getBalance());
				startActivity(intent);
			}
		});
		addEntry(entries, R.string.chibo_entry_zhubo_shouyi, new Open(ZhuboShouyiActivity.class));
		addEntry(entries, R.string.chibo_entry_apply_anchor, new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// from 1: once the phone is bound the anchor application follows.
				Intent intent = new Intent(getActivity(), BangDingPhoneActivity.class);
				intent.putExtra("from", 1);
				startActivity(intent);
			}
		});
		addEntry(entries, R.string.settings, new Open(SettingActivity.class));
		// Fills the header right away, since onHiddenChanged fires only on later hide and show
		// switches, not on the first display.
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
		// Either early return leaves the header as it was: view is null before onCreateView, and
		// the user is null whenever the app holds none.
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

	/**
	 * The coin withdrawal wants the user's coins and the withdrawable part, which the logged-in
	 * user does not carry: they are asked for first (as the coin screen does).
	 */
	private void openCoinWithdraw() {
		// Its success data is cast to CoinInfo below, so this request must answer with that type
		// or the cast throws.
		UserInfoRequest request = new UserInfoRequest(null);
		request.setCallback(new ApiCallback(getActivity()) {
			@Override
			public void onSuccess(int id, int nextPage, Object data) {
				super.onSuccess(id, nextPage, data);
				CoinInfo coins = (CoinInfo) data;
				// A null answer opens nothing, so the tap then has no visible effect beyond what
				// the base callback does.
				if (coins != null) {
					Intent intent = new Intent(getActivity(), JinbiTixianActivity.class);
					intent.putExtra("coinBalance", coins.getCoinBalance());
					intent.putExtra("realLiveCoin", coins.getRealLiveCoin());
					startActivity(intent);
				}
			}
		});
		// Enqueued on the app's shared request queue; the withdrawal screen opens only later, when
		// onSuccess runs.
		getApp().getRequestQueue().add(request);
	}
}
