/*
 * Holds the shared, serializable metadata of a content item: its eContentType, media id, snapshot
 * URL, title, description and creation date.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.server.service.common.model;

import com.quanevan.appplugin.lingshiappplugin.lslive.common.cominterface.iNoObfuscateMember;

import java.io.Serializable;

public class ContentBase implements iNoObfuscateMember, Serializable {
    public eContentType contentType;
    public String mediaId;
    public String snapshotUrl;
    public String title;
    public String desc;
    public String date;//创建日期
}
