/*
 * Lets the user tick entries in a list of super anchors and returns the ticked ones to the caller.
 * Entries already chosen arrive in the "SELECT_CAIPIN" extra as newline-separated text and are
 * pre-ticked, and the confirm button joins the ticked entries back with newlines into the result.
 * The list comes from one unpaged request: onRefresh clears the adapter and calls loadData, and
 * requestCallback fills the adapter only when the response matches the latest requestId.
 */
package com.torleren.chibo.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.torleren.chibo.net.callback.ApiCallback;
import com.torleren.chibo.net.callback.ResponseListener;
import com.torleren.chibo.activity.adapter.CheckableListAdapter;
import com.torleren.chibo.request.SuperAnchorRequest;
import com.torleren.chibo.util.EmptyViewHelper;
import com.torleren.chibo.util.StringUtils;
import com.torleren.chibo.weidget.PullToRefreshListView;
import com.torleren.eatshow.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 
 * ClassName: SuperAnchorListActivity
 * Description: 超级主播列表
 *
 */
public class SuperAnchorListActivity extends BaseActivity implements View.OnClickListener,
        PullToRefreshListView.OnLoadDataListener, PullToRefreshListView.OnRefreshListener {
    private Context context;
    private PullToRefreshListView listView;
    private CheckableListAdapter adapter;
    private TextView backView;
    private EmptyViewHelper statusHelper;
    private TextView sureButton;
    /**
     * Id of the latest list request; responses carrying any other id are ignored.
     */
    private int requestId = -1;
    /**
     * Entries parsed from the incoming selection, handed to the adapter as its starting selection.
     */
    private List<String> items = new ArrayList<String>();
    private String selectedItems;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.super_anchor_list);
        context = this;
        initViews();
    }

    private void initViews() {
        Intent intent = getIntent();
        selectedItems = intent.getStringExtra("SELECT_CAIPIN");
        backView = (TextView) findViewById(R.id.back);
        backView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
            }
        });

        sureButton = (TextView) findViewById(R.id.sure_btn);

        View contentLayout = findViewById(R.id.content_layout);
        statusHelper = new EmptyViewHelper(context, contentLayout);
        adapter = new CheckableListAdapter(context, true);
        // An absent or empty extra leaves nothing pre-ticked. split drops trailing empty strings,
        // so "A\nB\n" gives two entries, while "A\n\nB" keeps an empty middle entry.
        if (!StringUtils.isEmpty(selectedItems)) {
            String[] selected = selectedItems.split("\n");
            for (int i = 0; i < selected.length; i++) {
                items.add(selected[i]);
            }
            adapter.setSelectedItems(items);
        }

        sureButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Puts "\n" only between entries: ["A", "B"] gives "A\nB" and a count of 2, and no
                // selection gives "" and a count of 0. The caller gets the joined text in
                // "SELECTCAIPIN" and a count message in "SELECT_ALREADY".
                List<String> itmes = adapter.getSelectedItems();
                String sureItems = "";
                for (int i = 0; i < itmes.size(); i++) {
                    sureItems += itmes.get(i);
                    if (i != itmes.size() - 1) {
                        sureItems += "\n";
                    }
                }
                Intent intent = new Intent();
                intent.putExtra("SELECTCAIPIN", sureItems);
                intent.putExtra("SELECT_ALREADY", "已选择" + itmes.size() + "位好友");
                setResult(Activity.RESULT_OK, intent);
                // The adapter's selection is cleared only after the result intent is built,
                // because the intent already holds the joined text.
                adapter.clearSelectedItems();
                finish();
            }
        });

        listView = (PullToRefreshListView) findViewById(R.id.superanchor_list);
        listView.initViews(context, true);

        listView.setDataAdapter(adapter, true);
        listView.setOnRefreshListener(this);
        listView.setOnLoadDataListener(this);

        listView.refresh();
    }

    /**
     * Sends without an in-flight check; each call replaces requestId, so only the newest request's
     * response is applied.
     */
    private void loadData() {
        SuperAnchorRequest request = new SuperAnchorRequest();
        request.setResponseListener(requestCallback);
        requestId = getEatShowApp().getRequestManager().addRequest(request);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        default:
            break;
        }
    }

    @Override
    public void onPullRelease() {

    }

    @Override
    public void onLoadMore() {
        // The list is unpaged: the first load brought every row.
        listView.showNoMoreData();

    }

    private ResponseListener requestCallback = new ApiCallback(this) {
        public void onSuccess(int requestCode, int resultCode, Object data) {
            super.onSuccess(requestCode, resultCode, data);
            // The id check drops responses from requests replaced by a later refresh. A null body
            // counts as an empty list and, when no rows remain, shows the empty state.
            if (requestCode == requestId) {
                listView.finishLoad();
                List<String> list = new ArrayList<String>();
                if (data != null) {
                    list = (List<String>) data;
                }
                if (list != null && list.size() > 0) {
                    adapter.addData(list);
                }
                if (adapter == null || adapter.getCount() <= 0) {
                    statusHelper.showEmpty(listView, null, null, -1);
                } else {
                    statusHelper.showContent(listView);
                }
            }
        }

        // Stops the loading indicator for any failed request, whatever its id.
        public void onFailure(int requestCode, int code, String message) {
            super.onFailure(requestCode, code, message);
            listView.finishLoad();
        }

        @Override
        public void onResult(int resultCode, Object data) {
            super.onResult(resultCode, data);
        };
    };

    @Override
    public void onRefresh() {
        adapter.clear();
        loadData();
    }
}
