/*
 * Shows the details of one parking lot picked on a map, and offers navigation, reservation,
 * correction and photo viewing from it. onCreate binds the views and shows a loading dialog, then
 * init reads the LatlngEntity passed in the intent. Baidu points are filled straight from that
 * entity, while other lots are fetched from the server by sellerId and filled by setInfomation
 * when the reply arrives. parkEntity holds that reply and is the source of both the photo and the
 * data handed to the correction screen.
 */
package com.solreren.didupark.ui.activity.parking;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.baidu.mapapi.model.LatLng;
import com.solreren.didupark.R;
import com.solreren.didupark.callback.SimpleCallback;
import com.solreren.didupark.controller.AddParkController;
import com.solreren.didupark.core.cache.ImageDownloader;
import com.solreren.didupark.core.lib.volley.toolbox.NetworkImageView;
import com.solreren.didupark.entity.RetEntity;
import com.solreren.didupark.entity.park.LatlngEntity;
import com.solreren.didupark.entity.park.ParkDetailsEntity;
import com.solreren.didupark.ui.activity.base.loc.BaseNaviActivity;
import com.solreren.didupark.ui.activity.mine.pmanager.UpdateParkByUserActivity;
import com.solreren.didupark.ui.activity.pay.CreateReserveOrderActivity;
import com.solreren.didupark.util.AppUtil;
import com.solreren.didupark.util.MyDistanceUtil;

/**
 * 类描述：停车场详情
 */

public class ParkingDetailsActivity extends BaseNaviActivity {

    //导航点击
    @Bind(R.id.btn_nav)
    TextView btn_nav;
    @Bind(R.id.tv_main_right)
    TextView tv_main_right;
    @Bind(R.id.parking_lot_surplus)
    TextView parking_lot_surplus;
    @Bind(R.id.parking_money_day)
    TextView parking_money_day;
    @Bind(R.id.parking_money_night)
    TextView parking_money_night;
    @Bind(R.id.parking_lot_address)
    TextView parking_lot_address;
    @Bind(R.id.parking_lot_total)
    TextView parking_lot_total;
    @Bind(R.id.parking_card)
    ImageView parking_card;
    @Bind(R.id.parking_rese)
    TextView parking_rese;
    @Bind(R.id.parking_info)
    TextView parking_info;
    @Bind(R.id.iv_photo)
    NetworkImageView iv_photo;
    @Bind(R.id.parking_lot_type)
    TextView parking_lot_type;
    @Bind(R.id.parking_lot_memo)
    TextView parking_lot_memo;

    /**
     * Created in onCreate and cleared in onDestroy; only getMarketDetail uses it.
     */
    AddParkController parkController;

    // 当前经纬度
    private LatLng mCurrentLatLng;
    /**
     * Set only by a successful server reply, so it stays null for Baidu points and until the
     * details load.
     */
    private ParkDetailsEntity parkEntity;

    /**
     * Read once from the intent in init; every later method dereferences it without a null check,
     * so the targetLatLogBean extra is required.
     */
    LatlngEntity targetLatLogBean;
    /**
     * Shared by the correction and photo branches of onClick; each branch overwrites it before
     * starting its activity.
     */
    Intent intent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before ButterKnife.bind, which looks up the ids in the content
        // view, and bind must run before init touches the fields.
        setContentView(R.layout.activity_parking_details);

        initTopBarForBoth(getString(R.string.app_name), R.drawable.btn_back, "纠错", -1);
        ButterKnife.bind(this);
        // The dialog stays up until init hides it on the Baidu path, or the server callback hides
        // it on the other path.
        showLoadingDialog(getString(R.string.loading));
        parkController = new AddParkController();
        init();
    }

    private void init() {
        // The current position is read from the stored lat/lon strings once, at creation, and
        // later used as the navigation start; a null or non-numeric stored value makes parseDouble
        // throw here.
        mCurrentLatLng = new LatLng(Double.parseDouble(mConfigDao.getLat()), Double.parseDouble(mConfigDao.getLon()));
        // Shown until setImageUrl loads pic1; Baidu points never load a photo, so they keep this
        // image.
        iv_photo.setDefaultImageResId(R.drawable.err_bg);
        targetLatLogBean = (LatlngEntity) getIntent().getSerializableExtra("targetLatLogBean");
        // Non-partner lots get a disabled reserve button with the used background, so touches on
        // it do not reach reserve.
        if (targetLatLogBean.isPartner) {
            parking_rese.setEnabled(true);
            parking_rese.setBackgroundResource(R.drawable.bg_location_btn);
        } else {
            parking_rese.setEnabled(false);
            parking_rese.setBackgroundResource(R.drawable.bg_used_);
        }
        // Baidu points are filled locally with the correction action hidden; other lots keep the
        // loading dialog up until the reply to getMarketDetail.
        if (targetLatLogBean.isBaidu) {
            hideLoadingDialog();
            tv_main_right.setVisibility(View.INVISIBLE);
            setInfomationFBaidu(targetLatLogBean);
        } else {
            tv_main_right.setVisibility(View.VISIBLE);
            getMarketDetail(targetLatLogBean.sellerId);
        }
    }

    @OnClick({R.id.iv_main_left, R.id.tv_main_right, R.id.btn_nav, R.id.parking_rese, R.id.iv_photo})
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_main_left:
                finish();
                break;
            case R.id.tv_main_right:
                // The correction screen opens only after checkLogin passes, and it receives
                // parkEntity, which is still null if the server reply has not arrived yet.
                if(checkLogin()){
                    intent = new Intent(this,UpdateParkByUserActivity.class);
                    intent.putExtra("parkEntity",parkEntity);
                    startAnimActivity(intent);
                }
                break;
            case R.id.btn_nav:
                navigation();
                break;
            case R.id.parking_rese:
                reserve();
                break;
            case R.id.iv_photo:
                // Baidu entries never set parkEntity, so only server-loaded lots open the
                // full-screen photo, once their details have loaded.
                if(!targetLatLogBean.isBaidu && parkEntity != null){
                    intent = new Intent(this, FullActivity.class);
                    intent.putExtra("pic",parkEntity.pic1);
                    startAnimActivity(intent);
                }
                break;
        }
    }

    /**
     * 根据id获取停车场详情
     */
    private void getMarketDetail(String sellerId) {
        String userID;
        // When the stored user id is the literal 9999999999, the device IMEI from AppUtil is sent
        // in its place.
        if ("9999999999".equals(mConfigDao.getUserId())) {
            userID = AppUtil.getIMEI();
        } else {
            userID = mConfigDao.getUserId();
        }
        // The request URL comes from a string resource; the callback treats null data as a network
        // error and otherwise casts it to a RetEntity.
        parkController.getParkDetail(getString(R.string.GETPARKINGINFO), userID, sellerId, new SimpleCallback() {
            @Override
            public void onCallback(Object data) {
                // A reply after onDestroy (views unbound) is dropped.
                if (iv_photo == null) return;
                if (data == null) {
                    showShortToast(getString(R.string.common_neterror));
                } else {
                    RetEntity<ParkDetailsEntity> entity = (RetEntity<ParkDetailsEntity>) data;
                    if (entity.success) {
                        parkEntity = entity.result.parkInfo;
                        setInfomation(parkEntity);
                    } else {
                        showShortToast(entity.exceptions.get(0).message);
                    }
                }
                // Reached on every branch past the view check, so the dialog opened in onCreate
                // closes whether the request succeeded or failed.
                hideLoadingDialog();
            }
        });
    }

    /**
     * 百度POI 赋值
     */
    private void setInfomationFBaidu(LatlngEntity targetLatLogBean) {

        // Only the address, name and distance come from the entity; counts, type, fees and memo
        // are fixed placeholders.
        tv_main_right.setVisibility(View.INVISIBLE);
        parking_card.setVisibility(View.INVISIBLE);
        parking_lot_total.setText("未知");
        parking_lot_surplus.setText("未知");
        parking_lot_type.setText("未知");
        parking_lot_address.setText(targetLatLogBean.sellerAddressInfo);
        parking_money_day.setText("白天:未知");
        parking_money_night.setText("夜晚:未知");
        parking_lot_memo.setText("无");
        parking_info.setText(targetLatLogBean.sellerName + "-" + MyDistanceUtil.getDistance(targetLatLogBean.distance));
    }


    /**
     * 赋值
     */
    private void setInfomation(ParkDetailsEntity parkEntity) {

        // The image loads through the shared ImageDownloader loader, and the default image set in
        // init shows until it arrives.
        iv_photo.setImageUrl(parkEntity.pic1, ImageDownloader.getInstance().getImageLoader());
        parking_info.setText(parkEntity.name);
        parking_lot_memo.setText(parkEntity.memo);

        // A lot that reports both parkSum and parkSurplus as 0 is shown as unknown, not as zero
        // spaces; an empty count is shown as unknown below.
        if ("0".equals(parkEntity.parkSum) && "0".equals(parkEntity.parkSurplus)) {
            parking_lot_total.setText("未知");
            parking_lot_surplus.setText("未知");
        } else {
            // For example, parkSum "50" with parkSurplus "" shows "50个" and "未知"; "0" with "12" is
            // not the both-zero case, so it shows "0个" and "12个".
            if (TextUtils.isEmpty(parkEntity.parkSum))
                parking_lot_total.setText("未知");
            else
                parking_lot_total.setText(parkEntity.parkSum + "个");

            if (TextUtils.isEmpty(parkEntity.parkSurplus))
                parking_lot_surplus.setText("未知");
            else
                parking_lot_surplus.setText(parkEntity.parkSurplus + "个");
        }


        // isfree1 sets the daytime fee and isfree2 the night fee; when both are empty the type is
        // unknown and both fee views keep whatever text they already had.
        if (TextUtils.isEmpty(parkEntity.isfree1) && TextUtils.isEmpty(parkEntity.isfree2)) {
            parking_lot_type.setText("未知");
        } else {
            // Both codes 0 means free, unless the counts are also both "0", in which case the type
            // and fees become unknown, matching the count rule above.
            if ("0".equals(parkEntity.isfree1) && "0".equals(parkEntity.isfree2)) {
                if ("0".equals(parkEntity.parkSum) && "0".equals(parkEntity.parkSurplus)) {
                    parking_lot_type.setText("未知");
                    parking_money_day.setText("白天:未知");
                    parking_money_night.setText("夜晚:未知");
                } else {
                    parking_lot_type.setText("免费");
                    parking_money_day.setText("白天:" + "免费");
                    parking_money_night.setText("夜晚:" + "免费");
                }

            } else {
                // Any other pair counts as charged, even if one code is empty or 0: isfree1 ""
                // with isfree2 "0" gives 收费 with only the night fee set. isfree1 "2" with price1
                // "5" shows 白天:5元/一小时.
                parking_lot_type.setText("收费");
                if ("0".equals(parkEntity.isfree1)) {
                    parking_money_day.setText("白天:免费");
                } else if ("1".equals(parkEntity.isfree1)) {
                    parking_money_day.setText("白天:" + parkEntity.price1 + "元/半小时");
                } else if ("2".equals(parkEntity.isfree1)) {
                    parking_money_day.setText("白天:" + parkEntity.price1 + "元/一小时");
                } else if ("3".equals(parkEntity.isfree1)) {
                    parking_money_day.setText("白天:" + parkEntity.price1 + "元/一天");
                }
                // Night codes accept 0, 1, 2 and 4, while day codes accept 0 to 3; any other code
                // leaves that fee view unchanged.
                if ("0".equals(parkEntity.isfree2)) {
                    parking_money_night.setText("夜晚:免费");
                } else if ("1".equals(parkEntity.isfree2)) {
                    parking_money_night.setText("夜晚:" + parkEntity.price2 + "元/半小时");
                } else if ("2".equals(parkEntity.isfree2)) {
                    parking_money_night.setText("夜晚:" + parkEntity.price2 + "元/一小时");
                } else if ("4".equals(parkEntity.isfree2)) {
                    parking_money_night.setText("夜晚:" + parkEntity.price2 + "元/一夜");
                }
            }
        }
        // A null or empty address shows as unknown, the same as the counts.
        if (TextUtils.isEmpty(parkEntity.addressInfo)) {
            parking_lot_address.setText("未知");
        } else {
            parking_lot_address.setText(parkEntity.addressInfo);
        }
    }

    /**
     * 预约
     */
    public void reserve() {
        // The sellerId from the intent tells CreateReserveOrderActivity which lot to book;
        // non-partner lots get only a toast.
        if (targetLatLogBean.isPartner) {
            Intent intent = new Intent(ParkingDetailsActivity.this, CreateReserveOrderActivity.class);
            intent.putExtra("sellerId", targetLatLogBean.sellerId);
            startAnimActivity(intent);
        } else {
            showShortToast("对不起,不是合作车场");
        }

    }


    /**
     * 导航
     */
    public void navigation() {
        // The route starts at the position captured in init rather than a fresh fix, and ends at
        // the intent entity's lat/lon, for both Baidu and server lots.
        super.navi(mCurrentLatLng, new LatLng(targetLatLogBean.lat, targetLatLogBean.lon)); //导航
    }

    @Override
    protected void onDestroy() {
        // Unbinding first nulls the view fields, which lets a late getParkDetail callback see
        // iv_photo as null and return before it touches any view.
        ButterKnife.unbind(this);
        parkController = null;
        super.onDestroy();
    }
}
