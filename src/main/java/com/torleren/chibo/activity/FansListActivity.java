/*
 * Lists the fans of the user given by the UserId extra, ten per page. The first page loads when
 * the screen opens, and the next one whenever the list asks for more. requestId blocks a second
 * request while one is pending, and page holds the next page to request, as returned by the
 * server.
 */
package com.torleren.chibo.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.TextView;

import com.torleren.chibo.net.callback.ApiCallback;
import com.torleren.chibo.net.callback.ResponseListener;
import com.torleren.chibo.activity.adapter.ChiBanListAdapter;
import com.torleren.chibo.request.FansListRequest;
import com.torleren.chibo.weidget.MyLoadDataListView;
import com.torleren.eatshow.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 粉丝用户
 * 
 */
public class FansListActivity extends BaseActivity implements
		MyLoadDataListView.OnLoadMoreListener {

	private Context context;
	private String userId;
	/**
	 * Next page to request. It is set from each response, and 0 stops further loading.
	 */
	private int page = 1;
	private int pageSize = 10;
	private int requestId = -1;

	private ChiBanListAdapter adapter;

	private MyLoadDataListView listView;
	private TextView backButton;

	private ResponseListener callback = new ApiCallback(this) {

		@Override
		public void onSuccess(int reqId, int newPage, Object data) {
			super.onSuccess(reqId, newPage, data);
			if (reqId == requestId) {
				requestId = -1;
				// A response that arrives while page is 1 replaces the list contents and
				// re-enables load-more.
				if (page == 1) {
					adapter.clearData();
					listView.enableLoadMore();
				}
				List fansList = new ArrayList();
				if (data != null) {
					fansList = (List) data;
				}
				if (fansList != null && fansList.size() > 0) {
					adapter.addData(fansList);
				}
				// The page value from the server becomes the next request's page. For example, a
				// returned 0 makes the next loadFans show the no-more-pages footer instead of
				// requesting.
				page = newPage;
			}
		}

		@Override
		public void onFailure(int reqId, int newPage, String errorCode) {
			super.onFailure(reqId, newPage, errorCode);
			// Failure only frees the request slot. page is unchanged, so the next load-more
			// retries the same page.
			if (reqId == requestId) {
				requestId = -1;
			}
		}

		@Override
		public void onResult(int reqId, Object data) {
			super.onResult(reqId, data);
		}

	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.fanslist);
		context = this;
		initViews();
	}

	private void initViews() {
		Intent intent = getIntent();
		userId = intent.getStringExtra("UserId");
		listView = (MyLoadDataListView) findViewById(R.id.fans_list);
		backButton = (TextView) findViewById(R.id.back);
		backButton.setOnClickListener(new OnClickListener() {

			public void onClick(View v) {
				finish();
			}
		});
		adapter = new ChiBanListAdapter(context);
		listView.setAdapter(adapter);
		listView.setOnLoadDataListener(this);
		loadFans();
	}

	private void loadFans() {
		// page 为 0 表示没有更多数据
		if (page == 0) {
			listView.showNoNextPage();
		} else if (requestId == -1) {
			FansListRequest fansLis = new FansListRequest(pageSize, page,
					userId, "0");
			fansLis.setCallback(callback);
			requestId = getEatShowApp().getRequestManager().submit(fansLis);
		}
	}

	@Override
	public void onLoadMore() {
		loadFans();
	}

}
