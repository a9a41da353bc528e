/*
 * Paged growth-diary response. startPos, total, count and hasNext describe the page, result holds
 * the groups by date, and evaluateHtmlUrl gives the address of the comments page.
 */
package com.quanevan.service.social.model.course;

import com.quanevan.service.common.BaseResponse;

import java.util.List;

public class GrowthDiaryResponse extends BaseResponse {
    public int startPos;
    public int total;
    public int count;
    public boolean hasNext;
    public List<GrowthDiaryGroupDet> result;

    /**
     * 全部评论HTML地址
     */
    public String evaluateHtmlUrl;
}
