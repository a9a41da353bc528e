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
import com.quanevan.tyty.inst.ui.books.NoContentView;
import com.quanevan.tyty.inst.ui.books.CategoryManageTab;
import com.quanevan.tyty.inst.ui.group.content.GroupContentSubview;
import com.quanevan.tyty.inst.ui.group.content.MusicCourseGroupTabSubview;
import com.quanevan.tyty.inst.ui.group.list.GroupChooser;
import com.quanevan.tyty.inst.ui.select.group.GroupSelectListener;
import com.quanevan.tyty.inst.ui.select.media.iPresenter.SelectMusicCoursePresenter;
import com.quanevan.tyty.inst.ui.select.media.subview.LivingCourseSubview;

import callback.ResultCallback;

import listener.EmptyListener;
import listener.SelectLessonListener;

import java.util.List;

import select.SelectView;

import subviews.LectureBookSubview;
import subviews.TeacherShareSubview;
import subviews.CategorySelectSubview;

import buttons.ButtonGroup;
import buttons.CategoryItemView;

import module.ModuleSubview;

import refresh.Refreshable;

import resource.ResourceUtils2;

import u4.ContentSwitcher;

import font.FontUtils;

/**
 * Selection screen assembled from tabs, each added through addSubviewTextButton. The four
 * ContentSwitcher fields are per-tab stacks: a tab's subviews push deeper views onto them, and
 * finish() pops mLessonStock.
 */
public class SelectMusicCourseActivity_V extends SelectContentActivity_V<SelectView, SelectMusicCoursePresenter> implements Refreshable, SelectView {

    private ContentSwitcher mCategoryStock;
    private ContentSwitcher mLessonStock;
    private ContentSwitcher mGroupStock;
    private ContentSwitcher mFolderStock;

    /**
     * The creator goes under "kActivityLisstenerCreator" and the parameter under "showKey".
     * Whatever reads this intent must use these exact strings.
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
        // Listener 50 ends the screen with RESULT_OK and an empty result intent. The null check
        // skips the toast and finish when no activity is available by the time the result arrives.
        getActivity2().putListener(50, new ResultCallback() {
            @Override
            public void onResult(int resultFlag, Object data) {
                if (getActivity2() != null) {
                    ToastUtils.show(getApplicationContext(), ResourceUtils2.getString(R.string.message_tst_add_success));
                    Intent intent = new Intent();
                    getActivity2().setResult(Activity.RESULT_OK, intent);
                    getActivity2().finish();
                }
            }
        });
    }

    private final EmptyListener mEmptyListener = null;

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
        // Multi-select is on only when the presenter reports a preset source.
        return presenter.isPresetSource();
    }

    @Override
    public void addLivingCourseTab() {
        LivingCourseSubview livingCourseSubview = new LivingCourseSubview(this, this);
        addSubviewTextButton(buttonFactory.createButton(this), ResourceUtils2.getString(R.string.title_living_zbkj), livingCourseSubview);
    }

    /**
     * Pushes onto mGroupStock, so showClassTab must have run first. Otherwise mGroupStock is still
     * null.
     */
    @Override
    public void showClassGroupTab(SGroupInfo classGroup,
                                  SelectMusicCoursePresenter.Parameter showParameter,
                                  SelectLessonListener selectLessonListener) {
        MusicCourseGroupTabSubview.Parameter groupParameter = new MusicCourseGroupTabSubview.Parameter();
        groupParameter.mClassGroupInfo = classGroup;
        groupParameter.mSubviewStock = mGroupStock;
        groupParameter.mCanAddFolder = showParameter.mCanAddFolder;
        groupParameter.mSelectLessonListener = selectLessonListener;
        groupParameter.mIsShowClassData = true;
        groupParameter.mShowMusicTab = showParameter.isShowClassMusic;
        groupParameter.mShowCourseTab = showParameter.isShowClassCourse;
        groupParameter.eFrom = showParameter.eFrom;
        GroupContentSubview groupContentSubview = new GroupContentSubview(this, groupParameter);
        mGroupStock.push(groupContentSubview);
    }

    @Override
    public void showGroupSelector(SelectMusicCoursePresenter.Parameter parameter, SelectLessonListener mSelectLessonListener) {
        GroupChooser groupChooser = new GroupChooser(this);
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
                groupParameter.mShowStockBackBtn = true;
                groupParameter.eFrom = parameter.eFrom;
                GroupContentSubview groupContentSubview = new GroupContentSubview(SelectMusicCourseActivity_V.this, groupParameter);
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
        ModuleSubview view = new ModuleSubview(activity, this, true, module.moduleId);
        addSubviewTextButton(createTitleBar(module.moduleName), module.moduleName, view);
    }

    /**
     * For eLan.ch the button is created without the module name. For every other language the name
     * is passed to the button as well as to the tab.
     */
    private ButtonGroup createTitleBar(String moduleName) {
        if (AppContext.kidsSetting.language == eLan.ch) {
            return buttonFactory.createButton(this);
        }
        return buttonFactory.createButton(this, moduleName);
    }

    @Override
    public void addCategoryModuleTab(CustomConfigResponse.ModulesBean module, SelectLessonListener listener) {
        // The full category layout is used only for eLan.ch; every other language gets the small
        // variant.
        View l = buttonFactory.createView(this, AppContext.kidsSetting.language == eLan.ch ? R.layout.container_category_manage : R.layout.container_category_manage_small);
        CategoryManageTab tab = new CategoryManageTab(activity, this, true, module.moduleId, presenter.showParameter.eFrom, listener);
        ButtonGroup titleButton = new CategoryItemView(l);
        ImageView arrow = (ImageView) l.findViewById(R.id.category_manage_arrow);
        if (arrow != null) {
            arrow.setImageDrawable(ResourceUtils2.getDrawable(R.drawable.ls_sort_right_black_arrows));
        }
        FontUtils.applyFont(titleButton.itemView);
        // The arrow is stored as the item view's tag and may be null if the chosen layout lacks
        // category_manage_arrow.
        titleButton.itemView.setTag(arrow);
        addSubviewTextButton(titleButton, module.moduleName, tab);

        //设置点击效果
        titleButton.itemView.setOnTouchListener(tab.getOnTouchListener());
    }

    @Override
    public void showCategoryTab(SelectLessonListener selectLessonListener) {
        // The stack must exist before loading starts, because both the result callback and
        // showNoContentView push into it.
        mCategoryStock = new ContentSwitcher(this);
        addSubviewTextButton(createTitleBar(ResourceUtils2.getString(R.string.button_ydq)), ResourceUtils2.getString(R.string.button_ydq), mCategoryStock);
        presenter.loadCategories(new LoadCategoriesCallback(selectLessonListener));
    }

    @Override
    public void showLessonTab(MusicCourseGroupTabSubview.Parameter groupParameter, String title) {
        mLessonStock = new ContentSwitcher(this);
        // This changes the caller's parameter object so that nested subviews push into this tab's
        // own stack.
        groupParameter.mSubviewStock = mLessonStock;
        GroupContentSubview groupContentSubview = new GroupContentSubview(this, groupParameter);
        mLessonStock.push(groupContentSubview);
        addSubviewTextButton(buttonFactory.createButton(getActivity2()), title, mLessonStock);
    }

    @Override
    public void showClassTab(String title) {
        mGroupStock = new ContentSwitcher(this);
        addSubviewTextButton(buttonFactory.createButton(getActivity2()), title, mGroupStock);
    }

    @Override
    public void showTeacherShare(String tagName, SelectLessonListener selectLessonListeners, String moduleName) {
        TeacherShareSubview shareSubview = new TeacherShareSubview(getActivity2(), this, true, tagName, selectLessonListeners, moduleName);
        addSubviewTextButton(buttonFactory.createButton(this), ResourceUtils2.getString(R.string.title_teacher_share), shareSubview);
    }

    @Override
    public void showSharedTab(MusicCourseGroupTabSubview.Parameter groupParameter, String title) {
        mFolderStock = new ContentSwitcher(this);
        groupParameter.mSubviewStock = mFolderStock;
        GroupContentSubview groupContentSubview = new GroupContentSubview(this, groupParameter);
        // The sort click is applied before the view is pushed, so the shared tab opens already
        // sorted.
        groupContentSubview.onSortClick(true);
        mFolderStock.push(groupContentSubview);
        addSubviewTextButton(buttonFactory.createButton(getActivity2()), title, mFolderStock);
    }

    @Override
    public void showLectureBooks(String tag) {
        LectureBookSubview lectureBookSubview = new LectureBookSubview(this, tag, this);
        addSubviewTextButton(buttonFactory.createButton(this), ResourceUtils2.getString(R.string.title_show_lecturebooks_skjc), lectureBookSubview);
    }

    @Override
    public void clearSelection() {

    }

    @Override
    public void onSelectionChanged(SelectLessonListener mSelectLessonListener) {

    }

    @Override
    public void onDataReset() {

    }

    /**
     * Fills mCategoryStock once categories load. A failed check, a missing activity, or a null or
     * empty category list all show the no-content view instead. The pushed subview receives the
     * listener and eFrom, not the loaded categories.
     */
    class LoadCategoriesCallback implements ResponseCallback<CategoriesResponse> {

        private SelectLessonListener mSelectLessonListener;

        public LoadCategoriesCallback(SelectLessonListener selectLessonListener) {
            mSelectLessonListener = selectLessonListener;
        }

        @Override
        public void onResult(CategoriesResponse resp, Exception ex) {
            // checkResponse runs first and is given the failure message. A null activity is
            // treated the same as a failed response.
            if (!ResponseChecker2.checkResponse(getActivity2(), resp, ex, ResourceUtils2.getString(R.string.message_tst_hqfl)) || activity == null) {
                showNoContentView();
            } else {
                if (resp.categories == null || resp.categories.size() == 0) {
                    showNoContentView();
                } else {
                    CategorySelectSubview subview = new CategorySelectSubview(getActivity2(), SelectMusicCourseActivity_V.this, false, presenter.showParameter.eFrom, mSelectLessonListener);
                    mCategoryStock.push(subview);
                }
            }
        }
    }

    /**
     * Only valid after showCategoryTab has created mCategoryStock.
     */
    private void showNoContentView() {
        NoContentView view = new NoContentView(getActivity2(), ResourceUtils2.getString(R.string.button_ydq), ResourceUtils2.getString(R.string.nodata_message_header_no_content_teacher_share));
        mCategoryStock.push(view);
    }

    /**
     * Back steps through the lesson stack before the screen actually closes. For example, at size
     * 3 one pop leaves 2 with the title unchanged. At size 2 the title resets and the list is
     * hidden, then one pop leaves the root. At size 1, or when there is no lesson tab, the
     * activity finishes.
     */
    @Override
    public void finish() {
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
