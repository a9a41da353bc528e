/*
 * Enumerates the kinds of content the service handles and adds display helpers. Two isBook
 * overloads test whether a Paper or an SShare holds EduBook or EduBookURL. getTextResId and
 * getTextColorResId map the same eight constants to a string and a color resource. The folder
 * checks test for Folder and CoursewareGroup. The string and color switches must be kept in step,
 * since a constant added to only one of them gets a label without its color, or the reverse.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.server.service.common.model;

import com.quanevan.appplugin.lingshiappplugin.AppResources;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.social.model.Paper;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.social.model.SShare;

public enum eContentType {

    SMIL,
    Gif,

    Video4Gif,// -------------------------数字书（var tag）--------------------------
    EduBook,                // 数字书
    EduBookURL,

    EduStory,               //  影音故事（数字书+录音）

    TaskPhoto,
    TaskAudio,           //  课程 share_type
    AnswerPhoto,
    AnswerAudio,     //  公开课程中 老师的作品  share_type
    // -------------------------------------------------------------  课程  -------------------------------------------------------------
    EduLesson,               //  单个课程
    EduWorkcell,            //  多个课程 （多加一个maker）                 share_type
    ReviewAudio,            // 点评
    // -------------------------------------------------------------  专辑  -------------------------------------------------------------
    EduShow,                // 嘟咔
    // -------------------------------------------------------------  联贯  -------------------------------------------------------------
    Mdse,                   // 模块微视频                     share_type
    // -------------------------------------------------------------  创作  -------------------------------------------------------------
    Agc,                   //  作品
    CustomTask,          //  自定义任务
    CustomAnswer,          // 作品  answer
    Exam,                   // 测验
    Dubbing,               //  配音

    Lecture,               //  微课
    ExaminationPaper,  // 试卷
    Moment,         // 班级反馈

    Folder,                  //文件夹
    None,
    CoursewareGroup,// ppt
    Solvent,

    AgcShow,             // 作品秀
    Scenario,
    ChatProduction,
    ChatConnect,
    WordBook,
    WordPractice,
    LectureLiveContent,
    SeriesCourseLecture,
    SeriesCourseContent,
    WatermelonProgramming,
    EnterpriseWeChat,
    Dictation,
    Evaluate,
    TEACH_MATERIAL, // 教材版本
    DoExam,// 学生做的试卷
    ExamBook, // 试卷
    AiPracticeRecord,


    /**
     * The lone semicolon ends the constant list so that methods can follow; the trailing comma
     * before it is allowed.
     */
    ;

    /**
     * share must be non-null, because its contentType is read directly.
     */
    public static boolean isBook(Paper share) {
        return share.contentType == eContentType.EduBook || share.contentType == eContentType.EduBookURL;
    }

    public static boolean isBook(SShare share) {
        return share.contentType == eContentType.EduBook || share.contentType == eContentType.EduBookURL;
    }

    /**
     * Returns -1 for every constant outside the switch, for example SMIL or Folder, so callers
     * must check before using the value as a resource id.
     */
    public int getTextResId() {


        switch (this) {
            case EduStory:
                return AppResources.string.description_l_yin;
            case Agc:
            // Agc and CustomAnswer share one label here and one color in getTextColorResId.
            case CustomAnswer:
                return AppResources.string.description_c_zuo_chuang_share;
            case ExaminationPaper:
                return AppResources.string.enum_etasktype_examinationpaper;
            case Exam:
            case ExamBook:
                return AppResources.string.enum_etasktype_exam;
            case Dubbing:
                return AppResources.string.description_dub;
            case Evaluate:
                return AppResources.string.description_class_evaluation;

        }

        return -1;
    }

    /**
     * Unlike getTextResId, this never returns a sentinel: unmatched constants such as SMIL fall
     * back to ls_new_color_red.
     */
    public int getTextColorResId() {
        switch (this) {
            case EduStory:
                return AppResources.color.ls_color_taskType_record;
            case Agc:
            case CustomAnswer:
                return AppResources.color.ls_color_taskType_custom;
            case ExaminationPaper:
                return AppResources.color.ls_color_taskType_examination_paper;
            case Exam:
            case ExamBook:
                return AppResources.color.ls_color_taskType_exam;
            case Dubbing:
                return AppResources.color.ls_color_taskType_watch_video;
            case Evaluate:
                return AppResources.color.ls_color_passed_txt;
        }

        return AppResources.color.ls_new_color_red;
    }

    public boolean isCoursewareGroup() {
        return this == eContentType.CoursewareGroup;
    }

    public boolean isFolder() {
        return this == Folder;
    }

    /**
     * True only for Folder and CoursewareGroup.
     */
    public boolean isFolerOrCoursewareGroup() {
        return this.isFolder() || this.isCoursewareGroup();
    }
}
