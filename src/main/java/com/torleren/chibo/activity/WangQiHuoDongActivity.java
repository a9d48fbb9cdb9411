/*
 * Shows a paged list of activities in a pull-to-refresh list, loading one page at a time through
 * the app's request manager. A pull to refresh resets the page to 1 and reloads, while reaching
 * the end of the list asks for the current page. requestId marks the single request in flight, so
 * loadData sends nothing while one is pending and the callback ignores any response whose code
 * does not match. On success the server's nextPage becomes the page to ask for next, and 0 stops
 * further loading.
 */
package com.torleren.chibo.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.torleren.chibo.net.callback.ApiCallback;
import com.torleren.chibo.net.callback.ResponseListener;
import com.torleren.chibo.activity.adapter.HuoDongAdapter;
import com.torleren.chibo.request.ActivityListRequest3;
import com.torleren.chibo.weidget.PullToRefreshListView;
import com.torleren.eatshow.R;

import java.util.ArrayList;
import java.util.List;

public class WangQiHuoDongActivity extends BaseActivity implements PullToRefreshListView.OnLoadDataListener,PullToRefreshListView.OnRefreshListener {
	
	private PullToRefreshListView listView;
	private HuoDongAdapter adapter;
	private Context context;
	/**
	 * -1 means no request is pending; loadData sends only in that state and both callback paths
	 * set it back to -1.
	 */
	private int requestId = -1;
	/**
	 * Page number for the next request; it changes only on success or refresh, so it still names
	 * the page that was asked for when the response arrives.
	 */
	private int page = 1;
	private int pageSize = 10;
	private TextView backButton;

	
	protected void onCreate(Bundle arg0) {
		super.onCreate(arg0);
		setContentView(R.layout.wangqihuodong);
		context = this;
		initViews();
	}
	
	private void initViews(){
		backButton = (TextView)findViewById(R.id.back);
		backButton.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		listView = (PullToRefreshListView) findViewById(R.id.wangqihuodong_list);
		listView.initViews(context, true);
		adapter = new HuoDongAdapter(context);
		listView.setDataAdapter(adapter, true);
		listView.setOnRefreshListener(this);
		listView.setOnLoadDataListener(this);
		listView.refresh();
	}
	
	private ResponseListener callback = new ApiCallback(this) {
		
		@Override
		public void onFailure(int requestCode, int errorCode, String errorMsg) {
			super.onFailure(requestCode, errorCode, errorMsg);
			// Drops stale responses, such as one for a load-more that onRefresh has already
			// abandoned by clearing requestId.
			if (requestCode == requestId) {
				requestId = -1;
				// Page 1 means a refresh, so the pull header is closed; otherwise the load-more
				// footer is told the load failed.
				if (page == 1) {
					listView.finishLoad();
				} else {
					listView.onLoadComplete(false);
				}
			}
		}

		@SuppressWarnings("unchecked")
		@Override
		public void onSuccess(int requestCode, int nextPage, Object content) {
			super.onSuccess(requestCode, nextPage, content);
			if (requestCode == requestId) {
				requestId = -1;
				if (page == 1) {
					// A first page replaces the old rows instead of appending to them, and it
					// turns load-more back on.
					adapter.clearData();
					listView.finishLoad();
					listView.enableLoadMore();
				} else {
					listView.onLoadComplete(true);
				}
				List data = new ArrayList();
				// Null content leaves an empty list, so no rows are added, but page still advances
				// below.
				if (content != null)
					data = (List) content;
				if (data != null && data.size() > 0) {
					adapter.addData(data);
				}
				// Example: after page 1 the server sends nextPage 2 and the next load-more asks
				// for page 2; if it sends 0, the next load-more only shows the no-more-data state.
				page = nextPage;
			}
		}

		@Override
		public void onResponse(int requestCode, Object content) {
			super.onResponse(requestCode, content);
		}
	};

	@Override
	public void onPullRelease() {
		
	}

	@Override
	public void onLoadMore() {
		loadData();
	}

	@Override
	public void onRefresh() {
		// Clearing requestId lets the refresh start even while a load-more is pending; that older
		// response then no longer matches and is dropped.
		page = 1;
		requestId = -1;
		loadData();
	}
	
	private void loadData() {
		if (requestId == -1) {
			if (page == 0) {
				listView.showNoMoreData();
			} else {
				ActivityListRequest3 request3 = new ActivityListRequest3(
						pageSize, page, "", "2");
				request3.setListener(callback);
				requestId = getEatShowApp().getRequestManager().addRequest(request3);
			}
		} 
	}
}
