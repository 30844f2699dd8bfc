/*
 * Home page fragment. When its view is created, it binds the layout, builds the upgrade and
 * weather controllers, paints the four tile backgrounds and asks the server whether an upgrade is
 * available. On each onStart it requests the weather again and fills the four text views from the
 * reply. Taps on the settings icon and the tiles are routed by view id; most entries check login
 * first, and payment also requires a bound phone number and plate. onDestroy frees the tile
 * bitmaps before unbinding, because unbinding clears the list that holds them.
 */
package com.solreren.didupark.ui.activity.entrance;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.baidu.navisdk.adapter.BaiduNaviManager;
import com.solreren.didupark.R;
import com.solreren.didupark.callback.SimpleCallback;
import com.solreren.didupark.controller.UpgradeController;
import com.solreren.didupark.controller.WeatherController;
import com.solreren.didupark.entity.RetEntity;
import com.solreren.didupark.entity.UpgradeEntity;
import com.solreren.didupark.entity.WeatherEntity;
import com.solreren.didupark.ui.activity.base.BaseFragment;
import com.solreren.didupark.ui.activity.login.BillingActivity;
import com.solreren.didupark.ui.activity.login.UpdatePhoneActivity;
import com.solreren.didupark.ui.activity.luck.SignActivity;
import com.solreren.didupark.ui.activity.mine.MyselfActivity;
import com.solreren.didupark.ui.activity.mysetting.ForumActivity;
import com.solreren.didupark.ui.activity.parking.loc.LocationFragment;
import com.solreren.didupark.ui.activity.pay.PayActivity;
import com.solreren.didupark.ui.helper.UpgradeHelper;
import com.solreren.didupark.util.AppUtil;
import com.solreren.didupark.util.CLog;

import java.util.ArrayList;
import java.util.List;

/**
 * 用户 主界面（父类：BaseFragment）
 *
 */
public class MainActivity extends BaseFragment {
    public final String TAG = "MainActivity";

    @Bind(R.id.mysetting)
    ImageView mysetting;

    /**
     * Bound in forum, find_parking, pay, sign order; setMBackGround and destroyBackGround both
     * walk this list by index.
     */
    @Bind({R.id.forum_iv, R.id.find_parking_iv, R.id.pay_iv, R.id.sign_iv})
    List<ImageView> imgList_bg;

    @Bind({R.id.forum, R.id.find_parking, R.id.pay, R.id.sign})
    List<RelativeLayout> imgList;

    @Bind({R.id.temperature, R.id.weather_case, R.id.weather_date, R.id.weather_sign})
    List<TextView> tvList;//天气信息

    private UpgradeController mUpgradeController;
    private WeatherController weatherController;

    private UpgradeHelper mUpgradeHelper;// 版本信息 更新实现类

    /**
     * 视图加载界面
     */
    @Override
    public View onCreateMyView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.activity_main, null);// 加载首页界面 UI
        // Binding has to run before init, because setMBackGround reads imgList_bg.
        ButterKnife.bind(MainActivity.this, view);
        mUpgradeController = new UpgradeController();
        weatherController = new WeatherController();
        mUpgradeHelper = new UpgradeHelper(getActivity());
        init();
        return view;
    }

    // 刷新天气情况显示
    @Override
    public void onStart() {
        super.onStart();
        // This runs on every start, not only on creation, so the weather is fetched again each
        // time the fragment starts.
        getWeather();//得到天气信息
    }

    // 初始化控件
    private void init() {
        setMBackGround();
        reqUpgrade();//版本信息从服务器获取
    }

    // 部分入口需要登录
    @OnClick({R.id.mysetting, R.id.forum, R.id.find_parking, R.id.pay, R.id.sign})
    public void onClick(final View view) {
        switch (view.getId()) {
            case R.id.mysetting: // 我的设置
                if (checkLogin()) {
                    startAnimActivity(MyselfActivity.class);
                }
                break;
            case R.id.forum: // 车友互动
                // The id is read before the login check and is appended as a userId query
                // parameter to the forum URL taken from the FSBLOG string resource.
                final String userId = mConfigDao.getUserId();
                if (checkLogin()) {
                    Intent it = new Intent(mContext, ForumActivity.class);
                    it.putExtra("URL", getString(R.string.FSBLOG) + "?userId=" + userId);
                    it.putExtra("title", "车友互动");
                    startAnimActivity(it);
                }
                break;
            case R.id.find_parking:
                // 已有定位坐标时才打开找车位
                String mapLat = mConfigDao.getLat();
                String mapLon = mConfigDao.getLon();
                if (!TextUtils.isEmpty(mapLat)
                        && !TextUtils.isEmpty(mapLon)) {
                    startAnimActivity(LocationFragment.class);
                }
                break;
            case R.id.pay: // 支付
                // 绑定手机号和车牌号
                if (checkLogin()) {//检测是否登陆
                    final String userplate = mConfigDao.getUserplate();// 获取用户车牌号
                    final String userphone = mConfigDao.getUserphone();//获取用户电话号码
                    // The phone is checked before the plate, so a user missing both is sent to
                    // phone binding first. PayActivity opens only when both are set.
                    if (TextUtils.isEmpty(userphone)) {
                        showShortToast("请先绑定手机号");//无手机号
                        startAnimActivity(UpdatePhoneActivity.class);
                    } else if (TextUtils.isEmpty(userplate)) {
                        showShortToast("请先绑定车牌号");//无车牌号
                        startAnimActivity(BillingActivity.class);
                    } else {
                        startAnimActivity(PayActivity.class);
                    }
                }
                break;
            case R.id.sign:// 签到
                startAnimActivity(SignActivity.class);
                break;
        }
    }
    // 天气
    private void getWeather() {
        String city = mConfigDao.getCity();
        // Cuts the name at the first 市, so 北京市 is sent as 北京. A name without 市 is sent unchanged.
        if (city.indexOf("市") != -1) {
            city = city.substring(0, city.indexOf("市"));
        }
        String uid = mConfigDao.getUserId();
        // When the stored user id equals this fixed value, the device IMEI is sent as the id
        // instead.
        if ("9999999999".equals(uid)) {
            uid = AppUtil.getIMEI();
        }
        weatherController.getWeather(getString(R.string.GETWEATHER), city, uid, new SimpleCallback() {
            @Override
            public void onCallback(Object data) {
                // A null result is treated as a network failure. A result whose success flag is
                // false is ignored without any message. A reply after the page was left (fragment
                // detached, views unbound) is dropped.
                if (!isAdded()) {
                    return;
                }
                if (null == data) {
                    showShortToast(getString(R.string.common_neterror));
                } else {
                    // The cast relies on the controller delivering a RetEntity<WeatherEntity>
                    // whenever data is not null.
                    RetEntity<WeatherEntity> ret = (RetEntity<WeatherEntity>) data;
                    if (ret.success) {
                        showWeather(ret.result.weatherInfo);
                    }
                }
            }
        });
    }
    // 版本更新
    private void reqUpgrade() {
        mUpgradeController
                .reqUpgrade(getString(R.string.UPGRADE),
                        new SimpleCallback() {
                            @Override
                            public void onCallback(Object data) {
                                // A null reply is ignored with no message, unlike the weather
                                // request, which shows a network error.
                                if (null != data) {
                                    RetEntity<UpgradeEntity> upgradeBean = (RetEntity<UpgradeEntity>) data;
                                    if (upgradeBean.success) {
                                        // needupdate is checked before update, so when both are
                                        // true the helper gets true. In either branch the download
                                        // URL is saved before confNorUpdate is called. When
                                        // neither flag is set, nothing happens.
                                        if (upgradeBean.result.needupdate) {
                                            mConfigDao.setNewVersionUrl(upgradeBean.result.downloadUrl);
                                            mUpgradeHelper.confNorUpdate(upgradeBean.result.descrip, true, taskManager);
                                        } else if (upgradeBean.result.update) {
                                            mConfigDao.setNewVersionUrl(upgradeBean.result.downloadUrl);
                                            mUpgradeHelper.confNorUpdate(upgradeBean.result.descrip, false, taskManager);
                                        }
                                    } else {
                                        CLog.d(TAG, "false");
                                    }
                                }
                            }
                        });
    }
    // 显示天气信息
    private void showWeather(WeatherEntity weatherInfo) {
        // The indexes follow the tvList binding order: temperature, condition, date, car-wash
        // advice.
        tvList.get(0).setText("气温: " + weatherInfo.temperature);
        tvList.get(1).setText("天气情况: " + weatherInfo.weather);
        tvList.get(2).setText(weatherInfo.curDate);
        tvList.get(3).setText("洗车建议:" + weatherInfo.carSuggestion);
    }

    private void setMBackGround() {
        // Drawables are listed in the same forum, find_parking, pay, sign order as imgList_bg, so
        // index i matches.
        List<Integer> list = new ArrayList<>();
        list.add(R.drawable.forum_nor);
        list.add(R.drawable.find_parking_nor);
        list.add(R.drawable.pay_nor);
        list.add(R.drawable.sign_nor);
        int size = imgList_bg.size();
        for (int i = 0; i < size; i++) {
            // Only a view with no background gets a decoded bitmap, so calling this again does not
            // decode a second bitmap for a tile that is already painted.
            if (imgList_bg.get(i).getBackground() == null) {
                Bitmap bm = BitmapFactory.decodeResource(getResources(), list.get(i));
                imgList_bg.get(i).setBackgroundDrawable(new BitmapDrawable(getResources(), bm));
            }
        }
    }

    private void destroyBackGround() {
        try {
            int size = imgList_bg.size();
            for (int i = 0; i < size; i++) {
                BitmapDrawable bd = (BitmapDrawable) imgList_bg.get(i).getBackground();
                // The view drops its background before the bitmap is recycled, so it never draws a
                // recycled bitmap. Clearing the callback then removes the drawable's link back to
                // the view.
                imgList_bg.get(i).setBackgroundResource(0);
                bd.setCallback(null);
                bd.getBitmap().recycle();
            }
        } catch (Exception e) {
            e.printStackTrace();

        }
    }
    // 结束
    @Override
    public void onDestroy() {
        // 须在解绑前释放背景，解绑会清空 imgList_bg
        destroyBackGround();
        ButterKnife.unbind(this);//取消查找 注解
        mUpgradeController = null;
        mUpgradeHelper = null;
        weatherController = null;
        // The navigation SDK is released here only if it was initialised.
        if (BaiduNaviManager.isNaviInited()) {
            BaiduNaviManager.getInstance().uninit();
        }
        super.onDestroy();
    }
}
