package com.bravalio.consume.sys

import android.os.Handler
import android.os.Looper

/**
 * Main-looper handler for the customer-screen presentations. It holds no reference to its owner,
 * so an owner that is dismissed is not kept alive; owners clear it with
 * removeCallbacksAndMessages(null).
 */
class WeakHandler : Handler(Looper.getMainLooper())
