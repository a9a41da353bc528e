/*
 * Helpers for loading a resource: one gets the protocol version through getMinVersion, and two
 * decide whether the local copy recorded in reqCfg can be reused. shouldUnzipRequest splits the
 * two checks, so an archive request is judged only by isUnzipFilesValid and a single-file request
 * only by isFileValid; each returns false for the other kind.
 */
package com.tencent.rdelivery.reshub.util

import com.tencent.rdelivery.reshub.FileUtil
import com.tencent.rdelivery.reshub.ResConfig
import com.tencent.rdelivery.reshub.checkUnzipFilesValid
import com.tencent.rdelivery.reshub.core.getMinVersion
import com.tencent.rdelivery.reshub.core.shouldUnzipRequest
import com.tencent.rdelivery.reshub.core.ResLoadRequest

/**
 * 根据资源id和请求的应用信息解析版本号
 */
fun resolveProtocolVersion(
    resConfig: ResConfig,
    req: ResLoadRequest
): Int {
    val resId = resConfig.id
    val version = getMinVersion(resId, req.appInfo)
    return version
}

/**
 * 校验本地压缩资源文件是否准备好
 */
fun isUnzipFilesValid(
    resConfig: ResConfig,
    reqCfg: ResConfig?,
    req: ResLoadRequest
): Boolean {
    if (!shouldUnzipRequest(req)) {
        return false
    }
    if (reqCfg == null) {
        return false
    }
    // A different md5 means the unpacked files came from another archive, so the per-file checks
    // are skipped.
    if (resConfig.md5 != reqCfg.md5) {
        return false
    }
    // Inner checksums come from resConfig, but the folder comes from reqCfg.local.
    return checkUnzipFilesValid(
        resConfig.innerCrc32,
        resConfig.innerMd5,
        reqCfg.local,
        isCheckParentFolder = true,
        req.validateResFile,
    )
}

/**
 * 校验本地单文件文件Res是否准备好
 */
fun isFileValid(
    resConfig: ResConfig,
    reqCfg: ResConfig?,
    req: ResLoadRequest
): Boolean {
    if (shouldUnzipRequest(req)) {
        return false
    }
    if (reqCfg == null) {
        return false
    }
    // The expected crc32, md5 and size come from resConfig, while the path checked is
    // reqCfg.local.
    return FileUtil.checkFileValid(
        reqCfg.local,
        resConfig.crc32,
        resConfig.md5,
        resConfig.size,
        req.validateResFile
    )
}
