/*
 * Shows one address on a Baidu map: the city and address extras of the launching intent are
 * geocoded, and the result gets a single marker at zoom 18. If either extra is missing the
 * activity finishes at once. Geocoder results return to this activity as its listener, and the
 * found coordinates are kept in fields that LocationReceiver uses to place the my-location layer.
 * The map view's resume, pause and destroy follow the activity's.
 */
package com.torleren.chibo.activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.mapapi.SDKInitializer;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.MyLocationConfiguration;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.geocode.GeoCodeOption;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.torleren.chibo.util.LogUtil2;
import com.torleren.eatshow.R;

public class MapActivity extends BaseActivity implements OnGetGeoCoderResultListener {
    /**
     * 地图控制器
     */
    private BaiduMap baiduMap;

    /**
     * MapView 是地图主控件
     */
    MapView mapView=null;
    /**
     * MyLocationMode 定位图层显示方式
     */
    private MyLocationConfiguration.LocationMode locationMode;
    /**
     * 定位监听
     */
    public LocationReceiver locationReceiver = new LocationReceiver();
    /**
     * Stopped in onDestroy only when it is non-null.
     */
    LocationClient locationClient;

    boolean firstLocate = true;

    GeoCoder geoCoder=null;
    private String city, address;
    /**
     * Set from the geocode result; both are 0.0 until one arrives.
     */
    private double latitude, longitude;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //在使用SDK各组件之前初始化context信息，传入ApplicationContext
        //注意该方法要再setContentView方法之前实现
        SDKInitializer.initialize(getApplicationContext());
        setContentView(R.layout.mapactivity);
        locationMode = MyLocationConfiguration.LocationMode.NORMAL;
        mapView = (MapView) findViewById(R.id.bmapView);
        baiduMap = mapView.getMap();
        // The my-location layer must be on for setMyLocationData in LocationReceiver to show
        // anything.
        baiduMap.setMyLocationEnabled(true);
        //初始化地理编码器
        geoCoder= GeoCoder.newInstance();
        // Registered before geocodeAddress, so the result callbacks reach this activity.
        geoCoder.setOnGetGeoCodeResultListener(this);
        //启动对地址的解析
        geocodeAddress();
    }


    // 对地址进行解析
    private void geocodeAddress() {

        Intent intent = getIntent();//取得城市和地址名称
        city = intent.getStringExtra("CITY");
        address = intent.getStringExtra("ADDR");
        LogUtil2.log("城市", city);
        LogUtil2.log("地址", address);

        // Geo搜索
        if (city != null && address != null) {
            geoCoder.geocode(new GeoCodeOption().city(city).address(address));
            baiduMap.setMyLocationEnabled(true);
        } else
            finish();
    }

    // 定位接口
    public class LocationReceiver implements BDLocationListener {
        @Override
        public void onReceiveLocation(BDLocation location) {
            // Drops the fix when there is no location or the map view is gone.
            if (location == null || mapView == null)
                return;
            // Only the accuracy radius comes from the fix; position comes from the geocoded fields
            // and the direction is fixed at 100. Before a geocode result arrives, latitude and
            // longitude are 0.0, so the layer sits at (0, 0).
            MyLocationData locationData = new MyLocationData.Builder()
                    .accuracy(location.getRadius())
                    .direction(100).latitude(latitude)
                    .longitude(longitude).build();
            baiduMap
                    .setMyLocationData(locationData);


            LatLng ll = new LatLng(latitude, longitude);
            MapStatus.Builder builder = new MapStatus.Builder();
            builder.target(ll).zoom(18.0f);
            baiduMap.animateMapStatus(MapStatusUpdateFactory.newMapStatus(builder.build()));
        }
    }

    /**
     * 地理编码检索结果回调函数
     */
    @Override
    public void onGetGeoCodeResult(GeoCodeResult result) {
        // While the SDK's permission check is unfinished, the same query is sent again, with no
        // limit on retries.
        if (result.error == SearchResult.ERRORNO.PERMISSION_UNFINISHED) {
            geoCoder.geocode(new GeoCodeOption().city(city).address(address));
        } else if (result.getLocation() != null) {
            // Clearing first leaves exactly one marker, even after a repeated query.
            baiduMap.clear();//清除百度地图上的所有覆盖物，包括标注，弹出窗等
            MarkerOptions options = new MarkerOptions().position(result.getLocation())
                    .icon(BitmapDescriptorFactory.fromResource(R.drawable.icon_marka));
            baiduMap.addOverlay(options);
            baiduMap.setMapStatus(MapStatusUpdateFactory.newMapStatus(new MapStatus.Builder()
                    .target(result.getLocation())
                    .zoom(18).build()));
            String string = String.format("纬度：%f 经度：%f", result.getLocation().latitude,
                    result.getLocation().longitude);
            // Kept for LocationReceiver, which centres the my-location layer on these values.
            latitude = result.getLocation().latitude;
            longitude = result.getLocation().longitude;
            LogUtil2.log("纬度", "" + latitude);
            LogUtil2.log("经度", "" + longitude);
        }
    }

    /**
     * 反地理编码检索结果回调函数
     */
    @Override
    public void onGetReverseGeoCodeResult(ReverseGeoCodeResult result) {
        // A null result or any error code shows a toast instead of moving the map.
        if (result != null && result.error == SearchResult.ERRORNO.NO_ERROR) {
            /**
             * 在此处理正常结果
             */
            baiduMap.clear();
            baiduMap.addOverlay(new MarkerOptions().position(result.getLocation())
                    .icon(BitmapDescriptorFactory.fromResource(R.drawable.icon_marka)));
            // newLatLng only moves the centre and keeps the current zoom.
            baiduMap.setMapStatus(MapStatusUpdateFactory.newLatLng(result
                    .getLocation()));

            Toast.makeText(this, result.getAddress(), Toast.LENGTH_LONG).show();
        } else {
            Toast.makeText(this, "抱歉，未能找到结果REVERGEO", Toast.LENGTH_LONG).show();
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The map view and the geocoder are released with the activity; the geocoder is never used
        // after this.
        mapView.onDestroy();
        geoCoder.destroy();
        if (locationClient != null)
            locationClient.stop();
    }

    @Override
    protected void onResume() {
        super.onResume();
        //在activity执行onResume时执行mapView. onResume ()，实现地图生命周期管理
        mapView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        //在activity执行onPause时执行mapView. onPause ()，实现地图生命周期管理
        mapView.onPause();
    }

}
