/*
 * Stateless helpers for masking a name, testing a time against a range or a meal window, and
 * reading free storage and memory as text through BaseApp's context.
 */
package com.bravalio.consume.utils

import android.app.ActivityManager
import android.content.Context
import android.os.Environment
import android.os.StatFs
import android.text.format.Formatter
import com.bravalio.consume.base.BaseApp
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Locale

object MyUtil {

    /** Name masked with '*' after the first character, keeping the last from three on: 张*, 张*三. */
    fun formatName(name: String): String = when {
        // Names of 0 or 1 characters come back unchanged; longer ones keep both ends, so "ABCD"
        // gives "A**D".
        name.length < 2 -> name
        name.length == 2 -> name.substring(0, 1) + "*"
        else -> name.substring(0, 1) + "*".repeat(name.length - 2) + name.substring(name.length - 1)
    }

    /**
     * Whether now lies in start..end (both included), all in [pattern]. A date that does not
     * parse gives false.
     */
    fun isEffectiveDate(now: String, start: String, end: String, pattern: String = "HH:mm"): Boolean {
        // An invalid pattern throws IllegalArgumentException here, outside the try.
        val format = SimpleDateFormat(pattern, Locale.CHINESE)
        // Strict parsing rejects values such as "25:00" instead of rolling them over.
        format.isLenient = false
        return try {
            val nowTime = format.parse(now)!!
            !nowTime.before(format.parse(start)) && !nowTime.after(format.parse(end))
        } catch (e: ParseException) {
            false
        }
    }

    /**
     * Whether the HH:mm time lies in a meal window given as its first two HH:mm times, such as
     * "06:00-09:00". A window whose end is before its start runs past midnight.
     */
    fun isEffectiveDateTime(now: String, mealTypeTime: String?): Boolean {
        // Takes the first two times anywhere in the text, so "06:00-09:00" gives 06:00 and 09:00;
        // null counts as no window.
        val times = Regex("\\d{1,2}:\\d{2}").findAll(mealTypeTime ?: "").map { it.value }.toList()
        if (times.size < 2) return false
        val (start, end) = times
        // An end outside start..23:59 means the window crosses midnight. For example, with
        // "22:00-02:00", 01:30 falls in 00:00..02:00 and counts.
        return if (!isEffectiveDate(end, start, "23:59")) {
            isEffectiveDate(now, start, "23:59") || isEffectiveDate(now, "00:00", end)
        } else {
            isEffectiveDate(now, start, end)
        }
    }

    /** Free internal storage, e.g. "12.34 GB". */
    fun getStorageSpace(): String {
        // Free bytes of the data partition, formatted with BaseApp's context.
        val stat = StatFs(Environment.getDataDirectory().path)
        return Formatter.formatFileSize(BaseApp.getContext(), stat.availableBytes)
    }

    /** Free memory, e.g. "1.02 GB". */
    fun getRunningMemory(): String {
        val am = BaseApp.getContext().getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
        val info = ActivityManager.MemoryInfo()
        am.getMemoryInfo(info)
        return Formatter.formatFileSize(BaseApp.getContext(), info.availMem)
    }
}
