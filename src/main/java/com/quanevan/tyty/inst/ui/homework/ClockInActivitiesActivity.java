/*
 * Shows the signed-in user's published serial clock-in tasks in a two-column grid with
 * pull-to-refresh and paging, and lets the user filter them by status, search by keyword, create,
 * edit, preview, delete and share them. loadAssignments requests one page, and onSharesLoaded
 * appends the results to the assignments list. The adapter and the PageLoader both hold that same
 * list. Before the first task of each status group, onSharesLoaded inserts a header item. Most
 * actions end in refreshList, which scrolls to the top, resets paging and reloads. The keyword,
 * the status filter and the header flags are shared between the loader and the header builder, and
 * the flags are reset whenever a first page loads.
 */
package com.quanevan.tyty.inst.ui.homework;

import toast.ToastUtils;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.quanevan.common.UI.ListEmptyView;
import com.quanevan.common.UI.base.PageDateStatusHelper;
import com.quanevan.service.common.BaseResponse;
import com.quanevan.service.common.ResponseChecker2;
import com.quanevan.service.common.ServiceApi;
import com.quanevan.service.social.model.AssignedSharesResponse;
import com.quanevan.service.social.model.SShareAssignment;
import com.quanevan.service.social.model.STaskSetting;
import com.quanevan.service.social.model.SWorkcellArgu;
import com.quanevan.service.social.model.WorkcellResponse;
import com.quanevan.service.social.model.ePersonalType;
import com.quanevan.service.social.model.eQueryScope;
import com.quanevan.service.social.model.eReviewType;
import com.quanevan.service.social.model.eWorkcellDoneStatus;
import com.quanevan.service.social.model.eWorkcellStatus;
import com.quanevan.service.social.model.eWorkcellType;
import com.quanevan.service.utils.LSLogUtils;
import com.quanevan.tyty.common.app.AppContext;
import com.quanevan.tyty.common.customView.ColorFiltButton;
import com.quanevan.tyty.common.customView.ColorFiltImageView;
import com.quanevan.tyty.common.customView.InputDialog;
import com.quanevan.tyty.common.customView.LSSheetMenu;
import com.quanevan.tyty.common.customView.SheetMenuControllerView;
import com.quanevan.tyty.common.customView.SheetMenuBuilder;
import com.quanevan.tyty.common.tools.DateUtils;
import com.quanevan.tyty.inst.R;
import com.quanevan.tyty.inst.Utils.CacheStore;
import com.quanevan.tyty.inst.ui.books.PunchCardruleDialog;
import com.quanevan.tyty.inst.ui.common.ViewBaseActivity;
import com.quanevan.tyty.inst.ui.group.homework.CheckHomeworkNewActivity;
import com.quanevan.tyty.inst.ui.group.homework.DataItem;
import com.quanevan.tyty.inst.ui.homework.adapter.ClockInActivitiesAdapter;
import com.quanevan.tyty.inst.ui.homework.dialog.CreateTaskDialog;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.zhy.autolayout.AutoCardView;
import com.zhy.autolayout.AutoLinearLayout;

import titlebar.TitleBar;
import titlebar.TitleBar2;

import dialog.TextInputDialog;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.List;

import com.scwang.smartrefresh.layout.api.RefreshLayout;

import paging.PageLoader;

import tracking.ClickTracker;

import views.HomeworkView;

import tasksetting.WorkcellPresenterCallback;

import resources.ResourceUtils2;

public class ClockInActivitiesActivity extends ViewBaseActivity<HomeworkView, InstHomeworkPresenter> implements WorkcellPresenterCallback, HomeworkView {
    /**
     * Tapping this layout clears CacheStore and then opens the template library.
     */
    private AutoLinearLayout templateLibraryLayout;
    private ClockInActivitiesAdapter adapter;
    /**
     * Holds the most recent task edit dialog so that onTaskInfoText can pass presenter text back
     * into it. It stays null until showTaskEditDialog first runs.
     */
    private TextInputDialog shareDialog;
    /**
     * This one list backs the adapter, the pager and the span lookup. It mixes real tasks (item
     * type 2) with status header items (item type 1), so positions count headers as well as tasks.
     */
    private final List<SShareAssignment> assignments = new ArrayList<>();
    private PageLoader<SShareAssignment> pager;
    /**
     * Tracks whether a keyword search or a sort is active. showSearchDialog and
     * clearSearchIfActive use it to make the search button toggle between search and cancel.
     */
    private final PageDateStatusHelper searchHelper = new PageDateStatusHelper();
    private ColorFiltButton addButton;
    private SheetMenuControllerView statusMenu;
    private ColorFiltButton searchButton;
    /**
     * A null value means no status has been picked yet. loadAssignments treats null the same as
     * eWorkcellStatus.all and sends an empty status string.
     */
    private eWorkcellStatus statusFilter = null;
    /**
     * This holder is flagged as the clock-in entry point and is handed to EditTaskActivity_H after
     * a new task is created.
     */
    private GroupHolder punchCardService;
    /**
     * Each flag is true until that group's header has been added during the current load. The
     * flags persist across load-more pages so a group that continues onto a later page does not
     * get a second header.
     */
    private boolean publishingHeaderShown = true;
    private boolean ongoingHeaderShown = true;
    private boolean finishedHeaderShown = true;
    /**
     * An empty string means no search; onKeywordConfirmed sets it and clearSearchIfActive empties
     * it again.
     */
    private String keyword = "";
    /**
     * The array order defines the indices used by the status menu. onStatusSelected and
     * getSelectedStatusIndex both map menu positions through this array, so reordering it changes
     * which item appears checked.
     */
    private final eWorkcellStatus[] statuses = new eWorkcellStatus[]{eWorkcellStatus.all, eWorkcellStatus.publishing, eWorkcellStatus.ongoing, eWorkcellStatus.done, eWorkcellStatus.expired};

    private AutoCardView checkCard;
    private AutoCardView supervisionCard;
    private AutoCardView commentCard;

    private RecyclerView recyclerView;
    private ColorFiltImageView activityIcon;
    private ListEmptyView emptyView;

    @Override
    public void openTaskDetail(SShareAssignment share) {
        // Passes only scalar fields of the share, not the object itself.
        TaskDetailNavigator.open(getActivity2(), share.id, share.mediaId, share.title, share.startDateTime, share.endDateTime, share.workcellStatus);
    }

    @Override
    public void showPunchCardRule(PunchCardruleDialog.RuleInfo info, PunchCardruleDialog.Type type) {
        // After the rule dialog saves, its callback only dismisses the loading indicator; it does
        // not reload the list.
        new PunchCardruleDialog(getActivity2(), info, type, this::refreshAfterRuleSaved).show();
    }

    @Override
    public void openCheckHomework(DataItem d) {
        CheckHomeworkNewActivity.start(getActivity2(), d);
    }

    private void refreshAfterRuleSaved() {
        getActivity2().dismissLoading();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The empty view is built before the adapter exists because updateEmptyView attaches it
        // later, when the first page comes back empty.
        super.onCreate(savedInstanceState);

        emptyView = new ListEmptyView(this);
        emptyView.setContent(R.string.nodata_message_task_assign_quickly);
        emptyView.setGuideBtn(R.string.description_assign, this::onGuideButtonClick);

        punchCardService = new GroupHolder();
        // Marks the holder as opened from the clock-in screen before it is passed on in
        // onEditTaskCreated.
        punchCardService.setClockInInlet(true);

        inflateContentLayout(R.layout.activity_clock_in_activities, true);
        TitleBar bar = new TitleBar2(R.string.title_task_clock_in);
        setTitleBar(bar);

        int menuMargin = AppContext.AppFlags.uiConfig.get().scale(8);
        // The status menu has to exist before initStatusFilter runs, because that method styles it
        // and sets its default text.
        statusMenu = bar.addSheetMenu(false, menuMargin, 0, 0, 0);
        initStatusFilter();

        searchButton = bar.addButton(R.string.button_s_suo);
        addButton = bar.addStyledButton(ResourceUtils2.getString(R.string.description_assign),0, R.drawable.bg_button_common, R.color.ls_color_white);

        SmartRefreshLayout layout = (SmartRefreshLayout) findViewById(R.id.smart_refresh);

        checkCard = findViewTyped(R.id.layout_check);
        recyclerView = findViewTyped(R.id.recycleView);
        supervisionCard = findViewTyped(R.id.layout_supervision);
        commentCard = findViewTyped(R.id.layout_comment);
        templateLibraryLayout = findViewTyped(R.id.layout_my_template_library);
        activityIcon = findViewTyped(R.id.iv_clock_in_activities);
        ResourceUtils2.setImage(activityIcon, R.drawable.iv_activity_template_icon);
        // The adapter receives the shared assignments list rather than a copy, so appending to or
        // clearing that list and then notifying is how the grid is updated.
        adapter = new ClockInActivitiesAdapter(getActivity2(), assignments);
        recyclerView.setAdapter(adapter);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity2(), 2);
        gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // Task items take one column, section headers span the full row
                if (!assignments.isEmpty() && assignments.get(position).getItemType() == 2) {
                    return 1;
                } else {
                    // When the list is empty the method returns 2, so the empty view fills the
                    // whole row. For example, with a header at position 0 and tasks at positions 1
                    // and 2, the spans are 2, 1 and 1, giving one header row and one row of two
                    // tasks.
                    return 2;
                }
            }
        });
        recyclerView.setLayoutManager(gridLayoutManager);
        // The pager is created before the first loadAssignments call because that method reads
        // pager.startIndex and pager.endIndex. Pull-to-refresh restarts from the top, while
        // load-more fetches the next window.
        pager = new PageLoader<>(layout, assignments, true, false, 20, new PageLoader.PageLoaderCallback() {
            @Override
            public void onRefresh(RefreshLayout event) {
                refreshList();
            }

            @Override
            public void onLoadMore(RefreshLayout event) {
                loadAssignments();
            }
        });
        loadAssignments();
        // Listeners are bound last because they reference the adapter and every view found above.
        bindListeners();
    }

    private void onGuideButtonClick(View view) {
        ClickTracker.onClick(view);
        // The empty view's guide button opens the same create menu as the title-bar add button.
        showCreateMenu();
    }

    private void onSharesLoaded(AssignedSharesResponse response, Exception exception) {
        // On a failed check nothing is appended, but the code after this block still runs, so the
        // loading indicator is always hidden and the pager is always told that loading has
        // finished.
        if (ResponseChecker2.check(response, exception, ResourceUtils2.getString(R.string.description_hqsj))) {
            if (response.shares != null) {
                for (SShareAssignment share : response.shares) {
                    // The header is added before the share so that it sits directly above the
                    // first task of its group.
                    addSectionHeader(share);
                    assignments.add(share);
                }
            }
        }
        // The empty state is decided only on a first page. An empty load-more page leaves the
        // existing rows and the add button unchanged.
        updateEmptyView((pager.startIndex == 0 && assignments.isEmpty()));
        adapter.notifyDataSetChanged();
        hideLoading();
        // The second argument is true whenever the response is null, carries no share list, or
        // carries an empty one. In each of those cases nothing was appended.
        pager.finishLoading(true, response == null || response.shares == null || response.shares.isEmpty(), pager.endIndex);
    }

    private void onPublishResult(BaseResponse response, Exception exception) {
        // Unlike onRevokeResult, this handler hides loading before checking, so a refresh started
        // inside the check shows its own indicator afterwards.
        hideLoading();
        if (ResponseChecker2.check(response, exception, ResourceUtils2.getString(R.string.button_yjdc))) {
            refreshList();
            showToastSafely(ResourceUtils2.getString(R.string.message_course_czcg));
        }
    }

    private void onRevokeResult(BaseResponse response, Exception exception) {
        if (ResponseChecker2.check(response, exception, ResourceUtils2.getString(R.string.button_yjjc))) {
            showToastSafely(ResourceUtils2.getString(R.string.message_course_czcg));
            refreshList();
        }
        // Loading is hidden after the refresh has been started, which can hide the indicator that
        // refreshList's first-page load just showed.
        hideLoading();
    }

    private void onCheckCommentClick(SShareAssignment assignment, View view) {
        ClickTracker.onClick(view);
        presenter.showAssignment(getActivity2(), assignment);
    }

    private void onEditTaskResult(int resultCode, Intent data) {
        // The list is reloaded for any result code, including a cancel; the success toast appears
        // only for RESULT_OK.
        refreshList();
        if (resultCode == RESULT_OK) {
            ToastUtils.show(getActivity2(), String.format("%s%s", ResourceUtils2.getString(R.string.button_b_ji_bian), ResourceUtils2.getString(R.string.message_tst_success)));
        }
    }

    private void onEditClick(SShareAssignment assignment, View view) {
        ClickTracker.onClick(view);
        // Plan tasks and normal serial tasks go to openSerialEditor, which shows a dialog only for
        // the serial type. All other tasks open the full overview editor.
        if (assignment.workcellType == eWorkcellType.plan || assignment.isNormalSerial()) {
            openSerialEditor(assignment);
        } else {
            AssignTaskOverviewActivity.launchShareAssignment(getActivity2(), assignment, (resultCode, data) -> onEditTaskResult(resultCode, data));
        }
    }

    private void onUnpushedEditResult(int resultCode, Intent data) {
        if (resultCode == RESULT_OK) {
            refreshList();
            ToastUtils.show(getActivity2(), String.format("%s%s", ResourceUtils2.getString(R.string.button_b_ji_bian), ResourceUtils2.getString(R.string.message_tst_success)));
        } else if (resultCode == 1) {
            refreshList();
        }
    }

    private void onPushedEditResult(int resultCode, Intent data) {
        if (resultCode == RESULT_OK) {
            refreshList();
            ToastUtils.show(getActivity2(), String.format("%s%s", ResourceUtils2.getString(R.string.button_b_ji_bian), ResourceUtils2.getString(R.string.message_tst_success)));
        } else if (resultCode == 1) {
            refreshList();
        }
    }

    private void onEditAssignmentClick(SShareAssignment assignment, View view) {
        ClickTracker.onClick(view);
        if (assignment.isUnpush()) {
            AssignTaskOverviewActivity.launchShareAssignment(getActivity2(), assignment, (resultCode, data) -> onUnpushedEditResult(resultCode, data));
        } else {
            // sameDay starts as false, so if the start date cannot be parsed the task falls
            // through to the full overview editor.
            boolean sameDay = false;
            try {
                sameDay = DateUtils.DateFormatHelper.isSameDayAsNow(assignment.startDateTime);
            } catch (ParseException e) {
                LSLogUtils.d(e);
            }
            // A pushed plan or normal serial task uses the quick edit dialog only when it starts
            // today. For example, a serial task that started yesterday opens
            // AssignTaskOverviewActivity instead.
            if (sameDay && (assignment.workcellType == eWorkcellType.plan || assignment.isNormalSerial())) {
                openSerialEditor(assignment);
            } else {
                AssignTaskOverviewActivity.launchShareAssignment(getActivity2(), assignment, (resultCode, data) -> onPushedEditResult(resultCode, data));
            }
        }
    }

    private void onPreviewClick(SShareAssignment assignment, View view) {
        ClickTracker.onClick(view);
        presenter.openAssignment(assignment);
    }

    private void onDeleteClick(SShareAssignment assignment, int position, View v) {
        ClickTracker.onClick(v);
        // Deletion passes through the presenter's dialog together with the adapter position. The
        // presenter later reports back through onAssignmentRemoved using that same position.
        presenter.showShareDialogAt(getActivity2(), assignment, position);
    }

    private void onSharePunchCardClick(SShareAssignment assignment, View view) {
        ClickTracker.onClick(view);
        presenter.loadWorkcellDetail(getActivity2(), assignment.id);
    }

    private void onKeywordConfirmed(String text) {
        // An empty entry is ignored, so the keyword, the list and the button all keep their
        // current state.
        if (TextUtils.isEmpty(text)) {
            return;
        }
        // The keyword is stored before refreshList runs because loadAssignments reads this.keyword
        // when it builds the request.
        keyword = text;
        refreshList();
        searchHelper.search(text);
        // The button now reads as cancel. Its next tap reaches clearSearchIfActive through
        // showSearchDialog.
        searchButton.setText(ResourceUtils2.getString(R.string.button_q_xiao));
        searchButton.applyActiveStyle();
    }

    private void showCreateMenu() {
        CreateTaskDialog dialog = new CreateTaskDialog(getActivity2());
        dialog.setListener(new CreateTaskDialog.Listener() {
            @Override
            public void onActivityTemplate() {
                // Each option dismisses the menu before opening a screen so the dialog is not left
                // behind.
                dialog.dismissDialog();
                ActivityTemplateActivity.startForGroup(getActivity2(), false);
            }

            @Override
            public void onTemplateLibrary() {
                dialog.dismissDialog();
                TaskTemplateLibraryActivity.startForType(getActivity2(), eWorkcellType.serial, true);
            }

            @Override
            public void onCreateNew() {
                dialog.dismissDialog();
                // Only a RESULT_OK from the new-task flow triggers a reload.
                AssignTaskOverviewActivity.launchWithTypeInlet(getActivity2(), eWorkcellType.serial, true, (resultCode, data) -> {
                    if (resultCode == RESULT_OK) {
                        refreshList();
                    }
                });
            }
        });
        dialog.show();
    }

    private void openSerialEditor(SShareAssignment assignment) {
        String dialogTitle = ResourceUtils2.getString(R.string.title_xgzyxx);
        // Only serial tasks get a dialog, and it opens after the presenter returns the total
        // duration. Every other type falls to the default branch and nothing happens.
        switch (assignment.workcellType) {
            case serial:
                presenter.loadSerialDays(assignment.id, totalDuration -> showTaskEditDialog(assignment, dialogTitle, totalDuration));
                break;
            default:
                break;
        }
    }

    private void loadAssignments() {
        // A start index of 0 marks a first page. In that case the header flags and the list are
        // reset together, so the headers are rebuilt from scratch and no stale rows remain.
        if (pager.startIndex == 0) {
            publishingHeaderShown = true;
            ongoingHeaderShown = true;
            finishedHeaderShown = true;
            assignments.clear();
            showLoading();
        }
        String status = "";
        // A null filter or eWorkcellStatus.all sends an empty string, which requests tasks of
        // every status.
        if (statusFilter != null && statusFilter != eWorkcellStatus.all) {
            status = statusFilter.toString();
        }
        // The request uses the current pager window, status and keyword, and always asks for
        // serial workcells. The results arrive in onSharesLoaded.
        ServiceApi.shareService.fetchPublishedAssignments(AppContext.userSession.user.userId, pager.startIndex, pager.endIndex, status, this.keyword, eWorkcellType.serial, null, eWorkcellDoneStatus.all, null, "", this::onSharesLoaded);
    }

    private void loadSupervisionList() {
        // Both bulk actions below work on serial tasks in the same class. Each one reloads the
        // list and shows a success toast if its response passes the check.
        showLoading();
        ServiceApi.workcellService.superviseAll(eQueryScope.sameClass, eWorkcellType.serial, this::onPublishResult);
    }

    private void loadCheckList() {
        showProgressOnUi();
        ServiceApi.workcellService.checkAll(eQueryScope.sameClass, eWorkcellType.serial, this::onRevokeResult);
    }

    private void refreshList() {
        // Scrolling to the top first keeps the view from pointing at a position that the reload is
        // about to clear.
        recyclerView.scrollToPosition(0);
        pager.reset();
        loadAssignments();
    }

    private boolean clearSearchIfActive() {
        // Returns true only when a search was active and has now been cancelled, with a reload
        // started. Callers use this result to skip opening the search dialog.
        if (searchHelper.isSearching()) {
            searchHelper.reset();
            searchButton.setText(ResourceUtils2.getString(R.string.button_s_suo));
            keyword = "";
            refreshList();
            return true;
        }
        return false;
    }

    private void initStatusFilter() {
        statusMenu.setTextSize(R.dimen.font_text_t4);
        // The menu starts on the all-statuses label, which matches the null statusFilter that
        // getSelectedStatusIndex maps to index 0.
        statusMenu.setText(ResourceUtils2.getString(R.string.description_q_bu));
        statusMenu.setArrowUp(false);
    }

    // Adds a header item before the first assignment of each status group
    private void addSectionHeader(SShareAssignment share) {
        SShareAssignment newItemA = null;

        // The ongoing header is added only when the filter itself is set to ongoing. Under the all
        // filter, ongoing tasks get no header, while publishing tasks and finished tasks (done,
        // expired or finished) still get theirs.
        if (statusFilter == eWorkcellStatus.ongoing && share.workcellStatus == eWorkcellStatus.ongoing && ongoingHeaderShown) {
            ongoingHeaderShown = false;
            newItemA = new SShareAssignment();
            newItemA.title = ResourceUtils2.getString(R.string.description_jxz);
        } else if (share.workcellStatus == eWorkcellStatus.publishing && publishingHeaderShown) {
            publishingHeaderShown = false;
            newItemA = new SShareAssignment();
            newItemA.title = ResourceUtils2.getString(R.string.description_wks);
        } else if ((share.workcellStatus == eWorkcellStatus.done || share.workcellStatus == eWorkcellStatus.expired || share.workcellStatus == eWorkcellStatus.finished) && finishedHeaderShown) {
            finishedHeaderShown = false;
            newItemA = new SShareAssignment();
            newItemA.title = ResourceUtils2.getString(R.string.description_yjs);
        }
        // Header items carry only a title and item type 1. That type makes them span the full row,
        // and onItemClick ignores them.
        if (newItemA != null) {
            newItemA.setItemType(1);
            assignments.add(newItemA);
        }
    }

    private void updateEmptyView(boolean show) {
        if (show) {
            // Only the show branch touches the empty view, so hiding relies on the adapter no
            // longer having an empty list.
            adapter.setEmptyView(emptyView);
            addButton.setVisibility(View.GONE);
        } else {
            addButton.setVisibility(View.VISIBLE);
        }
    }

    private void showMoreMenu(SShareAssignment assignment, View anchor, int position) {
        SheetMenuBuilder.Builder sheetMenuBuilder = new SheetMenuBuilder.Builder();
        // Publishing tasks get edit through onEditAssignmentClick. For the owner, other tasks get
        // check-comment, plus edit through onEditClick when ongoing. For example, an ongoing task
        // owned by the current user shows five items: check comment, edit, preview, delete and
        // share.
        if (assignment.isPublishing()) {
            sheetMenuBuilder.addItem(ResourceUtils2.getString(R.string.button_b_ji_bian), v -> onEditAssignmentClick(assignment, v));
        } else if (presenter.canEdit(assignment.user.userId)) {
            // 检查评论
            sheetMenuBuilder.addItem(ResourceUtils2.getString(R.string.button_check_comment), v -> onCheckCommentClick(assignment, v));
            if (assignment.isOngoing()) {
                sheetMenuBuilder.addItem(ResourceUtils2.getString(R.string.button_b_ji_bian), v -> onEditClick(assignment, v));
            }
        }
        // 预览
        sheetMenuBuilder.addItem(ResourceUtils2.getString(R.string.button_y_lan), v -> onPreviewClick(assignment, v));
        // Preview and share are always offered, while delete is offered only when the presenter
        // allows editing for the task's owner.
        if (presenter.canEdit(assignment.user.userId)) { // 删除
            sheetMenuBuilder.addItem(ResourceUtils2.getString(R.string.button_s_chu), v -> onDeleteClick(assignment, position, v));
        }
        sheetMenuBuilder.addItem(ResourceUtils2.getString(R.string.button_share_punch_card), v -> onSharePunchCardClick(assignment, v));
        sheetMenuBuilder.setStyle(LSSheetMenu.Style.itemStyle);
        sheetMenuBuilder.setWidth(280);
        sheetMenuBuilder.setShowCheck(false);
        sheetMenuBuilder.attachTo(getActivity2(), anchor);
        sheetMenuBuilder.show();
    }

    public static void start(Context context) {
        context.startActivity(new Intent(context, ClockInActivitiesActivity.class));
    }

    @Override
    public void addSettings(List<STaskSetting> settings) {
        // Creating a task runs in three steps. First the workcell is created, then onTaskCreated
        // uploads the settings through createTask, and finally onEditTaskCreated opens the editor.
        showLoading();
        SWorkcellArgu argu = new SWorkcellArgu();
        argu.desc = "";
        // The new workcell starts with the untitled-task title and an empty description.
        argu.title = ResourceUtils2.getString(R.string.description_untitle_task);
        argu.workcellType = eWorkcellType.serial;
        ServiceApi.workcellService.createWorkcell(argu, (response, exception) -> onTaskCreated(argu, settings, response, exception));
    }

    @Override
    public void updateSetting(STaskSetting setting) {

    }

    private void createTask(String title, String workcellId, List<STaskSetting> taskSettings) {
        showLoading();
        // When the upload finishes, the editor is opened whatever the response contained.
        EditTaskPresenter.uploadTaskSettings(getActivity2(), workcellId, taskSettings, null, response -> onEditTaskCreated(workcellId, title, response));
    }

    private void createTextReview() {
        showLoading();
        // Sends a text review for every serial task. onReviewSubmitted waits before reloading.
        ServiceApi.reviewService.reviewAll(eReviewType.text, "", eWorkcellType.serial, (response, exception) -> onReviewSubmitted(response, exception));
    }

    public void showSearchDialog() {
        // An active sort is cleared before the search check, so it never blocks the toggle below.
        if (searchHelper.isSorting()) {
            searchHelper.reset();
        }
        // When a search is active, this tap cancels it instead of opening a new dialog.
        if (clearSearchIfActive()) {
            return;
        }
        InputDialog dialog = new InputDialog(getActivity2(), ResourceUtils2.getString(R.string.button_s_suo), "",
                ResourceUtils2.getString(R.string.description_qsrzymc), this::onKeywordConfirmed);
        dialog.show();
    }

    private void showStatusMenu() {
        SheetMenuBuilder.Builder sheetMenuBuilder = new SheetMenuBuilder.Builder();
        for (int i = 0; i < statuses.length; i++) {
            final int index = i;
            // index is copied into a final local so that each lambda captures its own menu
            // position.
            sheetMenuBuilder.addItem(eWorkcellStatus.getStatusName(statuses[i]), (view) -> onStatusSelected(index, view));
        }
        // Dismissing the menu by any route flips the arrow back down; onStatusFilterClick flipped
        // it up.
        sheetMenuBuilder.setOnDismissListener(this::onStatusMenuDismissedAlt);
        sheetMenuBuilder.setStyle(LSSheetMenu.Style.itemStyle);
        sheetMenuBuilder.setWidth(180);
        sheetMenuBuilder.attachTo(getActivity2(), statusMenu);
        sheetMenuBuilder.showWithSelected(getSelectedStatusIndex());
    }

    private int getSelectedStatusIndex() {
        // Defaults to 0, the all entry, when statusFilter is still null and matches no entry.
        int selected = 0;
        for (int i = 0; i < statuses.length; i++) {
            if (statuses[i] == statusFilter) {
                selected = i;
            }
        }
        return selected;
    }

    @Override
    public void onTaskInfoText(String key) {
        // Text is dropped if no task edit dialog has been opened yet.
        if (shareDialog != null) {
            shareDialog.setResult(key);
        }
    }

    @Override
    public void onAssignmentUpdated(SShareAssignment share) {
        // The whole grid is redrawn, not just the changed row.
        ClockInActivitiesAdapter adapter = (ClockInActivitiesAdapter) recyclerView.getAdapter();
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onAssignmentRemoved(int position) {
        ClockInActivitiesAdapter adapter = (ClockInActivitiesAdapter) recyclerView.getAdapter();
        if (adapter != null) {
            adapter.notifyItemRemoved(position);
            // The size check skips removal when the position is past the end of the list.
            if (assignments != null && assignments.size() > position) {
                assignments.remove(position);
            }
            // If nothing is left, or the presenter reports that no remaining item qualifies, the
            // list is cleared and the empty view is shown.
            if ((assignments != null && assignments.isEmpty()) || presenter.containsNoLateItem(assignments)) {
                if (assignments != null)
                    assignments.clear();
                adapter.notifyDataSetChanged();
                updateEmptyView(true);
            } else {
                // Otherwise the paging window shifts back by one for the removed row. For example,
                // a window of 20 and 40 becomes 19 and 39. A window of 0 and 1 becomes 0 and 0,
                // and since both ends are then equal, the end resets to 0 plus the page size.
                if (pager.startIndex > 0) {
                    --pager.startIndex;
                }
                if (pager.endIndex > 0) {
                    --pager.endIndex;
                }
                if (pager.endIndex == pager.startIndex) {
                    pager.endIndex = pager.startIndex + pager.pageSize;
                }
            }
        }
    }

    @Override
    public void reload() {
        refreshList();
    }

    @Override
    protected InstHomeworkPresenter createPresenter() {
        // The presenter is fixed to serial workcells in the same class, the same scope the bulk
        // actions use.
        return new InstHomeworkPresenter(eWorkcellType.serial, eQueryScope.sameClass);
    }

    @Override
    public void onAssignmentChanged(SShareAssignment assignment) {
    }

    private void openShareDialog(SShareAssignment assignment, String seriesName, String title, String description, boolean rewindEnabled) {
        // Forwards the task's original start date together with the dialog's edited fields to the
        // presenter.
        presenter.updateAssignment(assignment.startDateTime, assignment, seriesName, title, description, rewindEnabled);
    }

    private void onTaskCreated(SWorkcellArgu argu, List<STaskSetting> settings, WorkcellResponse response, Exception exception) {
        hideLoading();
        // If the check passes but no workcell came back, the chain stops here with loading already
        // hidden.
        if (ResponseChecker2.checkAndToast(getActivity2(), response, exception, ResourceUtils2.getString(R.string.tst_c_jian), true)) {
            if (response.workcell != null) {
                createTask(argu.title, response.workcell.workcellId, settings);
            }
        }
    }

    private void onEditTaskCreated(String workcellId, String title, WorkcellResponse response) {
        hideLoading();
        // The editor is opened for the new workcell with the clock-in holder, whatever the upload
        // response contained.
        EditTaskActivity_H.launch(getActivity2(), punchCardService, eWorkcellType.serial, workcellId, title, true);
    }

    private void delayedRefresh() {
        this.refreshList();
        // The activity is checked before the toast because this method runs from a delayed post
        // that can fire after the screen has gone.
        if (this.getActivity2() != null) {
            this.showToastSafely(ResourceUtils2.getString(R.string.message_course_czcg));
        }
    }

    private void onReviewSubmitted(BaseResponse response, Exception exception) {
        hideLoading();
        if (ResponseChecker2.checkWithOptions(getActivity2(), response, exception, "", false, true)) {
            // The reload waits 2000 ms after a successful review.
            new Handler().postDelayed(this::delayedRefresh, 2000);
        }
    }

    private void onStatusSelected(int index, View v) {
        ClickTracker.onClick(v);
        // The filter is stored before refreshList because loadAssignments reads statusFilter when
        // it builds the request.
        statusFilter = statuses[index];
        statusMenu.setText(eWorkcellStatus.getStatusName(statusFilter));
        this.refreshList();
    }

    private void onStatusMenuDismissedAlt() {
        statusMenu.setArrowUp(false);
    }

    private void bindListeners() {
        addButton.setOnClickListener(v -> onAddClick(v));
        searchButton.setOnClickListener(v -> onSearchClick(v));
        statusMenu.setOnClickListener(v -> onStatusFilterClick(v));
        activityIcon.setOnClickListener(v -> onTemplateClick(v));
        checkCard.setOnClickListener(v -> onCheckClick(v));
        supervisionCard.setOnClickListener(v -> onSupervisionClick(v));
        commentCard.setOnClickListener(v -> onCommentClick(v));
        templateLibraryLayout.setOnClickListener(v -> onTemplateLibraryClick(v));
        adapter.setOnItemClickListener((adapter1, view, position) -> onItemClick(adapter1, view, position));
        adapter.setOnItemChildClickListener((adapter1, view, position) -> onItemChildClick(adapter1, view, position));
        // Any tip event registered here triggers a full reload, whatever its type or data.
        registerListeners((tipType, data) -> onTipsRefresh(tipType, data), 33, 73);
    }

    private void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        // Only the more button opens a menu. The task is looked up by adapter position, and that
        // position is passed on for a later removal.
        if (view.getId() == R.id.btn_more) {
            showMoreMenu(((ClockInActivitiesAdapter) adapter).getData().get(position), view.findViewById(R.id.btn_more), position);
        }
    }

    private void onTipsRefresh(int tipType, Object data) {
        this.refreshList();
    }

    private void onAddClick(View v) {
        ClickTracker.onClick(v);
        showCreateMenu();
    }

    private void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        try {
            // The clone is passed to the next screen with its share-user list set to null. The
            // name, member count, user count and personal flag are all read from the original
            // item's list instead.
            SShareAssignment shareOrigin = this.adapter.getData().get(position);
            SShareAssignment share = shareOrigin.clone();
            share.workcellShareUsers = null;
            // Only task items (type 2) open details, so taps on headers do nothing.
            if (share.getItemType() == 2) {
                int userCount = 0;
                boolean isPersonal = false;
                if (shareOrigin.workcellShareUsers != null && !shareOrigin.workcellShareUsers.isEmpty()) {
                    userCount = shareOrigin.workcellShareUsers.size();
                    // Whether the task is personal is decided by the first share user's type
                    // alone. An empty or null list gives a count of 0 and false.
                    isPersonal = (ePersonalType.personal == shareOrigin.workcellShareUsers.get(0).personalType);
                }
                ClockInActivitiesDetailsActivity.launch(getActivity2(), share, this.adapter.getUserOrTeamName(shareOrigin.workcellShareUsers),
                        this.adapter.getMemberCountText(shareOrigin.workcellShareUsers),userCount, isPersonal);
            }

        } catch (CloneNotSupportedException e) {
            LSLogUtils.d(e);
        }
    }

    private void onSearchClick(View v) {
        ClickTracker.onClick(v);
        showSearchDialog();
    }

    private void onStatusFilterClick(View v) {
        ClickTracker.onClick(v);
        statusMenu.setArrowUp(true);
        showStatusMenu();
    }

    private void onTemplateClick(View v) {
        ClickTracker.onClick(v);
        ActivityTemplateActivity.startForGroup(getActivity2(), true);
    }

    private void onTemplateLibraryClick(View v) {
        ClickTracker.onClick(v);
        // The cache is cleared before each of these shortcut actions opens or sends anything.
        CacheStore.getInstance().clear();
        TaskTemplateLibraryActivity.startForInlet(getActivity2(), true);
    }

    private void onCheckClick(View v) {
        ClickTracker.onClick(v);
        CacheStore.getInstance().clear();
        loadCheckList();
    }

    private void onSupervisionClick(View v) {
        ClickTracker.onClick(v);
        CacheStore.getInstance().clear();
        loadSupervisionList();
    }

    private void onCommentClick(View v) {
        ClickTracker.onClick(v);
        CacheStore.getInstance().clear();
        createTextReview();
    }

    private void showTaskEditDialog(SShareAssignment assignment, String dialogTitle, Integer totalDuration) {
        TextInputDialog dialog = new TextInputDialog(getActivity2());
        shareDialog = dialog;
        // The value is true for unpushed tasks, and for pushed tasks that do not support late
        // tasks. For example, a pushed task with hasSupportLateTask set to true gives false.
        boolean hasSupportLateTask = assignment.isUnpush() ? true : (!assignment.isUnpush() && !assignment.hasSupportLateTask) ? true : false;
        dialog.showTaskInfo(dialogTitle, assignment.title, true, totalDuration, assignment.startDateTime, assignment.endDateTime, assignment.hasSupportLateTask, hasSupportLateTask, (seriesName, title, description, rewindEnabled) -> openShareDialog(assignment, seriesName, title, description, rewindEnabled));
    }
}
