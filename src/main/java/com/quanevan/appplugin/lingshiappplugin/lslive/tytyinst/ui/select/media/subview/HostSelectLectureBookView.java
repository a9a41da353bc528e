/*
 * Hosts book and courseware selection as a tabbed subview. The constructor only stores flags,
 * parameters and the share listener, and the tab base class later calls initHeader and onAddTab to
 * build the header and one tab per enabled flag. Both tab subviews receive the same dialog flag
 * and share listener, so selections made in either tab reach one listener.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.select.media.subview;

import com.quanevan.appplugin.lingshiappplugin.AppResources;
import com.quanevan.appplugin.lingshiappplugin.lslive.common.UI.activity.BaseActivity;
import com.quanevan.appplugin.lingshiappplugin.lslive.thirdparty.skinlibrary.utils.SkinResourcesUtils;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.app.Global;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.common.HeaderMenuBar;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.common.HeaderTabSubview;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.common.HeaderTitleBar;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.select.media.iListener.iSelectShareListener;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.select.media.iPresenter.SelectBookPresenter;

public class HostSelectLectureBookView extends HeaderTabSubview {

    public boolean hasLectureBook, hasLectureLesson;
    public SelectBookPresenter.Parameter mParameter;
    public iSelectShareListener mSelectShareListener;


    public HostSelectLectureBookView(boolean hasLectureBook,
                                     boolean hasLectureLesson,
                                     BaseActivity activity,
                                     SelectBookPresenter.Parameter parameter,
                                     boolean isDialog,
                                     iSelectShareListener selectShareListener) {
        super(activity, AppResources.layout.subview_right_select_book, isDialog);

        this.hasLectureBook = hasLectureBook;
        this.hasLectureLesson = hasLectureLesson;
        this.mParameter = parameter;
        this.mSelectShareListener = selectShareListener;
    }

    @Override
    public void initHeader() {
        // Dialog mode gets no title bar, only the menu bar below.
        if (!mIsDialog) {
            this.setHeaderResView(new HeaderTitleBar(""));
        }
        mHeaderMenuBar = new HeaderMenuBar();
        this.setOtherHeaderResView(mHeaderMenuBar);
    }

    @Override
    public void onAddTab() {
        //设置（课单、课件）Tab样式
        getTabMenu().setSubTabSecondaryStyle();
        getTabMenu().setCustomStyle(
                AppResources.color.ls_color_theme,
                AppResources.color.ls_color_light,
                AppResources.drawable.select_book_top_tab_selected,
                AppResources.drawable.select_book_top_tab_unselected);
        // Only the left padding is set, 16 units scaled horizontally through the global scale
        // helper.
        setTabMenuPadding(Global.var.scale.margin().scaleX(16), 0, 0, 0);
        // Books come before courseware, so tab order is fixed, and with both flags false no tab is
        // added. mParameter must be non-null whenever either flag is set, since its ids are read
        // here.
        if (hasLectureBook) {
            // The books tab is keyed by the course id, while the lessons tab below uses the
            // lecture id.
            SelectLectureBooksSubview booksSubview = new SelectLectureBooksSubview(getActivity(), mParameter.courseId, mIsDialog, mSelectShareListener);
            this.addTab(SkinResourcesUtils.getString(AppResources.string.description_k_ben), booksSubview);
        }

        if (hasLectureLesson) {
            SelectLectureLessonsSubview lessonsSubview = new SelectLectureLessonsSubview(getActivity(), mParameter.lectureId, mIsDialog, mSelectShareListener);
            this.addTab(SkinResourcesUtils.getString(AppResources.string.message_tst_courseware), lessonsSubview);
        }
    }
}
