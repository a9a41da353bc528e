/*
 * Describes one page file: its id and type, plus a size read from disk and a field name derived
 * from the type.
 */
package com.quanevan.service.storage.model;

import util.FileUtils;

import com.quanevan.service.media.model.eFileType;

import java.io.File;

public class SPageFile {
    /**
     * Id
     */
    public String id;
    /**
     * 字段名
     */
    public String fieldName;
    /**
     * 文件类型
     */
    public eFileType fileType;
    /**
     * 文件大小
     */
    public long filesize;

    public SPageFile(String id, eFileType fileType, String fileabspath) {
        this.id = id;
        this.fileType = fileType;
        // The size is read from the file at construction time, so the file must already exist at
        // fileabspath.
        filesize = FileUtils.getFileSize(new File(fileabspath));
        // The field name is simply the type's toString text.
        fieldName = fileType.toString();
    }
}
