/*
 * Shows a reservation summary built from the launching intent and submits it as a reserve order.
 * onCreate reads the park, the optional coupon, the type, count, time text and charge, displays
 * them and computes the payable amount. submit sends the park id, type, count and coupon number,
 * plus the plate and phone stored in mConfigDao. On success the server's message is shown on
 * SuccessActivity and this screen finishes, so back does not return to the confirmed order.
 */
package com.solreren.didupark.ui.activity.pay;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.solreren.didupark.R;
import com.solreren.didupark.callback.SimpleCallback;
import com.solreren.didupark.controller.OrderController;
import com.solreren.didupark.entity.RetEntity;
import com.solreren.didupark.entity.balance.CouponsEntity;
import com.solreren.didupark.entity.balance.OrderEntity;
import com.solreren.didupark.entity.park.LatlngEntity;
import com.solreren.didupark.ui.activity.base.BaseActivity;
import com.solreren.didupark.ui.activity.mine.wallet.SuccessActivity;

/**
 * 确认订单: shows the chosen park, time and amounts and submits the reservation.
 */
public class PayReserveOrderActivity extends BaseActivity implements View.OnClickListener {

    private LatlngEntity currentEntity;
    /**
     * Optional. Null means no coupon was chosen: the screen shows 无 and an empty coupon number is
     * sent.
     */
    private CouponsEntity couponsEntity;
    private String type;
    /**
     * Read as a Serializable Double and sent as its String.valueOf text, e.g. 2.0 becomes "2.0".
     */
    private Double count;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pay_reserve_order);
        initTopBarForLeft("确认订单", R.drawable.btn_back);
        findViewById(R.id.iv_main_left).setOnClickListener(this);
        findViewById(R.id.reserve_submit).setOnClickListener(this);
        Intent it = getIntent();
        currentEntity = (LatlngEntity) it.getSerializableExtra("currentEntity");
        couponsEntity = (CouponsEntity) it.getSerializableExtra("couponsEntity");
        type = it.getStringExtra("type");
        count = (Double) it.getSerializableExtra("count");
        String charge = it.getStringExtra("charge");
        // charge must be numeric text, because Double.parseDouble throws on null or non-numeric
        // input.
        double money = Double.parseDouble(charge);
        // The coupon amount is parsed the same way. The payable amount is charge minus coupon,
        // with "0" shown only when the coupon is larger: charge 10 with coupon 15 shows 0, coupon
        // 3 shows 7.0, and coupon 10 shows 0.0, since a double concatenates with its decimal part.
        double coupon = couponsEntity == null ? 0 : Double.parseDouble(couponsEntity.amount);
        ((TextView) findViewById(R.id.reserve_park)).setText("车场:" + currentEntity.sellerName);
        ((TextView) findViewById(R.id.reserve_address)).setText("位置:" + currentEntity.addressInfo);
        ((TextView) findViewById(R.id.reserve_time)).setText("停车时间:" + it.getStringExtra("time"));
        ((TextView) findViewById(R.id.reserve_charge)).setText("金额:" + charge + "元");
        ((TextView) findViewById(R.id.reserve_coupon)).setText("优惠券:"
                + (couponsEntity == null ? "无" : "停车代金卷" + couponsEntity.amount + "元"));
        ((TextView) findViewById(R.id.reserve_payable)).setText("应付:"
                + (coupon > money ? "0" : (money - coupon) + "") + "元");
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_main_left:
                finish();
                break;
            case R.id.reserve_submit:
                submit();
                break;
        }
    }

    private void submit() {
        showLoadingDialog(getString(R.string.loading));
        // An absent coupon is sent as an empty string, not null.
        new OrderController().createReserveOrder(getString(R.string.CREATERESERVEORDER), currentEntity.sellerID,
                type, String.valueOf(count), couponsEntity == null ? "" : couponsEntity.couponsNo,
                mConfigDao.getUserplate(), mConfigDao.getUserphone(), new SimpleCallback() {
                    @Override
                    public void onCallback(Object data) {
                        // Closed first so every outcome, including the null-response return,
                        // dismisses the dialog.
                        hideLoadingDialog();
                        if (data == null) {
                            showShortToast(getString(R.string.common_neterror));
                            return;
                        }
                        RetEntity<OrderEntity> entity = (RetEntity<OrderEntity>) data;
                        if (entity.success) {
                            Intent intent = new Intent(mContext, SuccessActivity.class);
                            intent.putExtra("msg", entity.result.msg);
                            startAnimActivity(intent);
                            // Finishing after starting SuccessActivity removes this form from the
                            // back stack.
                            finish();
                        } else {
                            showShortToast(entity.exceptions.get(0).message);
                        }
                    }
                });
    }
}
