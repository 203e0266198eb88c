// Stand-in for XUtil's PackageUtils (library not served): system-app check and silent install via "pm install".
package com.xuexiang.xutil.app;

import android.content.Context;
import android.content.pm.ApplicationInfo;

import com.blankj.utilcode.util.ShellUtils;

public final class PackageUtils {

    private PackageUtils() {
    }

    public static boolean isSystemApplication(Context context) {
        return (context.getApplicationInfo().flags & ApplicationInfo.FLAG_SYSTEM) != 0;
    }

    /**
     * Installs (replacing) the apk at filePath with "pm install -r", as root unless this is a system
     * app. Returns true when pm reports success.
     */
    public static boolean installAppSilent(Context context, String filePath) {
        String command = "pm install -r \"" + filePath + "\"";
        ShellUtils.CommandResult result = ShellUtils.execCmd(command, !isSystemApplication(context));
        return result.successMsg != null && result.successMsg.toLowerCase().contains("success");
    }
}
