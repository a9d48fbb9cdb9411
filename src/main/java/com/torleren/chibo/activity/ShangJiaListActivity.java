/*
 * Paged list of sellers for a trading-area id and area name passed in the intent; tapping a seller
 * returns its name and id to the caller as the activity result. Both pull-to-refresh and load-more
 * go through loadData. It submits a ShangJiaRequest only when no request is pending (requestId is
 * -1) and pageNo is not 0. The callback handles only the response whose id matches requestId: on
 * page 1 it clears the adapter, otherwise it appends, and it then stores the page the response
 * reports as the next pageNo.
 */
package com.torleren.chibo.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.torleren.chibo.net.callback.ApiCallback;
import com.torleren.chibo.net.callback.ResponseListener;
import com.torleren.chibo.activity.adapter.ShangJiaListAdapter;
import com.torleren.chibo.request.ShangJiaRequest;
import com.torleren.chibo.data.SellerInfo;
import com.torleren.chibo.weidget.PullToRefreshListView;
import com.torleren.eatshow.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 商家列表
 */
public class ShangJiaListActivity extends BaseActivity implements
		PullToRefreshListView.OnLoadDataListener, PullToRefreshListView.OnRefreshListener {

	private Context context;
	private TextView backButton;
	private PullToRefreshListView listView;
	private ShangJiaListAdapter adapter;

	/**
	 * Read from the "SQID" and "AREANAME" extras and sent unchanged with every page request.
	 */
	private String sqId;
	private String areaName;
	/**
	 * -1 means no request is pending; otherwise it holds the id the request manager returned for
	 * the request being awaited.
	 */
	private int requestId = -1;
	/**
	 * Page sent by the next loadData; 0 means no pages are left.
	 */
	private int pageNo = 1;// 起始页
	private int pageSize = 10;// 默认10条数据

	private ResponseListener callback = new ApiCallback(this) {

		@Override
		public void onSuccess(int id, int page, Object result) {
			super.onSuccess(id, page, result);
			// Responses from a request that a refresh has replaced carry a different id and are
			// dropped here.
			if (id == requestId) {
				requestId = -1;
				// pageNo still holds the page just requested, so 1 means a first page: old rows
				// are removed, the refresh spinner ends and load-more is switched back on.
				if (pageNo == 1) {
					adapter.clearData();
					listView.finishLoad();
					listView.enableLoadMore();
				} else {
					listView.onLoadComplete(true);
				}
				List<SellerInfo> sellers = new ArrayList<SellerInfo>();
				if (result != null) {
					sellers = (List<SellerInfo>) result;
				}
				if (sellers != null && sellers.size() > 0) {
					adapter.addData(sellers);
				}
				// If the reported page is 0, the next loadData shows "no more data" instead of
				// sending a request.
				pageNo = page;
			}
		}

		@Override
		public void onError(int id, int code, String message) {
			super.onError(id, code, message);
			if (id == requestId) {
				requestId = -1;
				if (pageNo == 1) {
					listView.finishLoad();
				} else {
					listView.onLoadComplete(false);
				}
			}
		}

		@Override
		public void onResponse(int id, Object result) {
			super.onResponse(id, result);
		}

	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.shangjia_list);
		context = this;
		initViews();

	}

	private void initViews() {
		Intent intent = getIntent();
		sqId = intent.getStringExtra("SQID");
		areaName = intent.getStringExtra("AREANAME");
		backButton = (TextView) findViewById(R.id.back);
		backButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
		listView = (PullToRefreshListView) findViewById(R.id.shangjia_pull_list);
		listView.initViews(context, true);
		adapter = new ShangJiaListAdapter(context);
		listView.setDataAdapter(adapter, true);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
					long arg3) {
				// With a header row present, adapter rows start at list position 1, so position 1
				// maps to item 0.
				int pos = arg2;
				if (listView.getHeaderViewsCount() > 0) {
					pos = pos - 1;
				}
				// A tap on the header gives a negative position and is ignored.
				if (pos >= 0) {
					SellerInfo info = (SellerInfo) adapter.getItem(pos);
					Intent data = new Intent();
					data.putExtra("SJNAME", info.getBusinessName());
					data.putExtra("SJID", info.getBusinessId());
					setResult(RESULT_OK, data);
					finish();
				}
			}
		});
		listView.setOnRefreshListener(this);
		listView.setOnLoadDataListener(this);
		listView.refresh();
	}

	private void loadData() {
		if (requestId == -1) {
			if (pageNo == 0) {
				listView.showNoMoreData();
			} else {
				ShangJiaRequest request = new ShangJiaRequest(pageSize, pageNo, sqId,areaName);
				request.setCallback(callback);
				requestId = getEatShowApp().getRequestManager().submit(request);
			}
		}
	}

	@Override
	public void onPullRelease() {

	}

	@Override
	public void onLoadMore() {
		loadData();
	}

	@Override
	public void onRefresh() {
		// Any request still in flight is abandoned, so its response is ignored and the
		// refresh is submitted.
		pageNo = 1;
		requestId = -1;
		loadData();
	}

}
