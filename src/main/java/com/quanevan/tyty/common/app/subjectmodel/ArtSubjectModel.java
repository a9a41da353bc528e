/*
 * Subject configuration for eSubjectType.art. Besides constant flags, it supplies its own material
 * library, caps homework videos at one, removes the contour action types from custom single
 * lessons, and derives the attachment flag from the live session. The teacher-upload permission
 * delegates to the teacher-upload requirement, so the two cannot disagree.
 */
package com.quanevan.tyty.common.app.subjectmodel;

import com.quanevan.service.apppages.model.eMainItemActionType;
import com.quanevan.service.user.model.eSubjectType;
import com.quanevan.tyty.common.app.AppContext;

import java.util.Arrays;
import java.util.List;

import materiallibrary.ArtMaterialLibrary;
import materiallibrary.MaterialLibrary;

public class ArtSubjectModel extends SubjectModelConfig {
    public ArtSubjectModel(){
        super(eSubjectType.art);
    }

    /**
     * Builds a new ArtMaterialLibrary on each call; nothing is cached here.
     */
    @Override
    protected MaterialLibrary getMaterialLibrary() {
        return new ArtMaterialLibrary();
    }

    //广播相关
    @Override
    public boolean needPoster() {
        return true;
    }

    @Override
    public boolean showPhotoWithPlayAudio() {
        return true;
    }

    //戒尺
    @Override
    public boolean isQualityDiscipline() {
        return true;
    }

    // 读是要分两屏显示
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
     * Delegates instead of returning a constant, so any change to isNeedTeacherUploadWorkForStu
     * changes this flag too.
     */
    @Override
    public boolean isAllowTeacherUploadWork4Stu() {
        // 作为老师可以给学生上传素材
        return isNeedTeacherUploadWorkForStu();
    }

    // 是否有附件控制
    @Override
    public boolean hasAttaches() {
        // Read from AppContext.session on every call, so the answer follows the current session:
        // true when the session disallows attachments, false when it allows them.
        return !AppContext.session.isAttachAllowed();
    }

    // 是否支持截取预览背景图
    @Override
    public boolean isAllowShowMount4Preview() {
        return true;
    }

    // 作业（视频）上传最大数量
    @Override
    public int homeWorkVideoMaxCount() {
        return 1;
    }

    // 作业（图片）上传最大数量
    @Override
    public int homeWorkArtPhotoMaxCount() {
        return -1;
    }

    // 课件图片已播放已查看预览进行单独修改
    @Override
    public boolean customReviewSinglePagePlay() {
        return true;
    }

    @Override
    public boolean hasContentManage() {
        // 艺术类课程没有素材
        return false;
    }

    @Override
    public boolean isLiveOpenWhiteboardByDefault() {
        return false;
    }

    // 作品秀优先显示排序
    @Override
    public boolean priorityProductShow() {
        return true;
    }

    // 是否显示主界面作品课件
    @Override
    public boolean showMainProductionItem() {
        return true;
    }

    //在自定义单课中移除不需要展示的页面
    @Override
    public boolean needRemoveForExpandLearn() {
        return true;
    }

    /**
     * Pairs with needRemoveForExpandLearn above. Arrays.asList builds a new fixed-size list on
     * each call, so add or remove on the result throws UnsupportedOperationException.
     */
    @Override
    public List<eMainItemActionType> getRemoveForExpandLearnActionType() {
        return Arrays.asList(eMainItemActionType.contour,eMainItemActionType.v2_contour);
    }
}
