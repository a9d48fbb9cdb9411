/*
 * Lists the merchants for one activity page by page, lets the user pick one and submits that
 * choice. The activity id and total fee arrive as the "ACTIVEID" and "TOTAL_FEE" extras, and the
 * fee is shown through a formatted string. loadData and requestCallback page through the list:
 * requestId guards the single list request in flight, and page holds the next page number. The
 * same callback also handles the submission, told apart by payRequestId. Tapping confirm runs
 * checkSelection, which must find a picked row and store its business id, before submitSelection
 * sends it.
 */
package com.torleren.chibo.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.torleren.chibo.net.callback.ApiCallback;
import com.torleren.chibo.net.callback.ResponseListener;
import com.torleren.chibo.activity.adapter.ActivityListAdapter;
import com.torleren.chibo.request.ActivityListRequest2;
import com.torleren.chibo.request.SubmitSelectionRequest;
import com.torleren.chibo.data.HuoDongInfo;
import com.torleren.chibo.util.EmptyViewHelper;
import com.torleren.chibo.util.ToastUtil;
import com.torleren.chibo.weidget.PullToRefreshListView;
import com.torleren.eatshow.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 
 * <b>类名称</b>：SureYueFanListActivity<br>
 * <b>功能说明</b>：确认约饭商家列表<br>
 *
 */
public class SureYueFanListActivity extends BaseActivity implements View.OnClickListener,
        PullToRefreshListView.OnLoadDataListener, PullToRefreshListView.OnRefreshListener {
    private Context context;
    private PullToRefreshListView listView;
    private ActivityListAdapter adapter;
    private TextView backView;
    private EmptyViewHelper statusHelper;
    /**
     * Activity whose merchants are listed; sent with both the list and the submission requests.
     */
    private String activeId;
    private TextView totalFeeView;
    HuoDongInfo selectedActivity;
    private Button sureButton;
    private int totalFee;
    /**
     * Next page to request; 0 means there are no more pages.
     */
    private int page = 1;
    private int pageSize = 10;
    /**
     * Id of the list request in flight, or -1 when none.
     */
    private int requestId = -1;
    private int selectedPosition;
    /**
     * Set by checkSelection from the picked row and read by submitSelection.
     */
    private String businessId;
    /**
     * Id of the submission request, used to route its success inside the shared callback.
     */
    private int payRequestId = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sure_yuefan_list);
        context = this;
        initViews();
    }

    private void initViews() {
        Intent intent = getIntent();
        if (intent != null) {
            activeId = intent.getStringExtra("ACTIVEID");
            totalFee = intent.getIntExtra("TOTAL_FEE", 0);
        }
        backView = (TextView) findViewById(R.id.back);
        backView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
            }
        });
        totalFeeView = (TextView) findViewById(R.id.total_fee);
        // TOTAL_FEE defaults to 0 when the extra is absent.
        totalFeeView.setText(getString(R.string.recharge_money, totalFee));

        sureButton = (Button) findViewById(R.id.sure_yuefan);
        sureButton.setOnClickListener(this);

        listView = (PullToRefreshListView) findViewById(R.id.sj_list);
        listView.initViews(context, true);
        adapter = new ActivityListAdapter(context);
        listView.setDataAdapter(adapter, true);
        listView.setOnRefreshListener(this);
        listView.setOnLoadDataListener(this);

        listView.refresh();

        RelativeLayout contentLayout = (RelativeLayout) findViewById(R.id.content_layout);
        // statusHelper is read only inside the list callback, so it has to be set before any list
        // response is handled.
        statusHelper = new EmptyViewHelper(context, contentLayout);

    }

    private ResponseListener requestCallback = new ApiCallback(this) {
        public void onSuccess(int requestCode, int resultCode, Object data) {
            super.onSuccess(requestCode, resultCode, data);
            // On page 1 the rows are cleared and the pull-to-refresh state is reset; later pages
            // complete the load-more footer instead. resultCode is then stored as the next page,
            // so a server value of 0 makes the next loadData show the no-more-data footer.
            if (requestCode == requestId) {
                requestId = -1;
                if (page == 1) {
                    adapter.clear();
                    listView.finishLoad();
                    listView.enableLoadMore();
                } else {
                    listView.onLoadComplete(true);
                }
                List<HuoDongInfo> list = new ArrayList<HuoDongInfo>();
                if (data != null) {
                    list = (List<HuoDongInfo>) data;
                }
                if (list != null && list.size() > 0) {
                    adapter.addData(list);
                }
                page = resultCode;
                // The empty state depends on the adapter's total count, so an empty later page
                // leaves the earlier rows shown.
                if (adapter != null && adapter.getCount() == 0) {
                    statusHelper.showEmpty(listView, null, null, -1);
                } else {
                    statusHelper.showContent(listView);
                }
            } else if (requestCode == payRequestId) {
                ToastUtil.show(context, "选择约饭商家成功，工作人员会尽快与你取得联系，请保持手机通畅！");
                finish();
            }
        }

        public void onFailure(int requestCode, int code, String message) {
            super.onFailure(requestCode, code, message);
            // Only list failures are handled here, and page stays the same, so the next load-more
            // retries that page. A failed submission gets only the base handling.
            if (requestCode == requestId) {
                requestId = -1;
                if (page == 1) {
                    listView.finishLoad();
                } else {
                    listView.onLoadComplete(false);
                }
            }
        }

        @Override
        public void onResult(int resultCode, Object data) {
            super.onResult(resultCode, data);
        };
    };

    private void loadData() {
        // Skips while a list request is in flight; page 0 shows the end footer instead of
        // requesting. Each request asks for 10 rows of the current page.
        if (requestId == -1) {
            if (page == 0) {
                listView.showNoMoreData();
            } else {
                ActivityListRequest2 request = new ActivityListRequest2(activeId, pageSize, page);
                request.setResponseListener(requestCallback);
                requestId = getEatShowApp().getRequestManager().addRequest(request);
            }
        }
    }

    private void submitSelection() {
        SubmitSelectionRequest request = new SubmitSelectionRequest(businessId, activeId);
        request.setResponseListener(requestCallback);
        payRequestId = getEatShowApp().getRequestManager().addRequest(request);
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
        page = 1;
        requestId = -1;
        loadData();
    }

    /**
     * A negative selected position means nothing is picked: a toast asks the user to choose a
     * merchant, and false stops the submission.
     */
    private boolean checkSelection() {
        boolean rc = false;
        selectedPosition = adapter.getSelectedPosition();
        if (selectedPosition >= 0) {
            selectedActivity = (HuoDongInfo) adapter.getItem(selectedPosition);
            businessId = selectedActivity.getBusinessId();
            rc = true;
        } else {
            Toast.makeText(context, "请先选择一个商家", Toast.LENGTH_SHORT).show();
        }
        return rc;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.sure_yuefan:
            if (checkSelection()) {
                submitSelection();
            }
            break;
        default:
            break;
        }
    }
}
