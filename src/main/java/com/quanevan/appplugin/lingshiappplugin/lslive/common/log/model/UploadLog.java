/*
 * Log record for an upload failure, fixed to topic error and source upload_aliError. Each setter
 * stores one string field.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.common.log.model;

/**
 * 上传Log日志
 */

public class UploadLog extends AliLogBase {

    /**
     * 上传Log日志
     *
     * @see eLogTopic#error
     * @see AliLogTag
     */
    public UploadLog() {
        super(eLogTopic.error, "upload_aliError");
    }

    /**
     * 增加上传的远端路径
     */
    public void addRemotePath(String path) {
        addLog("remotePath", path);
    }


    /**
     * 设置端异常信息
     */
    public void addClientExceptionMessage(String msg) {
        addLog("clientException", msg);

    }

    /**
     * 增加文件大小
     */
    public void addFileSize(String size) {
        addLog("fileSize", size);
    }

    /**
     * 增加本地文件路径
     */
    public void addLocalFilePathLog(String path) {
        // The stored key keeps its trailing colon, as filePath: exactly.
        addLog("filePath:", path);
    }

    /**
     * 设置本次错误信息
     */
    public void setMessage(String msg) {
        addLog("message", msg);
    }

    /**
     * 设置本次目标地址
     */
    public void addTargetPath(String path) {
        addLog("targetPath", path);
    }

}
