/*
 * Lets the user pick a parking duration from the Charge list passed as extra charges and returns
 * the choice as an index. Each row shows time and price, e.g. a Charge with time 2h and charge 10
 * reads "2h    10元". The caller receives result code 107 with extra index.
 */
package com.solreren.didupark.ui.activity.pay.frag;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.solreren.didupark.R;
import com.solreren.didupark.entity.Charge;
import com.solreren.didupark.ui.activity.base.BaseActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择停车时间: lists the Charge items of extra "charges"; a tap returns result 107 with "index".
 */
public class AddTimeActivity extends BaseActivity implements View.OnClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_time);
        initTopBarForLeft("选择停车时间", R.drawable.btn_back);
        findViewById(R.id.iv_main_left).setOnClickListener(this);
        List<Charge> charges = (List<Charge>) getIntent().getSerializableExtra("charges");
        List<String> items = new ArrayList<String>();
        // charges is required: without the extra it is null and this loop throws.
        for (Charge charge : charges) {
            items.add(charge.time + "    " + charge.charge + "元");
        }
        ListView lv = (ListView) findViewById(R.id.add_time_lv);
        lv.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, items));
        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The row position equals the position in charges, because items was built from
                // charges in the same order.
                setResult(107, new Intent().putExtra("index", position));
                finish();
            }
        });
    }

    @Override
    public void onClick(View v) {
        finish();
    }
}
