/*
 * Starts LaunchActivity in a new task when the boot-completed broadcast arrives; any other action,
 * or a null intent, does nothing.
 */
package com.bravalio.consume.broadcast

import android.annotation.SuppressLint
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import com.bravalio.consume.acts.first.LaunchActivity

/**
 * 开机广播接收器
 */
class BootBroadcastReceiver : BroadcastReceiver() {
    @SuppressLint("UnsafeProtectedBroadcastReceiver")
    override fun onReceive(context: Context?, intent: Intent?) {
        if (Intent.ACTION_BOOT_COMPLETED == intent?.action) {
            val launchIntent = Intent(context, LaunchActivity::class.java)
            // The receiver's context is not an Activity, and Android requires this flag to start
            // an activity from a context that is not an Activity.
            launchIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            context?.startActivity(launchIntent)
        }
    }
}
