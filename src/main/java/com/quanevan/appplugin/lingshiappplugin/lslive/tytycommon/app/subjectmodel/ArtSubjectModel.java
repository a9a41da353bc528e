/*
 * Subject configuration for eSubjectType.art. Most overrides are constants: they switch on
 * posters, photo-with-audio playback and teacher uploads for students, and switch off student work
 * display, self-made audio and content management. Two answers are derived: teacher-upload
 * permission mirrors isNeedTeacherUploadWorkForStu, and attachments depend on the current user.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.app.subjectmodel;

import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.apppages.model.eMainItemActionType;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.user.model.eSubjectType;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.app.Global;

import java.util.Arrays;
import java.util.List;

/**
 * @description 美术配置类
 */
public class ArtSubjectModel extends SubjectModelConfig {

    public ArtSubjectModel() {
        super(eSubjectType.art);
    }

    @Override
    public boolean needPoster() {
        return true;
    }

    @Override
    public boolean showPhotoWithPlayAudio() {
        return true;
    }


    /**
     * 课堂内的拓展学习项需要移除部分类型
     */
    @Override
    public boolean needRemoveForExpandLearn() {
        return true;
    }

    @Override
    public List<eMainItemActionType> getRemoveForExpandLearnActionType() {
        // Action types to strip from in-class expand-learning items when needRemoveForExpandLearn
        // is true. Arrays.asList returns a fixed-size list, so callers cannot add or remove
        // entries.
        return Arrays.asList(eMainItemActionType.contour, eMainItemActionType.v2_contour);
    }

    @Override
    public boolean priorityProductShow() {
        return true;
    }

    @Override
    public boolean readAreTo2() {
        return true;
    }

    @Override
    public boolean isAllowShowMount4Preview() {
        return true;
    }


    @Override
    public boolean stuHasWorkShow() {
        return false;
    }


    @Override
    public boolean hasAudioInSelfMade() {
        return false;
    }

    @Override
    public boolean isLiveOpenWhiteboardByDefault() {
        return false;
    }

    @Override
    public boolean isNeedTeacherUploadWorkForStu() {
        return true;
    }

    @Override
    public boolean isAllowTeacherUploadWork4Stu() {
        // Delegates instead of repeating true, so a change to isNeedTeacherUploadWorkForStu
        // changes this answer too.
        return isNeedTeacherUploadWorkForStu();
    }

    @Override
    public boolean hasContentManage() {
        return false;
    }

    @Override
    public int homeWorkArtPhotoMaxCount() {
        return -1;
    }

    @Override
    public boolean customReviewSinglePagePlay() {
        return true;
    }

    @Override
    public boolean isQualityDiscipline() {
        return true;
    }

    @Override
    public boolean hasAttaches() {
        // Read from Global.user on each call: false when the current user is a member, true
        // otherwise.
        return !Global.user.amIMember();
    }

    @Override
    public boolean showMainProductionItem() {
        return true;
    }

    @Override
    public int homeWorkVideoMaxCount() {
        return 1;
    }

}
