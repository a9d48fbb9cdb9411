/*
 * Lists the help questions of one category, named by the "cate_name" intent extra, in a list with
 * pull-to-refresh and load-more. Tapping a question opens QuestionDetailsActivity.
 * helpQuestionByCate fetches one page of size entries. currPage and type are shared with the
 * loading listener, which sets them before each request so that the callbacks know whether to
 * finish a refresh or a load-more. An empty page ends the current mode and marks the list as
 * having no more data.
 */
package com.torleren.eatshow.my;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.torleren.eatshow.R;
import com.torleren.eatshow.base.BaseActivity;
import com.torleren.eatshow.model.FastFeedListInfo;
import com.torleren.eatshow.my.adapter.QuestionListAdapter;
import com.torleren.eatshow.utils.LogUtils;
import com.torleren.eatshow.utils.OnegoGridLayoutManager;
import com.torleren.eatshow.views.SimpleDividerItemDecoration;

import java.util.ArrayList;
import java.util.List;

import rx.Subscriber;

public class QuestionListActivity extends BaseActivity implements QuestionListAdapter.OnItemClickLitener {
    @Bind(R.id.iv_back)
    ImageView iv_back;
    @Bind(R.id.tv_last_name)
    TextView tv_last_name;
    @Bind(R.id.tv_title)
    TextView tv_title;
    @Bind(R.id.lv_question)
    XRecyclerView lv_question;
    /**
     * Read in initTitleBar and reused as the request's category, so the title and the query match.
     */
    private String cate_name;
    private List<FastFeedListInfo> list;
    private QuestionListAdapter adapter;

    @Override
    protected void initTitleBar() {
        super.initTitleBar();
        cate_name = getIntent().getStringExtra("cate_name");
        tv_last_name.setText("帮助与反馈");
        tv_title.setText(cate_name);
    }

    @Override
    protected int setLayoutId() {
        return R.layout.activity_question_list;
    }

    // type: 1 = refresh, 2 = load more
    private int currPage = 1, size = 10, type;

    @Override
    protected void initView() {
        OnegoGridLayoutManager layoutManager = new OnegoGridLayoutManager(this, 1);
        lv_question.setLayoutManager(layoutManager);
        lv_question.setRefreshProgressStyle(22);
        lv_question.setLoadingMoreProgressStyle(7);
        lv_question.addItemDecoration(new SimpleDividerItemDecoration(this, null, 2));
        lv_question.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                // A refresh restarts at page 1. For example, after two load-mores currPage goes
                // from 3 back to 1.
                currPage = 1;
                type = 1;
                helpQuestionByCate(currPage, size);
            }

            @Override
            public void onLoadMore() {
                // currPage is advanced before the request, and onError steps it back. So a failed
                // page 3 leaves currPage at 2, and the next load-more asks for page 3 again.
                currPage++;
                type = 2;
                helpQuestionByCate(currPage, size);
            }
        });

        list = new ArrayList<>();

        // The adapter is created once, with the list while it is still empty.
        adapter = new QuestionListAdapter(list);
        lv_question.setAdapter(adapter);
        adapter.setOnItemClickLitener(this);
    }

    @Override
    protected void initData() {
        helpQuestionByCate(currPage, size);
    }

    @OnClick(R.id.iv_back)
    protected void onClick() {
        this.finish();
    }

    private void helpQuestionByCate(int page, int size) {
        // Passing true goes with the closeNetDialog calls in onCompleted and onError.
        getApiWrapper(true).helpQuestionByCate(cate_name, page, size).subscribe(new Subscriber<List<FastFeedListInfo>>() {
            @Override
            public void onCompleted() {
                closeNetDialog();
            }

            @Override
            public void onError(Throwable e) {
                closeNetDialog();
                if (1 == type) {
                    lv_question.refreshComplete();
                } else if (2 == type) {
                    currPage--;
                    lv_question.loadMoreComplete();
                }
                LogUtils.d("问题失败：" + e.getMessage());
            }

            @Override
            public void onNext(List<FastFeedListInfo> fastFeedListInfos) {
                // 资源已加载完毕,没有更多数据
                if (fastFeedListInfos.size() == 0) {
                    if (1 == type) {
                        lv_question.refreshComplete();
                    } else {
                        lv_question.loadMoreComplete();
                    }
                    // setNoMore is also set after an empty refresh, and nothing in this class sets
                    // it back to false.
                    lv_question.setNoMore(true);
                } else {
                    if (1 == type) {
                        // A non-empty refresh empties list before the new page goes to the
                        // adapter, while a load-more leaves list untouched.
                        list.clear();
                        lv_question.refreshComplete();
                    } else if (2 == type) {

                        lv_question.loadMoreComplete();
                    }

                    // In both modes, only the newly fetched page is passed to resetData.
                    adapter.resetData(fastFeedListInfos);
                }

            }
        });
    }

    @Override
    public void onItemClick(View view, int position) {
        Intent intent = new Intent(this, QuestionDetailsActivity.class);
        // The clicked position is shifted down by one, so position 1 maps to list index 0.
        intent.putExtra("id", list.get(position - 1).getId());
        startActivity(intent);
    }
}
