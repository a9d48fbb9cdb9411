/*
 * Shows a paged grid of videos for the city saved in local storage, with pull down to reload from
 * page one and pull up to load the next page. Only one request runs at a time. After each
 * response, the page index becomes the feedback value the server returns, and 0 stops further
 * paging. The first load starts in initViews; the call from onResume that follows is skipped while
 * that request is still running.
 */
package com.torleren.chibo.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshGridView;
import com.torleren.chibo.net.callback.ApiCallback;
import com.torleren.chibo.activity.adapter.VideoGridAdapter;
import com.torleren.chibo.request.AreaVideoRequest;
import com.torleren.chibo.util.LogUtil2;
import com.torleren.chibo.util.StorageHelper;
import com.torleren.eatshow.R;

import java.util.ArrayList;
import java.util.List;

public class AreaVideoListActivity extends BaseActivity {

    private Context context;
    private TextView backText;
    private PullToRefreshGridView videoList;
    private VideoGridAdapter  adapter;
    /**
     * -1 means no request is in flight; loadVideos issues nothing while it holds any other value.
     */
    private int requestId = -1;
    private int pageSize = 10;
    /**
     * Next page to load; 1 reloads from the start, 0 means no more pages.
     */
    private int pageIndex = 1;
    private String cityName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.areavideolist);
        context = this;

        initViews();
    }

    private void initViews() {
        backText = (TextView) findViewById(R.id.back);
        backText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        videoList = (PullToRefreshGridView) findViewById(R.id.areavideo_list);
        videoList.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<GridView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<GridView> prtl) {
                pageIndex = 1;
                loadVideos();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<GridView> prtl) {
                loadVideos();
            }
        });

        adapter = new VideoGridAdapter( context);
        videoList.setAdapter(adapter);

        loadVideos();

    }

    private void loadVideos() {
        // With no more pages, the spinner is stopped and pulling up is turned off.
        if (pageIndex == 0) {
            videoList.onRefreshComplete();
            videoList.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        } else {
            // A pull that arrives while a request is running is ignored, and its refresh indicator
            // is stopped when the earlier response arrives.
            if (requestId == -1) {
                cityName= StorageHelper.getInstance(context).getCity();
                LogUtil2.log("本地城市",cityName);
                AreaVideoRequest request = new AreaVideoRequest( pageSize, pageIndex,cityName);
                request.setListener(new VideoListCallback(context));
                requestId = getEatShowApp().getRequestManager().addRequest(request);
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        pageIndex = 1;
        loadVideos();
    }

    class VideoListCallback extends ApiCallback {

        public VideoListCallback( Context context) {
            super(context);
        }

        @Override
        public void onSuccess(int requestId, int feedback, Object response) {
            super.onSuccess(requestId, feedback, response);
            // Responses whose id no longer matches the stored one are ignored, so the list is
            // changed only by the current request.
            if (AreaVideoListActivity.this.requestId == requestId) {
                AreaVideoListActivity.this.requestId = -1;
                videoList.onRefreshComplete();
                if (pageIndex == 1)
                    adapter.clear();
                List list = new ArrayList();
                if (response != null) {
                    list = (List) response;
                }
                if (list != null && list.size() > 0) {
                    adapter.addAll(list);
                }
                if (pageIndex == 1 && adapter.getCount() > 0)
                    videoList.setMode(PullToRefreshBase.Mode.BOTH);
                // The server's feedback value becomes the next page index; 0 makes the next pull
                // up stop paging.
                pageIndex = feedback;
            }
        }

        @Override
        public void onFailure(int requestId, int code, String message) {
            super.onFailure(requestId, code, message);
            if (AreaVideoListActivity.this.requestId == requestId) {
                AreaVideoListActivity.this.requestId = -1;
                videoList.onRefreshComplete();
            }
        }
    }
}
