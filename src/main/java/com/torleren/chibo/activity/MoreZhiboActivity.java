/*
 * Shows a paged list of live streams for one business in a pull-to-refresh list view. onRefresh
 * resets page to 1 and onLoadMore keeps the current page; both call loadData, which sends a
 * LiveListRequest and stores its id in pendingRequestId. The shared callback acts only on replies
 * whose tag matches that id. A first-page reply replaces the adapter contents, later pages are
 * appended, and the callback's second argument becomes the next page to ask for. A page value of 0
 * makes loadData show the no-more-data footer instead of sending.
 */
package com.torleren.chibo.activity;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;

import com.torleren.chibo.net.callback.ApiCallback;
import com.torleren.chibo.net.callback.ResponseListener;
import com.torleren.chibo.activity.adapter.LiveListAdapter2;
import com.torleren.chibo.request.LiveListRequest;
import com.torleren.chibo.weidget.PullToRefreshListView;
import com.torleren.eatshow.R;

import java.util.List;

public class MoreZhiboActivity extends BaseActivity implements
        PullToRefreshListView.OnLoadDataListener,
        PullToRefreshListView.OnRefreshListener {

    private Context context;
    private String userId;
    private PullToRefreshListView listView;
    private LiveListAdapter2 adapter;
    private String businessId;
    private String versionName;

    /**
     * Next page to request, starting at 1; the callback overwrites it after each successful reply,
     * and 0 stops further requests in loadData.
     */
    private int page = 1;

    private int pageSize = 20;
    /**
     * Id returned by the request manager for the latest list request; replies carrying any other
     * tag skip the list update.
     */
    private int pendingRequestId = -1;
    private int loadMoreRequestId = -1;
    private ResponseListener requestCallback = new ApiCallback(this) {
        @Override
        public void onSuccess(int tag, int requestId, Object obj) {
            super.onSuccess(tag, requestId, obj);
            if (pendingRequestId == tag) {
                if (obj != null) {
                    List list = (List) obj;
                    // Page still 1 means this reply answers a refresh: old rows are cleared, the
                    // loading state ends, load-more is re-enabled and the list scrolls to the top
                    // before new rows are added.
                    if (page == 1) {
                        adapter.clearData();
                        listView.finishLoad();
                        listView.enableLoadMore();
                        listView.setSelection(0);
                    } else {
                        listView.onLoadComplete(true);
                    }

                    if (list.size() > 0)
                        adapter.addData(list);

                    // Example: page 1 arrives with requestId 2, so the next onLoadMore asks for
                    // page 2; a requestId of 0 makes the next loadData show no-more-data.
                    page = requestId;
                } else if (page == 1) {
                    listView.finishLoad();
                } else {
                    listView.onLoadComplete(false);
                }
            } else if (loadMoreRequestId == tag) {
                listView.refresh();
            }
        }

        @Override
        public void onFailure(int tag, int requestId, String error) {
            super.onFailure(tag, requestId, error);
            if (pendingRequestId == tag) {
                if (page == 1)
                    listView.finishLoad();
                else
                    listView.onLoadComplete(false);
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_more_zhibo);
        this.context = this;
        initViews();
    }

    private void initViews() {

        businessId = getIntent().getStringExtra("BUSINESSID");
        try {
            // versionName is sent with every list request; if the lookup fails it stays null and
            // requests still go out with null.
            versionName = this.context.getPackageManager()
                    .getPackageInfo(this.context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        listView = (PullToRefreshListView) findViewById(R.id.zhibo_list);

        listView.initViews(context, true);
        adapter = new LiveListAdapter2(context);
        listView.setDataAdapter(adapter, true);
        listView.setOnRefreshListener(this);
        listView.setOnLoadDataListener(this);

        userId = getEatShowApp().getUserInfo().getUserId();

        // Starts the first load once the adapter and both listeners are attached.
        listView.refresh();
    }

    private void loadData() {
        if(page == 0){
            listView.showNoMoreData();
        }else{
            // Asks for pageSize (20) items of the current page for the businessId taken from the
            // "BUSINESSID" extra, which is null if the extra is absent.
            LiveListRequest clr = new LiveListRequest(pageSize,page, businessId, null, 4, versionName);
            clr.setListener(requestCallback);
            pendingRequestId = getEatShowApp().getRequestManager().sendRequest(clr);
        }
    }

    @Override
    public void onPullRelease() {

    }

    @Override
    public void onLoadMore() {
        loadData();
    }

    @Override
    public void onRefresh() {
        // Resetting to 1 makes the callback treat the reply as a first page and clear the old
        // rows.
        page = 1;
        loadData();
    }
}
