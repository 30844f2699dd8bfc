/*
 * Shows details of one parking place, passed in as a LatlngEntity under the "targetLatLogBean"
 * extra: photo, address, phone, and name with formatted distance. The user's position comes from
 * the stored lat/lon in mConfigDao and is the start point for BaseNaviActivity's navi. When the
 * "isOther" extra is true and pic1 is empty, the photo is fetched later through
 * SearchController.getNearHelpInfo. The call button is enabled only when a phone number exists,
 * and a call needs confirmation in a dialog first.
 */
package com.solreren.didupark.ui.activity.parking;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.baidu.mapapi.model.LatLng;
import com.solreren.didupark.R;
import com.solreren.didupark.callback.SimpleCallback;
import com.solreren.didupark.controller.SearchController;
import com.solreren.didupark.core.cache.ImageDownloader;
import com.solreren.didupark.core.lib.volley.toolbox.NetworkImageView;
import com.solreren.didupark.entity.RetEntity;
import com.solreren.didupark.entity.park.LatlngEntity;
import com.solreren.didupark.entity.park.ParkDetailsEntity;
import com.solreren.didupark.ui.activity.base.loc.BaseNaviActivity;
import com.solreren.didupark.util.AppUtil;
import com.solreren.didupark.util.MyDistanceUtil;

public class OtherDetailsActivity extends BaseNaviActivity {

    @Bind(R.id.iv_photo)
    NetworkImageView iv_photo;
    @Bind(R.id.parking_address)
    TextView parking_address;
    @Bind(R.id.parking_info)
    TextView parking_info;
    @Bind(R.id.parking_card)
    ImageView parking_card;
    @Bind(R.id.parking_call)
    TextView parking_call;
    @Bind(R.id.tv_main_title)
    TextView tv_main_title;
    @Bind(R.id.parking_phone)
    TextView parking_phone;
    /**
     * The activity must be started with this extra, because init and every handler read its
     * fields.
     */
    private LatlngEntity targetLatLogBean;
    private ParkDetailsEntity parkEntity;
    private SearchController searchController;
    private boolean isOther=false;

    /**
     * Built once in init. Double.parseDouble throws if the stored lat or lon is not a number, so
     * the config must hold numeric strings.
     */
    private LatLng mCurrentLatLng;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_other_details);

        initTopBarForLeft(getString(R.string.parking_detail_title),
                R.drawable.btn_back);
        ButterKnife.bind(this);

        // Created before init because init may start a request through it.
        searchController = new SearchController();

        init();
    }

    private void init() {
        parking_card.setVisibility(View.GONE);
        mCurrentLatLng = new LatLng(Double.parseDouble(mConfigDao.getLat()),
                Double.parseDouble(mConfigDao.getLon()));
        targetLatLogBean = (LatlngEntity) getIntent().getSerializableExtra("targetLatLogBean");
        String keyword=getIntent().getStringExtra("keyword");
        if(TextUtils.isEmpty(keyword)){
            tv_main_title.setText(getResources().getString(R.string.app_name));
        }else{
            // E.g. the keyword "停车场" gives the title "停车场信息". An empty or missing keyword shows
            // the app name.
            tv_main_title.setText(keyword + "信息");
        }
        isOther=getIntent().getBooleanExtra("isOther",false);

        setInfomationFBaidu();
    }

    /**
     * 从百度返回的数据中获取最新数据设置界面
     */
    private void setInfomationFBaidu() {
        // The fallbacks are set first so they show while a URL loads. They stay in place while the
        // lookup below is pending.
        iv_photo.setDefaultImageResId(R.drawable.err_bg);
        iv_photo.setErrorImageResId(R.drawable.err_bg);
        // Only when isOther is true is an empty pic1 replaced by a network lookup by sellerId.
        // Otherwise pic1 is loaded as it is.
        if(isOther){
            if(TextUtils.isEmpty(targetLatLogBean.pic1)){
                getNearHelpInfo(targetLatLogBean);
            }else{
                iv_photo.setImageUrl(targetLatLogBean.pic1, ImageDownloader.getInstance().getImageLoader());
            }
        }else{
            iv_photo.setImageUrl(targetLatLogBean.pic1, ImageDownloader.getInstance().getImageLoader());
        }
        parking_address.setText(targetLatLogBean.sellerAddressInfo);
        // With no number, shows "未知" and disables the call button with the used background.
        // reserve checks the same field again.
        if(TextUtils.isEmpty(targetLatLogBean.iphoneNumber)){
            parking_phone.setText("未知");
            parking_call.setEnabled(false);
            parking_call.setBackgroundResource(R.drawable.bg_used_);
        }else{
            parking_phone.setText(targetLatLogBean.iphoneNumber);
            parking_call.setEnabled(true);
            parking_call.setBackgroundResource(R.drawable.bg_location_btn);
        }
        // Joins the seller name and MyDistanceUtil's formatted distance with "-".
        parking_info.setText(targetLatLogBean.sellerName
                + "-"
                + MyDistanceUtil.getDistance(targetLatLogBean.distance));
    }

    /**
     * 从百度返回的数据中获取最新数据设置界面
     */
    private void setInfomationFBaidu(LatlngEntity targetLatLogBean) {
        // Refreshes only the name-and-distance line. Photo, address and phone are left as they
        // are.
        parking_info.setText(targetLatLogBean.sellerName
                + "-"
                + MyDistanceUtil.getDistance(targetLatLogBean.distance));
    }

    private void getNearHelpInfo(LatlngEntity latlngEntity){
        String user_id = mConfigDao.getUserId();
        // When the stored user id equals this fixed string, the device IMEI is sent instead.
        if("9999999999".equals(user_id)){
            user_id = AppUtil.getIMEI();
        }
        searchController.getNearHelpInfo(getString(R.string.GETNEARHELPINFO),user_id,latlngEntity.sellerId,new SimpleCallback() {
            @Override
            public void onCallback(final Object data) {
                // A null or unsuccessful reply leaves the default image in place. A reply after
                // onDestroy (views unbound) is dropped.
                if (data != null && iv_photo != null) {
                    // Unchecked cast: the callback must deliver a RetEntity whose result holds
                    // helpInfo. Only helpInfo.pic1 is used.
                    RetEntity<LatlngEntity> entity= (RetEntity<LatlngEntity>) data;
                    if(entity.success){
                        iv_photo.setImageUrl(entity.result.helpInfo.pic1, ImageDownloader.getInstance().getImageLoader());
                    }
                }

            }
        });
    }

    /**
     * 拨打电话
     */
    public void reserve(View view) {
        // The dialog opens only when a number exists. Confirming it starts ACTION_CALL, which
        // needs the CALL_PHONE permission.
        if (!TextUtils.isEmpty(targetLatLogBean.iphoneNumber)) {
            showDialog();
        } else {
            showShortToast("对不起,号码不存在");
        }
    }

    /**
     * 导航
     */
    public void navigation(View view) {
        // The start point is the stored location from init, and the end point is the target's
        // lat/lon.
        super.navi(mCurrentLatLng, new LatLng(targetLatLogBean.lat,
                targetLatLogBean.lon));
    }

    private void showDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("拨号");
        builder.setMessage("确定要拨出吗?");
        builder.setPositiveButton("确定",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                        // Dials "tel:" followed by the stored number, with no reformatting.
                        Intent intent = new Intent(Intent.ACTION_CALL,
                                Uri.parse("tel:"
                                        + targetLatLogBean.iphoneNumber));
                        startActivity(intent);
                    }
                });
        builder.setNeutralButton("取消", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.show();
    }

    @Override
    protected void onDestroy() {
        // Views are unbound before super.onDestroy. The request callback checks iv_photo for null
        // to handle replies that arrive after this.
        ButterKnife.unbind(this);
        searchController = null;
        super.onDestroy();
    }

}
