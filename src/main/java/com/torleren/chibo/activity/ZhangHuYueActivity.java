/*
 * Shows the account balance and four amounts from one BalanceRequest: personal performance,
 * personal earnings, group performance and group earnings. Each amount links to its detail screen.
 * Whether the user may create activities is read once from the app's user info and decides if the
 * group section, the withdraw button and the subordinate-earnings link are shown. The balance is
 * loaded from initViews and again on every onResume. The shared requestId keeps more than one
 * request from being pending, so when onResume follows onCreate before the first response, only
 * one request is submitted.
 */
package com.torleren.chibo.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torleren.chibo.net.callback.ApiCallback;
import com.torleren.chibo.net.callback.ResponseListener;
import com.torleren.chibo.request.BalanceRequest;
import com.torleren.chibo.data.EatShowUserInfo;
import com.torleren.chibo.data.YueChangeInfo;
import com.torleren.chibo.weidget.PullToRefreshListView;
import com.torleren.eatshow.R;

public class ZhangHuYueActivity extends BaseActivity implements View.OnClickListener,
		PullToRefreshListView.OnLoadDataListener, PullToRefreshListView.OnRefreshListener {

	private Context context;
	private TextView backText;
	private TextView balanceText;
	private TextView incomeDetailText;
	private Button rechargeButton;
	private Button withdrawButton;
	private TextView subordinateEarnText;
	private String balance;
	private LinearLayout groupLayout;
	private TextView personalPerfText;
	private TextView personalPerfDetail;
	private TextView personalEarnText;
	private TextView personalEarnDetail;
	private TextView groupPerfText;
	private TextView groupPerfDetail;
	private TextView groupEarnText;
	private TextView groupEarnDetail;
	private String userPerformance;
	private String userEarnings;
	private String groupPerformance;
	private String groupEarnings;
	/**
	 * Stays false when the app holds no user info, which hides the group-related views.
	 */
	private boolean canCreateActivity;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.zhanghuyue);
		context = this;
		initViews();
	}

	private void initViews() {

		backText = (TextView) findViewById(R.id.back);
		backText.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});

		EatShowUserInfo user = getEatShowApp().getUserInfo();
		if (user != null) {
			canCreateActivity = user.isCanCreateActivity();
		}

		balanceText = (TextView) findViewById(R.id.zhanghuyue);

		incomeDetailText = (TextView) findViewById(R.id.shouzhimingxi);
		incomeDetailText.setOnClickListener(this);

		rechargeButton = (Button) findViewById(R.id.recharge_btn);
		rechargeButton.setOnClickListener(this);

		withdrawButton = (Button) findViewById(R.id.tixian_btn);
		withdrawButton.setOnClickListener(this);

		groupLayout = (LinearLayout) findViewById(R.id.jiazu_layout);
		personalPerfText = (TextView) findViewById(R.id.gerenyeji_balance);
		personalPerfDetail = (TextView) findViewById(R.id.gerenyeji_detail);
		personalPerfDetail.setOnClickListener(this);

		personalEarnText = (TextView) findViewById(R.id.gerenshouyi_balance);
		personalEarnDetail = (TextView) findViewById(R.id.gerenshouyi_detail);
		personalEarnDetail.setOnClickListener(this);

		groupPerfText = (TextView) findViewById(R.id.jiazuyeji_balance);
		groupPerfDetail = (TextView) findViewById(R.id.jiazuyeji_detail);
		groupPerfDetail.setOnClickListener(this);

		groupEarnText = (TextView) findViewById(R.id.jiazushouyi_balance);
		groupEarnDetail = (TextView) findViewById(R.id.jiazushouyi_detail);
		groupEarnDetail.setOnClickListener(this);

		subordinateEarnText = (TextView) findViewById(R.id.xiashushouyi);
		subordinateEarnText.setOnClickListener(this);

		if (canCreateActivity) {
			groupLayout.setVisibility(View.VISIBLE);
			withdrawButton.setVisibility(View.VISIBLE);
			subordinateEarnText.setVisibility(View.VISIBLE);
		} else {
			withdrawButton.setVisibility(View.GONE);
			groupLayout.setVisibility(View.GONE);
			subordinateEarnText.setVisibility(View.GONE);
		}

		loadBalance();
	}

	@Override
	protected void onResume() {
		super.onResume();
		loadBalance();
	}

	/**
	 * requestId is -1 when no balance request is pending; page and pageSize are sent with the
	 * request, and this class only ever sets page to 1.
	 */
	private int requestId = -1;
	private int page = 1;
	private int pageSize = 10;

	private ResponseListener callback = new ApiCallback(ZhangHuYueActivity.this) {

		@Override
		public void onSuccess(int requestId, int currentPageIndex, Object response) {
			super.onSuccess(requestId, currentPageIndex, response);

			// Only the pending request's response is used, and its id is cleared first so the next
			// onResume or refresh can load again.
			if (requestId == ZhangHuYueActivity.this.requestId) {
				ZhangHuYueActivity.this.requestId = -1;

				// Each amount is shown as the response's string with a ￥ prefix, so a null field
				// shows as ￥null; a null response leaves the previous values on screen.
				if (response != null) {
					YueChangeInfo info = (YueChangeInfo) response;
					balance = info.getNowBalance();
					balanceText.setText("￥" + balance);

					userPerformance = info.getUserPerformance();
					userEarnings = info.getUserEarnings();
					groupPerformance = info.getGroupPerformance();
					groupEarnings = info.getGroupEarnings();

					personalPerfText.setText("￥" + userPerformance);
					personalEarnText.setText("￥" + userEarnings);
					groupPerfText.setText("￥" + groupPerformance);
					groupEarnText.setText("￥" + groupEarnings);
				}

			}

		}

		@Override
		public void onFailure(int requestId, int errno, String error) {
			super.onFailure(requestId, errno, error);
			// On failure the id is cleared so the next onResume retries; the amounts shown stay as
			// they were.
			if (requestId == ZhangHuYueActivity.this.requestId) {
				ZhangHuYueActivity.this.requestId = -1;
			}
		}

		@Override
		public void onUpdate(int requestId, Object response) {
			super.onUpdate(requestId, response);
		}

	};

	/**
	 * 加载余额
	 */
	private void loadBalance() {
		// Nothing is submitted while a request is pending or when page is 0.
		if (requestId == -1) {
			if (page == 0) {

			} else {
				BalanceRequest r = new BalanceRequest(pageSize, page);
				r.setListener(callback);
				requestId = getEatShowApp().getRequestManager().submit(r);
			}
		}
	}

	@Override
	public void onPullRelease() {
	}

	@Override
	public void onRefresh() {
		// Refresh starts again from page 1 and reloads, subject to the pending-request check in
		// loadBalance.
		page = 1;
		loadBalance();
	}

	@Override
	public void onClick(View v) {
		Intent intent;
		switch (v.getId()) {
		// The withdraw screen receives the balance string as the YUE extra; it is null if no
		// balance response has arrived yet.
		case R.id.tixian_btn:
			intent = new Intent(context, TiXianActivity.class);
			intent.putExtra("YUE", balance);
			startActivity(intent);
			break;
		case R.id.recharge_btn:
			startActivity(new Intent(context, RechargeActivity.class));
			break;
		case R.id.xiashushouyi:
			startActivity(new Intent(context, SubordinateAnchorActivity.class));
			break;
		case R.id.shouzhimingxi:
			startActivity(new Intent(context, ShouzhimingxiActivity.class));
			break;

		// The four detail links open the same screen and differ only in the from extra: 0 for
		// personal performance, 1 for personal earnings, 2 for group performance and 3 for group
		// earnings.
		case R.id.gerenyeji_detail:
			intent = new Intent(context, GerenshoyiActivity.class);
			intent.putExtra("from", 0);
			startActivity(intent);
			break;
		case R.id.gerenshouyi_detail:
			intent = new Intent(context, GerenshoyiActivity.class);
			intent.putExtra("from", 1);
			startActivity(intent);
			break;
		case R.id.jiazuyeji_detail:
			intent = new Intent(context, GerenshoyiActivity.class);
			intent.putExtra("from", 2);
			startActivity(intent);
			break;
		case R.id.jiazushouyi_detail:
			intent = new Intent(context, GerenshoyiActivity.class);
			intent.putExtra("from", 3);
			startActivity(intent);
			break;

		default:
			break;
		}
	}

	@Override
	public void onLoadMore() {
		// Load-more reloads the balance for the current page, with the same pending-request check.
		loadBalance();
	}
}
