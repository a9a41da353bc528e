/*
 * Builds a screen of up to three tabs (music, course, exam paper) whose buttons depend on whether
 * a lesson-select listener was given. Without one, add, delete and sort buttons edit the selected
 * tab: delete and sort toggle its subview between modes 0, 1 and 6 through reloadType, and getType
 * reads the mode back so the labels stay in step. With one, the screen picks content with close,
 * search and confirm buttons. Public static methods forward to private handlers, which route by
 * menu index when both music and course subviews exist, otherwise to the one present.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.group.content;


import android.content.Intent;
import android.view.View;

import com.quanevan.appplugin.lingshiappplugin.AppResources;
import com.quanevan.appplugin.lingshiappplugin.drawingbord.brushes.InputFieldClickListener;
import com.quanevan.appplugin.lingshiappplugin.lslive.common.UI.UISubviewBase;
import com.quanevan.appplugin.lingshiappplugin.lslive.common.UI.activity.BaseActivity;
import com.quanevan.appplugin.lingshiappplugin.lslive.common.UI.iSubviewStock;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.social.model.SGroupInfo;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.social.model.eAgcType;
import com.quanevan.appplugin.lingshiappplugin.lslive.thirdparty.skinlibrary.utils.SkinResourcesUtils;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.app.Global;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.app.subjectmodel.SubjectModelUtils;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.customView.ColorFiltButton;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.tools.AsyncFinishDispatcher;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.tools.ModuleEmptyDataChecker;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.MessageRouter;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.books.BookActivityResultListener;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.common.HeaderTabSubview;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.mine.SchoolCommonCourseSubview;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.mine.SchoolCommonMusicSubview;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.select.media.SelectAgcMusicCourse;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.select.media.SelectMusicCourseActivity_H;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.select.media.iListener.iSelectContentListener;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.select.media.iListener.iSelectLessonListener;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.select.media.iPresenter.SelectMusicCoursePresenter;

import java.io.Serializable;

/**
 * 音乐课程分组
 */
@Deprecated
public class MusicCourseGroupTabSubview extends HeaderTabSubview implements iAssetChangeListener {
    /**
     * Created only outside selection mode, in initBtn; in selection mode they stay null, which
     * tabSelectedAction checks before touching them.
     */
    private ColorFiltButton deleteBtn;
    private ColorFiltButton addBtn;
    private ColorFiltButton sortBtn;

    /**
     * Each stays null when onAddTab skips its tab, and the routing methods branch on which of the
     * two are non-null.
     */
    private SchoolCommonMusicSubview commonMusicSubview;
    private SchoolCommonCourseSubview commonCourseSubview;

    //是否显示考卷模块
    private boolean showExaminationPaper = false;
    /**
     * Non-null only when onAddTab added the exam paper tab.
     */
    private ClassMetrialSubview mExamPaperSubview;

    /**
     * Read only at the end of onAddTab, so setShowMyUpdload must be called before the tabs are
     * added to reach the subviews.
     */
    private boolean isShowMyUpdload;

    /**
     * Screen options, copied field by field into each tab subview's own Parameter in onAddTab. A
     * non-null mSelectLessonListener switches to selection mode, which drops the edit buttons and
     * the exam paper tab.
     */
    public static class Parameter implements Serializable{
        public boolean mIsShowClassData = true; // default Show, 默认情况下列表显示班级相关数据

        public boolean mShowMusicTab = false;
        public boolean mShowCourseTab = true;
        public boolean mShowStockBackBtn;
        public boolean mShowSearchBtn;
        public boolean mCanAddFolder;
        public String eFrom;
        public String categoryId;

        public iSubviewStock mSubviewStock;
        public iSelectLessonListener mSelectLessonListener;
        public iSelectContentListener mSelectContentListener;
        public SGroupInfo mClassGroupInfo;
    }

    private Parameter mParameter;

    /**
     * Only stores the parameter; tabs and buttons are built later by onAddTab and initView, which
     * both read it.
     */
    public MusicCourseGroupTabSubview(BaseActivity activity, Parameter parameter) {
        super(activity);
        mParameter = parameter;
    }

    @Override
    public void initView() {
        super.initView();
        initBtn();
    }

    @Override
    public void onAddTab() {
        // Tabs are added in the order music, course, exam paper. With both tabs added, reloadType,
        // getType and resetStatus read menu index 0 as music, 1 as course and 2 as exam paper.
        if (mParameter.mShowMusicTab && ModuleEmptyDataChecker.getInstance().haveShowMusic()) {
            // The music subview gets the screen's options but never shows a create item.
            SchoolCommonMusicSubview.Parameter parameter = new SchoolCommonMusicSubview.Parameter();
            parameter.mShowCreateItem = false;
            parameter.mShowClassData = mParameter.mIsShowClassData;
            parameter.mClassGroupInfo = mParameter.mClassGroupInfo;
            parameter.mSubviewStock = mParameter.mSubviewStock;
            parameter.mSelectLessonListener = mParameter.mSelectLessonListener;
            parameter.mCanAddFolder = mParameter.mCanAddFolder;
            parameter.eFrom = mParameter.eFrom;
            parameter.categoryId = mParameter.categoryId;
            commonMusicSubview = new SchoolCommonMusicSubview(getActivity(), parameter);
            addTab(SkinResourcesUtils.getString(AppResources.string.description_music), commonMusicSubview);
        }
        // A course tab added alone takes menu index 0, which is why the routing methods count the
        // existing subviews instead of trusting the index.
        if (mParameter.mShowCourseTab && ModuleEmptyDataChecker.getInstance().haveShowTutorial()) {
            SchoolCommonCourseSubview.Parameter parameter = new SchoolCommonCourseSubview.Parameter();
            parameter.mShowCreateItem = false;
            parameter.mShowClassData = mParameter.mIsShowClassData;
            parameter.mClassGroupInfo = mParameter.mClassGroupInfo;
            parameter.mSubviewStock = mParameter.mSubviewStock;
            parameter.mSelectLessonListener = mParameter.mSelectLessonListener;
            parameter.mCanAddFolder = mParameter.mCanAddFolder;
            parameter.eFrom = mParameter.eFrom;
            parameter.categoryId = mParameter.categoryId;
            commonCourseSubview = new SchoolCommonCourseSubview(getActivity(), parameter);
            addTab(SkinResourcesUtils.getString(AppResources.string.description_course), commonCourseSubview);
        }

        // The exam paper tab also needs class info, because its content provider is keyed by the
        // class id and title.
        if (mParameter.mSelectLessonListener == null
                && Global.subjectConfig.hasExaminationPaper()
                && showExaminationPaper) {
            SGroupInfo classInfo = mParameter.mClassGroupInfo;
            if (classInfo != null) {
                GroupContentExamPaper contentProvider = new GroupContentExamPaper(mHostActivity,
                        classInfo.id, classInfo.title);
                mExamPaperSubview = new ClassMetrialSubview(getActivity(),
                        mParameter.mClassGroupInfo, contentProvider, false);

                // The provider was created before the subview and passed into it, so the subview's
                // refresh list can only be handed back to the provider now.
                contentProvider.setContentList(mExamPaperSubview.getRefreshList());
                addTab(SkinResourcesUtils.getString(AppResources.string.enum_etasktype_examinationpaper)
                        , mExamPaperSubview);
            }
        }

        // Applied once the music and course subviews exist; a flag set after this point no longer
        // reaches them.
        setIsShowMyUpload(isShowMyUpdload);

        // Every tab switch goes through tabSelected, which re-applies the newly selected tab's
        // mode to the buttons.
        setSwitchOnClickListener((view, index) -> tabSelected(this, view, index));
    }

    /**
     * Only the exam paper tab reacts to asset changes.
     */
    @Override
    public void onAssetChange() {
        if (mExamPaperSubview != null) {
            mExamPaperSubview.resetData();
        }
    }

    @Override
    public void resetStatus() {
        super.resetStatus();

        // Only the subview of the selected tab is reset. With a single tab added, that tab is the
        // only one.
        if (commonMusicSubview != null && commonCourseSubview != null) {
            // Index 2, the exam paper tab, matches no case, so there only super.resetStatus runs.
            switch (getCurrentMenuIndex()) {
                case 0: {
                    commonMusicSubview.resetStatus();
                }
                break;
                case 1:
                    commonCourseSubview.resetStatus();
                    break;
            }
        }
        else if (commonMusicSubview != null || commonCourseSubview != null ) {
            if (commonMusicSubview != null) {
                commonMusicSubview.resetStatus();
            } else {
                commonCourseSubview.resetStatus();
            }
        }
    }

    public void setShowMyUpdload(boolean showMyUpdload) {
        isShowMyUpdload = showMyUpdload;
    }

    /**
     * The flag goes to whichever of the music and course subviews exist; the exam paper tab never
     * receives it.
     */
    private void setIsShowMyUpload(final boolean isShow) {
        if (commonMusicSubview != null && commonCourseSubview != null) {
            commonMusicSubview.setShowMyUpload(isShow);
            commonCourseSubview.setShowMyUpload(isShow);
        }
        else if (commonMusicSubview != null || commonCourseSubview != null) {
            if (commonMusicSubview != null) {
                commonMusicSubview.setShowMyUpload(isShow);
            } else {
                commonCourseSubview.setShowMyUpload(isShow);
            }
        }
        else {
            return;
        }
    }

    /**
     * Teachers always get delete and sort, and get add only when share books are available;
     * everyone else gets none of the three. The buttons must already exist, as initBtn creates
     * them just before this call.
     */
    private void hideOrShowFunBtn() {
        if (Global.user.amITeacher()) {
            setViewVisible(deleteBtn, true);
            setViewVisible(addBtn, SubjectModelUtils.hasShareBooks());
            setViewVisible(sortBtn, true);
        } else {
            setViewVisible(deleteBtn, false);
            setViewVisible(addBtn, false);
            setViewVisible(sortBtn, false);
        }
    }

    /**
     * In edit mode the listeners get codes 2 for add, 1 for delete and 3 for sort. In selection
     * mode close gets 4, search 5 and confirm 0.
     */
    private void initBtn() {
        if (mParameter.mSelectLessonListener == null) {
            addBtn = addLongBtn(AppResources.string.message_tst_add);
            deleteBtn = addLongBtn(AppResources.string.message_tst_delete);
            sortBtn = addLongBtn(AppResources.string.menu_text_p_xu);

            hideOrShowFunBtn();

            deleteBtn.setOnClickListener(new MusicCourseGroupTabClickListener(this, 1));
            addBtn.setOnClickListener(new MusicCourseGroupTabClickListener(this, 2));
            sortBtn.setOnClickListener(new MusicCourseGroupTabClickListener(this, 3));
        }
        else {
            if (mParameter.mShowStockBackBtn) {
                addTopButton(AppResources.drawable.ls_close_chat_btn).setOnClickListener(new MusicCourseGroupTabClickListener(this, 4));
            }

            if (mParameter.mSelectLessonListener != null && mParameter.mShowSearchBtn) {
                View view = addLongBtn(SkinResourcesUtils.getString(AppResources.string.button_s_suo)
                        , AppResources.dimen.spinner_2_length_w);
                view.setOnClickListener(new InputFieldClickListener(this, view, 5));
            }

            if (mParameter.mSelectLessonListener != null) {
                // The confirm button is added only when the listener reports batchSubmit as true.
                if (mParameter.mSelectLessonListener.batchSubmit()) {
                    addLongBtn(AppResources.string.button_q_ding).setOnClickListener(new MusicCourseGroupTabClickListener(this, 0));
                }
            }
        }
    }

    /**
     * Static entry points: each passes its arguments to the matching private handler of the given
     * instance.
     */
    public static void finishSelectClick(MusicCourseGroupTabSubview subview, View view) {
        subview.finishSelectClickAction(view);
    }

    public static void addActionResult(int resultCode, Intent data) {
        addActionResultAction(resultCode, data);
    }

    public static void searchClick(MusicCourseGroupTabSubview subview, ColorFiltButton button, View view) {
        subview.searchClickAction(button, view);
    }

    public static void resetStatusMessage(MusicCourseGroupTabSubview subview, int msgId, Object msgPara) {
        subview.resetStatusMessageAction(msgId, msgPara);
    }

    public static void addClick(MusicCourseGroupTabSubview subview, View view) {
        subview.addClickAction(view);
    }

    public static void sortClick(MusicCourseGroupTabSubview subview, View view) {
        subview.sortClickAction(view);
    }

    public static void backClick(MusicCourseGroupTabSubview subview, View view) {
        subview.backClickAction(view);
    }

    public static void tabSelected(MusicCourseGroupTabSubview subview, View view, int position) {
        subview.tabSelectedAction(view, position);
    }

    public static void onSearchFlagChanged(boolean hasChange) {
        searchFlagChangedAction(hasChange);
    }

    public static void deleteClick(MusicCourseGroupTabSubview subview, View view) {
        subview.deleteClickAction(view);
    }

    public static void onSearchStateChanged(boolean hasChange) {
        searchStateChangedAction(hasChange);
    }

    private static void searchStateChangedAction(boolean hasChange) {}

    private static void searchFlagChangedAction(boolean hasChange) {}


    /**
     * Toggles delete mode on the selected tab. From mode 1 it returns to 0 and restores the
     * message_tst_delete label. From any other mode it enters 1, sets delete to button_q_xiao and
     * resets sort to menu_text_p_xu; so in sort mode 6 a delete tap also drops the sort label.
     */
    private void deleteClickAction(View view) {
        if (getType() == 1) {
            reloadType(0);
            SkinResourcesUtils.setText(deleteBtn, AppResources.string.message_tst_delete);
        } else {
            SkinResourcesUtils.setText(deleteBtn, AppResources.string.button_q_xiao);
            SkinResourcesUtils.setText(sortBtn, AppResources.string.menu_text_p_xu);
            reloadType(1);
        }
    }

    /**
     * The exam paper subview adds content itself. Music and course open the selection activity for
     * the tab's type, from geteAgcType.
     */
    private void addClickAction(View view) {
        if (getSelectSubView() instanceof ClassMetrialSubview) {
            mExamPaperSubview.addContent();
        }
        else {
            addAction(geteAgcType());
        }
    }

    /**
     * Mirror of deleteClickAction for sort mode 6: from 6 it returns to 0, otherwise it enters 6
     * and resets the delete label.
     */
    private void sortClickAction(View view) {
        if (getType() == 6) {
            reloadType(0);
            SkinResourcesUtils.setText(sortBtn, AppResources.string.menu_text_p_xu);
        } else {
            SkinResourcesUtils.setText(deleteBtn, AppResources.string.message_tst_delete);
            SkinResourcesUtils.setText(sortBtn, AppResources.string.button_q_xiao);
            reloadType(6);
        }
    }

    /**
     * Without a subview stack in the parameter, the close button does nothing.
     */
    private void backClickAction(View view) {
        if (mParameter.mSubviewStock != null) {
            mParameter.mSubviewStock.popTop();
        }
    }

    private void searchClickAction(ColorFiltButton button, View view) {
        search(button);
    }

    /**
     * Re-applies the new tab's own mode to both labels and reloads that mode, so labels never
     * carry over from the previous tab. In selection mode the buttons are null and nothing
     * happens.
     */
    private void tabSelectedAction(View view, int position) {
        if (sortBtn != null && deleteBtn != null) {
            // On the exam paper tab sort is hidden, and only modes 1 and 0 are restored.
            if (getSelectSubView() instanceof ClassMetrialSubview) {
                setViewVisible(sortBtn, false);
                if (getType() == 1) {
                    SkinResourcesUtils.setText(sortBtn, AppResources.string.menu_text_p_xu);
                    SkinResourcesUtils.setText(deleteBtn, AppResources.string.button_q_xiao);
                    reloadType(1);
                } else {
                    reloadType(0);
                    SkinResourcesUtils.setText(sortBtn, AppResources.string.menu_text_p_xu);
                    SkinResourcesUtils.setText(deleteBtn, AppResources.string.message_tst_delete);
                }
                return;
            }
            // Sort is shown only to teachers who are not members, which is narrower than
            // hideOrShowFunBtn's teacher-only rule.
            setViewVisible(sortBtn, Global.user.amITeacher() && !Global.user.amIMember());
            // Example: returning to a course tab left in sort mode 6 sets sort to button_q_xiao,
            // delete to message_tst_delete and reloads with 6.
            if (getType() == 6) {
                SkinResourcesUtils.setText(sortBtn, AppResources.string.button_q_xiao);
                SkinResourcesUtils.setText(deleteBtn, AppResources.string.message_tst_delete);
                reloadType(6);
            } else if (getType() == 1) {
                SkinResourcesUtils.setText(sortBtn, AppResources.string.menu_text_p_xu);
                SkinResourcesUtils.setText(deleteBtn, AppResources.string.button_q_xiao);
                reloadType(1);
            } else {
                reloadType(0);
                SkinResourcesUtils.setText(sortBtn, AppResources.string.menu_text_p_xu);
                SkinResourcesUtils.setText(deleteBtn, AppResources.string.message_tst_delete);
            }
        }
    }

    /**
     * The message id and payload are ignored; any routed message just resets the status.
     */
    private void resetStatusMessageAction(int msgId, Object msgPara) {
        resetStatus();
    }

    private static void addActionResultAction(int resultCode, Intent data) {

    }


    /**
     * With both tabs added, the reload goes to the selected tab. With neither tab added, nothing
     * happens.
     */
    private void reloadType(int type) {
        if (commonMusicSubview != null && commonCourseSubview != null) {
            switch (getCurrentMenuIndex()) {
                case 0:
                    commonMusicSubview.reload(type);
                    break;
                case 1:
                    commonCourseSubview.reload(type);
                    break;
                // On the exam paper tab only a switch into mode 1 has an effect, removing content;
                // the case then falls into the empty default.
                case 2: {
                    if (type == 1 && mExamPaperSubview != null) {
                        mExamPaperSubview.removeContent();
                    }
                }
                default:break;
            }
        }
        else if (commonMusicSubview != null || commonCourseSubview != null) {
            if (commonMusicSubview != null) {
                commonMusicSubview.reload(type);
            } else {
                commonCourseSubview.reload(type);
            }
        }
        else{
            return;
        }
    }

    /**
     * Returns 0, the normal mode, when no tab was added or when the selected index is neither 0
     * nor 1, as on the exam paper tab.
     */
    private int getType() {
        if (commonMusicSubview != null && commonCourseSubview != null) {
            switch (getCurrentMenuIndex()) {
                case 0:
                    return commonMusicSubview.getmShowType();
                case 1:
                    return commonCourseSubview.getmShowType();
                default:break;
            }
        }
        else if (commonMusicSubview != null || commonCourseSubview != null) {
            if (commonMusicSubview != null) {
                return commonMusicSubview.getmShowType();
            } else {
                return commonCourseSubview.getmShowType();
            }
        }
        else{
            return 0;
        }
        return 0;
    }

    /**
     * Returns null when no tab was added or when the selected index is neither 0 nor 1.
     */
    private eAgcType geteAgcType() {
        if (commonMusicSubview != null && commonCourseSubview != null) {
            switch (getCurrentMenuIndex()) {
                case 0:
                    return eAgcType.music_score;
                case 1:
                    return eAgcType.tutorial;
                default:break;
            }
        }
        else if (commonMusicSubview != null || commonCourseSubview != null ) {
            if (commonMusicSubview != null) {
                return eAgcType.music_score;
            } else {
                return eAgcType.tutorial;
            }
        }
        else{
            return null;
        }
        return null;
    }



    /**
     * Each tab runs its own search with an AsyncFinishDispatcher code: 7 for music, 8 for course.
     * Any other selected tab ignores the search.
     */
    private void search(ColorFiltButton button) {
        UISubviewBase subviewBase = getSelectSubView();
        if (subviewBase instanceof SchoolCommonMusicSubview) {
            ((SchoolCommonMusicSubview) subviewBase).search(button, new AsyncFinishDispatcher(7));
        } else if (subviewBase instanceof SchoolCommonCourseSubview) {
            ((SchoolCommonCourseSubview) subviewBase).search(button, new AsyncFinishDispatcher(8));
        }
    }

    private void finishSelectClickAction(View view) {
        finishSelect();
    }


    /**
     * Confirms the selection on the selected tab, or on the only one present. Index 2 or no tabs
     * does nothing.
     */
    private void finishSelect() {
        if (commonMusicSubview != null && commonCourseSubview != null) {
            switch (getCurrentMenuIndex()) {
                case 0:
                    commonMusicSubview.finishSelect();
                    break;
                case 1:
                    commonCourseSubview.finishSelect();
                    break;
                default:break;
            }
        }
        else if (commonMusicSubview != null || commonCourseSubview != null ) {
            if (commonMusicSubview != null) {
                commonMusicSubview.finishSelect();
            } else {
                commonCourseSubview.finishSelect();
            }
        }
        else{
            return;
        }
    }

    /**
     * Opens the selection activity for the given type, scoped to this screen's class, with a
     * BookActivityResultListener tagged 1. Message 67 is then registered to a MessageRouter bound
     * to this subview with code 3, once per add tap.
     */
    private void addAction(eAgcType mType) {
        SelectMusicCourseActivity_H.start(mHostActivity.getActivityForResult(), true,
                SelectAgcMusicCourse.creator(mType, false, mParameter.mClassGroupInfo),
                new SelectMusicCoursePresenter.Parameter(mType, mParameter.mClassGroupInfo, true),
                new BookActivityResultListener(1));

        registerMessage(67, new MessageRouter(this, 3));
    }
}
