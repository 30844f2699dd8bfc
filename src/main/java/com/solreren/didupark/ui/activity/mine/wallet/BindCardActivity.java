/*
 * Shows which payout accounts, Alipay and WeChat, the user has already bound and lets them pick
 * one. onCreate inflates the layout and binds the views, then initData reads the "bindingList"
 * extra. For each bound account in it, initData fills in that row through setAliMessage or
 * setWxMessage, then picks the highlighted option from the bind type stored in mConfigDao.
 * Clicking a row moves the highlight with changeState; if that account is already bound the screen
 * closes, otherwise the matching binding screen opens.
 */
package com.solreren.didupark.ui.activity.mine.wallet;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.solreren.didupark.R;
import com.solreren.didupark.entity.balance.OrderEntity;
import com.solreren.didupark.ui.activity.base.BaseActivity;

import java.util.List;

/**
 * 钱包余额--绑定银行卡
 */
public class BindCardActivity extends BaseActivity {

    @Bind(R.id.weixin)
    RelativeLayout weixin;
    @Bind(R.id.bind_ali_se)
    ImageView bind_ali_se;
    @Bind(R.id.show_info_weixin)
    RelativeLayout show_info_weixin;
    @Bind(R.id.bind_user_ali_title)
    TextView bind_user_ali_title;
    @Bind(R.id.show_info_ali)
    RelativeLayout show_info_ali;
    @Bind(R.id.alipay)
    RelativeLayout alipay;
    @Bind(R.id.bind_weixin_se)
    ImageView bind_weixin_se;
    @Bind(R.id.bind_user_weinxin_title)
    TextView bind_user_weinxin_title;
    /**
     * changeState reads this flag: true highlights the Alipay row and false highlights the WeChat
     * row.
     */
    private boolean isAli = true;//是否绑定支付宝
    /**
     * These two flags are set only by setAliMessage and setWxMessage, and onClick uses them to
     * choose between closing the screen and opening a binding screen.
     */
    private boolean isBindByAli = false;
    private boolean isBindByWx = false;
    List<OrderEntity> orderEntities;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bind_card);
        initTopBarForLeft(getString(R.string.bind_usercard_title), R.drawable.btn_back);
        // Must run after setContentView, since it looks views up in the inflated layout, and
        // before initData, which uses the bound views.
        ButterKnife.bind(this);
        initData();
    }

    private void initData() {
        // When the extra is absent the cast yields null, and the outer else branch falls back to
        // highlighting Alipay.
        orderEntities = (List<OrderEntity>) getIntent().getSerializableExtra("bindingList");
        if (orderEntities != null) {
            if (orderEntities.size() > 0) {
                for (OrderEntity order : orderEntities) {
                    // bindType "1" marks an Alipay entry and "0" a WeChat entry; entries with any
                    // other value change nothing.
                    if (order.bindType.equals("1")) {
                        setAliMessage(order);
                    }
                    if (order.bindType.equals("0")) {
                        setWxMessage(order);
                    }

                }
                // With a non-empty list the stored bind type decides the highlight, not the list
                // contents. The binding screens store "1" after an Alipay bind and "0" after a
                // WeChat bind. For example, a list holding one Alipay entry with a stored type of
                // "0" shows the Alipay account but highlights WeChat.
                if (mConfigDao.getBindType().equals("1")) {
                    isAli = true;
                    changeState();
                } else {
                    isAli = false;
                    changeState();
                }
            } else {
                // An empty list is treated the same as a missing extra: Alipay is highlighted.
                isAli = true;
                changeState();
            }
        } else {
            isAli = true;
            changeState();
        }

    }

    @Override
    @OnClick({R.id.iv_main_left, R.id.weixin, R.id.alipay})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_main_left:
                finish();
                break;
            case R.id.weixin:
                // The highlight moves before the branch, so the choice is shown even when the
                // screen then closes.
                isAli = false;
                changeState();
                // For an account that is already bound, the screen just closes instead of opening
                // the binding form again.
                if (isBindByWx) {
                    finish();
                } else {
                    startAnimActivity(BindUserbyWxActivity.class);
                }
                break;
            case R.id.alipay:
                isAli = true;
                changeState();
                if (isBindByAli) {
                    finish();
                } else {
                    startAnimActivity(BindUserbyAliActivity.class);
                }

                break;
            default:
                break;
        }
    }

    /**
     * 若已绑定支付宝--显示更新信息
     *
     * @param order
     */
    private void setAliMessage(OrderEntity order) {
        isBindByAli = true;
        bind_user_ali_title.setVisibility(View.GONE);
        show_info_ali.setVisibility(View.VISIBLE);
        // The account text is taken as child 1 of show_info_ali, so the layout must keep a
        // TextView at that position or the cast fails.
        TextView aliNum = (TextView) show_info_ali.getChildAt(1);
        aliNum.setText("目前绑定的账户:"+order.bindNo);
    }

    /**
     * 若已绑定微信--显示更新信息
     *
     * @param order
     */
    private void setWxMessage(OrderEntity order) {
        isBindByWx = true;
        bind_user_weinxin_title.setVisibility(View.GONE);
        show_info_weixin.setVisibility(View.VISIBLE);
        TextView wxNum = (TextView) show_info_weixin.getChildAt(1);
        wxNum.setText("目前绑定的账户:"+order.bindNo);
    }

    /**
     * 改变状态
     */
    private void changeState() {
        // The two branches keep exactly one selection mark visible at a time.
        if (isAli) {
            bind_ali_se.setVisibility(View.VISIBLE);
            bind_weixin_se.setVisibility(View.GONE);
        } else {
            bind_ali_se.setVisibility(View.GONE);
            bind_weixin_se.setVisibility(View.VISIBLE);
        }
    }
}
