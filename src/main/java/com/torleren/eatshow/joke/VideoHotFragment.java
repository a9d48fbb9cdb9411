/*
 * Shows hot short videos (category 2) as a two-column, pull-to-refresh list, ten items per page.
 * When nothing can be shown, it swaps the list for an empty view with a refresh button. initData
 * loads page 1, pull-down reloads page 1, pull-up loads the next page, and btn_refresh repeats the
 * page-1 reload. currPage and refreshType are written before each request and read by its
 * callbacks to choose which spinner to stop and whether to clear the list. Each request also sends
 * the stored location.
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

public class VideoHotFragment extends BaseFragment implements JokeListAdapter.OnItemClickLitener{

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

    private int currPage = 1;
    private int size = 10;
    private int refreshType;
    private ArrayList<JokeListInfo> listData;
    JokeListAdapter mAdapter;

    public static Fragment newInstance() {
        return new VideoHotFragment();
    }

    @Override
    protected int setLayoutId() {
        return R.layout.fragment_video_list;
    }

    @Override
    protected void initView(View contentView) throws Exception {
        // btn_refresh is made visible so the empty view offers a way to retry.
        btn_refresh.setVisibility(View.VISIBLE);
        listData = new ArrayList<>();
        mAdapter = new JokeListAdapter(listData);
        mAdapter.setOnItemClickLitener(this);
        OnegoGridLayoutManager layoutManager = new OnegoGridLayoutManager(getActivity(), 2);
        lv_topic.setLayoutManager(layoutManager);
        lv_topic.setRefreshProgressStyle(22);//设置下拉刷新的样式
        lv_topic.setLoadingMoreProgressStyle(7);//设置上拉刷新的样式
        lv_topic.setAdapter(mAdapter);
        lv_topic.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                currPage = 1;
                refreshType = 1;
                getVodList(currPage, size);
            }

            @Override
            public void onLoadMore() {
                currPage++;
                refreshType = 2;
                getVodList(currPage, size);
            }
        });
    }

    @Override
    protected void initData() {
        getVodList(currPage, size);
    }

    private void getVodList(int page, int size) {
        // The coordinates come from preferences and default to empty strings when none were saved.
        String latitude = PreferencesUtil.getString(getActivity(), HomeFragment.LATITUDE, "");
        String longitude = PreferencesUtil.getString(getActivity(), HomeFragment.LONGITUDE, "");
        // Longitude is passed before latitude, and the category is fixed at 2. This uses
        // getApiWrapper(false) where JokeListActivity passes true.
        getApiWrapper(false).getVodList(longitude, latitude,2, page, size).subscribe(new Subscriber<List<JokeListInfo>>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                // A failure with no items shown swaps the list for the empty view. Both spinners
                // stop, whichever gesture started the request.
                if (2 == refreshType) {
                    // A failed load-more rolls the page back, so the next pull-up requests the
                    // same page again.
                    currPage--;
                }
                // listData is checked rather than refreshType, so a failed first load from
                // initData, with refreshType still 0, also falls back to the empty view.
                if (listData.isEmpty()) {
                    ll_empty.setVisibility(View.VISIBLE);
                    lv_topic.setVisibility(View.GONE);
                }
                lv_topic.loadMoreComplete();
                lv_topic.refreshComplete();
            }

            @Override
            public void onNext(List<JokeListInfo> data) {
                if (data.size() == 0) {
                    // Unlike the other branches, this tests currPage rather than refreshType. An
                    // empty first load from initData (refreshType 0, currPage 1) therefore also
                    // clears the list and shows the empty view, while an empty later page only
                    // ends load-more.
                    if (1 == currPage) {
                        listData.clear();
                        mAdapter.notifyDataSetChanged();
                        lv_topic.refreshComplete();
                        ll_empty.setVisibility(View.VISIBLE);
                        lv_topic.setVisibility(View.GONE);
                    }
                    //没有更多数据了
                    lv_topic.setNoMore(true);
                    lv_topic.loadMoreComplete();
                } else {
                    // Any non-empty page brings the list back, e.g. when btn_refresh succeeds
                    // after an empty or failed load.
                    ll_empty.setVisibility(View.GONE);
                    lv_topic.setVisibility(View.VISIBLE);
                    if (1 == refreshType) {
                        listData.clear();
                        lv_topic.refreshComplete();
                    } else if (2 == refreshType) {
                        lv_topic.loadMoreComplete();
                    }
                    mAdapter.resetData(data);
                }
            }
        });
    }

    @Override
    public void onItemClick(View view, int position) {
        // position is one past the listData index, so position 1 plays listData.get(0). The item's
        // live address is also sent on its own as "liveaddress".
        if(listData.size()>position-1){
            Intent intent = new Intent(getActivity(), PlayShortVideoActivity.class);
            intent.putExtra("info",listData.get(position-1));
            intent.putExtra("liveaddress",listData.get(position-1).getLive_address());
            startActivity(intent);
        }
    }

    /**
     * Runs the same page-1 request as pull-to-refresh, with refreshType set to 1 so a non-empty
     * result replaces the list.
     */
    @OnClick(R.id.btn_refresh)
    protected void onClick() {
        currPage = 1;
        refreshType = 1;
        getVodList(currPage, size);
    }
}
