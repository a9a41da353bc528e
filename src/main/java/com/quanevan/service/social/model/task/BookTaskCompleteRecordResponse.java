/*
 * Response listing task completion records; each entry ties a task id and its done day to a read
 * count and the content it refers to.
 */
package com.quanevan.service.social.model.task;

import com.quanevan.service.common.model.eContentType;
import com.quanevan.service.common.BaseResponse;

import java.util.List;

public class BookTaskCompleteRecordResponse extends BaseResponse {

    public List<TaskCompleteVosBean> taskCompleteVos;

    public static class TaskCompleteVosBean {
        public String taskId;
        public String doneDay;
        public int read;

        public String contentId;
        public eContentType contentType;

    }
}
