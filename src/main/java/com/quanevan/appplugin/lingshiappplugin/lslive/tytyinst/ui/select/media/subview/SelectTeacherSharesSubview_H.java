/*
 * Builds the header and tabs of the teacher-share picker. Each tab is a
 * SelectTeacherSharesChildSubview_H that shares this view's share listener and dialog flag. Inside
 * a SelectBookActivity_H the header and tab strip get book styling; elsewhere the base header is
 * used. Non-AGC subjects get two tabs, content and works, each with a 52 by 52 image search
 * button. AGC subjects get a single all-media tab with a long search button, plus a long confirm
 * button when eFrom names one of the four batch-selection sources.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.select.media.subview;

import com.quanevan.appplugin.lingshiappplugin.AppResources;
import com.quanevan.appplugin.lingshiappplugin.lslive.common.UI.activity.BaseActivity;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.social.model.eQueryMeidaType;
import com.quanevan.appplugin.lingshiappplugin.lslive.thirdparty.skinlibrary.utils.SkinResourcesUtils;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.app.Global;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.customView.ColorFiltButton;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.common.HeaderMenuBar;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.common.HeaderTabSubview;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.common.HeaderTitleBar;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.select.media.SelectBookActivity_H;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.select.media.iListener.iSelectLessonListener;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.select.media.iListener.iSelectShareListener;

public class SelectTeacherSharesSubview_H extends HeaderTabSubview {

    /**
     * The four source values that isNeedBatchSelect treats as batch selection.
     */
    private static final String eFromListenMusic = "eFromListenMusic";
    private static final String eFromLetureBooks = "eFromLetureBooks";
    private static final String eFromArea = "eFromArea";
    private static final String eFromPractiseSelect = "eFromPractiseSelect";

    protected iSelectShareListener mSelectShareListener;

    protected iSelectLessonListener mSelectLessonListener;

    private String eFrom;

    /**
     * Chooses between the single AGC tab and the two-tab layout in onAddTab. The second
     * constructor leaves it false.
     */
    private boolean isAgcSubject;

    private String categoryId;

    /**
     * Uses the base default layout. This is the only constructor that sets the lesson listener,
     * eFrom and categoryId.
     */
    public SelectTeacherSharesSubview_H(BaseActivity context, iSelectShareListener iSelectShareListener, boolean isAgcSubject, String eFrom,  iSelectLessonListener iSelectLessonListener, String categoryId) {
        super(context);

        mSelectShareListener = iSelectShareListener;
        this.isAgcSubject = isAgcSubject;
        mSelectLessonListener = iSelectLessonListener;
        this.categoryId = categoryId;
        this.eFrom = eFrom;
    }

    /**
     * The layout depends on the host: subview_right_select_book for book activities,
     * fragment_right_base otherwise. isAgcSubject stays false, so onAddTab always builds the
     * two-tab layout with this constructor.
     */
    public SelectTeacherSharesSubview_H(BaseActivity activity ,iSelectShareListener iSelectShareListener ,  boolean isDialog){
        super(activity , activity instanceof SelectBookActivity_H ? AppResources.layout.subview_right_select_book: AppResources.layout.fragment_right_base , isDialog);
        mSelectShareListener = iSelectShareListener;
    }



    @Override
    public void initHeader() {
        if(getActivity() instanceof SelectBookActivity_H) {
            // Book hosts get a blank title bar only outside dialog mode. The menu bar is added in
            // both modes.
            if(!mIsDialog) {
                HeaderTitleBar titleBar = new HeaderTitleBar("");
                setHeaderResView(titleBar);
            }
            mHeaderMenuBar = new HeaderMenuBar();
            setOtherHeaderResView(mHeaderMenuBar);
        } else {
            super.initHeader();
        }
    }

    @Override
    public void onAddTab() {

        if(getActivity() instanceof SelectBookActivity_H) {
            getTabMenu().setSubTabSecondaryStyle();
            getTabMenu().setCustomStyle(
                    AppResources.color.ls_color_theme,
                    AppResources.color.ls_color_light,
                    AppResources.drawable.select_book_top_tab_selected,
                    AppResources.drawable.select_book_top_tab_unselected
            );

            // The tab strip is indented on the left by 16 units, scaled with the device.
            setTabMenuPadding(Global.var.scale.margin().scaleX(16) , 0 , 0 , 0);
        }

        if (!isAgcSubject) {
            addTeacherSharesChildSubview(SkinResourcesUtils.getString(AppResources.string.title_content_category), eQueryMeidaType.book);
            addTeacherSharesChildSubview(SkinResourcesUtils.getString(AppResources.string.title_work_category), eQueryMeidaType.show_lesson_agc);
        } else {
            addAgcTeacherSharesChildSubview(SkinResourcesUtils.getString(AppResources.string.title_teacher_share), eQueryMeidaType.all);
        }
    }

    private void addAgcTeacherSharesChildSubview(String title, eQueryMeidaType mediaType) {
        // The only place the child gets the lesson listener, eFrom and categoryId, which its
        // presenter and finish path use.
        SelectTeacherSharesChildSubview_H subview = new SelectTeacherSharesChildSubview_H(getActivity(), mediaType, mSelectShareListener, mSelectLessonListener ,
                eFrom, categoryId ,  mIsDialog);

        ColorFiltButton searchBtn = addLongBtn(subview, AppResources.string.button_s_suo);
        subview.setSearchBtn(searchBtn);

        // Only batch sources get a confirm button. Other sources have no confirm button on this
        // tab.
        if(isNeedBatchSelect()) {
            ColorFiltButton SureBtn = addLongBtn(subview, AppResources.string.button_q_ding);
            subview.setSureBtn(SureBtn);
        }

        addTab(title, subview);
    }

    private void addTeacherSharesChildSubview(String title, eQueryMeidaType mediaType) {
        SelectTeacherSharesChildSubview_H subview = new SelectTeacherSharesChildSubview_H(getActivity(), mediaType, mSelectShareListener , mIsDialog);
        // The search button is registered with the tab manager against this subview before the
        // child keeps its own reference to it.
        ColorFiltButton searchBtn = addImageBtn(AppResources.drawable.ls_new_style_search_btn ,52, 52, 0, 0, 16, 0);
        mTabSubvieewManager.bindViewToSubview(subview,searchBtn);

        subview.setSearchBtn(searchBtn);
        addTab(title, subview);
    }

    /**判断是否需要批量选择*/
    private boolean isNeedBatchSelect() {
        // equals is called on the constants, so a null eFrom, as left by the second constructor,
        // simply gives false.
        return eFromPractiseSelect.equals(eFrom) || eFromListenMusic.equals(eFrom) || eFromLetureBooks.equals(eFrom) || eFromArea.equals(eFrom);
    }


}
