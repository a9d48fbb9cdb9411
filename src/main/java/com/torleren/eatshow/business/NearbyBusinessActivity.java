/*
 * Lists businesses near a location passed in as longitude and latitude extras, in a paged list
 * with pull-to-refresh and load-more. initView reads the coordinates and sets up the list, its
 * callbacks and the adapter. initData fetches the first page. nearbyBusinessList uses currPage,
 * size and type, as the exchange list does. Tapping a row opens BusinessDetailsActivity for that
 * business and passes along the business's own coordinates.
 */
package com.torleren.eatshow.business;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import butterknife.Bind;
import butterknife.OnClick;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.torleren.eatshow.R;
import com.torleren.eatshow.base.BaseActivity;
import com.torleren.eatshow.business.adapter.NearbyBusinessAdapter;
import com.torleren.eatshow.model.NearbyBusinessInfo;
import com.torleren.eatshow.utils.OnegoGridLayoutManager;

import java.util.ArrayList;
import java.util.List;

import rx.Subscriber;

public class NearbyBusinessActivity extends BaseActivity implements NearbyBusinessAdapter.OnItemClickLitener {

    @Bind(R.id.iv_back)
    ImageView iv_back;
    @Bind(R.id.iv_banner)
    ImageView iv_banner;
    @Bind(R.id.lv_business)
    XRecyclerView lv_business;
    /**
     * The adapter is built on this list; a refresh (type 1) clears it before new data is applied.
     */
    public ArrayList<NearbyBusinessInfo> datas;
    private NearbyBusinessAdapter mAdapter;
    private int currPage = 1;
    private int size = 10;
    /**
     * The value is 0 for the first load, 1 for refresh and 2 for load-more.
     */
    private int type;
    /**
     * The coordinates are kept as strings and sent to the API unchanged. getStringExtra gives null
     * if the extra is missing.
     */
    private String longitude;
    private String latitude;

    @Override
    protected int setLayoutId() {
        return R.layout.activity_nearby_business;
    }

    @Override
    protected void initView() {
        longitude = getIntent().getStringExtra("longitude");
        latitude = getIntent().getStringExtra("latitude");

        datas =new ArrayList<>();
        OnegoGridLayoutManager layoutManager = new OnegoGridLayoutManager(this, 1);
        lv_business.setLayoutManager(layoutManager);
        lv_business.setRefreshProgressStyle(22);
        lv_business.setLoadingMoreProgressStyle(7);
        // 设置下拉刷新和加载更多的监听
        lv_business.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                currPage = 1;
                type = 1;
                nearbyBusinessList();
            }

            @Override
            public void onLoadMore() {
                currPage++;
                type = 2;
                nearbyBusinessList();
            }
        });
       datas = new ArrayList<>();
        mAdapter = new NearbyBusinessAdapter(this, datas);
        lv_business.setAdapter(mAdapter);
        // Row taps come back to this activity's onItemClick.
        mAdapter.setOnItemClickLitener(this);
    }

    @Override
    protected void initData() {
       nearbyBusinessList();
    }

    @OnClick({R.id.iv_back, R.id.iv_banner})
    protected void onClick(View view) {
        // Only iv_back has an action; a banner click falls through to the default branch.
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            default:
                break;
        }
    }

    /**
     * 获取用户附近的商家
     */
    private void nearbyBusinessList() {
        // Requests page currPage of size businesses around the stored coordinates.
        getApiWrapper(true).nearbyBusinessList(longitude, latitude, currPage, size )
                .subscribe(new Subscriber<List<NearbyBusinessInfo>>() {
                    @Override
                    public void onCompleted() {
                        closeNetDialog() ;
                    }

                    @Override
                    public void onError(Throwable e) {
                        closeNetDialog() ;
                        // Both spinners are stopped whatever type is. Only a failed load-more
                        // rolls currPage back, so the same page is asked for again next time.
                        lv_business.loadMoreComplete() ;
                        lv_business.refreshComplete();
                        if (2 == type) {
                            currPage--;
                        }
                    }

                    @Override
                    public void onNext(List<NearbyBusinessInfo> nearbyBusinessInfos) {
                        // An empty page sets no-more but does not return. A refresh still clears
                        // datas, and the empty list still goes to the adapter below.
                        if (nearbyBusinessInfos.size() ==0){
                            lv_business.loadMoreComplete() ;
                            lv_business.setNoMore(true);
                        }

                        if (1 == type) {
                            datas.clear();
                            lv_business.refreshComplete();
                        }
                        if ( 2 == type) {
                            lv_business.loadMoreComplete();
                        }

                        // The adapter is reset with the new page and then told to redraw the whole
                        // list.
                        if (mAdapter != null){
                            mAdapter.resetData(nearbyBusinessInfos);
                            mAdapter.notifyDataSetChanged();
                        }
                    }
                });
    }

    @Override
    public void onItemClick(View view, int position) {
        // The position is taken as one more than the index in datas. For example, position 1 opens
        // datas.get(0), and the check needs datas.size() > 0.
        if (datas != null && datas.size() > position - 1) {
            Intent intent = new Intent(this, BusinessDetailsActivity.class);
            // The details screen gets the business id and that business's own latitude and
            // longitude, not the user's coordinates.
            intent.putExtra("business_id", datas.get(position - 1).getBusiness_id());
            intent.putExtra("latitude", datas.get(position - 1).getLatitude());
            intent.putExtra("longitude", datas.get(position - 1).getLongitude());
            startActivity(intent);
        }
    }
}
