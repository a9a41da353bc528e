package com.quanevan.appplugin.lingshiappplugin.lslive.server.service.media.model;

import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.common.ServiceResponse;

import java.util.List;

/**
 * Each entry pairs a chapterId with its lessons; unset lists are null.
 */
public class ChapterLessonRelationshipResponse extends ServiceResponse{

    public List<ChapterLessonRelationship> chapterLessonRelationship;

    /**
     * Static nested, so it can exist without a response. Unset flags are false and pageCount is 0.
     */
    public static  class LessonBean {
        public String lessonId;//	String	资料ID
        public boolean hasOffice;//	Boolean	是否有office文档
        public boolean hasAudio;//	Boolean	是否有音频
        public boolean hasVideo;//	Boolean	是否有视频
        public boolean hasPhoto;//	Boolean	是否有图片
        public boolean hasDubbing;//	Boolean	是否有配音
        public boolean hasExam;//	Boolean	是否有练习题
        public boolean hasGate;//	Boolean	是否有流程（Gate）
        public boolean hasLink;//	Boolean	是否有外链
        public int pageCount;//int 页面数量
    }

    public static class ChapterLessonRelationship {
        public String chapterId;
        public List<ChapterLessonRelationshipResponse.LessonBean> lesson;
    }
}
