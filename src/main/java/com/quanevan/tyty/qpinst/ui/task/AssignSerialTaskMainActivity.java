/*
 * Runs the screen for building and assigning a multi-day task series, acting as the view half of
 * an MVP pair with AssignSerialTaskPresenterNew. Typed input (title, explanation, remark, day
 * count, date range, targets) is pushed into the presenter, and the presenter calls back through
 * the TaskView methods to fill widgets, show dialogs and open pickers. The activity reads
 * presenter state directly (canEdit, days, userGroupList, currentDayIndex), so onCreate loads the
 * intent into the presenter before building any views. The horizontal day strip is driven by this
 * same class acting as list source and item binder over presenter.getDayItems(). Closing is routed
 * through an overridden finish that validates or deletes an unsaved workcell before the screen
 * actually goes away.
 */
package com.quanevan.tyty.qpinst.ui.task;

import toast.ToastUtils;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import adapter.AdapterDataSource;

import com.quanevan.common.UI.activity.ActivityLauncher;
import com.quanevan.common.UI.activity.BaseActivity;
import com.quanevan.common.UI.activity.BaseMVPActivity;
import com.quanevan.service.media.model.ExtendConfig;
import com.quanevan.service.media.model.eTaskType;
import com.quanevan.service.media.model.eWorkcellExtendConfigType;
import com.quanevan.service.social.model.STaskSetting;
import com.quanevan.service.social.model.SWorkcell;
import com.quanevan.service.social.model.eWorkcellType;
import com.quanevan.tyty.common.app.AppConfig;
import com.quanevan.tyty.common.customView.ColorFiltButton;
import com.quanevan.tyty.common.customView.LoadingDialog.LoadingDialogView;
import com.quanevan.tyty.common.model.DataCallback;
import com.quanevan.tyty.common.model.ListDataSource;
import com.quanevan.tyty.common.tools.DateUtils;
import com.quanevan.tyty.common.tools.IntentUtils;
import com.quanevan.tyty.common.ui.base.RecyclerViewBinder;
import com.quanevan.tyty.common.ui.common.iActivityListenerCreator;
import com.quanevan.tyty.inst.R;
import com.quanevan.tyty.inst.customView.widget.NoScrollGridView;
import com.quanevan.tyty.inst.ui.books.lessonlist.SerialDaysViewHolder;
import com.quanevan.tyty.inst.ui.group.list.SelectClassConfig;
import com.quanevan.tyty.inst.ui.homework.CreateCardByHandActivityNew_V;
import com.quanevan.tyty.inst.ui.homework.dialog.NumberInputDialog;
import com.quanevan.tyty.inst.ui.homework.DaySelectDialog;
import com.quanevan.tyty.inst.ui.manage.validily.AddToQPInst;
import com.quanevan.tyty.inst.ui.select.group.GroupList;
import com.quanevan.tyty.inst.ui.select.group.GroupSelectListener;
import com.quanevan.tyty.inst.ui.select.media.SelectBookCreateHomework;
import com.quanevan.tyty.inst.ui.select.user.UserGroupList;
import com.quanevan.tyty.qpinst.ui.group.CommonBottomSheetDialogFragment;
import com.quanevan.tyty.qpinst.ui.group.list.GroupListActivityNewPort;
import com.quanevan.tyty.qpinst.ui.organizationSchema.OrganizationSchemaSelectConfig;
import com.quanevan.tyty.qpinst.ui.organizationSchema.SelectOrganizationSchemaActivity_V;
import com.quanevan.tyty.qpinst.ui.select.CommonSelectedClassesActivity;
import com.quanevan.tyty.qpinst.ui.select.CommonSelectedMembersActivity;
import com.quanevan.tyty.qpinst.ui.select.group.SelectGroupQP;
import com.quanevan.tyty.qpinst.ui.select.user.SelectUserParameterQP;
import com.quanevan.tyty.qpinst.ui.user.SelectUserInGroupActivityPort;
import com.zhy.autolayout.AutoConstraintLayout;
import com.zhy.autolayout.AutoLinearLayout;

import timepicker.LectureTimeUtils;

import upload.AssignedSharesCallback;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

import layout.LayoutSelector;

import r7.TextLimitBuilder;
import dialog.ConfirmDialog2;
import tf.InputDialogs;

import tasks.TaskView;
import tasks.TaskItem;
import tasks.TaskDialog;

import tracker.ClickTracker;

import resource.ResourceUtils2;

/**
 * Implements three roles at once: TaskView receives presenter callbacks, ListDataSource supplies
 * DaySlot rows, and AdapterDataSource creates and binds SerialDaysViewHolder items for the day
 * strip.
 */
public class AssignSerialTaskMainActivity extends BaseMVPActivity<TaskView, AssignSerialTaskPresenterNew> implements TaskView, ListDataSource<DaySlot>, AdapterDataSource<DaySlot, SerialDaysViewHolder> {
    /**
     * Created lazily by showLoading on first use and reused afterwards; hideLoading,
     * onAssignSuccess and onDestroy only dismiss it when it is showing, and onDestroy also drops
     * the reference.
     */
    private LoadingDialogView loadingDialog9;

    // 返回
    private void onBackClick(View v) {
        ClickTracker.onClick(v);
        finish();
    }

    private TextView taskTypeText;
    /**
     * The task-type label and the separate select-task-type control both open the same selector in
     * the presenter.
     */
    private void onTaskTypeTextClick(View v) {
        ClickTracker.onClick(v);
        presenter.openTaskTypeSelect();
    }
    //配置任务类型
    private void onSelectTaskTypeClick(View v) {
        ClickTracker.onClick(v);
        presenter.openTaskTypeSelect();
    }
    //预览
    private void onPreviewClick(View v) {
        ClickTracker.onClick(v);
        // Preview, save and assign all hand the work to the presenter; the null check makes a
        // click that arrives without a presenter do nothing instead of throwing.
        if (null != presenter) {
            presenter.publishWorkcell();
        }
    }
    //保存
    private void onSaveModelClick(View v) {
        ClickTracker.onClick(v);
        if (null != presenter) {
            presenter.saveDraft();
        }
    }
    //布置
    private void onAssignClick(View v) {
        ClickTracker.onClick(v);
        if (null != presenter) {
            presenter.saveWorkcell();
        }
    }

    // 任务总容器
    private View taskContentContainer;

    private EditText taskNameEdit;
    private TextView addAssignTargetText;
    private ImageView addAssignTargetIcon;

    private EditText explainEdit;
    private EditText noteInfoEdit;
    private View descContainer;
    private TextView explainNumText;
    private TextView noteNumText;
    private TextView daysNumText;// 天数

    private NoScrollGridView taskTypeGridView;

    private AutoLinearLayout syncDesContainer;
    private TextView syncDesText;

    private RecyclerViewBinder<DaySlot, SerialDaysViewHolder> dayBinder;

    /**
     * Called by the 200-character TextLimitBuilder on every change to the name field; the full
     * current text, not the count, is sent to the presenter, and the assign button is re-evaluated
     * because its dark state comes from presenter.isTargetValid().
     */
    private void onTaskNameCountChanged(int max, int count) {
        if (null != presenter) {
            presenter.setTitle(taskNameEdit.getText().toString(), false);
            refreshAssignButton();
        }
    }

    // 课程说明
    private void onExplainCountChanged(int max, int count) {
        // Counter text is "count/max", so 12 typed characters in the 300-limit explanation field
        // shows "12/300"; the full text is also pushed to the presenter on each change.
        explainNumText.setText(String.format("%d/%d", count, max));
        if (null != presenter) {
            presenter.setDesc(explainEdit.getText().toString(), false);
        }
    }

    // 备注
    private void onNoteCountChanged(int max, int count) {
        // Same pattern as the explanation counter but against the 100-character remark limit, for
        // example "40/100".
        noteNumText.setText(String.format("%d/%d", count, max));
        if (null != presenter) {
            presenter.setRemark(noteInfoEdit.getText().toString(), false);
        }
    }



    /**
     * Opens the numeric input dialog for the series length in days.
     */
    private void onCardDaysClick(View v) {
        ClickTracker.onClick(v);
        showDaysDialog();
    }

    private TextView startDateText;
    private TextView durationText;

    /**
     * The arrow and the date text both lead to the same date-range picker, which refuses to open
     * until a day count is set.
     */
    private void onStartArrowClick(View v) {
        ClickTracker.onClick(v);
        showDurationDialog();
    }

    private void onStartDateClick(View v) {
        ClickTracker.onClick(v);
        showDurationDialog();
    }

    //添加布置对象
    private void onAddTargetClick(View v) {
        ClickTracker.onClick(v);
        showBottomSheet();
    }

    /**
     * Created on the first non-empty showTaskSettings call and then refreshed in place;
     * onTaskTypeItemClick reads item types from it by grid position.
     */
    TaskSettingAdapter taskTypeAdapter;

    private ColorFiltButton saveModelButton;
    private ColorFiltButton assignButton;
    // 任务类型配置
    private void onTaskTypeItemClick(AdapterView<?> parent, View view, int position, long id) {
        ClickTracker.onItemClick(parent, view, position, id);
        if (null != presenter && presenter.canEdit) {
            presenter.selectTaskType(taskTypeAdapter.getItem(position).taskType);
        }
    }

    // 点击人未配置弹窗
    private void onUserGroupPicked(int resultCode, Intent data) {
        if (Activity.RESULT_OK == resultCode && null != data) {
            presenter.userGroupList = IntentUtils.readExtra(data, UserGroupList.class);
            if (presenter.userGroupList != null) {
                presenter.setUsers(presenter.userGroupList.users);
            }
        }
    }

    // 点击人已配置弹窗
    private void onGroupPickedForMembers(int resultCode, Intent data) {
        if (Activity.RESULT_OK == resultCode) {
            presenter.userGroupList = IntentUtils.readExtra(data, UserGroupList.class);
            if (presenter.userGroupList != null) {
                presenter.setUsers(presenter.userGroupList.users);
            }
        }
    }

    /**
     * Result from the workcell editor: the edited duration comes back under
     * "extra_workcell_duration", falling back to the current presenter.days when absent, and the
     * end date is recomputed only after the new duration is stored.
     */
    private void onDurationResult(int resultCode, Intent data) {
        if (Activity.RESULT_OK == resultCode) {
            int duration = data.getIntExtra("extra_workcell_duration", presenter.days);
            presenter.setDuration(duration);
            presenter.updateEndDate();
        }
    }

    /**
     * Result of the selected-members screen reached from selectUsers; same replace-then-forward
     * handling as the other pickers.
     */
    private void onUsersPicked(int resultCode, Intent data) {
        if (Activity.RESULT_OK == resultCode) {
            presenter.userGroupList = IntentUtils.readExtra(data, UserGroupList.class);
            if (presenter.userGroupList != null) {
                presenter.setUsers(presenter.userGroupList.users);
            }
        }
    }

    /**
     * Result of the in-group user picker used when no users were chosen yet; a null data intent is
     * ignored.
     */
    private void onUsersPickedInGroup(int resultCode, Intent data) {
        if (Activity.RESULT_OK == resultCode && null != data) {
            presenter.userGroupList = IntentUtils.readExtra(data, UserGroupList.class);
            if (presenter.userGroupList != null) {
                presenter.setUsers(presenter.userGroupList.users);
            }
        }
    }

    /**
     * Requires presenter.days above zero, because the picker is built around that many days; with
     * zero or a negative count only a toast is shown and no dialog opens.
     */
    private void showDurationDialog() {
        if (presenter.days <= 0) {
            showToast(R.string.description_qsrcgts);
            return;
        }
        LectureTimeUtils workcellDurationDialog = new LectureTimeUtils(getActivity2(), presenter.days);
        // The picker is seeded with the presenter's current start and end, so reopening it shows
        // the last chosen range; the picked pair goes straight to presenter.setDateRange.
        workcellDurationDialog.setDates(presenter.startDate, presenter.endDate);
        workcellDurationDialog.setOnDatesPickedListener(new AssignedSharesCallback<String, String>() {
            @Override
            public void onResult(String startDate, String endDate) {
                presenter.setDateRange(startDate, endDate);
            }
        });
        workcellDurationDialog.show();
    }

    /**
     * Starts a fresh series for a group: only the group id and name are passed, with no workcell
     * id.
     */
    public static void launchForGroup(BaseActivity activity, String groupId, String groupName, ActivityLauncher.ActivityResultCallback callback) {
        Intent intent = new Intent(activity, AssignSerialTaskMainActivity.class);
        intent.putExtra("key_group_id_extra", groupId);
        intent.putExtra("key_group_name_extra", groupName);
        activity.startActivityWithCallback(intent, callback);
    }

    /**
     * Opens an existing workcell, passing its id and the edit flag; the sync extra is always
     * written false here.
     */
    public static void launchForWorkcell(BaseActivity activity, String workcellId, boolean canEdit, String groupId, String groupName, ActivityLauncher.ActivityResultCallback callback) {
        Intent intent = new Intent(activity, AssignSerialTaskMainActivity.class);
        intent.putExtra("key_workcell_id_extra", workcellId);
        intent.putExtra("key_can_edit", canEdit);
        intent.putExtra("key_workcell_can_sync", false);
        intent.putExtra("key_group_id_extra", groupId);
        intent.putExtra("key_group_name_extra", groupName);
        activity.startActivityWithCallback(intent, callback);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Order matters: loadFromIntent must fill the presenter before initViews, because
        // initViews reads canEdit, workcellCanSync and hasWorkcellId to set visibility and enabled
        // state.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_assign_serial_task_main);
        presenter.loadFromIntent(getIntent());
        SelectBookCreateHomework.Parameter parameter = IntentUtils.readExtra(getIntent(), SelectBookCreateHomework.Parameter.class);
        initViews();
        // Loading the workcell comes last so that any presenter callbacks it triggers find every
        // widget already bound.
        presenter.loadWorkcell(presenter.workcellId);
    }

    /**
     * Builds the "starts … lasts …" line. The start part is relative to today: 0, 1 and 2 days map
     * to their own strings, any other difference, including negative ones, fills the template with
     * the number, so a start four days out becomes the template with 4. An empty start fills the
     * same template with "--".
     */
    private String buildStartTip(String startDate, String endDate) {
        String startTip, durationTip;
        if (TextUtils.isEmpty(startDate)) {
            startTip = "--";
            startTip = String.format(ResourceUtils2.getString(R.string.description_task_start_tip_enq_s), startTip);
        } else {
            int diffDays = DateUtils.dateFormat.daysBetween(DateUtils.dateFormat.getTodayStart(), startDate);
            switch (diffDays) {
                case 0:
                    startTip = ResourceUtils2.getString(R.string.button_j_tian);
                    break;
                case 1:
                    startTip = ResourceUtils2.getString(R.string.button_m_tian);
                    break;
                case 2:
                    startTip = ResourceUtils2.getString(R.string.description_h_tian);
                    break;
                default:
                    startTip = String.format(ResourceUtils2.getString(R.string.description_task_start_tip_enq_s), diffDays);
                    break;
            }
        }
        if (TextUtils.isEmpty(startDate) || TextUtils.isEmpty(endDate)) {
            durationTip = "--";
        } else {
            // Duration counts both ends, so a range that begins and ends on the same day gives
            // daysBetween 0 and shows "1", and an end six days after the start shows "7"; a
            // missing start or end shows "--".
            durationTip = String.valueOf(DateUtils.dateFormat.daysBetween(startDate, endDate) + 1);
        }
        String res = String.format(ResourceUtils2.getString(R.string.description_task_start_duration_tip_enq_2s), startTip, durationTip);
        return res;
    }

    /**
     * Shows the target summary and refreshes the assign button, since a change of target can
     * change presenter.isTargetValid().
     */
    @Override
    public void showAssignTarget(String desc) {
        addAssignTargetText.setText(desc);
        refreshAssignButton();
    }

    /**
     * Binds every widget once and wires its click or text listener; it relies on the presenter's
     * intent state already being loaded and runs before loadWorkcell.
     */
    private void initViews() {
        findViewTyped(R.id.btn_back).setOnClickListener(v -> onBackClick(v));

        taskContentContainer = findViewTyped(R.id.task_content_container);

        taskTypeText = findViewTyped(R.id.select_task_type_2);
        taskTypeText.setOnClickListener(v -> onTaskTypeTextClick(v));
        // The task-type label and the name field follow canEdit, so a read-only workcell hides the
        // label and disables title editing.
        taskTypeText.setVisibility(presenter.canEdit ? View.VISIBLE : View.GONE);

        findViewTyped(R.id.select_task_type).setOnClickListener(v -> onSelectTaskTypeClick(v));

        assignButton = findViewTyped(R.id.btn_assign);
        taskNameEdit = findViewTyped(R.id.et_task_name);
        taskNameEdit.setEnabled(presenter.canEdit);
        explainEdit = findViewTyped(R.id.card_explain_edit);
        noteInfoEdit = findViewTyped(R.id.note_info_et);
        descContainer = findViewTyped(R.id.desc_container);
        explainNumText = findViewTyped(R.id.explain_edit_num_tv);
        noteNumText = findViewTyped(R.id.note_edit_num_tv);

        // 天数
        AutoConstraintLayout cardDaysView = findViewTyped(R.id.card_days_ll);
        daysNumText = findViewTyped(R.id.card_days_num_edit);
        cardDaysView.setOnClickListener(v -> onCardDaysClick(v));
        // 编辑任务名称
        TextLimitBuilder.with(taskNameEdit).setOverflowTip("字数不可超过200哦~").limit(200, (max, count) -> onTaskNameCountChanged(max, count));


        taskTypeGridView = findViewTyped(R.id.grid_view);
        // The task-type grid starts hidden and is only shown by showTaskSettings when there is at
        // least one type to list.
        taskTypeGridView.setVisibility(View.GONE);

        syncDesContainer = findViewTyped(R.id.task_sync_des_container);
        syncDesText = findViewTyped(R.id.task_sync_des_tv);

        // 课程说明
        explainEdit.setHint(ResourceUtils2.getString(R.string.description_hint_card_explain_edit));
        TextLimitBuilder.with(explainEdit).limit(300, (max, count) -> onExplainCountChanged(max, count));

        // 备注
        noteInfoEdit.setHint(ResourceUtils2.getString(R.string.description_can_see_only_teacher));
        TextLimitBuilder.with(noteInfoEdit).limit(100, (max, count) -> onNoteCountChanged(max, count));
        // The explanation and remark block is hidden unless the presenter allows syncing; its text
        // watchers are still attached either way.
        if (!presenter.workcellCanSync) {
            descContainer.setVisibility(View.GONE);
        }
        // 开始
        findViewTyped(R.id.arrow_start).setOnClickListener(v -> onStartArrowClick(v));

        startDateText = findViewTyped(R.id.tv_start_date);
        // Placeholder text in the assist color until showDateRange replaces it in the main color.
        startDateText.setText(AssignTaskMainActivity.CHOOSE_TASK_TIME_TIP);
        startDateText.setTextColor(ResourceUtils2.getColor(R.color.ls_new_color_assist));
        startDateText.setOnClickListener(v -> onStartDateClick(v));

        durationText = findViewTyped(R.id.tv_duration);
        // Empty start and end make buildStartTip show "--" for both parts until a range is picked.
        durationText.setText(buildStartTip("", ""));
        //添加布置对象
        addAssignTargetText = findViewTyped(R.id.btn_add_assign_target);
        addAssignTargetIcon = findViewTyped(R.id.iv_add_assign_target);
        ((TextView) findViewTyped(R.id.class_name)).setText(ResourceUtils2.getString(R.string.message_select_member));
        addAssignTargetText.setOnClickListener(v -> onAddTargetClick(v));

        // 预览
        findViewTyped(R.id.btn_preview).setOnClickListener(v -> onPreviewClick(v));
        // 保存
        saveModelButton = findViewTyped(R.id.btn_save_model);
        saveModelButton.setOnClickListener(v -> onSaveModelClick(v));
        // Save-as-draft is offered only for a new workcell; when editing one that already has an
        // id the button is hidden.
        saveModelButton.setVisibility(presenter.hasWorkcellId ? View.GONE : View.VISIBLE);
        // 布置
        assignButton.setOnClickListener(v -> onAssignClick(v));

        // Must run after syncDesContainer has been looked up above, since it attaches the listener
        // to that view.
        bindSyncClick();

        // The day strip lists the presenter's day slots; refreshDays redraws it.
        dayBinder = new RecyclerViewBinder<>(getActivity2(), findViewTyped(R.id.serial_days_rv), null, 1, 1);
        // Passing this twice makes the activity both the data source (loadData) and the holder
        // factory/binder (createItemHolder, bindItem).
        dayBinder.setRequester(this, this, -1);
    }

    /**
     * The dialog is dismissed before the presenter starts syncing, so it never stays on screen
     * during the work.
     */
    private void onSyncConfirmed(ConfirmDialog2 confirmDialog, int seletedDayNo, List<Integer> selectedSettingIndex, boolean needSyncBook, View view) {
        confirmDialog.dismiss();
        presenter.syncWorkcellDays(seletedDayNo, selectedSettingIndex, needSyncBook);
    }

    /**
     * currentDayNo is already 1-based (day index plus one) and is shown in both the message and
     * the extra text; the target days, chosen setting indexes and book flag are only carried
     * through to the confirm handler.
     */
    private void showSyncConfirmDialog(int currentDayNo, int seletedDayNo, List<Integer> selectedSettingIndex, boolean needSyncBook) {
        ConfirmDialog2 confirmDialog = new ConfirmDialog2(getActivity2());
        confirmDialog.setTitle(ResourceUtils2.getString(R.string.title_t_shi));
        confirmDialog.setMessage(String.format(ResourceUtils2.getString(R.string.description_qrtbdtdnrzsxtsm), currentDayNo));
        confirmDialog.setMessageColor(R.color.black_text_color_2);
        confirmDialog.setExtraText(String.format(ResourceUtils2.getString(R.string.description_tbh_nryz), currentDayNo));
        confirmDialog.setDescriptionGravity(Gravity.CENTER);
        confirmDialog.setNegativeButton(ResourceUtils2.getString(R.string.button_q_xiao), v -> dismissDialog(confirmDialog, v));

        confirmDialog.setPositiveButton(ResourceUtils2.getString(R.string.button_qrtb), v -> onSyncConfirmed(confirmDialog, seletedDayNo, selectedSettingIndex, needSyncBook, v));
        confirmDialog.show();
    }

    //同步
    private void onSyncClick(View v) {
        ClickTracker.onClick(v);
        // Syncing needs something to copy, so a null or empty taskSettings list stops here with a
        // toast.
        if (presenter.taskSettings == null || presenter.taskSettings.size() ==0 ) {
            showToastSafely("当前任务为空，不能同步");
            return;
        }
        // The dialog counts days from 1, so presenter index 0 becomes day 1 and index 4 becomes
        // day 5.
        int currentDayIndex = presenter.getCurrentDayIndex() + 1;
        List<Boolean> selectedList = new ArrayList<>();
        // One flag per day slot, in strip order, tells the dialog which days already hold tasks.
        for (DaySlot daySlot : presenter.getDayItems()) {
            selectedList.add(daySlot.hasTask);
        }
        DaySelectDialog daySelectDialog = new DaySelectDialog(getActivity2(), currentDayIndex, presenter.days, selectedList);
        daySelectDialog.setOnConfirmListener((selectDays, taskTypes, syncBook) -> showSyncConfirmDialog(currentDayIndex, selectDays, taskTypes, syncBook));
        daySelectDialog.show();
    }

    private void bindSyncClick() {
        syncDesContainer.setOnClickListener(v -> onSyncClick(v));
    }

    /**
     * Both callbacks call super.finish directly; calling this activity's own finish would run the
     * validate-or-delete path again.
     */
    private void onSettingsValidated(boolean success) {
        super.finish();
    }

    private void onSettingsSaved(boolean success) {
        super.finish();
    }

    private static void dismissDialog(ConfirmDialog2 dialog, View view) {
        dialog.dismiss();
    }

    /**
     * The title depends on whether a day count exists, and the field is prefilled with the current
     * count, which shows "0" before one is set.
     */
    public void showDaysDialog() {
        String title = (presenter.days != 0) ? ResourceUtils2.getString(R.string.title_xgcgts) : ResourceUtils2.getString(R.string.title_qszdkts);
        NumberInputDialog dialog = new NumberInputDialog(getActivity2(), title);
        dialog.setDays(String.valueOf(presenter.days));
        dialog.setListener(new InputDialogs.Listener() {
            @Override
            public void onConfirm(String content) {
                try {
                    // Input that is not an integer leaves the day count unchanged; the finally
                    // block dismisses the dialog on both the success and the parse-failure paths.
                    int days = Integer.valueOf(content);
                    presenter.setDays(days);
                } catch (NumberFormatException e) {
                } finally {
                    dialog.dismiss();
                }
            }

            @Override
            public void onCancel() {
                dialog.dismiss();
            }
        });
        dialog.show();
    }


    /**
     * Three exits: a null presenter closes at once; an existing workcell closes immediately, first
     * toasting if its settings changed; a new workcell is validated when ready or deleted when
     * not, and the screen closes only from that callback.
     */
    @Override
    public void finish() {
        if (presenter != null) {
            if (presenter.hasWorkcellId) {
                if (presenter.settingsChanged) {
                    ToastUtils.show(getActivity2(), ResourceUtils2.getString(R.string.message_tst_task_model_refresh));
                }
                super.finish();
            } else {
                if (presenter.ready) {
                    presenter.validateWorkcell(this::onSettingsValidated);
                } else {
                    presenter.deleteWorkcell(this::onSettingsSaved);
                }
            }
        } else {
            super.finish();
        }
    }

    /**
     * Reuses a sheet already registered under the class-name tag and only refreshes its items, so
     * repeated taps do not stack sheets; the action listener is attached only when a new instance
     * is created.
     */
    public void showBottomSheet() {
        CommonBottomSheetDialogFragment bottomSheetDialogFragment = (CommonBottomSheetDialogFragment) getSupportFragmentManager().findFragmentByTag(CommonBottomSheetDialogFragment.class.getName());
        if (null == bottomSheetDialogFragment) {
            bottomSheetDialogFragment = new CommonBottomSheetDialogFragment(getActivity2(), presenter.itemDataList);
            bottomSheetDialogFragment.setActionListener(type -> onBottomSheetAction(type));
        } else {
            bottomSheetDialogFragment.setItems(presenter.itemDataList);
        }
        // show is skipped when the fragment is already added, because adding the same fragment
        // twice to the manager throws.
        if (!bottomSheetDialogFragment.isAdded()) {
            bottomSheetDialogFragment.show(getSupportFragmentManager(), CommonBottomSheetDialogFragment.class.getName());
        }
    }

    private void onBottomSheetAction(CommonBottomSheetDialogFragment.eItemActionType type) {
        presenter.onItemAction(type);
    }

    /**
     * The returned GroupList goes to the presenter as the new class selection; nothing changes
     * when the picker is cancelled or returns no data.
     */
    private void onCreateClassResult(int resultCode, Intent data) {
        if (RESULT_OK == resultCode && RESULT_OK == resultCode && null != data) {
            GroupList groupList = IntentUtils.readExtra(data, GroupList.class);
            presenter.setGroupList(groupList);
        }
    }

    // 选择组
    private void onGroupResult(int resultCode, Intent data) {
        if (RESULT_OK == resultCode && null != data) {
            GroupList groupList = IntentUtils.readExtra(data, GroupList.class);
            presenter.setGroupList(groupList);
        }
    }

    @Override
    public void selectClasses(SelectClassConfig config, boolean isSelectClass) {
        iActivityListenerCreator creator = SelectGroupQP.creator();
        if (isSelectClass) {
            CommonSelectedClassesActivity.start(getActivity2().getResultHelper(), config, creator, presenter.groupId, (resultCode, data) -> onCreateClassResult(resultCode, data));
        } else {
            GroupListActivityNewPort.launchForClass(getActivity2(), creator, ResourceUtils2.getString(R.string.title_xzbj), config, false, (resultCode, data) -> onGroupResult(resultCode, data));
        }
    }

    @Override
    public void selectMembersByClass(iActivityListenerCreator<GroupSelectListener> creator, SelectClassConfig config) {
        // When users are already chosen the selected-members screen opens to edit that list;
        // otherwise the user first picks a class to choose members from.
        if (presenter.userGroupList != null && presenter.userGroupList.users != null && !presenter.userGroupList.users.isEmpty()) {
            CommonSelectedMembersActivity.start(getResultHelper(), presenter.userGroupList, null, (resultCode, data) -> onGroupPickedForMembers(resultCode, data));
        } else {
            GroupListActivityNewPort.launchForClass(this, creator, ResourceUtils2.getString(R.string.title_xzxy), config, false, (resultCode, data) -> onUserGroupPicked(resultCode, data));
        }
    }

    @Override
    public void selectUsers(SelectUserParameterQP parameter, String userIds) {
        // Same split as member selection: an existing non-empty user list opens the editing
        // screen, otherwise the in-group user picker starts with the given ids.
        if (presenter.userGroupList != null && presenter.userGroupList.users != null && !presenter.userGroupList.users.isEmpty()) {
            CommonSelectedMembersActivity.start(getResultHelper(), presenter.userGroupList, userIds, (resultCode, data) -> onUsersPicked(resultCode, data));
        } else {
            SelectUserInGroupActivityPort.start(this, ResourceUtils2.getString(R.string.title_xzxy), userIds, null, parameter, (resultCode, data) -> onUsersPickedInGroup(resultCode, data));
        }
    }

    @Override
    public void refreshAssignButton() {
        // The button is only darkened, not disabled, so assign clicks still reach
        // presenter.saveWorkcell while the target is invalid.
        assignButton.setDark(!presenter.isTargetValid());
    }

    /**
     * Replaces the placeholder with "start至end" in the main color, reveals the duration line and
     * refreshes the assign button against the new range.
     */
    @Override
    public void showDateRange(String beginStr, String endStr) {
        String startTip = beginStr + "至" + endStr;
        startDateText.setTextColor(ResourceUtils2.getColor(R.color.ls_new_color_main));
        startDateText.setText(startTip);
        durationText.setText(buildStartTip(beginStr, endStr));
        durationText.setVisibility(View.VISIBLE);
        assignButton.setDark(!presenter.isTargetValid());
    }

    @Override
    public void showToast(int resId) {
        ToastUtils.toastShort(getActivity2(), resId);
    }

    @Override
    public void openWorkcellEditor(eWorkcellType workcellType, eTaskType taskType, SWorkcell workcell, boolean canSync, boolean needTaskSettings) {
        presenter.getCurrentDayIndex();
        // The editor opens read-only when canEdit is false, and its result returns through
        // onDurationResult, which may change the series duration.
        CreateCardByHandActivityNew_V.startWithWorkcell(getActivity2(), null, workcell, taskType, 1, !presenter.canEdit, (resultCode, data) -> onDurationResult(resultCode, data));
    }

    @Override
    public void showTaskSettings(LinkedHashMap<eTaskType, List<STaskSetting>> setting) {
        // A null or empty map hides the grid and leaves any existing adapter untouched.
        if (setting == null) {
            taskTypeGridView.setVisibility(View.GONE);
            return;
        } else if (setting.size() < 1) {
            taskTypeGridView.setVisibility(View.GONE);
            return;
        }
        List<TaskItem> items = new ArrayList<>();
        // The map is a LinkedHashMap, so grid items follow the insertion order of task types;
        // types whose setting list is null are skipped.
        for (eTaskType taskType : setting.keySet()) {
            List<STaskSetting> taskSettings = setting.get(taskType);
            if (taskSettings == null) {
                continue;
            }
            TaskItem item;
            if (taskType == eTaskType.chatProduction) {
                // For chatProduction the two values start at 3 and 80 and are replaced by the
                // first setting's studyCount and contentScore extend configs; if several entries
                // share a type, the last one read wins.
                String challengeScore = String.valueOf(3), audioScore = String.valueOf(80);
                List<ExtendConfig> extendConfigs = taskSettings.get(0).extendConfigs;
                if (null != extendConfigs && !extendConfigs.isEmpty()) {
                    for (ExtendConfig extendConfig : extendConfigs) {
                        if (extendConfig.workcellExtendConfigType == eWorkcellExtendConfigType.studyCount) {
                            challengeScore = extendConfig.configValue;
                        }
                        if (extendConfig.workcellExtendConfigType == eWorkcellExtendConfigType.contentScore) {
                            audioScore = extendConfig.configValue;
                        }
                    }
                }
                item = new TaskItem(taskType, taskSettings, challengeScore, audioScore);
            } else {
                item = new TaskItem(taskType, taskSettings);
            }
            items.add(item);
        }
        // The adapter and item listener are created once; later calls only update editability and
        // swap the items, so the listener is never attached twice.
        if (null == taskTypeAdapter) {
            taskTypeAdapter = new TaskSettingAdapter(items);
            taskTypeAdapter.setEditable(presenter.canEdit);
            taskTypeGridView.setAdapter(taskTypeAdapter);
            taskTypeGridView.setOnItemClickListener((parent, view, position, id) -> onTaskTypeItemClick(parent, view, position, id));
        } else {
            taskTypeAdapter.setEditable(presenter.canEdit);
            taskTypeAdapter.setItems(items);
        }
        taskTypeGridView.setVisibility(View.VISIBLE);
    }

    @Override
    public void showTaskCount(int date) {
        // Any positive count shows the manage-or-add text; zero or negative shows the add text.
        if (date > 0) {
            taskTypeText.setText(ResourceUtils2.getString(R.string.description_has_task_click_to_manage_or_add));
        } else {
            taskTypeText.setText(ResourceUtils2.getString(R.string.description_click_to_add));
        }
    }

    @Override
    public void onAssignSuccess() {
        // Closes the spinner before leaving, then reports RESULT_OK to the caller and sends a
        // notifier event before finish runs its own exit checks.
        if (null != loadingDialog9 && loadingDialog9.isShowing()) {
            loadingDialog9.dismiss();
        }
        ToastUtils.show(getActivity2(), ResourceUtils2.getString(R.string.message_tst_assignworkcelltogroup_sethomeworksuccess));
        setResult(RESULT_OK);
        AppConfig.AppFlags.notifier.send(73, null);
        finish();
    }

    @Override
    public void showLoading() {
        // Lazily builds the dialog once, so repeated showLoading calls reuse the same instance.
        if (null == loadingDialog9) {
            loadingDialog9 = new LoadingDialogView(getActivity2());
        }
        loadingDialog9.show();
    }

    @Override
    public void hideLoading() {
        if (null != loadingDialog9 && loadingDialog9.isShowing()) {
            loadingDialog9.dismiss();
        }
    }

    @Override
    public void showDays(int days) {
        // The day count text switches to the main color once set, and the end date is recomputed
        // from the new count.
        daysNumText.setText(String.format(ResourceUtils2.getString(R.string.description_tian_enq_s), days));
        daysNumText.setTextColor(ResourceUtils2.getColor(R.color.ls_new_color_main));
        presenter.updateEndDate();
    }

    @Override
    public void showExplain(String Explain) {
        // Null guards cover presenter callbacks that may arrive before initViews has bound these
        // fields.
        if (null != explainEdit) {
            explainEdit.setText(Explain);
        }
    }

    @Override
    public void showNote(String info) {
        if (null != noteInfoEdit) {
            noteInfoEdit.setText(info);
        }
    }

    @Override
    public void showTaskName(String taskName) {
        if (null != taskNameEdit) {
            taskNameEdit.setText(taskName);
        }
    }

    /**
     * Open dialogs are dismissed before the window goes away so none stay attached to a destroyed
     * activity.
     */
    @Override
    protected void onDestroy() {
        if (taskDialog != null) {
            taskDialog.dismiss();
            taskDialog = null;
        }
        if (loadingDialog9 != null) {
            if (loadingDialog9.isShowing()) loadingDialog9.dismiss();
            loadingDialog9 = null;
        }
        super.onDestroy();
    }

    private TaskDialog taskDialog;

    /**
     * These TaskView callbacks forward to the show and select methods above, so each behaviour has
     * one implementation reachable under both names.
     */
    @Override
    public void updateTaskSettings(LinkedHashMap<eTaskType, List<STaskSetting>> settings) {
        showTaskSettings(settings);
    }

    @Override
    public void setTitleText(String title) {
        showTaskName(title);
    }

    @Override
    public void setDescText(String desc) {
        showExplain(desc);
    }

    @Override
    public void setRemarkText(String remark) {
        showNote(remark);
    }

    @Override
    public void setSummaryText(String summary) {
        showAssignTarget(summary);
    }

    @Override
    public void showTypeSettings(LinkedHashMap<eTaskType, List<STaskSetting>> typeSettings) {
        updateTaskSettings(typeSettings);
    }

    @Override
    public void openOrganizationSelect(OrganizationSchemaSelectConfig config) {
        selectOrganization(config);
    }

    @Override
    public void openClassSelect(SelectClassConfig config, boolean hasDefaults) {
        selectClasses(config, hasDefaults);
    }

    @Override
    public void openUserSelect(SelectUserParameterQP parameter, String groupId) {
        selectUsers(parameter, groupId);
    }

    @Override
    public void onAssignSucceeded() {
        onAssignSuccess();
    }

    /**
     * A failed assignment only closes the spinner; the screen and its entered data stay as they
     * were.
     */
    @Override
    public void onAssignFailed() {
        hideLoading();
    }

    @Override
    public void selectOrganization(OrganizationSchemaSelectConfig config) {
        // The result is read from the config's selectType, so the same config object must carry
        // that type when the picker is opened.
        SelectOrganizationSchemaActivity_V.startForResult(getActivity2(), config, new ActivityLauncher.ActivityResultCallback() {
            @Override
            public void onActivityResult(int resultCode, Intent data) {
                // The config's select type decides whether departments
                // or users are read back, and each comes under its own extra key.
                if (resultCode == Activity.RESULT_OK && data != null) {
                    if (config.selectType == OrganizationSchemaSelectConfig.eSelectType.department) {
                        AddToQPInst.DepartmentItems departmentItems = (AddToQPInst.DepartmentItems) data.getSerializableExtra("kDepartmentInfo");
                        if (departmentItems != null) {
                            presenter.setDepartments(departmentItems.departmentList);
                        }
                    } else {
                        AddToQPInst.UserItems userItems = (AddToQPInst.UserItems) data.getSerializableExtra("kUserInfo");
                        if (userItems != null) {
                            // Users picked from the organization tree go through the same
                            // presenter.setUsers as users picked from classes.
                            presenter.setUsers(userItems.userList);
                        }
                    }
                }
            }
        });
    }

    /**
     * Supplies the presenter that is paired with this view.
     */
    @Override
    protected AssignSerialTaskPresenterNew createPresenter() {
        return new AssignSerialTaskPresenterNew(getActivity2());
    }

    /**
     * The parent and view type are passed straight to the holder, which builds its own layout.
     */
    @Override
    public SerialDaysViewHolder createItemHolder(ViewGroup viewGroup, int i) {
        return new SerialDaysViewHolder(viewGroup, i);
    }

    @Override
    public void bindItem(SerialDaysViewHolder serialDaysViewHolder, int index, DaySlot daySlot) {
        // The highlighted day is whichever index equals presenter.currentDayIndex at bind time;
        // LayoutSelector.select chooses between two resource sets for both the selected and the
        // normal look.
        if (presenter.currentDayIndex == index) {
            ResourceUtils2.setBackground(serialDaysViewHolder.serialDaysTv, LayoutSelector.select(R.drawable.bg_accent_circle, R.drawable.shape_secondary_tab_selected_bg));
            serialDaysViewHolder.serialDaysTv.setTextColor(ResourceUtils2.getColor(LayoutSelector.select(R.color.white, R.color.ls_new_color_theme)));
        } else {
            serialDaysViewHolder.serialDaysTv.setBackgroundResource(LayoutSelector.select(R.drawable.bg_grey_circle, R.drawable.shape_secondary_tab_normal_bg));
            serialDaysViewHolder.serialDaysTv.setTextColor(ResourceUtils2.getColor(LayoutSelector.select(R.color.white, R.color.ls_new_color_assist)));
        }
        serialDaysViewHolder.serialDaysTv.setText(daySlot.title);
        // The small marker appears only on days whose slot has a task, and its drawable also
        // depends on whether that day is the selected one.
        if (daySlot.hasTask) {
            serialDaysViewHolder.serialIconIv.setVisibility(View.VISIBLE);
            ResourceUtils2.setImage(serialDaysViewHolder.serialIconIv, (presenter.currentDayIndex == index) ?
                    LayoutSelector.select(R.drawable.bg_little_icon_assite, R.drawable.circle_bg_checked) :
                    LayoutSelector.select(R.drawable.bg_little_circle_theme, R.drawable.circle_bg_grey));
        } else {
            serialDaysViewHolder.serialIconIv.setVisibility(View.GONE);
        }
    }

    @Override
    public void loadData(int start, int count, DataCallback<DaySlot> dataCallback) {
        // start and count are ignored: every slot is returned in one call, with null as the second
        // callback argument.
        dataCallback.onData(presenter.getDayItems(), null);
    }

    @Override
    public void refreshDays() {
        // bindItem reads currentDayIndex and each slot's hasTask only when binding, so a change to
        // either shows up only after this notify.
        dayBinder.notifyDataChanged();
    }
}
