/*
 * Lists videos in a pull-to-refresh grid, one page of ten at a time. loadVideos sends at most one
 * VideoTypeRequest at once and remembers its id and page. VideoListCallback accepts only the reply
 * with that id, clears the grid for page 1, appends the videos and takes the next page number from
 * the reply's requestType. Pulling down and onResume restart at page 1, pulling up asks for the
 * stored next page, and a page of 0 ends paging.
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
import com.torleren.chibo.request.VideoTypeRequest;
import com.torleren.eatshow.R;

import java.util.ArrayList;
import java.util.List;

public class AllVideoListActivity extends BaseActivity {
	
	private Context context;
	private PullToRefreshGridView videoList;
	private VideoGridAdapter adapter;
	/**
	 * Id of the request in flight, or -1 when none; a load attempt while it is set does nothing,
	 * so the load in onCreate and the one in onResume right after it yield a single request.
	 */
	private int pendingRequestId = -1;
	/** Page number of the request identified by pendingRequestId. */
	private int pendingPage = 1;
	private int pageSize = 10;
	/**
	 * Next page to request; 0 means there are no further pages.
	 */
	private int page = 1;
	private TextView backButton;
	
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.allvideolist);

        this.context = AllVideoListActivity.this;
        
        initViews();
    }
    
    private void initViews() {
    	backButton = (TextView)findViewById(R.id.back);
    	backButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				finish();
			}
		});
    	videoList = (PullToRefreshGridView)findViewById(R.id.allvideo_list);
    	videoList.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<GridView>() {
			@Override
			public void onPullDownToRefresh(PullToRefreshBase<GridView> refreshView) {
				page = 1;
				loadVideos();
			}

			@Override
			public void onPullUpToRefresh(PullToRefreshBase<GridView> refreshView) {
				loadVideos();
			}
    	});
    	adapter = new VideoGridAdapter(context);
    	videoList.setAdapter(adapter);
    	
    	loadVideos();
    }
    
	private void loadVideos() {
		// With no next page, the pull-up spinner is stopped and pulling up is turned off until a
		// page-1 reply sets the mode back to BOTH.
		if (page == 0) {
			videoList.onRefreshComplete();
			videoList.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
		} else {
			if (pendingRequestId == -1) {
				VideoTypeRequest request = new VideoTypeRequest(pageSize, page, "");
				request.setCallback(new VideoListCallback(context));
				// Saved with the id so the callback knows whether to clear the grid, even if page
				// changes before the reply arrives.
				pendingPage = page;
				pendingRequestId = getEatShowApp().getRequestQueue().add(request);
			}
			
		}
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		page = 1;
		loadVideos();
	}
	
	class VideoListCallback extends ApiCallback {
            
            public VideoListCallback(Context context) {
                super(context);
            }
            
            @SuppressWarnings({"unchecked" })
            @Override
            public void onSuccess(int requestId, int requestType, Object obj) {
                super.onSuccess(requestId, requestType, obj);
                if (requestId == pendingRequestId) {
                    pendingRequestId = -1;
                    videoList.onRefreshComplete();
                    if (pendingPage == 1) {
                    	adapter.clear();
                    }
                    List videos = new ArrayList();
                    if (obj != null) {
                        videos = (List) obj;
                    }
                    if (videos != null && videos.size() > 0) {
						adapter.addAll(videos);
					}
                    if (pendingPage == 1 && adapter.getCount() > 0) {
						videoList.setMode(PullToRefreshBase.Mode.BOTH);
					}
                    // The callback passes the next page in requestType: after page 1, a value of 2
                    // makes the next pull-up ask for page 2, and 0 stops paging.
                    page = requestType;
                }
            }
            
            @Override
        	public void onError(int requestId, int errorCode, String msg) {
           	super.onError(requestId, errorCode, msg);
        	// page stays unchanged on error, so the next pull retries the same page.
        	if (requestId == pendingRequestId) {
            		pendingRequestId = -1;
            		videoList.onRefreshComplete();
			}
        }
    }
        
}
