// Stand-in for XUtil's ActivityUtils (library not served): hands on to blankj's ActivityUtils.
package com.xuexiang.xutil.app;

import android.app.Activity;

public final class ActivityUtils {

    private ActivityUtils() {
    }

    /** Starts clz from the top activity, or from the application context in a new task. */
    public static void startActivity(Class<? extends Activity> clz) {
        com.blankj.utilcode.util.ActivityUtils.startActivity(clz);
    }
}
