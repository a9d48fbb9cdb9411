/*
 * Shows paged search results for the "keyword" extra in a pull-to-refresh list, using
 * SearchChiBanRequest and ChiBanListAdapter. onRefresh and onLoadMore both call loadData, which
 * sends a request for the current page only when none is pending. The shared callback accepts only
 * the reply whose id matches requestId. It appends the reply's items and takes the reply's page
 * number as the next page to request. It then uses the static EmptyViewHelper methods to show
 * either the empty layout or the list.
 */
package com.torleren.chibo.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torleren.chibo.net.callback.ApiCallback;
import com.torleren.chibo.net.callback.ResponseListener;
import com.torleren.chibo.activity.adapter.ChiBanListAdapter;
import com.torleren.chibo.request.SearchChiBanRequest;
import com.torleren.chibo.util.EmptyViewHelper;
import com.torleren.chibo.weidget.PullToRefreshListView;
import com.torleren.eatshow.R;

import java.util.ArrayList;
import java.util.List;

public class SearchChiBanListActivity extends BaseActivity implements
        PullToRefreshListView.OnLoadDataListener, PullToRefreshListView.OnRefreshListener{

    private Context context;
    private PullToRefreshListView listView;
    private ChiBanListAdapter adapter;
    private String keyword;
    private TextView backView;
    private LinearLayout errorLayout;
    private LinearLayout emptyLayout;
    /**
     * Page the next loadData asks for. It starts at 1 and is replaced by the page number of each
     * successful reply.
     */
    private int page = 1;
    private int pageSize = 10;
    /**
     * Id of the pending request, or -1 when none is pending.
     */
    private int requestId = -1;
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.search_chiban_list);
        context = this;
        initViews();
    }
    
    private void initViews() {
        Intent intent = getIntent();
        if(intent != null) {
            keyword = intent.getStringExtra("keyword");    
        }
        
        errorLayout = (LinearLayout)findViewById(R.id.content_error_empty);
        // Both state layouts start hidden. Only the EmptyViewHelper calls in onSuccess switch
        // between them and the list.
        errorLayout.setVisibility(View.GONE);
        emptyLayout = (LinearLayout)findViewById(R.id.empty_content_view);
        emptyLayout.setVisibility(View.GONE);
        
        backView = (TextView)findViewById(R.id.back);
        backView.setOnClickListener(new View.OnClickListener() {
            
            @Override
            public void onClick(View v) {
                finish();
            }
        });
       
        listView = (PullToRefreshListView)findViewById(R.id.search_chiban_pull_list);
        listView.initViews(context, true);
        adapter = new ChiBanListAdapter(context);
        listView.setDataAdapter(adapter, true);
        listView.setOnRefreshListener(this);
        listView.setOnLoadDataListener(this);
        listView.refresh();
    }
    
    private void loadData() {
        // While a request is pending, further calls do nothing. Only onRefresh clears requestId
        // beforehand and so gets through.
        if(requestId == -1) {
            // page 0 means there are no more pages
            if(page == 0) {
                listView.showNoMoreData();
            } else {
                SearchChiBanRequest request = new SearchChiBanRequest(keyword, pageSize, page);
                request.setListener(callback);
                requestId = getEatShowApp().getRequestManager().execute(request);
            }
        }
    }
    
    private ResponseListener callback = new ApiCallback(this){

        @Override
        public void onSuccess(int requestId, int page, Object data) {
            super.onSuccess(requestId, page, data);
            // Replies with an id other than the pending one are ignored, for example a load-more
            // reply arriving after a refresh.
            if(requestId == SearchChiBanListActivity.this.requestId) {
                SearchChiBanListActivity.this.requestId = -1;
                // The branch uses the page that was requested, read before the update below. Page
                // 1 clears the old items and re-enables load-more; later pages are appended.
                if(SearchChiBanListActivity.this.page == 1) {
                    adapter.clearData();
                    listView.finishLoad();
                    listView.enableLoadMore();
                } else {
                    listView.onLoadComplete(true);
                }
                // Null data leaves an empty list, so nothing is added. After a cleared page 1 this
                // shows the empty layout.
                List list = new ArrayList();
                if(data != null) {
                    list = (List)data;
                }
                if(list != null && list.size() > 0) {
                    adapter.addData(list);
                }
                // Worked example: page 1 is requested and the reply carries 2, so the next
                // load-more asks for page 2. A reply carrying 0 makes the following load-more call
                // showNoMoreData.
                SearchChiBanListActivity.this.page = page;
                if(adapter != null && adapter.getCount() == 0) {
                    EmptyViewHelper.showEmpty(errorLayout, emptyLayout, listView);
                } else {
                    EmptyViewHelper.showContent(errorLayout, emptyLayout, listView);
                }
            }
        }

        @Override
        public void onFailure(int requestId, int page, String errorMsg) {
            super.onFailure(requestId, page, errorMsg);
            // On failure page stays as it was, so the next attempt asks for the same page again.
            if(requestId == SearchChiBanListActivity.this.requestId) {
                SearchChiBanListActivity.this.requestId = -1;
                if(SearchChiBanListActivity.this.page == 1) {
                    listView.finishLoad();
                } else {
                    listView.onLoadComplete(false);
                }
            }
        }

        @Override
        public void onResult(int requestId, Object data) {
            super.onResult(requestId, data);
        }
    };

    @Override
    public void onPullRelease() {
        
    }

    @Override
    public void onLoadMore() {
        loadData();
    }

    @Override
    public void onRefresh() {
        // Setting page to 1 restarts paging even after it has reached 0. Any pending request is
        // dropped so its late answer is discarded.
        page = 1;
        requestId = -1;
        loadData();
    }

}
