package com.tencent.rdelivery.reshub.report

/**
 * Error codes of a load, besides 1004 (no config), 1009 (invalid res id) and 206 (no config to save), which
 * the chain's processors give themselves.
 */
object ErrorCodes {
    const val DOWNLOAD_FAILED = 1001
    const val FILE_CHECK_FAILED = 1002
    const val UNZIP_FAILED = 1003
    const val CONFIG_NOT_FOUND = 1004
    const val REMOTE_LOAD_INTERCEPTED = 1005
    const val VERSION_TOO_LOW = 1006
    const val PROCESS_EXCEPTION = 1007
    const val RES_DISABLED = 2001
    const val APP_VERSION_NOT_SUPPORTED = 2002
    const val LOCAL_FILE_INVALID = 2003
}
