/*
 * Shows a two-column, pull-to-refresh, paged grid of short videos and opens the player for a
 * tapped item. initTitleBar reads user_no from the launching intent and picks the titles. initView
 * builds the adapter over listData and hooks up refresh and load-more, and initData fetches the
 * first page. Every fetch goes through getVodList, whose callbacks read the shared currPage and
 * refreshType to decide whether to end the refresh or load-more spinner, roll the page back, or
 * show the empty view.
 */
package com.torleren.eatshow.my;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.OnClick;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.torleren.eatshow.R;
import com.torleren.eatshow.base.BaseActivity;
import com.torleren.eatshow.joke.adapter.JokeListAdapter;
import com.torleren.eatshow.model.JokeListInfo;
import com.torleren.eatshow.shortvideo.activity.PlayShortVideoActivity;
import com.torleren.eatshow.utils.OnegoGridLayoutManager;

import java.util.ArrayList;
import java.util.List;

import rx.Subscriber;

public class VideoDetailsActivity extends BaseActivity implements JokeListAdapter.OnItemClickLitener{

    @Bind(R.id.iv_back)
    ImageView iv_back;
    @Bind(R.id.tv_last_name)
    TextView tv_last_name;
    @Bind(R.id.tv_title)
    TextView tv_title;
    @Bind(R.id.ll_empty)
    LinearLayout ll_empty;
    @Bind(R.id.iv_tip)
    ImageView iv_tip;
    @Bind(R.id.tv_error_tip)
    TextView tv_error_tip;
    @Bind(R.id.lv_video)
    XRecyclerView lv_video;
    JokeListAdapter mAdapter;
    private ArrayList<JokeListInfo> listData;
    /**
     * Stays 0 until the first pull or scroll, then 1 marks a refresh and 2 a load-more; the first
     * load from initData keeps 0, so its callbacks skip both refresh-type branches.
     */
    private int refreshType;
    private int currPage = 1;
    private int size = 10;
    /**
     * Replaced in initTitleBar by the "user_no" intent extra, which is null when absent; a null or
     * empty value selects the own-videos titles, and the value is sent as is to getVodList.
     */
    private String user_no="";//用户编号

    @Override
    protected void initTitleBar() {
        super.initTitleBar();
        user_no = getIntent().getStringExtra("user_no");
        if(TextUtils.isEmpty(user_no)){
            tv_title.setText("我的小视频");
            tv_last_name.setText("我的");
        }else{
            tv_title.setText("TA的小视频");
            tv_last_name.setText("");
        }
    }
    @Override
    protected int setLayoutId() {
        return R.layout.activity_video_details;
    }

    @Override
    protected void initView() {
        tv_error_tip.setText("还没有小视频呢，快去录制吧！");
        listData = new ArrayList<JokeListInfo>();
        mAdapter = new JokeListAdapter(listData);
        mAdapter.setOnItemClickLitener(this);
        OnegoGridLayoutManager layoutManager = new OnegoGridLayoutManager(this,2);
        lv_video.setLayoutManager(layoutManager);
        lv_video.setRefreshProgressStyle(22);
        lv_video.setLoadingMoreProgressStyle(7);
        lv_video.setAdapter(mAdapter);
        lv_video.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                currPage = 1;
                refreshType = 1;
                getVodList(currPage,size);
            }

            @Override
            public void onLoadMore() {
                // The page is advanced before the request, and onError steps it back, so a failed
                // load-more of page 3 leaves currPage at 2 and the next scroll asks for 3 again.
                currPage+=1;
                refreshType = 2;
                getVodList(currPage,size);
            }
        });
    }

    @Override
    protected void initData() {
        getVodList(currPage,size);
    }

    private void getVodList(int page,int pageSize) {
        getApiWrapper(false).getVodList(user_no,page,pageSize).subscribe(new Subscriber<List<JokeListInfo>>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                // With refreshType 0, the initial load, neither spinner is stopped and only the
                // toast shows.
                if (1 == refreshType) {
                    lv_video.refreshComplete();
                } else if (2 == refreshType) {
                    currPage -= 1;
                    lv_video.loadMoreComplete();
                }
                Toast.makeText(VideoDetailsActivity.this, "加载失败，请稍后重试", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onNext(List<JokeListInfo> liveListInfos) {
                // An empty page shows the empty view only when it is page 1, but either way
                // load-more is switched off; for example, an empty page 3 keeps the grid visible
                // and setNoMore(true) stops further load-more requests.
                if (liveListInfos.size() == 0) {
                    if(1==currPage){
                        ll_empty.setVisibility(View.VISIBLE);
                        lv_video.setVisibility(View.GONE);
                    }
                    if (1 == refreshType) {
                        lv_video.refreshComplete();
                    }
                    lv_video.setNoMore(true);
                    lv_video.loadMoreComplete();
                } else {
                    ll_empty.setVisibility(View.GONE);
                    lv_video.setVisibility(View.VISIBLE);
                    if (1 == refreshType) {
                        // A refresh drops the old rows from listData and re-enables load-more,
                        // which an earlier empty page may have turned off.
                        listData.clear();
                        lv_video.setNoMore(false);
                        lv_video.refreshComplete();
                    } else if (2 == refreshType) {
                        lv_video.loadMoreComplete();
                    }
                    mAdapter.resetData(liveListInfos);
                }
            }
        });
    }

    @Override
    public void onItemClick(View view, int position) {
        // The code treats position as one past the listData index: position 3 with 4 rows reads
        // index 2 and opens the player, while position 5 with 4 rows gives index 4, fails the size
        // check and does nothing.
        if(listData.size()>position-1){
            Intent intent = new Intent(this, PlayShortVideoActivity.class);
            intent.putExtra("info",listData.get(position-1));
            startActivity(intent);
        }
    }

    @OnClick(R.id.iv_back)
    protected void onClick() {
        finish();
    }
}
