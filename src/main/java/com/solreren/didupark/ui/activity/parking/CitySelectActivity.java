/*
 * Lets the user pick a city from the located city, a sorted list with an alphabet sidebar, or an
 * autocomplete search box. All three sources are built from the space-separated CityConstant.city
 * string. The isOwn intent extra decides what a pick does. When it is false, the city goes back to
 * the caller as extra "city" with result code 108. When it is true, SearchActivity is started with
 * the city and the caller's pending result is forwarded to it. onStart rebuilds the list on each
 * start and creates the footer's tv_total before getSampleCityList writes the count into it.
 */
package com.solreren.didupark.ui.activity.parking;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.util.ArrayMap;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AutoCompleteTextView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnItemClick;

import com.solreren.didupark.R;
import com.solreren.didupark.constant.CityConstant;
import com.solreren.didupark.core.pinyin.PinYin;
import com.solreren.didupark.entity.CityEntity;
import com.solreren.didupark.ui.activity.base.BaseActivity;
import com.solreren.didupark.ui.adapter.CityAdapter;
import com.solreren.didupark.ui.gui.Sidebar;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class CitySelectActivity extends BaseActivity {

    public final String TAG = "CitySelectActivity";

    @Bind(R.id.tv_locCity)
    TextView tv_locCity;

    @Bind(R.id.se_search_city)
    AutoCompleteTextView se_search_city;

    @Bind(R.id.rl_locCity)
    RelativeLayout rl_locCity;

    @Bind(R.id.lv_city)
    ListView lv_city;

    @Bind(R.id.sidebar)
    Sidebar sidebar;

    @Bind(R.id.iv_main_left)
    ImageView iv_main_left;

    private TextView tv_total;

    private CityAdapter adapter;

    private List<CityEntity> cityList = new ArrayList<>();

    /**
     * Read once in onCreate from the "isOwn" extra, defaulting to false. It chooses between
     * onResult and onResultSearch in all three selection paths.
     */
    private boolean isOwn;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activtiy_city_selected);

        ButterKnife.bind(this);
        isOwn=getIntent().getBooleanExtra("isOwn", false);
        initial();
    }

    /**
     * addItems fills searchItems before the SimpleAdapter wraps it, so suggestions cover every
     * split piece from the first keystroke.
     */
    private void initial() {
        addItems();
        // Each suggestion row maps the "fullname" pinyin to R.id.fullname and the "brandName" city
        // name to R.id.brandName.
        SimpleAdapter searchAdapter = new SimpleAdapter(this, searchItems, R.layout.activity_city_sample, new String[]{"fullname", "brandName",},
                new int[]{R.id.fullname, R.id.brandName,});
        se_search_city.setAdapter(searchAdapter);
        se_search_city.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The chosen city is read back from the row's brandName text, not from
                // searchItems. It is put in the box with the cursor at its end, then returned.
                TextView tv = (TextView) view.findViewById(R.id.brandName);
                se_search_city.setText(tv.getText().toString().trim());
                se_search_city.setSelection(se_search_city.getText().toString().length());
                if (isOwn) {
                    onResultSearch(tv.getText().toString().trim());
                } else {
                    onResult(tv.getText().toString().trim());
                }
            }
        });
    }

    @Override
    protected void onStart() {
        super.onStart();

        // Shows the stored city cut before its first "市", e.g. "广州市" becomes "广州". A name without
        // "市" is shown unchanged.
        tv_locCity.setText(mConfigDao.getCity().indexOf("市") != -1 ? mConfigDao.getCity().substring(0, mConfigDao.getCity().indexOf("市")) : mConfigDao.getCity());
        // The footer is added once, on the first start.
        if (tv_total == null) {
            View footerView = LayoutInflater.from(mContext).inflate(R.layout.acitvity_item_city_footer, null);
            tv_total = (TextView) footerView.findViewById(R.id.tv_total);
            lv_city.addFooterView(footerView);
        }

        // Runs on every start, so the list is rebuilt and resorted each time. It relies on
        // tv_total being set above.
        getcityList();

        // 设置sidebar和listview的相互关联
        sidebar.setListView(lv_city);

        // 实例化适配器类
        adapter = new CityAdapter(cityList);
        // 设置适配器
        lv_city.setAdapter(adapter);

    }

    @OnItemClick(R.id.lv_city)
    public void onMyItemClick(int position) {

        // 点击底部的城市总数不做处理
        if (position != cityList.size()) {
            CityEntity city = cityList.get(position);
            if(isOwn){
                onResultSearch(city.name);
            }else{
                onResult(city.name);
            }
        }

    }

    @OnClick({R.id.iv_main_left, R.id.rl_locCity})
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_main_left:
                onResultError();
                break;

            case R.id.rl_locCity:
                // Returns the displayed name, which onStart has already cut before "市".
                String city = tv_locCity.getText().toString();
                if(isOwn){
                    onResultSearch(city);
                }else{
                    onResult(city);
                }

                break;
        }
    }

    /**
     * Clears the old list, then swaps in a freshly built one and sorts it with PinyinComparator.
     */
    private void getcityList() {
        if (cityList != null) {
            cityList.clear();

        }
        cityList = getSampleCityList();

        // 根据a-z进行排序源数据
        Collections.sort(cityList, new PinyinComparator());
    }


    /**
     * 获得示例城市列表
     */
    public List<CityEntity> getSampleCityList() {
        List<CityEntity> list = new ArrayList<>();
        // CityConstant.city is one space-separated string. The count shown is cities.length,
        // including any empty pieces from doubled spaces, which are not added to the list.
        String[] cities = CityConstant.city.split(" ");
        // E.g. "北京 上海" splits into 2 pieces and shows "2个城市".
        tv_total.setText(cities.length + "个城市");

        String name;
        String pinyin;
        String letter;
        // An exception from the pinyin conversion ends the loop. Cities added before it are still
        // returned.
        try {
            for (int i = 0; i < cities.length; i++) {
                name = cities[i];
                if (!TextUtils.isEmpty(name)) {
                    pinyin = PinYin.getPinYin(name);
                    // The index letter is the pinyin's first character upper-cased, e.g. "beijing"
                    // gives "B". CityEntity receives letter, name and pinyin in that order.
                    letter = String.valueOf(pinyin.charAt(0)).toUpperCase();
                    list.add(new CityEntity(letter, name, pinyin));
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        return list;
    }

    /**
     * Rows for the search box, one per split piece. Unlike getSampleCityList, addItems does not
     * skip empty pieces.
     */
    private ArrayList<ArrayMap<String, String>> searchItems = new ArrayList<>();

    private void addItems () {
        String[] cities = CityConstant.city.split(" ");
        for ( int i = 0; i < cities.length; i++ ) {
            ArrayMap<String, String> item = new ArrayMap<>();
            item.put("fullname", PinYin.getPinYin(cities[i]));
            item.put("brandName", cities[i]);
            searchItems.add(item);
        }
    }


    //******************************************数据返回**************************************************************


    private void onResult(String city){
        // Result code 108 marks a normal pick. The back button and the back image return RESULT_OK
        // instead.
        Intent intent = new Intent();
        intent.putExtra("city", city);
        setResult(108,intent);
        finish();
    }

    private void onResultSearch(String city){
        Intent intent = new Intent(this,SearchActivity.class);
        intent.putExtra("city",city);
        // FLAG_ACTIVITY_FORWARD_RESULT passes this activity's pending result target to
        // SearchActivity, so SearchActivity's result reaches whoever started this screen. This
        // activity then finishes.
        intent.setFlags(Intent.FLAG_ACTIVITY_FORWARD_RESULT);
        startAnimActivity(intent);
        finish();
    }

    private void onResultError(){
        hideLoadingDialog();
        // No "city" extra is sent.
        setResult(RESULT_OK);
        finish();
    }

    @Override
    public void onBackPressed() {
        // Same result as the back image: RESULT_OK with no city.
        setResult(RESULT_OK);
        finish();
        super.onBackPressed();
    }

    class MyTextWatcher implements TextWatcher {

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count,
                                      int after) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            String keyword = s.toString();
            if (TextUtils.isEmpty(keyword)) {
                return;
            }

        }

    }
    /**
     * Orders cities by their fullName strings with String.compareTo, e.g. "beijing" before
     * "shanghai". When either fullName is null, the first argument is ranked first.
     */
    public class PinyinComparator implements Comparator<CityEntity> {

        @Override
        public int compare(CityEntity o1, CityEntity o2) {
            if (o1.fullName != null && o2.fullName != null) {
                return o1.fullName.compareTo(o2.fullName);
            }
            return -1;
        }

    }
}
