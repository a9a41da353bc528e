/*
 * Configures the drama subject: the constructor passes eSubjectType.drama to SubjectModelConfig,
 * and the overrides return constants. The exception is the teacher-upload permission, which is
 * read from isNeedTeacherUploadWorkForStu. The config marks the subject as a speech class and a
 * quality discipline, turns off the student work show, and supplies the main-item action types to
 * remove under expand-learn. No fields are kept.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.app.subjectmodel;

import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.apppages.model.eMainItemActionType;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.user.model.eSubjectType;

import java.util.Arrays;
import java.util.List;

public class DramaSubjectModel extends SubjectModelConfig {
    public DramaSubjectModel() {
        super(eSubjectType.drama);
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
    public boolean isNeedTeacherUploadWorkForStu() {
        return true;
    }

    @Override
    public boolean isQualityDiscipline() {
        return true;
    }

    @Override
    public boolean isSpeechClass() {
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
        // Returns six action types: the plain and v2_ forms of dubing, listenMusic and
        // memorizeWords, in pairs. Arrays.asList makes a new fixed-size list on each call, so
        // adding to it or removing from it throws UnsupportedOperationException.
        return Arrays.asList(
                //配音宝 (口语)
                eMainItemActionType.dubing, eMainItemActionType.v2_dubing,
                //磨耳朵 (听力)
                eMainItemActionType.listenMusic, eMainItemActionType.v2_listenMusic,
                //云课本 (课本)
                eMainItemActionType.memorizeWords, eMainItemActionType.v2_memorizeWords
        );
    }

    @Override
    public boolean isAllowTeacherUploadWork4Stu() {
        // Tied to isNeedTeacherUploadWorkForStu, which returns true here, so the permission is
        // granted. It changes only if that override changes.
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

    @Override
    public boolean hasMyCollectInMain() {
        return true;
    }

    @Override
    public boolean enableVideoSelectForReadTask() {
        return true;
    }
}
