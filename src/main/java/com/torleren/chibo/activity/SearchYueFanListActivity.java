/*
 * Shows paged search results for the keyword taken from the launching intent, ten items per
 * request sent through the app's request manager. Pull-to-refresh resets to page 1, and scrolling
 * to the end asks for the next page. Both paths go through loadData, which sends at most one
 * request at a time and records its ID. The shared callback accepts only the reply whose ID
 * matches, then replaces or appends adapter rows, stores the next page number and switches between
 * the empty view and the list.
 */
package com.torleren.chibo.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.torleren.chibo.net.callback.ApiCallback;
import com.torleren.chibo.net.callback.ResponseListener;
import com.torleren.chibo.activity.adapter.HuoDongAdapter;
import com.torleren.chibo.request.SearchYueFanRequest;
import com.torleren.chibo.data.HuoDongInfo;
import com.torleren.chibo.util.EmptyViewHelper;
import com.torleren.chibo.weidget.PullToRefreshListView;
import com.torleren.eatshow.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 位置：吃播  悦饭   搜索结果列表界面
 */
public class SearchYueFanListActivity extends BaseActivity implements PullToRefreshListView.OnLoadDataListener,PullToRefreshListView.OnRefreshListener{
	private Context context;
	private TextView backButton;
	private PullToRefreshListView listView;
	private HuoDongAdapter adapter;
	private EmptyViewHelper stateView;
	/**
	 * Next page to request. It starts at 1 and is overwritten by each successful reply; 0 means
	 * there are no further pages.
	 */
	private int page = 1;
	private int pageSize = 10;
	/**
	 * -1 means no search request is in flight. Only one request is tracked at a time, and callbacks for
	 * any other ID are ignored.
	 */
	private int requestId = -1;
	private String keyword;

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.search_yuefan_list);
		context = this;
		initViews();
	}

	private void initViews() {
		Intent intent = getIntent();
		if(intent != null) {
			// The keyword stays null if the extra is missing, and it goes into the request
			// unchanged.
			keyword = intent.getStringExtra("keyword");
		}
		//返回键
		backButton = (TextView)findViewById(R.id.back);
		backButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		
		listView = (PullToRefreshListView)findViewById(R.id.search_yuefan_pull_list);
		listView.initViews(context, true);

		adapter = new HuoDongAdapter(context);
		listView.setDataAdapter(adapter, true);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The pull-to-refresh list can carry a header row, so the click position is
				// shifted by one to index the adapter; a negative result means the header itself
				// was tapped and is ignored.
				if (listView.getHeaderViewsCount() > 0) {
					position -= 1;
				}
				if(position >= 0){
					HuoDongInfo huoDongInfo = (HuoDongInfo)adapter.getItem(position);
					String activeId = huoDongInfo.getActivityId();
					String logo = huoDongInfo.getUserLogo();

					Intent intent = new Intent(context,YuFanDetailActivity.class);
					intent.putExtra("ACTIVEID", activeId);
					intent.putExtra("LOGO", logo);
					startActivity(intent);

				}
			}
		});

		listView.setOnRefreshListener(this);
		listView.setOnLoadDataListener(this);
		// Fires onRefresh, so the first page loads as soon as the screen opens.
		listView.refresh();

		RelativeLayout contentLayout = (RelativeLayout) findViewById(R.id.content_layout);
		stateView = new EmptyViewHelper(context, contentLayout);

	}
	
	private void loadData() {
		// Skips while a request is outstanding, so repeated scroll events cannot send duplicate
		// page requests.
		if(requestId == -1) {
			if (page == 0) {
				listView.showNoMoreData();
			} else {
				SearchYueFanRequest request = new SearchYueFanRequest(keyword, pageSize, page);
				request.setCallback(listCallback);
				requestId = getEatShowApp().getRequestManager().addRequest(request);
			}
		}
	}
	
	private ResponseListener listCallback = new ApiCallback(this) {
		@SuppressWarnings("unchecked")
		@Override
		public void onSuccess(int requestId, int requestCode, Object data) {
			super.onSuccess(requestId, requestCode, data);
			if(requestId == SearchYueFanListActivity.this.requestId) {
				SearchYueFanListActivity.this.requestId = -1;
				// Page 1 means a refresh: old rows are dropped and load-more is turned back on.
				// Later pages only close the load-more footer.
				if(page == 1) {
					adapter.clearData();
					listView.finishLoad();
					listView.enableLoadMore();
				}else{
					listView.onLoadComplete(true);
				}
				List<HuoDongInfo> list = new ArrayList<HuoDongInfo>();
				if(data != null){
					list = (List<HuoDongInfo>) data;
				}
				if(list != null && list.size() > 0){
					adapter.addData(list);
				}
				// The reply's requestCode becomes the next page to fetch. For example, if page 1
				// succeeds with code 2, the next scroll asks for page 2; a code of 0 makes
				// loadData show the no-more-data footer instead of sending a request.
				page = requestCode;
				
				//展示状态
				if(adapter != null && adapter.getCount() == 0){
					stateView.showEmptyView(listView, null, null, -1);
				}else{
					stateView.showContentView(listView);
				}
			}
		}
		@Override
		public void onFailure(int requestId, int requestCode, String message) {
			super.onFailure(requestId, requestCode, message);
			if(requestId == SearchYueFanListActivity.this.requestId) {
				SearchYueFanListActivity.this.requestId = -1;
				// Page is left unchanged on failure, so the next refresh or scroll retries the
				// same page.
				if(page == 1) {
					listView.finishLoad();
				}else{
					listView.onLoadComplete(false);
				}
			}
		}
		@Override
		public void onResult(int requestId, Object data) {
			super.onResult(requestId, data);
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
		page = 1;
		// Stop tracking any pending load-more so its late reply is ignored.
		requestId = -1;
		loadData();
	}

}
