package com.solreren.didupark.util;

import java.util.Locale;

public class MyDistanceUtil {
    /** 米数转为 "850m" / "1.2km" */
    public static String getDistance(String metres) {
        if (metres == null) {
            return "";
        }
        try {
            long m = Math.round(Double.parseDouble(metres.trim()));
            if (m < 1000) {
                return m + "m";
            }
            return String.format(Locale.US, "%.1fkm", m / 1000.0);
        } catch (NumberFormatException e) {
            return metres;
        }
    }
}
