/*
 * Lets the user pick music or course content from a set of tabs, each a title button paired with a
 * subview through addSubviewTextButton. The presenter receives the launch intent in initContent,
 * and the show and add methods below build the tabs. Several tabs wrap a ContentSwitcher stack so
 * nested views can be pushed and popped. The group stack must be created by addGroupTab before
 * anything is pushed onto it, and the category stack by addCategoryTabs before its load returns. A
 * listener registered in onCreate ends the activity with RESULT_OK, while finish steps back
 * through the lesson stack first.
 */
package com.quanevan.tyty.qpinst.ui.select.media;

import com.quanevan.tyty.inst.ui.select.media.SelectContentActivity_V;

import toast.ToastUtils;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.quanevan.common.UI.activity.ActivityLauncher;
import com.quanevan.common.app.eLan;
import com.quanevan.service.apppages.model.CustomConfigResponse;
import com.quanevan.service.common.ResponseCallback;
import com.quanevan.service.common.ResponseChecker2;
import com.quanevan.service.social.model.CategoriesResponse;
import com.quanevan.service.social.model.SGroupInfo;
import com.quanevan.tyty.common.app.AppContext;
import com.quanevan.tyty.common.ui.common.iActivityListenerCreator;
import com.quanevan.tyty.inst.R;
import com.quanevan.tyty.inst.ui.books.EmptyContentView;
import com.quanevan.tyty.inst.ui.books.ModuleBooksView;
import com.quanevan.tyty.inst.ui.group.content.MusicCourseGroupTabSubview;
import com.quanevan.tyty.inst.ui.group.list.GroupListView;
import com.quanevan.tyty.inst.ui.select.group.GroupSelectListener;
import com.quanevan.tyty.inst.ui.select.media.iPresenter.SelectMusicCoursePresenter;
import com.quanevan.tyty.inst.ui.select.media.subview.LiveContentSubview;
import com.quanevan.tyty.inst.ui.select.media.iView.iSelectMusicCourseView;

import callback.ResultCallback;

import listener.SelectLessonListener;

import java.util.List;
import com.quanevan.service.apppages.model.AreasModel;
import com.quanevan.service.apppages.model.SubassemblyBean;
import com.quanevan.service.apppages.model.eAreaType;
import com.quanevan.service.apppages.model.eMainItemActionType;
import com.quanevan.service.common.ServiceApi;
import com.quanevan.service.social.model.offlineCourse.SeriesResponse;
import com.quanevan.tyty.common.tools.ActionTypeChecks;
import contentview.ExpandMaterialView;
import contentview.SeriesCourseView;


import contentview.CategoryListView;
import contentview.LectureBooksView;
import contentview.TeacherShareView;

import buttons.ButtonGroup;
import buttons.CategoryItemView;


import refresh.Refreshable;

import resource.ResourceUtils2;

import u4.ContentSwitcher;

import font.FontUtils;

public class SelectMusicCourseActivity_V extends SelectContentActivity_V<iSelectMusicCourseView, SelectMusicCoursePresenter> implements Refreshable, iSelectMusicCourseView {

    /**
     * Stack for the category tab. It is created in addCategoryTabs, filled by
     * LoadCategoriesCallback and also handed to ExpandMaterialView.
     */
    private ContentSwitcher mCategoryStock;
    /**
     * Stack behind the tab from showGroupTabSubview, which finish pops before closing. Each call
     * replaces the reference, so only the newest such tab is stepped back through.
     */
    private ContentSwitcher mLessonStock;
    /**
     * Stack for the group tab, created by addGroupTab. showClassGroupTab and showGroupSelector
     * push onto it, so they depend on addGroupTab having run first.
     */
    private ContentSwitcher mGroupStock;
    /**
     * Stack for the tab built by showGroupTabSubviewAsRoot.
     */
    private ContentSwitcher mFolderStock;
    /**
     * Stack for the series tab; it stays empty until onSeriesLoaded pushes a view.
     */
    private ContentSwitcher mSeriesStock;

    /**
     * Launches for a result. The creator is stored under the same key that onSeriesLoaded reads
     * back, and the parameter is stored under showKey.
     */
    public static void start(ActivityLauncher activityLauncher, iActivityListenerCreator creator, SelectMusicCoursePresenter.Parameter parameter, ActivityLauncher.ActivityResultCallback callback) {
        Intent intent = new Intent(activityLauncher.getActivity(), SelectMusicCourseActivity_V.class);
        intent.putExtra("kActivityLisstenerCreator", creator);
        intent.putExtra("showKey", parameter);
        activityLauncher.startForResult(intent, callback);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // On a result under slot 50 it toasts the add-success message, returns RESULT_OK with an
        // empty intent and uses forceFinish, so the lesson stack cannot intercept the close.
        getActivity2().putListener(50, new ResultCallback() {
            @Override
            public void onResult(int resultFlag, Object data) {
                // The activity handle may be gone by the time the callback runs, in which case
                // nothing happens.
                if (getActivity2() != null) {
                    ToastUtils.show(getApplicationContext(), ResourceUtils2.getString(R.string.message_tst_add_success));
                    Intent intent = new Intent();
                    getActivity2().setResult(Activity.RESULT_OK, intent);
                    forceFinish();
                }
            }
        });
    }

    private final SelectLessonListener mEmptyListener = null;

    @Override
    public void initContent() {
        presenter.handleIntent(getIntent());
    }

    @Override
    protected SelectMusicCoursePresenter createPresenter() {
        return new SelectMusicCoursePresenter();
    }

    @Override
    public boolean isMultiSelect() {
        // Multiple selection is allowed only when the presenter reports a preset source.
        return presenter.isPresetSource();
    }

    @Override
    public void showLivingCourses() {
        LiveContentSubview livingCourseSubview = new LiveContentSubview(this, this);
        addSubviewTextButton(scrollView.createBlankButton(this), ResourceUtils2.getString(R.string.title_living_zbkj), livingCourseSubview);
    }

    @Override
    public void showClassGroupTab(SGroupInfo classGroup,
                                  SelectMusicCoursePresenter.Parameter showParameter,
                                  SelectLessonListener selectLessonListener) {
        // Builds the group tab directly for a known class group. It uses no chooser and does not
        // set the stack back-button flag that showGroupSelector sets.
        MusicCourseGroupTabSubview.Parameter groupParameter = new MusicCourseGroupTabSubview.Parameter();
        groupParameter.mClassGroupInfo = classGroup;
        groupParameter.mSubviewStock = mGroupStock;
        groupParameter.mCanAddFolder = showParameter.mCanAddFolder;
        groupParameter.mSelectLessonListener = selectLessonListener;
        groupParameter.mIsShowClassData = true;
        groupParameter.mShowMusicTab = showParameter.isShowClassMusic;
        groupParameter.mShowCourseTab = showParameter.isShowClassCourse;
        groupParameter.eFrom = showParameter.eFrom;
        MusicCourseGroupTabSubview groupContentSubview = new MusicCourseGroupTabSubview(this, groupParameter);
        mGroupStock.push(groupContentSubview);
    }

    @Override
    public void showGroupSelector(SelectMusicCoursePresenter.Parameter parameter, SelectLessonListener mSelectLessonListener) {
        // The chooser becomes the bottom of the group stack, and picking a group pushes that
        // group's tab view above it.
        GroupListView groupChooser = new GroupListView(this);
        groupChooser.setGroupSelectListener(new GroupSelectListener() {
            @Override
            public void onSelectGroup(SGroupInfo classGroup) {
                MusicCourseGroupTabSubview.Parameter groupParameter = new MusicCourseGroupTabSubview.Parameter();
                groupParameter.mClassGroupInfo = classGroup;
                groupParameter.mSubviewStock = mGroupStock;
                groupParameter.mCanAddFolder = parameter.mCanAddFolder;
                groupParameter.mSelectLessonListener = mSelectLessonListener;
                groupParameter.mIsShowClassData = true;
                groupParameter.mShowMusicTab = parameter.isShowClassMusic;
                groupParameter.mShowCourseTab = parameter.isShowClassCourse;
                // Set only on this path, because here the group view sits above the chooser in the
                // stack.
                groupParameter.mShowStockBackBtn = true;
                groupParameter.eFrom = parameter.eFrom;
                MusicCourseGroupTabSubview groupContentSubview = new MusicCourseGroupTabSubview(SelectMusicCourseActivity_V.this, groupParameter);
                mGroupStock.push(groupContentSubview);
            }

            @Override
            public void onSelectGroupList(List<SGroupInfo> list) {
            }
        });
        mGroupStock.push(groupChooser);
    }

    @Override
    public void addModuleTab(CustomConfigResponse.ModulesBean module) {
        // Plain module tab with no lesson listener; its title button comes from createTitleBar.
        ModuleBooksView view = new ModuleBooksView(activity, this, true, module.moduleId);
        addSubviewTextButton(createTitleBar(module.moduleName), module.moduleName, view);
    }

    /**
     * For eLan.ch the button is blank; for other languages it carries the module name as text.
     */
    private ButtonGroup createTitleBar(String moduleName) {
        if (AppContext.kidsSetting.language == eLan.ch) {
            return scrollView.createBlankButton(this);
        }
        return scrollView.createTextButton(this, moduleName);
    }

    @Override
    public void addModuleTabWithListener(CustomConfigResponse.ModulesBean module, SelectLessonListener listener) {
        // The header layout depends on the language, with the _small variant used for anything but
        // eLan.ch.
        View l = scrollView.inflateButton(this, AppContext.kidsSetting.language == eLan.ch ? R.layout.container_category_manage : R.layout.container_category_manage_small);
        ModuleBooksView tab = new ModuleBooksView(activity, this, true, module.moduleId, presenter.showParameter.eFrom, listener);
        ButtonGroup titleButton = new CategoryItemView(l);
        ImageView arrow = (ImageView) l.findViewById(R.id.category_manage_arrow);
        // The arrow is only styled when the layout contains it; otherwise the tag set below holds
        // null.
        if (arrow != null) {
            arrow.setImageDrawable(ResourceUtils2.getDrawable(R.drawable.ls_sort_right_black_arrows));
        }
        FontUtils.applyFont(titleButton.itemView);
        // Keeps the arrow reachable from the button view.
        titleButton.itemView.setTag(arrow);
        addSubviewTextButton(titleButton, module.moduleName, tab);

        //设置点击效果
        titleButton.itemView.setOnTouchListener(tab.getTouchListener());
    }

    @Override
    public void addCategoryTabs(SelectLessonListener selectLessonListener) {
        // The stack must exist before loadCategories, since its callback pushes onto it.
        mCategoryStock = new ContentSwitcher(this);
        addSubviewTextButton(createTitleBar(ResourceUtils2.getString(R.string.button_ydq)), ResourceUtils2.getString(R.string.button_ydq), mCategoryStock);
        presenter.loadCategories(new LoadCategoriesCallback(selectLessonListener));
    }

    @Override
    public void showGroupTabSubview(MusicCourseGroupTabSubview.Parameter groupParameter, String title) {
        // A fresh stack is made on each call. The group view receives it so it can push deeper
        // views, which finish later pops.
        mLessonStock = new ContentSwitcher(this);
        groupParameter.mSubviewStock = mLessonStock;
        MusicCourseGroupTabSubview groupContentSubview = new MusicCourseGroupTabSubview(this, groupParameter);
        mLessonStock.push(groupContentSubview);
        addSubviewTextButton(scrollView.createBlankButton(getActivity2()), title, mLessonStock);
    }

    @Override
    public void addGroupTab(String title) {
        // Only creates the empty stack; showClassGroupTab or showGroupSelector fill it.
        mGroupStock = new ContentSwitcher(this);
        addSubviewTextButton(scrollView.createBlankButton(getActivity2()), title, mGroupStock);
    }

    @Override
    public void addTeacherShareTab(String tagName, SelectLessonListener selectLessonListeners, String moduleName) {
        TeacherShareView shareSubview = new TeacherShareView(getActivity2(), this, true, tagName, selectLessonListeners, moduleName);
        addSubviewTextButton(scrollView.createBlankButton(this), ResourceUtils2.getString(R.string.title_teacher_share), shareSubview);
    }

    @Override
    public void showGroupTabSubviewAsRoot(MusicCourseGroupTabSubview.Parameter groupParameter, String title) {
        // A separate stack from the lesson stack, so finish does not step back through this tab.
        mFolderStock = new ContentSwitcher(this);
        groupParameter.mSubviewStock = mFolderStock;
        MusicCourseGroupTabSubview groupContentSubview = new MusicCourseGroupTabSubview(this, groupParameter);
        // Select mode is set before the view is pushed, so the shared tab opens ready to pick.
        groupContentSubview.setSelectMode(true);
        mFolderStock.push(groupContentSubview);
        addSubviewTextButton(scrollView.createBlankButton(getActivity2()), title, mFolderStock);
    }

    @Override
    public void showLectureBooks(String tag) {
        LectureBooksView lectureBookSubview = new LectureBooksView(this, tag, this);
        addSubviewTextButton(scrollView.createBlankButton(this), ResourceUtils2.getString(R.string.title_show_lecturebooks_skjc), lectureBookSubview);
    }

    public void clearSelection() {

    }

    public void onSelectionChanged(SelectLessonListener mSelectLessonListener) {

    }

    public void onDataReset() {

    }

    @Override
    public void selectTab(int index) {
        setCurrentIndex(index);
    }

    /**
     * The series tab shows the series courses once they load, or the empty view when there are
     * none or the load fails.
     */
    @Override
    public void addSeriesTab() {
        // The stack is added as a tab right away and filled when the series request returns.
        mSeriesStock = new ContentSwitcher(this);
        ButtonGroup button = createTitleBar(ActionTypeChecks.getTitle(eMainItemActionType.seriesCourses));
        addSubviewTextButton(button, ActionTypeChecks.getTitle(eMainItemActionType.seriesCourses), mSeriesStock);
        showProgressOnUi();
        // Requests the series list with zero for both numeric arguments. The button is passed
        // along so the loaded view can take over its touch handling.
        ServiceApi.courseService.getSeriesList(0, 0, (resp, ex) -> onSeriesLoaded(button, resp, ex));
    }

    private void onSeriesLoaded(ButtonGroup button, SeriesResponse resp, Exception ex) {
        // Loading is dismissed first, so both exit paths clear it.
        dismissLoading();
        // A failed check, a missing activity, or a null or empty list all end with the empty view
        // in the stack. The list is only read after the check passes.
        if (!ResponseChecker2.check(getActivity2(), resp, ex, ResourceUtils2.getString(R.string.message_tst_hqfl)) || activity == null
                || resp.getSeriesList() == null || resp.getSeriesList().isEmpty()) {
            mSeriesStock.push(new EmptyContentView(getActivity2(), ActionTypeChecks.getTitle(eMainItemActionType.seriesCourses),
                    ResourceUtils2.getString(R.string.nodata_message_header_no_content_teacher_share)));
            return;
        }
        // The listener creator comes back from the launch intent under the key that start wrote.
        iActivityListenerCreator creator = (iActivityListenerCreator) getIntent().getSerializableExtra("kActivityLisstenerCreator");
        SeriesCourseView seriesView = new SeriesCourseView(getActivity2(), "", "", true, null, this, creator);
        mSeriesStock.push(seriesView);
        // As in addModuleTabWithListener, the content view supplies the tab button's touch
        // feedback.
        button.itemView.setOnTouchListener(seriesView.getTouchListener());
    }

    /**
     * The expand-material tab of the institution's page template (the last such area), with its
     * parts, or the empty view when the area has none.
     */
    @Override
    public void addExpandMaterialTab(SelectLessonListener lessonListener) {
        AreasModel expandArea = null;
        // Without template areas or a matching expand-material area, no tab is added at all.
        if (AppContext.AppFlags.customConfig.template.areas != null) {
            for (AreasModel area : AppContext.AppFlags.customConfig.template.areas) {
                if (area.areaType == eAreaType.manage_expandMaterial || area.areaType == eAreaType.tea_expandMaterial || area.areaType == eAreaType.stu_expandMaterial) {
                    expandArea = area;
                }
            }
        }
        if (expandArea == null) {
            return;
        }
        // This stack is local, unlike the fields above, so nothing outside this method pushes onto
        // it.
        ContentSwitcher expandStock = new ContentSwitcher(this);
        addSubviewTextButton(createTitleBar(expandArea.getName()), expandArea.getName(), expandStock);
        List<SubassemblyBean> parts = expandArea.subassemblys;
        if (parts == null || parts.isEmpty()) {
            expandStock.push(new EmptyContentView(getActivity2(), ResourceUtils2.getString(R.string.title_tzjc),
                    ResourceUtils2.getString(R.string.nodata_message_header_no_content_teacher_share)));
            return;
        }
        // Also passes the category stack, which is null unless addCategoryTabs ran earlier.
        expandStock.push(new ExpandMaterialView(parts, true, presenter.showParameter.eFrom, this, this, this, mCategoryStock, lessonListener));
    }

    /**
     * Turns the category response into the category tab's content, keeping the lesson listener
     * that was given to addCategoryTabs.
     */
    class LoadCategoriesCallback implements ResponseCallback<CategoriesResponse> {

        private SelectLessonListener mSelectLessonListener;

        public LoadCategoriesCallback(SelectLessonListener selectLessonListener) {
            mSelectLessonListener = selectLessonListener;
        }

        @Override
        public void onResponse(CategoriesResponse resp, Exception ex) {
            // A failed check or a missing activity shows the empty view rather than leaving the
            // stack blank.
            if (!ResponseChecker2.checkResponse(getActivity2(), resp, ex, ResourceUtils2.getString(R.string.message_tst_hqfl)) || activity == null) {
                showNoContentView();
            } else {
                // For example, an empty category list gives the same empty view as a failed
                // request.
                if (resp.categories == null || resp.categories.size() == 0) {
                    showNoContentView();
                } else {
                    CategoryListView subview = new CategoryListView(getActivity2(), SelectMusicCourseActivity_V.this, false, presenter.showParameter.eFrom, mSelectLessonListener);
                    mCategoryStock.push(subview);
                }
            }
        }
    }

    /**
     * Uses the same tab title as addCategoryTabs and always pushes onto the category stack.
     */
    private void showNoContentView() {
        EmptyContentView view = new EmptyContentView(getActivity2(), ResourceUtils2.getString(R.string.button_ydq), ResourceUtils2.getString(R.string.nodata_message_header_no_content_teacher_share));
        mCategoryStock.push(view);
    }

    @Override
    public void finish() {
        // Back steps through the lesson stack before closing. With size 3 it pops to 2 and the
        // title is unchanged. With size 2 it resets the title, hides the list, then pops to the
        // root. With size 1 or no stack, the activity closes.
        if (mLessonStock != null && mLessonStock.size() > 1) {
            if (mLessonStock.size() == 2) {
                setSimpleTitle(ResourceUtils2.getString(R.string.description_xzjc));
                setListVisible(false);
            }
            mLessonStock.pop();
        } else {
            super.finish();
        }
    }

    // Closes the activity without stepping back through the lesson stack.
    public void forceFinish() {
        super.finish();
    }

}
