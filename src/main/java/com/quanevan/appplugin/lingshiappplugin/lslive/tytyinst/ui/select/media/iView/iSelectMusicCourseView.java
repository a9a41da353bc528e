/*
 * View contract for a music course picker. Most add calls take an iSelectLessonListener or a
 * Parameter from SelectMusicCoursePresenter, so the page they create reports through that object.
 * The view also provides a JSON string and an ActivityForResult.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.select.media.iView;

import com.quanevan.appplugin.lingshiappplugin.lslive.common.UI.activity.ActivityForResult;
import com.quanevan.appplugin.lingshiappplugin.lslive.common.UI.base.BaseView;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.apppages.model.CustomConfigResponse;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.social.model.SGroupInfo;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.group.content.MusicCourseGroupTabSubview;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.select.media.iListener.iSelectLessonListener;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.select.media.iPresenter.SelectMusicCoursePresenter;

public interface iSelectMusicCourseView extends BaseView {

    /**
     * Needs the group, the presenter's Parameter and a listener together to build the page for one
     * class.
     */
    void singleClassMusic(SGroupInfo group, SelectMusicCoursePresenter.Parameter pm, iSelectLessonListener listener);

    void addSubViewForExpandMaterial(iSelectLessonListener listener);

    /**
     * Same arguments as the school version below; only the method chosen tells the two group tabs
     * apart.
     */
    void addMySubviewForMusicCourseGroupTab(MusicCourseGroupTabSubview.Parameter pm, String title);

    void addSubviewForReadContent(iSelectLessonListener listener);

    void addOpwSubview();

    void addSchoolSubviewForMusicCourseGroupTab(MusicCourseGroupTabSubview.Parameter pm, String title);

    void addSubviewForSelectTeacherShares(String tab,iSelectLessonListener listener, String from);

    void selectTab(int tab);

    void addSubviewForLectureBook(String title);

    void addSubviewForChampionBookPublicLib();

    void addSubviewForHulalaPublicLib();

    void addSubviewForClassSubviewHost(String className);

    void addSubviewForSelectLiveContent();

    /**
     * Returns JSON built from a title and a flag for whether the content is public.
     */
    String getJsonString(String title, boolean isPublic);

    /**
     * Overload that takes a listener; the other overload adds the same module without one.
     */
    void addCustomContent(CustomConfigResponse.ModulesBean moduleData, iSelectLessonListener listener);

    void addCustomContent(CustomConfigResponse.ModulesBean moduleData);
    // 添加选择班级
    void addClassList(SelectMusicCoursePresenter.Parameter pm, iSelectLessonListener listener);

    /**
     * Gives the caller the view's ActivityForResult so it can start an activity and get its
     * result.
     */
    ActivityForResult getActivityForResult();

}
