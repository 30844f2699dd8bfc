/*
 * Reads the device identifier and the app version through the application context that
 * ParkApplication holds, catching failures so that neither call throws.
 */
package com.solreren.didupark.util;

import android.content.Context;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.solreren.didupark.ParkApplication;

public class AppUtil {
    /** 设备号；无权限或没有时用 ANDROID_ID */
    public static String getIMEI() {
        Context context = ParkApplication.getContext();
        String id = null;
        try {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            // getDeviceId throws a SecurityException when the phone-state permission is missing,
            // and any exception leaves id null so that the ANDROID_ID lookup below runs.
            id = tm.getDeviceId();
        } catch (Exception e) {
            // 没有 READ_PHONE_STATE 或系统不再提供设备号
        }
        if (TextUtils.isEmpty(id)) {
            id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        }
        return id;
    }

    public static String getVersionName() {
        Context context = ParkApplication.getContext();
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (Exception e) {
            // Any lookup failure gives an empty version name instead of an exception.
            return "";
        }
    }
}
