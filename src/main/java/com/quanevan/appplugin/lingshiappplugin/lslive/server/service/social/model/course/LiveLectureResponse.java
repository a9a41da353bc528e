/*
 * Server reply for one live lecture's content: its id, content type, title, a single Paper despite
 * the plural field name, and a snapshot URL, on top of the common ServiceResponse fields.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.server.service.social.model.course;

import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.common.ServiceResponse;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.common.model.eContentType;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.social.model.Paper;

public class LiveLectureResponse extends ServiceResponse
{
    public String contentId;//用于学生资源的下载
    public eContentType contentType;
    public String title;
    public Paper papers;
    public String snapshotUrl;

}
