/*
 * Shows a paged list of the anchors under one user, filtered by month through a drop-down month
 * picker. initViews wires the list, picker and empty-state helper, picks whose list to show and
 * sends the first request. loadData sends one page at a time, and requestCallback appends it and
 * works out the next page. requestId, page, dateFilter and reloadPending are shared by loadData,
 * the callback and onDateSelected, so at most one list request is in flight and a month change
 * made mid-request is replayed when that request ends. Touches and clicks outside the open picker
 * close it.
 */
package com.torleren.chibo.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.torleren.chibo.net.callback.ApiCallback;
import com.torleren.chibo.net.callback.ResponseListener;
import com.torleren.chibo.activity.adapter.MonthPickerAdapter;
import com.torleren.chibo.activity.adapter.SubordinateAdapter;
import com.torleren.chibo.request.SubordinateListRequest;
import com.torleren.chibo.data.EatShowUserInfo;
import com.torleren.chibo.data.SubordinateListInfo;
import com.torleren.chibo.util.EmptyViewHelper;
import com.torleren.chibo.util.StringUtils;
import com.torleren.chibo.weidget.MyLoadDataListView;
import com.torleren.eatshow.R;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

/**
 * 
 * ClassName: SubordinateAnchorActivity
 * Description: 下属主播列表
 *
 */
public class SubordinateAnchorActivity extends BaseActivity implements View.OnClickListener,
        MonthPickerAdapter.MonthSelectListener, SubordinateAdapter.PopupDismissListener,
        MyLoadDataListView.OnLoadMoreListener {
    private RelativeLayout rootLayout;
    private RelativeLayout titleLayout;
    private TextView backView;
    private RelativeLayout topLayout;
    private TextView timeTextView;
    private LinearLayout titleBar;
    private ImageView titleDivider;
    private MyLoadDataListView listView;
    private SubordinateAdapter listAdapter;
    private EmptyViewHelper statusHelper;
    /**
     * 0 means the logged-in user's own list; any other value shows the list of the user passed in
     * the "userId" extra and tells the adapter it is not the own list.
     */
    private int fromType;
    private String userId;
    /**
     * Today's month in the "yyyy年MM月" form; a picked month equal to this text is sent with an
     * empty filter.
     */
    private String currentMonth;

    private ListView monthList;
    private MonthPickerAdapter monthAdapter;
    private ImageView shadePopBg;
    private TextView timeWidthView;
    /**
     * Measured pixel width of the month text, used to size the picker drop-down.
     */
    private int monthTextWidth;
    private int pageSize = 20;
    /**
     * Next page to request, starting at 1; 0 means the last page has already been loaded.
     */
    private int page = 1;
    /**
     * Id of the list request in flight, or -1 when none; loadData sends nothing while it is set.
     */
    private int requestId = -1;
    /**
     * Set when a month is picked while a request is in flight. That request's result is then
     * dropped and page 1 of the picked month is loaded instead.
     */
    private boolean reloadPending = false;
    private final String tag = getClass().getSimpleName();
    /**
     * Month sent with each request; empty for the current month.
     */
    private String dateFilter = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_subordinate_anchor);
        mContext = this;
        initViews();
    }

    private void initViews() {
        Intent intent = getIntent();
        fromType = intent.getIntExtra("from", 0);
        rootLayout = (RelativeLayout) findViewById(R.id.activity_subordinate_anchor);
        titleLayout = (RelativeLayout) findViewById(R.id.title_layout);
        backView = (TextView) findViewById(R.id.back);
        backView.setOnClickListener(this);

        topLayout = (RelativeLayout) findViewById(R.id.top_layout);
        timeTextView = (TextView) findViewById(R.id.time_textview);
        timeWidthView = (TextView) findViewById(R.id.time_width);
        findViewById(R.id.choose_month_btn).setOnClickListener(this);

        titleBar = (LinearLayout) findViewById(R.id.zhubo_shouyi_title);
        titleDivider = (ImageView) findViewById(R.id.title_divider);
        listView = (MyLoadDataListView) findViewById(R.id.listview);
        listView.setOnLoadDataListener(this);
        // Closes an open picker and consumes that touch, so the same gesture neither scrolls nor
        // taps a row; with the picker closed it returns false and the list handles the touch as
        // usual.
        listView.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (monthList.getVisibility() == View.VISIBLE) {
                    monthList.setVisibility(View.GONE);
                    shadePopBg.setVisibility(View.GONE);
                    return true;
                }
                return false;
            }
        });

        listAdapter = new SubordinateAdapter(mContext);
        listAdapter.setPopupDismissListener(this);
        // Tells the adapter whether the rows belong to the logged-in user's own list; fromType 0
        // gives true.
        if (fromType != 0) {
            listAdapter.setOwnList(false);
        } else {
            listAdapter.setOwnList(true);
        }
        listView.setAdapter(listAdapter);

        shadePopBg = (ImageView) findViewById(R.id.shade_pop_bg);
        monthList = (ListView) findViewById(R.id.riqi_list);
        monthAdapter = new MonthPickerAdapter(mContext);
        monthAdapter.setMonthSelectListener(this);
        monthList.setAdapter(monthAdapter);
        // The picker starts hidden; the choose-month button toggles it together with the shade
        // image.
        monthList.setVisibility(View.GONE);

        View contentLayout = findViewById(R.id.content_layout);
        statusHelper = new EmptyViewHelper(mContext, contentLayout);

        // The month label and the hidden width-measuring view both get today's month, so the
        // drop-down can be sized to that text.
        Date dateNow = new Date();
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy年MM月");
        currentMonth = dateFormat.format(dateNow);
        timeTextView.setText(currentMonth);
        timeWidthView.setText(currentMonth);
        // measure(0, 0) passes unspecified specs, so the measured width is the text's natural
        // width rather than one imposed by the layout.
        timeWidthView.measure(0, 0);
        monthTextWidth = timeWidthView.getMeasuredWidth();
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) monthList.getLayoutParams();
        // Drop-down width is the text width plus 40dp, pinned to the right edge with a 10dp margin
        // and 10dp of top padding.
        params.width = monthTextWidth + StringUtils.dp2px(mContext, 40);
        params.height = RelativeLayout.LayoutParams.WRAP_CONTENT;
        params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        params.rightMargin = StringUtils.dp2px(mContext, 10);
        monthList.setLayoutParams(params);
        monthList.setPadding(0, StringUtils.dp2px(mContext, 10), 0, 0);
        monthList.requestLayout();

        EatShowUserInfo userInfo = getEatShowApp().getUserInfo();
        // For fromType 0 the id comes from the app's stored user and stays null when there is
        // none; otherwise it is read from the "userId" extra.
        if (fromType == 0) {
            if (userInfo != null) {
                userId = userInfo.getUserId();
            }
        } else {
            userId = intent.getStringExtra("userId");
        }
        // First load: page 1 with an empty filter, which means the current month.
        loadData();
    }

    /**
     * Serves every list request. Both outcomes clear requestId first so loadData can send again;
     * when reloadPending is set, loadData fetches page 1 of the newly picked month.
     */
    private ResponseListener requestCallback = new ApiCallback(this) {
        public void onSuccess(int requestCode, int resultCode, Object data) {
            super.onSuccess(requestCode, resultCode, data);
            requestId = -1;
            if (reloadPending) {
                reloadPending = false;
                loadData();
                return;
            }
            if (data != null) {
                SubordinateListInfo response = (SubordinateListInfo) data;
                List<EatShowUserInfo> list = response.getList();
                // On page 1 old rows are cleared, load-more is re-enabled and the footer is
                // hidden; the scroll to the top is posted so it runs on a later pass of the UI
                // thread, after this callback has changed the adapter.
                if (page == 1) {
                    listView.enableLoadMore();
                    listAdapter.clear();
                    listView.hideFooter();
                    listView.post(new Runnable() {

                        @Override
                        public void run() {
                            listView.setSelection(0);
                        }
                    });
                }
                if (list != null && list.size() > 0) {
                    listAdapter.addData(list);
                }
                // Empty state follows the adapter's total row count, not this page's size, so an
                // empty later page keeps the earlier rows on screen.
                if (listAdapter == null || listAdapter.getCount() <= 0) {
                    statusHelper.showEmpty(listView, null, null, -1);
                } else {
                    statusHelper.showContent(listView);
                }
                // currentPage 2 of pageCount 5 gives page 3; currentPage 5 of 5, or beyond, gives
                // 0, and the next loadData then only shows the no-next-page footer.
                int currentPage = response.getCurrentPage();
                int towalCount = response.getPageCount();
                // 页码为0表示没有下一页
                page = (currentPage >= towalCount ? 0 : currentPage + 1);
            }
        }

        // page is left unchanged, so the next load-more retries the same page; the footer spinner
        // is hidden and a pending month reload still runs.
        public void onFailure(int requestCode, int code, String message) {
            super.onFailure(requestCode, code, message);
            requestId = -1;
            listView.setFootProgressVisible(false);
            if (reloadPending) {
                reloadPending = false;
                loadData();
            }
        }
    };

    /**
     * Does nothing while a request is in flight, which also swallows repeated load-more calls;
     * with page 0 it shows the end-of-list footer instead. The request carries page, a page size
     * of 20, the user id and the month filter, and its id is kept for the in-flight check.
     */
    private void loadData() {
        if (requestId == -1) {
            if (page == 0) {
                listView.showNoNextPage();
            } else {
                SubordinateListRequest request = new SubordinateListRequest(page, pageSize, userId, dateFilter);
                request.setResponseListener(requestCallback);
                requestId = getEatShowApp().getRequestManager().addRequest(request);
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.back:
            finish();
            break;
        case R.id.activity_subordinate_anchor:
            if (monthList.getVisibility() == View.VISIBLE) {
                monthList.setVisibility(View.GONE);
                shadePopBg.setVisibility(View.GONE);
            }
            break;
        case R.id.choose_month_btn:
            if (monthList.getVisibility() == View.VISIBLE) {
                monthList.setVisibility(View.GONE);
                shadePopBg.setVisibility(View.GONE);
            } else {
                monthList.setVisibility(View.VISIBLE);
                shadePopBg.setVisibility(View.VISIBLE);
            }
            break;
        default:
            break;
        }
    }

    @Override
    public void onLoadMore() {
        loadData();
    }

    @Override
    public void onDateSelected(String date) {
        page = 1;
        if (date.equals(currentMonth)) {
            dateFilter = "";
        } else {
            dateFilter = date;
        }
        timeTextView.setText(date);
        monthList.setVisibility(View.GONE);
        shadePopBg.setVisibility(View.GONE);
        if (requestId != -1) {
            reloadPending = true;
        }
        loadData();
    }

    @Override
    public boolean dismissPopup() {
        boolean rc = false;
        if (monthList.getVisibility() == View.VISIBLE) {
            shadePopBg.setVisibility(View.GONE);
            monthList.setVisibility(View.GONE);
            rc = true;
        }
        return rc;
    }

    /**
     * Receives touches that no child view consumed; ACTION_DOWN closes an open picker, and the
     * event still goes on to the default handling.
     */
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
        case MotionEvent.ACTION_DOWN:
            if (monthList.getVisibility() == View.VISIBLE) {
                monthList.setVisibility(View.GONE);
                shadePopBg.setVisibility(View.GONE);
            }
            break;
        default:
            break;
        }
        return super.onTouchEvent(event);
    };

    public boolean dispatchTouchEvent(MotionEvent ev) {

        return super.dispatchTouchEvent(ev);
    }

}
