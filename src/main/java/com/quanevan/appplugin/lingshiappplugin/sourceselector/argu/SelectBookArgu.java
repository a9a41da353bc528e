/*
 * Holds the options for a book or resource selection screen as a single Serializable object.
 * Because serialization writes every non-transient field, each field's type, including
 * ServiceParam and STaskSetting, must be serializable too, or writing the object fails. A new
 * object starts with every flag false, mediaId and lessonId empty, and every other reference null,
 * so callers set only the options they need.
 */
package com.quanevan.appplugin.lingshiappplugin.sourceselector.argu;

import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.common.model.ServiceParam;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.common.model.eContentType;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.media.model.eTaskType;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.social.model.STaskSetting;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.social.model.eWorkcellType;

import java.io.Serializable;

public class SelectBookArgu implements Serializable {
    public eContentType bookContenType;//eContentType.Book ,eContentType.PublicBook,eContentType.EnglishToGo
    public eTaskType openTaskType;
    public ServiceParam serviceParam;
    /**
     * These two start as empty strings rather than null, unlike the other String fields, so they
     * can be read without a null check.
     */
    public String mediaId = "";//当前正在修改的作业的mediaId;
    public String lessonId = "";//当前正在修改的作业的lessonId;
    public String lessonTitle;
    public String chapterId;//课文对应的chapterId;
    public STaskSetting taskSetting;//作业设置;有2种作用， 1:当前正在编辑的那一项作业的;2.默认系统设置的;
    public eWorkcellType workcellType;//选内容,为某一个作业项选择资源;
    public String contentId;
    public String pageIndex;
    /**
     * The flags below can be set independently; nothing in this class stops two conflicting ones
     * from both being true.
     */
    public boolean isOfflineClass;
    public boolean isSeriesCourse;//课程
    public boolean isCreateCourseAddBook;
    public boolean isShowWisdomClassroom;//物品清单显示
    public boolean isShareToBook;//授权给书本
    public boolean pageAssign;//绘本作业，指点连点
    public boolean isQuickSelect;
    public boolean isAddClassBook;
    public boolean isAddClassExam;
    public boolean isAddClassLecture;
    public boolean isToAddLectureBook;//从单独新增课外课作业来
    public boolean isAppointStudyProgress;
    public boolean isHomeHappyListener;
    public boolean selectStart;
    public boolean selectEnd;
    public boolean isZhiHuiCustomResource;
}
