/*
 * Lists the dialogue practice records returned by the AI service's history call and lets the user
 * open, delete or report each one. The activity is both the paging data source and the cell binder
 * for a ListController: the controller asks loadData for pages, and the activity builds and fills
 * HistoryCellView rows. Each row's more button opens a one-item sheet menu whose choice depends on
 * the record's review status. Deleting and reporting each show progress, call the service and, on
 * success, call refresh() on the controller. A successful report also offers to continue into
 * DialogueMatchActivity, which closes this screen.
 */
package com.quanevan.tyty.inst.ui.realdialogue;

import a5.ToastUtils;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import ba.ListController;
import ba.PagedDataSource;

import cj.ContinueDialog;

import com.quanevan.common.UI.activity.BaseActivity;
import com.quanevan.service.ai.model.DialogueHistoryResponse;
import com.quanevan.service.ai.model.DialogueProduction;
import com.quanevan.service.ai.model.LevelResponse;
import com.quanevan.service.ai.model.RecordReportResponse;
import com.quanevan.service.ai.model.ReportRecordArgu;
import com.quanevan.service.ai.model.eReviewStatus;
import com.quanevan.service.common.ResponseCallback;
import com.quanevan.service.common.ResponseChecker2;
import com.quanevan.service.common.ServiceApi;
import com.quanevan.tyty.common.app.AppContext;
import com.quanevan.tyty.common.customView.LSSheetMenu;
import com.quanevan.tyty.common.customView.SheetMenuBuilder;
import com.quanevan.tyty.common.model.DataCallback;
import com.quanevan.tyty.common.model.ResponseException;
import com.quanevan.tyty.common.model.ListDataSource;
import com.quanevan.tyty.common.tools.DateUtils;
import com.quanevan.tyty.inst.R;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.quanevan.tyty.inst.ui.realdialogue.report.ReportDialog;
import com.quanevan.tyty.inst.ui.realdialogue.view.DialogueMatchActivity;

import lb.ComplaintType;

import n1.ClickTracker;

import dialog.ConfirmDialog2;
import r7.LevelSelectDialog;

import xi.HistoryCellView;

import xp.ResourceUtils;

/**
 * Implementing both data-source interfaces lets the same object be passed twice to the
 * ListController, once for fetching pages and once for creating and binding cells.
 */
public class DialogueHistoryActivity extends BaseActivity implements ListDataSource<DialogueProduction>, PagedDataSource<DialogueProduction> {

    /**
     * Created in onCreate and reused by the delete and report callbacks, which call refresh() on
     * it after a successful request.
     */
    ListController<DialogueProduction, ListView> adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dialog_history);

        TextView title = (TextView) findViewTyped(R.id.title);
        title.setText(ResourceUtils.getString(R.string.button_session_record));

        findViewTyped(R.id.back).setOnClickListener(v -> onBackClick(v));

        PullToRefreshListView listView = (PullToRefreshListView) findViewTyped(R.id.listview);
        // ColorDrawable(0) is fully transparent, so tapping a row shows no selection highlight.
        listView.getRefreshableView().setSelector(new ColorDrawable(0));

        // The controller must exist before the click listener, the empty view and refresh() below
        // are set on it.
        adapter = new ListController<>(getActivity2(), this, this, listView, 20);
        adapter.setOnItemClickListener((int position, DialogueProduction production) -> onItemClick(position, production));
        findViewTyped(R.id.select_level).setOnClickListener(v -> onSelectLevelClick(v));

        // The drawable and text here are the placeholder for a history with no records.
        adapter.setEmptyView(R.drawable.ls_talk_history_default,
                ResourceUtils.getString(R.string.nodata_message_header_no_content_teacher_share),
                null,
                120);
        // Called last, so the first page is requested only after the listeners and the empty view
        // are in place.
        adapter.refresh();
    }

    /**
     * Opens the detail screen for the tapped record, identified only by its recordId.
     */
    private boolean onItemClick(int i, DialogueProduction dialogueProduction) {
        DialogueDetialActivity.start(getActivity2(), dialogueProduction.recordId);
        return false;
    }

    public static void start(BaseActivity activity) {
        Intent intent = new Intent(activity, DialogueHistoryActivity.class);
        activity.startActivity(intent);
    }

    @Override
    public void loadData(int start, int size, DataCallback<DialogueProduction> callback) {
        // The service result always goes through onHistoryLoaded, which calls the callback exactly
        // once, with rows or with an error.
        ServiceApi.aiService.loadHistory(start, size, (response, exception) -> onHistoryLoaded(callback, response, exception));
    }

    @Override
    public Class<?> getCellClass() {
        return HistoryCellView.class;
    }

    @Override
    public View createCellView(ViewGroup parent) {
        // bindCell later reads this holder back through cell.getTag(), so the view returned by
        // inflate must carry the holder as its tag.
        HistoryCellView holder = new HistoryCellView();
        return holder.inflate(LayoutInflater.from(getActivity2()), parent);
    }

    @Override
    public void bindCell(int index, View cell, DialogueProduction production) {
        HistoryCellView holder = (HistoryCellView) cell.getTag();
        holder.dateText.setText(DateUtils.dateTimeFormat.formatDate(production.datecreated));
        holder.titleText.setText(production.scenarioTitle);

        // The cast truncates toward zero, so an average of 87.9 is shown as 87.
        int score = (int) production.average;
        holder.scoreText.setText(String.valueOf(score));
        holder.detailText.setText(ResourceUtils.getString(R.string.button_c_kan));
        // The listener is set again on every bind, so a reused row view always acts on the
        // production it currently shows.
        holder.moreView.setOnClickListener(v -> onMoreClick(production, holder, v));
    }

    @Override
    public void setCellVisible(View view, boolean show) {

    }

    private void onHistoryLoaded(DataCallback<DialogueProduction> callback, DialogueHistoryResponse response, Exception exception) {
        // The page is handed to the controller only when the check passes. Otherwise the callback
        // receives no rows, so the controller leaves its loading state.
        if (ResponseChecker2.check(activity, response, exception, ResourceUtils.getString(R.string.message_dialogue_get_history), false, true)) {
            callback.onLoaded(response.productions, null);
        } else {
            // The response and the exception are both wrapped so the controller receives whatever
            // failure detail is available.
            callback.onLoaded(null, new ResponseException(response, exception));
        }
    }

    /**
     * Asks the user to confirm with the scenario title inserted into the message; only the
     * positive button acts, and it deletes the record through onDeleteConfirm.
     */
    private void showReportConfirm(DialogueProduction production, View v) {
        ClickTracker.onClick(v);
        ConfirmDialog2 dialog = new ConfirmDialog2(getActivity2());
        dialog.setTitle(ResourceUtils.getString(R.string.title_t_shi));
        dialog.setMessage(String.format(ResourceUtils.getString(R.string.description_sure_reporttip), production.scenarioTitle));
        dialog.setMessageGravity(Gravity.CENTER);
        dialog.setNegativeButton(ResourceUtils.getString(R.string.button_q_xiao), null);
        dialog.setPositiveButton(ResourceUtils.getString(R.string.button_q_ding), v1 -> onDeleteConfirm(production, v1));
        dialog.show();
    }

    private void onDeleteConfirm(DialogueProduction production, View v) {
        deleteRecord(production);
    }

    private void onBackClick(View v) {
        ClickTracker.onClick(v);
        finish();
    }

    private void onSelectLevelClick(View v) {
        ClickTracker.onClick(v);
        // AppContext is reset before the level list is requested.
        AppContext.instance.reset();
        ServiceApi.aiService.loadLevels((response, exception) -> onLevelLoaded(response, exception));
    }

    private void onLevelLoaded(LevelResponse response, Exception exception) {
        // The level picker opens only when the response passes the check; the empty string is
        // passed as the error message.
        if (ResponseChecker2.check(activity, response, exception, "", false, true)) {
            LevelSelectDialog dialog = new LevelSelectDialog(this, response.level);
            dialog.show();
        }
    }

    private void onReportClick(DialogueProduction production, View v) {
        ClickTracker.onClick(v);
        // The report dialog opens only when the record is neither REPORTED nor PENDING; otherwise
        // a toast tells the user a report was already submitted.
        if (production.reviewStatus != eReviewStatus.REPORTED && production.reviewStatus != eReviewStatus.PENDING) {
            showReportDialog(production);
        } else {
            ToastUtils.show(getActivity2(), ResourceUtils.getString(R.string.description_commited_report));
        }
    }

    private void onMoreClick(DialogueProduction production, HistoryCellView holder, View v) {
        ClickTracker.onClick(v);
        showMoreMenu(production, holder.moreView);
    }

    private void showMoreMenu(DialogueProduction production, View anchor) {
        SheetMenuBuilder.Builder builder = new SheetMenuBuilder.Builder();
        // The menu gets exactly one item: delete for WARNED, REPORTED or PENDING records, and
        // report for every other status.
        if (production.reviewStatus == eReviewStatus.WARNED || production.reviewStatus == eReviewStatus.REPORTED || production.reviewStatus == eReviewStatus.PENDING) {
            builder.addItem(ResourceUtils.getString(R.string.button_s_chu), v -> showReportConfirm(production, v));
        } else {
            builder.addItem(ResourceUtils.getString(R.string.button_report_other), v -> onReportClick(production, v));
        }
        builder.setStyle(LSSheetMenu.Style.itemStyle);
        builder.setContentHeight(180);
        builder.setKeepSelection(false);
        // The sheet is anchored to the row's more view passed in from onMoreClick.
        builder.showAnchoredTo(getActivity2(), anchor);
        builder.show();
    }

    private void deleteRecord(DialogueProduction production) {
        // Progress is dismissed first thing in the callback, before the check, so it clears on
        // failure as well as on success.
        showProgressOnUi();
        ServiceApi.aiService.deleteRecord(production.recordId, new ResponseCallback<RecordReportResponse>() {
            @Override
            public void onResponse(RecordReportResponse response, Exception exception) {
                dismissLoading();
                if (ResponseChecker2.check(getActivity2(), response, exception, "", false, true)) {
                    ToastUtils.show(getActivity2(), ResourceUtils.getString(R.string.message_tst_successfully_deleted));
                    // The list reloads only after a successful delete, so a failed delete leaves
                    // the rows as they were.
                    adapter.refresh();
                }
            }
        });
    }

    private void showReportDialog(DialogueProduction production) {
        ReportDialog dialog = new ReportDialog(getActivity2(), new ReportDialog.ReportListener() {
            @Override
            public void onSubmit(ComplaintType type, String reason) {
                // The report request is built from the row's recordId and the complaint type and
                // free-text reason chosen in the dialog.
                ReportRecordArgu argu = new ReportRecordArgu();
                argu.recordId = production.recordId;
                argu.complaintType = type.getValue();
                argu.complaintReason = reason;
                showProgressOnUi();
                ServiceApi.aiService.reportRecord(argu, new ResponseCallback<RecordReportResponse>() {
                    @Override
                    public void onResponse(RecordReportResponse response, Exception exception) {
                        dismissLoading();
                        if (ResponseChecker2.check(getActivity2(), response, exception, "", false, true)) {
                            // After a successful report, the continue dialog opens and the list is
                            // refreshed so the record's new review status shows in its row.
                            openMatchDialog();
                            adapter.refresh();
                        }
                    }
                });
            }

            @Override
            public void onCancel() {
            }
        });
        dialog.show();
    }

    private void openMatchDialog() {
        ContinueDialog dialog = new ContinueDialog(getActivity2(), new ContinueDialog.ContinueListener() {
            @Override
            public void onContinue() {
                DialogueMatchActivity.start(getActivity2());
                // The activity finishes after starting the match screen, so going back from there
                // does not return to this history list.
                finish();
            }

            @Override
            public void onExit() {

            }
        });
        dialog.show();
    }

}
