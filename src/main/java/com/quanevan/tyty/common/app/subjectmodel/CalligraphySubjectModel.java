/*
 * Subject configuration for eSubjectType.calligraphy. Most overrides are constant flags. The
 * teacher-upload permission is derived from the teacher-upload requirement, and the expand-learn
 * removal list names the two dictation action types. Student work show and a default-open live
 * whiteboard are turned off; every other override returns true.
 */
package com.quanevan.tyty.common.app.subjectmodel;

import com.quanevan.service.apppages.model.eMainItemActionType;
import com.quanevan.service.user.model.eSubjectType;

import java.util.Arrays;
import java.util.List;

/**
 * 书法
 *
 */

public class CalligraphySubjectModel extends SubjectModelConfig {
    public CalligraphySubjectModel(){
        super(eSubjectType.calligraphy);
    }

    @Override
    public boolean hasContentManage() {
        return true;
    }

    // 作为老师的作品秀是否有权限显示
    @Override
    public boolean stuHasWorkShow() {
        return false;
    }

    @Override
    public boolean isNeedTeacherUploadWorkForStu() {
        return true;
    }

    /**
     * Delegates to isNeedTeacherUploadWorkForStu, so both flags stay equal, including in any
     * subclass that overrides that method.
     */
    @Override
    public boolean isAllowTeacherUploadWork4Stu() {
        // 作为老师可以给学生上传素材
        return isNeedTeacherUploadWorkForStu();
    }

    @Override
    public boolean isAllowShowMount4Preview() {
        // 是否允许显示主界面背景图
        return true;
    }

    @Override
    public boolean isQualityDiscipline() {
        return true;
    }

    // 是否显示主界面学习的收藏库
    @Override
    public boolean hasMyCollectInMain() {
        return true;
    }

    // 阅读是要分两屏显示
    @Override
    public boolean readAreTo2() {
        return true;
    }

    // 作品秀优先显示排序
    @Override
    public boolean priorityProductShow() {
        return true;
    }

    //在自定义单课中移除不需要展示的页面
    @Override
    public boolean needRemoveForExpandLearn() {
        return true;
    }

    /**
     * Used with needRemoveForExpandLearn above; lists the plain and v2_ dictation types. The
     * fixed-size list is rebuilt on each call, so adding or removing entries throws
     * UnsupportedOperationException.
     */
    @Override
    public List<eMainItemActionType> getRemoveForExpandLearnActionType() {
        return Arrays.asList(eMainItemActionType.dictation,eMainItemActionType.v2_dictation);
    }

    @Override
    public boolean isLiveOpenWhiteboardByDefault() {
        return false;
    }

    @Override
    public boolean isMeHasAgcSpeech() {
        return true;
    }
}
