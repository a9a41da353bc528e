package com.quanevan.service.storage.model;

import com.quanevan.service.media.model.eFileType;

/**
 * One file of a page upload. A null id marks a new file; a null type and path a file that stays
 * unchanged.
 */
public class PageFileItemParam {
    public String id;
    public eFileType fileType;
    public String srcPath;
    public String coverPath;

    public PageFileItemParam(String id, eFileType fileType, String srcPath) {
        this.id = id;
        this.fileType = fileType;
        this.srcPath = srcPath;
    }
}
