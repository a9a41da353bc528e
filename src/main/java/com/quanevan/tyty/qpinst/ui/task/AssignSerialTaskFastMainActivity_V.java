/*
 * Drives the screen for assigning a serial task. It is the view half of a presenter pair: text
 * edits, task-type taps, date picks and target choices are pushed into the presenter, and the
 * presenter calls back through the view interface to fill fields, render the task-setting grid,
 * show the date range and report assign results. Group, user and organization pickers are opened
 * as activities, and their results are fed back to the presenter. onCreate must load the intent
 * into the presenter before building views, because view setup reads the presenter's canEdit,
 * workcellCanSync and hasWorkcellId flags. Leaving the screen goes through a finish override that
 * asks the presenter to save or delete before closing.
 */
package com.quanevan.tyty.qpinst.ui.task;

import toast.ToastUtils;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.quanevan.common.UI.activity.ActivityLauncher;
import com.quanevan.common.UI.activity.BaseActivity;
import com.quanevan.common.UI.activity.BaseMVPActivity;
import com.quanevan.service.media.model.ExtendConfig;
import com.quanevan.service.media.model.eTaskType;
import com.quanevan.service.media.model.eWorkcellExtendConfigType;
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
import com.quanevan.tyty.inst.ui.select.user.UserList;
import com.quanevan.tyty.qpinst.ui.group.CommonBottomSheetDialogFragment;
import com.quanevan.tyty.qpinst.ui.group.list.GroupListActivityNewPort;
import com.quanevan.tyty.qpinst.ui.organizationSchema.OrganizationSchemaSelectConfig;
import com.quanevan.tyty.qpinst.ui.organizationSchema.SelectOrganizationSchemaActivity_V;
import com.quanevan.tyty.qpinst.ui.select.group.SelectGroupQP;
import com.quanevan.tyty.qpinst.ui.select.user.SelectUserParameterQP;
import com.quanevan.tyty.qpinst.ui.user.SelectUserInGroupActivityPort;

import timepicker.LectureTimeUtils;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

import clicktrack.ClickTracker;

import r7.TextLimitBuilder;

import task.AssignSerialTaskFastView;
import task.TaskSettingItem;
import task.TaskPreviewDialog;

import res.ResourceUtils2;

/**
 * Serves three roles at once: the presenter's view, the task-setting adapter's callback and the
 * click listener for the start-date controls.
 */
public class AssignSerialTaskFastMainActivity_V extends BaseMVPActivity<AssignSerialTaskFastView, AssignSerialTaskFastPresenterNew> implements AssignSerialTaskFastView, TaskSettingAdapter.Callback, View.OnClickListener {

    private EditText explainEdit;       //信息描述输入框
    private EditText noteEdit;          //备注输入框
    private EditText taskNameEdit;
    private TextView startDateText;     // 开始时间
    private TextView durationText;      // 作业周期
    private NoScrollGridView gridView;
    /**
     * Created lazily on first preview, reused after that, and dismissed and cleared in onDestroy.
     */
    private TaskPreviewDialog previewDialog;         //预览作业集dialog

    private ImageView addAssignTargetIcon;
    private ConstraintLayout selectDateLayout;
    private TextView selectTaskTypeText;
    private View descContainer;
    private ImageView arrowStart;
    private ColorFiltButton assignBtn;
    private ColorFiltButton saveModelBtn;
    private TextView addAssignTargetBtn;
    /**
     * Counter labels, written by the explain and note count callbacks.
     */
    private TextView explainEditNumTv, noteEditNumTv;
    /**
     * Created lazily by showLoading; dismissed by hideLoading, by onAssignSuccess and in
     * onDestroy.
     */
    private LoadingDialogView loadingDialog8;

    /**
     * Reached from grid item taps and from the adapter callback; the null check matters because
     * onDestroy clears the presenter.
     */
    @Override
    public void onTaskTypeSelected(eTaskType taskType) {
        if (presenter != null) presenter.onTaskTypeClicked(taskType);
    }

    @Override
    public void onTitleUpdated(String title) {
        // Passes false as the second flag, like the other text edits forwarded from this screen.
        if (presenter != null) presenter.onTitleChanged(title, false);
    }

    @Override
    public void onGroupSelectConfigured(iActivityListenerCreator<GroupSelectListener> creator, SelectClassConfig config) {

    }

    @Override
    protected AssignSerialTaskFastPresenterNew createPresenter() {
        return new AssignSerialTaskFastPresenterNew(getActivity2());
    }

    /**
     * Changes the caller's config in place: class creation is enabled, the enjoy button is hidden
     * and the selection listener creator is attached before the config is sent as an extra. The
     * picker's result comes back through onGroupSelected.
     */
    @Override
    public void openGroupSelect(SelectClassConfig config, boolean multiSelect) {
        iActivityListenerCreator<GroupSelectListener> creator = SelectGroupQP.creator();
        Intent intent = new Intent(this, GroupListActivityNewPort.class);
        config.setmCanCreateClass(true);
        config.setmShowEnjoyBtn(false);
        config.setSelectGroupListenerCreator(creator);
        intent.putExtra("kSelectClassConfig", config);
        startActivityWithCallback(intent, this::onGroupSelected);
    }

    @Override
    public void openUserSelect(SelectUserParameterQP selectUserParameterQp, String title) {
        // The picker's result is delivered to onUserSelected.
        SelectUserInGroupActivityPort.start(this,
                ResourceUtils2.getString(R.string.title_xzxy), title,
                null,
                selectUserParameterQp,
                this::onUserSelected);
    }



    /**
     * The grid is rebuilt first so that it shows the new settings before the presenter resets the
     * start and end dates.
     */
    @Override
    public void onTaskSettingsReceived(LinkedHashMap<eTaskType, List<STaskSetting>> taskSettings) {
        showTaskSettings(taskSettings);
        presenter.resetDates();
    }

    @Override
    public void showTaskSettings(LinkedHashMap<eTaskType, List<STaskSetting>> taskSettings) {
        // A null or empty map skips the grid build and falls through to the empty state below:
        // grid hidden, task name cleared and the click-to-add prompt shown.
        if (taskSettings != null && taskSettings.size() >= 1) {
            List<TaskSettingItem> items = new ArrayList<>();
            for (eTaskType type : taskSettings.keySet()) {
                List<STaskSetting> settings = taskSettings.get(type);
                if (settings != null) {
                    TaskSettingItem item;
                    // Only chat-production items carry the two extra values, and they are read
                    // from the first setting's extend configs.
                    if (type == eTaskType.chatProduction) {
                        // defaults used when the setting carries no extend config
                        String studyCount = String.valueOf(3);
                        String contentScore = String.valueOf(80);
                        List<ExtendConfig> extendConfigs = settings.get(0).extendConfigs;
                        if (extendConfigs != null && !extendConfigs.isEmpty()) {
                            // The loop does not break, so a later entry of the same config type
                            // overwrites an earlier one.
                            for (ExtendConfig config : extendConfigs) {
                                eWorkcellExtendConfigType configType = config.workcellExtendConfigType;
                                if (configType == eWorkcellExtendConfigType.studyCount) {
                                    studyCount = config.configValue;
                                }
                                if (configType == eWorkcellExtendConfigType.contentScore) {
                                    contentScore = config.configValue;
                                }
                            }
                        }
                        item = new TaskSettingItem(type, settings, studyCount, contentScore);
                    } else {
                        item = new TaskSettingItem(type, settings);
                    }
                    items.add(item);
                }
            }
            // A new adapter is built on every call, and its editability follows presenter.canEdit.
            TaskSettingAdapter adapter = new TaskSettingAdapter(items);
            adapter.setEditable(presenter.canEdit);
            gridView.setAdapter(adapter);
            // A tap forwards the tapped item's task type, so taps land in the same presenter path
            // as the adapter callback.
            gridView.setOnItemClickListener((parent, view, position, id) -> onTaskTypeSelected(adapter.getItem(position).taskType));
            gridView.setVisibility(View.VISIBLE);
            selectTaskTypeText.setText(ResourceUtils2.getString(R.string.description_has_task_click_to_manage_or_add));
            if (presenter != null) {
                // The assign button is dimmed whenever the presenter reports the assign target as
                // not valid; the same check is repeated after every edit that can change it.
                assignBtn.setDark(!presenter.isTargetValid());
            }
            // Returning here keeps the empty-state reset below from running once the grid has been
            // shown.
            return;
        }
        gridView.setVisibility(View.GONE);
        taskNameEdit.setText(null);
        selectTaskTypeText.setText(ResourceUtils2.getString(R.string.description_click_to_add));
    }

    @Override
    public void openOrganizationSelect(OrganizationSchemaSelectConfig config) {
        // The selection type in the config decides which extra is read: kDepartmentInfo for
        // department selection, kUserInfo otherwise. A cancelled result or missing data changes
        // nothing.
        SelectOrganizationSchemaActivity_V.startForResult(activity, config, new ActivityLauncher.ActivityResultCallback() {
            @Override
            public void onActivityResult(int resultCode, Intent data) {
                if (resultCode == Activity.RESULT_OK && data != null) {
                    if (config.selectType == OrganizationSchemaSelectConfig.eSelectType.department) {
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
        });
    }

    /**
     * Only an OK result with data is forwarded; the group list read from the intent goes straight
     * to the presenter.
     */
    private void onGroupSelected(int resultCode, Intent data) {
        if (resultCode == Activity.RESULT_OK && data != null) {
            presenter.setGroupList(IntentUtils.readExtra(data, GroupList.class));
        }
    }

    private void onUserSelected(int resultCode, Intent data) {
        if (resultCode == Activity.RESULT_OK && data != null) {
            // The extra is read as UserGroupList and held as UserList, so UserGroupList is a
            // subtype of UserList. Only a non-null result reaches the presenter.
            UserList userGroupList = IntentUtils.readExtra(data, UserGroupList.class);
            if (userGroupList != null) {
                presenter.setUsers(userGroupList.users);
            }
        }
    }

    /**
     * Reads presenter flags, so it must run after loadFromIntent; onCreate keeps that order.
     */
    private void initViews() {
        findViewTyped(R.id.btn_back).setOnClickListener(this::onBackClick);
        selectTaskTypeText = (TextView) findViewTyped(R.id.select_task_type_2);
        selectTaskTypeText.setOnClickListener(this::onSelectTaskTypeClick);
        // When editing is not allowed, the task-type entry is hidden and the task name field below
        // is disabled.
        selectTaskTypeText.setVisibility(presenter.canEdit ? View.VISIBLE : View.GONE);
        assignBtn = (ColorFiltButton) findViewTyped(R.id.btn_assign);
        taskNameEdit = (EditText) findViewTyped(R.id.et_task_name);
        explainEdit = (EditText) findViewTyped(R.id.card_explain_edit);
        noteEdit = (EditText) findViewTyped(R.id.note_info_et);
        explainEditNumTv = (TextView) findViewTyped(R.id.explain_edit_num_tv);
        noteEditNumTv = (TextView) findViewTyped(R.id.note_edit_num_tv);
        descContainer = findViewTyped(R.id.desc_container);
        taskNameEdit.setEnabled(presenter.canEdit);
        // Limits are 200 characters for the name, 300 for the explanation and 100 for the note.
        // Each limit reports counts to a callback on this activity.
        TextLimitBuilder.of(taskNameEdit)
                .setTip("字数不可超过200哦~")
                .setLimit(200, this::onTaskNameCountChanged);
        TextLimitBuilder.of(explainEdit)
                .setTip("字数不可超过300哦~")
                .setLimit(300, this::onExplainCountChanged);
        noteEdit.setHint(ResourceUtils2.getString(R.string.description_can_see_only_teacher));
        TextLimitBuilder.of(noteEdit).setLimit(100, this::onNoteCountChanged);
        // Hides the description container when the presenter says the workcell cannot sync.
        if (!presenter.workcellCanSync) descContainer.setVisibility(View.GONE);
        gridView = (NoScrollGridView) findViewTyped(R.id.grid_view);
        selectDateLayout = (ConstraintLayout) findViewTyped(R.id.select_date);
        arrowStart = (ImageView) findViewTyped(R.id.arrow_start);
        startDateText = (TextView) findViewTyped(R.id.tv_start_date);
        durationText = (TextView) findViewTyped(R.id.tv_duration);
        // Both controls route to onClick, which matches their ids and opens the date picker.
        arrowStart.setOnClickListener(this);
        startDateText.setOnClickListener(this);

        addAssignTargetBtn = (TextView) findViewTyped(R.id.btn_add_assign_target);
        addAssignTargetIcon = (ImageView) findViewTyped(R.id.iv_add_assign_target);
        TextView className = (TextView) findViewTyped(R.id.class_name);
        className.setText(ResourceUtils2.getString(R.string.message_select_member));
        addAssignTargetBtn.setOnClickListener(this::onAddTargetClick);
        findViewTyped(R.id.btn_preview).setOnClickListener(this::onPreviewClick);
        saveModelBtn = (ColorFiltButton) findViewTyped(R.id.btn_save_model);
        saveModelBtn.setOnClickListener(this::onSaveModelClick);
        // The save-as-model button is only offered when the presenter has no workcell id.
        saveModelBtn.setVisibility(presenter.hasWorkcellId ? View.GONE : View.VISIBLE);
        assignBtn.setOnClickListener(this::onAssignClick);
    }

    /**
     * Like every click handler here, it records the click with ClickTracker before acting.
     * finish() goes through the override below, so leaving may first save or delete.
     */
    private void onBackClick(View v) {
        ClickTracker.onClick(v);
        finish();
    }

    private void onSelectTaskTypeClick(View v) {
        ClickTracker.onClick(v);
        presenter.editWorkcell();
    }

    /**
     * The counts are not used. The full text is pushed as the title, and the assign button state
     * is refreshed, because the name can decide whether assigning is allowed.
     */
    private void onTaskNameCountChanged(int left, int current) {
        if (presenter != null) {
            String taskName = taskNameEdit.getText().toString();
            presenter.setTitle(taskName, false);
            assignBtn.setDark(!presenter.isTargetValid());
        }
    }

    private void onExplainCountChanged(int left, int current) {
        // Prints the second callback value, then the first, as "x/y".
        explainEditNumTv.setText(String.format("%d/%d", current, left));
        if (presenter != null) {
            String desc = explainEdit.getText().toString();
            presenter.setDesc(desc, false);
        }
    }

    private void onNoteCountChanged(int left, int current) {
        // Uses the same "x/y" format as the explanation counter, for the 100-character note.
        noteEditNumTv.setText(String.format("%d/%d", current, left));
        if (presenter != null) {
            String remark = noteEdit.getText().toString();
            presenter.setRemark(remark, false);
        }
    }

    private void onAddTargetClick(View v) {
        ClickTracker.onClick(v);
        // Opens or refreshes the bottom sheet of target options built from the presenter's item
        // list.
        showActionSheet();
    }

    private void onPreviewClick(View v) {
        ClickTracker.onClick(v);
        if (presenter != null) presenter.preview();
    }

    private void onSaveModelClick(View v) {
        ClickTracker.onClick(v);
        if (presenter != null) presenter.saveDraft();
    }

    private void onAssignClick(View v) {
        ClickTracker.onClick(v);
        if (presenter != null) presenter.assign();
    }

    /**
     * Three exits. With a workcell id, it shows a refresh toast if the task order changed and
     * closes at once. Otherwise, if the presenter is ready, it saves first. If not ready, it
     * deletes the workcell first. A null presenter, as after onDestroy, just closes.
     */
    @Override
    public void finish() {
        if (presenter != null) {
            if (presenter.hasWorkcellId) {
                if (presenter.taskOrderChanged)
                    ToastUtils.show(getActivity2(), ResourceUtils2.getString(R.string.message_tst_task_model_refresh));
                super.finish();
            } else if (presenter.ready) {
                // Finishing is left to the callback so that closing waits for the save to call
                // back.
                presenter.saveBeforeFinish(this::finishAfterSync);
            } else {
                presenter.deleteWorkcell(this::finishAfterCheck);
            }
        } else super.finish();
    }

    @Override
    public void showPreviewDialog() {
        if (previewDialog == null) previewDialog = new TaskPreviewDialog(getActivity2());
        previewDialog.show();
    }

    @Override
    public void showLoading() {
        if (loadingDialog8 == null) loadingDialog8 = new LoadingDialogView(getActivity2());
        loadingDialog8.show();
    }


    /**
     * Calls super.finish directly; calling finish() would re-enter the override and start another
     * save or delete. The flag does not change the outcome.
     */
    private void finishAfterSync(boolean shouldFinish) {
        super.finish();
    }


    /**
     * Bypasses the override for the same reason as finishAfterSync, after the delete has called
     * back.
     */
    private void finishAfterCheck(boolean shouldFinish) {
        super.finish();
    }

    @Override
    public void showDateRange(String startDate, String endDate) {
        // The date row is shown only when the presenter has tasks. The text joins both dates with
        // "至", for example "A至B".
        selectDateLayout.setVisibility(presenter.hasTasks() ? View.VISIBLE : View.GONE);
        String dateRangeString = String.format("%1$s至%2$s", startDate, endDate);
        startDateText.setTextColor(ResourceUtils2.getColor(R.color.ls_new_color_main));
        startDateText.setText(dateRangeString);
        durationText.setText(formatStartDuration(startDate, endDate));
        durationText.setVisibility(View.VISIBLE);
        assignBtn.setDark(!presenter.isTargetValid());
    }

    /**
     * Builds the start label and the inclusive duration, then fills both into one resource
     * template. An empty start date uses "--" in the start tip; without both dates the duration
     * stays "--".
     */
    private String formatStartDuration(String startDate, String endDate) {
        String start = "--";
        String duration = "--";
        if (TextUtils.isEmpty(startDate)) {
            start = String.format(ResourceUtils2.getString(R.string.description_task_start_tip_enq_s), start);
        } else {
            int days = DateUtils.dateFormat.daysBetween(DateUtils.dateFormat.getTodayStart(), startDate);
            // Example: a start date 0, 1 or 2 days from today's start picks one of three fixed
            // labels; 5 days gives the start tip filled with 5.
            switch (days) {
                case 0:
                    start = ResourceUtils2.getString(R.string.button_j_tian);
                    break;
                case 1:
                    start = ResourceUtils2.getString(R.string.button_m_tian);
                    break;
                case 2:
                    start = ResourceUtils2.getString(R.string.description_h_tian);
                    break;
                default:
                    start = String.format(ResourceUtils2.getString(R.string.description_task_start_tip_enq_s), days);
                    break;
            }
        }
        if (!TextUtils.isEmpty(startDate) && !TextUtils.isEmpty(endDate)) {
            int days = DateUtils.dateFormat.daysBetween(startDate, endDate);
            // The duration counts both ends: a start and end 6 days apart gives "7", and the same
            // day gives "1".
            duration = String.valueOf(days + 1);
        }
        return String.format(ResourceUtils2.getString(R.string.description_task_start_duration_tip_enq_2s), start, duration);
    }

    /**
     * The result is set to OK before finishing, so the launcher's callback sees success. finish()
     * still goes through the override, so the presenter's save or delete path runs as on any exit.
     */
    @Override
    public void onAssignSuccess() {
        if (loadingDialog8 != null && loadingDialog8.isShowing()) loadingDialog8.dismiss();
        ToastUtils.show(getActivity2(), ResourceUtils2.getString(R.string.message_tst_assignworkcelltogroup_sethomeworksuccess)); //作业布置成功!
        setResult(RESULT_OK);
        // Posts event 73 with no payload through the app's event center.
        AppContext.flags.eventCenter.post(73, null);
        finish();
    }

    @Override
    public void setTaskName(String taskName) {
        // The null guard covers calls that the presenter may make before initViews has bound the
        // field, since loadFromIntent runs first.
        if (taskNameEdit != null) taskNameEdit.setText(taskName);
    }

    @Override
    public void setAddTargetText(String text) {
        addAssignTargetBtn.setText(text);
        // A new target summary can change whether assigning is allowed, so the button state is
        // refreshed here.
        assignBtn.setDark(!presenter.isTargetValid());
    }

    @Override
    public void hideLoading() {
        if (loadingDialog8 != null && loadingDialog8.isShowing()) loadingDialog8.dismiss();
    }

    @Override
    public void setExplainText(String explainTxt) {
        if (explainEdit != null) explainEdit.setText(explainTxt);
    }

    @Override
    public void setNoteText(String remarkTxt) {
        if (noteEdit != null) noteEdit.setText(remarkTxt);
    }

    /**
     * This alias and the setters below forward presenter calls to the matching view setters.
     */
    @Override
    public void setTitleText(String title) {
        setTaskName(title);
    }

    @Override
    public void setDescText(String desc) {
        setExplainText(desc);
    }

    @Override
    public void setRemarkText(String remark) {
        setNoteText(remark);
    }

    @Override
    public void setSummaryText(String summary) {
        setAddTargetText(summary);
    }

    @Override
    public void showTypeSettings(LinkedHashMap<eTaskType, List<STaskSetting>> typeSettings) {
        onTaskSettingsReceived(typeSettings);
    }

    /**
     * The second flag is passed on as the multiSelect argument.
     */
    @Override
    public void openClassSelect(SelectClassConfig config, boolean hasDefaults) {
        openGroupSelect(config, hasDefaults);
    }

    @Override
    public void onAssignSucceeded() {
        onAssignSuccess();
    }

    /**
     * A failure only closes the loading dialog.
     */
    @Override
    public void onAssignFailed() {
        hideLoading();
    }

    /**
     * Works like onTitleUpdated and also refreshes the assign button state.
     */
    @Override
    public void onTaskNameTyped(String taskName) {
        if (presenter != null) {
            presenter.onTitleChanged(taskName, false);
            assignBtn.setDark(!presenter.isTargetValid());
        }
    }

    private void onDateRangePicked(String startDate, String endDate) {
        presenter.setDateRange(startDate, endDate);
    }

    /**
     * With no task settings yet, a toast asks the user to pick task content and no picker opens.
     * Otherwise the picker is seeded with the workcell's day count and the current start and end
     * dates, and it reports back through onDateRangePicked.
     */
    private void showDatePicker() {
        if (presenter.getTaskSettings() == null || presenter.getTaskSettings().size() < 1) {
            ToastUtils.toastShort(getActivity2(), R.string.message_tst_select_task_content);
            return;
        }
        LectureTimeUtils lectureTimeUtils = new LectureTimeUtils(getActivity2(), presenter.workcell.days);
        lectureTimeUtils.setDates(presenter.startDate, presenter.endDate);
        lectureTimeUtils.setOnDatesPickedListener(this::onDateRangePicked);
        lectureTimeUtils.show();
    }


    @Override
    public void onClick(View v) {
        ClickTracker.onClick(v);
        // Only the arrow and the date text open the picker; other ids are only tracked.
        if (v.getId() == R.id.arrow_start || v.getId() == R.id.tv_start_date) {
            showDatePicker();
        }
    }

    /**
     * Packs the launch extras: workcell id, edit flag, group id and name, with the sync flag
     * always false. The result is delivered to the given callback.
     */
    public static void launch(BaseActivity baseActivity, String workcellId, boolean canEdit, String groupId, String name, ActivityLauncher.ActivityResultCallback activityResultCallback) {
        Intent intent = new Intent(baseActivity, AssignSerialTaskFastMainActivity_V.class);
        intent.putExtra("key_workcell_id_extra", workcellId);
        intent.putExtra("key_can_edit", canEdit);
        intent.putExtra("key_workcell_can_sync", false);
        intent.putExtra("key_group_id_extra", groupId);
        intent.putExtra("key_group_name_extra", name);
        baseActivity.startActivityWithCallback(intent, activityResultCallback);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_assign_serial_task_fast_main);
        // The presenter must be loaded from the intent before initViews reads its flags. Task
        // settings are applied last, once the grid and text views exist.
        presenter.loadFromIntent(getIntent());
        SelectBookCreateHomework.Parameter parameter = IntentUtils.readExtra(getIntent(), SelectBookCreateHomework.Parameter.class);
        initViews();
        presenter.applySettings(parameter != null ? parameter.taskSettings : null);
    }

    @Override
    protected void onDestroy() {
        // The presenter is detached and cleared, which turns the null-guarded handlers and
        // finish() into plain no-ops or a direct close.
        if (presenter != null) {
            presenter.detachView();
            presenter = null;
        }
        // Dismissing open dialogs here keeps them from outliving the activity's window.
        if (previewDialog != null) {
            previewDialog.dismiss();
            previewDialog = null;
        }
        if (loadingDialog8 != null) {
            if (loadingDialog8.isShowing()) loadingDialog8.dismiss();
            loadingDialog8 = null;
        }
        super.onDestroy();
    }

    public void showActionSheet() {
        // The fragment is looked up by its class-name tag, so at most one sheet is tracked per
        // fragment manager.
        CommonBottomSheetDialogFragment dialogFragment = (CommonBottomSheetDialogFragment) getSupportFragmentManager()
                // Sufficient to check by class name
                .findFragmentByTag(CommonBottomSheetDialogFragment.class.getName());

        // A new sheet gets the presenter's item list and the action listener; an existing one only
        // has its items refreshed.
        if (dialogFragment == null) {
            // If the fragment hasn't been created yet
            // Create it
            dialogFragment = new CommonBottomSheetDialogFragment(getActivity2(), presenter.itemDataList);
            dialogFragment.setActionListener(this::onActionSheetItemSelected);
        } else {
            // If the fragment has already been created
            // Update its state
            dialogFragment.setItems(presenter.itemDataList);
        }

        // Showing only when it is not already added keeps repeated taps from adding the sheet
        // twice.
        if (!dialogFragment.isAdded()) {
            // If fragment wasn't added to activity,
            // Add it
            dialogFragment.show(getSupportFragmentManager(),
                    // Sufficient to use class name as tag
                    CommonBottomSheetDialogFragment.class.getName());
        }
    }

    /**
     * Action handling is left entirely to the presenter.
     */
    private void onActionSheetItemSelected(CommonBottomSheetDialogFragment.eItemActionType actionType) {
        presenter.onItemAction(actionType);
    }
}
