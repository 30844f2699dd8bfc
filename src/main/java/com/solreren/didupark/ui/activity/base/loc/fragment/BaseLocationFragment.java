/*
 * Map fragments extend this base to get location, marker icons, calling and navigation. Each
 * location fix is stored in ConfigDao through BaseLocActivity.storeFix and then posted to handler
 * as a message. The default handler has no callback, so a subclass must assign its own handler to
 * act on fixes. Marker icons inflate a text view labelled with free spaces or the current price
 * and turn it into a bitmap.
 */
package com.solreren.didupark.ui.activity.base.loc.fragment;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.widget.TextView;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.model.LatLng;
import com.solreren.didupark.R;
import com.solreren.didupark.entity.park.LatlngEntity;
import com.solreren.didupark.ui.activity.base.BaseFragment;
import com.solreren.didupark.ui.activity.base.loc.BaseLocActivity;
import com.solreren.didupark.ui.activity.base.loc.NaviHelper;
import com.solreren.didupark.util.DateUtil;

/**
 * Base of the map fragments: location requests, marker icons, calling a park and navigation.
 */
public abstract class BaseLocationFragment extends BaseFragment {
    public LatLng mCurrentLatLng;
    public LatLng mCurrentTaskLatLng;
    // Receives each fix: what 2 with the BDLocation in obj, what -1 for a failed fix.
    public Handler handler = new Handler(Looper.getMainLooper());
    // While true, the client keeps running after a fix.
    public boolean isTimer;
    public LocationClient mLocationClient;
    public BDLocationListener mMyLocationListener;
    /**
     * Fixed marker bitmaps for search results and Baidu points, in normal and selected states,
     * built once in onCreate.
     */
    public BitmapDescriptor bdSearch, bdSearchPre, baiNor, baiPre;

    public abstract void initMap() throws Exception;

    public abstract void initMapClickEvent();

    public abstract void initMarkerClickEvent();

    public abstract void initMArc();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        bdSearch = BitmapDescriptorFactory.fromResource(R.drawable.mk_search_nor);
        bdSearchPre = BitmapDescriptorFactory.fromResource(R.drawable.mk_search_pre);
        baiNor = BitmapDescriptorFactory.fromResource(R.drawable.mk_bai_nor);
        baiPre = BitmapDescriptorFactory.fromResource(R.drawable.mk_bai_pre);
        // One fresh fix when the map opens; it updates the stored position.
        requestLocation(false);
    }

    @Override
    public void onDestroy() {
        // Releases the client if no fix ever arrived, or if isTimer kept it running.
        unRegisterLocation();
        super.onDestroy();
    }

    // Starts the client, or asks a running one for a new fix. Unless isTimer is set, the client
    // stops after the first fix (no caller passes true).
    public void requestLocation(boolean keep) {
        // The first call builds, registers and starts the client, which then delivers a fix by
        // itself; while that client still exists, later calls ask it for one more fix.
        if (mLocationClient == null) {
            // Needs mContext, which onAttach sets before onCreate runs.
            mLocationClient = new LocationClient(mContext.getApplicationContext());
            mMyLocationListener = new BDLocationListener() {
                @Override
                public void onReceiveLocation(BDLocation location) {
                    onFix(location);
                }
            };
            mLocationClient.registerLocationListener(mMyLocationListener);
            mLocationClient.start();
        } else {
            mLocationClient.requestLocation();
        }
    }

    private void onFix(BDLocation location) {
        Message msg = handler.obtainMessage();
        // storeFix decides success, so a message with what 2 always means the position has already
        // been saved to ConfigDao.
        if (BaseLocActivity.storeFix(mConfigDao, location)) {
            msg.what = 2;
            msg.obj = location;
        } else {
            msg.what = -1;
        }
        handler.sendMessage(msg);
        // Without isTimer the client is stopped and dropped after this single fix, and the next
        // requestLocation builds a new one.
        if (!isTimer) {
            unRegisterLocation();
        }
    }

    public void unRegisterLocation() {
        if (mLocationClient != null) {
            mLocationClient.unRegisterLocationListener(mMyLocationListener);
            mLocationClient.stop();
            // Null marks that no client is active, so requestLocation starts a fresh one and a
            // repeated call here does nothing.
            mLocationClient = null;
        }
    }

    // A park mark showing its free spaces, normal / selected.
    public BitmapDescriptor getBitmapPlusNor(LatlngEntity entity) {
        return parkIcon(surplusText(entity), false);
    }

    public BitmapDescriptor getBitmapPlusPre(LatlngEntity entity) {
        return parkIcon(surplusText(entity), true);
    }

    // A park mark showing its price now, normal / selected.
    public BitmapDescriptor getBitmapPriceNor(LatlngEntity entity) {
        return parkIcon(priceText(entity), false);
    }

    public BitmapDescriptor getBitmapPricePre(LatlngEntity entity) {
        return parkIcon(priceText(entity), true);
    }

    private BitmapDescriptor parkIcon(String text, boolean selected) {
        // A fresh view for each icon; fromView renders it into a bitmap, so the view itself is not
        // kept.
        TextView view = (TextView) LayoutInflater.from(mContext).inflate(R.layout.marker_park, null);
        view.setText(text);
        view.setBackgroundResource(selected ? R.drawable.mk_park_pre : R.drawable.mk_park_nor);
        return BitmapDescriptorFactory.fromView(view);
    }

    private String surplusText(LatlngEntity entity) {
        // A missing or empty space count shows "P" instead of a number.
        return TextUtils.isEmpty(entity.parkSurplus) ? "P" : entity.parkSurplus;
    }

    // Day prices (isfree1/price1) from 7 to 17 o'clock, night prices otherwise; "0" is free.
    private String priceText(LatlngEntity entity) {
        int hour = DateUtil.getDate();
        boolean day = hour > 6 && hour < 18;
        String free = day ? entity.isfree1 : entity.isfree2;
        String price = day ? entity.price1 : entity.price2;
        // Free takes priority over any price: a free value of "0" gives the free label even when a
        // price is set.
        if ("0".equals(free)) {
            return mContext.getString(R.string.views_marker_free);
        }
        // A price needs both fields. For example, at noon isfree1 "2" with price1 "5" gives "¥5",
        // but an empty price1 gives "P".
        return TextUtils.isEmpty(free) || TextUtils.isEmpty(price) ? "P" : "¥" + price;
    }

    // Asks for confirmation, then calls the park's phone number.
    public void showDialog(final LatlngEntity entity) {
        // Built on the host activity, so call it only while the fragment is attached.
        new AlertDialog.Builder(getActivity())
                .setTitle(R.string.views_call_title)
                .setMessage(entity.iphoneNumber)
                .setPositiveButton(R.string.views_call_ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // ACTION_CALL dials at once, without the dialer, and needs the CALL_PHONE
                        // permission; this dialog is the only confirmation.
                        startActivity(new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + entity.iphoneNumber)));
                    }
                })
                .setNegativeButton(R.string.views_cancel, null)
                .show();
    }

    public void initNavi(Context context) {
        // Starts the SDK initialisation early with no callback, so a failure here shows nothing.
        // The context must be an Activity, or the cast fails.
        NaviHelper.init((Activity) context, null);
    }

    public void navi(LatLng start, LatLng end) {
        // Uses the current host; both points must be non-null, or NaviHelper reports a planning
        // failure.
        NaviHelper.navi(getActivity(), start, end);
    }
}
