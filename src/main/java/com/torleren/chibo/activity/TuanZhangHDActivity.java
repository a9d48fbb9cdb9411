/*
 * Shows two paged lists of the user's activities: one for activities the user started and one for
 * activities the user joined. Two checkboxes act as tabs, so only one list is visible at a time.
 * Each list keeps its own page counter and pending request id, and its load method sends an
 * ActivityListRequest only while that id is -1. The shared callback picks the list by comparing
 * the response's requestId with the two stored ids. On success it replaces the page counter with
 * the response's requestCode, and a counter of 0 makes the next load show "no more data" instead
 * of sending a request. Refresh, resume and tab switches reset the counter to 1, and load-more
 * acts on whichever list is visible.
 */
package com.torleren.chibo.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.torleren.chibo.net.callback.ApiCallback;
import com.torleren.chibo.net.callback.ResponseListener;
import com.torleren.chibo.activity.adapter.HuoDongAdapter;
import com.torleren.chibo.request.ActivityListRequest;
import com.torleren.chibo.data.HuoDongInfo;
import com.torleren.chibo.util.EmptyViewHelper;
import com.torleren.chibo.weidget.PullToRefreshListView;
import com.torleren.eatshow.R;

import java.util.ArrayList;
import java.util.List;

/*
 * 我的活动：我发起的 和 我参与的 两个列表
 */
public class TuanZhangHDActivity extends BaseActivity implements View.OnClickListener, PullToRefreshListView.OnLoadDataListener, PullToRefreshListView.OnRefreshListener {
    // view
    private TextView backButton; // 返回按钮
    private Button createButton; // 创建按钮
    private PullToRefreshListView postedListView; // 我发起的
    private PullToRefreshListView joinedListView; // 我参与的
    private HuoDongAdapter postedAdapter; // 我发起的
    private HuoDongAdapter joinedAdapter; // 我参与的
    private CheckBox postedCheckBox; // 我发起的cb
    private CheckBox joinedCheckBox; // 我参与的cb
    private EmptyViewHelper stateHelper; // 状态帮助类
    private RelativeLayout contentLayout; // 页面容器
    private Context context; // 上下文环境

    // 数据信息
    private int postedPage = 1;
    private int joinedPage = 1;
    /**
     * The page size is sent unchanged with every request for both lists.
     */
    private int pageSize = 10;

    // 请求标记
    private int postedRequestId = -1;
    private int joinedRequestId = -1;
    boolean dataLoaded = false;

    // 回调监听
    private ResponseListener responseCallback = new ApiCallback(this) {

        @Override
        public void onSuccess(int requestId, int requestCode, Object data) {

            super.onSuccess(requestId, requestCode, data);

            // A response whose id matches neither stored id falls through both branches and is
            // dropped.
            if (requestId == postedRequestId) {// 我发起的活动
                // Clearing the id first lets the next load or refresh send a new request.
                postedRequestId = -1;
                // If the page is 1, this is a fresh load, so the old rows are cleared before the
                // new ones are added and load-more is turned back on. Any other page only closes
                // the load-more footer.
                if (postedPage == 1) {
                    postedAdapter.clearData();
                    postedListView.finishLoad();
                    postedListView.enableLoadMore();
                } else {
                    postedListView.onLoadComplete(true);
                }

                // A null payload is treated as an empty page, so the adapter keeps its rows and
                // may fall through to the empty view.
                List<HuoDongInfo> list = new ArrayList<>();
                if (data != null) {
                    list = (List<HuoDongInfo>) data;
                }
                if (list != null && list.size() > 0) {
                    postedAdapter.addData(list);
                }
                // The counter takes the value the response reports. For example, a requestCode of
                // 3 makes the next load-more ask for page 3, and 0 makes it call showNoMoreData.
                postedPage = requestCode;
                // The empty view is chosen from the adapter's total row count after adding, not
                // from the size of this page.
                if (postedAdapter != null && postedAdapter.getCount() == 0) {
                    stateHelper.showEmpty(postedListView, null, null, -1);
                } else {
                    stateHelper.showContent(postedListView);
                }
            } else if (requestId == joinedRequestId) {// 我参与的活动

                // This branch mirrors the branch for the started list, using the joined list's own
                // id, page, adapter and view.
                joinedRequestId = -1;
                if (joinedPage == 1) {
                    joinedAdapter.clearData();
                    joinedListView.finishLoad();
                    joinedListView.enableLoadMore();
                } else {
                    joinedListView.onLoadComplete(true);
                }

                List<HuoDongInfo> list = new ArrayList<>();
                if (data != null) {
                    list = (List<HuoDongInfo>) data;
                }
                if (list != null && list.size() > 0) {
                    joinedAdapter.addData(list);
                }
                joinedPage = requestCode;
                if (joinedAdapter != null && joinedAdapter.getCount() == 0) {
                    stateHelper.showEmpty(joinedListView, null, null, -1);
                } else {
                    stateHelper.showContent(joinedListView);
                }
            }
        }

        @Override
        public void onFailure(int requestId, int requestCode, String errorMessage) {

            super.onFailure(requestId, requestCode, errorMessage);
            // On failure only the pending id is cleared. The page counter is left unchanged, so
            // the next attempt asks for the same page again.
            if (requestId == postedRequestId) {
                postedRequestId = -1;
                // The loading indicator is closed according to whether a page-1 reload or a
                // load-more failed.
                if (postedPage == 1) {
                    postedListView.finishLoad();
                } else {
                    postedListView.onLoadComplete(false);
                }
            } else if (requestId == joinedRequestId) {
                joinedRequestId = -1;
                if (joinedPage == 1) {
                    joinedListView.finishLoad();
                } else {
                    joinedListView.onLoadComplete(false);
                }
            }
        }

        @Override
        public void onResult(int requestId, Object data) {

            super.onResult(requestId, data);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.myhuodong);
        context = this;
        initViews();
    }

    private void initViews() {
        backButton = (TextView) findViewById(R.id.back);
        backButton.setOnClickListener(this);

        createButton = (Button) findViewById(R.id.createhd_btn);
        createButton.setOnClickListener(this);

        postedCheckBox = (CheckBox) findViewById(R.id.faqide_btn);
        postedCheckBox.setOnClickListener(this);
        // The started tab is checked by default. onResume reads these checkbox states to decide
        // which list to reload.
        postedCheckBox.setChecked(true);

        joinedCheckBox = (CheckBox) findViewById(R.id.canyude_btn);
        joinedCheckBox.setOnClickListener(this);
        joinedCheckBox.setChecked(false);

        postedListView = (PullToRefreshListView) findViewById(R.id.my_faqi_huodong);
        joinedListView = (PullToRefreshListView) findViewById(R.id.my_canyu_huodong);


        // Only one list is visible at a time, and onLoadMore and onRefresh use this visibility to
        // pick their target.
        postedListView.setVisibility(View.VISIBLE);
        joinedListView.setVisibility(View.GONE);


        // 我发起的活动
        postedListView.initViews(context, true);
        postedAdapter = new HuoDongAdapter(context);
        postedListView.setDataAdapter(postedAdapter, true);
        // 点击之后 跳转到团餐详情
        postedListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // A header row shifts adapter positions by one. With a header, tapping the first
                // data row gives position 1, which becomes 0; tapping the header gives -1, which
                // is ignored.
                if (postedListView.getHeaderViewsCount() > 0) {
                    position--;
                }
                if (position >= 0) {
                    HuoDongInfo info = (HuoDongInfo) postedAdapter.getItem(position);
                    String activeId = info.getActivityId();
                    Intent intent = new Intent(context,
                            TuanCanDetailActivity.class);
                    // The detail screen receives only the activity id, under the key "ACTIVEID".
                    intent.putExtra("ACTIVEID", activeId);
                    startActivity(intent);
                }
            }
        });
        postedListView.setOnRefreshListener(this);
        postedListView.setOnLoadDataListener(this);
        postedListView.refresh();


        // 我参与的活动
        joinedListView.initViews(context, true);
        joinedAdapter = new HuoDongAdapter(context);
        joinedListView.setDataAdapter(joinedAdapter, true);
        // 点击之后 跳转到预饭详情
        joinedListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The header offset is handled the same way as in the started list.
                if (joinedListView.getHeaderViewsCount() > 0) {
                    position--;
                }
                if (position >= 0) {
                    HuoDongInfo info = (HuoDongInfo) joinedAdapter.getItem(position);
                    String activeId = info.getActivityId();
                    String logo = info.getUserLogo();
                    Intent intent = new Intent(context,
                            YuFanDetailActivity.class);
                    intent.putExtra("ACTIVEID", activeId);
                    // The joined list also passes the user logo and the fixed TYPE "GERENOVER" to
                    // its detail screen.
                    intent.putExtra("LOGO", logo);
                    intent.putExtra("TYPE", "GERENOVER");
                    startActivity(intent);
                }
            }
        });
        joinedListView.setOnRefreshListener(this);
        joinedListView.setOnLoadDataListener(this);
        joinedListView.refresh();


        contentLayout = (RelativeLayout) findViewById(R.id.content_layout);
        // The state helper is built on the shared content container and switches the empty or
        // content state for whichever list it is given.
        stateHelper = new EmptyViewHelper(context, contentLayout);

        // Only the started list is fetched here. The joined list first loads when its tab is shown
        // while its adapter is empty, or on refresh or resume while its tab is checked.
        loadPostedActivities();
    }

    @Override
    protected void onResume() {

        super.onResume();

        // onResume also runs right after onCreate. The page is still 1 and the request from
        // initViews is still pending, so this load call finds a non-negative id and sends nothing.
        if (postedCheckBox.isChecked()) {
            // When the list has moved past page 1, the pending id is dropped so a page-1 request
            // is sent. A late reply to the old request then no longer matches postedRequestId.
            if (postedPage != 1) {
                postedRequestId = -1;
            }
            postedPage = 1;
            loadPostedActivities();
        } else if (joinedCheckBox.isChecked()) {
            if (joinedPage != 1) {
                joinedRequestId = -1;
            }
            joinedPage = 1;
            loadJoinedActivities();
        }
    }

    // 加载我发起的
    private void loadPostedActivities() {
        // While a request is pending, repeated calls do nothing, so at most one request per list
        // is in flight.
        if (postedRequestId == -1) {
            // A page of 0 comes only from a response's requestCode and ends paging until a refresh
            // resets the counter to 1.
            if (postedPage == 0) {
                postedListView.showNoMoreData();
            } else {
                // The first argument is "4" for this list and "2" for the joined list. This is the
                // only difference between the two requests.
                ActivityListRequest request = new ActivityListRequest("4",
                        pageSize, postedPage);
                request.setResponseListener(responseCallback);
                postedRequestId = getEatShowApp().getRequestManager().addRequest(
                        request);
            }
        }
    }

    // 加载我参与的
    private void loadJoinedActivities() {
        if (joinedRequestId == -1) {
            if (joinedPage == 0) {
                joinedListView.showNoMoreData();
            } else {
                // The request is built the same way as for the started list, apart from the "2"
                // argument and the joined page counter.
                ActivityListRequest request = new ActivityListRequest("2",
                        pageSize, joinedPage);
                request.setResponseListener(responseCallback);
                joinedRequestId = getEatShowApp().getRequestManager().addRequest(
                        request);
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
            // 我发起的
            case R.id.faqide_btn:
                // The checkboxes are set by hand so exactly one is checked, because onResume
                // relies on their states.
                postedCheckBox.setChecked(true);
                joinedCheckBox.setChecked(false);

                joinedListView.setVisibility(View.GONE);
                postedListView.setVisibility(View.VISIBLE);
                // showContent removes any empty view left over from the other list.
                stateHelper.showContent(postedListView);

                // The list is reloaded only when it has no rows, so switching back to a filled tab
                // makes no network call.
                if (postedAdapter != null && postedAdapter.getCount() == 0) {
                    postedAdapter.clearData();
                    postedPage = 1;
                    loadPostedActivities();
                }

                break;
            // 我参与的
            case R.id.canyude_btn:
                joinedCheckBox.setChecked(true);
                postedCheckBox.setChecked(false);

                joinedListView.setVisibility(View.VISIBLE);
                postedListView.setVisibility(View.GONE);
                stateHelper.showContent(joinedListView);

                // The joined list is fetched here the first time its tab is opened, because its
                // adapter starts empty.
                if (joinedAdapter != null && joinedAdapter.getCount() == 0) {
                    joinedAdapter.clearData();
                    joinedPage = 1;
                    loadJoinedActivities();
                }
                break;
            case R.id.createhd_btn:
                startActivity(new Intent(context, TuanCanCreateActivity.class));
                break;
            default:
                break;
        }
    }

    @Override
    public void onPullRelease() {

    }

    @Override
    public void onLoadMore() {
        // Load-more uses the visible list's counter, which the last successful response already
        // set to the next page.
        if (postedListView.getVisibility() == View.VISIBLE) {
            loadPostedActivities();
        } else if (joinedListView.getVisibility() == View.VISIBLE) {
            loadJoinedActivities();
        }
    }

    @Override
    public void onRefresh() {
        if (postedListView.getVisibility() == View.VISIBLE) {
            // Refresh follows the same reset steps as onResume, but picks the list by visibility
            // instead of by checkbox.
            if (postedPage != 1) {
                postedRequestId = -1;
            }
            postedPage = 1;
            loadPostedActivities();
        } else if (joinedListView.getVisibility() == View.VISIBLE) {
            if (joinedPage != 1) {
                joinedRequestId = -1;
            }
            joinedPage = 1;
            loadJoinedActivities();
        }
    }

}
