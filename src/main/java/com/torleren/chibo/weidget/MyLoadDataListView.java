/*
 * A ListView that adds a footer row and asks a listener for more data when scrolling stops at the
 * last item. onScroll records the last visible position, and onScrollStateChanged compares it with
 * the adapter's item count once the list goes idle. A request is sent only after enableLoadMore
 * and while a listener is set. The single footer view switches between a progress row, a
 * tap-to-retry failure row and a no-next-page row. It is attached on demand, because setAdapter
 * detaches it.
 */
package com.torleren.chibo.weidget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.torleren.chibo.util.LogUtil2;
import com.torleren.eatshow.R;

public class MyLoadDataListView extends ListView implements
        AbsListView.OnScrollListener {
    /**
     * Kept so the scroll check can compare against its item count; while it is null (before
     * setAdapter) no load request is ever made.
     */
    private BaseAdapter adapter;
    /**
     * Recomputed in onScroll as firstVisibleItem + visibleItemCount - 1; these are list positions,
     * so header and footer rows count too.
     */
    private int lastVisiblePosition;
    OnLoadMoreListener loadListener;
    private View footerView;
    private TextView footText;
    private ProgressBar footProgress;
    private Context context;
    /**
     * Gate for load requests: enableLoadMore sets it and only showNoNextPage clears it.
     */
    private boolean loading = false;

    public MyLoadDataListView(Context context) {
        super(context);
        this.context = context;
        initView();
    }

    public MyLoadDataListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initView();
    }

    public MyLoadDataListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        initView();
    }

    public void initView() {
        footerView = LayoutInflater.from(context).inflate(
                R.layout.foot_moreloading, null);
        footProgress = (ProgressBar) footerView.findViewById(R.id.foot_progress);
        footText = (TextView) footerView.findViewById(R.id.foot_text);
        footProgress.setVisibility(View.GONE);
        setOnScrollListener(this);
        // Adding the footer before any adapter is set makes the list wrap the adapter with footer
        // support; setAdapter detaches it again until a load starts.
        addFooterView(footerView);
    }

    public void setAdapter(BaseAdapter adapter) {
        super.setAdapter(adapter);
        this.adapter = adapter;
        // The footer is taken off as soon as data is shown; the scroll handler, showNoNextPage and
        // setFootProgressVisible re-add it when needed.
        removeFooterView(footerView);
    }

    public void enableLoadMore() {
        loading = true;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {

        LogUtil2.debug("MyLoadDataListView", "onScroll");
        // Example: with 20 items and rows 12 to 19 visible, lastVisiblePosition is 19, which is at
        // least 20 - 1, so an idle stop here starts a load.
        if (adapter != null && lastVisiblePosition >= adapter.getCount() - 1
                && scrollState == OnScrollListener.SCROLL_STATE_IDLE) {
            // loading is not cleared here, so every later idle stop at the end calls onLoadMore
            // again until showNoNextPage runs.
            if (loading && loadListener != null) {
                // The footer may have been removed by setAdapter or hideFooter, so it is attached
                // again before the progress is shown.
                if (getFooterViewsCount() == 0) {
                    addFooterView(footerView);
                }
                setFootProgressVisible(true);
                loadListener.onLoadMore();

            }
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem,
                         int visibleItemCount, int totalItemCount) {
        lastVisiblePosition = firstVisibleItem + visibleItemCount - 1;
        LogUtil2.debug("MyLoadDataListView", lastVisiblePosition + "");
    }

    public interface OnLoadMoreListener {
        public void onLoadMore();
    }

    public void setOnLoadDataListener(OnLoadMoreListener listener) {
        this.loadListener = listener;
    }

    /**
     * 显示无下一页
     */
    public void showNoNextPage() {
        if (getFooterViewsCount() == 0) {
            addFooterView(footerView);
        }
        // Unlike the load path, this also forces the footer root visible.
        footerView.setVisibility(View.VISIBLE);
        footProgress.setVisibility(View.GONE);
        footText.setText(R.string.no_next_page);
        // Clearing the flag stops onScrollStateChanged from requesting further pages until
        // enableLoadMore is called again.
        loading = false;
    }

    /**
     * 删除footview
     */
    public void hideFooter() {
        removeFooterView(footerView);
    }

    public void setFootProgressVisible(boolean visible) {
        if (getFooterViewsCount() == 0) {
            addFooterView(footerView);
        }
        footText.setVisibility(View.VISIBLE);
        if (visible) {
            footProgress.setVisibility(View.VISIBLE);
            footText.setText(R.string.get_more);
        } else {
            footProgress.setVisibility(View.GONE);
            footText.setText(R.string.get_more_fail);
            // The retry listener is attached only in failure mode and is left in place afterwards,
            // so the onClick guard below decides whether a tap does anything.
            footerView.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {
                    // A tap retries only while the footer still shows the failure text; in
                    // progress or no-next-page mode it does nothing.
                    if (footText.getVisibility() == View.VISIBLE
                            && footText.getText().equals(context.getString(R.string.get_more_fail))) {
                        if (loadListener != null) {
                            setFootProgressVisible(true);
                            loadListener.onLoadMore();
                        }
                    }
                }
            });
        }
    }

}
