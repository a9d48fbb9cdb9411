/*
 * Lists notices ten per page in a pull-to-refresh list and opens the detail screen for a tapped
 * notice. The first page is requested directly from onCreate. A refresh resets paging to page 1,
 * and load-more asks for the page named by the last reply. Each request gets its own
 * ListResultCallback, which writes the next page back into the shared page field, with 0 meaning
 * no more notices. Tapped items pass their title and content to ZhuBoGongGaoDetailActivity under
 * the keys it reads.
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
import com.torleren.chibo.request.NoticeListRequest;
import com.torleren.chibo.data.MessageInfo;
import com.torleren.chibo.weidget.PullToRefreshListView;
import com.torleren.eatshow.R;

import java.util.List;

/**
 * description: 主播公告列表
 */
public class ZhuBoGongGaoListActivity extends BaseActivity implements
        AdapterView.OnItemClickListener, PullToRefreshListView.OnLoadDataListener,
        PullToRefreshListView.OnRefreshListener {
    /**
     * context
     */
    private Context context;
    /**
     * 下拉刷新列表
     */
    private PullToRefreshListView noticeListView;
    /**
     * 公告列表adapter
     */
    private MessageListAdapter noticeAdapter;
    /**
     * 公告返回按钮
     */
    private TextView backButton;
    /**
     * 公告列表分页
     */
    private int page = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.zhubogonggaolist);
        context = this;
        setupViews();
        // The first load is sent straight away rather than through onRefresh; page is still 1, so
        // its reply clears the adapter.
        requestNotices();

    }

    private void setupViews() {
        /**
         * 公告列表
         */
        noticeListView = (PullToRefreshListView) findViewById(R.id.zhuboggonggao_list);
        noticeListView.initViews(context, true);
        noticeListView.setOnRefreshListener(this);
        noticeListView.setOnLoadDataListener(this);
        noticeListView.setOnItemClickListener(this);
        noticeAdapter = new MessageListAdapter(context);
        noticeListView.setDataAdapter(noticeAdapter, true);

        backButton = (TextView) findViewById(R.id.back);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * 公告列表请求
     */
    private void requestNotices() {
        // Page 0 is the end marker from a reply; the list shows its no-more footer and nothing is
        // sent.
        if (page == 0) {
            noticeListView.showNoMoreData();
        } else {
            NoticeListRequest noticeListRequest = new NoticeListRequest(10, page);
            // No request id is kept: each request gets a fresh callback, and any reply it receives
            // is applied.
            noticeListRequest.setResponseListener(new ListResultCallback(context));
            getEatShowApp().getRequestManager().sendRequest(noticeListRequest);
        }
    }

    @Override
    public void onRefresh() {
        page = 1;
        requestNotices();
    }

    /**
     * Nothing happens on release; loading starts from onRefresh or onLoadMore.
     */
    @Override
    public void onPullRelease() {

    }

    @Override
    public void onLoadMore() {
        requestNotices();
    }

    /**
     * Reads and updates the activity's page field, so replies drive paging for both refresh and
     * load-more.
     */
    class ListResultCallback extends ApiCallback {
        public ListResultCallback(Context context) {
            super(context);
        }

        @Override
        public void onSuccess(int requestId, int mNextPage, Object data) {
            super.onSuccess(requestId, mNextPage, data);
            if (data != null) {
                // page is still the requested page, so 1 means a fresh list: old notices are
                // cleared and load-more is re-enabled.
                if (page == 1) {
                    noticeAdapter.clearData();
                    noticeListView.enableLoadMore();
                    noticeListView.finishLoad();
                } else {
                    noticeListView.onLoadComplete(true);
                }
                List<MessageInfo> list = (List<MessageInfo>) data;
                if (list != null && list.size() > 0) {
                    noticeAdapter.addData(list);
                }
                // mNextPage becomes the page for the next load-more, or 0 once the server has no
                // more.
                page = mNextPage;
            }
        }

        @Override
        public void onFailure(int requestId, int mNextPage, String err) {
            super.onFailure(requestId, mNextPage, err);
            // page stays unchanged, so a retry asks for the same page.
            if (page == 1) {
                noticeListView.finishLoad();
            } else {
                noticeListView.onLoadComplete(false);
            }
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // A list header shifts item positions by one: with a header, a tap on position 1 maps to
        // adapter item 0.
        if (noticeListView.getHeaderViewsCount() > 0) {
            position -= 1;
        }
        // Taps on the header or past the adapter's items, such as a footer, fall outside this
        // range and are ignored.
        if (position >= 0 && position < noticeAdapter.getCount()) {
            if (position >= 0 && position < noticeAdapter.getCount()) {
                MessageInfo messageInfo = (MessageInfo) (this.noticeAdapter.getItem(position));
                Intent intent = new Intent(context, ZhuBoGongGaoDetailActivity.class);
                intent.putExtra("TITLE", messageInfo.getMsgTitle());
                intent.putExtra("CONTENT", messageInfo.getMsgContent());
                startActivity(intent);
            }
        }
    }
}
