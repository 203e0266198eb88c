/*
 * Test-only clocks. FastClock replaces the coroutine library's time source so that delays on
 * coroutine threads pass faster. RealSleepSystemClock replaces Robolectric's SystemClock.sleep so
 * that background threads really sleep. The file-level suppressions let it assign and override the
 * library's internal time-source members.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "CANNOT_OVERRIDE_INVISIBLE_MEMBER")

package com.bravalio.consume

import android.os.Looper
import android.os.SystemClock
import kotlinx.coroutines.AbstractTimeSource
import kotlinx.coroutines.DelicateCoroutinesApi
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.shadows.ShadowPausedSystemClock
import org.robolectric.shadows.ShadowSystemClock
import java.time.Duration
import java.util.concurrent.locks.LockSupport

/** The coroutine clock: runs [factor] times real time from the last change of speed on, without a jump. */
private object FastClock : AbstractTimeSource() {
    /**
     * Volatile because parkNanos reads it without taking the lock.
     */
    @Volatile private var factor = 1L
    private var realBase = System.nanoTime()
    private var virtualBase = realBase

    @Synchronized
    fun speed(f: Long) {
        // Rebasing before the factor changes keeps time continuous. At virtual 10 s, switching to
        // factor 60 makes one real second later read 70 s, not a jump.
        virtualBase = nanoTime()
        realBase = System.nanoTime()
        factor = f
    }

    @Synchronized
    override fun nanoTime() = virtualBase + (System.nanoTime() - realBase) * factor
    override fun currentTimeMillis() = System.currentTimeMillis()
    override fun wrapTask(block: Runnable) = block
    override fun trackTask() {}
    override fun unTrackTask() {}
    override fun registerTimeLoopThread() {}
    override fun unregisterTimeLoopThread() {}
    /**
     * A park for 60 virtual seconds at factor 60 waits one real second.
     */
    override fun parkNanos(blocker: Any, nanos: Long) = LockSupport.parkNanos(blocker, nanos / factor)
    override fun unpark(thread: Thread) = LockSupport.unpark(thread)
}

/**
 * Runs [block] with the coroutine delays of the background dispatchers [factor] times shorter, so the app's
 * minute- and hour-long timers pass in seconds.
 */
@OptIn(DelicateCoroutinesApi::class)
fun <T> fastDelays(factor: Long, block: () -> T): T {
    // The time source stays installed after the block; only the speed returns to 1.
    kotlinx.coroutines.timeSource = FastClock
    FastClock.speed(factor)
    GlobalScope.launch(Dispatchers.IO) { delay(1) } // wakes the delay thread to wait on the faster clock
    try {
        return block()
    } finally {
        // Runs even if the block throws, so later code sees normal speed.
        FastClock.speed(1)
    }
}

/**
 * SystemClock.sleep off the main thread waits in real time. Robolectric otherwise moves its clock on by each
 * sleep, so the USB reader's poll thread (ReadCardApi: poll, sleep 50 ms) would spin and run the looper's clock
 * (countdowns, heartbeats) far ahead. robolectric.properties sets it for every test.
 */
@Implements(SystemClock::class)
class RealSleepSystemClock : ShadowPausedSystemClock() {
    companion object {
        @JvmStatic
        @Implementation(methodName = "sleep")
        fun realSleep(millis: Long) {
            // On the main thread, Robolectric's clock moves forward without blocking, because a
            // real sleep there would stall the looper being driven.
            if (Looper.myLooper() == Looper.getMainLooper()) ShadowSystemClock.advanceBy(Duration.ofMillis(millis))
            else Thread.sleep(millis)
        }
    }
}
