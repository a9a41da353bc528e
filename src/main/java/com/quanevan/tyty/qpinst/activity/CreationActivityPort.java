/*
 * Lists the user's creations, optionally filtered by content-type tabs, and drives batch
 * operations over them through a select mode. Header and popup buttons put contentList into a
 * select mode and show the bottom bar. The bar's confirm button calls onPrimaryAction, which picks
 * delete, publish, share or courseware adding by the list's select mode. Publishing either shares
 * directly or opens a place dialog whose choice returns through onPublishPlaceSelected to
 * dispatchAction, which may fetch categories, create a default one and show a category picker.
 * resetSelectionMode restores the header and bottom bar and is the common end point after cancel,
 * tab change and most finished operations.
 */
package com.quanevan.tyty.qpinst.activity;

import a5.ToastUtils;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;

import com.google.android.material.tabs.TabLayout;
import com.quanevan.common.UI.activity.ActivityLauncher;
import com.quanevan.common.UI.activity.BaseActivity;
import com.quanevan.service.common.ServiceApi;
import com.quanevan.service.common.model.eContentType;
import com.quanevan.service.common.ResponseChecker2;
import com.quanevan.service.social.model.CategoriesResponse;
import com.quanevan.service.social.model.CategoryResponse;
import com.quanevan.service.social.model.LSCategory;
import com.quanevan.service.social.model.Paper;
import com.quanevan.service.social.model.SCoursewares;
import com.quanevan.service.social.model.agc.eCoursewareContentType;
import com.quanevan.service.user.model.SOpus;
import com.quanevan.tyty.common.app.AppContext;
import com.quanevan.tyty.common.customView.ColorFiltButton;
import com.quanevan.tyty.common.customView.IndicatorTabLayout;
import com.quanevan.tyty.common.tools.share.ShareParamter;
import com.quanevan.tyty.commonqp.customview.popupmenuview.LSPopupContainerPort;
import com.quanevan.tyty.commonqp.customview.popupmenuview.LSSheetMenuPort;
import com.quanevan.tyty.commonqp.customview.popupmenuview.SheetPopupMenu;
import com.quanevan.tyty.inst.R;
import com.quanevan.tyty.inst.ui.common.ViewBaseActivityPort;
import com.quanevan.tyty.qpinst.ui.books.dialog.SelectCategoryDialogFragment;
import com.quanevan.tyty.qpinst.ui.mine.SelectPublishPlaceDialog;

import titlebar.TitleBar2;
import fl.CreationListView;

import hk.DubResult;

import java.util.ArrayList;
import java.util.List;

import n1.ClickTracker;

import w9.ReportDialogHelper;

import courseware.CoursewareAdder;

import xp.ResourceUtils2;

import y9.FontUtils;

import p7.AppState;

import ao.DensityUtils;

import upload.ResultCallback2;
public class CreationActivityPort extends ViewBaseActivityPort {
    /**
     * When true, confirming in select mode 2 opens the selection in share dialogs instead of
     * publishing it. Cleared by onPublishClick and resetSelectionMode.
     */
    private boolean useCoursewareMode;
    /**
     * Right header button; hidden while a select mode is active and used as the anchor for the
     * popup menu.
     */
    private View actionBtn;
    /**
     * Header button that is hidden at start and by resetSelectionMode; tapping it resets the
     * selection.
     */
    private ColorFiltButton editBtn;
    /**
     * Index of the selected tab, starting at 0 to match the list's initial none content type;
     * changeTab ignores a repeat of it.
     */
    private int currentTabIndex = 0;

    private void onConfirmClick(View v) {
        ClickTracker.onClick(v);
        onPrimaryAction();
    }

    private void onCancelClick(View v) {
        ClickTracker.onClick(v);
        resetSelectionMode();
    }

    /**
     * Same effect as the bottom cancel button.
     */
    private void onEditClick(View v) {
        ClickTracker.onClick(v);
        resetSelectionMode();
    }

    private void onMoreClick(View v) {
        ClickTracker.onClick(v);
        showPopupMenu();
    }

    /**
     * Enters select mode 1, which onPrimaryAction treats as deletion. It shows the bottom bar with
     * confirm disabled until something is selected.
     */
    private void onExportClick(View v) {
        ClickTracker.onClick(v);
        if (contentList != null) {
            contentList.setSelectMode(1);
        }
        setViewVisible(bottomBar, true);
        FontUtils.setEnabled(confirmBtn, false);
        setViewVisible(actionBtn, false);
    }

    /**
     * Clears useCoursewareMode and reapplies teacher mode before select mode 2, so confirming
     * publishes the selection.
     */
    private void onPublishClick(View v) {
        ClickTracker.onClick(v);
        useCoursewareMode = false;
        if (contentList != null) {
            contentList.setTeacherMode(isTeacherMode());
            contentList.setSelectMode(2);
        }
        setViewVisible(bottomBar, true);
        FontUtils.setEnabled(confirmBtn, false);
        setViewVisible(actionBtn, false);
    }

    /**
     * Same steps as onExportClick.
     */
    private void onDeleteClick(View v) {
        ClickTracker.onClick(v);
        if (contentList != null) {
            contentList.setSelectMode(1);
        }
        setViewVisible(bottomBar, true);
        FontUtils.setEnabled(confirmBtn, false);
        setViewVisible(actionBtn, false);
    }

    /**
     * Leaves select mode and hides the bottom bar; the header action is left as it is.
     */
    private void onBatchCancelClick(View v) {
        ClickTracker.onClick(v);
        if (contentList != null) {
            contentList.exitSelectMode();
        }
        setViewVisible(bottomBar, false);
    }

    /**
     * A null or empty selection does nothing, so the bottom bar stays open.
     */
    private void onPrimaryAction() {
        List<SOpus> selected = contentList.getSelected();
        if (selected == null || selected.size() == 0)
            return;

        // Mode 2 publishes or shares, mode 1 deletes and mode 5 adds coursewares; any other mode
        // is ignored.
        int mode = contentList.getSelectMode();
        if (mode == 2) {
            if (useCoursewareMode) {
                openCoursewares(selected);
            } else {
                publishContents(selected);
            }
        } else if (mode == 1) {
            // Mode 1 (delete) refreshes on success and always leaves select mode afterwards.
            new CoursewareAdder().deleteOpuses(getActivity2(), selected, this::onUploadDoneAndReset);
        } else if (mode == 5) {
            // Each selected opus is converted to a courseware entry and the batch is added with an
            // empty string argument. onUploadDone refreshes on success but does not leave select
            // mode.
            List<SCoursewares> coursewaresList = new ArrayList<>();
            for (SOpus opus : selected) {
                SCoursewares _coursewares = new SCoursewares().fromOpus(opus);
                coursewaresList.add(_coursewares);
            }
            new CoursewareAdder().addCoursewares(getActivity2(), "", coursewaresList, true, true, this::onUploadDone);
        }
    }

    /**
     * A failed fetch delivers null and only dismisses the loading. An empty category list creates
     * a default category and publishes into it. This check runs before the empty-selection check.
     */
    private void submitWithCategories(List<ShareParamter> paramters, List<LSCategory> categories) {
        if (categories == null) {
            dismissLoading();
            return;
        }
        if (categories.isEmpty()) {
            createCategoryAndPublish(ResourceUtils2.getString(R.string.title_latest_course), paramters);
            return;
        }
        if (paramters.isEmpty()) {
            ToastUtils.show(getActivity2(), ResourceUtils2.getString(R.string.description_please_select_content));
            return;
        }
        // Loading is dismissed here only before the picker opens; on the empty-category path
        // onCategoryCreated dismisses it.
        dismissLoading();
        showCategoryPicker(paramters, categories);
    }

    /**
     * Created in onCreate and released in onDestroy; holds the select mode and selection read by
     * onPrimaryAction.
     */
    private CreationListView contentList;
    /**
     * Bottom bar with confirm and cancel, inflated by initBottomBar and shown only while a select
     * mode is active.
     */
    private View bottomBar;

    /**
     * Maps a tab position to a content type in the order initTabs adds the tabs: 0 none, 1
     * audioPPT, 2 video, 3 audio. Unknown positions fall back to none.
     */
    private void changeTab(int tabIndex) {
        if (tabIndex == currentTabIndex) {
            return;
        }
        currentTabIndex = tabIndex;
        eCoursewareContentType newType;
        switch (currentTabIndex) {
            case 0:
                newType = eCoursewareContentType.none;
                break;
            case 1:
                newType = eCoursewareContentType.audioPPT;
                break;
            case 2:
                newType = eCoursewareContentType.video;
                break;
            case 3:
                newType = eCoursewareContentType.audio;
                break;
            default:
                newType = eCoursewareContentType.none;
                break;
        }
        // Selection is reset before the type changes, so no select mode carries over to the new
        // content.
        resetSelectionMode();
        if (contentList != null) {
            contentList.setContentType(newType);
        }

    }

    /**
     * Action 0 publishes into categories and 1 shares; other values do nothing.
     */
    private void dispatchAction(int actionId, List<SOpus> opuses) {
        switch (actionId) {
            case 0:
                selectCategoriesThenPublish(opuses);
                break;
            case 1:
                shareContents(opuses);
                break;
        }
    }

    /**
     * Progress stays up through the category fetch; submitWithCategories decides where it is
     * dismissed.
     */
    private void selectCategoriesThenPublish(List<SOpus> opuses) {
        showProgressOnUi();
        final List<ShareParamter> paramters = new ArrayList<>();
        for (SOpus opus : opuses) {
            paramters.add(new ShareParamter(opus.id, opus.title, opus.contentType));
        }
        fetchCategories(categories -> submitWithCategories(paramters, categories));
    }

    /**
     * Bottom confirm button, enabled only while the selection is non-empty (see
     * onSelectionChanged).
     */
    private ColorFiltButton confirmBtn;

    /**
     * With no share handler in AppContext.services the call does nothing. More than one item is
     * shared as one Agc batch; a single item goes through shareOne with its own content type, id,
     * title, agc type and group type.
     */
    private void shareContents(List<SOpus> opuses) {
        List<ShareParamter> paramters = new ArrayList<>();
        for (SOpus opus : opuses) {
            paramters.add(new ShareParamter(opus.id, opus.title, opus.contentType));
        }
        if (paramters.isEmpty()) {
            ToastUtils.show(getActivity2(), ResourceUtils2.getString(R.string.description_please_select_content));
            return;
        }
        if (AppContext.services.shareHandler != null) {
            ActivityLauncher.ActivityResultCallback resultCallback = this::onAddResult;
            if (paramters.size() > 1) {
                AppContext.services.shareHandler.shareMany(getActivity2(), eContentType.Agc, null, paramters, null, resultCallback);
            } else {
                ShareParamter paramter = paramters.get(0);
                AppContext.services.shareHandler.shareOne(getActivity2(), paramter.mContentType, paramter.mContentId, paramter.mContentTitle, paramter.mAgcType, paramter.shareGroupType, resultCallback);
            }
        }
    }

    /**
     * Only a result code of 0 resets the selection; other codes leave select mode as it is.
     */
    private void onAddResult(int result, Intent data) {
        if (result == 0) {
            resetSelectionMode();
        }

    }

    /**
     * Both branches enable confirm exactly when at least one item is selected, whatever
     * isAllSelect is.
     */
    private void onSelectionChanged(boolean isAllSelect, List selected) {
        if (isAllSelect) {
            FontUtils.setEnabled(confirmBtn, selected != null && selected.size() > 0);
        } else {
            FontUtils.setEnabled(confirmBtn, selected != null && selected.size() > 0);
        }
    }

    /**
     * Also reapplies teacher mode to the list before leaving select mode; currentTabIndex is left
     * untouched.
     */
    private void resetSelectionMode() {
        if (contentList != null) {
            contentList.setTeacherMode(isTeacherMode());
            contentList.exitSelectMode();
        }
        setViewVisible(actionBtn, true);
        setViewVisible(bottomBar, false);
        setViewVisible(editBtn, false);
        useCoursewareMode = false;
    }

    /**
     * One plain opus, neither a courseware group nor a folder, goes to the single share dialog.
     * Anything else is converted to Papers and shown in the batch share dialog.
     */
    private void openCoursewares(List<SOpus> opuses) {
        List<Paper> papers;

        if (opuses.size() == 1 && !opuses.get(0).isCoursewareGroup() && !opuses.get(0).isFolder()) {
            SOpus opus = opuses.get(0);
            ReportDialogHelper.shareSingle(getActivity2(), null, opus.contentType, opus.id, opus.title, opus.snapshotUrl,
                    false, false, false, false, false, opus.hasVideo, true, null, true, null);
        } else {
            papers = new ArrayList<>();
            for (SOpus opus : opuses) {
                Paper paper = opus.toPaper();
                papers.add(paper);
            }
            for (int i = 0; i < papers.size(); i++) {
                if (papers.get(i).isCoursewareGroup()) {
                    ReportDialogHelper.showBatchShare(getActivity2(), eContentType.Agc, papers, false, false, false, false, false, false);
                    return;
                }
            }
            ReportDialogHelper.showBatchShare(getActivity2(), eContentType.Agc, papers, false, false, false, false, false, false);
        }
    }

    /**
     * When AppState.canShare() is false, the place choice is skipped and the items are shared
     * directly. Otherwise the chosen place comes back through onPublishPlaceSelected.
     */
    private void publishContents(List<SOpus> opuses) {
        if (!AppState.canShare()) {
            shareContents(opuses);
        } else {
            SelectPublishPlaceDialog publishPlaceDialog = new SelectPublishPlaceDialog(getActivity2());
            publishPlaceDialog.setListener(new DubResult(this, opuses));
            publishPlaceDialog.show();
        }
    }

    /**
     * Teachers and managers get a button that opens the popup menu; other users get one that
     * enters select mode 1 directly.
     */
    private void initTopActions(TitleBar2 headerBar2) {
        editBtn = headerBar2.addButton(ResourceUtils2.getString(R.string.button_w_cheng), 0);
        setViewVisible(editBtn, false);
        editBtn.setOnClickListener(this::onEditClick);

        if (AppState.isTeacher() || AppContext.session.isManager()) {
            actionBtn = headerBar2.addRightText(ResourceUtils2.getString(R.string.button_g_li), 12);
            actionBtn.setOnClickListener(this::onMoreClick);

        } else {
            actionBtn = headerBar2.addRightText(ResourceUtils2.getString(R.string.button_s_chu), 12);
            actionBtn.setOnClickListener(this::onExportClick);
        }
    }

    /**
     * contentList is released before the superclass teardown runs.
     */
    @Override
    protected void onDestroy() {
        if (actionBtn != null) {
            actionBtn = null;
        }
        if (contentList != null) {
            contentList.release();
        }

        super.onDestroy();
    }

    /**
     * Starts hidden with confirm disabled; the select-mode handlers show it.
     */
    private void initBottomBar() {
        bottomBar = inflateBottomStub(R.layout.include_commom_bottom_btn_layout);
        findViewById(R.id.action_ll).setBackgroundColor(ResourceUtils2.getColor(R.color.ls_color_white));
        confirmBtn = (ColorFiltButton) findViewById(R.id.btn_confirm);
        ColorFiltButton cancelBtn = (ColorFiltButton) findViewById(R.id.btn_cancel);
        confirmBtn.setOnClickListener(this::onConfirmClick);
        cancelBtn.setOnClickListener(this::onCancelClick);
        setViewVisible(bottomBar, false);
        FontUtils.setEnabled(confirmBtn, false);
    }

    /**
     * Only teachers see batch publish, while batch delete is always offered, and the menu's cancel
     * action runs onBatchCancelClick. The menu is anchored to actionBtn, so initTopActions must
     * run first.
     */
    private void showPopupMenu() {
        SheetPopupMenu.Builder popMenu = new SheetPopupMenu.Builder();
        if (AppState.isTeacher()) {
            popMenu.addItem(ResourceUtils2.getString(R.string.button_plfb), true, this::onPublishClick);
        }
        popMenu.addItem(ResourceUtils2.getString(R.string.button_plsc), true, this::onDeleteClick).setOnCancelClick(this::onBatchCancelClick)
                .setOffset(AppContext.global.screen.get().dp(5)).setWidth(220).setGravity(LSSheetMenuPort.PopwindowGravity.Right)
                .attach(getActivity2(), actionBtn).show(LSPopupContainerPort.eDirection.eBottomRight);
    }


    public static void start(BaseActivity activity) {
        Intent intent = new Intent(activity, CreationActivityPort.class);
        activity.startActivity(intent);
    }

    public static void startForResult(BaseActivity activity, ActivityLauncher.ActivityResultCallback callback) {
        Intent intent = new Intent(activity, CreationActivityPort.class);
        activity.startActivityWithCallback(intent, callback);
    }

    /**
     * The default category uses the title for both its title and description, at index 0;
     * onCategoryCreated continues the publish.
     */
    private void createCategoryAndPublish(String title, List<ShareParamter> paramters) {
        LSCategory category = new LSCategory();
        category.title = title;
        category.desc = title;
        category.index = 0;
        ServiceApi.shareService.addCategory(category, (response, exception) -> onCategoryCreated(paramters, response, exception), false);
    }

    /**
     * On success the new category is posted on the global events with id 126, loading is dismissed
     * and the items are shared into it. On failure loading is dismissed and select mode ends.
     */
    private void onCategoryCreated(List<ShareParamter> paramters, CategoryResponse response, Exception e) {
        if (ResponseChecker2.checkAndAlert(getActivity2(), response, e, ResourceUtils2.getString(R.string.description_xznrfl))) {
            AppContext.global.events.post(126, response.category);
            dismissLoading();
            SelectCategoryDialogFragment.shareCategories(getActivity2(), response.category, paramters, null);
        } else {
            dismissLoading();
            resetSelectionMode();
        }
    }

    /**
     * A failed fetch reports null; a missing list on success is reported as an empty one.
     */
    private static void onCategoriesLoaded(ResultCallback2 resultCallback, CategoriesResponse response, Exception e) {
        if (ResponseChecker2.check(response, e, ResourceUtils2.getString(R.string.message_tst_hqfl))) {
            if (resultCallback != null) {
                resultCallback.onResult(response.categories != null ? response.categories : new ArrayList<LSCategory>());
            }
        } else {
            resultCallback.onResult(null);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A non-empty "key_extra_title" extra overrides the default title, which depends on
        // whether courseware tabs are supported.
        String titleKey = getIntent().getStringExtra("key_extra_title");
        String titleStr;
        if (TextUtils.isEmpty(titleKey)) {
            titleStr = ResourceUtils2.getString(AppState.supportsCoursewareTabs() ? R.string.button_wkcz : R.string.title_my_creations);
        } else {
            titleStr = titleKey;
        }

        TitleBar2 headerBar2 = new TitleBar2(titleStr, true);
        setTitleBar(headerBar2);

        if (AppState.supportsCoursewareTabs()) {
            initTabs();
        }
        initTopActions(headerBar2);
        initBottomBar();

        // The list starts with the none type, matching tab 0 and currentTabIndex 0.
        contentList = new CreationListView(this, eCoursewareContentType.none).init(true, isTeacherMode());
        // Selection changes drive the confirm button, and a single-item publish from the list goes
        // through publishSingle.
        contentList.setOnSelectionChangedListener(this::onSelectionChanged);
        contentList.setOnPublishListener(this::publishSingle);

        FrameLayout containerLayout = inflateWeightedFrameContainer();
        containerLayout.setBackgroundColor(ResourceUtils2.getColor(R.color.ls_new_color_bg));
        containerLayout.setPadding(0, DensityUtils.dp2px(20), 0, 0);
        contentList.attachTo(containerLayout);
    }

    /**
     * Wraps one opus so it follows the same publish path as a batch.
     */
    private void publishSingle(SOpus opus) {
        List<SOpus> opuses = new ArrayList<>();
        opuses.add(opus);
        publishContents(opuses);
    }

    /**
     * Teacher status as stored on the current account; passed to the list at creation and on each
     * reset.
     */
    private boolean isTeacherMode() {
        return AppContext.account.isTeacher();
    }

    /**
     * Adapts the category request to a callback that receives the list, an empty list or null (see
     * onCategoriesLoaded).
     */
    private void fetchCategories(ResultCallback2<List<LSCategory>> callback) {
        ServiceApi.shareService.getCategories(0, 0, null, (response, e1) -> onCategoriesLoaded(callback, response, e1));
    }


    /***
     * 添加tab
     */
    private void initTabs() {
        inflateOtherHeader(R.layout.include_top_tablayout);
        IndicatorTabLayout tabLayout = findViewTyped(R.id.tab_layout);
        // Tab titles in this order line up with the positions mapped in changeTab.
        final String[] tabArr = {ResourceUtils2.getString(R.string.description_q_bu), ResourceUtils2.getString(R.string.title_audio_ppt),ResourceUtils2.getString(R.string.title_s_pin),ResourceUtils2.getString(R.string.title_y_pin)};
        for (String tabTitle: tabArr
        ) {
            tabLayout.addTab(tabLayout.newTab().setText(tabTitle));
        }
        tabLayout.setTabMode(2);
        // Tab 0 is selected before the listener is attached, so setup does not call changeTab.
        tabLayout.selectTab(tabLayout.getTabAt(0));
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tabItem) {
                changeTab(tabItem.getPosition());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tabItem) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tabItem) {

            }
        });
    }

    public void showCategoryPicker(List<ShareParamter> data,
                                   List<LSCategory> categories) {
        SelectCategoryDialogFragment dialog = new SelectCategoryDialogFragment(getActivity2(),
                categories, data);
        dialog.setCallback(this::onCategoryPicked);
        dialog.show();
    }

    /**
     * Resets the selection whether or not the share succeeded.
     */
    private void onCategoryPicked(boolean success) {
        resetSelectionMode();
    }

    private void onUploadDone(boolean success) {
        if (success) {
            if (contentList != null) {
                contentList.refresh();
            }
        }
    }

    /**
     * Unlike onUploadDone, this leaves select mode after any outcome.
     */
    private void onUploadDoneAndReset(boolean success) {
        if (success) {
            if (contentList != null) {
                contentList.refresh();
            }
        }
        resetSelectionMode();
    }

    /**
     * Receives the place index chosen in the publish place dialog together with the items it was
     * opened with.
     */
    private void handlePublishPlace(List list, int i) {
        dispatchAction(i, list);
    }

    // Called by the publish place listener when a place has been chosen
    public static void onPublishPlaceSelected(CreationActivityPort port, List list, int i) {
        port.handlePublishPlace(list, i);
    }
}
