/*
 * Shows the user's orders in a pull-to-refresh list, page by page, with OrderListRequest. A pull
 * goes to onRefresh and a scroll to the end goes to onLoadMore, and both use loadData. Overlap is
 * prevented by the isLoading flag rather than by request ids, so the callback applies every answer
 * it gets. On success it clears or extends the adapter, keeps the returned page number and chooses
 * between the empty view and the list.
 */
package com.torleren.chibo.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.torleren.chibo.net.callback.ApiCallback;
import com.torleren.chibo.net.callback.ResponseListener;
import com.torleren.chibo.activity.adapter.OrderAdapter;
import com.torleren.chibo.request.OrderListRequest;
import com.torleren.chibo.util.EmptyViewHelper;
import com.torleren.chibo.weidget.PullToRefreshListView;
import com.torleren.eatshow.R;

import java.util.ArrayList;
import java.util.List;

public class MyOrderActivity extends  BaseActivity implements
		PullToRefreshListView.OnLoadDataListener, PullToRefreshListView.OnRefreshListener {
	
	private static final String TAG = MyOrderActivity.class.getSimpleName();
	
	private Context context;
	
	private TextView backButton;
	
	private PullToRefreshListView listView;
	private OrderAdapter adapter;
	private EmptyViewHelper loadingHelper;
	
	private int pageIndex = 1;
	private int pageSize = 10;
	/**
	 * True from sending a request until its success or failure callback. While set, loadData sends
	 * nothing and a pull is closed at once.
	 */
	private boolean isLoading = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.myorder);
		context = this;

		initViews();
	}
	
	private void initViews() {
		
		// backButton
        backButton = (TextView) findViewById(R.id.back);
        backButton.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				finish();
			}
		});

        // listView
		listView = (PullToRefreshListView) findViewById(R.id.orderlist);
		listView.init(context, true);
		
		// set adapter
		adapter = new OrderAdapter(context);
		listView.setAdapter(adapter, true);
		
		listView.setOnRefreshListener(this);
		listView.setOnLoadDataListener(this);
		listView.refresh();
		
		// loading
		RelativeLayout relativeLayout = (RelativeLayout) this
				.findViewById(R.id.content_layout);
		loadingHelper = new EmptyViewHelper(context, relativeLayout);

	}
	
	// 请求数据
		private void loadData() {

			// Checked before isLoading: once an answer has delivered page 0, scrolls only show the
			// footer until a pull resets the page to 1.
			if (pageIndex == 0) {
				// 全部加载完成，显示footer
				listView.showNoMoreData();
			} else {
				if (isLoading) {
					return;
				}
				isLoading = true;
				OrderListRequest request = new OrderListRequest(pageIndex, pageSize);
				request.setListener(callback);
				getEatShowApp().getRequestManager().sendRequest(request);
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
			// A pull during a pending request only closes the refresh indicator; pageIndex is left
			// as is, so the pending answer is still handled as before.
			if (isLoading) {
				listView.onRefreshComplete();
				return;
			}
			pageIndex = 1;
			loadData();
		}
		
		// 回调函数
		private ResponseListener callback = new ApiCallback(this) {

			@Override
			public void onFailure( int requestId, int page, String data) {
				// Cleared first so a new request can be sent even if the rest of this method
				// fails.
				isLoading = false;
				// pageIndex still holds the requested page, so 1 means a refresh failed.
				if (pageIndex == 1) {
					listView.onRefreshComplete();
				} else {
					listView.onLoadMoreComplete(false);
				}
				super.onFailure(requestId, page, data);
			}

			@Override
			public void onSuccess(int requestId, int page, Object data) {
				isLoading = false;
				super.onSuccess(requestId, page, data);
				
				if (pageIndex == 1) {
					listView.onRefreshComplete();
					listView.resetLoadMore();
				} else {
					listView.onLoadMoreComplete(true);
				}

				if (data != null) {
					List tempOrders = new ArrayList();
					tempOrders = (List) data;
					
					// Old rows are cleared only when page 1 answers with data, so a refresh that
					// returns null keeps the earlier list.
					if (pageIndex == 1) {
						adapter.clearData();
					}
					
					adapter.addData(tempOrders);
				}

				// For example, page 1 answered with page 2 makes the next scroll request page 2.
				pageIndex = page;

				if (adapter != null && adapter.getCount() == 0) {
					loadingHelper.showEmpty(listView, null, null, -1);
				} else {
					loadingHelper.showContent(listView);
				}
			}

		};


}
