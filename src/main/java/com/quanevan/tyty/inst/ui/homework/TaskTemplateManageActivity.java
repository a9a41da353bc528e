/*
 * Shows a pageable list of workcells that the user picks from to add to a collection, move or
 * delete, or reorders by serial number when the action is SORT. All state and service calls live
 * in TaskTemplateManagePresenter: the activity forwards clicks to it, and the presenter answers
 * through TaskTemplateView callbacks such as onWorkcellsLoaded, onMoveSuccess and onAddSuccess.
 * Selection is kept in the presenter's id list and mirrored onto each SWorkcell's checked flag.
 * After each change the activity redraws the select-all icon and the confirm button. The intent
 * must be parsed before the title bar and list are built, because both read the action type and
 * search key.
 */
package com.quanevan.tyty.inst.ui.homework;

import a5.ClickGuard;
import uikit.ToastUtils;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.method.DigitsKeyListener;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.quanevan.common.UI.ListEmptyView;
import com.quanevan.common.UI.activity.ActivityLauncher;
import com.quanevan.common.UI.activity.BaseActivity;
import com.quanevan.service.social.model.SWorkcell;
import com.quanevan.service.social.model.eWorkcellSource;
import com.quanevan.service.social.model.eWorkcellType;
import com.quanevan.tyty.common.tools.NumberUtils;
import com.quanevan.tyty.common.app.AppContext;
import com.quanevan.tyty.common.customView.ColorFiltButton;
import com.quanevan.tyty.common.customView.InputDialog;
import utils.StringUtils;
import com.quanevan.tyty.inst.R;
import com.quanevan.tyty.inst.customView.widget.DefDividerItemDecoration;
import com.quanevan.tyty.inst.ui.common.ViewBaseActivity;
import com.quanevan.tyty.inst.ui.homework.adapter.TaskTemplateSelectAdapter;
import com.quanevan.tyty.inst.ui.homework.dialog.WorkcellMoveDialog;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import paging.BoardDocument;

import titlebar.TitleBar;
import titlebar.TitleBar2;

import com.scwang.smartrefresh.layout.api.RefreshLayout;

import upload.FinishCallback;
import java.util.List;

import clicktrack.ClickTracker;

import contract.TaskTemplateView;

import dialog.ConfirmDialog2;

import recycler.RefreshHelper;

import resource.ResourceUtils2;

import viewutil.FontUtils;

/**
 * Acts as its own item, child-item and RefreshHelper listener, so every list event is routed back
 * through the presenter.
 */
public class TaskTemplateManageActivity
        extends ViewBaseActivity<TaskTemplateView, TaskTemplateManagePresenter>
        implements TaskTemplateView, BaseQuickAdapter.OnItemClickListener, BaseQuickAdapter.OnItemChildClickListener, RefreshHelper.Callback {

    private SmartRefreshLayout refreshLayout;
    /**
     * Drives paging: its offset and limit are what the first load and each load-more pass to the
     * presenter, and onLoaded feeds it each result.
     */
    private BoardDocument<SWorkcell> pageHelper;
    private RecyclerView recyclerView;
    private TaskTemplateSelectAdapter adapter;
    private ListEmptyView emptyView;
    private ColorFiltButton leftButton;
    private ColorFiltButton confirmButton;
    private View bottomSelectView;
    private ImageView selectAllIcon;

    /**
     * The bottom select-all bar is looked up here; only reloadWithKeyword changes its visibility,
     * showing it while a search key is active.
     */
    private void initSelectAllView() {
        bottomSelectView = findViewTyped(R.id.include_bottom_select_all);
        findViewTyped(R.id.layout_select_all).setOnClickListener(TaskTemplateManageActivity.this::onSelectAllClick);
        selectAllIcon = (ImageView) findViewTyped(R.id.iv_select_all);
    }

    private void initEmptyView() {
        emptyView = new ListEmptyView(getActivity2());
        emptyView.setImage(R.drawable.ls_word_default_teaching_material_icon);
        emptyView.setHeader(R.string.nodata_message_header_no_data_yet);
    }

    /**
     * Builds the title bar from presenter state, so it must run after parseIntent. The search
     * button is hidden in sort mode and when the screen was opened with a search key, so a preset
     * search cannot be cleared here. The confirm button is hidden in sort mode and starts disabled
     * until something is selected.
     */
    private void initButtons() {
        String title = presenter.getTitle();
        TitleBar titleBar = new TitleBar2(title, true);
        setTitleBar(titleBar);
        leftButton = titleBar.addButton(ResourceUtils2.getString(R.string.button_s_suo), R.dimen.spinner_5_length_w);
        leftButton.setVisibility(presenter.isSortMode() || presenter.hasSearchKey() ? View.GONE : View.VISIBLE);
        leftButton.setOnClickListener(TaskTemplateManageActivity.this::onLeftButtonClick);
        confirmButton = titleBar.addButton(R.string.button_q_ding);
        confirmButton.setVisibility(presenter.isSortMode() ? View.GONE : View.VISIBLE);
        confirmButton.setOnClickListener(TaskTemplateManageActivity.this::onConfirmClick);
        FontUtils.setEnabled(confirmButton, false);
    }

    private void onSelectAllClick(View v) {
        ClickTracker.onClick(v);
        AppContext.clickSound.play();
        toggleSelectAll();
    }

    /**
     * Wires up the list and starts the first load. initSelectAllView must run here because
     * reloadWithKeyword later touches bottomSelectView. Dragging is enabled only in sort mode,
     * where reordering arrives through onSerialChanged.
     */
    private void initRecyclerView() {
        initEmptyView();
        initSelectAllView();

        adapter = new TaskTemplateSelectAdapter(null);
        refreshLayout = (SmartRefreshLayout) findViewTyped(R.id.swipe_refresh_layout);
        // 19 is the page size given to the paging helper, and load-more requests go to onLoadMore.
        pageHelper = new BoardDocument<>(refreshLayout, adapter, 19, this::onLoadMore);
        recyclerView = (RecyclerView) findViewTyped(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity2()));
        recyclerView.addItemDecoration(new DefDividerItemDecoration(getActivity2(), ResourceUtils2.getColor(R.color.ls_new_color_line), 1));

        adapter.setSelectable(presenter.isSortMode());
        adapter.setOnItemClickListener(this);
        adapter.setOnItemChildClickListener(this);
        adapter.setListener(() -> noop());
        recyclerView.setAdapter(adapter);

        RefreshHelper rvh = new RefreshHelper();
        rvh.setDragEnabled(presenter.isSortMode());
        rvh.bind(recyclerView, adapter, refreshLayout);
        rvh.setListener(this);

        // isRefresh and isFirst are both true, so the presenter shows its loading indicator for
        // this first request.
        presenter.loadData(true, true, pageHelper.offset, pageHelper.limit);
    }

    private void onLeftButtonClick(View v) {
        ClickTracker.onClick(v);
        onSearchClick();
    }

    private void onConfirmClick(View v) {
        ClickTracker.onClick(v);
        presenter.onConfirm();
    }

    private void finishWithResult() {
        setResult(Activity.RESULT_OK);
        finish();
    }

    /**
     * Accepts only a positive whole number, typed 1-based, and converts it to the 0-based serial
     * the presenter sends; typing 3 calls changeSerial with 2. Null, non-digit or zero input only
     * shows a toast.
     */
    private void onSerialNumberInput(SWorkcell selected, String newSerial) {
        if (newSerial == null || !StringUtils.isDigits(newSerial.trim()) || NumberUtils.toInt(newSerial.trim()) <= 0) {
            ToastUtils.makeText(getActivity2(), ResourceUtils2.getString(R.string.message_tst_input_right_serial_num), Toast.LENGTH_SHORT).show();
            return;
        }
        presenter.changeSerial(selected, Integer.parseInt(newSerial.trim()) - 1);
    }

    /**
     * Receives the text from the search dialog; the search button becomes a cancel button until
     * onSearchClick clears the key.
     */
    private void applyFilter(String key) {
        ResourceUtils2.setText(leftButton, R.string.button_q_xiao);
        reloadWithKeyword(key);
    }

    /**
     * The presenter flips the all-checked flag and applies it to every loaded item and to the id
     * list. The whole adapter is redrawn because any row's check state may have changed.
     */
    private void toggleSelectAll() {
        presenter.toggleSelectAll(adapter.getData());

        int imgId = presenter.isAllChecked() ? R.drawable.icon_square_select : R.drawable.bg_delete_item_unselect;
        ResourceUtils2.setImage(selectAllIcon, imgId);
        adapter.notifyDataSetChanged();

        updateConfirmButton();
    }

    /**
     * Load-more is turned off while searching because the presenter fetches search results as one
     * page of up to 999 items; the list restarts at offset 0.
     */
    private void reloadWithKeyword(String keyword) {
        presenter.setSearchKey(keyword);
        refreshLayout.setEnableLoadMore(!presenter.hasSearchKey());
        presenter.loadData(true, true, 0, 19);
        bottomSelectView.setVisibility(presenter.hasSearchKey() ? View.VISIBLE : View.GONE);
    }

    /**
     * The dialog shows the item's 0-based index as a 1-based number, so index 4 appears as 5, and
     * its key listener accepts only digits.
     */
    private void showSerialDialog(SWorkcell selected) {
        if (selected == null) {
            return;
        }
        InputDialog dlg = new InputDialog(
                getActivity2(),
                ResourceUtils2.getString(R.string.button_p_xu),
                "",
                String.format(ResourceUtils2.getString(R.string.message_dia_show_current_num_input_new_num_enq_d), selected.index + 1),
                input -> onSerialNumberInput(selected, input)
        );
        dlg.setKeyListener(DigitsKeyListener.getInstance("0123456789"));
        dlg.show();
    }

    /**
     * One button does both jobs: with a key active it clears the search and reloads; otherwise it
     * asks for a keyword.
     */
    private void onSearchClick() {
        if (presenter.hasSearchKey()) {
            ResourceUtils2.setText(leftButton, R.string.button_s_suo);
            reloadWithKeyword(null);
            return;
        }
        new InputDialog(
                getActivity2(),
                ResourceUtils2.getString(R.string.button_s_suo),
                "",
                ResourceUtils2.getString(R.string.description_qsrzymc),
                this::applyFilter
        ).show();
    }

    /**
     * The extra keys must match those read in TaskTemplateManagePresenter.parseIntent, and the
     * enum values travel as Serializable extras. This screen sets RESULT_OK after a successful
     * add, delete or move.
     */
    public static void launch(BaseActivity activity, eWorkcellType workcellType, eWorkcellSource workcellSource,
                              TaskTemplateManagePresenter.EActionType actionType, String collectionId,
                              String collectionTitle, String searchKey, ActivityLauncher.ActivityResultCallback callback) {
        Intent intent = new Intent(activity, TaskTemplateManageActivity.class);
        intent.putExtra("workcellType", workcellType);
        intent.putExtra("workcellSource", workcellSource);
        intent.putExtra("actionType", actionType);
        intent.putExtra("collectionId", collectionId);
        intent.putExtra("collectionTitle", collectionTitle);
        intent.putExtra("searchKey", searchKey);
        activity.startActivityWithCallback(intent, callback);
    }

    /**
     * Previously selected ids are marked on the new items before they reach the paging helper, so
     * selections carry over across refreshes and later pages. The empty view is attached only
     * after the first result arrives, so it does not show while the first request is pending.
     */
    @Override
    public void onWorkcellsLoaded(boolean isRefresh, boolean success, List<SWorkcell> workcells) {
        presenter.markSelected(workcells);
        pageHelper.onLoaded(success, isRefresh, workcells, pageHelper.limit);
        if (isRefresh && workcells != null && !workcells.isEmpty()) {
            // A refresh that returns data scrolls back to the top.
            recyclerView.smoothScrollToPosition(0);
        }
        if (adapter.getEmptyView() == null) {
            adapter.setEmptyView(emptyView);
        }
    }

    @Override
    public void onAddSuccess() {
        setResult(Activity.RESULT_OK);
        finish();
    }

    /**
     * Taps do not toggle selection in sort mode. Otherwise the tapped item is toggled and only its
     * row is redrawn. The select-all icon is then recomputed from whether every loaded item is
     * selected.
     */
    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        if (presenter.isSortMode()) {
            return;
        }
        SWorkcell selected = this.adapter.getItem(position);
        presenter.toggleChecked(selected);
        this.adapter.notifyItemChanged(position);

        presenter.updateAllChecked(this.adapter.getData());
        int imgId = presenter.isAllChecked() ? R.drawable.icon_square_select : R.drawable.bg_delete_item_unselect;
        ResourceUtils2.setImage(selectAllIcon, imgId);

        updateConfirmButton();
    }

    @Override
    public void onDeleteSuccess() {
        setResult(Activity.RESULT_OK);
        finish();
    }

    /**
     * Only the index text opens the serial dialog, and rapid repeat taps are dropped by
     * ClickGuard.
     */
    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        if (ClickGuard.isFastClick(view)) {
            return;
        }
        if (view.getId() == R.id.index_tv) {
            SWorkcell selected = this.adapter.getItem(position);
            showSerialDialog(selected);
        }
    }

    /**
     * Cancel does nothing. Confirm reports true to the presenter's callback, which for a delete
     * starts the delete request.
     */
    @Override
    public void showConfirmDialog(String message, FinishCallback confirmCb) {
        ConfirmDialog2.showConfirm(
                getActivity2(),
                ResourceUtils2.getString(R.string.title_qxdj),
                message,
                ResourceUtils2.getString(R.string.cancel),
                TaskTemplateManageActivity::noopClick,
                ResourceUtils2.getString(R.string.button_q_ding),
                v -> confirmPermission(confirmCb, v)
        );
    }

    /**
     * RESULT_OK is recorded even though the screen stays open. The list reloads from offset 0 so
     * the new order shows.
     */
    @Override
    public void onMoveSuccess(int newSerial) {
        setResult(Activity.RESULT_OK);
        presenter.loadData(true, true, 0, pageHelper.limit);
    }

    /**
     * Order matters: parseIntent fills the action type, collection and search key that initButtons
     * and initRecyclerView read.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentLayout(R.layout.activity_task_template_select);
        presenter.parseIntent(getIntent());

        initButtons();
        initRecyclerView();
    }

    /**
     * The position is passed on unchanged as the new serial, so it uses the same 0-based numbering
     * as onSerialNumberInput.
     */
    @Override
    public void onSerialChanged(int position, SWorkcell workcell) {
        presenter.changeSerial(workcell, position);
    }

    /**
     * Closing this screen with RESULT_OK is left to the dialog's callback.
     */
    @Override
    public void showMoveDialog(String collectionId, List<String> checkedIds, eWorkcellType workcellType, eWorkcellSource workcellSource) {
        WorkcellMoveDialog moveDialog = new WorkcellMoveDialog(getActivity2(), collectionId, checkedIds, workcellType, workcellSource);
        moveDialog.setTitle(ResourceUtils2.getString(R.string.title_t_shi));
        moveDialog.setCallback(this::finishWithResult);
        moveDialog.show();
    }

    @Override
    protected TaskTemplateManagePresenter createPresenter() {
        return new TaskTemplateManagePresenter();
    }

    /**
     * The confirm button is enabled only while at least one id is selected.
     */
    private void updateConfirmButton() {
        FontUtils.setEnabled(confirmButton, presenter.getSelectedIds().size() > 0);
    }

    /**
     * Ignores the clicked view and always confirms, so the presenter's callback receives true.
     */
    private static void confirmPermission(FinishCallback callback, View v) {
        callback.onFinish(true);
    }

    private static void noopClick(View v) {
    }

    private static void noop() {
    }

    /**
     * Pages after the first pass isFirst as false, so no loading indicator is shown for them.
     */
    private void onLoadMore(boolean more, RefreshLayout event) {
        presenter.loadData(more, false, pageHelper.offset, pageHelper.limit);
    }
}
