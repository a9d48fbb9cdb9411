/*
 * Lists the current user's live broadcasts in a custom pull-to-refresh list and pages through them
 * with the app's request queue. initViews reads the app version name and user id, wires the list
 * and adapter to this activity, and then asks the list to refresh. onRefresh resets page to 1, and
 * onLoadMore fetches the stored page. The callback uses only the reply whose id matches
 * listRequestId: it clears old rows on page 1, appends items, shows content or the empty view and
 * keeps the page value it is handed. onCreate also stores the app key and registers an SDK
 * instance.
 */
package com.torleren.chibo.activity;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.telmebex.yzbsdk.YZBSdk;
import com.telmebex.yzbsdk.YZBSdkFactory;
import com.torleren.chibo.net.callback.ApiCallback;
import com.torleren.chibo.net.callback.ResponseListener;
import com.torleren.chibo.activity.adapter.ZhiboListAdapter;
import com.torleren.chibo.request.LiveListRequest;
import com.torleren.chibo.util.EmptyViewHelper;
import com.torleren.chibo.util.prefs.EventTracker;
import com.torleren.chibo.weidget.PullToRefreshListView;
import com.torleren.eatshow.R;

import java.util.List;

public class MyZhiboListActivity extends BaseActivity implements ZhiboListAdapter.OnActionListener,
        PullToRefreshListView.OnRefreshListener, PullToRefreshListView.OnLoadDataListener {

    private Context context;

    private PullToRefreshListView listView;
    private ZhiboListAdapter adapter;
    private int page = 1;
    private int pageSize = 20;
    /**
     * Id of the most recent list request; loadZhiboList sends a new request on every call, so a
     * newer id makes any older reply be ignored.
     */
    private int listRequestId = -1;
    private int followRequestId = -1;
    private String userId;
    private EmptyViewHelper loadingHelper;
    private YZBSdk sdk;
    private String versionName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_zhibo_list);
        context = this;
        initViews();

        setAppKey("YOUR_YZB_APP_KEY");
        sdk = YZBSdkFactory.getInstance().getYZBSdkInstance(context, "YOUR_YZB_APP_KEY");
        sdk.registerApp("YOUR_YZB_APP_KEY", "YOUR_YZB_APP_SECRET");
    }

    /**
     * 保存并设置 appKey（为空或变化时清除 sessionid 等缓存）
     */
    private void setAppKey(String appKey) {
        String preAppKey = EventTracker.getInstance(context.getApplicationContext()).getString("appkey");
        // An empty stored key counts as a change, so the first run writes the key and removes
        // sessionid, name and nickname.
        if (TextUtils.isEmpty(preAppKey) || !preAppKey.equals(appKey)) {
            EventTracker.getInstance(context.getApplicationContext()).put("appkey", appKey);
            EventTracker.getInstance(context.getApplicationContext()).remove("sessionid");
            EventTracker.getInstance(context.getApplicationContext()).remove("name");
            EventTracker.getInstance(context.getApplicationContext()).remove("nickname");
        }
    }

    private void initViews() {
        try {
            // Sent with each list request; if the lookup fails it stays null and null is passed
            // on.
            versionName = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        View view = findViewById(R.id.content_layout);
        loadingHelper = new EmptyViewHelper(context, view);
        listView = (PullToRefreshListView) findViewById(R.id.zhibo_list);
        listView.initViews(context, true);
        adapter = new ZhiboListAdapter(context);
        adapter.setOnActionListener(this);
        listView.setDataAdapter(adapter, true);
        listView.setOnRefreshListener(this);
        listView.setOnLoadDataListener(this);
        // Read once here; every later page request uses this id.
        userId = getEatShowApp().getUserInfo().getUserId();

        listView.refresh();
    }

    private void loadZhiboList() {
        // page becomes 0 only when a success reply hands back 0, and this branch then shows the
        // no-more-data state without sending a request.
        if (page == 0) {
            listView.showNoMoreData();
        } else {
            LiveListRequest request = new LiveListRequest(pageSize, page, null, userId, 5, versionName);
            request.setListener(callback);
            listRequestId = getEatShowApp().getRequestQueue().addRequest(request);
        }
    }

    private ResponseListener callback = new ApiCallback(this) {

        @Override
        public void onSuccess(int statusCode, int page, Object data) {
            super.onSuccess(statusCode, page, data);

            // A reply with null data is ignored entirely, so page and the views stay as they were.
            if (listRequestId == statusCode) {
                if (data != null) {
                    List items = (List) data;
                    // this.page is still the requested page: page 1 clears old rows, ends the
                    // refresh and re-enables load-more, while later pages only end the load-more
                    // spinner.
                    if (MyZhiboListActivity.this.page == 1) {
                        adapter.clearData();
                        listView.finishLoad();
                        listView.enableLoadMore();
                    } else {
                        listView.onLoadComplete(true);
                    }
                    if (items.size() > 0) {
                        adapter.addData(items);
                        if (MyZhiboListActivity.this.page == 1) {
                            // Posted so the scroll runs after the list has laid out the new rows.
                            listView.post(new Runnable() {
                                @Override
                                public void run() {
                                    listView.scrollTo(0, 10);
                                }
                            });
                        }
                    }
                    if (adapter != null && adapter.getCount() > 0) {
                        loadingHelper.showContent(listView);
                    } else {
                        loadingHelper.showEmpty(listView, null, null, -1);
                    }
                    // Stores the page value from the reply, e.g. 2 after page 1, or 0 to stop
                    // loading.
                    MyZhiboListActivity.this.page = page;
                }
            } else if (followRequestId == statusCode) {
                listView.refresh();
            }
        }

        @Override
        public void onFailure(int statusCode, int errorCode, String errorMsg) {
            super.onFailure(statusCode, errorCode, errorMsg);
            if (listRequestId == statusCode) {
                // A failure leaves page unchanged, so page 1 ends the refresh, later pages report
                // a failed load-more, and the same page is retried next time.
                if (page == 1) {
                    listView.finishLoad();
                } else {
                    listView.onLoadComplete(false);
                }
            }
        }
    };

    @Override
    public void onPullRelease() {

    }

    @Override
    public void onLoadMore() {
        loadZhiboList();
    }

    @Override
    public void onRefresh() {
        page = 1;
        loadZhiboList();
    }
}
