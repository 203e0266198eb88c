// Robolectric stand-in for the Bugly crash-report service (its servers can't be reached here): no crash handler.
package com.tencent.bugly.shadows;

import android.content.Context;

import com.tencent.bugly.crashreport.CrashReport;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/** Bugly's handler reports a crash to its servers and ends the process; here crashes stay with the host. */
@Implements(CrashReport.class)
public class ShadowCrashReport {
    /**
     * Empty, unlike Bugly's initCrashReport, which starts its SDK.
     */
    @Implementation
    protected static void initCrashReport(Context context, String appId, boolean isDebug, CrashReport.UserStrategy strategy) {
    }
}
