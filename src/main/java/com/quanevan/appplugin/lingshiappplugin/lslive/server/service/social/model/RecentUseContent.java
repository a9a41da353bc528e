/*
 * A plain report of one content use: the user and institution, the content and its source content,
 * each with a type, and the kind of use.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.server.service.social.model;

import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.common.model.eContentType;

public class RecentUseContent {
    public String userId;//上传资源的学生（必传）
    public String instId;//上传资源的机构（必传）
    public String contentId;
    public eContentType contentType;
    public String sourceContentId;//资源本身需要（必传）
    public eContentType sourceContentType;
    public eUseType useType;


}
