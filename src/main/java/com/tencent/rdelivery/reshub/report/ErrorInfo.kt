package com.tencent.rdelivery.reshub.report

import com.tencent.rdelivery.reshub.api.IResLoadError

/**
 * Convert to load error.
 *
 * @receiver Error info.
 * @return Load error.
 */
internal fun ErrorInfo.toLoadError(): IResLoadError {
    // Each method reads the receiver on every call, so later changes to this ErrorInfo, including
    // the shared default, show through the returned error.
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
