/*
 * Shows the user's activities of sponsor type "2" in a pull-to-refresh list that loads page by
 * page, and opens YuFanDetailActivity for a tapped row. A pull goes to onRefresh and a scroll to
 * the end goes to onLoadMore. Both reach loadData, which keeps at most one ActivityListRequest
 * outstanding. The callback accepts only the answer whose id matches requestId. It then replaces
 * or extends the adapter's rows, keeps the page number the answer carries, and switches between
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
import com.torleren.chibo.request.ActivityListRequest;
import com.torleren.chibo.data.HuoDongInfo;
import com.torleren.chibo.util.EmptyViewHelper;
import com.torleren.chibo.weidget.PullToRefreshListView;
import com.torleren.eatshow.R;

import java.util.ArrayList;
import java.util.List;

public class MyHuoDongGeRenActivity  extends BaseActivity implements View.OnClickListener, PullToRefreshListView.OnLoadDataListener,
		PullToRefreshListView.OnRefreshListener {

	private Context context;

	private TextView backButton;

	private PullToRefreshListView listView;
	private HuoDongAdapter adapter;
	private EmptyViewHelper loadingHelper;

	/**
	 * -1 means no list request is in flight; loadData sends only in that state, so a scroll while
	 * one is pending is ignored. A pull abandons the pending one so its answer is ignored.
	 */
	private int requestId = -1;
	/**
	 * Page to ask for next. It starts at 1 and is overwritten by the page each successful answer
	 * delivers; 0 makes loadData show the no-more-data footer instead of sending. Example: page 1
	 * answered with page 2 means the next scroll asks for page 2, and once an answer delivers 0,
	 * scrolls send nothing until a pull resets it to 1.
	 */
	private int pageIndex = 1;
	private int pageSize = 10;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.myhuodonggeren);
		context = this;

		initViews();
	}

	private void initViews() {

		// backButton
		backButton = (TextView) findViewById(R.id.back);
		// set OnClickListener
		backButton.setOnClickListener(this);

		// listView
		listView = (PullToRefreshListView) findViewById(R.id.myhuodong_geren_list);
		listView.init(context, true);
		// set adapter
		adapter = new HuoDongAdapter(context);
		listView.setAdapter(adapter, true);

		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Only one position is subtracted when any header exists. With a header, a tap at
				// position 3 reads adapter item 2, and a tap at position 0 becomes -1 and is
				// skipped.
				if (listView.getHeaderViewsCount() > 0) {
					position--;
				}

				if (position >= 0) {
					HuoDongInfo dongInfo = (HuoDongInfo) adapter.getItem(position);
					String activieID = dongInfo.getActivityId();
					String logo = dongInfo.getUserLogo();

					// 跳转
					Intent intent = new Intent(context,
							YuFanDetailActivity.class);
					intent.putExtra("ACTIVEID", activieID);
					intent.putExtra("LOGO", logo);
					intent.putExtra("TYPE", "GERENOVER");

					startActivity(intent);
				}

			}
		});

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
		String sponsorType = "2";
		
		if (requestId == -1) {
			if (pageIndex == 0) {
				// 全部加载完成，显示footer
				listView.showNoMoreData();
			} else {
				ActivityListRequest request = new ActivityListRequest(
						sponsorType, pageSize, pageIndex);
				request.setListener(callback);
				requestId = getEatShowApp().getRequestManager().sendRequest(request);
			}
		}
	}

	// Click
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back:
			finish();
			break;
		default:
			break;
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
		pageIndex = 1;
		// Clearing the id first lets the pull send page 1 even while a load-more request is still
		// waiting.
		requestId = -1;
		loadData();
	}

	// 回调函数
	private ResponseListener callback = new ApiCallback(this) {
		@Override
		public void onResponse(int requestId, Object arg1) {
			super.onResponse(requestId, arg1);
		}

		@Override
		public void onFailure(int requestId, int errorCode, String errorData) {
			super.onFailure(requestId, errorCode, errorData);
			if (requestId == MyHuoDongGeRenActivity.this.requestId) {
				MyHuoDongGeRenActivity.this.requestId = -1;

				// pageIndex still holds the page that was asked for, so 1 means a refresh failed
				// and any other value means a load-more failed.
				if (pageIndex == 1) {
					listView.onRefreshComplete();
				} else {
					listView.onLoadMoreComplete(false);
				}

			}
		}

		@Override
		public void onSuccess(int requestId, int page, Object data) {
			super.onSuccess(requestId, page, data);
			if (requestId == MyHuoDongGeRenActivity.this.requestId) {
				MyHuoDongGeRenActivity.this.requestId = -1;

				// Rows are cleared only for a page-1 answer, so a refresh replaces the list while
				// a load-more appends to it. This test must come before pageIndex is overwritten
				// below.
				if (pageIndex == 1) {
					adapter.clearData();

					listView.onRefreshComplete();
					listView.resetLoadMore();
				} else {
					listView.onLoadMoreComplete(true);
				}

				List<HuoDongInfo> dateTimeDatas = new ArrayList<HuoDongInfo>();
				if (data != null) {
					dateTimeDatas = (List<HuoDongInfo>) data;
				}

				if (dateTimeDatas != null && dateTimeDatas.size() > 0) {
					adapter.addData(dateTimeDatas);
				}

				pageIndex = page;

				// The check runs after merging, so a page-1 answer with no rows shows the empty
				// view, while an empty later page keeps the rows already shown.
				if (adapter != null && adapter.getCount() == 0) {
					loadingHelper.showEmpty(listView, null, null, -1);
				} else {
					loadingHelper.showContent(listView);
				}
			}

		}

	};

}
