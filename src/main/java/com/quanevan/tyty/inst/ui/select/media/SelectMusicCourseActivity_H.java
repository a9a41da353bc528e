/*
 * Builds a tabbed picker of music, course, series, module, shared and group content and closes
 * with RESULT_OK once an addition is reported. onCreate registers the result callback, and
 * initContent passes the launching intent to the presenter, which then calls the tab-adding
 * methods below. Each tab is a button in scrollView bound by setDefaultTextButton to a view or to
 * a ContentSwitcher whose content can be swapped later, as when the asynchronous series and
 * category loads finish and show either a list or an empty placeholder. The ContentSwitcher fields
 * are shared across methods, so their creators must run first: addGroupTab creates classGroupStock
 * before showClassGroupTab or showGroupSelector fill it. A tab bar listener recolours the category
 * and expand-material arrows by matching button titles.
 */
package com.quanevan.tyty.inst.ui.select.media;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import com.quanevan.common.UI.activity.ActivityLauncher;
import com.quanevan.common.app.eLan;
import com.quanevan.service.apppages.model.AreasModel;
import com.quanevan.service.apppages.model.CustomConfigResponse;
import com.quanevan.service.apppages.model.SubassemblyBean;
import com.quanevan.service.apppages.model.eAreaType;
import com.quanevan.service.apppages.model.eMainItemActionType;
import com.quanevan.service.common.ServiceApi;
import com.quanevan.service.common.ResponseChecker2;
import com.quanevan.service.common.ResponseCallback;
import com.quanevan.service.social.model.CategoriesResponse;
import com.quanevan.service.social.model.SGroupInfo;
import com.quanevan.service.social.model.offlineCourse.SeriesResponse;
import com.quanevan.tyty.common.app.AppContext;
import com.quanevan.tyty.common.tools.ActionTypeChecks;
import com.quanevan.tyty.common.ui.common.iActivityListenerCreator;
import com.quanevan.tyty.inst.R;
import com.quanevan.tyty.inst.ui.books.EmptyContentView;
import com.quanevan.tyty.inst.ui.books.ModuleBooksView;
import com.quanevan.tyty.inst.ui.group.content.MusicCourseGroupTabSubview;
import com.quanevan.tyty.inst.ui.group.list.GroupListController;
import com.quanevan.tyty.inst.ui.group.list.GroupListView;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.group.eClassType;
import appstate.AppState;
import com.quanevan.tyty.inst.ui.select.media.iPresenter.SelectMusicCoursePresenter;
import com.quanevan.tyty.inst.ui.select.media.subview.LiveContentSubview;

import java.util.List;

import callback.ResultCallback;

import buttons.CategoryItemView;

import contentview.CategoryListView;
import contentview.ExpandMaterialView;
import contentview.LectureBooksView;
import contentview.SeriesCourseView;
import contentview.TeacherShareView;

import y9.FontUtils;

import listener.SelectLessonListener;

import refresh.Refreshable;

import resource.ResourceUtils;

import com.quanevan.tyty.inst.ui.select.media.iView.iSelectMusicCourseView;

import subview.ItemListView;
import subview.ListItem;
import u4.ContentSwitcher;

import toast.ToastUtils;

/**
 * Picker for music and course content. The presenter reads the intent and decides which tabs to
 * add by calling back through iSelectMusicCourseView. Each tab is a button tied by setDefaultTextButton
 * to a view or a ContentSwitcher.
 */
public class SelectMusicCourseActivity_H extends SelectContentActivity_H<iSelectMusicCourseView, SelectMusicCoursePresenter>
        implements Refreshable,
        iSelectMusicCourseView {

    /**
     * Arrow image of the category tab, recoloured by the tab bar listener; stays null until
     * addCategoryTabs runs or if the layout has no arrow view.
     */
    private ImageView ydqArrow;
    private ContentSwitcher ydqStock;

    // 拓展素材
    private ImageView expandArrow;
    /**
     * Title of the expand-material tab, kept so the tab bar listener can recognise that tab by its
     * button text; null until addExpandMaterialTab finds a matching area.
     */
    private String expandName;
    private ContentSwitcher expandMaterialStock;

    /**
     * Replaced by a new switcher on every showGroupTabSubview call, so it refers only to the
     * latest such tab.
     */
    private ContentSwitcher groupStock;
    /**
     * Created empty by addGroupTab and later filled by showClassGroupTab or showGroupSelector;
     * showGroupSelector's group list is replaced in this same switcher by the chosen group's
     * subview.
     */
    private ContentSwitcher classGroupStock;
    private ContentSwitcher groupFolderStock;

    // 系列课
    private ContentSwitcher seriesStock;

    private final SelectLessonListener nullListener = null;

    /**
     * Shows progress before the asynchronous request; onSeriesLoaded dismisses it on every
     * outcome, success or failure.
     */
    private void loadSeriesCourses(CategoryItemView btn) {
        showProgressOnUi();
        ServiceApi.courseService.getSeriesList(0, 0,
                (e, ex) -> onSeriesLoaded(btn, e, ex));
    }

    private void onSeriesLoaded(CategoryItemView btn, SeriesResponse response, Exception ex) {
        dismissLoading();
        // Falls back to the placeholder when ResponseChecker2 rejects the response or error, or
        // when the activity field is already null, so no series view is built for a page that has
        // gone away.
        if (!ResponseChecker2.check(getActivity2(), response, ex, ResourceUtils.getString(R.string.message_tst_hqfl)) || activity == null) {
            showEmptyStock(seriesStock, ActionTypeChecks.getTitle(eMainItemActionType.seriesCourses));
            return;
        }

        // A null or empty series list also shows the placeholder rather than an empty series view.
        if (response.getSeriesList() == null || response.getSeriesList().isEmpty()) {
            showEmptyStock(seriesStock, ActionTypeChecks.getTitle(eMainItemActionType.seriesCourses));
        } else {
            // Read back under the key that start writes, with the same spelling; changing either
            // side breaks the lookup.
            @SuppressWarnings("unchecked")
            iActivityListenerCreator creator = (iActivityListenerCreator) getIntent().getSerializableExtra("kActivityLisstenerCreator");
            SeriesCourseView seriesView = new SeriesCourseView(getActivity2(), "", "", true, null, this, creator);
            seriesStock.show(seriesView);
            // The tab's touch listener is taken from the series view only when a list exists, so
            // touches on an empty series tab are not forwarded.
            btn.button.setOnTouchListener(seriesView.getTouchListener());
        }
    }

    /**
     * The placeholder replaces whatever the switcher showed before, so it can be called after a
     * view was already shown.
     */
    private void showEmptyStock(ContentSwitcher stock, String message) {
        EmptyContentView emptyView = new EmptyContentView(getActivity2(), message, ResourceUtils.getString(R.string.nodata_message_header_no_content_teacher_share));
        stock.show(emptyView);
    }

    /**
     * Packs the listener creator, the flag and the presenter parameter into the intent; the key
     * strings must match those read back, such as the creator key in onSeriesLoaded.
     */
    public static void start(ActivityLauncher launcher, boolean isfromAddjc, iActivityListenerCreator creator, SelectMusicCoursePresenter.Parameter parameter, ActivityLauncher.ActivityResultCallback callback) {
        Intent intent = new Intent(launcher.getActivity(), SelectMusicCourseActivity_H.class);
        intent.putExtra("kActivityLisstenerCreator", creator);
        intent.putExtra("isfromAddjc", isfromAddjc);
        intent.putExtra("showKey", parameter);
        launcher.startForResult(intent, callback);
    }

    @Override
    public void showLivingCourses() {
        // A plain text button with no arrow, unlike the category-style tabs.
        LiveContentSubview livingview = new LiveContentSubview(this, this);
        setDefaultTextButton(scrollView.createTextButton(this, null), ResourceUtils.getString(R.string.title_living_zbkj), livingview);
    }

    @Override
    public void addSeriesTab() {
        // Chinese UI uses the full category layout and other languages the small one; the
        // expand-material and module tabs choose the same way, while addCategoryTabs always uses
        // the full layout.
        View containerView = scrollView.inflateButton(this, AppContext.settings.language == eLan.ch ? R.layout.container_category_manage : R.layout.container_category_manage_small);
        CategoryItemView btn = new CategoryItemView(containerView);
        ImageView arrowImg = (ImageView) containerView.findViewById(R.id.category_manage_arrow);
        FontUtils.applyFont(btn.button);
        // The arrow is kept as the button's tag, as in the other category-style tabs, but its
        // drawable is not set here, so it keeps the layout's default.
        btn.button.setTag(arrowImg);

        // The switcher exists before the load starts so onSeriesLoaded can later replace its
        // content.
        seriesStock = new ContentSwitcher(this);
        setDefaultTextButton(btn, ActionTypeChecks.getTitle(eMainItemActionType.seriesCourses), seriesStock);

        loadSeriesCourses(btn);
    }

    @Override
    public void addExpandMaterialTab(SelectLessonListener lessonListener) {
        List<SubassemblyBean> subList = null;
        AreasModel expandMaterialArea = null;
        if (AppContext.AppFlags.customConfig.template.areas != null) {
            // The loop does not break, so when several areas match, the last one in the list wins;
            // with a manage area followed by a teacher area, the teacher area is used.
            for (AreasModel area : AppContext.AppFlags.customConfig.template.areas) {
                if (area.areaType == eAreaType.manage_expandMaterial || area.areaType == eAreaType.tea_expandMaterial || area.areaType == eAreaType.stu_expandMaterial) {
                    expandMaterialArea = area;
                    subList = area.subassemblys;
                }
            }
        }

        // With no areas list or no matching area, no tab is added at all.
        if (expandMaterialArea == null) {
            return;
        }

        View containerView = scrollView.inflateButton(this, AppContext.settings.language == eLan.ch ? R.layout.container_category_manage : R.layout.container_category_manage_small);
        expandArrow = (ImageView) containerView.findViewById(R.id.category_manage_arrow);
        if (expandArrow != null) {
            expandArrow.setImageDrawable(ResourceUtils.getDrawable(R.drawable.ls_sort_right_black_arrows));
        }
        expandName = expandMaterialArea.getName();
        CategoryItemView xxlbtn = new CategoryItemView(containerView);
        FontUtils.applyFont(xxlbtn.button);
        xxlbtn.button.setTag(expandArrow);
        expandMaterialStock = new ContentSwitcher(this);
        setDefaultTextButton(xxlbtn, expandMaterialArea.getName(), expandMaterialStock);

        // A matching area with no subassemblies still gets its tab, showing the placeholder titled
        // by the tzjc string.
        if (subList == null || subList.size() == 0) {
            showTzjcEmpty();
            return;
        }

        // Receives ydqStock, which only addCategoryTabs sets, so its value here depends on whether
        // that tab was added first.
        ExpandMaterialView xxView = new ExpandMaterialView(subList, true, presenter.showParameter.eFrom, this, this, this, ydqStock, lessonListener);
        expandMaterialStock.show(xxView);
        xxlbtn.button.setOnTouchListener(xxView.getTouchListener());
    }

    @Override
    public void showClassGroupTab(SGroupInfo mClassGroupInfo, SelectMusicCoursePresenter.Parameter parameter, SelectLessonListener mSelectLessonListener) {
        // Same parameters as the group chosen in showGroupSelector, except that mShowStockBackBtn
        // is left unset.
        MusicCourseGroupTabSubview.Parameter groupParams = new MusicCourseGroupTabSubview.Parameter();
        groupParams.mClassGroupInfo = mClassGroupInfo;
        groupParams.mSubviewStock = classGroupStock;
        groupParams.mCanAddFolder = parameter.mCanAddFolder;
        groupParams.mSelectLessonListener = mSelectLessonListener;
        groupParams.mIsShowClassData = true;
        groupParams.mShowMusicTab = parameter.isShowClassMusic;
        groupParams.mShowCourseTab = parameter.isShowClassCourse;
        groupParams.eFrom = parameter.eFrom;

        MusicCourseGroupTabSubview mClassGroupTabSubview = new MusicCourseGroupTabSubview(this, groupParams);

        // Needs classGroupStock from addGroupTab; called before it, the field is still null.
        classGroupStock.show(mClassGroupTabSubview);
    }

    @Override
    public void showGroupSelector(SelectMusicCoursePresenter.Parameter parameter, SelectLessonListener mSelectLessonListener) {
        GroupListView groupListView = new GroupListView(this);
        // Picking a group swaps the list in classGroupStock for that group's subview, with
        // mShowStockBackBtn set.
        groupListView.setGroupSelectListener(new com.quanevan.tyty.inst.ui.select.group.GroupSelectListener() {
            @Override
            public void onSelectGroup(SGroupInfo group) {
                MusicCourseGroupTabSubview.Parameter groupParams = new MusicCourseGroupTabSubview.Parameter();
                groupParams.mClassGroupInfo = group;
                groupParams.mSubviewStock = classGroupStock;
                groupParams.mCanAddFolder = parameter.mCanAddFolder;
                groupParams.mSelectLessonListener = mSelectLessonListener;
                groupParams.mIsShowClassData = true;
                groupParams.mShowMusicTab = parameter.isShowClassMusic;
                groupParams.mShowCourseTab = parameter.isShowClassCourse;
                groupParams.mShowStockBackBtn = true;
                groupParams.eFrom = parameter.eFrom;

                MusicCourseGroupTabSubview mClassGroupTabSubview = new MusicCourseGroupTabSubview(SelectMusicCourseActivity_H.this, groupParams);

                classGroupStock.show(mClassGroupTabSubview);
            }

            @Override
            public void onSelectGroupList(List<SGroupInfo> list) {
            }
        });
        classGroupStock.show(groupListView);
    }

    @Override
    public void addModuleTab(CustomConfigResponse.ModulesBean module) {
        View containerView = scrollView.inflateButton(this, AppContext.settings.language == eLan.ch ? R.layout.container_category_manage : R.layout.container_category_manage_small);
        // Built without eFrom or a lesson listener; addModuleTabWithListener is the variant that
        // passes both.
        ModuleBooksView xxlView = new ModuleBooksView(this.activity, this, true, module.moduleId);
        CategoryItemView xxlbtn = new CategoryItemView(containerView);
        ImageView arrowImg = (ImageView) containerView.findViewById(R.id.category_manage_arrow);//新添加
        if (arrowImg != null) {
            arrowImg.setImageDrawable(ResourceUtils.getDrawable(R.drawable.ls_sort_right_black_arrows));
        }
        FontUtils.applyFont(xxlbtn.button);
        xxlbtn.button.setTag(arrowImg);
        setDefaultTextButton(xxlbtn, module.moduleName, xxlView);
        // Touches on the tab button are forwarded to the module view.
        xxlbtn.button.setOnTouchListener(xxlView.getTouchListener());
    }

    @Override
    public void addModuleTabWithListener(CustomConfigResponse.ModulesBean module, SelectLessonListener lessonListener) {
        View containerView = scrollView.inflateButton(this, AppContext.settings.language == eLan.ch ? R.layout.container_category_manage : R.layout.container_category_manage_small);
        // Passes the presenter's eFrom and the given listener so picks in this module reach the
        // caller.
        ModuleBooksView xxlView = new ModuleBooksView(this.activity, this, true, module.moduleId, presenter.showParameter.eFrom, lessonListener);
        CategoryItemView xxlbtn = new CategoryItemView(containerView);
        ImageView arrowImg = (ImageView) containerView.findViewById(R.id.category_manage_arrow);//新添加
        if (arrowImg != null) {
            arrowImg.setImageDrawable(ResourceUtils.getDrawable(R.drawable.ls_sort_right_black_arrows));
        }
        FontUtils.applyFont(xxlbtn.button);
        xxlbtn.button.setTag(arrowImg);
        setDefaultTextButton(xxlbtn, module.moduleName, xxlView);
        xxlbtn.button.setOnTouchListener(xxlView.getTouchListener());
    }

    @Override
    public void showGroupTabSubview(MusicCourseGroupTabSubview.Parameter groupParams, String folderName) {
        // The chained assignment sets both the parameter and the field, so the subview holds the
        // same switcher that displays it.
        groupParams.mSubviewStock = groupStock = new ContentSwitcher(this);
        MusicCourseGroupTabSubview mGroupTabSubview = new MusicCourseGroupTabSubview(this, groupParams);
        groupStock.show(mGroupTabSubview);
        setDefaultTextButton(scrollView.createTextButton(getActivity2(), null), folderName, groupStock);
    }

    @Override
    public void showGroupTabSubviewAsRoot(MusicCourseGroupTabSubview.Parameter groupParams, String folderName) {
        // Same as showGroupTabSubview, but it uses groupFolderStock and puts the subview in select mode.
        groupParams.mSubviewStock = groupFolderStock = new ContentSwitcher(this);
        MusicCourseGroupTabSubview mGroupTabSubview = new MusicCourseGroupTabSubview(this, groupParams);
        // Select mode is switched on before the subview is shown.
        mGroupTabSubview.setSelectMode(true);
        groupFolderStock.show(mGroupTabSubview);
        setDefaultTextButton(scrollView.createTextButton(getActivity2(), null), folderName, groupFolderStock);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // When the listener registered under this key fires, the page shows a success toast,
        // returns RESULT_OK with an empty intent and finishes; the null check skips all of it when
        // getActivity2() returns null.
        getActivity2().putListener(50, new ResultCallback() {
            @Override
            public void onResult(int what, Object result) {
                if (getActivity2() != null) {
                    ToastUtils.show(getApplicationContext(), ResourceUtils.getString(R.string.message_tst_add_success));
                    Intent intent = new Intent();
                    getActivity2().setResult(Activity.RESULT_OK, intent);
                    getActivity2().finish();
                }
            }
        });
    }

    @Override
    public void initContent() {
        // Which tabs appear depends wholly on what the presenter finds in the intent.
        presenter.handleIntent(getIntent());
    }

    @Override
    protected SelectMusicCoursePresenter createPresenter() {
        return new SelectMusicCoursePresenter();
    }

    public void onPageEmpty() {

    }

    @Override
    public boolean isMultiSelect() {
        // Multi-select is on only when the presenter reports a preset source.
        return presenter.isPresetSource();
    }

    @Override
    public void showLectureBooks(String oralLectureId) {
        LectureBooksView hdskjcView = new LectureBooksView(this, oralLectureId, SelectMusicCourseActivity_H.this);
        setDefaultTextButton(scrollView.createTextButton(this, null), ResourceUtils.getString(R.string.title_show_lecturebooks_skjc), hdskjcView);
    }

    @Override
    public void addCategoryTabs(SelectLessonListener lessonListener) {
        // Always the full layout, whatever the language.
        View containerView = scrollView.inflateButton(this, R.layout.container_category_manage);
        CategoryItemView categorybtn = new CategoryItemView(containerView);
        ydqArrow = (ImageView) containerView.findViewById(R.id.category_manage_arrow);
        if (ydqArrow != null) {
            ydqArrow.setImageDrawable(ResourceUtils.getDrawable(R.drawable.ls_sort_right_black_arrows));
        }
        FontUtils.applyFont(categorybtn.button);
        categorybtn.button.setTag(ydqArrow);
        ydqStock = new ContentSwitcher(this);

        setDefaultTextButton(categorybtn, ResourceUtils.getString(R.string.button_ydq), ydqStock);

        // Categories arrive asynchronously; a failed check, a missing activity, or a null or empty
        // list shows the placeholder, otherwise a CategoryListView with the lesson listener fills
        // ydqStock and takes the tab's touches.
        presenter.loadCategories(new ResponseCallback<CategoriesResponse>() {
            @Override
            public void onResponse(CategoriesResponse response, Exception ex) {
                if (!ResponseChecker2.check(getActivity2(), response, ex, ResourceUtils.getString(R.string.message_tst_hqfl)) || activity == null) {
                    showYdqEmpty();
                    return;
                }

                if (response.categories == null || response.categories.size() == 0) {
                    showYdqEmpty();
                } else {
                    CategoryListView ydqView = new CategoryListView(getActivity2(), SelectMusicCourseActivity_H.this, false, presenter.showParameter.eFrom, lessonListener);
                    ydqStock.show(ydqView);
                    categorybtn.button.setOnTouchListener(ydqView.getTouchListener());
                }
            }
        });

        // 控制ydq Parent的点击效果
        getTabBar().setListener(new ItemListView.ItemActionListener() {
            @Override
            public void onItemClick(View view, ListItem item) {
                // Tabs are recognised by their button text, so a click turns the matching arrow
                // white; another tab with the same title as the category or expand-material tab
                // would recolour that arrow too.
                if (view instanceof Button) {
                    Button parentBtn = (Button) view;
                    String title = parentBtn.getText().toString();
                    if (ResourceUtils.getString(R.string.button_ydq).equals(title)) {
                        applyArrowImage(ydqArrow, true);
                    } else if (expandName != null && expandName.equals(title)) {
                        applyArrowImage(expandArrow, true);
                    }
                }
            }

            @Override
            public void onHide(View view, ListItem item) {
                // Hiding reverses the click, turning the matching arrow back to black.
                if (view instanceof Button) {
                    Button parentBtn = (Button) view;
                    String title = parentBtn.getText().toString();
                    if (ResourceUtils.getString(R.string.button_ydq).equals(title)) {
                        applyArrowImage(ydqArrow, false);
                    } else if (expandName != null && expandName.equals(title)) {
                        applyArrowImage(expandArrow, false);
                    }
                }
            }
        });

    }

    @Override
    public void addGroupTab(String folderName) {
        // The switcher starts empty; its content comes later from showClassGroupTab or
        // showGroupSelector.
        classGroupStock = new ContentSwitcher(this);
        setDefaultTextButton(scrollView.createTextButton(getActivity2(), null), folderName, classGroupStock);
    }

    @Override
    public void addTeacherShareTab(String folderId, SelectLessonListener lessonListener, String parentFolderId) {
        // The tab shows the shared folder given by folderId, with the parent folder id and the
        // lesson listener passed through.
        TeacherShareView teaShareView = new TeacherShareView(getActivity2(), this, true, folderId, lessonListener, parentFolderId);
        setDefaultTextButton(scrollView.createTextButton(this, null), ResourceUtils.getString(R.string.title_teacher_share), teaShareView);
    }

    /**
     * White drawable when selected, black otherwise; a null arrow, as when a tab was never added,
     * is ignored.
     */
    private void applyArrowImage(ImageView arrowView, boolean selected) {
        if (arrowView != null) {
            int uiResId1 = selected ? R.drawable.ls_sort_right_white_arrows : R.drawable.ls_sort_right_black_arrows;
            arrowView.setImageDrawable(ResourceUtils.getDrawable(uiResId1));
        }
    }

    /**
     * Placeholder for the category tab, titled with the same string as its button.
     */
    private void showYdqEmpty() {
        showEmptyStock(ydqStock, ResourceUtils.getString(R.string.button_ydq));
    }

    /**
     * Placeholder for the expand-material tab; uses expandMaterialStock, so addExpandMaterialTab
     * must have created it first.
     */
    private void showTzjcEmpty() {
        showEmptyStock(expandMaterialStock, ResourceUtils.getString(R.string.title_tzjc));
    }
}
