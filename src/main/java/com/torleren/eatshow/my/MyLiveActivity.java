/*
 * Shows a two-column, pageable list of live broadcasts: the user's own (type 1) or another user's
 * (type 2, chosen by the user_no in the Intent). initTitleBar reads type. initData fetches page 1.
 * The XRecyclerView's refresh and load-more callbacks reset or advance currPage and set
 * refreshType, then call the same fetch. Both fetch methods share currPage, refreshType, listData
 * and the adapter. Their subscribers stop whichever animation refreshType names. Tapping an item
 * opens LookLiveActivity with that entry.
 */
package com.torleren.eatshow.my;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.torleren.eatshow.R;
import com.torleren.eatshow.base.BaseActivity;
import com.torleren.eatshow.config.Constant;
import com.torleren.eatshow.eatlive.LookLiveActivity;
import com.torleren.eatshow.model.LiveListInfo;
import com.torleren.eatshow.my.adapter.MyLiveAdapter;
import com.torleren.eatshow.utils.GlideImageLoaderUtil;
import com.torleren.eatshow.utils.LogUtils;
import com.torleren.eatshow.utils.OnegoGridLayoutManager;

import java.util.ArrayList;
import java.util.List;

import rx.Subscriber;

/**
 * 个人中心直播
 */

public class MyLiveActivity extends BaseActivity implements MyLiveAdapter.OnItemClickLitener {
    @Bind(R.id.iv_back)
    ImageView iv_back;
    @Bind(R.id.tv_last_name)
    TextView tv_last_name;
    @Bind(R.id.tv_title)
    TextView tv_title;
    @Bind(R.id.iv_head)
    ImageView iv_head;
    @Bind(R.id.lv_live)
    XRecyclerView lv_live;
    MyLiveAdapter mAdapter;
    /**
     * Backing list handed to the adapter when it is created; onItemClick reads entries from it and
     * a refresh clears it.
     */
    private ArrayList<LiveListInfo> listData;
    /**
     * One-based page number: set to 1 by a refresh, raised by one on each load-more.
     */
    private int currPage = 1;
    private int size = 10;
    /**
     * 1 for a refresh and 2 for a load-more; it starts at 0, so the first request from initData
     * takes neither branch in the subscribers.
     */
    private int refreshType;
    private int type;//1.我的直播，2.Ta的直播
    private String user_head;
    private String user_no;

    @Override
    protected void initTitleBar() {
        super.initTitleBar();
        // type defaults to 1, so an Intent without it shows the user's own broadcasts; any value
        // other than 1 or 2 leaves the title unset, and initData and the loading callbacks then
        // send no request.
        type = getIntent().getIntExtra("type", 1);
        if (1 == type) {
            tv_title.setText("我的直播");
            tv_last_name.setText("我的");
        } else if (2 == type) {
            user_head = getIntent().getStringExtra("user_head");
            user_no = getIntent().getStringExtra("user_no");
            // With no avatar URL the title reads TA的直播; with one, the avatar is loaded into
            // iv_head with R.mipmap.head_logo passed along, and the title is left as it was.
            if (TextUtils.isEmpty(user_head)) {
                tv_title.setText("TA的直播");
            } else {
                GlideImageLoaderUtil.displayImage(user_head, iv_head, R.mipmap.head_logo);
            }
        }
    }

    @Override
    protected int setLayoutId() {
        return R.layout.activity_live_more;
    }

    @Override
    protected void initView() {
        listData = new ArrayList<>();
        mAdapter = new MyLiveAdapter(listData);
        mAdapter.setOnItemClickLitener(this);
        // Two items per row.
        OnegoGridLayoutManager layoutManager = new OnegoGridLayoutManager(this, 2);
        lv_live.setLayoutManager(layoutManager);
        lv_live.setRefreshProgressStyle(22);
        lv_live.setLoadingMoreProgressStyle(7);
        lv_live.setAdapter(mAdapter);
        lv_live.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                // A refresh always restarts from page 1, whatever page was loaded last.
                currPage = 1;
                refreshType = 1;
                if (1 == type) {
                    myBroadcastList(currPage, size);
                } else if (2 == type) {
                    otherLiveList(currPage, size);
                }
            }

            @Override
            public void onLoadMore() {
                // The page is advanced before the request is sent, and onError rolls it back.
                currPage++;
                refreshType = 2;
                if (1 == type) {
                    myBroadcastList(currPage, size);
                } else if (2 == type) {
                    otherLiveList(currPage, size);
                }
            }
        });
    }

    @Override
    protected void initData() {
        // The first load uses currPage's initial value of 1 while refreshType is still 0.
        if (1 == type) {
            myBroadcastList(currPage, size);
        } else if (2 == type) {
            otherLiveList(currPage, size);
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

    private void otherLiveList(int page, int size) {
        // Queries another user's broadcasts by the user_no read in initTitleBar; page and size go
        // straight into the request.
        getApiWrapper(true).otherLiveList(user_no, page, size)
                .subscribe(new Subscriber<List<LiveListInfo>>() {
                    @Override
                    public void onCompleted() {
                        // The network dialog is closed in both onCompleted and onError, so it
                        // closes on either outcome.
                        closeNetDialog();
                    }

                    @Override
                    public void onError(Throwable e) {
                        closeNetDialog();
                        LogUtils.d("ta的直播获取错误：" + e.getMessage());
                        // Only the animation for the current kind of request is stopped. Example:
                        // with page 3 loaded, load-more asks for page 4, the error sets currPage
                        // back to 3, and the next load-more asks for page 4 again.
                        if (1 == refreshType) {
                            lv_live.refreshComplete();
                        } else if (2 == refreshType) {
                            currPage--;
                            lv_live.loadMoreComplete();
                        }
                    }

                    @Override
                    public void onNext(List<LiveListInfo> liveListInfos) {
                        // An empty page marks the list as exhausted; on a refresh it also clears
                        // listData and ends the refresh.
                        if (liveListInfos.size() == 0) {
                            if (1 == refreshType) {
                                listData.clear();
                                mAdapter.notifyDataSetChanged();
                                lv_live.refreshComplete();
                            }
                            // setNoMore(true) runs for every request that returns no rows,
                            // including the first load and a refresh.
                            lv_live.setNoMore(true);
                            lv_live.loadMoreComplete();
                        } else {
                            // Non-empty page: a refresh empties listData first, and the new rows
                            // then go to the adapter through resetData; a load-more does not clear
                            // listData.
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

    private void myBroadcastList(int page, int size) {
        // Same flow as otherLiveList, but for the user's own broadcasts (type 1), so no user_no is
        // sent.
        getApiWrapper(true).myBroadcastList(page, size)
                .subscribe(new Subscriber<List<LiveListInfo>>() {
                    @Override
                    public void onCompleted() {
                        closeNetDialog();
                    }

                    @Override
                    public void onError(Throwable e) {
                        closeNetDialog();
                        LogUtils.d("直播获取失败：" + e.getMessage());
                        if (1 == refreshType) {
                            lv_live.refreshComplete();
                        } else if (2 == refreshType) {
                            currPage--;
                            lv_live.loadMoreComplete();
                        }
                    }

                    @Override
                    public void onNext(List<LiveListInfo> liveListInfos) {
                        // Same empty-page handling as otherLiveList: the list is marked exhausted
                        // whatever refreshType is.
                        if (liveListInfos.size() == 0) {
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
                            mAdapter.resetData(liveListInfos);
                        }
                    }
                });
    }

    @Override
    public void onItemClick(View view, int position) {
        // position is one-based: position 1 opens listData index 0. Example: with 4 rows, position
        // 4 opens index 3 and position 5 fails the check and is ignored.
        if (listData.size() > position - 1) {
            Intent intent = new Intent(this, LookLiveActivity.class);
            LiveListInfo info = listData.get(position - 1);
            // The whole LiveListInfo is passed to LookLiveActivity under the Constant.anchorInfo
            // key.
            intent.putExtra(Constant.anchorInfo, info);
            startActivity(intent);
        }
    }

}
