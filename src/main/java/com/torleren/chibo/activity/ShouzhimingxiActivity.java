/*
 * Paged history of balance changes, shown with OrderAdapter and requested through BalanceRequest
 * with pageSize and pageNo. Refresh and load-more both go through loadData, which sends a request
 * only when none is pending and pageNo is not 0. The callback accepts only the matching response
 * and unpacks its YueChangeInfo list: on page 1 it replaces the rows, otherwise it appends. It
 * then switches EmptyViewHelper between the empty view and the list, and stores the reported page
 * as the next pageNo.
 */
package com.torleren.chibo.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.torleren.chibo.net.callback.ApiCallback;
import com.torleren.chibo.net.callback.ResponseListener;
import com.torleren.chibo.activity.adapter.OrderAdapter;
import com.torleren.chibo.request.BalanceRequest;
import com.torleren.chibo.data.OrderInfo;
import com.torleren.chibo.data.YueChangeInfo;
import com.torleren.chibo.util.EmptyViewHelper;
import com.torleren.chibo.weidget.PullToRefreshListView;
import com.torleren.eatshow.R;

import java.util.List;

/**
 * 收支明细
 */
public class ShouzhimingxiActivity extends BaseActivity implements
		PullToRefreshListView.OnLoadDataListener, PullToRefreshListView.OnRefreshListener {
	private final String tag = getClass().getSimpleName();

	private Context context;
	private EmptyViewHelper loadingHelper;

	private PullToRefreshListView listView;
	private OrderAdapter adapter;

	/**
	 * Holds the rows of the latest accepted response; it is reset on each success.
	 */
	private List<OrderInfo> orders;

	private int pageNo = 1;// 起始页
	private int pageSize = 10;// 默认10条数据
	/**
	 * -1 means idle; otherwise the id of the awaited request, used to ignore stale responses.
	 */
	private int requestId = -1;

	private ResponseListener callback = new ApiCallback(this) {

		@Override
		public void onSuccess(int id, int page, Object result) {
			super.onSuccess(id, page, result);
			if (id == requestId) {
				requestId = -1;
				// pageNo still holds the requested page, so 1 means a first page replaces the
				// existing rows.
				if (pageNo == 1) {
					adapter.clearData();
					listView.finishLoad();
					listView.enableLoadMore();
				} else {
					listView.onLoadComplete(true);
				}
				// Reset first so that a null result adds no rows.
				orders = null;
				if (result != null) {
					YueChangeInfo yuechangeInfo = (YueChangeInfo) result;
					int currentpage = yuechangeInfo.getCurrentPage();
					int pageCount = yuechangeInfo.getPageCount();
					if (currentpage < pageCount) {
						currentpage += 1;
					}

					orders = yuechangeInfo.getList();

				}

				if (orders != null && orders.size() > 0) {
					adapter.addData(orders);
				}
				// Decided on the adapter's total count after appending, so the empty view appears
				// only when no page has produced any rows.
				if (adapter != null && adapter.getCount() == 0) {
					loadingHelper.showEmptyView(listView, null, null, -1);
				} else {
					loadingHelper.showContent(listView);
				}
				// The next loadData sends this page, or shows "no more data" if it is 0.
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
		setContentView(R.layout.activity_shouzhimingxi);
		context = this;
		initViews();
	}

	private void initViews() {
		findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				finish();
			}
		});
		View contentLayout = findViewById(R.id.content_layout);
		// Wraps the content layout so that the list can be swapped for an empty view.
		loadingHelper = new EmptyViewHelper(context, contentLayout);
		listView = (PullToRefreshListView) findViewById(R.id.yue_list);
		listView.initViews(context, true);
		adapter = new OrderAdapter(context);
		listView.setDataAdapter(adapter, true);
		listView.setOnRefreshListener(this);
		listView.setOnLoadDataListener(this);
		listView.refresh();
	}

	private void loadData() {
		if (requestId == -1) {
			if (pageNo == 0) {
				listView.showNoMoreData();
			} else {
				BalanceRequest request = new BalanceRequest(pageSize, pageNo);
				request.setCallback(callback);
				requestId = getEatShowApp().getRequestManager().submit(request);
			}
		}
	}

	@Override
	public void onRefresh() {
		pageNo = 1;
		requestId = -1;
		loadData();
	}

	@Override
	public void onPullRelease() {

	}

	@Override
	public void onLoadMore() {
		loadData();
	}
}
