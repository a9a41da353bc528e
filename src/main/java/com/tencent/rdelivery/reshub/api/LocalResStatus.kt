package com.tencent.rdelivery.reshub.api

enum class LocalResStatus {
    UNKNOWN,
    NOT_EXIST,
    NEED_DOWNLOAD,
    NEED_UPDATE,
    DISABLED,
    FILE_INVALID,
    LOCAL_ONLY,
    GOOD
}
