/*
 * Response describing one live-lecture content item by id, title, snapshot URL and eContentType,
 * with a single Paper in papers.
 */
package com.quanevan.service.social.model.course;

import com.quanevan.service.common.BaseResponse;
import com.quanevan.service.common.model.eContentType;
import com.quanevan.service.social.model.Paper;

public class LiveLectureResponse extends BaseResponse {
    public String contentId;
    public String title;
    public String snapshotUrl;
    public eContentType contentType;
    public Paper papers;
}
