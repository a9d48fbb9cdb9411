/*
 * Shows one kind of the user's coupons in a pull-to-refresh list, ten per page. initView reads the
 * kind from the intent and wires up the list, and initData loads the first page. The list's
 * refresh and load-more callbacks set currPage and type before they call couponList again.
 * couponList picks the used or unused endpoint by showType. On each answer it toggles the empty
 * view, ends the list's spinner and hands the page to the adapter.
 */
package com.torleren.eatshow.my;

import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.torleren.eatshow.R;
import com.torleren.eatshow.base.BaseActivity;
import com.torleren.eatshow.business.BusinessDetailsActivity;
import com.torleren.eatshow.business.adapter.CouponAdapter;
import com.torleren.eatshow.model.CouponInfo;
import com.torleren.eatshow.utils.OnegoGridLayoutManager;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.Subscriber;

/**
 * All of the user's coupons of one kind, paged: "type" 1 the unused ones, 2 the used ones.
 * Tapping a coupon opens its business, as on MyCouponActivity.
 */
public class CouponListActivity extends BaseActivity implements CouponAdapter.OnItemClickLitener {
    private XRecyclerView lv_coupon;
    private LinearLayout ll_empty;
    /**
     * 1 selects unused coupons and any other value used ones; it is set once in initView.
     */
    private int showType;
    /**
     * 1-based page number of the latest request.
     */
    private int currPage = 1;
    private int size = 10;
    /**
     * Stays 0 for the first load started by initData, so that load neither clears datas nor ends a
     * spinner.
     */
    private int type;//1.下拉刷新，2.上拉加载更多
    /**
     * The same list the adapter was built with; onItemClick reads rows from it.
     */
    private ArrayList<CouponInfo> datas;
    private CouponAdapter adapter;

    @Override
    protected int setLayoutId() {
        return R.layout.activity_coupon_list;
    }

    @Override
    protected void initView() {
        // Defaults to 1, so an intent without "type" shows unused coupons.
        showType = getIntent().getIntExtra("type", 1);
        ((TextView) findViewById(R.id.tv_title)).setText(1 == showType ? "未使用" : "已使用");
        ((TextView) findViewById(R.id.tv_error_tip)).setText("还没有优惠券哦");
        ll_empty = (LinearLayout) findViewById(R.id.ll_empty);
        findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        lv_coupon = (XRecyclerView) findViewById(R.id.lv_coupon);
        lv_coupon.setLayoutManager(new OnegoGridLayoutManager(this, 1));
        lv_coupon.setRefreshProgressStyle(22);
        lv_coupon.setLoadingMoreProgressStyle(7);
        lv_coupon.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                // A refresh starts over from page 1, and its answer clears datas before the new
                // rows are added.
                currPage = 1;
                type = 1;
                couponList();
            }

            @Override
            public void onLoadMore() {
                // Raised before the request is made; onError undoes it if the page fails.
                currPage++;
                type = 2;
                couponList();
            }
        });
        datas = new ArrayList<>();
        adapter = new CouponAdapter(datas);
        adapter.setOnItemClickLitener(this);
        lv_coupon.setAdapter(adapter);
    }

    @Override
    protected void initData() {
        couponList();
    }

    private void couponList() {
        Observable<List<CouponInfo>> request = 1 == showType
                ? getApiWrapper(true).myUnUseCouponList(currPage, size)
                : getApiWrapper(true).myUseCouponList(currPage, size);
        request.subscribe(new Subscriber<List<CouponInfo>>() {
            @Override
            public void onCompleted() {
                closeNetDialog();
            }

            @Override
            public void onError(Throwable e) {
                closeNetDialog();
                // Only a load-more raised the page, so only a load-more is rolled back. For
                // example, a failing page 3 returns currPage to 2, and the next load asks for page
                // 3 again.
                if (2 == type) {
                    currPage--;
                }
                // Both spinners are ended, since either one could be running.
                lv_coupon.refreshComplete();
                lv_coupon.loadMoreComplete();
            }

            @Override
            public void onNext(List<CouponInfo> list) {
                // An empty page means the list has ended. On page 1 it means there are no coupons
                // at all, so the empty tip replaces the list.
                if (list.size() == 0) {
                    if (1 == currPage) {
                        ll_empty.setVisibility(View.VISIBLE);
                        lv_coupon.setVisibility(View.GONE);
                    }
                    lv_coupon.refreshComplete();
                    // Marks the list as having no further pages.
                    lv_coupon.setNoMore(true);
                    lv_coupon.loadMoreComplete();
                } else {
                    ll_empty.setVisibility(View.GONE);
                    lv_coupon.setVisibility(View.VISIBLE);
                    // A refresh drops the old rows first. A load-more (type 2) and the first load
                    // (type 0) keep them.
                    if (1 == type) {
                        datas.clear();
                        lv_coupon.refreshComplete();
                    } else if (2 == type) {
                        lv_coupon.loadMoreComplete();
                    }
                    adapter.resetData(list);
                }
            }
        });
    }

    /**
     * Positions count the list's refresh header, so position 1 is datas.get(0).
     */
    @Override
    public void onItemClick(View view, int position) {
        CouponInfo info = datas.get(position - 1);
        Intent intent = new Intent(this, BusinessDetailsActivity.class);
        // The business page receives the id and the coordinates as extras.
        intent.putExtra("business_id", info.getBusiness_id());
        intent.putExtra("latitude", info.getBusiness_latitude());
        intent.putExtra("longitude", info.getBusiness_longitude());
        startActivity(intent);
    }
}
