/*
 * Lets the user pick a coupon and hands it back to the caller as an activity result. Coupons are
 * loaded once in onCreate into two parallel lists, the entities and their display strings. A tap
 * uses the row position to return the matching CouponsEntity under couponsEntity, with result code
 * CreateReserveOrderActivity.ORDER_COUPON_LV. Leaving by the back icon sets no result.
 */
package com.solreren.didupark.ui.activity.pay;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.solreren.didupark.R;
import com.solreren.didupark.callback.SimpleCallback;
import com.solreren.didupark.controller.UserController;
import com.solreren.didupark.entity.RetEntity;
import com.solreren.didupark.entity.balance.CoupInfoEntity;
import com.solreren.didupark.entity.balance.CouponsEntity;
import com.solreren.didupark.ui.activity.base.BaseActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择优惠券: the user's unused coupons; a tap returns result ORDER_COUPON_LV with "couponsEntity".
 */
public class PayWithCouponActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Index i matches row i of items and of the adapter.
     */
    private List<CouponsEntity> coupons = new ArrayList<CouponsEntity>();
    private List<String> items = new ArrayList<String>();
    private ArrayAdapter<String> adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pay_with_coupon);
        initTopBarForLeft("选择优惠券", R.drawable.btn_back);
        findViewById(R.id.iv_main_left).setOnClickListener(this);
        ListView lv = (ListView) findViewById(R.id.coupon_lv);
        adapter = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, items);
        lv.setAdapter(adapter);
        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // ORDER_COUPON_LV travels as the result code, not the request code, so the caller
                // recognises a chosen coupon by resultCode.
                setResult(CreateReserveOrderActivity.ORDER_COUPON_LV,
                        new Intent().putExtra("couponsEntity", coupons.get(position)));
                finish();
            }
        });
        getCoupons();
    }

    private void getCoupons() {
        showLoadingDialog(getString(R.string.loading));
        new UserController().getUserCoupons(getString(R.string.GETCOUPONSLIST), new SimpleCallback() {
            @Override
            public void onCallback(Object data) {
                if (data == null) {
                    showShortToast(getString(R.string.common_neterror));
                } else {
                    RetEntity<CoupInfoEntity> entity = (RetEntity<CoupInfoEntity>) data;
                    if (entity.success) {
                        // No clear before addAll: this runs once per activity instance, from
                        // onCreate, so both lists start empty.
                        coupons.addAll(entity.result.couponsList);
                        for (CouponsEntity c : coupons) {
                            items.add("停车代金卷" + c.amount + "元    有效期至" + c.endDay);
                        }
                        adapter.notifyDataSetChanged();
                    } else {
                        showShortToast(entity.exceptions.get(0).message);
                    }
                }
                // Reached on every branch, so the loading dialog closes after failure as well as
                // success.
                hideLoadingDialog();
            }
        });
    }

    @Override
    public void onClick(View v) {
        finish();
    }
}
