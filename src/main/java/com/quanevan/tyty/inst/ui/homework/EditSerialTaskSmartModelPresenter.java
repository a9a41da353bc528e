/*
 * Backs a screen that edits a serial workcell. It keeps the form fields that it mirrors to the
 * view, builds request objects from those fields, and creates, updates or deletes the workcell
 * through ServiceApi.workcellService. Task settings are uploaded one at a time: each server
 * callback removes the head of the list and calls the upload method again until the list is empty.
 * Successful responses pass through bindWorkcell, which copies the server workcell back into the
 * fields and the view. Call initWorkcell first, because it creates the editors that editByType and
 * createTaskSetting rely on.
 */
package com.quanevan.tyty.inst.ui.homework;

import android.content.Intent;
import android.text.TextUtils;

import com.quanevan.common.UI.activity.BaseActivity;
import com.quanevan.common.UI.base.BasePresenter;
import com.quanevan.service.common.BaseResponse;
import com.quanevan.service.common.ResponseChecker;
import com.quanevan.service.common.ResultChecker;
import com.quanevan.service.common.ServiceApi;
import com.quanevan.service.media.model.eTaskType;
import com.quanevan.service.social.model.STaskSetting;
import com.quanevan.service.social.model.SWorkcell;
import com.quanevan.service.social.model.SWorkcellArgu;
import com.quanevan.service.social.model.SerialCustomSettingArgu;
import com.quanevan.service.social.model.WorkCellDayResponse;
import com.quanevan.service.social.model.WorkcellResponse;
import com.quanevan.service.social.model.eWorkcellType;
import com.quanevan.tyty.common.app.AppContext;
import com.quanevan.tyty.inst.R;
import com.quanevan.tyty.qpinst.ui.task.DaySlot;

import upload.FinishCallback;
import upload.ResultCallback2;

import java.util.ArrayList;
import java.util.List;

import taskedit.MediaTaskEditor;
import tasksetting.WorkcellPresenterCallback;
import taskedit.ExamTaskEditor;
import taskedit.TaskSettingEditor;

import util.ResourceUtils2;

import taskview.EditSerialTaskView;

/**
 * 控制器，负责编辑任务页面的功能实现
 */
public class EditSerialTaskSmartModelPresenter extends BasePresenter<EditSerialTaskView> implements WorkcellPresenterCallback {

    /**
     * Host screen: it is given to the editors, it shows and dismisses progress in addSettings and
     * onWorkcellSaved, and it is passed to the static submission chain.
     */
    private BaseActivity activity;
    /**
     * False only when the title equals the untitled placeholder string. It is set only through
     * setTitle, so it stays false until setTitle runs, and submit rejects while it is false.
     */
    private boolean hasTitle;

    // 任务模型
    public String workcellModel;

    /**
     * 每天的状态列表
     */
    private List<DaySlot> daySlots = new ArrayList<>();
    // 任务基本信息
    public SWorkcell workcell;
    /**
     * workcellId is copied from the bound workcell in bindWorkcell and is the target id for
     * saveCustomSetting, addTaskSetting and the add-task page; it is null until a workcell is
     * bound.
     */
    public String workcellId, title, desc, remark, snapshotUrl;
    /**
     * These descriptive fields are copied into every request body built here; submit checks some
     * of them depending on the user's subject.
     */
    public String grade, applyAge, difficultyLevel, courseType, ageStep, teachingMaterialName;
    private int pendingDuration;
    /**
     * Target number of day slots; syncDaySlots resizes daySlots to match it.
     */
    public int duration;//有效天数
    public boolean submitting;

    /**
     * 是否是新增任务
     */
    public boolean isNewWorkcell;
    /**
     * Set only by initWorkcell: true when it received an existing workcell. submit refuses to save
     * while it is false.
     */
    boolean workcellLoaded;//任务数据是否可用
    /**
     * Reset to false by submit and set to true only by markFinished; read through isFinished.
     */
    private boolean finished;

    public boolean showDays = true;
    private TaskTypeFormatter typeFormatter = new TaskTypeFormatter();

    /**
     * Collects the settings the server rejected during uploadSettings; it is cleared in
     * onSettingsUploaded.
     */
    private List<STaskSetting> failedSettings = new ArrayList<>();
    /**
     * Collects the settings the server accepted, each carrying the id the server returned; this
     * list object is what uploadSettings hands to its callback.
     */
    private List<STaskSetting> savedSettings = new ArrayList<>();

    /**
     * Stores only the activity. The three editors stay null until initWorkcell calls initEditors.
     */
    public EditSerialTaskSmartModelPresenter(BaseActivity activity) {
        this.activity = activity;
    }


    /**
     * 上传任务内容列表
     */
    private void uploadSettings(List<STaskSetting> settings, ResultCallback2<List<STaskSetting>> callback) {
        // Runs on every step of the chain; onSettingUploaded hides the loading state after each
        // response.
        getView().showLoading();
        // Uploads the head of the list, and onSettingUploaded removes it and calls back in, so the
        // caller's list is consumed. For two settings there are two sequential saveCustomSetting
        // calls, then the callback.
        if (settings.size() > 0) {
            STaskSetting setting = settings.get(0);
            setting.isEmpty = false;
            // The id is cleared before upload; on success onSettingUploaded writes the
            // server-returned id back into this object.
            setting.id = "";
            SerialCustomSettingArgu customSettingArgu = new SerialCustomSettingArgu(setting, 1);
            ServiceApi.workcellService.saveCustomSetting(customSettingArgu, workcellId,
                    (result, e) -> onSettingUploaded(setting, settings, callback, result, e));
        } else {
            // Passes the shared savedSettings field, not a copy, so the clear in
            // onSettingsUploaded empties this same list.
            callback.onResult(savedSettings);
            getView().hideLoading();
        }
    }



    /**
     * 按任务类型选择任务内容
     */
    private void editByType(STaskSetting taskSetting, ResultCallback2<List<STaskSetting>> callback) {
        eTaskType taskType = taskSetting.taskType;
        // Dispatch rule: video and custom go to the media editor, examinationPaper to the exam
        // editor, practice to editPractice, and every other type to the generic editSetting.
        if (taskType == eTaskType.video || taskType == eTaskType.custom) {
            mediaTaskEditor.selectMedia(taskType, callback);
        } else if (taskType == eTaskType.examinationPaper) {
            examTaskEditor.selectExamPaper(taskType, callback);
        } else if (taskType == eTaskType.practice) {
            taskSettingEditor.editPractice(taskSetting, true, callback);
        } else {
            taskSettingEditor.editSetting(taskSetting, callback);
        }
    }

    public void addTaskSettingOfType(eTaskType taskType) {
        // Starts from an empty setting of the given type. Whatever the editor returns is uploaded,
        // and the view is then refreshed through onSettingsUploaded.
        editByType(STaskSetting.getEmptyTaskSetting(taskType), settings -> uploadAndFinish(settings));
    }

    /**
     * 单个任务编辑器，通用
     */
    private TaskSettingEditor taskSettingEditor;
    /**
     * 编辑器，负责视频和自定义类型任务
     */
    private MediaTaskEditor mediaTaskEditor;
    /**
     * 编辑器，负责独立试卷任务
     */
    private ExamTaskEditor examTaskEditor;

    /**
     * Posts settings one by one with addTaskSetting. The callback receives the last successful
     * response, or _serialResponse if none succeeded. With null as the start and three settings
     * where only the second fails, the result is the third response. An empty list returns
     * _serialResponse at once.
     */
    public static void submitSettings(BaseActivity activity, String workcellId, List<STaskSetting> settings, WorkcellResponse _serialResponse, ResultCallback2<WorkcellResponse> callback) {
        if (settings.size() == 0) {
            callback.onResult(_serialResponse);
            return;
        }
        STaskSetting taskSetting = settings.get(0);
        ServiceApi.workcellService.addTaskSetting(workcellId, taskSetting,
                (response, e) -> onSettingSubmitted(_serialResponse, activity, settings, workcellId, callback, response, e));
    }

    /**
     * Request body for setDuration. Requires a non-null workcell, because id, type and
     * taskSettings are read from it.
     */
    private SWorkcell buildWorkcell(String duration) {
        SWorkcell serial = new SWorkcell();
        // A null or empty title is replaced by the untitled placeholder, which updateHasTitle
        // treats as having no title.
        serial.title = TextUtils.isEmpty(title) ? ResourceUtils2.getString(R.string.description_untitle_task) : title;
        serial.remark = remark;
        serial.desc = desc;
        // True unless this is a new workcell whose own flag is false. The workcell is read only in
        // that new case, because || short-circuits.
        serial.hasModifyTitle = (!isNewWorkcell || workcell.hasModifyTitle) ? true : false;
        serial.snapshotUrl = snapshotUrl;
        serial.grade = grade;
        serial.applyAge = applyAge;
        serial.courseType = courseType;
        serial.ageStep = ageStep;
        serial.teachingMaterialName = teachingMaterialName;
        serial.difficultyLevel = difficultyLevel;
        // Duration is sent only for the "custom" model; other models keep SWorkcell's default.
        if ("custom".equals(workcellModel)) {
            // A non-numeric string throws NumberFormatException, but setDuration has already
            // parsed the same string before calling this.
            serial.duration = Integer.parseInt(duration);
        }
        serial.workcellId = workcell.workcellId;
        serial.workcellType = workcell.workcellType;
        serial.taskSettings = workcell.taskSettings;
        serial.workcellModel = workcellModel;
        return serial;
    }

    private void updateHasTitle(String _title) {
        // A null title counts as having a title here, because equals(null) is false; submit checks
        // for empty titles separately.
        hasTitle = !ResourceUtils2.getString(R.string.description_untitle_task).equals(_title);
    }

    private void initEditors() {
        // Each editor receives this presenter as its WorkcellPresenterCallback.
        taskSettingEditor = new TaskSettingEditor(activity, this);
        mediaTaskEditor = new MediaTaskEditor(activity, this);
        examTaskEditor = new ExamTaskEditor(activity, this);
    }

    private void syncDaySlots() {
        // Slots are numbered from 1. Growing from 2 to a duration of 5 appends DaySlot(3),
        // DaySlot(4) and DaySlot(5). Shrinking from 5 to 3 removes indexes 4 and 3 from the end,
        // so earlier slots keep their hasTask flags. A duration of 0 or less empties the list.
        if (daySlots.size() < duration) {
            for (int i = daySlots.size() + 1; i < duration + 1; i++) {
                daySlots.add(new DaySlot(i));
            }
        } else if (daySlots.size() > duration) {
            for (int i = daySlots.size() - 1; i > duration - 1; i--) {
                daySlots.remove(i);
            }
        }
    }

    /**
     * Sends updateWorkcell for the current workcell with hasModifyTitle forced to true; workcell
     * must be non-null.
     */
    public void createWorkcell(ResultCallback2<WorkcellResponse> callback) {
        SWorkcell serial = new SWorkcell();
        serial.title = TextUtils.isEmpty(title) ? ResourceUtils2.getString(R.string.description_untitle_task) : title;
        serial.remark = remark;
        serial.desc = desc;
        serial.hasModifyTitle = true;
        serial.snapshotUrl = snapshotUrl;
        serial.grade = grade;
        serial.applyAge = applyAge;
        serial.courseType = courseType;
        serial.ageStep = ageStep;
        serial.teachingMaterialName = teachingMaterialName;
        serial.difficultyLevel = difficultyLevel;
        if ("custom".equals(workcellModel)) {
            // Clamps a duration of 0 or less to 1.
            serial.duration = Math.max(duration, 1);
        }
        serial.workcellId = workcell.workcellId;
        serial.workcellType = workcell.workcellType;
        serial.taskSettings = workcell.taskSettings;
        serial.workcellModel = workcellModel;
        ServiceApi.workcellService.updateWorkcell(serial, (response, e) -> onWorkcellModified(callback, response, e));
    }

    /**
     * Day numbers from the server are 1-based and become slot indexes. For days [1,3] with 2
     * slots, slot 0 is marked and day 3 (index 2) is skipped. Slots are only ever set to true
     * here, never cleared.
     */
    private void onDaysLoaded(WorkCellDayResponse response, Exception e) {
        getView().hideLoading();
        if (ResponseChecker.isSuccess(getView(), response, e)) {
            ArrayList<Integer> daysList = response.days;
            int size = daySlots.size();

            if (daysList != null) {
                for (int i = 0; i < daysList.size(); i++) {
                    int id = daysList.get(i) - 1;
                    if (id < size) {
                        daySlots.get(id).hasTask = true;
                    }
                }
            }

            // Counts every returned day, including any skipped for lack of a slot; 2 in the
            // example above. A null list counts as 0.
            workcell.validDays = daysList != null ? daysList.size() : 0;
            getView().showValidDays(workcell.validDays);
        }
    }

    public void addNewSerial(ResultCallback2<WorkcellResponse> callback) {
        // Without a chosen model nothing is sent; the user is asked to select task content.
        if (TextUtils.isEmpty(workcellModel)) {
            getView().showToast(ResourceUtils2.getString(R.string.message_tst_select_task_content));
            return;
        }
        SWorkcellArgu serial = new SWorkcellArgu();
        serial.title = TextUtils.isEmpty(title) ? ResourceUtils2.getString(R.string.description_untitle_task) : title;
        serial.remark = remark;
        serial.desc = desc;
        // Creation always uses the serial type. Unlike the update bodies, hasModifyTitle is not
        // set here.
        serial.workcellType = eWorkcellType.serial;
        serial.workcellModel = workcellModel;
        serial.snapshotUrl = snapshotUrl;
        serial.grade = grade;
        serial.applyAge = applyAge;
        serial.courseType = courseType;
        serial.ageStep = ageStep;
        serial.teachingMaterialName = teachingMaterialName;
        serial.difficultyLevel = difficultyLevel;
        if ("custom".equals(workcellModel)) {
            serial.duration = Math.max(duration, 1);
        }

        ServiceApi.workcellService.createWorkcell(serial, (response, e) -> onSerialCreated(callback, response, e));
    }

    /**
     * Same body as addNewSerial; applyDuration uses this path when it has to create the workcell
     * on the fly.
     */
    public void addNewSerialWithTasks(ResultCallback2<WorkcellResponse> callback) {
        if (TextUtils.isEmpty(workcellModel)) {
            getView().showToast(ResourceUtils2.getString(R.string.message_tst_select_task_content));
            return;
        }
        SWorkcellArgu serial = new SWorkcellArgu();
        serial.title = TextUtils.isEmpty(title) ? ResourceUtils2.getString(R.string.description_untitle_task) : title;
        serial.remark = remark;
        serial.desc = desc;
        serial.workcellType = eWorkcellType.serial;
        serial.workcellModel = workcellModel;
        serial.snapshotUrl = snapshotUrl;
        serial.grade = grade;
        serial.applyAge = applyAge;
        serial.courseType = courseType;
        serial.ageStep = ageStep;
        serial.teachingMaterialName = teachingMaterialName;
        serial.difficultyLevel = difficultyLevel;
        if ("custom".equals(workcellModel)) {
            serial.duration = Math.max(duration, 1);
        }
        ServiceApi.workcellService.createWorkcell(serial, (response, e) -> onSerialCreatedAlt(callback, response, e));
    }

    /**
     * 删除当前任务
     */
    public void deleteWorkcell(FinishCallback finishCallback) {
        // With no workcell there is nothing to delete on the server, so the callback reports
        // success at once.
        if (workcell == null) {
            finishCallback.onFinish(true);
            return;
        }
        // The view is null-checked here and in onWorkcellDeleted, unlike most other methods.
        if (getView() != null) {
            getView().showLoading();
        }
        ServiceApi.workcellService.deleteWorkcell(workcell.workcellId, (n, e) -> onWorkcellDeleted(finishCallback, n, e));
    }

    public int getTaskSettingsCount() {
        if (workcell != null) {
            // Reads the count stored on the workcell; returns 0 when no workcell is bound.
            return workcell.taskSettingsCount;
        }
        return 0;
    }

    /**
     * 初始化数据
     */
    public void initWorkcell(SWorkcell workcellIn) {
        // An existing workcell counts as loaded and not new. For the custom model, the slots are
        // resized to the current duration field and the day list is requested.
        if (workcellIn != null) {
            this.workcell = workcellIn;
            isNewWorkcell = false;
            workcellLoaded = true;
            if (workcell.checkIsCustom()) {
                syncDaySlots();
                loadDays();
            }
        } else {
            this.workcellLoaded = false;
            isNewWorkcell = true;
            // A new workcell starts with one valid day.
            duration = 1;
            getView().showDaysCount(this.duration);
        }
        // Editors must exist before bindWorkcell runs. A null workcell makes bindWorkcell show the
        // snapshot placeholder state.
        initEditors();
        bindWorkcell(workcellIn, true);
    }

    private void openAddTaskPage(STaskSetting taskSetting) {
        // Opens the add-task screen for the current workcell; its result comes back through
        // onAddTaskResult.
        CreateCardPracticeActivity.startAddTask(activity, workcellId, workcell,
                taskSetting, (resultCode, data) -> onAddTaskResult(resultCode, data));
    }

    /**
     * 保存任务关卡
     *
     * @param taskSettingsIn
     */
    @Override
    public void addSettings(List<STaskSetting> taskSettingsIn) {
        // Acts only on workcells of the normal type and only on a non-empty list. The chain starts
        // with a null response, so onWorkcellSaved gets null if every setting fails.
        if (workcell == null) {
            return;
        }
        if (workcell.checkIsNormal()) {
            if (taskSettingsIn.size() == 0) return;
            activity.showProgressOnUi();
            // The lambda parameter is a WorkcellResponse that shadows the workcell field.
            submitSettings(activity, workcellId, taskSettingsIn, null, workcell -> {
                onWorkcellSaved(workcell);
            });
        }
    }

    @Override
    public void updateSetting(STaskSetting taskSetting) {
    }

    /**
     * 设置有效天数
     *
     * @param duration
     */
    public void setDuration(String duration) {
        // Both parses happen before anything else, so a non-numeric string throws before any field
        // changes.
        this.duration = Integer.parseInt(duration);
        pendingDuration = Integer.parseInt(duration);
        // Without a workcell only local state and the view change. With one, applyDuration runs
        // only after the server accepts the update, in onDurationSaved.
        if (workcell == null) {
            applyDuration(this.duration, false);
            return;
        }
        SWorkcell serial = buildWorkcell(duration);
        ServiceApi.workcellService.updateWorkcell(serial, (response, e) -> onDurationSaved(response, e));

    }

    private static void clearCaches() {
        // Sends events 34 and 49 with no payload. onSaveResult sends the same pair right away,
        // while onWorkcellSaved schedules this method.
        AppContext.app.eventHandler.sendEvent(34, null);
        AppContext.app.eventHandler.sendEvent(49, null);
    }

    private void onWorkcellModified(ResultCallback2<WorkcellResponse> callback, WorkcellResponse response, Exception e) {
        // On failure the callback is never called, and checkAndToast reports the error. On success
        // the returned workcell is rebound with a UI refresh.
        if (ResponseChecker.checkAndToast(getView(), response, e, ResourceUtils2.getString(R.string.message_tst_modify), false)) {
            bindWorkcell(response.workcell, true);
            callback.onResult(response);
        }
    }

    private void onSerialCreated(ResultCallback2<WorkcellResponse> callback, WorkcellResponse response, Exception e) {
        // Same handling as onWorkcellModified, with the creation message passed to checkAndToast.
        if (ResponseChecker.checkAndToast(getView(), response, e, ResourceUtils2.getString(R.string.tst_c_jian), false)) {
            bindWorkcell(response.workcell, true);
            callback.onResult(response);
        }
    }

    private void onSerialCreatedAlt(ResultCallback2<WorkcellResponse> callback, WorkcellResponse response, Exception e) {
        // Identical handling to onSerialCreated, used by addNewSerialWithTasks.
        if (ResponseChecker.checkAndToast(getView(), response, e, ResourceUtils2.getString(R.string.tst_c_jian), false)) {
            bindWorkcell(response.workcell, true);
            callback.onResult(response);
        }
    }

    private void onWorkcellDeleted(FinishCallback finishCallback, BaseResponse n, Exception e) {
        if (getView() != null) {
            getView().hideLoading();
        }
        // Event 34 is sent whatever the outcome; finishCallback then receives the success flag
        // from checkAndToast.
        AppContext.app.eventHandler.sendEvent(34, null);
        finishCallback.onFinish(ResponseChecker.checkAndToast(getView(), n, e, ResourceUtils2.getString(R.string.message_tst_delete), false));
    }

    private void onAddTaskResult(int result, Intent data) {
        if (data != null) {
            // Only result code 111 with non-null data is handled. A missing duration extra sets
            // duration to 0, and the updated setting is submitted as a one-element list.
            if (result == 111) {
                List<STaskSetting> taskSettingsTemp = new ArrayList<>();
                duration = data.getIntExtra("workcellDuration", 0);
                taskSettingsTemp.add((STaskSetting) data.getSerializableExtra("workcell_update"));
                addSettings(taskSettingsTemp);
            }
        }
    }

    private void onWorkcellSaved(WorkcellResponse workcell) {
        activity.dismissLoading();
        // A null response means no submission in the chain succeeded, so the view is not
        // refreshed.
        if (workcell == null) {
            return;
        }
        // Shows the presenter's workcell field, not the response passed in.
        getView().showWorkcell(eTaskType.dubbing, this.workcell);
        // Events 34 and 49 are sent 1000 ms later on the app handler.
        AppContext.app.handler.postDelayed(EditSerialTaskSmartModelPresenter::clearCaches, 1000);
    }

    private static void onSettingSubmitted(WorkcellResponse _serialResponse, BaseActivity activity, List<STaskSetting> settings, String workcellId, ResultCallback2<WorkcellResponse> callback, WorkcellResponse response, Exception e) {
        WorkcellResponse serialResponse = _serialResponse;
        // A failed submission keeps the previous response, so one failure does not discard an
        // earlier success.
        if (ResultChecker.checkResponse(activity, response, e, "")) {
            serialResponse = response;
        }
        // The head is removed whatever the outcome, so a failed setting does not stall the chain.
        settings.remove(settings.get(0));
        submitSettings(activity, workcellId, settings, serialResponse, callback);
    }

    /**
     * 设置年级
     *
     * @param grade
     */
    public void setGrade(String grade, boolean refreshUI) {
        this.grade = grade;
        if (refreshUI) {
            getView().showGrade(grade);
        }
    }

    /**
     * 设置适用年龄段
     *
     * @param applyAge 输入 适用年龄段 字符串
     */
    public void setApplyAge(String applyAge, boolean refreshUI) {
        this.applyAge = applyAge;
        if (refreshUI) {
            getView().showApplyAge(this.applyAge);
        }
    }

    /**
     * 设置难度水平，输入 难度水平 字符串
     */
    public void setDifficultyLevel(String difficultyLevel, boolean refreshUI) {
        this.difficultyLevel = difficultyLevel;
        if (refreshUI) {
            getView().showDifficultyLevel(this.difficultyLevel);
        }
    }

    /**
     * 设置阶段，输入 阶段 字符串
     */
    public void setAgeStep(String ageStep, boolean refreshUI) {
        this.ageStep = ageStep;
        if (refreshUI) {
            getView().showAgeStep(this.ageStep);
        }
    }

    /**
     * 设置课程类型
     */
    public void setCourseType(String courseType, boolean refreshUI) {
        this.courseType = courseType;
        if (refreshUI) {
            getView().showCourseType(this.courseType);
        }
    }

    /**
     * 设置任务描述
     */
    public void setDesc(String desc, boolean refreshUI) {
        // A call with the value already held does nothing, even when refreshUI is true, so the
        // view is not redrawn.
        if (!TextUtils.equals(desc, this.desc)) {
            this.desc = desc;
            if (refreshUI) {
                getView().showDesc(desc);
            }
        }
    }

    /**
     * 设置任务备注
     */
    public void setRemark(String remark, boolean refreshUI) {
        // Same rule as setDesc: an unchanged remark neither updates the field nor refreshes the
        // view.
        if (!TextUtils.equals(remark, this.remark)) {
            this.remark = remark;
            if (refreshUI) {
                getView().showRemark(remark);
            }
        }
    }

    /**
     * 设置任务封面图片
     *
     * @param snapshotUrl
     */
    public void setSnapshotUrl(String snapshotUrl, boolean refreshUI) {
        this.snapshotUrl = snapshotUrl;
        if (refreshUI) {
            getView().showSnapshot(false, snapshotUrl);
        }
    }

    /**
     * 设置任务教材
     */
    public void setTeachingMaterialName(String teachingMaterialName, boolean refreshUI) {
        this.teachingMaterialName = teachingMaterialName;
        if (refreshUI) {
            getView().showTeachingMaterialName(this.teachingMaterialName);
        }
    }

    /**
     * 设置任务标题
     *
     * @param title
     */
    public void setTitle(String title, boolean refreshUI) {
        // The placeholder title is still stored, but hasTitle becomes false, so the view is not
        // updated and submit will refuse.
        updateHasTitle(title);
        this.title = title;
        if (refreshUI && hasTitle) {
            getView().showTitle(this.title);
        }
    }

    /**
     * 提交当前任务
     */
    public void submit(ResultCallback2<WorkcellResponse> callback) {
        // Checks run in order, and the first failure shows a toast, hides loading and returns
        // without any request.
        if (TextUtils.isEmpty(this.title) || !hasTitle) {
            getView().showToast(ResourceUtils2.getString(R.string.title_qsrzymc));
            getView().hideLoading();
            return;
        }
        if (this.workcell == null || !workcellLoaded) {
            getView().showToast(ResourceUtils2.getString(R.string.message_tst_select_task_content));
            getView().hideLoading();
            return;
        }
        // Grade is required unless the subject is calligraphy or art. Difficulty and age range are
        // also waived for Chinese. Course type and stage are required only for calligraphy.
        if (!AppContext.userInfo.isCalligraphySubject() && !AppContext.userInfo.isArtSubject() && TextUtils.isEmpty(grade)) {
            getView().showToast(ResourceUtils2.getString(R.string.description_choose_grade));
            getView().hideLoading();
            return;
        }
        if (!AppContext.userInfo.isCalligraphySubject() && !AppContext.userInfo.isArtSubject() && !AppContext.userInfo.isChineseSubject() && TextUtils.isEmpty(difficultyLevel)) {
            getView().showToast(ResourceUtils2.getString(R.string.description_choose_difficulty_level));
            getView().hideLoading();
            return;
        }
        if (!AppContext.userInfo.isCalligraphySubject() && !AppContext.userInfo.isArtSubject() && !AppContext.userInfo.isChineseSubject() && TextUtils.isEmpty(applyAge)) {
            getView().showToast(ResourceUtils2.getString(R.string.description_choose_apply_age));
            getView().hideLoading();
            return;
        }
        if (AppContext.userInfo.isCalligraphySubject() && TextUtils.isEmpty(courseType)) {
            getView().showToast(ResourceUtils2.getString(R.string.description_select_smt) + ResourceUtils2.getString(R.string.description_kclx));
            getView().hideLoading();
            return;
        }
        if (AppContext.userInfo.isCalligraphySubject() && TextUtils.isEmpty(ageStep)) {
            getView().showToast(ResourceUtils2.getString(R.string.description_select_smt) + ResourceUtils2.getString(R.string.title_grade_stage));
            getView().hideLoading();
            return;
        }
        this.submitting = true;
        // isFinished stays false from here until markFinished is called.
        finished = false;

        saveWorkcell(callback);
    }

    private void refreshDaysFromSettings() {
        List<STaskSetting> taskSettings = workcell.taskSettings;
        // The result is the largest days value among the settings, and at least 1. For "2", "5"
        // and "3" the view shows 5. A days value that cannot be parsed throws
        // NumberFormatException.
        int daysMax = 1;
        if (taskSettings != null && taskSettings.size() > 0) {
            for (int i = 0; i < taskSettings.size(); i++) {
                STaskSetting setting = taskSettings.get(i);
                daysMax = Math.max(daysMax, Integer.parseInt(setting.days));
            }
            getView().showDaysCount(daysMax);
        } else {
            // With no settings, a count is shown only for normal workcells that have positive
            // validDays; otherwise the view keeps its current count.
            if (workcell.checkIsNormal() && workcell.validDays > 0) {
                getView().showDaysCount(workcell.validDays);
            }
        }
    }

    /**
     * 保存任务
     */
    private void saveWorkcell(ResultCallback2<WorkcellResponse> callback) {
        // Unlike buildWorkcell, this body takes duration from the stored workcell rather than from
        // a string, and it does not set workcellModel.
        SWorkcell serial = new SWorkcell();
        serial.title = TextUtils.isEmpty(title) ? ResourceUtils2.getString(R.string.description_untitle_task) : title;
        serial.remark = remark;
        serial.desc = desc;
        serial.hasModifyTitle = true;
        serial.snapshotUrl = snapshotUrl;
        serial.grade = grade;
        serial.applyAge = applyAge;
        serial.courseType = courseType;
        serial.ageStep = ageStep;
        serial.teachingMaterialName = teachingMaterialName;
        serial.difficultyLevel = difficultyLevel;
        if ("custom".equals(workcellModel)) {
            serial.duration = this.workcell.duration;
        }
        serial.workcellId = this.workcell.workcellId;
        serial.workcellType = this.workcell.workcellType;
        serial.taskSettings = this.workcell.taskSettings;

        ServiceApi.workcellService.updateWorkcell(serial, (response, e) -> onSaveResult(callback, response, e));
    }

    public void bindWorkcell(SWorkcell workcell, boolean refreshUI) {
        // The field is replaced even by null. Only the id and model are copied unconditionally;
        // with refreshUI false the title and other fields keep their old presenter values.
        this.workcell = workcell;
        if (workcell != null) {
            this.workcellId = workcell.workcellId;
            this.workcellModel = workcell.workcellModel;
            if (refreshUI) {
                // Every field passes through its setter, so the setters' rules apply, such as the
                // hidden placeholder title and skipped unchanged text.
                setTitle(workcell.title, true);
                setRemark(workcell.remark, true);
                setDesc(workcell.desc, true);
                setSnapshotUrl(workcell.snapshotUrl, true);
                setGrade(workcell.grade, true);
                setApplyAge(workcell.applyAge, true);
                setDifficultyLevel(workcell.difficultyLevel, true);
                setTeachingMaterialName(workcell.teachingMaterialName, true);
                setCourseType(workcell.courseType, true);
                setAgeStep(workcell.ageStep, true);
            }
            getView().refreshView();
            if (workcell.checkIsNormal()) {
                refreshDaysFromSettings();
            } else if (workcell.checkIsCustom()) {
                // For custom workcells this reaches applyDuration with autoCreate true. The
                // workcell is already non-null here, so no creation request is sent.
                updateDuration(workcell.duration);
            }
        } else {
            getView().showSnapshot(true, snapshotUrl);
        }
    }


    /**
     * 加载生效日列表
     */
    public void loadDays() {
        // Does nothing without a bound workcell.
        if (this.workcell == null) {
            return;
        }
        getView().showLoading();
        ServiceApi.workcellService.getWorkcellDays(this.workcell.workcellId, (response, e) -> onDaysLoaded(response, e));
    }


    public void applyDuration(int duration, boolean autoCreate) {
        this.duration = duration;

        // Slots are resized before any branch, so they match the new duration even when no request
        // is made.
        syncDaySlots();

        if (workcell != null) {
            // Only the local workcell object is updated here; the server is not called.
            workcell.duration = this.duration;
            getView().showDuration(this.duration);
        } else {
            if (autoCreate) {
                // Creates the workcell first and shows the duration after binding;
                // onWorkcellLoaded's rebind then takes the non-null branch.
                addNewSerialWithTasks(response -> onWorkcellLoaded(response));
            } else {
                getView().showDuration(this.duration);
            }
        }
    }

    private void onWorkcellLoaded(WorkcellResponse response) {
        // Called only on success, because onSerialCreatedAlt skips the callback on failure.
        bindWorkcell(response.workcell, true);
        getView().showDuration(this.duration);
    }

    /**
     * 显示任务类型选择
     */
    public void showTypeChooser() {
        // The chosen type is passed to createTaskSetting.
        typeFormatter.show(activity, true, this::createTaskSetting);
    }

    private void createTaskSetting(eTaskType type) {
        // The editor prepares a new setting of the chosen type before the add-task page opens with
        // it.
        taskSettingEditor.prepareSetting(STaskSetting.initTaskSetting(type, true), taskSetting -> {
            this.openAddTaskPage(taskSetting);
        });
    }

    private void uploadAndFinish(List<STaskSetting> settings) {
        uploadSettings(settings, settings1 -> onSettingsUploaded(settings1));
    }

    private void onSettingsUploaded(List<STaskSetting> settings) {
        // An empty list, meaning every upload failed, leaves the view and both lists untouched.
        if (settings.size() <= 0) {
            return;
        }
        // Sets validDays to 1 only locally. The clears that follow also empty the settings
        // argument, which is the savedSettings list itself.
        workcell.validDays = 1;
        getView().showWorkcell(eTaskType.dubbing, workcell);
        savedSettings.clear();
        failedSettings.clear();
    }

    private void onSettingUploaded(STaskSetting setting, List<STaskSetting> settings, ResultCallback2<List<STaskSetting>> callback, STaskSetting saved, Exception e) {
        getView().hideLoading();
        // On success the server id is copied onto the local setting, which is kept; on failure the
        // setting goes to failedSettings.
        if (ResultChecker.checkResult(activity, saved, e, "", false, true)) {
            setting.id = saved.id;
            savedSettings.add(setting);
        } else {
            failedSettings.add(setting);
        }
        // Removed whatever the outcome, so the next call moves on to the following setting.
        settings.remove(setting);
        uploadSettings(settings, callback);
    }

    private void onSaveResult(ResultCallback2<WorkcellResponse> callback, WorkcellResponse response, Exception e) {
        // On success events 34 and 49 are sent and the response is passed on. On failure loading
        // is hidden and the callback receives null, so callers must handle null.
        if (ResponseChecker.checkAndToast(getView(), response, e, ResourceUtils2.getString(R.string.button_b_cun), true)) {
            AppContext.app.eventHandler.sendEvent(34, null);
            AppContext.app.eventHandler.sendEvent(49, null);
            callback.onResult(response);
        } else {
            getView().hideLoading();
            callback.onResult(null);
        }
    }

    private void onDurationSaved(WorkcellResponse response, Exception e) {
        // Applies the duration field that setDuration already set. On failure that field keeps the
        // new value, but the slots and view are left unchanged.
        if (ResponseChecker.checkAndToast(getView(), response, e, ResourceUtils2.getString(R.string.message_tst_modify), false)) {
            applyDuration(duration, false);
        }
    }

    public boolean isFinished() {
        return finished;
    }

    public String getWorkcellId()
    {
        return workcellId;
    }

    public void markFinished() {
       finished = true;
    }

    /**
     * Always allows creating the workcell when none is bound yet.
     */
    public void updateDuration(int duration)
    {
        applyDuration(duration, true);
    }
}
