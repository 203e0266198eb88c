// Stand-in for XUtil's AppUtils (library not served): app state and restart, mostly through blankj's AppUtils.
package com.xuexiang.xutil.app;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Process;

import com.blankj.utilcode.util.ActivityUtils;
import com.xuexiang.xutil.XUtil;

public final class AppUtils {

    private AppUtils() {
    }

    public static void launchApp(String packageName) {
        com.blankj.utilcode.util.AppUtils.launchApp(packageName);
    }

    public static boolean isAppRoot() {
        return com.blankj.utilcode.util.AppUtils.isAppRoot();
    }

    public static boolean isSystemApp() {
        return com.blankj.utilcode.util.AppUtils.isAppSystem();
    }

    /** Finishes every activity and kills this process. */
    public static void exitApp() {
        ActivityUtils.finishAllActivities();
        Process.killProcess(Process.myPid());
    }

    /** Schedules the launcher activity to start delayMillis from now, then exits the app. */
    public static void rebootApp(long delayMillis) {
        Context context = XUtil.getContext();
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        if (intent != null) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            PendingIntent pi = PendingIntent.getActivity(context, 0, intent,
                    PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_IMMUTABLE);
            AlarmManager am = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
            am.set(AlarmManager.RTC, System.currentTimeMillis() + delayMillis, pi);
        }
        exitApp();
    }
}
