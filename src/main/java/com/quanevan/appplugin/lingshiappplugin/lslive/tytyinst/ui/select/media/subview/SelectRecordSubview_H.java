/*
 * Builds a three-tab share picker in which each tab is its own child subview with its own
 * selection list and select-all flag, while all three share one select-all button and one finish
 * button in the header menu bar. Switching tabs changes which child receives the button presses
 * and repaints the select-all button from that child's flag. The layout and header arrangement
 * depend on whether the host activity is the book-selection activity.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.select.media.subview;

import android.view.View;

import com.quanevan.appplugin.lingshiappplugin.AppResources;
import com.quanevan.appplugin.lingshiappplugin.lslive.common.UI.TabMenuManager;
import com.quanevan.appplugin.lingshiappplugin.lslive.common.UI.UISubviewBase;
import com.quanevan.appplugin.lingshiappplugin.lslive.common.UI.activity.BaseActivity;
import com.quanevan.appplugin.lingshiappplugin.lslive.thirdparty.skinlibrary.utils.SkinResourcesUtils;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.app.Global;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.customView.ColorFiltButton;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.customView.TabMenu;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.common.HeaderMenuBar;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.common.HeaderTitleBar;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.common.RightBaseSubview;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.select.media.SelectBookActivity_H;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.select.media.iListener.iSelectLessonListener;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.select.media.iListener.iSelectSharesListener;

public class SelectRecordSubview_H extends RightBaseSubview {

    private iSelectSharesListener mSelectSharesListener;
    private ColorFiltButton mSelectAllBtn;
    private ColorFiltButton mFinishBtn;

    private SelectRecordChildSubview_H myProductSubview;
    private SelectRecordChildSubview_H starProductSubview;
    private SelectRecordChildSubview_H courseSubview;
    private SelectRecordChildSubview_H mCurrentSubview;
    private iSelectLessonListener selectLessonListener;

    public SelectRecordSubview_H(BaseActivity activity, iSelectSharesListener selectListener, iSelectLessonListener selectLessonListener) {
        // The book-selection activity gets its own layout; any other activity uses the base
        // right-hand layout.
        super(activity, ((activity instanceof SelectBookActivity_H) ? AppResources.layout.subview_right_select_book : AppResources.layout.fragment_right_base));
        this.mSelectSharesListener = selectListener;
        this.selectLessonListener = selectLessonListener;
    }

    @Override
    public void initView() {
        super.initView();

        HeaderMenuBar headerMenuBar = new HeaderMenuBar();
        // In the book-selection activity the menu bar sits below a title bar with an empty title;
        // elsewhere the menu bar is the header itself.
        if (getActivity() instanceof SelectBookActivity_H) {
            //标题
            setHeaderResView(new HeaderTitleBar(""));
            //菜单栏
            setOtherHeaderResView(headerMenuBar);
        } else {
            setHeaderResView(headerMenuBar);
        }


        // The buttons are created before the children so that the same select-all button can be
        // passed to every child.
        mSelectAllBtn = headerMenuBar.addLongerBtn(AppResources.string.button_all_selected);
        mFinishBtn = headerMenuBar.addLongerBtn(AppResources.string.button_w_cheng);
        mSelectAllBtn.setOnClickListener(view -> selectAllbtnClicked(view));
        mFinishBtn.setOnClickListener(view -> finishSelected(view));

        //Tab 菜单
        TabMenu tabMenu = headerMenuBar.getTabMenu();
        // Tab styling and left padding apply only in the book-selection activity.
        if (getActivity() instanceof SelectBookActivity_H) {
            tabMenu.setSubTabSecondaryStyle();
            tabMenu.setCustomStyle(AppResources.color.ls_color_theme, AppResources.color.ls_color_light, AppResources.drawable.select_book_top_tab_selected, AppResources.drawable.select_book_top_tab_unselected);
            tabMenu.setPadding(Global.var.scale.margin().scaleX(16), 0, 0, 0);
        }

        TabMenuManager tabManage = new TabMenuManager(getContainer());
        // Each implementation is passed twice, serving as both the row adapter and the page
        // requester of its child.
        SelectMyRecordImpl myRecordsItem = new SelectMyRecordImpl(getActivity());
        SelectRecommonedImpl favoriterecordItem = new SelectRecommonedImpl(getActivity());
        SelectTeachingImpl teachingItem = new SelectTeachingImpl(getActivity());
        myProductSubview = new SelectRecordChildSubview_H(getActivity(), myRecordsItem, myRecordsItem, mSelectSharesListener, selectLessonListener, mSelectAllBtn);
        starProductSubview = new SelectRecordChildSubview_H(getActivity(), favoriterecordItem, favoriterecordItem, mSelectSharesListener, selectLessonListener, mSelectAllBtn);
        courseSubview = new SelectRecordChildSubview_H(getActivity(), teachingItem, teachingItem, mSelectSharesListener, selectLessonListener, mSelectAllBtn);

        // Set up front so the button handlers have a target before any tab-show event arrives.
        mCurrentSubview = myProductSubview;


        // Registration order fixes the indexes that updateCurrentSubview switches on: 0 is
        // myProductSubview, 1 is starProductSubview, 2 is courseSubview.
        tabManage.addSubview(tabMenu.addTitle(SkinResourcesUtils.getString(AppResources.string.button_wdzp)), myProductSubview);
        tabManage.addSubview(tabMenu.addTitle(SkinResourcesUtils.getString(AppResources.string.button_mxzp)), starProductSubview);
        tabManage.addSubview(tabMenu.addTitle(SkinResourcesUtils.getString(AppResources.string.button_lsdjj)), courseSubview);


        tabManage.setOnItemShowListener((index, pageview, item) -> updateCurrentSubview(index, pageview, item));
        tabMenu.setClickAnimated();
        // Tab 0 matches the initial mCurrentSubview.
        tabManage.setSelected(0);
    }

    void updateCurrentSubview(int index, UISubviewBase pageview, String item) {

        switch (index) {
            case 0:
                //我的作品
                mCurrentSubview = myProductSubview;
                break;
            case 1:
                //明星作品
                mCurrentSubview = starProductSubview;
                break;
            case 2:
                mCurrentSubview = courseSubview;
                break;
            // An unknown index keeps the previous child, and the button is still resynced from it.
            default:
                break;
        }
        // Each child keeps its own flag, so moving from a fully selected tab to an untouched one
        // resets the button to the select-all text.
        mSelectAllBtn.setSelected(mCurrentSubview.mIsAllSelected);
        SkinResourcesUtils.setText(mSelectAllBtn, mCurrentSubview.mIsAllSelected ? AppResources.string.button_q_xiao : AppResources.string.button_all_selected);
    }

    protected void selectAllbtnClicked(View button) {
        // The button is flipped before the child acts; if the child then fails to load all pages,
        // applySelectAllState flips it back.
        mSelectAllBtn.setSelected(!mSelectAllBtn.mIsSelected);
        SkinResourcesUtils.setText(mSelectAllBtn, mSelectAllBtn.mIsSelected ? AppResources.string.button_q_xiao : AppResources.string.button_all_selected);

        mCurrentSubview.selectAll();
    }
    protected void finishSelected(View w) {

        // Only the visible tab's selection is sent; picks made in the other tabs are not passed
        // on.
        mCurrentSubview.selectFinish();
    }


}
