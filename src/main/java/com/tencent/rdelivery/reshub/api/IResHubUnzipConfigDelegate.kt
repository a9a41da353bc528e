package com.tencent.rdelivery.reshub.api

import com.tencent.rdelivery.reshub.ResConfig

interface IResHubUnzipConfigDelegate {
    fun needUnzip(appInfo: IAppInfo, config: ResConfig): Boolean
}
