/*
 * Header tab container that lets the user pick classes from GroupListSubview_H lists, all sharing
 * one search button. When hosted in SelectBookActivity_H, its layout, header and tab styling
 * change. onAddTab always builds the my-classes list; only for admins or group educators does it
 * also add an all-classes list and a tab-switch listener. mCurrentSubview tracks which list
 * receives search clicks and search-button resets, and switchTab updates it.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.group.list;


import android.view.View;

import com.quanevan.appplugin.lingshiappplugin.AppResources;
import com.quanevan.appplugin.lingshiappplugin.lslive.common.UI.activity.BaseActivity;
import com.quanevan.appplugin.lingshiappplugin.lslive.thirdparty.skinlibrary.utils.SkinResourcesUtils;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.activity.ClickDispatcher;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.app.Global;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.customView.ColorFiltButton;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.common.HeaderMenuBar;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.common.HeaderTabSubview;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.common.HeaderTitleBar;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.group.eClassType;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.select.group.iSelectGroupListener;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.select.media.SelectBookActivity_H;

public class SelectClassesSubview_H extends HeaderTabSubview {

    private GroupListSubview_H mMyClassSubview;  // 我的班级
    private GroupListSubview_H mAllClassSubview; // 所有班级
    private GroupListSubview_H mCurrentSubview;

    private iSelectGroupListener mSelectListener;

    /**
     * Affects only lists created after the call, because onAddTab hands the current value to each
     * list's init.
     */
    public void setSelectListener(iSelectGroupListener lsr) {
        this.mSelectListener = lsr;
    }

    @Override
    public void initHeader() {
        if (getActivity() instanceof SelectBookActivity_H){
            // In SelectBookActivity_H, a blank title bar is added only when not shown as a dialog,
            // while a HeaderMenuBar is always attached.
            if (!mIsDialog) {
                setHeaderResView(new HeaderTitleBar(""));
            }
            mHeaderMenuBar = new HeaderMenuBar() ;
            setOtherHeaderResView(mHeaderMenuBar);
        }else {
            super.initHeader();
        }
    }


    @Override
    public void initView() {
        super.initView();
    }

    public SelectClassesSubview_H(BaseActivity activity) {
        this(activity, false);
    }

    public SelectClassesSubview_H(BaseActivity activity, boolean isDialog) {
        // The layout is chosen from the activity passed in, before the superclass constructor
        // runs.
        super(activity, activity instanceof SelectBookActivity_H ? AppResources.layout.subview_right_select_book:AppResources.layout.fragment_right_base, isDialog);
    }

    @Override
    public void onAddTab() {

        final ColorFiltButton searchBtn;

        if (getActivity() instanceof SelectBookActivity_H) {
            // Book-selection hosts get an image search button; all other hosts get a text button.
            searchBtn = addImageBtn(AppResources.drawable.ls_new_style_search_btn, 52, 52, 0, 0, 16, 0);
        } else {
            searchBtn = addLongBtn(AppResources.string.button_s_suo);
        }

        // The one button is passed to each list's init below, and its clicks are routed through
        // ClickDispatcher.
        searchBtn.setOnClickListener(new ClickDispatcher(this, 9));

        /*
        总是创建我的班级
         */
        mMyClassSubview = new GroupListSubview_H(mHostActivity, false,false);
        mMyClassSubview.init(eClassType.mine, null, mSelectListener,false,false, searchBtn, null);
        // My classes is the first current list, matching tab index 0.
        mCurrentSubview = mMyClassSubview;
        if (getActivity() instanceof SelectBookActivity_H){
            getTabMenu().setSubTabSecondaryStyle();
            getTabMenu().setCustomStyle(AppResources.color.ls_color_theme, AppResources.color.ls_color_light,
                    AppResources.drawable.select_book_top_tab_selected,AppResources.drawable.select_book_top_tab_unselected);
            setTabMenuPadding(Global.var.scale.margin().scaleX(16),0,0,0);
        }

        // For other roles there is only one tab, mAllClassSubview stays null and no switch
        // listener is installed here.
        if (Global.user.amIAdmin() || Global.user.amIGroupEducator()){
            mAllClassSubview = new GroupListSubview_H(mHostActivity, false,false);
            mAllClassSubview.init(eClassType.all, null, mSelectListener,false,false, searchBtn, null);
            /*
            管理员和大管理员创建其他班级
             */
            addTab(SkinResourcesUtils.getString(AppResources.string.title_wdbj), mMyClassSubview);
            addTab(SkinResourcesUtils.getString(AppResources.string.title_sybj), mAllClassSubview);
            // Tab order matters, because switchTab maps index 0 to my classes and every other
            // index to all classes.
            setSwitchOnClickListener((sender, index) -> selectTabFromHeader(this, sender, index));
        }else {
            addTab(SkinResourcesUtils.getString(AppResources.string.title_wdbj), mMyClassSubview);
        }

    }

    @Override
    public void onShowTab(boolean fromUserAction) {
        super.onShowTab(fromUserAction);

        // mCurrentSubview is null until onAddTab has run.
        if (mCurrentSubview != null) {
            mCurrentSubview.resetSearchBtn();
        }
    }

    // Entry points used by the shared dispatcher classes for tab switching and search clicks.
    public static void selectTabFromHeader(SelectClassesSubview_H subviewH, View sender, int index){
        subviewH.switchTab(sender, index);
    }

    public static void startSearchFromHeader(SelectClassesSubview_H subviewH, View sender) {
        subviewH.searchCurrent(sender);
    }

    private void searchCurrent(View view) {
        // Requires that onAddTab has run, because mCurrentSubview is dereferenced without a null
        // check.
        mCurrentSubview.startSearch();
    }

    private void switchTab(View sender, int index) {
        // Any index other than 0 selects all classes, e.g. 1 picks mAllClassSubview; the search
        // button is then reset for the newly current list.
        GroupListSubview_H subview = (index ==0) ?mMyClassSubview:mAllClassSubview;
        mCurrentSubview = subview;
        subview.resetSearchBtn();
    }
}
