/*
 * Shows a paged watch history in a single-column, pull-to-refresh list. initView sets the
 * empty-state texts, the layout manager and the loading listener, then builds the adapter over
 * list, and initData requests page 1. Each request goes through viewBroadcastHistory, whose
 * callbacks read the shared type and currPage to stop the matching spinner, roll back a failed
 * page, or swap in the empty view.
 */
package com.torleren.eatshow.my;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.torleren.eatshow.R;
import com.torleren.eatshow.base.BaseActivity;
import com.torleren.eatshow.model.FansListInfo;
import com.torleren.eatshow.my.adapter.WatchHistoryAdapter;
import com.torleren.eatshow.utils.OnegoGridLayoutManager;
import com.torleren.eatshow.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

import rx.Subscriber;

/**
 * 观看历史
 */
public class WatchHistoryActicity extends BaseActivity {

    @Bind(R.id.iv_back)
    ImageView iv_back;
    @Bind(R.id.tv_last_name)
    TextView tv_last_name;
    @Bind(R.id.ll_empty)
    LinearLayout ll_empty;
    @Bind(R.id.iv_tip)
    ImageView iv_tip;
    @Bind(R.id.tv_error_tip)
    TextView tv_error_tip;
    @Bind(R.id.lv_watch)
    XRecyclerView lv_watch;
    WatchHistoryAdapter adapter;
    ArrayList<FansListInfo> list;
    /**
     * 类型
     * 刷新类型（1：刷新，2：加载）
     */
    private int type;
    /**当前页（从1开始）**/
    private int currPage = 1;
    /**每页的数量**/
    private int size = 10;
    @Override
    protected int setLayoutId() {
        return R.layout.acticity_watch_history;
    }

    @Override
    protected void initView() {
        iv_tip.setImageResource(R.mipmap.data_empty);
        tv_error_tip.setText("还没有观看记录");
        tv_last_name.setText("我的");
        OnegoGridLayoutManager layoutManager = new OnegoGridLayoutManager(this,1);
        lv_watch.setLayoutManager(layoutManager);
        lv_watch.setRefreshProgressStyle(22);
        lv_watch.setLoadingMoreProgressStyle(7);
        lv_watch.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                currPage = 1;
                type = 1;
                viewBroadcastHistory(currPage,size);
            }

            @Override
            public void onLoadMore() {
                // Advancing currPage before the call lets onError step it back by one, so a failed
                // page 3 leaves currPage at 2 and the next scroll asks for 3 again.
                currPage+=1;
                type = 2;
                viewBroadcastHistory(currPage,size);
            }
        });
        list = new ArrayList<FansListInfo>();
        adapter = new WatchHistoryAdapter(this,list);
        lv_watch.setAdapter(adapter);
    }

    @Override
    protected void initData() {
        viewBroadcastHistory(currPage,size);
    }

    @OnClick(R.id.iv_back)
    protected void onClick() {
        finish();
    }

    /**
     * The parameters shadow the fields of the same names, which is why onError has to write
     * WatchHistoryActicity.this.currPage to undo a load-more.
     */
    private void viewBroadcastHistory(int currPage,int size){
        // Both onCompleted and onError call closeNetDialog, so whichever one ends the request
        // closes it.
        getApiWrapper(true).viewBroadcastHistory(currPage,size).subscribe(new Subscriber<List<FansListInfo>>() {
            @Override
            public void onCompleted() {
                closeNetDialog();
            }

            @Override
            public void onError(Throwable e) {
                closeNetDialog();
                // With type 0, the initial load, neither spinner is stopped and only the toast
                // appears.
                if(1==type){
                    lv_watch.refreshComplete();
                }else if(2==type){
                    WatchHistoryActicity.this.currPage-=1;
                    lv_watch.loadMoreComplete();
                }
                // e.getMessage() may be null, in which case the concatenation appends the text
                // null.
                ToastUtil.showToast("粉丝获取失败："+e.getMessage());
            }

            @Override
            public void onNext(List<FansListInfo> fansListInfos) {
                // An empty later page ends load-more and keeps the rows. Any other empty page
                // clears the list and shows the empty view.
                if(fansListInfos.size()==0){
                    if(2==type){
                        lv_watch.loadMoreComplete();
                        lv_watch.setNoMore(true);
                    }else{
                        list.clear();
                        adapter.notifyDataSetChanged();
                        ll_empty.setVisibility(View.VISIBLE);
                        lv_watch.setVisibility(View.GONE);
                        // Load-more is re-enabled here so that a later refresh that returns rows
                        // can page again.
                        lv_watch.setNoMore(false);
                        lv_watch.refreshComplete();
                    }
                }else{
                    // With type 0 and rows present, neither branch runs and the rows go straight
                    // to resetData.
                    if(1==type){
                        list.clear();
                        lv_watch.refreshComplete();
                        lv_watch.setNoMore(false);
                    }else if(2==type){
                        lv_watch.loadMoreComplete();
                    }
                    adapter.resetData(fansListInfos);
                }
            }
        });
    }

}
