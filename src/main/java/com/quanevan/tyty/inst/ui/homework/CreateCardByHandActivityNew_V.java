/*
 * Portrait screen for editing the tasks of one workcell day by day, with a day pager above a
 * draggable task list. createPresenter reads the workcell, task type, start day and known days
 * from the intent that startWithWorkcell builds after fetching those days. The presenter then
 * drives the view methods: refreshTaskList repaints the list and the empty state, onDayChanged
 * rebuilds the pager, and onSaved returns the chosen days and duration to the caller. Adding,
 * editing, deleting, dragging, picking a day and syncing to other days are all handed to the
 * presenter. The pager counts days from 0, while the presenter's day index counts from 1.
 */
package com.quanevan.tyty.inst.ui.homework;

import a5.KeyboardUtils;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.callback.ItemDragAndSwipeCallback;
import com.google.gson.Gson;
import com.quanevan.common.UI.activity.ActivityLauncher;
import com.quanevan.common.UI.activity.BaseActivity;
import com.quanevan.service.common.ResponseChecker2;
import com.quanevan.service.common.ServiceApi;
import com.quanevan.service.media.model.eTaskType;
import com.quanevan.service.social.model.STaskSetting;
import com.quanevan.service.social.model.SWorkcell;
import com.quanevan.service.utils.LSLogUtils;
import com.quanevan.tyty.common.app.AppContext;
import com.quanevan.tyty.common.customView.ColorFiltButton;
import com.quanevan.tyty.common.customView.ShadowLayout.AutoShadowLayout;
import com.quanevan.tyty.common.model.task.DailyTask;
import com.quanevan.tyty.common.tools.IntentUtils;
import com.quanevan.tyty.inst.R;
import com.quanevan.tyty.inst.ui.books.ExamPreviewH5Activity;
import com.quanevan.tyty.inst.ui.common.ViewBaseActivityPort;
import com.quanevan.tyty.inst.ui.homework.dialog.TaskCountDialog;
import com.quanevan.tyty.inst.ui.select.media.SelectLessonPagesActivity;
import com.quanevan.tyty.qpinst.ui.adapter.EditTaskAdapter;
import com.zhy.autolayout.AutoLinearLayout;

import titlebar.TitleBar2;
import java.util.ArrayList;
import java.util.List;

import n1.ClickTracker;

import mvp.CreateCardView;

import rf.SelectedBooks;

import tf.InputDialogs;

import com.chad.library.adapter.base.listener.OnItemDragListener;

import xp.ResourceUtils2;

import lesson.LessonPager;
import lists.ListUtils;

/**
 * 手动创建打卡页
 */
public class CreateCardByHandActivityNew_V
        extends ViewBaseActivityPort<CreateCardView, CreateCardByHandPresenter>
        implements CreateCardView {

    private ColorFiltButton addTaskButton;
    private RecyclerView lessonList;//任务列表
    private LinearLayoutManager layoutManager;
    private View addTaskContainer;
    private TextView addTaskMessage;
    private AutoLinearLayout taskSyncDesContainer;
    private TextView taskSyncDesText;
    /**
     * Adapter position where the current drag started, or -1 once the server has answered a move.
     * onItemDragEnd compares against it to skip drops that changed nothing.
     */
    int movingPosition = -1;
    private EditTaskAdapter editTaskAdapter;
    /**
     * Day numbers passed by the launcher; null when fetching them failed.
     */
    private List<Integer> workCellDays;
    private TextView serialDaysText;
    private LessonPager serialDaysView;
    private View actionLayout;

    /**
     * Read in onCreate and passed to the adapter when it is first built.
     */
    private boolean isFromModel;

    @Override
    protected void clearResources() {
        super.clearResources();
        // Tells the workcell lists (events 34 and 49) to reload when this screen releases its
        // resources.
        AppContext.app.eventCenter.post(34, null);
        AppContext.app.eventCenter.post(49, null);
    }

    @Override
    public void refreshTaskList(boolean resetDate, boolean isInit) {
        // With isInit true, the adapter and drag helper are built only on the first call; every
        // other call just repaints. With isInit false the adapter must already exist.
        if (isInit) {
            if (editTaskAdapter == null) {
                editTaskAdapter = new EditTaskAdapter(presenter.getAllSettings(),
                        isFromModel,
                        new EditTaskListener() {
                            @Override
                            public void onRepeatEdit(STaskSetting settings) {
                            }

                            @Override
                            public void onIndexEdit(STaskSetting settings, View view, int position) {

                            }

                            @Override
                            public void onDeleteTask(STaskSetting settings, View view, int position) {
                                // Deletion goes through the presenter by id, with the single id
                                // wrapped in a list.
                                presenter.deleteSettings(ListUtils.asList(settings.id));
                            }

                            @Override
                            public void onModifyTask(STaskSetting settings, View view, int position) {
                                onTaskSettingClick(position, settings);
                            }

                            @Override
                            public void onSelectTask(STaskSetting setting, View view, int position) {

                            }
                        });
                lessonList.setAdapter(editTaskAdapter);
                ItemDragAndSwipeCallback itemDragAndSwipeCallback = new ItemDragAndSwipeCallback(editTaskAdapter);
                // Only vertical drag flags are set here.
                itemDragAndSwipeCallback.setDragMoveFlags(ItemTouchHelper.UP | ItemTouchHelper.DOWN);
                ItemTouchHelper itemTouchHelper = new ItemTouchHelper(itemDragAndSwipeCallback);
                itemTouchHelper.attachToRecyclerView(lessonList);
                // Dragging starts from the R.id.move_btn handle inside each row.
                editTaskAdapter.enableDragItem(itemTouchHelper, R.id.move_btn, true);
                editTaskAdapter.setOnItemDragListener(new OnItemDragListener() {
                    @Override
                    public void onItemDragStart(RecyclerView.ViewHolder viewHolder, int i) {
                        // The start position is recorded so that onItemDragEnd can tell whether
                        // the row actually moved.
                        movingPosition = i;
                        KeyboardUtils.hideKeyboard(getActivity2());
                        // The lifted row gets a shadow and the common background; onItemDragEnd
                        // restores a transparent, shadowless row.
                        if (viewHolder.itemView instanceof AutoShadowLayout) {
                            ((AutoShadowLayout) viewHolder.itemView).setShadowHidden(false);
                            ((AutoShadowLayout) viewHolder.itemView).setLayoutBackground(ResourceUtils2.getColor(R.color.ls_qipei_common_bg_color));
                        }
                        LSLogUtils.d("开始 拖拽第" + i + "个");
                    }

                    @Override
                    public void onItemDragMoving(RecyclerView.ViewHolder source, int from, RecyclerView.ViewHolder target, int to) {
                    }

                    @Override
                    public void onItemDragEnd(RecyclerView.ViewHolder viewHolder, int i) {
                        if (viewHolder.itemView instanceof AutoShadowLayout) {
                            ((AutoShadowLayout) viewHolder.itemView).setShadowHidden(true);
                            ((AutoShadowLayout) viewHolder.itemView).setLayoutBackground(ResourceUtils2.getColor(R.color.transparent));
                        }

                        LSLogUtils.d("结束 拖拽第" + i + "个");
                        // A row dropped where it started sends nothing. For example, a drag from 2
                        // that ends at 2 returns here.
                        if (movingPosition == i) {
                            return;
                        }
                        // The setting now at the drop position is the moved one, and its new index
                        // goes to the server as text. For example, a drag from 0 to 3 sends the
                        // setting now at index 3 with "3".
                        STaskSetting settings = editTaskAdapter.getData().get(i);
                        ServiceApi.workcellService.moveWorkcellTask(presenter.getWorkcellArgu().workcellId, settings.id, String.valueOf(i), (response, e) -> {
                            // When the server answers, dragging on the handle is enabled again, a
                            // message is shown from the response check, and movingPosition is
                            // reset to -1.
                            editTaskAdapter.enableDragItem(itemTouchHelper, R.id.move_btn, true);
                            ResponseChecker2.checkWithMessage(getActivity2(), response, e, ResourceUtils2.getString(R.string.message_tst_category_sort));
                            movingPosition = -1;
                        });
                    }
                });
            } else {
                editTaskAdapter.notifyDataSetChanged();
            }
        } else {
            editTaskAdapter.notifyDataSetChanged();
        }
        // A null list and a list of size 0 both count as empty.
        boolean empty = presenter.getAllSettings() == null || presenter.getAllSettings().size() == 0;
        updateEmptyState(empty);
    }

    @Override
    public void saveAndFinish() {
        // Does not finish by itself: onSaved is the method here that sets the result and finishes.
        showProgressOnUi();
        presenter.showCreateView();
    }

    /** The portrait editor has no type list: the task list is repainted. */
    @Override
    public void refreshTaskTypes(boolean stopData) {
        refreshTaskList(false, false);
    }

    /** The portrait editor has no batch mode: the task list is repainted. */
    @Override
    public void onBatchFinished(boolean pastMode) {
        refreshTaskList(false, false);
    }

    @Override
    protected CreateCardByHandPresenter createPresenter() {

        // Without a workcell in the intent the screen closes and no presenter is returned.
        SWorkcell workcell = (SWorkcell) getIntent().getSerializableExtra("task_setting_key");
        if (workcell == null) {
            finish();
            return null;
        }
        eTaskType taskType = (eTaskType) getIntent().getSerializableExtra("extra_task_type");
        // The day defaults to 1 when the extra is missing.
        int dayID = getIntent().getIntExtra("extra_current_day", 1);
        workCellDays = getIntent().getIntegerArrayListExtra("work_cell_day");
        // A workcell with 0 validDays opens the task type picker at once.
        if (workcell.validDays == 0) {
            showTaskTypeDialog();
        }
        return new CreateCardByHandPresenter(this, workcell, taskType, dayID);
    }

    @Override
    protected boolean usePaddingLayout() {
        return false;
    }

    @Override
    public void showTasks(List<STaskSetting> taskSettings) {
    }

    @Override
    public void setDaySelected(int day, boolean state) {
        serialDaysView.setDaySelected(day, state);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A result for request code 9999 carries the updated setting under "updatePages". The
        // presenter can be null if createPresenter returned null.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == 9999) {
                STaskSetting settings = (STaskSetting) data.getSerializableExtra("updatePages");
                if (presenter != null) {
                    presenter.updateSetting(settings);
                }
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before the init methods look up their views. initSerialDays reads
        // workCellDays and the presenter, which are both filled by createPresenter.
        setContentLayout(R.layout.activity_create_card_hand_new_port);
        isFromModel = getIntent().getBooleanExtra("fromModel", false);
        initSerialDays();
        initLessonList();
        bindActionButtons();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent keyEvent) {
        // Back saves through saveAndFinish instead of closing right away; returning true consumes
        // the key.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            saveAndFinish();
            return true;
        } else {
            return super.onKeyDown(keyCode, keyEvent);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The settings are reloaded on every resume, so changes made on other screens appear here.
        presenter.reloadSettings();
    }

    /**
     * Edits the duration in days: the dialog is prefilled with the current duration, and the
     * confirmed text goes to presenter.setDuration unchanged.
     */
    public void showTaskNameDialog() {
        TaskCountDialog serialNameDialog = new TaskCountDialog(getActivity2());
        serialNameDialog.setDays(String.valueOf(presenter.getDuration()));
        serialNameDialog.setListener(new InputDialogs.Listener() {
            @Override
            public void onConfirm(String text) {
                serialNameDialog.dismiss();
                presenter.setDuration(text);
            }

            @Override
            public void onCancel() {
                serialNameDialog.dismiss();
            }
        });
        serialNameDialog.show();
    }

    @Override
    public void onDayChanged(int days) {
        // reloadSerialDays resets the day index to 1 before the label below reads it, so after a
        // duration change the label shows day 1.
        reloadSerialDays();
        updateSerialDaysText();
        taskSyncDesText.setText(String.format(ResourceUtils2.getString(R.string.description_tbdtnrz), presenter.getDayIndex()));
        presenter.reloadSettings();
    }

    public void onTaskSettingClick(int position, final STaskSetting settings) {
        // Placeholder rows (isEmpty) ignore clicks.
        if (settings.isEmpty)
            return;

        eTaskType taskType = settings.taskType;
        // Read and record tasks with page assignment reopen the page picker, exam papers open the
        // H5 preview with their examUrl, and every other type is edited by the presenter, after
        // which only that row is repainted.
        if ((taskType == eTaskType.read || taskType == eTaskType.record) && settings.pageAssign) {
            SelectLessonPagesActivity.startForUpdate(getActivity2(), settings, true);
        } else if (taskType == eTaskType.examinationPaper) {
            //新增试卷打开
            startActivity(new Intent(this, ExamPreviewH5Activity.class).putExtra("enterUrl", settings.examUrl));
        } else {
            this.presenter.editSetting(position, settings,
                    (settingsResult) -> RefreshTaskItem(position, settingsResult));
        }
    }

    @Override
    public void onSaved(String workcellId, int duration, SelectedBooks selectedBooks) {
        KeyboardUtils.hideKeyboard(getActivity2());
        Intent intent = new Intent();
        Gson gson = new Gson();
        // The selected days are returned as the JSON of the pager's Boolean list, along with the
        // workcell id and duration.
        String days = gson.toJson(serialDaysView.getSelectedDays());
        intent.putExtra("key_days_content", days);
        intent.putExtra("extra_workcell_id", workcellId);
        intent.putExtra("extra_workcell_duration", duration);
        setResult(Activity.RESULT_OK, intent);
        finish();
    }

    public static void startWithWorkcellSimple(BaseActivity activity, GroupHolder groupHolder,
                                               SWorkcell workcell,
                                               ActivityLauncher.ActivityResultCallback resultCallback) {
        // Opens with no task type, at day 1, and not from a model.
        startWithWorkcell(activity, groupHolder, workcell, null, 1, false, resultCallback);
    }

    public static void startWithWorkcell(BaseActivity activity, GroupHolder groupHolder,
                                         SWorkcell workcell, eTaskType taskType,
                                         int dayId, boolean fromModel,
                                         ActivityLauncher.ActivityResultCallback resultCallback) {
        // The progress indicator is shown while the workcell's known days are fetched. The screen
        // is opened only inside the callback.
        activity.showProgressOnUi();
        ServiceApi.workcellService.getWorkcellDays(workcell.workcellId, (response, e) -> {
            activity.dismissLoading();
            ArrayList<Integer> days = null;
            // If the request fails, days stay null and the screen still opens, just without known
            // days.
            if (ResponseChecker2.isSuccess(activity, response, e)) {
                days = response.days;
            }

            Intent intent = new Intent(activity, CreateCardByHandActivityNew_V.class);
            intent.putExtra("task_setting_key", workcell);
            intent.putExtra("work_cell_day", days);
            intent.putExtra("extra_task_type", taskType);
            intent.putExtra("extra_current_day", dayId);
            intent.putExtra("fromModel", fromModel);
            if (groupHolder != null) {
                IntentUtils.putExtra(intent, groupHolder);
            }

            // With a callback, the result is delivered through startActivityWithCallback; without
            // one, the screen is started plainly.
            if (resultCallback != null) {
                activity.startActivityWithCallback(intent, resultCallback);
            } else {
                activity.startActivity(intent);
            }
        });
    }

    private void initSerialDays() {
        setTitleBar(new TitleBar2(ResourceUtils2.getString(R.string.description_bjzynr), true));
        actionLayout = findViewTyped(R.id.action_ll);
        View serialDays = findViewTyped(R.id.serial_days_container);
        serialDays.setVisibility(View.VISIBLE);

        serialDaysText = (TextView) findViewTyped(R.id.serial_days_tv);
        updateSerialDaysText();
        serialDays.setOnClickListener(this::onSerialDaysClick);

        RecyclerView serialLessonTitle = findViewTyped(R.id.serial_lesson_title);
        View prePageView = findViewTyped(R.id.serial_pre_days);
        View nextPageView = findViewTyped(R.id.serial_next_days);

        int dayCount = presenter.getDuration();
        // The pager is built with the duration as its day count. Known days are applied only when
        // the list is non-empty.
        serialDaysView = new LessonPager(getActivity2(), prePageView, nextPageView, serialLessonTitle, dayCount, null);
        if (workCellDays != null && workCellDays.size() > 0) {
            serialDaysView.setWorkCellDays(workCellDays);
        }
        int currentDayId = presenter.getDayIndex();
        // The one-based day index becomes a zero-based pager position, so day 1 becomes 0.
        serialDaysView.setToday(currentDayId - 1);
        serialDaysView.setOnDayClickListener(this::onSerialDayPicked);
    }

    private void initLessonList() {
        lessonList = findViewTyped(R.id.lessonlist_lessons_view);
        lessonList.setVisibility(View.VISIBLE);
        layoutManager = new LinearLayoutManager(getActivity2(), LinearLayoutManager.VERTICAL, false);
        lessonList.setLayoutManager(layoutManager);

        addTaskContainer = findViewTyped(R.id.add_task_container);
        addTaskMessage = findViewTyped(R.id.add_task_message);
        addTaskContainer.setOnClickListener(this::onAddTaskContainerClick);
        taskSyncDesContainer = findViewTyped(R.id.task_sync_des_container);
        taskSyncDesText = findViewTyped(R.id.task_sync_des_tv);
        int currentDayId = presenter.getDayIndex();
        // The sync label shows the current one-based day.
        taskSyncDesText.setText(String.format(ResourceUtils2.getString(R.string.description_tbdtnrz), currentDayId));
        taskSyncDesContainer.setOnClickListener(this::onTaskSyncDesClick);
    }

    private void bindActionButtons() {
        addTaskButton = findViewTyped(R.id.edit_task_add_view);
        addTaskButton.setOnClickListener(this::onAddTaskClick);
        View confirmBtn = findViewTyped(R.id.btn_confirm);
        confirmBtn.setOnClickListener(this::onConfirmClick);
    }

    private void onAddTaskClick(View view) {
        ClickTracker.onClick(view);
        showTaskTypeDialog();
    }

    private void onConfirmClick(View view) {
        ClickTracker.onClick(view);
        saveAndFinish();
    }

    private void onSerialDaysClick(View view) {
        ClickTracker.onClick(view);
        showTaskNameDialog();
    }

    private void onSerialDayPicked(Integer dayId, DailyTask task) {
        // The pager reports zero-based days, so picking position 0 sets day index 1.
        presenter.setDayIndex(dayId + 1);
        presenter.refreshSettings(true, true);
        taskSyncDesText.setText(String.format(ResourceUtils2.getString(R.string.description_tbdtnrz), presenter.getDayIndex()));
    }

    private void onAddTaskContainerClick(View view) {
        ClickTracker.onClick(view);
        showTaskTypeDialog();
    }

    private void onTaskSyncDesClick(View view) {
        ClickTracker.onClick(view);
        showTaskSyncDialog(serialDaysView.getSelectedDays());
    }

    private void onTaskTypeSelected(eTaskType taskType) {
        if (presenter != null) {
            presenter.addEmptySetting(taskType, false);
        }
    }

    private void reloadSerialDays() {
        // The current selection is copied into a new list and passed as the old selection when the
        // pager is reset to the new day count.
        List<Boolean> old = new ArrayList<>(serialDaysView.getSelectedDays());
        int dayCount = presenter.getDuration();
        serialDaysView.resetSelection(dayCount, 0, old);
        // Every duration change returns to day 1.
        presenter.setDayIndex(1);
    }

    private void RefreshTaskItem(int position, STaskSetting updatedSettings) {
        // Only the row at that position is repainted.
        editTaskAdapter.notifyItemChanged(position);
    }

    private void updateEmptyState(boolean isEmpty) {
        // When empty, the add prompt names the current day and the action bar and sync row are
        // hidden; otherwise the list controls show and the prompt hides.
        if (isEmpty) {
            addTaskContainer.setVisibility(View.VISIBLE);
            actionLayout.setVisibility(View.GONE);
            addTaskMessage.setText(String.format(ResourceUtils2.getString(R.string.message_edit_task_no_data_serial),
                    presenter.getDayIndex()));
            taskSyncDesContainer.setVisibility(View.GONE);
        } else {
            addTaskContainer.setVisibility(View.GONE);
            actionLayout.setVisibility(View.VISIBLE);
            taskSyncDesContainer.setVisibility(View.VISIBLE);
        }
    }

    private void updateSerialDaysText() {
        // The label is formatted with the presenter's current duration.
        String res = String.format(ResourceUtils2.getString(R.string.description_gxt_enq_sub_s), presenter.getDuration());
        serialDaysText.setText(res);
    }

    private void showTaskSyncDialog(List<Boolean> selectedDays) {
        int currentDayId = presenter.getDayIndex();
        // The dialog gets the current day, the duration and the pager's selection flags. Its
        // callback goes to saveSerialDays, which forwards it to presenter.syncTasks.
        TaskSyncBottomDialog taskSyncBottomDialog =
                new TaskSyncBottomDialog(getActivity2(), currentDayId, presenter.getDuration(),
                        selectedDays);
        taskSyncBottomDialog.setCallback(this::saveSerialDays);
        taskSyncBottomDialog.show();
    }

    private void showTaskTypeDialog() {
        TaskTypeFormatter formatter = new TaskTypeFormatter();
        // Opened in non-auto mode; the chosen type becomes an empty setting through
        // onTaskTypeSelected.
        formatter.show(getActivity2(), false, this::onTaskTypeSelected);
    }

    private void saveSerialDays(int currentDayId, List<Integer> selectedDays, boolean isChecked) {
        presenter.syncTasks(currentDayId, selectedDays, isChecked);
    }

}
