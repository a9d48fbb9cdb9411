/*
 * Shows a two-column grid of short-video items for the stored location, with pull-to-refresh and
 * paging, and opens the player when an item is tapped. initView sets up the list and its loading
 * listener, and initData requests page 1. Every load goes through getVodList. Its subscriber reads
 * the shared currPage and refreshType fields to decide whether to clear the list, which indicator
 * to end, or whether to switch to the empty view. The pull gesture and the refresh button both
 * restart from page 1.
 */
package com.torleren.eatshow.joke;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.torleren.eatshow.R;
import com.torleren.eatshow.base.BaseFragment;
import com.torleren.eatshow.home.HomeFragment;
import com.torleren.eatshow.joke.adapter.JokeListAdapter;
import com.torleren.eatshow.model.JokeListInfo;
import com.torleren.eatshow.shortvideo.activity.PlayShortVideoActivity;
import com.torleren.eatshow.utils.OnegoGridLayoutManager;
import com.torleren.eatshow.utils.PreferencesUtil;

import java.util.ArrayList;
import java.util.List;

import rx.Subscriber;

public class VideoNewsFragment extends BaseFragment implements JokeListAdapter.OnItemClickLitener {
    @Bind(R.id.ll_empty)
    LinearLayout ll_empty;
    @Bind(R.id.iv_tip)
    ImageView iv_tip;
    @Bind(R.id.tv_error_tip)
    TextView tv_error_tip;
    @Bind(R.id.btn_refresh)
    Button btn_refresh;
    @Bind(R.id.lv_topic)
    XRecyclerView lv_topic;
    JokeListAdapter mAdapter;
    private ArrayList<JokeListInfo> listData;
    /**
     * 1 means a refresh and 2 means a load-more. The subscriber reads this field when the response
     * arrives. It stays 0 until the first gesture, so the first load from initData takes neither
     * branch in onNext.
     */
    private int refreshType;
    /**
     * Page sent to the server. It starts at 1, and a load-more raises it before the request is
     * made.
     */
    private int currPage=1;
    private int size=10;

    public static Fragment newInstance() {
        return new VideoNewsFragment();
    }

    @Override
    protected int setLayoutId() {
        return R.layout.fragment_video_list;
    }

    @Override
    protected void initView(View contentView) throws Exception {
        btn_refresh.setVisibility(View.VISIBLE);
        listData = new ArrayList<JokeListInfo>();
        mAdapter = new JokeListAdapter(listData);
        mAdapter.setOnItemClickLitener(this);
        OnegoGridLayoutManager layoutManager = new OnegoGridLayoutManager(getActivity(), 2);
        lv_topic.setLayoutManager(layoutManager);
        lv_topic.setRefreshProgressStyle(22); //设置刷新样式
        lv_topic.setLoadingMoreProgressStyle(7); //设置加载样式
        lv_topic.setAdapter(mAdapter);
        lv_topic.setLoadingListener(new XRecyclerView.LoadingListener() {

            @Override
            public void onRefresh() {
                currPage=1;
                refreshType=1;
                getVodList(currPage,size);
            }

            @Override
            public void onLoadMore() {
                // Raised before the request, so the second load-more asks for page 3 after pages 1
                // and 2 are loaded.
                currPage++;
                refreshType=2;
                getVodList(currPage,size);
            }
        });
    }

    @Override
    protected void initData() {
        getVodList(currPage,size);
    }

    private void getVodList(int page, int size) {
        // Both coordinates come from preferences under HomeFragment's keys, with an empty default
        // when none are stored.
        String latitude=  PreferencesUtil.getString(getActivity(), HomeFragment.LATITUDE,"");
        String longitude= PreferencesUtil.getString(getActivity(), HomeFragment.LONGITUDE,"");
        // Longitude comes before latitude here. The fixed 3 is the only argument that differs from
        // VideoRecommendFragment's call, which passes 1.
        getApiWrapper(false).
                getVodList(longitude,latitude, 3,page,size)
                .subscribe(new Subscriber<List<JokeListInfo>>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {

                // A failed load-more steps the page back and keeps the loaded list; any other failure
                // swaps the list for the empty view. It ends both the refresh and the
                // load-more indicator, since either one may be running.
                if (2 == refreshType) {
                    currPage--;
                } else {
                    ll_empty.setVisibility(View.VISIBLE);
                    lv_topic.setVisibility(View.GONE);
                }
                lv_topic.loadMoreComplete();
                lv_topic.refreshComplete();
            }

            @Override
            public void onNext(List<JokeListInfo> liveListInfos) {
                // An empty page marks the list as having no more items. Only on page 1 is the grid
                // replaced by the empty view, so earlier pages stay visible after the last one.
                if (liveListInfos.size() == 0) {
                    if(1 == currPage){
                        ll_empty.setVisibility(View.VISIBLE);
                        lv_topic.setVisibility(View.GONE);
                    }
                    lv_topic.refreshComplete();
                    lv_topic.setNoMore(true);
                    lv_topic.loadMoreComplete();
                } else {
                    // A non-empty refresh drops the old items before the new ones reach the
                    // adapter; a load-more keeps them.
                    if (1 == refreshType) {
                        //刷新清除数据
                        listData.clear();
                        lv_topic.refreshComplete();
                    } else if (2 == refreshType) {
                        lv_topic.loadMoreComplete();
                    }

                    mAdapter.resetData(liveListInfos);



                }
            }
        });

    }



    @Override
    public void onItemClick(View view, int position) {
        // The adapter position is moved down by one to index listData, so position 1 opens index
        // 0. Positions above listData.size() are ignored.
        if(listData.size()>position-1) {
            Intent intent = new Intent(getActivity(), PlayShortVideoActivity.class);
            intent.putExtra("info", listData.get(position - 1));
            intent.putExtra("liveaddress",listData.get(position-1).getLive_address());
            startActivity(intent);
        }
    }

    /**
     * Starts over from page 1 as a refresh, showing the list again.
     */
    @OnClick(R.id.btn_refresh)
    protected void onClick() {
        currPage=1;
        refreshType=1;
        // The empty view is hidden before loading. onError, or an empty first page, shows it
        // again.
        ll_empty.setVisibility(View.GONE);
        lv_topic.setVisibility(View.VISIBLE);
        getVodList(currPage,size);
    }
}
