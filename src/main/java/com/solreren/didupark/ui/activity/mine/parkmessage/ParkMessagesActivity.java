/*
 * Lists the user's parking orders and opens a detail screen for a tapped one. The order list is
 * fetched on every onStart, so coming back from the detail screen refreshes it. The callback
 * rebuilds two parallel lists: orders holds the entities and items holds their display strings.
 * The ArrayAdapter shows items, so a row position indexes both lists, which is how a tap finds the
 * OrderEntity to pass on.
 */
package com.solreren.didupark.ui.activity.mine.parkmessage;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.solreren.didupark.R;
import com.solreren.didupark.callback.SimpleCallback;
import com.solreren.didupark.controller.OrderController;
import com.solreren.didupark.entity.RetEntity;
import com.solreren.didupark.entity.balance.OrderEntity;
import com.solreren.didupark.ui.activity.base.BaseActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 停车消息: the user's orders; a tap opens the order's detail.
 */
public class ParkMessagesActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Kept in step with items, so entry i of both describes the same order and a click position
     * maps back to its entity.
     */
    private List<OrderEntity> orders = new ArrayList<OrderEntity>();
    private List<String> items = new ArrayList<String>();
    private ArrayAdapter<String> adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_park_messages);
        initTopBarForLeft("停车消息", R.drawable.btn_back);
        findViewById(R.id.iv_main_left).setOnClickListener(this);
        ListView lv = (ListView) findViewById(R.id.park_messages_lv);
        // The adapter wraps the items list itself, so later changes to that list appear once
        // notifyDataSetChanged is called.
        adapter = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, items);
        lv.setAdapter(adapter);
        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(mContext, ParkReserveDetailActivity.class);
                intent.putExtra("userOrder", orders.get(position));
                startAnimActivity(intent);
            }
        });
    }

    @Override
    protected void onStart() {
        super.onStart();
        getOrders();
    }

    private void getOrders() {
        showLoadingDialog(getString(R.string.loading));
        new OrderController().getUserOrders(getString(R.string.GETUSERORDERS), new SimpleCallback() {
            @Override
            public void onCallback(Object data) {
                if (data == null) {
                    showShortToast(getString(R.string.common_neterror));
                } else {
                    RetEntity<OrderEntity> entity = (RetEntity<OrderEntity>) data;
                    if (entity.success) {
                        // Both lists are cleared before refilling so that repeated onStart calls
                        // do not append duplicate rows.
                        orders.clear();
                        items.clear();
                        orders.addAll(entity.result.userOrderList);
                        for (OrderEntity order : orders) {
                            // Each row has two lines: the park name, then the time and reservation
                            // status, e.g. park A, times 2h and status 1 show "A" above "2h    1".
                            items.add(order.parkName + "\n" + order.times + "    " + order.reserveStatus);
                        }
                        adapter.notifyDataSetChanged();
                    } else {
                        showShortToast(entity.exceptions.get(0).message);
                    }
                }
                // Reached on network failure, server error and success alike, so the dialog opened
                // at the top of getOrders closes in each case.
                hideLoadingDialog();
            }
        });
    }

    @Override
    public void onClick(View v) {
        finish();
    }
}
