/*
 * Shows system messages ten per page with pull-to-refresh and load-more, and opens the detail
 * screen for a tapped row. loadData sends one page with a new MessageListCallback each time; the
 * callback appends the rows and stores the next page number in page. Every refresh bumps
 * refreshCount, and each callback copies that counter when it is created, so success responses
 * from before the latest refresh are dropped.
 */
package com.torleren.chibo.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.torleren.chibo.net.callback.ApiCallback;
import com.torleren.chibo.activity.adapter.MessageListAdapter;
import com.torleren.chibo.request.MessageListRequest;
import com.torleren.chibo.data.MessageInfo;
import com.torleren.chibo.weidget.PullToRefreshListView;
import com.torleren.eatshow.R;

import java.util.List;

/**
 * 
 * <b>类名称</b>：SysMsgListActivity<br>
 * <b>功能说明</b>：系统消息列表界面<br>
 *
 */
public class SysMsgListActivity extends BaseActivity implements AdapterView.OnItemClickListener,
        PullToRefreshListView.OnLoadDataListener, PullToRefreshListView.OnRefreshListener {
    private Context context;
    private TextView backView;
    private PullToRefreshListView listView;
    private MessageListAdapter adapter;
    /**
     * Next page to request; 0 means there are no more pages, and loadData then shows the end
     * footer.
     */
    private int page = 1;
    /**
     * Counts refreshes; compared with each callback's copy to spot stale responses.
     */
    private int refreshCount = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sysmsglist);
        context = this;
        initViews();
        // The first page is requested directly, without going through onRefresh.
        loadData();
    }

    private void initViews() {
        listView = (PullToRefreshListView) findViewById(R.id.sysmsg_list);
        listView.initViews(context, true);
        listView.setOnRefreshListener(this);
        listView.setOnLoadDataListener(this);
        listView.setOnItemClickListener(this);
        adapter = new MessageListAdapter(context);
        listView.setDataAdapter(adapter, true);

        backView = (TextView) findViewById(R.id.back);
        backView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

    }

    private void loadData() {
        if (page == 0) {
            listView.showNoMoreData();
            return;
        }
        // Asks for 10 messages of the current page; each request gets its own callback carrying
        // the refresh count at send time.
        MessageListRequest request = new MessageListRequest(10, page);
        request.setResponseListener(new MessageListCallback(context));
        getEatShowApp().getRequestManager().addRequest(request);
    }

    @Override
    public void onRefresh() {
        refreshCount++;
        page = 1;
        loadData();
    }

    @Override
    public void onPullRelease() {
    }

    @Override
    public void onLoadMore() {
        loadData();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // One position is taken off whenever any header exists: with a header, a tap on list
        // position 3 opens adapter row 2.
        if (listView.getHeaderViewsCount() > 0) {
            position--;
        }
        if (position < 0 || position > adapter.getCount()) return;
        if (position >= 0 && position < adapter.getCount()) {
            MessageInfo messageInfo = (MessageInfo) adapter.getItem(position);
            Intent intent = new Intent(context, SysMsgDetailActivity.class);
            intent.putExtra("ID", messageInfo.getMsgId());
            startActivity(intent);
        }
    }

    /**
     * Responses to requests made before the latest refresh are dropped; the rest are handled
     * against the current value of page.
     */
    class MessageListCallback extends ApiCallback {
        /**
         * Copied from refreshCount when the callback is built, which is when loadData sends its
         * request. A load-more sent at count 0 followed by a refresh to 1 compares 0 with 1, and
         * its response is dropped.
         */
        private final int requestRefreshCount = refreshCount;
        public MessageListCallback(Context context) {
            super(context);
        }

        @Override
        public void onSuccess(int requestCode, int resultCode, Object content) {
            super.onSuccess(requestCode, resultCode, content);
            if (requestRefreshCount != refreshCount) {
                return;
            }
            if (content != null) {
                // Page 1 replaces the rows and resets the pull indicator; later pages complete the
                // footer. resultCode then becomes the next page, so 0 ends paging.
                if (page == 1) {
                    adapter.clear();
                    listView.enableLoadMore();
                    listView.finishLoad();
                } else {
                    listView.onLoadComplete(true);
                }
                List<MessageInfo> list = (List<MessageInfo>) content;
                if (list != null && list.size() > 0) {
                    adapter.addData(list);
                }
                page = resultCode;
            }
        }

        @Override
        public void onFailure(int requestCode, int resultCode, String content) {
            // Failures are not checked against refreshCount and follow the current page; page is
            // unchanged, so load-more retries the same page.
            super.onFailure(requestCode, resultCode, content);
            if (page == 1) {
                listView.finishLoad();
            } else {
                listView.onLoadComplete(false);
            }
        }
    }
}
