/*
 * Shows the details of a single coupon. onCreate binds the views, then requests the coupon named
 * by the "couponsNo" extra through UserController.getUserCouponsInfo. The callback either writes
 * the number, end day, amount and memo into the four bound TextViews or shows a toast. btn_c
 * closes the screen.
 */
package com.solreren.didupark.ui.activity.mine.wallet;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.solreren.didupark.R;
import com.solreren.didupark.callback.SimpleCallback;
import com.solreren.didupark.controller.UserController;
import com.solreren.didupark.entity.RetEntity;
import com.solreren.didupark.entity.balance.CoupInfoEntity;
import com.solreren.didupark.ui.activity.base.BaseActivity;

import java.util.List;

/**
 * 查看优惠券详情
 */
public class CouponInfoActivity extends BaseActivity {

    @Bind(R.id.btn_c)
    Button btn_c;
    /**
     * The list indices follow this annotation's order: 0 is the number, 1 the end date, 2 the
     * amount and 3 the scope message.
     */
    @Bind({R.id.c_no, R.id.end_date, R.id.c_money, R.id.coupon_scope_message})
    List<TextView> list;
    UserController userController;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_coupon_info);
        ButterKnife.bind(this);
        userController = new UserController();
        // If the extra is absent this is null, and it is passed on to the request unchanged.
        String couponsNo = getIntent().getStringExtra("couponsNo");
        // The request starts after ButterKnife.bind, so list is already filled when the callback
        // writes into it.
        getUserCouponsInfo(couponsNo);
    }

    @Override
    @OnClick(R.id.btn_c)
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_c:
                finish();
                break;
            default:
                break;

        }
    }

    /**
     * 获取优惠券详情
     * @param couponsNo
     */
    private void getUserCouponsInfo(String couponsNo) {
        userController.getUserCouponsInfo(getString(R.string.GETUSERCOUPONS), couponsNo, new SimpleCallback() {
            @Override
            public void onCallback(Object data) {
                // No loading dialog is used on this screen, so a network failure only shows a
                // toast and the text views keep their layout text.
                if (data == null) {
                    showShortToast(getString(R.string.common_neterror));
                } else {
                    RetEntity<CoupInfoEntity> entity = (RetEntity<CoupInfoEntity>) data;
                    if (entity.success) {
                        list.get(0).setText(entity.result.couponsItem.couponsNo);
                        list.get(1).setText(entity.result.couponsItem.endDay);
                        // The amount gets a "元" suffix; for example, an amount of 5 is shown as
                        // "5元".
                        list.get(2).setText(entity.result.couponsItem.amount + "元");
                        list.get(3).setText(entity.result.couponsItem.memo);
                    } else {
                        // Only the first reported exception's message is shown.
                        showShortToast(entity.exceptions.get(0).message);
                    }

                }
            }
        });

    }

    @Override
    protected void onDestroy() {
        userController = null;
        super.onDestroy();
    }
}
