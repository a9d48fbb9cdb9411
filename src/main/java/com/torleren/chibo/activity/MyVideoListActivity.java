/*
 * Shows the user's videos in a pull-to-refresh grid and loads them page by page through the app's
 * request queue. onCreate builds the views and loads the first page. Pulling down resets to page
 * 1, and pulling up requests the stored page. The callback takes only the reply whose id matches
 * requestId, then clears or appends grid data, stores the page value it is handed and switches
 * between the grid and the empty view. A page of 0 ends paging.
 */
package com.torleren.chibo.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshGridView;
import com.torleren.chibo.net.callback.ApiCallback;
import com.torleren.chibo.net.callback.ResponseListener;
import com.torleren.chibo.activity.adapter.VideoGridAdapter;
import com.torleren.chibo.request.VideoListRequest;
import com.torleren.chibo.util.EmptyViewHelper;
import com.torleren.eatshow.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的视频 Activity
 *
 */
public class MyVideoListActivity extends BaseActivity {

    private Context context;
    private LinearLayout errorEmptyLayout;	// 没有网络界面
    private LinearLayout emptyLayout;	// 没有内容界面

    private TextView backButton;
    private PullToRefreshGridView videoListView;

    /**
     * Queue id of the pending list request, or -1 when none is pending; the callback compares it
     * with statusCode to find its own reply.
     */
    private int requestId = -1;

    private int pageSize = 10;
    /**
     * Next page to request; starts at 1 and is replaced by the page value passed to onSuccess, and
     * 0 means no more pages.
     */
    private int page = 1;

    private VideoGridAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.myvideolist);
        context = this;
        initViews();
        loadVideos();
    }

    /**
     * 初始化控件
     */
    private void initViews() {
        errorEmptyLayout = (LinearLayout) findViewById(R.id.content_error_empty);
        errorEmptyLayout.setVisibility(View.GONE);
        emptyLayout = (LinearLayout) findViewById(R.id.empty_content_view);
        emptyLayout.setVisibility(View.GONE);
        // 返回按钮
        backButton = (TextView) findViewById(R.id.back);
        backButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
            }
        });

        videoListView = (PullToRefreshGridView) findViewById(R.id.myvideo_list);
        adapter = new VideoGridAdapter(context);
        videoListView.setAdapter(adapter);
        videoListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<GridView>() {

            @Override
            public void onPullDownToRefresh(PullToRefreshBase<GridView> refreshView) {
                page = 1;
                // Clearing the id lets the page-1 request pass the pending check in loadVideos at
                // once.
                requestId = -1;
                loadVideos();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<GridView> refreshView) {
                // Requests whatever page the last success stored, so after a failure the same page
                // is tried again.
                loadVideos();
            }
        });
    }

    /**
     * 加载视频
     */
    private void loadVideos() {
        // 0 marks the end: the spinner stops and the mode is set to start-only, so pull-up can no
        // longer trigger.
        if (page == 0) {
            videoListView.onRefreshComplete();
            videoListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        } else {
            // Pull-ups made while a request is pending are ignored, so the same page is never queued
            // twice. A pull-down drops the pending request, and its response no longer matches.
            if (requestId == -1) {
                VideoListRequest request = new VideoListRequest(pageSize, page, "");
                request.setListener(callback);
                requestId = getEatShowApp().getRequestQueue().addRequest(request);
            }
        }
    }

    private ResponseListener callback = new ApiCallback(this) {

        @Override
        public void onSuccess(int statusCode, int page, Object data) {
            super.onSuccess(statusCode, page, data);

            // statusCode carries the queue id here; any other id is a stale reply and is ignored.
            if (statusCode == requestId) {
                requestId = -1;
            } else {
                return;
            }
            videoListView.onRefreshComplete();

            // Still the requested page, because the field is overwritten only below; page 1
            // replaces the grid instead of appending to it.
            if (MyVideoListActivity.this.page == 1) {
                adapter.clearData();
            }

            // A null payload leaves this list empty, so nothing is added but the view switching
            // below still runs.
            List videoList = new ArrayList<>();
            if (data != null) {
                videoList = (List) data;
            }
            if (videoList != null && videoList.size() > 0) {
                adapter.addData(videoList);
            }
            // Pull-up is enabled only after a first page that held items; an empty first page
            // leaves the mode as it was.
            if (MyVideoListActivity.this.page == 1 && adapter.getCount() > 0) {
                videoListView.setMode(PullToRefreshBase.Mode.BOTH);
            }
            // The page value from the reply becomes the next request's page, e.g. 2 after page 1,
            // or 0 to end paging.
            MyVideoListActivity.this.page = page;
            if (adapter != null && adapter.getCount() == 0) {
                EmptyViewHelper.showEmptyView(errorEmptyLayout, emptyLayout, videoListView);
            } else {
                EmptyViewHelper.showContentView(errorEmptyLayout, emptyLayout, videoListView);
            }

        }

        @Override
        public void onUpdate(int statusCode, Object data) {
            super.onUpdate(statusCode, data);
        }

        @Override
        public void onFailure(int statusCode, int errorCode, String errorMsg) {
            super.onFailure(statusCode, errorCode, errorMsg);
            if (statusCode == requestId) {
                requestId = -1;
                videoListView.onRefreshComplete();
            }
        }
    };

}
