/*
 * Edits the tasks of one day in a multi-day task series, which is either a workcell or a shared
 * draft. The static launchers first fetch the series' day list, then pack the setting, days,
 * current day, flags and optional books into an Intent. createPresenter reads these extras back
 * into a CreateCardByHandPresenter, which owns the task settings, the current type filter, the day
 * index and the batch flags. The screen shows a category list (taskBinder with TaskTypeProvider),
 * a draggable task list (EditTaskAdapter_H with ItemTouchHelper) and a LessonPager of days, and it
 * switches between normal and batch mode. The presenter drives the screen back through
 * CreateCardView callbacks such as refreshTaskList, onDayChanged, onBatchFinished and onSaved. The
 * back key, the back button and the confirm button all end in saveAndFinish, and onSaved returns
 * the result and finishes.
 */
package com.quanevan.tyty.inst.ui.homework;

import a5.ClickGuard;
import a5.KeyboardUtils;
import utils.ToastUtils;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.method.DigitsKeyListener;
import android.view.Gravity;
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
import com.google.gson.Gson;
import com.quanevan.common.UI.activity.ActivityLauncher;
import com.quanevan.common.UI.activity.BaseActivity;
import com.quanevan.common.app.eLan;
import com.quanevan.service.common.BaseResponse;
import com.quanevan.service.common.ResponseCallback;
import com.quanevan.service.common.ResponseChecker2;
import com.quanevan.service.common.ServiceApi;
import com.quanevan.service.media.model.eTaskType;
import com.quanevan.service.social.model.STaskSetting;
import com.quanevan.service.social.model.SWorkcell;
import com.quanevan.service.social.model.WorkCellDayResponse;
import com.quanevan.service.utils.LSLogUtils;
import com.quanevan.tyty.common.tools.NumberUtils;
import com.quanevan.tyty.common.app.AppConfig;
import com.quanevan.tyty.common.customView.ColorFiltButton;
import com.quanevan.tyty.common.customView.ColorFiltImageView;
import com.quanevan.tyty.common.customView.InputDialog;
import com.quanevan.tyty.common.customView.LSSheetMenu;
import com.quanevan.tyty.common.customView.ShadowLayout.AutoShadowLayout;
import com.quanevan.tyty.common.customView.SheetMenuBuilder;
import com.quanevan.tyty.common.model.DataCallback;
import com.quanevan.tyty.common.model.task.DailyTask;
import utils.StringUtils;
import com.quanevan.tyty.common.tools.DrawableUtil;
import com.quanevan.tyty.common.tools.IntentUtils;
import com.quanevan.tyty.common.ui.base.RecyclerViewBinder;
import com.quanevan.tyty.inst.R;
import com.quanevan.tyty.inst.customView.widget.DefDividerItemDecoration;
import com.quanevan.tyty.inst.ui.common.ViewBaseActivity;
import com.quanevan.tyty.inst.ui.homework.adapter.EditTaskAdapter_H;
import com.quanevan.tyty.inst.ui.homework.dialog.TaskCountDialog;
import com.quanevan.tyty.inst.ui.homework.model.TaskSettingEntry;
import com.quanevan.tyty.inst.ui.homework.workcell.item.TaskTypeViewHolder;
import com.zhy.autolayout.AutoLinearLayout;

import selection.SelectionDialog;

import java.util.ArrayList;
import lists.ListUtils;
import java.util.List;

import tracking.ClickTracker;

import mvp.CreateCardView;

import dialog.ConfirmDialog2;
import rf.SelectedBooks;

import tf.InputDialogs;

import tasktype.TaskTypeProvider;

import com.chad.library.adapter.base.listener.OnItemDragListener;

import res.ResourceUtils2;

import lesson.LessonPager;

import screen.DensityUtils;

public class CreateCardByHandActivityNew_H extends ViewBaseActivity<CreateCardView, CreateCardByHandPresenter> implements CreateCardView {


    /**
     * Width kept free beside the category list. The layout listener in initTaskViews subtracts it
     * from the container width, and adjustCategoryWidth adds or removes it when batch mode starts
     * or ends. For example, if it scales to 140 and the container is 900 wide, the list's max
     * width is 760 normally and 900 in batch mode.
     */
    private static final int cardImageSize = AppConfig.AppFlags.layoutScaler.get().scale(140, 140);
    private AutoLinearLayout syncDesContainer;
    //批量删除
    private TextView deleteSelectedText;
    private ColorFiltButton deleteCancelButton;
    private ColorFiltButton deleteConfirmButton;
    private View serialDaysContainer;
    private View actionLayout;
    private AutoShadowLayout editAddView;
    //左侧tab内容列表
    private RecyclerViewBinder<TaskTypeProvider.TypeItem, TaskTypeViewHolder> taskBinder;
    /**
     * Created lazily on the first refreshTaskList call with reloadAll set. Most later handlers
     * dereference it, so they depend on that first refresh having happened.
     */
    private EditTaskAdapter_H taskAdapter;
    //处理拖拽功能
    private ItemTouchHelper dragHelper;
    private TextView serialDaysText;
    private TextView titleView;
    private AutoShadowLayout addTaskButton;

    /**
     * Ids of the visible settings that have isSelectedDel set. updateSelectedCount rebuilds this
     * list from scratch, and the batch actions pass it to deleteSettings or modifyItems.
     */
    private List<String> selectedIds = new ArrayList<>();
    /**
     * Count of entries in selectedIds, which drives the "(n)" label and whether the batch confirm
     * button can be clicked.
     */
    private int selectedDeleteCount;

    private ImageView selectAllCheck;
    // 系列日期
    private List<Integer> workCellDays;

    private ColorFiltButton previewButton;
    private ColorFiltButton confirmButton;

    private View addTaskContainer;//添加任务背景
    private View addCategoryIcon;//添加任务图标
    private View addCategoryView;//添加任务按钮文字
    private View noDataView3;
    private View batchDeleteLayout;
    private View addTypeLayer;    //添加任务类型按钮背景
    private View maskLayer;

    private LessonPager lessonPager;
    private RecyclerView lessonsView;
    private TaskSyncPopUtils syncUtils;

    private ColorFiltImageView leftBackBtn;
    private TaskTypeProvider taskTypeAdapter;
    private RecyclerView categoryRecycler;
    private View categoryContainer;
    private LinearLayoutManager layoutManager;
    /**
     * Read in onCreate. Together with presenter.isShare it picks the "edit" or "add" title.
     */
    private boolean newCreate;
    private boolean fromSmart;
    private TextView batchOperateText;


    /**
     * 跳转新建
     */
    public static void startCreateCard(BaseActivity activity, GroupHolder groupHolder, SWorkcell setting, eTaskType taskType, int currentDay, boolean newCreate, SelectedBooks selectedBooks, ActivityLauncher.ActivityResultCallback callback) {
        // Plain entry point: fromSmart is always false and the books are forwarded.
        launchEditActivity(activity, groupHolder, setting, taskType, currentDay, newCreate, false, selectedBooks, callback);
    }


    public static void startCreateCardSmart(BaseActivity activity, GroupHolder groupHolder, SWorkcell setting, eTaskType taskType, int currentDay, boolean newCreate, boolean fromSmart, ActivityLauncher.ActivityResultCallback callback) {
        // Smart-flow entry point. No books are passed, so createPresenter receives a null bundle
        // for them.
        launchEditActivity(activity, groupHolder, setting, taskType, currentDay, newCreate, fromSmart, null, callback);
    }


    /**
     * The loading indicator appears before the request and is dismissed in openEditActivity. A
     * non-empty draftId selects the draft-days endpoint; otherwise the workcell days are fetched.
     * Both endpoints feed the same callback, and setting must be non-null.
     */
    public static void launchEditActivity(BaseActivity activity, GroupHolder groupHolder, SWorkcell setting, eTaskType taskType, int currentDay, boolean newCreate, boolean fromSmart, SelectedBooks selectedBooks, ActivityLauncher.ActivityResultCallback callback) {
        activity.showProgressOnUi();
        ResponseCallback<WorkCellDayResponse> workCellDayResponseCallback = (workCellDayResponse, e) -> openEditActivity(activity, setting, taskType, currentDay, newCreate, fromSmart, groupHolder, selectedBooks, callback, workCellDayResponse, e);
        if (!TextUtils.isEmpty(setting.draftId))
            ServiceApi.shareService.getDraftDays(setting.draftId, workCellDayResponseCallback);
        else
            ServiceApi.workcellService.getWorkcellDays(setting.workcellId, workCellDayResponseCallback);
    }

    private static void openEditActivity(BaseActivity activity, SWorkcell setting, eTaskType taskType, int currentDay, boolean newCreate, boolean fromSmart, GroupHolder groupHolder, SelectedBooks selectedBooks, ActivityLauncher.ActivityResultCallback callback, WorkCellDayResponse workCellDayResponse, Exception e) {
        // Dismissed before the response check, so it also disappears on failure. When the check
        // fails, workCellDays stays null but the screen still opens without a day list.
        activity.dismissLoading();
        ArrayList<Integer> workCellDays = null;
        if (ResponseChecker2.check(activity, workCellDayResponse, e)) {
            workCellDays = workCellDayResponse.days;
        }
        Intent intent = new Intent(activity, CreateCardByHandActivityNew_H.class);
        // These extra keys must match the ones read in createPresenter and onCreate, or the values
        // arrive as their defaults.
        intent.putExtra("task_setting_key", setting);
        if (!TextUtils.isEmpty(setting.shareId))
            intent.putExtra("shareId", setting.shareId);
        if (!TextUtils.isEmpty(setting.draftId))
            intent.putExtra("draftId", setting.draftId);
        intent.putExtra("work_cell_day", workCellDays);
        intent.putExtra("extra_task_type", taskType);
        intent.putExtra("extra_current_day", currentDay);
        intent.putExtra("new_create", newCreate);
        intent.putExtra("fromSmart", fromSmart);
        if (groupHolder != null) {
            IntentUtils.putExtra(intent, groupHolder);
        }
        if (selectedBooks != null) {
            // The books travel as a Bundle, which createPresenter reads back with SelectedBooks.fromBundle.
            intent.putExtra("task_selected_books", selectedBooks.toBundle());
        }
        // With a callback the screen is started for a result, so the Intent built in onSaved
        // reaches the callback. Without one, plain startActivity routes no result back.
        if (callback != null)
            activity.startActivityWithCallback(intent, callback);
        else
            activity.startActivity(intent);
    }

    @Override
    protected boolean usePaddingLayout() {
        return false;
    }


    @Override
    protected CreateCardByHandPresenter createPresenter() {
        // Without the series setting there is nothing to edit, so the activity finishes itself and
        // returns a null presenter.
        SWorkcell mTaskSetting = (SWorkcell) getIntent().getSerializableExtra("task_setting_key");
        if (mTaskSetting == null) {
            finish();
            return null;
        }
        // Day numbers are 1-based here, so the default of 1 means the first day.
        int currentDay = getIntent().getIntExtra("extra_current_day", 1);
        workCellDays = getIntent().getIntegerArrayListExtra("work_cell_day");
        fromSmart = getIntent().getBooleanExtra("fromSmart", false);
        SelectedBooks selectedBooks = SelectedBooks.fromBundle(getIntent().getBundleExtra("task_selected_books"));
        String shareId = getIntent().getStringExtra("shareId");
        String draftId = getIntent().getStringExtra("draftId");
        // The picker's selection goes through onTaskTypeSelected, which checks for a null
        // presenter before adding the chosen type.
        if (mTaskSetting.validDays == 0) {
            //空的系列活动，进入时先选择任务类型
            showTaskTypePicker(false);
        }
        // The presenter always starts on eTaskType.all, so the list first shows every type and
        // dragging can be enabled.
        CreateCardByHandPresenter presenter = new CreateCardByHandPresenter(this, mTaskSetting, eTaskType.all, currentDay, fromSmart).setSelectedBooks(selectedBooks);
        if (!TextUtils.isEmpty(shareId)) {
            // Share information is set only when a shareId exists. draftId may still be null at
            // this point.
            presenter.setShareInfo(shareId, draftId);
        }
        return presenter;
    }


    @Override
    public void showTasks(List<STaskSetting> tasks) {
    }

    @Override
    public void saveAndFinish() {
        // Finishing is not done here: the progress stays visible until the presenter answers
        // through onSaved.
        showProgressOnUi();
        presenter.showCreateView();
    }


    @Override
    public void onSaved(String workcellid, int pages, SelectedBooks selectedBooks) {
        dismissLoading();
        Intent intent = new Intent();
        intent.putExtra("key_days_content", new Gson().toJson(lessonPager.getSelectedDays()));
        intent.putExtra("extra_workcell_id", workcellid);
        intent.putExtra("extra_workcell_duration", pages);
        intent.putExtra("task_selected_books", selectedBooks.toBundle());
        if (presenter.getWorkcellArgu().getTaskSettingLast() != null) {
            intent.putExtra("key_task_setting_last", presenter.getWorkcellArgu().getTaskSettingLast());
        }
        setResult(RESULT_OK, intent);
        finish();
    }


    @Override
    public void refreshTaskList(boolean isFromAdd, boolean reloadAll) {
        presenter.rebuildEntries();
        presenter.setBatchDelete(false);
        updateBatchButton(presenter.hasReadTypes());
        taskTypeAdapter.setSelectedType(presenter.getCurrentType());
        taskBinder.reload();
        if (isFromAdd) {
            // After adding, the category list scrolls to its last type (the selection follows the presenter's type).
            taskBinder.scrollToPosition(taskBinder.getDataList().size() - 1, false);
        }
        if (reloadAll) {
            // The first reloadAll call wires the adapter, the drag callback and the
            // ItemTouchHelper. Later calls reuse all three.
            if (taskAdapter == null) {
                taskAdapter = new EditTaskAdapter_H(getActivity2(),
                        presenter.getEntries(),
                        presenter.getWorkcellArgu().workcellType,
                        presenter.getWorkcellArgu().workcellModel,
                        new EditTaskListener() {
                            @Override
                            public void onRepeatEdit(final STaskSetting setting) {
                                presenter.selectTask(setting);
                            }

                            @Override
                            public void onIndexEdit(final STaskSetting item, View v, int position) {
                                showSerialInputDialog(item, position);
                            }

                            @Override
                            public void onDeleteTask(final STaskSetting item, View v, int position) {
                                // The confirmation message is formatted with the task's title.
                                // Only the confirm button triggers deleteTask.
                                String message = String.format(ResourceUtils2.getString(R.string.message_dia_delete_task_enq_s), item.taskTitle);
                                ConfirmDialog2.showConfirm(getActivity2(), ResourceUtils2.getString(R.string.title_qxdj), message, ResourceUtils2.getString(R.string.cancel), clickedView -> onCancelClick(clickedView), ResourceUtils2.getString(R.string.button_q_ding), clickedView -> deleteTask(item, position, clickedView));
                            }

                            @Override
                            public void onSelectTask(final STaskSetting item, View v, int position) {
                                // In batch mode a tap only toggles the item's mark. The
                                // all-selected flag, the count label and the select-all icon are
                                // then recomputed from the presenter.
                                if (presenter.isBatchDelete()) {
                                    item.isSelectedDel = !item.isSelectedDel;
                                    presenter.updateAllSelected();
                                    updateSelectedCount();
                                    selectAllCheck.setBackgroundResource(presenter.allSelected ? R.drawable.icon_square_select : R.drawable.bg_delete_item_unselect);
                                    return;
                                }
                                // Paper and exam tasks are opened through the adapter. Every other
                                // type goes through editTaskSetting, which skips empty
                                // placeholders.
                                if (item.taskType == eTaskType.examinationPaper || item.taskType == eTaskType.exam) {
                                    //试卷继续往前走
                                    taskAdapter.openTask(item);
                                } else {
                                    editTaskSetting(position, item);
                                }

                            }

                            private void deleteTask(STaskSetting item, int position, View clickedView) {
                                // Wrapping the single id in a list lets one-item deletes share the
                                // deleteSettings path with batch deletion.
                                presenter.deleteSettings(ListUtils.asList(item.id));
                                ToastUtils.show(getActivity2(), ResourceUtils2.getString(R.string.message_tst_successfully_deleted));
                            }

                            private void onCancelClick(View v) {

                            }


                            @Override
                            public void onModifyTask(STaskSetting item, View v, int position) {
                                editTaskSetting(position, item);
                            }
                        });
                // Items can only be edited when the presenter reports the selected day as within
                // its date range.
                taskAdapter.setEditable(presenter.isWithinDateRange());
                lessonsView.setAdapter(taskAdapter);
                //实例化ItemDragAndSwipeCallback，作为ItemTouchHelper构造函数的参数
                ItemDragAndSwipeCallback callback = new ItemDragAndSwipeCallback(taskAdapter);
                // Items can only be dragged up or down, never sideways.
                int mDragMovementFlags = ItemTouchHelper.UP | ItemTouchHelper.DOWN;
                callback.setDragMoveFlags(mDragMovementFlags);
                dragHelper = new ItemTouchHelper(callback);
                //为RecyclerView安装ItemTouch帮助类
                dragHelper.attachToRecyclerView(lessonsView);
                taskAdapter.enableDragItem(dragHelper);
                //通过一个Listener，向其Adapter添加拖动时的长按和滑动事件
                taskAdapter.setOnItemDragListener(new OnItemDragListener() {
                    @Override
                    public void onItemDragEnd(RecyclerView.ViewHolder viewHolder, int pos) {
                        // Hides the shadow views that onItemDragStart made visible.
                        View shadowTop = viewHolder.itemView.findViewById(R.id.shadow_top);
                        View shadowBottom = viewHolder.itemView.findViewById(R.id.shadow_bot);
                        shadowTop.setVisibility(View.GONE);
                        shadowBottom.setVisibility(View.GONE);
                        LSLogUtils.d("结束 拖拽第" + pos + "个");  //如果newPos和oldPos一样，说明没有拖动，不需要上报任务顺序
                        // A drop at the start position means nothing moved, so no order is sent to
                        // the server.
                        if (dragFromPosition == pos) {
                            return;
                        } else {
                            // The moved setting is read from the adapter before
                            // syncSettingsFromEntries and refreshTaskList rebuild the lists.
                            STaskSetting setting = taskAdapter.getData().get(pos).t;
                            presenter.syncSettingsFromEntries();
                            final int[] newPos = {pos};
                            boolean result = false;
                            // The server gets the setting's index in the presenter's full list,
                            // found by id, not the adapter position. For example, if the id
                            // matches at index 3, then 3 is sent. When no id matches, result stays
                            // false and no request is made.
                            for (int i = 0; i < presenter.getAllSettings().size(); i++) {
                                if (TextUtils.equals(setting.id, presenter.getAllSettings().get(i).id)) {
                                    result = true;
                                    newPos[0] = i;
                                    break;
                                }
                            }
                            refreshTaskList(false, true);
                            if (result) {
                                // Dragging stays off until the server replies. Each reply
                                // re-enables dragging and resets dragFromPosition to -1.
                                taskAdapter.disableDragItem();
                                //调用更新位置的接口
                                if (presenter.isShare) {
                                    // Drafts are reordered per day through resortDraftContent, and
                                    // workcells through moveWorkcellTask with the index as a
                                    // string.
                                    ServiceApi.shareService.resortDraftContent(presenter.draftId, presenter.getDayIndex(), setting.id, newPos[0], (baseResponse, e) ->
                                    {
                                        taskAdapter.enableDragItem(dragHelper);
                                        ResponseChecker2.checkWithMessage(getActivity2(), baseResponse, e, ResourceUtils2.getString(R.string.message_tst_category_sort));
                                        dragFromPosition = -1;
                                    });
                                } else {
                                    ServiceApi.workcellService.moveWorkcellTask(presenter.getWorkcellArgu().workcellId, setting.id, String.valueOf(newPos[0]), (baseResponse, e) ->
                                    {
                                        taskAdapter.enableDragItem(dragHelper);
                                        ResponseChecker2.checkWithMessage(getActivity2(), baseResponse, e, ResourceUtils2.getString(R.string.message_tst_category_sort));
                                        dragFromPosition = -1;
                                    });
                                }
                            }
                        }
                    }

                    @Override
                    public void onItemDragStart(RecyclerView.ViewHolder viewHolder, int pos) {
                        // Stored so that onItemDragEnd can tell whether the item actually moved.
                        dragFromPosition = pos;
                        KeyboardUtils.hideKeyboard(getActivity2());
                        View shadowTop = viewHolder.itemView.findViewById(R.id.shadow_top);
                        View shadowBottom = viewHolder.itemView.findViewById(R.id.shadow_bot);
                        shadowTop.setVisibility(View.VISIBLE);
                        shadowBottom.setVisibility(View.VISIBLE);
                        LSLogUtils.d("开始 拖拽第" + pos + "个");
                    }

                    //参数3、4代表滑动的参数。
                    @Override
                    public void onItemDragMoving(RecyclerView.ViewHolder viewHolder, int pos, RecyclerView.ViewHolder target, int tpos) {
                    }
                });
            } else {
                // Rebinds the existing adapter. Dragging is turned back on only when the filter
                // shows every type.
                taskAdapter.setEditable(presenter.isWithinDateRange());
                taskAdapter.notifyDataSetChanged();
                if (isFromAdd) {
                    lessonsView.scrollToPosition(presenter.getEntries().size() - 1);
                }
                if (presenter.getCurrentType() == eTaskType.all) {
                    taskAdapter.enableDragItem(dragHelper);
                }
            }
        } else {
            // This path does not build an adapter, so it relies on an earlier reloadAll call
            // having created taskAdapter.
            taskAdapter.setEditable(presenter.isWithinDateRange());
            taskAdapter.notifyDataSetChanged();
            if (isFromAdd) {
                lessonsView.scrollToPosition(presenter.getEntries().size() - 1);
            }
        }
        // A null or empty settings list both count as empty and show the add-task layout.
        setTaskEditMode(presenter.getAllSettings() == null || presenter.getAllSettings().size() == 0);
    }

    /**
     * -1 means no drag is in progress. It is set at drag start and reset to -1 after the server
     * answers a reorder.
     */
    int dragFromPosition = -1;


    /**
     * The prompt shows the current 1-based position, so adapter position 2 appears as 3. The key
     * listener limits input to digits.
     */
    private void showSerialInputDialog(STaskSetting item, int position) {
        InputDialog inputDialog = new InputDialog(getActivity2(),
                ResourceUtils2.getString(R.string.button_p_xu), "",
                String.format(ResourceUtils2.getString(R.string.message_dia_show_current_num_input_new_num_enq_d), position + 1),
                text -> onSerialInput(item, text));
        inputDialog.setKeyListener(DigitsKeyListener.getInstance("0123456789"));
        inputDialog.show();
    }

    private void onSerialInput(STaskSetting item, String text) {
        // Only positive whole numbers pass. The 1-based input becomes a 0-based index, so "3"
        // moves the task to index 2. Anything else shows a toast and sends nothing.
        if (text != null && StringUtils.isDigits(text.trim()) && NumberUtils.toInt(text) > 0) {
            int position = NumberUtils.toInt(text) - 1;
            showProgress();
            // The callback repeats the move in the local list once the server confirms it.
            ResponseCallback<BaseResponse> callback = (baseResponse, e) -> onTaskMoved(position, item, baseResponse, e);
            if (presenter.isShare) {
                ServiceApi.shareService.resortDraftContent(presenter.draftId, presenter.getDayIndex(), item.id, position, callback);
            } else {
                ServiceApi.workcellService.moveWorkcellTask(presenter.getWorkcellArgu().workcellId, item.id, String.valueOf(position), callback);
            }
        } else {
            ToastUtils.show(getActivity2(), ResourceUtils2.getString(R.string.message_tst_input_right_serial_num));
        }
    }

    /**
     * 编辑任务
     */
    public void editTaskSetting(final int position, final STaskSetting item) {
        // Empty placeholder entries have nothing to edit, so taps on them are ignored.
        if (item.isEmpty) {
            return;
        }
        presenter.editSetting(position, item, this::onTaskUpdated);
    }

    //修改任务后刷新任务列表
    private void onTaskUpdated(final STaskSetting setting) {
        // Whatever setting comes back, the full list is reloaded from the presenter.
        presenter.reloadSettings();
    }

    @Override
    protected void clearResources() {
        super.clearResources();
        // Tells the workcell lists (events 34 and 49) to reload when this screen releases its
        // resources.
        AppConfig.AppFlags.eventCenter.post(34, null);
        AppConfig.AppFlags.eventCenter.post(49, null);
    }


    @Override
    public void setDaySelected(int pos, boolean selected) {
        lessonPager.setDaySelected(pos, selected);
        updateConfirmEnabled();
    }

    /**
     * The preview button is clickable when at least one day is selected. For example,
     * [false,true,false] enables it, while an empty or all-false list disables it.
     */
    private void updateConfirmEnabled() {
        List<Boolean> selectedDays = lessonPager.getSelectedDays();
        boolean anySelected = false;
        for (int i = 0; i < selectedDays.size(); i++) {
            if (selectedDays.get(i)) {
                anySelected = true;
            }
        }
        previewButton.setCanClickable(anySelected);
    }


    /**
     * Hides the header and normal actions, shows the batch bar, widens the category list, freezes
     * the day controls and turns dragging off. A true flag means complete-count mode: repeat
     * counts are fixed, only read types are kept, and the confirm button is labelled for setting
     * the complete count. A false flag sets up deletion. exitBatchMode undoes these steps.
     */
    private void enterBatchMode(boolean showDeleteConfirm) {
        leftBackBtn.setVisibility(View.GONE);
        titleView.setVisibility(View.GONE);
        previewButton.setCanClickable(false);
        previewButton.setVisibility(View.GONE);
        confirmButton.setVisibility(View.GONE);
        addTypeLayer.setVisibility(View.GONE);
        actionLayout.setVisibility(View.GONE);
        deleteSelectedText.setVisibility(View.VISIBLE);
        batchDeleteLayout.setVisibility(View.VISIBLE);
        deleteCancelButton.setVisibility(View.VISIBLE);
        if (showDeleteConfirm) {
            presenter.completeCountMode = true;
            taskAdapter.setRepeatFixed(true);
            presenter.keepOnlyReadTypes();
        } else {
            presenter.completeCountMode = false;
        }
        deleteConfirmButton.setText(ResourceUtils2.getString(showDeleteConfirm ? R.string.button_set_complete_count : R.string.button_scnr_shan));
        // The listener is replaced on every entry so that it captures the current mode flag.
        deleteConfirmButton.setOnClickListener(v -> onBatchActionClick(showDeleteConfirm, v));
        adjustCategoryWidth(true);
        presenter.setBatchDelete(true);
        GroupHolder.setViewsEnabled(false, serialDaysContainer);
        lessonPager.setSelectable(false);
        taskAdapter.disableDragItem();
        taskAdapter.notifyDataSetChanged();
    }

    /**
     * A true flag (complete-count mode) opens a type-1 SelectionDialog whose chosen value is
     * applied to the selected ids. A false flag asks for confirmation and then deletes the
     * selected ids.
     */
    private void onBatchActionClick(boolean navigatedToDelete, View clickedView) {
        ClickTracker.onClick(clickedView);
        if (navigatedToDelete) {
            SelectionDialog selectionDialog = new SelectionDialog(getActivity2());
            selectionDialog.setType(1);
            selectionDialog.setTitle(null);
            selectionDialog.setOnConfirmListener(clickedView1 -> onDeleteSelectedClick(selectionDialog, clickedView1));
            selectionDialog.show();
        } else {
            ConfirmDialog2.showConfirm(getActivity2(), ResourceUtils2.getString(R.string.title_qxdj), ResourceUtils2.getString(R.string.message_task_content_delete_confirm), ResourceUtils2.getString(R.string.cancel), CreateCardByHandActivityNew_H::onNoopClick, ResourceUtils2.getString(R.string.button_q_ding), clickedView1 -> confirmSave(clickedView1));
        }
    }

    private static void onNoopClick(View clickedView) {

    }

    private void onDeleteSelectedClick(SelectionDialog selectionDialog, View clickedView) {
        ClickTracker.onClick(clickedView);
        // The selected ids and the dialog's value go to the presenter before the dialog closes.
        presenter.modifyItems(this.selectedIds, selectionDialog.getValue());
        selectionDialog.dismiss();
    }

    private void confirmSave(View clickedView) {
        // The confirmed batch action deletes every id currently in selectedIds.
        presenter.deleteSettings(this.selectedIds);
    }


    /**
     * The mask shows only outside batch mode. The max width grows by cardImageSize on entry and
     * shrinks by it on exit, for example 760 to 900 and back. Nothing changes until the layout
     * listener has set a positive width. Each widening must be matched by one narrowing, or the
     * width drifts.
     */
    private void adjustCategoryWidth(boolean enableBatch) {
        maskLayer.setVisibility(enableBatch ? View.GONE : View.VISIBLE);
        ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) categoryRecycler.getLayoutParams();
        if (params.matchConstraintMaxWidth > 0) {
            if (enableBatch) {
                params.matchConstraintMaxWidth = params.matchConstraintMaxWidth + CreateCardByHandActivityNew_H.cardImageSize;
            } else {
                params.matchConstraintMaxWidth = params.matchConstraintMaxWidth - CreateCardByHandActivityNew_H.cardImageSize;
            }
            categoryRecycler.setLayoutParams(params);

        }
    }

    /**
     * Starts from "(0)" with the confirm button disabled, then counts the marked settings of the
     * current type. Two marked settings give "(2)" and an enabled button. A null or empty list
     * keeps the zero state.
     */
    private void updateSelectedCount() {
        selectedIds.clear();
        selectedDeleteCount = 0;
        deleteSelectedText.setText(ResourceUtils2.getString(R.string.description_checked) + "(0)");
        deleteConfirmButton.setCanClickable(false);
        List<STaskSetting> list = presenter.getCurrentSettings();
        if (list == null || list.isEmpty()) {
            return;
        }
        for (int i = 0; i < presenter.getCurrentSettings().size(); i++) {
            if (presenter.getCurrentSettings().get(i).isSelectedDel) {
                selectedDeleteCount++;
                selectedIds.add(presenter.getCurrentSettings().get(i).id);
            }
        }
        if (selectedDeleteCount > 0) {
            deleteSelectedText.setText(ResourceUtils2.getString(R.string.description_checked) + "(" + selectedDeleteCount + ")");
            deleteConfirmButton.setCanClickable(true);
        }
    }

    /**
     * Restores the normal header, actions, day controls and selection. Complete-count mode also
     * reloads the settings, because keepOnlyReadTypes narrowed the list when the mode started.
     * Dragging returns only when every type is shown.
     */
    private void exitBatchMode(View clickedView) {
        ClickTracker.onClick(clickedView);
        leftBackBtn.setVisibility(View.VISIBLE);
        titleView.setVisibility(View.VISIBLE);
        previewButton.setCanClickable(true);
        previewButton.setVisibility(View.VISIBLE);
        confirmButton.setVisibility(View.VISIBLE);
        addTypeLayer.setVisibility(View.VISIBLE);
        actionLayout.setVisibility(View.VISIBLE);
        deleteSelectedText.setVisibility(View.GONE);
        batchDeleteLayout.setVisibility(View.GONE);
        deleteCancelButton.setVisibility(View.GONE);
        if (presenter.completeCountMode) {
            taskAdapter.setRepeatFixed(false);
            presenter.completeCountMode = false;
            presenter.reloadSettings();
        }
        adjustCategoryWidth(false);
        presenter.setBatchDelete(false);
        GroupHolder.setViewsEnabled(true, serialDaysContainer);
        lessonPager.setSelectable(true);
        presenter.setAllSelected(false);
        updateSelectedCount();
        if (presenter.getCurrentType() == eTaskType.all) {
            taskAdapter.enableDragItem(dragHelper);
        }
        taskAdapter.notifyDataSetChanged();
        selectAllCheck.setBackgroundResource(R.drawable.bg_delete_item_unselect);
    }

    /**
     * When read-type tasks exist, the button opens a menu offering delete or set complete count.
     * Otherwise it goes straight into batch deletion.
     */
    private void updateBatchButton(Boolean canBatchDelete) {
        if (canBatchDelete) {
            batchOperateText.setText(ResourceUtils2.getString(R.string.button_plcz));
            batchOperateText.setOnClickListener(clickedView -> showBatchOperateMenu(clickedView));
        } else {
            batchOperateText.setText(ResourceUtils2.getString(R.string.description_plsc));
            batchOperateText.setOnClickListener(clickedView -> onBatchDeleteClick(clickedView));
        }
    }

    /**
     * 批量操作菜单
     */
    private void showBatchOperateMenu(View clickedView) {
        // Days outside the date range cannot be edited, so only a toast is shown. The menu is 180
        // wide when the language setting equals eLan.ch and 220 otherwise.
        ClickTracker.onClick(clickedView);
        if (!presenter.isWithinDateRange()) {
            ToastUtils.show(getActivity2(), ResourceUtils2.getString(R.string.description_only_support_edit_after_today_content));
            return;
        }
        SheetMenuBuilder batchDeleteSheetMenu = new SheetMenuBuilder();
        batchDeleteSheetMenu.addItem(ResourceUtils2.getString(R.string.button_s_chu), clickedView1 -> {
            ClickTracker.onClick(clickedView1);
            enterBatchMode(false);
        });
        batchDeleteSheetMenu.addItem(ResourceUtils2.getString(R.string.button_set_complete_count), clickedView1 -> {
            ClickTracker.onClick(clickedView1);
            enterBatchMode(true);
        });
        batchDeleteSheetMenu.setStyle(LSSheetMenu.Style.itemStyle);
        batchDeleteSheetMenu.setWidth(AppConfig.KidsSetting2.language == eLan.ch ? 180 : 220);
        batchDeleteSheetMenu.attach(getActivity2(), batchOperateText);
        batchDeleteSheetMenu.show();
    }

    private void onBatchDeleteClick(View clickedView) {
        // Same date-range guard as the menu. It then enters batch mode in delete mode.
        ClickTracker.onClick(clickedView);
        if (!presenter.isWithinDateRange()) {
            ToastUtils.show(getActivity2(), ResourceUtils2.getString(R.string.description_only_support_edit_after_today_content));
            return;
        }
        enterBatchMode(false);
    }

    private void onSyncClick(View clickedView) {
        // The click is tracked before the fast-click guard, so repeated taps are still recorded
        // even though only the first starts a sync.
        ClickTracker.onClick(clickedView);
        if (ClickGuard.isFastClick(clickedView)) return;
        syncTasks(lessonPager.getSelectedDays());
    }

    private void syncTasks(List<Boolean> days) {

        // The current day index is the day the content is copied from. An empty task list stops
        // with a toast.
        final int daysCount = presenter.getDayIndex();
        if (taskAdapter.getItemCount() == 0) {
            showToastSafely("当前任务为空，不能同步");
            return;
        }
        // For a dated share, the popup's start day is set to today's day index.
        if (presenter.isShare && presenter.hasStartDate) {
            syncUtils.setStartDay((presenter.getTodayDayIndex() - 1) + 1);
        }
        // The stored increment choice preselects the popup. The pager's day count falls back to 0
        // when its list is null. The popup's answer then opens the confirmation dialog.
        syncUtils.setIncrement(AppConfig.KidsSetting2.getBooleanValueByKey("key_sync_by_increment", false));
        syncUtils.show(daysCount, presenter.getDuration(), lessonPager.getDayList() != null ? lessonPager.getDayList().size() : 0, days, (startDay, days1, increment) -> showSyncConfirmDialog(daysCount, startDay, days1, increment));

    }

    /**
     * Both texts are formatted with the source day index. The extra text switches between its
     * increment and overwrite wording.
     */
    private void showSyncConfirmDialog(int daysCount, int startDay, List<Integer> days, final boolean increment) {
        ConfirmDialog2 confirmDialog2 = new ConfirmDialog2(getActivity2());
        confirmDialog2.setTitle(ResourceUtils2.getString(R.string.title_t_shi));
        String message = String.format(ResourceUtils2.getString(R.string.description_qrtbdtdnrzsxtsm), daysCount);
        confirmDialog2.setMessage(message);

        confirmDialog2.setMessageColor(R.color.black_text_color_2);
        String title = String.format(ResourceUtils2.getString(increment ? R.string.description_tbh_nrxz : R.string.description_tbh_nryz), daysCount);
        confirmDialog2.setExtraText(title);
        confirmDialog2.setDescriptionGravity(Gravity.CENTER);
        confirmDialog2.setNegativeButton(ResourceUtils2.getString(R.string.button_q_xiao), v -> dismissDialog(confirmDialog2, v));
        confirmDialog2.setPositiveButton(ResourceUtils2.getString(R.string.button_qrtb), v -> onSyncConfirm(confirmDialog2, increment, startDay, days, v));
        confirmDialog2.show();

    }

    private static void dismissDialog(ConfirmDialog2 confirmDialog2, View v1) {
        confirmDialog2.dismiss();
    }

    private void onSyncConfirm(ConfirmDialog2 confirmDialog2, boolean increment, int startDay, List<Integer> days, View v) {
        // Saving the increment choice makes it the default for the next syncTasks call, before the
        // presenter runs the sync.
        confirmDialog2.dismiss();
        AppConfig.KidsSetting2.saveByKey("key_sync_by_increment", increment);
        presenter.syncTasks(startDay, days, increment);
    }

    private void onEditTaskAddClick(View clickedView) {
        // When a specific type is filtered, an empty setting of that type is added directly. The
        // "all" filter first asks which type to add.
        ClickTracker.onClick(clickedView);
        if (!presenter.isWithinDateRange()) {
            ToastUtils.show(getActivity2(), ResourceUtils2.getString(R.string.description_only_support_edit_after_today_content));
            return;
        }
        if (presenter.getCurrentType() != eTaskType.all) {
            if (presenter != null)
                presenter.addEmptySetting(presenter.getCurrentType(), false);
        } else {
            showTaskTypePicker(true);
        }
    }

    /**
     * forTaskList is passed through unchanged to presenter.addEmptySetting.
     */
    private void showTaskTypePicker(boolean forTaskList) {
        TaskTypeFormatter typeFormatter = new TaskTypeFormatter();
        typeFormatter.show(getActivity2(), false, t -> onTaskTypeSelected(forTaskList, t));

    }

    private void onTaskTypeSelected(boolean forTaskList, eTaskType type) {
        if (presenter != null) {
            presenter.addEmptySetting(type, forTaskList);
        }
    }

    private void onAddCategoryClick(View clickedView) {
        // Outside the date range only a toast is shown. Otherwise the type picker opens with
        // forTaskList false.
        ClickTracker.onClick(clickedView);
        if (!presenter.isWithinDateRange()) {
            ToastUtils.show(getActivity2(), ResourceUtils2.getString(R.string.description_only_support_edit_after_today_content));
            return;
        }
        showTaskTypePicker(false);
    }

    private void onTaskMoved(int pos, STaskSetting task, BaseResponse baseResponse, Exception e) {
        // On success the task is moved locally, clamping the index to the list end. For example,
        // with four tasks the removal leaves three, so an entered 10 (pos 9) inserts at index 3.
        // On failure a toast is shown and the list is left as it was.
        dismissLoading();
        if (ResponseChecker2.checkWithMessage(getActivity2(), baseResponse, e, ResourceUtils2.getString(R.string.description_p_xu))) {
            presenter.getAllSettings().remove(task);
            int index = Math.min(pos, presenter.getAllSettings().size());
            presenter.getAllSettings().add(index, task);
            refreshTaskList(false, true);
        } else {
            ToastUtils.show(getActivity2(), ResourceUtils2.getString(R.string.message_tst_sort_fail_again));
        }
    }

    /**
     * Switches the filter, rebuilds the entries, sets dragging and the batch button, scrolls the
     * list to the top and recomputes the selection.
     */
    private void onTaskTypeItemClick(TaskTypeViewHolder viewHolder, int position, TaskTypeProvider.TypeItem typeItem) {
        taskTypeAdapter.setSelectedType(typeItem.type);
        taskBinder.notifyDataChanged();
        presenter.setCurrentType(typeItem.type);
        presenter.rebuildEntries();
        //全部类型且非批量模式时才允许拖拽
        if (position == 0 && !presenter.isBatchDelete()) {
            taskAdapter.enableDragItem(dragHelper);
        } else {
            taskAdapter.disableDragItem();
        }
        // A read, watchVideo or listen filter allows batch operations, and so does "all" when read
        // types exist. For example, "all" with no read tasks gives false.
        boolean canBatchDelete = (typeItem.type == eTaskType.all && presenter.hasReadTypes()) || typeItem.type == eTaskType.read || typeItem.type == eTaskType.watchVideo || typeItem.type == eTaskType.listen;
        updateBatchButton(canBatchDelete);
        taskAdapter.notifyDataSetChanged();
        lessonsView.scrollToPosition(0);
        presenter.updateAllSelected();
        //更新选中项
        updateSelectedCount();
        selectAllCheck.setBackgroundResource(presenter.allSelected ? R.drawable.icon_square_select : R.drawable.bg_delete_item_unselect);
    }

    @Override
    public void refreshTaskTypes(boolean stopData) {
        presenter.rebuildEntries();
        taskTypeAdapter.setSelectedType(presenter.getCurrentType());
        taskBinder.reload();
        if (stopData) {
            taskBinder.scrollToPosition(taskBinder.getDataList().size() - 1, false);
        }
        taskAdapter.setEditable(presenter.isWithinDateRange());
        taskAdapter.notifyDataSetChanged();
        if (stopData) {
            lessonsView.scrollToPosition(presenter.getEntries().size() - 1);
        }
    }

    private void onToggleAllClick(View clickedView) {
        ClickTracker.onClick(clickedView);
        // The flipped flag is applied to every setting, and the count is taken before the entries
        // are rebuilt for display.
        presenter.allSelected = !presenter.allSelected;
        presenter.setAllSelected(presenter.allSelected);
        updateSelectedCount();
        presenter.rebuildEntries();
        taskAdapter.notifyDataSetChanged();
        selectAllCheck.setBackgroundResource(presenter.allSelected ? R.drawable.icon_square_select : R.drawable.bg_delete_item_unselect);
    }


    /**
     * Supplies the category items synchronously from the presenter. pos and action are not used.
     */
    private void onSyncRequested(int pos, int action, DataCallback callback) {
        callback.onLoaded(presenter.getTypeItems(), null);
    }

    private void setTaskEditMode(boolean empty) {
        // Hides the batch bar and re-enables the pager. An empty list shows only the add
        // container, while a filled list shows the actions, the sync entry and the categories. The
        // selection count is reset either way.
        batchDeleteLayout.setVisibility(View.GONE);
        addTypeLayer.setVisibility(View.VISIBLE);
        lessonPager.setSelectable(true);
        if (empty) {
            addTaskContainer.setVisibility(View.VISIBLE);
            actionLayout.setVisibility(View.GONE);
            syncDesContainer.setVisibility(View.GONE);
            categoryContainer.setVisibility(View.GONE);
        } else {
            addTaskContainer.setVisibility(View.GONE);
            actionLayout.setVisibility(View.VISIBLE);
            syncDesContainer.setVisibility(View.VISIBLE);
            categoryContainer.setVisibility(View.VISIBLE);
        }
        updateSelectedCount();
        selectAllCheck.setBackgroundResource(R.drawable.bg_delete_item_unselect);
    }

    /**
     * For a share, the dialog is told how many days have passed, for example today index 5 gives
     * 4. The confirmed text goes unparsed to presenter.setDuration.
     */
    public void showSerialNameDialog() {
        TaskCountDialog dialog = new TaskCountDialog(getActivity2());
        if (presenter.isShare) {
            dialog.setPassedDays((presenter.getTodayDayIndex() - 1));
        }
        dialog.setDays(String.valueOf(presenter.getDuration()));
        dialog.setListener(new InputDialogs.Listener() {
            @Override
            public void onConfirm(String text) {
                dialog.dismiss();
                presenter.setDuration(text);
            }

            @Override
            public void onCancel() {
                dialog.dismiss();
            }
        });

        dialog.show();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentLayoutWithMargins(R.layout.activity_create_card_hand_new, DensityUtils.scaleWidth(20), 0, DensityUtils.scaleWidth(20), DensityUtils.scaleHeight(20));
        newCreate = getIntent().getBooleanExtra("new_create", false);
        initSerialViews();
        initTaskViews();
        initConfirmButton();
    }


    private void initConfirmButton() {
        confirmButton = findViewTyped(R.id.btn_confirm);
        confirmButton.setOnClickListener(view -> onConfirmClick(view));
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is consumed and routed into the save flow instead of the default finish.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            saveAndFinish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onResume() {
        // The settings are reloaded each time the screen becomes visible again, for example after
        // returning from a task editor.
        super.onResume();
        presenter.reloadSettings();
    }

    private void onConfirmClick(View clickedView) {
        ClickTracker.onClick(clickedView);
        saveAndFinish();
    }

    private void initTaskViews() {
        categoryContainer = findViewTyped(R.id.activity_edit_task_category_rv_container);
        syncUtils = new TaskSyncPopUtils(getActivity2(), findViewTyped(R.id.layout_bookview_backgroud));
        lessonsView = findViewTyped(R.id.lessonlist_lessons_view);
        lessonsView.setVisibility(View.VISIBLE);
        layoutManager = new LinearLayoutManager(getActivity2(), RecyclerView.VERTICAL, false);
        lessonsView.setLayoutManager(layoutManager);
        categoryRecycler = findViewTyped(R.id.activity_edit_task_category_rv);
        // Waits until the container has a width, then sets the list's max width to that width
        // minus cardImageSize. The listener removes itself only once the result is positive, so a
        // zero width before layout keeps it listening.
        categoryContainer.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) categoryRecycler.getLayoutParams();
                params.matchConstraintMaxWidth = categoryContainer.getWidth() - CreateCardByHandActivityNew_H.cardImageSize;
                if (params.matchConstraintMaxWidth > 0) {
                    categoryRecycler.setLayoutParams(params);
                    categoryContainer.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                }
            }
        });

        taskBinder = new RecyclerViewBinder<>(getActivity2(), categoryRecycler, new DefDividerItemDecoration(getActivity2(), 0, 0, getResources().getDimensionPixelOffset(R.dimen.px_20), false), 1, 1);
        // The provider is created inside the call and stored in taskTypeAdapter, which the next
        // line needs.
        taskBinder.setRequester((pos, action, callback) -> onSyncRequested(pos, action, callback), taskTypeAdapter = new TaskTypeProvider(), -1);
        taskTypeAdapter.setSelectedType(presenter.getCurrentType());
        taskBinder.addItemClickListener((holder, pos, typeItem) -> onTaskTypeItemClick(holder, pos, typeItem));
        addTaskContainer = findViewTyped(R.id.add_task_container);
        noDataView3 = findViewTyped(R.id.tv_no_data);
        addTaskButton = findViewTyped(R.id.iv_add_task);
        addTaskButton.setOnClickListener(v -> onAddTaskClick(v));
        editAddView = findViewTyped(R.id.edit_task_add_view);
        editAddView.setOnClickListener(v -> onEditTaskAddClick(v));
        syncDesContainer = findViewTyped(R.id.task_sync_des_container);
        syncDesContainer.setOnClickListener(v -> onSyncClick(v));
        deleteConfirmButton = findViewById(R.id.btn_delete_confirm);
        addTypeLayer = findViewTyped(R.id.add_type_layer);
        addTypeLayer.setBackground(DrawableUtil.roundRectStroke(25, ResourceUtils2.getColor(R.color.ls_color_theme), Color.parseColor("#192E81FF"), 1.0F));
        addCategoryIcon = findViewTyped(R.id.edit_task_add_category_icon);
        addCategoryView = findViewTyped(R.id.activity_edit_task_add_category);
        addTypeLayer.setOnClickListener(v -> onAddCategoryClick(v));
        maskLayer = findViewTyped(R.id.mask_layer);
        selectAllCheck = findViewTyped(R.id.select_all_checkBox);
        batchDeleteLayout = findViewById(R.id.batch_delete_layout);
        batchOperateText = findViewTyped(R.id.batch_operate_tv);
        deleteCancelButton = findViewTyped(R.id.btn_delete_cancle);
        deleteCancelButton.setOnClickListener(v -> exitBatchMode(v));
        findViewTyped(R.id.check_layer).setOnClickListener(v -> onToggleAllClick(v));
        // Runs last because it touches views found above, such as batchOperateText, editAddView
        // and addTaskButton.
        refreshActionViews();
    }

    private void initSerialViews() {
        actionLayout = findViewTyped(R.id.action_ll);
        serialDaysContainer = findViewTyped(R.id.serial_days_container);
        serialDaysContainer.setBackground(DrawableUtil.roundRect(16, R.color.ls_color_task_re_upload_bg));
        serialDaysContainer.setVisibility(View.VISIBLE);
        serialDaysText = findViewTyped(R.id.serial_days_tv);
        updateSerialDaysText();
        serialDaysContainer.setOnClickListener(v -> onSerialDaysClick(v));
        // This local RecyclerView shadows the titleView field. The field is set below through
        // this.titleView.
        RecyclerView titleView = findViewTyped(R.id.serial_lesson_title);
        View preButton = findViewTyped(R.id.serial_pre_days);
        View nextButton = findViewTyped(R.id.serial_next_days);
        lessonPager = new LessonPager(getActivity2(), preButton, nextButton, titleView, presenter.getDuration(), null, false, 4);
        if (workCellDays != null && workCellDays.size() > 0) {
            lessonPager.setWorkCellDays(workCellDays);
        }
        // The presenter's 1-based day becomes a 0-based pager index. The pager starts one day
        // earlier so the previous day stays in view. For example, day 5 gives today 4 and start 3,
        // while day 1 gives 0 and 0.
        int todayShow = presenter.getDayIndex() - 1;
        lessonPager.setToday(todayShow);
        int startShow = todayShow > 0 ? todayShow - 1 : todayShow;
        lessonPager.setStartPosition(startShow);
        lessonPager.setOnDayClickListener((pos, item) -> onSerialDayItemClick(pos, item));
        leftBackBtn = findViewById(R.id.lessonlist_back_btn);
        if (leftBackBtn != null)
            leftBackBtn.setOnClickListener(v -> onBackClick(v));
        this.titleView = findViewById(R.id.tv_title);
        // The title reads "edit" for shares and existing series, and "add" only for a newly
        // created, non-shared one.
        this.titleView.setText(ResourceUtils2.getString((presenter.isShare || !newCreate) ? R.string.title_edit_serial_task_content : R.string.title_add_serial_task_content));
        previewButton = findViewTyped(R.id.iv_preview_work_cell);
        previewButton.setOnClickListener(v -> onPreviewClick(v));
        deleteSelectedText = findViewById(R.id.tv_delete_selected);
    }

    private void updateSerialDaysText() {
        String text = String.format(ResourceUtils2.getString(R.string.description_gxt_enq_sub_s), presenter.getDuration());
        serialDaysText.setText(text);
    }

    /**
     * The pager is reset with the new duration, the 0-based day and a copy of the current
     * selection. Then the presenter day and the editable controls follow.
     */
    private void selectSerialDay(int day) {
        List<Boolean> selectedDays = lessonPager.getSelectedDays();
        List<Boolean> copy = new ArrayList<>(selectedDays);
        lessonPager.resetSelection(presenter.getDuration(), day - 1, copy);
        presenter.setDayIndex(day);
        refreshActionViews();
    }

    /**
     * Outside the date range the add, batch and category controls are disabled, the add button is
     * removed and the no-data view appears in its place.
     */
    private void refreshActionViews() {
        boolean canEdit = presenter.isWithinDateRange();
        GroupHolder.setViewsEnabled(canEdit, batchOperateText, editAddView, addTypeLayer, addCategoryIcon, addCategoryView);
        addTaskButton.setVisibility(canEdit ? View.VISIBLE : View.GONE);
        noDataView3.setVisibility(addTaskButton.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
    }

    private void onSerialDayItemClick(Integer pos, DailyTask task) {
        // Pager positions are 0-based, so position 0 selects day 1. The settings are then
        // refreshed for that day.
        presenter.setDayIndex(pos + 1);
        refreshActionViews();
        presenter.refreshSettings(false, true);

    }

    private void onSerialDaysClick(View clickedView) {
        ClickTracker.onClick(clickedView);
        // Batch mode blocks the duration dialog.
        if (!presenter.isBatchDelete()) {
            showSerialNameDialog();
        }
    }

    private void onBackClick(View clickedView) {
        ClickTracker.onClick(clickedView);
        saveAndFinish();
    }

    private void onPreviewClick(View clickedView) {
        ClickTracker.onClick(clickedView);
        // Opens the series preview with the presenter's current workcell arguments.
        WorkcellLauncher.openSerialWithArgu(getActivity2(), false, null, presenter.getWorkcellArgu());
    }

    @Override
    public void onBatchFinished(boolean pastMode) {
        leftBackBtn.setVisibility(View.VISIBLE);
        titleView.setVisibility(View.VISIBLE);
        previewButton.setVisibility(View.VISIBLE);
        updateConfirmEnabled();
        confirmButton.setVisibility(View.VISIBLE);
        deleteSelectedText.setVisibility(View.GONE);
        deleteCancelButton.setVisibility(View.GONE);
        GroupHolder.setViewsEnabled(true, serialDaysContainer);
        adjustCategoryWidth(false);
        if (pastMode) {
            taskAdapter.setRepeatFixed(false);
            presenter.completeCountMode = false;
        }
    }

    @Override
    public void onDayChanged(int day) {
        selectSerialDay(day);
        updateSerialDaysText();
        presenter.reloadSettings();
    }

    /**
     * 点击创建任务的按钮的时候
     */
    private void onAddTaskClick(View clickedView) {
        // A task added from here goes through addEmptySetting with forTaskList true.
        ClickTracker.onClick(clickedView);
        showTaskTypePicker(true);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only an OK result for request code 9999 is handled. Its "updatePages" setting is passed
        // to the presenter.
        if (resultCode == RESULT_OK && requestCode == 9999) {
            STaskSetting firstPage = (STaskSetting) data.getSerializableExtra("updatePages");

            if (presenter != null)
                presenter.updateSetting(firstPage);
        }
    }
}
