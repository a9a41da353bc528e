package com.quanevan.appplugin.lingshiappplugin.lslive.server.service.social.model;

/**
 * 老师离线资源使用 上报时 contentId 为 ErBookLesson 的lessonId
 */
public class RecentOfflineTeacherUseContent extends RecentUseContent {
    public String chapterId;//资源所有的mediaId
    public String lessonId;
    /**
     * Both indexes are kept as strings, not numbers.
     */
    public String lessonIndex;
    public String chapterIndex;
}
