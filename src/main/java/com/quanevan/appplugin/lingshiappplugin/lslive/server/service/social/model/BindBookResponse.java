/*
 * Response naming one content item by id, eContentType, title and snapshot URL. The no-argument
 * constructor leaves all four fields null; the four-argument one copies each argument into its
 * matching field, with the type given second.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.server.service.social.model;

import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.common.ServiceResponse;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.common.model.eContentType;

public class BindBookResponse extends ServiceResponse {
    public BindBookResponse(){}
    public BindBookResponse(String contentId,eContentType contentType,String title,String snapshotUrl){
        this.contentId=contentId;
        this.contentType=contentType;
        this.title=title;
        this.snapshotUrl=snapshotUrl;
    }
    public String contentId;
    public String title;
    public String snapshotUrl;
    public eContentType contentType;
}
