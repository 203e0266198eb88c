/*
 * Launches the app package named in the literal when a package-added or package-replaced broadcast
 * arrives, logging before and after the action check.
 */
package com.bravalio.consume.broadcast

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.util.Log
import com.xuexiang.xutil.app.AppUtils

@Deprecated("未使用")
class PackageManage : BroadcastReceiver() {
    override fun onReceive(context: Context?, intent: Intent?) {
        // A null intent or action falls back to a non-null string, so the comparisons below need
        // no null checks.
        val action = intent?.action ?: ""
        Log.e("PackageManage", "启动app1")
        if (action.equals(Intent.ACTION_PACKAGE_ADDED) || action == Intent.ACTION_PACKAGE_REPLACED) {
            Log.e("PackageManage", "启动app2")
            AppUtils.launchApp("com.bravalio.consume")
        }
    }
}
