/*
 * Shows a pull-to-refresh grid of videos loaded by keyword, type or business, depending on the
 * "more_from" extra ("1", "2" or "3"). Any other value loads nothing. The chosen source drives
 * both pull handlers, and all three request kinds share one page counter. Each response reaches a
 * VideoListCallback, which matches the task id against the three id fields, appends the videos and
 * stores the returned page as the next one. Whenever the adapter ends up empty, an empty view is
 * shown over the grid. A page of 0 stops paging and switches the grid to pull-down only.
 */
package com.torleren.chibo.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.GridView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshGridView;
import com.torleren.chibo.net.callback.ApiCallback;
import com.torleren.chibo.activity.adapter.VideoGridAdapter;
import com.torleren.chibo.request.BusinessVideoRequest;
import com.torleren.chibo.request.VideoTypeRequest;
import com.torleren.chibo.request.VideoSearchRequest;
import com.torleren.chibo.util.EmptyViewHelper;
import com.torleren.eatshow.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 更多视频列表页，按关键字、视频类型或商家加载视频
 */
public class MoreVideoListActivity extends BaseActivity {
	//上下文环境
	private Context context;
	//布局
	private PullToRefreshGridView videoGrid;
	//适配器
	private VideoGridAdapter videoAdapter;
	//从视频类型请求的请求码标记--视频类型
	private int requestId = -1;
	//从视频搜索获得视频请求的请求码标记--视频搜索
	private int searchRequestId = -1;
	//商家视频列表的请求码标记
	private int businessRequestId = -1;
	//单次请求的数据条数
	private int pageSize = 10;
	//页码
	private int page = 1;
	//类型ID
	private String typeId;
	//关键字
	private String keyword;
	//从哪里跳过来的，用来区分处理方式
	private String fromSource;
	//返回按钮
	private TextView backButton;
	//商家id
	private String businessId;
	//空view
	private EmptyViewHelper emptyViewHelper;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.morevideolist);
		context = this;
		// Must run before any load, because the load methods use videoGrid.
		initViews();
		Intent intent = getIntent();
		String title = intent.getStringExtra("TITLE");//取出视频标题
		TextView titleText = (TextView) findViewById(R.id.title);
		if (!TextUtils.isEmpty(title)) {
			titleText.setText(title);
		}
		
		fromSource = intent.getStringExtra("more_from");//取出页面跳转标记（页面跳转的来源）
		//按关键字搜索
		if (fromSource != null && fromSource.equals("1")) {
			keyword = intent.getStringExtra("keyword");
			page = 1;
			loadSearchVideos();
		}
		//按视频类型加载
		else if (fromSource != null && fromSource.equals("2")) {
			typeId = intent.getStringExtra("TYPEID");
			page = 1;
			loadTypeVideos();
		}
		//按商家加载
		else if(fromSource != null && fromSource.equals("3")){
			// The business id is read from the intent and passed unchanged to
			// BusinessVideoRequest.
			businessId = intent.getStringExtra("BUSINESSID");
			page = 1;
			loadBusinessVideos();//加载视频列表
		}
		//空view
		RelativeLayout contentLayout = (RelativeLayout)findViewById(R.id.content_layout);
		// Wraps the content layout. The callbacks show it when the adapter has no rows and hide it
		// otherwise.
		emptyViewHelper = new EmptyViewHelper(context,contentLayout);
	}

	//加载搜索视频
	private void loadSearchVideos() {
		//页码为0时没有更多数据，结束刷新
		if (page == 0) {
			// Switching to PULL_FROM_START disables pull-up until a page-1 response sets BOTH
			// again.
			videoGrid.onRefreshComplete();
			videoGrid.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
		}
		//否则进行数据加载
		else {
			// Search asks for 20 items per page, while the type and business requests use
			// pageSize.
			VideoSearchRequest request = new VideoSearchRequest(keyword, 20, this.page);
			request.setListener(new VideoListCallback(context));
			searchRequestId = getEatShowApp().getRequestManager().addRequest(request);
		}
	}

	//加载类型视频列表
	private void loadTypeVideos() {
		//页码为0时没有更多数据，结束刷新
		if (page == 0) {
			videoGrid.onRefreshComplete();
			videoGrid.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
		}
		//否则进行数据加载
		else if (requestId == -1) {
			// Sent only while no type request is in flight. Both callback branches set requestId
			// back to -1.
			VideoTypeRequest request = new VideoTypeRequest(pageSize, page, typeId);
			request.setListener(new VideoListCallback(context));
			requestId = getEatShowApp().getRequestManager().addRequest(request);
		}
	}

	//加载商家视频列表
	private void loadBusinessVideos() {
		//页码为0时没有更多数据，结束刷新
		if (page == 0) {
			videoGrid.onRefreshComplete();
			videoGrid.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
		}
		//否则进行数据加载
		else if(businessRequestId == -1){
			BusinessVideoRequest request = new BusinessVideoRequest(this.pageSize, this.page, this.businessId);
			request.setListener(new VideoListCallback(context));
			// Sent only while no business request is in flight. The business branches of the
			// callback set it back to -1.
			this.businessRequestId = getEatShowApp().getRequestManager().addRequest(request);
		}
	}

	private void initViews() {
		backButton = (TextView) findViewById(R.id.back);
		backButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		videoGrid = (PullToRefreshGridView) findViewById(R.id.more_list);
		videoAdapter = new VideoGridAdapter(context);
		videoGrid.setAdapter(videoAdapter);
		// Stays pull-down only until a page-1 success sets BOTH.
		videoGrid.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
		videoGrid.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<GridView>() {
			@Override
			public void onPullDownToRefresh(PullToRefreshBase<GridView> refreshView) {
				// Resetting to page 1 makes the matching response clear the grid first.
				MoreVideoListActivity.this.page = 1;
				//按关键字搜索时，刷新搜索结果
				if (fromSource != null && fromSource.equals("1")) {
					loadSearchVideos();
				}
				//按类型加载时，刷新类型视频
				else if (fromSource != null && fromSource.equals("2")) {
					loadTypeVideos();
				}
				//按商家加载时，刷新商家视频
				else if(fromSource != null && fromSource.equals("3")){
					loadBusinessVideos();
				}
			}
			@Override
			public void onPullUpToRefresh(PullToRefreshBase<GridView> refreshView) {
				//按关键字搜索时，加载更多搜索结果
				if (fromSource != null && fromSource.equals("1")) {
					// Pull-up requests whatever page the last response stored.
					loadSearchVideos();
				}
				//按类型加载时，加载更多类型视频
				else if (fromSource != null && fromSource.equals("2")) {
					loadTypeVideos();
				}
				//按商家加载时，加载更多商家视频
				else if(fromSource != null && fromSource.equals("3")){
					loadBusinessVideos();
				}
			}
		});
	}
	
	/**
	 * An inner class that updates the activity's fields. Its three success branches run the same
	 * steps, and each differs only in which id field it matches.
	 */
	class VideoListCallback extends ApiCallback {
		public VideoListCallback(Context context) {
			super(context);
		}
		@Override
		public void onSuccess(int taskId, int page, Object item) {
			super.onSuccess(taskId, page, item);
			//类型视频请求成功
			if (taskId == requestId) {
				requestId = -1;
				videoGrid.onRefreshComplete();
				// The activity's page is the page that was requested. The callback's page
				// parameter is the page the server returned.
				if (MoreVideoListActivity.this.page == 1) {
					videoAdapter.clear();
					videoGrid.setMode(PullToRefreshBase.Mode.BOTH);
				}
				List videoList = new ArrayList();
				if (item != null) {
					videoList = (List) item;
				}
				if (videoList != null && videoList.size() > 0) {
					videoAdapter.addData(videoList);
				}
				
				// For example, requesting page 1 and getting 2 back makes the next pull-up fetch
				// page 2. Getting 0 back makes the next pull stop paging.
				MoreVideoListActivity.this.page = page;
				
				//没有数据时显示空view
				if (videoAdapter != null && videoAdapter.getCount() == 0) {
					// The empty view is checked against the whole adapter, not this response. So
					// an empty later page keeps earlier rows visible, and an empty first page
					// shows the empty view.
					emptyViewHelper.showEmptyView(videoGrid, null, null, -1);
				} else {
					emptyViewHelper.hideEmptyView(videoGrid);
				}
			}
			//搜索视频请求成功
			else if (taskId == searchRequestId) {
				List videoList = new ArrayList();
				// Here the grid is cleared on page 1 even when the item is null, so an empty
				// search result shows the empty view.
				videoGrid.onRefreshComplete();
				if (MoreVideoListActivity.this.page == 1) {
					videoAdapter.clear();
					videoGrid.setMode(PullToRefreshBase.Mode.BOTH);
				}
				if (item != null) {
					videoList = (List) item;
				}
				if (videoList != null && videoList.size() > 0) {
					videoAdapter.addData(videoList);//数据存储
				}
					
				MoreVideoListActivity.this.page = page;
				//没有数据时显示空view
				if (videoAdapter != null && videoAdapter.getCount() == 0) {
					emptyViewHelper.showEmptyView(videoGrid, null, null, -1);
				} else {
					emptyViewHelper.hideEmptyView(videoGrid);
				}
			}
			//商家视频请求成功
			else if(taskId == businessRequestId){
				// Clearing the id lets the next pull send another business request.
				businessRequestId = -1;
				videoGrid.onRefreshComplete();
				if (MoreVideoListActivity.this.page == 1) {
					videoAdapter.clear();
					videoGrid.setMode(PullToRefreshBase.Mode.BOTH);
				}
				List videoList = new ArrayList();
				if (item != null) {
					videoList = (List) item;
				}
				if (videoList != null && videoList.size() > 0) {
					videoAdapter.addData(videoList);//添加数据进适配器
				}
				
				MoreVideoListActivity.this.page = page;
				//没有数据时显示空view
				if (videoAdapter != null && videoAdapter.getCount() == 0) {
					emptyViewHelper.showEmptyView(videoGrid, null, null, -1);
				} else {
					emptyViewHelper.hideEmptyView(videoGrid);
				}
			}
		}
		@Override
		public void onFailure(int taskId, int errCode, String message) {
			// The page and the empty view are left as they were, so the next pull retries the same
			// page.
			super.onFailure(taskId, errCode, message);
			//类型视频请求失败
			if (taskId == requestId) {
				requestId = -1;
				videoGrid.onRefreshComplete();
			} 
			//搜索视频请求失败
			else if (taskId == searchRequestId) {
				searchRequestId = -1;
				videoGrid.onRefreshComplete();
			} 
			//商家视频请求失败
			else if(taskId == businessRequestId){
				businessRequestId = -1;
				videoGrid.onRefreshComplete();
			}
		}
	}
}
