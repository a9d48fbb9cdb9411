package com.torleren.eatshow.business;

import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.torleren.eatshow.R;
import com.torleren.eatshow.base.BaseActivity;
import com.torleren.eatshow.business.adapter.CouponAdapter;
import com.torleren.eatshow.model.CouponInfo;
import com.torleren.eatshow.utils.OnegoGridLayoutManager;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.Subscriber;

/**
 * All of the user's coupons of one kind, page by page: extra "type" 1 for unused, 2 for used.
 * Tapping a coupon opens its store.
 */
public class CouponListActivity extends BaseActivity implements CouponAdapter.OnItemClickLitener {

    private LinearLayout ll_empty;
    private XRecyclerView lv_ticket;
    private List<CouponInfo> datas = new ArrayList<>();
    private CouponAdapter adapter;
    private int type;
    private int currPage = 1;
    private int size = 10;

    @Override
    protected int setLayoutId() {
        return R.layout.activity_exchange_list;
    }

    @Override
    protected void initView() {
        type = getIntent().getIntExtra("type", 1);
        ((TextView) findViewById(R.id.tv_title)).setText(type == 2 ? "已使用优惠券" : "未使用优惠券");
        ((TextView) findViewById(R.id.tv_error_tip)).setText(type == 2 ? "还没有使用过优惠券" : "还没有未使用优惠券，快去兑换吧！");
        findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        ll_empty = (LinearLayout) findViewById(R.id.ll_empty);
        lv_ticket = (XRecyclerView) findViewById(R.id.lv_ticket);
        lv_ticket.setLayoutManager(new OnegoGridLayoutManager(this, 1));
        lv_ticket.setRefreshProgressStyle(22);
        lv_ticket.setLoadingMoreProgressStyle(7);
        lv_ticket.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                currPage = 1;
                couponList();
            }

            @Override
            public void onLoadMore() {
                currPage++;
                couponList();
            }
        });
        adapter = new CouponAdapter(datas);
        adapter.setOnItemClickLitener(this);
        lv_ticket.setAdapter(adapter);
    }

    @Override
    protected void initData() {
        couponList();
    }

    private void couponList() {
        Observable<List<CouponInfo>> request = type == 2
                ? getApiWrapper(true).myUseCouponList(currPage, size)
                : getApiWrapper(true).myUnUseCouponList(currPage, size);
        request.subscribe(new Subscriber<List<CouponInfo>>() {
            @Override
            public void onCompleted() {
                closeNetDialog();
            }

            @Override
            public void onError(Throwable e) {
                closeNetDialog();
                lv_ticket.refreshComplete();
                lv_ticket.loadMoreComplete();
            }

            @Override
            public void onNext(List<CouponInfo> list) {
                if (currPage == 1) {
                    datas.clear();
                    lv_ticket.refreshComplete();
                } else {
                    lv_ticket.loadMoreComplete();
                }
                lv_ticket.setNoMore(list.size() < size);
                datas.addAll(list);
                adapter.notifyDataSetChanged();
                boolean empty = datas.isEmpty();
                ll_empty.setVisibility(empty ? View.VISIBLE : View.GONE);
                lv_ticket.setVisibility(empty ? View.GONE : View.VISIBLE);
            }
        });
    }

    /** Position 1 is the first coupon (the list's header row comes first). */
    @Override
    public void onItemClick(View view, int position) {
        CouponInfo info = datas.get(position - 1);
        Intent intent = new Intent(this, BusinessDetailsActivity.class);
        intent.putExtra("business_id", info.getBusiness_id());
        intent.putExtra("latitude", info.getBusiness_latitude());
        intent.putExtra("longitude", info.getBusiness_longitude());
        startActivity(intent);
    }
}
