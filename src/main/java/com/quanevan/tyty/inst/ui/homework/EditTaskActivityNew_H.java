/*
 * Hosts the screen for editing the task list of a plan or serial workcell, with a strip of
 * task-type categories above a list of task rows. onCreate reads the workcell identity from the
 * launch intent, initialises the presenter with the all-type group and builds the views. The
 * presenter then calls back through the EditTaskView methods, which rebuild the flat entries list
 * from the presenter's settings for the current type and redraw the adapter. Batch mode swaps the
 * header for a selection bar and keeps selection on each STaskSetting.isSelectedDel; selectedIds
 * collects the selected ids for delete or repeat-count actions. Dragging a row syncs the new order
 * back into the workcell and asks the presenter to move the setting.
 */
package com.quanevan.tyty.inst.ui.homework;

import a5.KeyboardUtils;
import toolkit.ToastUtils;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.method.DigitsKeyListener;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.callback.ItemDragAndSwipeCallback;
import com.quanevan.common.UI.activity.BaseActivity;
import com.quanevan.common.UI.activity.ActivityLauncher.ActivityResultCallback;
import com.quanevan.common.app.eLan;
import com.quanevan.service.common.model.eContentType;
import com.quanevan.service.common.ResponseChecker2;
import com.quanevan.service.common.ServiceApi;
import com.quanevan.service.media.model.eTaskType;
import com.quanevan.service.social.model.LessonQuestionResponse;
import com.quanevan.service.social.model.STaskSetting;
import com.quanevan.service.social.model.SWorkcell;
import com.quanevan.service.social.model.SWorkcellArgu;
import com.quanevan.service.social.model.eWorkcellType;
import com.quanevan.service.utils.LSLogUtils;
import com.quanevan.tyty.common.app.AppConfig;
import com.quanevan.tyty.common.customView.ColorFiltButton;
import com.quanevan.tyty.common.customView.ColorFiltImageView;
import com.quanevan.tyty.common.customView.InputDialog;
import com.quanevan.tyty.common.customView.LSSheetMenu;
import com.quanevan.tyty.common.customView.SheetMenuBuilder;
import com.quanevan.tyty.common.model.DataCallback;
import com.quanevan.tyty.common.tools.DrawableUtil;
import com.quanevan.tyty.common.tools.IntentUtils;
import com.quanevan.tyty.common.ui.base.RecyclerViewBinder;
import com.quanevan.tyty.inst.R;
import com.quanevan.tyty.inst.Utils.ExamUrlUtils;
import com.quanevan.tyty.inst.activity.ExerciseActivity;
import com.quanevan.tyty.inst.customView.widget.DefDividerItemDecoration;
import com.quanevan.tyty.inst.ui.books.ExamPreviewH5Activity;
import com.quanevan.tyty.inst.ui.common.ViewBaseActivity;
import com.quanevan.tyty.inst.ui.homework.adapter.EditTaskAdapter_H;
import com.quanevan.tyty.inst.ui.homework.model.TaskSettingEntry;
import com.quanevan.tyty.inst.ui.homework.workcell.item.TaskTypeViewHolder;
import com.zhy.autolayout.AutoConstraintLayout;

import books.BooksItemHolder;

import java.util.ArrayList;
import java.util.List;

import tracking.ClickTracker;

import edittask.EditTaskView;

import dialog.ConfirmDialog2;
import android.app.Dialog;

import tasktype.TaskTypeProvider;
import uf.TaskTypeSummary;

import tasksetting.ToastUtil;

import resources.ResourceUtils2;

import com.chad.library.adapter.base.listener.OnItemDragListener;

import screen.DensityUtils;

/**
 * Implements EditTaskView so the presenter can push refreshed data and mode changes back into this
 * screen; the presenter is created by createPresenter and is used from onCreate onward.
 */
public class EditTaskActivityNew_H extends ViewBaseActivity<EditTaskView, EditTaskPresenter> implements EditTaskView {

    /**
     * Space kept beside the category list for the add-category button. The global layout listener
     * in initViews subtracts it from the container width, and adjustCategoryWidth gives it back or
     * takes it away when batch mode starts or ends.
     */
    private static final int CATEGORY_ADD_WIDTH = AppConfig.AppFlags.screenAdapter.getScaler().scale(140, 140);

    private TextView titleView;
    private View containerLayout;
    private View addLayout;
    private TextView batchOperateText;
    private ColorFiltButton confirmButton;
    private View addTaskContainer;
    private View addTypeLayer;
    private ColorFiltButton cancelDeleteButton;
    private View actionLayout;
    private ColorFiltButton deleteConfirmButton;
    private View batchDeleteLayout;
    private ColorFiltImageView backButton;

    /**
     * Dismissed by the event handlers from registerEvents and in onDestroy.
     */
    private Dialog dialog;
    private TextView deleteSelectedView;
    /**
     * True while batch mode is on. Only setAllBatchDel writes it. It decides whether row taps
     * toggle selection, whether dragging may be enabled, and which flag new entries get in
     * rebuildEntries.
     */
    private boolean batchDelMode;
    private RecyclerView taskRecyclerView;
    /**
     * Adapter position captured at drag start, or -1 when no drag is running. onItemDragEnd
     * compares the drop position to it so a row released where it started causes no move request.
     */
    int dragPosition = -1;
    /**
     * Flat row list handed to the adapter's constructor. It is refilled in place by rebuildEntries
     * rather than replaced. For plan workcells it also holds header rows.
     */
    private List<TaskSettingEntry> entries = new ArrayList<>();
    private EditTaskAdapter_H adapter;
    private View addCategoryIcon;
    private ImageView selectAllCheckBox;
    /**
     * Mirrors the select-all checkbox; onSelectAllClick flips it and refreshSelectAll recomputes
     * it from the current type's settings.
     */
    private boolean allSelected = false;
    /**
     * Ids of the checked settings, refilled by updateCheckedCount from the all-type group. It is
     * passed to deleteSettings for batch delete and to sortSettings for the repeat-count action.
     */
    private List<String> selectedIds = new ArrayList<>();
    private ColorFiltButton previewButton;
    private String workcellId;
    private eWorkcellType workcellType;
    private String workcellTitle;
    /**
     * Serial workcells launched without an SWorkcellArgu get "normal" here in onCreate;
     * showWorkcellEditor compares against that value.
     */
    private String workcellModel;
    private SWorkcellArgu workcellArgu;
    /**
     * Kept so dragging can be re-enabled after adapter.disableDragItem, for example after a move
     * request finishes or batch mode is cancelled.
     */
    private ItemTouchHelper touchHelper;
    /**
     * When set, confirming opens the fast-assign overview instead of returning the workcell to the
     * caller.
     */
    private boolean isFastAssign;
    private View addCategoryView;
    private TaskTypeProvider categoryAdapter;
    private RecyclerViewBinder<TaskTypeProvider.TypeItem, TaskTypeViewHolder> categoryBinder;
    private AutoConstraintLayout categoryContainer;
    private RecyclerView categoryRecyclerView;
    private View maskLayer;

    private int checkedCount;

    /**
     * Handles a tap on a category chip. The presenter's current type must change before
     * rebuildEntries runs, because rebuildEntries reads the settings of that type. Dragging is
     * allowed only on the first chip outside batch mode. The batch label is recomputed, the list
     * is redrawn and scrolled to the top, and the select-all state is recalculated for the new
     * type.
     */
    private void onTaskTypeSelected(TaskTypeViewHolder view, int position, TaskTypeProvider.TypeItem category) {
        presenter.setCurrentTaskType(category.type);

        categoryAdapter.setSelectedType(category.type);
        categoryBinder.notifyDataChanged();

        rebuildEntries();

        if (position == 0 && !batchDelMode) {
            adapter.enableDragItem(touchHelper);
        } else {
            adapter.disableDragItem();
        }
        // Play controls appear for read, watchVideo and listen, and for the all type when the
        // workcell contains a read or listen task. Example: picking listen gives the batch-operate
        // menu, while picking custom gives plain batch delete.
        boolean withPlayControl = (presenter.hasReadOrListenType() && category.type == eTaskType.all)
                || category.type == eTaskType.read || category.type == eTaskType.watchVideo || category.type == eTaskType.listen;
        updateBatchOperate(withPlayControl);
        adapter.notifyDataSetChanged();
        refreshSelectAll();
        taskRecyclerView.scrollToPosition(0);
    }

    /**
     * Add button on the type layer. It clears allTypeFirst. Serial workcells use the presenter's
     * own picker, and other workcells go through chooseTaskType.
     */
    private void onAddTypeClick(View view) {
        ClickTracker.onClick(view);
        presenter.allTypeFirst = false;
        if (workcellType == eWorkcellType.serial) {
            presenter.showTypePicker();
        } else {
            chooseTaskType();
        }
    }

    private void onBackClick(View view) {
        ClickTracker.onClick(view);
        finishWithResult();
    }

    private void onPreviewClick(View view) {
        ClickTracker.onClick(view);
        showWorkcellEditor();
    }

    /**
     * Main add button. When a concrete type is selected, a task of that type is created at once:
     * through the task editor for plans, or through addTaskOfCurrentType otherwise. When the type
     * is null or all, allTypeFirst is set and a type has to be picked first.
     */
    private void onAddClick(View view) {
        ClickTracker.onClick(view);
        if (workcellType == eWorkcellType.plan) {
            if (presenter.getCurrentTaskType() != null && presenter.getCurrentTaskType() != eTaskType.all) {
                presenter.allTypeFirst = false;
                presenter.getTaskEditor().createTask(presenter.getCurrentTaskType());
            } else {
                presenter.allTypeFirst = true;
                chooseTaskType();
            }
        } else {
            if (presenter.getCurrentTaskType() != null && presenter.getCurrentTaskType() != eTaskType.all) {
                presenter.allTypeFirst = false;
                presenter.addTaskOfCurrentType();
            } else {
                presenter.allTypeFirst = true;
                presenter.showTypePicker();
            }
        }
    }

    /**
     * In fast-assign mode the workcell goes to the assign overview, and this screen closes only if
     * that flow returns RESULT_OK. Otherwise the workcell is packed into the result intent and the
     * screen finishes with RESULT_OK.
     */
    private void onConfirmClick(View view) {
        ClickTracker.onClick(view);
        if (isFastAssign) {
            AssignTaskOverviewActivity.launchFastAssign(getActivity2(), presenter.getWorkcell(),
                (result, intent) -> onAssignResult(result, intent));
        } else {
            Intent intent = new Intent();
            IntentUtils.putExtra(intent, presenter.getWorkcell());
            setResult(Activity.RESULT_OK, intent);
            finish();
        }
    }

    /**
     * Any result other than RESULT_OK keeps this screen open so the user can keep editing.
     */
    private void onAssignResult(int result, Intent intent) {
        if (result == Activity.RESULT_OK) {
            finish();
        }
    }

    /**
     * Add button shown in the empty state. It follows the same routing as onAddTypeClick but sets
     * allTypeFirst to true.
     */
    private void onAddTaskClick(View view) {
        ClickTracker.onClick(view);
        presenter.allTypeFirst = true;
        if (workcellType == eWorkcellType.serial) {
            presenter.showTypePicker();
        } else {
            chooseTaskType();
        }
    }

    /**
     * Leaves batch mode by undoing setBatchMode's visibility changes. It then clears the batch
     * flags on all entries, narrows the category list again and unchecks every task in the current
     * type before redrawing. Dragging comes back only when the all type is current. If the
     * repeat-count mode was active, repeat editing is unlocked and settings and task types are
     * regrouped so the hidden non-playable types reappear.
     */
    private void onCancelDeleteClick(View view) {
        ClickTracker.onClick(view);
        backButton.setVisibility(View.VISIBLE);
        titleView.setVisibility(View.VISIBLE);
        previewButton.setCanClickable(true);
        previewButton.setVisibility(View.VISIBLE);
        confirmButton.setVisibility(View.VISIBLE);
        addTypeLayer.setVisibility(View.VISIBLE);
        actionLayout.setVisibility(View.VISIBLE);
        deleteSelectedView.setVisibility(View.GONE);
        batchDeleteLayout.setVisibility(View.GONE);
        cancelDeleteButton.setVisibility(View.GONE);

        setAllBatchDel(false);
        adjustCategoryWidth(false);
        setAllTasksSelected(false);

        adapter.notifyDataSetChanged();

        if (presenter.getCurrentTaskType() == eTaskType.all) {
            adapter.enableDragItem(touchHelper);
        }
        if (presenter.isPlayableOnly) {
            adapter.setRepeatFixed(false);
            presenter.isPlayableOnly = false;
            presenter.regroupSettings();
            presenter.refreshTaskTypes(false);
        }
        selectAllCheckBox.setBackgroundResource(R.drawable.bg_delete_item_unselect);
    }

    /**
     * Does nothing, so cancelling the single-delete dialog leaves the setting untouched.
     */
    private static void onDeleteCancelled(View view) {
    }

    /**
     * Deletes every id collected in selectedIds by the last updateCheckedCount.
     */
    private void onDeleteConfirmed(View view) {
        presenter.deleteSettings(selectedIds);
    }

    private static void onDeleteDismissed(View view) {
    }

    /**
     * Confirm handler of the single-row delete dialog opened by confirmDeleteTask.
     */
    private void onDeleteTaskClick(STaskSetting setting, View view) {
        presenter.deleteSetting(setting);
    }

    /**
     * Callback from the task-type dropdown; it starts creating a task of the chosen type through
     * the presenter's task editor.
     */
    private void selectTaskType(eTaskType taskType) {
        if (presenter != null) {
            presenter.getTaskEditor().createTask(taskType);
        }
    }

    /**
     * Opens the preview of the whole workcell. Plan and serial workcells use different launchers.
     * When an SWorkcellArgu is present, its title is filled from ToastUtil.getDefaultTitle for
     * plans the user has not renamed, and the shareId is copied for shared workcells before
     * launching with the argument. Without an argument the workcell is opened by id. Other
     * workcell types do nothing.
     */
    private void showWorkcellEditor() {
        if (workcellType != null) {
            switch (workcellType) {
                case plan:
                    if (workcellArgu != null) {
                        if (!workcellArgu.hasModifyTitle) {
                            workcellArgu.title = ToastUtil.getDefaultTitle(presenter.getWorkcell());
                        }

                        if (presenter.isSharedWorkcell) {
                            workcellArgu.shareId = presenter.shareId;
                        }

                        WorkcellLauncher.openPlanWithArgu(getActivity2(), new GroupHolder(), workcellArgu, ResourceUtils2.getString(R.string.title_ylrwnr));
                    } else {
                        WorkcellLauncher.openPlanWithId(getActivity2(), new GroupHolder(), false, workcellId, ResourceUtils2.getString(R.string.title_ylrwnr), false);
                    }
                    break;
                case serial:
                    if (workcellArgu != null) {
                        if (presenter.isSharedWorkcell) {
                            workcellArgu.shareId = presenter.shareId;
                        }

                        // The boolean passed to the serial launcher is true only when
                        // workcellModel is "normal".
                        WorkcellLauncher.openSerialWithArgu(getActivity2(), "normal".equals(workcellModel), new GroupHolder(), workcellArgu);
                    } else {
                        WorkcellLauncher.openSerialWithId(getActivity2(), "normal".equals(workcellModel), new GroupHolder(), workcellId, workcellTitle, false, false);
                    }
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Registers three listeners keyed by integer codes. Each one dismisses the dialog while the
     * activity is alive. Codes 89 and 33 also finish the screen, and code 90 only dismisses.
     */
    private void registerEvents() {
        putListener(89, (result, intent) -> onExitDialogResult(result, intent));
        putListener(90, (result, intent) -> onDialogCancelled(result, intent));
        putListener(33, (result, intent) -> onFinishDialogResult(result, intent));

    }

    private void onExitDialogResult(int result, Object intent) {
        // The alive check keeps a late event from dismissing or finishing an activity that is
        // already gone.
        if (getActivity2() != null && getActivity2().isActivityAlive()) {
            if (dialog != null) {
                dialog.dismiss();
            }
            finish();
        }
    }

    private void onDialogCancelled(int result, Object intent) {
        if (getActivity2() != null && getActivity2().isActivityAlive()) {
            if (dialog != null) {
                dialog.dismiss();
            }
        }
    }

    private void onFinishDialogResult(int result, Object intent) {
        if (getActivity2() != null && getActivity2().isActivityAlive()) {
            if (dialog != null) {
                dialog.dismiss();
            }
            finish();
        }
    }

    /**
     * hide=true is used when entering batch mode: it hides the mask and widens the category list
     * by CATEGORY_ADD_WIDTH, and false reverses both. Example: a 1000px container gives a max
     * width of 860; batch mode raises it to 1000, and cancelling brings it back to 860. Nothing
     * changes before the layout listener has set a positive width. Calls must alternate, or the
     * width drifts by 140 for each extra call.
     */
    private void adjustCategoryWidth(boolean hide) {
        maskLayer.setVisibility(hide ? View.GONE : View.VISIBLE);

        ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) categoryRecyclerView.getLayoutParams();
        if (layoutParams.matchConstraintMaxWidth > 0) {
            if (hide) {
                layoutParams.matchConstraintMaxWidth += CATEGORY_ADD_WIDTH;
            } else {
                layoutParams.matchConstraintMaxWidth -= CATEGORY_ADD_WIDTH;
            }
            categoryRecyclerView.setLayoutParams(layoutParams);
        }
    }

    /**
     * Sets or clears the delete flag on every setting of the current type, then recounts. The
     * count is taken from the all-type group, not from the current type's list.
     */
    private void setAllTasksSelected(boolean selected) {
        List<STaskSetting> settings;
        if (presenter.getCurrentTaskType() != null) {
            settings = presenter.getTaskSettingsByType().get(presenter.getCurrentTaskType());
        } else {
            settings = new ArrayList<>();
        }

        for (int i = 0; i < settings.size(); i++) {
            settings.get(i).isSelectedDel = selected;
        }
        updateCheckedCount();
    }

    /**
     * Shows a two-item sheet anchored on the batch label: delete enters batch mode with
     * isTab=false, and set complete count enters it with isTab=true. The menu is 180 wide for
     * eLan.ch and 220 for other languages.
     */
    private void onBatchOperateClick(View view) {
        ClickTracker.onClick(view);
        SheetMenuBuilder menuBuilder = new SheetMenuBuilder();
        menuBuilder.addItem(ResourceUtils2.getString(R.string.button_s_chu), v -> {
            ClickTracker.onClick(v);
            setBatchMode(false);
        });
        menuBuilder.addItem(ResourceUtils2.getString(R.string.button_set_complete_count), v -> {
            ClickTracker.onClick(v);
            setBatchMode(true);
        });
        menuBuilder.setStyle(LSSheetMenu.Style.itemStyle);
        menuBuilder.setWidth(AppConfig.KidsSetting2.language == eLan.ch ? 180 : 220);
        menuBuilder.setAnchor(getActivity2(), batchOperateText);
        menuBuilder.show();
    }

    /**
     * Used when the current type has no play controls, so batch delete starts directly without a
     * menu.
     */
    private void onBatchDeleteClick(View view) {
        ClickTracker.onClick(view);
        setBatchMode(false);
    }

    /**
     * Swaps both the label and the click action of the batch text: with play controls it opens the
     * two-item menu, without them it goes straight into batch delete.
     */
    private void updateBatchOperate(Boolean withPlayControl) {
        if (withPlayControl) {
            batchOperateText.setText(ResourceUtils2.getString(R.string.button_plcz));
            batchOperateText.setOnClickListener(view -> onBatchOperateClick(view));
        } else {
            batchOperateText.setText(ResourceUtils2.getString(R.string.description_plsc));
            batchOperateText.setOnClickListener(view -> onBatchDeleteClick(view));
        }
    }

    /**
     * The dropdown reports the chosen type to selectTaskType, which creates a task of that type.
     */
    private void showTaskTypePicker() {
        TaskTypeFormatter dropdown = new TaskTypeFormatter();
        dropdown.show(getActivity2(), result -> selectTaskType(result));
    }

    /**
     * Asks for a new serial number for one row. The message shows the current number as position +
     * 1, so the first row reads 1. Digits are the only allowed input, and the raw text goes to
     * changeSerialNumber.
     */
    private void showEditNumDialog(STaskSetting setting, int position) {
        InputDialog inputDialog = new InputDialog(getActivity2(), ResourceUtils2.getString(R.string.button_p_xu), "", String.format(ResourceUtils2.getString(R.string.message_dia_show_current_num_input_new_num_enq_d), position + 1), text -> onSerialChanged(setting, text));
        inputDialog.setKeyListener(DigitsKeyListener.getInstance("0123456789"));
        inputDialog.show();
    }

    private void onSerialChanged(STaskSetting setting, String newPages) {
        presenter.changeSerialNumber(setting, newPages);
    }

    /**
     * Enters batch mode. The normal header, preview, confirm and add layers are hidden, and the
     * selection bar is shown. isTab=true is the repeat-count mode: the presenter keeps only
     * playable settings, repeat values are locked, and groups and type counts are rebuilt. Every
     * entry is then flagged for batch, the category list is widened and dragging is turned off.
     */
    private void setBatchMode(boolean isTab) {

        backButton.setVisibility(View.GONE);
        titleView.setVisibility(View.GONE);
        previewButton.setCanClickable(false);
        previewButton.setVisibility(View.GONE);

        confirmButton.setVisibility(View.GONE);
        addTypeLayer.setVisibility(View.GONE);
        actionLayout.setVisibility(View.GONE);
        deleteSelectedView.setVisibility(View.VISIBLE);
        batchDeleteLayout.setVisibility(View.VISIBLE);
        cancelDeleteButton.setVisibility(View.VISIBLE);
        if (isTab) {
            presenter.isPlayableOnly = true;
            adapter.setRepeatFixed(true);
            presenter.regroupSettings();
            presenter.refreshPlayableTypes(false);
        } else {
            presenter.isPlayableOnly = false;

        }

        setAllBatchDel(true);
        adjustCategoryWidth(true);

        adapter.disableDragItem();
        adapter.notifyDataSetChanged();

        // The confirm button's label and action both depend on isTab, so the same button serves
        // set-count and delete.
        deleteConfirmButton.setText(ResourceUtils2.getString(isTab ? R.string.button_set_complete_count : R.string.button_scnr_shan));
        deleteConfirmButton.setOnClickListener(view -> onBatchConfirmClick(isTab, view));
    }

    /**
     * Records the batch flag and copies it onto entries. Plan workcells skip header rows because
     * headers only exist for plans and never carry a checkbox.
     */
    private void setAllBatchDel(boolean isDel) {
        batchDelMode = isDel;
        if (workcellType == eWorkcellType.plan) {
            for (int i = 0; i < entries.size(); i++) {
                if (entries.get(i).isHeader) {
                    continue;
                }
                entries.get(i).isBatchDel = isDel;
            }
        } else {
            for (int i = 0; i < entries.size(); i++) {
                entries.get(i).isBatchDel = isDel;
            }
        }
    }

    /**
     * allSelected ends true only if every setting of the current type is checked. An empty list
     * therefore shows the checkbox as selected. The checked count is then refreshed.
     */
    private void refreshSelectAll() {
        List<STaskSetting> settings;
        if (presenter.getCurrentTaskType() != null) {
            settings = presenter.getTaskSettingsByType().get(presenter.getCurrentTaskType());
        } else {
            settings = new ArrayList<>();
        }
        boolean allSelected = true;
        for (int i = 0; i < settings.size(); i++) {
            if (!settings.get(i).isSelectedDel) {
                allSelected = false;
                break;
            }
        }
        this.allSelected = allSelected;
        selectAllCheckBox.setBackgroundResource(this.allSelected ? R.drawable.icon_square_select : R.drawable.bg_delete_item_unselect);
        updateCheckedCount();
    }

    /**
     * Resets the label to (0) and disables the confirm button first, so an empty or missing
     * all-type group leaves that state. Otherwise it counts checked settings across the all-type
     * group and collects their ids. Example: 3 of 5 checked gives "(3)" and an enabled button.
     */
    private void updateCheckedCount() {
        checkedCount = 0;
        selectedIds.clear();

        List<STaskSetting> settings = presenter.getTaskSettingsByType().get(eTaskType.all);

        deleteSelectedView.setText(ResourceUtils2.getString(R.string.description_checked) + "(0)");
        deleteConfirmButton.setCanClickable(false);
        if (settings == null || settings.size() == 0) {
            return;
        }

        for (int i = 0; i < settings.size(); i++) {
            if (settings.get(i).isSelectedDel) {
                checkedCount++;
                selectedIds.add(settings.get(i).id);
            }
        }
        if (checkedCount > 0) {
            deleteSelectedView.setText(ResourceUtils2.getString(R.string.description_checked) + "(" + checkedCount + ")");
            deleteConfirmButton.setCanClickable(true);
        }

    }

    /**
     * Asks before deleting one setting, with the task title formatted into the message. Cancel
     * does nothing, and confirm calls onDeleteTaskClick.
     */
    private void confirmDeleteTask(STaskSetting setting) {
        ConfirmDialog2.showConfirm(getActivity2(), ResourceUtils2.getString(R.string.title_qxdj),
            String.format(ResourceUtils2.getString(R.string.message_dia_delete_task_enq_s), setting.taskTitle),
            ResourceUtils2.getString(R.string.cancel), EditTaskActivityNew_H::onDeleteCancelled, ResourceUtils2.getString(R.string.button_q_ding),
            v -> onDeleteTaskClick(setting, v));
    }

    /**
     * ResponseChecker2.check gates on request errors. An empty examUrl means the exam no longer
     * exists, so a toast is shown instead of opening the exercise.
     */
    private void onExamResponse(STaskSetting setting, LessonQuestionResponse response, Exception ex) {
        if (ResponseChecker2.check(this, response, ex, ResourceUtils2.getString(R.string.tst_q_qiu))) {
            if (TextUtils.isEmpty(response.examUrl)) {
                ToastUtils.toastShort(this, ResourceUtils2.getString(R.string.message_tst_exam_deleted_warning));
            } else {
                openExercise(response.examUrl, setting.id, workcellType);
            }
        }
    }

    /**
     * Examination papers carry their own examUrl and open straight in the preview. Other exam
     * tasks first fetch the lesson question by lessonId, and onExamResponse handles the result.
     */
    public void openTaskExam(STaskSetting setting) {
        if (setting.taskType == eTaskType.examinationPaper) {
            openExamPreview(setting.examUrl);
        } else {
            ServiceApi.workcellService.getLessonQuestion(setting.lessonId, (response, ex) -> onExamResponse(setting, response, ex));
        }
    }

    /**
     * Toggles between the empty add-task prompt and the list with its category strip. The batch
     * bar is always hidden and the type layer always shown, which leaves the screen in normal
     * mode. The checked count and select-all icon are reset as well.
     */
    private void setEmptyState(boolean hasTask) {
        previewButton.setCanClickable(hasTask);
        addTaskContainer.setVisibility(hasTask ? View.GONE : View.VISIBLE);
        containerLayout.setVisibility(hasTask ? View.VISIBLE : View.GONE);
        categoryContainer.setVisibility(hasTask ? View.VISIBLE : View.GONE);
        batchDeleteLayout.setVisibility(View.GONE);
        actionLayout.setVisibility(hasTask ? View.VISIBLE : View.GONE);
        addTypeLayer.setVisibility(View.VISIBLE);

        updateCheckedCount();
        selectAllCheckBox.setBackgroundResource(R.drawable.bg_delete_item_unselect);
    }

    /**
     * Flips allSelected before applying it to every task of the current type, then rebuilds and
     * redraws the rows so their checkboxes match.
     */
    private void onSelectAllClick(View view) {
        ClickTracker.onClick(view);
        setAllTasksSelected(allSelected = !allSelected);
        rebuildEntries();
        adapter.notifyDataSetChanged();
        selectAllCheckBox.setBackgroundResource(allSelected ? R.drawable.icon_square_select : R.drawable.bg_delete_item_unselect);
    }

    /**
     * Binds views and click handlers. The category binder and adapter are created before
     * loadWorkcell because the presenter's callbacks call into them. The empty state is shown
     * until the presenter reports settings.
     */
    private void initViews() {
        setContentLayoutWithMargins(R.layout.activity_edit_task_new, DensityUtils.scaleWidth(20), 0, DensityUtils.scaleWidth(20), DensityUtils.scaleHeight(20));

        backButton = (ColorFiltImageView) findViewById(R.id.btn_back);
        backButton.setOnClickListener(this::onBackClick);
        titleView = (TextView) findViewById(R.id.tv_title);
        titleView.setText(presenter.getContentTitle());

        deleteSelectedView = (TextView) findViewById(R.id.tv_delete_selected);
        previewButton = (ColorFiltButton) findViewById(R.id.iv_preview_work_cell);
        previewButton.setOnClickListener(this::onPreviewClick);

        confirmButton = (ColorFiltButton) findViewTyped(R.id.btn_confirm);
        deleteConfirmButton = (ColorFiltButton) findViewById(R.id.btn_delete_confirm);
        containerLayout = findViewTyped(R.id.container_layout);
        actionLayout = findViewById(R.id.action_ll);
        batchDeleteLayout = findViewById(R.id.batch_delete_layout);
        addLayout = findViewById(R.id.ll_add);
        addLayout.setOnClickListener(this::onAddClick);
        confirmButton.setOnClickListener(this::onConfirmClick);
        findViewTyped(R.id.iv_add_task).setOnClickListener(this::onAddTaskClick);
        selectAllCheckBox = (ImageView) findViewTyped(R.id.select_all_checkBox);
        batchOperateText = (TextView) findViewTyped(R.id.batch_operate_tv);
        cancelDeleteButton = (ColorFiltButton) findViewTyped(R.id.btn_delete_cancle);
        cancelDeleteButton.setOnClickListener(this::onCancelDeleteClick);

        findViewTyped(R.id.check_layer).setOnClickListener(this::onSelectAllClick);

        taskRecyclerView = (RecyclerView) findViewTyped(R.id.activity_edit_task_rv);
        taskRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity2(), LinearLayoutManager.VERTICAL, false));

        categoryContainer = (AutoConstraintLayout) findViewTyped(R.id.activity_edit_task_category_rv_container);

        categoryRecyclerView = (RecyclerView) findViewTyped(R.id.activity_edit_task_category_rv);

        categoryBinder = new RecyclerViewBinder<TaskTypeProvider.TypeItem, TaskTypeViewHolder>(getActivity2(), categoryRecyclerView,
            new DefDividerItemDecoration(getActivity2(), 0, 0, getResources().getDimensionPixelOffset(R.dimen.px_20), false),
            1, 1);

        categoryAdapter = new TaskTypeProvider();
        // The requester ignores start and count and always returns the full category list from
        // bindCategory.
        categoryBinder.setRequester((start, count, dataCallback) -> bindCategory(start, count, dataCallback), categoryAdapter, -1);

        // A chip tap passes the holder, its position and the TypeItem to onTaskTypeSelected.
        categoryBinder.addItemClickListener((holder, position, category) -> onTaskTypeSelected(holder, position, category));

        addTaskContainer = findViewTyped(R.id.add_task_container);
        presenter.loadWorkcell();

        addTypeLayer = findViewTyped(R.id.add_type_layer);
        // The add-type layer gets a rounded background with radius 25 using the theme color, a
        // fixed second color and a stroke width of 1.0.
        addTypeLayer.setBackground(DrawableUtil.roundRect(25, ResourceUtils2.getColor(R.color.ls_color_theme), Color.parseColor("#192E81FF"), 1.0F));
        addCategoryIcon = findViewTyped(R.id.edit_task_add_category_icon);
        addCategoryView = findViewTyped(R.id.activity_edit_task_add_category);
        addTypeLayer.setOnClickListener(this::onAddTypeClick);

        maskLayer = findViewTyped(R.id.mask_layer);

        setEmptyState(false);

        applyThemeToViews();

        // Limit the category list width to the container width minus the space kept for the add button
        categoryContainer.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            // Runs on every layout pass until the container has a usable width. Example: width
            // 1000 sets a max width of 860 and removes the listener; width 100 gives -40, so the
            // listener stays registered and waits.
            @Override
            public void onGlobalLayout() {
                ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) categoryRecyclerView.getLayoutParams();
                layoutParams.matchConstraintMaxWidth = categoryContainer.getWidth() - CATEGORY_ADD_WIDTH;
                if (layoutParams.matchConstraintMaxWidth > 0) {
                    categoryRecyclerView.setLayoutParams(layoutParams);
                    categoryContainer.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                }
            }
        });
    }

    /**
     * Enables or disables the add and batch controls depending on whether the presenter's start
     * date is valid, so editing is blocked when it is not.
     */
    private void applyThemeToViews() {
        GroupHolder.setViewsEnabled(presenter.isStartDateValid(), batchOperateText);
        GroupHolder.setViewsEnabled(presenter.isStartDateValid(), addLayout);
        GroupHolder.setViewsEnabled(presenter.isStartDateValid(), addTypeLayer);
        GroupHolder.setViewsEnabled(presenter.isStartDateValid(), addCategoryIcon);
        GroupHolder.setViewsEnabled(presenter.isStartDateValid(), addCategoryView);
    }

    /**
     * Builds one category item per task-type count, in the presenter's order, and delivers them
     * with no error.
     */
    private void bindCategory(int start, int count, DataCallback<TaskTypeProvider.TypeItem> callback) {
        List<TaskTypeProvider.TypeItem> items = new ArrayList<>();
        for (TaskTypeSummary.TaskTypeCount typeCount : presenter.getTaskTypeCounts()) {
            items.add(new TaskTypeProvider.TypeItem(typeCount.taskType, typeCount.count));
        }
        callback.onData(items, null);
    }

    /**
     * Rebuilds the list entries for the current task type; plan workcells get a header
     * whenever the media title changes.
     */
    private void rebuildEntries() {
        entries.clear();
        List<STaskSetting> settings;
        if (presenter.getCurrentTaskType() != null) {
            settings = presenter.getTaskSettingsByType().get(presenter.getCurrentTaskType());
        } else {
            settings = new ArrayList<>();
        }
        if (workcellType == eWorkcellType.plan) {
            for (int i = 0; i < settings.size(); i++) {
                STaskSetting setting = settings.get(i);
                // The first setting of a plan always gets a header, so plan lists never start with
                // a bare row.
                if (i == 0) {
                    entries.add(new TaskSettingEntry(true, setting.mediaTitle, presenter.getCurrentTaskType() == eTaskType.all));
                } else {
                    STaskSetting setting1 = settings.get(i - 1);
                    // A new header is added whenever the media title differs from the previous
                    // row, so only runs of equal titles are grouped. Example: titles A, A, B, A
                    // give headers A, B, A and seven entries in total. TextUtils.equals treats two
                    // nulls as equal.
                    if (!TextUtils.equals(setting.mediaTitle, setting1.mediaTitle)) {
                        entries.add(new TaskSettingEntry(true, setting.mediaTitle, presenter.getCurrentTaskType() == eTaskType.all));
                    }
                }
                // The index stored in the entry is the position within the type's settings, not
                // within entries.
                entries.add(new TaskSettingEntry(setting, i, presenter.getCurrentTaskType() == eTaskType.all, batchDelMode));
            }
        } else {
            for (int i = 0; i < settings.size(); i++) {
                STaskSetting setting = settings.get(i);
                entries.add(new TaskSettingEntry(setting, i, presenter.getCurrentTaskType() == eTaskType.all, batchDelMode));
            }
        }
    }

    @Override
    public void onTaskSettingsChanged(boolean updateDefault) {
        if (presenter.getTaskTypes() != null) {
            categoryAdapter.setSelectedType(presenter.getCurrentTaskType());
            categoryBinder.release();

            if (updateDefault) {
                categoryBinder.scrollToPosition(categoryBinder.getDataList().size() - 1, false);
            }

            rebuildEntries();
            adapter.notifyDataSetChanged();
            int position = adapter.getData().size() - 1;
            if (position > 0 && updateDefault) {
                taskRecyclerView.scrollToPosition(position);
            }
        } else {
            containerLayout.setVisibility(View.GONE);
            categoryContainer.setVisibility(View.GONE);
            addTaskContainer.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void openExamPreview(String url) {
        startActivity(new Intent(getActivity2(), ExamPreviewH5Activity.class).putExtra("enterUrl", url));
    }

    /**
     * Rebuilds workcell.taskSettings from the current entry order, dropping header rows, then
     * regroups so the per-type lists follow the new order. Called after a drag, before the moved
     * setting's index is looked up.
     */
    private void syncTaskSettings() {
        List<STaskSetting> newSettings = new ArrayList<>();
        if (workcellType == eWorkcellType.plan) {
            for (int i = 0; i < entries.size(); i++) {
                TaskSettingEntry entry = entries.get(i);
                if (!entry.isHeader) {
                    newSettings.add(entries.get(i).t);
                }
            }
        } else {
            for (int i = 0; i < entries.size(); i++) {
                newSettings.add(entries.get(i).t);
            }
        }
        presenter.getWorkcell().taskSettings.clear();
        presenter.getWorkcell().taskSettings.addAll(newSettings);
        presenter.regroupSettings();
    }

    @Override
    public void onWorkcellUpdated(SWorkcell sWorkcell) {
        updateBatchOperate(presenter.hasReadOrListenType());
    }

    @Override
    public void onWorkcellSaved(SWorkcell sWorkcell) {
        updateBatchOperate(presenter.hasReadOrListenType());
    }

    @Override
    public void chooseTaskType() {
        if (AppConfig.subjectConfig.isSimpleHomework()) {
            presenter.getTaskEditor().createTask(eTaskType.custom);
        } else {
            showTaskTypePicker();
        }
    }

    @Override
    public void onTaskListRefreshed(boolean updateDefault, int currentDefaultType) {
        setAllBatchDel(false);

        if (presenter.getTaskTypes() != null) {
            categoryAdapter.setSelectedType(presenter.getCurrentTaskType());
            categoryBinder.release();

            if (updateDefault) {
                categoryBinder.scrollToPosition(categoryBinder.getDataList().size() - 1, false);
            }

            rebuildEntries();
            setEmptyState(presenter.getTaskTypes().size() > 0);

            if (adapter != null) {
                adapter.notifyDataSetChanged();
                int position = adapter.getData().size() - 1;
                if (position > 0 && updateDefault) {
                    taskRecyclerView.scrollToPosition(position);
                }
            } else {
                adapter = new EditTaskAdapter_H(getActivity2(), entries, workcellType, workcellModel, new EditTaskListener() {
                    @Override
                    public void onSelectTask(STaskSetting setting, View view, int position) {
                        // In batch mode a tap toggles the row's selection instead of opening it,
                        // and the select-all state follows.
                        if (batchDelMode) {
                            setting.isSelectedDel = !setting.isSelectedDel;
                            refreshSelectAll();
                        } else {
                            // Exam and examination-paper tasks in plan workcells open the exam;
                            // every other task opens the task editor.
                            if (workcellType == eWorkcellType.plan && (setting.taskType == eTaskType.examinationPaper || setting.taskType == eTaskType.exam)) {
                                openTaskExam(setting);
                            } else {
                                presenter.editTask(setting);
                            }
                        }
                    }

                    @Override
                    public void onModifyTask(STaskSetting setting, View view, int position) {
                        presenter.editTask(setting);
                    }

                    @Override
                    public void onRepeatEdit(STaskSetting setting) {
                        presenter.getTaskEditor().updateSetting(setting);
                    }

                    @Override
                    public void onIndexEdit(STaskSetting setting, View view, int position) {
                        showEditNumDialog(setting, position);
                    }

                    @Override
                    public void onDeleteTask(STaskSetting setting, View view, int position) {
                        confirmDeleteTask(setting);
                    }
                });
                adapter.setEditable(presenter.isStartDateValid());
                taskRecyclerView.setAdapter(adapter);

                ItemDragAndSwipeCallback itemDragAndSwipeCallback = new ItemDragAndSwipeCallback(adapter);
                // Rows may only be dragged up or down, not swiped.
                itemDragAndSwipeCallback.setDragMoveFlags(ItemTouchHelper.UP | ItemTouchHelper.DOWN);
                ItemTouchHelper itemTouchHelper = new ItemTouchHelper(itemDragAndSwipeCallback);
                touchHelper = itemTouchHelper;
                itemTouchHelper.attachToRecyclerView(taskRecyclerView);
                adapter.enableDragItem(itemTouchHelper);

                adapter.setOnItemDragListener(new OnItemDragListener() {
                    // Runs when the presenter's move request completes, whatever the outcome. It
                    // re-enables dragging and clears the captured start position.
                    private void onMoveFinished(boolean success) {
                        adapter.enableDragItem(touchHelper);
                        dragPosition = -1;
                    }

                    @Override
                    public void onItemDragEnd(RecyclerView.ViewHolder holder, int position) {
                        // Hides the drag shadows shown in onItemDragStart before deciding whether
                        // the row moved.
                        View shadowTop = holder.itemView.findViewById(R.id.shadow_top);
                        View shadowBottom = holder.itemView.findViewById(R.id.shadow_bot);
                        shadowTop.setVisibility(View.GONE);
                        shadowBottom.setVisibility(View.GONE);
                        LSLogUtils.d("\u7ed3\u675f \u62d6\u62fd\u7b2c" + position + "\u4e2a");
                        if (dragPosition == position) {
                            return;
                        }
                        // The moved setting is read before syncTaskSettings regroups, while the
                        // adapter data still reflects the drop.
                        STaskSetting movedSetting = adapter.getData().get(position).t;
                        syncTaskSettings();
                        List<STaskSetting> settings;
                        if (presenter.getCurrentTaskType() != null) {
                            settings = presenter.getTaskSettingsByType().get(presenter.getCurrentTaskType());
                        } else {
                            settings = null;
                        }
                        boolean found = false;
                        // Turns the adapter position, which counts plan headers, into the
                        // setting's index within its type group. Example: entries H, s0, s1, H, s2
                        // with a drop at position 4 gives s2 at index 2.
                        for (int i = 0; i < settings.size(); i++) {
                            if (TextUtils.equals(movedSetting.id, settings.get(i).id)) {
                                position = i;
                                found = true;
                                break;
                            }
                        }
                        if (found) {
                            // Dragging stays off until the move request completes, so a second
                            // drag cannot start mid-request. The index is sent as a string.
                            adapter.disableDragItem();
                            presenter.moveSetting(movedSetting.id, String.valueOf(position), success -> onMoveFinished(success));
                        }
                        // The list is rebuilt at once from the regrouped settings, without waiting
                        // for the move request.
                        onTaskListRefreshed(false, settings.size() - 1);
                    }

                    @Override
                    public void onItemDragStart(RecyclerView.ViewHolder holder, int position) {
                        // Records where the drag started, closes the keyboard and shows the row's
                        // top and bottom shadows.
                        dragPosition = position;
                        KeyboardUtils.hideKeyboard(getActivity2());
                        View shadowTop = holder.itemView.findViewById(R.id.shadow_top);
                        View shadowBottom = holder.itemView.findViewById(R.id.shadow_bot);
                        shadowTop.setVisibility(View.VISIBLE);
                        shadowBottom.setVisibility(View.VISIBLE);
                        LSLogUtils.d("\u5f00\u59cb \u62d6\u62fd\u7b2c" + position + "\u4e2a");
                    }

                    @Override
                    public void onItemDragMoving(RecyclerView.ViewHolder source, int from, RecyclerView.ViewHolder target, int to) {
                    }
                });
            }
        } else {
            containerLayout.setVisibility(View.GONE);
            categoryContainer.setVisibility(View.GONE);
            addTaskContainer.setVisibility(View.VISIBLE);
        }
    }

    /**
     * In repeat-count mode this opens the repeat dialog from BooksItemHolder with selection mode 1
     * and no title. Otherwise it asks for confirmation before deleting the selected tasks.
     */
    private void onBatchConfirmClick(boolean isTab, View view) {
        ClickTracker.onClick(view);
        if (isTab) {
            BooksItemHolder repeatDialog = new BooksItemHolder(getActivity2());
            repeatDialog.setSelectionMode(1);
            repeatDialog.setTitle(null);
            repeatDialog.setConfirmListener(v -> onBatchSetConfirm(repeatDialog, v));
            repeatDialog.show();
        } else {
            ConfirmDialog2.showConfirm(getActivity2(), ResourceUtils2.getString(R.string.title_qxdj), ResourceUtils2.getString(R.string.message_task_content_delete_confirm),
                ResourceUtils2.getString(R.string.cancel), EditTaskActivityNew_H::onDeleteDismissed, ResourceUtils2.getString(R.string.button_q_ding), this::onDeleteConfirmed);
        }
    }

    /**
     * Applies the repeat count chosen in the dialog to every id in selectedIds through
     * sortSettings, then closes the dialog.
     */
    private void onBatchSetConfirm(BooksItemHolder repeatDialog, View view) {
        ClickTracker.onClick(view);
        int listeningRepetitionNumber = repeatDialog.getRepeatCount();
        presenter.sortSettings(selectedIds, listeningRepetitionNumber);
        repeatDialog.dismiss();
    }

    @Override
    protected void onDestroy() {
        if (dialog != null) {
            dialog.dismiss();
            dialog = null;
        }
        super.onDestroy();
    }

    @Override
    protected void clearResources() {
        super.clearResources();
        AppConfig.AppFlags.eventBus.post(34, null);
    }

    @Override
    public void finishWithResult() {
        if (presenter.getWorkcell() != null) {
            Intent intent = new Intent();
            IntentUtils.putExtra(intent, presenter.getWorkcell());
            setResult(Activity.RESULT_OK, intent);
        }
        finish();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finishWithResult();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void restoreNormalMode(boolean resetRepeat) {
        backButton.setVisibility(View.VISIBLE);
        titleView.setVisibility(View.VISIBLE);
        previewButton.setVisibility(View.VISIBLE);
        confirmButton.setVisibility(View.VISIBLE);
        deleteSelectedView.setVisibility(View.GONE);
        cancelDeleteButton.setVisibility(View.GONE);
        adjustCategoryWidth(false);
        if (resetRepeat) {
            adapter.setRepeatFixed(false);
            presenter.isPlayableOnly = false;
        }
    }

    @Override
    public void openExercise(String examUrl, String taskSettingId, eWorkcellType workcellType) {
        ExerciseActivity.start(getActivity2().getResultHelper(), new ExerciseActivity.Parameter(ExamUrlUtils.buildCompleteExamUrl(examUrl, true), eContentType.Exam, taskSettingId, workcellType),
            (result, intent) -> onExerciseResult(result, intent));
    }

    private static void onExerciseResult(int result, Intent intent) {
    }

    /**
     * Plain launch with no result callback. The extra keys "workcellIdKey", "workcellType",
     * "workcellTitle", "newCreate" and "isFastAssign" must match those read in onCreate when no
     * SWorkcellArgu is attached.
     */
    public static void startEditTask(Activity activity, GroupHolder baseInfo, eWorkcellType workcellType, String workcellId, String workcellTitle,
                                     boolean newCreate, boolean selectTaskType, boolean isFastAssign) {
        Intent intent = new Intent(activity, EditTaskActivityNew_H.class);
        intent.putExtra("workcellType", workcellType);
        intent.putExtra("workcellIdKey", workcellId);
        intent.putExtra("workcellTitle", workcellTitle);
        intent.putExtra("newCreate", newCreate);
        intent.putExtra("fromAutoLearn", selectTaskType);
        intent.putExtra("isFastAssign", isFastAssign);
        IntentUtils.putExtra(intent, baseInfo);
        activity.startActivity(intent);
    }

    /**
     * When workcellArgu is null, onCreate falls back to the plain extras. This launcher does not
     * set "workcellIdKey", so the workcell id stays null.
     */
    public static void launchWithTitle(BaseActivity activity, String title, SWorkcellArgu workcellArgu, boolean newCreate, ActivityResultCallback resultCallback) {
        Intent intent = new Intent(activity, EditTaskActivityNew_H.class);
        intent.putExtra("newCreate", newCreate);
        intent.putExtra("title", title);
        if (workcellArgu != null) {
            IntentUtils.putExtra(intent, workcellArgu);
        }
        activity.startActivityWithCallback(intent, resultCallback);
    }

    /**
     * Always marks the workcell as new. shareId and draftId are copied into separate extras only
     * when they are non-empty, and onCreate uses them to enable sharing.
     */
    public static void launchWithArgu(BaseActivity activity, SWorkcellArgu workcellArgu,
                                      ActivityResultCallback resultCallback) {
        Intent intent = new Intent(activity, EditTaskActivityNew_H.class);
        intent.putExtra("newCreate", true);
        if (workcellArgu != null) {
            IntentUtils.putExtra(intent, workcellArgu);
            if (!TextUtils.isEmpty(workcellArgu.shareId)) {
                intent.putExtra("shareId", workcellArgu.shareId);
            }

            if (!TextUtils.isEmpty(workcellArgu.draftId)) {
                intent.putExtra("draftId", workcellArgu.draftId);
            }
        }

        activity.startActivityWithCallback(intent, resultCallback);
    }

    /**
     * Attaches workcellArgu without a null check, unlike launchWithTitle and launchWithArgu.
     */
    public static void launchWithTaskType(BaseActivity activity, String workcellTitle, eTaskType taskType, SWorkcellArgu workcellArgu,
                                          boolean newCreate, boolean newContent, ActivityResultCallback resultCallback) {
        Intent intent = new Intent(activity, EditTaskActivityNew_H.class);
        intent.putExtra("title", workcellTitle);
        intent.putExtra("taskType", taskType);
        IntentUtils.putExtra(intent, workcellArgu);
        intent.putExtra("newCreate", newCreate);
        intent.putExtra("newAssignProcess", newContent);

        activity.startActivityWithCallback(intent, resultCallback);
    }

    @Override
    protected boolean usePaddingLayout() {
        return false;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == 9999) {
                STaskSetting sTaskSetting = (STaskSetting) data.getSerializableExtra("updatePages");
                presenter.updateSetting(sTaskSetting);
            }
        }
    }

    @Override
    protected EditTaskPresenter createPresenter() {
        return new EditTaskPresenter(getActivity2());
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getIntent().getExtras() == null) {
            return;
        }

        workcellArgu = IntentUtils.getExtra(getIntent(), SWorkcellArgu.class);
        if (workcellArgu != null) {
            workcellId = workcellArgu.workcellId;
            workcellType = workcellArgu.workcellType;
            workcellTitle = workcellArgu.title;
            workcellModel = workcellArgu.workcellModel;
        } else {
            workcellId = getIntent().getStringExtra("workcellIdKey");
            workcellType = (eWorkcellType) getIntent().getExtras().get("workcellType");
            workcellTitle = getIntent().getStringExtra("workcellTitle");
            workcellModel = workcellType == eWorkcellType.serial ? "normal" : null;
        }
        boolean newCreate = getIntent().getBooleanExtra("newCreate", false);
        isFastAssign = getIntent().getBooleanExtra("isFastAssign", false);

        String shareId = getIntent().getStringExtra("shareId");
        String draftId = getIntent().getStringExtra("draftId");

        presenter.init(workcellId, workcellType, newCreate, eTaskType.all);
        presenter.setGroupedAll(true);

        if (!TextUtils.isEmpty(shareId)) {
            // shareId is only put in the intent by launchWithArgu together with a non-null
            // argument, which is why workcellArgu is read here without a check.
            presenter.setShareInfo(shareId, draftId, workcellArgu.startDateTime);
        }
        initViews();

        registerEvents();
    }
}
