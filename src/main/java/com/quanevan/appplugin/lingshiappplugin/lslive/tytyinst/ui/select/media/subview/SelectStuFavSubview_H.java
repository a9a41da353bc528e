/*
 * Sets up a two-tab picker: the first tab lists the user's favourite media and the second lists
 * teacher shares, and each tab gets its own search button, bound to it through the tab manager.
 * Both listeners are handed on to the child views, and the first tab is selected once both tabs
 * have been added.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.select.media.subview;

import com.quanevan.appplugin.lingshiappplugin.AppResources;
import com.quanevan.appplugin.lingshiappplugin.lslive.common.UI.activity.BaseActivity;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.media.model.eMyMediaQueryType;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.social.model.eQueryMeidaType;
import com.quanevan.appplugin.lingshiappplugin.lslive.thirdparty.skinlibrary.utils.SkinResourcesUtils;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.app.Global;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.customView.ColorFiltButton;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.common.HeaderMenuBar;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.common.HeaderTabSubview;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.common.HeaderTitleBar;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.select.media.iListener.iSelectMediaListener;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.select.media.iListener.iSelectShareListener;

public class SelectStuFavSubview_H extends HeaderTabSubview {

    private final iSelectMediaListener mSelectListener;
    private final iSelectShareListener mSelectShareListener;

    public SelectStuFavSubview_H(BaseActivity activity, iSelectMediaListener listener, iSelectShareListener selectShareListener, boolean bSelectMultiMedias) {
        // bSelectMultiMedias goes to the base class unchanged.
        super(activity, AppResources.layout.subview_right_select_book, bSelectMultiMedias);
        mSelectListener = listener;
        this.mSelectShareListener=selectShareListener;
    }



    @Override
    public void initHeader() {

        // In dialog mode no title bar is set; the menu bar is added either way.
        if (!mIsDialog) {
            setHeaderResView(new HeaderTitleBar(""));
        }

        mHeaderMenuBar = new HeaderMenuBar();
        setOtherHeaderResView(mHeaderMenuBar);
    }

    @Override
    public void onAddTab() {
        getTabMenu().setSubTabSecondaryStyle();
        getTabMenu().setCustomStyle(AppResources.color.ls_color_theme,  AppResources.color.ls_color_light, AppResources.drawable.select_book_top_tab_selected, AppResources.drawable.select_book_top_tab_unselected);
        setTabMenuPadding(Global.var.scale.margin().scaleX(16), 0,0,0);

        //我的收藏
        SelectMediaSubview mySelectSubview = new SelectMediaSubview(getActivity(), eMyMediaQueryType.favorites, true, 0, mSelectListener, mSelectShareListener);
        // The favourites subview's own header is turned off; searching runs through the button
        // created next, which is also stored on the subview.
        mySelectSubview.setNoHeader();
        ColorFiltButton searchBtn = addImageBtn(AppResources.drawable.ls_new_style_search_btn, 52, 52, 0, 0, 16, 0);
        // The first search button is bound before its tab is added and the second after; both are
        // created with identical arguments.
        mTabSubvieewManager.bindViewToSubview(mySelectSubview, searchBtn);
        mySelectSubview.mSearchBtn = searchBtn;
        // Clicks run the favourites subview's own search action.
        searchBtn.setOnClickListener(view -> mySelectSubview.searchOriginaAction());
        addTab(AppResources.string.title_my_collection, mySelectSubview);

        //老师分享
        SelectTeacherSharesChildSubview_H selectTeacherSharesChildSubview = new SelectTeacherSharesChildSubview_H(getActivity(), eQueryMeidaType.book, mSelectShareListener);
        addTab(SkinResourcesUtils.getString(AppResources.string.title_teacher_share), selectTeacherSharesChildSubview);
        ColorFiltButton teacherShareSearchBtn = addImageBtn(AppResources.drawable.ls_new_style_search_btn, 52, 52, 0, 0, 16, 0);
        mTabSubvieewManager.bindViewToSubview(selectTeacherSharesChildSubview, teacherShareSearchBtn);
        // The teacher-share subview receives its button through a setter, while the favourites
        // subview has its field assigned directly.
        selectTeacherSharesChildSubview.setSearchBtn(teacherShareSearchBtn);

        // Opens on the favourites tab, the first one added.
        setSelected(0);
    }
}
