/*
 * Options for a file upload: the target id, the file name, the picture kind and the total size as
 * a long.
 */
package com.quanevan.service.user.model;

public class FileUploadOption {

    public enum eUploadImage {
        photo,      // 仅采集图片
        wx_tdc,     // 运营上传的头像，资源block图片
        wx_tdc_group,  // 运营上传的设备或组图片，群组conversation图片
    }

    public String targetId;
    public String filename;
    public eUploadImage picType;
    public long totalSize;
}
