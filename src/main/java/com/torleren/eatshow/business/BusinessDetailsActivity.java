/*
 * Shows a store's detail screen. initView reads longitude, latitude and business_id from the
 * launching Intent and sets up two XRecyclerViews. initData then fires three requests, which fill
 * the header text and coupons, a row of ranked videos, and a paged list of nearby stores. The
 * detail response also stores business_name, which the coupon click handler passes on, so a coupon
 * tap carries a name only after that response arrives. The nearby list shares currPage, size and
 * type with onRefresh and onLoadMore; those methods set the fields before re-issuing the same
 * request, and the response handler reads type to decide whether to clear datas and which loading
 * indicator to stop.
 */
package com.torleren.eatshow.business;

import android.annotation.SuppressLint;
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
import com.torleren.eatshow.business.adapter.BusinessCouponAdapter;
import com.torleren.eatshow.business.adapter.NearbyBusinessAdapter;
import com.torleren.eatshow.model.BusinessDetailInfo;
import com.torleren.eatshow.model.CouponDataInfo;
import com.torleren.eatshow.model.JokeListInfo;
import com.torleren.eatshow.model.NearbyBusinessInfo;
import com.torleren.eatshow.shortvideo.activity.PlayShortVideoActivity;
import com.torleren.eatshow.utils.FullyLinearLayoutManager;
import com.torleren.eatshow.utils.GlideImageLoaderUtil;
import com.torleren.eatshow.utils.OnegoGridLayoutManager;
import com.torleren.eatshow.views.lib.CycleViewPager;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import rx.Subscriber;

/**
 * 店铺详情
 */
public class BusinessDetailsActivity extends BaseActivity implements NearbyBusinessAdapter.OnItemClickLitener, XRecyclerView.LoadingListener {

    @Bind(R.id.iv_back)
    ImageView iv_back;
    @Bind(R.id.iv_business_top)
    ImageView iv_business_top;
    @Bind(R.id.tv_store_name)
    TextView tv_store_name;
    @Bind(R.id.tv_address)
    TextView tv_address;
    @Bind(R.id.tv_time)
    TextView tv_time;
    @Bind(R.id.line2)
    View line2;
    @Bind(R.id.tv_coupon)
    TextView tv_coupon;
    @Bind(R.id.lv_coupon)
    XRecyclerView lv_coupon;
    @Bind(R.id.ll_about_live)
    LinearLayout ll_about_live;
    @Bind(R.id.tv_dining_data)
    TextView tv_dining_data;
    @Bind(R.id.tv_nearby_business)
    TextView tv_nearby_business;
    @Bind(R.id.lv_nearby_business)
    XRecyclerView lv_nearby_business;

    /**
     * Built on datas in initView and given this activity as its item click listener.
     */
    private NearbyBusinessAdapter mAdapter;
    /**
     * Handed to the nearby adapter and read by onItemClick; a refresh response clears it.
     */
    public ArrayList<NearbyBusinessInfo> datas;

    private String longitude;
    private String latitude;

    /**
     * The page number sent with the nearby request. onRefresh resets it to 1 and onLoadMore
     * increments it. A value of 1 also marks the first page when an empty response decides whether
     * to hide the section.
     */
    private int currPage = 1;
    private int size = 10;
    /**
     * Stays 0 until the user pulls or scrolls, then becomes 1 after onRefresh and 2 after
     * onLoadMore. At 0, a successful first load neither clears datas nor stops an indicator.
     */
    private int type;
    private String business_id;
    /**
     * Filled by the detail response and forwarded to ExchangeCouponActivity; it is still null if a
     * coupon is tapped before that response.
     */
    private String business_name;

    private BusinessCouponAdapter couponAdapter;
    private List<CouponDataInfo> couponDatas;


    @Override
    protected int setLayoutId() {
        return R.layout.activity_business_details;
    }

    @Override
    protected void initView() {
        // These three extras come from whoever starts this screen, including onItemClick below,
        // which sends the same keys.
        longitude = getIntent().getStringExtra("longitude");
        latitude = getIntent().getStringExtra("latitude");
        business_id = getIntent().getStringExtra("business_id");
        datas = new ArrayList<>();
        couponDatas = new ArrayList<>();

        //附近店铺列表
        FullyLinearLayoutManager linearLayoutManager = new FullyLinearLayoutManager(this);
        lv_nearby_business.setNestedScrollingEnabled(false);
        lv_nearby_business.setLayoutManager(linearLayoutManager);
        lv_nearby_business.setRefreshProgressStyle(22);
        lv_nearby_business.setLoadingMoreProgressStyle(7);
        // Pull-to-refresh and load-more on this list call onRefresh and onLoadMore, which drive
        // the paging fields.
        lv_nearby_business.setLoadingListener(this);

        mAdapter = new NearbyBusinessAdapter(this, datas);
        lv_nearby_business.setAdapter(mAdapter);
        mAdapter.setOnItemClickLitener(this);

        //优惠卷列表
        OnegoGridLayoutManager manager = new OnegoGridLayoutManager(this, 1);
        lv_coupon.setLayoutManager(manager);
        lv_coupon.setRefreshProgressStyle(22);
        lv_coupon.setLoadingMoreProgressStyle(7);
        // The coupon list is filled once from the detail response, so both pull-to-refresh and
        // load-more are turned off.
        lv_coupon.setPullRefreshEnabled(false);
        lv_coupon.setLoadingMoreEnabled(false);
        couponAdapter = new BusinessCouponAdapter(couponDatas);
        lv_coupon.setAdapter(couponAdapter);
        couponAdapter.setOnItemClickLitener(new BusinessCouponAdapter.OnItemClickLitener() {
            @Override
            public void onItemClick(View view, int position) {
                Intent intent = new Intent(BusinessDetailsActivity.this, ExchangeCouponActivity.class);
                intent.putExtra("business_name", business_name);
                // The listener's position is one past the list index, so position 1 reads
                // couponDatas.get(0). The cast puts the element into the Intent as a Serializable
                // extra.
                intent.putExtra("business_info", (Serializable) couponDatas.get(position - 1));
                startActivity(intent);
            }
        });
    }

    @Override
    protected void initData() {
        // The three requests are issued back to back without waiting on each other, and each
        // subscriber closes the network dialog when it completes or fails.
        businessDetail();
        rankBusinessList();
        nearbyBusinessList();
    }

    private CycleViewPager.ImageCycleViewListener mAdCycleViewListener = new CycleViewPager.ImageCycleViewListener() {

        @Override
        public void onImageClick(int position, View imageView) {

        }
    };

    /**
     * 设置直播列表
     */
    private void initVideoView(List<JokeListInfo> rankBusinessInfos) {
        // Removing the old rows first means a repeated response replaces the rows rather than
        // appending to them.
        ll_about_live.removeAllViews();
        // This local size shadows the paging field of the same name.
        int size = rankBusinessInfos.size();
        for (int i = 0; i < size; i++) {
            final JokeListInfo info = rankBusinessInfos.get(i);
            // This local ll_about_live shadows the bound container of the same name. Each inflated
            // row is added to the field through this.ll_about_live below.
            LinearLayout ll_about_live = (LinearLayout) getLayoutInflater().inflate(R.layout.rank_business_list, null);
            ImageView iv_live_cover = (ImageView) ll_about_live.findViewById(R.id.iv_live_cover);
            TextView tv_nickname = (TextView) ll_about_live.findViewById(R.id.tv_nickname);
            TextView tv_coin = (TextView) ll_about_live.findViewById(R.id.tv_coin);
            //显示图片
            GlideImageLoaderUtil.displayImage(info.getLive_cover(), iv_live_cover);
            tv_coin.setText("吃豆：" + info.getVod_coin());
            tv_nickname.setText(info.getNick_name());

            ll_about_live.setOnClickListener(new View.OnClickListener() {
                @Override public void onClick(View v) {
                    Intent intent = new Intent(BusinessDetailsActivity.this, PlayShortVideoActivity.class);
                    // info is final so the click listener can capture it, and the whole
                    // JokeListInfo goes to PlayShortVideoActivity under the key info.
                    intent.putExtra("info", info);
                    startActivity(intent);
                }
            });
           this.ll_about_live.addView(ll_about_live);
        }
    }

    @SuppressLint("NewApi") private void initialize(String[] url) {

    }

    @OnClick({R.id.iv_back})
    protected void onClick(View view) {
        // Only iv_back is routed here, through the ViewBinder, and it closes the screen.
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
        }
    }

    /**
     * 店铺详情
     */
    private void businessDetail() {
        getApiWrapper(true).businessDetail(business_id).subscribe(new Subscriber<BusinessDetailInfo>() {

            @Override public void onCompleted() {
                closeNetDialog();
            }

            @Override public void onError(Throwable e) {
                closeNetDialog();
            }

            @Override public void onNext(BusinessDetailInfo businessDetailInfo) {
                // Saved for the coupon click handler set up in initView.
                business_name = businessDetailInfo.getBusiness_name();
                tv_store_name.setText(businessDetailInfo.getBusiness_name());
                tv_address.setText("地址：" + businessDetailInfo.getBusiness_address());
                tv_time.setText("营业时间：" + businessDetailInfo.getBusiness_hours());
                tv_dining_data.setText(businessDetailInfo.getBusiness_desc());
                initialize(businessDetailInfo.getBusiness_banner());
                // With coupons, the header, the list and the divider line2 are shown and the
                // coupons are appended to couponDatas; with none, all three are hidden.
                if (businessDetailInfo.getCoupon_data().size() > 0) {
                    tv_coupon.setVisibility(View.VISIBLE);
                    lv_coupon.setVisibility(View.VISIBLE);
                    line2.setVisibility(View.VISIBLE);
                    couponDatas.addAll(businessDetailInfo.getCoupon_data());
                    couponAdapter.notifyDataSetChanged();
                } else {
                    line2.setVisibility(View.GONE);
                    tv_coupon.setVisibility(View.GONE);
                    lv_coupon.setVisibility(View.GONE);
                }
            }
        });
    }

    /**
     * 排行榜列表
     */
    private void rankBusinessList() {
        // Always asks for page 1 with 10 entries, and the result rebuilds the ll_about_live row
        // through initVideoView.
        getApiWrapper(true).rankBusinessList(business_id, 1, 10).subscribe(new Subscriber<List<JokeListInfo>>() {

            @Override public void onCompleted() {
                closeNetDialog();
            }

            @Override public void onError(Throwable e) {
                closeNetDialog();
            }

            @Override public void onNext(List<JokeListInfo> rankBusinessInfos) {
                initVideoView(rankBusinessInfos);
            }
        });
    }

    /**
     * 附近店铺
     */
    private void nearbyBusinessList() {
        // Sends the current currPage and size, so onRefresh and onLoadMore must set them before
        // calling this. For example, after a refresh and two load-mores, currPage is 3 and the
        // request asks for page 3 with 10 entries.
        getApiWrapper(true).nearbyBusinessList(longitude, latitude, currPage, size).subscribe(new Subscriber<List<NearbyBusinessInfo>>() {

            @Override public void onCompleted() {
                closeNetDialog();
            }

            // On failure the whole nearby section is hidden and both indicators are stopped,
            // whichever one was running.
            @Override public void onError(Throwable e) {
                tv_nearby_business.setVisibility(View.GONE);
                lv_nearby_business.setVisibility(View.GONE);
                lv_nearby_business.loadMoreComplete();
                lv_nearby_business.refreshComplete();
                closeNetDialog();
            }

            @Override public void onNext(List<NearbyBusinessInfo> nearbyBusinessInfos) {
                // An empty page ends paging with setNoMore(true). Only an empty first page hides
                // the section, so an empty later page leaves the loaded rows visible.
                if (nearbyBusinessInfos.size() == 0) {
                    if (1 == currPage) {                      // 仅在初始化时
                        tv_nearby_business.setVisibility(View.GONE);
                        lv_nearby_business.setVisibility(View.GONE);
                    }
                    lv_nearby_business.loadMoreComplete();
                    lv_nearby_business.refreshComplete();
                    lv_nearby_business.setNoMore(true);
                }else {
                    tv_nearby_business.setVisibility(View.VISIBLE);
                    lv_nearby_business.setVisibility(View.VISIBLE);
                    // A refresh drops the old rows from datas before the new page is handed over,
                    // while a load-more stops only its own indicator.
                    if (1 == type) {
                        datas.clear();
                        lv_nearby_business.refreshComplete();
                    }
                    if (2 == type) {
                        lv_nearby_business.loadMoreComplete();
                    }
                    if (null != mAdapter) {
                        //resetData
                        mAdapter.resetData(nearbyBusinessInfos);
                        mAdapter.notifyDataSetChanged();
                    }
                }
            }
        });
    }

    @Override public void onItemClick(View view, int position) {
        // As in the coupon list, positions run one ahead of the index: with three rows, positions
        // 1 to 3 pass this check and read indices 0 to 2.
        if (datas != null && datas.size() > position - 1) {
            // Opens another instance of this activity for the tapped store, passing the same
            // extras that initView reads.
            Intent intent = new Intent(this, BusinessDetailsActivity.class);
            intent.putExtra("business_id", datas.get(position - 1).getBusiness_id());
            intent.putExtra("latitude", datas.get(position - 1).getLatitude());
            intent.putExtra("longitude", datas.get(position - 1).getLongitude());
            startActivity(intent);
        }
    }

    @Override public void onRefresh() {
        // A refresh restarts at page 1 and sets type to 1, so the response clears datas and stops
        // the refresh indicator.
        currPage = 1;
        type = 1;
        nearbyBusinessList();
    }

    @Override public void onLoadMore() {
        // A load-more asks for the next page and sets type to 2, so the response stops only the
        // load-more indicator.
        currPage++;
        type = 2;
        nearbyBusinessList();
    }

}
