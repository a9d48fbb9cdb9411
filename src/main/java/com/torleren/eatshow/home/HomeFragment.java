/*
 * Shows a two-column, pull-to-refresh list of live broadcasts, fetched page by page, and opens the
 * one tapped; it also takes a single location fix and saves it to preferences. onCreateView binds
 * the views, runs initView to build the list, adapter and location client, and then runs initData
 * to check permissions. Every fetch goes through getBroadcastList, which reads the shared
 * currPage, size and type fields. Its callbacks update the list, the empty layout and the refresh
 * and load-more state. onResume restarts from page 1 each time the fragment is shown, and
 * onDestroy releases the location client.
 */
package com.torleren.eatshow.home;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps.AMap;
import com.amap.api.maps.LocationSource;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.torleren.eatshow.R;
import com.torleren.chibo.EatShowApp;
import com.torleren.eatshow.base.BaseFragment;
import com.torleren.eatshow.config.Constant;
import com.torleren.eatshow.eatlive.LookLiveActivity;
import com.torleren.eatshow.home.adapter.HotLiveAdapter;
import com.torleren.eatshow.model.LiveListInfo;
import com.torleren.eatshow.my.LoginActivity;
import com.torleren.eatshow.utils.LogUtils;
import com.torleren.eatshow.utils.OnegoGridLayoutManager;
import com.torleren.eatshow.utils.PreferencesUtil;
import com.torleren.eatshow.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

import pub.devrel.easypermissions.EasyPermissions;

import rx.Subscriber;

public class HomeFragment extends BaseFragment implements HotLiveAdapter.OnItemClickLitener, LocationSource, AMapLocationListener
        , EasyPermissions.PermissionCallbacks, AMap.OnCameraChangeListener, AMap.OnMarkerClickListener {


    /**
     * Preference keys under which onLocationChanged stores the fix; LOCATION and CITY further down
     * serve the same role.
     */
    public static String LATITUDE = "latitude";
    public static String LONGITUDE = "longitude";

    @Bind(R.id.title)
    TextView title;
    @Bind(R.id.recyclerview)
    XRecyclerView recyclerview;
    @Bind(R.id.ll_empty)
    LinearLayout ll_empty;
    @Bind(R.id.btn_refresh)
    Button btn_refresh;

    private HotLiveAdapter mAdapter;
    /**
     * Next page to request, counted from 1. onRefresh and btn_refresh reset it, onLoadMore
     * advances it, and onError steps it back.
     */
    private int currPage = 1;
    /**
     * Page size sent with every request.
     */
    private int size = 10;
    /**
     * onNext clears the list when this is 1 or when page 1 arrives. Resume and the click handlers
     * leave it at its last value.
     */
    private int type; //1,刷新；2加载更多

    private ArrayList<LiveListInfo> listData;

    private OnLocationChangedListener mListener;
    private AMapLocationClient mlocationClient;
    private AMapLocationClientOption mLocationOption;

    @Override
    protected int setLayoutId() {
        return R.layout.activity_home;
    }

    /**
     * initData takes the setUpMap path only when all five are granted; otherwise it requests them
     * with code 0.
     */
    private String[] perms = {Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.READ_PHONE_STATE};

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The layout is inflated without a parent, and ButterKnife.bind must come next so the
        // bound fields are set before initView uses them.
        contentView = inflater.inflate(setLayoutId(), null);
        ButterKnife.bind(this, contentView);
        // An exception from initView is only printed, so initData still runs; later methods such
        // as onResume assume listData was created there.
        try {
            initView(contentView);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        initData();
        return contentView;
    }

    @Override
    protected void initView(View contentView) {
        btn_refresh.setVisibility(View.VISIBLE);
        OnegoGridLayoutManager layoutManager = new OnegoGridLayoutManager(getActivity(), 2);
        recyclerview.setLayoutManager(layoutManager);
        recyclerview.setRefreshProgressStyle(22);
        recyclerview.setLoadingMoreProgressStyle(7);
        // This header adds a row ahead of the data rows, and onItemClick's offset and the scroll
        // listener's threshold both count rows that come before the data.
        View view = getActivity().getLayoutInflater().inflate(R.layout.home_list_header, null);
        recyclerview.addHeaderView(view);
        recyclerview.addOnScrollListener(new RecyclerView.OnScrollListener() {

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // The title appears once the first visible position passes 1, after the leading
                // rows have scrolled out of view, and hides again when they come back.
                if (getFirstVisiblePosition() > 1) {
                    title.setVisibility(View.VISIBLE);
                } else {
                    title.setVisibility(View.INVISIBLE);
                }
                super.onScrolled(recyclerView, dx, dy);
            }
        });
        recyclerview.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                // Pull-to-refresh restarts at page 1 with type 1, so onNext clears the old rows.
                currPage = 1;
                type = 1;
                getBroadcastList();
            }

            @Override
            public void onLoadMore() {
                // The page is advanced before the request and onError undoes it on failure: if
                // page 3 fails, currPage goes back to 2, so the next pull asks for page 3 again.
                currPage++;
                type = 2;
                getBroadcastList();
            }
        });
        // The adapter is built on listData, the same list that onNext clears and onItemClick
        // reads.
        listData = new ArrayList<>();
        mAdapter = new HotLiveAdapter(listData);
        recyclerview.setAdapter(mAdapter);
        mAdapter.setOnItemClickLitener(this);
        // The location client starts here, before and apart from the permission check that
        // initData runs afterwards.
        initLocation();
    }

    @Override
    protected void initData() {
        // If any permission is missing, EasyPermissions requests them and the answer comes back
        // through onRequestPermissionsResult; only the granted path reaches setUpMap.
        if (!EasyPermissions.hasPermissions(getActivity(), perms)) {
            EasyPermissions.requestPermissions(this, getString(R.string.main_permission_error), 0, perms);
        } else {
            setUpMap();
        }
    }

    public int getFirstVisiblePosition() {
        // The cast assumes the manager set in initView is a LinearLayoutManager subtype; any other
        // manager would throw here.
        LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerview.getLayoutManager();
        return layoutManager.findFirstVisibleItemPosition();
    }

    @OnClick({R.id.iv_refresh, R.id.et_search, R.id.btn_refresh})
    protected void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_refresh:
                // Fetches the current page again without resetting currPage, unlike btn_refresh.
                getBroadcastList();
                break;
            case R.id.et_search:
                Intent intent = new Intent(getActivity(), SearchActivity.class);
                startActivity(intent);
                break;
            //刷新
            case R.id.btn_refresh:
                currPage = 1;
                getBroadcastList();
                break;
        }
    }


    private void setUpMap() {
    }

    /**
     * 方法必须重写
     */
    @Override
    public void onLocationChanged(AMapLocation amapLocation) {
        if (amapLocation != null) {
            // Error code 0 is the success case. Any other code is only logged and nothing is
            // stored, so values saved earlier remain.
            if (amapLocation.getErrorCode() == 0) {
                LogUtils.d("定位信息:" + amapLocation.toString());
                //定位成功回调信息，设置相关消息
                double la = amapLocation.getLatitude();//获取纬度
                double ln = amapLocation.getLongitude();//获取经度
                // Coordinates are stored as strings, so code that reads them must parse them back
                // to doubles.
                PreferencesUtil.putString(getContext(), LATITUDE, String.valueOf(la));
                PreferencesUtil.putString(getContext(), LONGITUDE, String.valueOf(ln));
                PreferencesUtil.putString(getContext(), LOCATION, amapLocation.getAddress());
                PreferencesUtil.putString(getContext(), CITY, amapLocation.getCity());
            } else {
                String errText = "定位失败," + amapLocation.getErrorCode() + ": " + amapLocation.getErrorInfo();
                LogUtils.e(errText);
            }
        }
    }

    private void getBroadcastList() {
        // An empty token is sent when no user_token has been saved.
        String userToken = PreferencesUtil.getString(getActivity(), "user_token", "");
        getApiWrapper(false).getBroadcastList(userToken, currPage, size).subscribe(new Subscriber<List<LiveListInfo>>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {

                LogUtils.d(e.getMessage());
                ToastUtil.showToast(e.getMessage());
                recyclerview.loadMoreComplete();
                recyclerview.refreshComplete();
                // Only a failed load-more rolls the page back, and never below 1; a failed refresh
                // leaves currPage at 1.
                if (2 == type && currPage > 1) {
                    currPage--;
                }
                // Any failure, even on a later page, replaces the whole list with the empty
                // layout.
                ll_empty.setVisibility(View.VISIBLE);
                recyclerview.setVisibility(View.GONE);
            }

            @Override
            public void onNext(List<LiveListInfo> liveListInfos) {
                // An empty page ends paging: setNoMore(true) stops further load-more calls, and on
                // page 1 the empty layout takes the list's place.
                if (liveListInfos.size() == 0) { //加载到底了，把上拉按钮影藏了
                    //首次请求如果值为空，则显示错误布局
                    if (1 == currPage) {
                        ll_empty.setVisibility(View.VISIBLE);
                        recyclerview.setVisibility(View.GONE);
                    }
                    recyclerview.loadMoreComplete();
                    recyclerview.setNoMore(true);
                } else {
                    ll_empty.setVisibility(View.GONE);
                    recyclerview.setVisibility(View.VISIBLE);
                    // The old rows are cleared when page 1 arrives, before the new page is
                    // handed to the adapter.
                    if (1 == type || 1 == currPage) {
                        listData.clear();
                        recyclerview.refreshComplete();
                        // Turns load-more back on after an earlier empty page set no-more.
                        recyclerview.setNoMore(false);
                    }
                    // 加载更多
                    if (2 == type) {
                        // Finishes the load-more spinner; the refresh spinner is finished only in
                        // the branch above.
                        recyclerview.loadMoreComplete();
                    }
                    if (mAdapter != null) {
                        mAdapter.resetData(liveListInfos);
                        mAdapter.notifyDataSetChanged();
                    }
                }
            }
        });

    }

    @Override
    public void onItemClick(View view, int position) {
        // Users who are not logged in are sent to the login screen instead of the broadcast.
        if (!EatShowApp.isLogin()) {
            Intent intent = new Intent(getActivity(), LoginActivity.class);
            startActivity(intent);
        } else {
            // Adapter positions run two ahead of listData indexes: position 4 maps to index 2 and
            // opens only when listData holds at least 3 items.
            if (listData.size() > position - 2) {
                Intent intent = new Intent(getActivity(), LookLiveActivity.class);
                LiveListInfo info = listData.get(position - 2);
                intent.putExtra(Constant.anchorInfo, info);
                startActivity(intent);
            }
        }

    }

    @Override
    public void onResume() {
        super.onResume();
        // Each resume clears the list and fetches page 1 again. type keeps its last value, but
        // currPage 1 still makes onNext clear the list.
        listData.clear();
        currPage = 1;
        getBroadcastList();
    }

    @Override
    public void onPause() {
        super.onPause();


    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops and destroys the location client created in initLocation.
        deactivate();
    }

    /**
     * 初始化定位
     */
    private void initLocation() {

        //初始化client
        mlocationClient = new AMapLocationClient(getActivity());
        mLocationOption = new AMapLocationClientOption();
        //设置定位监听
        mlocationClient.setLocationListener(this);
        //设置高精度定位模式
        mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        //只定位一次
        mLocationOption.setOnceLocation(true);
        // With once-location set, the client reports a single fix to onLocationChanged and then
        // stops.
        mlocationClient.setLocationOption(mLocationOption);
        //启动定位
        mlocationClient.startLocation();
    }

    //-------------高德地图地址定位

    @Override
    public void activate(OnLocationChangedListener listener) {
        mListener = listener;
        // A client is built only when none exists, so activate after initLocation does not start a
        // second one; after deactivate it builds a new one.
        if (mlocationClient == null) {
            //初始化client
            mlocationClient = new AMapLocationClient(getActivity());
            mLocationOption = new AMapLocationClientOption();
            //设置定位监听
            mlocationClient.setLocationListener(this);
            //设置高精度定位模式
            mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
            //只定位一次
            mLocationOption.setOnceLocation(true);
            mlocationClient.setLocationOption(mLocationOption);
            //启动定位
            mlocationClient.startLocation();
        }
    }

    @Override
    public void deactivate() {
        // Nulling the field afterwards lets a later activate create a fresh client.
        mListener = null;
        if (mlocationClient != null) {
            mlocationClient.stopLocation();
            mlocationClient.onDestroy();
        }
        mlocationClient = null;
    }

    public static String LOCATION = "location";

    public static String CITY = "city";

    public void set(LatLng southwestLatLng, LatLng northeastLatLng) {
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Passes the system result to EasyPermissions, which then calls onPermissionsGranted or
        // onPermissionsDenied.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
        setUpMap();
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {

    }

    @Override
    public void onCameraChange(CameraPosition cameraPosition) {

    }

    @Override
    public void onCameraChangeFinish(CameraPosition cameraPosition) {

    }

    @Override
    public boolean onMarkerClick(Marker marker) {
        ToastUtil.showToast("你点击的是" + marker.getTitle());
        // Returning false does not consume the click, so the map's default marker handling still
        // runs.
        return false;
    }
}
