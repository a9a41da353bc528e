/*
 * Drives the screen for setting up and publishing a task to classes or students, in one of two
 * layouts picked by presenter.isPlanMode(). The plan layout has today/tomorrow/week/custom date
 * options, and the serial layout has hand/fast content buttons. onCreate has the presenter read
 * the intent, then binds the views, lets the presenter fill them and wires the listeners. The
 * presenter owns the shared state (startCalendar, endCalendar, selectedGroups, selectedUsers,
 * selectedWorkcell and the mode flags) and calls back through the AssignTaskOverviewView methods.
 * Pickers, selector activities and editors launched with result callbacks write the user's choices
 * into that state. Publishing runs validateInput, then the presenter sends one target at a time
 * through submitGroupAssignment or submitAssignment, and each result callback removes the finished
 * target and sends the next until the list is empty.
 */
package com.quanevan.tyty.inst.ui.homework;

import a5.ClickGuard;
import a5.ToastUtils;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Switch;
import android.widget.TextView;

import com.quanevan.common.UI.activity.ActivityLauncher;
import com.quanevan.common.UI.activity.BaseActivity;
import com.quanevan.service.common.ServiceApi;
import com.quanevan.service.common.ResponseChecker2;
import com.quanevan.service.media.model.eTaskType;
import com.quanevan.service.social.model.AssignedResponse;
import com.quanevan.service.social.model.AssignedWorkcellDetailResponse;
import com.quanevan.service.social.model.SGroupInfo;
import com.quanevan.service.social.model.SGroupWorkcellArguV2;
import com.quanevan.service.social.model.SShareAssignment;
import com.quanevan.service.social.model.STaskSetting;
import com.quanevan.service.social.model.SWorkcell;
import com.quanevan.service.social.model.SWorkcellArgu;
import com.quanevan.service.social.model.SWorkcellDetail;
import com.quanevan.service.social.model.WorkcellResponse;
import com.quanevan.service.social.model.course.eAssignType;
import com.quanevan.service.social.model.eWorkcellType;
import com.quanevan.service.user.model.FailItem;
import com.quanevan.service.user.model.GroupUserListMode;
import com.quanevan.service.user.model.SUser;
import com.quanevan.tyty.common.app.AppContext;
import com.quanevan.tyty.common.customView.ColorFiltButton;
import com.quanevan.tyty.common.customView.ColorFiltCheckBox;
import com.quanevan.tyty.common.customView.ColorFilterTextView;
import com.quanevan.tyty.common.customView.RoundImageView;
import com.quanevan.tyty.common.customView.ShadowLayout.AutoShadowLayout;
import com.quanevan.tyty.common.tools.DateUtils;
import com.quanevan.tyty.common.tools.IntentUtils;
import com.quanevan.tyty.common.ui.base.ViewHolderBase;
import com.quanevan.tyty.common.ui.common.iActivityListenerCreator;
import com.quanevan.tyty.inst.R;
import com.quanevan.tyty.inst.customView.MedialSelector.MediaSelector;
import com.quanevan.tyty.inst.customView.pickerView.lib.WheelView;
import com.quanevan.tyty.inst.ui.books.PunchCardruleDialog;
import com.quanevan.tyty.inst.ui.common.ViewBaseActivity;
import com.quanevan.tyty.inst.ui.homework.dialog.GroupSelectDialog;
import com.quanevan.tyty.inst.ui.homework.dialog.SubmitResultDialog;
import com.quanevan.tyty.inst.ui.homework.dialog.UserSelectDialog;
import com.quanevan.tyty.inst.ui.homework.dialog.TaskCountDialog;
import com.quanevan.tyty.inst.ui.select.group.SelectGroupAssignHomework;
import com.quanevan.tyty.inst.ui.select.group.SelectMyClassActivity;
import com.quanevan.tyty.inst.ui.select.group.GroupSelectListener;
import com.quanevan.tyty.inst.ui.select.user.SelectUserInGroupActivity;
import com.quanevan.tyty.inst.ui.select.user.SelectUserParameter;
import com.quanevan.tyty.inst.ui.select.user.SelectUserParameterBase;
import com.quanevan.tyty.inst.ui.select.user.UserList;

import titlebar.TitleBar2;
import titlebar.TitleBar;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashSet;
import java.util.List;

import mb.DatePickerHelper;

import n1.ClickTracker;

import qf.AssignTaskOverviewView;

import r7.TextLimitBuilder;
import dialog.ConfirmDialog2;
import rf.SelectedBooks;

import tf.InputDialogs;


import xp.ResourceUtils2;

import y9.FontUtils;
import y9.SpanUtils;

/**
 * The view half of the presenter pair: createPresenter builds the presenter, and the presenter
 * drives these views through the interface methods. Which fields get bound depends on the mode.
 * bindViews fills the serial-only fields (hand/fast buttons, endTimeHmText, switchTipText,
 * auto-check and AI-comment labels), and bindDateViews fills the plan-only date checkboxes. The
 * fields of the other mode stay null, so the methods that touch them either check for null or are
 * reached only in the matching mode.
 */
public class AssignTaskOverviewActivity extends ViewBaseActivity<AssignTaskOverviewView, AssignTaskOverviewPresenter> implements AssignTaskOverviewView {

    /**
     * Set in onCreate, before initViews reads it: true when TaskTypeFormatter in fast-only mode
     * returns at least one task type. bindViews and refreshLayout use it to show or hide
     * fastButton.
     */
    private boolean hasFastTaskOption;

    /**
     * Filled by refreshTimeViews with a highlighted day count; it is null-checked there.
     */
    private TextView taskDurationText;

    /**
     * The three switches are read by isEnableState, isAutoCheck and isAutoEvaluate, whose values
     * are copied into every assignment request. setSwitches restores them from the presenter.
     */
    private Switch autoCheckSwitch;
    private Switch aiCommentSwitch;
    private TextView autoCheckText;
    private TextView aiCommentText;

    /**
     * Bound only in serial mode. When shared-share mode hides an enabled enableSwitch, this tip is
     * hidden along with it.
     */
    private TextView switchTipText;
    /**
     * Serial-mode entry button for normal content. It is shown only when hasFastTaskOption is set
     * and no content has been loaded yet (see refreshLayout).
     */
    private View fastButton;
    private TextView contentAddedTipText;
    private ImageView editTaskContentIcon;
    private ImageView previewContentIcon;
    /**
     * Its checked state counts only while it is visible (isSaveTemplateChecked).
     * updateSaveTemplateVisibility decides that visibility from the content tip and the mode
     * flags.
     */
    private ColorFiltCheckBox saveTemplateCheckBox;
    private View selectedContentLayout;
    private ImageView addContentIcon;
    private View handButton;
    private TextView handButtonText;
    private View addHandIcon;
    private EditText noteEdit;
    private TextView selectContentText;
    private RoundImageView coverImage;
    private ImageView coverAddIcon;
    private AutoShadowLayout editCoverLayout;
    private View createNewView;
    private ColorFiltButton saveButton;

    /**
     * Built in onCreate from the mode flags, and read by initBottomBar when the title bar is
     * created.
     */
    String pageTitle;
    private EditText titleEdit;
    private TextView daysNumText;
    /**
     * endTimeHmText exists only in the serial layout and is null-checked wherever it is used.
     * startTimeText and endTimeText are bound in both modes.
     */
    private ColorFilterTextView startTimeText, endTimeText, endTimeHmText;
    private Switch enableSwitch;
    private ColorFiltCheckBox groupClassCheckBox, groupStuCheckBox;
    private View selectTargetLayout;
    private TextView selectText;
    private ImageView addTargetIcon, editTargetIcon;

    /**
     * The two push-option boxes act as a pair kept exclusive by selectImmediate and
     * selectFollowTask. Their parent, pushOptionLayout, is hidden when the start is "immediately".
     */
    private ColorFiltCheckBox immediatelyCheckBox, followTaskCheckBox;
    private View pushOptionLayout;

    private EditText explainEdit;

    /**
     * Plan-mode date options, bound in bindDateViews. The select* methods set these without null
     * checks, so they must be called only in plan mode.
     */
    private ColorFiltCheckBox todayCheckBox, tomorrowCheckBox, weekCheckBox, customCheckBox;

    /**
     * Both dialogs are created on first use and reused. Later openings push the current presenter
     * lists into them instead of rebuilding.
     */
    private GroupSelectDialog classSelectDialog;
    private UserSelectDialog studentSelectDialog;
    private TextView selectTargetText;

    /**
     * Switches the target to individual students. In share mode every target or date change calls
     * markContentChanged so the presenter knows the shared copy was edited; the same pattern
     * repeats in the other option handlers.
     */
    private void onGroupStuClicked(View v) {
        ClickTracker.onClick(v);
        presenter.unClassMode();
        if (presenter.isShareMode) presenter.markContentChanged();
    }

    /**
     * Created lazily by initTimePicker and shared by the start picker (onStartTimeClicked) and the
     * end picker (showDateTimePicker). Each opening re-applies the builder buttons, title and
     * select listener, so the most recent opener decides where the picked time goes.
     */
    private mb.TimePicker timePicker;

    /**
     * Picks the end time. Serial mode shows a date-only picker seeded from endCalendar, whose
     * result goes through onDatePicked. Plan mode reuses the time picker with only the seven-days
     * shortcut, and its result goes to onStartTimePicked, which stores it as the end date.
     */
    private void showDateTimePicker() {
        if (!presenter.isPlanMode()) {
            // Calendar.MONTH is zero-based and is passed through unchanged, so the helper receives
            // the same month convention that the Calendar uses.
            picker.DatePickerHelper.showWithDate(getActivity2(), "", presenter.endCalendar.get(Calendar.YEAR),
                    presenter.endCalendar.get(Calendar.MONTH), presenter.endCalendar.get(Calendar.DAY_OF_MONTH), this::onDatePicked);
        } else {
            Calendar currentCalendar = presenter.endCalendar;
            if (timePicker == null) initTimePicker();

            mb.TimePicker.Builder builder = timePicker.getBuilder();
            if (null != builder) {
                builder.showTodayButton(false).showTomorrowButton(false).showSevenDaysButton(true).setTitleText(ResourceUtils2.getString(R.string.description_bc_set_rest_end_time));
                timePicker.applyBuilder();
            }

            timePicker.setOnTimeSelectListener((mb.TimePicker.OnTimeSelectListener<Object, ob.PickerItem>) this::onStartTimePicked);

            // Today is taken from the server clock, not the device clock, so the picker's notion
            // of "today" matches the time rules the server applies.
            String currentDay = DateUtils.formatMillis(AppContext.app.serverClock.currentTimeMillis(), "yyyy-MM-dd");
            timePicker.setToday(currentDay);
            String day = DateUtils.dateFormat.formatCalendar(currentCalendar);
            // The hour and minute wheels are rebuilt for the seeded day before the selection is
            // set. On today at 14:37 server time the hours are 14..23 and the first hour's minutes
            // are 37..59, so earlier times cannot be chosen.
            refreshTimeOptions(day);
            timePicker.setSelectedTime(new ob.PickerItem(currentCalendar.get(Calendar.HOUR_OF_DAY), ResourceUtils2.getString(R.string.description_shi_hour)), new ob.PickerItem(currentCalendar.get(Calendar.MINUTE), ResourceUtils2.getString(R.string.description_minute)));
            // A one-element day set combined with single-select mode makes the seeded day the only
            // highlighted day when the picker opens.
            HashSet<String> set = new HashSet<>();
            set.add(day);
            timePicker.setSingleSelect(true);
            timePicker.setSelectedDays(set);
            timePicker.show(day);
        }
    }

    /**
     * Opening is ignored on fast repeated clicks. A locked task can only be previewed in its
     * editor; otherwise loadContent decides whether to create, choose a type for, or open the
     * workcell.
     */
    private void onSelectedContentClicked(View v) {
        ClickTracker.onClick(v);
        if (ClickGuard.isFastClick(v)) return;
        if (presenter.isLocked()) {
            // 预览已选中的内容
            openTaskEditor(presenter.selectedWorkcell);
        } else {
            loadContent();
        }
    }

    /**
     * When the fast option is visible, the hand button loses its add icon and switches to another
     * label, so the two buttons read as alternatives.
     */
    private void setHandButtonState(boolean isFastType) {
        addHandIcon.setVisibility(isFastType ? View.GONE : View.VISIBLE);
        handButtonText.setText(ResourceUtils2.getString(isFastType ? R.string.button_sdtj : R.string.button_t_jia));
    }

    private void onCoverAddClicked(View v) {
        ClickTracker.onClick(v);
        openMediaSelector();
    }

    /**
     * Opens the shared picker for the start time, seeded from startCalendar with the today and
     * tomorrow shortcuts. The pick goes to onEndTimePicked, which rejects past days and stores
     * startCalendar. Cancelling calls selectTypeAfterCreate with the clicked view, which returns
     * the plan options to today or tomorrow when the picker was opened from the custom box.
     */
    private void onStartTimeClicked(View v) {
        ClickTracker.onClick(v);
        Calendar currentCalendar = presenter.startCalendar;
        if (timePicker == null) initTimePicker();

        mb.TimePicker.Builder builder = timePicker.getBuilder();
        if (null != builder) {
            builder.showTodayButton(true).showTomorrowButton(true).showSevenDaysButton(false).setTitleText(ResourceUtils2.getString(R.string.description_bc_set_rest_start_time));
            timePicker.applyBuilder();
        }

        timePicker.setOnTimeSelectListener((mb.TimePicker.OnTimeSelectListener<Object, ob.PickerItem>) this::onEndTimePicked);
        timePicker.setOnCancelListener(() -> this.selectTypeAfterCreate(v));

        String currentDay = DateUtils.formatMillis(AppContext.app.serverClock.currentTimeMillis(), "yyyy-MM-dd");
        timePicker.setToday(currentDay);
        String day = DateUtils.dateFormat.formatCalendar(currentCalendar);
        refreshTimeOptions(day);
        timePicker.setSelectedTime(new ob.PickerItem(currentCalendar.get(Calendar.HOUR_OF_DAY), ResourceUtils2.getString(R.string.description_shi_hour)), new ob.PickerItem(currentCalendar.get(Calendar.MINUTE), ResourceUtils2.getString(R.string.description_minute)));
        HashSet<String> set = new HashSet<>();
        set.add(day);
        timePicker.setSingleSelect(true);
        timePicker.setSelectedDays(set);
        timePicker.show(day);
    }

    private void onEditCoverClicked(View v) {
        ClickTracker.onClick(v);
        openMediaSelector();
    }

    /**
     * Shows the summary after every target succeeded. The continue option appears only when
     * neither isClick nor activityTemplate is set. The start and end texts use the
     * dateMinuteFormat of the presenter calendars, and the target text uses selectedGroupName and
     * selectedGroupCount.
     */
    private void showAssignResultDialog(String shareId) {
        SubmitResultDialog dialog = new SubmitResultDialog(getActivity2())
                .setInfo(titleEdit.getText().toString(), presenter.selectedWorkcell.workcellType, DateUtils.dateMinuteFormat.formatCalendar(presenter.startCalendar), DateUtils.dateMinuteFormat.formatCalendar(presenter.endCalendar), presenter.selectedGroupName, presenter.isClassMode, presenter.selectedGroupCount)
                .setShowContinue(!presenter.isClick && !presenter.activityTemplate).setStartDate(presenter.getStartDateValue());
        dialog.setListener(new SubmitResultDialog.Listener() {
            @Override
            public void onShowRule() {
                // Shows progress before fetching the detail by shareId. onWorkcellDetailLoaded
                // dismisses the loading whether or not the response passed the check.
                AssignTaskOverviewActivity.this.setProgressVisible(true);
                ServiceApi.workcellService.getWorkcellDetail(shareId, this::onWorkcellDetailLoaded);
            }

            @Override
            public void onOptionClicked(int option) {
                // 0 closes after the draft check, 1 opens the homework check tab after the draft
                // check, and 2 resets the presenter for another assignment and keeps the page
                // open.
                if (option == 0) {
                    // 关闭
                    presenter.checkDraftThenFinish(this::finishActivity);
                } else if (option == 1) {
                    // 查看作业完成情况
                    presenter.checkDraftThenFinish(this::openCheckHomework);
                } else if (option == 2) {
                    // 继续布置
                    presenter.prepareAssign();
                    updateCreateNewVisibility();
                    // Overrides the RESULT_OK set before the dialog appeared, so callers that
                    // opened this page from add-task or fast-assign see RESULT_CANCELED when the
                    // user keeps assigning.
                    if (presenter.fromAddTask || presenter.isFastAssign) {
                        AssignTaskOverviewActivity.this.setResult(RESULT_CANCELED);
                    }
                }
            }

            // 关闭当前页面
            private void finishActivity(boolean success) {
                finish();
            }

            private void onWorkcellDetailLoaded(AssignedWorkcellDetailResponse resp, Exception e) {
                // Only a response that passes the check opens the rule dialog. On failure
                // ResponseChecker2 shows the given message, and nothing else happens here.
                if (ResponseChecker2.check(getActivity2(), resp, e, ResourceUtils2.getString(R.string.tst_q_qiu))) {
                    SWorkcellDetail workcell = resp.workcellDetail;
                    if (workcell != null) {
                        String title = workcell.title;
                        // The period text is the start and end formats joined with "-", taken from
                        // getDateTimeFormat(true) and getDateTimeFormat(false).
                        String desc = workcell.getDateTimeFormat(true) + "-" + workcell.getDateTimeFormat(false);
                        SWorkcellDetail.publishUser publishUser = workcell.publishUser;
                        String userName = publishUser.nickname;
                        String userUrl = publishUser.photourl;
                        // Only the first publish target is shown. The class count comes from
                        // presenter.selectedGroupCount.
                        String targetDesc = workcell.publishTo.get(0);
                        boolean isMuliClasses = presenter.selectedGroupCount > 1;
                        String workcellUrl = workcell.snapshoturl;
                        eWorkcellType workcellType = workcell.workcellType;
                        eAssignType assignType = workcell.assignType;
                        int firstClassCount = presenter.selectedGroupCount;

                        PunchCardruleDialog.RuleInfo info = new PunchCardruleDialog.RuleInfo(title, desc, userName, userUrl, targetDesc, isMuliClasses, workcellUrl, workcellType, assignType, firstClassCount);
                        // Marks the rule info as already assigned and opens it in the teacher
                        // variant, since it is shown right after publishing.
                        info.setAssigned(true);
                        PunchCardruleDialog.Type type = PunchCardruleDialog.Type.teacher;
                        // 显示打卡任务规则的Dialog
                        new PunchCardruleDialog(getActivity2(), info, type).show();
                    }
                }
                dismissLoading();
            }

            // 打开检查作业情况
            private void openCheckHomework(boolean val) {
                // The homework check page opens on the tab that matches this page's mode, then
                // this page closes.
                String classFilters = presenter.isPlanMode() ? "taskPlan" : "taskSerial";
                CheckHomeworkActivity.launchWithTab(getActivity2(), classFilters);
                finish();
            }

        });
        dialog.show();
    }


    /**
     * Lists the selected classes in a removable dialog. Adding closes the dialog and opens the
     * class selector with creator(0, null); the selector's result comes back through the listener
     * registered with putListener and lands in onClassSelected.
     */
    private void showClassSelectDialog() {
        if (classSelectDialog == null) {
            classSelectDialog = new GroupSelectDialog(getActivity2(), presenter.selectedGroups);
            classSelectDialog.setListener(new GroupSelectDialog.Listener() {
                @Override
                public void onAddClicked() {
                    classSelectDialog.dismissDialog();

                    iActivityListenerCreator<GroupSelectListener> listener = SelectGroupAssignHomework.creator(0, null);
                    SelectMyClassActivity.startSelection(getActivity2(), true, listener, presenter.selectedGroups);
                }

                @Override
                public void onGroupRemoved(SGroupInfo sGroupInfo) {
                    // The presenter recomputes its counts first. When the last class is removed,
                    // the list is cleared only if no activeClass is fixed, so the next tap on the
                    // target opens the selector again instead of this dialog.
                    presenter.updateSelectedGroups();
                    if (classSelectDialog.getSelectedItems().isEmpty()) {
                        if (presenter.activeClass == null) {
                            //清空list，下次点击就可以重新选择了
                            presenter.selectedGroups.clear();
                        }
                        //所有班级都移除了，dialog关闭
                        classSelectDialog.dismissDialog();
                    }
                }
            });
        } else {
            classSelectDialog.setGroups(presenter.selectedGroups);
        }

        classSelectDialog.show();
    }


    /**
     * Called after saveSingleTask has created a workcell. The response is not read; the user goes
     * straight on to pick a task type.
     */
    private void onWorkcellCreated(WorkcellResponse resp) {
        showTaskTypeDialog();
    }


    /**
     * Same lazy pattern as the class dialog, for student groups. Removing the last student clears
     * presenter.selectedUsers and closes the dialog, so the next tap on the target opens a
     * selector instead.
     */
    private void showStudentSelectDialog() {
        if (studentSelectDialog == null) {
            studentSelectDialog = new UserSelectDialog(getActivity2(), presenter.selectedUsers).setRemovable(true);
            studentSelectDialog.setListener(new UserSelectDialog.Listener() {
                @Override
                public void onUserRemoved(SUser sUser) {
                    presenter.updateSelectedUsers();
                    if (studentSelectDialog.getSelectedItems().isEmpty()) {
                        //清空list，下次点击就可以重新选择了
                        presenter.selectedUsers.clear();
                        //所有学员都移除了，dialog关闭
                        studentSelectDialog.dismissDialog();
                    }
                    if (presenter.isShareMode) presenter.markContentChanged();
                }

                @Override
                public void onAddClicked() {
                    studentSelectDialog.dismissDialog();

                    // Flattens every selected group's users into one UserList, so the selector
                    // opens with all currently chosen students preselected.
                    UserList userList = new UserList();
                    for (GroupUserListMode mode : presenter.selectedUsers) {
                        for (SUser user : mode.getUserList()) {
                            userList.addMultipleUser(user);
                        }
                    }
                    // Three routes: the normal case opens the class selector in student mode
                    // (creator mode 1), share mode picks users in the class of the first selected
                    // group, and the remaining isClick case picks users in presenter.activeClass.
                    if (!presenter.isClick && !presenter.isShareMode) {
                        iActivityListenerCreator<GroupSelectListener> listener = SelectGroupAssignHomework.creator(1, userList);
                        SelectMyClassActivity.startSelection(getActivity2(), false, listener, presenter.selectedGroups);
                    } else if (presenter.isShareMode) {
                        // Share mode needs a first entry to read the class id and title from, so
                        // an empty selection just closes the dialog.
                        if (presenter.selectedUsers.isEmpty()) {
                            studentSelectDialog.dismissDialog();
                            return;
                        }
                        String classId = presenter.selectedUsers.get(0).groupId;
                        String className = presenter.selectedUsers.get(0).groupTitle;
                        SelectUserParameter param = new SelectUserParameter(SelectUserParameterBase.eSelectorType.eReturnUeer);
                        SelectUserInGroupActivity.startWithGroupTitle(getActivity2(), ResourceUtils2.getString(R.string.title_xzxy), classId, className, userList, param, null);
                        presenter.markContentChanged();
                    } else {
                        SelectUserParameter param = new SelectUserParameter(SelectUserParameterBase.eSelectorType.eReturnUeer);
                        SelectUserInGroupActivity.startWithGroupTitle(getActivity2(), ResourceUtils2.getString(R.string.title_xzxy), presenter.activeClass.id, presenter.activeClass.title, userList, param, null);
                    }
                }
            });
        } else {
            studentSelectDialog.setUserGroups(presenter.selectedUsers);
        }
        studentSelectDialog.show();
    }

    /**
     * The type chosen in the dialog goes to openTaskType, which creates a plan task or adds a
     * serial task setting.
     */
    private void showTaskTypeDialog() {
        new TaskTypeFormatter().show(getActivity2(), this::openTaskType);
    }

    /**
     * Starts a new round of task creation. When activitiesPreview is set, a confirmation must be
     * accepted first (onHandCreateConfirmed repeats the same steps). In plan mode with no
     * workcell, a fresh one is saved right away, which leads to the task type dialog.
     */
    private void onHandButtonClicked(View v) {
        ClickTracker.onClick(v);
        clearEditFocus();
        if (presenter != null && presenter.activitiesPreview) {
            ConfirmDialog2.showConfirm(getActivity2(), ResourceUtils2.getString(R.string.title_qxdj), ResourceUtils2.getString(R.string.message_goto_create_new_task_confirm), ResourceUtils2.getString(R.string.cancel), AssignTaskOverviewActivity::doNothingClick, ResourceUtils2.getString(R.string.button_q_ding), this::onHandCreateConfirmed);
            return;
        }
        if (presenter != null) {
            presenter.reset();
            updateCreateNewVisibility();
            if (presenter.selectedWorkcell == null && presenter.isPlanMode()) {
                presenter.saveSingleTask(this::onWorkcellCreated);
            }
        }
    }

    /**
     * Confirmed path of onHandButtonClicked, with the same reset, visibility and plan-mode create
     * steps.
     */
    private void onHandCreateConfirmed(View v) {
        presenter.reset();
        updateCreateNewVisibility();
        if (presenter.selectedWorkcell == null && presenter.isPlanMode()) {
            presenter.saveSingleTask(this::onWorkcellCreated);
        }
    }

    /**
     * Copies ten fields of the given workcell into a new SWorkcell, so only those fields reach the
     * new page through the intent. The group info is added only when non-null, and the result
     * comes back to the callback.
     */
    public static void launchWithWorkcell(BaseActivity baseActivity, SWorkcell workcell, SGroupInfo groupInfo, boolean clockInActivitiesInlet, ActivityLauncher.ActivityResultCallback callback) {
        SWorkcell workcell1 = new SWorkcell();
        workcell1.days = workcell.days;
        workcell1.title = workcell.title;
        workcell1.desc = workcell.desc;
        workcell1.workcellType = workcell.workcellType;
        workcell1.workcellModel = workcell.workcellModel;
        workcell1.snapshotUrl = workcell.snapshotUrl;
        workcell1.remark = workcell.remark;
        workcell1.workcellId = workcell.workcellId;
        workcell1.taskSettingsCount = workcell.taskSettingsCount;
        workcell1.validDays = workcell.validDays;

        Intent intent = new Intent(baseActivity, AssignTaskOverviewActivity.class);
        IntentUtils.putObject(intent, workcell1);
        if (null != groupInfo) {
            IntentUtils.putObject(intent, groupInfo);
        }
        intent.putExtra("clockInActivitiesInlet", clockInActivitiesInlet);
        baseActivity.startActivityWithCallback(intent, callback);
    }

    /**
     * Same as launchWithWorkcell, with no preselected group.
     */
    public static void launchWithWorkcellInlet(BaseActivity baseActivity, SWorkcell workcell, boolean clockInActivitiesInlet, ActivityLauncher.ActivityResultCallback callback) {
        launchWithWorkcell(baseActivity, workcell, null, clockInActivitiesInlet, callback);
    }

    /**
     * Toggles the follow-task push option through the presenter; share mode records the change.
     */
    private void onFollowTaskChecked(View v) {
        ClickTracker.onClick(v);
        presenter.switchIsCustomMode();
        if (presenter.isShareMode) presenter.markContentChanged();
    }

    /**
     * Same field copy as launchWithWorkcell, plus the activitiesPreview extra, which makes leaving
     * or starting over ask for confirmation first.
     */
    public static void launchWithWorkcellPreview(BaseActivity baseActivity, SWorkcell workcell, SGroupInfo groupInfo, boolean clockInActivitiesInlet, boolean inActivitiesPreview, ActivityLauncher.ActivityResultCallback callback) {
        SWorkcell workcell1 = new SWorkcell();
        workcell1.days = workcell.days;
        workcell1.title = workcell.title;
        workcell1.desc = workcell.desc;
        workcell1.workcellType = workcell.workcellType;
        workcell1.workcellModel = workcell.workcellModel;
        workcell1.snapshotUrl = workcell.snapshotUrl;
        workcell1.remark = workcell.remark;
        workcell1.workcellId = workcell.workcellId;
        workcell1.taskSettingsCount = workcell.taskSettingsCount;
        workcell1.validDays = workcell.validDays;

        Intent intent = new Intent(baseActivity, AssignTaskOverviewActivity.class);
        IntentUtils.putObject(intent, workcell1);
        if (null != groupInfo) {
            IntentUtils.putObject(intent, groupInfo);
        }
        intent.putExtra("clockInActivitiesInlet", clockInActivitiesInlet);
        intent.putExtra("activitiesPreview", inActivitiesPreview);
        baseActivity.startActivityWithCallback(intent, callback);
    }

    /**
     * Toggles the immediate push option through the presenter; share mode records the change.
     */
    private void onImmediateChecked(View v) {
        ClickTracker.onClick(v);
        presenter.switchIsStandardMode();
        if (presenter.isShareMode) presenter.markContentChanged();
    }

    /**
     * Confirm button of the share-mode title bar. Clicks within 600 ms are ignored, and nothing is
     * submitted unless validateInput passes.
     */
    private void onConfirmClicked(View v) {
        ClickTracker.onClick(v);
        if (ClickGuard.isFastClick(v, 600L)) return;

        if (validateInput()) {
            presenter.submitAssign();
        }
    }

    /**
     * The task type travels as its enum name, so the receiving side must turn it back with the
     * same enum.
     */
    public static void launchWithTypeCallback(BaseActivity baseActivity, eWorkcellType workcellType, SGroupInfo preGroupInfo, ActivityLauncher.ActivityResultCallback callback) {
        Intent intent = new Intent(baseActivity, AssignTaskOverviewActivity.class);
        intent.putExtra("workcellType", workcellType.name());
        if (null != preGroupInfo) {
            IntentUtils.putObject(intent, preGroupInfo);
        }
        baseActivity.startActivityWithCallback(intent, callback);
    }

    /**
     * Saves the task as a template through the presenter; the completion callback does nothing
     * here.
     */
    private void onSaveTemplateClicked(View v) {
        ClickTracker.onClick(v);
        if (ClickGuard.isFastClick(v, 600L)) return;
        presenter.checkCustomThenFinish(AssignTaskOverviewActivity::ignoreResult);
    }

    /**
     * Publishes only if the template step reported success.
     */
    private void onPublishConfirmed(boolean success) {
        if (success) {
            presenter.assignNow();
        }
    }

    /**
     * Starts the page for a task type, marking whether it was opened from the clock-in activities
     * inlet, which changes the bottom bar and the template option.
     */
    public static void launchWithTypeInlet(BaseActivity baseActivity, eWorkcellType workcellType, boolean clockInActivitiesInlet, ActivityLauncher.ActivityResultCallback callback) {
        Intent intent = new Intent(baseActivity, AssignTaskOverviewActivity.class);
        intent.putExtra("workcellType", workcellType.name());
        intent.putExtra("clockInActivitiesInlet", clockInActivitiesInlet);
        baseActivity.startActivityWithCallback(intent, callback);
    }

    /**
     * If the save-template box is visible and checked, the template step runs first and publishing
     * follows through onPublishConfirmed; otherwise the page publishes directly. Both paths
     * validate first.
     */
    private void onPublishClicked(View v) {
        ClickTracker.onClick(v);
        if (ClickGuard.isFastClick(v, 600L)) return;
        if (saveTemplateCheckBox != null && saveTemplateCheckBox.getVisibility() == View.VISIBLE && saveTemplateCheckBox.isChecked()) {
            if (!validateInput()) return;
            presenter.checkCustomThenFinish(this::onPublishConfirmed);
        } else {
            publishNow();
        }
    }

    /**
     * Opens the page to edit a shared assignment, optionally with a preselected group.
     */
    public static void launchWithShare(BaseActivity baseActivity, SShareAssignment shareAssignment, SGroupInfo preGroupInfo, ActivityLauncher.ActivityResultCallback callback) {
        Intent intent = new Intent(baseActivity, AssignTaskOverviewActivity.class);
        IntentUtils.putObject(intent, shareAssignment);
        if (null != preGroupInfo) {
            IntentUtils.putObject(intent, preGroupInfo);
        }
        baseActivity.startActivityWithCallback(intent, callback);
    }

    /**
     * Unlike the other workcell launchers, this passes the given workcell as it is, without
     * copying selected fields, and sets isFastAssign.
     */
    public static void launchFastAssign(BaseActivity baseActivity, SWorkcell workcell, ActivityLauncher.ActivityResultCallback callback) {
        Intent intent = new Intent(baseActivity, AssignTaskOverviewActivity.class);
        IntentUtils.putObject(intent, workcell);
        intent.putExtra("isFastAssign", true);
        baseActivity.startActivityWithCallback(intent, callback);
    }

    /**
     * Save-as-template-and-publish: validate, run the template step, then publish in
     * onPublishNowConfirmed on success.
     */
    private void onPublishTemplateClicked(View v) {
        ClickTracker.onClick(v);
        if (ClickGuard.isFastClick(v, 600L)) return;
        if (!validateInput()) return;
        presenter.checkCustomThenFinish(this::onPublishNowConfirmed);
    }

    private void onPublishNowConfirmed(boolean success) {
        if (success) {
            presenter.assignNow();
        }
    }

    /**
     * Direct publish, guarded by the same validation as the other publish paths.
     */
    private void publishNow() {
        if (validateInput()) presenter.assignNow();
    }

    /**
     * Plan-mode today option; the presenter sets the dates and calls back into the select* methods
     * to update the boxes.
     */
    private void onTodayChecked(View v) {
        ClickTracker.onClick(v);
        presenter.selectToday();
        if (presenter.isShareMode) presenter.markContentChanged();
    }

    private void onTomorrowChecked(View v) {
        ClickTracker.onClick(v);
        presenter.selectTomorrow();
        if (presenter.isShareMode) presenter.markContentChanged();
    }

    private void onWeekChecked(View v) {
        ClickTracker.onClick(v);
        presenter.selectWeek();
        if (presenter.isShareMode) presenter.markContentChanged();
    }

    /**
     * The save-template box is hidden in inlet and share modes, and whenever the "content added"
     * tip is hidden (that is, the task has no content yet). saveButton's enabled state follows the
     * box's visibility; saveButton is null in share mode, hence the check.
     */
    private void updateSaveTemplateVisibility() {
        saveTemplateCheckBox.setVisibility(presenter.clockInActivitiesInlet || presenter.isShareMode || contentAddedTipText.getVisibility() != View.VISIBLE ? View.GONE : View.VISIBLE);
        if (saveButton != null) {
            saveButton.setCustomEnable(saveTemplateCheckBox.getVisibility() == View.VISIBLE);
        }
    }

    /**
     * Checks run in order and stop at the first failure with a toast: title, then a class list in
     * class mode or a student list in student mode, then task content. A null workcell fails.
     * Share mode passes at once when draftId is empty; otherwise custom workcells need a non-zero
     * validDays, and other models need a non-zero taskSettingsCount.
     */
    private boolean validateInput() {
        if (TextUtils.isEmpty(titleEdit.getText().toString())) {
            ToastUtils.toastShort(getActivity2(), R.string.message_tst_input_name);

            return false;
        }

        if (presenter.isClassMode && (presenter.selectedGroups == null || presenter.selectedGroups.isEmpty())) {
            ToastUtils.toastShort(getActivity2(), R.string.message_tst_pls_select_class);
            return false;
        }

        if (!presenter.isClassMode && (presenter.selectedUsers == null || presenter.selectedUsers.isEmpty())) {
            ToastUtils.toastShort(getActivity2(), R.string.description_select_stus);
            return false;
        }

        if (presenter.selectedWorkcell != null) {
            // 共享模式
            if (presenter.isShareMode) {
                // A shared workcell without a draft has not been edited here, so its content is
                // not checked.
                if (TextUtils.isEmpty(presenter.selectedWorkcell.draftId)) return true;
                if (presenter.selectedWorkcell.checkIsCustom()) {
                    if (presenter.selectedWorkcell.validDays == 0) {
                        ToastUtils.toastShort(getActivity2(), R.string.message_tst_select_task_content);
                        return false;
                    }
                } else {
                    if (presenter.selectedWorkcell.taskSettingsCount == 0) {
                        ToastUtils.toastShort(getActivity2(), R.string.message_tst_select_task_content);
                        return false;
                    }
                }
            } else {
                // Outside share mode, both custom and normal models are judged by validDays, and
                // the remaining models by taskSettingsCount.
                if (presenter.selectedWorkcell.checkIsCustom() || presenter.selectedWorkcell.checkIsNormal()) {
                    if (presenter.selectedWorkcell.validDays == 0) {
                        ToastUtils.toastShort(getActivity2(), R.string.message_tst_select_task_content);
                        return false;
                    }
                } else if (presenter.selectedWorkcell.taskSettingsCount == 0) {
                    ToastUtils.toastShort(getActivity2(), R.string.message_tst_select_task_content);
                    return false;
                }
            }
        } else {
            ToastUtils.toastShort(getActivity2(), R.string.message_tst_select_task_content);
            return false;
        }
        return true;
    }

    /**
     * Switches the content area between three states: locked (preview only), has content (edit)
     * and empty (add). changeTemplate marks the task changed, but in the empty state only in share
     * mode. The method ends with updateSaveTemplateVisibility because that method reads the tip
     * visibility set here.
     */
    private void updateContentViews(boolean hasContent, boolean changeTemplate) {
        // selectContentText is bound in initViews, so calls before binding do nothing.
        if (selectContentText != null) {
            if (presenter.isLocked()) {
                contentAddedTipText.setVisibility(View.GONE);
                addContentIcon.setVisibility(View.GONE);
                editTaskContentIcon.setVisibility(View.GONE);
                previewContentIcon.setVisibility(View.VISIBLE);
                selectContentText.setText(ResourceUtils2.getString(R.string.btn_preview_content));
            } else if (hasContent) {
                contentAddedTipText.setVisibility(View.VISIBLE);
                addContentIcon.setVisibility(View.GONE);
                editTaskContentIcon.setVisibility(View.VISIBLE);
                previewContentIcon.setVisibility(View.GONE);
                selectContentText.setText(ResourceUtils2.getString(R.string.button_b_ji_bian));
                if (changeTemplate) presenter.markContentChanged();
            } else {
                contentAddedTipText.setVisibility(View.GONE);
                addContentIcon.setVisibility(View.VISIBLE);
                editTaskContentIcon.setVisibility(View.GONE);
                previewContentIcon.setVisibility(View.GONE);
                selectContentText.setText(ResourceUtils2.getString(R.string.button_t_jia));
                if (changeTemplate && presenter.isShareMode) presenter.markContentChanged();
            }
            updateSaveTemplateVisibility();
        }
    }

    /**
     * Clears focus from the text inputs before the page resets or opens another screen. Each field
     * is checked, since some are not bound in every mode.
     */
    private void clearEditFocus() {
        if (null != titleEdit) {
            titleEdit.clearFocus();
        }
        if (null != explainEdit) {
            explainEdit.clearFocus();
        }
        if (null != noteEdit) {
            noteEdit.clearFocus();
        }
        if (null != daysNumText) {
            daysNumText.clearFocus();
        }
    }

    /**
     * Marks the custom option, then opens the start picker with this view, so cancelling the
     * picker can return the selection to today or tomorrow (selectTypeAfterCreate).
     */
    private void onCustomChecked(View v) {
        ClickTracker.onClick(v);
        selectCustomDate();
        onStartTimeClicked(v);
    }

    /**
     * The model must be set before loadContent, because the presenter's save calls and
     * onTaskCountClicked branch on workcellModel.
     */
    private void onHandAddClicked(View v) {
        ClickTracker.onClick(v);
        presenter.workcellModel = "custom";
        loadContent();
    }

    /**
     * setTime replaces the server-clock time, so the calendar holds exactly the picked date. The
     * serial date picker uses it to store the end date.
     */
    private void applyStartDate(Date date) {
        Calendar current = Calendar.getInstance();
        current.setTimeInMillis(AppContext.app.serverClock.currentTimeMillis());
        current.setTime(date);
        presenter.setEndDate(current);
    }

    private void onNormalContentClicked(View v) {
        ClickTracker.onClick(v);
        presenter.workcellModel = "normal";
        loadContent();
    }

    /**
     * For the normal model, the day count is fixed once the workcell has task settings, or in
     * share mode once it has a non-zero day count, so the dialog is not shown in those cases.
     */
    private void onTaskCountClicked(View v) {
        ClickTracker.onClick(v);
        if (!TextUtils.isEmpty(presenter.workcellModel) && "normal".equalsIgnoreCase(presenter.workcellModel)) {
            if (presenter.selectedWorkcell != null && presenter.selectedWorkcell.taskSettingsCount > 0) return;
        }
        if (presenter.isShareMode && !TextUtils.isEmpty(presenter.workcellModel) && "normal".equalsIgnoreCase(presenter.workcellModel)) {
            if (presenter.selectedWorkcell != null && presenter.selectedWorkcell.days > 0) return;
        }
        showTaskCountDialog();
    }

    /**
     * In share mode for an already shared task, the first days up to computeValidDayIndex are
     * fixed. A locked task caps the total at mDuration. The confirmed text goes unparsed to
     * presenter.onDurationInput.
     */
    public void showTaskCountDialog() {
        TaskCountDialog dialog = new TaskCountDialog(getActivity2());
        if (presenter.isShareMode && presenter.isShared) {
            dialog.setFixedDays(presenter.computeValidDayIndex());
        }
        if (presenter.isLocked()) {
            dialog.setTotalDays(presenter.mDuration);
        }
        dialog.setDays(String.valueOf(presenter.duration));
        dialog.setListener(new InputDialogs.Listener() {
            @Override
            public void onConfirm(String s) {
                dialog.dismiss();
                presenter.onDurationInput(s);
            }

            @Override
            public void onCancel() {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    // unit 为 60 * 60 * 1000 时生成小时选项，为 60 * 1000 时生成分钟选项
    private List<ob.PickerItem> buildHourOptions(int unit, String day) {
        List<ob.PickerItem> hours = new ArrayList<>();
        int hour = getDefaultTimeIndex(unit, day);
        if (unit == 60 * 60 * 1000) {
            while (hour <= 23) {
                ob.PickerItem pickerItem = new ob.PickerItem(hour, ResourceUtils2.getString(R.string.description_shi_hour));
                hours.add(pickerItem);
                hour++;
            }
        } else if (unit == 60 * 1000) {
            while (hour <= 59) {
                ob.PickerItem pickerItem = new ob.PickerItem(hour, ResourceUtils2.getString(R.string.description_minute));
                hours.add(pickerItem);
                hour++;
            }
        }
        return hours;
    }

    private void onAdjustTimeClicked(View v) {
        ClickTracker.onClick(v);
        showDateTimePicker();
    }

    /**
     * Builds one minute list per hour row. Only the first row is cut to start at the current
     * minute, e.g. 37..59 (23 items) at 14:37 today. On other days the cut starts at 0, so every
     * row has all 60 minutes. The first row is a subList view over the same items as the others.
     */
    private List<List<ob.PickerItem>> buildMinuteOptions(int hourSize, String day) {
        List<List<ob.PickerItem>> minutes = new ArrayList<>();
        int minute = getDefaultTimeIndex(60 * 1000, day);
        List<ob.PickerItem> minuteItems = new ArrayList<>();
        for (int i = 0; i <= 59; i++) {
            ob.PickerItem pickerItem = new ob.PickerItem(i, ResourceUtils2.getString(R.string.description_minute));
            minuteItems.add(pickerItem);
        }
        // 第一个小时只能从当前分钟开始选
        List<ob.PickerItem> minuteEnable = minuteItems.subList(minute, minuteItems.size());
        for (int i = 0; i < hourSize; i++) {
            if (i == 0) {
                minutes.add(minuteEnable);
            } else {
                minutes.add(minuteItems);
            }
        }
        return minutes;
    }

    // 当天从当前的小时/分钟开始，其他日期从 0 开始
    private int getDefaultTimeIndex(int unit, String day) {
        int index = 0;
        try {
            if (!TextUtils.isEmpty(day) && DateUtils.DateFormatHelper.isSameDayAsNow(day)) {
                Calendar now = Calendar.getInstance();
                now.setTimeInMillis(AppContext.app.serverClock.currentTimeMillis());
                index = now.get(unit == 60 * 60 * 1000 ? Calendar.HOUR_OF_DAY : Calendar.MINUTE);
            }
        } catch (ParseException e) {
        }
        return index;
    }

    /**
     * Configures the shared picker once: dialog style, linked non-cyclic wheels, day selection,
     * and shortcut buttons. The options built here are for the device date, and each opener
     * replaces them through refreshTimeOptions for its own day.
     */
    private void initTimePicker() {
        // 时间选择器
        timePicker = new mb.TimePicker.Builder<>(getActivity2(), null)
                .setLayoutRes(R.layout.pickerview_calendar_time_options_colorful, null)
                .isDialog(true).setOutSideCancelable(true).isCenterLabel(false).isRestoreItem(true).setLinkage(true)
                .showTodayButton(true).showTomorrowButton(true)
                .setContentTextSize(FontUtils.getFontSize(getActivity2(), R.dimen.text_content_normal_font))
                .setCyclic(false, false, false)
                .setDividerType(WheelView.DividerType.PARCEL)
                .setDividerColor(Color.parseColor("#FFF4F4F5"))
                .setItemPadding(AppContext.shared.uiConfig.current().scale(12, 12))
                .setTitleSize(R.dimen.text_button_normal_font)
                .setTitleColor(FontUtils.getColor(getActivity2(), R.color.ls_color_black))
                .setTitleText(ResourceUtils2.getString(R.string.title_xzsj))
                .setSelectOptions(0, 0).build();

        String currentDay = new SimpleDateFormat("yyyy-MM-dd").format(new Date());

        List<ob.PickerItem> hours = buildHourOptions(60 * 60 * 1000, currentDay);
        List<List<ob.PickerItem>> minutes = buildMinuteOptions(hours.size(), currentDay);

        timePicker.setPicker(hours, minutes);
        timePicker.setDaySelectable(true);

        // Picking another day rebuilds the wheels, so today starts at the current hour and minute
        // while other days offer the full range.
        timePicker.setOnDayChangedListener(this::refreshTimeOptions);

        // In plan mode the today and tomorrow shortcuts click the matching date box, which runs
        // the same presenter path as a direct tap. In serial mode they set the start through
        // selectTodayStart or selectTomorrowStart.
        timePicker.setActionListener(new mb.TimePicker.ActionListener() {
            // 顶部快捷按钮的点击事件
            @Override
            public void onSevenDaysClicked() {
                presenter.selectSevenDays();

                // 共享模式
                if (presenter.isShareMode)
                    presenter.markContentChanged();
            }

            @Override
            public void onTodayClicked() {
                if (presenter.isPlanMode()) {
                    todayCheckBox.performClick();
                } else {
                    presenter.selectTodayStart();
                }
            }

            @Override
            public void onTomorrowClicked() {

                if (presenter.isPlanMode()) {
                    tomorrowCheckBox.performClick();
                } else {
                    presenter.selectTomorrowStart();
                }
            }

        });
    }

    /**
     * Binds the mode-specific listeners first, then the shared ones. It runs after
     * presenter.initViews has filled the fields, so the initial texts do not fire the watchers
     * below. Each watcher marks the task changed and sends the new text to the presenter with a
     * false flag.
     */
    private void initListeners() {

        if (!presenter.isPlanMode()) {
            // 系列作业
            bindContentListeners();
        } else {
            bindCreateTypeListeners();
        }

        followTaskCheckBox.setOnClickListener(this::onFollowTaskChecked);
        immediatelyCheckBox.setOnClickListener(this::onImmediateChecked);
        // 字数限制
        TextLimitBuilder.of(titleEdit)
                .setLimitMessage("字数不可超过200哦~")
                .setMaxLength(200, AssignTaskOverviewActivity::doNothingHour);
        titleEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (presenter != null) {
                    presenter.markContentChanged();
                    presenter.setTitle(titleEdit.getText().toString(), false);
                }
            }
        });
        // The explanation is capped at 300 characters, the same way as the title.
        TextLimitBuilder.of(explainEdit)
                .setLimitMessage("字数不可超过300哦~")
                .setMaxLength(300, AssignTaskOverviewActivity::doNothingLimit300);
        explainEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (presenter != null) {
                    presenter.markContentChanged();
                    presenter.setDesc(s.toString(), false);
                }
            }
        });
        // 备注
        TextLimitBuilder.of(noteEdit)
                .setLimitMessage("字数不可超过100哦~")
                .setMaxLength(100, AssignTaskOverviewActivity::doNothingLimit100);
        noteEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (presenter != null) {
                    presenter.markContentChanged();
                    presenter.setRemark(s.toString(), false);
                }
            }
        });
        // 选择班级
        putListener(144, this::onClassSelected);
        // 选择学生
        putListener(143, this::onStudentSelected);
        // 开始时间
        startTimeText.setOnClickListener(this::onStartTimeClicked);

        // 结束时间
        endTimeText.setOnClickListener(this::onEndTimeClicked);
        // 推送目标
        selectTargetLayout.setOnClickListener(this::onSelectTargetClicked);
        // The class target starts checked and shown in white, matching the class-mode default of
        // the target label.
        groupClassCheckBox.setChecked(true);
        groupClassCheckBox.setTextColor(ResourceUtils2.getColor(R.color.ls_color_white));
        groupClassCheckBox.setOnClickListener(this::onGroupClassClicked);
        // 推送对象-学生
        groupStuCheckBox.setOnClickListener(this::onGroupStuClicked);

        // 内容选择区域
        selectedContentLayout.setOnClickListener(this::onSelectedContentClicked);

        // 选择封面
        coverAddIcon.setOnClickListener(this::onCoverAddClicked);

        editCoverLayout.setOnClickListener(this::onEditCoverClicked);

        // Sets the start-over button's visibility for the loaded state before its click handler is
        // attached.
        updateCreateNewVisibility();

        // 开启新的一轮创建
        createNewView.setOnClickListener(this::onHandButtonClicked);
    }

    /**
     * Share mode gets a single confirm button. Otherwise there is a hidden save-template button
     * (shown by showPublishButton), the publish button (plain in the inlet case, styled elsewhere)
     * and a hidden save-and-publish button.
     */
    private void initBottomBar() {
        TitleBar titleBar = new TitleBar2(pageTitle);
        setTitleBar(titleBar);
        if (presenter.isShareMode) {
            View cancelButton = titleBar.addButton(R.string.button_q_ding);
            cancelButton.setOnClickListener(this::onConfirmClicked);
        } else {
            saveButton = titleBar.addButton(R.string.btn_save_template);
            saveButton.setVisibility(View.GONE);
            saveButton.setOnClickListener(this::onSaveTemplateClicked);
            View pickButton;
            if (presenter.clockInActivitiesInlet) {
                pickButton = titleBar.addButton(presenter.getAssignButtonText(), 0);
            } else {
                pickButton = titleBar.addStyledButton(presenter.getAssignButtonText(), 0, R.drawable.bg_button_common, R.color.ls_color_white);
            }
            pickButton.setOnClickListener(this::onPublishClicked);
            View templatePublishButton = titleBar.addButton(R.string.button_save_model_and_publish);
            templatePublishButton.setVisibility(View.GONE);
            templatePublishButton.setOnClickListener(this::onPublishTemplateClicked);
        }
    }

    /**
     * Plan-mode date options; each box is checked for null because they are looked up by id in
     * bindDateViews.
     */
    private void bindCreateTypeListeners() {
        if (todayCheckBox != null) {
            todayCheckBox.setOnClickListener(this::onTodayChecked);
        }
        if (tomorrowCheckBox != null) {
            tomorrowCheckBox.setOnClickListener(this::onTomorrowChecked);
        }
        if (weekCheckBox != null) {
            weekCheckBox.setOnClickListener(this::onWeekChecked);
        }
        if (customCheckBox != null) {
            customCheckBox.setOnClickListener(this::onCustomChecked);
        }
    }

    /**
     * In share mode for a task that is already shared and started before today, the date shortcuts
     * are hidden, since its start can no longer change.
     */
    private void bindDateViews() {
        todayCheckBox = findViewTyped(R.id.rb_today);
        tomorrowCheckBox = findViewTyped(R.id.rb_tomorrow);
        weekCheckBox = findViewTyped(R.id.rb_week);
        customCheckBox = findViewTyped(R.id.rb_custom);

        if (presenter.isShareMode && presenter.isShared && presenter.isStartBeforeToday) {
            GroupHolder.setViewsVisible(false, todayCheckBox, tomorrowCheckBox, weekCheckBox, customCheckBox);
        }

    }

    /**
     * Success marks the task changed, stores the uploaded URL in the presenter and shows it as the
     * cover. Failure dismisses the loading and shows a retry toast.
     */
    private void onUploadCoverResult(boolean success, String url) {
        getActivity2().dismissLoading();
        if (success) {
            presenter.markContentChanged();
            presenter.setSnapshotUrl(url, true);
            showCover(false, url);
        } else {
            getActivity2().dismissLoading();
            ToastUtils.show(getActivity2(), ResourceUtils2.getString(R.string.message_tst_pic_upload_fail_try_later));
        }
    }

    /**
     * Serial-mode content and time listeners: the hand and fast buttons set the model before
     * loading content, the day count opens the count dialog, and the end-time text opens the date
     * picker.
     */
    private void bindContentListeners() {
        if (handButton != null) {
            handButton.setOnClickListener(this::onHandAddClicked);
        }
        if (fastButton != null) {
            fastButton.setOnClickListener(this::onNormalContentClicked);
        }
        daysNumText.setOnClickListener(this::onTaskCountClicked);
        if (endTimeHmText != null) {
            endTimeHmText.setOnClickListener(this::onAdjustTimeClicked);
        }
    }

    /**
     * Shows progress while the chosen media uploads. The progress callback does nothing, and
     * onUploadCoverResult receives the outcome.
     */
    private void onMediaSelected(String media) {
        getActivity2().showProgress();
        // 上传
        ServiceApi.uploader.upload(media, AssignTaskOverviewActivity::doNothingTime,
                this::onUploadCoverResult);
    }

    /**
     * Binds the serial-only views. fastButton's visibility is set first because setHandButtonState
     * reads it to pick the hand button's label.
     */
    private void bindViews() {
        // 系列作业View绑定
        handButton = findViewTyped(R.id.hand_btn);
        handButtonText = findViewTyped(R.id.tv_hand_btn);
        addHandIcon = findViewTyped(R.id.iv_add_hand);
        fastButton = findViewTyped(R.id.fast_btn);
        fastButton.setVisibility(hasFastTaskOption ? View.VISIBLE : View.GONE);
        setHandButtonState(fastButton.getVisibility() == View.VISIBLE);

        endTimeHmText = findViewTyped(R.id.tv_end_time_hm);
        switchTipText = findViewTyped(R.id.card_switch_tip);

        autoCheckText = findViewTyped(R.id.auto_check_tv);
        aiCommentText = findViewTyped(R.id.ai_comment_tv);

    }

    /**
     * Result of the serial date picker, stored as the end date.
     */
    private void onDatePicked(Date date, View v) {
        applyStartDate(date);
        if (presenter.isShareMode) presenter.markContentChanged();
    }

    /**
     * Binds the mode-specific views first, then the common ones, because applyPlanOrDuration and
     * presenter.initViews write into them and initListeners attaches to them.
     */
    private void initViews() {
        if (!presenter.isPlanMode()) {
            bindViews();
        } else {
            bindDateViews();
        }

        contentAddedTipText = findViewTyped(R.id.tv_content_added_tip);
        selectContentText = findViewTyped(R.id.btn_select_task_content);
        selectedContentLayout = findViewTyped(R.id.layout_selected_content);
        addContentIcon = findViewTyped(R.id.iv_add_task_content);
        editTaskContentIcon = findViewTyped(R.id.iv_edit_task_content);
        previewContentIcon = findViewTyped(R.id.iv_preview_content);
        coverImage = findViewTyped(R.id.iv_cover);
        editCoverLayout = findViewTyped(R.id.edit_cover);
        coverAddIcon = findViewTyped(R.id.course_cover_add);
        titleEdit = findViewTyped(R.id.card_title_edit);
        daysNumText = findViewTyped(R.id.card_days_num_edit);
        startTimeText = findViewTyped(R.id.tv_start_btn_text);
        // A shared task that already started before today keeps its start time, so its start text
        // is disabled.
        if (presenter.isShareMode && presenter.isShared && presenter.isStartBeforeToday) {
            GroupHolder.setViewsEnabled(false, startTimeText);
        }
        endTimeText = findViewTyped(R.id.tv_end_text);
        // The end time can be tapped only in plan mode; the serial end date follows from the start
        // and the duration.
        setEndTimeEnabled(presenter.isPlanMode());
        taskDurationText = findViewTyped(R.id.tv_task_duration);
        enableSwitch = findViewTyped(R.id.switch_enable_state);

        autoCheckSwitch = findViewTyped(R.id.switch_auto_check);
        aiCommentSwitch = findViewTyped(R.id.switch_ai_comment);

        groupClassCheckBox = findViewTyped(R.id.rb_group_class);
        groupStuCheckBox = findViewTyped(R.id.rb_group_stu);
        selectTargetText = findViewTyped(R.id.tv_select_target);
        selectTargetLayout = findViewTyped(R.id.layout_select_target);
        selectText = findViewTyped(R.id.tv_select);
        addTargetIcon = findViewTyped(R.id.iv_add_target);
        editTargetIcon = findViewTyped(R.id.iv_edit_target);

        pushOptionLayout = findViewTyped(R.id.layout_push_option);
        immediatelyCheckBox = findViewTyped(R.id.rb_group_immediately);
        followTaskCheckBox = findViewTyped(R.id.rb_group_follow_task);

        explainEdit = findViewTyped(R.id.card_explain_edit);
        noteEdit = findViewTyped(R.id.note_info_et);
        // The note section is hidden in share mode.
        findViewTyped(R.id.layout_note).setVisibility(presenter.isShareMode ? View.GONE : View.VISIBLE);

        createNewView = findViewTyped(R.id.create_new);

        saveTemplateCheckBox = findViewTyped(R.id.cb_save_template);

        // Every field is bound before the presenter fills the views (onCreate already read the
        // intent). As after a reset, the dates, switches and push mode are applied first. View
        // methods such as setTitleText and selectClassMode dereference these fields without null
        // checks.
        presenter.applyPlanOrDuration();

        presenter.initViews();

        initListeners();
        // Share mode hides the target choice. Once the task is shared, the push options and the
        // two grading switches are hidden too.
        if (presenter.isShareMode) {
            GroupHolder.setViewsVisible(false, groupClassCheckBox, groupStuCheckBox, selectTargetLayout);
            if (presenter.isShared) {
                GroupHolder.setViewsVisible(false, immediatelyCheckBox, followTaskCheckBox);
                // 隐藏智能批改和教师评语
                GroupHolder.setViewsVisible(false, autoCheckSwitch, autoCheckText);
                GroupHolder.setViewsVisible(false, aiCommentSwitch, aiCommentText);

                // The late-task switch and its tip are hidden only when the switch is already on;
                // a switch that is off stays visible.
                if (enableSwitch != null && enableSwitch.isChecked()) {
                    GroupHolder.setViewsVisible(false, enableSwitch, switchTipText);
                }
            }
        }

        // A plan-mode page opened without a workcell creates one immediately, so the task type
        // dialog appears as soon as the page opens.
        if (presenter.selectedWorkcell == null && presenter.isPlanMode()) {
            presenter.saveSingleTask(this::onWorkcellCreated);
        }
    }

    /**
     * Result of the plan-mode end picker. It takes the first picked day, or the server's today
     * when none was picked, applies the hour and minute, and stores the result as the end date. No
     * past-time check is made here.
     */
    private void onStartTimePicked(HashSet hashSet, ob.PickerItem hour, ob.PickerItem minute, ob.PickerItem extra, View v) {
        Calendar currentCalendar = Calendar.getInstance();
        currentCalendar.setTimeInMillis(AppContext.app.serverClock.currentTimeMillis());
        if (!hashSet.isEmpty()) {
            currentCalendar.setTime(DateUtils.parseDate((String) hashSet.iterator().next(), "yyyy-MM-dd"));
        }
        currentCalendar.set(Calendar.HOUR_OF_DAY, hour.getValue());
        currentCalendar.set(Calendar.MINUTE, minute.getValue());
        presenter.setEndDate(currentCalendar);
        if (presenter.isShareMode) presenter.markContentChanged();
    }

    /**
     * Row binder for the failure list after assigning to students. The name shown is
     * FailItem.mName, which onAssignResult fills with the group id.
     */
    private static void bindFailItem(ViewHolderBase holderBase, int position, FailItem item) {
        TextView title = holderBase.itemView.findViewById(R.id.text_name);
        title.setText(item.mName + ResourceUtils2.getString(R.string.message_dia_the_class_assign_failed));
        TextView reason = holderBase.itemView.findViewById(R.id.text_reson);
        reason.setText(ResourceUtils2.getString(R.string.description_failed_reason_sub) + item.mReson);
    }

    /**
     * Result of the start picker. It builds the picked time the same way as onStartTimePicked,
     * then compares it with the server's now.
     */
    private void onEndTimePicked(HashSet hashSet, ob.PickerItem hour, ob.PickerItem minute, ob.PickerItem extra, View v) {
        // 开始时间不能早于当前时间
        Calendar currentCalendar = Calendar.getInstance();
        currentCalendar.setTimeInMillis(AppContext.app.serverClock.currentTimeMillis());
        if (!hashSet.isEmpty()) {
            currentCalendar.setTime(DateUtils.parseDate((String) hashSet.iterator().next(), "yyyy-MM-dd"));
        }
        currentCalendar.set(Calendar.HOUR_OF_DAY, hour.getValue());
        currentCalendar.set(Calendar.MINUTE, minute.getValue());

        Calendar nowCalendar = Calendar.getInstance();
        nowCalendar.setTimeInMillis(AppContext.app.serverClock.currentTimeMillis());

        // Whole days between the picked time and now, with integer division truncating toward
        // zero. For example, 25 hours before now gives -1 and is rejected; 4 hours before now
        // gives 0 and is accepted.
        long days = (currentCalendar.getTimeInMillis() - nowCalendar.getTimeInMillis()) / 86400000L;
        if (days < 0) {
            ToastUtils.show(getActivity2(), ResourceUtils2.getString(R.string.message_tst_start_must_later_current_again));
            return;
        }

        presenter.startCalendar = currentCalendar;
        if (!presenter.isPlanMode()) {
            // Serial mode keeps the duration fixed: a duration of 7 puts the end 6 days after the
            // start. Plan mode moves the end only when the new start is after it, and then puts it
            // on the start day.
            presenter.endCalendar = presenter.calcEndDate(presenter.startCalendar, presenter.duration - 1);
        } else {
            if (presenter.startCalendar.after(presenter.endCalendar)) {
                presenter.endCalendar = presenter.calcEndDate(presenter.startCalendar, 0);
            }
        }

        refreshDateOptions();
        if (presenter.isShareMode) presenter.markContentChanged();
    }

    /**
     * Cancel handler of the start picker. Only when the picker was opened from the custom box does
     * it click today or tomorrow back, according to selectTimeMode 0 or 1; other modes leave
     * custom checked.
     */
    private void selectTypeAfterCreate(View v) {
        if (v.getId() == R.id.rb_custom) {
            if (presenter.selectTimeMode == 0) {
                // 选择今天
                todayCheckBox.performClick();
            } else if (presenter.selectTimeMode == 1) {
                // 选择明天
                tomorrowCheckBox.performClick();
            }
        }
    }

    /**
     * Posts event 33 on the app event bus, then closes once the presenter's draft check completes.
     */
    private void finishAfterAssign() {
        AppContext.shared.eventBus.post(33, null);
        presenter.checkDraftThenFinish(this::finishAfterPublish);
    }

    /**
     * Plan mode creates a task through the presenter's task list helper; serial mode adds a task
     * setting of that type.
     */
    private void openTaskType(eTaskType taskType) {
        if (presenter != null) {
            if (presenter.isPlanMode()) {
                presenter.getTaskListHelper().createTask(taskType);
            } else {
                presenter.addTaskSetting(taskType);
            }
        }
    }

    /**
     * One step of the per-student-group chain. It removes the finished group from
     * presenter.selectedUsers, records a failure if the response did not pass, and sends the next
     * head of the list, so the list is used up by the time the chain ends.
     */
    private void onAssignResult(GroupUserListMode groupUserListMode, AssignedResponse resp, Exception e) {
        hideLoading();
        presenter.selectedUsers.remove(groupUserListMode);
        if (!ResponseChecker2.checkResult(getActivity2(), resp, e, ResourceUtils2.getString(R.string.message_tst_bzzy), false)) {
            // The failure reason is the response message, or else the exception message, or else
            // an empty string.
            FailItem failItem = new FailItem(groupUserListMode.groupId, resp != null ? resp.message : (e != null ? e.getMessage() : ""));
            presenter.failItems.add(failItem);
        }
        if (!presenter.selectedUsers.isEmpty()) {
            presenter.assignToUsers(presenter.selectedUsers.get(0));
        } else {
            if (presenter.failItems.isEmpty()) {
                // 成功
                dismissLoading();
                // RESULT_OK is set before the summary dialog, whose continue option may replace
                // it. The shareId comes from the last response in the chain.
                setResult(RESULT_OK);
                showAssignResultDialog(resp.shareId);
            } else {
                // With any failure, the list of failed groups is shown, and closing it posts the
                // event and finishes the page.
                listdialog.ItemDialog.showList(getActivity2(), presenter.failItems, ResourceUtils2.getString(R.string.message_dia_some_class_assign_failed), AssignTaskOverviewActivity::bindFailItem)
                        .setOnDismissListener(d -> finishAfterAssign());
            }
        }
    }

    /**
     * Row binder for the failure list after assigning to classes, where mName holds the class
     * title.
     */
    private static void bindFailItemList(ViewHolderBase holderBase, int position, FailItem item) {
        TextView title = holderBase.itemView.findViewById(R.id.text_name);
        title.setText(item.mName + ResourceUtils2.getString(R.string.message_dia_the_class_assign_failed));
        TextView reason = holderBase.itemView.findViewById(R.id.text_reson);
        reason.setText(ResourceUtils2.getString(R.string.description_failed_reason_sub) + item.mReson);
    }

    /**
     * Plan-mode path once the share source has loaded.
     */
    private void onShareLoaded(boolean loaded) {
        // A share that did not load leaves nothing opened.
        if (loaded) {
            openWorkcell(eTaskType.read, presenter.selectedWorkcell);
        }
    }

    /**
     * Serial path after saveSingleTask: a normal workcell lets the presenter choose the type; any
     * other model shows the task type dialog.
     */
    private void onWorkcellLoaded(WorkcellResponse resp) {
        if (presenter.selectedWorkcell.checkIsNormal()) {
            presenter.chooseTaskType();
        } else {
            showTaskTypeDialog();
        }
    }

    /**
     * Closes the page after a partly failed class assignment, after posting the same event as
     * finishAfterAssign.
     */
    private void finishAfterFail() {
        AppContext.shared.eventBus.post(33, null);
        presenter.checkDraftThenFinish(this::finishAfterShare);
    }

    /**
     * Serial path after saveTemplate, with the same type choice as onWorkcellLoaded.
     */
    private void onWorkcellReady(WorkcellResponse resp) {
        if (presenter.selectedWorkcell.checkIsNormal()) {
            presenter.chooseTaskType();
        } else {
            showTaskTypeDialog();
        }
    }

    /**
     * One step of the per-class chain, like onAssignResult, but it consumes
     * presenter.selectedGroups, names failures by class title and hides the loading only when the
     * chain ends.
     */
    private void onGroupAssignResult(SGroupInfo sGroupInfo, AssignedResponse resp, Exception e) {
        presenter.selectedGroups.remove(sGroupInfo);
        if (!ResponseChecker2.checkResult(getActivity2(), resp, e, ResourceUtils2.getString(R.string.message_tst_bzzy), false)) {
            FailItem failItem = new FailItem(sGroupInfo.title, resp != null ? resp.message : (e != null ? e.getMessage() : ""));
            presenter.failItems.add(failItem);
        }
        if (!presenter.selectedGroups.isEmpty()) {
            presenter.assignToGroup(presenter.selectedGroups.get(0));
        } else {
            hideLoading();
            if (presenter.failItems.isEmpty()) {
                // 成功
                setResult(RESULT_OK);
                showAssignResultDialog(resp.shareId);
            } else {
                listdialog.ItemDialog.showList(getActivity2(), presenter.failItems, ResourceUtils2.getString(R.string.message_dia_some_class_assign_failed), AssignTaskOverviewActivity::bindFailItemList)
                        .setOnDismissListener(d -> finishAfterFail());
            }
        }
    }

    /**
     * Serial share path: once the share source has loaded, the valid days are fetched before the
     * editor opens; openTaskAfterCheck opens it whatever the flag says.
     */
    private void onDraftShareLoaded(boolean loaded) {
        // A share that did not load leaves nothing opened.
        if (loaded) {
            presenter.fetchValidDays((resp, err) -> openTaskAfterCheck(err == null));
        }
    }

    /**
     * Result of the hand editor. On OK the layout switches to the content view and the duration
     * comes from the extra, defaulting to the current duration. The workcell is refreshed, a
     * serial task takes the returned last setting when that setting passes checkSTaskSettingLast,
     * and the returned book selection becomes the cycle rule.
     */
    private void onTaskSettingResult(int result, Intent data) {
        if (result == RESULT_OK) {
            presenter.isWorkReload = true;
            refreshLayout();
            int duration = data.getIntExtra("extra_workcell_duration", presenter.duration);
            presenter.setDuration(duration);
            presenter.refreshWorkcell();
            STaskSetting lastSetting = (STaskSetting) data.getSerializableExtra("key_task_setting_last");
            if (presenter.selectedWorkcell.checkIsSerialTask() && lastSetting != null && lastSetting.checkSTaskSettingLast()) {
                presenter.selectedWorkcell.setTaskSettingLast(lastSetting);
            }
            Bundle books = data.getBundleExtra("task_selected_books");
            presenter.setCycleRule(SelectedBooks.fromBundle(books));
        }
    }

    /**
     * Result of the class selector. The presenter takes the list, and an open class dialog is
     * refreshed with it.
     */
    private void onClassSelected(int event, Object data) {
        List<SGroupInfo> groupList = (List<SGroupInfo>) data;
        presenter.setGroups(groupList);
        if ((classSelectDialog != null) && classSelectDialog.isShowing()) {
            classSelectDialog.setGroups(presenter.selectedGroups);
        }
    }

    /**
     * Result of EditTaskActivityNew_H started by openWorkcell. Results other than OK leave the
     * state as it was.
     */
    private void onWorkcellEdited(int result, Intent data) {
        if (result == RESULT_OK) {
            presenter.isWorkReload = true;
            refreshLayout();
            SWorkcell workcell = IntentUtils.getObject(data, SWorkcell.class);
            // The edited workcell comes back without share data. The current share id, draft id
            // and start time are copied onto it, and taskSettingsCount is recomputed from its
            // list, with null counting as 0. This relies on presenter.selectedWorkcell being an
            // SWorkcellArgu in share mode.
            if (presenter.isShareMode) {
                workcell.shareId = ((SWorkcellArgu) presenter.selectedWorkcell).shareId;
                workcell.draftId = presenter.selectedWorkcell.draftId;
                workcell.startDateTime = presenter.selectedWorkcell.startDateTime;
                List<STaskSetting> tasks = workcell.taskSettings;
                workcell.taskSettingsCount = tasks == null ? 0 : tasks.size();
            }
            presenter.setSelectedWorkcell(workcell);
        }
    }

    /**
     * Result of the student selector. The presenter adds the group, and an open student dialog is
     * refreshed.
     */
    private void onStudentSelected(int event, Object data) {
        GroupUserListMode userGroupMode = (GroupUserListMode) data;
        presenter.addUsers(userGroupMode);
        if ((studentSelectDialog != null) && studentSelectDialog.isShowing()) {
            studentSelectDialog.setUserGroups(presenter.selectedUsers);
        }
    }

    /**
     * Same action as onAdjustTimeClicked: opens the end time picker for the current mode.
     */
    private void onEndTimeClicked(View v) {
        ClickTracker.onClick(v);
        showDateTimePicker();
    }

    /**
     * Opens the task in the editor that matches its type. Serial tasks are told whether the model
     * equals "normal" (case-sensitive here), and null or other types do nothing.
     */
    private void openTaskEditor(SWorkcell workcell) {
        eWorkcellType workcellType = workcell.workcellType;
        if (workcellType != null) {
            switch (workcellType) {
                case plan:
                    WorkcellLauncher.openPlan(getActivity2(), new GroupHolder(), false, workcell.workcellId, workcell.title, false);
                    break;
                case serial:
                    boolean isNormalModel = "normal".equals(workcell.workcellModel);
                    WorkcellLauncher.openSerial(getActivity2(), isNormalModel, new GroupHolder(), workcell.workcellId, workcell.title, false, false);
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * In class mode, share mode opens the selector unless isClick is set. Outside share mode, an
     * empty class list opens the selector, and a non-empty one opens the removal dialog only when
     * no activeClass is fixed. In student mode, an empty list opens a selector and a non-empty one
     * opens the student dialog.
     */
    private void onSelectTargetClicked(View v) {
        ClickTracker.onClick(v);
        if (presenter.isClassMode) {
            if (presenter.isShareMode) {
                if (presenter.isClick) return;
                iActivityListenerCreator<GroupSelectListener> listener = SelectGroupAssignHomework.creator(0, null, false);
                SelectMyClassActivity.startWithSelection(getActivity2(), false, listener, presenter.selectedGroups);
                presenter.markContentChanged();
                return;
            }

            if (presenter.selectedGroups == null || presenter.selectedGroups.isEmpty()) {
                iActivityListenerCreator<GroupSelectListener> listener = SelectGroupAssignHomework.creator(0, null);
                SelectMyClassActivity.startSelection(getActivity2(), presenter.isClassMode, listener, presenter.selectedGroups);
            } else {
                if (presenter.activeClass == null) {
                    showClassSelectDialog();
                }
            }
        } else {
            if (presenter.selectedUsers == null || presenter.selectedUsers.isEmpty()) {
                UserList userList = new UserList();
                for (GroupUserListMode mode : presenter.selectedUsers) {
                    for (SUser user : mode.getUserList()) {
                        userList.addMultipleUser(user);
                    }
                }
                int currentGroupUserListMode;
                if (presenter.isClick) {
                    SelectUserParameter param = new SelectUserParameter(SelectUserParameterBase.eSelectorType.eReturnUeer);
                    SelectUserInGroupActivity.startWithGroupTitle(getActivity2(), ResourceUtils2.getString(R.string.title_xzxy), presenter.activeClass.id, presenter.activeClass.title, userList, param, null);
                } else {
                    // This branch runs only when isClassMode is false, so the selector always
                    // opens in mode 1, choosing students.
                    currentGroupUserListMode = presenter.isClassMode ? 0 : 1;
                    iActivityListenerCreator<GroupSelectListener> listener = SelectGroupAssignHomework.creator(currentGroupUserListMode, userList);
                    SelectMyClassActivity.startSelection(getActivity2(), presenter.isClassMode, listener, presenter.selectedGroups);
                }

                if (presenter.isShareMode) {
                    presenter.markContentChanged();
                }
            } else {
                showStudentSelectDialog();
            }
        }
    }

    /**
     * Rebuilds the wheels for the given day with updatePicker. timePicker must already exist,
     * which both openers ensure by calling initTimePicker first.
     */
    private void refreshTimeOptions(String day) {
        List<ob.PickerItem> hours = buildHourOptions(60 * 60 * 1000, day);
        List<List<ob.PickerItem>> minutes = buildMinuteOptions(hours.size(), day);
        timePicker.updatePicker(hours, minutes, null);
    }

    /**
     * Toggles the class target through the presenter; share mode records the change.
     */
    private void onGroupClassClicked(View v) {
        ClickTracker.onClick(v);
        presenter.switchIsClassMode();
        if (presenter.isShareMode) presenter.markContentChanged();
    }

    /**
     * Single-image selection with the default options; the chosen path goes to onMediaSelected for
     * upload.
     */
    private void openMediaSelector() {
        MediaSelector.getInstance().singleMode().setConfig(MediaSelector.defaultOptions()).start(getActivity2(), this::onMediaSelected);
    }

    /**
     * The four date boxes act as a radio group by hand: the chosen box is checked and white, the
     * rest are unchecked and gray. selectCustomDate, selectWeek and selectTomorrow follow the same
     * pattern.
     */
    @Override
    public void selectTodayOption() {
        todayCheckBox.setChecked(true);
        todayCheckBox.setTextColor(ResourceUtils2.getColor(R.color.ls_color_white));

        tomorrowCheckBox.setChecked(false);
        tomorrowCheckBox.setTextColor(ResourceUtils2.getColor(R.color.ls_color_gray));

        weekCheckBox.setChecked(false);
        weekCheckBox.setTextColor(ResourceUtils2.getColor(R.color.ls_color_gray));

        customCheckBox.setChecked(false);
        customCheckBox.setTextColor(ResourceUtils2.getColor(R.color.ls_color_gray));
    }

    /**
     * After a start change, plan mode shows the custom option as checked. The start text stays
     * disabled for a shared task that started before today. The presenter's day mode is set to 2
     * before the time texts are redrawn.
     */
    public void refreshDateOptions() {
        if (presenter.isPlanMode()) {
            todayCheckBox.setChecked(false);
            todayCheckBox.setTextColor(ResourceUtils2.getColor(R.color.ls_color_gray));
            tomorrowCheckBox.setChecked(false);
            tomorrowCheckBox.setTextColor(ResourceUtils2.getColor(R.color.ls_color_gray));
            weekCheckBox.setChecked(false);
            weekCheckBox.setTextColor(ResourceUtils2.getColor(R.color.ls_color_gray));
            customCheckBox.setChecked(true);
            customCheckBox.setTextColor(ResourceUtils2.getColor(R.color.ls_color_white));
        }
        GroupHolder.setViewsEnabled(!(presenter.isShareMode && presenter.isShared && presenter.isStartBeforeToday), startTimeText);
        presenter.setDayMode(2);
        refreshTimeViews();
    }

    @Override
    public void setSaveTemplateChecked(boolean checked) {
        if (saveTemplateCheckBox != null) saveTemplateCheckBox.setChecked(checked);
    }

    /**
     * Copies the three switch states into the request, has the presenter store them and the
     * template choice, then sends the request. The group is passed along so onAssignResult can
     * remove it from the queue.
     */
    @Override
    public void submitAssignment(GroupUserListMode userGroupMode, SGroupWorkcellArguV2 arg) {
        arg.hasSupportLateTask = isEnableState();
        arg.autoCheck = isAutoCheck();                      //智能批改开关
        arg.autoEvaluate = isAutoEvaluate();                //教师评语开关
        // 保存开关的值
        presenter.saveSwitches(arg.hasSupportLateTask, arg.autoCheck, arg.autoEvaluate);
        presenter.saveTemplateSwitch(isSaveTemplateChecked());

        ServiceApi.workcellService.assignWorkcell(arg, (resp, e) -> onAssignResult(userGroupMode, resp, e));
    }

    @Override
    public void selectClassMode() {
        groupClassCheckBox.setChecked(true);
        groupClassCheckBox.setTextColor(ResourceUtils2.getColor(R.color.ls_color_white));

        groupStuCheckBox.setChecked(false);
        groupStuCheckBox.setTextColor(ResourceUtils2.getColor(R.color.ls_color_gray));

        selectTargetText.setText(ResourceUtils2.getString(R.string.description_class_sub));
    }

    /**
     * Shows the save-template button and re-evaluates its enabled state. saveButton is assigned
     * only outside share mode in initBottomBar.
     */
    @Override
    public void showPublishButton() {
        saveButton.setVisibility(View.VISIBLE);
        updateSaveTemplateVisibility();
    }

    /**
     * Decision tree for the content button. With no workcell, one is saved first. Before any
     * content has been loaded, a type is chosen: plan shows the dialog, serial saves the template
     * first. Afterwards the editor opens, and share mode first loads the share source when there
     * is no draft; the serial share path also fetches valid days.
     */
    public void loadContent() {
        if (presenter.isPlanMode()) {
            if (presenter.selectedWorkcell == null) {
                presenter.saveSingleTask(this::onWorkcellCreated);
            } else {
                if (!presenter.isWorkReload) {
                    showTaskTypeDialog();
                } else {
                    if (presenter.isShareMode && TextUtils.isEmpty(presenter.selectedWorkcell.draftId)) {
                        presenter.loadShareSource(((SWorkcellArgu) presenter.selectedWorkcell).shareId, this::onShareLoaded);
                    } else {
                        openWorkcell(eTaskType.read, presenter.selectedWorkcell);
                    }
                }
            }
        } else {
            if (presenter.selectedWorkcell == null) {
                presenter.saveSingleTask(this::onWorkcellLoaded);
            } else {
                if (!presenter.isWorkReload) {
                    presenter.saveTemplate(this::onWorkcellReady);
                } else {
                    if (presenter.isShareMode) {
                        if (TextUtils.isEmpty(presenter.selectedWorkcell.draftId)) {
                            presenter.loadShareSource(((SWorkcellArgu) presenter.selectedWorkcell).shareId, this::onDraftShareLoaded);
                        } else {
                            presenter.fetchValidDays((resp, err) -> openTaskAfterCheck(err == null));
                        }
                    } else {
                        openWorkcell(eTaskType.read, presenter.selectedWorkcell);
                    }
                }
            }
        }

    }

    public void selectCustomDate() {
        todayCheckBox.setChecked(false);
        todayCheckBox.setTextColor(ResourceUtils2.getColor(R.color.ls_color_gray));

        tomorrowCheckBox.setChecked(false);
        tomorrowCheckBox.setTextColor(ResourceUtils2.getColor(R.color.ls_color_gray));

        weekCheckBox.setChecked(false);
        weekCheckBox.setTextColor(ResourceUtils2.getColor(R.color.ls_color_gray));

        customCheckBox.setChecked(true);
        customCheckBox.setTextColor(ResourceUtils2.getColor(R.color.ls_color_white));
    }

    /**
     * Follow-task and immediate are kept exclusive by checking one and unchecking the other.
     */
    @Override
    public void selectFollowTask() {
        followTaskCheckBox.setChecked(true);
        followTaskCheckBox.setTextColor(ResourceUtils2.getColor(R.color.ls_color_white));

        immediatelyCheckBox.setChecked(false);
        immediatelyCheckBox.setTextColor(ResourceUtils2.getColor(R.color.ls_color_gray));
    }

    @Override
    public String getExplainText() {
        return explainEdit != null ? explainEdit.getText().toString() : null;
    }

    /**
     * A failure returns RESULT_FIRST_USER, so callers can tell it apart from success and from a
     * cancel.
     */
    @Override
    public void finishWithResult(boolean success) {
        setResult(success ? RESULT_OK : RESULT_FIRST_USER);
        finish();
    }

    @Override
    public void selectStudentMode() {
        groupStuCheckBox.setChecked(true);
        groupStuCheckBox.setTextColor(ResourceUtils2.getColor(R.color.ls_color_white));

        groupClassCheckBox.setChecked(false);
        groupClassCheckBox.setTextColor(ResourceUtils2.getColor(R.color.ls_color_gray));

        selectTargetText.setText(ResourceUtils2.getString(R.string.description_stu_sub));
    }

    /**
     * Shows the cover image and its edit overlay, and loads the URL with the default cover
     * drawable as placeholder.
     */
    @Override
    public void showCover(boolean showAddButton, String url) {
        coverImage.setVisibility(View.VISIBLE);
        editCoverLayout.setVisibility(View.VISIBLE);
        AppContext.imageLoader.load(url, coverImage, R.drawable.ls_check_in_activity_cover);
    }

    @Override
    public void selectImmediate() {
        immediatelyCheckBox.setChecked(true);
        immediatelyCheckBox.setTextColor(ResourceUtils2.getColor(R.color.ls_color_white));

        followTaskCheckBox.setChecked(false);
        followTaskCheckBox.setTextColor(ResourceUtils2.getColor(R.color.ls_color_gray));
    }

    /**
     * Each switch is null-checked, since this can run before or without the switch being bound.
     */
    @Override
    public void setSwitches(boolean enableState, boolean autoCheck, boolean autoComment) {
        if (enableSwitch != null) enableSwitch.setChecked(enableState);
        if (autoCheckSwitch != null) autoCheckSwitch.setChecked(autoCheck);
        if (aiCommentSwitch != null) aiCommentSwitch.setChecked(autoComment);
    }

    @Override
    public void setDurationBackground(int resId) {
        if (daysNumText != null) {
            daysNumText.setBackgroundResource(resId);
        }
    }

    @Override
    public void setDaysNumText(String num) {
        if (daysNumText != null) {
            daysNumText.setText(num);
        }
    }

    /**
     * Serial-mode only: before content has been loaded it shows the hand and fast buttons;
     * afterwards it shows the selected content area instead.
     */
    @Override
    public void refreshLayout() {
        if (presenter.isPlanMode()) return;
        if (!presenter.isWorkReload) {
            handButton.setVisibility(View.VISIBLE);
            fastButton.setVisibility(hasFastTaskOption ? View.VISIBLE : View.GONE);
            setHandButtonState(fastButton.getVisibility() == View.VISIBLE);
            selectedContentLayout.setVisibility(View.GONE);
        } else {
            handButton.setVisibility(View.GONE);
            fastButton.setVisibility(View.GONE);
            selectedContentLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * A custom workcell is edited in the hand editor. Title (unless the presenter's is empty),
     * description and cover are written into the passed workcell itself, and the day count is 1
     * unless a shared task sets computeValidDayIndex. Other models get a new SWorkcellArgu that
     * also carries whether the title was changed. In share mode both copy the share id, which
     * relies on selectedWorkcell being an SWorkcellArgu.
     */
    @Override
    public void openWorkcell(eTaskType taskType, SWorkcell workcell) {
        if (workcell.checkIsCustom()) {
            workcell.title = TextUtils.isEmpty(presenter.title) ? workcell.title : presenter.title;
            workcell.desc = presenter.desc;
            workcell.snapshotUrl = presenter.snapshotUrl;

            int dayCount = 1;

            if (presenter.isShareMode) {
                workcell.shareId = ((SWorkcellArgu) presenter.selectedWorkcell).shareId;
                workcell.draftId = presenter.selectedWorkcell.draftId;
                dayCount = presenter.isShared ? presenter.computeValidDayIndex() : 1;
            }

            // 自定义作业
            CreateCardByHandActivityNew_H.startCreateCard(getActivity2(), null, workcell, taskType, dayCount, presenter.activitiesPreview, presenter.getCycleRule(), this::onTaskSettingResult);
        } else {
            SWorkcellArgu curWorkcData = new SWorkcellArgu();
            curWorkcData.workcellId = workcell.workcellId;
            curWorkcData.title = TextUtils.isEmpty(presenter.title) ? workcell.title : presenter.title;
            curWorkcData.desc = presenter.desc;
            curWorkcData.snapshotUrl = presenter.snapshotUrl;
            curWorkcData.workcellType = workcell.workcellType;
            curWorkcData.workcellModel = workcell.workcellModel;
            curWorkcData.hasModifyTitle = presenter.isTitleReload;

            if (presenter.isShareMode) {
                curWorkcData.shareId = ((SWorkcellArgu) presenter.selectedWorkcell).shareId;
                curWorkcData.draftId = presenter.selectedWorkcell.draftId;
                curWorkcData.startDateTime = presenter.selectedWorkcell.startDateTime;
            }
            EditTaskActivityNew_H.launchWithArgu(getActivity2(), curWorkcData, this::onWorkcellEdited);
        }
    }

    @Override
    public String getTitleText() {
        return titleEdit != null ? titleEdit.getText().toString() : null;
    }

    @Override
    public void selectWeek() {
        todayCheckBox.setChecked(false);
        todayCheckBox.setTextColor(ResourceUtils2.getColor(R.color.ls_color_gray));

        tomorrowCheckBox.setChecked(false);
        tomorrowCheckBox.setTextColor(ResourceUtils2.getColor(R.color.ls_color_gray));

        weekCheckBox.setChecked(true);
        weekCheckBox.setTextColor(ResourceUtils2.getColor(R.color.ls_color_white));

        customCheckBox.setChecked(false);
        customCheckBox.setTextColor(ResourceUtils2.getColor(R.color.ls_color_gray));
    }

    /**
     * Start shows "immediately" and hides the push options when isSelectToday is set; otherwise it
     * shows the full date and time. Plan mode shows the end as date and time in one text, while
     * serial splits it into date and HH:mm by re-patterning the same formatter.
     */
    @Override
    public void refreshTimeViews() {
        SimpleDateFormat longDateFormat = new SimpleDateFormat("yyyy/MM/dd HH:mm");
        if (presenter.startCalendar != null) {
            if (presenter.isSelectToday) {
                startTimeText.setText(ResourceUtils2.getString(R.string.button_start_immediately));
                pushOptionLayout.setVisibility(View.GONE);
            } else {
                startTimeText.setText(longDateFormat.format(presenter.startCalendar.getTime()));
                pushOptionLayout.setVisibility(View.VISIBLE);
            }
        }
        if (presenter.endCalendar != null) {
            if (presenter.isPlanMode()) {
                endTimeText.setText(longDateFormat.format(presenter.endCalendar.getTime()));
            } else {
                longDateFormat.applyPattern("yyyy/MM/dd");
                endTimeText.setText(longDateFormat.format(presenter.endCalendar.getTime()));
                if (endTimeHmText != null) {
                    longDateFormat.applyPattern("HH:mm");
                    endTimeHmText.setText(longDateFormat.format(presenter.endCalendar.getTime()));
                }
            }
        }
        if (taskDurationText != null) {
            int days;
            if (presenter.startCalendar != null && presenter.endCalendar != null) {
                // Both ends count: an end six days after the start gives 6 + 1 = 7 days. Without
                // both calendars the presenter's duration is shown instead.
                days = DateUtils.dateFormat.daysBetween(DateUtils.dateFormat.formatCalendar(presenter.startCalendar), DateUtils.dateFormat.formatCalendar(presenter.endCalendar)) + 1;
            } else {
                days = presenter.duration;
            }

            String text = String.format(ResourceUtils2.getString(R.string.description_current_task_x_days), days);
            SpannableString spannableString = SpanUtils.highlight(text, String.valueOf(days), ResourceUtils2.getColor(R.color.ls_color_theme_blue));
            taskDurationText.setText(spannableString);

        }
    }

    @Override
    public void setExplainText(String s) {
        if (null != explainEdit) {
            explainEdit.setText(s);
        }
    }

    @Override
    public void selectTomorrow() {
        todayCheckBox.setChecked(false);
        todayCheckBox.setTextColor(ResourceUtils2.getColor(R.color.ls_color_gray));

        tomorrowCheckBox.setChecked(true);
        tomorrowCheckBox.setTextColor(ResourceUtils2.getColor(R.color.ls_color_white));

        weekCheckBox.setChecked(false);
        weekCheckBox.setTextColor(ResourceUtils2.getColor(R.color.ls_color_gray));

        customCheckBox.setChecked(false);
        customCheckBox.setTextColor(ResourceUtils2.getColor(R.color.ls_color_gray));
    }

    /**
     * No selected target shows the add icon. With targets, the edit icon is hidden when isClick or
     * share mode fixes the target.
     */
    @Override
    public void updateTargetViews(String text) {
        if (presenter.selectedGroupCount == 0) {
            addTargetIcon.setVisibility(View.VISIBLE);
            editTargetIcon.setVisibility(View.GONE);
        } else {
            addTargetIcon.setVisibility(View.GONE);
            editTargetIcon.setVisibility(presenter.isClick || presenter.isShareMode ? View.GONE : View.VISIBLE);
        }
        selectText.setText(text);
    }

    @Override
    public void setNoteText(String s) {
        if (null != noteEdit) {
            noteEdit.setText(s);
        }
    }

    /**
     * A saved assignment leaves directly. In activitiesPreview mode the user must confirm, then
     * the draft check runs. Otherwise the draft check runs before leaving. Leaving calls
     * super.onBackPressed, so this override is not re-entered.
     */
    @Override
    public void onBackPressed() {
        if (presenter != null && presenter.isAssignSaved()) {
            super.onBackPressed();
        } else if (presenter != null && presenter.activitiesPreview) {
            ConfirmDialog2.showConfirm(getActivity2(), ResourceUtils2.getString(R.string.title_qxdj), ResourceUtils2.getString(R.string.message_alt_creat_work_back), ResourceUtils2.getString(R.string.cancel), AssignTaskOverviewActivity::doNothingView, ResourceUtils2.getString(R.string.button_q_ding), this::onBackConfirmed);
        } else {
            if (presenter != null) {
                presenter.checkDraftThenFinish(this::backAfterCheck);
            } else {
                super.onBackPressed();
            }
        }
    }

    /**
     * Order matters: presenter.init reads the intent before isPlanMode picks the layout. pageTitle
     * must be set before initBottomBar, and hasFastTaskOption before initViews, where bindViews
     * reads it.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        presenter.init(getIntent());
        inflateContentLayout(presenter.isPlanMode() ? R.layout.activity_publish_tasks_plan : R.layout.activity_publish_tasks_serial, true);
        if (presenter.isPlanMode()) {
            pageTitle = ResourceUtils2.getString(presenter.isShareMode ? R.string.button_b_ji_bian : R.string.description_assign) + " " + ResourceUtils2.getString(R.string.title_stzy);
        } else {
            pageTitle = presenter.isShareMode ? (ResourceUtils2.getString(R.string.button_b_ji_bian) + " " + ResourceUtils2.getString(R.string.description_dklx)) : ResourceUtils2.getString(R.string.title_bzdkrw);
        }
        TaskTypeFormatter formatter = new TaskTypeFormatter();
        formatter.setFastOnly(true);
        hasFastTaskOption = formatter.getTaskTypes().length > 0;
        initBottomBar();
        initViews();
    }

    /**
     * Class version of submitAssignment: same switch handling, with the result routed to
     * onGroupAssignResult for this class.
     */
    @Override
    public void submitGroupAssignment(SGroupInfo groupInfo, SGroupWorkcellArguV2 arg) {
        arg.hasSupportLateTask = isEnableState();
        arg.autoCheck = isAutoCheck();                      //智能批改开关
        arg.autoEvaluate = isAutoEvaluate();                //教师评语开关
        // 保存开关的值
        presenter.saveSwitches(arg.hasSupportLateTask, arg.autoCheck, arg.autoEvaluate);
        presenter.saveTemplateSwitch(isSaveTemplateChecked());

        ServiceApi.workcellService.assignWorkcell(arg, (resp, e) -> onGroupAssignResult(groupInfo, resp, e));
    }

    /**
     * Called from initViews right after endTimeText is bound; it has no null check.
     */
    @Override
    public void setEndTimeEnabled(boolean enabled) {
        endTimeText.setEnabled(enabled);
    }

    @Override
    public void onCountNoop(int count) {

    }

    /**
     * Content counts as present when the workcell has task settings, or, in share mode, a non-zero
     * day count: for example, share mode with 0 settings and 5 days counts as content. The
     * argument only decides whether the change is recorded.
     */
    @Override
    public void updateContent(boolean hasContent) {
        boolean hasTaskSettings = presenter.selectedWorkcell != null
                && (presenter.selectedWorkcell.taskSettingsCount > 0 || (presenter.isShareMode && presenter.selectedWorkcell.days > 0));
        updateContentViews(hasTaskSettings, hasContent);
    }

    @Override
    protected AssignTaskOverviewPresenter createPresenter() {
        return new AssignTaskOverviewPresenter(getActivity2());
    }

    @Override
    public boolean isAutoEvaluate() {
        return aiCommentSwitch != null && aiCommentSwitch.isChecked();
    }

    @Override
    public void closeAndBack() {
        onBackPressed();
    }

    /**
     * A positive count means content is present, and the change is always recorded.
     */
    @Override
    public void onCountChanged(int count) {
        updateContentViews(count > 0, true);
    }

    @Override
    public void setTitleText(String title) {
        titleEdit.setText(title);
    }

    @Override
    public boolean isAutoCheck() {
        return autoCheckSwitch != null && autoCheckSwitch.isChecked();
    }

    @Override
    public boolean isEnableState() {
        return enableSwitch != null && enableSwitch.isChecked();
    }

    /**
     * The start-over view is visible only when the task is not locked and the assignment has been
     * saved.
     */
    private void updateCreateNewVisibility() {
        createNewView.setVisibility(!presenter.isLocked() && presenter.isAssignSaved() ? View.VISIBLE : View.GONE);
    }

    /**
     * A hidden box counts as unchecked even if its checked state is still set.
     */
    private boolean isSaveTemplateChecked() {
        return saveTemplateCheckBox != null && saveTemplateCheckBox.getVisibility() == View.VISIBLE && saveTemplateCheckBox.isChecked();
    }

    /**
     * No-op callbacks for APIs that require a listener where nothing needs to happen.
     */
    private static void doNothingClick(View v) {
    }

    private static void doNothingView(View v) {
    }

    private static void ignoreResult(boolean success) {
    }

    private static void doNothingHour(int a, int b) {

    }

    private static void doNothingLimit300(int a, int b) {

    }

    private static void doNothingLimit100(int a, int b) {

    }

    /**
     * super.onBackPressed is called instead of onBackPressed, so the draft check is not run a
     * second time.
     */
    private void backAfterConfirm(boolean success) {
        super.onBackPressed();
    }

    private void onBackConfirmed(View v) {
        presenter.checkDraftThenFinish(this::backAfterConfirm);
    }

    /**
     * Same reason as backAfterConfirm: leaves without re-entering this class's onBackPressed.
     */
    private void backAfterCheck(boolean success) {
        super.onBackPressed();
    }

    private static void doNothingTime(String a, long b, long c) {
    }

    private void finishAfterShare(boolean success) {
        finish();
    }

    private void finishAfterPublish(boolean success) {
        finish();
    }

    /**
     * Opens the editor whatever the flag passed in.
     */
    private void openTaskAfterCheck(boolean success) {
        openWorkcell(eTaskType.read, presenter.selectedWorkcell);
    }

    /**
     * Launch by task type, not from the activities inlet.
     */
    public static void launchWithType(BaseActivity baseActivity, eWorkcellType workcellType, ActivityLauncher.ActivityResultCallback callback) {
        launchWithTypeInlet(baseActivity, workcellType, false, callback);
    }

    /**
     * Opens a shared assignment with no preselected group.
     */
    public static void launchShareAssignment(BaseActivity baseActivity, SShareAssignment shareAssignment, ActivityLauncher.ActivityResultCallback callback) {
        launchWithShare(baseActivity, shareAssignment, null, callback);
    }

}
