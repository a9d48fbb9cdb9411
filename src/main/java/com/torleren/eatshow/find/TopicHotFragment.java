/*
 * Lists a topic's items in a two-column XRecyclerView with pull-to-refresh and load-more.
 * newInstance puts the topic name in the arguments, and initView reads it and wires the adapter
 * and loading listener. initData then fetches the first page. Every fetch goes through
 * brocastByTagDetail with currPage and size, and the type field tells the shared callbacks whether
 * a refresh or a load-more started it. An item tap needs login; otherwise it opens
 * PlayShortVideoActivity with that item.
 */
package com.torleren.eatshow.find;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;

import butterknife.Bind;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.torleren.eatshow.R;
import com.torleren.chibo.EatShowApp;
import com.torleren.eatshow.base.BaseFragment;
import com.torleren.eatshow.joke.adapter.JokeListAdapter;
import com.torleren.eatshow.model.JokeListInfo;
import com.torleren.eatshow.my.LoginActivity;
import com.torleren.eatshow.shortvideo.activity.PlayShortVideoActivity;
import com.torleren.eatshow.utils.LogUtils;
import com.torleren.eatshow.utils.OnegoGridLayoutManager;

import java.util.ArrayList;
import java.util.List;

import rx.Subscriber;

public class TopicHotFragment extends BaseFragment implements JokeListAdapter.OnItemClickLitener {

    JokeListAdapter mAdapter;
    /**
     * Per-fragment topic name, read from the fragment arguments set by newInstance.
     */
    private String topic_name;
    @Bind(R.id.lv_topic)
    XRecyclerView lv_topic;
    private ArrayList<JokeListInfo> listData;
    /**
     * 0 before any pull, 1 while refreshing, 2 while loading more; the callbacks read it to pick
     * which spinner to stop.
     */
    private int type;
    /**
     * The first page is 1, and each page requests size items.
     */
    private int currPage = 1;
    private int size = 10;

    public static Fragment newInstance(String topicName) {
        TopicHotFragment fragment = new TopicHotFragment();
        Bundle args = new Bundle();
        args.putString("topic_name", topicName);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int setLayoutId() {
        return R.layout.fragment_topic_list;
    }

    @Override
    protected void initView(View view) throws Exception {
        // With no arguments, the topic name is null and is passed to the request as is.
        topic_name = getArguments() != null ? getArguments().getString("topic_name") : null;
        listData = new ArrayList<>();
        mAdapter = new JokeListAdapter(listData);
        mAdapter.setOnItemClickLitener(this);
        OnegoGridLayoutManager layoutManager = new OnegoGridLayoutManager(getActivity(), 2);
        lv_topic.setLayoutManager(layoutManager);
        //设置刷新样式
        lv_topic.setRefreshProgressStyle(22);
        lv_topic.setLoadingMoreProgressStyle(7);
        lv_topic.setAdapter(mAdapter);
        lv_topic.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                currPage = 1;
                type = 1;
                brocastByTagDetail();
            }

            @Override
            public void onLoadMore() {
                // The page advances before the request and is rolled back in onError. For example,
                // from page 2 a load-more asks for page 3, and on failure currPage returns to 2.
                currPage++;
                type = 2;
                brocastByTagDetail();
            }
        });
    }

    @Override
    protected void initData() {
      // type is still 0 here, so the callbacks skip both the refresh branch and the load-more
      // branch.
      brocastByTagDetail();
    }

    private void brocastByTagDetail() {
        getApiWrapper(true).brocastByTagDetail(topic_name, currPage,size).subscribe(new Subscriber<List<JokeListInfo>>() {
            @Override
            public void onCompleted() {
                closeNetDialog();
            }

            @Override
            public void onError(Throwable e) {
                LogUtils.d(e.getMessage());
                closeNetDialog();
                if (1 == type) {
                    lv_topic.refreshComplete();
                } else if (2 == type) {
                    // Undoes onLoadMore's increment so the next load-more asks for the same page
                    // again.
                    currPage--;
                    lv_topic.loadMoreComplete();
                }
            }

            @Override
            public void onNext(List<JokeListInfo> liveListInfos) {
                // An empty page marks the list as having no more data and ends the load-more
                // spinner. On refresh it also clears the old items and ends the refresh spinner.
                if(liveListInfos.size() == 0){
                    if (1 == type) {
                        listData.clear();
                        lv_topic.refreshComplete();
                        if(mAdapter != null)
                        mAdapter.resetData(liveListInfos);
                    }
                    lv_topic.setNoMore(true);
                    lv_topic.loadMoreComplete();
                }else{
                    // On refresh, the old items are cleared first; in both cases, resetData
                    // receives only this page's list.
                    if (1 == type) {
                        listData.clear();
                        lv_topic.refreshComplete();
                    } else if (2 == type) {
                        lv_topic.loadMoreComplete();
                    }
                    if(mAdapter != null)
                    mAdapter.resetData(liveListInfos);
                }
            }
        });
    }

    @Override
    public void onItemClick(View view, int position) {
        if (!EatShowApp.isLogin()) {
            Intent intent = new Intent(getActivity(), LoginActivity.class);
            startActivity(intent);
        } else {
            // The click position is taken as one past the list index: position 1 reads
            // listData.get(0).
            if(listData.size() >= position-1){
                Intent intent = new Intent(getActivity(), PlayShortVideoActivity.class);
                intent.putExtra("info", listData.get(position-1));
                startActivity(intent);
            }
        }
    }
}
