/*
 * Shows a two-column, pull-to-refresh list of short videos of one category, fetched ten at a time.
 * The "type" intent extra picks the title and is sent to getVodList. initData loads page 1,
 * pull-down reloads page 1 and pull-up loads the next page. The loading listener writes currPage
 * and refreshType, and the request callbacks read them, so the callbacks act on whichever gesture
 * set them last. Tapping an item opens PlayShortVideoActivity with that item.
 */
package com.torleren.eatshow.joke;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.torleren.eatshow.R;
import com.torleren.eatshow.base.BaseActivity;
import com.torleren.eatshow.joke.adapter.JokeListAdapter;
import com.torleren.eatshow.model.JokeListInfo;
import com.torleren.eatshow.shortvideo.activity.PlayShortVideoActivity;
import com.torleren.eatshow.utils.LogUtils;
import com.torleren.eatshow.utils.OnegoGridLayoutManager;

import java.util.ArrayList;
import java.util.List;

import rx.Subscriber;

public class JokeListActivity extends BaseActivity implements JokeListAdapter.OnItemClickLitener{

    @Bind(R.id.iv_back)
    ImageView iv_back;

    @Bind(R.id.tv_last_name)
    TextView tv_last_name;

    @Bind(R.id.tv_title)
    TextView tv_title;

    @Bind(R.id.lv_live)
    XRecyclerView lv_live;

    JokeListAdapter mAdapter;
    private int currPage = 1;
    private int size = 10;
    /**
     * 1 means a pull-to-refresh and 2 a load-more. It stays 0 for the first load from initData, so
     * that load's callbacks stop no spinner.
     */
    private int refreshType;
    private ArrayList<JokeListInfo> listData;
    private int type;

    @Override
    protected void initTitleBar() {
        super.initTitleBar();
        // A missing extra counts as type 1. A type other than 1, 2 or 3 leaves the title text from
        // the layout.
        type = getIntent().getIntExtra("type", 1);
        if (2 == type) {
            tv_title.setText("最热小视频");
        } else if (1 == type) {
            tv_title.setText("推荐小视频");
        } else if (3 == type) {
            tv_title.setText("最新小视频");
        }
    }

    @Override
    protected int setLayoutId() {
        return R.layout.activity_live_more;
    }

    @Override
    protected void initView() {
        listData = new ArrayList<>();
        mAdapter = new JokeListAdapter(listData);
        mAdapter.setOnItemClickLitener(this);
        OnegoGridLayoutManager layoutManager = new OnegoGridLayoutManager(this, 2);
        lv_live.setLayoutManager(layoutManager);
        lv_live.setRefreshProgressStyle(22);//设置下拉刷新的样式
        lv_live.setLoadingMoreProgressStyle(7);//设置上拉刷新的样式
        lv_live.setAdapter(mAdapter);
        lv_live.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                currPage = 1;
                refreshType = 1;
                recommendBroadcastList(currPage, size);
            }

            @Override
            public void onLoadMore() {
                // The page number is advanced before the request and rolled back in onError if the
                // request fails.
                currPage++;
                refreshType = 2;
                recommendBroadcastList(currPage, size);
            }
        });
    }

    @Override
    protected void initData() {
        recommendBroadcastList(currPage, size);
    }

    @OnClick(R.id.iv_back)
    protected void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
        }
    }

    private void recommendBroadcastList(int page, int size) {
        // Sends empty strings for the first two parameters and the activity's type, with the page
        // and size from the caller.
        getApiWrapper(true).getVodList("", "",type, page, size).subscribe(new Subscriber<List<JokeListInfo>>() {
            @Override
            public void onCompleted() {
                closeNetDialog();
            }

            @Override
            public void onError(Throwable e) {
                closeNetDialog();
                if (1 == refreshType) {
                    lv_live.refreshComplete();
                } else if (2 == refreshType) {
                    // Undoing the increment from onLoadMore makes the next pull-up ask for the
                    // same page, e.g. a failed page 3 returns currPage to 2 and the next load-more
                    // requests 3 again.
                    currPage--;
                    lv_live.loadMoreComplete();
                }
                LogUtils.d("直播获取错误：" + e.getMessage());
            }

            @Override
            public void onNext(List<JokeListInfo> liveListInfos) {
                // An empty page marks the end of the list and stops further load-more. The items
                // already shown stay, unless this was a refresh, which empties the list.
                if (liveListInfos.size() == 0) {
                    if (1 == refreshType) {
                        listData.clear();
                        mAdapter.notifyDataSetChanged();
                        lv_live.refreshComplete();
                    }
                    lv_live.setNoMore(true);
                    lv_live.loadMoreComplete();
                } else {
                    // On refresh, the shown items are dropped before the new page is handed to the
                    // adapter. listData is the same list object the adapter was constructed with.
                    // A load-more only stops its spinner.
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
        // position is taken as one past the index in listData, so position 3 opens
        // listData.get(2). The item is passed as the "info" extra.
        if(listData.size()>position-1){
            Intent intent=new Intent(this, PlayShortVideoActivity.class);
            intent.putExtra("info",listData.get(position-1));
            startActivity(intent);
        }
    }
}
