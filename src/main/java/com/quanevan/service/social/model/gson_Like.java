package com.quanevan.service.social.model;

import com.quanevan.service.common.model.eContentType;

public class gson_Like {

    /**
     * Built eagerly so callers fill it without a null check.
     */
    public SLike Like = new SLike();

    public class SLike {
        public String studentId;
        public String contentId;
        public String mediaId;
        public eActionType actionType;
        public eContentType contentType;
        public LIKE_OPTIONE option;
        public String shareId;
        /**
         * An int, so it defaults to 0 and is always written.
         */
        public int point;
    }

    public enum LIKE_OPTIONE {
        none, good, bad
    }

}
