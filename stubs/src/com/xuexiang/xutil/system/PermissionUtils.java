// Stand-in for XUtil's PermissionUtils (library not served): permission check and app settings through blankj.
package com.xuexiang.xutil.system;

import com.blankj.utilcode.util.AppUtils;

public final class PermissionUtils {

    private PermissionUtils() {
    }

    public static boolean isGranted(String... permissions) {
        return com.blankj.utilcode.util.PermissionUtils.isGranted(permissions);
    }

    /** Opens this app's page in the system settings. */
    public static void openAppSettings() {
        AppUtils.launchAppDetailsSettings();
    }
}
