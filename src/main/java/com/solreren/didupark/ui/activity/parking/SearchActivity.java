/*
 * Screen for finding a parking destination by keyword, typed or spoken, either near the saved
 * location or inside a chosen city, and handing the picked result back to the screen that started
 * it. Text changes drive the flow: the text watcher empties the list and sends a Baidu POI search.
 * The one shared result listener then appends a page of entries, advances pageNum and tells the
 * latest caller's callback whether anything arrived. Pulling up requests the next page the same
 * way, and the pending counter lets only the newest search's answer reach the list. City choice,
 * server-side search history tags and the voice dialog all feed the same search box.
 */
package com.solreren.didupark.ui.activity.parking;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnItemClick;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.poi.OnGetPoiSearchResultListener;
import com.baidu.mapapi.search.poi.PoiCitySearchOption;
import com.baidu.mapapi.search.poi.PoiDetailResult;
import com.baidu.mapapi.search.poi.PoiNearbySearchOption;
import com.baidu.mapapi.search.poi.PoiResult;
import com.baidu.mapapi.search.poi.PoiSearch;
import com.baidu.mapapi.search.poi.PoiSortType;
import com.baidu.mapapi.utils.DistanceUtil;
import com.baidu.voicerecognition.android.ui.BaiduASRDigitalDialog;
import com.baidu.voicerecognition.android.ui.DialogRecognitionListener;
import com.solreren.didupark.R;
import com.solreren.didupark.callback.OnRefresh;
import com.solreren.didupark.callback.SimpleCallback;
import com.solreren.didupark.constant.Constant;
import com.solreren.didupark.controller.SearchController;
import com.solreren.didupark.entity.RetEntity;
import com.solreren.didupark.entity.SearchHistory;
import com.solreren.didupark.entity.park.LatlngEntity;
import com.solreren.didupark.ui.activity.base.loc.BaseLocActivity;
import com.solreren.didupark.ui.adapter.SearchListAdapter;
import com.solreren.didupark.ui.gui.FlowLayout;
import com.solreren.didupark.ui.gui.PullToRefreshLayout;
import com.solreren.didupark.ui.gui.PullableListView;
import com.solreren.didupark.ui.gui.SearchDeletableEditText;
import com.solreren.didupark.util.AppUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Description:目的地搜索页面
 *
 */
public class SearchActivity extends BaseLocActivity implements OnRefresh {

	protected final String TAG = SearchActivity.class.getSimpleName();
	
	@Bind(R.id.refresh_view)
	PullToRefreshLayout refresh_view;// 刷新控件
	@Bind(R.id.search_city)
	TextView search_city;// 目标城市选择
	@Bind(R.id.btn_back)
	ImageView btn_back;// 返回按钮
	@Bind(R.id.search_name_desc)
	TextView search_name_desc;
	@Bind(R.id.search_text)
	SearchDeletableEditText search_text;// 搜索内容
	@Bind(R.id.search_history)
	FlowLayout search_history;// 搜索历史
	@Bind(R.id.search_park)
	ImageView search_park;// 搜索按钮
	@Bind(R.id.search_item_address)
	TextView search_item_address;
	@Bind(R.id.select_city)
	LinearLayout select_city;// 城市选择
	@Bind(R.id.history)
	LinearLayout history;

	private DialogRecognitionListener mRecognitionListener;
	private DialogInterface.OnDismissListener dismissListener;
	/**
	 * Holds the latest search box text, so load-more asks for the next page of the same keyword.
	 */
	private String keyword;// 关键字
	/**
	 * Total matches reported by the last successful answer; onLoadMore compares the list count
	 * with it to decide whether more pages remain.
	 */
	private int totalPoiNum;// 总数

	/**
	 * Reused both for the city picker launch and for the result returned by onMyItem.
	 */
	Intent intent;
	// 语音
	private BaiduASRDigitalDialog mDialog = null;
	/**
	 * 当前定位点
	 */
	private LatLng mCurrentLatLng = null;
	SearchController searchController;
	@Bind(R.id.item_lv)
	PullableListView item_lv;// 结果列表
	/**
	 * Chooses the search path: false means a nearby search around mCurrentLatLng, true means a
	 * search inside the city shown in search_city. It also decides how a picked item is returned.
	 */
	private boolean isOtherCity = false;// 是否是区域城市
	SearchListAdapter adapter;// 列表适配器
	/**
	 * Backing list of the adapter. It is cleared and filled in place, never replaced, so the
	 * adapter keeps seeing the same list.
	 */
	ArrayList<LatlngEntity> listEntity = new ArrayList<LatlngEntity>();// 搜索结果列表
	/**
	 * A single PoiSearch instance serves every search and is destroyed in onDestroy.
	 */
	private PoiSearch mPoiSearch = PoiSearch.newInstance();
	private MySearchResultListener mySearchResultListener = new MySearchResultListener();
	/**
	 * Zero-based page to request next; clear resets it to 0 and each successful answer adds 1.
	 */
	private int pageNum = 0;// 下一页查询条件;
	/** Searches sent and not yet answered; only the answer to the newest one is shown. */
	private int pending = 0;

	/**
	 * ButterKnife.bind must come before any field is used. The loading dialog shown here is hidden
	 * when the history request answers.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_search);
		ButterKnife.bind(this);
		showLoadingDialog(getString(R.string.loading));
		searchController = new SearchController();
		// 下拉刷新
		refresh_view.setOnRefreshListener(this);
		init();
		initOldSearch();
	}

	@Override
	protected void onStart() {
		super.onStart();
		// The current position is reread on every start, and both stored strings must parse as
		// doubles or parseDouble throws.
		mCurrentLatLng = new LatLng(Double.parseDouble(mConfigDao.getLat()),
				Double.parseDouble(mConfigDao.getLon()));
		// The adapter and the launch intent's voice, edit or city request are set up on the first
		// start only, so returning to this screen keeps its search.
		if (adapter == null) {
			// 获取适配器
			adapter = new SearchListAdapter(listEntity, false);
			item_lv.setAdapter(adapter);
			// initData runs only after the adapter exists, because its clear call notifies the
			// adapter.
			initData();
		}
	}

	/**
	 * 初始化
	 */
	private void init() {
		// 设置位置信息
		search_city.setText("大连");
		// The default city name means the nearby path, so the flag starts false.
		isOtherCity = false;
		// 文本改变和搜索监听
		search_text.addTextChangedListener(new MyTextWatcher());
		// Only builds the listeners; the voice dialog that uses them is created later in
		// soundRecognition.
		recognitionListener();
		// An empty stored address shows placeholder text instead.
		if (TextUtils.isEmpty(mConfigDao.getAddress())) {
			search_item_address.setText("未知...");
		} else {
			search_item_address.setText(mConfigDao.getAddress());
		}
	}

	/**
	 * 初始化数据
	 */
	private void initData() {
		// The launch intent carries either an operation or a city. With an operation, the city
		// stays at the default set by init.
		String operation = getIntent().getStringExtra("operation");
		if (!TextUtils.isEmpty(operation)) {
			// "voice" opens the recognition dialog at once, "edit" focuses the search box, and any
			// other value does nothing.
			if (operation.equals("voice")) {
				// 语音输入
				mRecognition();
			} else if (operation.equals("edit")) {
				// 编辑搜索内容
				search_text.setFocusable(true);
				search_text.setFocusableInTouchMode(true);
				search_text.requestFocus();
			}
		} else {
			String city = getIntent().getStringExtra("city");
			if (TextUtils.isEmpty(city)) {
				search_city.setText("大连");
			} else {
				search_city.setText(city.trim());
			}
			// Any non-empty city other than the default name switches to the in-city search path.
			if (TextUtils.isEmpty(city) || city.equals("大连")) {
				isOtherCity = false;
			} else {
				isOtherCity = true;
			}
			// Emptying the text fires the watcher, which clears the list and shows the history
			// block; clear then resets pageNum again.
			search_text.setText("");
			clear();
		}
	}

	/**
	 * 历史搜索
	 */
	private void initOldSearch() {
		String userId = mConfigDao.getUserId();
		// A user id equal to this fixed value is replaced by the device IMEI before the history
		// lookup.
		if ("9999999999".equals(userId)) {
			userId = AppUtil.getIMEI();
		}
		// Asks the server for up to Constant.NEEDCOUNT past searches; the callback builds one tag
		// per entry.
		searchController.getSearchHistory(getString(R.string.GETUSERSEARCHHISTORY),
				userId, Constant.NEEDCOUNT + "", new SimpleCallback() {

					@Override
					public void onCallback(Object data) {
						// A null reply hides the history block. In every case the loading dialog
						// from onCreate is dismissed.
						if (data == null) {
							history.setVisibility(View.GONE);

						} else {
							@SuppressWarnings("unchecked")
							RetEntity<SearchHistory> entity = (RetEntity<SearchHistory>) data;
							// A reply whose success flag is false leaves the history block as it
							// was.
							if (entity.success) {
								String[] searchContext = entity.result.searchContext;
								initDataHistory(searchContext);
							}
						}
						hideLoadingDialog();
					}
				});
	}

	/**
	 * 添加搜索历史
	 */
	private void addSearchHistory(String content) {
		// Records the chosen item's name on the server; a null reply hides the history block.
		searchController.addSearchHistory(
				getString(R.string.ADDSEARCHHISTORY), content,
						new SimpleCallback() {

							@Override
							public void onCallback(Object data) {
								if (data == null) {
									history.setVisibility(View.GONE);
								} else {
									@SuppressWarnings("unchecked")
									RetEntity<SearchHistory> entity = (RetEntity<SearchHistory>) data;
									if (entity.success) {
										String searchhistoryid = entity.result.searchhistoryid;
									}
								}
								hideLoadingDialog();
							}
						});
	}

	/**
	 * 加载热门搜索
	 * 
	 * @param searchContext
	 *            热门搜索内容
	 */
	private void initDataHistory(String[] searchContext) {
		// Inflating with attachToRoot false gives each tag the flow layout's layout params without
		// adding it, so the addView below adds it exactly once.
		LayoutInflater mInflater = LayoutInflater.from(this);
		// An empty array hides the history block.
		if (searchContext.length > 0) {
			history.setVisibility(View.VISIBLE);
			for (int i = 0; i < searchContext.length; i++) {
				tv = (TextView) mInflater.inflate(R.layout.tv_hot,
						search_history, false);
				tv.setText(searchContext[i]);
				// The listener captures this entry's text rather than the shared tv field, so each
				// tag keeps its own keyword.
				tv.setOnClickListener(new TextViewOnClick(tv.getText()
						.toString()));
				search_history.addView(tv);
			}
		} else {
			history.setVisibility(View.GONE);
		}
	}

	/**
	 * Refers only to the tag being built in the loop of initDataHistory.
	 */
	private TextView tv;// 标签

	/**
	 * 语音识别监听器
	 */
	private void recognitionListener() {
		// On results, the first recognised string goes into the search box, which fires the text
		// watcher and so starts a search; the voice button image is reset too.
		mRecognitionListener = new DialogRecognitionListener() {
			@Override
			public void onResults(Bundle results) {
				search_park.setImageResource(R.drawable.bg_mac_nor);
				// A null bundle or an empty list leaves the search box unchanged.
				ArrayList<String> rs = results != null ? results
						.getStringArrayList("results_recognition") : null;
				if (rs != null && rs.size() > 0) {
					search_text.setText(rs.get(0));
				}
			}
		};
		// Resets the voice button image however the dialog closes, including on cancel.
		dismissListener = new DialogInterface.OnDismissListener() {
			@Override
			public void onDismiss(DialogInterface dialog) {
				search_park.setImageResource(R.drawable.bg_mac_nor);
			}
		};

	}

	/**
	 * 下拉刷新
	 */
	@Override
	public void onRefresh(PullToRefreshLayout pullView) {

	}

	/**
	 * 上拉加载
	 */

	@Override
	public void onLoadMore(final PullToRefreshLayout pullView) {
		// The list count decides the outcome. A count equal to totalPoiNum means everything is
		// loaded (finish code 2). A smaller count sends the next page with the stored keyword and
		// pageNum. A larger count finishes with code 1. With no results both values are 0, so the
		// first branch is taken.
		if (item_lv.getCount() == totalPoiNum) {
			// 已经加载完成，没有更多数据了
			pullView.loadmoreFinish(2);
		} else if (item_lv.getCount() < totalPoiNum) {
			if (!isOtherCity) {
				// The callback turns the listener's boolean into a finish code: 0 when the page
				// added entries, 1 when it added none or failed.
				search(mCurrentLatLng, keyword, Constant.PARKINFONUMBER,
						Constant.PARKRADIUS, pageNum, new SimpleCallback() {

							@Override
							public void onCallback(Object data) {
								boolean isSuccess = (Boolean) data;
								if (isSuccess) {
									pullView.loadmoreFinish(0);
								} else {
									pullView.loadmoreFinish(1);
								}
							}
						});
			} else {
				searchByCity(search_city.getText().toString(), keyword,
						Constant.PARKINFONUMBER, pageNum, new SimpleCallback() {

							@Override
							public void onCallback(Object data) {
								boolean isSuccess = (Boolean) data;
								if (isSuccess) {
									pullView.loadmoreFinish(0);
								} else {
									pullView.loadmoreFinish(1);
								}
							}
						});
			}
		} else {
			pullView.loadmoreFinish(1);
		}
	}

	/**
	 * 语音搜索
	 */
	public void mRecognition() {
		// The pressed image is set first; the results and dismiss listeners set it back.
		search_park.setImageResource(R.drawable.bg_mac_pre);
		soundRecognition();
	}

	/**
	 * 启动语音识别
	 */
	private void soundRecognition() {
		// Emptying the box fires the watcher, which clears the list and shows the history before
		// listening starts.
		search_text.setText(null);
		// A dialog still open from an earlier start is dismissed before a new one replaces it.
		if (mDialog != null) {
			mDialog.dismiss();
		}
		Bundle params = new Bundle();
		params.putString("open_api_key", Constant.API_KEY);
		params.putString("open_secret_key",
				Constant.SECRET_KEY);
		params.putInt("BaiduASRDigitalDialog_theme",
				16777217);
		mDialog = new BaiduASRDigitalDialog(this, params);
		mDialog.setDialogRecognitionListener(mRecognitionListener);
		mDialog.setOnDismissListener(dismissListener);
		// These params go into the dialog's own bundle after construction and before show.
		mDialog.getParams().putString(
				"language",
				"VoiceRecognitionConfig.LANGUAGE_CHINESE");
		mDialog.getParams().putBoolean(
				"punctuation_enable",
				false);
		mDialog.show();
	}

	/**
	 * 点击事件
	 * 
	 * @param view
	 */
	@OnClick({ R.id.btn_back, R.id.search_park ,R.id.select_city})
	public void onMyClick(View view) {
		switch (view.getId()) {
		case R.id.btn_back:
			finish();
			break;
		case R.id.search_park:
			mRecognition();
			break;
		case R.id.select_city:
			intent = new Intent(this, CitySelectActivity.class);
			// Request code 108 is matched in onActivityResult, where the city is read only when
			// the result code is also 108.
			startActivityForResult(intent, 108);
			break;
		}
	}

	/**
	 * 列表点击事件
	 * 
	 * @param position
	 */
	@OnItemClick(R.id.item_lv)
	public void onMyItem(int position) {
		// The launch intent is reused as the result, so any extras it arrived with are returned as
		// well.
		intent = getIntent();
		LatlngEntity latlngEntity = listEntity.get(position);
		latlngEntity.isSearched = true;
		intent.putExtra("targetBean", latlngEntity);
		intent.putExtra("keyword", Constant.PARKINFO);
		intent.putExtra("city", search_city.getText().toString());
		// Only picks from the nearby path are saved to the server history. In-city picks are
		// marked isBaidu and flagged with isOtherCity instead.
		if (!isOtherCity) {
			addSearchHistory(listEntity.get(position).sellerName);
		} else {
			latlngEntity.isBaidu = true;
			intent.putExtra("isOtherCity", true);
		}

		// The caller receives result code 106 together with targetBean, keyword and city.
		setResult(106, intent);
		finish();
	}

	/**
	 * 城市选择返回结果
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A cancelled selection changes nothing.
		if (resultCode != RESULT_CANCELED) {
			// The city is read only when the result code equals the request code, that is 108 from
			// the city picker. It goes through the handler, so search_city changes after this
			// method returns.
			if (requestCode == resultCode) {
				String city = data.getStringExtra("city");
				Message message = handler.obtainMessage();
				message.obj = city;
				handler.sendMessage(message);
			}
			// Any non-cancelled result empties the search box and the list, so old results never
			// remain under a new city.
			search_text.setText("");
			clear();
		}
	}

	/**
	 * Created together with the activity on the main thread, so its messages are handled there and
	 * may update views.
	 */
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			String city = (String) msg.obj;
			// An empty city falls back to the default name and the nearby path; any other name
			// selects the in-city path.
			if (TextUtils.isEmpty(city)) {
				search_city.setText("大连");
			} else {
				try {
					search_city.setText(city);
				} catch (Exception e) {
					e.printStackTrace();
				}

			}

			if (TextUtils.isEmpty(city) || city.equals("大连")) {
				isOtherCity = false;
			} else {
				isOtherCity = true;

			}
		}
	};

	/**
	 * 文本改变监听器
	 */
	class MyTextWatcher implements TextWatcher {

		/**
		 * 搜索
		 */
		@Override
		public void afterTextChanged(Editable s) {
			// Runs after every edit, including setText calls made from code, so clearing or
			// filling the box elsewhere always passes through here.
			keyword = s.toString();
			// Empty text clears the list and shows the history block in place of the results.
			if (keyword == null || keyword.equals("")) {
				clear();
				history.setVisibility(View.VISIBLE);
				refresh_view.setVisibility(View.GONE);
			} else {
				history.setVisibility(View.GONE);
				refresh_view.setVisibility(View.VISIBLE);
			}
			// A search needs both a location and text. Typing "ab" sends one search for "a" and
			// one for "ab", and the pending counter lets only the "ab" answer through.
			if (mCurrentLatLng != null && !TextUtils.isEmpty(keyword)) {
				// Each new keyword restarts from page 0 with an empty list, so answers for
				// different keywords never mix.
				clear();
				history.setVisibility(View.GONE);
				refresh_view.setVisibility(View.VISIBLE);
				// Any other config city code forces the in-city path and leaves isOtherCity true
				// for later pages and item clicks.
				if (mConfigDao.getCityCode().equals("167")) {// 表示是大连
					if (!isOtherCity) {
						search(mCurrentLatLng, keyword,
								Constant.PARKINFONUMBER, Constant.PARKRADIUS,
								pageNum, new SimpleCallback() {

									// Text searches pass empty callbacks because, unlike
									// load-more, they have no pull view to finish.
									@Override
									public void onCallback(Object data) {
									}
								});
					} else {
						searchByCity(search_city.getText().toString(), keyword,
								Constant.PARKINFONUMBER, pageNum,
								new SimpleCallback() {

									@Override
									public void onCallback(Object data) {
									}
								});
					}
				} else {
					/* 表示不是大连 调用百度SDK*/
					isOtherCity = true;
					searchByCity(search_city.getText().toString(), keyword,
							Constant.PARKINFONUMBER, pageNum,
							new SimpleCallback() {

								@Override
								public void onCallback(Object data) {
								}
							});
				}

			}
		}

		/**
		 * 改变前
		 */
		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {
		}

		/**
		 * 改变时
		 */
		@Override
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {
		}

	}

	/**
	 * 搜索关键字监听
	 */

	class TextViewOnClick implements View.OnClickListener {
		String keyword = "";

		public TextViewOnClick(String keyword) {
			this.keyword = keyword;
		}

		@Override
		public void onClick(View v) {
			// Clearing the list, then setting the text, fires the watcher and searches for the
			// tag; the selection puts the cursor after the text.
			Toast.makeText(getApplicationContext(), keyword, Toast.LENGTH_SHORT).show();
			listEntity.clear();
			adapter.notifyDataSetChanged();
			search_text.setText(keyword);
			search_text.setSelection(keyword.length());
		}
	}

	/**
	 * 清除
	 */
	private void clear() {
		// Clears in place and notifies, so the adapter must already exist; the next search starts
		// at page 0.
		listEntity.clear();
		pageNum = 0;
		adapter.notifyDataSetChanged();
	}

	/**
	 * 搜索
	 * 
	 * @param latlng
	 * @param parkInfo
	 * @param number
	 * @param radius
	 * @param pageNum
	 * @param callback
	 */

	public void search(LatLng latlng, String parkInfo, int number, int radius,
			int pageNum, SimpleCallback callback) {
		// The listener is shared, so this callback replaces the previous one. Because older
		// answers are dropped by the pending check, the callback that is reached belongs to the
		// newest search.
		mySearchResultListener.setCallback(callback);
		mPoiSearch.setOnGetPoiSearchResultListener(mySearchResultListener);
		// 实例化搜索条件对象
		PoiNearbySearchOption pnso = new PoiNearbySearchOption();
		pnso.pageCapacity(number); // 每页数量
		pnso.pageNum(pageNum); // 如果分页，则表示当前分页位置编号
		pnso.keyword(parkInfo); // 设置检索关键字
		pnso.location(latlng); // 设置位置，本地维护的是百度坐标
		pnso.radius(radius);// 设置范围
		pnso.sortType(PoiSortType.distance_from_near_to_far);// 设置排列
		// 搜索（只有发出的检索会有回复）
		if (mPoiSearch.searchNearby(pnso)) pending++;
	}

	/**
	 * 城市内搜索
	 * 
	 * @param city
	 * @param parkInfo
	 * @param number
	 * @param pageNum
	 * @param callback
	 */
	public void searchByCity(String city, String parkInfo, int number,
			int pageNum, SimpleCallback callback) {
		// Uses the same shared listener and callback handling as search, but with a city name
		// instead of a centre and radius.
		mySearchResultListener.setCallback(callback);
		mPoiSearch.setOnGetPoiSearchResultListener(mySearchResultListener);
		// 实例化搜索条件对象
		PoiCitySearchOption pnso = new PoiCitySearchOption();
		pnso.pageCapacity(number); // 每页数量
		pnso.pageNum(pageNum); // 如果分页，则表示当前分页位置编号
		pnso.keyword(parkInfo); // 设置检索关键字
		pnso.city(city); // 设置位置，城市
		// 搜索（只有发出的检索会有回复）
		if (mPoiSearch.searchInCity(pnso)) pending++;
	}

	/**
	 * 百度地图停车场搜索监听
	 *
	 */
	public class MySearchResultListener implements OnGetPoiSearchResultListener {

		/**
		 * Set by the most recent search or searchByCity call.
		 */
		SimpleCallback callback;

		public void setCallback(SimpleCallback callback) {
			this.callback = callback;
		}

		@Override
		public void onGetPoiDetailResult(PoiDetailResult poiDetailResult) {
			// 详情检索相关接口
			if (poiDetailResult.error != SearchResult.ERRORNO.NO_ERROR) {
				// Only a failed detail result is handled, and it reports false to the current
				// callback.
				showShortToast("检索失败****");
				callback.onCallback(false);
				hideLoadingDialog();
			}
		}

		@Override
		public void onGetPoiResult(PoiResult poiResult) {
			// An answer to an older search (a newer one is still out) is dropped.
			if (--pending > 0) {
				// With two searches out, pending goes from 2 to 1 on the first answer, which is
				// dropped, and from 1 to 0 on the second, which is shown.
				return;
			}
			// POI检索
			if (poiResult.error == SearchResult.ERRORNO.NO_ERROR) {
				// totalPoiNum is refreshed by every successful answer, including load-more pages.
				totalPoiNum = poiResult.getTotalPoiNum();
				if (poiResult != null) {

					List<PoiInfo> allPoi = poiResult.getAllPoi();
					totalPoiNum = poiResult.getTotalPoiNum();
					ArrayList<LatlngEntity> newInfos = new ArrayList<LatlngEntity>();
					try {
						// 地图点标记
						for (PoiInfo poiInfo : allPoi) {
							// 过滤掉空的信息
							if (poiInfo != null && poiInfo.location != null) {
								// Distance from the current position to the POI, rounded to a
								// whole number and stored in the entity as text.
								long dis = Math.round(DistanceUtil.getDistance(
										mCurrentLatLng, poiInfo.location));// 获取目标与当前位置的距离
								// 商户信息的停车场信息
								LatlngEntity latlngBean = new LatlngEntity(
										poiInfo.location.latitude,
										poiInfo.location.longitude, poiInfo.name,
										poiInfo.city, poiInfo.address,
										poiInfo.phoneNum, String.valueOf(dis),
										false);
								newInfos.add(latlngBean);
							}
						}
					} catch (Exception e) {
						// If an exception stops the loop, the entries converted so far are still
						// appended below.
						e.printStackTrace();
						showShortToast("获取失败,请稍后再试");
					}
					// Appends rather than replaces: the list grows by one page per successful
					// answer until clear resets it.
					listEntity.addAll(newInfos);
					adapter.notifyDataSetChanged();
					// Scrolls to the last item of the earlier pages. With a page size of 10 and
					// pageNum 2 before the increment, position 19 is selected, the last of the
					// first twenty items.
					item_lv.setSelection(pageNum * Constant.PARKINFONUMBER - 1);
					// The callback hears true only if this page added at least one entry.
					if (newInfos.size() > 0) {
						callback.onCallback(true);
					} else {
						callback.onCallback(false);
					}
					// The page counter advances only on a successful answer, so a failed load-more
					// retries the same page.
					pageNum++;
					hideLoadingDialog();
				}
			} else {
				// An error answer reports false and leaves the list and pageNum unchanged.
				hideLoadingDialog();
				callback.onCallback(false);
				showShortToast("无搜索结果,请稍后再试");
			}

		}
	}

	/**
	 * 释放资源
	 */
	@Override
	protected void onDestroy() {
		// Dismisses an open voice dialog so its window does not outlive the activity.
		if (mDialog != null) {
			mDialog.dismiss();
		}
		// Releases the PoiSearch; no search may be sent after this.
		mPoiSearch.destroy();
		mRecognitionListener = null;
		dismissListener = null;
		searchController = null;
		mySearchResultListener = null;
		// Drops any queued city message so none reaches the views after destruction.
		handler.removeCallbacksAndMessages(null);
		super.onDestroy();
	}

}
