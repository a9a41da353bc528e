/*
 * Subject configuration for eSubjectType.drama. Every override returns a constant except two: the
 * teacher-upload permission, which delegates to the teacher-upload requirement, and the
 * expand-learn removal list. Student work show is the single flag turned off; the others,
 * including speech class, Agc speech, video selection and product-show priority, are on.
 */
package com.quanevan.tyty.common.app.subjectmodel;

import com.quanevan.service.apppages.model.eMainItemActionType;
import com.quanevan.service.user.model.eSubjectType;

import java.util.Arrays;
import java.util.List;

public class DramaSubjectModel extends SubjectModelConfig {
    public DramaSubjectModel(){
        super(eSubjectType.drama);
    }


    // 戒尺开关
    @Override
    public boolean isQualityDiscipline() {
        return true;
    }

    // 是否显示素材库
    @Override
    public boolean hasContentManage() {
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

    // 作为老师的作品秀是否有权限显示
    @Override
    public boolean stuHasWorkShow() {
        return false;
    }

    // 作为老师的作业是否需要老师上传素材给学生
    @Override
    public boolean isNeedTeacherUploadWorkForStu() {
        return true;
    }

    /**
     * Delegation keeps this flag equal to isNeedTeacherUploadWorkForStu, including in subclasses
     * that override it.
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

    // 口语类课程
    @Override
    public boolean isSpeechClass() {
        return true;
    }

    // 属于学习设置类老师
    @Override
    public boolean isMeHasAgcSpeech() {
        return true;
    }

    //在自定义单课中移除不需要展示的页面
    @Override
    public boolean needRemoveForExpandLearn() {
        return true;
    }

    /**
     * Lists the plain and v2_ variants of dubing, listenMusic and memorizeWords, six entries in
     * all. Arrays.asList makes a new fixed-size list on each call, so callers cannot add or remove
     * items.
     */
    @Override
    public List<eMainItemActionType> getRemoveForExpandLearnActionType() {
        return Arrays.asList(eMainItemActionType.dubing,eMainItemActionType.v2_dubing,eMainItemActionType.listenMusic,eMainItemActionType.v2_listenMusic,eMainItemActionType.memorizeWords,eMainItemActionType.v2_memorizeWords);
    }

    // 作品秀优先显示排序
    @Override
    public boolean priorityProductShow() {
        return true;
    }

    // 视频选择
    @Override
    public boolean enableVideoSelectForReadTask() {
        return true;
    }
}
