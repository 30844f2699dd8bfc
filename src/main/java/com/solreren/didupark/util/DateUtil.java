/*
 * Returns only the hour field, taken in the device's default time zone.
 */
package com.solreren.didupark.util;

import java.util.Calendar;

public class DateUtil {
    /** 当前小时 0-23 */
    public static int getDate() {
        return Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
    }
}
