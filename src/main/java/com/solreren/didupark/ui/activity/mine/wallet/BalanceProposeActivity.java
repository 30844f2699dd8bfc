/*
 * A screen for moving wallet balance out to a bound third-party account. The balance comes in as a
 * string extra and is parsed once. The binding list is loaded from the server, and the entry whose
 * bindType matches the stored bind type becomes orderEntity; setInfo then shows either that
 * account or the bind prompt. submitInfo validates the amount against the balance and the
 * selection, and withDrawCash opens the success screen. The top-right action sheet unbinds
 * orderEntity, reloads the list and clears the stored type. bindingList and orderEntity are shared
 * between the list callback, submit, unbind and the bind-card screen.
 */
package com.solreren.didupark.ui.activity.mine.wallet;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.solreren.didupark.R;
import com.solreren.didupark.callback.SimpleCallback;
import com.solreren.didupark.controller.OrderController;
import com.solreren.didupark.core.common.ActionSheet;
import com.solreren.didupark.entity.RetEntity;
import com.solreren.didupark.entity.balance.OrderEntity;
import com.solreren.didupark.ui.activity.base.BaseActivity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 余额转出Activity
 */
public class BalanceProposeActivity extends BaseActivity {

    private final String TAG="BalanceProposeActivity";

    @Bind(R.id.pay_balance_money)
    TextView pay_balance_money;
    @Bind(R.id.pay_way)
    RelativeLayout pay_way;
    @Bind(R.id.pay_submit)
    Button pay_submit;
    @Bind(R.id.pay_in_money)
    EditText pay_in_money;

    @Bind(R.id.bind_check)
    RelativeLayout bind_check;
    @Bind(R.id.show_info)
    RelativeLayout show_info;

    private OrderController orderController;
    /**
     * Built on the first tap of the top-right icon and reused on later taps.
     */
    private ActionSheet.Builder unBindBuilder;

    /**
     * Set once in onCreate and not updated by a withdrawal made on this screen.
     */
    private Double balance;
    /**
     * Replaced by the server's list on each successful refresh. That list is what submit checks
     * and what the bind-card screen receives.
     */
    List<OrderEntity> bindingList = new ArrayList<OrderEntity>();
    /**
     * The binding whose bindType equals the stored bind type, or null when the refreshed list has
     * no match.
     */
    private OrderEntity orderEntity;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_balance_propose);
        ButterKnife.bind(this);
        initTopBarForBoth(getString(R.string.propose_title), R.drawable.btn_back, null, R.drawable.btn_popup_);
        // The caller must pass "balance" as a numeric string. A missing extra throws
        // NullPointerException and non-numeric text throws NumberFormatException. "100" is
        // displayed as "100.0".
        balance = Double.parseDouble(getIntent().getStringExtra("balance"));
        pay_balance_money.setText("" + balance);
        orderController = new OrderController();

        // Called after the controller is created, because the request uses it.
        FsgetBindingList();
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @OnClick({R.id.pay_way, R.id.pay_submit, R.id.iv_main_left,R.id.iv_main_right})
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
         /**返回*/
            case R.id.iv_main_left:
                finish();
                break;
            /**解绑*/
            case R.id.iv_main_right:
                cancelDialog();
                break;
            /**转出*/
            case R.id.pay_submit:
                submitInfo();
                break;
            /**跳转绑定界面*/
            case R.id.pay_way:
                Intent intent = new Intent(BalanceProposeActivity.this, BindCardActivity.class);
                // Intent extras need a Serializable. The initial ArrayList is one, but the list
                // set by the server reply must be Serializable as well, or this cast fails.
                intent.putExtra("bindingList",(Serializable) bindingList);
                startAnimActivity(intent);
                break;
        }
    }

    private void cancelDialog() {
        if (unBindBuilder == null) {
            unBindBuilder = ActionSheet.createBuilder(this, getSupportFragmentManager())
                    .setCancelButtonTitle("取消")
                    .setOtherButtonTitles("解除绑定")
                    .setCancelableOnTouchOutside(true)
                    .setListener(new ActionSheet.ActionSheetListener() {

                        @Override
                        public void onDismiss(ActionSheet actionSheet, boolean isCancel) {
                        }

                        @Override
                        public void onOtherButtonClick(ActionSheet actionSheet, int index) {
                            switch (index) {
                                // Index 0 is the single extra button, "解除绑定".
                                case 0:
                                    // 解绑
                                    if (orderEntity != null) {
                                        // The dialog is hidden at the end of cancelBinding's
                                        // callback.
                                        showLoadingDialog(getString(R.string.loading));
                                        cancelBinding(orderEntity.bindId);
                                        break;
                                    } else {
                                        showShortToast("请绑定帐号");
                                        break;
                                    }
                                default:
                                    break;
                            }
                        }
                    });
        }
        unBindBuilder.show();

    }

    //解绑第三方
    private void cancelBinding(String bindId) {
        // On success the list is reloaded and the stored bind type is cleared. A failed reply
        // shows the first server exception message.
        orderController.cancelBinding(getString(R.string.CANCEL3RDBINDING), bindId, new SimpleCallback() {
            @Override
            public void onCallback(Object data) {
                if (data == null) {
                    showShortToast(getString(R.string.common_neterror));
                } else {
                    RetEntity<OrderEntity> entity = (RetEntity<OrderEntity>) data;
                    if (entity.success) {
                        // Reloads the list (unless the screen is gone) and clears the stored bind
                        // type. After that, no entry matches until a type is stored again.
                        if (orderController != null) FsgetBindingList();
                        mConfigDao.setBindType("");
                        showShortToast("解除绑定成功");
                    } else {
                        showShortToast(entity.exceptions.get(0).message);
                    }
                }
                hideLoadingDialog();
            }
        });
    }

    //获取绑定列表
    private void FsgetBindingList() {
        // Hidden at the end of the callback, after the list and the selection have been updated.
        showLoadingDialog(getString(R.string.loading));
        orderController.getBindingList(getString(R.string.GET3RDBINDINGLIST), new SimpleCallback() {
            @Override
            public void onCallback(Object data) {
                if (data == null) {
                    showShortToast(getString(R.string.common_neterror));
                } else {
                    RetEntity<OrderEntity> entity = (RetEntity<OrderEntity>) data;
                    if (entity.success) {
                        // The current list is emptied and then replaced by the server's list,
                        // which all later reads use.
                        bindingList.clear();
                        bindingList = entity.result.pay3rdBindingList;
                        // The old selection is reset first, so an entry from an earlier list can
                        // never survive a refresh.
                        orderEntity = null;
                        if (bindingList.size()>0){
                            System.out.println("设置绑定帐号");
                            for (OrderEntity order : bindingList) {
                                // The first entry whose bindType equals the stored type wins.
                                // After an unbind the stored type is "", so only an entry with an
                                // empty bindType could match.
                                if (order.bindType.equals(mConfigDao.getBindType())){
                                    orderEntity = order;
                                    break;
                                }
                            }

                        }else{
                            orderEntity = null;
                        }

                        // Called on every successful refresh, so the view switches to the prompt
                        // when nothing matches.
                        setInfo(orderEntity);

                    } else {
                        showShortToast(entity.exceptions.get(0).message);
                    }
                }
                hideLoadingDialog();
            }
        });
    }

    //设置Info
    private void setInfo(OrderEntity orderEntity) {
        try {

            if (orderEntity != null) {
                show_info.setVisibility(View.VISIBLE);
                bind_check.setVisibility(View.GONE);
                // Assumes the third child of show_info is a TextView. Any other layout, such as a
                // null child or a different widget class, throws into the catch below, which shows
                // the bind prompt instead.
                TextView userNo= (TextView) show_info.getChildAt(2);
                userNo.setText("目前绑定的账户:"+orderEntity.bindNo);

            } else {
                show_info.setVisibility(View.GONE);
                bind_check.setVisibility(View.VISIBLE);
            }

        } catch (Exception e) {
            show_info.setVisibility(View.GONE);
            bind_check.setVisibility(View.VISIBLE);
            e.printStackTrace();
        }
    }

    //提交余额转出
    private void submitInfo() {

        String pay = pay_in_money.getText().toString();
        System.out.println("pay:" + pay);

        // Checks run in this order: exact "0", a positive balance, a selected binding, non-empty
        // input, a parsable number above zero, and finally not more than the balance. For
        // example, with balance 50.0, input "60" shows "余额不足", and "abc" shows the retry toast.
        if (pay.equals("0")) {
            showShortToast("输入金额不能为0");
            pay_in_money.setText("");
        } else {

            // Comes before the input check, so a zero balance rejects even a valid entry.
            if (balance <= 0) {
                pay_in_money.setText("");
                showShortToast("余额不足");

            } else {
                // orderEntity is null both when the list is empty and when no entry matches the
                // stored type.
                if (bindingList == null || bindingList.size() == 0 || orderEntity == null) {
                    showShortToast("请先绑定转出方式");
                } else {
                    if (TextUtils.isEmpty(pay)) {
                        showShortToast("请输入转出金额");
                    } else {
                        try {
                            // parseDouble also accepts forms such as "1e2" (100.0) and " 5 ".
                            Double amount = Double.parseDouble(pay);
                            if (amount <= 0) {
                                pay_in_money.setText("");
                                showShortToast("输入错误,重新输入");
                            } else if (balance < amount) {
                                pay_in_money.setText("");
                                showShortToast("余额不足");
                            } else {
                                // The amount is sent in Double's string form, so input "5" is sent
                                // as "5.0" and "1e2" as "100.0".
                                withDrawCash("" + amount, orderEntity.bindId);
                            }
                        } catch (Exception e) {
                            showShortToast("输入错误,重新输入");
                            pay_in_money.setText("");
                            e.printStackTrace();
                        }

                    }

                }
            }


        }
    }

    /**
     * 用户提现
     *
     * @param cashSum 提现金额
     * @param bindId  绑定ID
     */
    private void withDrawCash(final String cashSum, final String bindId) {
        // No loading dialog is shown for this request; the callback hides one anyway. On success
        // the success screen is opened and this screen stays on the back stack.
        orderController.withDrawCash(getString(R.string.WITHDRAWCASH), bindId, cashSum, new SimpleCallback() {
            @Override
            public void onCallback(Object data) {
                if (data == null) {
                    showShortToast(getString(R.string.common_neterror));
                } else {
                    RetEntity<OrderEntity> entity = (RetEntity<OrderEntity>) data;
                    if (entity.success) {
                        String msg = entity.result.msg;
                        Intent intent = new Intent(BalanceProposeActivity.this, SuccessActivity.class);
                        intent.putExtra("msg", msg);
                        // Tells SuccessActivity which screen the flow came from.
                        intent.putExtra("position","BalanceinquiryActivity");
                        startAnimActivity(intent);
                        hideLoadingDialog();


                    } else {
                        showShortToast(entity.exceptions.get(0).message);
                    }
                }
                hideLoadingDialog();
            }
        });
    }

    @Override
    protected void onDestroy() {
        // cancelBinding's success path checks this for null and skips the reload once the screen
        // is destroyed.
        orderController=null;
        super.onDestroy();
    }
}
