/*
 * Lists the user's activities of sponsor type "3" in a pull-to-refresh list with paged loading,
 * and opens YuFanDetailActivity with type "WANGQI" for a tapped row. onRefresh resets to page 1
 * and onLoadMore continues. Both go through loadData, which sends only when no request is awaiting
 * an answer. The callback ignores answers with a different id, then merges the rows, keeps the
 * returned page number and picks the empty view or the list.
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

public class MyHuoDongShangJiaActivity  extends BaseActivity implements View.OnClickListener, PullToRefreshListView.OnLoadDataListener,
		PullToRefreshListView.OnRefreshListener {

	private Context context;

	private TextView backButton;

	private PullToRefreshListView listView;
	private HuoDongAdapter adapter;
	private EmptyViewHelper loadingHelper;

	/**
	 * Id the request manager gave the list request still awaiting an answer, or -1 when none is.
	 * Callbacks carrying any other id change nothing.
	 */
	private int requestId = -1;
	/**
	 * Next page to request. Each success overwrites it with the answer's page, and 0 stops further
	 * loading: if page 1 is answered with page 0, the next scroll only shows the no-more-data
	 * footer.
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
				// One position is taken off when headers exist, so a tap at position 2 opens
				// adapter item 1, and a header tap (position 0 becomes -1) does nothing.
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
					intent.putExtra("TYPE", "WANGQI");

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
		String sponsorType = "3";

		// A scroll while a request is pending falls through without sending.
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
		// The pending request's id is dropped so its late answer is ignored and page 1 can be sent
		// at once.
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
			if (requestId == MyHuoDongShangJiaActivity.this.requestId) {
				MyHuoDongShangJiaActivity.this.requestId = -1;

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
			if (requestId == MyHuoDongShangJiaActivity.this.requestId) {
				MyHuoDongShangJiaActivity.this.requestId = -1;

				// pageIndex still names the requested page here: 1 clears the old rows for a
				// refresh, and any other page is appended.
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

				// Stored only after the refresh/load-more decision above, which depends on the
				// requested page.
				pageIndex = page;

				if (adapter != null && adapter.getCount() == 0) {
					loadingHelper.showEmpty(listView, null, null, -1);
				} else {
					loadingHelper.showContent(listView);
				}
			}

		}

	};

}
