/*
 * Shows two paged lists of dining events in one screen: one filtered by the user's stored city and
 * one nationwide, with two checkboxes choosing which list is visible. Each list keeps its own page
 * number and pending request id, where -1 means no request is in flight. One shared ApiCallback
 * routes each response by comparing its id with the two pending ids. Pull-to-refresh and load-more
 * events from both lists reach the same listener methods, so the list that is currently visible
 * decides which one reloads. Tapping an item opens the detail screen with the event id and the
 * organiser's logo.
 */
package com.torleren.chibo.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.torleren.chibo.net.callback.ApiCallback;
import com.torleren.chibo.net.callback.ResponseListener;
import com.torleren.chibo.activity.adapter.HuoDongAdapter;
import com.torleren.chibo.request.ActivityListRequest3;
import com.torleren.chibo.data.HuoDongInfo;
import com.torleren.chibo.util.EmptyViewHelper;
import com.torleren.chibo.util.StorageHelper;
import com.torleren.chibo.weidget.PullToRefreshListView;
import com.torleren.eatshow.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 约饭列表
 */
public class YueFanActivity extends BaseActivity implements View.OnClickListener,
		PullToRefreshListView.OnLoadDataListener, PullToRefreshListView.OnRefreshListener {

	private Context context;
	private PullToRefreshListView bendiList;
	private PullToRefreshListView quanguoList;
	private HuoDongAdapter bendiAdapter;
	private HuoDongAdapter quanguoAdapter;
	private CheckBox bendiCheck;
	private CheckBox quanguoCheck;
	private TextView wangqiText;
	private TextView backText;
	private String userId;
	private ImageView searchView;
	private LinearLayout errorEmptyLayout;
	private LinearLayout emptyContentLayout;
	private RelativeLayout contentLayout;

	/**
	 * Next page to request for each list. A value of 1 means start over, so the adapter is cleared
	 * when that response arrives. A value of 0 makes further loads show only the no-more-data
	 * footer.
	 */
	private int bendiPage = 1;
	private int quanguoPage = 1;
	private int pageSize = 10;
	/**
	 * Ids the request manager returned for each list's pending request, or -1 when none is
	 * pending; the two load methods submit nothing while their id is not -1.
	 */
	private int bendiRequestId = -1;
	private int quanguoRequestId = -1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.yuefan);
		context = this;
		initViews();
	}

	private void initViews() {

		errorEmptyLayout = (LinearLayout) findViewById(R.id.content_error_empty);
		errorEmptyLayout.setVisibility(View.GONE);
		emptyContentLayout = (LinearLayout) findViewById(R.id.empty_content_view);
		emptyContentLayout.setVisibility(View.GONE);
		contentLayout = (RelativeLayout) findViewById(R.id.content_layout);
		userId = StorageHelper.getInstance(context).getUserId();

		searchView = (ImageView) findViewById(R.id.yuefan_search);
		searchView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				startActivity(new Intent(context, SearchYueFanActivity.class));
			}
		});

		bendiCheck = (CheckBox) findViewById(R.id.bendi_btn);
		bendiCheck.setOnClickListener(this);
		bendiCheck.setChecked(true);

		quanguoCheck = (CheckBox) findViewById(R.id.quangguo_btn);
		quanguoCheck.setOnClickListener(this);
		quanguoCheck.setChecked(false);

		// 本地列表
		bendiList = (PullToRefreshListView) findViewById(R.id.yf_bendi_list);
		quanguoList = (PullToRefreshListView) findViewById(R.id.yf_quanguo_list);
		// Only one list is visible at a time, and onRefresh and onLoadMore rely on this visibility
		// to tell which list fired the event.
		bendiList.setVisibility(View.VISIBLE);
		quanguoList.setVisibility(View.GONE);

		bendiList.initViews(context, true);
		bendiAdapter = new HuoDongAdapter(context);
		bendiList.setDataAdapter(bendiAdapter, true);
		bendiList.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// ListView positions count header views, so the position is shifted by one when a
				// header is present; the bounds check then drops taps on a header or footer that
				// fall outside the adapter.
				if (bendiList.getHeaderViewsCount() > 0) {
					position--;
				}
				if (position >= 0 && position < bendiAdapter.getCount()) {
					HuoDongInfo activity = (HuoDongInfo) bendiAdapter.getItem(position);
					String activityId = activity.getActivityId();
					String logo = activity.getUserLogo();
					Intent intent = new Intent(context, YuFanDetailActivity.class);
					intent.putExtra("ACTIVEID", activityId);
					intent.putExtra("LOGO", logo);
					startActivity(intent);
				}
			}
		});

		bendiList.setOnRefreshListener(this);
		bendiList.setOnLoadDataListener(this);

		bendiList.refresh();

		// 全国列表
		quanguoList.initViews(context, true);
		quanguoAdapter = new HuoDongAdapter(context);
		quanguoList.setDataAdapter(quanguoAdapter, true);
		quanguoList.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				if (quanguoList.getHeaderViewsCount() > 0) {
					position--;
				}
				if (position >= 0 && position < quanguoAdapter.getCount()) {
					HuoDongInfo activity = (HuoDongInfo) quanguoAdapter.getItem(position);
					String activityId = activity.getActivityId();
					String logo = activity.getUserLogo();
					Intent intent = new Intent(context, YuFanDetailActivity.class);
					intent.putExtra("ACTIVEID", activityId);
					intent.putExtra("LOGO", logo);
					startActivity(intent);
				}
			}
		});

		quanguoList.setOnRefreshListener(this);
		quanguoList.setOnLoadDataListener(this);

		quanguoList.refresh();

		wangqiText = (TextView) findViewById(R.id.wangqi);
		wangqiText.setOnClickListener(this);

		backText = (TextView) findViewById(R.id.back);
		backText.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});

		// Submits the first local page; while it is pending, further calls to loadBendiData submit
		// nothing.
		loadBendiData();
	}

	/**
	 * Serves both lists. A response whose id matches neither pending id is ignored, for example
	 * one superseded by a refresh.
	 */
	private ResponseListener callback = new ApiCallback(YueFanActivity.this) {

		@SuppressWarnings("unchecked")
		@Override
		public void onSuccess(int requestId, int currentPageIndex, Object response) {
			super.onSuccess(requestId, currentPageIndex, response);

			// Clearing the pending id first lets the next load or load-more submit again.
			if (requestId == bendiRequestId) {
				bendiRequestId = -1;

				// Page 1 marks a fresh load, so old items are cleared before the new ones are
				// added and load-more is re-enabled; later pages only close the load-more footer.
				if (bendiPage == 1) {
					bendiAdapter.clearData();
					bendiList.finishLoad();
					bendiList.enableLoadMore();
				} else {
					bendiList.onLoadComplete(true);
				}

				// A null or empty response adds nothing, and the items already shown stay.
				List<HuoDongInfo> newTaskList = new ArrayList<HuoDongInfo>();
				if (response != null) {
					newTaskList = (List<HuoDongInfo>) response;
				}
				if (newTaskList != null && newTaskList.size() > 0) {
					bendiAdapter.addData(newTaskList);
				}

				// The page index reported back becomes the page the next load requests; if it is
				// 0, the next loadBendiData only shows the no-more-data footer.
				bendiPage = currentPageIndex;
				// With no items at all, the outer content layout is shown and the empty view
				// replaces the list; switching tabs hides that layout again.
				if (bendiAdapter != null && bendiAdapter.getCount() == 0) {
					contentLayout.setVisibility(View.VISIBLE);
					EmptyViewHelper.showEmpty(errorEmptyLayout, emptyContentLayout, bendiList);
				} else {
					EmptyViewHelper.showContent(errorEmptyLayout, emptyContentLayout, bendiList);
				}

			} else if (requestId == quanguoRequestId) {
				quanguoRequestId = -1;

				if (quanguoPage == 1) {
					quanguoAdapter.clearData();
					quanguoList.finishLoad();
					quanguoList.enableLoadMore();
				} else {
					quanguoList.onLoadComplete(true);
				}

				List<HuoDongInfo> newTaskList = new ArrayList<HuoDongInfo>();
				if (response != null) {
					newTaskList = (List<HuoDongInfo>) response;
				}
				if (newTaskList != null && newTaskList.size() > 0) {
					quanguoAdapter.addData(newTaskList);
				}

				quanguoPage = currentPageIndex;
				if (quanguoAdapter != null && quanguoAdapter.getCount() == 0) {
					contentLayout.setVisibility(View.VISIBLE);
					EmptyViewHelper.showEmpty(errorEmptyLayout, emptyContentLayout, quanguoList);
				} else {
					EmptyViewHelper.showContent(errorEmptyLayout, emptyContentLayout, quanguoList);
				}

			}

		}

		@Override
		public void onFailure(int requestId, int errno, String error) {
			super.onFailure(requestId, errno, error);

			// The page number is left unchanged on failure, so the next load or refresh retries
			// the same page; only the refresh or load-more indicator is closed.
			if (requestId == bendiRequestId) {
				bendiRequestId = -1;
				if (bendiPage == 1) {
					bendiList.finishLoad();
				} else {
					bendiList.onLoadComplete(false);
				}
			} else if (requestId == quanguoRequestId) {
				quanguoRequestId = -1;
				if (quanguoPage == 1) {
					quanguoList.finishLoad();
				} else {
					quanguoList.onLoadComplete(false);
				}
			}
		}

		@Override
		public void onUpdate(int requestId, Object response) {
			super.onUpdate(requestId, response);
		}

	};

	/**
	 * 加载数据
	 */
	private void loadBendiData() {
		if (bendiRequestId == -1) {
			if (bendiPage == 0) {
				bendiList.showNoMoreData();
			} else {
				// The bendi request carries the user's stored city. The quanguo request below passes
				// an empty city.
				ActivityListRequest3 r3 = new ActivityListRequest3(pageSize, bendiPage, StorageHelper.getInstance(context).getCity(), "");
				r3.setListener(callback);
				bendiRequestId = getEatShowApp().getRequestManager().submit(r3);
			}
		}
	}

	/**
	 * 加载数据
	 */
	private void loadQuanguoData() {
		if (quanguoRequestId == -1) {
			if (quanguoPage == 0) {
				quanguoList.showNoMoreData();
			} else {
				ActivityListRequest3 r3 = new ActivityListRequest3(pageSize, quanguoPage, "", "");
				r3.setListener(callback);
				quanguoRequestId = getEatShowApp().getRequestManager().submit(r3);
			}
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.bendi_btn:
			bendiCheck.setChecked(true);
			quanguoCheck.setChecked(false);
			quanguoList.setVisibility(View.GONE);
			bendiList.setVisibility(View.VISIBLE);
			contentLayout.setVisibility(View.GONE);

			// Switching tabs reloads only when the chosen list holds no items, starting from page
			// 1; a list that already has items keeps them and its page position.
			if (bendiAdapter != null) {
				if (bendiAdapter.getCount() == 0) {
					bendiAdapter.clearData();
					bendiPage = 1;
					loadBendiData();
				}
			}

			break;
		case R.id.quangguo_btn:
			quanguoCheck.setChecked(true);
			bendiCheck.setChecked(false);
			quanguoList.setVisibility(View.VISIBLE);
			bendiList.setVisibility(View.GONE);
			contentLayout.setVisibility(View.GONE);

			if (quanguoAdapter != null) {
				if (quanguoAdapter.getCount() == 0) {
					quanguoAdapter.clearData();
					quanguoPage = 1;
					loadQuanguoData();
				}
			}
			break;
		case R.id.wangqi:
			startActivity(new Intent(context, WangQiHuoDongActivity.class));
			break;
		default:
			break;
		}
	}

	@Override
	public void onPullRelease() {
	}

	@Override
	public void onRefresh() {
		// Resetting the request id to -1 forces a new submission even if one is pending; the older
		// response then matches no pending id and the callback drops it.
		if (bendiList.getVisibility() == View.VISIBLE) {
			bendiPage = 1;
			bendiRequestId = -1;
			loadBendiData();
		} else if (quanguoList.getVisibility() == View.VISIBLE) {
			quanguoPage = 1;
			quanguoRequestId = -1;
			loadQuanguoData();
		}

	}

	@Override
	public void onLoadMore() {
		// Load-more requests the page stored by the last success for whichever list is visible;
		// the pending-id check in the load methods keeps repeated events from stacking requests.
		if (bendiList.getVisibility() == View.VISIBLE) {
			loadBendiData();
		} else if (quanguoList.getVisibility() == View.VISIBLE) {
			loadQuanguoData();
		}

	}

}
