/*
 * A fragment showing a paged list of anchors, with pull-to-refresh and load-more. onCreateView
 * stores the host activity and calls initViews, which builds the list and adapter, registers this
 * fragment as refresh and load-more listener, and starts a refresh. onRefresh and onLoadMore both
 * go through requestData, which reads the shared page and requestId fields. It submits a
 * XiaoYuanRequest to the app's request manager, with a response handler that is given this
 * fragment. Analytics page timing starts in onResume and ends in onPause.
 */
package com.torleren.chibo.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.umeng.analytics.MobclickAgent;
import com.torleren.chibo.activity.adapter.AnchorListAdapter;
import com.torleren.chibo.request.XiaoYuanRequest;
import com.torleren.chibo.weidget.OnLoadMoreListener;
import com.torleren.chibo.weidget.OnRefreshListener;
import com.torleren.chibo.weidget.PullToRefreshListView;
import com.torleren.eatshow.R;

public class Fragment_XiaoYuan extends BaseFragment implements
		OnRefreshListener, OnLoadMoreListener {

	PullToRefreshListView listView;
	Context activity;
	private ImageView imageButton;
	AnchorListAdapter adapter;

	/**
	 * Pages start at 1; a value of 0 makes requestData show the no-more-data state instead of
	 * sending a request.
	 */
	int page = 1;
	private int pageSize = 10;
	// -1 while no request is pending
	int requestId = -1;

	private void initViews(View view) {
		imageButton = (ImageView) view.findViewById(R.id.iv_search);
		imageButton.setOnClickListener(new ImageButtonClickListener(this));
		listView = (PullToRefreshListView) view.findViewById(R.id.listView);
		listView.initViews(activity, true);
		adapter = new AnchorListAdapter(activity);
		listView.setDataAdapter(adapter, true);
		listView.setOnItemClickListener(new XiaoYuanItemClickListener(this));
		listView.setOnRefreshListener(this);
		listView.setOnLoadDataListener(this);
		listView.startRefresh();

	}

	private void requestData() {
		// Only one request runs at a time: while an id is held, further load-more calls are
		// dropped.
		if (requestId == -1) {
			if (page == 0) {
				listView.showNoMoreData();
			} else {
				XiaoYuanRequest req = new XiaoYuanRequest(pageSize, page);
				req.setResponseListener(new XiaoYuanResponseHandler(this, activity));
				// Keeping the returned id blocks new requests until requestId is set back to -1.
				requestId = getApp().getRequestManager().addRequest(req);
			}
		}
	}

	@Override
	public void onLoadStart() {

	}

	@Override
	public void onLoadMore() {
		requestData();

	}

	@Override
	public void onRefresh() {

		// Refresh restarts from page 1 and forgets a pending request, whose reply is then ignored.
		page = 1;
		requestId = -1;
		requestData();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_xiaoyuan, null);
		// Must be set before initViews, which hands it to the list and the adapter.
		activity = getActivity();
		initViews(view);

		return view;
	}

	@Override
	public void onHiddenChanged(boolean hidden) {
		super.onHiddenChanged(hidden);
		// The adapter is still null before onCreateView, so the check avoids a crash; an empty
		// list reloads when the fragment is shown again.
		if (!hidden && adapter != null && adapter.getCount() == 0) {
			listView.startRefresh();
		}
	}

	@Override
	public void onPause() {
		super.onPause();
		// Uses the same page name as onPageStart in onResume so the analytics start and end events
		// match.
		MobclickAgent.onPageEnd("XiaoYuanFragment");
	}

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("XiaoYuanFragment");

	}
}
