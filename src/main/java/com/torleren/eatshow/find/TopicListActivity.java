/*
 * Shows hot topics in a two-column XRecyclerView, fetched page by page through hotBroadcastList.
 * Pull-to-refresh restarts at page 1, and load-more asks for the next page; type tells the shared
 * callbacks which of the two is running. initTitleBar sets the header texts, initView builds the
 * layout manager, listener and adapter, and initData loads page 1. Tapping a topic opens
 * TopicActivity with its name and join count, and stores the name in EatShowApp.topicName, which
 * TopicActivity clears when destroyed.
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
import com.torleren.eatshow.find.adapter.TopicListAdapter;
import com.torleren.eatshow.model.HotTopicListInfo;
import com.torleren.eatshow.utils.OnegoGridLayoutManager;
import com.torleren.eatshow.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

import rx.Subscriber;

public class TopicListActivity extends BaseActivity implements TopicListAdapter.OnItemClickLitener {

    @Bind(R.id.iv_back)
    ImageView iv_back;
    @Bind(R.id.tv_last_name)
    TextView tv_last_name;
    @Bind(R.id.tv_title)
    TextView tv_title;
    @Bind(R.id.lv_topic)
    XRecyclerView lv_topic;
    private ArrayList<HotTopicListInfo> infos;
    private TopicListAdapter adapter;
    private int currPage = 1;
    private int size = 10;
    /**
     * 0 before any pull, 1 for refresh, 2 for load-more; it selects which spinner the callbacks
     * stop.
     */
    private int type;

    @Override
    protected int setLayoutId() {
        return R.layout.activity_topic_list;
    }

    @Override
    protected void initTitleBar() {
        tv_title.setText("热门话题");
        tv_last_name.setText("发现");
    }

    @Override
    protected void initView() {
        OnegoGridLayoutManager layoutManager = new OnegoGridLayoutManager(this, 2);
        lv_topic.setLayoutManager(layoutManager);
        //设置刷新样式
        lv_topic.setRefreshProgressStyle(22);
        lv_topic.setLoadingMoreProgressStyle(7);
        lv_topic.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                currPage = 1;
                type = 1;
                // The field values are passed in, so the request uses the page just set.
                hotBroadcastList(currPage, size);
            }

            @Override
            public void onLoadMore() {
                currPage++;
                type = 2;
                hotBroadcastList(currPage, size);
            }
        });
        infos = new ArrayList<>();
        adapter = new TopicListAdapter(this, infos);
        lv_topic.setAdapter(adapter);
        adapter.setOnItemClickLitener(this);
    }

    @Override
    protected void initData() {
        hotBroadcastList(currPage, size);
    }

    @OnClick({R.id.iv_back})
    protected void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
        }
    }

    /**
     * The parameters shadow the fields of the same names, so onError must write
     * TopicListActivity.this.currPage to roll back the field.
     */
    private void hotBroadcastList(int currPage,int size) {
        getApiWrapper(true).hotBroadcastList(currPage,size).subscribe(new Subscriber<List<HotTopicListInfo>>() {
            @Override
            public void onCompleted() {
                closeNetDialog();
            }

            @Override
            public void onError(Throwable e) {
                closeNetDialog();
                // The toast says that fetching hot topics failed and appends the exception
                // message.
                ToastUtil.showToast("热门话题获取失败："+e.getMessage());
                if (1 == type) {
                    lv_topic.refreshComplete();
                } else if (2 == type) {
                    TopicListActivity.this.currPage--;
                    lv_topic.loadMoreComplete();
                }
            }

            @Override
            public void onNext(List<HotTopicListInfo> hotTopicListInfos) {
                // An empty page always marks the list as having no more data. On refresh it also
                // empties the adapter, so a topicless server result shows an empty list.
                if(hotTopicListInfos.size() == 0){
                    if (1 == type) {
                        infos.clear();
                        lv_topic.refreshComplete();
                        adapter.resetData(hotTopicListInfos);
                    }
                    lv_topic.setNoMore(true);
                    lv_topic.loadMoreComplete();
                }else{
                    if (1 == type) {
                        infos.clear();
                        lv_topic.refreshComplete();
                    } else if (2 == type) {
                        lv_topic.loadMoreComplete();
                    }
                    // Whether it came from a refresh or a load-more, the adapter receives just
                    // this page's list.
                    adapter.resetData(hotTopicListInfos);
                }
            }
        });
    }

    @Override
    public void onItemClick(View view, int position) {
        // The position is one past the list index: position 1 reads infos.get(0) for the name, the
        // count and the stored topic.
        if(infos != null && infos.size() >= position - 1){
            Intent intent = new Intent(this, TopicActivity.class);
            intent.putExtra("topic_name",infos.get(position - 1).getTag_name());
            intent.putExtra("join_count",infos.get(position - 1).getJoin_count());
            startActivity(intent);
            // Stored after the launch; the value stays in EatShowApp until TopicActivity.onDestroy
            // sets it back to null.
            sendTopicName(infos.get(position - 1).getTag_name());
        }

    }

    public void sendTopicName(String name){
        EatShowApp.topicName = name;
    }

}
