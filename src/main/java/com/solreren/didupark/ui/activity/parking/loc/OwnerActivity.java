/*
 * Shows a map of parking spots around the user or around a searched place. On creation it reads
 * the stored position, centers the map and loads spots from one of two sources: the app server
 * through getNearParking, or a nearby keyword POI search through searchWBaidu. The isFrom flag
 * picks which source every later reload uses. Both sources pass their spots to addInfosOverlay,
 * which starts one MarketLoadTask per spot; each task draws a marker unless latlngEntities already
 * holds those coordinates, and the last task of a page asks for the next page while fewer than 30
 * spots are shown. Map moves, zoom changes, the arc menu and results from the search and city
 * screens reset or extend this state through clearCommon and the flags isSearch, isFrom and
 * isPrice. A marker click highlights that marker and fills the detail panel through tvList by
 * index, and the panel buttons then act on that spot.
 */
package com.solreren.didupark.ui.activity.parking.loc;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.baidu.location.BDLocation;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapPoi;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.MyLocationConfiguration;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.poi.OnGetPoiSearchResultListener;
import com.baidu.mapapi.search.poi.PoiDetailResult;
import com.baidu.mapapi.search.poi.PoiNearbySearchOption;
import com.baidu.mapapi.search.poi.PoiResult;
import com.baidu.mapapi.search.poi.PoiSearch;
import com.baidu.mapapi.search.poi.PoiSortType;
import com.baidu.mapapi.utils.DistanceUtil;
import com.solreren.didupark.R;
import com.solreren.didupark.callback.SimpleCallback;
import com.solreren.didupark.constant.Constant;
import com.solreren.didupark.controller.LogController;
import com.solreren.didupark.controller.SearchController;
import com.solreren.didupark.entity.RetEntity;
import com.solreren.didupark.entity.park.LatlngEntity;
import com.solreren.didupark.entity.park.ParkListEntity;
import com.solreren.didupark.ui.activity.base.BaseActivity;
import com.solreren.didupark.ui.activity.base.loc.fragment.BaseLocationFragment;
import com.solreren.didupark.ui.activity.parking.CitySelectActivity;
import com.solreren.didupark.ui.activity.parking.OtherDetailsActivity;
import com.solreren.didupark.ui.activity.parking.ParkingDetailsActivity;
import com.solreren.didupark.ui.activity.parking.SearchActivity;
import com.solreren.didupark.ui.activity.pay.CreateReserveOrderActivity;
import com.solreren.didupark.ui.gui.ArcMenu;
import com.solreren.didupark.ui.gui.ZoomControlView;
import com.solreren.didupark.util.AppUtil;
import com.solreren.didupark.util.CLog;
import com.solreren.didupark.util.DateUtil;
import com.solreren.didupark.util.MyDistanceUtil;
import com.solreren.didupark.util.SdCardUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * The fields used below but not declared in this class are inherited: mConfigDao, mContext,
 * handler and the marker icons baiNor, baiPre, bdSearch and bdSearchPre. Of these, mCurrentLatLng
 * holds the user's position and mCurrentTaskLatLng the center that searches run around.
 */
public class OwnerActivity extends BaseLocationFragment {
    private final String TAG = "OwnerActivity";
    @Bind(R.id.location_resh)
    Button location_resh;
    @Bind(R.id.map_detiles)
    RelativeLayout map_detiles;
    @Bind(R.id.searchedit_rl)
    RelativeLayout searchedit_rl;
    @Bind(R.id.search_park)
    LinearLayout search_park;
    @Bind(R.id.ZoomControlView)
    ZoomControlView ZoomControlView;
    @Bind(R.id.poi_detiles)
    RelativeLayout poi_detiles;
    @Bind(R.id.mArcMenu)
    ArcMenu mArcMenu;
    @Bind(R.id.search_city)
    TextView search_city;
    @Bind(R.id.select_city)
    LinearLayout select_city;
    /**
     * Positions are fixed by this id order: 0 reserve button, 1 call button, 2 navigate button, 3
     * spaces or phone value, 4 distance, 5 name, 6 address, 7 price, 8 the label shown before
     * index 3, 9 the price label. The panel code below reads them only by index.
     */
    @Bind({
            R.id.btn_resr, R.id.btn_call, R.id.btn_nav, R.id.park_plus, R.id.park_distance,
            R.id.park_details, R.id.park_address, R.id.park_price,
            R.id.park_plus_title, R.id.park_price_title})
    List<TextView> tvList;
    private View view;
    private MapView mMapView;
    private BaiduMap mBaiduMap;
    //POI检索
    private PoiSearch mPoiSearch;
    /**
     * Page number starting at 1. The server offset is (pageNum - 1) * Constant.PARKNUMBER, so page
     * 3 starts at 2 * PARKNUMBER. clearCommon resets it to 1, and so does a pan of more than 1000
     * m.
     */
    private int pageNum = 1;
    /**
     * Point the map centers on after a marker click or a search result, and the destination passed
     * to navi.
     */
    private LatLng targetLatlng;

    /**
     * Marker currently drawn with its selected icon. A map click, the next marker click and
     * location_resh restore its normal icon; clearCommon only drops the reference because it
     * clears the whole map anyway.
     */
    private Marker lastMarker = null;
    /**
     * Marker that targetMarker places for a search result. It uses the bdSearch icons and is
     * skipped when other markers are reset to their normal icons.
     */
    private Marker targetMarker = null;
    private boolean isTraffic = false;
    private boolean isSatellite = false;
    /**
     * Set only in onDestroy, under the latlngEntities lock, so a MarketLoadTask still waiting for
     * that lock adds nothing afterwards.
     */
    private boolean isEnd = false;
    /**
     * Gate for loading: a MarketLoadTask adds its marker, and onPostExecute requests the next
     * page, only while this is true. Gestures, low zoom, empty or full pages and clearCommon set
     * it false, and each reload path sets it true again.
     */
    private boolean isSearch = true;
    /**
     * Chooses where spots come from. True means the nearby keyword POI search (searchWBaidu),
     * false means the app server (getNearParking); MarketLoadTask also uses it to pick the marker
     * icon.
     */
    private boolean isFrom = false;
    /**
     * For server spots, selects price icons (getBitmapPrice*) over spaces icons (getBitmapPlus*).
     * Only partnerPrice sets it; partnerPark, location_resh and search results reset it.
     */
    private boolean isPrice = false;
    /**
     * True while the selected marker is the search target. The panel then shows the phone layout,
     * and parkingdetail opens OtherDetailsActivity.
     */
    private boolean isTargetBean = false;
    private boolean isOtherCity;

    private LogController logController;
    private SearchController searchController;
    /**
     * Load tasks that have not finished. clearCommon and onDestroy cancel them, and onPostExecute
     * treats an empty list as the current page being done.
     */
    private List<MarketLoadTask> marketTaskList = new ArrayList<MarketLoadTask>();

    /**
     * Entities that currently have a marker. It serves as the lock shared with clearCommon,
     * onDestroy and MarketLoadTask, and as the list checked for duplicate coordinates. Its size
     * also caps loading: new server or pan results are drawn only while it holds fewer than 50
     * entries, and automatic paging continues only below 30.
     */
    private ArrayList<LatlngEntity> latlngEntities = new ArrayList<LatlngEntity>();
    private LatlngEntity pDetailsbean;
    /**
     * Last entity returned by a search screen in onActivityResult; parkingdetail checks it
     * together with keyword.
     */
    private LatlngEntity targetbean;
    /**
     * Keyword for the POI search: Constant.PARKINFO when set by baiduPark, or the text returned by
     * a search screen.
     */
    private String keyword;

    @Override
    public View onCreateMyView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.activity_location, null);
        ButterKnife.bind(this, view);
        // Both controllers must exist before getCurrentLatlng runs. Its failure path logs through
        // logController, and the loading it starts calls searchController.
        logController = new LogController();
        searchController = new SearchController();
        //初始化搜索模块
        mPoiSearch = PoiSearch.newInstance();
        isSearch = true;
        // Runs after mPoiSearch exists, because initMap -> loadCityParks -> baiduPark() may start a
        // POI search at once.
        getCurrentLatlng();
        // The base class sets up navigation only when SdCardUtil.initDirs returns true.
        if (SdCardUtil.initDirs()) {
            super.initNavi(mContext);
        }
        return view;
    }

    /**
     * Stored lat/lon strings are parsed here. A missing or non-numeric value throws before
     * initMap, which leaves the map's position and listeners unset; the exception is only logged.
     */
    public void getCurrentLatlng() {// 获取当前位置
        try {
            // The map setup below runs only after both values parse, so initMap here sees a parsed
            // mCurrentLatLng. mCurrentTaskLatLng starts equal to it, which makes the stored
            // position the first search center.
            mCurrentLatLng = new LatLng(
                    Double.parseDouble(mConfigDao.getLat()),
                    Double.parseDouble(mConfigDao.getLon()));
            mCurrentTaskLatLng = mCurrentLatLng;
            initMap();
            initMapClickEvent();
            initMarkerClickEvent();
            initMArc();
            // After 3000 ms the stored position is read again and both points are replaced,
            // without recentering the map or reloading spots. The next search that uses
            // mCurrentTaskLatLng picks up the new value.
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    //3秒后再更新一次当前位置
                    mCurrentLatLng = new LatLng(
                            Double.parseDouble(mConfigDao.getLat()),
                            Double.parseDouble(mConfigDao.getLon()));
                    mCurrentTaskLatLng = mCurrentLatLng;
                }
            }, 3000);
        } catch (Exception e) {
            e.printStackTrace();
            logController.doLog(getString(R.string.DOUSERLOG), "LocationActivity:getCurrentLatlng-->" + e.toString());
            // The map view is still taken, so onResume and onDestroy can pass it the lifecycle.
            mMapView = (MapView) view.findViewById(R.id.mMapView);
            mBaiduMap = mMapView.getMap();

        }
    }

    @Override
    public void initMap() throws Exception {
        mMapView = (MapView) view.findViewById(R.id.mMapView);
        mBaiduMap = mMapView.getMap();
        // 不显示地图缩放控件（按钮控制栏）
        mMapView.showZoomControls(false);
        // Jumps without animation to the stored position at zoom 17. refreshScaleAndZoomControl
        // loads only at zoom 12 or more, so this starting level leaves loading enabled.
        mBaiduMap.setMapStatus(MapStatusUpdateFactory.newMapStatus(new MapStatus.Builder().target(mCurrentLatLng).zoom(17f).build()));
        ZoomControlView.setMapView(mMapView);
        setMyLocationData();
        loadCityParks();
    }

    //按城市加载停车场标记
    private void loadCityParks() throws Exception {
        clearCommon();
        // This literal city code picks the source: for it, server partner spots; for any other
        // code, a keyword POI search around mCurrentTaskLatLng. getCityCode must not return null,
        // or equals throws out to getCurrentLatlng's catch.
        if (mConfigDao.getCityCode().equals("167")) {
            partnerPark();
        } else {
            baiduPark();
        }
        mBaiduMap.animateMapStatus(MapStatusUpdateFactory.newLatLng(mCurrentLatLng));
        // Default panel state: reserve button (index 0) shown, call button (index 1) hidden.
        tvList.get(0).setVisibility(View.VISIBLE);
        tvList.get(1).setVisibility(View.GONE);
    }

    /**
     * 设置My位置的定位图层
     */
    private void setMyLocationData() throws Exception {
        mBaiduMap.setMyLocationEnabled(true);
        // 定位图层显示方式（普通定位模式）
        MyLocationConfiguration.LocationMode mCurrentMode = MyLocationConfiguration.LocationMode.NORMAL;
        // NORMAL mode keeps the map from following the location dot. The true flag turns on
        // direction display, and null keeps the default dot icon.
        mBaiduMap.setMyLocationConfigeration(new MyLocationConfiguration(mCurrentMode, true, null));
        setCenter();
    }

    /**
     * Pushes mCurrentLatLng as the location dot with a fixed accuracy of 100 and direction 0. It
     * does not move the map, so callers animate separately.
     */
    private void setCenter() {
        // 构造定位数据
        MyLocationData locData = new MyLocationData.Builder()
                .accuracy(100f)//定位数据的精度
                .direction(0).latitude(mCurrentLatLng.latitude)
                .longitude(mCurrentLatLng.longitude).build();
        // 设置定位数据
        mBaiduMap.setMyLocationData(locData);
    }

    //在目标点添加搜索标记，并将地图移动到该点
    private void targetMarker(LatlngEntity mTargetEntity) throws Exception {
        // Adds the target marker at zIndex 9, above selected markers (8) and normal ones (5). The
        // entity also goes into latlngEntities, so MarketLoadTask's duplicate check skips a later
        // result at the same coordinates. The marker becomes lastMarker, so the next click
        // restores its icon.
        targetLatlng = new LatLng(mTargetEntity.lat, mTargetEntity.lon);
        mTargetEntity.isBaidu = true;
        OverlayOptions overlayOptions = new MarkerOptions()
                .position(targetLatlng)
                .icon(bdSearchPre)
                .zIndex(9);
        Marker marker = (Marker) mBaiduMap.addOverlay(overlayOptions);
        Bundle bundle = new Bundle();
        bundle.putSerializable("poiInfo", mTargetEntity);
        marker.setExtraInfo(bundle);
        latlngEntities.add(mTargetEntity);
        targetMarker = marker;
        lastMarker = marker;
        MapStatusUpdate statusUpdate = MapStatusUpdateFactory.newLatLng(targetLatlng);
        mBaiduMap.animateMapStatus(statusUpdate);
    }

    //搜索从附近查找回来点击时，显示该点为当前位置，并在该点附近找车位
    private void targetLocation(LatlngEntity targetEntity) throws Exception {
        // Does not clear the map itself; the caller must call clearCommon first. The server search
        // starts at offset 0 around the target.
        targetMarker(targetEntity);
        isTargetBean = true;
        isSearch = true;
        mCurrentTaskLatLng = new LatLng(targetEntity.lat, targetEntity.lon);
        // Requests offset 0 with count Constant.PARKNUMBER around the target. The results fill the
        // map through addInfosOverlay while the panel below shows the target.
        getNearParking("0",
                Constant.PARKNUMBER + "",
                targetEntity.lat + "",
                targetEntity.lon + "");
        // Phone layout of the panel. Index 1, the call button, is enabled only when there is a
        // phone number; index 3 shows the number or the unknown text; index 7 (price) is cleared;
        // index 8 gets the phone label; index 9 (price label) is hidden.
        map_detiles.setVisibility(View.VISIBLE);
        tvList.get(0).setVisibility(View.GONE);
        tvList.get(1).setVisibility(View.VISIBLE);
        if (TextUtils.isEmpty(targetEntity.iphoneNumber)) {
            tvList.get(1).setEnabled(false);
            tvList.get(1).setBackgroundResource(R.drawable.bg_used_);
            tvList.get(3).setText("未知");
        } else {
            tvList.get(1).setEnabled(true);
            tvList.get(1).setBackgroundResource(R.drawable.bg_location_btn);
            tvList.get(3).setText(targetEntity.iphoneNumber);
        }
        tvList.get(4).setText(MyDistanceUtil.getDistance(targetEntity.distance));
        tvList.get(5).setText(targetEntity.sellerName);
        tvList.get(6).setText(targetEntity.sellerAddressInfo);
        tvList.get(7).setText("");
        tvList.get(8).setText("电    话 :");
        tvList.get(9).setVisibility(View.INVISIBLE);
    }

    //搜索从附近查找回来点击时，显示该点为当前位置，并在该点附近找车位
    private void otherBaiduPoi(LatlngEntity targetEntity, String keyword) throws Exception {
        // Unlike targetLocation, this method clears the map itself. Setting isFrom true makes
        // later pages, pans and zoom reloads use the keyword search. pageNum is 1 after
        // clearCommon, and setPoiOption turns that into result page 0.
        clearCommon();
        targetMarker(targetEntity);
        isFrom = true;
        isSearch = true;
        isTargetBean = true;
        mCurrentTaskLatLng = new LatLng(targetEntity.lat, targetEntity.lon);
        searchWBaidu(
                mCurrentTaskLatLng,
                keyword,
                Constant.PARKNUMBER,
                Constant.PARKRADIUS, pageNum);
        map_detiles.setVisibility(View.VISIBLE);
        tvList.get(0).setVisibility(View.GONE);
        tvList.get(1).setVisibility(View.VISIBLE);
        if (TextUtils.isEmpty(targetEntity.iphoneNumber)) {
            tvList.get(1).setEnabled(false);
            tvList.get(1).setBackgroundResource(R.drawable.bg_used_);
            tvList.get(3).setText("未知");
        } else {
            tvList.get(1).setEnabled(true);
            tvList.get(1).setBackgroundResource(R.drawable.bg_location_btn);
            tvList.get(3).setText(targetEntity.iphoneNumber);
        }
        tvList.get(4).setText(MyDistanceUtil.getDistance(targetEntity.distance));
        tvList.get(5).setText(targetEntity.sellerName);
        tvList.get(6).setText(targetEntity.sellerAddressInfo);
        tvList.get(7).setText("");
        tvList.get(8).setText("电    话 :");
        tvList.get(9).setVisibility(View.INVISIBLE);
    }

    /**
     * 地图状态改变监听与地图点击监听
     */
    @Override
    public void initMapClickEvent() {
        //地图状态改变后按新的中心点重新查找车位
        mBaiduMap.setOnMapStatusChangeListener(new BaiduMap.OnMapStatusChangeListener() {
            // Zoom level at gesture start. onMapStatusChangeFinish compares it with the end level,
            // so the zoom refresh runs only when the level actually changed.
            private float startZoom;

            @Override
            public void onMapStatusChangeStart(MapStatus mapStatus) {
                // While the map moves, any load task that runs skips adding its marker and does
                // not chain the next page.
                isSearch = false;
                startZoom = mapStatus.zoom;
            }

            @Override
            public void onMapStatusChange(MapStatus mapStatus) {
                // Any map movement closes an open arc menu; the toggle is posted to the UI thread.
                if (mArcMenu.isOpen()) {
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            mArcMenu.toggleMenu(300);
                        }
                    });
                }
            }

            @Override
            public void onMapStatusChangeFinish(MapStatus mapStatus) {
                float endZoom = mapStatus.zoom;
                // Exact equality means the center is still the last search center, as in a zoom
                // without panning. Below zoom 11 loading stops. Otherwise the current page is
                // requested again from the source isFrom selects, and the load tasks drop
                // duplicates.
                if (mCurrentTaskLatLng.latitude == mapStatus.target.latitude && mCurrentTaskLatLng.longitude == mapStatus.target.longitude) {
                    if (mapStatus.zoom < 11) {
                        isSearch = false;
                    } else {
                        isSearch = true;
                        if (isFrom) {
                            searchWBaidu(mCurrentTaskLatLng, keyword, Constant.PARKNUMBER, Constant.PARKRADIUS, pageNum);
                        } else {

                            getNearParking((pageNum - 1) * Constant.PARKNUMBER + "", Constant.PARKNUMBER + "", mCurrentTaskLatLng.latitude + "", mCurrentTaskLatLng.longitude + "");
                        }
                    }
                } else {
                    // Distance from the last search center, rounded to meters. Example: a 1500 m
                    // pan moves the search center there and reloads from page 1, while an 800 m
                    // pan keeps the center and loads nothing here. Old markers stay on the map, so
                    // once 50 entities are listed no request is sent.
                    long distance = Math.round(DistanceUtil.getDistance(mCurrentTaskLatLng, mapStatus.target));
                    if (distance > 1000) {
                        //当前界面变化大于1000m 可以重新寻找车位
                        mCurrentTaskLatLng = mapStatus.target;
                        isSearch = true;
                        pageNum = 1;
                        if (isFrom && latlngEntities.size() < 50) {
                            searchWBaidu(
                                    mCurrentTaskLatLng,
                                    keyword,
                                    Constant.PARKNUMBER,
                                    Constant.PARKRADIUS, pageNum);
                        } else if (!isFrom && latlngEntities.size() < 50) {
                            getNearParking((pageNum - 1) * Constant.PARKNUMBER + "", Constant.PARKNUMBER + "", mCurrentTaskLatLng.latitude + "", mCurrentTaskLatLng.longitude + "");
                        }
                    }
                }
                // Only a zoom change refreshes the zoom buttons, and that refresh may request the
                // current page once more.
                if (startZoom != endZoom) {
                    refreshScaleAndZoomControl();
                }

            }
        });

        //map点击Listener 作用：点击没有Marker地方界面返回正常状态
        mBaiduMap.setOnMapClickListener(new BaiduMap.OnMapClickListener() {

            @Override
            public boolean onMapPoiClick(MapPoi mapPoi) {
                return false;
            }

            @Override
            public void onMapClick(LatLng latLng) {
                // The highlighted marker, unless it is the target, goes back to its normal icon:
                // baiNor for POI spots, and for server spots the price or spaces icon depending on
                // isPrice.
                if (lastMarker != null && lastMarker != targetMarker) {
                    LatlngEntity markerBean = (LatlngEntity) lastMarker.getExtraInfo().get("poiInfo");
                    if (markerBean.isBaidu) {
                        lastMarker.setIcon(baiNor);
                    } else {
                        if (isPrice) {
                            lastMarker.setIcon(getBitmapPriceNor((LatlngEntity) lastMarker.getExtraInfo().get("poiInfo")));
                        } else {
                            lastMarker.setIcon(getBitmapPlusNor((LatlngEntity) lastMarker.getExtraInfo().get("poiInfo")));
                        }
                    }
                    lastMarker = null;
                }
                // The target marker returns to its unselected icon and the panel hides. The zoom
                // refresh may then reload the current page.
                if (targetMarker != null) targetMarker.setIcon(bdSearch);
                map_detiles.setVisibility(View.GONE);
                refreshScaleAndZoomControl();
            }
        });
    }

    /**
     * Marker 给地图marker注册点击事件,点击后状态改变
     */
    @Override
    public void initMarkerClickEvent() {
        //marker点击Listener
        mBaiduMap.setOnMarkerClickListener(new BaiduMap.OnMarkerClickListener() {
            //Marker标识的点在地图上被点击时，回调此方法
            @Override
            public boolean onMarkerClick(Marker marker) {
                // Every marker carries its entity under poiInfo, set by targetMarker and
                // MarketLoadTask. pDetailsbean and targetLatlng take the clicked spot, so the
                // panel buttons, parkingdetail and navigation act on it.
                LatlngEntity bean = (LatlngEntity) marker.getExtraInfo().get("poiInfo");
                pDetailsbean = bean;
                targetLatlng = new LatLng(bean.lat, bean.lon);
                // Entities without isSearched take the normal selection path: the clicked marker
                // gets its selected icon at zIndex 8, and the previous one returns to its normal
                // icon at zIndex 5. For POI markers the previous one gets baiNor and the target
                // marker gets bdSearch. For server markers a previous target gets bdSearch and any
                // other previous marker gets its price or spaces icon.
                if (!bean.isSearched) {
                    isTargetBean = false;
                    if (bean.isBaidu) {
                        marker.setIcon(baiPre);
                        marker.setZIndex(8);
                        if (lastMarker != null && lastMarker != marker) {
                            lastMarker.setIcon(baiNor);
                            lastMarker.setZIndex(5);
                        }
                        if (targetMarker != null && targetMarker != marker)
                            targetMarker.setIcon(bdSearch);
                    } else {
                        if (isPrice) {
                            marker.setIcon(getBitmapPricePre(bean));
                        } else {
                            marker.setIcon(getBitmapPlusPre(bean));
                        }
                        marker.setZIndex(8);
                        if (lastMarker != null && lastMarker != marker) {
                            if (targetMarker == lastMarker) {
                                lastMarker.setIcon(bdSearch);
                            } else {
                                if (isPrice) {
                                    lastMarker.setIcon(getBitmapPriceNor((LatlngEntity) lastMarker.getExtraInfo().get("poiInfo")));
                                } else {
                                    lastMarker.setIcon(getBitmapPlusNor((LatlngEntity) lastMarker.getExtraInfo().get("poiInfo")));
                                }
                            }
                            lastMarker.setZIndex(5);
                        }
                    }
                } else {
                    // Entity with isSearched: clicking the target marker shows its selected icon,
                    // sets isTargetBean and restores the previous non-target marker.
                    if (marker == targetMarker) {
                        marker.setIcon(bdSearchPre);
                        isTargetBean = true;
                        if (lastMarker != targetMarker && lastMarker != null) {
                            LatlngEntity lastEntity = (LatlngEntity) lastMarker.getExtraInfo().get("poiInfo");
                            if (lastEntity.isBaidu) {
                                lastMarker.setIcon(baiNor);
                            } else {
                                if (isPrice) {
                                    lastMarker.setIcon(getBitmapPriceNor(lastEntity));
                                } else {
                                    lastMarker.setIcon(getBitmapPlusNor(lastEntity));
                                }
                            }
                        }
                    } else {
                        isTargetBean = false;
                        if (lastMarker != targetMarker) {
                            if (isPrice) {
                                lastMarker.setIcon(getBitmapPriceNor((LatlngEntity) lastMarker.getExtraInfo().get("poiInfo")));
                            } else {
                                lastMarker.setIcon(getBitmapPlusNor((LatlngEntity) lastMarker.getExtraInfo().get("poiInfo")));
                            }
                        } else {
                            lastMarker.setIcon(bdSearchPre);
                        }
                        if (lastMarker != marker) {
                            LatlngEntity lastEntity = (LatlngEntity) lastMarker.getExtraInfo().get("poiInfo");
                            if (lastEntity.isBaidu) {
                                lastMarker.setIcon(baiNor);
                            } else {
                                if (isPrice) {
                                    lastMarker.setIcon(getBitmapPriceNor(lastEntity));
                                } else {
                                    lastMarker.setIcon(getBitmapPlusNor(lastEntity));
                                }
                            }
                        }
                    }
                }
                map_detiles.setVisibility(View.VISIBLE);
                // Target selected: the panel uses the phone layout, as in targetLocation, with the
                // call button enabled only when bean has a phone number.
                if (isTargetBean) {
                    tvList.get(0).setVisibility(View.GONE);
                    tvList.get(1).setVisibility(View.VISIBLE);
                    tvList.get(7).setText("");
                    tvList.get(8).setText("电    话 :");
                    tvList.get(9).setVisibility(View.INVISIBLE);
                    if (TextUtils.isEmpty(bean.iphoneNumber)) {
                        tvList.get(1).setEnabled(false);
                        tvList.get(1).setBackgroundResource(R.drawable.bg_used_);
                    } else {
                        tvList.get(1).setEnabled(true);
                        tvList.get(1).setBackgroundResource(R.drawable.bg_location_btn);
                    }
                } else {
                    // Ordinary spot: the reserve button is shown and enabled only for partner
                    // entities, index 8 is labelled as free spaces, and the index 9 price label is
                    // shown.
                    tvList.get(0).setVisibility(View.VISIBLE);
                    tvList.get(1).setVisibility(View.GONE);
                    tvList.get(9).setVisibility(View.VISIBLE);
                    tvList.get(8).setText("空车位 :");
                    if (bean.isPartner) {
                        tvList.get(0).setEnabled(true);
                        tvList.get(0).setBackgroundResource(R.drawable.bg_location_btn);
                    } else {
                        tvList.get(0).setEnabled(false);
                        tvList.get(0).setBackgroundResource(R.drawable.bg_used_);
                    }
                    // An empty surplus, or a surplus and total that are both 0, shows the unknown
                    // text. For example, surplus "0" with total "20" shows 0. Both strings go
                    // through parseInt.
                    if (TextUtils.isEmpty(bean.parkSurplus)) {
                        tvList.get(3).setText("未知");
                    } else {
                        if (Integer.parseInt(bean.parkSurplus) == 0 && Integer.parseInt(bean.parkSum) == 0) {
                            tvList.get(3).setText("未知");
                        } else {
                            tvList.get(3).setText(bean.parkSurplus);
                        }
                    }
                    // A failing setPrice is only printed, so distance, name and address below are
                    // still filled.
                    try {
                        setPrice(bean);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                tvList.get(4).setText(MyDistanceUtil.getDistance(bean.distance));
                tvList.get(5).setText(bean.sellerName);
                tvList.get(6).setText(bean.sellerAddressInfo);
                // lastMarker is updated last, so the restore steps above acted on the previous
                // selection. Returning true consumes the click.
                mBaiduMap.animateMapStatus(MapStatusUpdateFactory.newLatLng(targetLatlng));
                lastMarker = marker;
                return true;
            }

        });
    }

    /**
     * 悬浮菜单按钮点击事件
     */
    @Override
    public void initMArc() {
        mArcMenu.setOnMenuItemClickListener(new ArcMenu.OnMenuItemClickListener() {
            @Override
            public void onClick(View view, int pos) {
                // The toast shows the tag of the pressed item. Positions: 1 relocate, 2 traffic
                // toggle, 3 server spots with price icons, 4 server spots with spaces icons, 5
                // keyword POI search.
                showShortToast(view.getTag() + "");
                switch (pos) {
                    case 1:
                        showLoadingDialog(getString(R.string.loading));
                        isTimer = false;
                        requestLocation(false);
                        // Replaces the handler field with one that handles a fix (what 2, with a
                        // BDLocation as obj) or an error (what -1). In both cases it recenters on
                        // mCurrentLatLng, which keeps its old value on error, then updates the
                        // location dot, unregisters location updates and hides the loading dialog.
                        handler = new Handler() {
                            @Override
                            public void handleMessage(Message msg) {
                                super.handleMessage(msg);
                                switch (msg.what) {
                                    case 2:
                                        BDLocation location = (BDLocation) msg.obj;
                                        mCurrentLatLng = new LatLng(location.getLatitude(), location.getLongitude());
                                        mCurrentTaskLatLng = mCurrentLatLng;
                                        break;
                                    case -1:
                                        showShortToast(getString(R.string.common_neterror));
                                        break;
                                }
                                mBaiduMap.setMapStatus(MapStatusUpdateFactory.newMapStatus(new MapStatus.Builder().target(mCurrentLatLng).build()));
                                mBaiduMap.animateMapStatus(MapStatusUpdateFactory.newLatLng(mCurrentLatLng));
                                setCenter();
                                unRegisterLocation();
                                hideLoadingDialog();
                            }
                        };
                        break;
                    case 2:
                        changeTraffic();
                        break;
                    case 3:

                        partnerPrice();
                        break;
                    case 4:
                        partnerPark();
                        break;
                    case 5:
                        baiduPark();
                        break;
                }
            }
        });
    }

    //悬浮按钮搜索价格，是合作车位
    private void partnerPrice() {
        // Same as partnerPark except that isPrice is true, so server markers show price icons.
        // Loading restarts at offset 0 around mCurrentTaskLatLng.
        clearCommon();
        isFrom = false;
        isSearch = true;
        isPrice = true;
        getNearParking("0",
                Constant.PARKNUMBER + "",
                mCurrentTaskLatLng.latitude + "",
                mCurrentTaskLatLng.longitude + "");
    }

    //合作停车场
    private void partnerPark() {
        clearCommon();
        isFrom = false;
        isSearch = true;
        isPrice = false;
        getNearParking("0",
                Constant.PARKNUMBER + "",
                mCurrentTaskLatLng.latitude + "",
                mCurrentTaskLatLng.longitude + "");
    }

    //百度停车场
    private void baiduPark() {
        // Switches to the keyword POI search with Constant.PARKINFO. pageNum is 1 after
        // clearCommon, so the first result page is requested.
        clearCommon();
        isFrom = true;
        isSearch = true;
        keyword = Constant.PARKINFO;
        searchWBaidu(mCurrentTaskLatLng, keyword, Constant.PARKNUMBER, Constant.PARKRADIUS, pageNum);
    }

    /**
     * 刷新地图前取消未完成的加载任务，清除地图、标记集合并重置页码
     */
    private void clearCommon() {
        try {
            // Holding the latlngEntities lock keeps a load task from adding a marker between the
            // map clear and the list clear. isSearch ends false, so callers set it true again
            // afterwards. Any exception, such as one raised before the map exists, is only logged.
            synchronized (latlngEntities) {
                for (MarketLoadTask mTask : marketTaskList) {
                    // cancel(true) also interrupts running tasks. A cancelled task's result is not
                    // delivered to onPostExecute, so it does not chain another page.
                    mTask.cancel(true);
                }
                isSearch = false;
                lastMarker = null;
                mBaiduMap.clear();
                latlngEntities.clear();
                pageNum = 1;
                map_detiles.setVisibility(View.GONE);
                marketTaskList.clear();
            }
        } catch (Exception e) {
            logController.doLog(getString(R.string.DOUSERLOG), "LocationActivity:clearcommen-->" + e.toString());

        }
    }


    /**
     * 刷新缩放按钮状态，并根据缩放级别决定是否继续查找车位
     */
    private void refreshScaleAndZoomControl() {
        // The zoom level is rounded for the buttons; for example, 16.6 becomes 17. The threshold
        // here is 12, against 11 in the status listener. At 12 or more the current page is
        // requested again from the source isFrom selects, and load tasks skip spots already
        // listed.
        try {
            // 判断地图可追大追小最大级别
            ZoomControlView.refreshZoomButtonStatus(Math.round(mBaiduMap.getMapStatus().zoom));
            // 缩放级别低于12不在查寻车位
            if (mBaiduMap.getMapStatus().zoom < 12) {
                isSearch = false;
            } else {
                isSearch = true;
                if (isFrom) {
                    searchWBaidu(mCurrentTaskLatLng, keyword, Constant.PARKNUMBER, Constant.PARKRADIUS, pageNum);
                } else {
                    getNearParking((pageNum - 1) * Constant.PARKNUMBER + "",
                            Constant.PARKNUMBER + "",
                            mCurrentTaskLatLng.latitude + "",
                            mCurrentTaskLatLng.longitude + "");
                }
            }
        } catch (Exception e) {
            logController.doLog(getString(R.string.DOUSERLOG), "LocationActivity:refreshScaleAndZoomControl-->" + e.toString());
        }
    }

    //根据是否免费及当前时段显示价格
    private void setPrice(LatlngEntity bean) {
        Integer currentTime = DateUtil.getDate();
        // Both flags empty gives the unknown text. Both flags "0" gives the free text, or the
        // unknown text when total and surplus are both 0. Otherwise the time period decides: "0"
        // means free, and any other flag shows that period's price.
        if (TextUtils.isEmpty(bean.isfree1) && TextUtils.isEmpty(bean.isfree2)) {
            tvList.get(7).setText("未知");
        } else if (bean.isfree1.equals("0") && bean.isfree2.equals("0")) {
            if (Integer.parseInt(bean.parkSum) == 0 && Integer.parseInt(bean.parkSurplus) == 0) {
                tvList.get(7).setText("未知");
            } else {
                tvList.get(7).setText("免费");
            }
        } else {
            // currentTime is compared as an integer. Values 7 to 17 use isfree1 and price1;
            // everything else uses isfree2 and price2.
            if (currentTime > 6 && currentTime < 18) {
                if (bean.isfree1.equals("0")) {
                    tvList.get(7).setText("免费");
                } else {
                    tvList.get(7).setText(bean.price1);
                }
            } else {
                if (bean.isfree2.equals("0")) {
                    tvList.get(7).setText("免费");
                } else {
                    tvList.get(7).setText(bean.price2);
                }
            }
        }
    }

    @SuppressLint("NewApi")
    private void getNearParking(String startNum, String endNum, String lat, String lon) {
        // A stored user id equal to this literal is replaced by the device IMEI before the
        // request.
        String userId = mConfigDao.getUserId();
        if ("9999999999".equals(userId)) {
            userId = AppUtil.getIMEI();
        }
        // startNum is the server offset; the count sent is always Constant.PARKNUMBER.
        searchController.getNearParking(getString(R.string.GETNEARPARKING),
                userId,
                startNum,
                Constant.PARKNUMBER + "",
                lat, lon, new SimpleCallback() {
                    @Override
                    public void onCallback(Object data) {
                        try {
                            // null data means the request failed: an error toast is shown and
                            // loading stops.
                            if (data == null) {
                                showShortToast(getString(R.string.common_neterror));
                                isSearch = false;
                            } else {
                                RetEntity<ParkListEntity> entity = (RetEntity<ParkListEntity>) data;
                                // A successful non-empty page is drawn only while fewer than 50
                                // entities are listed; an empty page or a full list stops loading.
                                // An unsuccessful response leaves isSearch as it was, and
                                // exceptions are only logged.
                                if (entity.success) {
                                    if (entity.result.parkList.size() > 0) {
                                        if (latlngEntities.size() < 50) {
                                            addInfosOverlay(entity.result.parkList);
                                            isSearch = true;
                                        } else {
                                            isSearch = false;
                                        }
                                    } else {
                                        isSearch = false;
                                    }
                                }
                            }
                        } catch (Exception e) {
                            logController.doLog(getString(R.string.DOUSERLOG), "LocationActivity:getNearParking-->" + e.toString());
                        }
                    }
                });
    }

    /**
     * 百度地图周边搜索
     *
     * @param latlng      搜索过程中传过来的经纬度信息
     * @param parkingInfo 搜索关键字
     * @param parkingNum  每页搜索出来停车点的个数
     * @param distance    搜索范围
     * @param num         页码
     */
    private void searchWBaidu(LatLng latlng, String parkingInfo, int parkingNum, int distance, int num) {
        try {
            // A new listener is set before each search. Results come back in
            // MyBaiduSearchListener.onGetPoiResult, and exceptions are only logged.
            mPoiSearch.setOnGetPoiSearchResultListener(new MyBaiduSearchListener());
            mPoiSearch.searchNearby(setPoiOption(latlng, parkingInfo, parkingNum, distance, num));
        } catch (Exception e) {
            logController.doLog(getString(R.string.DOUSERLOG), "LocationActivity:search-->" + e.toString());

        }
    }


    /**
     * Nearest results first. num counts from 1, the search's pageNum from 0.
     */
    private PoiNearbySearchOption setPoiOption(LatLng latlng, String parkinginfo, int parkingnum, int distance, int num) {
        PoiNearbySearchOption pnso = new PoiNearbySearchOption();
        pnso.pageCapacity(parkingnum);
        pnso.keyword(parkinginfo);
        pnso.location(latlng);
        pnso.radius(distance);
        pnso.pageNum(num - 1);
        pnso.sortType(PoiSortType.distance_from_near_to_far);
        return pnso;
    }

    @OnClick({
            R.id.btn_resr, R.id.btn_nav, R.id.btn_call, R.id.poi_detiles, R.id.location_resh, R.id.search_park,
            R.id.select_city, R.id.searchedit_rl})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_resr:
                // pDetailsbean is set by a marker click or a search result. Booking opens only for
                // partner spots.
                if (pDetailsbean.isPartner) {
                    Intent intent = new Intent(getActivity(), CreateReserveOrderActivity.class);
                    intent.putExtra("sellerId", pDetailsbean.sellerId);
                    startAnimActivity(intent);
                } else {
                    showShortToast("对不起,不是合作车场");
                }
                break;
            case R.id.btn_call:
                // The call dialog opens only when the spot has a phone number.
                if (!TextUtils.isEmpty(pDetailsbean.iphoneNumber))
                    showDialog(pDetailsbean);
                else showShortToast("对不起,号码不存在");
                break;
            case R.id.btn_nav:
                navigation();
                break;
            case R.id.poi_detiles:
                parkingdetail();
                break;

            case R.id.location_resh:
                location_resh();
                break;
            case R.id.search_park:
                // All three search screens use request code 106, so onActivityResult handles their
                // results the same way.
                Intent intent = new Intent(mContext, SearchActivity.class);
                intent.putExtra("operation", "voice");
                startActivityForResult(intent, 106);
                break;

            case R.id.select_city:
                intent = new Intent(mContext, CitySelectActivity.class);
                intent.putExtra("isOwn", true);
                startActivityForResult(intent, 106);
                break;

            case R.id.searchedit_rl:
                intent = new Intent(mContext, SearchActivity.class);
                intent.putExtra("operation", "edit");
                startActivityForResult(intent, 106);
                break;
        }
    }

    /**
     * 点击导航跳转到导航页面
     */
    public void navigation() {
        isSearch = false;
        // Routes from the user's position to the selected spot. isSearch is cleared first, so load
        // tasks stop adding markers while the user is away.
        navi(mCurrentLatLng, targetLatlng);
    }

    /**
     * 点击详情跳转到停车场详情界面
     */
    public void parkingdetail() {
        isSearch = false;
        Intent intent = new Intent();
        //搜索后进行跳转的都是第三方停车场只能浏览的详情页面
        if (isTargetBean) {
            intent.setClass(getActivity(), OtherDetailsActivity.class);
        } else if (targetbean != null && !keyword.equals(Constant.PARKINFO)) {
            intent.setClass(getActivity(), OtherDetailsActivity.class);
        } else {
            intent.setClass(getActivity(), ParkingDetailsActivity.class);
        }
        intent.putExtra("targetLatLogBean", pDetailsbean);
        startActivity(intent);
    }

    /**
     * 刷新当前位置
     */
    public void location_resh() {
        // Recenters on the user's position and restores the icons of the highlighted and target
        // markers before clearing.
        mBaiduMap.animateMapStatus(MapStatusUpdateFactory.newLatLng(mCurrentLatLng));
        if (lastMarker != null) {
            if (((LatlngEntity) lastMarker.getExtraInfo().get("poiInfo")).isBaidu) {
                lastMarker.setIcon(baiNor);
            } else {
                lastMarker.setIcon(getBitmapPlusNor((LatlngEntity) lastMarker.getExtraInfo().get("poiInfo")));
            }
            lastMarker = null;
        }
        if (targetMarker != null) targetMarker.setIcon(bdSearch);
        // The city name is cut before its first 市, so 北京市 becomes 北京; a name without that
        // character is shown whole.
        search_city.setText(mConfigDao.getCity().indexOf("市") == -1 ? mConfigDao.getCity() : mConfigDao.getCity().substring(0, mConfigDao.getCity().indexOf("市")));
        map_detiles.setVisibility(View.GONE);
        // Then reloads server partner spots with spaces icons from offset 0 around
        // mCurrentTaskLatLng, which after a long pan is that pan's center.
        clearCommon();
        isFrom = false;
        isSearch = true;
        isPrice = false;
        getNearParking("0", Constant.PARKNUMBER + "", mCurrentTaskLatLng.latitude + "", mCurrentTaskLatLng.longitude + "");
    }

    /**
     * 显示交通状况信息
     */
    public void changeTraffic() {
        isTraffic = !isTraffic;
        mBaiduMap.setTrafficEnabled(isTraffic);
    }

    /**
     * 显示卫星图
     */
    public void changeSatellite() {
        isSatellite = !isSatellite;
        if (!isSatellite) {
            mBaiduMap.setMapType(BaiduMap.MAP_TYPE_NORMAL);
        } else {
            mBaiduMap.setMapType(BaiduMap.MAP_TYPE_SATELLITE);
        }
    }

    /**
     * 添加Marker图层
     *
     * @param infos
     */
    public void addInfosOverlay(List<LatlngEntity> infos) {
        // Starts one task per spot and keeps each in marketTaskList, so it can be cancelled and so
        // onPostExecute can tell when the whole page is done. execute runs the tasks one after
        // another, in list order, on AsyncTask's default serial executor.
        for (int i = 0; i < infos.size(); i++) {
            MarketLoadTask marketLoadTask = new MarketLoadTask();
            marketLoadTask.execute(infos.get(i));
            marketTaskList.add(marketLoadTask);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result other than RESULT_CANCELED is handled, including RESULT_OK.
        if (resultCode != Activity.RESULT_CANCELED) {
            switch (requestCode) {
                case 106:
                    // The result extras are city for the city label, keyword, isOtherCity, and the
                    // chosen entity targetBean, which may be null.
                    if (data != null) {
                        String city = data.getStringExtra("city");
                        keyword = data.getStringExtra("keyword");
                        isOtherCity = data.getBooleanExtra("isOtherCity", false);
                        targetbean = (LatlngEntity) data.getSerializableExtra("targetBean");
                        // Hides the keyboard, clears the map and resets to server partner mode
                        // before acting on the result.
                        hide();
                        clearCommon();
                        isFrom = false;
                        isSearch = true;
                        isPrice = false;
                        searchedit_rl.setFocusable(true);
                        search_city.setText(city);
                        try {
                            if (targetbean != null) {
                                pDetailsbean = targetbean;
                                // Same city with keyword Constant.PARKINFO: server spots are
                                // loaded around the target through targetLocation. Same city with
                                // any other keyword: nothing is loaded after the clear. Other
                                // city: the arc menu is hidden and otherBaiduPoi runs a keyword
                                // search around the target.
                                if (!isOtherCity) {
                                    if (keyword.equals(Constant.PARKINFO)) {
                                        mArcMenu.setVisibility(View.VISIBLE);
                                        tvList.get(0).setVisibility(View.VISIBLE);
                                        tvList.get(1).setVisibility(View.GONE);
                                        targetLocation(targetbean);
                                    }
                                } else {
                                    mArcMenu.setVisibility(View.GONE);
                                    tvList.get(0).setVisibility(View.GONE);
                                    tvList.get(1).setVisibility(View.VISIBLE);
                                    otherBaiduPoi(targetbean, keyword);
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    break;
            }
        }
    }

    @Override
    public void onResume() {
        mMapView.setVisibility(View.VISIBLE);
        mMapView.onResume();
        super.onResume();
    }

    @Override
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR2)
    public void onDestroy() {
        ButterKnife.unbind(this);
        /**
         *  清除所有标记
         */
        if (lastMarker != null) {
            lastMarker = null;
        }
        if (targetMarker != null) {
            targetMarker = null;
        }
        //在destroy时如果搜索还在进行应该将搜索终止掉
        if (mPoiSearch != null) {
            mPoiSearch.destroy();
            mPoiSearch = null;
        }
        if (mLocationClient != null) {
            mLocationClient.unRegisterLocationListener(mMyLocationListener);
            mLocationClient.stop();
            mLocationClient = null;
        }
        // Pending load tasks are cancelled here; both lists are emptied only at the end.
        for (MarketLoadTask mTask : marketTaskList) {
            mTask.cancel(true);
        }
        if (mPoiSearch != null) {
            mPoiSearch.destroy();
            mPoiSearch = null;
        }
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.JELLY_BEAN_MR2) {
            mMapView.getOverlay().clear();
        }
        mMapView.removeAllViews();
        mMapView.clearAnimation();
        mMapView.clearDisappearingChildren();
        mMapView.removeCallbacks(null);
        mBaiduMap.clear();
        handler.removeCallbacksAndMessages(null);
        isSearch = false;
        synchronized (latlngEntities) {
            isEnd = true;
        }
        lastMarker = null;
        targetMarker = null;
        targetLatlng = null;
        mCurrentLatLng = null;
        pDetailsbean = null;
        mBaiduMap = null;
        // The map view's own onDestroy runs before its reference is dropped.
        mMapView.onDestroy();
        mMapView = null;
        latlngEntities.clear();
        marketTaskList.clear();
        super.onDestroy();
    }

    /**
     * 隐藏软键盘
     */
    private void hide() {
        InputMethodManager imm = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    //每个停车点用一个任务把标记添加到地图上，已存在的点不重复添加
    class MarketLoadTask extends AsyncTask<Object, Integer, Object> {

        /**
         * Returns the entity when loading was allowed, even if it was a duplicate. Returns null
         * when isEnd or a false isSearch skipped it.
         */
        @Override
        public Object doInBackground(Object... params) {
            LatlngEntity entity = null;
            LatlngEntity infoEntity = null;
            // Runs on a worker thread: the list and the map are changed under the list's lock,
            // which clearCommon and onDestroy also take.
            synchronized (latlngEntities) {
                if (!isEnd && isSearch) {
                    try {
                        infoEntity = (LatlngEntity) params[0];
                        boolean isContain = false;
                        // Duplicates are found by exact equality of lat and lon; for example, a
                        // result at the target marker's coordinates is not drawn twice.
                        for (int i = 0; i < latlngEntities.size(); i++) {
                            LatlngEntity latlngEntity = latlngEntities.get(i);
                            if (latlngEntity.lat == infoEntity.lat && latlngEntity.lon == infoEntity.lon) {
                                isContain = true;
                                break;
                            }
                        }
                        // POI spots get baiNor and isBaidu true. Server spots get the price or
                        // spaces icon according to isPrice, and isBaidu false. Both kinds use
                        // zIndex 5 and store the entity under poiInfo for the click handlers.
                        if (!isContain && isFrom) {
                            LatLng latLng = new LatLng(infoEntity.lat, infoEntity.lon);
                            OverlayOptions overlayOptions = new MarkerOptions().position(latLng).icon(baiNor);
                            infoEntity.isBaidu = true;
                            Marker marker = (Marker) mBaiduMap.addOverlay(overlayOptions);
                            marker.setZIndex(5);
                            Bundle bundle = new Bundle();
                            bundle.putSerializable("poiInfo", infoEntity);
                            marker.setExtraInfo(bundle);
                            latlngEntities.add(infoEntity);
                        }
                        if (!isContain && !isFrom) {
                            LatLng latLng = new LatLng(infoEntity.lat, infoEntity.lon);
                            MarkerOptions overlayOptions = new MarkerOptions().position(latLng);
                            if (!isPrice) {
                                overlayOptions.icon(getBitmapPlusNor(infoEntity));
                            } else {
                                overlayOptions.icon(getBitmapPriceNor(infoEntity));
                            }
                            infoEntity.isBaidu = false;
                            Marker marker = (Marker) mBaiduMap.addOverlay(overlayOptions);
                            marker.setZIndex(5);
                            Bundle bundle = new Bundle();
                            bundle.putSerializable("poiInfo", infoEntity);
                            marker.setExtraInfo(bundle);
                            latlngEntities.add(infoEntity);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        logController.doLog(getString(R.string.DOUSERLOG), "LocationActivity:doInBackground-->" + e.toString());
                    }
                    entity = infoEntity;
                }
            }
            return entity;
        }

        @Override
        public void onPostExecute(Object result) {
            super.onPostExecute(result);
            // A finished task leaves the list even while searching is stopped, so the list can
            // empty and paging go on.
            marketTaskList.remove(this);
            // Paging: when this was the last pending task and fewer than 30 spots are listed,
            // pageNum grows and the next page is requested from the same source. Example: after
            // page 1, pageNum becomes 2, so the server offset is Constant.PARKNUMBER and the POI
            // search asks for result page 1.
            if (!isEnd && isSearch) {
                try {
                    if (isFrom) {
                        if (marketTaskList.size() == 0 && latlngEntities.size() < 30 && isSearch) {
                            pageNum++;
                            searchWBaidu(mCurrentTaskLatLng, keyword, Constant.PARKNUMBER, Constant.PARKRADIUS, pageNum);
                        }
                    } else {
                        if (marketTaskList.size() == 0 && latlngEntities.size() < 30 && isSearch) {
                            pageNum++;
                            getNearParking((pageNum - 1) * Constant.PARKNUMBER + "", Constant.PARKNUMBER + "", mCurrentTaskLatLng.latitude + "", mCurrentTaskLatLng.longitude + "");
                            CLog.d(TAG, "latlngEntities.size():" + latlngEntities.size());
                        }
                    }
                    if (getStatus() == AsyncTask.Status.RUNNING) {
                        this.cancel(true);
                    }
                } catch (Exception e) {
                    logController.doLog(getString(R.string.DOUSERLOG), "LocationActivity:onPostExecute-->" + e.toString());
                }
            }
        }
    }

    private class MyBaiduSearchListener extends BaseActivity implements OnGetPoiSearchResultListener {

        @Override
        public void onGetPoiDetailResult(PoiDetailResult poiDetailResult) {
            // A failed detail search stops loading.
            if (poiDetailResult.error != SearchResult.ERRORNO.NO_ERROR) {

                OwnerActivity.this.isSearch = false;
                //详情检索失败
            }
        }

        @Override
        public void onGetPoiResult(PoiResult poiResult) {
            // Each POI becomes an entity with isBaidu true and a distance in rounded meters from
            // the user's position, not from the search center. A result with an error starts no
            // task, so no next page follows.
            if (poiResult.error == SearchResult.ERRORNO.NO_ERROR && poiResult != null) {
                List<PoiInfo> allPoi = poiResult.getAllPoi();
                List<LatlngEntity> infos = new ArrayList<LatlngEntity>();
                for (PoiInfo poiInfo : allPoi) {
                    long distance = Math.round(DistanceUtil.getDistance(OwnerActivity.this.mCurrentLatLng, poiInfo.location));
                    LatlngEntity latlngBean = new LatlngEntity(poiInfo.location.latitude, poiInfo.location.longitude, poiInfo.name, poiInfo.city, poiInfo.address, poiInfo.phoneNum, String.valueOf(distance), false);
                    latlngBean.isBaidu = true;
                    infos.add(latlngBean);
                    OwnerActivity.this.addInfosOverlay(infos);
                }
            } else {
                return;
            }
        }

    }
}
