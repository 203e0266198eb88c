/*
 * A thin front over XLog. The level methods pass text straight to the global XLog logger, while
 * the three print methods write at INFO, under one tag, to whichever file printer BaseApp holds.
 */
package com.bravalio.consume.utils

import com.bravalio.consume.base.BaseApp
import com.elvishew.xlog.XLog
import com.elvishew.xlog.printer.Printer

/**
 * d/i/w/e and logNoBorder go through XLog as BaseApp configures it; the print*Log members write
 * to BaseApp's file printers and are skipped until those exist.
 */
object LogUtil {
    /**
     * Tag of file-printer lines only; the XLog calls use XLog's configured tag.
     */
    private const val TAG = "Log-Consume"

    fun d(msg: String) {
        XLog.d(msg)
    }

    fun i(msg: String) {
        XLog.i(msg)
    }

    fun w(msg: String) {
        XLog.w(msg)
    }

    fun e(msg: String) {
        XLog.e(msg)
    }

    /**
     * XLog.nb() gives a logger without the border; JSON and XML pretty-print msg.
     */
    fun logNoBorder(msg: String, level: LogLevel = LogLevel.DEBUG) {
        val logger = XLog.nb()
        when (level) {
            LogLevel.VERBOSE -> logger.v(msg)
            LogLevel.DEBUG -> logger.d(msg)
            LogLevel.INFO -> logger.i(msg)
            LogLevel.WARN -> logger.w(msg)
            LogLevel.ERROR -> logger.e(msg)
            LogLevel.JSON -> logger.json(msg)
            LogLevel.XML -> logger.xml(msg)
        }
    }

    /**
     * Writes to standard output, not through XLog or the files.
     */
    fun sysPrintln(msg: String) {
        println(msg)
    }

    /** 运行日志 */
    fun printRunningLog(msg: String) {
        print(BaseApp.xlogRunningFilePrinter, msg)
    }

    /** 寻卡日志 */
    fun printFindCardLog(msg: String) {
        print(BaseApp.xlogFindCardFilePrinter, msg)
    }

    /** 网络时间日志 */
    fun printNetworkTimeLog(msg: String) {
        print(BaseApp.xlogNetworkTimeFilePrinter, msg)
    }

    /**
     * A null printer drops the message silently.
     */
    private fun print(printer: Printer?, msg: String) {
        printer?.println(com.elvishew.xlog.LogLevel.INFO, TAG, msg)
    }
}
