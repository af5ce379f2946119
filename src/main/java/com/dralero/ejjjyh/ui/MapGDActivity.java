/*
 * Lets the user pick a place on a 2D AMap map and returns it to the caller as an activity result.
 * Enabling the my-location layer makes the map call activate, which starts a single high-accuracy
 * fix. The location listener then stores the position and city code, shows the city, and runs a
 * nearby search. Tapping the map or searching a keyword also runs a POI search, and each result
 * set goes through parseResult into a freshly built list. Tapping a row puts its province, city,
 * district, address and coordinates into the result intent and finishes.
 */
package com.dralero.ejjjyh.ui;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps2d.AMap;
import com.amap.api.maps2d.CameraUpdate;
import com.amap.api.maps2d.CameraUpdateFactory;
import com.amap.api.maps2d.LocationSource;
import com.amap.api.maps2d.MapView;
import com.amap.api.maps2d.model.BitmapDescriptor;
import com.amap.api.maps2d.model.BitmapDescriptorFactory;
import com.amap.api.maps2d.model.CameraPosition;
import com.amap.api.maps2d.model.LatLng;
import com.amap.api.maps2d.model.MarkerOptions;
import com.amap.api.maps2d.model.MyLocationStyle;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dralero.ejjjyh.R;
import com.dralero.ejjjyh.utils.GDMapUtils;
import com.dralero.ejjjyh.utils.KeyBoardUtils;

import java.util.ArrayList;
import java.util.List;

public class MapGDActivity extends BaseActivity implements LocationSource {

    /**
     * Not bound by ButterKnife; it is looked up in onCreate and must be non-null for the lifecycle
     * forwards below.
     */
    MapView mMapView = null;
    @BindView(R.id.et_search)
    EditText editText;
    @BindView(R.id.tv_toolbar_right)
    TextView search;
    @BindView(R.id.city)
    TextView city;
    @BindView(R.id.recyclerView)
    android.support.v7.widget.RecyclerView recyclerView;

    private AMap aMap;

    /**
     * Last successful location fix. It is null until the first fix arrives, which blocks keyword
     * search; it also feeds nearby searches and parseResult's fallback position.
     */
    private LatLng latLng;
    private MarkerOptions markerOptions;
    /**
     * City code from the last fix, passed to both search helpers; null before any fix.
     */
    private String cityCode;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_map_gd);
        ButterKnife.bind(this);
        search.setVisibility(View.VISIBLE);
        search.setText("搜索");
        showBack(this);
        //获取地图控件引用
        mMapView = findViewById(R.id.mapView);
        //在activity执行onCreate时执行mMapView.onCreate(savedInstanceState)，创建地图
        mMapView.onCreate(savedInstanceState);
        initMap();
    }

    private void initMap() {

        aMap = mMapView.getMap();
        //设置是否启动定位所有信息按钮
        aMap.getUiSettings().setMyLocationButtonEnabled(true);
        //设置是否启动指南针
        aMap.getUiSettings().setCompassEnabled(true);
        // 设置定位的类型为定位模式，有定位、跟随或地图根据面向方向旋转几种
        myLocationStyle = new MyLocationStyle();
        // Sets a 1000 ms interval and a follow type that does not recenter the camera on the dot.
        myLocationStyle.interval(1000);
        myLocationStyle.myLocationType(MyLocationStyle.LOCATION_TYPE_FOLLOW_NO_CENTER);
        myLocationStyle.showMyLocation(true);
        //设置定位蓝点精度圆圈的边框颜色的方法。
        myLocationStyle.strokeColor(Color.argb(0, 0, 0, 0));
        //设置定位蓝点精度圆圈的填充颜色的方法
        myLocationStyle.radiusFillColor(Color.argb(0, 0, 0, 0));
        //设置自定义定位蓝点图标
        BitmapDescriptor descriptor = BitmapDescriptorFactory.fromResource(R.mipmap.icon_start_location);
        // The accuracy circle's border and fill above both use alpha 0, so only this custom icon
        // marks the position.
        myLocationStyle.myLocationIcon(descriptor);
        // The location source must be set before my-location is enabled below, because enabling it
        // is what makes the map call activate on this activity.
        aMap.setLocationSource(this);
        //将自定义的 myLocationStyle 对象添加到地图上
        aMap.setMyLocationStyle(myLocationStyle);
        //地图设置缩放等级
        aMap.moveCamera(CameraUpdateFactory.zoomTo(19));
        //设置是否显示定位小蓝点，用于满足只想使用定位，不想使用定位小蓝点的场景，设置false以后图面上不再有定位蓝点的概念，但是会持续回调位置信息。
        aMap.setMyLocationEnabled(true);
        //点击地图时，触发的回调函数
        aMap.setOnMapClickListener(new AMap.OnMapClickListener() {
            @Override
            public void onMapClick(LatLng latLng) {
                // A tap replaces whatever is on the map: all overlays are cleared, a red marker is
                // placed at the tapped point, and a nearby search with an empty keyword runs
                // around it.
                MapGDActivity.this.clearMarkers();
                initRemark(latLng, "");
                search("", latLng);
            }
        });
    }


    /**
     * 方法必须重写
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        //在activity执行onDestroy时执行mMapView.onDestroy()，销毁地图
        mMapView.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        //在activity执行onResume时执行mMapView.onResume ()，重新绘制加载地图
        mMapView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        //在activity执行onPause时执行mMapView.onPause ()，暂停地图的绘制
        mMapView.onPause();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        //在activity执行onSaveInstanceState时执行mMapView.onSaveInstanceState(outState)，保存地图当前的状态
        mMapView.onSaveInstanceState(outState);
    }


    @OnClick({R.id.tv_toolbar_right})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_toolbar_right:
                // Keyword search needs both a non-empty keyword and a location fix, and latLng is
                // only set by the location listener.
                if ("".equals(editText.getText().toString())) {
                    showToast("请输入您要搜索的地点关键字");
                    return;
                }
                if (latLng == null) {
                    showToast("正在获取您的位置，请稍后！");
                    return;
                }
                search(editText.getText().toString());
                break;
        }
    }

    /**
     * Hides the keyboard and searches the keyword within the current city around the last fix. On
     * a non-empty result the list is rebuilt and the camera animates over 1000 ms to the first
     * result at zoom 18, tilt 30 and bearing 0.
     */
    public void search(String key) {
        KeyBoardUtils.hideInputMethod(this);
        GDMapUtils.searchPoiOnCity(this, key, latLng, cityCode, new PoiSearch.OnPoiSearchListener() {
            @Override
            public void onPoiSearched(PoiResult poiResult, int i) {
                Log.e("tag", "onPoiSearched errorCode" + i);
                // A failed search (no result) or a result with no POIs leaves the previous list on
                // screen unchanged.
                if (poiResult != null && poiResult.getPois() != null && poiResult.getPois().size() > 0) {
                    parseResult(poiResult);
                    // adapter is non-null here because parseResult always ends in initList, which
                    // creates a new adapter holding this result's items in order.
                    LatLng ll = adapter.getData().get(0).getLatLng();
                    if (ll != null) {
                        CameraUpdate update = CameraUpdateFactory.newCameraPosition(new CameraPosition(ll, 18, 30, 0));
                        aMap.animateCamera(update, 1000, new AMap.CancelableCallback() {
                            @Override
                            public void onFinish() {

                            }

                            @Override
                            public void onCancel() {

                            }
                        });
                    }
                }
            }

            @Override
            public void onPoiItemSearched(PoiItem poiItem, int i) {
                Log.e("tag", "onPoiItemSearched");
            }
        });
    }

    String latValue;
    String lngValue;

    /**
     * Nearby search around the given point with the given keyword, used with an empty keyword
     * after a map tap and after each location fix. Unlike the keyword search, it only refreshes
     * the list and leaves the camera where it is.
     */
    public void search(String key, LatLng latLng) {
        GDMapUtils.searchPoi(this, key, latLng, cityCode, new PoiSearch.OnPoiSearchListener() {
            @Override
            public void onPoiSearched(PoiResult poiResult, int i) {
                Log.e("tag", "onPoiSearched errorCode" + i);
                if (poiResult != null && poiResult.getPois() != null && poiResult.getPois().size() > 0) {
                    parseResult(poiResult);
                }
            }

            @Override
            public void onPoiItemSearched(PoiItem poiItem, int i) {
                Log.e("tag", "onPoiItemSearched");
            }
        });
    }


    PoiAdapter adapter;


    /**
     * Converts POIs to SearchResult rows in result order and hands them to initList. A row is
     * marked selected only when its coordinates exactly equal the parsed latValue and lngValue,
     * each of which defaults to 0 when null or empty. For example, with latValue "30.5" and
     * lngValue empty, only a POI at exactly (30.5, 0) is selected.
     */
    private void parseResult(PoiResult poiResult) {
        ArrayList<PoiItem> poiItems = poiResult.getPois();
        List<SearchResult> list = new ArrayList<>();
        double lat = 0;
        double lng = 0;
        if (latValue != null && !"".equals(latValue)) {
            lat = Double.valueOf(latValue);
        }
        if (lngValue != null && !"".equals(lngValue)) {
            lng = Double.valueOf(lngValue);
        }
        for (int i = 0; i < poiItems.size(); i++) {
            PoiItem item = poiItems.get(i);
            SearchResult result = new SearchResult();
            result.setP(item.getProvinceName());
            result.setC(item.getCityName());
            result.setD(item.getAdName());
            result.setDetail(item.getSnippet());
            result.setTitle(item.getTitle());
            result.setSelected(false);
            LatLonPoint latLonPoint = item.getLatLonPoint();
            // A POI without coordinates takes the last fix, or (0, 0) when there is none, so every
            // row gets a non-null LatLng for the click handler.
            if (latLonPoint == null) {
                if (latLng != null) {
                    latLonPoint = new LatLonPoint(latLng.latitude, latLng.longitude);
                } else {
                    latLonPoint = new LatLonPoint(0, 0);
                }
            }
            double resultLat = latLonPoint.getLatitude();
            double resultLng = latLonPoint.getLongitude();
            if (lat == resultLat && lng == resultLng) {
                result.setSelected(true);
            } else {
                result.setSelected(false);
            }
            result.setLatLng(new LatLng(resultLat, resultLng));
            list.add(result);
        }
        initList(list);
    }

    private LatLng getPoint(double lat, double lng) {
        return new LatLng(lat, lng);
    }

    /**
     * aMap.clear removes every overlay, including markers added by initRemark; the early return
     * covers calls made before initMap has run.
     */
    private void clearMarkers() {
        if (aMap == null) {
            return;
        }
        aMap.clear();
        aMap.invalidate();
    }


    private String selectName = "a";

    /**
     * 定位成功后回调函数
     */
    LocationSource.OnLocationChangedListener mListener;
    AMapLocationClient mlocationClient;
    AMapLocationClientOption mLocationOption;
    MyLocationStyle myLocationStyle;

    /**
     * Receives location results from the client started in activate, and uses only a fix with
     * error code 0. That fix is forwarded to the map's listener, when one is present, so the
     * location icon is drawn. It is then stored as latLng with its city code, the city name is
     * shown, and a nearby search runs around it.
     */
    private AMapLocationListener listener = new AMapLocationListener() {

        @Override
        public void onLocationChanged(AMapLocation aMapLocation) {
            if (aMapLocation != null && aMapLocation.getErrorCode() == 0) {
                if (mListener != null && aMapLocation != null) {
                    if (aMapLocation != null
                            && aMapLocation.getErrorCode() == 0) {
                        mListener.onLocationChanged(aMapLocation);// 显示系统小蓝点
                    } else {
                        String errText = "定位失败," + aMapLocation.getErrorCode() + ": " + aMapLocation.getErrorInfo();
                    }
                }
                latLng = new LatLng(aMapLocation.getLatitude(), aMapLocation.getLongitude());
                city.setText(aMapLocation.getCity());
                cityCode = aMapLocation.getCityCode();
                search("", latLng);
            }
        }
    };

    /**
     * Called by the map when my-location is enabled. The client is built only while
     * mlocationClient is null, and it runs in high-accuracy mode asking for a single fix.
     */
    @Override
    public void activate(OnLocationChangedListener onLocationChangedListener) {
        mListener = onLocationChangedListener;
        if (mlocationClient == null) {
            //初始化定位
            mlocationClient = new AMapLocationClient(this);
            //初始化定位参数
            mLocationOption = new AMapLocationClientOption();
            //设置定位监听
            mlocationClient.setLocationListener(listener);
            //设置定位模式为高精度模式，Battery_Saving为低功耗模式，Device_Sensors是仅设备模式
            mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
            mLocationOption.setOnceLocation(true);
            //设置定位参数
            mlocationClient.setLocationOption(mLocationOption);
            // 在定位结束后，在合适的生命周期调用onDestroy()方法
            // 在单次定位情况下，定位无论成功与否，都无需调用stopLocation()方法移除请求，定位sdk内部会移除
            mlocationClient.startLocation();
        }
    }

    @Override
    public void deactivate() {
        // Clears the map listener and releases the client; nulling mlocationClient lets a later
        // activate build and start a new one.
        mListener = null;
        if (mlocationClient != null) {
            mlocationClient.stopLocation();
            mlocationClient.onDestroy();
        }
        mlocationClient = null;
    }

    /**
     * Adds a non-draggable red marker at the point; markers stay until clearMarkers runs.
     */
    private void initRemark(LatLng latLng, String desc) {
        MarkerOptions markerOptions = new MarkerOptions();
        markerOptions.position(latLng);
        markerOptions.draggable(false);//设置Marker不可拖动
        markerOptions.icon(BitmapDescriptorFactory.fromResource(R.mipmap.icon_red_location));
        aMap.addMarker(markerOptions);
    }

    /**
     * Each call builds a new layout manager and adapter rather than updating the old one, so
     * adapter always holds the latest result set. The fade-in animation plays only the first time
     * each item is shown.
     */
    public void initList(List<SearchResult> list) {
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new PoiAdapter(R.layout.activity_map_item);
        adapter.openLoadAnimation(BaseQuickAdapter.ALPHAIN);
        adapter.isFirstOnly(true);
        recyclerView.setAdapter(adapter);
        adapter.setNewData(list);
        adapter.setOnItemClickListener((adapter, view, position) -> {
            SearchResult result = (SearchResult)adapter.getData().get(position);
            Intent intent = new Intent();
            intent.putExtra("p", result.getP());
            intent.putExtra("c", result.getC());
            intent.putExtra("d", result.getD());
            // Detail is the snippet followed by the title with no separator; the getters return
            // empty strings for nulls, so a missing part never appears as "null".
            intent.putExtra("detail", (result.getDetail() + result.getTitle()));
            // Coordinates are sent as strings, not doubles, so the receiver must parse them.
            intent.putExtra("lat", String.valueOf(result.getLatLng().latitude));
            intent.putExtra("lng", String.valueOf(result.getLatLng().longitude));
            // Setting RESULT_OK and then finishing hands the chosen place back to the activity
            // that started this one for a result.
            setResult(RESULT_OK, intent);
            finish();
        });
    }

    /**
     * Binds each row's title to the address view and its detail to the addressDesc view.
     */
    public class PoiAdapter extends BaseQuickAdapter<SearchResult, BaseViewHolder> {
        public PoiAdapter(int layoutResId) {
            super(layoutResId);
        }

        @Override
        protected void convert(BaseViewHolder holder, SearchResult item) {
            holder.setText(R.id.address, item.getTitle());
            holder.setText(R.id.addressDesc, item.getDetail());
        }
    }

    /**
     * One row of search results. The string getters return an empty string instead of null, while
     * getLatLng returns whatever was set, which parseResult always fills.
     */
    public class SearchResult {
        private String title;
        private String p;
        private String c;
        private String d;
        private String detail;
        private LatLng latLng;
        private boolean isSelected;

        public boolean isSelected() {
            return isSelected;
        }

        public void setSelected(boolean selected) {
            isSelected = selected;
        }

        public String getTitle() {
            return title == null ? "" : title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getP() {
            return p == null ? "" : p;
        }

        public void setP(String p) {
            this.p = p;
        }

        public String getC() {
            return c == null ? "" : c;
        }

        public void setC(String c) {
            this.c = c;
        }

        public String getD() {
            return d == null ? "" : d;
        }

        public void setD(String d) {
            this.d = d;
        }

        public LatLng getLatLng() {
            return latLng;
        }

        public void setLatLng(LatLng latLng) {
            this.latLng = latLng;
        }

        public String getDetail() {
            return detail == null ? "" : detail;
        }

        public void setDetail(String detail) {
            this.detail = detail;
        }
    }
}
