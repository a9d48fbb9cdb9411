/*
 * Searches with a keyword from the intent and shows the results in a list with pull-to-refresh and
 * load-more. A refresh resets paging to page 1, and load-more requests whatever page the last
 * reply named. Each successful reply stores its result code as the next page, where 0 means no
 * more results. It also switches between the list and an empty state according to the adapter's
 * total count.
 */
package com.torleren.chibo.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import com.torleren.chibo.net.callback.ApiCallback;
import com.torleren.chibo.net.callback.ResponseListener;
import com.torleren.chibo.activity.adapter.LiveListAdapter2;
import com.torleren.chibo.request.SearchRequest;
import com.torleren.chibo.util.EmptyViewHelper;
import com.torleren.chibo.weidget.PullToRefreshListView;
import com.torleren.eatshow.R;

import java.util.List;

/**
 * 直播搜索结果列表
 *
 */
public class ZhiboSearchResultActivity extends BaseActivity implements PullToRefreshListView.OnLoadDataListener,
        PullToRefreshListView.OnRefreshListener {
    private Context context;
    /**
     * 标题栏
     */
    private RelativeLayout titleLayout;
    /**
     * 视频列表
     */
    private PullToRefreshListView liveListView;
    /**
     * 视屏列表Adapter
     */
    private LiveListAdapter2 liveAdapter;
    /**
     * Switches the content layout between the list and an empty-state view after each successful
     * reply.
     */
    private EmptyViewHelper emptyViewHelper;
    /**
     * 搜索关键词
     */
    private String keyword;
    /**
     * 视频列表每页个数
     */
    private int pageSize = 20;
    /**
     * 视频列表分页
     */
    private int page = 1;
    /**
     * 视频列表请求id
     */
    private int searchRequestId = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_zhibo_search_result);
        context = this;
        setupViews();
    }

    private void setupViews() {
        Intent intent = getIntent();
        if (intent != null) {
            // Without an intent the keyword stays null and is sent as such.
            keyword = intent.getStringExtra("keyword");
        }
        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        titleLayout = (RelativeLayout) findViewById(R.id.title_layout);
        liveListView = (PullToRefreshListView) findViewById(R.id.zhibo_list);
        liveListView.initViews(context, true);
        liveAdapter = new LiveListAdapter2(context);
        liveListView.setDataAdapter(liveAdapter, true);
        liveListView.setOnRefreshListener(this);
        liveListView.setOnLoadDataListener(this);

        View view = findViewById(R.id.content_layout);
        emptyViewHelper = new EmptyViewHelper(context, view);

        liveListView.refresh();
    }

    /**
     * Nothing happens on release; loading starts from onRefresh or onLoadMore.
     */
    @Override
    public void onPullRelease() {
    }

    @Override
    public void onLoadMore() {
        // page already holds the next page number from the previous reply.
        requestSearch();
    }

    @Override
    public void onRefresh() {
        page = 1;
        requestSearch();
    }

    /**
     * 视频列表请求
     */
    private void requestSearch() {
        // Page 0 is the end marker from a reply, so the list shows its no-more footer instead of
        // sending a request.
        if (page == 0) {
            liveListView.showNoMoreData();
        } else {
            SearchRequest searchRequest = new SearchRequest(pageSize, page, keyword);
            searchRequest.setResponseListener(responseListener);
            searchRequestId = getEatShowApp().getRequestManager().sendRequest(searchRequest);
        }
    }

    /**
     * Only search requests use this listener, so replies are not filtered by request id.
     */
    private ResponseListener responseListener = new ApiCallback(this) {
        @Override
        public void onSuccess(int requestId, int resultCode, Object data) {
            super.onSuccess(requestId, resultCode, data);
            // A null reply changes nothing, including page.
            if (data != null) {
                // page is still the requested page, so 1 means a refresh: old results are cleared,
                // the refresh indicator ends and load-more is turned back on.
                if (page == 1) {
                    liveAdapter.clearData();
                    liveListView.finishLoad();
                    liveListView.enableLoadMore();
                } else {
                    liveListView.onLoadComplete(true);
                }
                List list = (List) data;
                if (list != null && list.size() > 0) {
                    liveAdapter.addData(list);
                }
                // The empty state depends on the adapter's total count, not on this page: if page
                // 2 returns nothing after page 1 gave 20 items, the list stays visible.
                if (liveAdapter != null && liveAdapter.getCount() > 0) {
                    emptyViewHelper.showContent(liveListView);
                } else {
                    emptyViewHelper.showEmpty(liveListView, null, null, -1);
                }
                page = resultCode;
            }
        }

        @Override
        public void onFailure(int requestId, int resultCode, String err) {
            super.onFailure(requestId, resultCode, err);
            // page is not changed on failure, so the next refresh or load-more retries the same
            // page.
            if (page == 1) {
                liveListView.finishLoad();
            } else {
                liveListView.onLoadComplete(false);
            }
        }
    };
}
