/*
 * Error log for a failed upload, with topic error and source "upload_aliError"; each helper stores
 * one string under its own key, such as the message, remote path, target path, file size or client
 * exception message.
 */
package com.quanevan.common.log.model;

public class UploadLog extends AliLogBase {

    public UploadLog() {
        super(eLogTopic.error, "upload_aliError");
    }

    public void addLocalFilePathLog(String localFilePath){
        addLog("filePath:", localFilePath);
    }
    public void setMessage(String message)
    {
        addLog("message", message);

    }

    public void addRemotePath(String remotePath)
    {
        addLog("remotePath", remotePath);

    }

    public void addTargetPath(String targetPath)
    {
        addLog("targetPath", targetPath);

    }

    public void addFileSize(String fileSize)
    {
        addLog("fileSize", fileSize);
    }

    public void addClientExceptionMessage(String msg)
    {
        addLog("clientException", msg);
    }


}
