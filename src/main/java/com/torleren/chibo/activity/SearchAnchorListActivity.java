/*
 * Shows paged search results for the "keyword" extra in a pull-to-refresh list. The list view
 * calls onRefresh and onLoadMore, and both go through loadData, which sends a SearchAnchorRequest
 * for the current page only when no request is pending. The shared callback accepts only the reply
 * whose id matches requestId. It appends the reply's items and keeps the page number the reply
 * carries as the next one to request. It then shows either the list or an empty view through
 * EmptyViewHelper. Tapping a row opens AnchorActivity for that row's user id.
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
import com.torleren.chibo.activity.adapter.AnchorListAdapter;
import com.torleren.chibo.request.SearchAnchorRequest;
import com.torleren.chibo.data.EatShowUserInfo;
import com.torleren.chibo.util.EmptyViewHelper;
import com.torleren.chibo.weidget.PullToRefreshListView;
import com.torleren.eatshow.R;

import java.util.ArrayList;
import java.util.List;

public class SearchAnchorListActivity extends BaseActivity implements
        PullToRefreshListView.OnLoadDataListener, PullToRefreshListView.OnRefreshListener{

    private Context context;
    private PullToRefreshListView listView;
    private AnchorListAdapter adapter;
    private String keyword;
    private TextView backView;
    private EmptyViewHelper stateHelper;
    /**
     * Page the next loadData asks for. It starts at 1 and is then taken from each successful
     * reply.
     */
    private int page = 1;
    private int pageSize = 10;
    /**
     * Id of the pending search request, or -1 when none is pending. Replies carrying any other id
     * are ignored.
     */
    private int requestId = -1;
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.search_anchor_list);
        context = this;
        initViews();
    }
    
    private void initViews() {
        Intent intent = getIntent();
        if(intent != null) {
            keyword = intent.getStringExtra("keyword");    
        }
        
        backView = (TextView)findViewById(R.id.back);
        backView.setOnClickListener(new View.OnClickListener() {
            
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        listView = (PullToRefreshListView)findViewById(R.id.search_anchor_pull_list);
        listView.initViews(context, true);
        adapter = new AnchorListAdapter(context);
        listView.setDataAdapter(adapter, true);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            
            @Override
            public void onItemClick(AdapterView<?> parent, View v, int pos,
                    long id) {
                // When the list has header views, the tapped position is shifted down by one, so
                // pos 3 becomes item 2. The range check then drops taps that fall outside the
                // adapter's items.
                int index = pos;
                if(listView.getHeaderViewsCount() > 0) {
                    index = pos - 1; 
                } 
                if(index >= 0 && index < adapter.getCount()) {
                    EatShowUserInfo item = (EatShowUserInfo)adapter.getItem(index);
                    startActivity(AnchorActivity.createIntent(context, item.getUserId()));
                }
            }
        });
        listView.setOnRefreshListener(this);
        listView.setOnLoadDataListener(this);
        listView.refresh();
        RelativeLayout contentLayout = (RelativeLayout)findViewById(R.id.content_layout);
        stateHelper = new EmptyViewHelper(context, contentLayout);
    }
    
    private void loadData(){
        // A call made while a request is pending is dropped, so repeated load-more triggers during
        // a slow reply do not ask for the same page twice.
        if(requestId == -1) {
            // page 0 means there are no more pages
            if(page == 0) {
                listView.showNoMoreData();
            } else {
                SearchAnchorRequest request = new SearchAnchorRequest(keyword, pageSize, page);
                request.setListener(callback);
                requestId = getEatShowApp().getRequestManager().execute(request);
            }
        }
    }
    
    private ResponseListener callback = new ApiCallback(this){

        @Override
        public void onSuccess(int requestId, int page, Object data) {
            super.onSuccess(requestId, page, data);
            // A reply that no longer matches falls through untouched, for example a load-more
            // answered after a refresh reset requestId.
            if(requestId == SearchAnchorListActivity.this.requestId) {
                SearchAnchorListActivity.this.requestId = -1;
                // This test reads the page that was requested, before it is overwritten below. A
                // page-1 reply replaces the list and re-enables load-more; a later page is
                // appended.
                if(SearchAnchorListActivity.this.page == 1) {
                    adapter.clearData();
                    listView.finishLoad();
                    listView.enableLoadMore();
                } else {
                    listView.onLoadComplete(true);
                }
                // Null data becomes an empty list, so nothing is added. On page 1 the cleared
                // adapter then leads to the empty view.
                List<EatShowUserInfo> list = new ArrayList<EatShowUserInfo>();
                if(data != null) {
                    list = (List<EatShowUserInfo>)data;
                }
                if(list != null && list.size() > 0) {
                    adapter.addData(list);
                }
                // Worked example: refresh requests page 1 and the reply carries 2, so load-more
                // asks for page 2. If that reply carries 0, the next load-more only calls
                // showNoMoreData.
                SearchAnchorListActivity.this.page = page;
                if(adapter != null && adapter.getCount() == 0) {
                    stateHelper.showEmptyView(listView, null, null, -1);
                } else {
                    stateHelper.showContentView(listView);
                }
            }
        }

        @Override
        public void onFailure(int requestId, int page, String errorMsg) {
            super.onFailure(requestId, page, errorMsg);
            // A failure leaves page unchanged, so the next refresh or load-more retries the same
            // page. Clearing requestId lets that call through.
            if(requestId == SearchAnchorListActivity.this.requestId) {
                SearchAnchorListActivity.this.requestId = -1;
                if(SearchAnchorListActivity.this.page == 1) {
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
        // Resetting to 1 also restarts paging after page has reached 0. A pending load-more is
        // dropped so its late answer is ignored.
        page = 1;
        requestId = -1;
        loadData();
    }

}
