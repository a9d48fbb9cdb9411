/*
 * Shows the user's recharge records in a list that supports pull-to-refresh and load-more,
 * fetching pages of ten through rechargeRecordList. Refresh and load-more set currPage and type
 * before each request. The response handler uses type to decide whether to clear the list and
 * which loading indicator to stop. A tapped record opens MoneyDetailsActivity with its order id,
 * and an empty first page replaces the list with an empty-state layout.
 */
package com.torleren.eatshow.my;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Bind;
import butterknife.OnClick;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.torleren.eatshow.R;
import com.torleren.eatshow.base.BaseActivity;
import com.torleren.eatshow.model.RechargeRecordInfo;
import com.torleren.eatshow.my.adapter.RechargeDetailsAdapter;
import com.torleren.eatshow.utils.LogUtils;
import com.torleren.eatshow.utils.OnegoGridLayoutManager;

import java.util.ArrayList;
import java.util.List;

import rx.Subscriber;

public class RechargeDetailsActivity extends BaseActivity {
    @Bind(R.id.iv_back)
    ImageView iv_back;
    @Bind(R.id.lv_recharge)
    XRecyclerView lv_recharge;
    @Bind(R.id.ll_money_empty)
    LinearLayout ll_money_empty;

    /**
     * currPage starts at 1. type is 1 for refresh and 2 for load-more, and it stays 0 for the
     * first load started from initData.
     */
    private int currPage = 1;
    private int size = 10;
    private int type;
    private RechargeDetailsAdapter adapter;
    private ArrayList<RechargeRecordInfo> infos;

    @Override
    protected int setLayoutId() {
        return R.layout.activity_recharge_details;
    }

    @Override
    protected void initView() {
        final OnegoGridLayoutManager layoutManager = new OnegoGridLayoutManager(this, 1);
        //设置布局管理器
        lv_recharge.setLayoutManager(layoutManager);
        lv_recharge.setRefreshProgressStyle(22);
        lv_recharge.setLoadingMoreProgressStyle(7);
        lv_recharge.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                currPage = 1;
                type = 1;
                rechargeRecordList(currPage, size);
            }

            @Override
            public void onLoadMore() {
                // The page is advanced before the request is sent, and onError rolls it back so
                // the next load-more asks for the same page again.
                currPage++;
                type = 2;
                rechargeRecordList(currPage, size);
            }
        });
        infos = new ArrayList<>();
        adapter = new RechargeDetailsAdapter(RechargeDetailsActivity.this, infos);
        adapter.setOnItemClickLitener(new RechargeDetailsAdapter.OnItemClickLitener() {
            @Override
            public void onItemClick(View view, int position) {
                // position counts the refresh header; the detail screen looks the order up by its id.
                Intent intent = new Intent(RechargeDetailsActivity.this, MoneyDetailsActivity.class);
                intent.putExtra("id", Integer.parseInt(infos.get(position - 1).getOrder_id()));
                startActivity(intent);
            }
        });
        lv_recharge.setAdapter(adapter);
    }

    @Override
    protected void initData() {
        rechargeRecordList(currPage, size);
    }

    @OnClick(R.id.iv_back)
    protected void onClick() {
        finish();
    }

    /**
     * The currPage parameter shadows the field, so the callbacks see the page that was requested
     * while the field can be changed separately.
     */
    private void rechargeRecordList(final int currPage, int size) {
        getApiWrapper(true).rechargeRecordList(currPage, size)
                .subscribe(new Subscriber<List<RechargeRecordInfo>>() {
                    @Override
                    public void onCompleted() {
                        closeNetDialog();
                    }

                    @Override
                    public void onError(Throwable e) {
                        closeNetDialog();
                        LogUtils.d("充值记录：" + e.getMessage());
                        if (1 == type) {
                            lv_recharge.refreshComplete();
                        } else if (2 == type) {
                            // For example, a failed load of page 3 puts the field back to 2, so
                            // the next load-more requests page 3 again.
                            RechargeDetailsActivity.this.currPage = currPage - 1;
                            lv_recharge.loadMoreComplete();
                        }
                    }

                    @Override
                    public void onNext(final List<RechargeRecordInfo> rechargeRecordInfos) {
                        // An empty page 1 shows the empty layout. Any empty page marks the list as
                        // having no more data, which stops further load-more.
                        if (rechargeRecordInfos.size() == 0) {
                            if (currPage == 1) {
                                ll_money_empty.setVisibility(View.VISIBLE);
                                lv_recharge.setVisibility(View.GONE);
                            }
                            lv_recharge.setNoMore(true);
                            lv_recharge.loadMoreComplete();
                        } else {
                            // On the first load type is still 0, so neither branch runs and the
                            // records go straight to resetData.
                            if (1 == type) {
                                // infos is the list the adapter was built with and the one item
                                // clicks read from, so a refresh empties it before the new page is
                                // handed over.
                                infos.clear();
                                lv_recharge.refreshComplete();
                            } else if (2 == type) {
                                lv_recharge.loadMoreComplete();
                            }
                            adapter.resetData(rechargeRecordInfos);
                        }

                    }
                });
    }
}
