// Stand-in for XUtil's DateUtils (library not served): formats the current time and millis.
package com.xuexiang.xutil.data;

import java.text.DateFormat;
import java.util.Date;

public final class DateUtils {

    private DateUtils() {
    }

    public static String getNowString(DateFormat format) {
        return format.format(new Date());
    }

    public static String millis2String(long millis, DateFormat format) {
        return format.format(new Date(millis));
    }

    /** Whole units (unit in ms, e.g. 86400000 for days) elapsed from millis until now. */
    public static long getTimeSpanByNow(long millis, int unit) {
        return (System.currentTimeMillis() - millis) / unit;
    }
}
