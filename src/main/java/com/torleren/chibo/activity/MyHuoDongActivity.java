/*
 * Shows two paged lists of activities, those the user started (type "1") and those the user joined
 * (type "2"), with two checkboxes switching which list is visible. Each list keeps its own page
 * number and in-flight request id, and -1 marks a list as idle, so each load method sends at most
 * one request per list. The shared requestCallback matches responses by id and stores the server's
 * next page; a next page of 0 makes later loads show "no more data". Refresh and onResume reset
 * the visible list to page 1, and switching tabs reloads only a list that is empty.
 */
package com.torleren.chibo.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.torleren.chibo.net.callback.ApiCallback;
import com.torleren.chibo.net.callback.ResponseListener;
import com.torleren.chibo.activity.adapter.HuoDongAdapter;
import com.torleren.chibo.request.ActivityListRequest;
import com.torleren.chibo.data.EatShowUserInfo;
import com.torleren.chibo.data.HuoDongInfo;
import com.torleren.chibo.util.EmptyViewHelper;
import com.torleren.chibo.weidget.PullToRefreshListView;
import com.torleren.eatshow.R;

import java.util.ArrayList;
import java.util.List;

//活动管理
public class MyHuoDongActivity extends BaseActivity implements View.OnClickListener,
			PullToRefreshListView.OnLoadDataListener, PullToRefreshListView.OnRefreshListener {

	private Context context;
	
	private TextView backButton;
	private Button createActivityButton;
	
	//反气的活动和参与的活动切换
	private CheckBox createdCheckBox;
	private CheckBox joinedCheckBox;
	
	/**
	 * Only one of these two lists is visible at a time; onLoadMore and onRefresh use that
	 * visibility to decide which list to load.
	 */
	private PullToRefreshListView myCreatedListView;
	private PullToRefreshListView myJoinedListView;
	
	private HuoDongAdapter createdAdapter;
	private HuoDongAdapter joinedAdapter;
	
	/**
	 * Shows or hides the empty state on top of whichever list is passed to it.
	 */
	private EmptyViewHelper stateHelper;
	private RelativeLayout contentLayout;
	
	//反起的页码
	private int createdPage = 1;
	//参与的页码
	private int joinedPage = 1;
	//每页个数
	private int pageSize = 10;
	//反起的活动
	private int createdRequestId = -1;
	/**
	 * Along with createdRequestId, stays -1 while no request is in flight and is reset to -1 by
	 * every response or failure.
	 */
	private int joinedRequestId = -1;
	
	//判断是否有创建活动的权限
	boolean canCreateActivity = false;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.myhuodong);
		context = this;
		initViews();
	}
	
	/**
	 * The create button is hidden unless the user info grants permission; with no user info it is
	 * hidden as well.
	 */
	private void initViews() {
		backButton = (TextView)findViewById(R.id.back);
		backButton.setOnClickListener(this);
		
		createActivityButton = (Button)findViewById(R.id.createhd_btn);
		createActivityButton.setOnClickListener(this);
		EatShowUserInfo userInfo = getEatShowApp().getUserInfo();
		if(userInfo != null) {
			canCreateActivity = userInfo.isCanCreateActivity();
		}
		if(!canCreateActivity) {
			createActivityButton.setVisibility(View.GONE);
		}
		
		createdCheckBox = (CheckBox)findViewById(R.id.faqide_btn);
		createdCheckBox.setOnClickListener(this);
		createdCheckBox.setChecked(true);
		joinedCheckBox = (CheckBox)findViewById(R.id.canyude_btn);
		joinedCheckBox.setOnClickListener(this);
		joinedCheckBox.setChecked(false);
		
		myCreatedListView = (PullToRefreshListView)findViewById(R.id.my_faqi_huodong);
		myJoinedListView = (PullToRefreshListView)findViewById(R.id.my_canyu_huodong);
		myCreatedListView.setVisibility(View.VISIBLE);
		myJoinedListView.setVisibility(View.GONE);
		myCreatedListView.initViews(context, true);
		createdAdapter = new HuoDongAdapter(context);
		myCreatedListView.setDataAdapter(createdAdapter, true);
		myCreatedListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// A header row shifts the positions by one, so the adapter index is one less. A
				// click on the header itself gives -1 and is ignored.
				if(myCreatedListView.getHeaderViewsCount() > 0) {
					position--;
				}
				if(position >= 0) {
					HuoDongInfo info = (HuoDongInfo)createdAdapter.getItem(position);
					String activeId = info.getActivityId();
					String logo = info.getUserLogo();
					String state = info.getState();
					String fee = info.getFee();
					String maxCount = info.getMaxCount();
					
					// An activity in state "0" opens the confirmation list with TOTAL_FEE = fee ×
					// maxCount, for example fee "20" and maxCount "5" give 100. If either value is
					// null or not an integer, the extra is left out but the screen still opens.
					if(state != null && state.equals("0")) {
						Intent intent = new Intent(context, SureYueFanListActivity.class);
						intent.putExtra("ACTIVEID", activeId);
						intent.putExtra("LOGO", logo);
						try {
							int activeFee = Integer.parseInt(fee);
							int activeMaxCount = Integer.parseInt(maxCount);
							intent.putExtra("TOTAL_FEE", (activeFee * activeMaxCount));
						} catch (NumberFormatException e) {
							e.printStackTrace();
						}
						startActivity(intent);
					} else {
						Intent intent = new Intent(context, YuFanDetailActivity.class);
						intent.putExtra("ACTIVEID", activeId);
						intent.putExtra("LOGO", logo);
						startActivity(intent);
					}
				}
			}
		});
		myCreatedListView.setOnRefreshListener(this);
		myCreatedListView.setOnLoadDataListener(this);
		myCreatedListView.refresh();
		
		myJoinedListView.initViews(context, true);
		joinedAdapter = new HuoDongAdapter(context);
		myJoinedListView.setDataAdapter(joinedAdapter, true);
		myJoinedListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				if(myJoinedListView.getHeaderViewsCount() > 0) {
					position--;
				}
				if(position >= 0) {
					HuoDongInfo info = (HuoDongInfo)joinedAdapter.getItem(position);
					String activeId = info.getActivityId();
					String logo = info.getUserLogo();
					
					Intent intent = new Intent(context, YuFanDetailActivity.class);
					intent.putExtra("ACTIVEID", activeId);
					intent.putExtra("LOGO", logo);
					// Joined activities always open the detail screen, marked with the "GERENOVER"
					// type.
					intent.putExtra("TYPE", "GERENOVER");
					startActivity(intent);
				}				
			}
		});
		myJoinedListView.setOnRefreshListener(this);
		myJoinedListView.setOnLoadDataListener(this);
		myJoinedListView.refresh();
		
		contentLayout = (RelativeLayout)findViewById(R.id.content_layout);
		stateHelper = new EmptyViewHelper(context, contentLayout);
		
		// onResume also calls this right after creation; the -1 guard in loadCreatedActivities
		// stops a duplicate request while this one is pending.
		loadCreatedActivities();
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		if(createdCheckBox.isChecked()) {
			// A page other than 1 means a load-more may be in flight, so its id is dropped and its
			// late response is then ignored. On page 1 the pending request is kept and no
			// duplicate is sent.
			if(createdPage != 1) createdRequestId = -1;
			createdPage = 1;
			loadCreatedActivities();
		} else if(joinedCheckBox.isChecked()) {
			if(joinedPage != 1) joinedRequestId = -1;
			joinedPage = 1;
			loadJoinedActivities();
		}
	}
	
	/**
	 * Sends nothing while a request is pending. Page 0 means the server reported no further page.
	 */
	private void loadCreatedActivities() {
		if(createdRequestId == -1) {
			if(createdPage == 0) {
				myCreatedListView.showNoMoreData();
			} else {
				ActivityListRequest createRequest = new ActivityListRequest("1", pageSize, createdPage);
				createRequest.setResponseListener(requestCallback);
				createdRequestId = getEatShowApp().getRequestManager().sendRequest(createRequest);
			}
		}
	}
	
	private void loadJoinedActivities() {
		if(joinedRequestId == -1) {
			if(joinedPage == 0) {
				myJoinedListView.showNoMoreData();
			} else {
				ActivityListRequest joinedRequest = new ActivityListRequest("2", pageSize, joinedPage);
				joinedRequest.setResponseListener(requestCallback);
				joinedRequestId = getEatShowApp().getRequestManager().sendRequest(joinedRequest);
			}
		}
	}
	
	private ResponseListener requestCallback = new ApiCallback(MyHuoDongActivity.this) {
		
		@Override
		public void onSuccess(int requestId, int nextPage, Object arg) {
			super.onSuccess(requestId, nextPage, arg);
			if(requestId == createdRequestId) {
				createdRequestId = -1;
				// Page 1 replaces the list: the adapter is cleared, the pull refresh is finished
				// and load-more is re-enabled. A later page only ends the load-more and appends.
				if(createdPage == 1) {
					createdAdapter.clearData();
					myCreatedListView.finishLoad();
					myCreatedListView.enableLoadMore();
				} else {
					myCreatedListView.onLoadComplete(true);
				}
				List<HuoDongInfo> infos = new ArrayList<HuoDongInfo>();
				if(arg != null) {
					infos = (List<HuoDongInfo>)arg;
				}
				if(infos != null && infos.size() > 0) {
					createdAdapter.addData(infos);
				}
				// The server supplies the next page to fetch, for example 2 after page 1, or 0
				// when nothing remains.
				createdPage = nextPage;
				// The empty view appears only when the list holds no items at all, counting all
				// pages loaded so far.
				if(createdAdapter != null &&
						createdAdapter.getCount() == 0) {
					stateHelper.showEmptyView(myCreatedListView, null, null, -1);
				} else {
					stateHelper.hideEmptyView(myCreatedListView);
				}				
			} else if(requestId == joinedRequestId) {
				joinedRequestId = -1;
				if(joinedPage == 1) {
					joinedAdapter.clearData();
					myJoinedListView.finishLoad();
					myJoinedListView.enableLoadMore();
				} else {
					myJoinedListView.onLoadComplete(true);
				}
				List<HuoDongInfo> infos = new ArrayList<HuoDongInfo>();
				if(arg != null) {
					infos = (List<HuoDongInfo>)arg;
				}
				if(infos != null && infos.size() > 0) {
					joinedAdapter.addData(infos);
				}
				joinedPage = nextPage;
				if(joinedAdapter != null && joinedAdapter.getCount() == 0) {
					stateHelper.showEmptyView(myJoinedListView, null, null, -1);
				} else {
					stateHelper.hideEmptyView(myJoinedListView);
				}
			}
		}
		
		@Override
		public void onUpdate(int requestId, Object arg) {
			super.onUpdate(requestId, arg);						
		}
		
		@Override
		public void onFailure(int requestId, int errcode, String errmsg) {
			super.onFailure(requestId, errcode, errmsg);
			// The page is left unchanged on failure, so the next load retries the same page.
			if(requestId == createdRequestId) {
				createdRequestId = -1;
				if(createdPage == 1) {
					myCreatedListView.finishLoad();
				} else {
					myCreatedListView.onLoadComplete(false);
				}				
			} else if(requestId == joinedRequestId) {
				joinedRequestId = -1;
				if(joinedPage == 1) {
					myJoinedListView.finishLoad();
				} else {
					myJoinedListView.onLoadComplete(false);
				}
			}
		}
	};

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back:
			finish();
			break;
		case R.id.faqide_btn:
			createdCheckBox.setChecked(true);
			joinedCheckBox.setChecked(false);
			myJoinedListView.setVisibility(View.GONE);
			myCreatedListView.setVisibility(View.VISIBLE);
			stateHelper.hideEmptyView(myCreatedListView);
			// Switching tabs keeps a list that already has items and reloads from page 1 only when
			// it is empty.
			if(createdAdapter != null && createdAdapter.getCount() == 0) {
				createdAdapter.clearData();
				createdPage = 1;
				loadCreatedActivities();
			}
			break;
		case R.id.canyude_btn:
			joinedCheckBox.setChecked(true);
			createdCheckBox.setChecked(false);
			myJoinedListView.setVisibility(View.VISIBLE);
			myCreatedListView.setVisibility(View.GONE);
			stateHelper.hideEmptyView(myJoinedListView);
			if(joinedAdapter != null && joinedAdapter.getCount() == 0) {
				joinedAdapter.clearData();
				joinedPage = 1;
				loadJoinedActivities();
			}
			break;
		case R.id.createhd_btn:
			Intent intent = new Intent(context, ChuangJianHuoDongActivity.class);
			startActivity(intent);
			break;
		default:
			break;
		}
	}

	@Override
	public void onLoadMore() {
		// Load-more goes to whichever list is currently visible.
		if(myCreatedListView.getVisibility() == View.VISIBLE) {
			loadCreatedActivities();
		} else if(myJoinedListView.getVisibility() == View.VISIBLE) {
			loadJoinedActivities();
		}
	}

	@Override
	public void onRefresh() {
		if(myCreatedListView.getVisibility() == View.VISIBLE) {
			if(createdPage != 1) createdRequestId = -1;
			createdPage = 1;
			loadCreatedActivities();
		} else if(myJoinedListView.getVisibility() == View.VISIBLE) {
			if(joinedPage != 1) joinedRequestId = -1;
			joinedPage = 1;
			loadJoinedActivities();
		}
	}

	@Override
	public void onPullRelease() {
	}
}
