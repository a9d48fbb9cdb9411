/*
 * Shows followed anchors in a pull-to-refresh grid, paged 10 at a time through AnchorRankRequest,
 * and opens AnchorActivity for a tapped item. Pull-down resets page to 1 and pull-up keeps the
 * current page. onCreate and every onResume also reset to 1 and load, so the grid reloads whenever
 * the screen comes back. pendingRequestId keeps a single request in flight: loadData sends only
 * while it is -1, and both callbacks set it back to -1 for the matching reply. After each success
 * the grid switches between the empty view and the content, and pull-up is turned on only once the
 * first page has items.
 */
package com.torleren.chibo.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshGridView;
import com.torleren.chibo.net.callback.ApiCallback;
import com.torleren.chibo.net.callback.ResponseListener;
import com.torleren.chibo.activity.adapter.ChiBanListAdapter;
import com.torleren.chibo.request.AnchorRankRequest;
import com.torleren.chibo.data.EatShowUserInfo;
import com.torleren.chibo.util.EmptyViewHelper;
import com.torleren.eatshow.R;

import java.util.ArrayList;
import java.util.List;

public class MyAttentionActivity extends BaseActivity {
    private Context context;
    private PullToRefreshGridView gridView;

    private ChiBanListAdapter adapter;

    /**
     * -1 means no list request is in flight; otherwise it holds the id returned by the request
     * manager.
     */
    private int pendingRequestId = -1;
    private int pageSize = 10;
    /**
     * Page to request next; 0 means no further pages exist.
     */
    private int page = 1;

    // 空页面提示
    private LinearLayout errorLayout;
    private LinearLayout emptyLayout;

    private ResponseListener requestCallback = new ApiCallback(this) {
        @Override
        @SuppressWarnings("unchecked")
        public void onSuccess(int tag, int requestId, Object obj) {
            super.onSuccess(tag, requestId, obj);
            if (tag == pendingRequestId) {
                // Released first so that the next pull can send a new request even if the rest of
                // this handler returns early.
                pendingRequestId = -1;
                gridView.onRefreshComplete();
                // A first-page reply replaces the grid contents instead of appending.
                if (page == 1)
                    adapter.clearData();
                // A null result becomes an empty list, so a null first page ends in the empty
                // view.
                List<EatShowUserInfo> list = new ArrayList<EatShowUserInfo>();
                if (obj != null) {
                    list = (List<EatShowUserInfo>) obj;
                }

                if (list != null && list.size() > 0)
                    adapter.addData(list);

                // Pull-up (BOTH) is enabled only when the first page brought items; loadData drops
                // back to PULL_FROM_START when page reaches 0.
                if (page == 1 && adapter.getCount() > 0)
                    gridView.setMode(PullToRefreshBase.Mode.BOTH);

                // The callback's second argument becomes the next page, e.g. 2 after page 1; 0
                // ends paging on the next loadData.
                page = requestId;

                if(adapter!=null&&adapter.getCount()==0){
                    EmptyViewHelper.showEmptyView(errorLayout,emptyLayout,gridView);
                }else{
                    EmptyViewHelper.showContentView(errorLayout,emptyLayout,gridView);
                }

            }
        }

        @Override
        public void onResponse(int tag, Object obj) {
            super.onResponse(tag, obj);
        }

        @Override
        public void onFailure(int tag, int requestId, String error) {
            super.onFailure(tag, requestId, error);
            // A failure only releases the guard and stops the indicator; page and contents stay as
            // they were, so the next pull retries the same page.
            if (tag == pendingRequestId) {
                pendingRequestId = -1;
               gridView.onRefreshComplete();
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.myattention);
        this.context = this;
        initViews();
        loadData();
    }

    private void loadData() {
        // No more pages: no request is sent, the indicator is stopped and pull-up is disabled.
        if (page==0) {
            gridView.onRefreshComplete();
            gridView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
            return;
        }
        // A pull that arrives while a request is pending sends nothing; the pending request's
        // callback ends the indicator. The load from onResume right after onCreate is skipped this
        // way if the first request is still pending.
        if (pendingRequestId == -1) {
            AnchorRankRequest request = new AnchorRankRequest(pageSize,page, "","2");
            request.setListener(requestCallback);
            pendingRequestId = getEatShowApp().getRequestManager().sendRequest(request);
        }
    }

    private void initViews() {
        errorLayout = (LinearLayout) findViewById(R.id.content_error_empty);
        errorLayout.setVisibility(View.GONE);
        emptyLayout = (LinearLayout) findViewById(R.id.empty_content_view);
        emptyLayout.setVisibility(View.GONE);

        gridView = (PullToRefreshGridView) findViewById(R.id.myattention_list);

        adapter = new ChiBanListAdapter(context);
        gridView.setAdapter(adapter);

        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                EatShowUserInfo item = (EatShowUserInfo) adapter
                        .getItem(position);
                startActivity(AnchorActivity.createIntent(context,
                        item.getUserId()));
            }
        });
        // 设置PullToRefreshGridView的模式
        gridView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        TextView back = (TextView) findViewById(R.id.back);
        back.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
            }
        });
        gridView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<GridView>() {

            @Override
            public void onPullDownToRefresh(PullToRefreshBase<GridView> refreshView) {
                // Pull-down always restarts from the first page, so the reply clears the grid.
                page = 1;
                loadData();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<GridView> refreshView) {
                loadData();
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloading from page 1 on every resume refreshes the list when returning from another
        // screen, such as AnchorActivity.
        page = 1;
        loadData();
    }
}
