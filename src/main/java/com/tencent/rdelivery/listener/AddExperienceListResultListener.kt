package com.tencent.rdelivery.listener

interface AddExperienceListResultListener {
    fun onSuccess()

    fun onFail(reason: String)
}
