/*
 * Trading-area picker for the area name in the "AREANAME" extra; the adapter reports a chosen area
 * through onAreaSelected, which returns its name and id to the caller and closes the screen.
 * Loading follows the same requestId and pageNo scheme as the seller list. The callback handles
 * only the matching response, clears the adapter on page 1, appends otherwise, and stores the
 * reported page. CityRequest is built from areaName alone, so pageNo only decides whether a
 * request is sent and whether results replace or extend the list.
 */
package com.torleren.chibo.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.torleren.chibo.net.callback.ApiCallback;
import com.torleren.chibo.net.callback.ResponseListener;
import com.torleren.chibo.activity.adapter.ShangQuanAdapter;
import com.torleren.chibo.request.CityRequest;
import com.torleren.chibo.data.ShangQuanInfo;
import com.torleren.chibo.weidget.PullToRefreshListView;
import com.torleren.eatshow.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 商圈列表
 */
public class ShangQuanListActivity extends BaseActivity implements
		PullToRefreshListView.OnLoadDataListener, PullToRefreshListView.OnRefreshListener,
		ShangQuanAdapter.OnAreaSelectListener {

	private Context context;
	private TextView backButton;

	private PullToRefreshListView listView;
	private ShangQuanAdapter adapter;

	private String areaName;
	/**
	 * -1 while no request is pending; otherwise the id of the awaited request, compared in the
	 * callback to drop stale responses.
	 */
	private int requestId = -1;
	/**
	 * 1 makes the next response replace the list; 0 stops further loads.
	 */
	private int pageNo = 1;// 起始页
	private int pageSize = 10;// 默认10条数据

	private ResponseListener callback = new ApiCallback(this) {

		@Override
		public void onSuccess(int id, int page, Object result) {
			super.onSuccess(id, page, result);
			if (id == requestId) {
				requestId = -1;
				// pageNo is still the page that was requested, so a first page clears old areas
				// and re-enables load-more.
				if (pageNo == 1) {
					adapter.clearData();
					listView.finishLoad();
					listView.enableLoadMore();
				} else {
					listView.onLoadComplete(true);
				}
				List<ShangQuanInfo> areas = new ArrayList<ShangQuanInfo>();
				if (result != null) {
					areas = (List<ShangQuanInfo>) result;
				}
				if (areas != null && areas.size() > 0) {
					adapter.addData(areas);
				}
				// The page value from the callback becomes the next pageNo; 0 ends loading.
				pageNo = page;
			}
		}

		@Override
		public void onError(int id, int code, String message) {
			super.onError(id, code, message);
			if (id == requestId) {
				requestId = -1;
				// A failed first page only stops the refresh spinner, while a failed later page
				// reports failure to the load-more footer.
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
		setContentView(R.layout.shangquan_list);
		context = this;
		initViews();
	}

	private void initViews() {
		Intent intent = getIntent();
		areaName = intent.getStringExtra("AREANAME");
		backButton = (TextView) findViewById(R.id.back);
		backButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
		listView = (PullToRefreshListView) findViewById(R.id.shangquan_pull_list);
		listView.initViews(context, true);
		adapter = new ShangQuanAdapter(context);
		listView.setDataAdapter(adapter, true);
		adapter.setOnAreaSelectListener(this);
		listView.setOnRefreshListener(this);
		listView.setOnLoadDataListener(this);
		listView.refresh();
	}

	private void loadData() {
		if (requestId == -1) {
			if (pageNo == 0) {
				listView.showNoMoreData();
			} else {
				CityRequest request = new CityRequest(areaName);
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
		// Resetting requestId abandons any pending request, so its late response fails the id
		// check.
		requestId = -1;
		pageNo = 1;
		loadData();
	}

	@Override
	public void onAreaSelected(ShangQuanInfo info) {
		Intent data = new Intent();
		data.putExtra("SQNAME", info.getTradingAreaName());
		data.putExtra("SQID", info.getTradingAreaId());
		setResult(RESULT_OK, data);
		finish();
	}

}
