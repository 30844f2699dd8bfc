/*
 * Searches parks by name. Tapping the button with non-blank text empties the list, then asks
 * SearchController for results. The callback appends them to parkList, the same list ApplyAdapter
 * reads, and refreshes the adapter. Back closes the screen.
 */
package com.solreren.didupark.ui.activity.mine;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.solreren.didupark.R;
import com.solreren.didupark.callback.SimpleCallback;
import com.solreren.didupark.controller.SearchController;
import com.solreren.didupark.entity.RetEntity;
import com.solreren.didupark.entity.park.LatlngEntity;
import com.solreren.didupark.entity.park.ParkListEntity;
import com.solreren.didupark.ui.activity.base.BaseActivity;
import com.solreren.didupark.ui.adapter.ApplyAdapter;
import com.solreren.didupark.ui.gui.SearchDeletableEditText;
import com.solreren.didupark.util.CLog;

import java.util.ArrayList;

public class ParkApplyActivity extends BaseActivity{
	@Bind(R.id.apply_btn)Button apply_btn;
	@Bind(R.id.search_apply)SearchDeletableEditText search_apply;
	@Bind(R.id.applt_lv_result)ListView applt_lv_result;
	@Bind(R.id.btn_back)ImageView btn_back;
	protected final String TAG = "ParkApplyActivity";
	SearchController searchController;
	/**
	 * This list is shared by reference with the adapter created in onCreate, so every change to it
	 * must be followed by notifyDataSetChanged.
	 */
	private ArrayList<LatlngEntity> parkList = new ArrayList<LatlngEntity>();
	ApplyAdapter adapter;
	/**
	 * These values are passed as strings with every request. Nothing here changes them, so each
	 * search sends 1 and 50.
	 */
	static int startNum =1;
	static int endNum =50;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_parkapply);
		ButterKnife.bind(this);
		searchController = new SearchController();
		adapter = new ApplyAdapter(this, parkList, mConfigDao);
		applt_lv_result.setAdapter(adapter);
	}
	private void getParkList(String keyWord,int startNum,int endNum,String lat,String lon){	
		searchController.getParkList(getString(R.string.GETPARKLIST), keyWord, lat, lon,
				String.valueOf(startNum), String.valueOf(endNum), new SimpleCallback() {
					@SuppressWarnings("unchecked")
					@Override
					public void onCallback(Object data) {
						// A null data value leaves the list as it was.
						if(data !=null){
							RetEntity<ParkListEntity> entity = (RetEntity<ParkListEntity>) data;
							// An empty or failed result changes nothing. Each search starts from
							// an empty parkList (cleared on the click).
							if(entity.success && entity.result.parkList.size()>0){
								CLog.d(TAG, "size:"+entity.result.parkList.size());
								parkList.addAll(entity.result.parkList);
								adapter.notifyDataSetChanged();
							}
						}
					}
				});
	}
	@Override
	@OnClick({R.id.apply_btn,R.id.btn_back})
	public void onClick(View view){
		switch (view.getId()) {
		case R.id.apply_btn:
				// Input that is only whitespace trims to empty and sends no request.
				String namekeyword = search_apply.getText().toString().trim();
				if(!TextUtils.isEmpty(namekeyword)){
					// Clearing and notifying before the request makes old results disappear at
					// once, even if the new search returns nothing.
					parkList.clear();
					adapter.notifyDataSetChanged();
					getParkList(namekeyword,startNum, endNum, "", "");			
				}
			break;
		case R.id.btn_back:
			finish();
			break;
		default:
			break;
		}
	}
}
