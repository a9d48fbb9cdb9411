/*
 * Shows the user's coupon exchange records in a paged list with pull-to-refresh and load-more.
 * initView sets the empty-state text, the layout manager, the loading callbacks and the adapter.
 * initData then loads the first page. The refresh and load-more callbacks reset or advance
 * currPage and set type before calling rechangeCouponList. That method's subscriber uses type to
 * choose which spinner to stop, whether to clear old rows, and whether to roll the page back after
 * a failure.
 */
package com.torleren.eatshow.business;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.torleren.eatshow.R;
import com.torleren.eatshow.base.BaseActivity;
import com.torleren.eatshow.business.adapter.ExchangeDetailsAdapter;
import com.torleren.eatshow.model.CouponInfo;
import com.torleren.eatshow.utils.OnegoGridLayoutManager;

import java.util.ArrayList;
import java.util.List;

import rx.Subscriber;

public class ExchangeListActivity extends BaseActivity {

    @Bind(R.id.iv_back)
    ImageView iv_back;
    @Bind(R.id.ll_empty)
    LinearLayout ll_empty;
    @Bind(R.id.iv_tip)
    ImageView iv_tip;
    @Bind(R.id.tv_error_tip)
    TextView tv_error_tip;
    @Bind(R.id.lv_ticket)
    XRecyclerView lv_ticket;
    /**
     * One-based page number sent to the API. Load-more increments it before the request and
     * onError decrements it. For example, if page 2 fails, currPage returns to 1, so the next
     * load-more asks for page 2 again.
     */
    private int currPage = 1;
    private int size = 10;
    /**
     * The value is 0 for the first load from initData, 1 for pull-to-refresh and 2 for load-more;
     * the subscriber branches on it.
     */
    private int type;
    /**
     * The list handed to the adapter; a successful non-empty refresh clears it.
     */
    private ArrayList<CouponInfo> datas;
    ExchangeDetailsAdapter adapter;

    @Override
    protected int setLayoutId() {
        return R.layout.activity_exchange_list;
    }

    @Override
    protected void initView() {
        tv_error_tip.setText("还没有兑换记录！");

        OnegoGridLayoutManager layoutManager = new OnegoGridLayoutManager(this, 1);
        lv_ticket.setLayoutManager(layoutManager);
        lv_ticket.setRefreshProgressStyle(22);
        lv_ticket.setLoadingMoreProgressStyle(7);
        // 设置下拉刷新和加载更多的监听
        lv_ticket.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                // Refresh starts again from page 1, and type 1 tells the subscriber to clear the
                // old rows and stop the refresh spinner.
                currPage = 1;
                type = 1;
                rechangeCouponList();
            }

            @Override
            public void onLoadMore() {
                // The page is advanced before the request, so a failure has to undo it.
                currPage++;
                type = 2;
                rechangeCouponList();
            }
        });
        datas = new ArrayList<>();
        adapter = new ExchangeDetailsAdapter(datas) ;
        lv_ticket.setAdapter(adapter);
    }

    @Override
    protected void initData() {
        // The first load runs with type still 0, so only the branches that don't test for 1 or 2
        // apply to it.
        rechangeCouponList();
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
    /**
     * 获取用户的兑换记录
     */
    private void rechangeCouponList() {
        // Each call asks for page currPage with size rows. closeNetDialog runs in both onCompleted
        // and onError, so the dialog closes whether the request succeeds or fails.
        getApiWrapper(true).rechangeCouponList(currPage, size)
                .subscribe(new Subscriber<List<CouponInfo>>() {
                    @Override
                    public void onCompleted() {
                        closeNetDialog() ;
                    }

                    @Override
                    public void onError(Throwable e) {
                        closeNetDialog() ;
                        // Only the spinner for the current kind of request is stopped. On the
                        // first load (type 0) nothing but the dialog is touched.
                        if (1 == type) {
                            lv_ticket.refreshComplete();
                        }
                        if (2 == type) {
                            currPage--;
                            lv_ticket.loadMoreComplete();
                        }
                    }

                    @Override
                    public void onNext(List<CouponInfo> couponInfos) {
                        // An empty result from the first load or a refresh shows ll_empty in place
                        // of the list.
                        if(couponInfos.size() == 0){
                            if (2 != type) {
                                ll_empty.setVisibility(View.VISIBLE);
                                lv_ticket.setVisibility(View.GONE);
                            }
                            if (1 == type) {
                                lv_ticket.refreshComplete();
                            }
                            // Every empty page ends loading and sets no-more, so the list stops
                            // offering load-more once a page comes back empty.
                            lv_ticket.loadMoreComplete();
                            lv_ticket.setNoMore(true);
                        }else{
                            if (1 == type) {
                                // Clearing happens only on refresh; the first load and load-more
                                // pass their page straight to resetData.
                                datas.clear();
                                lv_ticket.refreshComplete();
                            }
                            if (2 == type) {
                                lv_ticket.loadMoreComplete();
                            }
                            adapter.resetData(couponInfos);
                        }

                    }
                });
    }
}
