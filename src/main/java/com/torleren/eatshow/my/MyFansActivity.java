/*
 * Shows a paged list of users: either the user's fans or the people they follow, chosen by the
 * integer extra "type", where 2 selects follows. initTitleBar reads that extra into showType and
 * sets the matching headings. initView builds the adapter over the list field and installs
 * pull-to-refresh and load-more handlers, and initData fetches page 1. Every fetch goes through
 * getMyFansList or myIdolList. Both share the currPage counter and the type field, which records
 * whether the pending request came from a refresh or a load-more; their callbacks use these to
 * stop the right indicator and to undo a failed page step. Tapping a row opens that user's home
 * page.
 */
package com.torleren.eatshow.my;

import android.content.Intent;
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
import com.torleren.eatshow.my.adapter.MyFansAdapter;
import com.torleren.eatshow.utils.OnegoGridLayoutManager;

import java.util.ArrayList;
import java.util.List;

import rx.Subscriber;

public class MyFansActivity extends BaseActivity implements MyFansAdapter.OnItemClickLitener {

    @Bind(R.id.iv_back)
    ImageView iv_back;
    @Bind(R.id.tv_last_name)
    TextView tv_last_name;
    @Bind(R.id.tv_tip)
    TextView tv_tip;

    /**
     * Records where the pending request came from: 0 for the first load from initData, 1 for
     * pull-to-refresh, 2 for load-more. The callbacks read it to decide which indicator to stop.
     */
    private int type = 0;
    /**
     * 2 selects the followed-users list. Any other value, including the default 0 when the extra
     * is missing, selects fans.
     */
    private int showType;

    @Bind(R.id.ll_empty)
    LinearLayout ll_empty;
    @Bind(R.id.lv_fans)
    XRecyclerView lv_fans;
    @Bind(R.id.tv_error_tip)
    TextView tv_error_tip;

    /**
     * One-based number of the page last requested; size is the page size sent with every request.
     */
    private int currPage = 1;
    private int size = 10;
    MyFansAdapter adapter;
    ArrayList<FansListInfo> list;

    @Override
    protected void initTitleBar() {
        super.initTitleBar();
        // initData and both loading handlers branch on showType, so it has to be read before they
        // run.
        showType = getIntent().getIntExtra("type", showType);
        tv_last_name.setText("我的");
        if (2==showType){
            tv_error_tip.setText("还没有关注哦！快去关注吧！");
            tv_tip.setText("我的关注");
        }else{
            tv_error_tip.setText("还没有粉丝呢！");
            tv_tip.setText("我的粉丝");
        }

    }

    @Override
    protected int setLayoutId() {
        return R.layout.activity_my_fans;
    }

    @Override
    protected void initView() {
        OnegoGridLayoutManager layoutManager = new OnegoGridLayoutManager(this, 1);
        lv_fans.setLayoutManager(layoutManager);
        lv_fans.setRefreshProgressStyle(22);
        lv_fans.setLoadingMoreProgressStyle(7);
        lv_fans.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                // A refresh restarts at page 1 and sets type to 1, so a successful reply clears
                // the old rows first.
                currPage = 1;
                type = 1;
                if (2==showType){
                    myIdolList(currPage, size);
                }else{
                    getMyFansList(currPage, size);
                }

            }

            @Override
            public void onLoadMore() {
                // Load-more steps the page up first, and onError steps it back on failure.
                // Example: with currPage 2, load-more asks for page 3; a failure returns currPage
                // to 2, so the next attempt asks for page 3 again.
                currPage++;
                type = 2;
                if (2==showType){
                    myIdolList(currPage, size);
                }else{
                    getMyFansList(currPage, size);
                }
            }
        });

        // The adapter receives this same list, which onItemClick and the error path's isEmpty
        // check also read.
        list = new ArrayList<FansListInfo>();
        adapter = new MyFansAdapter(this, list);
        lv_fans.setAdapter(adapter);
        adapter.setOnItemClickLitener(this);
    }

    @Override
    protected void initData() {
        // The first load uses currPage 1 with type still 0, so neither indicator branch in the
        // callbacks applies to it.
        if (2==showType) {
            myIdolList(currPage, size);
        }else {
            getMyFansList(currPage, size);
        }
    }

    @OnClick({R.id.iv_back})
    protected void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            default:
                break;
        }
    }

    /**
     * Fetches one page of fans. onError and onNext settle the refresh or load-more state according
     * to type and currPage.
     */
    private void getMyFansList(int pageNum, int pageSize) {
        getApiWrapper(true).getMyFansList(pageNum, pageSize)
                .subscribe(new Subscriber<List<FansListInfo>>() {
                    @Override
                    public void onCompleted() {
                        closeNetDialog();
                    }

                    @Override
                    public void onError(Throwable e) {
                        // An error stops the active indicator and switches to the empty placeholder
                        // only when no rows are shown.
                        if (1 == type) {
                            lv_fans.refreshComplete();
                        } else if (2 == type) {
                            currPage--;
                            lv_fans.loadMoreComplete();
                        }
                        if (MyFansActivity.this.list.isEmpty()) {
                            ll_empty.setVisibility(View.VISIBLE);
                            lv_fans.setVisibility(View.GONE);
                        }
                        closeNetDialog();
                    }

                    @Override
                    public void onNext(List<FansListInfo> list) {
                        // An empty page shows the placeholder only when it is page 1, so an empty
                        // later page leaves the earlier rows visible. In both cases the load-more
                        // indicator is stopped.
                        if (list.size() == 0) {
                            if (1 == currPage) {
                                ll_empty.setVisibility(View.VISIBLE);
                                lv_fans.setVisibility(View.GONE);
                            }
                            lv_fans.setNoMore(false);
                            lv_fans.loadMoreComplete();
                        } else {
                            ll_empty.setVisibility(View.GONE);
                            lv_fans.setVisibility(View.VISIBLE);
                            // On a refresh the old rows are cleared before the new page goes to
                            // adapter.resetData; on a load-more they are kept.
                            if (1 == type) {
                                MyFansActivity.this.list.clear();
                                lv_fans.refreshComplete();
                            } else if (2 == type) {
                                lv_fans.loadMoreComplete();
                            }
                            adapter.resetData(list);
                        }
                    }
                });
    }

    /**
     * Same flow as getMyFansList, but for the followed-users request. The callbacks are identical,
     * including the currPage step-back after a failed load-more.
     */
    private void myIdolList(int pageNum, int pageSize) {
        getApiWrapper(true).myIdolList(pageNum, pageSize)
                .subscribe(new Subscriber<List<FansListInfo>>() {
                    @Override
                    public void onCompleted() {
                        closeNetDialog();
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (1 == type) {
                            lv_fans.refreshComplete();
                        } else if (2 == type) {
                            currPage--;
                            lv_fans.loadMoreComplete();
                        }
                        if (MyFansActivity.this.list.isEmpty()) {
                            ll_empty.setVisibility(View.VISIBLE);
                            lv_fans.setVisibility(View.GONE);
                        }
                        closeNetDialog();
                    }

                    @Override
                    public void onNext(List<FansListInfo> list) {
                        if (list.size() == 0) {
                            if (1 == currPage) {
                                ll_empty.setVisibility(View.VISIBLE);
                                lv_fans.setVisibility(View.GONE);
                            }
                            lv_fans.setNoMore(false);
                            lv_fans.loadMoreComplete();
                        } else {
                            ll_empty.setVisibility(View.GONE);
                            lv_fans.setVisibility(View.VISIBLE);
                            if (1 == type) {
                                MyFansActivity.this.list.clear();
                                lv_fans.refreshComplete();
                            } else if (2 == type) {
                                lv_fans.loadMoreComplete();
                            }
                            adapter.resetData(list);
                        }
                    }
                });
    }


    @Override
    public void onItemClick(View view, int position) {
        Intent intent = new Intent(this, TaHomePageActivity.class);
        intent.putExtra("user_no", list.get(position - 1).getUser_no());
        startActivity(intent);
    }
}
