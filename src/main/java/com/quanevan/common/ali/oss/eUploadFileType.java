/*
 * Upload categories; AliOSSHelper pins video to uploader 0 and rotates the rest.
 */
package com.quanevan.common.ali.oss;

public enum eUploadFileType {
    video,
    image,
    record,
    normalFile    //  ;普通文件
}
