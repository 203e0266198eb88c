package com.bravalio.consume;

import android.os.Looper;
import android.os.SystemClock;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowPausedSystemClock;

/**
 * For Console: SystemClock.sleep off the main thread sleeps for real, as on the device (the card
 * reader's thread polls with it); Robolectric would only move its clock on, which runs every timer
 * of the app at once.
 */
@Implements(SystemClock.class)
public class ConsoleClock extends ShadowPausedSystemClock {
    @Implementation
    protected static void sleep(long millis) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            ShadowPausedSystemClock.sleep(millis);
            return;
        }
        try {
            Thread.sleep(millis);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }
}
