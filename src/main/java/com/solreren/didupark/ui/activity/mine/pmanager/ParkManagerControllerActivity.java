/*
 * A park manager's screen. It loads the managed park's photo and seller name, lets the manager
 * submit a remaining-space count, unbinds the manager from the park after a confirmation dialog,
 * and opens the photo full screen. Each network request shows the loading dialog before it is
 * sent, and its callback hides the dialog once the reply is handled. Views are bound in onCreate
 * and unbound in onDestroy. The load and submit callbacks check a view field for null so they can
 * drop replies that arrive after that. pic1 is written by the load callback and read by the photo
 * click.
 */
package com.solreren.didupark.ui.activity.mine.pmanager;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.solreren.didupark.R;
import com.solreren.didupark.callback.SimpleCallback;
import com.solreren.didupark.controller.ParkManagerController;
import com.solreren.didupark.core.cache.ImageDownloader;
import com.solreren.didupark.core.lib.volley.toolbox.NetworkImageView;
import com.solreren.didupark.entity.BaseEntity;
import com.solreren.didupark.entity.RetEntity;
import com.solreren.didupark.entity.park.ParkManagerEntity;
import com.solreren.didupark.ui.activity.base.BaseActivity;
import com.solreren.didupark.ui.activity.mine.ParkApplyActivity;
import com.solreren.didupark.ui.activity.parking.FullActivity;
import com.solreren.didupark.util.CLog;

/**
 * 车场管理控制器Activity
 */
public class ParkManagerControllerActivity extends BaseActivity {

    /**
     * Log tag used when the seller id is logged before unbinding.
     */
    private final String TAG = "ParkManagerControllerActivity";

    @Bind(R.id.park_manager_submit)
    Button park_manager_submit;
    @Bind(R.id.iv_photo)
    NetworkImageView iv_photo;
    @Bind(R.id.parking_info)
    TextView parking_info;
    @Bind(R.id.park_manager_unbind)
    Button park_manager_unbind;
    @Bind(R.id.scroll)
    ScrollView scroll;
    @Bind(R.id.parking_manager_input)
    EditText parking_manager_input;

    //车场管理控制器实例
    ParkManagerController parkManagerController;
    /**
     * Photo URL from the last successful load. It stays null until then, so tapping the photo
     * earlier passes a null "pic" extra.
     */
    String pic1 = null;
    /**
     * Runs the delayed scroll for the input field. onDestroy removes anything still pending on it.
     */
    private Handler mHandler = new Handler();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_parking_manager);
        // Binding has to happen before init(), because init() touches iv_photo.
        ButterKnife.bind(this);
        initTopBarForLeft(getString(R.string._income_result), R.drawable.btn_back);
        //初始化控制器
        parkManagerController = new ParkManagerController();
        // Runs after the controller is created, because getManagerInfo() needs it.
        init();
    }

    private void init() {
        getManagerInfo();
        // Volley's NetworkImageView shows the default image until the URL loads, and the error
        // image if loading fails or the URL is empty.
        iv_photo.setDefaultImageResId(R.drawable.err_bg);
        iv_photo.setErrorImageResId(R.drawable.err_bg);
    }

    //获取管理员车场信息
    private void getManagerInfo() {
        // Hidden at the end of the callback on every path except a reply that is dropped after
        // onDestroy.
        showLoadingDialog(getString(R.string.loading));
        parkManagerController.getManagePark(getString(R.string.GETMANAGEPARK), new SimpleCallback() {
            @Override
            public void onCallback(Object data) {
                // A reply after onDestroy (views unbound) is dropped.
                if (iv_photo == null) return;
                if (data == null) showShortToast(getString(R.string.common_neterror));
                else {
                    RetEntity<ParkManagerEntity> entity = (RetEntity<ParkManagerEntity>) data;
                    // When success is false the views stay as they were and no message is shown;
                    // only the dialog is closed.
                    if (entity.success) {
                        pic1 = entity.result.parkList.pic1;
                        iv_photo.setImageUrl(pic1, ImageDownloader.getInstance().getImageLoader());
                        parking_info.setText(entity.result.parkList.sellerName);
                    }
                }
                hideLoadingDialog();
            }
        });
    }

    @OnClick({R.id.iv_main_left, R.id.park_manager_submit, R.id.park_manager_unbind, R.id.parking_manager_input, R.id.iv_photo})
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        /**返回*/
            case R.id.iv_main_left:
                finish();
                break;
        /**输入框*/
            case R.id.parking_manager_input:
                // The scroll is posted 100 ms later instead of running inside the click. If the
                // screen closes first, onDestroy cancels it.
                mHandler.postDelayed(new Runnable() {
                    public void run() {
                        //滚动到底部
                        scroll.fullScroll(ScrollView.FOCUS_DOWN);
                    }
                }, 100L);
                break;
        /**解除绑定*/
            case R.id.park_manager_unbind:
                unBind();
                break;

            /**提交*/
            case R.id.park_manager_submit:
                // The dialog is shown before the input is checked, so the empty-input branch has
                // to hide it again.
                showLoadingDialog(getString(R.string.loading));
                String count = parking_manager_input.getText().toString();
                // Only empty text is rejected here. Any other string, such as "abc" or "-3", is
                // sent unchanged and left for the server to judge.
                if (!TextUtils.isEmpty(count)) {
                    submitCount(count);
                } else {
                    hideLoadingDialog();
                    showShortToast("车位数不能为空");
                }
                break;
        /**放大图片*/
            case R.id.iv_photo:
                Intent intent = new Intent(this, FullActivity.class);
                // FullActivity receives the URL under the key "pic".
                intent.putExtra("pic", pic1);
                startAnimActivity(intent);
                break;
            default:
                break;
        }
    }

    //解除绑定
    private void unBind() {
        // Choosing the positive button starts the unbind request. The negative button only
        // dismisses the dialog.
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("确定解绑吗？");
        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                showLoadingDialog(getString(R.string.loading));
                // The seller id is read from config when the user confirms, not when the dialog is
                // built.
                String sellerId = mConfigDao.getManagerSid();
                CLog.d(TAG, "sellerId:" + sellerId);
                unBindToInter(sellerId);
            }
        });
        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

            }
        });
        builder.create().show();
    }


    /**
     * 解除车场管理员绑定
     *
     * @param sellerId 车场主sellerId
     */
    private void unBindToInter(String sellerId) {
        // A reply counts as success only when entity.success is true and result.isSuccess is "0".
        // Success with any other isSuccess shows the generic network-error toast, and a failed
        // reply shows the first server exception message.
        parkManagerController.operManager(getString(R.string.REMOVEPARKMANAGER), sellerId, new SimpleCallback() {
            @Override
            public void onCallback(Object data) {
                if (data == null) showShortToast(getString(R.string.common_neterror));
                else {
                    RetEntity<ParkManagerEntity> entity = (RetEntity<ParkManagerEntity>) data;
                    if (entity.success) {
                        String isSuccess = entity.result.isSuccess;
                        if ("0".equals(isSuccess)) {
                            // Opens ParkApplyActivity and finishes this screen, so back
                            // does not return to the park that was just unbound.
                            startAnimActivity(ParkApplyActivity.class);
                            showShortToast("解除绑定成功");
                            finish();
                        } else {
                            showShortToast(getString(R.string.common_neterror));
                        }
                    } else {
                        showShortToast(entity.exceptions.get(0).message);
                    }
                }
                // Runs on every path, including after finish() on success.
                hideLoadingDialog();
            }
        });
    }

    //设置车场剩余车位数
    private void submitCount(String parkSurplus) {
        // Uses the same reply rule as the unbind call: success plus isSuccess "0". For example,
        // success with "1" shows the network-error toast and keeps the typed count.
        parkManagerController.upParkSurplus(getString(R.string.UPDATEPARKSURPLUS), parkSurplus, new SimpleCallback() {
            @Override
            public void onCallback(Object data) {
                // A reply after onDestroy (views unbound) is dropped.
                if (parking_manager_input == null) return;
                if (data == null) showShortToast(getString(R.string.common_neterror));
                else {
                    RetEntity<ParkManagerEntity> entity = (RetEntity<ParkManagerEntity>) data;
                    if (entity.success) {
                        String isSuccess = entity.result.isSuccess;
                        if ("0".equals(isSuccess)) {
                            showShortToast("提交成功");
                            // The input is cleared only on a confirmed update, so a failed submit
                            // keeps the number for a retry.
                            parking_manager_input.setText("");
                        } else {
                            showShortToast(getString(R.string.common_neterror));
                        }
                    } else {
                        BaseEntity.Exceptions exceptions = entity.exceptions.get(0);
                        showShortToast(exceptions.message);
                    }
                }
                hideLoadingDialog();
            }
        });
    }

    @Override
    protected void onDestroy() {
        // Nulling the view fields is what the callbacks' null checks detect. The
        // removeCallbacksAndMessages call also drops the delayed scroll before it can touch a
        // nulled view.
        ButterKnife.unbind(this);
        parkManagerController = null;
        mHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

}
