package com.quanevan.tyty.inst.ui.select.media.iView;

import com.quanevan.common.UI.activity.ActivityLauncher;
import com.quanevan.common.UI.base.BaseView;
import com.quanevan.service.apppages.model.CustomConfigResponse;
import com.quanevan.service.social.model.SGroupInfo;
import com.quanevan.tyty.inst.ui.group.content.MusicCourseGroupTabSubview;
import com.quanevan.tyty.inst.ui.select.media.iPresenter.SelectMusicCoursePresenter;

import listener.SelectLessonListener;

/**
 * The music/course picker screen as SelectMusicCoursePresenter sees it: one method per tab it may
 * add, in the order the presenter decides.
 */
public interface iSelectMusicCourseView extends BaseView {

    ActivityLauncher getResultHelper();

    void selectTab(int index);

    void showLectureBooks(String oralLectureId);

    void showLivingCourses();

    void addCategoryTabs(SelectLessonListener lessonListener);

    void addSeriesTab();

    void addExpandMaterialTab(SelectLessonListener lessonListener);

    void addTeacherShareTab(String folderId, SelectLessonListener lessonListener, String parentFolderId);

    void showClassGroupTab(SGroupInfo groupInfo, SelectMusicCoursePresenter.Parameter parameter, SelectLessonListener lessonListener);

    void showGroupSelector(SelectMusicCoursePresenter.Parameter parameter, SelectLessonListener lessonListener);

    void addGroupTab(String folderName);

    void showGroupTabSubview(MusicCourseGroupTabSubview.Parameter groupParams, String folderName);

    void showGroupTabSubviewAsRoot(MusicCourseGroupTabSubview.Parameter groupParams, String folderName);

    void addModuleTab(CustomConfigResponse.ModulesBean module);

    void addModuleTabWithListener(CustomConfigResponse.ModulesBean module, SelectLessonListener lessonListener);
}
