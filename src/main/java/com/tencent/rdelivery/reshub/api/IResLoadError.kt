package com.tencent.rdelivery.reshub.api

interface IResLoadError {
    fun code(): Int

    fun subErrorCode(): Int?

    fun message(): String

    fun exception(): Throwable?
}
