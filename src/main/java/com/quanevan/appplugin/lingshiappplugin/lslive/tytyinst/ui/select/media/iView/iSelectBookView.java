/*
 * View contract for a tabbed media picker built from many content pages. Each add call takes a
 * page of one kind and adds it. Each create call returns a page as a UISubviewBase, which the
 * caller can then place through addSubview with a title. selectTabIndex chooses which tab is
 * shown.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.select.media.iView;

import com.quanevan.appplugin.lingshiappplugin.lslive.common.UI.UISubviewBase;
import com.quanevan.appplugin.lingshiappplugin.lslive.common.UI.base.BaseView;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.apppages.model.CustomConfigResponse;

/**
 * - select book视图接口类
 */

public interface iSelectBookView extends BaseView {
    /**
     * Attaches the listener that the tab manager calls when it shows an item.
     */
    void initTabManagerShowItemListener();

    //app页面配置 - 自定义模块
    void addInsetContentSubview(CustomConfigResponse.ModulesBean modelData);

    void addSubviewForLesson();

    void addSubviewForMathematicalBook();

    void addSubviewForEnglishContent();

    void addSubviewForChineseContent();

    void addSubviewForReadContent();

    void addSubviewForChampionBook();

    void addSubviewForHulala();

    void addSubviewForPublicMetrial();

    /**
     * Unlike most add calls, this one takes the title to show for the page from the caller.
     */
    void addSubviewForSelfMadeMedia(String title);




    void addSubviewForRecentUse();

    /**
     * The first flag controls whether the class subview is shown, and the second controls whether
     * a tab is shown.
     */
    void addSubviewForSelectLectureBook(boolean ifShowClassSubview, boolean showTab);

    void addSubviewForSelectLiveContent();

    void addSubviewForSelectDubbing();

    void addSubviewForSelectDramaDubbing();

    void addSubviewForTeacherShares();

    /**
     * 原添加【我的素材】与【我的媒体库】等子界面
     */
    void addSubViewForExpandMaterial(boolean showClassName);

    /**
     * - 添加校本课件
     */
    void addSchoolCourseWare();

    /**
     * list type: 0: 移动端发布，1 教师端发布
     */
    void createSubviewForSelectMediaFolder(int lisType);


    /**
     * 创建【我的素材】【我的媒体库】文件夹非多选界面
     * @return UISubviewBase
     */
    UISubviewBase createSubviewForSelectMeida();

    /**
     * 创建【最近学习】文件夹非多选界面
     * @return UISubviewBase
     */
    UISubviewBase createSubviewForSelectRecord();

    /**
     * 创建【学生收藏】文件夹非多选界面
     * @return UISubviewBase
     */
    UISubviewBase createSubviewForSelectStuFav();

    /**
     * 通用
     */
    void addSubview(String title,UISubviewBase subview);


    /**
     * from is a string that names where the call comes from; the page is built from it.
     */
    void addExamSubview(String from);

    void addSubviewForCustomArea();

    void addClassBookView();

    void addOpwSubview();

    // 课本
    void addSubviewForBook();

    // 班级
    void addSingleClassBook(String className);

    // 班级
    void addSingleClassContent(String className);

    /**
     * showBookFolder controls whether a book folder appears with the class list.
     */
    void addClassList(boolean showBookFolder);


    /**
     * index is a tab position, so it should point at a tab that an add call has already created.
     */
    void selectTabIndex(int index);

    /**
     * Takes two string ids rather than a ready page, so the view must request the self-study room
     * page itself.
     */
    void requestAiSelfStudyRoomSubView(String tyid, String tanHao);
}
