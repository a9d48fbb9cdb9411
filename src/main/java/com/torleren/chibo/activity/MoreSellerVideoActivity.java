/*
 * Shows a pull-to-refresh grid of videos, loaded page by page either by keyword search, when the
 * "more_from" extra equals "1", or by type id otherwise. The source is chosen once in onCreate and
 * reused by both pull handlers. The two request kinds share one page counter. Each response
 * reaches a SellerVideoCallback, which matches the task id against the two id fields, appends the
 * videos and stores the returned page as the next one to fetch. A page of 0 ends paging with a
 * toast and switches the grid back to pull-down only.
 */
package com.torleren.chibo.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshGridView;
import com.torleren.chibo.net.callback.ApiCallback;
import com.torleren.chibo.activity.adapter.VideoGridAdapter;
import com.torleren.chibo.request.VideoTypeRequest;
import com.torleren.chibo.request.VideoSearchRequest;
import com.torleren.chibo.util.ToastUtil;
import com.torleren.eatshow.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 更多视频列表页，按关键字或视频类型加载视频
 */
public class MoreSellerVideoActivity extends BaseActivity {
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
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.morevideolist);
		context = this;
		// Must run before either load, because the load methods use videoGrid.
		initViews();
		Intent intent = getIntent();
		String title = intent.getStringExtra("TITLE");//取出视频标题
		TextView titleText = (TextView) findViewById(R.id.title);
		if (!TextUtils.isEmpty(title)) {
			titleText.setText(title);
		}
		
		fromSource = intent.getStringExtra("more_from");//取出跳转来源标记
		//通过视频搜索跳过来的，请求方式就是视频搜索的方式
		if (fromSource != null && fromSource.equals("1")) {
			keyword = intent.getStringExtra("keyword");
			page = 1;
			loadSearchVideos();//加载搜索视频
		} else {//否则请求方式就是视频类型的方式
			typeId = intent.getStringExtra("TYPEID");
			page = 1;
			loadTypeVideos();//加载类型视频
		}
	}

	//加载搜索视频
	private void loadSearchVideos() {
		if (page == 0) {//页码为0的时候，即已经到最后一页
			videoGrid.onRefreshComplete();//结束刷新
			// Dropping BOTH disables pull-up until a refresh gets a page-1 response, which sets
			// BOTH again.
			videoGrid.setMode(PullToRefreshBase.Mode.PULL_FROM_START);//设置刷新模式
			ToastUtil.show(context, R.string.no_more);
		} else {
			//创建视频搜索请求
			VideoSearchRequest request = new VideoSearchRequest(keyword, 20, this.page);
			// Search asks for 20 items per page, not pageSize. Each request gets its own callback
			// instance, but all of them write to the activity's fields.
			request.setListener(new SellerVideoCallback(context));//设置响应
			//加入到请求队列
			searchRequestId = getEatShowApp().getRequestManager().addRequest(request);
		}
	}
	//加载类型视频
	private void loadTypeVideos() {
		if (page == 0) {//页码为0的时候，即已经到最后一页
			videoGrid.onRefreshComplete();//结束刷新
			videoGrid.setMode(PullToRefreshBase.Mode.PULL_FROM_START);//设置刷新模式
			ToastUtil.show(context, R.string.no_more);
		} else if (requestId == -1) {
			//新建请求
			VideoTypeRequest request = new VideoTypeRequest(pageSize, page, typeId);
			// Sent only while no type request is in flight. Both the success and failure branches
			// set requestId back to -1.
			request.setListener(new SellerVideoCallback(context));//设置请求返回处理
			//将请求添加到请求队列
			requestId = getEatShowApp().getRequestManager().addRequest(request);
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
		// Starts as pull-down only. The first page-1 success switches it to BOTH.
		videoGrid.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
		videoGrid.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<GridView>() {
			@Override
			public void onPullDownToRefresh(PullToRefreshBase<GridView> refreshView) {
				// Resetting to page 1 makes the response clear the grid before adding rows.
				page = 1;
				//如果是搜索跳过来的，那么刷新就直接是搜索的方式刷新
				if (fromSource != null && fromSource.equals("1")) {
					loadSearchVideos();
				} else {//否则就是类型请求刷新
					loadTypeVideos();
				}
			}
			@Override
			public void onPullUpToRefresh(PullToRefreshBase<GridView> refreshView) {
				//如果是搜索跳过来的，那么加载更多就直接是搜索的方式加载
				if (fromSource != null && fromSource.equals("1")) {
					// Pull-up requests whatever page the last response stored.
					loadSearchVideos();
				} else {//否则就是类型请求加载更多
					loadTypeVideos();
				}
			}
		});
	}
	
	/**
	 * An inner class, so it reads and writes the activity's ids, page and grid directly.
	 */
	class SellerVideoCallback extends ApiCallback {
		public SellerVideoCallback(Context context) {
			super(context);
		}
		@Override
		public void onSuccess(int taskId, int page, Object item) {
			super.onSuccess(taskId, page, item);
			if (taskId == requestId) {//视频类型请求成功
				requestId = -1;
				videoGrid.onRefreshComplete();
				// The activity's page still holds the page that was requested, while the parameter
				// holds the page the server returned.
				if (MoreSellerVideoActivity.this.page == 1) {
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
				// page 2. Getting 0 back makes the next pull show the no-more toast.
				MoreSellerVideoActivity.this.page = page;
			} else if (taskId == searchRequestId) {//视频搜索请求成功
				List videoList = new ArrayList();
				// Search responses with a null item only end the refresh spinner.
				videoGrid.onRefreshComplete();
				if (item != null) {
					if (MoreSellerVideoActivity.this.page == 1) {
						videoAdapter.clear();
						videoGrid.setMode(PullToRefreshBase.Mode.BOTH);
					}
					videoList = (List) item;
					if (videoList != null && videoList.size() > 0) {//获得数据大于0
						videoAdapter.addData(videoList);//添加从服务器获得的数据
					}
					// A null search item leaves the page and the adapter untouched.
					MoreSellerVideoActivity.this.page = page;
				}
			}
		}
		@Override
		public void onFailure(int taskId, int errCode, String message) {
			super.onFailure(taskId, errCode, message);
			// The page stays as it was, so the next pull retries the same page.
			if (taskId == requestId) {//视频类型请求失败
				requestId = -1;
				videoGrid.onRefreshComplete();
			} else if (taskId == searchRequestId) {//视频搜索请求失败
				searchRequestId = -1;
				videoGrid.onRefreshComplete();
			}
		}
	}
}
