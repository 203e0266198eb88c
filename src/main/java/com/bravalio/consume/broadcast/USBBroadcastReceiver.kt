/*
 * Forwards USB device attach and detach broadcasts to one optional listener. The owner sets the
 * listener, registers this receiver at runtime with a context, and later unregisters it with the
 * same context. Until a listener is set, attach and detach events are dropped.
 */
package com.bravalio.consume.broadcast

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.hardware.usb.UsbManager
import android.util.Log

class USBBroadcastReceiver : BroadcastReceiver() {

    private var usbListener: OnUsbListener? = null

    interface OnUsbListener {
        fun connect()

        fun disConnect()
    }

    override fun onReceive(context: Context?, intent: Intent?) {
        val action = intent?.action
        Log.d("USBBroadcastReceiver", "USBBroadcastReceiver -----> action = $action")
        when (action) {
            UsbManager.ACTION_USB_DEVICE_ATTACHED -> {
                usbListener?.connect()
            }

            UsbManager.ACTION_USB_DEVICE_DETACHED -> {
                usbListener?.disConnect()
            }

            else -> {
                Log.d("USBBroadcastReceiver", "USB广播$action")
            }
        }
    }

    fun registerUsbReceiver(context: Context) {
        val filter = IntentFilter()
        filter.addAction(UsbManager.ACTION_USB_DEVICE_ATTACHED)
        filter.addAction(UsbManager.ACTION_USB_DEVICE_DETACHED)
        // Accessory-attached is in the filter but falls to the else branch in onReceive, so it is
        // only logged.
        filter.addAction(UsbManager.ACTION_USB_ACCESSORY_ATTACHED)
        context.registerReceiver(this, filter)
    }

    fun unregisterUsbReceiver(context: Context) {
        // Android throws IllegalArgumentException if this receiver is not currently registered
        // with this context.
        context.unregisterReceiver(this)
    }


    fun setUsbListener(usbListener: OnUsbListener) {
        this.usbListener = usbListener
    }

}
