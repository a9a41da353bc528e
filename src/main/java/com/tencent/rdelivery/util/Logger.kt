package com.tencent.rdelivery.util

import android.util.Log

/**
 * Tag of a log line, with the instance's extra tag appended when it has one.
 */
fun loggerTag(tag: String, extraTag: String?): String = if (extraTag.isNullOrEmpty()) tag else "${tag}_$extraTag"

/**
 * The RDelivery log: detail lines (printDetail false) are left out unless detail logging is on.
 */
class Logger {
    fun d(tag: String, msg: String, printDetail: Boolean = true) {
        if (printDetail) Log.d(tag, msg)
    }

    fun i(tag: String, msg: String, printDetail: Boolean = true) {
        if (printDetail) Log.i(tag, msg)
    }

    fun e(tag: String, msg: String, throwable: Throwable? = null) {
        Log.e(tag, msg, throwable)
    }
}
