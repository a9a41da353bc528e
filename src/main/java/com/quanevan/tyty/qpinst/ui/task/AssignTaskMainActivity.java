/*
 * A task-assignment form screen in a model-view-presenter pair: the activity binds the name,
 * explanation, note, date-range and target views, and pushes each edit or pick into
 * AssignTaskPresenterNew. The presenter holds the form state and calls back through the
 * AssignTaskView methods to fill fields, show task-setting counts, open pickers and report save
 * results. Target pickers are other activities started with callbacks, and each callback writes
 * its result into the presenter. finish is overridden so that closing can first save or delete
 * through the presenter. onDestroy detaches and nulls the presenter, which is why many handlers
 * check it for null.
 */
package com.quanevan.tyty.qpinst.ui.task;

import a5.ToastUtils;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.quanevan.common.UI.activity.ActivityLauncher;
import com.quanevan.common.UI.activity.BaseActivity;
import com.quanevan.common.UI.activity.BaseMVPActivity;
import com.quanevan.common.UI.base.BasePresenter;
import com.quanevan.service.media.model.eTaskType;
import com.quanevan.service.social.model.STaskSetting;
import com.quanevan.tyty.common.app.AppContext;
import com.quanevan.tyty.common.customView.ColorFiltButton;
import com.quanevan.tyty.common.customView.LoadingDialog.LoadingDialogView;
import com.quanevan.tyty.common.tools.DateUtils;
import com.quanevan.tyty.common.tools.IntentUtils;
import com.quanevan.tyty.common.ui.common.iActivityListenerCreator;
import com.quanevan.tyty.inst.R;
import com.quanevan.tyty.inst.customView.widget.NoScrollGridView;
import com.quanevan.tyty.inst.ui.group.list.SelectClassConfig;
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
import com.quanevan.tyty.qpinst.ui.task.dialog.SelectTaskTypeListDialog;

import ee.DateRangeDialog;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;

import n1.ClickTracker;

import r7.TextLimitBuilder;

import tl.AssignTaskView;
import tl.WaitingDialog;

import xp.ResourceUtils2;

/**
 * Implements the presenter's view interface and also the listener of SelectTaskTypeListDialog, so
 * a type picked in that dialog arrives in onTypeSelected and goes on to presenter.addTaskSetting.
 */
public class AssignTaskMainActivity extends BaseMVPActivity<AssignTaskView, AssignTaskPresenterNew> implements AssignTaskView, SelectTaskTypeListDialog.OnTaskTypeSelectedListener {

    /**
     * Resolved once, when the class loads. It is the placeholder shown in startDateText until
     * showDateRange replaces it with a real range.
     */
    public final static String CHOOSE_TASK_TIME_TIP = ResourceUtils2.getString(R.string.description_choose_task_time);
    private EditText noteEdit;
    private TextView noteNumText;
    private EditText explainEdit;
    private TextView explainNumText;
    private TextView startDateText;
    private TextView durationText;
    private TextView addTargetText;
    private ImageView addTargetIcon;
    /**
     * Its dark state is kept equal to !presenter.isTargetValid() and is refreshed after each
     * change to the title, study count, target summary, task settings or date range.
     */
    private ColorFiltButton assignButton;
    /**
     * Hidden when the presenter reports a workcell id (see initViews), so only a screen opened
     * without one can use the save-draft path.
     */
    private ColorFiltButton saveModelButton;
    private EditText nameEdit;
    private NoScrollGridView gridView;
    private TextView taskTypeSummary;
    private View descContainer;

    //等待弹窗
    private WaitingDialog waitingDialog;
    //加载弹窗
    private LoadingDialogView loadingDialog;

    //选择组织架构 回调
    private void onOrganizationResult(OrganizationSchemaSelectConfig selectConfig, int resultCode, Intent data) {
        // A cancelled picker or a missing result intent is ignored. The selectConfig given at
        // launch decides which extra to read: a department pick reads "kDepartmentInfo" into
        // setDepartments, and any other type reads "kUserInfo" into setUsers.
        if (resultCode == Activity.RESULT_OK && data != null) {
            if (selectConfig.selectType == OrganizationSchemaSelectConfig.eSelectType.department) {
                AddToQPInst.DepartmentItems departmentItems = (AddToQPInst.DepartmentItems) data.getSerializableExtra("kDepartmentInfo");
                if (departmentItems != null) {
                    presenter.setDepartments(departmentItems.departmentList);
                }
            } else {
                AddToQPInst.UserItems userItems = (AddToQPInst.UserItems) data.getSerializableExtra("kUserInfo");
                if (userItems != null) {
                    presenter.setUsers(userItems.userList);
                }
            }
        }
    }

    //选择成员 回调
    private void onMembersResult(int resultCode, Intent data) {
        if (resultCode == Activity.RESULT_OK) {
            // Stored on the presenter before setUsers is called. A non-empty list here makes the
            // next selectUsers or selectMembers open CommonSelectedMembersActivity to edit the
            // existing pick instead of a fresh picker.
            presenter.userGroupList = IntentUtils.getSerializedObject(data, UserGroupList.class);
            if (presenter.userGroupList != null) {
                presenter.setUsers(presenter.userGroupList.users);
            }
        }
    }

    //选择成员 回调
    private void onMembersResultChecked(int resultCode, Intent data) {
        // Callback for the first-time picker started from selectUsers. Unlike onMembersResult, it
        // also requires a non-null result intent.
        if (resultCode == Activity.RESULT_OK && data != null) {
            presenter.userGroupList = IntentUtils.getSerializedObject(data, UserGroupList.class);
            if (presenter.userGroupList != null) {
                presenter.setUsers(presenter.userGroupList.users);
            }
        }
    }

    /**
     * The dialog opens preset to the presenter's current startDate and endDate. The picked pair
     * only goes to presenter.setDateRange; the labels on screen change in showDateRange, not here.
     */
    private void showDateRangePicker() {
        DateRangeDialog rangePickerDialog = new DateRangeDialog(getActivity2());
        rangePickerDialog.setRange(presenter.startDate, presenter.endDate);
        rangePickerDialog.setOnRangeSelected((startDate, endDate) -> onDateRangeSelected(startDate, endDate));
        rangePickerDialog.show();
    }

    /**
     * Puts no extras, so loadFromIntent sees no group id, group name or workcell keys.
     */
    public static void start(BaseActivity activity, ActivityLauncher.ActivityResultCallback callback) {
        Intent intent = new Intent(activity, AssignTaskMainActivity.class);
        activity.startActivityWithCallback(intent, callback);
    }

    /**
     * Builds the text under the date label from two parts, the start part and the day count. With
     * an empty start the start part is the formatted template holding "--", and the duration stays
     * "--" unless both dates are non-empty.
     */
    private String buildDurationTip(String startDate, String endDate) {
        String startDaysTip = "--";
        if (TextUtils.isEmpty(startDate)) {
            startDaysTip = String.format(ResourceUtils2.getString(R.string.description_task_start_tip_enq_s), startDaysTip);
        } else {
            // The offset is counted from the start of today. An offset of 0, 1 or 2 uses a fixed
            // string; any other offset is formatted as a number into the start template.
            int startDays = DateUtils.dateFormat.daysBetween(DateUtils.dateFormat.getTodayStart(), startDate);
            switch (startDays) {
                case 0:
                    startDaysTip = ResourceUtils2.getString(R.string.button_j_tian);
                    break;
                case 1:
                    startDaysTip = ResourceUtils2.getString(R.string.button_m_tian);
                    break;
                case 2:
                    startDaysTip = ResourceUtils2.getString(R.string.description_h_tian);
                    break;
                default:
                    startDaysTip = String.format(ResourceUtils2.getString(R.string.description_task_start_tip_enq_s), startDays);
                    break;
            }
        }
        String durationDays = "--";
        if (!TextUtils.isEmpty(startDate) && !TextUtils.isEmpty(endDate)) {
            // One is added so that both end days are counted. For example, if daysBetween gives 4
            // between start and end, the tip shows 5.
            durationDays = String.valueOf(DateUtils.dateFormat.daysBetween(startDate, endDate) + 1);
        }
        return String.format(ResourceUtils2.getString(R.string.description_task_start_duration_tip_enq_2s), startDaysTip, durationDays);
    }

    /**
     * Reads presenter.canEdit, workcellCanSync and hasWorkcellId, so it must run after
     * presenter.loadFromIntent, as onCreate orders it.
     */
    private void initViews() {
        findViewTyped(R.id.btn_back).setOnClickListener(v -> onBackClick(v));
        taskTypeSummary = (TextView) findViewTyped(R.id.select_task_type_2);
        taskTypeSummary.setOnClickListener(v -> onTaskTypeClick(v));
        findViewTyped(R.id.select_task_type).setOnClickListener(v -> onTaskTypeArrowClick(v));
        // When editing is not allowed, the type summary is hidden and the name field is disabled.
        // The arrow next to it stays clickable.
        taskTypeSummary.setVisibility(presenter.canEdit ? View.VISIBLE : View.GONE);
        noteEdit = (EditText) findViewTyped(R.id.note_info_et);
        noteNumText = (TextView) findViewTyped(R.id.note_edit_num_tv);
        descContainer = findViewTyped(R.id.desc_container);
        assignButton = (ColorFiltButton) findViewTyped(R.id.btn_assign);
        nameEdit = (EditText) findViewTyped(R.id.et_task_name);
        nameEdit.setEnabled(presenter.canEdit);
        // The name is capped at 200 characters and shows the overflow tip when the cap is hit.
        // Each change pushes the title to the presenter and rechecks the assign button.
        TextLimitBuilder.of(nameEdit).setOverflowTip("字数不可超过200哦~").setMaxLength(200, (len, num) -> onNameChanged(len, num));
        gridView = (NoScrollGridView) findViewTyped(R.id.grid_view);
        gridView.setVisibility(View.GONE);
        explainNumText = (TextView) findViewTyped(R.id.explain_edit_num_tv);
        explainEdit = (EditText) findViewTyped(R.id.card_explain_edit);
        explainEdit.setHint(ResourceUtils2.getString(R.string.description_hint_card_explain_edit));
        // The explanation is capped at 300 characters and the note at 100. Their callbacks update
        // the counter labels and the presenter.
        TextLimitBuilder.of(explainEdit).setMaxLength(300, (len, num) -> onExplainChanged(len, num));
        noteEdit.setHint(ResourceUtils2.getString(R.string.description_can_see_only_teacher));
        TextLimitBuilder.of(noteEdit).setMaxLength(100, (len, num) -> onNoteChanged(len, num));
        // startForWorkcell passes false for this flag, so a screen opened for a workcell hides the
        // description container.
        if (!presenter.workcellCanSync) {
            descContainer.setVisibility(View.GONE);
        }
        findViewTyped(R.id.arrow_start).setOnClickListener(v -> onStartArrowClick(v));
        startDateText = (TextView) findViewTyped(R.id.tv_start_date);
        startDateText.setText(CHOOSE_TASK_TIME_TIP);
        startDateText.setOnClickListener(v -> onStartDateClick(v));
        durationText = (TextView) findViewTyped(R.id.tv_duration);
        // Both dates are empty here, so both parts of the tip start as "--".
        durationText.setText(buildDurationTip("", ""));
        addTargetText = (TextView) findViewTyped(R.id.btn_add_assign_target);
        addTargetIcon = (ImageView) findViewTyped(R.id.iv_add_assign_target);
        addTargetText.setOnClickListener(v -> onAddTargetClick(v));
        findViewTyped(R.id.btn_preview).setOnClickListener(v -> onPreviewClick(v));
        saveModelButton = (ColorFiltButton) findViewTyped(R.id.btn_save_model);
        saveModelButton.setOnClickListener(v -> onSaveModelClick(v));
        // The save-model button shows only when no workcell id came in.
        saveModelButton.setVisibility(presenter.hasWorkcellId ? View.GONE : View.VISIBLE);
        assignButton.setOnClickListener(v -> onAssignClick(v));
    }

    private void onBackClick(View v) {
        ClickTracker.onClick(v);

        finish();
    }

    /**
     * Passes null rather than a type. A concrete type reaches the presenter only through
     * onTypeSelected.
     */
    private void onTaskTypeClick(View v) {
        ClickTracker.onClick(v);

        presenter.addTaskSetting(null);
    }

    private void onTaskTypeArrowClick(View v) {
        ClickTracker.onClick(v);

        presenter.addTaskSetting(null);
    }

    /**
     * The title is read from the field itself rather than from the callback arguments.
     */
    private void onNameChanged(int max, int len) {
        if (presenter != null) {
            presenter.setTitle(nameEdit.getText().toString(), false);
            assignButton.setDark(!presenter.isTargetValid());
        }
    }

    private void onExplainChanged(int len, int max) {
        // The counter label is rebuilt from the two limiter values on every change.
        explainNumText.setText(String.format("%d/%d", max, len));
        if (presenter != null) {
            presenter.setDesc(explainEdit.getText().toString(), false);
        }
    }

    private void onNoteChanged(int len, int max) {
        noteNumText.setText(String.format("%d/%d", max, len));
        if (presenter != null) {
            presenter.setRemark(noteEdit.getText().toString(), false);
        }
    }

    private void onStartArrowClick(View v) {
        ClickTracker.onClick(v);

        showDateRangePicker();
    }

    private void onStartDateClick(View v) {
        ClickTracker.onClick(v);

        showDateRangePicker();
    }

    private void onAddTargetClick(View v) {
        ClickTracker.onClick(v);

        showCommonBottomSheet();
    }

    /**
     * The preview button calls presenter.publishTask. The save-model button below calls saveDraft,
     * and the assign button calls saveTask.
     */
    private void onPreviewClick(View v) {
        ClickTracker.onClick(v);

        if (presenter != null) {
            presenter.publishTask();
        }
    }

    private void onSaveModelClick(View v) {
        ClickTracker.onClick(v);

        if (presenter != null) {
            presenter.saveDraft();
        }
    }

    private void onAssignClick(View v) {
        ClickTracker.onClick(v);

        if (presenter != null) {
            presenter.saveTask();
        }
    }

    //选择成员 回调
    private void onSelectedMembersResult(int resultCode, Intent data) {
        // Result path for the editor started from selectMembers. It stores the list on the
        // presenter the same way onMembersResult does.
        if (resultCode == Activity.RESULT_OK) {
            presenter.userGroupList = IntentUtils.getSerializedObject(data, UserGroupList.class);
            if (presenter.userGroupList != null) {
                presenter.setUsers(presenter.userGroupList.users);
            }
        }
    }

    //选择成员 回调
    private void onSelectedMembersResultChecked(int resultCode, Intent data) {
        // Result path for the first-time class-member picker started from selectMembers. It also
        // requires a non-null result intent.
        if (resultCode == Activity.RESULT_OK && data != null) {
            presenter.userGroupList = IntentUtils.getSerializedObject(data, UserGroupList.class);
            if (presenter.userGroupList != null) {
                presenter.setUsers(presenter.userGroupList.users);
            }
        }
    }

    //布置给班级 已选择群组
    public static void startForGroup(BaseActivity activity, String groupId, String groupName, ActivityLauncher.ActivityResultCallback callback) {
        Intent intent = new Intent(activity, AssignTaskMainActivity.class);
        intent.putExtra("key_group_id_extra", groupId);
        intent.putExtra("key_group_name_extra", groupName);
        activity.startActivityWithCallback(intent, callback);
    }

    /**
     * Adds a workcell id and the canEdit flag to the group extras. key_workcell_can_sync is always
     * false here, which hides the description container in initViews.
     */
    public static void startForWorkcell(BaseActivity activity, String workcellId, boolean canEdit, String groupId, String groupName, ActivityLauncher.ActivityResultCallback callback) {
        Intent intent = new Intent(activity, AssignTaskMainActivity.class);
        intent.putExtra("key_workcell_id_extra", workcellId);
        intent.putExtra("key_can_edit", canEdit);
        intent.putExtra("key_workcell_can_sync", false);
        intent.putExtra("key_group_id_extra", groupId);
        intent.putExtra("key_group_name_extra", groupName);
        activity.startActivityWithCallback(intent, callback);
    }

    /**
     * Looks the sheet up by its class-name tag so that only one instance is used. An existing
     * sheet only gets fresh items from presenter.itemDataList; a new one also gets the action
     * listener. show is skipped while the fragment is already added, so a second tap does not add
     * it twice.
     */
    public void showCommonBottomSheet() {
        CommonBottomSheetDialogFragment fragment = (CommonBottomSheetDialogFragment) getSupportFragmentManager().findFragmentByTag(CommonBottomSheetDialogFragment.class.getName());
        if (fragment == null) {
            fragment = new CommonBottomSheetDialogFragment(getActivity2(), presenter.itemDataList);
            fragment.setActionListener(eItemActionType -> onItemAction(eItemActionType));
        } else {
            fragment.setItems(presenter.itemDataList);
        }
        if (!fragment.isAdded()) {
            fragment.show(getSupportFragmentManager(), CommonBottomSheetDialogFragment.class.getName());
        }
    }

    @Override
    public void showTaskSettings(LinkedHashMap<eTaskType, List<STaskSetting>> taskSettings) {
        // A null or empty map shows the add prompt and hides the grid. Otherwise the summary shows
        // the total number of settings across all types, skipping null lists; for example, lists
        // of 2 and 3 settings show 5.
        if (taskSettings == null || taskSettings.size() < 1) {
            taskTypeSummary.setText(ResourceUtils2.getString(R.string.description_click_to_add));
            gridView.setVisibility(View.GONE);
        } else {
            int taskNum = 0;// 布置的任务数量
            for (Iterator<eTaskType> iterator = taskSettings.keySet().iterator(); iterator.hasNext(); ) {
                eTaskType element = iterator.next();

                List<STaskSetting> taskSettingList = taskSettings.get(element);
                if (taskSettingList != null) {
                    taskNum += taskSettingList.size();
                }
            }

            taskTypeSummary.setText(String.format(ResourceUtils2.getString(R.string.description_has_task_click_to_manage_or_add_to_dan), taskNum));
            if (presenter != null) {
                // A non-empty settings map also rewrites the name field from presenter.getTitle
                // and rechecks the assign button.
                nameEdit.setText(presenter.getTitle());
                assignButton.setDark(!presenter.isTargetValid());
            }
        }
    }

    @Override
    public void showLoading() {
        // The dialog is created on first use and reused afterwards. hideLoading and onSaveSuccess
        // dismiss it only while it is showing.
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialogView(getActivity2());
        }
        loadingDialog.show();
    }

    @Override
    public void hideLoading() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    @Override
    public void setName(String name) {
        if (nameEdit != null) {
            nameEdit.setText(name);
        }
    }

    @Override
    public void setCardExplain(String desc) {
        if (explainEdit != null) {
            explainEdit.setText(desc);
        }
    }

    @Override
    public void setNote(String remark) {
        if (noteEdit != null) {
            noteEdit.setText(remark);
        }
    }

    @Override
    public void setStudyCount(String count) {//学习量
        if (presenter != null) {
            presenter.setStudyCount(count);
            assignButton.setDark(!presenter.isTargetValid());
        }
    }

    @Override
    public void setContentScore(String score) {//内容占比
        if (presenter != null) {
            presenter.setContentScore(score);
        }
    }

    @Override
    public void onSaveSuccess() {
        // Clears the loading dialog, shows the success toast and sets RESULT_OK for the caller's
        // callback. It then posts event 73 with no payload and closes.
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }

        ToastUtils.show(getActivity2(), ResourceUtils2.getString(R.string.message_tst_assignworkcelltogroup_sethomeworksuccess));
        setResult(Activity.RESULT_OK);
        AppContext.flags.eventCenter.post(73, null);
        // This goes through the overridden finish below. Without a workcell id and with
        // presenter.ready set, checkAndSave still runs before the screen closes.
        finish();
    }

    @Override
    public void setAddTargetText(String text) {
        // The summary text comes from the presenter, and the button state is rechecked because the
        // target may have changed its validity.
        addTargetText.setText(text);
        assignButton.setDark(!presenter.isTargetValid());
    }

    @Override
    public void showDateRange(String startDate, String endDate) {
        // Start and end are joined into one label, which is switched to the main color to mark a
        // chosen range. The duration line is rebuilt and shown.
        String startEndDate = String.format("%1$s至%2$s", startDate, endDate);
        startDateText.setTextColor(ResourceUtils2.getColor(R.color.ls_new_color_main));
        startDateText.setText(startEndDate);
        durationText.setText(buildDurationTip(startDate, endDate));
        durationText.setVisibility(View.VISIBLE);
        assignButton.setDark(!presenter.isTargetValid());
    }

    /**
     * There are three exits. With a workcell id, a toast is shown if settings changed, then the
     * screen closes at once. Without one, presenter.ready chooses checkAndSave and otherwise
     * deleteWorkcell, and the screen closes in their callbacks. Once onDestroy has nulled the
     * presenter, it closes directly.
     */
    @Override
    public void finish() {
        if (presenter != null) {
            if (presenter.hasWorkcellId) {
                if (presenter.taskSettingsChanged) {
                    ToastUtils.show(getActivity2(), ResourceUtils2.getString(R.string.message_tst_task_model_refresh));
                }
                super.finish();
            } else {
                if (presenter.ready) {
                    presenter.checkAndSave(this::finishAfterCheck);
                } else {
                    presenter.deleteWorkcell(this::finishAfterDelete);
                }
            }
        } else {
            super.finish();
        }
    }

    /**
     * Calls super.finish so the overridden finish and its save/delete branch do not run again. The
     * boolean is ignored, so the screen closes whether or not the check succeeded.
     */
    private void finishAfterCheck(boolean ok) {
        super.finish();
    }

    /**
     * Same as finishAfterCheck: the screen closes whatever the delete reports.
     */
    private void finishAfterDelete(boolean ok) {
        super.finish();
    }

    @Override
    public void showWaitingDialog() {
        // Created on first use and reused. In this class it is dismissed only in onDestroy.
        if (waitingDialog == null)
            waitingDialog = new WaitingDialog(getActivity2());
        waitingDialog.show();
    }

    private void onDateRangeSelected(String start, String end) {
        presenter.setDateRange(start, end);
    }

    private void onItemAction(CommonBottomSheetDialogFragment.eItemActionType eItemActionType) {
        presenter.onItemAction(eItemActionType);
    }

    private void onGroupResult(int resultCode, Intent data) {
        // The deserialized GroupList is handed to the presenter; a cancelled pick or a missing
        // intent changes nothing.
        if (resultCode == Activity.RESULT_OK && data != null) {
            presenter.setGroupList(IntentUtils.getSerializedObject(data, GroupList.class));
        }
    }

    private void onGroupResultChecked(int resultCode, Intent data) {
        // Callback for CommonSelectedClassesActivity. It stores the returned list the same way
        // onGroupResult does.
        if (resultCode == Activity.RESULT_OK && resultCode == Activity.RESULT_OK && data != null) {
            presenter.setGroupList(IntentUtils.getSerializedObject(data, GroupList.class));
        }
    }

    @Override
    protected AssignTaskPresenterNew createPresenter() {
        return new AssignTaskPresenterNew(getActivity2());
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout must be set before initViews looks up views, and the presenter must read the
        // intent before initViews reads its flags.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_assign_task_main);
        presenter.loadFromIntent(getIntent());
        // Optional settings passed in the intent. When absent, null is given to applySettings.
        SelectBookCreateHomework.Parameter param = IntentUtils.getSerializedObject(getIntent(), SelectBookCreateHomework.Parameter.class);
        initViews();
        // Runs after initViews, so any view callbacks that applying the settings triggers find the
        // views already bound.
        presenter.applySettings(param != null ? param.taskSettings : null);
    }

    @Override
    public void onTaskSettingsLoaded(LinkedHashMap<eTaskType, List<STaskSetting>> taskSettings) {
        showTaskSettings(taskSettings);
    }

    @Override
    public void selectOrganization(OrganizationSchemaSelectConfig selectConfig) {
        // The callback keeps selectConfig so the result handler knows whether departments or users
        // came back.
        SelectOrganizationSchemaActivity_V.startForResult(activity, selectConfig, (resultCode, data) -> onOrganizationResult(selectConfig, resultCode, data));
    }

    @Override
    public void selectMembers(iActivityListenerCreator<GroupSelectListener> activityCreator, SelectClassConfig selectClassConfig) {
        // An existing non-empty user selection opens the editor for that list. Otherwise the
        // class-based member picker opens titled with R.string.title_xzxy.
        if (presenter.userGroupList != null && presenter.userGroupList.users != null && !presenter.userGroupList.users.isEmpty()) {
            CommonSelectedMembersActivity.start(getResultHelper(), presenter.userGroupList, null, (resultCode, data) -> onSelectedMembersResult(resultCode, data));
        } else {
            GroupListActivityNewPort.launchForClass(this, activityCreator, ResourceUtils2.getString(R.string.title_xzxy), selectClassConfig, false, this::onSelectedMembersResultChecked);
        }
    }

    @Override
    public void selectClasses(SelectClassConfig selectClassConfig, boolean needSelectedStudents) {
        // needSelectedStudents decides the picker. true opens CommonSelectedClassesActivity seeded
        // with presenter.groupId; false opens the plain class list titled R.string.title_xzbj.
        iActivityListenerCreator activityCreator = SelectGroupQP.creator();

        if (needSelectedStudents) {
            CommonSelectedClassesActivity.start(getActivity2().getResultHelper(), selectClassConfig, activityCreator, presenter.groupId, this::onGroupResultChecked);
        } else {
            GroupListActivityNewPort.launchForClass(getActivity2(), activityCreator, ResourceUtils2.getString(R.string.title_xzbj), selectClassConfig, false, this::onGroupResult);
        }

    }

    @Override
    public void selectUsers(SelectUserParameterQP userParameter, String groupId) {
        // Same branch as selectMembers, but the editor and the fresh picker are scoped to the
        // given groupId.
        if (presenter.userGroupList != null && presenter.userGroupList.users != null && !presenter.userGroupList.users.isEmpty()) {
            CommonSelectedMembersActivity.start(getResultHelper(), presenter.userGroupList, groupId, (resultCode, data) -> onMembersResult(resultCode, data));
        } else {
            SelectUserInGroupActivityPort.start(this, ResourceUtils2.getString(R.string.title_xzxy), groupId, null, userParameter, (resultCode, data) -> onMembersResultChecked(resultCode, data));
        }
    }

    @Override
    public void onTypeSelected(eTaskType taskType) {
        addTaskSetting(taskType);
    }

    /**
     * From here to openUserSelect, each method is a second name for a view method above and only
     * delegates. openClassSelect passes hasDefaults on as needSelectedStudents.
     */
    @Override
    public void setTitleText(String title) {
        setName(title);
    }

    @Override
    public void setDescText(String desc) {
        setCardExplain(desc);
    }

    @Override
    public void setRemarkText(String remark) {
        setNote(remark);
    }

    @Override
    public void setSummaryText(String summary) {
        setAddTargetText(summary);
    }

    @Override
    public void showTypeSettings(LinkedHashMap<eTaskType, List<STaskSetting>> typeSettings) {
        showTaskSettings(typeSettings);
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
        onSaveSuccess();
    }

    @Override
    public void onAssignFailed() {
        hideLoading();
    }

    @Override
    public void addTaskSetting(eTaskType taskType) {
        if (presenter != null) {
            presenter.addTaskSetting(taskType);
        }
    }

    @Override
    protected void onDestroy() {
        // The presenter is detached and nulled before super.onDestroy, so later view callbacks and
        // finish see null and skip presenter work. Both dialogs are dismissed so no window
        // outlives the activity.
        if (presenter != null) {
            presenter.detachView();
            this.presenter = null;
        }

        if (waitingDialog != null) {
            waitingDialog.dismiss();
            waitingDialog = null;
        }

        if (loadingDialog != null) {
            loadingDialog.dismiss();
            loadingDialog = null;
        }
        super.onDestroy();
    }
}
