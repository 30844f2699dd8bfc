/*
 * Shows the driving route from the user's position to one parking lot on a Baidu map, together
 * with the lot's free spaces, distance, name, address and price, and offers buttons to reserve,
 * navigate or open details. onCreateMyView inflates and binds the layout, sets up the map, starts
 * an asynchronous driving search and fills in the texts; listener later draws the first route
 * found. locMessage swaps in another lot and repeats the search and the text updates. latlngEntity
 * and currentLatlng are shared by all these steps and must be set through the two-argument
 * constructor before the view is created.
 */
package com.solreren.didupark.ui.activity.parking.loc;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.overlayutil.DrivingRouteOverlay;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.route.DrivingRoutePlanOption;
import com.baidu.mapapi.search.route.DrivingRouteResult;
import com.baidu.mapapi.search.route.OnGetRoutePlanResultListener;
import com.baidu.mapapi.search.route.PlanNode;
import com.baidu.mapapi.search.route.RoutePlanSearch;
import com.baidu.mapapi.search.route.TransitRouteResult;
import com.baidu.mapapi.search.route.WalkingRouteResult;
import com.solreren.didupark.R;
import com.solreren.didupark.entity.park.LatlngEntity;
import com.solreren.didupark.ui.activity.base.loc.fragment.BaseLocationFragment;
import com.solreren.didupark.ui.activity.parking.ParkingDetailsActivity;
import com.solreren.didupark.ui.activity.pay.CreateReserveOrderActivity;
import com.solreren.didupark.util.DateUtil;
import com.solreren.didupark.util.SdCardUtil;

import java.util.List;

/**
 * 重置规划路径
 */
public class RecommendActivity extends BaseLocationFragment implements LocationFragment.MyListener{
	protected static final String TAG = "WalletActivity";
	/**
	 * Read by index: 0 reserve button, 1 navigation button, 2 spaces left, 3 distance, 4 seller
	 * name, 5 address, 6 price.
	 */
	@Bind({R.id.btn_resr,R.id.btn_nav,R.id.park_plus,R.id.park_distance,R.id.park_details,R.id.park_address,R.id.park_price})
	List<TextView> tvList;
	@Bind(R.id.poi_detiles)RelativeLayout poi_detiles;
	private BaiduMap mBaiduMap;
	private MapView mMapView;
	private View view;
	private LatlngEntity latlngEntity;
	/**
	 * Start point for every route and navigation; locMessage never changes it.
	 */
	private LatLng currentLatlng;
	
	public RecommendActivity(LatlngEntity latlngEntity,LatLng currentLatlng) {
		this.latlngEntity =latlngEntity;
		this.currentLatlng=currentLatlng;
	}
	/**
	 * Leaves latlngEntity and currentLatlng null, and init reads latlngEntity, so onCreateMyView
	 * needs the other constructor.
	 */
	public RecommendActivity() {
		super();
	}

	@Override
	public View onCreateMyView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.activity_recommen, null);
		// Binding comes before init because setMessage and setPrice write into tvList, and initMap
		// comes before routePlan because the result listener draws on mBaiduMap.
		ButterKnife.bind(this,view);
		initMap();
		initMarkerClickEvent();
		routePlan(currentLatlng,latlngEntity);
		init();
		return view;
	}

	private void init() {
		setMessage(latlngEntity);
		setPrice(latlngEntity);
		// Navigation is set up only when SdCardUtil.initDirs reports success.
		if (SdCardUtil.initDirs()) {
			super.initNavi(mContext);
		}
		// The reserve button is enabled only for partner lots, and onMyClick checks isPartner
		// again before reserving.
		if (latlngEntity.isPartner) {
			tvList.get(0).setEnabled(true);
			tvList.get(0).setBackgroundResource(R.drawable.bg_location_btn);
		}else {
			tvList.get(0).setEnabled(false);
			tvList.get(0).setBackgroundResource(R.drawable.bg_used_);
		}
		
	}
	/**
	 * @desc:其他信息设置
	 */
	private void setMessage(LatlngEntity latlngEntity) {
		tvList.get(2).setText(latlngEntity.surplus);
		tvList.get(3).setText(latlngEntity.distance);
		tvList.get(4).setText(latlngEntity.sellerName);
		tvList.get(5).setText(latlngEntity.addressInfo);
	}
	/**
	 * Chooses the price text. If both flags are empty, it shows unknown. If both are "0", it shows
	 * free, unless sum and surplus are also "0", in which case it shows unknown. Otherwise the
	 * value from DateUtil.getDate picks the pair: 7 to 17 use isfree1 and price1, while anything
	 * else, such as 6 or 18, uses isfree2 and price2, and a flag of "0" in the chosen pair shows
	 * free. With only isfree1 empty at a value of 10, price1 is shown.
	 */
	private void setPrice(LatlngEntity bean){
		Integer currentTime=DateUtil.getDate();
		if (TextUtils.isEmpty(bean.isfree1)&&TextUtils.isEmpty(bean.isfree2)) {
			tvList.get(6).setText("未知") ;
		}else if ("0".equals(bean.isfree1)&&"0".equals(bean.isfree2)) {
			// Sum and surplus are compared as text, so an empty count is not parsed.
			if ("0".equals(bean.sum)&&"0".equals(bean.surplus)) {
				tvList.get(6).setText("未知") ;
			} else {
				tvList.get(6).setText("免费") ;
			}
		}else {
			if (currentTime>6&&currentTime<18) {
				if ("0".equals(bean.isfree1)) {
					tvList.get(6).setText("免费") ;
				}else {
					tvList.get(6).setText(bean.price1) ;
				}
			}else {
				if ("0".equals(bean.isfree2)) {
					tvList.get(6).setText("免费") ;
				}else {
					tvList.get(6).setText(bean.price2) ;
				}
			}
		}
		
	}
	@Override
	public void initMap() {
		mMapView = (MapView) view.findViewById(R.id.mMapView);
		mBaiduMap = mMapView.getMap();
		mMapView.showZoomControls(false);// 设置是否显示地图放大缩小按钮控件
		// Zoom 17 is only the starting level; a drawn route later zooms to fit itself.
		mBaiduMap.setMapStatus(MapStatusUpdateFactory.newMapStatus(new MapStatus.Builder().zoom(17).build()));
	}

	@Override
	public void initMapClickEvent() {
	}

	@Override
	public void initMArc() {
	}

	@Override
	public void initMarkerClickEvent() {
		// Returns false and does nothing else; once a route is drawn, the overlay replaces this
		// listener.
		mBaiduMap.setOnMarkerClickListener(new BaiduMap.OnMarkerClickListener() {
			@Override
			public boolean onMarkerClick(Marker marker) {
				return false;
			}
		});
	}
	private RoutePlanSearch mSearch;
	OnGetRoutePlanResultListener listener=new OnGetRoutePlanResultListener() {
		@Override
		public void onGetWalkingRouteResult(WalkingRouteResult result) {
		}
		@Override
		public void onGetTransitRouteResult(TransitRouteResult result) {
		}
		@SuppressWarnings("deprecation")
		@Override
		public void onGetDrivingRouteResult(DrivingRouteResult result) {
			// A null result stops after the toast; any other failure falls through to the code
			// checks below, so AMBIGUOUS_ROURE_ADDR or ST_EN_TOO_NEAR show a second toast.
			if (result == null || result.error != SearchResult.ERRORNO.NO_ERROR) {
				showShortToast("抱歉，未找到结果");		
				if (result == null) {
					return;
				}
			}
			if (result.error == SearchResult.ERRORNO.AMBIGUOUS_ROURE_ADDR) {
				showShortToast("抱歉，未找到结果");		
			}
			if (result.error == SearchResult.ERRORNO.NO_ERROR) {
				// Clearing first keeps only the newest route on the map, and only the first route
				// line is drawn.
				mBaiduMap.clear();
				Myoverlay overlay = new Myoverlay(mBaiduMap);
				overlay.setData(result.getRouteLines().get(0));
				overlay.addToMap();
				overlay.zoomToSpan();
				mBaiduMap.setOnMarkerClickListener(overlay);
			}
			if (result.error == SearchResult.ERRORNO.ST_EN_TOO_NEAR) {
				showShortToast("抱歉,起终点太近");		
			}
			
		}
	};
	/**
	 * Plans from currentLatlng to the lot's lat and lon; the answer arrives later in listener.
	 */
	public void routePlan(LatLng currentLatlng,LatlngEntity latlngEntity) {
		try {
			// Each call creates a new search, after destroying the previous one. Any exception here
			// closes the hosting activity.
			if (mSearch != null) mSearch.destroy();
			mSearch = RoutePlanSearch.newInstance();
			mSearch.setOnGetRoutePlanResultListener(listener);
			PlanNode stNode =PlanNode.withLocation(currentLatlng);
			PlanNode enNode = PlanNode.withLocation(new LatLng(latlngEntity.lat, latlngEntity.lon));
			mSearch.drivingSearch(new DrivingRoutePlanOption()
					.from(stNode)
					.to(enNode)); 
		} catch (Exception e) {
			e.printStackTrace();
			getActivity().finish();
		}
	}
	@Override
	public void locMessage(LatlngEntity latlngEntity) {
		// Before the view exists, only the lot is stored, and onCreateMyView later uses it.
		this.latlngEntity=latlngEntity;
		if (mBaiduMap!=null) {
			mBaiduMap.clear();
			routePlan(currentLatlng,latlngEntity);
			setMessage(latlngEntity);
			setPrice(latlngEntity);
		}
	}

	@OnClick({R.id.btn_nav,R.id.btn_resr,R.id.poi_detiles})
	public void onMyClick(View view) {
		// Dispatches on the clicked view's id, matching the three ids wired in the binder.
		switch (view.getId()) {
		case R.id.btn_resr:
			if (latlngEntity.isPartner) {
				Intent intent = new Intent(getActivity(), CreateReserveOrderActivity.class);
				intent.putExtra("sellerId", latlngEntity.sellerId);
				startAnimActivity(intent);
			}else {
				showShortToast("对不起,不是合作车场");
			}
			break;
		case R.id.btn_nav:
			navigation();
			break;
		case R.id.poi_detiles:
			parkingdetail();
			break;
		default:
			break;
		}
	}

	// 导航
	public void navigation() {
		navi(currentLatlng,new LatLng(latlngEntity.lat, latlngEntity.lon));
	}
	// 详情
	public void parkingdetail() {
		Intent intent = new Intent();
		intent.setClass(getActivity(),ParkingDetailsActivity.class);
		// ParkingDetailsActivity receives the whole entity under "targetLatLogBean", with sellerId
		// first overwritten by sellerID.
		latlngEntity.sellerId=latlngEntity.sellerID;
		intent.putExtra("targetLatLogBean", latlngEntity);
		startActivity(intent);
	}

	@Override
	public void onResume(){
		super.onResume();
		// The map view is given the fragment's resume and pause calls.
		mMapView.onResume();
	}
	@Override
	public void onPause(){
		super.onPause();
		mMapView.onPause();
	}
	@SuppressLint("NewApi") 
	@Override
	public void onDestroy(){
		// Teardown runs while both map fields are still set: mBaiduMap.clear is called before its
		// null check, and mMapView.onDestroy runs before mMapView is nulled.
		ButterKnife.unbind(this);
		// The route search is released, so no answer reaches this fragment after destroy.
		if (mSearch != null) mSearch.destroy();
		if(Build.VERSION.SDK_INT == Build.VERSION_CODES.JELLY_BEAN_MR2){
			mMapView.getOverlay().clear();  
		}
		mMapView.removeAllViews();
		mMapView.clearAnimation();
		mMapView.clearDisappearingChildren();
		mMapView.removeCallbacks(null);
		
		mBaiduMap.clear();
	    if(mBaiduMap!=null){
	    	mBaiduMap = null;
	    }
	    if(mMapView!=null){
	    	mMapView.onDestroy();
	    	mMapView=null;
	    }
	    super.onDestroy();
	}
	/**
	 * Draws one driving route line; every override returns the parent's value, and after a route
	 * is drawn it also handles marker clicks.
	 */
	class Myoverlay extends DrivingRouteOverlay{

		public Myoverlay(BaiduMap baiduMap) {
			super(baiduMap);
		}
		@Override
		public BitmapDescriptor getStartMarker() {
			return super.getStartMarker();
		}
		@Override
		public BitmapDescriptor getTerminalMarker() {
			return super.getTerminalMarker();
		}
		@Override
		public int getLineColor() {
			return super.getLineColor();
		}
		@Override
		public boolean onRouteNodeClick(int index) {
			return super.onRouteNodeClick(index);
		}
		
	}
}
