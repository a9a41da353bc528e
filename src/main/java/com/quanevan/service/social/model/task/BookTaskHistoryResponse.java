/*
 * Response holding the most recent view of task content: a single entry with the task id, the
 * content id and type, and the view day.
 */
package com.quanevan.service.social.model.task;

import com.quanevan.service.common.model.eContentType;
import com.quanevan.service.common.BaseResponse;

public class BookTaskHistoryResponse extends BaseResponse{

    public RecentViewVoBean recentViewVo;

    public static class RecentViewVoBean {

        /**
         * taskId : c7d6b729d8b3455287b0b2e4ede6c2d2
         * contentId : 4cc7bbe8-c6b1-4f2d-92db-2b17409feb72
         * contentType : prim
         * viewDay : 20180328
         */

        public String taskId;
        public String contentId;
        public eContentType contentType;
        /**
         * The day stays a string and is never parsed into a date here.
         */
        public String viewDay;
    }
}
