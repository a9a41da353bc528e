/*
 * Response carrying a list of SChapter with startPos, count and mediaId, all kept as strings.
 */
package com.quanevan.service.media.model;

import com.quanevan.service.common.BaseResponse;

import java.util.List;

public class ChaptersResponse extends BaseResponse {
    public List<SChapter> chapters;
    public String startPos;
    public String count;
    public String mediaId;
}
