package com.tencent.rdelivery.reshub.api

interface IResRefreshListener {
    fun onResFirstLoaded(resId: String, res: IRes)

    fun onResRefreshed(resId: String, res: IRes)
}
