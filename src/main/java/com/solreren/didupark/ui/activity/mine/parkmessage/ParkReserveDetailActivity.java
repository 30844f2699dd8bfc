/*
 * Shows one parking reservation order received in the intent extra "userOrder": onCreate binds the
 * views and, only when that extra is present, initData fills the text fields and runs three step
 * methods that restyle a three-stage progress strip by comparing reserveStatus with string
 * resources. Tapping the add-time row while the order is in processing fetches renewal charges and
 * opens AddTimeActivity with them. Its result index picks one of those charges, renewOrder sends
 * that charge's count, and the order returned by the server replaces orderInfo and redraws the
 * screen. The charges field is what carries state from the fetch to the result handler.
 */
package com.solreren.didupark.ui.activity.mine.parkmessage;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.solreren.didupark.R;
import com.solreren.didupark.callback.SimpleCallback;
import com.solreren.didupark.controller.OrderController;
import com.solreren.didupark.core.cache.ImageDownloader;
import com.solreren.didupark.core.lib.volley.toolbox.NetworkImageView;
import com.solreren.didupark.entity.Charge;
import com.solreren.didupark.entity.RetEntity;
import com.solreren.didupark.entity.balance.OrderEntity;
import com.solreren.didupark.ui.activity.base.BaseActivity;
import com.solreren.didupark.ui.activity.pay.frag.AddTimeActivity;

import java.util.ArrayList;
import java.util.List;

/** 
* @Description: 停车订单详情
*/
public class ParkReserveDetailActivity extends BaseActivity {
    private OrderController orderController;
    private OrderEntity orderInfo;
    /**
     * Filled by getRenewCharges and read by onActivityResult with the index returned from
     * AddTimeActivity; it stays null until the first successful fetch.
     */
    private ArrayList<Charge> charges;
    @Bind({ R.id.order_submit, R.id.order_manager, R.id.order_state })
    List<ImageView> ivList;
    @Bind({ R.id.order_submit_line_, R.id.order_manager_line_, R.id.order_addtime_line })
    List<ImageView> ivlineList;
    @Bind(R.id._submit)
    Button _submit;
    @Bind(R.id.order_park_time_tv)
    TextView order_park_time_tv;
    @Bind(R.id.park_time)
    TextView park_time;
    @Bind(R.id.order_addtime_rl)
    RelativeLayout order_addtime_rl;
    @Bind(R.id.rl_order_clock)
    RelativeLayout rl_order_clock;
    @Bind(R.id.order_add_sign_tv)
    TextView order_add_sign_tv;
    @Bind(R.id.my_parking)
    TextView my_parking;
    @Bind(R.id.my_phone)
    TextView my_phone;
    @Bind(R.id.my_billing)
    TextView my_billing;
    @Bind(R.id.order_state_tv)
    TextView order_state_tv;
    @Bind(R.id.order_addtime)
    RelativeLayout order_addtime;
    @Bind(R.id.order_park_coupon_tv)
    TextView order_park_coupon_tv;
    @Bind(R.id.order_desc_iv)
    NetworkImageView order_desc_iv;
    @Bind(R.id.order_park_money_tv)
    TextView order_park_money_tv;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_park_reserve_detail);
        initTopBarForLeft(getString(R.string._parkreserve_detail_title), R.drawable.btn_back);
        // Binding must follow setContentView, because the binder looks views up in the inflated
        // layout; before this call every bound field is null.
        ButterKnife.bind(this);
        orderController = new OrderController();
        // Without the extra, initData never runs and the screen keeps its layout defaults.
        orderInfo = (OrderEntity) getIntent().getSerializableExtra("userOrder");
        if (orderInfo != null) {
            initData();
        }
    }

    private void initData() {
        // The error and default images are the same, so a pending load and a failed load show the
        // same placeholder.
        order_desc_iv.setErrorImageResId(R.drawable.err_bg);
        order_desc_iv.setDefaultImageResId(R.drawable.err_bg);
        order_desc_iv.setImageUrl(orderInfo.parkPic, ImageDownloader.getInstance().getImageLoader());
        my_parking.setText(orderInfo.parkName);
        order_park_time_tv.setText(orderInfo.times);
        my_phone.setText(orderInfo.contact);
        my_billing.setText(orderInfo.licensePlate);
        order_park_money_tv.setText(orderInfo.actual);
        // Null or empty coupons shows "无"; coupons "5" shows "停车代金卷5元".
        if (TextUtils.isEmpty(orderInfo.coupons)) {
            order_park_coupon_tv.setText("无");
        } else {
            order_park_coupon_tv.setText("停车代金卷" + orderInfo.coupons + "元");
        }
        // 该用户如果为临停用户 则不显示
        if (!TextUtils.isEmpty(orderInfo.parkingType)) {
            if (orderInfo.parkingType.equals("1")) {
                rl_order_clock.setVisibility(View.GONE);
            } else {
                rl_order_clock.setVisibility(View.VISIBLE);
                // Each time is cut at its last colon, so startTime "08:30:00" and endTime
                // "10:00:00" give createDate followed by " 08:30 - 10:00".
                park_time.setText(orderInfo.createDate + " "
                        + orderInfo.startTime.substring(0, orderInfo.startTime.lastIndexOf(":")) + " - "
                        + orderInfo.endTime.substring(0, orderInfo.endTime.lastIndexOf(":")));
            }
        }
        // This runs after the parkingType block: day and night orders always hide the clock row,
        // and every other order shows it, except for a temporary user (parkingType "1").
        if (orderInfo.times.equals(getString(R.string.order_day))
                || orderInfo.times.equals(getString(R.string.order_night))) {
            rl_order_clock.setVisibility(View.GONE);
        } else if (!"1".equals(orderInfo.parkingType)) {
            rl_order_clock.setVisibility(View.VISIBLE);
        }
        // The order matters: setFinishOrder runs last and overrides the manager image and first
        // line that setManOrder sets. A status matching none of the four resources leaves
        // everything but step one as the layout draws it.
        setSurOrder();
        setManOrder();
        setFinishOrder();

    }

    /**
     * 提交预约
     */
    private void setSurOrder() {
        // The first step is marked for every order, whatever its status.
        ivList.get(0).setBackgroundResource(R.drawable.bgorder_pre);
    }

    /**
     * 管理员确认
     */
    private void setManOrder() {
        // Waiting for confirmation uses the _nor drawables for the add-time button and lines,
        // while processing uses the _pre ones and also hides the add-time row when parkingType is
        // "1".
        if (orderInfo.reserveStatus.equals(getString(R.string.order_wait_confirm))) {
            order_addtime.setBackgroundResource(R.drawable.bgorder_addtime_nor);
            ivList.get(1).setBackgroundResource(R.drawable.bgorder_managerwait);
            ivlineList.get(0).setBackgroundResource(R.drawable.order_submit_line_nor);
            ivlineList.get(2).setBackgroundResource(R.drawable.order_time_line_nor);
        } else if (orderInfo.reserveStatus.equals(getString(R.string.order_on_processing))) {// 预约成功
            order_addtime.setBackgroundResource(R.drawable.bgorder_addtime_);
            ivList.get(1).setBackgroundResource(R.drawable.bgorder_managerok);
            ivlineList.get(0).setBackgroundResource(R.drawable.order_submit_line_pre);
            ivlineList.get(2).setBackgroundResource(R.drawable.order_time_line_pre);
            if (orderInfo.parkingType.equals("1"))
                order_addtime_rl.setVisibility(View.GONE);
        }
    }

    /**
     * 完成
     */
    private void setFinishOrder() {
        // A finished order marks all steps and hides the add-time row, so renewal cannot be
        // started from it.
        if (orderInfo.reserveStatus.equals(getString(R.string.order_evaluate))) {
            ivList.get(2).setBackgroundResource(R.drawable.bgorder_over);
            ivList.get(1).setBackgroundResource(R.drawable.bgorder_managerok);
            ivlineList.get(0).setBackgroundResource(R.drawable.order_submit_line_pre);
            ivlineList.get(1).setBackgroundResource(R.drawable.order_manager_line_pre);
            order_addtime_rl.setVisibility(View.GONE);
        } else if (orderInfo.reserveStatus.equals(getString(R.string.order_park_cancel))) {// 预约失败
            ivList.get(1).setBackgroundResource(R.drawable.bgorder_managerok);
            ivList.get(2).setBackgroundResource(R.drawable.bgorder_cancel);
            ivlineList.get(0).setBackgroundResource(R.drawable.order_submit_line_pre);
            ivlineList.get(1).setBackgroundResource(R.drawable.order_submit_line_cancel);

            // A cancelled order shows this text and hides both the add-time and clock rows,
            // overriding the visibility initData set for the clock row just before.
            order_state_tv.setText("车场已满");
            order_addtime_rl.setVisibility(View.GONE);
            rl_order_clock.setVisibility(View.GONE);
        }
    }

    @OnClick({ R.id.iv_main_left, R.id.order_addtime, R.id._submit })
    public void onclick(View v) {
        switch (v.getId()) {
        case R.id.iv_main_left:
            finish();
            break;
        case R.id._submit:
            finish();
            break;
        case R.id.order_addtime:
            // Renewal is only offered while the order is in processing; any other status gets a
            // waiting-for-confirmation toast instead.
            if (orderInfo.reserveStatus.equals(getString(R.string.order_on_processing))) {
                getRenewCharges(orderInfo.orderNO);
            } else
                showShortToast("等待管理员确认");
            break;
        }
    }

    /**
     * @param orderNO
     *            获取续费
     */
    private void getRenewCharges(String orderNO) {
        // A null result means a network failure. On success, an empty charge list opens nothing,
        // and a non-empty list starts AddTimeActivity with request code 107.
        orderController.getRenewCharges(getString(R.string.FsRenewCharges), orderNO, new SimpleCallback() {

            @Override
            public void onCallback(Object data) {
                if (data == null) {
                    showShortToast(getString(R.string.common_neterror));
                } else {
                    @SuppressWarnings("unchecked")
                    RetEntity<Charge> entity = (RetEntity<Charge>) data;
                    if (entity.success) {
                        charges = entity.result.charges;
                        if (charges.size() > 0) {
                            Intent intent = new Intent(mContext, AddTimeActivity.class);
                            intent.putExtra("charges", charges);
                            startActivityForResult(intent, 107);
                        }
                    } else {
                        // On failure, only the first exception's message is shown to the user.
                        showShortToast(entity.exceptions.get(0).message);
                    }
                }
                // The loading dialog is hidden on every path through the callback.
                hideLoadingDialog();
            }
        });
    }

    /**
     * @param orderNo
     * @param count
     *            续费订单
     */
    private void renewOrder(String orderNo, double count) {
        // The dialog shown here is hidden at the end of the callback, whether the request
        // succeeds, fails or returns null.
        showLoadingDialog(getString(R.string.loading));
        orderController.renewOrder(getString(R.string.FSRENEWORDER), orderNo, count, new SimpleCallback() {

            @SuppressWarnings("unchecked")
            @Override
            public void onCallback(Object data) {
                if (data == null) {
                    showShortToast(getString(R.string.common_neterror));
                } else {
                    RetEntity<OrderEntity> entity = (RetEntity<OrderEntity>) data;
                    if (entity.success) {
                        showShortToast("续费成功!");
                        // The server's copy replaces the order, and initData redraws every field
                        // and step, visibility included, from it.
                        orderInfo = entity.result.userOrderInfo;
                        if (orderInfo != null)
                            initData();

                        // The add sign is set to "+" whether or not the returned order was null.
                        order_add_sign_tv.setText("+");
                    } else {
                        showShortToast(entity.exceptions.get(0).message);
                    }
                }
                hideLoadingDialog();
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Renewal runs only when the result code is 107 and the reply carries an "index". That
        // index selects from the charges list sent to AddTimeActivity, so it must be in range.
        if (resultCode != RESULT_CANCELED) {
            if (resultCode == 107 && data != null) {
                // A missing extra yields the default -1 and is ignored; choosing the second charge
                // returns 1, so charges.get(1).count is sent.
                Integer index = data.getIntExtra("index", -1);
                if (index != -1) {
                    renewOrder(orderInfo.orderNO, charges.get(index).count);
                }
            }
        }
    }

    @Override
    protected void onDestroy() {
        // The order reference is dropped before the base class finishes destroying the activity.
        orderInfo = null;
        super.onDestroy();
    }
}
