/*
 * Lists sellers in a pull-to-refresh list, in one of two modes chosen by the int "FROM" extra. In
 * the default mode, refresh and load-more page through SearchShangJiaRequest results for the
 * "keyword" extra, one request at a time. With FROM equal to 1, refresh instead fetches the stored
 * user's sellers with UserSellerRequest and the saved token, and load-more does nothing. Both
 * requests share one callback, which tells replies apart by requestId and sellerRequestId, fills
 * the adapter, and switches between the list and the empty view. Tapping a row opens
 * SellerDetailActivity for that seller's business id.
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
import com.torleren.chibo.activity.adapter.ShangJiaListAdapter;
import com.torleren.chibo.request.UserSellerRequest;
import com.torleren.chibo.request.SearchShangJiaRequest;
import com.torleren.chibo.data.SellerInfo;
import com.torleren.chibo.util.StorageHelper;
import com.torleren.chibo.util.EmptyViewHelper;
import com.torleren.chibo.weidget.PullToRefreshListView;
import com.torleren.eatshow.R;

import java.util.ArrayList;
import java.util.List;

public class SearchShangJiaListActivity extends BaseActivity implements
        PullToRefreshListView.OnLoadDataListener, PullToRefreshListView.OnRefreshListener{

    private Context context;
    private PullToRefreshListView listView;
    private ShangJiaListAdapter adapter;
    private String keyword;
    private TextView backView;
    private EmptyViewHelper stateHelper;
    /**
     * Mode read from the "FROM" extra, 0 when absent. Only the value 1 changes behaviour.
     */
    private int fromType;
    /**
     * Page the next search asks for. It starts at 1 and is then taken from each successful search
     * reply.
     */
    private int page = 1;
    private int pageSize = 10;
    /**
     * Pending search request id, or -1 when none is pending.
     */
    private int requestId = -1;
    /**
     * Pending seller request id, or -1 when none is pending. It is reset when that reply or its
     * failure arrives.
     */
    private int sellerRequestId = -1;
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.search_shangjia_list);
        context = this;
        initViews();
    }
    
    private void initViews() {
        Intent intent = getIntent();
        if(intent != null) {
            keyword = intent.getStringExtra("keyword");
            fromType = intent.getIntExtra("FROM", 0);
        }
        
        backView = (TextView)findViewById(R.id.back);
        backView.setOnClickListener(new View.OnClickListener() {
            
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        listView = (PullToRefreshListView)findViewById(R.id.search_shangjia_pull_list);
        listView.initViews(context, true);
        adapter = new ShangJiaListAdapter(context);
        listView.setDataAdapter(adapter, true);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            
            @Override
            public void onItemClick(AdapterView<?> parent, View v, int pos,
                    long id) {
                // With header views present, the position is moved down by one, so pos 2 becomes
                // item 1. Taps outside the adapter's items are then ignored.
                int index = pos;
                if(listView.getHeaderViewsCount() > 0) {
                    index = pos - 1; 
                } 
                if(index >= 0 && index < adapter.getCount()) {
                    SellerInfo item = (SellerInfo)adapter.getItem(index);
                    String businessId = item.getBusinessId();
                    
                    Intent intent = new Intent(context, SellerDetailActivity.class);
                    intent.putExtra("BSUINESSID", businessId);
                    startActivity(intent);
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
        // Only one search request runs at a time; calls made meanwhile are dropped, except a
        // refresh, which supersedes the pending request.
        if(requestId == -1) {
            // page 0 means there are no more pages
            if(page == 0) {
                listView.showNoMoreData();
            } else {
                SearchShangJiaRequest request = new SearchShangJiaRequest(keyword, pageSize, page);
                request.setListener(callback);
                requestId = getEatShowApp().getRequestManager().execute(request);
            }
        }
    }
    
    /**
     * Unlike loadData, this does not wait for a pending request. Each call overwrites
     * sellerRequestId, so only the latest seller reply is handled and earlier ones fall through.
     */
    private void loadUserSeller(){
        StorageHelper storage = StorageHelper.getInstance(context);
        String token = storage.getToken();
        UserSellerRequest request = new UserSellerRequest(token);
        request.setListener(callback);
        sellerRequestId = getEatShowApp().getRequestManager().execute(request);
    }
    
    private ResponseListener callback = new ApiCallback(this){

        @Override
        public void onSuccess(int requestId, int page, Object data) {
            super.onSuccess(requestId, page, data);
            // The reply is matched against the search id first, then the seller id. An id matching
            // neither is ignored.
            if(requestId == SearchShangJiaListActivity.this.requestId) {
                SearchShangJiaListActivity.this.requestId = -1;
                // This test uses the page that was requested, read before the update below. Page 1
                // replaces the list and re-enables load-more; later pages are appended.
                if(SearchShangJiaListActivity.this.page == 1) {
                    adapter.clearData();
                    listView.finishLoad();
                    listView.enableLoadMore();
                } else {
                    listView.onLoadComplete(true);
                }
                List<SellerInfo> list = new ArrayList<SellerInfo>();
                if(data != null) {
                    list = (List<SellerInfo>)data;
                }
                if(list != null && list.size() > 0) {
                    adapter.addData(list);
                }
                // Worked example: page 1 is requested and the reply carries 2, so load-more asks
                // for page 2. A reply carrying 0 makes the next load-more call only
                // showNoMoreData.
                SearchShangJiaListActivity.this.page = page;
                if(adapter != null && adapter.getCount() == 0) {
                    stateHelper.showEmptyView(listView, null, null, -1);
                } else {
                    stateHelper.showContentView(listView);
                }
            } else if(requestId == sellerRequestId) {
                // The seller reply always replaces the whole list. Unlike a page-1 search reply,
                // it does not call enableLoadMore.
                sellerRequestId = -1;
                adapter.clearData();
                listView.finishLoad();
                List<SellerInfo> list = new ArrayList<SellerInfo>();
                if(data != null) {
                    list = (List<SellerInfo>)data;
                }
                if(list != null && list.size() > 0) {
                    adapter.addData(list);
                }
                // the seller list comes in one piece, so no further pages
                SearchShangJiaListActivity.this.page = 0;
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
            // Both kinds of failure leave page unchanged. After a refresh page is 1, so finishLoad
            // ends the pull.
            if(requestId == SearchShangJiaListActivity.this.requestId) {
                SearchShangJiaListActivity.this.requestId = -1;
                if(SearchShangJiaListActivity.this.page == 1) {
                    listView.finishLoad();
                } else {
                    listView.onLoadComplete(false);
                }
            } else if(requestId == sellerRequestId) {
                sellerRequestId = -1;
                if(SearchShangJiaListActivity.this.page == 1) {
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
        // In seller mode there is nothing to page, so load-more requests are ignored.
        if(fromType != 1) {
            loadData();
        }
    }

    @Override
    public void onRefresh() {
        page = 1;
        // from type 1 shows the stored user's seller list instead of search results
        if(fromType == 1) {
            // requestId needs no reset here. This mode never starts a search, so it stays -1.
            loadUserSeller();
        } else {
            // A pending load-more response no longer matches and is ignored.
            requestId = -1;
            loadData();
        }
    }

}
