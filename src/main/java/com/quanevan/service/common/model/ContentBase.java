package com.quanevan.service.common.model;

import java.io.Serializable;

/**
 * Serializable with no serialVersionUID, so changing fields changes the computed stream version.
 */
public class ContentBase implements Serializable {
    public eContentType contentType;
    public String mediaId;
    public String snapshotUrl;
    public String title;
    public String desc;
    public String date;//创建日期
}
