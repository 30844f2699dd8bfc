/*
 * Frames the reservation flow with a top bar titled from the _reserveorder string, whose back icon
 * closes the screen, and a container that holds CreateReserveFragment, built with this activity.
 */
package com.solreren.didupark.ui.activity.pay;

import android.os.Bundle;
import android.view.View;

import com.solreren.didupark.R;
import com.solreren.didupark.ui.activity.base.BaseActivity;
import com.solreren.didupark.ui.activity.pay.frag.CreateReserveFragment;

/**
 * 支付: hosts the reservation form CreateReserveFragment.
 */
public class PayActivity extends BaseActivity implements View.OnClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pay);
        initTopBarForLeft(getString(R.string._reserveorder), R.drawable.btn_back);
        findViewById(R.id.iv_main_left).setOnClickListener(this);
        // Added only on first creation; after a configuration change the fragment manager restores
        // the existing fragment, and adding again would stack a second copy.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.pay_container, new CreateReserveFragment(this)).commit();
        }
    }

    @Override
    public void onClick(View v) {
        finish();
    }
}
