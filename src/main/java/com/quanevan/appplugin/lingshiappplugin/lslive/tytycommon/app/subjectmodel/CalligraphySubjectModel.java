/*
 * Configures the calligraphy subject: the constructor passes eSubjectType.calligraphy to
 * SubjectModelConfig, and the overrides answer its feature queries, so callers ask an instance
 * instead of branching on the subject type. The class has no fields. Most answers are fixed. The
 * teacher-upload permission is worked out from isNeedTeacherUploadWorkForStu, and a list of
 * main-item action types is supplied for removal under expand-learn.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.app.subjectmodel;

import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.apppages.model.eMainItemActionType;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.user.model.eSubjectType;

import java.util.Arrays;
import java.util.List;

public class CalligraphySubjectModel extends SubjectModelConfig {
    public CalligraphySubjectModel() {
        super(eSubjectType.calligraphy);
    }

    @Override
    public boolean isNeedTeacherUploadWorkForStu() {
        return true;
    }

    @Override
    public boolean hasMyCollectInMain() {
        return true;
    }

    @Override
    public boolean isMeHasAgcSpeech() {
        return true;
    }

    @Override
    public boolean hasContentManage() {
        return true;
    }

    @Override
    public boolean readAreTo2() {
        return true;
    }

    @Override
    public boolean isLiveOpenWhiteboardByDefault() {
        return false;
    }


    @Override
    public boolean isQualityDiscipline() {
        return true;
    }

    @Override
    public boolean stuHasWorkShow() {
        return false;
    }

    @Override
    public boolean needRemoveForExpandLearn() {
        return true;
    }

    @Override
    public List<eMainItemActionType> getRemoveForExpandLearnActionType() {
        // Arrays.asList builds a new fixed-size list on each call, so a caller that tries to add
        // or remove entries gets UnsupportedOperationException. Both the plain and the v2_
        // dictation types are listed, so both forms are covered.
        return Arrays.asList(
                //默写
                eMainItemActionType.dictation,
                eMainItemActionType.v2_dictation
        );
    }

    @Override
    public boolean isAllowTeacherUploadWork4Stu() {
        // Delegates instead of returning true, so the permission follows
        // isNeedTeacherUploadWorkForStu, including in any subclass that overrides it.
        return isNeedTeacherUploadWorkForStu();
    }

    @Override
    public boolean priorityProductShow() {
        return true;
    }

    @Override
    public boolean isAllowShowMount4Preview() {
        return true;
    }

}
