/*
 * Builds a selection panel whose header holds a back icon, a secondary title and a tab menu that
 * switches between book, courseware and exam content lists. initView creates three
 * SelectClassContentFolderSubview lists, each with its own group content, and registers them as
 * tabs with a TabMenuManager over this view's container. When the assign-task overview is active,
 * a confirm button is added that shows only on the courseware tab and asks a
 * SelectContentActivity_H host to finish. The setters for the click listener, folder listener and
 * exam flag are read inside initView, so they must be called before it.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.select.media.subview;

import android.graphics.Typeface;
import android.util.TypedValue;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quanevan.appplugin.lingshiappplugin.AppResources;
import com.quanevan.appplugin.lingshiappplugin.lslive.common.UI.TabMenuManager;
import com.quanevan.appplugin.lingshiappplugin.lslive.common.UI.UISubviewBase;
import com.quanevan.appplugin.lingshiappplugin.lslive.common.UI.activity.BaseActivity;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.media.model.gson.eActiveOrigin;
import com.quanevan.appplugin.lingshiappplugin.lslive.thirdparty.skinlibrary.utils.SkinResourcesUtils;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.app.Global;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.customView.ColorFiltButton;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.customView.ColorFiltImageView;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.customView.TabMenu;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.common.HeaderMenuBar;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.common.HeaderTitleBar;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.common.RightBaseSubview;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.select.media.SelectContentActivity_H;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.select.media.iListener.iSelectShareListener;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.select.media.iSelectFolderListener;
import com.quanevan.appplugin.lingshiappplugin.sourceselector.helper.SelectBookHelper;

public class ClassContentFolderSubview extends RightBaseSubview {
    /**
     * If set before initView, all three lists are reloaded with this id during setup; if it is
     * null, that step is skipped.
     */
    public String mGroupId;

    HeaderMenuBar mHeaderMenuBar;

    iSelectShareListener mShareSelector;
    iSelectFolderListener mOnlySelectShareListener;
    private final eActiveOrigin mActiveOrigin;

    private TabMenuManager tabMenuManager;
    SelectClassContentFolderSubview mBookSubview;
    SelectClassContentFolderSubview mLessonSubview;
    SelectClassContentFolderSubview mExamSubView;

    private TabMenu mTabMenu;

    private final boolean hasCloseBtn;
    private View.OnClickListener onClickListener;
    private boolean isChooseFromPlan;
    private ColorFiltButton finishBtn;

    /**
     * Defaults to false, so the exam tab is added only if setShowExaminationPaper(true) runs
     * before initView.
     */
    private boolean showExaminationPaper = false;

    public ClassContentFolderSubview(BaseActivity activity, iSelectShareListener selector, eActiveOrigin origin, boolean _hasCloseBtn, boolean isDialog) {
        super(activity, AppResources.layout.subview_right_select_book, isDialog);
        mShareSelector = selector;
        mActiveOrigin=origin;
        hasCloseBtn = _hasCloseBtn;
        // Kept so initView can choose between the title bar and the menu bar for the header and
        // the confirm button.
        mIsDialog = isDialog;
    }

    // Entry point for the tab item-shown callback
    public static void dispatchContentTypeSelected(ClassContentFolderSubview subview, int index, UISubviewBase base, String title) {
        subview.handleContentTypeSelected(index, base, title);
    }

    // Entry point for the finish button click callback
    public static void dispatchFinishClick(ClassContentFolderSubview subview, View btn) {
        subview.handleFinishClick(btn);
    }

    @Override
    public void initView() {
        super.initView();
        // The flag is only ever set to true here and never cleared.
        if(SelectBookHelper.getInstance().isAssignTaskOverviewActivity()){
            isChooseFromPlan = true;
        }

        mHeaderMenuBar = new HeaderMenuBar();
        HeaderTitleBar headerTitleBar = new HeaderTitleBar("");
        // In dialog mode no title bar is installed, and only the menu bar is shown.
        if (!mIsDialog) {
            setHeaderResView(headerTitleBar);
        }
        setOtherHeaderResView(mHeaderMenuBar);


        //是否显示确认按钮
        if (isChooseFromPlan) {
            // Outside a dialog, the button goes in the title bar with the sure-add label and a
            // white-on-common style; in a dialog it goes in the menu bar with the other label.
            if (!mIsDialog) {
                finishBtn=headerTitleBar.addLongerBtn(SkinResourcesUtils.getString(AppResources.string.button_sure_add),
                        AppResources.drawable.bg_button_common, AppResources.color.ls_color_white);
            } else {
                finishBtn = mHeaderMenuBar.addLongerBtn(SkinResourcesUtils.getString(AppResources.string.button_w_cheng));
            }
            // Starts hidden; handleContentTypeSelected shows it only while the courseware tab is
            // selected.
            finishBtn.setVisibility(View.GONE);
            finishBtn.setOnClickListener(new SubviewClickDispatcher(this, 2));
        }

        ColorFiltImageView mLeftButton = mHeaderMenuBar.getmLeftButton();
        TextView secTitle = mHeaderMenuBar.getLeftTitle();
        secTitle.setVisibility(View.VISIBLE);
        // Without a close button, the back icon is hidden and the title gets a bold face and a
        // 20-unit scaled left padding.
        if (!hasCloseBtn) {
            secTitle.setTypeface(null, Typeface.BOLD);
            secTitle.setPadding(Global.var.scale.padding().scaleX(20), 0, 0, 0);
        } else {
            secTitle.setTypeface(null, Typeface.NORMAL);
        }
        mLeftButton.setVisibility(hasCloseBtn ? View.VISIBLE : View.GONE);
        RelativeLayout.LayoutParams llLp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        // The width and height set here replace the WRAP_CONTENT and MATCH_PARENT values from the
        // constructor, giving a 32-by-32 scaled square.
        llLp.width = Global.var.scale.size().scaleX(32);
        llLp.height = Global.var.scale.size().scaleX(32);
        llLp.addRule(RelativeLayout.CENTER_VERTICAL);
        llLp.setMargins(Global.var.scale.margin().scaleX(16), 0, Global.var.scale.margin().scaleX(10), 0);
        mLeftButton.setLayoutParams(llLp);
        mLeftButton.setImageDrawable(SkinResourcesUtils.getDrawable(AppResources.drawable.icon_offline_dialog_back));
        // The listener field is read at this point, so a listener set after initView never reaches
        // these views.
        mLeftButton.setOnClickListener(onClickListener);
        secTitle.setOnClickListener(onClickListener);

        RelativeLayout.LayoutParams tabLp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        tabLp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        mHeaderMenuBar.getTabMenu().setLayoutParams(tabLp);

        RelativeLayout.LayoutParams alp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        alp.addRule(RelativeLayout.CENTER_VERTICAL);
        // The title is placed by the back button's id, so it sits right of the icon even when the
        // icon is gone.
        alp.addRule(RelativeLayout.RIGHT_OF, mLeftButton.getId());
        secTitle.setLayoutParams(alp);
        secTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX,Global.var.scale.font().scaleY(26));

        tabMenuManager = new TabMenuManager(getContainer());
        mTabMenu = mHeaderMenuBar.getTabMenu();
        mTabMenu.setSubTabSecondaryStyle();
        mTabMenu.setCustomStyle(AppResources.color.ls_color_theme, AppResources.color.ls_color_light,
                AppResources.drawable.select_book_top_tab_selected, AppResources.drawable.select_book_top_tab_unselected);
        // mOnlySelectShareListener is read here, so a listener set after initView never reaches
        // the child lists.
        mBookSubview = new SelectClassContentFolderSubview(getActivity(), mShareSelector, mActiveOrigin, mIsDialog, mOnlySelectShareListener);
        mBookSubview.setGroupContent(new GroupBook(mShareSelector));
        // Only the courseware list receives the plan flag.
        mLessonSubview = new SelectClassContentFolderSubview(getActivity(), mShareSelector, mActiveOrigin, mIsDialog, mOnlySelectShareListener, isChooseFromPlan);
        mLessonSubview.setGroupContent(new GroupLesson(mShareSelector));
        mExamSubView = new SelectClassContentFolderSubview(getActivity(), mShareSelector, mActiveOrigin, mIsDialog, mOnlySelectShareListener);
        mExamSubView.setGroupContent(new GroupExam(mShareSelector));
        if (mGroupId != null) {
            mBookSubview.reload(mGroupId);
            mLessonSubview.reload(mGroupId);
            mExamSubView.reload(mGroupId);
        }

        // Tabs are added in the order book, courseware, exam, so index 0 is the book tab when it
        // is enabled and the courseware tab otherwise.
        if (Global.subjectConfig.hasClassBookContent) {
            tabMenuManager.addSubview(mTabMenu.addTitle(SkinResourcesUtils.getString(AppResources.string.description_k_ben)),
                    mBookSubview, SkinResourcesUtils.getString(AppResources.string.description_k_ben));
        }
        tabMenuManager.addSubview(mTabMenu.addTitle(SkinResourcesUtils.getString(AppResources.string.message_tst_courseware)),
                mLessonSubview, SkinResourcesUtils.getString(AppResources.string.message_tst_courseware));
        if(Global.subjectConfig.hasExaminationPaper() && showExaminationPaper){
            tabMenuManager.addSubview(mTabMenu.addTitle(SkinResourcesUtils.getString(AppResources.string.enum_etasktype_examinationpaper)),
                    mExamSubView, SkinResourcesUtils.getString(AppResources.string.enum_etasktype_examinationpaper));
        }

        mTabMenu.setClickAnimated();
        tabMenuManager.setSelected(0);
        tabMenuManager.setOnItemShowListener(new ItemClickCallback(this, 2));


    }

    /**
     * Must run after initView, because the child lists and tabMenuManager are created there; it
     * reloads every list and returns to the first tab.
     */
    public void reload(String groupId) {
        mBookSubview.reload(groupId);
        mLessonSubview.reload(groupId);
        mExamSubView.reload(groupId);
        tabMenuManager.setSelected(0);
        mTabMenu.setDefaultSelectIndex(0);
    }

    private void handleContentTypeSelected(int index, UISubviewBase subview, String title) {
        // The tab is identified by its title text, so a tab showing the courseware string sets
        // isProcourse true, and the book or exam titles set it false.
        boolean isProcourse = title.equals(SkinResourcesUtils.getString(AppResources.string.message_tst_courseware));
        if (finishBtn != null && isChooseFromPlan) {
            // In dialog mode the button lives in the menu bar, otherwise in the title bar.
            finishBtn.setVisibility(isProcourse ? View.VISIBLE : View.GONE);
        }
    }

    private void handleFinishClick(View btn) {
        // With no activity, or a host that is not SelectContentActivity_H, the click does nothing.
        if (getActivity() == null) {
            return;
        }
        if (getActivity() instanceof SelectContentActivity_H) {
            ((SelectContentActivity_H) getActivity()).finishSelect();
        }
    }


    public void setOnClickListener(View.OnClickListener listener) {
        onClickListener = listener;
    }

    public void setOnlySelectShareListener(iSelectFolderListener folderListener) {
        mOnlySelectShareListener = folderListener;
    }

    public void updateTitle(String title) {
        // The null check makes a call made before initView do nothing.
        if (mHeaderMenuBar != null)
        mHeaderMenuBar.getLeftTitle().setText(title);
    }

    public void setShowExaminationPaper(boolean showExaminationPaper) {
        this.showExaminationPaper = showExaminationPaper;
    }
}
