/*
 * Data handed over when sharing a creative work: owner, content id and title, flags for teacher or
 * own content, the work image, a video flag and the content type. Fields are public and filled by
 * the caller.
 */
package com.quanevan.service.social.model;

import com.quanevan.service.common.model.eContentType;

public class SharingCreativeWorks {
        public String nickname;
        public String userId;
        public String mContentId;
        public String mTitle;
        public boolean mIsTeacherContent;
        public boolean mIsMyContent;
        public String mHomeworkImgStuUrl;//作品图片; 排行榜选中的非老师的作品时，会判断是是否为用户自己，是的话此字段用来分享
        public boolean hasVideo;
        public eContentType  contentType;     // 内容类型， eContentType.Show/eContentType.Recording
}
