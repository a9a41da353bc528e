/*
 * Share statistics response: per label type, counts of shares done and not done, with work counts
 * carried as preformatted text.
 */
package com.quanevan.service.social.model.task;

import com.quanevan.service.common.BaseResponse;

import java.util.List;

public class ShareStatisticsResponse extends BaseResponse {


    public List<ShareStatistics> shareStatistics;

    public static class ShareStatistics {
        public String workCount;//共投稿,已点评

        public eLabelType labelType;
        public int shareDone;
        public int shareUnDone;
    }

    public String workTotal;//全部作品，待点评
}
