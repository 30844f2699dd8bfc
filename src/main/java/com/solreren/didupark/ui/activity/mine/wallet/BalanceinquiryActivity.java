/*
 * Shows the user's wallet: the current balance, a button to withdraw it, and a list of coupons.
 * The balance and the coupons are both fetched on every onStart through one shared UserController,
 * so the screen is current whenever it becomes visible again. The balance field also acts as a
 * gate, because the withdrawal screen opens only after a balance has been received. Coupons are
 * kept in two parallel lists, the entities and their display strings, so a tapped row's position
 * finds the coupon whose number is sent to the info screen.
 */
package com.solreren.didupark.ui.activity.mine.wallet;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.solreren.didupark.R;
import com.solreren.didupark.callback.SimpleCallback;
import com.solreren.didupark.controller.UserController;
import com.solreren.didupark.entity.RetEntity;
import com.solreren.didupark.entity.UserEntity;
import com.solreren.didupark.entity.balance.CoupInfoEntity;
import com.solreren.didupark.entity.balance.CouponsEntity;
import com.solreren.didupark.ui.activity.base.BaseActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的钱包: the balance with 转出, and the user's coupons.
 */
public class BalanceinquiryActivity extends BaseActivity implements View.OnClickListener {

    private TextView balance_money;
    /**
     * Null until the first successful getBalance. It is kept as text because it is both displayed
     * and passed on as a string extra.
     */
    private String balance;
    private UserController userController;
    /**
     * Parallel to items: index i of each list refers to the same coupon.
     */
    private List<CouponsEntity> coupons = new ArrayList<CouponsEntity>();
    private List<String> items = new ArrayList<String>();
    private ArrayAdapter<String> adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_balanceinquiry);
        initTopBarForLeft("我的钱包", R.drawable.btn_back);
        balance_money = (TextView) findViewById(R.id.balance_money);
        findViewById(R.id.iv_main_left).setOnClickListener(this);
        findViewById(R.id.balance_out).setOnClickListener(this);
        ListView lv = (ListView) findViewById(R.id.balance_coupon_lv);
        adapter = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, items);
        lv.setAdapter(adapter);
        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(mContext, CouponInfoActivity.class);
                intent.putExtra("couponsNo", coupons.get(position).couponsNo);
                startAnimActivity(intent);
            }
        });
        // Created after the listeners but before onStart, which is the first place it is used.
        userController = new UserController();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Read again on every start, so the balance is current after a withdrawal.
        getBalance();
        getCoupons();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_main_left:
                finish();
                break;
            case R.id.balance_out: // 转出
                // TextUtils.isEmpty is true for null, so a tap before the balance loads, or after
                // a failed load, does nothing.
                if (!TextUtils.isEmpty(balance)) {
                    Intent intent = new Intent(mContext, BalanceProposeActivity.class);
                    intent.putExtra("balance", balance);
                    startAnimActivity(intent);
                }
                break;
        }
    }

    private void getBalance() {
        userController.getBalance(getString(R.string.GETBALANCE), new SimpleCallback() {
            @Override
            public void onCallback(Object data) {
                if (data == null) {
                    showShortToast(getString(R.string.common_neterror));
                } else {
                    RetEntity<UserEntity> entity = (RetEntity<UserEntity>) data;
                    if (entity.success) {
                        // Concatenating with an empty string yields the value's text form, e.g.
                        // 12.5 gives "12.5".
                        balance = "" + entity.result.balance;
                        balance_money.setText(balance);
                    } else {
                        showShortToast(entity.exceptions.get(0).message);
                    }
                }
            }
        });
    }

    private void getCoupons() {
        userController.getUserCoupons(getString(R.string.GETCOUPONSLIST), new SimpleCallback() {
            @Override
            public void onCallback(Object data) {
                // Unlike getBalance, failures here show no toast: a null response or an
                // unsuccessful result leaves the previous coupon list on screen.
                if (data != null) {
                    RetEntity<CoupInfoEntity> entity = (RetEntity<CoupInfoEntity>) data;
                    if (entity.success) {
                        // Cleared before refilling because onStart repeats this call.
                        coupons.clear();
                        items.clear();
                        coupons.addAll(entity.result.couponsList);
                        for (CouponsEntity c : coupons) {
                            // A coupon with amount 5 reads as 停车代金卷5元    有效期至 followed by its
                            // endDay.
                            items.add("停车代金卷" + c.amount + "元    有效期至" + c.endDay);
                        }
                        adapter.notifyDataSetChanged();
                    }
                }
            }
        });
    }
}
