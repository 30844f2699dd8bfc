/*
 * Formats a metre string as whole metres below 1000 and as one-decimal kilometres from 1000 up;
 * rounding comes first, so 999.6 prints as 1.0km.
 */
package com.solreren.didupark.util;

import java.util.Locale;

public class MyDistanceUtil {
    /** 米数转为 "850m" / "1.2km" */
    public static String getDistance(String metres) {
        long m = Math.round(Double.parseDouble(metres));
        return m < 1000 ? m + "m" : String.format(Locale.US, "%.1fkm", m / 1000.0);
    }
}
