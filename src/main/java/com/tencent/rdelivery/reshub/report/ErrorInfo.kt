/*
 * ErrorInfo gathers one load's result: its code, an optional sub-code, message and exception.
 * toErrorMessage flattens these into one text, and toLoadError exposes an instance through
 * IResLoadError. The shared defaults are built once at load, with the load error wrapping the
 * default info.
 */
package com.tencent.rdelivery.reshub.report

import com.tencent.rdelivery.reshub.api.IResLoadError

/**
 * What went wrong in a load: errorCode 0 is no error.
 */
class ErrorInfo {
    var errorCode: Int = 0
    var subErrorCode: Int? = null
    var extraMessage: String? = null
    var exception: Throwable? = null

    fun toErrorMessage(): String {
        // Parts are joined with ", " and only present parts appear, e.g. code 3, subCode 7,
        // message "timeout" gives "code=3, subCode=7, timeout".
        val builder = StringBuilder("code=").append(errorCode)
        subErrorCode?.let { builder.append(", subCode=").append(it) }
        // An empty message is skipped like a null one.
        extraMessage?.takeIf { it.isNotEmpty() }?.let { builder.append(", ").append(it) }
        exception?.let { builder.append(", ").append(it.javaClass.simpleName).append(": ").append(it.message) }
        return builder.toString()
    }

    companion object {
        /**
         * The sub-code stays null here.
         */
        fun of(code: Int, message: String? = null, exception: Throwable? = null): ErrorInfo = ErrorInfo().apply {
            errorCode = code
            extraMessage = message
            this.exception = exception
        }
    }
}

/**
 * Convert to load error.
 *
 * @receiver Error info.
 * @return Load error.
 */
internal fun ErrorInfo.toLoadError(): IResLoadError {
    // Each method reads the receiver's fields when called, so later changes to that ErrorInfo,
    // including the shared default, show through.
    return object : IResLoadError {

        override fun code(): Int {
            return this@toLoadError.errorCode
        }

        override fun subErrorCode(): Int? {
            return this@toLoadError.subErrorCode
        }

        override fun message(): String {
            return this@toLoadError.toErrorMessage()
        }

        override fun exception(): Throwable? {
            return this@toLoadError.exception
        }
    }
}

/**
 * Get default error info.
 */
internal val DEFAULT_ERROR_INFO = ErrorInfo().apply { errorCode = 0 }

/**
 * Get default load error.
 */
internal val DEFAULT_LOAD_ERROR: IResLoadError = DEFAULT_ERROR_INFO.toLoadError()
