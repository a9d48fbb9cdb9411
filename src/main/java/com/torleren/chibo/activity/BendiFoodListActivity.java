/*
 * Shows a paged list of foods for one area, named by the AreaName extra, and opens the seller list
 * for a tapped food. Refresh and load-more share loadList, which queues an AreaListRequest with
 * pageSize, page and the area name and records its id. The shared callback acts only on the
 * matching response: it replaces rows on page 1 or appends otherwise, and stores the response's
 * statusCode as the next page. Each successful response also sets areaId, which an item click
 * passes on along with the food id.
 */
package com.torleren.chibo.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.torleren.chibo.net.callback.ApiCallback;
import com.torleren.chibo.net.callback.ResponseListener;
import com.torleren.chibo.activity.adapter.FoodListAdapter2;
import com.torleren.chibo.request.AreaListRequest;
import com.torleren.chibo.data.FoodInfo;
import com.torleren.chibo.weidget.PullToRefreshListView;
import com.torleren.eatshow.R;

import java.util.ArrayList;
import java.util.List;

public class BendiFoodListActivity extends BaseActivity implements PullToRefreshListView.OnLoadDataListener, PullToRefreshListView.OnRefreshListener {
	private Context context;
	private TextView backView;
	private FoodListAdapter2 adapter;
	/**
	 * requestId is -1 when none is pending; a page of 0 means no further pages.
	 */
	private int page = 1, pageSize = 10, requestId = -1;
	private PullToRefreshListView listView;
	/**
	 * areaName comes from the intent; areaId comes from the latest successful response and is null
	 * before the first one.
	 */
	private String areaName, areaId;

	@Override
	protected void onCreate(Bundle arg0) {
		super.onCreate(arg0);
		this.setContentView(R.layout.bendifoodlist);
		context = this;
		initView();
	}

	private void initView() {
		Intent intent = getIntent();
		areaName = intent.getStringExtra("AreaName");
		backView = (TextView) findViewById(R.id.back);
		backView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				finish();
			}
		});
		listView = (PullToRefreshListView) findViewById(R.id.bdfoodlist);
		listView.initViews(context, true);
		adapter = new FoodListAdapter2(context);
		listView.setDataAdapter(adapter, true);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// List positions include header rows, and one is subtracted when any header
				// exists. For example, with one header the first food arrives as 1 and becomes 0.
				if (listView.getHeaderViewsCount() > 0)
					position--;
				// The bounds check skips taps that do not land on an adapter row.
				if (position >= 0 && position < adapter.getCount()) {
					FoodInfo foodInfo = (FoodInfo) adapter.getItem(position);
					String foodId = foodInfo.getfoodId();
					Intent intent = new Intent(context, SellerListActivity.class);
					intent.putExtra("FOODID", foodId);
					intent.putExtra("AREAID", areaId);
					startActivity(intent);
				}
			}
		});
		listView.setOnRefreshListener(this);
		listView.setOnLoadDataListener(this);
		listView.refresh();
	}

	private void loadList() {
		// Skips while a request is pending, so load-mores cannot overlap.
		if (requestId == -1) {
			if (page == 0) {
				listView.showNoMoreData();
				return;
			}
			AreaListRequest request = new AreaListRequest(pageSize, page, areaName);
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
		// Resetting requestId lets a new request go out at once; a reply to the older one then
		// fails the id check.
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

			// Page 1 answers a refresh: old rows are cleared and load-more is enabled again.
			if (page == 1) {
				adapter.clear();
				listView.finishLoad();
				listView.enableLoadMore();
			} else {
				listView.onLoadComplete(true);
			}

			List<FoodInfo> list = new ArrayList<FoodInfo>();
			if (value != null) {
				// The response is a JSON object; its "list" field is parsed into FoodInfo rows,
				// and the null and empty cases are checked before appending.
				JSONObject jsonObject = (JSONObject) value;
				int curPage = jsonObject.getIntValue("currentPage");
				if (curPage < jsonObject.getIntValue("pageCount")) {
					int nextPage = curPage + 1;
				}
				// Overwritten by every page and read when a food is tapped.
				areaId = jsonObject.getString("areaId");
				list = JSON.parseArray(jsonObject.getString("list"), FoodInfo.class);
			}

			if (list != null && list.size() > 0) {
				adapter.appendData(list);
			}
			// The statusCode becomes the next page; for example, 3 requests page 3 next and 0 ends
			// paging.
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

			// On failure, the rows and the page are left unchanged, so a retry asks for the same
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
