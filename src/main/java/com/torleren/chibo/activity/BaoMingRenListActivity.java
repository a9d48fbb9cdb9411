/*
 * Lists the people signed up for one activity, whose id arrives as ACTIVEID; FQRID is logged and
 * handed to the adapter. Refresh and load-more both call loadList, which queues a
 * SignUpListRequest and records its id. The shared callback handles only the matching response: it
 * clears the rows when page is 1 and appends otherwise, then stores the response's statusCode as
 * the next page. An error only stops the list's loading indicator for the current page.
 */
package com.torleren.chibo.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.torleren.chibo.net.callback.ApiCallback;
import com.torleren.chibo.net.callback.ResponseListener;
import com.torleren.chibo.activity.adapter.BaoMingRenListAdapter;
import com.torleren.chibo.request.SignUpListRequest;
import com.torleren.chibo.util.LogUtil2;
import com.torleren.chibo.weidget.PullToRefreshListView;
import com.torleren.eatshow.R;

import java.util.ArrayList;
import java.util.List;

public class BaoMingRenListActivity extends BaseActivity implements PullToRefreshListView.OnLoadDataListener, PullToRefreshListView.OnRefreshListener {
	private Context context;
	private PullToRefreshListView listView;
	private BaoMingRenListAdapter adapter;
	private String activeId, fqrId;
	/**
	 * requestId is -1 when no request is pending; a page of 0 means no more data.
	 */
	private int requestId = -1, page = 1, pageSize = 10;
	private TextView backView;

	@Override
	protected void onCreate(Bundle arg0) {
		super.onCreate(arg0);
		this.setContentView(R.layout.baomingzhelist);
		context = this;
		initView();

	}

	private void initView() {

		Intent intent = getIntent();
		activeId = intent.getStringExtra("ACTIVEID");
		fqrId = intent.getStringExtra("FQRID");
		LogUtil2.log("接到的ID", fqrId);
		backView = (TextView) findViewById(R.id.back);
		backView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
		listView = (PullToRefreshListView) findViewById(R.id.baomingren_list);
		listView.initViews(context, true);
		adapter = new BaoMingRenListAdapter(context);
		listView.setDataAdapter(adapter, true);
		adapter.setFqrId(fqrId);
		listView.setOnRefreshListener(this);
		listView.setOnLoadDataListener(this);
		listView.refresh();
	}

	private void loadList() {
		// Skips while a request is pending, so load-mores cannot overlap; a refresh forgets it first.
		if (requestId == -1) {
			// A page of 0, stored from an earlier response, stops paging without a request.
			if (page == 0) {
				listView.showNoMoreData();
				return;
			}
			// The request carries only the activity id, not page or pageSize.
			SignUpListRequest request = new SignUpListRequest(activeId);
			request.setListener(callback);
			requestId = this.getEatShowApp().getRequestQueue().add(request);
		}
	}

	@Override
	public void onLoadMore() {
		loadList();

	}

	@Override
	public void onRefresh() {
		// Forgetting the pending id means a late reply to the older request is ignored by the id
		// check in the callback.
		page = 1;
		requestId = -1;
		loadList();
	}

	private ResponseListener callback = new ApiCallback(this) {
		@Override
		public void onSuccess(int status, int statusCode, Object value) {
			super.onSuccess(status, statusCode, value);
			// Replies that are not for the pending request are dropped.
			if (status == requestId) {
				requestId = -1;

			} else {
				return;
			}
			// Page 1 answers a refresh, so the old rows are cleared and load-more is enabled
			// again.
			if (page == 1) {
				adapter.clear();
				listView.finishLoad();
				listView.enableLoadMore();
			} else {
				listView.onLoadComplete(true);
			}
			List signList = new ArrayList();
			if (value != null) {
				// The value is cast straight to a List; a null value leaves the empty list, so
				// nothing is added.
				signList = (List) value;
			}
			if (signList != null && signList.size() > 0) {
				adapter.addItems(signList);
			}
			// The statusCode becomes the next page; for example, 0 makes the next load-more show
			// no more data.
			page = statusCode;
		}

		@Override
		public void onError(int status, int statusCode, String errorMsg) {
			super.onError(status, statusCode, errorMsg);
			if (status == requestId) {
				requestId = -1;
			} else {
				return;
			}

			// On failure, the rows and the page are left unchanged, so a retry repeats the same
			// page.
			if (page == 1) {
				listView.finishLoad();
			} else {
				listView.onLoadComplete(false);
			}
		}

		@Override
		public void onResult(int requestId, Object value) {
			super.onResult(requestId, value);
		}
	};

	@Override
	public void onPullRelease() {

	}
}
