/*
 * Shows a paged, pull-to-refresh list of live broadcasts, picking one of three feeds by the intent
 * extra type: 1 recommended, 2 newest, 3 the user's own. type chooses both the titles and which
 * request runs. initData loads page 1; the XRecyclerView listener reloads page 1 on pull and
 * requests the next page on load-more. refreshType records which of the two is in flight, so each
 * shared callback knows whether to clear the list and which spinner to stop. Tapping an item opens
 * LookLiveActivity for a logged-in user, otherwise the login screen.
 */
package com.torleren.eatshow.find;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.torleren.eatshow.R;
import com.torleren.chibo.EatShowApp;
import com.torleren.eatshow.base.BaseActivity;
import com.torleren.eatshow.config.Constant;
import com.torleren.eatshow.eatlive.LookLiveActivity;
import com.torleren.eatshow.home.adapter.HotLiveAdapter;
import com.torleren.eatshow.model.LiveListInfo;
import com.torleren.eatshow.my.LoginActivity;
import com.torleren.eatshow.utils.LogUtils;
import com.torleren.eatshow.utils.OnegoGridLayoutManager;

import java.util.ArrayList;
import java.util.List;

import rx.Subscriber;

public class LiveMoreActivity extends BaseActivity implements HotLiveAdapter.OnItemClickLitener{

    @Bind(R.id.iv_back)
    ImageView iv_back;
    @Bind(R.id.tv_title)
    TextView tv_title;
    @Bind(R.id.lv_live)
    XRecyclerView lv_live;
    @Bind(R.id.tv_last_name)
    TextView tv_last_name;

    /**
     * Data list created in initView and handed to HotLiveAdapter; the callbacks clear it on a pull
     * refresh, and onItemClick reads from it.
     */
    private ArrayList<LiveListInfo> listData;
    HotLiveAdapter mAdapter ;
    /**
     * Page number sent with each request, starting at 1: refresh sets it to 1, load-more adds 1
     * before requesting, and a failed load-more subtracts 1 again.
     */
    private int currPage = 1; // 查询页数，默认1
    private int size = 10; //分页大小，默认10
    private int type; // 获取数据类型 1-推荐  2-最新 3-我的
    /**
     * Stays 0 until the list is first pulled or scrolled, so the first load from initData matches
     * neither the refresh nor the load-more branch in the callbacks.
     */
    private int refreshType; // 刷新类型 1 表示下拉刷新 2 表示加载更多

    @Override
    protected void initTitleBar() {
        super.initTitleBar();
        // A missing extra means 1; a value outside 1 to 3 sets no title and starts no request, in
        // initData or in the listener.
        type = getIntent().getIntExtra("type",1);

        tv_last_name.setText("发现");
        if(2==type){
            tv_title.setText("最新直播");
        }else if (1==type){
            tv_title.setText("推荐直播");
        }else if (3==type){
            tv_title.setText("我的直播");
            tv_last_name.setText("我的");
        }
    }

    @Override
    protected int setLayoutId() {
        return R.layout.activity_live_more;
    }

    @Override
    protected void initView() {
        listData = new ArrayList<>();
        mAdapter = new HotLiveAdapter(listData);
        // Registers this activity for item taps, which land in onItemClick.
        mAdapter.setOnItemClickLitener(this);
        OnegoGridLayoutManager contactLayoutManager = new OnegoGridLayoutManager(this, 2);
        lv_live.setLayoutManager(contactLayoutManager);
        lv_live.setRefreshProgressStyle(22);//设置刷新动画
        lv_live.setLoadingMoreProgressStyle(7);//设置加载动画
        lv_live.setAdapter(mAdapter);
        lv_live.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                // A pull restarts from page 1 and marks the result as a refresh, so the callback
                // clears old rows first.
                currPage = 1;
                refreshType = 1;
                if (2 == type) {
                    newBroadcastList(currPage, size);
                } else if (1 == type) {
                    recommendBroadcastList(currPage, size);
                } else if (3 == type) {
                    myBroadcastList(currPage, size);
                }
            }

            @Override
            public void onLoadMore() {
                // Advances the page before requesting, and onError steps it back on failure. Going
                // from page 2, a failure leaves currPage at 2, so the next load-more asks for 3
                // again.
                currPage++;
                refreshType = 2;
                if (2 == type) {
                    newBroadcastList(currPage, size);
                } else if (1 == type) {
                    recommendBroadcastList(currPage, size);
                } else if (3 == type) {
                    myBroadcastList(currPage, size);
                }
            }
        });
    }

    @Override
    protected void initData() {
        // First load: currPage is 1 and refreshType is 0, so a non-empty result is passed to
        // resetData without clearing listData, and no spinner is stopped.
        if (2 == type) {
            newBroadcastList(currPage, size);
        } else if (1 == type) {
            recommendBroadcastList(currPage, size);
        } else if (3 == type) {
            myBroadcastList(currPage, size);
        }
    }

    @OnClick({R.id.iv_back})
    protected void onClick(View v) {
        // Bound only to iv_back, so that is the one case handled; it closes the activity.
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
        }
    }

    /**
     * 推荐直播
     */
    private void recommendBroadcastList(int currentPage, int size) {
        // Requests one page of recommended broadcasts; the three request methods share the same
        // callback logic and differ only in the API call.
        getApiWrapper(true).recommendBroadcastList(currentPage, size)
                .subscribe(new Subscriber<List<LiveListInfo>>() {
                    @Override
                    public void onCompleted() {
                        // Both terminal callbacks close the dialog, since RxJava delivers either
                        // onCompleted or onError, never both.
                        closeNetDialog();
                    }

                    @Override
                    public void onError(Throwable e) {
                        closeNetDialog();
                        LogUtils.d("直播获取错误：" + e.getMessage());
                        // A failed refresh just stops the pull spinner; a failed load-more also
                        // rolls currPage back so the same page is requested next time.
                        if (1 == refreshType) {
                            lv_live.refreshComplete();
                        } else if (2 == refreshType) {
                            currPage--;
                            lv_live.loadMoreComplete();
                        }
                    }

                    @Override
                    public void onNext(List<LiveListInfo> liveListInfos) {
                        // An empty page means there is nothing more: on a refresh the list is
                        // emptied and redrawn, and in every case further load-more is switched
                        // off.
                        if (liveListInfos.size() == 0) {
                            if (1 == refreshType) {
                                listData.clear();
                                mAdapter.notifyDataSetChanged();
                                lv_live.refreshComplete();
                            }
                            lv_live.setNoMore(true);
                            lv_live.loadMoreComplete();
                        } else {
                            // On data, a refresh empties listData before resetData receives the
                            // new page; a load-more only stops its spinner.
                            if (1 == refreshType) {
                                listData.clear();
                                lv_live.refreshComplete();
                            } else if (2 == refreshType) {
                                lv_live.loadMoreComplete();
                            }
                            mAdapter.resetData(liveListInfos);
                        }
                    }
                });
    }

    /**
     * 最新直播
     */
    private void newBroadcastList(final int currentPage, int size) {
            // Newest broadcasts; same flow as recommendBroadcastList.
            getApiWrapper(true).newBroadcastList(currentPage, size)
                    .subscribe(new Subscriber<List<LiveListInfo>>() {
                        @Override
                        public void onCompleted() {
                            closeNetDialog();
                        }

                        @Override
                        public void onError(Throwable e) {
                            closeNetDialog();
                            LogUtils.d("直播获取错误：" + e.getMessage());
                            if (1 == refreshType) {
                                lv_live.refreshComplete();
                            } else if (2 == refreshType) {
                                currPage--;
                                lv_live.loadMoreComplete();
                            }
                        }

                        @Override
                        public void onNext(final List<LiveListInfo> anchorList) {
                            if (anchorList.size() == 0) {
                                if (1 == refreshType) {
                                    listData.clear();
                                    mAdapter.notifyDataSetChanged();
                                    lv_live.refreshComplete();
                                }
                                lv_live.setNoMore(true);
                                lv_live.loadMoreComplete();
                            } else {
                                if (1 == refreshType) {
                                    listData.clear();
                                    lv_live.refreshComplete();
                                } else if (2 == refreshType) {
                                    lv_live.loadMoreComplete();
                                }
                                mAdapter.resetData(anchorList);
                            }
                        }
                    });
    }

    /**
     * 我的直播
     */
    private void myBroadcastList(final int currentPage, int size) {
        // The user's own broadcasts; same flow as recommendBroadcastList.
        getApiWrapper(true).myBroadcastList(currentPage, size)
                .subscribe(new Subscriber<List<LiveListInfo>>(){
                    @Override
                    public void onCompleted() {
                        closeNetDialog();
                    }

                    @Override
                    public void onError(Throwable e) {
                        closeNetDialog();
                        LogUtils.d("直播获取失败："+e.getMessage());
                        if (1 == refreshType) {
                            lv_live.refreshComplete();
                        } else if (2 == refreshType) {
                            currPage--;
                            lv_live.loadMoreComplete();
                        }
                    }

                    @Override
                    public void onNext(final List<LiveListInfo> liveListInfos) {
                        if(liveListInfos.size() == 0){
                            if (1 == refreshType) {
                                listData.clear();
                                mAdapter.notifyDataSetChanged();
                                lv_live.refreshComplete();
                            }
                            lv_live.setNoMore(true);
                            lv_live.loadMoreComplete();
                        }else {
                            if (1 == refreshType) {
                                listData.clear();
                                lv_live.refreshComplete();
                            } else if (2 == refreshType) {
                                lv_live.loadMoreComplete();
                            }
                            mAdapter.resetData(liveListInfos);
                        }
                    }
                });
}

    @Override
    public void onItemClick(View view, int position) {
        // A guest is sent to LoginActivity and no broadcast opens.
        if (!EatShowApp.isLogin()) {
            Intent intent = new Intent(this, LoginActivity.class);
            startActivity(intent);
        } else {
            // The adapter position is one past the list index: tapping position 3 opens
            // listData.get(2), and only when the list holds at least 3 items.
            if (listData.size() > (position - 1)) {
                Intent intent = new Intent(this, LookLiveActivity.class);
                LiveListInfo anchorInfo = listData.get(position - 1);
                // The chosen LiveListInfo travels to LookLiveActivity under the
                // Constant.anchorInfo key.
                intent.putExtra(Constant.anchorInfo, anchorInfo);
                startActivity(intent);
            }
        }
    }
}
