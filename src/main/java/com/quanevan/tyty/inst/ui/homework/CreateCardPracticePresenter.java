/*
 * Holds the card-practice screen's state and turns a confirm into workcell service calls. Behavior
 * splits on isEdit. Without it, the title, description, remark and duration go into a new workcell
 * or an updated workcell argument. With it, a textbook task setting (lesson range, task count,
 * period) is picked through LessonSelector and TaskSettingEditor, then returned to the caller,
 * uploaded to a workcell, or used to update one. Service callbacks hide the loading view, check
 * the response, and often end by setting a result on the activity and finishing it.
 */
package com.quanevan.tyty.inst.ui.homework;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.quanevan.common.UI.activity.BaseActivity;
import com.quanevan.common.UI.base.BasePresenter;
import com.quanevan.service.common.ResponseChecker;
import com.quanevan.service.common.ResponseChecker2;
import com.quanevan.service.common.ServiceApi;
import com.quanevan.service.media.model.eTaskType;
import com.quanevan.service.social.model.STaskSetting;
import com.quanevan.service.social.model.SWorkcell;
import com.quanevan.service.social.model.SWorkcellArgu;
import com.quanevan.service.social.model.WorkCellDayResponse;
import com.quanevan.service.social.model.WorkcellResponse;
import com.quanevan.service.social.model.eWorkcellType;
import com.quanevan.tyty.common.app.AppContext;
import com.quanevan.tyty.common.tools.IntentUtils;
import com.quanevan.tyty.inst.R;
import com.quanevan.tyty.inst.ui.select.media.SelectBookCreateHomework;

import upload.FinishCallback;
import upload.ResultCallback2;

import java.util.ArrayList;
import java.util.List;

import contract.ButtonContainer;

import taskedit.TaskSettingEditor;
import tasksetting.WorkcellPresenterCallback;

import resource.ResourceUtils2;

public class CreateCardPracticePresenter extends BasePresenter<ButtonContainer> implements WorkcellPresenterCallback {
    private STaskSetting taskSetting;
    public SWorkcellArgu workcellArgu;
    private String workcellId;
    public SWorkcell workcell;
    public GroupHolder launchParams;
    /**
     * Reading count per task, chosen through pickNumber. saveAndFinish copies it into taskSetting.
     */
    private int taskCount = 1;
    /**
     * Number of lessons in the chosen range, both ends included. It is used only as the upper
     * bound when checking taskCount.
     */
    private int lessonCount;
    private int period = 1;
    /**
     * Minutes, with 0 meaning unset. setDuration only accepts values from minDuration to
     * maxDuration.
     */
    public int duration = 0;
    public int minDuration = 1;
    public int maxDuration = 180;
    public String title;
    public String desc;
    public String remark;
    public boolean isFromWorkcellArgu = false;
    public boolean isEdit;
    public boolean isUpdate = false;
    public boolean isAddMode = false;
    public boolean isCardMode;
    /**
     * Set only from the incoming taskSetting in init, so getTaskTypeName keeps showing that type
     * even after selectTaskType changes currentTaskType.
     */
    private eTaskType selectedTaskType;
    private eTaskType currentTaskType;
    private LessonSelector lessonSelector;
    /**
     * Cleared while an exam or video setting is being checked. saveAndFinish does nothing while it
     * is false.
     */
    private boolean shouldSave = true;
    private TaskSettingEditor taskSettingPicker;
    private TaskTypeFormatter taskTypeFormatter;
    public boolean isEveryday;
    private BaseActivity activity;
    private boolean isCreateForAdd = false;

    public CreateCardPracticePresenter(BaseActivity activity, GroupHolder launchParams, SWorkcell workcell) {
        this(activity, launchParams, workcell, null, false);
    }

    public CreateCardPracticePresenter(BaseActivity activity, GroupHolder launchParams, SWorkcell workcell, STaskSetting taskSetting, boolean isUpdate) {
        this.activity = activity;
        this.launchParams = launchParams;
        this.workcell = workcell;
        this.taskSetting = taskSetting;
        this.isEdit = isUpdate;
        init();
    }

    public CreateCardPracticePresenter(BaseActivity activity, GroupHolder launchParams, String workcellId, SWorkcell workcell, STaskSetting taskSetting, boolean isCreateForAdd, boolean isUpdate) {
        this.activity = activity;
        this.launchParams = launchParams;
        this.workcellId = workcellId;
        this.workcell = workcell;
        this.taskSetting = taskSetting;
        this.isCreateForAdd = isCreateForAdd;
        this.isEdit = isUpdate;
        init();
    }

    /**
     * Order matters: the formatter must exist before LessonSelector is built with it. Values from
     * workcell are applied first, then the taskSetting's type overrides currentTaskType.
     */
    public void init() {
        taskTypeFormatter = new TaskTypeFormatter();
        taskTypeFormatter.setEditMode(isEdit);
        lessonSelector = new LessonSelector(activity, taskTypeFormatter);
        taskSettingPicker = new TaskSettingEditor(activity, this);
        if (isEdit) {
            // Requires a non-null taskSetting whenever isEdit is set. Example: lessons 3 to 7 give
            // lessonCount 7 - 3 + 1 = 5.
            period = taskSetting.period;
            lessonCount = taskSetting.mEndLessonIndex - taskSetting.mStartLessonIndex + 1;
        }

        if (workcell != null) {
            workcellId = workcell.workcellId;
            currentTaskType = workcell.taskType;
            title = workcell.title;
            duration = workcell.duration;
            desc = workcell.desc;
            remark = workcell.remark;
        }

        if (taskSetting != null) {
            currentTaskType = selectedTaskType = taskSetting.taskType;
        }

        // Fallback title built from the user's display name when neither the workcell nor a caller
        // supplied one.
        if (TextUtils.isEmpty(title)) {
            title = String.format(ResourceUtils2.getString(R.string.description_text_card_title_edit), AppContext.session.profile.getShowName());
        }
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * In edit mode, exam and watchVideo settings are validated asynchronously first.
     * onTaskTypeChecked then decides whether saveAndFinish runs, and every other type saves at
     * once.
     */
    public void onConfirm() {
        if (!isEdit) {
            if (isFromWorkcellArgu) {
                saveWorkcellArgu(this::onExitConfirmed);
            } else {
                submitWorkcell();
            }
        } else {
            if (currentTaskType == eTaskType.exam || currentTaskType == eTaskType.watchVideo) {
                shouldSave = false;
                lessonSelector.checkTaskSetting(taskSetting, this::onTaskTypeChecked, currentTaskType);
            } else {
                shouldSave = true;
                saveAndFinish();
            }
        }
    }

    public LessonSelector getLessonSelector() {
        return lessonSelector;
    }

    public void requestTaskCount() {
        lessonSelector.pickNumber(this::onTaskCountChanged);
    }

    public void requestPeriod() {
        lessonSelector.pickNumber(this::onPeriodChanged);
    }

    /**
     * An end lesson needs a textbook and a start lesson. The start index is passed so the picker
     * can bound the choice.
     */
    public void onChooseEndLesson() {
        if (taskSetting == null) {
            getView().showToast(ResourceUtils2.getString(R.string.message_tst_please_choose_textbook_first));
            return;
        }
        if (TextUtils.isEmpty(taskSetting.taskTitle)) {
            getView().showToast(ResourceUtils2.getString(R.string.message_tst_please_choose_the_beginning_and_ending_text));
            return;
        }

        taskSettingPicker.selectLesson(taskSetting, SelectBookCreateHomework.eSelectLessonType.endLesson, taskSetting.mStartLessonIndex, this::onEndLessonSelected);
    }

    public void onChooseStartLesson() {
        if (taskSetting == null) {
            getView().showToast(ResourceUtils2.getString(R.string.message_tst_please_choose_textbook_first));
            return;
        }
        taskSettingPicker.selectLesson(taskSetting, SelectBookCreateHomework.eSelectLessonType.startLesson, taskSetting.mEndLessonIndex, this::onStartLessonSelected);
    }

    /**
     * Starts from a fresh setting for the current type rather than the existing one. Without a
     * type it only shows a toast and never calls back.
     */
    public void loadTaskSetting(FinishCallback callback) {
        if (currentTaskType == null) {
            getView().showToast(ResourceUtils2.getString(R.string.description_task_type_select));
            return;
        }
        taskSettingPicker.selectTextbook(STaskSetting.initTaskSetting(currentTaskType, isEdit), taskSetting -> onTaskSettingLoadedFromPicker(callback, taskSetting));
    }

    @Override
    public void updateSetting(STaskSetting taskSetting) {

    }

    public void loadValidDays() {
        if (workcell == null) {
            return;
        }

        getView().showLoading();
        ServiceApi.workcellService.getWorkcellDays(workcell.workcellId, this::onValidDaysLoaded);
    }

    /**
     * Outside edit mode a title is required, and card mode also needs a positive duration. In edit
     * mode the setting needs both a task title and an end lesson title.
     */
    public boolean isInputValid() {
        if (currentTaskType == null) {
            return false;
        }

        if (!isEdit) {
            if (TextUtils.isEmpty(title)) {
                return false;
            }

            if (isCardMode) {
                return duration > 0;
            }
            return true;
        } else {
            if (taskSetting == null) {
                return false;
            }

            if (TextUtils.isEmpty(taskSetting.taskTitle)) {
                return false;
            }

            return !TextUtils.isEmpty(taskSetting.endLessonTitle);
        }
    }

    /**
     * Lazily creates the argument as a serial workcell under the current id, then copies the
     * editable fields onto it on every call.
     */
    public void fillEditArgu() {
        if (workcellArgu == null) {
            workcellArgu = new SWorkcellArgu();
            workcellArgu.workcellId = workcellId;
            workcellArgu.workcellType = eWorkcellType.serial;
        }

        workcellArgu.desc = desc;
        workcellArgu.title = title;
        workcellArgu.remark = remark;
        workcellArgu.duration = duration;
        workcellArgu.taskType = currentTaskType;
        workcellArgu.isEditWeorkcell = true;
    }

    /**
     * In edit mode, changing the type also reopens the textbook picker for it, and the label
     * updates only after the picker returns.
     */
    public void selectTaskType(eTaskType taskType) {
        if (isEdit) {
            currentTaskType = taskType;
            loadTaskSetting(flag -> onTaskTypeResult(taskType, flag));
        } else {
            currentTaskType = taskType;
            if (getView() != null) {
                getView().showTaskType(taskTypeFormatter.getName(taskType));
            }
        }
    }

    public String getTaskTypeName() {
        if (selectedTaskType != null) {
            return taskTypeFormatter.getName(selectedTaskType);
        }
        return ResourceUtils2.getString(R.string.description_task_type_select);
    }

    public String getTaskTypeTitle() {
        if (currentTaskType == null) {
            return "";
        }
        return isEdit ? lessonSelector.getEditTitle(currentTaskType) : lessonSelector.getTitle(currentTaskType);
    }

    public String getTaskTypeLabel() {
        String taskTypeLabel;
        if (isEdit) {
            taskTypeLabel = lessonSelector.getEditTitle(currentTaskType);
        } else {
            if (workcell != null && workcell.taskType != null) {
                taskTypeLabel = lessonSelector.getWorkcellTitle(workcell);
            } else {
                taskTypeLabel = lessonSelector.getTitle(currentTaskType);
            }
        }
        return taskTypeLabel;
    }

    public String getDurationText() {
        // Zero or negative values show as "0".
        return duration > 0 ? String.valueOf(duration) : "0";
    }

    public int getTaskCount() {
        return taskCount;
    }

    public void setTaskCount(int taskCount) {
        this.taskCount = taskCount;
    }

    public int getPeriod() {
        return period;
    }

    public eTaskType getTaskType() {
        return currentTaskType;
    }

    public STaskSetting getTaskSetting() {
        return taskSetting;
    }

    public String getWorkcellId() {
        return workcellId;
    }

    /**
     * Only digit strings are accepted, since parseInt here is unguarded. "45" is stored as 45.
     * "200" exceeds 180, so it stores 0 and toasts the 1–180 range. An empty string stores 0
     * without refreshing the view.
     */
    public void setDuration(String durationValue) {
        if (TextUtils.isEmpty(durationValue)) {
            duration = 0;
        } else {
            int value = Integer.parseInt(durationValue);
            if (value > maxDuration || value < minDuration) {
                duration = 0;
                String msg = String.format(ResourceUtils2.getString(R.string.message_tst_input_number_from_to), minDuration, maxDuration);
                getView().showToast(msg);
            } else {
                duration = value;
            }
            getView().refreshState();
        }
    }

    public void saveWorkcell(STaskSetting taskSetting, String workcellId) {
        ServiceApi.workcellService.updateTaskSetting(workcellId, taskSetting.id, taskSetting, this::onWorkcellUpdated);
    }

    public void setTaskType(eTaskType taskType) {
        this.currentTaskType = taskType;
    }

    @Override
    public void addSettings(List<STaskSetting> settings) {
    }

    // Uploads the settings one after another; the callback gets the last successful response.
    private void uploadSettingsChain(BaseActivity activity, String workcellId, List<STaskSetting> taskSettings, WorkcellResponse workcellResponse, ResultCallback2<WorkcellResponse> callback) {
        // The recursion ends here. When the list starts empty, the callback gets the initial
        // response, which addWorkcellTasks passes as null.
        if (taskSettings.size() == 0) {
            callback.onResult(workcellResponse);
            return;
        }

        STaskSetting taskSetting = taskSettings.get(0);
        ServiceApi.workcellService.addTaskSetting(workcellId, taskSetting, (r, e) -> afterUploadSetting(workcellResponse, activity, taskSettings, workcellId, callback, r, e));
    }

    private void editTaskForUpdate(SWorkcellArgu argu, String id, List<STaskSetting> settings) {
        getView().showLoading();
        EditTaskPresenter.uploadTaskSettings(activity, id, settings, null, response -> openEditTask(id, argu, response));
    }

    private void addWorkcellTasks(String workcellId, String title, List<STaskSetting> settings) {
        // With nothing to upload, no request is made and task editing never opens.
        if (settings.size() == 0) {
            return;
        }
        uploadSettingsChain(activity, workcellId, settings, null, response -> openEditTaskForAdd(workcellId, title, response));
    }

    private void submitWorkcell() {
        getView().showLoading();
        SWorkcellArgu arguments = new SWorkcellArgu();
        // Edit mode sends no duration, blank desc and remark, the default title and model
        // "normal", because the user's input lives in the task setting instead.
        if (!isEdit) {
            arguments.duration = duration;
        }
        arguments.desc = isEdit ? "" : desc;
        arguments.title = isEdit ? String.format(ResourceUtils2.getString(R.string.description_text_card_title_edit), AppContext.session.profile.getShowName()) : title;
        arguments.remark = isEdit ? "" : remark;
        arguments.workcellType = eWorkcellType.serial;
        arguments.workcellModel = isEdit ? "normal" : "custom";
        arguments.taskType = currentTaskType;
        ServiceApi.workcellService.createWorkcell(arguments, (response, e) -> onWorkcellCreated(arguments, response, e));
    }

    private void saveAndFinish() {
        if (!shouldSave) {
            return;
        }

        // Copies the screen's numbers into the setting before any of the four exits below reads
        // it.
        taskSetting.taskCount = taskCount;
        taskSetting.period = period;
        taskSetting.duration = duration;
        // Everyday screens and plain creation make a new workcell. Add mode either hands the
        // setting back to the caller with result 111 or uploads it to workcellId. Update mode
        // rewrites the existing setting, which ends with result 110.
        if (isEveryday || (!isUpdate && !isAddMode)) {
            submitWorkcell();
        } else {
            if (isAddMode) {
                if (!isCreateForAdd) {
                    Intent intent = new Intent();
                    taskSetting.taskType = currentTaskType;
                    intent.putExtra("workcell_update", taskSetting);
                    // Sent alongside the setting so the caller receives the duration computed by
                    // the selector.
                    intent.putExtra("workcellDuration", lessonSelector.getWorkcellDuration());
                    activity.setResult(111, intent);
                    activity.finish();
                } else {
                    List<STaskSetting> settings = new ArrayList<>();
                    settings.add(taskSetting);
                    addWorkcellTasks(workcellId, title, settings);
                }
            } else {
                saveWorkcell(taskSetting, workcellId);
            }
        }
    }

    /**
     * The callback runs only after a successful update, so a failed save keeps the screen open.
     */
    private void saveWorkcellArgu(FinishCallback callback) {
        if (workcellArgu == null) {
            workcellArgu = new SWorkcellArgu();
            workcellArgu.workcellId = workcellId;
            workcellArgu.workcellType = eWorkcellType.serial;
        }

        workcellArgu.desc = desc;
        workcellArgu.title = title;
        workcellArgu.remark = remark;
        workcellArgu.duration = duration;
        workcellArgu.taskType = currentTaskType;
        ServiceApi.workcellService.updateWorkcell(workcellArgu, (response, e) -> onWorkcellSaved(callback, response, e));
    }

    private void openEditTask(String id, SWorkcellArgu argu, WorkcellResponse response) {
        getView().hideLoading();
        // The workcell duration from the selector is passed to the task editor as its count.
        int count = lessonSelector.getWorkcellDuration();
        EditTaskActivity_H.launchWithArgu(activity, launchParams, eWorkcellType.serial, id, argu.title, argu, true, false, count, (i, intent) -> onEditTaskResult(response, i, intent));
    }

    private void openEditTaskForAdd(String workcellId, String title, WorkcellResponse response) {
        EditTaskActivity_H.startForWorkcellTask(activity, eWorkcellType.serial, currentTaskType, workcellId, title, false, true, (i, intent) -> onAddTaskResult(i, intent));
    }

    private void openHandCreate() {
        // Requires workcell to be set. onWorkcellCreated assigns it just before calling this
        // method.
        workcell.taskType = currentTaskType;
        CreateCardByHandActivity.launchForWorkcell(activity, launchParams, workcell, false, CreateCardPracticePresenter::doNothingResult);
    }

    private static void doNothingResult(int result, Intent data) {

    }

    private void onValidDaysLoaded(WorkCellDayResponse response, Exception e) {
        getView().hideLoading();
        if (ResponseChecker.check(getView(), response, e)) {
            // A missing day list counts as 0 valid days.
            workcell.validDays = response.days != null ? response.days.size() : 0;
            getView().showValidDays(workcell.validDays);
        }
    }

    private void afterUploadSetting(WorkcellResponse workcellResponse, BaseActivity activity, List list, String workcellId, ResultCallback2 callback, WorkcellResponse res, Exception e) {
        // A failed upload keeps the previous response. Example: with two settings, if the first
        // returns r1 and the second fails, the callback receives r1. The list is mutated, so the
        // caller's list ends up empty.
        WorkcellResponse rst = ResponseChecker2.check(activity, res, e, "") ? res : workcellResponse;
        list.remove(0);
        uploadSettingsChain(activity, workcellId, list, rst, callback);
    }

    private void onEditTaskResult(WorkcellResponse response, int i, Intent intent) {
        if (i == Activity.RESULT_OK) {
            // Replaces the workcell in the upload response with the one the editor returned, then
            // sends that workcell back with RESULT_OK. Any other result leaves this screen open.
            response.workcell = IntentUtils.getObject(intent, SWorkcell.class);
            Intent result = new Intent();
            IntentUtils.putObject(result, response.workcell);
            activity.setResult(Activity.RESULT_OK, result);
            activity.finish();
        }
    }

    private void onAddTaskResult(int i, Intent intent) {
        if (i == Activity.RESULT_OK) {
            Intent result = new Intent();
            IntentUtils.putObject(result, IntentUtils.getObject(intent, SWorkcell.class));
            activity.setResult(Activity.RESULT_OK, result);
            activity.finish();
        }
    }

    /**
     * Edit mode uploads the single task setting to the new workcell, then opens task editing.
     * Otherwise the new workcell becomes workcellArgu and workcell, and hand creation opens on it.
     * If the response carries no workcell, nothing follows, though the notify still fires.
     */
    private void onWorkcellCreated(SWorkcellArgu params, WorkcellResponse response, Exception e) {
        getView().hideLoading();
        if (ResponseChecker2.checkAndShow(activity, response, e, ResourceUtils2.getString(R.string.tst_c_jian), true)) {
            AppContext.platform.notifier.post(34, null);
            if (response.workcell != null) {
                if (isEdit) {
                    List<STaskSetting> settings = new ArrayList<>();
                    settings.add(taskSetting);
                    workcellId = response.workcell.workcellId;
                    editTaskForUpdate(params, workcellId, settings);
                } else {
                    workcellArgu = workcell = response.workcell;
                    openHandCreate();
                }
            }
        }
    }

    private void onExitConfirmed(boolean confirmed) {
        if (confirmed) {
            activity.finish();
        }
    }

    private void onTaskTypeChecked(boolean flag) {
        // True means the existing setting passed the check and is saved. False shows the
        // selector's options and leaves saving disabled until the next confirm.
        shouldSave = flag;
        if (flag) {
            saveAndFinish();
        } else {
            lessonSelector.showOptions(0, currentTaskType, CreateCardPracticePresenter::doNothingFlag);
        }
    }

    private static void doNothingFlag(boolean flag) {

    }

    private void onEndLessonSelected(STaskSetting setting) {
        // The picker returns the whole updated setting, which replaces the current one.
        taskSetting = setting;
        if (getView() != null) {
            getView().showEndLesson(setting);
        }
    }

    private void onStartLessonSelected(STaskSetting setting) {
        taskSetting = setting;
        if (getView() != null) {
            getView().showStartLesson(setting);
        }
    }

    private void onTaskSettingLoadedFromPicker(FinishCallback callback, STaskSetting setting) {
        // The callback fires before taskSetting and lessonCount are replaced, so it still sees the
        // old values.
        if (callback != null) {
            callback.onFinish(true);
        }
        taskSetting = setting;
        lessonCount = setting.mEndLessonIndex - setting.mStartLessonIndex + 1;
        if (getView() != null) {
            getView().showTaskSetting(setting);
        }
    }

    /**
     * The success flag is ignored; the type label is refreshed either way.
     */
    private void onTaskTypeResult(eTaskType taskType, boolean success) {
        if (getView() != null) {
            getView().showTaskType(taskTypeFormatter.getName(taskType));
        }
    }

    private void onTaskCountChanged(Integer count) {
        taskCount = count;
        setTaskCount(taskCount);
        // An over-limit count is still stored and only triggers a toast. Example: with lessonCount
        // 5, choosing 6 keeps taskCount at 6.
        if (taskCount > lessonCount) {
            getView().showToast(ResourceUtils2.getString(R.string.message_tst_readCount_cannot_more_than_total_count));
        } else if (getView() != null) {
            getView().showTaskCount(String.valueOf(taskCount));
        }
    }

    private void onPeriodChanged(Integer value) {
        period = value;
        if (getView() != null) {
            getView().showPeriod(String.valueOf(period));
        }
    }

    private void onWorkcellUpdated(WorkcellResponse response, Exception e) {
        if (ResponseChecker2.check(activity, response, e, ResourceUtils2.getString(R.string.description_gxzy))) {
            Intent intent = new Intent();
            intent.putExtra("workcell_update", response.workcell);
            activity.setResult(110, intent);
            activity.finish();
        }
    }

    private void onWorkcellSaved(FinishCallback callback, WorkcellResponse response, Exception e) {
        if (ResponseChecker2.check(activity, response, e, ResourceUtils2.getString(R.string.description_gxzy))) {
            // The server's workcell replaces the local argument before the callback finishes the
            // screen.
            workcellArgu = response.workcell;
            callback.onFinish(true);
        }
    }
}
