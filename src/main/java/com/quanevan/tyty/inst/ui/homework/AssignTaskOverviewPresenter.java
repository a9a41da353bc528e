/*
 * Presenter for a screen that assigns a task (a workcell) to classes or to individual students
 * over a start/end date range, with push-timing and auto-check switches, and turns those choices
 * into ServiceApi calls. It runs in one of two flows. When the intent carries an SShareAssignment
 * it edits an existing share: duration changes go through share drafts, and assignment commits the
 * draft before calling assignWorkcell. Otherwise it works on a workcell directly: task settings
 * are saved one request at a time and the workcell itself is updated. init(Intent) has to run
 * first because it sets selectedWorkcell, share mode, the start date and the editor helpers;
 * applyPlanOrDuration and initViews then fill the view. Server callbacks hide the loading
 * indicator and update shared state such as selectedWorkcell, duration and endCalendar, which
 * later calls read.
 */
package com.quanevan.tyty.inst.ui.homework;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import com.quanevan.common.UI.activity.BaseActivity;
import com.quanevan.common.UI.base.BasePresenter;
import com.quanevan.service.common.ResponseChecker;
import com.quanevan.service.common.BaseResponse;
import com.quanevan.service.common.ResponseChecker2;
import com.quanevan.service.common.ServiceApi;
import com.quanevan.service.media.model.eTaskType;
import com.quanevan.service.social.model.SGroupInfo;
import com.quanevan.service.social.model.SGroupWorkcellArguV2;
import com.quanevan.service.social.model.SShareAssignment;
import com.quanevan.service.social.model.STaskSetting;
import com.quanevan.service.social.model.SWorkcell;
import com.quanevan.service.social.model.SWorkcellArgu;
import com.quanevan.service.social.model.SerialCustomSettingArgu;
import com.quanevan.service.social.model.WorkCellDayResponse;
import com.quanevan.service.social.model.WorkcellResponse;
import com.quanevan.service.social.model.ePersonalType;
import com.quanevan.service.social.model.eWorkcellType;
import com.quanevan.service.social.model.task.CreateShareDraftResponse;
import com.quanevan.service.social.model.task.ShareSourceResponse;
import com.quanevan.service.social.model.task.UncommitShareDraftResponse;
import com.quanevan.service.social.model.task.UpdateShareResponse;
import com.quanevan.service.social.model.task.WorkcellShareDraftArgu;
import com.quanevan.service.user.model.FailItem;
import com.quanevan.service.user.model.GroupUserListMode;
import com.quanevan.service.user.model.SUser;
import com.quanevan.service.user.model.WorkCellShareUsers;
import com.quanevan.tyty.common.app.AppContext;
import com.quanevan.tyty.common.tools.DateUtils;
import com.quanevan.tyty.common.tools.IntentUtils;
import com.quanevan.tyty.inst.R;

import upload.FinishCallback;
import upload.ResultCallback2;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashSet;
import java.util.List;
import java.util.ListIterator;
import java.util.Set;

import qf.AssignTaskOverviewView;

import dialog.ConfirmDialog2;
import rf.SelectedBooks;

import tasksetting.WorkcellPresenterCallback;
import taskedit.ExamTaskEditor;
import taskedit.MediaTaskEditor;
import taskedit.TaskSettingEditor;
import tasksetting.ToastUtil;

import xp.ResourceUtils2;

/**
 * Implements WorkcellPresenterCallback so the task editors created in initHelpers can hand
 * selected settings back through addSettings and onTaskSettingRemoved.
 */
public class AssignTaskOverviewPresenter extends BasePresenter<AssignTaskOverviewView> implements WorkcellPresenterCallback {
    public String snapshotUrl;
    public String title;
    private String remark;
    public String desc;
    /**
     * Set in checkAndAssign once a save has been started; after that, checkAndSubmit skips the
     * draft check and workcell deletion.
     */
    private boolean hasAssigned;
    /**
     * Raised by markContentChanged, but never when fromAddTask is set. Cleared by prepareAssign,
     * reset and checkAndAssign, and read through isPendingRefresh.
     */
    private boolean hasContentChanged;
    protected boolean isTitleReload;
    /**
     * All four editors stay null until init calls initHelpers, so saveByTaskType and
     * getTaskListHelper depend on init having run.
     */
    private TaskSettingEditor taskListHelper;
    private TaskSettingEditor taskSettingHelper;
    private MediaTaskEditor mediaTaskHelper;
    private ExamTaskEditor examTaskHelper;
    private SelectedBooks reloadSelectedBooks;
    private boolean isAssignSaved;
    /**
     * Holds "push_mode_immediately" or "push_mode_follow_task". Only the second makes
     * isPushFollowTask true, which turns on timingPush in the assignment arguments.
     */
    protected String pushSetting;
    /**
     * When this is non-null after init, the presenter is in share mode and selectedWorkcell is
     * built from it.
     */
    private SShareAssignment shareAssignment;
    protected boolean isShareMode;
    protected boolean isShared;
    /**
     * In share mode these two flags, together with isShareMode, let validateDateRange keep a start
     * time that is already in the past.
     */
    protected boolean enableSwipe;
    protected boolean isStartBeforeToday;
    /**
     * Last position passed to setDayMode: 0 for today, 1 for tomorrow, 6 for a week.
     */
    protected int selectTimeMode;
    /**
     * duration is the assigned day count used to compute endCalendar. mDuration is the target
     * length of mStudyItems in syncDayItems, and it can be set on its own from an editor result.
     */
    public int duration;
    public int mDuration;
    public boolean activityTemplate;
    public boolean clockInActivitiesInlet;
    public boolean activitiesPreview;
    public SWorkcell selectedWorkcell;
    /**
     * True when the intent supplied a workcell and this is not a fast assign. It blocks automatic
     * title changes and content-change marking, and it locks the screen through isLocked.
     */
    public boolean fromAddTask;
    public boolean isFastAssign;
    public Calendar startCalendar;
    public Calendar endCalendar;
    public SGroupInfo activeClass;
    public boolean isWorkReload;
    /**
     * Assigned only in the plan, non-share branch of applyPlanOrDuration. Until then setDayMode
     * returns without persisting anything. The editor is created lazily on first use.
     */
    private SharedPreferences sharedPreferences;
    private SharedPreferences.Editor editor;
    /**
     * Set when an active class arrived in the intent. reset then keeps selectedGroups, and
     * applyShareUsers skips the share's class entries.
     */
    public boolean isClick;
    public String selectedGroupName;
    public int selectedGroupCount;
    private eWorkcellType workcellType;
    public String workcellModel;
    public boolean isClassMode = true;
    /**
     * onSaveSelectedGroups and oldSelectedUsers are snapshots taken by assignNow. prepareAssign
     * appends them back to the live lists for the current mode and then clears them.
     */
    public List<SGroupInfo> selectedGroups = new ArrayList<>();
    public List<SGroupInfo> onSaveSelectedGroups = new ArrayList<>();
    public List<GroupUserListMode> selectedUsers = new ArrayList<>();
    public List<GroupUserListMode> oldSelectedUsers = new ArrayList<>();
    public boolean init = true;
    /**
     * One DaySlot per task day, numbered from 1. syncDayItems keeps its size equal to mDuration,
     * and onValidDaysLoaded flags the days that have tasks.
     */
    private List<com.quanevan.tyty.qpinst.ui.task.DaySlot> mStudyItems = new ArrayList<>();
    protected boolean isSelectToday = true;
    public ArrayList<FailItem> failItems = new ArrayList<>();
    private TaskTypeFormatter taskTypeChooser = new TaskTypeFormatter();
    /**
     * These lists accumulate across one saveSettingsSequence run and are cleared in
     * onSettingsSaved when the run reports back.
     */
    private List<STaskSetting> failedSettings = new ArrayList<>();
    private List<STaskSetting> successSettings = new ArrayList<>();
    private BaseActivity activity;

    public AssignTaskOverviewPresenter(BaseActivity activity) {
        super();
        this.activity = activity;
    }

    /**
     * A null response fails the instanceof test, so it goes to the message check and then to
     * ResponseChecker.handleFailure. Only an UpdateShareResponse with resId 6041 gets the blocking
     * dialog.
     */
    private void handleAssignError(BaseResponse shareDraftResponse, Exception exception) {
        if (shareDraftResponse instanceof UpdateShareResponse
                && ((UpdateShareResponse) shareDraftResponse).resId == 6041) {
            // The dialog has one button and cannot be cancelled, so the only way out is the
            // confirm button. onConfirmClick then finishes the screen with a false result.
            ConfirmDialog2 confirmDialog = new ConfirmDialog2(activity);
            confirmDialog.setTitle(ResourceUtils2.getString(R.string.title_t_shi)).setMessage(shareDraftResponse.message)
                    .setPositiveButton(ResourceUtils2.getString(R.string.button_q_ding), v -> onConfirmClick(v));
            confirmDialog.setSingleButton(true);
            confirmDialog.setCancelable(false);
            confirmDialog.show();
        } else if (shareDraftResponse != null && !TextUtils.isEmpty(shareDraftResponse.message)) {
            getView().showToast(shareDraftResponse.message);
        } else {
            ResponseChecker.handleFailure(getView(), shareDraftResponse, exception, "", false, true);
        }
    }

    /*用于长期/多日自定义任务布置时，更新草稿*/
    private void updateDraft() {
        // The loading indicator shown here is hidden in onShareStatusUpdated, or in
        // onDayCountReloaded when valid days still have to be fetched. The draft id must already
        // exist: onDurationInput calls this only once draftId is set, or through onShareIdLoaded
        // after a draft is created.
        getView().showLoading();
        WorkcellShareDraftArgu workcellShareDraftArgu = new WorkcellShareDraftArgu();
        workcellShareDraftArgu.id = selectedWorkcell.draftId;
        // In share mode selectedWorkcell comes from shareAssignment.toWorkcell(), and the shareId
        // is read through the SWorkcellArgu view of it.
        workcellShareDraftArgu.shareId = ((SWorkcellArgu) selectedWorkcell).shareId;
        workcellShareDraftArgu.duration = duration;
        ServiceApi.shareService.updateShareDraft(workcellShareDraftArgu.id, workcellShareDraftArgu, (resp, err) -> onShareStatusUpdated(resp, err));
    }

    // 去除代理字符（如 emoji）
    private String stripSurrogates(String source) {
        // Each char is tested on its own, so both halves of a surrogate pair are dropped and any
        // character outside the basic plane disappears. For example "a" + U+1F600 + "b" becomes
        // "ab". Callers pass only non-null strings.
        StringBuilder retval = new StringBuilder();
        for (int i = 0; i < source.length(); i++) {
            char ch = source.charAt(i);
            if (!isSurrogate(ch)) {
                retval.append(ch);
            }
        }
        return retval.toString();
    }

    /*分解共享对象*/
    private void applyShareUsers() {
        // Called only in share mode, from onDayTasksReady, so shareAssignment is set. An absent or
        // empty user list leaves the mode and selections untouched.
        List<WorkCellShareUsers> workCellShareUsers = shareAssignment.workcellShareUsers;
        if (workCellShareUsers != null && !workCellShareUsers.isEmpty()) {
            // The first entry alone decides the mode: nonPersonal means class mode, anything else
            // means student mode.
            isClassMode = workCellShareUsers.get(0).personalType == ePersonalType.nonPersonal;
            for (WorkCellShareUsers workCellShareUser : workCellShareUsers) {
                if (workCellShareUser.personalType == ePersonalType.personal) {
                    //判断集合中存在相同的数据。如果已经存在则相同用户直接添加到集合中
                    boolean isSameUser = false;
                    // Personal entries are grouped by teamId. A user whose team is already in
                    // selectedUsers is added to that group's list, and only a new team creates a
                    // GroupUserListMode.
                    if (!selectedUsers.isEmpty()) {
                        for (GroupUserListMode selectedUser : selectedUsers) {
                            if (selectedUser.groupId.equals(workCellShareUser.teamId)) {
                                List<SUser> users = selectedUser.getUserList();
                                if (users == null) {
                                    users = new ArrayList<>();
                                }
                                users.add(workCellShareUser.user);
                                isSameUser = true;
                                break;
                            }
                        }
                    }
                    if (isSameUser) {
                        continue;
                    }

                    GroupUserListMode groupUserListMode = new GroupUserListMode();
                    groupUserListMode.setGroupId(workCellShareUser.teamId);
                    groupUserListMode.setGroupTitle(workCellShareUser.teamName);
                    SUser user = workCellShareUser.user;
                    // A user with an empty groupId inherits the team id, so its group matches the
                    // entry it is stored under.
                    if (TextUtils.isEmpty(user.groupId)) {
                        user.groupId = workCellShareUser.teamId;
                    }
                    List<SUser> users = new ArrayList<>(java.util.Collections.singletonList(user));
                    groupUserListMode.setUserList(users);
                    selectedUsers.add(groupUserListMode);
                } else if (!isClick) {
                    SGroupInfo group = new SGroupInfo();
                    group.id = workCellShareUser.teamId;
                    group.title = workCellShareUser.teamName;
                    selectedGroups.add(group);
                }

            }

            // switchIsClassMode clears selectedUsers, so personal entries gathered above are kept
            // only when the share turns out to be in student mode.
            if (isClassMode) switchIsClassMode();
            else unClassMode();

        }
    }

    private void initHelpers() {
        // taskListHelper and taskSettingHelper are separate TaskSettingEditor instances. Only
        // taskSettingHelper is used for editing here, and taskListHelper is handed out through
        // getTaskListHelper.
        taskListHelper = new TaskSettingEditor(activity, this);
        taskSettingHelper = new TaskSettingEditor(activity, this);
        mediaTaskHelper = new MediaTaskEditor(activity, this);
        examTaskHelper = new ExamTaskEditor(activity, this);
    }

    private void applyPushMode() {
        // In share mode the share's timingPush decides the mode, and switchIsCustomMode or
        // switchIsStandardMode also stores that choice as the user's default.
        if (isShareMode) {
            if (shareAssignment.timingPush) {
                switchIsCustomMode();
            } else {
                switchIsStandardMode();
            }
            return;
        }
        // The stored per-user mode is read into pushSetting inside the condition, and an empty
        // value falls back to immediate push. Any other stored value selects neither option in the
        // view and makes isPushFollowTask false.
        if (TextUtils.isEmpty(pushSetting = AppContext.KidsSetting2.getStringWithUserId("pushTimeMode"))) {
            pushSetting = "push_mode_immediately";
        }
        if (TextUtils.equals("push_mode_immediately", pushSetting)) {
            getView().selectImmediate();
        } else if (TextUtils.equals("push_mode_follow_task", pushSetting)) {
            getView().selectFollowTask();
        }
    }

    private void initStartDate() {
        if (isShareMode) {
            // parseDate expects the "yyyy-MM-dd HH:mm:ss" form, so the share keeps its exact start
            // time. New assignments start at today's midnight from the server clock.
            startCalendar = parseDate(shareAssignment.startDateTime);
            return;
        }
        startCalendar = getTodayStart();
    }

    private void applySwitches() {
        if (isShareMode) {
            // A share uses its own flags and leaves the save-template checkbox untouched. Fresh
            // assignments read per-user defaults written by saveSwitches.
            getView().setSwitches(shareAssignment.hasSupportLateTask, shareAssignment.autoCheck, shareAssignment.autoEvaluate);
            return;
        }
        boolean isLateSelect = AppContext.KidsSetting2.getBooleanValueByKey(userPrefKey("hasSupportLateTask"));
        boolean workSelect = AppContext.KidsSetting2.getBooleanValueByKey(userPrefKey("autoCheck"));
        boolean evaluateSelect = AppContext.KidsSetting2.getBooleanValueByKey(userPrefKey("autoEvaluate"));
        getView().setSwitches(isLateSelect, workSelect, evaluateSelect);
        // Unlike the other three switches, saving a template after assigning defaults to true when
        // nothing is stored.
        boolean saveTemplate = AppContext.KidsSetting2.getBooleanValueByKey(userPrefKey("saveTemplateAfterAssign"), true);
        getView().setSaveTemplateChecked(saveTemplate);
    }

    // 处理日设置同列表同步问题
    private void syncDayItems() {
        // Grows or shrinks the list to mDuration. From size 3 with mDuration 5, it appends
        // DaySlot(4) and DaySlot(5). From size 5 with mDuration 2, it removes indexes 4, 3 and 2
        // from the end, so the remaining indexes do not shift.
        if (mStudyItems.size() < mDuration) {
            for (int i = mStudyItems.size() + 1; i < mDuration + 1; i++) {
                mStudyItems.add(new com.quanevan.tyty.qpinst.ui.task.DaySlot(i));
            }
        } else if (mStudyItems.size() > mDuration) {
            for (int i = mStudyItems.size() - 1; i > mDuration - 1; i--) {
                mStudyItems.remove(i);
            }
        }
    }

    private void refreshAutoTitle(SelectedBooks books) {
        // A title the user typed (isTitleReload) or one fixed by fromAddTask is never replaced.
        // Otherwise the title becomes something like prefix + "7" + day word + label.
        if (!isTitleReload && !fromAddTask) {
            String title = buildDurationText(duration, books);
            setTitle(title, true);
        }
    }

    /**
     * Saves the settings one request at a time. Each round takes the head of the list, and
     * onSettingSaved removes it and calls back here until the list is empty. The list passed in is
     * consumed.
     */
    private void saveSettingsSequence(List<STaskSetting> settings, ResultCallback2<List<STaskSetting>> callback) {
        getView().showLoading();
        List<STaskSetting> failedList = new ArrayList<>();
        if (settings.size() > 0) {
            STaskSetting taskSetting = settings.get(0);
            // The setting is marked non-empty and its id is blanked before saving. On success
            // onSettingSaved replaces the id with the one the server returns.
            taskSetting.isEmpty = false;
            taskSetting.id = "";
            ServiceApi.workcellService.saveCustomSetting(new SerialCustomSettingArgu(taskSetting, 1), selectedWorkcell.workcellId,
                    (settingResponse, err) -> onSettingSaved(taskSetting, settings, callback, settingResponse, err));
        } else {
            // With an empty list the callback gets the settings that succeeded during the run;
            // failed ones stay only in failedSettings. With three settings there are three
            // sequential requests, and this branch runs on the fourth call.
            callback.onResult(successSettings);
            failedSettings.size();
            getView().hideLoading();
        }
    }

    /*保存不同的布置设置*/
    private void saveByTaskType(STaskSetting taskSetting, ResultCallback2<List<STaskSetting>> callback) {
        // Video and custom tasks go to the media picker, exam papers to the exam picker, practice
        // to editPractice, and every other type to the generic setting editor. Each passes its
        // chosen settings to the callback.
        eTaskType taskType = taskSetting.taskType;
        if (taskType == eTaskType.video || taskType == eTaskType.custom) {
            mediaTaskHelper.selectMedia(taskType, callback);
        } else if (taskType == eTaskType.examinationPaper) {
            examTaskHelper.selectExamPaper(taskType, callback);
        } else if (taskType == eTaskType.practice) {
            taskSettingHelper.editPractice(taskSetting, true, callback);
        } else {
            taskSettingHelper.editSetting(taskSetting, callback);
        }
    }

    /**
     * Adds settings to the workcell one after another, carrying along the newest successful
     * WorkcellResponse. If the first of two succeeds and the second fails, the callback receives
     * the first response. If all fail, it receives the response passed in, which is null when
     * called from addSettings.
     */
    public static void saveSerialSettings(String workcellId, List<STaskSetting> serialSetting, WorkcellResponse response,
                                          ResultCallback2<WorkcellResponse> callback) {
        if (serialSetting.size() == 0) {
            callback.onResult(response);
            return;
        }
        // The head of the list is saved and onSerialSettingSaved removes index 0 afterwards, so
        // the list passed in is emptied as the recursion runs.
        STaskSetting taskSetting = serialSetting.get(0);

        ServiceApi.workcellService.addTaskSetting(workcellId, taskSetting,
                (settingResponse, err) -> onSerialSettingSaved(response, serialSetting, workcellId, callback, settingResponse, err));
    }

    private void onValidDaysLoaded(WorkCellDayResponse response, Exception ex) {
        getView().hideLoading();
        if (!ResponseChecker.check(getView(), response, ex)) {
            return;
        }

        // Day numbers are 1-based. Days [1, 3] with 2 slots flag slot index 0 only, because index
        // 2 is out of range. validDays then counts every returned day, 2 here, whether or not it
        // had a slot.
        final ArrayList<Integer> days = response.days;
        if (days != null) {
            int size = mStudyItems.size();
            for (int a = 0; a < days.size(); ++a) {
                int idx = days.get(a) - 1;
                if (idx < size) {
                    mStudyItems.get(idx).hasTask = true;
                }
            }
        }
        selectedWorkcell.validDays = days != null ? days.size() : 0;
        getView().setDaysNumText(String.valueOf(selectedWorkcell.validDays));
    }

    private void onSettingsSaved(List<STaskSetting> response) {
        // An empty result opens nothing and leaves the accumulated lists as they are.
        if (response.size() <= 0) return;
        selectedWorkcell.validDays = 1;
        // For serial tasks, the first saved setting is also recorded as the last task setting when
        // checkSTaskSettingLast says it qualifies.
        if (selectedWorkcell.checkIsSerialTask() && response.get(0).checkSTaskSettingLast()) {
            selectedWorkcell.setTaskSettingLast(response.get(0));
        }
        getView().openWorkcell(eTaskType.read, selectedWorkcell);
        // Both lists are cleared so the next saveSettingsSequence run starts with no results from
        // this one.
        successSettings.clear();
        failedSettings.clear();
    }

    private SGroupWorkcellArguV2 buildShareArgu() {
        // Requires shareAssignment, a start and end calendar, and a non-empty selectedGroups in
        // class mode or a non-empty selectedUsers in student mode.
        SGroupWorkcellArguV2 argu = new SGroupWorkcellArguV2();
        argu.shareId = shareAssignment.id;
        argu.workcellId = selectedWorkcell.workcellId;
        argu.title = getView().getTitleText();
        argu.startDate = DateUtils.dateTimeFormatAlt.formatCalendar(startCalendar);
        argu.endDate = DateUtils.dateTimeFormatAlt.formatCalendar(endCalendar);
        argu.timingPush = isPushFollowTask();
        // contentChanged tells the server a draft was created for this share, which
        // onDurationInput does when the duration is edited.
        argu.contentChanged = !TextUtils.isEmpty(selectedWorkcell.draftId);
        /*设置 描述*/
        if (getView().getExplainText() != null) {
            argu.desc = stripSurrogates(getView().getExplainText());
        }
        /*备注*/
        if (!TextUtils.isEmpty(remark)) {
            argu.remark = stripSurrogates(remark);
        }
        if (!TextUtils.isEmpty(snapshotUrl)) {
            argu.snapshotUrl = snapshotUrl;
        }
        // Class mode sends only the first selected group.
        if (isClassMode) {
            argu.setSingleGroupTypeData(selectedGroups.get(0).id);
        } else {
            // Only users from groups whose id equals the first entry's groupId are sent. Entries
            // A{u1}, B{u2}, A{u3} send u1 and u3 under group A.
            List<String> userIds = new ArrayList<>();
            String groupId = selectedUsers.get(0).groupId;
            for (GroupUserListMode mode : selectedUsers) {
                if (TextUtils.equals(groupId, mode.groupId)) {
                    for (SUser user : mode.getUserList()) {
                        userIds.add(user.userId);
                    }
                }
            }
            argu.setUsersTypeDataFromGroup(userIds, groupId);
        }

        // The three switches are read from the view at submit time, not from the stored defaults.
        argu.hasSupportLateTask = getView().isEnableState();
        argu.autoCheck = getView().isAutoCheck();
        argu.autoEvaluate = getView().isAutoEvaluate();
        return argu;
    }

    private SWorkcell buildWorkcell(String text) {
        // Mirrors the other workcell builders, but the serial-custom duration is parsed from the
        // typed text. That text must be an integer or Integer.parseInt throws.
        SWorkcell editWorkcell = new SWorkcell();
        editWorkcell.title = TextUtils.isEmpty(title) ? ResourceUtils2.getString(R.string.description_untitle_task) : title;
        editWorkcell.remark = remark;
        editWorkcell.desc = desc;
        // hasModifyTitle is set to true exactly when the title equals the untitled placeholder,
        // including when an empty title was replaced by it above.
        editWorkcell.hasModifyTitle = TextUtils.equals(ResourceUtils2.getString(R.string.description_untitle_task), editWorkcell.title);
        editWorkcell.snapshotUrl = snapshotUrl;
        if (isSerialCustom()) {
            editWorkcell.duration = Integer.parseInt(text);
        }
        editWorkcell.workcellId = selectedWorkcell.workcellId;
        editWorkcell.workcellType = workcellType;
        return editWorkcell;
    }

    private void onSettingSaved(STaskSetting taskSetting, List<STaskSetting> settings, ResultCallback2<List<STaskSetting>> callback, STaskSetting savedSetting, Exception err) {
        // Loading is hidden after every round; the next round shows it again.
        getView().hideLoading();
        if (ResponseChecker2.isValid(savedSetting, err, "", false, true)) {
            taskSetting.id = savedSetting.id;
            successSettings.add(taskSetting);
        } else {
            failedSettings.add(taskSetting);
        }
        // The saved setting is removed by equality from the pending list before the next round,
        // which shortens the list each time.
        settings.remove(taskSetting);
        saveSettingsSequence(settings, callback);
    }

    private void onWorkcellSaved(WorkcellResponse response) {
        getView().hideLoading();
        // A null response means no setting was added, since saveSerialSettings passes null in and
        // keeps it when every save fails, and then nothing opens.
        if (response == null) return;
        getView().openWorkcell(eTaskType.read, selectedWorkcell);
    }

    private static void onSerialSettingSaved(WorkcellResponse response, List<STaskSetting> serialSetting, String workcellId, ResultCallback2<WorkcellResponse> callback, WorkcellResponse settingResponse, Exception err) {
        WorkcellResponse savedWorkcell = response;
        if (ResponseChecker2.isSuccess(settingResponse, err, "")) {
            savedWorkcell = settingResponse;
        }
        // Index 0 is the setting just sent in saveSerialSettings, so each callback shortens the
        // list by one whether or not the save succeeded.
        serialSetting.remove(0);
        saveSerialSettings(workcellId, serialSetting, savedWorkcell, callback);
    }

    private void openTaskSettingEditor(eTaskType taskType) {
        // The blank setting is prepared by the editor and then passed to openEditor, which starts
        // CreateCardPracticeActivity. The result comes back through onEditResult.
        STaskSetting emptySetting = STaskSetting.initTaskSetting(taskType, true);
        taskSettingHelper.prepareSetting(emptySetting, this::openEditor);
    }

    private void onWorkcellFetched(ResultCallback2<WorkcellResponse> callback, WorkcellResponse response, Exception ex) {
        // On failure ResponseChecker reports the error and the callback is never invoked, so
        // callers cannot rely on receiving a result.
        if (ResponseChecker.checkWithAction(getView(), response, ex, ResourceUtils2.getString(R.string.tst_c_jian), false)) {
            selectedWorkcell = response.workcell;
            callback.onResult(response);
        }
    }

    private boolean validateDateRange() {
        // The end must be strictly after the start; an equal time is rejected too.
        if (startCalendar.after(endCalendar) || startCalendar.equals(endCalendar)) {
            getView().showToast(ResourceUtils2.getString(R.string.message_tst_end_must_greater_start_again));
            return false;
        }
        // This check uses the device clock from Calendar.getInstance. assignNow performs the same
        // check with the server clock.
        Calendar current = Calendar.getInstance();
        if (current.after(endCalendar) || current.equals(endCalendar)) {
            getView().showToast(ResourceUtils2.getString(R.string.message_tst_end_must_greater_current_again));
            return false;
        }
        // A pushed share whose start date is not after today keeps its original, possibly past,
        // start time.
        if (isShareMode && enableSwipe && isStartBeforeToday) {
            return true;
        }

        // Otherwise a start earlier than one minute from now is moved forward. With a 09:00 start
        // at 10:30, the start becomes 10:31 and the time views refresh.
        current.add(Calendar.MINUTE, 1);
        if (startCalendar.before(current)) {
            startCalendar = current;
            getView().refreshTimeViews();
        }
        return true;
    }

    /**
     * Null-safe variant of finishWithFlag that also hides the loading indicator.
     */
    private void finishCallback(FinishCallback callback, boolean isSuccess) {
        getView().hideLoading();
        if (callback != null) {
            callback.onFinish(isSuccess);
        }
    }

    // 根据任务设置计算天数
    private void calcDurationFromSettings() {
        // With settings, duration is the largest parsed days value, at least 1. Days "3", "x" and
        // "5" give 5, because the unparsable value is only logged.
        List<STaskSetting> taskSettings = selectedWorkcell.taskSettings;
        if (taskSettings != null && taskSettings.size() > 0) {
            int maxDays = 1;
            for (int i = 0; i < taskSettings.size(); i++) {
                try {
                    maxDays = Math.max(maxDays, Integer.parseInt(taskSettings.get(i).days));
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
            }
            duration = maxDays;
        } else if (selectedWorkcell.checkIsNormal()) {
            int validDays = selectedWorkcell.validDays;
            if (validDays > 0) {
                duration = validDays;
            } else {
                duration = selectedWorkcell.days;
            }
        } else {
            duration = selectedWorkcell.days;
        }
        // mDuration is kept equal to the recomputed duration so syncDayItems targets the same
        // count.
        mDuration = duration;
    }

    private void onDraftUncommitted(FinishCallback callback, UncommitShareDraftResponse response, Exception ex) {
        // A failed request or a missing draft finishes with false. Only an existing draft leads to
        // checkShareDraft, whose success becomes the reported flag.
        if (!ResponseChecker2.isSuccess(response, ex, "")) {
            getView().hideLoading();
            if (callback != null) callback.onFinish(false);
            return;
        }
        final WorkcellShareDraftArgu editDraft = response.editDraft;
        if (editDraft == null || !response.hasDraft) {
            getView().hideLoading();
            if (callback != null) {
                callback.onFinish(false);
            }
        } else {
            // Loading stays visible during the check and is hidden in finishCallback. The flow
            // started from onShareSourceReady runs onDayTasksReady whatever the flag is.
            checkDraftExists(editDraft.id, hasDraft ->
                    finishCallback(callback, hasDraft));
        }
    }

    private void onShareSourceLoaded(FinishCallback callback, ShareSourceResponse response, Exception ex) {
        // The callback receives true even when the request failed, so the share flow goes on to
        // load the uncommitted draft in either case.
        getView().hideLoading();
        if (ResponseChecker2.isSuccess(response, ex, "")) {
            // A share sourced from pubInst counts as shared, which makes isLocked true.
            isShared = response.strPubTempType == ShareSourceResponse.ShareSourceType.pubInst;
            if (selectedWorkcell.checkIsSerialTask()) {
                // For serial tasks the share source's duration overrides both duration and days on
                // the workcell.
                selectedWorkcell.duration = selectedWorkcell.days = response.duration;
                duration = selectedWorkcell.duration;
                getView().setDaysNumText(String.valueOf(duration));
            }
        }

        if (callback != null) {
            callback.onFinish(true);
        }
    }

    /*标题更新*/
    private void updateTitleFlag(String newTitle) {
        // A title counts as user-typed only if it differs from the untitled placeholder and from
        // every default for the current mode. This runs before setTitle stores the new title.
        isTitleReload = !ResourceUtils2.getString(R.string.description_untitle_task).equals(newTitle);
        if (isPlanMode()) {
            // Plan mode defaults are "<institution title> <plan label>" and ToastUtil's default
            // for the workcell.
            String mTitle = String.format("%s %s", AppContext.AppSession.institution.title, ResourceUtils2.getString(R.string.title_stzy));
            isTitleReload = isTitleReload && !mTitle.equals(newTitle);
            String defTitle = ToastUtil.getDefaultTitle(selectedWorkcell);
            if (!TextUtils.isEmpty(defTitle)) {
                isTitleReload = isTitleReload && !defTitle.equals(newTitle);
            }
        } else {
            String defTitle = ResourceUtils2.getString(R.string.description_dklx);
            isTitleReload = isTitleReload && !defTitle.equals(newTitle);
            String defTitle2;
            // Other modes compare against the plain label and against the duration text (serial
            // custom) or the task summary, both built from the current duration.
            if (isSerialCustom()) {
                defTitle2 = buildDurationText(duration, reloadSelectedBooks);
            } else {
                defTitle2 = buildTaskSummary(selectedWorkcell);
            }
            if (!TextUtils.isEmpty(defTitle2)) {
                isTitleReload = isTitleReload && !defTitle2.equals(newTitle);
            }
        }
    }

    private void onDraftCreated(ResultCallback2<String> callback, CreateShareDraftResponse response, Exception ex) {
        // On failure the callback gets null first, so onShareIdLoaded stops, and then the error is
        // reported. A success stores the new draft id on selectedWorkcell.
        if (ex != null || response == null || !response.isSucess() || response.editDraft == null) {
            if (callback != null) {
                callback.onResult(null);
            }
            handleAssignError(response, ex);
            return;
        }

        String id = response.editDraft.id;
        selectedWorkcell.draftId = id;
        if (callback != null) {
            callback.onResult(id);
        }
    }

    private void onWorkcellCreated(ResultCallback2<WorkcellResponse> callback, WorkcellResponse response, Exception ex) {
        // Same contract as onWorkcellFetched: success replaces selectedWorkcell and runs the
        // callback, and failure only reports.
        if (ResponseChecker.checkWithAction(getView(), response, ex, ResourceUtils2.getString(R.string.tst_c_jian), false)) {
            selectedWorkcell = response.workcell;
            callback.onResult(response);
        }
    }

    /**
     * Reports whether the checkShareDraft request succeeded; a null callback is ignored.
     */
    private static void finishWithResult(FinishCallback callback, BaseResponse response, Exception ex) {
        if (callback != null) {
            callback.onFinish(ResponseChecker2.isSuccess(response, ex, ""));
        }
    }

    /**
     * Unlike finishCallback, the callback must be non-null here.
     */
    private void finishWithFlag(FinishCallback callback, boolean isSuccess) {
        getView().hideLoading();
        callback.onFinish(isSuccess);
    }

    private void onWorkcellDeleted(FinishCallback callback, BaseResponse response, Exception ex) {
        // The view may already be gone by the time the delete returns, so it is null-checked. The
        // task event is posted whether or not the delete succeeded.
        if (getView() != null) getView().hideLoading();
        AppContext.AppFlags.taskEvents.post(34, null);
        callback.onFinish(ResponseChecker.checkWithAction(getView(), response, ex, ResourceUtils2.getString(R.string.message_tst_delete), false));
    }

    private void refreshDuration(boolean isRefreshEnd) {
        // Recomputes the duration first, because both end-date branches and the day label read the
        // new value.
        calcDurationFromSettings();
        // Only share mode with isRefreshEnd keeps the share's stored end. Otherwise the end is
        // start plus duration - 1 days, so 3 days from Monday ends on Wednesday.
        if (isShareMode && isRefreshEnd) {
            endCalendar = parseDate(shareAssignment.endDateTime);
        } else {
            endCalendar = calcEndDate(startCalendar, duration - 1);
        }
        getView().setDaysNumText(String.valueOf(duration));
        getView().refreshTimeViews();
    }

    private void onDayCountLoaded(FinishCallback callback, WorkCellDayResponse response, Exception ex) {
        getView().hideLoading();
        // On a failed fetch the callback is never invoked.
        if (!ResponseChecker.check(getView(), response, ex)) {
            return;
        }
        selectedWorkcell.validDays = response.days != null ? response.days.size() : 0;
        if (callback != null) {
            callback.onFinish(true);
        }
    }

    private String buildDurationText(int duration, SelectedBooks books) {
        // With no books the prefix is empty. Duration 7 gives "7" + day word + " " + label.
        String prefix = books == null ? "" : books.getPrefix();
        return prefix + duration + ResourceUtils2.getString(R.string.description_tian) + " " + ResourceUtils2.getString(R.string.description_dklx);
    }

    // 保存工单
    private void saveWorkcell(ResultCallback2<WorkcellResponse> callback) {
        // Builds the update from the presenter's title, remark, desc and snapshot. An empty title
        // is sent as the untitled placeholder. The serial-custom duration is taken from
        // selectedWorkcell rather than from the duration field.
        SWorkcellArgu workcell = new SWorkcell();
        workcell.title = TextUtils.isEmpty(title) ? ResourceUtils2.getString(R.string.description_untitle_task) : title;
        workcell.remark = remark;
        workcell.desc = desc;
        workcell.hasModifyTitle = TextUtils.equals(ResourceUtils2.getString(R.string.description_untitle_task), workcell.title);
        workcell.snapshotUrl = snapshotUrl;
        if (isSerialCustom()) workcell.duration = selectedWorkcell.duration;

        workcell.workcellId = selectedWorkcell.workcellId;
        workcell.workcellType = workcellType;
        getView().showLoading();
        // The response goes through onWorkcellSavedAsTemplate, which shows the template-saved
        // toast and runs the callback only on success.
        ServiceApi.workcellService.updateWorkcell(workcell, (response, ex) -> onWorkcellSavedAsTemplate(callback, response, ex));
    }

    /*构建任务摘要*/
    private String buildTaskSummary(SWorkcell workcellItemInfo) {
        if (workcellItemInfo != null) {
            List<STaskSetting> tasks = workcellItemInfo.taskSettings;
            if (tasks != null && !tasks.isEmpty()) {
                // A set of media titles shows whether every setting points at the same media. Two
                // settings both titled "M" give "【M】" + duration text; different titles give the
                // plain duration text.
                Set<String> titles = new HashSet<>();

                for (STaskSetting task : workcellItemInfo.taskSettings) {
                    titles.add(task.mediaTitle);
                }

                if (titles.size() == 1) {
                    String summary = titles.iterator().next();
                    return "【" + summary + "】" + duration + ResourceUtils2.getString(R.string.description_tian) + " " + ResourceUtils2.getString(R.string.description_dklx);
                }

                return buildDurationText(duration, null);
            }
        }

        return buildDurationText(duration, null);
    }

    // 作业设置结果
    private void onEditResult(int resultCode, Intent i) {
        if (i != null) {
            // Only result code 111 with data is handled. The returned setting is wrapped in a
            // list, and the editor's day count replaces mDuration, defaulting to 0.
            if (resultCode == 111) {
                ArrayList<STaskSetting> taskSettings = new ArrayList<>();
                mDuration = i.getIntExtra("workcellDuration", 0);
                STaskSetting setting = (STaskSetting) i.getSerializableExtra("workcell_update");
                taskSettings.add(setting);
                // addSettings ignores custom workcells, so for them this result changes only
                // mDuration.
                addSettings(taskSettings);
            }
        }
    }

    private void onShareIdLoaded(String id) {
        // An empty id means creating the draft failed, and that failure was already reported in
        // onDraftCreated.
        if (TextUtils.isEmpty(id)) return;
        updateDraft();
    }

    private void onDurationSaved(WorkcellResponse response) {
        // The response is not read; the local duration is reapplied and the auto title refreshed
        // once the update returns.
        setDuration(duration);
        refreshAutoTitle(reloadSelectedBooks);
    }

    private Calendar parseDate(String dateTime) {
        // The calendar starts from the device time and is then overwritten by the parsed date, so
        // only the parsed value matters.
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(DateUtils.parseDate(dateTime, "yyyy-MM-dd HH:mm:ss"));
        return calendar;
    }

    private void onDayCountReloaded(WorkCellDayResponse response, Exception ex) {
        getView().hideLoading();
        // Duration and title are refreshed before the response check, so they update even when the
        // day fetch fails. validDays changes only on success.
        setDuration(duration);
        refreshAutoTitle(reloadSelectedBooks);

        if (!ResponseChecker.check(getView(), response, ex)) {
            return;
        }

        final ArrayList<Integer> days = response.days;
        int totalDays = 0;
        if (days != null) {
            totalDays = days.size();
        }
        selectedWorkcell.validDays = totalDays;
    }

    /**
     * A failed update is reported and the view is not refreshed. When no valid days are known yet,
     * they are fetched before the view is refreshed.
     */
    private void onShareStatusUpdated(BaseResponse response, Exception ex) {
        if (!ResponseChecker.check(getView(), response, ex)) {
            getView().hideLoading();
            return;
        }
        // With no valid days known, loading stays visible and onDayCountReloaded hides it after
        // the fetch.
        if (selectedWorkcell.validDays == 0) {
            fetchValidDays((resp, err) -> onDayCountReloaded(resp, err));
        } else {
            getView().hideLoading();
            setDuration(duration);
            refreshAutoTitle(reloadSelectedBooks);
        }
    }

    private void onShareSubmitted(UpdateShareResponse response, Exception ex) {
        getView().hideLoading();
        // Success finishes the screen with a true result; every failure goes through
        // handleAssignError.
        if (ex != null || response == null || !response.isSucess()) {
            handleAssignError(response, ex);
            return;
        }

        getView().finishWithResult(true);
    }

    private void onShareUpdated(UpdateShareResponse response, Exception ex) {
        getView().hideLoading();
        if (ex != null || response == null || !response.isSucess()) {
            handleAssignError(response, ex);
            return;
        }

        getView().finishWithResult(true);
    }

    private void onShareDraftFetched(UpdateShareResponse response, Exception ex) {
        // This handles the commitShareDraft result. Only after the draft is committed is the
        // assignment sent, and loading stays visible until onShareUpdated.
        if (ex != null || response == null || !response.isSucess()) {
            getView().hideLoading();
            handleAssignError(response, ex);
            return;
        }

        SGroupWorkcellArguV2 argu = buildShareArgu();
        ServiceApi.workcellService.assignWorkcell(argu, (resp, err) -> onShareUpdated(resp, err));
    }

    private void onAssignDone(FinishCallback callback, WorkcellResponse response) {
        // 保存开关
        saveSwitches(getView().isEnableState(), getView().isAutoCheck(), getView().isAutoEvaluate());

        AppContext.AppFlags.taskEvents.post(34, null);

        // A caller-supplied callback takes over finishing; without one the screen closes with a
        // true result.
        if (callback != null) {
            callback.onFinish(true);
        } else {
            getView().finishWithResult(true);
        }
    }

    private void onDayTasksReady(boolean isDetail) {
        // Custom workcells resize their day slots before the share's users and groups are applied.
        // The isDetail flag is not read.
        if (selectedWorkcell.checkIsCustom()) syncDayItems();
        applyShareUsers();
    }

    public void fetchValidDays(upload.AssignedSharesCallback<WorkCellDayResponse, Exception> callback) {
        // In share mode days come from the draft. With no draft yet the callback receives null for
        // both response and error without a request.
        if (isShareMode) {
            if (TextUtils.isEmpty(selectedWorkcell.draftId)) {
                callback.onResult(null, null);
                return;
            }
            ServiceApi.shareService.getDraftDays(selectedWorkcell.draftId, callback::onResult);
            return;
        }
        ServiceApi.workcellService.getWorkcellDays(selectedWorkcell.workcellId, callback::onResult);
    }

    private void onShareSourceReady(boolean isLoaded) {
        // Second step of the share loading chain: source, then uncommitted draft, then day slots
        // and share targets. The view is told whether content may be edited, which is false in
        // share mode.
        loadUncommittedDraft(((SWorkcellArgu) selectedWorkcell).shareId, isDetail -> onDayTasksReady(isDetail));
        getView().updateContent(!isShareMode);
    }

    private void onWorkcellSavedAsTemplate(ResultCallback2<WorkcellResponse> result, WorkcellResponse response, Exception ex) {
        getView().hideLoading();
        if (ResponseChecker.checkWithAction(getView(), response, ex, ResourceUtils2.getString(R.string.button_b_cun), false)) {
            getView().showToast(ResourceUtils2.getString(R.string.message_template_save_success));

            // The update response's workcell gets the previous taskSettingsCount and validDays
            // before it replaces selectedWorkcell.
            if (selectedWorkcell != null) {
                response.workcell.taskSettingsCount = selectedWorkcell.taskSettingsCount;
                response.workcell.validDays = selectedWorkcell.validDays;
            }

            selectedWorkcell = response.workcell;
            AppContext.AppFlags.taskEvents.post(34, null);
            if (result != null) {
                result.onResult(response);
            }
        }
    }

    /**
     * Same carry-over as onWorkcellSavedAsTemplate, without the toast or the task event.
     */
    private void onWorkcellUpdated(ResultCallback2<WorkcellResponse> result, WorkcellResponse response, Exception ex) {
        if (ResponseChecker.check(getView(), response, ex)) {
            if (selectedWorkcell != null) {
                response.workcell.taskSettingsCount = selectedWorkcell.taskSettingsCount;
                response.workcell.validDays = selectedWorkcell.validDays;
            }

            selectedWorkcell = response.workcell;
            if (result != null) {
                result.onResult(response);
            }
        }
    }

    /*获取今日零点*/
    private Calendar getTodayStart() {
        Calendar current = Calendar.getInstance();
        // Uses the server clock. Only hour and minute are zeroed, so seconds and milliseconds keep
        // their current values: at 14:35:22 the result is 00:00:22 today.
        current.setTimeInMillis(AppContext.app.serverClock.currentTimeMillis());

        current.set(Calendar.HOUR_OF_DAY, 0);
        current.set(Calendar.MINUTE, 0);
        return current;
    }

    public void init(Intent intent) {
        activityTemplate = intent.getBooleanExtra("activityTemplate", false);
        clockInActivitiesInlet = intent.getBooleanExtra("clockInActivitiesInlet", false);
        activitiesPreview = intent.getBooleanExtra("activitiesPreview", false);
        // A workcell in the intent marks the screen as fromAddTask unless isFastAssign is also
        // set.
        selectedWorkcell = IntentUtils.getExtraObject(intent, SWorkcell.class);
        isFastAssign = intent.getBooleanExtra("isFastAssign", false);
        fromAddTask = selectedWorkcell != null && !isFastAssign;
        activeClass = IntentUtils.getExtraObject(intent, SGroupInfo.class);
        shareAssignment = IntentUtils.getExtraObject(intent, SShareAssignment.class);
        String extra = intent.getStringExtra("workcellType");
        // The "workcellType" extra must be an eWorkcellType constant name or valueOf throws. It is
        // overridden below whenever a workcell is present.
        if (!TextUtils.isEmpty(extra))
            workcellType = eWorkcellType.valueOf(extra);
        if (shareAssignment != null) {
            isShareMode = true;
            // A share assignment replaces any workcell from the intent with one built from the
            // share.
            selectedWorkcell = shareAssignment.toWorkcell();
            enableSwipe = !shareAssignment.isUnpush();
            try {
                // If the start date cannot be checked, isStartBeforeToday stays false and
                // validateDateRange then moves past start times forward.
                isStartBeforeToday = DateUtils.dateFormat.isNotAfterToday(shareAssignment.startDateTime);
            } catch (NullPointerException e) {
                e.printStackTrace();
                Log.d("isBeforeEqualToday", e.toString());
            } catch (Exception e) {
                e.printStackTrace();
            }
            isWorkReload = true;
        }

        if (selectedWorkcell != null) {
            workcellType = selectedWorkcell.workcellType;
            workcellModel = selectedWorkcell.workcellModel;
            isWorkReload = true;
        }
        // A class passed in is preselected and marked with isClick, so reset and applyShareUsers
        // keep it.
        if (activeClass != null) {
            selectedGroups.add(activeClass);
            isClick = true;
        }

        // Start date and helpers are set last because both depend on the share mode decided above.
        isSelectToday = !isShareMode;
        initStartDate();
        initHelpers();
    }

    public void prepareAssign() {
        // Restores the snapshots assignNow took, appending to the live list of the current mode
        // only.
        isAssignSaved = true;
        hasContentChanged = false;

        if (isClassMode) {
            if (selectedGroups != null) {
                selectedGroups.addAll(onSaveSelectedGroups);
                onSaveSelectedGroups.clear();
            }
        } else {
            if (selectedUsers != null) {
                selectedUsers.addAll(oldSelectedUsers);
                oldSelectedUsers.clear();
            }
        }
    }

    public void reset() {
        isAssignSaved = false;
        isWorkReload = false;
        // Every selection is cleared except a preselected active class.
        if (selectedGroups != null && !isClick)
            selectedGroups.clear();
        if (onSaveSelectedGroups != null)
            onSaveSelectedGroups.clear();
        if (selectedUsers != null)
            selectedUsers.clear();
        if (oldSelectedUsers != null)
            oldSelectedUsers.clear();
        reloadSelectedBooks = null;
        selectedWorkcell = null;
        // 设置时间默认值为今天
        startCalendar = getTodayStart();
        applyPlanOrDuration();
        initViews();
        setRemark("", true);
        setDesc("", true);
        // reset always returns to class mode, and hasContentChanged is cleared last so the resets
        // above do not count as edits.
        switchIsClassMode();
        hasContentChanged = false;
    }

    public void submitAssign() {
        // Share-mode submission. Without a draft the share is assigned directly; with a draft the
        // draft is committed first and the assignment follows in onShareDraftFetched.
        if (!validateDateRange()) return;
        if(TextUtils.isEmpty(selectedWorkcell.draftId)){
            getView().showLoading();
            SGroupWorkcellArguV2 argu = buildShareArgu();
            ServiceApi.workcellService.assignWorkcell(argu, (resp, err) -> onShareSubmitted(resp, err));
        }else {
            getView().showLoading();
            ServiceApi.shareService.commitShareDraft(selectedWorkcell.draftId, (resp, err) -> onShareDraftFetched(resp, err));
        }
    }

    public void applyPlanOrDuration() {
        // A plan lasts one day: the end is 23:59 on the start date. It is only when a plan is not
        // a share that the "setting" preferences get opened, which enables setDayMode to persist.
        if (workcellType == eWorkcellType.plan) {
            if (isShareMode) {
                endCalendar = parseDate(shareAssignment.endDateTime);
            } else {
                sharedPreferences = activity.getSharedPreferences("setting", Context.MODE_PRIVATE);
                endCalendar = calcEndDate(startCalendar, 0);
            }
            duration = 1;
            getView().refreshLayout();
            getView().refreshTimeViews();
        } else {
            // Other types take the workcell's days, or 1 with no workcell. A start of today with 3
            // days ends on the day after tomorrow.
            if (selectedWorkcell != null) {
                duration = selectedWorkcell.days;
            } else {
                duration = 1;
            }
            mDuration = duration;
            getView().setDaysNumText(String.valueOf(duration));
            endCalendar = calcEndDate(startCalendar, duration - 1);
            getView().refreshTimeViews();
            getView().refreshLayout();
        }
        // Switches and push mode are applied after the dates, from the share or from the stored
        // per-user defaults.
        applySwitches();
        applyPushMode();
    }

    // 确认布置
    public void checkAndAssign(FinishCallback callback) {
        // Checks run in order: a real title, a chosen workcell, then content. Types other than
        // custom and normal need task settings; custom and normal need valid days.
        if (TextUtils.isEmpty(title) || title.equals(ResourceUtils2.getString(R.string.description_untitle_task))) {
            getView().showToast(ResourceUtils2.getString(R.string.title_qsrzymc));
        } else if (selectedWorkcell == null) {
            getView().showToast(ResourceUtils2.getString(R.string.message_tst_select_task_content));
        } else if (!selectedWorkcell.checkIsCustom() && !selectedWorkcell.checkIsNormal()) {
            if (selectedWorkcell.taskSettingsCount == 0) {
                getView().showToast(ResourceUtils2.getString(R.string.message_tst_select_task_content));
                return;
            }
            hasAssigned = true;
            hasContentChanged = false;
            // Both branches save the workcell. onAssignDone runs only if the save succeeds,
            // because onWorkcellSavedAsTemplate invokes its callback only then.
            saveWorkcell(response -> onAssignDone(callback, response));
        } else {
            if (selectedWorkcell.validDays == 0) {
                getView().showToast(ResourceUtils2.getString(R.string.message_tst_select_task_content));
                return;
            }
            hasAssigned = true;
            hasContentChanged = false;
            saveWorkcell(response -> onAssignDone(callback, response));
        }
    }

    public void saveSwitches(boolean isLate, boolean checkWork, boolean evaluate) {
        // Keys are the user id followed by the switch name, for example "42autoCheck", so each
        // user keeps separate defaults.
        AppContext.KidsSetting2.saveByKey(userPrefKey("hasSupportLateTask"), isLate);
        AppContext.KidsSetting2.saveByKey(userPrefKey("autoCheck"), checkWork);
        AppContext.KidsSetting2.saveByKey(userPrefKey("autoEvaluate"), evaluate);
    }

    //当前布置方式为班级
    public void switchIsClassMode() {
        isClassMode = true;
        // Class and student selections are exclusive: entering class mode drops the selected
        // students.
        if (selectedUsers != null) {
            selectedUsers.clear();
        }
        getView().selectClassMode();
        if (selectedGroups != null && selectedGroups.size() != 0) {
            // A single preselected class is shown by its full title. Any other selection uses
            // updateSelectedGroups, which truncates the name and adds a count.
            if (activeClass != null && selectedGroups.size() == 1) {
                selectedGroupName = selectedGroups.get(0).title;
                selectedGroupCount = 1;
                getView().updateTargetViews(String.format("%s%s", ResourceUtils2.getString(R.string.title_selected_class_sub), selectedGroups.get(0).title));
            } else {
                updateSelectedGroups();
            }
        } else {
            selectedGroupCount = 0;
            getView().updateTargetViews(ResourceUtils2.getString(R.string.button_xzbj));
        }
    }

    public void switchIsCustomMode() {
        // Both push modes update the field, persist the choice for the user and select the
        // matching option in the view.
        pushSetting = "push_mode_follow_task";
        savePushMode("push_mode_follow_task");
        getView().selectFollowTask();
    }

    public void switchIsStandardMode() {
        pushSetting = "push_mode_immediately";
        savePushMode("push_mode_immediately");
        getView().selectImmediate();
    }

    public void unClassMode() {
        isClassMode = false;
        updateSelectedUsers();
        getView().selectStudentMode();
        // Without an active class the group selection is dropped; a preselected class survives
        // switching to students.
        if (activeClass == null) {
            if (selectedGroups != null) {
                selectedGroups.clear();
            }
        }
    }

    public void refreshWorkcell() {
        // Does nothing without a workcell. The valid-day fetch flags day slots and updates the day
        // count.
        if (selectedWorkcell == null) return;
        getView().showLoading();
        fetchValidDays((resp, ex) -> onValidDaysLoaded(resp, ex));
    }

    public boolean isSerialCustom() {
        if (TextUtils.isEmpty(workcellModel)) return false;
        // "custom" is compared case-insensitively, and only serial workcells qualify.
        return workcellType == eWorkcellType.serial && workcellModel.equalsIgnoreCase("custom");
    }

    public void markContentChanged() {
        // Edits on a screen opened from add-task are never recorded as pending changes.
        if (fromAddTask) return;
        hasContentChanged = true;
    }

    public void addTaskSetting(eTaskType type) {
        STaskSetting taskSetting = STaskSetting.getEmptyTaskSetting(type);
        // The chosen settings go through saveSettingsList, which saves them in sequence and opens
        // the workcell when done.
        saveByTaskType(taskSetting, settings -> saveSettingsList(settings));
    }

    /**
     * Unlike selectToday, this keeps the current duration and shifts the end with the start. In
     * share mode the change counts as an edit.
     */
    public void selectTodayStart() {
        startCalendar = getTodayStart();
        endCalendar = calcEndDate(startCalendar, duration - 1);
        setDayMode(0);
        getView().refreshTimeViews();
        if (isShareMode) {
            markContentChanged();
        }
    }

    public void selectTomorrowStart() {
        // Starts at midnight tomorrow; the end keeps duration - 1 days after it.
        Calendar tomorrow = getTodayStart();
        tomorrow.add(Calendar.DAY_OF_MONTH, 1);
        tomorrow.set(Calendar.HOUR_OF_DAY, 0);
        tomorrow.set(Calendar.MINUTE, 0);
        startCalendar = tomorrow;
        endCalendar = calcEndDate(tomorrow, duration - 1);
        setDayMode(1);
        getView().refreshTimeViews();
        if (isShareMode) {
            markContentChanged();
        }
    }

    /*更新描述*/
    public void setDesc(String desc, boolean needReloadUI) {
        // Stores only real changes; the view is updated only when asked and the value changed.
        if (!TextUtils.equals(desc, this.desc)) {
            this.desc = desc;
            if (needReloadUI) getView().setExplainText(desc);
        }
    }

    /*更新备注*/
    public void setRemark(String remark, boolean needReloadUI) {
        if (!TextUtils.equals(remark, this.remark)) {
            this.remark = remark;
            if (needReloadUI) getView().setNoteText(remark);
        }
    }

    /*保存快照*/
    public void setSnapshotUrl(String url, boolean isUpdate) {
        // The URL is stored even when the view is not updated.
        snapshotUrl = url;
        if (isUpdate) {
            getView().showCover(false, url);
        }
    }

    /**
     * 更新标题
     *
     * @param title 标题
     */
    public void setTitle(String title, boolean isUpdate) {
        // The custom-title flag is computed against the new title before it is stored.
        updateTitleFlag(title);
        this.title = title;
        if (isUpdate) {
            getView().setTitleText(this.title);
        }
    }

    /*按人布置*/
    public void assignToUsers(GroupUserListMode modeInfo) {
        // Builds the student-mode arguments for one group's users; the view performs the request.
        // Remark, snapshot and switches are not included here.
        SGroupWorkcellArguV2 argu = new SGroupWorkcellArguV2();
        argu.workcellId = selectedWorkcell.workcellId;
        argu.title = getView().getTitleText();
        argu.startDate = DateUtils.dateTimeFormatAlt.formatCalendar(startCalendar);
        argu.endDate = DateUtils.dateTimeFormatAlt.formatCalendar(endCalendar);
        argu.timingPush = isPushFollowTask();
        if (getView().getExplainText() != null) {
            argu.desc = stripSurrogates(getView().getExplainText());
        }

        List<String> userIds = new ArrayList<>();
        // Every user in this group entry is sent under its groupId.
        for (SUser user : modeInfo.getUserList()) {
            userIds.add(user.userId);
        }
        argu.setUsersTypeDataFromGroup(userIds, modeInfo.groupId);
        getView().submitAssignment(modeInfo, argu);
    }

    public void setSelectedWorkcell(SWorkcell workcell) {
        selectedWorkcell = workcell;
        // Custom workcells take their own duration. Normal ones recompute it from settings and get
        // a summary title. Other types get ToastUtil's default title. Titles are replaced only
        // when not user-typed and not fromAddTask.
        if (workcell.checkIsCustom()) {
            setDuration(workcell.duration);
        } else if (workcell.checkIsNormal()) {
            refreshDuration(false);
            getView().updateContent(true);
            if (!isTitleReload && !fromAddTask) {
                setTitle(buildTaskSummary(workcell), true);
            }
        } else {
            getView().updateContent(true);
            if (!isTitleReload && !fromAddTask) {
                setTitle(ToastUtil.getDefaultTitle(workcell), true);
            }
        }
        // Choosing a workcell counts as an edit only when nothing was reloaded from the intent or
        // a share.
        if (!isWorkReload) {
            markContentChanged();
        }
    }

    /*按班级布置*/
    public void assignToGroup(SGroupInfo groupInfo) {
        // Class-mode counterpart of assignToUsers, sending a single group id.
        SGroupWorkcellArguV2 argu = new SGroupWorkcellArguV2();
        argu.workcellId = selectedWorkcell.workcellId;
        argu.title = getView().getTitleText();
        argu.startDate = DateUtils.dateTimeFormatAlt.formatCalendar(startCalendar);
        argu.endDate = DateUtils.dateTimeFormatAlt.formatCalendar(endCalendar);
        argu.timingPush = isPushFollowTask();
        if (getView().getExplainText() != null) {
            argu.desc = stripSurrogates(getView().getExplainText());
        }
        argu.setSingleGroupTypeData(groupInfo.id);
        getView().submitGroupAssignment(groupInfo, argu);
    }

    /**
     * 初始化界面
     */
    public void initViews() {
        // A fresh assignment gets an empty cover and a default title: the institution plan title
        // in plan mode, the generic label otherwise. A fast assign then overrides it with the
        // workcell's default title.
        if (!fromAddTask && !isShareMode) {
            getView().showCover(false, "");
            getView().updateContent(false);
            if (isPlanMode()) {
                String titleDefault = String.format("%s %s", AppContext.AppSession.institution.title, ResourceUtils2.getString(R.string.title_stzy));
                setTitle(titleDefault, true);
            } else {
                setTitle(ResourceUtils2.getString(R.string.description_dklx), true);
            }

            if (isFastAssign) {
                if (selectedWorkcell != null) {
                    String title = ToastUtil.getDefaultTitle(selectedWorkcell);
                    setTitle(title, true);
                }
            }
        } else {
            // An existing workcell or share fills the fields from selectedWorkcell, and non-plan
            // tasks recompute their duration while keeping a share's stored end.
            setSnapshotUrl(selectedWorkcell.snapshotUrl, true);
            setTitle(selectedWorkcell.title, true);
            setRemark(selectedWorkcell.remark, true);
            setDesc(selectedWorkcell.desc, true);
            if (!selectedWorkcell.checkIsPlanTask()) refreshDuration(true);
            // Share mode returns early. The loading chain ends in onShareSourceReady, which
            // updates the content state, and the active-class label below is skipped.
            if (isShareMode) {
                loadShareSource(((SWorkcellArgu) this.selectedWorkcell).shareId, isLoaded -> onShareSourceReady(isLoaded));
                return;
            }
            if (selectedWorkcell.checkIsCustom()) {
                syncDayItems();
                refreshWorkcell();
            }
        }
        // Relies on init having placed activeClass first in selectedGroups.
        if (activeClass != null && isClick) {
            selectedGroupName = selectedGroups.get(0).title;
            selectedGroupCount = 1;
            getView().updateTargetViews(String.format("%s%s", ResourceUtils2.getString(R.string.title_selected_class_sub), activeClass.title));
        }

        getView().updateContent(!isShareMode);
    }

    public void saveTemplate(ResultCallback2<WorkcellResponse> result) {
        // Like saveWorkcell, but it also sends workcellModel, uses the presenter's duration, and
        // shows no toast on success.
        SWorkcellArgu workcell = new SWorkcell();
        workcell.title = TextUtils.isEmpty(title) ? ResourceUtils2.getString(R.string.description_untitle_task) : title;
        workcell.remark = remark;
        workcell.desc = desc;
        workcell.hasModifyTitle = TextUtils.equals(ResourceUtils2.getString(R.string.description_untitle_task), workcell.title);
        workcell.snapshotUrl = snapshotUrl;
        if (isSerialCustom()) workcell.duration = duration;
        workcell.workcellId = selectedWorkcell.workcellId;
        workcell.workcellType = workcellType;
        workcell.workcellModel = workcellModel;
        ServiceApi.workcellService.updateWorkcell(workcell, (response, ex) -> onWorkcellFetched(result, response, ex));
    }

    public void updateSelectedGroups() {
        if (selectedGroups != null && selectedGroups.size() > 0) {
            String groupName = selectedGroups.get(0).title;
            // Names longer than 19 chars are cut to 19 and ".." is appended.
            if (groupName.length() > 19) {
                groupName = groupName.substring(0, 19) + "..";
            }
            selectedGroupName = groupName;
            selectedGroupCount = selectedGroups.size();
            int classCount = selectedGroups.size();
            String modeTitle = groupName;
            // Several groups show "<first name> <and so on>(<count>)". Three groups starting with
            // "Class A" show the selected prefix, "Class A", the suffix and the count 3.
            if (classCount != 1) {
                String classAlert = String.format(ResourceUtils2.getString(R.string.title_department_group_count),
                        classCount);
                modeTitle = String.format("%s %s", groupName, ResourceUtils2.getString(R.string.description_deng));
                modeTitle += "(" + classAlert + ")";
            }
            getView().updateTargetViews(String.format("%s%s", ResourceUtils2.getString(R.string.title_selected_class_sub), modeTitle));
        } else {
            selectedGroupName = null;
            selectedGroupCount = 0;
            getView().updateTargetViews(ResourceUtils2.getString(R.string.button_xzbj));
        }
    }

    public void setEndDate(Calendar customTime) {
        // Uses the server clock. An end before now, an end not after the start, or, outside plan
        // mode, a span longer than duration - 1 days is rejected.
        Calendar currentAfter = Calendar.getInstance();
        currentAfter.setTimeInMillis(AppContext.app.serverClock.currentTimeMillis());

        if (customTime.before(currentAfter)) {
            getView().showToast(ResourceUtils2.getString(R.string.message_tst_end_must_greater_current_again));
            return;
        }

        if (startCalendar.after(customTime) || startCalendar.equals(customTime)) {
            getView().showToast(ResourceUtils2.getString(R.string.message_tst_end_must_greater_start_again));
            return;
        }

        // The span counts calendar days between the dates. From Monday with duration 3, Wednesday
        // (2) is accepted and Thursday (3) is refused.
        int count = DateUtils.dateFormat.daysBetween(DateUtils.dateFormat.formatCalendar(startCalendar), DateUtils.dateFormat.formatCalendar(customTime));
        if (count > duration - 1 && !isPlanMode()) {
            getView().showToast(ResourceUtils2.getString(R.string.message_tst_must_less_task_total_day));
            return;
        }
        endCalendar = customTime;
        getView().refreshTimeViews();
    }

    public void loadUncommittedDraft(String shareId, FinishCallback callback) {
        getView().showLoading();
        ServiceApi.shareService.getUncommittedDraft(shareId, (resp, ex) -> onDraftUncommitted(callback, resp, ex));
    }

    /**
     * 对个人
     * 设置UI显示
     */
    public void updateSelectedUsers() {
        // The label shows the first user found and the total count across all groups. If every
        // group's list is empty, the prompt is shown instead.
        if (selectedUsers != null && selectedUsers.size() > 0) {
            String userName = null;
            int selectedCount = 0;
            for (GroupUserListMode mode : selectedUsers) {
                for (SUser user : mode.getUserList()) {
                    if (userName == null) {
                        userName = user.getShowName();
                    }
                    selectedCount += 1;
                }
            }
            if (userName == null) {
                selectedGroupCount = 0;
                getView().updateTargetViews(ResourceUtils2.getString(R.string.button_xzxy));
                return;
            }

            if (userName.length() > 19) {
                userName = userName.substring(0, 19) + "..";
            }
            selectedGroupCount = selectedCount;
            selectedGroupName = userName;
            if (selectedCount != 1) {
                String userAlert = String.format(ResourceUtils2.getString(R.string.title_department_user_count),
                        selectedCount);
                userName = String.format("%s %s", userName, ResourceUtils2.getString(R.string.description_deng));
                userName += "(" + userAlert + ")";
            }
            getView().updateTargetViews(String.format("%s%s", ResourceUtils2.getString(R.string.title_selected_member_sub), userName));
        } else {
            selectedGroupName = null;
            selectedGroupCount = 0;
            getView().updateTargetViews(ResourceUtils2.getString(R.string.button_xzxy));
        }
    }

    /*设置今日*/
    public void selectToday() {
        // Forces a one-day task. The end is moved only when the new start is after it, otherwise
        // the old end stays.
        duration = 1;
        getView().selectTodayOption();
        startCalendar = getTodayStart();
        if (startCalendar.after(endCalendar)) {
            endCalendar = calcEndDate(startCalendar, 0);
        }
        setDayMode(0);
        getView().refreshTimeViews();
    }

    /*选取明天*/
    public void selectTomorrow() {
        duration = 1;
        getView().selectTomorrow();
        Calendar tomorrow = getTodayStart();
        // Adds duration days, which is 1 here, so the start is tomorrow's midnight.
        tomorrow.add(Calendar.DAY_OF_MONTH, duration);
        tomorrow.set(Calendar.HOUR_OF_DAY, 0);
        tomorrow.set(Calendar.MINUTE, 0);
        startCalendar = tomorrow;

        if (startCalendar.after(endCalendar)) {
            endCalendar = calcEndDate(startCalendar, 0);
        }
        setDayMode(1);
        getView().refreshTimeViews();
    }

    public void loadShareSource(String shareId, FinishCallback callback) {
        // Loading is hidden in onShareSourceLoaded, which also sets isShared.
        getView().showLoading();
        ServiceApi.shareService.getShareSource(shareId, (resp, err) -> onShareSourceLoaded(callback, resp, err));
    }

    /*设置周工单*/
    public void selectWeek() {
        // Fixed 7-day task from today, recorded as time mode 6.
        duration = 7;
        getView().selectWeek();
        startCalendar = getTodayStart();
        endCalendar = calcEndDate(startCalendar, duration - 1);
        setDayMode(6);
        getView().refreshTimeViews();
    }

    @Override
    public void addSettings(List<STaskSetting> selSettings) {
        // Custom workcells return without adding settings, as does an empty selection.
        if (selectedWorkcell.checkIsCustom()) return;

        if (selSettings.size() == 0) return;
        getView().showLoading();
        // The response seed is null, so onWorkcellSaved opens the workcell only if at least one
        // setting was added.
        saveSerialSettings(selectedWorkcell.workcellId, selSettings, null, response -> onWorkcellSaved(response));
    }

    public void selectSevenDays() {
        if (startCalendar == null) {
            getView().showToast("请先设置开始时间");
            return;
        }

        // Keeps the current start and makes the task 7 days from it.
        duration = 7;
        endCalendar = calcEndDate(startCalendar, duration - 1);
        getView().refreshTimeViews();
    }

    /*设置模式 */
    public void setDayMode(int position) {
        selectTimeMode = position;
        isSelectToday = position == 0;
        // Without the preferences opened in applyPlanOrDuration, the mode is kept only in memory.
        if (sharedPreferences == null) return;
        if (editor == null) {
            editor = sharedPreferences.edit();
        }
        editor.putInt(com.quanevan.tyty.inst.customView.Assign.AssignConstants.KEY_SELECT_TIME_MODE, position);
        editor.apply();
    }

    public void saveSingleTask(ResultCallback2<WorkcellResponse> callback) {
        // Outside plan mode a workcell model must be known before a new workcell can be created.
        if (TextUtils.isEmpty(workcellModel) && !isPlanMode()) {
            getView().showToast(ResourceUtils2.getString(R.string.message_tst_select_task_content));
            return;
        }
        SWorkcellArgu workcell = new SWorkcellArgu();
        workcell.title = TextUtils.isEmpty(title) ? ResourceUtils2.getString(R.string.description_untitle_task) : title;
        workcell.remark = remark;
        workcell.desc = desc;
        workcell.workcellType = workcellType;
        workcell.workcellModel = workcellModel;
        workcell.snapshotUrl = snapshotUrl;
        if (isSerialCustom()) workcell.duration = duration;
        // On success the created workcell becomes selectedWorkcell before the callback runs.
        ServiceApi.workcellService.createWorkcell(workcell, (resp, err) -> onWorkcellCreated(callback, resp, err));
    }

    public void setCycleRule(SelectedBooks selectedBooks) {
        // The books are kept so later duration changes rebuild the title with the same prefix.
        reloadSelectedBooks = selectedBooks;
        refreshAutoTitle(selectedBooks);
    }

    public void setGroups(List<SGroupInfo> infos) {
        if (selectedGroups != null && infos != null) {
            // In plan mode outside a share, incoming groups already selected are dropped and the
            // rest appended, so selecting [A] then passing [A, B] gives [A, B]. Otherwise the new
            // groups replace the selection.
            if (isPlanMode() && !isShareMode) {
                ListIterator<SGroupInfo> iterator = infos.listIterator();
                while (iterator.hasNext()) {
                    SGroupInfo groupInfo = iterator.next();
                    for (SGroupInfo selectedGroup : selectedGroups) {
                        if (selectedGroup.id.equals(groupInfo.id)) {
                            iterator.remove();
                        }
                    }
                }
            } else {
                selectedGroups.clear();
            }
        }
        selectedGroups.addAll(infos);
        updateSelectedGroups();
    }

    public void checkDraftThenFinish(FinishCallback finishCallback) {
        // No workcell means nothing to clean up. In share mode only an existing draft is checked.
        // Otherwise the workcell is deleted and the delete result is reported.
        if (selectedWorkcell == null) {
            finishCallback.onFinish(true);
            return;
        }
        getView().showLoading();
        if (isShareMode) {
            if (TextUtils.isEmpty(selectedWorkcell.draftId)) {
                finishCallback.onFinish(true);
                return;
            }
            checkDraftExists(selectedWorkcell.draftId, hasDraft ->
                    finishWithFlag(finishCallback, hasDraft));
            return;
        }
        ServiceApi.workcellService.deleteWorkcell(selectedWorkcell.workcellId, (response, ex) -> onWorkcellDeleted(finishCallback, response, ex));
    }

    public void addUsers(GroupUserListMode mode) {
        // Adding students drops the group selection unless a class was preselected.
        if (activeClass == null) {
            selectedGroups.clear();
        }
        if (mode != null) {
            boolean isSameGroup = false;
            int sameIndex = -1;
            for (int i = 0; i < selectedUsers.size(); i++) {
                GroupUserListMode selectedMode = selectedUsers.get(i);
                if (selectedMode.getGroupId().equals(mode.getGroupId())) {
                    // Within a matching group, incoming users already selected (same userId) are
                    // removed from the incoming list, and the rest are appended to the existing
                    // entry.
                    ListIterator<SUser> iterator = mode.getUserList().listIterator();
                    while (iterator.hasNext()) {
                        SUser user = iterator.next();
                        for (SUser selectedUser : selectedMode.getUserList()) {
                            if (user.userId.equals(selectedUser.userId)) {
                                iterator.remove();
                            }
                        }
                    }
                    isSameGroup = true;
                    sameIndex = i;
                }
            }
            if (sameIndex > -1) {
                selectedUsers.get(sameIndex).getUserList().addAll(mode.getUserList());
            }
            // A group not yet selected is added whole as a new entry.
            if (!isSameGroup) {
                selectedUsers.add(mode);
            }
            updateSelectedUsers();
        }
    }

    public void assignNow() {
        // Same date rules as validateDateRange, but it uses the server clock and has no share
        // exemption.
        if (startCalendar.after(endCalendar) || startCalendar.equals(endCalendar)) {
            getView().showToast(ResourceUtils2.getString(R.string.message_tst_end_must_greater_start_again));
            return;
        }
        Calendar current = Calendar.getInstance();
        current.setTimeInMillis(AppContext.app.serverClock.currentTimeMillis());
        if (current.after(endCalendar) || current.equals(endCalendar)) {
            getView().showToast(ResourceUtils2.getString(R.string.message_tst_end_must_greater_current_again));
            return;
        }
        current.add(Calendar.MINUTE, 1);
        if (startCalendar.before(current)) {
            startCalendar = current;
            getView().refreshTimeViews();
        }

        // The current selection is snapshotted for prepareAssign, and only its first group or
        // first user group is submitted here.
        if (isClassMode) {
            activity.setProgressVisibleImmediate(true);
            if (!onSaveSelectedGroups.isEmpty()) {
                onSaveSelectedGroups.clear();
            }
            onSaveSelectedGroups.addAll(selectedGroups);
            assignToGroup(selectedGroups.get(0));
        } else {
            activity.setProgressVisibleImmediate(true);
            if (!oldSelectedUsers.isEmpty()) {
                oldSelectedUsers.clear();
            }
            oldSelectedUsers.addAll(selectedUsers);
            assignToUsers(selectedUsers.get(0));
        }
    }

    public void checkAndSubmit(FinishCallback callback) {
        // After an assignment, or on an add-task screen, it finishes at once. Otherwise it cleans
        // up through checkDraftThenFinish, and finishTrue reports true whatever that cleanup
        // returns.
        if (fromAddTask || hasAssigned) {
            callback.onFinish(true);
        } else {
            checkDraftThenFinish(hasDraft -> finishTrue(callback, hasDraft));
        }
    }

    /*按天更新参数值*/
    public void setDuration(final int duration) {
        // The workcell's duration follows a change. In share mode it is written even when the
        // value is unchanged.
        if (this.duration != duration) {
            this.duration = duration;

            if (selectedWorkcell != null) {
                selectedWorkcell.duration = duration;
            }
        }
        if (isShareMode) {
            if (selectedWorkcell != null) {
                selectedWorkcell.duration = duration;
            }
        }
        // The end is recomputed even for an unchanged duration, so a moved start also moves the
        // end.
        endCalendar = calcEndDate(startCalendar, this.duration - 1);
        getView().setDaysNumText(String.valueOf(this.duration));
        getView().setDurationBackground(R.drawable.edit_box_bg2);
        getView().refreshTimeViews();
    }

    public void checkCustomThenFinish(FinishCallback callback) {
        // Only custom workcells refresh their valid-day count before finishing, and a failed fetch
        // never reaches the callback.
        if (selectedWorkcell != null && selectedWorkcell.checkIsCustom()) {
            getView().showLoading();
            fetchValidDays((resp, err) -> onDayCountLoaded(callback, resp, err));
        } else if (callback != null) {
            callback.onFinish(true);
        }
    }

    // 根据开始时间计算结束时间
    public Calendar calcEndDate(Calendar beginCalendar, int day) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(AppContext.app.serverClock.currentTimeMillis());
        // The start's date and time replace the server time set above.
        calendar.setTime(beginCalendar.getTime());
        // Outside plan mode, with an end already set, the end's hour and minute are kept. If that
        // lands on or before the start, it becomes 23:59. With a start of 10:00, an end time of
        // 08:00 and day 0, the result is 23:59 the same day.
        if (!isPlanMode() && endCalendar != null) {
            calendar.set(Calendar.HOUR_OF_DAY, endCalendar.get(Calendar.HOUR_OF_DAY));
            calendar.set(Calendar.MINUTE, endCalendar.get(Calendar.MINUTE));
            calendar.add(Calendar.DATE, day);
            if (startCalendar.after(calendar) || startCalendar.equals(calendar)) {
                calendar.set(Calendar.HOUR_OF_DAY, 23);
                calendar.set(Calendar.MINUTE, 59);
            }
        } else {
            // Plan mode, or no end yet, ends at 23:59 after adding the days.
            calendar.set(Calendar.HOUR_OF_DAY, 23);
            calendar.set(Calendar.MINUTE, 59);
            calendar.add(Calendar.DATE, day);
        }
        return calendar;
    }

    public int computeValidDayIndex() {
        // Returns today's 1-based day index in the task. With no start date, or a negative value,
        // it returns 1; if daysUntil returns -2, the index is 3.
        if (TextUtils.isEmpty(selectedWorkcell.startDateTime)) {
            return 1;
        }

        int days = 0;
        try {
            days = -DateUtils.dateFormat.daysUntil(selectedWorkcell.startDateTime);
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (days < 0) return 1;

        return days + 1;
    }

    public String getStartDateValue() {
        // Follow-task push uses the chosen start; immediate push uses the current time from
        // DateUtils.
        if (isPushFollowTask()) {
            return DateUtils.dateTimeFormatAlt.formatCalendar(startCalendar);
        } else {
            return DateUtils.dateTimeFormatAlt.getNow();
        }
    }

    public void onDurationInput(String text) {
        markContentChanged();
        // The text must be an integer or Integer.parseInt throws before anything else changes.
        duration = Integer.parseInt(text);

        // With no workcell yet, or on an add-task screen, the change is only local.
        if (selectedWorkcell == null || fromAddTask) {
            if (selectedWorkcell != null) selectedWorkcell.duration = duration;
            setDuration(duration);
            refreshAutoTitle(reloadSelectedBooks);
        } else if (isShareMode) {
            if (TextUtils.isEmpty(((SWorkcellArgu) selectedWorkcell).shareId)) return;
            if (TextUtils.isEmpty(selectedWorkcell.draftId)) {
                saveShareDraft(((SWorkcellArgu) selectedWorkcell).shareId, shareId -> onShareIdLoaded(shareId));
                return;
            }

            updateDraft();

        } else {
            // Otherwise the workcell is updated on the server before the new duration and title
            // are applied.
            SWorkcell editWorkcell = buildWorkcell(text);
            saveWorkcellOnly(editWorkcell, response -> onDurationSaved(response));
        }
    }

    private void savePushMode(String mode) {
        AppContext.KidsSetting2.saveStringWithUserId("pushTimeMode", mode);
    }

    //判断是否是 emoji 表情包
    private boolean isSurrogate(char ch) {
        // True for either half of a surrogate pair, which is how stripSurrogates removes whole
        // supplementary characters.
        return Character.isHighSurrogate(ch) || Character.isLowSurrogate(ch);
    }

    private boolean isPushFollowTask() {
        return !TextUtils.isEmpty(pushSetting) && TextUtils.equals("push_mode_follow_task", pushSetting);
    }

    private void openEditor(STaskSetting taskSetting) {
        // The editor's result comes back through onEditResult, which handles only result code 111.
        CreateCardPracticeActivity.startAddTask(activity, selectedWorkcell.workcellId, selectedWorkcell,
                taskSetting, (i, intent) -> onEditResult(i, intent));
    }

    private void saveSettingsList(List<STaskSetting> settings) {
        saveSettingsSequence(settings, response -> onSettingsSaved(response));
    }

    private void checkDraftExists(String draftId, FinishCallback finishCallback) {
        ServiceApi.shareService.checkShareDraft(draftId, (response, ex) -> finishWithResult(finishCallback, response, ex));
    }

    /**
     * The draft flag is not read, so checkAndSubmit always finishes with true.
     */
    private static void finishTrue(FinishCallback callback, boolean hasDraft) {
        callback.onFinish(true);
    }

    private void onConfirmClick(View v) {
        // Closes the screen with a false result after the blocking error dialog.
        getView().finishWithResult(false);
    }

    private void saveWorkcellOnly(SWorkcell editWorkcell, ResultCallback2<WorkcellResponse> callback) {
        ServiceApi.workcellService.updateWorkcell(editWorkcell, (response, ex) -> onWorkcellUpdated(callback, response, ex));
    }

    /**
     * Removing a setting needs no work in this presenter.
     */
    @Override
    public void onTaskSettingRemoved(STaskSetting setting) {}

    public void saveTemplateSwitch(boolean isSaveTemplate) {
        // Stored under the same user-prefixed key that applySwitches reads.
        AppContext.KidsSetting2.saveByKey(userPrefKey("saveTemplateAfterAssign"), isSaveTemplate);
    }

    public boolean isAssignSaved() {
        return isAssignSaved;
    }

    public boolean isFastAssign() {
        return this.isFastAssign;
    }

    public boolean isPlanMode() {
        return workcellType != null && workcellType == eWorkcellType.plan;
    }

    public void chooseTaskType() {
        taskTypeChooser.show(activity, true, type -> openTaskSettingEditor(type));
    }

    /**
     * An add-task screen or a pubInst share is locked.
     */
    public boolean isLocked() {
        return fromAddTask || isShared;
    }

    public void saveShareDraft(String shareId, ResultCallback2<String> callback) {
        // onDraftCreated stores the new draft id on selectedWorkcell before passing it on.
        ServiceApi.shareService.createShareDraft(shareId, (response, ex) -> onDraftCreated(callback, response, ex));
    }

    public String getAssignButtonText() {
        return ResourceUtils2.getString(fromAddTask ? R.string.btn_confirm_assign : R.string.description_assign);
    }

    public boolean isPendingRefresh() {
        return hasContentChanged;
    }

    public TaskSettingEditor getTaskListHelper() {
        return taskListHelper;
    }

    public String userPrefKey(String key) {
        // Simple concatenation with no separator: user "42" and key "autoCheck" give
        // "42autoCheck".
        return AppContext.AppSession.user.userId + key;
    }

    public SelectedBooks getCycleRule() {
        return reloadSelectedBooks;
    }
}
