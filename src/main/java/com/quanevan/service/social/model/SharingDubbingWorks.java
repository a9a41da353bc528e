/*
 * Data for sharing or starring a dubbing work. taskId, mediaId and contentType are read when
 * starring, and the flags mark teacher or own content.
 */
package com.quanevan.service.social.model;

import com.quanevan.service.common.model.eContentType;

public class SharingDubbingWorks {
    public String nickname;

    public String title;
    public boolean mIsTeacherContent;
    public boolean mIsMyContent;
    public boolean mIsStar;//是否是点赞对象

    public String snapshotUrl;   // 作品图片; 排行榜选中的非老师的作品时，会判断是是否为用户自己，是的话此字段用来分享

    public String taskId;//点赞使用
    public String mediaId;//点赞使用

    public eContentType contentType;//通用的处理方法 点赞使用字段
}
