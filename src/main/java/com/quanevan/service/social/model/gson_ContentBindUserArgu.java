package com.quanevan.service.social.model;

import com.quanevan.service.common.model.eContentType;
import com.quanevan.service.social.model.course.eRecordType;

import java.util.List;

public class gson_ContentBindUserArgu {
    public ContentBindUserArgu ContentBindUserArgu = new ContentBindUserArgu();

    public static class ContentBindUserArgu {
        public String contentId;
        public eContentType contentType;
        public List<String> groupIds;
        public List<String> userIds;
        public ePersonalType personalType;
        public eRecordType recordType;
    }
}
