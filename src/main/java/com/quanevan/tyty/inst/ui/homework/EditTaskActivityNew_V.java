/*
 * Edits the ordered list of task settings in one workcell. onCreate reads the workcell id, type
 * and flags from the launching intent and hands them to EditTaskPresenter, then builds the views
 * and asks the presenter to load the workcell. The list is redrawn each time the presenter calls
 * back through the EditTaskView methods. A row can be dragged up or down by its move handle, and a
 * drop at a new index sends a move request to the workcell service, with drag turned off until the
 * reply arrives. Adding, modifying and deleting tasks go through the presenter, and the confirm
 * and back keys return the presenter's workcell as an OK result before closing.
 */
package com.quanevan.tyty.inst.ui.homework;

import a5.KeyboardUtils;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.callback.ItemDragAndSwipeCallback;
import com.quanevan.common.UI.activity.ActivityLauncher.ActivityResultCallback;
import com.quanevan.common.UI.activity.BaseActivity;
import com.quanevan.service.common.ResponseChecker2;
import com.quanevan.service.common.ServiceApi;
import com.quanevan.service.common.BaseResponse;
import com.quanevan.service.common.model.eContentType;
import com.quanevan.service.media.model.ExtendConfig;
import com.quanevan.service.media.model.eTaskType;
import com.quanevan.service.social.model.STaskSetting;
import com.quanevan.service.social.model.SWorkcell;
import com.quanevan.service.social.model.eWorkcellType;
import com.quanevan.service.utils.LSLogUtils;
import com.quanevan.tyty.common.app.AppContext;
import com.quanevan.tyty.common.customView.ShadowLayout.AutoShadowLayout;
import com.quanevan.tyty.common.tools.IntentUtils;
import com.quanevan.tyty.inst.R;
import com.quanevan.tyty.inst.Utils.ExamUrlUtils;
import com.quanevan.tyty.inst.activity.ExerciseActivity;
import com.quanevan.tyty.inst.ui.books.ExamPreviewH5Activity_V;
import com.quanevan.tyty.inst.ui.common.ViewBaseActivityPort;
import com.quanevan.tyty.qpinst.ui.adapter.EditTaskAdapter;

import titlebar.TitleBar2;

import java.util.ArrayList;
import java.util.List;

import com.chad.library.adapter.base.listener.OnItemDragListener;

import header.OtherHeaderView;
import header.OtherHeaderViewImpl;

import dialog.MessageDialog;

import tracker.ClickTracker;

import edittask.EditTaskView;
import edittask.ProgressHelper;

import android.app.ProgressDialog;

import resource.ResourceUtils2;

/**
 * The presenter field used throughout is inherited from the base class and built by
 * createPresenter, and this activity is passed to it as its view.
 */
public class EditTaskActivityNew_V extends ViewBaseActivityPort<EditTaskView, EditTaskPresenter> implements EditTaskView {
    private TitleBar2 titleBar;
    private View containerLayout;
    private RecyclerView recyclerView;
    private ProgressDialog dialog;
    /**
     * Built on the first onTaskListRefreshed call and only notified on later calls, so the drag
     * helper and drag listener are attached to the RecyclerView once.
     */
    private EditTaskAdapter adapter;
    /**
     * -1 means no position is recorded. Otherwise it holds the position stored by onItemDragStart,
     * which onItemDragEnd compares against to skip a sort request when the row did not move.
     */
    int dragPosition = -1;
    private View addTaskContainer;
    private String workcellId;
    private eWorkcellType workcellType;

    private String workcellTitle;
    private boolean newCreate;
    private boolean fromAutoLearn;
    private boolean fromModel;
    /**
     * The list object handed to the adapter. It is cleared and refilled in place rather than
     * replaced, so the adapter keeps reading the same instance.
     */
    private List<STaskSetting> taskSettings = new ArrayList<>();
    /**
     * Taken from the first task setting whenever the workcell is saved. It stays unchanged if the
     * saved workcell has no tasks.
     */
    private List<ExtendConfig> extendConfigs;

    /**
     * The "workcellIdKey", "workcellType", "workcellTitle" and "newCreate" keys must match the
     * ones onCreate reads back. The pending flag is stored under "newAssignProcess".
     */
    public static void startEdit(BaseActivity baseActivity, eWorkcellType eWorkcellType, String workcellId, String workcellTitle, boolean newCreate, boolean pending, ActivityResultCallback callback) {
        Intent intent = new Intent(baseActivity, EditTaskActivityNew_V.class);
        intent.putExtra("workcellType", eWorkcellType);
        intent.putExtra("workcellIdKey", workcellId);
        intent.putExtra("workcellTitle", workcellTitle);
        intent.putExtra("newCreate", newCreate);
        intent.putExtra("newAssignProcess", pending);
        baseActivity.startActivityWithCallback(intent, callback);

    }

    @Override
    public void onTaskListRefreshed(boolean newCreate, int pos) {
        // Copies the presenter's current tasks into the adapter's list. The add-task area shows
        // when the workcell has no tasks, and the task list shows when it has at least one.
        taskSettings.clear();
        taskSettings.addAll(presenter.getWorkcell().taskSettings);
        setAddTaskVisible(presenter.getWorkcell().taskSettings != null && presenter.getWorkcell().taskSettings.size() > 0);

        if (adapter != null) {
            adapter.notifyDataSetChanged();
        } else {
            // Of the row callbacks, only delete and modify act: delete first asks for
            // confirmation, while modify goes straight to presenter.editTask.
            adapter = new EditTaskAdapter(taskSettings, fromModel, new EditTaskListener() {

                @Override
                public void onRepeatEdit(STaskSetting data) {

                }

                @Override
                public void onIndexEdit(STaskSetting data, View view, int c) {

                }

                @Override
                public void onDeleteTask(STaskSetting data, View view, int c) {
                    confirmDelete(data);
                }

                @Override
                public void onModifyTask(STaskSetting data, View view, int c) {
                    presenter.editTask(data);
                }

                @Override
                public void onSelectTask(STaskSetting data, View view, int c) {

                }

            });
            recyclerView.setAdapter(adapter);

            //初始化drag&sort控制器
            ItemDragAndSwipeCallback itemDragAndSwipeCallback = new ItemDragAndSwipeCallback(adapter);
            itemDragAndSwipeCallback.setDragMoveFlags(ItemTouchHelper.UP | ItemTouchHelper.DOWN); //上下拖动
            // The helper wraps the adapter's own drag callback and is limited to up and down
            // moves. enableDragItem then lets a drag start only from the view with id move_btn in
            // each row.
            ItemTouchHelper itemTouchHelper = new ItemTouchHelper(itemDragAndSwipeCallback);
            itemTouchHelper.attachToRecyclerView(recyclerView);
            adapter.enableDragItem(itemTouchHelper, R.id.move_btn, true);//绑定拖动控件的ID
            adapter.setOnItemDragListener(new OnItemDragListener() {
                @Override
                public void onItemDragEnd(RecyclerView.ViewHolder viewHolder, int pos) {
                    // Removes the shadow and background that onItemDragStart put on the dragged
                    // row.
                    if (viewHolder.itemView instanceof AutoShadowLayout) {
                        ((AutoShadowLayout) viewHolder.itemView).setShadowHidden(true);
                        ((AutoShadowLayout) viewHolder.itemView).setLayoutBackground(ResourceUtils2.getColor(R.color.transparent));
                    }
                    LSLogUtils.d("结束 拖拽第" + pos + "个");
                    // If the position equals the one stored by onItemDragStart, the order is unchanged and no
                    // request is sent.
                    if (dragPosition == pos) return;
                    // pos is the row's final index, so the item now at pos is the one that moved.
                    // For example, dragging row 0 down two places ends with pos 2, and "2" is sent
                    // as the new position.
                    STaskSetting taskSetting = adapter.getData().get(pos);
                    // Drag stays off until onSortUpdated runs, so a second move cannot start while
                    // the first request is still waiting for its reply.
                    adapter.disableDragItem();

                    // The move is sent with the workcell id, the moved task's id and the new index
                    // as a string. The reply, success or failure, goes to onSortUpdated.
                    ServiceApi.workcellService.moveWorkcellTask(presenter.getWorkcell().workcellId, taskSetting.id, String.valueOf(pos), (response, ex) -> {
                        onSortUpdated(itemTouchHelper, response, ex);
                    });
                }

                // Runs for every reply. It turns drag back on with the same helper and handle id,
                // passes the response, the exception and the sort message to ResponseChecker2, and
                // resets dragPosition to -1.
                private void onSortUpdated(ItemTouchHelper itemTouchHelper, BaseResponse response, Exception ex) {
                    adapter.enableDragItem(itemTouchHelper, R.id.move_btn, true);

                    ResponseChecker2.checkResponse(getActivity2(), response, ex, ResourceUtils2.getString(R.string.message_tst_category_sort));
                    dragPosition = -1;//结束拖拽了。
                }

                @Override
                public void onItemDragMoving(RecyclerView.ViewHolder viewHolder, int pos, RecyclerView.ViewHolder target, int c) {
                }

                @Override
                public void onItemDragStart(RecyclerView.ViewHolder viewHolder, int pos) {
                    // Recorded so that onItemDragEnd can tell whether the row ended where it started.
                    dragPosition = pos;
                    // Hides the soft keyboard so it does not cover the list while a row is being
                    // moved.
                    KeyboardUtils.hideKeyboard(EditTaskActivityNew_V.this.getActivity2());
                    // Raises the dragged row with a shadow and a solid background. onItemDragEnd
                    // takes both off again.
                    if (viewHolder.itemView instanceof AutoShadowLayout) {
                        ((AutoShadowLayout) viewHolder.itemView).setShadowHidden(false);
                        ((AutoShadowLayout) viewHolder.itemView).setLayoutBackground(ResourceUtils2.getColor(R.color.ls_qipei_common_bg_color));
                    }
                    LSLogUtils.d("开始 拖拽第" + pos + "个");
                }

            });
        }
    }

    private boolean pending = false;

    //region public method
    public static void startWithExtra(Activity activity, GroupHolder groupHolder, eWorkcellType type, String workcellId, String workcellTitle, boolean newCreate) {
        Intent intent = new Intent(activity, EditTaskActivityNew_V.class);
        intent.putExtra("workcellType", type);
        intent.putExtra("workcellIdKey", workcellId);
        intent.putExtra("workcellTitle", workcellTitle);
        intent.putExtra("newCreate", newCreate);
        IntentUtils.putObject(intent, groupHolder);
        activity.startActivity(intent);
    }

    /**
     * Uses the same extras as startEdit, but without the pending flag.
     */
    public static void startForResult(BaseActivity baseActivity, eWorkcellType eWorkcellType, String workcellId, String workcellTitle, boolean newCreate, ActivityResultCallback callback) {
        Intent intent = new Intent(baseActivity, EditTaskActivityNew_V.class);
        intent.putExtra("workcellType", eWorkcellType);
        intent.putExtra("workcellIdKey", workcellId);
        intent.putExtra("workcellTitle", workcellTitle);
        intent.putExtra("newCreate", newCreate);
        baseActivity.startActivityWithCallback(intent, callback);
    }

    /**
     * Adds the task type under "taskType" to the extras that startEdit sets.
     */
    public static void startWithTaskType(BaseActivity baseActivity, eWorkcellType type, eTaskType taskType, String workcellId, String workcellTitle, boolean newCreate, boolean pending, ActivityResultCallback callback) {
        Intent intent = new Intent(baseActivity, EditTaskActivityNew_V.class);
        intent.putExtra("workcellType", type);
        intent.putExtra("taskType", taskType);
        intent.putExtra("workcellIdKey", workcellId);
        intent.putExtra("workcellTitle", workcellTitle);
        intent.putExtra("newCreate", newCreate);
        intent.putExtra("newAssignProcess", pending);
        baseActivity.startActivityWithCallback(intent, callback);
    }

    /**
     * Also sets "fromModel". onCreate reads it to hide the bottom action row, and it is passed to
     * the adapter.
     */
    public static void startWithTaskTypeFromModel(BaseActivity baseActivity, eWorkcellType type, eTaskType taskType, String workcellId, String workcellTitle, boolean newCreate, boolean pending, boolean fromModel, ActivityResultCallback callback) {
        Intent intent = new Intent(baseActivity, EditTaskActivityNew_V.class);
        intent.putExtra("workcellType", type);
        intent.putExtra("taskType", taskType);
        intent.putExtra("workcellIdKey", workcellId);
        intent.putExtra("workcellTitle", workcellTitle);
        intent.putExtra("newCreate", newCreate);
        intent.putExtra("newAssignProcess", pending);
        intent.putExtra("fromModel", fromModel);
        baseActivity.startActivityWithCallback(intent, callback);
    }

    //endregion

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // With no extras, this returns before the presenter is initialised. The views, the
        // workcell load and the event listeners are then never set up.
        if (getIntent().getExtras() == null) return;

        workcellId = getIntent().getStringExtra("workcellIdKey");
        // The type was stored as a Serializable enum, so it is read from the extras bundle and
        // cast back.
        workcellType = (eWorkcellType) getIntent().getExtras().get("workcellType");
        workcellTitle = getIntent().getStringExtra("workcellTitle");
        newCreate = getIntent().getBooleanExtra("newCreate", false);
        fromAutoLearn = getIntent().getBooleanExtra("fromAutoLearn", false);
        fromModel = getIntent().getBooleanExtra("fromModel", false);

        // Must come before initViews, because initViews ends by asking the presenter to load the
        // workcell.
        presenter.init(workcellId, workcellType, newCreate, null);
        initViews();

        bindEvents();
    }

    @Override
    protected boolean usePaddingLayout() {
        return false;
    }

    private void initViews() {
        setTitleBar(titleBar = new TitleBar2(ResourceUtils2.getString(R.string.description_bjzynr), true));
        titleBar.setDefaults();
        titleBar.setPadding(20, 0, 40, 0);
        setContentLayout(R.layout.activity_edit_task_new_port);

        OtherHeaderView otherHeaderView = new OtherHeaderViewImpl();
        applyOtherHeader(otherHeaderView);
        otherHeaderView.setPadding(0, 0, 40, 0);

        containerLayout = findViewTyped(R.id.container_layout);

        View bottomLayout = findViewById(R.id.action_ll);
        // In model mode, the bottom action row with the add and confirm controls is hidden.
        if (this.fromModel) {
            bottomLayout.setVisibility(View.GONE);
        }

        // There are two add entries with different rules. ll_add opens the task-type choice for
        // plan workcells and the presenter's picker for the others. iv_add_task opens the
        // presenter's picker only for serial workcells.
        findViewById(R.id.ll_add).setOnClickListener(this::onAddClick);
        findViewTyped(R.id.btn_confirm).setOnClickListener(this::onConfirmClick);
        findViewTyped(R.id.iv_add_task).setOnClickListener(this::onAddTaskClick);
        recyclerView = (RecyclerView) findViewTyped(R.id.activity_edit_task_rv);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity2(), RecyclerView.VERTICAL, false));

        addTaskContainer = findViewTyped(R.id.add_task_container);
        // Starts with the add-task area shown and the list hidden until onTaskListRefreshed decides.
        setAddTaskVisible(false);
        // Nothing is listed until the presenter calls onTaskListRefreshed.
        presenter.loadWorkcell();
    }

    /**
     * Keeps the extend configs of the first task whenever the presenter reports a save.
     */
    @Override
    public void onWorkcellSaved(SWorkcell workcell) {
        if (!workcell.taskSettings.isEmpty()) {
            this.extendConfigs = workcell.taskSettings.get(0).extendConfigs;
        }
    }

    @Override
    public void onWorkcellUpdated(SWorkcell workcell) {

    }

    /**
     * This screen lists every type in one list, so a change of the playable types refreshes it
     * the same way.
     */
    @Override
    public void onTaskSettingsChanged(boolean updateDefault) {
        // Passes -1 as the position.
        onTaskListRefreshed(updateDefault, -1);
    }

    /**
     * This screen has no multi-select mode to leave; the list is refreshed when the workcell
     * comes back.
     */
    @Override
    public void restoreNormalMode(boolean resetRepeat) {
    }

    /**
     * The argument means "the workcell has tasks". True shows the list container and hides the
     * add-task area; false does the reverse.
     */
    private void setAddTaskVisible(boolean visible) {
        addTaskContainer.setVisibility(visible ? View.GONE : View.VISIBLE);
        containerLayout.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    private void onAddClick(View v) {
        ClickTracker.onClick(v);
        if (this.workcellType == eWorkcellType.plan) {
            chooseTaskType();
        } else {
            presenter.showTypePicker();
        }
    }

    /**
     * Puts the presenter's workcell into an OK result and closes.
     */
    private void onConfirmClick(View v) {
        ClickTracker.onClick(v);
        Intent intent = new Intent();
        IntentUtils.putObject(intent, presenter.getWorkcell());
        setResult(Activity.RESULT_OK, intent);
        finish();
    }

    private void onAddTaskClick(View v) {
        ClickTracker.onClick(v);
        if (this.workcellType == eWorkcellType.serial) {
            presenter.showTypePicker();
        } else {
            chooseTaskType();
        }
    }

    /**
     * Creates a task of the chosen type through the presenter's task editor. The null check covers
     * a callback arriving without a presenter.
     */
    private void onTaskTypeSelected(eTaskType type) {
        if (presenter != null) {
            presenter.getTaskEditor().createTask(type);
        }
    }

    /**
     * This handler and the two below are registered in bindEvents. Each one checks that the
     * activity is still alive before touching the dialog, since the event can arrive after the
     * screen has gone.
     */
    private void onSaveDone(int i, Object o) {
        if (getActivity2() != null && getActivity2().isActivityAlive()) {
            if (dialog != null) {
                dialog.dismiss();
            }
            finish();
        }
    }

    /**
     * Unlike the save and submit handlers, this one only dismisses the dialog and keeps the screen
     * open.
     */
    private void onCancelDialog(int i, Object o) {
        if (getActivity2() != null && getActivity2().isActivityAlive()) {
            if (dialog != null) {
                dialog.dismiss();
            }
        }
    }

    private void onSubmitDone(int i, Object o) {
        if (getActivity2() != null && getActivity2().isActivityAlive()) {
            if (dialog != null) {
                dialog.dismiss();
            }
            finish();
        }
    }

    private void confirmDelete(STaskSetting data) {
        // The message is formatted with the task's title. Only the positive button deletes, and
        // the negative one just closes the dialog.
        MessageDialog messageDialog = new MessageDialog(this.getActivity2());
        messageDialog.setTitleVisibility(View.GONE);
        messageDialog.setMessage(String.format(ResourceUtils2.getString(R.string.message_dia_delete_task_enq_s), data.taskTitle));
        messageDialog.setNegativeButton(ResourceUtils2.getString(R.string.button_q_xiao), null);
        messageDialog.setPositiveButton(ResourceUtils2.getString(R.string.button_q_ding), (view) -> deleteTask(data, view));
        messageDialog.show();
    }

    private void deleteTask(STaskSetting data, View view) {
        // The clicked view is not used; the setting alone is handed to the presenter.
        presenter.deleteSetting(data);
    }

    @Override
    public void finishWithResult() {
        // A result is set only when the presenter has a workcell. Otherwise the screen closes
        // without setting a result.
        if (presenter.getWorkcell() != null) {
            Intent intent = new Intent();
            IntentUtils.putObject(intent, presenter.getWorkcell());
            setResult(Activity.RESULT_OK, intent);
        }
        finish();
    }

    private static void onExerciseResult(int i, Intent intent) {

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Handles only request code 9999 with RESULT_OK. The updated setting comes back under
        // "updatePages" and is passed to the presenter.
        if (resultCode == Activity.RESULT_OK && requestCode == 9999) {
            STaskSetting setting = (STaskSetting) data.getSerializableExtra("updatePages");
            presenter.updateSetting(setting);
        }
    }

    private void bindEvents() {
        // Maps the numeric event ids to handlers: 89 dismisses the dialog and closes, 90 only
        // dismisses it, and 33 dismisses it and closes.
        putListener(89, this::onSubmitDone);
        putListener(90, this::onCancelDialog);
        putListener(33, this::onSaveDone);
    }

    private void showTaskTypePicker() {
        TaskTypeFormatter formatter = new TaskTypeFormatter();
        formatter.show(getActivity2(), this::onTaskTypeSelected);
    }

    @Override
    public void chooseTaskType() {
        // In simple homework mode no picker is shown, and a custom task is created directly.
        if (AppContext.config.isSimpleHomework()) {
            presenter.getTaskEditor().createTask(eTaskType.custom);
        } else {
            showTaskTypePicker();
        }
    }

    @Override
    protected EditTaskPresenter createPresenter() {
        return new EditTaskPresenter(this.getActivity2());
    }

    public void showProgress(boolean isShow) {
        ProgressHelper.show(this, isShow);
    }

    public void hideProgress(boolean isHide) {
        ProgressHelper.hide(this, isHide);
    }

    @Override
    public void openExercise(String preUrl, String examTitle, eWorkcellType type) {
        String cmdUrl;
        // The given URL is expanded into a complete exam URL before the exercise screen opens. The
        // result callback does nothing with the result.
        cmdUrl = ExamUrlUtils.buildCompleteExamUrl(preUrl, true);
        ExerciseActivity.start(getActivity2().getResultHelper(), new ExerciseActivity.Parameter(cmdUrl, eContentType.Exam, examTitle, type), EditTaskActivityNew_V::onExerciseResult);
    }

    @Override
    public void openExamPreview(String url) {
        Intent intent = new Intent(getActivity2(), ExamPreviewH5Activity_V.class);
        intent.putExtra("enterUrl", url);
        startActivity(intent);
    }

    @Override
    protected void onDestroy() {
        // Dismisses the dialog and drops the reference after the base teardown.
        super.onDestroy();
        if (dialog != null) {
            dialog.dismiss();
            dialog = null;
        }
    }

    @Override
    protected void clearResources() {
        super.clearResources();
        // Posts event 34 with no payload after the base class has cleared its resources.
        AppContext.flags.eventBus.post(34, null);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back goes through finishWithResult so the edited workcell is returned. Returning true
        // consumes the key.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finishWithResult();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
