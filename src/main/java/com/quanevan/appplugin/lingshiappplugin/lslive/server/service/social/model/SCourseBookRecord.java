/*
 * Stores a playback position record as strings, and creates and recognises the empty record, whose
 * chapter and lesson ids hold the DEFAULT_ID marker.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.server.service.social.model;

import java.io.Serializable;

/**
 * 这个记录是课本的播放进度记录，会有两种情况：
 * 1.在课程列表里面，每个课程都有这么一个记录，表示它的最新的播放进度，这个情况下：contentId、lessonId、chapterId都是有值的；
 * 2.作用于教材的开头部分，表示要播放的页号，这个情况下：contentId、chapterId为空，lessonId是有值的；
 */

public class SCourseBookRecord implements Serializable{
    public static final String DEFAULT_ID = "-1";
    public String contentId;
    public String chapterId;
    public String lessonId;
    public String pageIndex;
    public String pageStatus;//-1 翻页上一页，1翻页下一页，0停留
    public String pageSnapshotUrl;//当前播放的页的截图
    public String domain;//版本号
    public String serverId;//指定spp服务器

    public SCourseBookRecord(String contentId,String lessonId,String chapterId,String pageIndex,String pageStatus,String pageSnapshotUrl,String domain,String serverId){
        this.contentId = contentId;
        this.lessonId = lessonId;
        this.chapterId = chapterId;
        this.pageIndex = pageIndex;
        this.pageStatus = pageStatus;
        this.pageSnapshotUrl = pageSnapshotUrl;
        this.domain = domain;
        this.serverId = serverId;
    }

    public SCourseBookRecord(String contentId,String chapterId,String lessonId,String pageIndex){
        // The parameter order differs from the longer constructor: chapterId comes before lessonId
        // here. The remaining fields stay null.
        this.contentId = contentId;
        this.chapterId = chapterId;
        this.lessonId = lessonId;
        this.pageIndex = pageIndex;
    }

    /**
     * 返回一个空的记录，该记录的contentId是有值的，其他都是空值
     */
    public static SCourseBookRecord createEmptyRecord(String contentId) {
        // Passes DEFAULT_ID for chapterId, lessonId and pageIndex.
        return new SCourseBookRecord(contentId, DEFAULT_ID, DEFAULT_ID, DEFAULT_ID);
    }

    public static boolean isEmptyRecord(SCourseBookRecord record) {
        // Only lessonId and chapterId are checked, so pageIndex and contentId do not matter; a
        // null record throws NullPointerException.
        return DEFAULT_ID.equals(record.lessonId) && DEFAULT_ID.equals(record.chapterId);
    }
}
