/*
 * Screens extending this locate the device between onStart and onStop. onStart creates a Baidu
 * LocationClient, registers a listener and starts it; onStop unregisters the listener and stops
 * the client. Every fix goes through storeFix, which BaseLocationFragment also calls, so both
 * write the last position into ConfigDao in the same way.
 */
package com.solreren.didupark.ui.activity.base.loc;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.solreren.didupark.core.dao.ConfigDao;
import com.solreren.didupark.ui.activity.base.BaseActivity;

/**
 * A screen that locates the device while it is started and stores every fix in ConfigDao.
 */
public class BaseLocActivity extends BaseActivity {
    private LocationClient locationClient;
    private BDLocationListener locationListener;

    @Override
    protected void onStart() {
        super.onStart();
        // A new client on every start; onStop releases it, so each start is paired with a stop.
        locationClient = new LocationClient(getApplicationContext());
        locationListener = new BDLocationListener() {
            @Override
            public void onReceiveLocation(BDLocation location) {
                storeFix(mConfigDao, location);
            }
        };
        locationClient.registerLocationListener(locationListener);
        locationClient.start();
    }

    @Override
    protected void onStop() {
        locationClient.unRegisterLocationListener(locationListener);
        locationClient.stop();
        super.onStop();
    }

    // Stores a successful fix (lat, lon, and city, city code and address where the fix has them);
    // returns false for a failed one, which stores nothing.
    public static boolean storeFix(ConfigDao configDao, BDLocation location) {
        // Only GPS and network fixes are accepted; any other location type code is ignored.
        if (location == null || (location.getLocType() != BDLocation.TypeGpsLocation
                && location.getLocType() != BDLocation.TypeNetWorkLocation)) {
            return false;
        }
        // The coordinates are stored as strings. A null city, city code or address leaves the
        // value stored earlier in place.
        configDao.setLat(String.valueOf(location.getLatitude()));
        configDao.setLon(String.valueOf(location.getLongitude()));
        if (location.getCity() != null) configDao.setCity(location.getCity());
        if (location.getCityCode() != null) configDao.setCityCode(location.getCityCode());
        if (location.getAddrStr() != null) configDao.setAddress(location.getAddrStr());
        return true;
    }
}
