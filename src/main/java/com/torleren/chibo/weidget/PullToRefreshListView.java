/*
 * A ListView with a drag-down header that triggers a refresh and a footer that requests the next
 * page when scrolling stops at the last row. The constructors build nothing, so initViews (or
 * init) must be called to create the header, footer and arrow animations and to register the view
 * as its own scroll listener. Header progress lives in headerState, driven by onTouchEvent drags
 * and by refresh and cancelPullRefreshState. Footer progress lives in footState, which blocks
 * load-more while a page or a refresh is pending. onLoadComplete, finishLoad and showNoMoreData
 * each return footState to its default.
 */
package com.torleren.chibo.weidget;

import android.content.Context;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.torleren.chibo.util.LogUtil2;
import com.torleren.eatshow.R;

import java.text.SimpleDateFormat;
import java.util.Date;

public class PullToRefreshListView extends ListView implements AbsListView.OnScrollListener {
    private static final String TAG = PullToRefreshListView.class.getSimpleName();
    private static final int DO_REFRESH = 0;//释放后执行刷新操作
    private static final int PULL_TO_REFRESH = 1;//下拉动画状态,显示'下拉刷新'
    private static final int PULL_TO_REFRESH_INIT = 3;//初始状态
    private static final int RELEASED = 2;//正在刷新,显示刷新动画状态
    private static final int FOOT_DEFAULT_VISIABLE = 0;//默认状态
    private static final int FOOT_SCROLL_LOADING = 2;//显示加载中状态
    private static final int FOOT_SCROLL_FINISH = 1;//正在下拉刷新
    final static Interpolator linearInterpolator = new LinearInterpolator();
    private LinearLayout headerView;
    private TextView footText;//上拉加载文字

    private ImageView arrowImage;
    private ProgressBar headerProgress;
    private TextView headerText;
    private LayoutInflater inflater;
    private RotateAnimation rotateUp;
    private RotateAnimation rotateDown;
    private ProgressBar footProgress;//上拉加载
    private int headerState;
    /**
     * -1 until onMeasure reads the header's measured height; updateHeaderState also treats -1 as
     * "not measured yet".
     */
    private int headerHeight = -1;
    private boolean labelChanged;
    private boolean pulling;
    private int startY;
    /**
     * Subtracted from headerHeight to form the drag threshold in onTouchEvent.
     */
    private int pullOffset;
    private String updateTimeKey;
    boolean headerEnabled;
    private boolean loadMoreEnabled = true;
    private int firstVisiblePosition;
    private int lastVisiblePosition;
    private Context context;
    private BaseAdapter adapter;
    /**
     * FOOT_SCROLL_LOADING or FOOT_SCROLL_FINISH block the scroll-triggered load; only
     * FOOT_DEFAULT_VISIABLE allows onScroll to attach the footer.
     */
    private int footState;
    private boolean showFooter = true;
    private OnRefreshListener refreshListener;
    private OnLoadDataListener loadListener;
    private View footerView;
    /**
     * Set by either listener setter; until then onTouchEvent skips all pull handling.
     */
    private boolean hasListener;
    private OnScrollCallback scrollListener;

    public PullToRefreshListView(Context context) {
        super(context);
    }

    public PullToRefreshListView(Context context, AttributeSet attrs) {
        super(context, attrs);

    }

    public void initViews(Context ctx, boolean enableHeader) {
        this.context = ctx;
        headerEnabled = enableHeader;
        inflater = LayoutInflater.from(ctx);

        headerView = (LinearLayout) inflater.inflate(R.layout.refresh_item, null);
        arrowImage = (ImageView) headerView.findViewById(R.id.pull_to_refresh_image);
        if (arrowImage != null) {
            arrowImage.setMinimumWidth(70);
            arrowImage.setMinimumHeight(50);
        }
        headerProgress = (ProgressBar) headerView.findViewById(R.id.pull_to_refresh_progress);
        headerText = (TextView) headerView.findViewById(R.id.pull_to_refresh_text);
        // A negative top padding equal to the header height pushes the header above the first row.
        // If the height is still -1 here, the padding works out to 1.
        headerView.setPadding(0, headerHeight * -1, 0, 0);

        LogUtil2.log(TAG, "onMeasure" + headerHeight);
        addHeaderView(headerView);

        footerView = inflater.inflate(R.layout.foot_moreloading, null);
        footProgress = (ProgressBar) footerView.findViewById(R.id.foot_progress);
        footText = (TextView) footerView.findViewById(R.id.foot_text);
        if (footProgress != null) {
            footProgress.setVisibility(View.GONE);
        }
        // The view listens to its own scrolling; outside code observes scrolling through the
        // OnScrollCallback overload below, which is forwarded first.
        setOnScrollListener(this);

        // rotateUp turns the arrow from 0 to 180 degrees in 150 ms around its centre, and
        // fillAfter keeps it turned; rotateDown plays the way back.
        rotateUp = new RotateAnimation(0, 180,
                Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);
        rotateUp.setInterpolator(linearInterpolator);
        rotateUp.setDuration(150);
        rotateUp.setFillAfter(true);

        rotateDown = new RotateAnimation(-180, 0,
                Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);
        rotateDown.setInterpolator(linearInterpolator);
        rotateDown.setDuration(150);
        rotateDown.setFillAfter(true);
        headerState = PULL_TO_REFRESH_INIT;
        hasListener = false;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // The header height is only known after measuring; once it is read, the header state is
        // redrawn so the hiding padding uses the real height.
        if (headerHeight <= 0) {
            if (headerView != null)
                headerHeight = headerView.getMeasuredHeight();
            LogUtil2.debug(TAG, "measure高度:" + headerHeight);
            updateHeaderState();
        }
        // Runs once, when the header started disabled: it flips headerEnabled and resets to the
        // initial state, which hides the header at its measured height.
        if (!headerEnabled && headerHeight > 0) {
            headerEnabled = !headerEnabled;
            headerState = 3;
            LogUtil2.log(TAG, "onMeasure" + headerHeight);
            updateHeaderState();
        }

    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem,
                         int visibleItemCount, int totalItemCount) {
        if (scrollListener != null) {
            scrollListener.onScroll2(view, firstVisibleItem, visibleItemCount, totalItemCount);
        }
        firstVisiblePosition = firstVisibleItem;
        lastVisiblePosition = firstVisibleItem + visibleItemCount - 1;
        // The footer is attached only when some rows do not fit on screen, so a short list shows
        // no footer.
        if (visibleItemCount < totalItemCount && getFooterViewsCount() == 0 && footState == FOOT_DEFAULT_VISIABLE && showFooter) {
            addFooterView(footerView);
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        if (scrollListener != null) {
            scrollListener.onScrollStateChanged2(view, scrollState);
        }
        // Loads only when the list is idle with the last adapter position visible, no load or
        // refresh is pending, and load-more is enabled.
        if (adapter != null && lastVisiblePosition >= adapter.getCount() - 1
                && scrollState == OnScrollListener.SCROLL_STATE_IDLE
                && footState != FOOT_SCROLL_LOADING && footState != FOOT_SCROLL_FINISH && loadMoreEnabled) {
            LogUtil2.debug(TAG, "loadMore");
            if (loadListener != null) {
                setFootProgressVisible(true);
                // footState is set before onLoadMore, so a listener that calls onLoadComplete
                // synchronously resets it instead of having it overwritten afterwards.
                footState = FOOT_SCROLL_LOADING;
                loadListener.onLoadMore();
            }
        }
    }

    /**
     * 允许加载更多
     */
    public void enableLoadMore() {
        LogUtil2.log(TAG, "enableLoadMore");
        loadMoreEnabled = true;
    }

    /**
     * 初始化刷新
     */
    public void refresh() {
        LogUtil2.log(TAG, "doRefresh");
        // Puts the header straight into the refreshing state without a drag, and marks the footer
        // as finished so the scroll-triggered load waits for the refresh.
        headerState = RELEASED;
        footState = FOOT_SCROLL_FINISH;
        if (getFooterViewsCount() > 0) {
            removeFooterView(footerView);
        }
        updateHeaderState();
        //释放后执行刷新操作
        notifyRefresh();
    }

    public void finishLoad() {
        // Ends a refresh: the header goes back to hidden if it was refreshing, footState returns
        // to default, and the footer is removed.
        cancelPullRefreshState();
        if (getFooterViewsCount() > 0) {
            removeFooterView(footerView);
        }
    }

    /**
     * 下拉刷新实现
     */
    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // While a refresh runs, or with no listener, touches are passed straight to the list, so a
        // new pull cannot start.
        if (!hasListener || headerState == RELEASED) {
            return super.onTouchEvent(ev);
        }

        final int action = ev.getAction();
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                // A pull can begin only with the first row at the top; startY is the reference for
                // every later move.
                if (firstVisiblePosition == 0 && !pulling) {
                    pulling = true;
                    startY = (int) ev.getY();
                }
                break;
            case MotionEvent.ACTION_UP:
                // Releasing before the threshold cancels the pull; releasing past it (DO_REFRESH)
                // starts the refresh.
                if (headerState == PULL_TO_REFRESH) {
                    headerState = PULL_TO_REFRESH_INIT;
                    updateHeaderState();
                } else if (headerState == DO_REFRESH) {
                    headerState = RELEASED;
                    updateHeaderState();
                    // A refresh replaces any pending page load: the loading footer is removed, and
                    // FINISH blocks new loads until the refresh completes.
                    if (footState == FOOT_SCROLL_LOADING) {
                        removeFooter();//刷新操作,正在加载更多时自动取消
                    }
                    footState = FOOT_SCROLL_FINISH;//正在刷新,禁止滚动加载更多
                    if (loadListener != null) {
                        loadListener.onPullRelease();
                    }
                    //释放后执行刷新操作
                    notifyRefresh();
                }
                pulling = false;
                labelChanged = false;
                break;

            case MotionEvent.ACTION_CANCEL:
                if (headerState == PULL_TO_REFRESH || headerState == DO_REFRESH) {
                    headerState = PULL_TO_REFRESH_INIT;
                    updateHeaderState();
                }
                pulling = false;
                labelChanged = false;
                break;

            case MotionEvent.ACTION_MOVE:
                final int y = (int) ev.getY();
                // A drag that starts lower down starts the pull as soon as the first row reaches
                // the top, measured from that point.
                if (!pulling && firstVisiblePosition == 0) {
                    pulling = true;
                    startY = y;
                }
                if (pulling) {
                    // Example: with headerHeight 120 and pullOffset 0, offset is 120, so the state
                    // becomes DO_REFRESH once delta / 2.9 >= 120, that is at a drag of about 348
                    // px.
                    int delta = y - startY;
                    int offset = headerHeight - pullOffset;
                    if (headerState == DO_REFRESH) {
                        // Keeps the list pinned at its first row while the header is being pulled.
                        setSelection(0);
                        if (delta > 0 && (delta / 2.9f < offset)) {
                            headerState = PULL_TO_REFRESH;//下拉刷新状态
                            updateHeaderState();
                        } else if (y - startY <= 0) {
                            headerState = PULL_TO_REFRESH_INIT;//初始状态
                            updateHeaderState();
                        }
                    } else if (headerState == PULL_TO_REFRESH) {
                        setSelection(0);
                        if (delta / 2.9f >= offset) {
                            headerState = DO_REFRESH;//释放刷新状态
                            labelChanged = true;
                            updateHeaderState();
                        } else if (y - startY <= 0) {
                            headerState = PULL_TO_REFRESH_INIT;//初始状态
                            updateHeaderState();
                        }
                    } else if (headerState == PULL_TO_REFRESH_INIT) {
                        //有下拉变化时
                        if (delta > 0) {
                            headerState = PULL_TO_REFRESH;//下拉刷新状态
                            updateHeaderState();
                        }
                    }
                    if (headerState == PULL_TO_REFRESH || headerState == DO_REFRESH) {
                        // The header follows the finger at 1/2.9 of the drag. Example:
                        // headerHeight 120 and a drag of 174 give a padding of -120 + 60 = -60, so
                        // half the header shows; at a drag of 348 the padding is 0 and the header
                        // is fully shown.
                        int pullBackLength = (int) (-1 * headerHeight + delta / 2.9f);
                        headerView.setPadding(0, pullBackLength, 0, 0);
                    }
                }
                break;
        }
        return super.onTouchEvent(ev);
    }

    //修改header
    private void updateHeaderState() {
        LogUtil2.log(TAG, "changeHeaderViewByState:" + headerState);
        // arrowImage is null until initViews runs, so earlier calls such as the one from onMeasure
        // do nothing.
        if (arrowImage == null) {
            return;
        }
        switch (headerState) {
            case DO_REFRESH:
                if (getHeaderViewsCount() == 0) {
                    addHeaderView(headerView);
                }
                arrowImage.setVisibility(View.VISIBLE);
                headerProgress.setVisibility(View.GONE);
                headerText.setVisibility(View.VISIBLE);
                arrowImage.startAnimation(rotateUp);
                headerText.setText(R.string.pull_to_refresh_release_label);
                break;
            case PULL_TO_REFRESH:
                if (getHeaderViewsCount() == 0) {
                    addHeaderView(headerView);
                }
                headerProgress.setVisibility(View.GONE);
                headerText.setVisibility(View.VISIBLE);
                arrowImage.setVisibility(View.VISIBLE);
                // The arrow is turned back only if it was last flipped up, that is when moving
                // back from DO_REFRESH to PULL_TO_REFRESH.
                if (arrowImage.getAnimation() == rotateUp) {
                    arrowImage.startAnimation(rotateDown);

                }
                if (labelChanged) {
                    labelChanged = false;
                    headerText.setText(R.string.pull_to_refresh_pull_label);
                } else {
                    headerText.setText(R.string.pull_to_refresh_pull_label);
                }
                break;
            case RELEASED:
                if (getHeaderViewsCount() == 0) {
                    addHeaderView(headerView);
                }
                // Zero padding shows the whole header while the refresh runs; PULL_TO_REFRESH_INIT
                // hides it again.
                headerView.setPadding(0, 0, 0, 0);
                headerProgress.setVisibility(View.VISIBLE);
                arrowImage.clearAnimation();
                arrowImage.setVisibility(View.GONE);
                headerText.setText(R.string.loading);
                break;
            case PULL_TO_REFRESH_INIT:
                LogUtil2.debug(TAG, headerHeight + "刷新完毕");
                headerView.setPadding(0, headerHeight * -1, 0, 0);
                headerProgress.setVisibility(View.GONE);
                arrowImage.clearAnimation();
                arrowImage.setVisibility(View.GONE);
                headerText.setText(R.string.pull_to_refresh_pull_label);
                // The header is detached only if its height was never measured; otherwise it stays
                // attached, hidden by the negative padding.
                if (getHeaderViewsCount() > 0 && headerHeight == -1) {
                    removeHeaderView(headerView);
                }
                break;
        }
    }

    /**
     * Picks the 24-hour HH pattern when the system TIME_12_24 setting is "24", and the 12-hour hh
     * pattern otherwise, including when the setting is absent.
     */
    private void formatTime() {
        if (!TextUtils.isEmpty(updateTimeKey)) {
        }


        String timeMode = Settings.System.getString(context.getContentResolver(), Settings.System.TIME_12_24);
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd" + " " + "hh:mm");
        if (timeMode != null) {
            if (timeMode.equals("24")) {
                format = new SimpleDateFormat("yyyy-MM-dd" + " " + "HH:mm");
            }
        }
        format.format(new Date());
        /**
         * 时间戳
         */
        long lastActiveTime = 0;
        if (lastActiveTime > 0) {
            format.format(new Date(lastActiveTime));
        }
    }

    public interface OnRefreshListener {
        void onRefresh();
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        this.refreshListener = listener;
        // Enables pull handling in onTouchEvent, as setOnLoadDataListener also does.
        hasListener = true;
    }

    public void setOnScrollListener(OnScrollCallback listener) {
        this.scrollListener = listener;
    }

    public interface OnScrollCallback {
        void onScroll2(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount);

        void onScrollStateChanged2(AbsListView view, int scrollState);
    }

    public interface OnLoadDataListener {
        void onLoadMore();

        void onPullRelease();
    }

    public void setOnLoadDataListener(OnLoadDataListener listener) {
        this.loadListener = listener;
        hasListener = true;
    }

    /**
     * 进行加载操作后,显示加载更多
     *
     * @param loadMoreEnabled 加载更多可操作控制
     */
    public void onLoadComplete(boolean loadMoreEnabled) {
        // Handles the end of a request according to footState. After a refresh (FINISH) the header
        // is reset as well. After a page load (LOADING), true removes the footer and false shows
        // the tap-to-retry failure row.
        if (footState == FOOT_DEFAULT_VISIABLE) {
            formatTime();
            // The footer is kept only when no more loading is allowed: false shows it and true
            // removes it.
            setFooterVisible(!loadMoreEnabled);
        } else if (footState == FOOT_SCROLL_FINISH) {
            formatTime();
            cancelPullRefreshState();
            setFooterVisible(!loadMoreEnabled);
        } else if (footState == FOOT_SCROLL_LOADING) {
            if (loadMoreEnabled) {
                removeFooter();
            } else {
                setFootProgressVisible(false);
            }
        }
        // Every path ends in the default state, which allows the next scroll-triggered load.
        footState = FOOT_DEFAULT_VISIABLE;
    }

    private void notifyRefresh() {
        if (refreshListener != null) {
            refreshListener.onRefresh();
        }
    }

    /**
     * 获取当前状态
     */
    public int getState() {
        return footState;
    }

    /**
     * 设置数据源适配器,有数据时移除footer
     */
    public void setDataAdapter(BaseAdapter adapter, boolean loadMoreEnabled) {
        super.setAdapter(adapter);
        this.adapter = adapter;
        this.loadMoreEnabled = loadMoreEnabled;
        // A non-empty adapter removes the footer; an empty one leaves any existing footer in
        // place.
        if (adapter.getCount() > 0) {
            if (getFooterViewsCount() > 0) {
                removeFooterView(footerView);
            }
        }
    }

    public View getFooterView() {
        return footerView;
    }

    public void setFooterVisible(boolean visible) {
        if (visible && getFooterViewsCount() == 0) {
            // The progress is hidden before the footer is re-attached, so a footer that was
            // removed mid-load comes back without a spinner.
            footProgress.setVisibility(View.GONE);
            addFooterView(footerView);
        } else if (!visible && getFooterViewsCount() > 0) {
            removeFooterView(footerView);
        }
    }

    /**
     * @param visible 加载更多过程中,显示失败时可点击触发加载更多
     */
    private void setFootProgressVisible(boolean visible) {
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
            footerView.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {
                    // A tap retries only while the footer shows the failure text; it sets LOADING
                    // before onLoadMore, as the scroll path does.
                    if (loadListener != null && footText.getVisibility() == View.VISIBLE
                            && footText.getText().equals(context.getString(R.string.get_more_fail))) {
                        setFootProgressVisible(true);
                        footState = FOOT_SCROLL_LOADING;
                        loadListener.onLoadMore();
                    }
                }
            });
        }
    }

    /**
     * 没有下一页时显示'已无更多数据',禁止加载更多
     */
    public void showNoMoreData() {
        if (getFooterViewsCount() == 0) {
            addFooterView(footerView);
        }
        footProgress.setVisibility(View.GONE);
        footText.setText(R.string.no_next_page);
        footText.setVisibility(View.VISIBLE);
        // footState returns to default, but loadMoreEnabled is cleared, so the scroll check stays
        // off until enableLoadMore.
        footState = FOOT_DEFAULT_VISIABLE;
        loadMoreEnabled = false;
    }

    /**
     * 取消当前默认下拉刷新状态
     */
    public void cancelPullRefreshState() {
        LogUtil2.log(TAG, "cancelPullRefreshState");
        // Only a header in the refreshing state is reset; an in-progress drag keeps its state
        // while the header is redrawn.
        if (headerState == RELEASED) {
            headerState = PULL_TO_REFRESH_INIT;
        }
        footState = FOOT_DEFAULT_VISIABLE;
        updateHeaderState();
    }


    public void removeFooter() {
        if (getFooterViewsCount() > 0) {
           removeFooterView(footerView);
        }
        footState = FOOT_DEFAULT_VISIABLE;
    }

    /**
     * 设置时间戳
     *
     * @param idKey 功能表id
     */
    public void setUpdateTimeKey(String idKey) {
        this.updateTimeKey = idKey;
    }

    /**
     * init and the wrappers below only forward to initViews, setDataAdapter, refresh, finishLoad,
     * onLoadComplete and enableLoadMore.
     */
    public void init(Context ctx, boolean enableHeader) {
        initViews(ctx, enableHeader);
    }

    public void setAdapter(BaseAdapter adapter, boolean loadMoreEnabled) {
        setDataAdapter(adapter, loadMoreEnabled);
    }

    public void setListAdapter(BaseAdapter adapter, boolean loadMoreEnabled) {
        setDataAdapter(adapter, loadMoreEnabled);
    }

    public void startRefresh() {
        refresh();
    }

    public void onRefreshComplete() {
        finishLoad();
    }

    public void onLoadMoreComplete(boolean loadMoreEnabled) {
        onLoadComplete(loadMoreEnabled);
    }

    public void resetLoadMore() {
        enableLoadMore();
    }
}
