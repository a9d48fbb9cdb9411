/*
 * Shows the user's coupons as two short lists, unused and used, each filled from page 1 with a
 * page size of 3. initView creates the backing lists, layout managers and adapters, and initData
 * then starts both requests. Each request's onNext either appends the rows and notifies its
 * adapter, or, on an empty result, swaps the list for a placeholder and hides that list's "more"
 * link. Tapping a coupon in either list opens the business details screen for that coupon's
 * business. The header links open the exchange history or the full coupon list for one status.
 */
package com.torleren.eatshow.my;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.torleren.eatshow.R;
import com.torleren.eatshow.base.BaseActivity;
import com.torleren.eatshow.business.BusinessDetailsActivity;
import com.torleren.eatshow.business.ExchangeListActivity;
import com.torleren.eatshow.business.adapter.CouponAdapter;
import com.torleren.eatshow.model.CouponInfo;
import com.torleren.eatshow.utils.OnegoGridLayoutManager;

import java.util.ArrayList;
import java.util.List;

import rx.Subscriber;

/**
 * Serves as the item click listener for the unused list; the used list gets its own anonymous
 * listener in initView.
 */
public class MyCouponActivity extends BaseActivity implements CouponAdapter.OnItemClickLitener {

    /**
     * Bound fields are package-private so the binder in this package can assign and clear them
     * directly.
     */
    @Bind(R.id.iv_back)
    ImageView iv_back;
    @Bind(R.id.tv_last_name)
    TextView tv_last_name;
    @Bind(R.id.tv_title)
    TextView tv_title;
    @Bind(R.id.tv_exchange_history)
    TextView tv_exchange_history;
    @Bind(R.id.tv_unuse_more)
    TextView tv_unuse_more;
    @Bind(R.id.tv_use_more)
    TextView tv_use_more;
    @Bind(R.id.ll_unuse_empty)
    LinearLayout ll_unuse_empty;
    @Bind(R.id.iv_tip)
    ImageView iv_tip;
    @Bind(R.id.tv_error_tip)
    TextView tv_error_tip;

    @Bind(R.id.ll_empty)
    LinearLayout ll_empty;
    @Bind(R.id.lv_unuse)
    XRecyclerView lv_unuse;
    @Bind(R.id.lv_use)
    XRecyclerView lv_use;

    /**
     * Each adapter is built over the same list object that its request callback appends to. That
     * is why addAll followed by notifyDataSetChanged is enough to show new rows.
     */
    private CouponAdapter unAdapter;
    private CouponAdapter usedAdapter;
    private List<CouponInfo> unUsedDatas;
    private List<CouponInfo> usedDatas;

    @Override
    protected void initTitleBar() {
        super.initTitleBar();
        tv_last_name.setText("我的");
    }

    @Override
    protected int setLayoutId() {
        return R.layout.activity_my_coupon;
    }

    @Override
    protected void initView() {
        unUsedDatas = new ArrayList<>();
        usedDatas = new ArrayList<>();
        OnegoGridLayoutManager layoutManager = new OnegoGridLayoutManager(this, 1);
        lv_unuse.setLayoutManager(layoutManager);
        lv_unuse.setRefreshProgressStyle(22);
        lv_unuse.setLoadingMoreProgressStyle(7);
        // Pull-to-refresh and load-more are both switched off for each list. Each list therefore
        // shows only what its single initial request returns.
        lv_unuse.setPullRefreshEnabled(false);
        lv_unuse.setLoadingMoreEnabled(false);
        OnegoGridLayoutManager manager = new OnegoGridLayoutManager(this, 1);
        lv_use.setLayoutManager(manager);
        lv_use.setRefreshProgressStyle(22);
        lv_use.setLoadingMoreProgressStyle(7);
        lv_use.setPullRefreshEnabled(false);
        lv_use.setLoadingMoreEnabled(false);
        unAdapter = new CouponAdapter(unUsedDatas);
        usedAdapter = new CouponAdapter(usedDatas);
        lv_unuse.setAdapter(unAdapter);
        lv_use.setAdapter(usedAdapter);
        unAdapter.setOnItemClickLitener(this);
        usedAdapter.setOnItemClickLitener(new CouponAdapter.OnItemClickLitener() {
            @Override
            public void onItemClick(View view, int position) {
                Intent intent = new Intent(MyCouponActivity.this, BusinessDetailsActivity.class);
                intent.putExtra("business_id", usedDatas.get(position - 1).getBusiness_id());
                intent.putExtra("latitude", usedDatas.get(position - 1).getBusiness_latitude());
                intent.putExtra("longitude", usedDatas.get(position - 1).getBusiness_longitude());
                startActivity(intent);
            }
        });
    }

    @Override
    protected void initData() {
        // Both requests are started one after the other, and each one fills and toggles only its
        // own list and placeholder.
        myUnUseCouponList();
        myUseCouponList();
    }

    @OnClick({R.id.iv_back, R.id.tv_exchange_history, R.id.tv_unuse_more, R.id.tv_use_more})
    protected void onClick(View view) {
        // Dispatches on view id; the ids handled are the ones registered in @OnClick and wired by
        // the binder.
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_exchange_history:
                Intent intent = new Intent(this, ExchangeListActivity.class);
                startActivity(intent);
                break;
            case R.id.tv_unuse_more:
                Intent intent1 = new Intent(this, CouponListActivity.class);
                // The extra type is 1 when sent from the unused list's "more" link and 2 from the
                // used list's link.
                intent1.putExtra("type", 1);
                startActivity(intent1);
                break;
            case R.id.tv_use_more:
                Intent intent2 = new Intent(this, CouponListActivity.class);
                intent2.putExtra("type", 2);
                startActivity(intent2);
                break;
            default:
                break;
        }
    }

    // 我的优惠券列表：未使用列表
    private void myUnUseCouponList() {
        // Asks for page 1 with a page size of 3; nothing else on this screen requests further
        // pages.
        getApiWrapper(true).myUnUseCouponList(1, 3).
                subscribe(new Subscriber<List<CouponInfo>>() {
                    @Override
                    public void onCompleted() {
                        // closeNetDialog is called on completion and on error alike, so it runs
                        // however the request ends.
                        closeNetDialog();
                    }

                    @Override
                    public void onError(Throwable e) {
                        closeNetDialog();
                    }

                    @Override
                    public void onNext(List<CouponInfo>list) {
                        int size = list.size();
                        // An empty result sets the error text, shows the unused placeholder, and
                        // hides both the list and its "more" link. A non-empty result is appended,
                        // so a second delivery would add to the rows already shown.
                        if(size<=0){
                            tv_error_tip.setText("还没有未使用优惠券，快去兑换吧！");
                            ll_unuse_empty.setVisibility(View.VISIBLE);
                            lv_unuse.setVisibility(View.GONE);
                            tv_unuse_more.setVisibility(View.GONE);
                        }else{
                            unUsedDatas.addAll(list);
                            unAdapter.notifyDataSetChanged();
                        }
                    }
                });
    }

    // 我的优惠券列表：已使用列表
    private void myUseCouponList() {
        getApiWrapper(true).myUseCouponList(1, 3).
                subscribe(new Subscriber<List<CouponInfo>>() {
                    @Override
                    public void onCompleted() {
                        closeNetDialog();
                    }

                    @Override
                    public void onError(Throwable e) {
                        closeNetDialog();
                    }

                    @Override
                    public void onNext(List<CouponInfo>list) {
                        int size = list.size();
                        // Unlike the unused branch, this does not set tv_error_tip. It only shows
                        // ll_empty and hides the used list and its link.
                        if(size<=0){
                            ll_empty.setVisibility(View.VISIBLE);
                            lv_use.setVisibility(View.GONE);
                            tv_use_more.setVisibility(View.GONE);
                        }else{
                            usedDatas.addAll(list);
                            usedAdapter.notifyDataSetChanged();
                        }
                    }
                });
    }


    @Override
    public void onItemClick(View view, int position) {
        Intent intent = new Intent(this, BusinessDetailsActivity.class);
        intent.putExtra("business_id", unUsedDatas.get(position - 1).getBusiness_id());
        intent.putExtra("latitude", unUsedDatas.get(position - 1).getBusiness_latitude());
        intent.putExtra("longitude", unUsedDatas.get(position - 1).getBusiness_longitude());
        startActivity(intent);
    }
}
