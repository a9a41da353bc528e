/*
 * Shows the current user's published plan-type assignments as a paged two-column grid, and lets
 * the user filter them by status, search them by keyword, open them, and change them through a
 * menu on each entry. Each page request goes through loadAssignments, and its result lands in
 * onAssignmentsLoaded, which adds rows to the shared assignments list that the adapter, the grid's
 * span lookup and the pager all read. Section header rows are added in front of the first entry of
 * each status group, so the list mixes header rows (item type 1) with task rows (item type 2).
 * Every filter, search, edit result, bulk action and presenter callback ends in refreshList, which
 * reloads from the first page.
 */
package com.quanevan.tyty.inst.ui.homework;

import toast.ToastUtils;

import android.app.Activity;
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
import com.quanevan.service.social.ShareService;
import com.quanevan.service.social.model.AssignedSharesResponse;
import com.quanevan.service.social.model.SShareAssignment;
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
import com.quanevan.tyty.common.customView.SheetMenuBuilder;
import com.quanevan.tyty.common.customView.SheetMenuControllerView;
import com.quanevan.tyty.common.tools.DateUtils;
import com.quanevan.tyty.inst.R;
import com.quanevan.tyty.inst.ui.books.PunchCardruleDialog;
import com.quanevan.tyty.inst.ui.common.ViewBaseActivity;
import com.quanevan.tyty.inst.ui.group.homework.CheckHomeworkNewActivity;
import com.quanevan.tyty.inst.ui.group.homework.DataItem;
import com.quanevan.tyty.inst.ui.homework.adapter.PlanTaskListAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.zhy.autolayout.AutoCardView;

import dialog.TextInputDialog;

import paging.PageLoader;

import com.scwang.smartrefresh.layout.api.RefreshLayout;

import titlebar.TitleBar;
import titlebar.TitleBar2;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.List;

import tracking.ClickTracker;

import views.HomeworkView;

import res.ResourceUtils2;

public class PlanTaskActivity extends ViewBaseActivity<HomeworkView, InstHomeworkPresenter> implements HomeworkView {
    private ColorFiltImageView templateLibraryView;
    private ColorFiltButton assignButton;
    private ColorFiltButton searchButton;
    private AutoCardView checkCard;
    private AutoCardView supervisionCard;
    private AutoCardView commentCard;
    private RecyclerView taskRecycler;
    private PlanTaskListAdapter taskAdapter;
    private ListEmptyView emptyView;
    private SheetMenuControllerView sheetMenu;
    private PageLoader<SShareAssignment> pagedList;
    /**
     * The one list behind the adapter, the span lookup and the pager; headers and tasks share it,
     * so positions count both kinds of row.
     */
    private final List<SShareAssignment> assignments = new ArrayList<>();
    private final PageDateStatusHelper pageStatusHelper = new PageDateStatusHelper();
    /**
     * Each HeaderShown flag is true while its section header has not yet been added since the last
     * reset, so each header is added at most once per refresh.
     */
    private boolean publishingHeaderShown = true;
    private boolean doneHeaderShown = true;
    private String searchKeyword = "";
    /**
     * Null and eWorkcellStatus.all both mean no status filter; loadAssignments sends an empty
     * status string for either.
     */
    private eWorkcellStatus statusFilter = null;
    private TextInputDialog progressDialog;
    private boolean ongoingHeaderShown = true;
    /**
     * The order here sets both the status menu's item order and the index that onStatusSelected
     * and getSelectedStatusIndex map back to a status.
     */
    private final eWorkcellStatus[] statusOptions = {
            eWorkcellStatus.all,
            eWorkcellStatus.publishing,
            eWorkcellStatus.ongoing,
            eWorkcellStatus.done,
            eWorkcellStatus.expired
    };

    /**
     * Static launcher that starts this activity from any Context with an intent that carries no
     * extras.
     */
    public static void start(Context context) {
        Intent i = new Intent(context, PlanTaskActivity.class);
        context.startActivity(i);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The order matters: initPreRequisites inflates the content layout before initViews looks
        // up views in it, and bindListeners needs the buttons and adapter that initViews creates.
        initPreRequisites();
        initViews();
        bindListeners();
    }

    private void initPreRequisites() {
        // The empty view is built before the adapter exists, because showEmptyState later attaches
        // it to the adapter when the first page comes back with no rows.
        emptyView = new ListEmptyView(this);
        emptyView.setContent(R.string.nodata_message_task_assign_quickly);
        emptyView.setGuideBtn(R.string.description_assign, this::onGuideClick);
        GroupHolder.getInstance().setActive(true);
        inflateContentLayout(R.layout.activity_plan_task, true);
    }

    private void initViews() {
        TitleBar titleBar = new TitleBar2(R.string.title_stzy);
        setTitleBar(titleBar);
        // The sheet menu in the title bar acts as the status filter control; initStatusMenu styles
        // it right away, so it must run after this assignment.
        sheetMenu = titleBar.addSheetMenu(false, AppContext.display.scaler.current().scale(8), 0, 0, 0);
        initStatusMenu();
        searchButton = titleBar.addButton(R.string.button_s_suo);
        assignButton = titleBar.addStyledButton(ResourceUtils2.getString(R.string.description_assign), 0, R.drawable.bg_button_common, R.color.ls_color_white);
        SmartRefreshLayout smartRefreshLayout = findViewById(R.id.smart_refresh);
        checkCard = findViewTyped(R.id.layout_check);
        taskRecycler = findViewTyped(R.id.recycleView);
        supervisionCard = findViewTyped(R.id.layout_supervision);
        commentCard = findViewTyped(R.id.layout_comment);
        templateLibraryView = findViewTyped(R.id.layout_my_template_library);
        taskAdapter = new PlanTaskListAdapter(getActivity2(), assignments);
        taskRecycler.setAdapter(taskAdapter);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity2(), 2);
        // Span sizes read the same assignments list the adapter shows, so a header must sit at the
        // position where its row is drawn; the isEmpty check keeps get() from being called on an
        // empty list.
        gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // task entries (item type 2) take one column, section headers the whole row
                if (!assignments.isEmpty() && assignments.get(position).getItemType() == 2) {
                    return 1;
                }
                return 2;
            }
        });
        taskRecycler.setLayoutManager(gridLayoutManager);
        // The pager shares the assignments list; a pull to refresh restarts from the first page
        // through refreshList, and a load-more request fetches the pager's current range.
        pagedList = new PageLoader<>(smartRefreshLayout, assignments, true, false, 20, new PageLoader.PageLoaderCallback() {
            @Override
            public void onRefresh(RefreshLayout refreshEvent) {
                refreshList();
            }

            @Override
            public void onLoadMore(RefreshLayout refreshEvent) {
                loadAssignments();
            }
        });
        // Loads the first page as soon as the views are set up.
        loadAssignments();
    }

    private void loadAssignments() {
        // A start index of 0 marks a first page: the list and header flags are cleared and the
        // loading indicator is shown only then, so later pages are appended without a spinner.
        if (pagedList.startIndex == 0) {
            resetList();
            showLoading();
        }
        // For example, with statusFilter done the request carries done.toString(); with null or
        // all it carries "", so no status is applied.
        String statusValue = (statusFilter == null || statusFilter == eWorkcellStatus.all) ? "" : statusFilter.toString();
        ShareService service = ServiceApi.shareService;
        String userId = AppContext.account.user.userId;
        PageLoader<SShareAssignment> pager = pagedList;
        // The range requested is the pager's current startIndex to endIndex, together with the
        // keyword; the answer arrives in onAssignmentsLoaded.
        service.fetchPublishedAssignments(userId, pager.startIndex, pager.endIndex, statusValue, searchKeyword, eWorkcellType.plan, null, eWorkcellDoneStatus.all, null, "", this::onAssignmentsLoaded);
    }

    private void onAssignmentsLoaded(AssignedSharesResponse response, Exception exception) {
        // ResponseChecker2.check is given both the response and the exception, plus a message
        // string; only when it returns true are the shares read.
        boolean hasData = ResponseChecker2.check(response, exception, ResourceUtils2.getString(R.string.description_hqsj));
        if (hasData && response.shares != null) {
            // A header, when one is due, is added before the share itself, so it lands directly
            // above the first share of its group.
            for (SShareAssignment share : response.shares) {
                addSectionHeader(share);
                assignments.add(share);
            }
        }
        // The empty state is only judged on a first page; a later page that adds nothing leaves
        // the rows already shown in place.
        showEmptyState(pagedList.startIndex == 0 && assignments.isEmpty());
        taskAdapter.notifyDataSetChanged();
        hideLoading();
        // This runs even when the request failed, so the pager always leaves its loading state;
        // the second argument is true when the response, its shares or the shares list is null or
        // empty.
        pagedList.finishLoading(true, response == null || response.shares == null || response.shares.isEmpty(), pagedList.endIndex);
    }

    /**
     * Clearing the list without resetting the flags would leave new pages with no headers, because
     * the flags stay false after their first use.
     */
    private void resetList() {
        assignments.clear();
        ongoingHeaderShown = true;
        publishingHeaderShown = true;
        doneHeaderShown = true;
    }

    /**
     * Chooses at most one header per share, and checks in this order: ongoing (only while the
     * status filter is ongoing), then publishing, then done, expired or finished.
     */
    private void addSectionHeader(SShareAssignment share) {
        eWorkcellStatus currentFilter = statusFilter;
        SShareAssignment section = null;
        // An ongoing header only appears when the user filtered on ongoing; with no filter,
        // ongoing shares match no branch and get no header.
        if (currentFilter == eWorkcellStatus.ongoing &&
                share.workcellStatus == eWorkcellStatus.ongoing &&
                ongoingHeaderShown) {
            ongoingHeaderShown = false;
            section = new SShareAssignment();
            section.title = ResourceUtils2.getString(R.string.description_jxz);
        } else if (share.workcellStatus == eWorkcellStatus.publishing &&
                publishingHeaderShown) {
            publishingHeaderShown = false;
            section = new SShareAssignment();
            section.title = ResourceUtils2.getString(R.string.description_wks);
        } else if ((share.workcellStatus == eWorkcellStatus.done ||
                share.workcellStatus == eWorkcellStatus.expired ||
                share.workcellStatus == eWorkcellStatus.finished) &&
                doneHeaderShown) {
            doneHeaderShown = false;
            section = new SShareAssignment();
            section.title = ResourceUtils2.getString(R.string.description_yjs);
        }
        if (section != null) {
            // item type 1 marks a section header
            section.setItemType(1);
            assignments.add(section);
        }
    }

    /**
     * Once attached, the empty view is never detached here; only the assign button's visibility
     * changes in both directions.
     */
    private void showEmptyState(boolean isEmpty) {
        if (isEmpty) {
            taskAdapter.setEmptyView(emptyView);
            assignButton.setVisibility(View.GONE);
        } else {
            assignButton.setVisibility(View.VISIBLE);
        }
    }

    private void initStatusMenu() {
        sheetMenu.setTextSize(R.dimen.font_text_t4);
        sheetMenu.setText(ResourceUtils2.getString(R.string.description_q_bu));
        sheetMenu.setArrowUp(false);
    }

    /**
     * Each menu item captures its own index copy, because the lambda needs an effectively final
     * value and cannot use the loop variable i.
     */
    private void showStatusFilterMenu() {
        SheetMenuBuilder.Builder menuBuilder = new SheetMenuBuilder.Builder();
        for (int i = 0; i < statusOptions.length; i++) {
            int index = i;
            menuBuilder.addItem(eWorkcellStatus.getStatusName(statusOptions[i]), menuView -> onStatusSelected(index, menuView));
        }
        menuBuilder.setOnDismissListener(this::onStatusMenuDismissed);
        menuBuilder.setStyle(LSSheetMenu.Style.itemStyle);
        menuBuilder.setWidth(180);
        menuBuilder.setAnchor(getActivity2(), sheetMenu);
        // Opens the menu with the current filter's entry marked as selected.
        menuBuilder.showWithSelection(getSelectedStatusIndex());
    }

    private void onStatusSelected(int index, View menuView) {
        ClickTracker.onClick(menuView);
        statusFilter = statusOptions[index];
        sheetMenu.setText(eWorkcellStatus.getStatusName(statusFilter));
        // A new status takes effect through a full reload from the first page, which also resets
        // the header flags.
        refreshList();
    }

    /**
     * Falls back to 0 (all) when statusFilter is null or matches no option; with the done filter
     * set it returns 3.
     */
    private int getSelectedStatusIndex() {
        int selectedIndex = 0;
        for (int i = 0; i < statusOptions.length; i++) {
            if (statusOptions[i] == statusFilter) {
                selectedIndex = i;
            }
        }
        return selectedIndex;
    }

    private void bindListeners() {
        assignButton.setOnClickListener(this::onAssignClick);
        searchButton.setOnClickListener(this::onSearchClick);
        sheetMenu.setOnClickListener(this::onStatusMenuClick);
        checkCard.setOnClickListener(this::onCheckClick);
        supervisionCard.setOnClickListener(this::onSupervisionClick);
        commentCard.setOnClickListener(this::onCommentClick);
        templateLibraryView.setOnClickListener(this::onTemplateLibraryClick);
        taskAdapter.setOnItemClickListener(this::onItemClick);
        taskAdapter.setOnItemChildClickListener(this::onItemChildClick);
        // Any of the registered events triggers a full reload, and the event id and payload are
        // ignored.
        registerListeners(this::onDataChanged, 33, 73);
    }

    private void onDataChanged(int eventId, Object data) {
        refreshList();
    }

    private void onStatusMenuDismissed() {
        // Puts the arrow back down when the status menu closes, whether or not an item was picked.
        sheetMenu.setArrowUp(false);
    }

    private void onAssignClick(View view) {
        ClickTracker.onClick(view);
        openTaskOverview();
    }

    private void onSearchClick(View view) {
        ClickTracker.onClick(view);
        showSearchInput();
    }

    private void onStatusMenuClick(View view) {
        ClickTracker.onClick(view);
        // Flips the arrow up before the menu opens; onStatusMenuDismissed flips it back.
        sheetMenu.setArrowUp(true);
        showStatusFilterMenu();
    }

    /**
     * This card's handler runs deleteClassPlans, which calls workcellService.checkAll for plan
     * tasks in the same class.
     */
    private void onCheckClick(View view) {
        ClickTracker.onClick(view);
        AppContext.clickFeedback.trigger();
        deleteClassPlans();
    }

    /**
     * This card's handler runs queryClassPlans, which calls workcellService.superviseAll for plan
     * tasks in the same class.
     */
    private void onSupervisionClick(View view) {
        ClickTracker.onClick(view);
        AppContext.clickFeedback.trigger();
        queryClassPlans();
    }

    private void onCommentClick(View view) {
        ClickTracker.onClick(view);
        AppContext.clickFeedback.trigger();
        queryTextReviews();
    }

    private void onTemplateLibraryClick(View view) {
        ClickTracker.onClick(view);
        AppContext.clickFeedback.trigger();
        TaskTemplateLibraryActivity.startForType(getActivity2(), eWorkcellType.plan, false);
    }

    private void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        PlanTaskListAdapter listAdapter = (PlanTaskListAdapter) adapter;
        SShareAssignment share = listAdapter.getData().get(position);
        // Header rows also receive clicks; only task rows (type 2) open the assignment.
        if (share.getItemType() == 2) {
            presenter.showAssignment(getActivity2(), share);
        }
    }

    private void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        // Only the more button inside a row opens the item menu; clicks on other child views are
        // ignored.
        if (view.getId() == R.id.btn_more) {
            PlanTaskListAdapter listAdapter = (PlanTaskListAdapter) adapter;
            SShareAssignment share = listAdapter.getData().get(position);
            // The row position is passed on, so that a delete can later report it back through
            // onAssignmentRemoved.
            showItemMenu(share, view.findViewById(R.id.btn_more), position);
        }
    }

    private void onGuideClick(View view) {
        ClickTracker.onClick(view);
        openTaskOverview();
    }

    private void openTaskOverview() {
        AssignTaskOverviewActivity.launchWithTypeInlet(getActivity2(), eWorkcellType.plan, true, this::onOverviewResult);
    }

    /**
     * Only RESULT_OK reloads the list; a cancelled overview leaves it as it is.
     */
    private void onOverviewResult(int resultCode, Intent data) {
        if (resultCode == Activity.RESULT_OK) {
            refreshList();
        }
    }

    /**
     * Builds the menu from the share's state. For a share that is not publishing:
     * check-and-comment when the user may edit it, plus edit only if its end time is not before
     * now. For a publishing share: an edit that goes to the full assignment editor. Preview and
     * share-punch-card always appear; delete appears only when the user may edit.
     */
    private void showItemMenu(SShareAssignment share, View anchorView, int position) {
        SheetMenuBuilder.Builder menuBuilder = new SheetMenuBuilder.Builder();
        if (!share.isPublishing()) {
            if (presenter.canEdit(share.user.userId)) {
                menuBuilder.addItem(ResourceUtils2.getString(R.string.button_check_comment), menuView -> onCheckCommentClick(share, menuView));
                // For example, a share that ended an hour ago offers no edit item here, while one
                // ending tomorrow does.
                if (!DateUtils.dateMinuteFormat.isBefore(share.endDateTime, DateUtils.dateMinuteFormat.getNow())) {
                    menuBuilder.addItem(ResourceUtils2.getString(R.string.button_b_ji_bian), menuView -> onEditClick(share, menuView));
                }
            }
        } else {
            menuBuilder.addItem(ResourceUtils2.getString(R.string.button_b_ji_bian), menuView -> onEditAssignmentClick(share, menuView));
        }
        menuBuilder.addItem(ResourceUtils2.getString(R.string.button_y_lan), menuView -> onPreviewClick(share, menuView));
        if (presenter.canEdit(share.user.userId)) {
            menuBuilder.addItem(ResourceUtils2.getString(R.string.button_s_chu), menuView -> onRemoveClick(share, position, menuView));
        }
        menuBuilder.addItem(ResourceUtils2.getString(R.string.button_share_punch_card), menuView -> onSharePunchCardClick(share, menuView));
        menuBuilder.setStyle(LSSheetMenu.Style.itemStyle);
        menuBuilder.setWidth(280);
        menuBuilder.setSelectable(false);
        menuBuilder.setAnchor(getActivity2(), anchorView);
        menuBuilder.show();
    }

    private void onCheckCommentClick(SShareAssignment share, View menuView) {
        ClickTracker.onClick(menuView);
        presenter.showAssignment(getActivity2(), share);
    }

    private void onEditClick(SShareAssignment share, View menuView) {
        ClickTracker.onClick(menuView);
        showEditInfoDialog(share);
    }

    private void onEditAssignmentClick(SShareAssignment share, View menuView) {
        ClickTracker.onClick(menuView);
        // Unpushed shares always open the full editor. Otherwise, a share that starts today and is
        // either plan-type or a normal serial gets the short info dialog; anything else opens the
        // full editor.
        if (share.isUnpush()) {
            AssignTaskOverviewActivity.launchShareAssignment(getActivity2(), share, this::onEditResult);
        } else {
            boolean isSameDay;
            try {
                isSameDay = DateUtils.DateFormatHelper.isSameDayAsNow(share.startDateTime);
            } catch (ParseException e) {
                LSLogUtils.d(e);
                isSameDay = false;
            }
            if (isSameDay && (share.workcellType == eWorkcellType.plan || share.isNormalSerial())) {
                showEditInfoDialog(share);
            } else {
                AssignTaskOverviewActivity.launchShareAssignment(getActivity2(), share, this::onAssignEditResult);
            }
        }
    }

    /**
     * RESULT_OK reloads and shows an edit-success toast; result code 1 reloads without a toast;
     * any other code does nothing.
     */
    private void onEditResult(int resultCode, Intent data) {
        if (resultCode == Activity.RESULT_OK) {
            refreshList();
            ToastUtils.show(getActivity2(), String.format("%s%s", ResourceUtils2.getString(R.string.button_b_ji_bian), ResourceUtils2.getString(R.string.message_tst_success)));
        } else if (resultCode == 1) {
            refreshList();
        }
    }

    private void onAssignEditResult(int resultCode, Intent data) {
        if (resultCode == Activity.RESULT_OK) {
            refreshList();
            ToastUtils.show(getActivity2(), String.format("%s%s", ResourceUtils2.getString(R.string.button_b_ji_bian), ResourceUtils2.getString(R.string.message_tst_success)));
        } else if (resultCode == 1) {
            refreshList();
        }
    }

    private void onPreviewClick(SShareAssignment share, View menuView) {
        ClickTracker.onClick(menuView);
        presenter.openAssignment(share);
    }

    private void onRemoveClick(SShareAssignment share, int position, View menuView) {
        ClickTracker.onClick(menuView);
        // Removal goes through a presenter dialog; if it succeeds, the presenter reports back
        // through onAssignmentRemoved with this same position.
        presenter.showShareDialogAt(getActivity2(), share, position);
    }

    private void onSharePunchCardClick(SShareAssignment share, View menuView) {
        ClickTracker.onClick(menuView);
        presenter.loadWorkcellDetail(getActivity2(), share.id);
    }

    private void showEditInfoDialog(SShareAssignment share) {
        String title = ResourceUtils2.getString(R.string.title_xgzyxx);
        // Only plan and custom shares get the dialog; for any other workcellType this method shows
        // nothing.
        switch (share.workcellType) {
            case plan:
            case custom:
                String description = ResourceUtils2.getString(R.string.description_xgzysjw_sub) + "  ";
                TextInputDialog editDialog = new TextInputDialog(getActivity2());
                // Kept so that onTaskInfoText can write into the open edit dialog.
                progressDialog = editDialog;
                editDialog.showEditor(
                        title,
                        description,
                        share.title,
                        true,
                        share.startDateTime,
                        share.endDateTime,
                        (desc, start, end, state) -> onEditInfoConfirmed(share, desc, start, end, state));
                break;
        }
    }

    private void onEditInfoConfirmed(SShareAssignment share, String description, String startDate, String endDate, boolean state) {
        // The share's current start time is passed next to the new start and end dates, so the
        // presenter receives both the old and the new start.
        presenter.updateAssignment(share.startDateTime, share, description, startDate, endDate, state);
    }

    private void queryClassPlans() {
        showLoading();
        // The loading indicator opened here is closed in onClassQueryResult before the result is
        // checked, so it closes on failure too.
        ServiceApi.workcellService.superviseAll(eQueryScope.sameClass, eWorkcellType.plan, this::onClassQueryResult);
    }

    private void onClassQueryResult(BaseResponse response, Exception e) {
        hideLoading();
        boolean success = ResponseChecker2.check(response, e, ResourceUtils2.getString(R.string.button_yjdc));
        if (success) {
            refreshList();
            showToastSafely(ResourceUtils2.getString(R.string.message_course_czcg));
        }
    }

    private void deleteClassPlans() {
        // Shown through showProgressOnUi, and closed by hideLoading in onDeleteResult after the
        // success handling.
        showProgressOnUi();
        ServiceApi.workcellService.checkAll(eQueryScope.sameClass, eWorkcellType.plan, this::onDeleteResult);
    }

    private void onDeleteResult(BaseResponse response, Exception e) {
        boolean success = ResponseChecker2.check(response, e, ResourceUtils2.getString(R.string.button_yjjc));
        if (success) {
            showToastSafely(ResourceUtils2.getString(R.string.message_course_czcg));
            refreshList();
        }
        hideLoading();
    }

    private void queryTextReviews() {
        showLoading();
        ServiceApi.reviewService.reviewAll(eReviewType.text, "", eWorkcellType.plan, this::onReviewResult);
    }

    private void onReviewResult(BaseResponse response, Exception e) {
        hideLoading();
        boolean success = ResponseChecker2.checkWithContext(getActivity2(), response, e, "", false, true);
        if (success) {
            // On success the list is reloaded 2000 ms later instead of at once; a failure shows
            // nothing further and keeps the current list.
            new Handler().postDelayed(this::onDelayedRefresh, 2000);
        }
    }

    /**
     * The reload always runs, and the success toast is only shown while getActivity2 still returns
     * an activity.
     */
    private void onDelayedRefresh() {
        refreshList();
        if (getActivity2() != null) {
            showToastSafely(ResourceUtils2.getString(R.string.message_course_czcg));
        }
    }

    public void showSearchInput() {
        // An active sort is cleared before searching, so the helper is never sorting and searching
        // at once.
        if (pageStatusHelper.isSorting()) {
            pageStatusHelper.clear();
        }
        // The search button works as a toggle: while a search is active, cancelSearch clears it
        // and reloads, and no input dialog opens.
        if (!cancelSearch()) {
            new InputDialog(
                    getActivity2(),
                    ResourceUtils2.getString(R.string.button_s_suo),
                    "",
                    ResourceUtils2.getString(R.string.description_qsrzymc),
                    this::onSearchConfirmed).show();
        }
    }

    private void onSearchConfirmed(String name) {
        // Empty input is ignored, so the button keeps its normal label and no search state is set.
        if (TextUtils.isEmpty(name)) {
            return;
        }
        // The keyword must be stored before refreshList, because loadAssignments reads
        // searchKeyword when it builds the request.
        searchKeyword = name;
        refreshList();
        pageStatusHelper.search(name);
        searchButton.setText(ResourceUtils2.getString(R.string.button_q_xiao));
        searchButton.applyActiveStyle();
    }

    /**
     * Returns true only when a search was active and has now been cleared and reloaded without a
     * keyword; otherwise it changes nothing.
     */
    private boolean cancelSearch() {
        if (pageStatusHelper.isSearching()) {
            pageStatusHelper.clear();
            searchButton.setText(ResourceUtils2.getString(R.string.button_s_suo));
            searchKeyword = "";
            refreshList();
            return true;
        }
        return false;
    }

    private void refreshList() {
        // Scrolls to the top first, so the view is not left past the end of the list once it is
        // cleared and refilled from the first page.
        taskRecycler.scrollToPosition(0);
        pagedList.reset();
        loadAssignments();
    }

    @Override
    public void onTaskInfoText(String message) {
        if (progressDialog != null) {
            progressDialog.setResult(message);
        }
    }

    @Override
    public void showPunchCardRule(PunchCardruleDialog.RuleInfo ruleInfo, PunchCardruleDialog.Type type) {
        // Closing the rule dialog calls reloadPage, which only dismisses the activity's loading
        // indicator.
        new PunchCardruleDialog(getActivity2(), ruleInfo, type, this::reloadPage).show();
    }

    private void reloadPage() {
        getActivity2().dismissLoading();
    }

    @Override
    public void reload() {
        refreshList();
    }

    @Override
    public void onAssignmentChanged(SShareAssignment share) {

    }

    @Override
    public void openCheckHomework(DataItem dataItem) {
        CheckHomeworkNewActivity.start(getActivity2(), dataItem);
    }

    @Override
    public void openTaskDetail(SShareAssignment share) {
        ShareMediaPlayer.play(getActivity2(), share.id, share.mediaId, share.title);
    }

    /**
     * The list is redrawn in place; it is not reloaded from the server.
     */
    @Override
    public void onAssignmentUpdated(SShareAssignment share) {
        PlanTaskListAdapter adapter = (PlanTaskListAdapter) taskRecycler.getAdapter();
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onAssignmentRemoved(int position) {
        PlanTaskListAdapter adapter = (PlanTaskListAdapter) taskRecycler.getAdapter();
        if (adapter != null) {
            adapter.notifyItemRemoved(position);
            if (assignments != null && assignments.size() > position) {
                assignments.remove(position);
            }
            // If only header rows remain, for example [publishing header] after its last task is
            // removed, the headers are cleared too and the empty state is shown.
            if (assignments.isEmpty() || hasNoNormalItems(assignments)) {
                assignments.clear();
                adapter.notifyDataSetChanged();
                showEmptyState(true);
            } else {
                // Moves the pager range back by one so the next load-more does not skip the row
                // that moved up: a range of 20–40 becomes 19–39.
                if (pagedList.startIndex > 0) {
                    pagedList.startIndex--;
                }
                if (pagedList.endIndex > 0) {
                    pagedList.endIndex = pagedList.endIndex - 1;
                }
                // If the range has shrunk to nothing, for example start 0 and end 1 becoming 0 and
                // 0, the end is pushed one full page past the start.
                if (pagedList.endIndex == pagedList.startIndex) {
                    pagedList.endIndex = pagedList.startIndex + pagedList.pageSize;
                }
            }
        }
    }

    /**
     * Returns true when no non-null entry is a task row (type 2), and false for a null or empty
     * list or as soon as a task row is found.
     */
    private boolean hasNoNormalItems(List<SShareAssignment> assignments) {
        if (assignments == null || assignments.isEmpty()) {
            return false;
        }
        boolean hasNormal = false;
        for (int i = 0; i < assignments.size(); i++) {
            SShareAssignment share = assignments.get(i);
            if (share != null) {
                hasNormal = share.getItemType() == 2;
                if (hasNormal) {
                    break;
                }
            }
        }
        return !hasNormal;
    }

    @Override
    protected InstHomeworkPresenter createPresenter() {
        return new InstHomeworkPresenter(eWorkcellType.plan, eQueryScope.sameClass);
    }
}
