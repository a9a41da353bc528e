/*
 * Manages a serial task card (workcell) on the assign screen: it holds the flat list of task
 * settings and a per-type grouping, creates or updates the workcell through the workcell service,
 * and then assigns it, previews it or saves it before the screen closes. A null workcell means
 * nothing has been created on the server yet, so assign, preview and task-type edits first create
 * one and push the task settings to it. Results from the edit, selector and practice screens come
 * back as a serialized SWorkcell, which is passed through updateWorkcell and then
 * refreshTaskSettings. That pair rebinds the workcell, regroups its tasks, resets the date range
 * and redraws the view. loadFromIntent must run before addTaskType or the content selectors are
 * used, because it creates the selectors.
 */
package com.quanevan.tyty.qpinst.ui.task;

import toast.ToastUtils;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import androidx.lifecycle.LifecycleOwner;

import com.quanevan.common.UI.activity.ActivityLauncher;
import com.quanevan.common.UI.activity.BaseActivity;
import com.quanevan.service.common.ResponseChecker;
import com.quanevan.service.common.ServiceApi;
import com.quanevan.service.media.model.ExtendConfig;
import com.quanevan.service.media.model.eTaskType;
import com.quanevan.service.media.model.eWorkcellExtendConfigType;
import com.quanevan.service.social.model.STaskSetting;
import com.quanevan.service.social.model.SWorkcell;
import com.quanevan.service.social.model.SWorkcellArgu;
import com.quanevan.service.social.model.WorkcellResponse;
import com.quanevan.service.social.model.eWorkcellType;
import com.quanevan.service.social.model.task.eLabelType;
import com.quanevan.tyty.common.app.AppContext;
import com.quanevan.tyty.common.tools.DateUtils;
import com.quanevan.tyty.common.tools.IntentUtils;
import com.quanevan.tyty.inst.R;
import com.quanevan.tyty.inst.ui.homework.GroupHolder;
import com.quanevan.tyty.inst.ui.homework.CreateCardPracticeActivity_V;
import com.quanevan.tyty.inst.ui.homework.EditTaskActivityNew_V;
import com.quanevan.tyty.inst.ui.homework.EditTaskActivity_H;
import com.quanevan.tyty.inst.ui.homework.TaskDetailActivity_V;

import upload.FinishCallback;
import upload.ResultCallback2;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import task.AssignSerialTaskFastView;
import workcell.WorkcellUpdater;

import selector.ExamPaperSelector;
import selector.MediaTaskSelector;
import selector.TaskSelectListener;
import selector.TaskSelector;
import selector.TaskSettingSelector;

import xp.ResourceUtils2;

/**
 * Implements TaskSelectListener, so the three selectors created in loadFromIntent report their
 * picks back through onTaskSettingsSelected and the other listener methods below.
 */
public class AssignSerialTaskFastPresenterNew extends TaskPresenterNew<AssignSerialTaskFastView> implements TaskSelectListener {
    /**
     * This class only ever sets this flag to true, in checkTaskOrderChanged; it is public so
     * callers can read whether the task list changed between two bound workcells.
     */
    public boolean taskOrderChanged;
    /**
     * Used for every screen launch, toast and progress dialog; onDestroy sets it to null, so
     * callbacks that arrive after destroy would find it unset.
     */
    private BaseActivity activity;
    /**
     * Null until loadFromIntent and again after onDestroy; addTaskType checks for this and returns
     * early.
     */
    private TaskSelector taskSelector;
    private MediaTaskSelector mediaTaskSelector;
    private ExamPaperSelector examPaperSelector;
    /**
     * This is never reassigned in this class, so every workcell created or launched from here is
     * serial.
     */
    private eWorkcellType workcellType = eWorkcellType.serial;
    /**
     * Set by resetDates to whether typeSettings has at least one group; read back through
     * hasTasks.
     */
    private boolean tasksAdded;
    /**
     * True when the current title differs from the default "organization title" card title; it is
     * passed to every saveWorkcell call.
     */
    private boolean titleChanged;
    /**
     * The flat task list in the server's order, as opposed to typeSettings, which groups tasks by
     * type; assign, preview and saveDraft treat an empty or null list as no content chosen.
     */
    private List<STaskSetting> taskSettings;

    public AssignSerialTaskFastPresenterNew(BaseActivity context) {
        activity = context;
    }

    @Override
    public void loadFromIntent(Intent addition) {
        super.loadFromIntent(addition);
        // The selectors take this presenter as their listener; they are created after
        // super.loadFromIntent.
        taskSelector = new TaskSettingSelector(activity, this);
        mediaTaskSelector = new MediaTaskSelector(activity, this);
        examPaperSelector = new ExamPaperSelector(activity, this);
    }

    @Override
    protected void onDestroy(LifecycleOwner owner) {
        super.onDestroy(owner);
        // The list may be the workcell's own list (refreshTaskSettings assigns it without
        // copying), so clearing it also empties that workcell's taskSettings.
        if (taskSettings != null) {
            taskSettings.clear();
        }
        activity = null;
        taskSelector = null;
    }

    public void setTasksAdded(boolean added) {
        tasksAdded = added;
    }

    public boolean hasTasks() {
        return tasksAdded;
    }

    public List<STaskSetting> getTaskSettings() {
        return taskSettings;
    }

    // 视频、自定义和试卷类型先打开对应的内容选择
    private void showContentSelector(STaskSetting setting) {
        eTaskType taskType = setting.taskType;
        // Only video, custom and examinationPaper open a content picker; any other type does
        // nothing here, and its setting goes only through the setting dialog in addTaskType.
        if (taskType == eTaskType.video || taskType == eTaskType.custom) {
            mediaTaskSelector.select(taskType, this::onTaskSettingsSelected);
        } else if (taskType == eTaskType.examinationPaper) {
            examPaperSelector.select(taskType, this::onTaskSettingsSelected);
        }
    }

    private void updateTitleChanged(String title) {
        // Example: if the formatted default reads "Org card" and the user types "Org card",
        // titleChanged is false; any other text, including empty, makes it true.
        titleChanged = !String.format(ResourceUtils2.getString(R.string.description_text_card_title_edit), AppContext.session.organization.title).equals(title);
    }

    private void checkTaskOrderChanged(SWorkcell newWorkcell) {
        // Nothing is flagged when either workcell or either list is null, for instance on the
        // first bind, when the old workcell is still null.
        if (workcell == null || newWorkcell == null || workcell.taskSettings == null || newWorkcell.taskSettings == null) return;
        // Example: old ids [a, b] against new [a, b, c] differ in size, so the flag is set without
        // comparing ids.
        if (workcell.taskSettings.size() != newWorkcell.taskSettings.size()) {
            taskOrderChanged = true;
            return;
        }
        // Ids are compared position by position, so old [a, b] against new [b, a] sets the flag at
        // index 0.
        for (int i = 0; i < this.workcell.taskSettings.size(); i++) {
            STaskSetting initTask = this.workcell.taskSettings.get(i);
            STaskSetting newTask = newWorkcell.taskSettings.get(i);
            // Null entries in the old list are skipped; only the old entry is checked for null,
            // and its id must be non-null when compared.
            if (initTask != null) {
                if (!initTask.id.equals(newTask.id)) {
                    taskOrderChanged = true;
                    return;
                }
            }
        }
    }

    private void createEmptyWorkcell() {
        getView().showLoading();
        // Builds a blank card whose title is the same default string that updateTitleChanged
        // compares against, so an untouched title counts as unchanged.
        SWorkcellArgu workcell = new SWorkcellArgu();
        workcell.desc = "";
        workcell.title = String.format(ResourceUtils2.getString(R.string.description_text_card_title_edit), AppContext.session.organization.title);
        workcell.remark = "";
        workcell.workcellType = eWorkcellType.serial;
        workcell.workcellModel = "normal";
        ServiceApi.workcellService.createWorkcell(workcell, (wc, ex) -> {
            getView().hideLoading();
            // The response is handled only when ResponseChecker accepts it; on failure no workcell
            // is bound and no edit screen opens.
            if (ResponseChecker.check(activity, wc, ex, ResourceUtils2.getString(R.string.tst_c_jian), false)) {
                AppContext.services.eventBus.post(34, null);
                if (wc.workcell != null) {
                    updateWorkcell(wc.workcell);
                    // workcellId is taken from the new workcell after updateWorkcell has bound it,
                    // and it is then used to open the edit screen for that card.
                    workcellId = wc.workcell.workcellId;
                    EditTaskActivityNew_V.startForResult(activity, eWorkcellType.serial, workcellId, workcell.title, true, (resultCode, data) -> {
                        onNewWorkcellEditResult(resultCode, data);
                    });
                }
            }
        });
    }

    @Override
    protected void bindWorkcell(SWorkcell newWorkcell, boolean firstLoad) {
        // This must run before workcell is replaced, because it compares the old workcell's
        // list with the new one.
        checkTaskOrderChanged(newWorkcell);
        this.workcell = newWorkcell;
        // Grouping rebuilds both taskSettings and typeSettings from the new workcell, and
        // refreshTaskTypes runs after that so it sees the new groups.
        groupTaskSettings(newWorkcell, firstLoad);
        refreshTaskTypes();
    }

    public void refreshTaskSettings(SWorkcell sWorkcell) {
        // Takes the workcell's list as it is and shows typeSettings without regrouping it.
        taskSettings = sWorkcell.taskSettings;
        // resetDates reads workcell.days, so the workcell passed in must already be bound to the
        // field; every caller here calls updateWorkcell first.
        resetDates();

        if (getView() != null) {
            getView().showTaskSettings(typeSettings);
        }

    }

    private void groupTaskSettings(SWorkcell workcell, boolean firstContentEnterChange) {
        List<STaskSetting> serialTasks = workcell.taskSettings;
        // taskSettings is filled before the sort below, so it keeps the order the server sent.
        // serialTasks is then replaced by a copy, and only that copy is reordered by task type.
        taskSettings = new ArrayList<>();
        // typeSettings is cleared in place rather than replaced, so a workcell with no tasks
        // leaves it empty, and hasTasks later reports false.
        typeSettings.clear();
        if (serialTasks != null && !serialTasks.isEmpty()) {
            taskSettings.addAll(serialTasks);
            // 按任务类型排序
            serialTasks = new ArrayList<>(serialTasks);
            // Collections.sort is stable, so tasks that compareTaskType ranks equal keep their
            // server order; for server [v1 video, c1 chat, v2 video], taskSettings stays [v1, c1,
            // v2] while the video group gets v1 before v2.
            Collections.sort(serialTasks, (s1, s2) -> {
                return compareTaskType(s1, s2);
            });

            List<STaskSetting> list;
            for (STaskSetting task : serialTasks) {
                eTaskType taskType = task.taskType;
                // A task with a null type stays in taskSettings but joins no group in
                // typeSettings.
                if (null == taskType) continue;
                // 首次进入内容制作任务时，填入默认值
                if (taskType == eTaskType.chatProduction && firstContentEnterChange) {
                    // updateWorkcell always passes true for this flag, so every rebind overwrites
                    // each chatProduction task's studyCount and contentScore configs with the
                    // presenter's current values.
                    List<ExtendConfig> extendConfigs = task.extendConfigs;
                    if (extendConfigs != null && !extendConfigs.isEmpty()) {
                        for (ExtendConfig config : extendConfigs) {
                            if (config.workcellExtendConfigType == eWorkcellExtendConfigType.studyCount) {
                                config.configValue = studyCount;
                            }
                            // 合格成绩
                            if (config.workcellExtendConfigType == eWorkcellExtendConfigType.contentScore) {
                                config.configValue = contentScore;
                            }
                        }
                    }
                }
                // Each type gets a list the first time it appears, and later tasks of that type
                // are appended to it in sorted order.
                list = typeSettings.get(task.taskType);
                if (null == list) {
                    list = new ArrayList<>();
                    typeSettings.put(task.taskType, list);
                }
                list.add(task);
            }
        }
    }

    public void editWorkcell() {
        // 创建新练习
        if (workcell == null) {
            // With no workcell bound yet, a blank card is created on the server first and its edit
            // screen opens from the create callback.
            createEmptyWorkcell();
            return;
        }

        // For an existing card the edit screen opens directly, and an OK result rebinds the
        // returned workcell.
        EditTaskActivityNew_V.startForResult(activity, eWorkcellType.serial, workcellId, workcell.title,
                true, (resultCode, data) -> {
                    onWorkcellInfoEditResult(resultCode, data);
                });
    }

    private void onNewTaskTypeEditResult(int resultCode, Intent data) {
        // Each on...Result handler follows the same pattern: only RESULT_OK is handled, the
        // SWorkcell is read from the result intent, and then it is bound and displayed; cancelled
        // screens leave the state untouched.
        if (resultCode == Activity.RESULT_OK) {
            SWorkcell update = IntentUtils.getObject(data, SWorkcell.class);
            updateWorkcell(update);
            refreshTaskSettings(workcell);
        }
    }

    private void onTaskTypeEditResult(int resultCode, Intent data) {
        if (resultCode == Activity.RESULT_OK) {
            SWorkcell update = IntentUtils.getObject(data, SWorkcell.class);
            updateWorkcell(update);
            refreshTaskSettings(workcell);
        }
    }

    private void onCardPracticeResult(int resultCode, Intent data) {
        if (resultCode == Activity.RESULT_OK) {
            SWorkcell update = IntentUtils.getObject(data, SWorkcell.class);
            updateWorkcell(update);
            refreshTaskSettings(workcell);
        }
    }

    private void onConfigUpdatedForFinish(FinishCallback canFinish) {
        activity.dismissLoading();
        // The server response from the config update is not used; only the title save decides what
        // canFinish receives.
        saveWorkcell(titleChanged, title, wc -> {
            notifyFinish(canFinish, wc);
        });
    }

    private void onUntitledTitleUpdated(WorkcellResponse workcellResp) {
        if (workcellResp != null) {
            // The field is replaced with the renamed workcell before the detail screen opens.
            workcell = workcellResp.workcell;
            openTaskDetail(workcell);
        }
    }

    public void addTaskType(eTaskType type) {
        // Both the content picker and the setting dialog below are shown for the same type, so a
        // video type can open two selection flows.
        if (null == taskSelector) return;
        // 先按类型打开内容选择
        showContentSelector(STaskSetting.getEmptyTaskSetting(type));
        // With no grouped tasks yet, the practice is created on its own. Otherwise it is added to
        // workcell, which must then be set.
        if (typeSettings.size() == 0) {
            ((TaskSettingSelector) taskSelector).showSetting(STaskSetting.initTaskSetting(type, true), setting -> openCardPractice(setting));
        } else {
            ((TaskSettingSelector) taskSelector).showSetting(STaskSetting.initTaskSetting(type, true), new ResultCallback2<STaskSetting>() {
                @Override
                public void onResult(STaskSetting newTask) {
                    // Uses the bound workcell's id and object, so this branch needs workcell to be
                    // set whenever typeSettings already has groups.
                    CreateCardPracticeActivity_V.startAddWithSetting(activity, workcell.workcellId, workcell, newTask, new ActivityLauncher.ActivityResultCallback() {
                        @Override
                        public void onActivityResult(int resultCode, Intent data) {
                            // Unlike the other result handlers, this one checks only that data
                            // exists, not the result code.
                            if (data != null) {
                                updateWorkcell(IntentUtils.getObject(data, SWorkcell.class));
                                refreshTaskSettings(workcell);
                            }
                        }
                    });
                }
            });
        }
    }

    @Override
    public void onTaskSettingUpdated(STaskSetting updateTask) {

    }

    @Override
    public void applyTaskSettings(List<STaskSetting> settings) {
        // Unlike onTaskSettingsSelected, this does not check for an existing workcell; it always
        // goes through createWorkcell.
        taskSettings = settings;
        createWorkcell(taskSettings, (serialWC) -> {
            onWorkcellCreatedWithSettings(serialWC);
        });
    }


    @Override
    public void onTitleChanged(String t, boolean initTitle) {
        // titleChanged is computed before title is stored; the view is updated only for the
        // initial title, so typed edits are not echoed back.
        updateTitleChanged(t);
        title = t;
        if (initTitle)
            getView().setTaskName(title);
    }

    private void onWorkcellCreatedWithSettings(WorkcellResponse workcellResp) {
        // The created and updated workcell is bound and shown without opening any further screen.
        updateWorkcell(workcellResp.workcell);
        refreshTaskSettings(workcell);
    }

    private void onWorkcellCreatedForContent(WorkcellResponse workcellResp) {
        updateWorkcell(workcellResp.workcell);
        BaseActivity baseActivity = activity;
        eWorkcellType serial = workcellType;
        // Opens the horizontal edit screen for the whole new card, which was just created with the
        // picked content.
        EditTaskActivity_H.startForWorkcell(baseActivity, serial, workcell.workcellId, workcell.title, true, true, (resultCode, data) -> {
            onWorkcellEditResult(resultCode, data);
        });
    }

    private void onTaskContentAdded(eTaskType type, WorkcellResponse workcellResp) {
        updateWorkcell(workcellResp.workcell);
        // type is the first picked setting's type, or null if nothing was picked.
        EditTaskActivity_H.startForTaskType(activity, type, workcellType, workcell.workcellId, workcell.title, true, true, (resultCode, data) -> {
            onAddedTaskEditResult(resultCode, data);
        });
    }

    private void onWorkcellCreatedForTaskType(eTaskType type, WorkcellResponse workcellResp) {
        updateWorkcell(workcellResp.workcell);
        // Reached from onTaskTypeClicked when the type already has a group but no workcell exists;
        // the card is created with the current taskSettings before the type's edit screen opens.
        EditTaskActivity_H.startForWorkcellTask(activity, workcellType, type, workcell.workcellId, workcell.title, true, true, (resultCode, data) -> {
            onNewTaskTypeEditResult(resultCode, data);
        });
    }

    private void onConfigUpdatedForAssign(WorkcellResponse workcell) {
        activity.dismissLoading();
        // workcell is replaced with the server's copy before isUnchanged compares against
        // it.
        this.workcell = workcell.workcell;
        // If title, description and remark match the server copy, no title save is made and the
        // card is submitted at once.
        if (isUnchanged()) {
            onTitleUpdatedForAssign(workcell);
        } else {
            saveWorkcell(titleChanged, title, wc -> {
                onTitleUpdatedForAssign(wc);
            });
        }
    }

    private void onTitleUpdatedForAssign(WorkcellResponse workcell) {
        if (workcell != null) {
            if (getView() != null) {
                getView().showLoading();
            }
            // Submits with the presenter's current dates; a null response from the title save
            // stops the flow with no submit.
            submitWorkcell(workcell.workcell, startDate, endDate);
        }
    }

    /**
     * 创建作业
     */
    protected void createWorkcell(List<STaskSetting> tasks, ResultCallback2<WorkcellResponse> callback) {
        // Progress is dismissed in onWorkcellCreated. The card is created empty first, and the
        // task list is pushed in a second call there.
        activity.showProgressOnUi();
        SWorkcellArgu workcell = new SWorkcellArgu();
        workcell.desc = desc;
        workcell.remark = remark;
        // An empty title is sent as the untitled placeholder, but the presenter's title field
        // stays empty.
        workcell.title = TextUtils.isEmpty(title) ? ResourceUtils2.getString(R.string.description_untitle_task) : title;
        workcell.workcellType = workcellType;
        workcell.labelType = eLabelType.internalTrainingCourse;
        workcell.workcellModel = "normal";
        // callback runs only after both the create and the task update succeed; if creation fails
        // or returns no workcell, it is never called.
        ServiceApi.workcellService.createWorkcell(workcell, (wc, ex) -> {
            onWorkcellCreated(tasks, callback, wc, ex);
        });
    }

    @Override
    public void onTaskSettingsSelected(List<STaskSetting> settings) {
        taskSettings = settings;
        if (null == workcell) {
            createWorkcell(taskSettings, (serialWC) -> {
                onWorkcellCreatedForContent(serialWC);
            });
        } else {
            // The first setting's type decides which type's edit screen opens after the content is
            // added.
            eTaskType type = (settings != null && settings.size() > 0) ? settings.get(0).taskType : null;
            WorkcellUpdater.updateWorkcell(activity, workcell.workcellId, settings, null, (addTask) -> {
                onTaskContentAdded(type, addTask);
            });
        }
    }


    // 处理必填项验证
    public void assign() {
        // Checks run in this order and stop at the first failure: title, task content, start date,
        // assignee, then the chat qualified score.
        if (TextUtils.isEmpty(title)) {
            ToastUtils.toastShort(activity, R.string.message_tst_input_task_title);
            return;
        }
        if (taskSettings == null || taskSettings.size() < 1) {
            ToastUtils.toastShort(activity, R.string.message_tst_select_task_content);
            return;
        }
        if (TextUtils.isEmpty(startDate)) {
            ToastUtils.toastShort(activity, R.string.message_tst_select_task_start_date);
            return;
        }
        if (null == assignedObjectType) {
            ToastUtils.toastShort(activity, R.string.message_tst_select_member);
            return;
        }


        // updateExecutor becomes true only when a chatProduction group exists and its extend
        // configs differ; the new configs are applied to those tasks before they are sent.
        boolean updateExecutor = false;
        if (typeSettings.containsKey(eTaskType.chatProduction)) {
            if (TextUtils.isEmpty(contentScore)) {
                ToastUtils.toastShort(activity, R.string.message_tst_input_task_qualified_score);
                return;
            }
            List<STaskSetting> chatTasks = typeSettings.get(eTaskType.chatProduction);
            updateExecutor = hasChangedExtendConfig(chatTasks);
            if (updateExecutor) {
                applyExtendConfigs(chatTasks);
            }
        }


        // 到了这一步，说明数据已经完整，后台还是需要分两种情况去处理，因为布置过至少一次的任务需要调用不同的接口
        // 1. 如果是编辑布置：workcell ！= null
        // 2. 如果是新建：       workcell == null

        if (null != workcell) { // 编辑作业
            // Changed chat configs are pushed first; the title check and submit then continue in
            // onConfigUpdatedForAssign against the returned copy.
            if (updateExecutor) { // 先更新后台的任务设置
                activity.showProgressOnUi();
                WorkcellUpdater.submitWorkcell(activity, workcell.workcellId, taskSettings, null, workcell -> {
                    onConfigUpdatedForAssign(workcell);
                });
            } else {
                // isUnchanged needs a non-null workcell title, which this branch guarantees only
                // if the server always returns one.
                if (isUnchanged()) {
                    if (getView() != null) {
                        getView().showLoading();
                    }
                    submitWorkcell(workcell, startDate, endDate);
                    return;
                }
                // 先更新标题
                saveWorkcell(titleChanged, title, wc -> {
                    onTitleUpdatedForAssign(wc);
                });
            }
        } else {// 新建作业
            // A new card is created with the task list and then submitted from
            // onWorkcellCreatedForAssign.
            createWorkcell(taskSettings, workcell -> {
                onWorkcellCreatedForAssign(workcell);
            });

        }

    }

    // 标题、描述和备注都没有修改
    public boolean isUnchanged() {
        // workcell and its title must be non-null. The title is compared exactly, while
        // desc and remark treat null and empty alike.
        boolean sameTitle = workcell.title.equals(title);

        // Example: a saved desc of null and a local desc of "" count as equal, but a saved title
        // of "A" and a local title of "A " do not.
        if (sameTitle && !isDescChanged() && !isRemarkChanged()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean isTargetValid() {
        // A task list and a non-empty title are required on top of whatever the parent class
        // checks.
        boolean hasTask = !(null == taskSettings || taskSettings.isEmpty() || TextUtils.isEmpty(title));
        return hasTask && super.isTargetValid();
    }

    // 修改任务卡描述
    private boolean isDescChanged() {
        // An empty or null saved value matches only an empty or null local value; otherwise the
        // match must be exact.
        if (TextUtils.isEmpty(workcell.desc)) {
            return !TextUtils.isEmpty(desc);
        }
        return !workcell.desc.equals(desc);
    }

    // 修改备注
    private boolean isRemarkChanged() {
        if (TextUtils.isEmpty(workcell.remark)) {
            return !TextUtils.isEmpty(remark);
        }
        return !workcell.remark.equals(remark);
    }

    private void onWorkcellCreatedForAssign(WorkcellResponse workcell) {
        if (null != getView()) {
            getView().showLoading();
        }
        // The created workcell is bound to the field directly, without regrouping, before it is
        // submitted.
        this.workcell = workcell.workcell;
        submitWorkcell(this.workcell, startDate, endDate);
    }

    public void preview() {
        // Preview needs only task content and the chat score; an empty title or start date does
        // not block it.
        if (taskSettings == null || taskSettings.isEmpty()) {
            ToastUtils.toastShort(activity, R.string.message_tst_select_task_content);
            return;
        }

        boolean updateExecutor = false;
        // Same config check as in assign, so a preview with edited chat configs saves them to the
        // server.
        if (typeSettings.containsKey(eTaskType.chatProduction)) {
            if (TextUtils.isEmpty(contentScore)) {
                ToastUtils.toastShort(activity, R.string.message_tst_input_task_qualified_score);
                return;
            }
            List<STaskSetting> chatTasks = typeSettings.get(eTaskType.chatProduction);
            updateExecutor = hasChangedExtendConfig(chatTasks);
            if (updateExecutor) {
                applyExtendConfigs(chatTasks);
            }
        }

        // 到了这一步，说明数据已经完整，后台还是需要分两种情况去处理，因为布置过至少一次的任务需要调用不同的接口
        // 1. 如果是编辑布置：workcell ！= null
        // 2. 如果是新建：       workcell == null
        if (null != workcell) { // 编辑作业
            if (updateExecutor) { // 先更新后台的任务设置
                activity.showProgressOnUi();
                WorkcellUpdater.submitWorkcell(activity, workcell.workcellId, taskSettings, null, workcell -> {
                    onConfigUpdatedForPreview(workcell);
                });
            } else {
                if (isUnchanged()) {
                    // An unchanged card opens in detail without any save.
                    openTaskDetail(workcell);
                    return;
                }
                // 标题为空时先设为未命名标题
                if (TextUtils.isEmpty(title)) {
                    // An empty title is saved as the untitled placeholder, and
                    // onUntitledTitleUpdated rebinds the returned workcell before opening it.
                    saveWorkcell(titleChanged, ResourceUtils2.getString(R.string.description_untitle_task), wc -> {
                        onUntitledTitleUpdated(wc);
                    });
                } else {
                    saveWorkcell(titleChanged, title, wc -> {
                        onTitleUpdatedForPreview(wc);
                    });
                }
            }
        } else {// 新建作业
            // A new card is created from the task list, titled with the placeholder if the title
            // is empty, and then opened in detail.
            createWorkcell(taskSettings, workcell -> {
                onWorkcellCreatedForPreview(workcell);
            });

        }
    }

    private void onConfigUpdatedForPreview(WorkcellResponse workcell) {
        activity.dismissLoading();
        // Same order as the assign path: replace workcell, then decide whether a title
        // update is needed.
        this.workcell = workcell.workcell;
        // The comparison is against the server copy just stored, so config edits alone never
        // trigger a title save.
        if (isUnchanged()) {
            openTaskDetail(this.workcell);
        } else {
            // 先更新标题
            saveWorkcell(titleChanged, title, wc -> {
                onTitleUpdatedForPreview(wc);
            });
        }
    }

    private void onWorkcellCreatedForPreview(WorkcellResponse workcell) {
        // Bound without regrouping, the same as in the assign create path.
        this.workcell = workcell.workcell;
        openTaskDetail(this.workcell);
    }

    private void onTitleUpdatedForPreview(WorkcellResponse workcell) {
        if (workcell != null) {
            // Opens the returned workcell without rebinding the field.
            openTaskDetail(workcell.workcell);
        }
    }

    private void openTaskDetail(SWorkcell sWorkcell) {
        // Title, id and description come from the given workcell; the dates are the presenter's
        // dates, and the show name is the current session profile's.
        TaskDetailActivity_V.launchWithParams(activity, workcellType, sWorkcell.title, sWorkcell.workcellId, "", sWorkcell.desc, startDate, "-", startDate, endDate, AppContext.session.profile.getShowName(), false);
    }

    public void saveDraft() {
        if (TextUtils.isEmpty(title)) {
            getView().showToast(ResourceUtils2.getString(R.string.message_tst_input_task_title));
            return;
        }

        if (taskSettings == null || taskSettings.isEmpty()) {
            getView().showToast(ResourceUtils2.getString(R.string.message_tst_select_task_content));
            return;
        }

        // No service call is made here; the draft only sets ready after the title and content
        // checks pass.
        ready = true;
        getView().showToast(ResourceUtils2.getString(R.string.message_tst_save_success));
    }

    public void saveBeforeFinish(FinishCallback canFinish) {
        // With no card on the server, the caller is told it cannot finish.
        if (workcell == null) {
            canFinish.onFinish(false);
            return;
        }

        boolean updateExecutor = false;

        if (typeSettings.containsKey(eTaskType.chatProduction)) {
            if (TextUtils.isEmpty(contentScore)) {
                ToastUtils.toastShort(activity, R.string.message_tst_input_task_qualified_score);
                // Returning here only shows the toast; canFinish is not invoked on this path.
                return;
            }
            List<STaskSetting> chatTasks = typeSettings.get(eTaskType.chatProduction);
            updateExecutor = hasChangedExtendConfig(chatTasks);
            if (updateExecutor) {
                applyExtendConfigs(chatTasks);
            }
        }

        // 保存目前编辑的内容
        if (updateExecutor) {
            // Chat config changes are saved first, and then onConfigUpdatedForFinish saves the
            // title.
            activity.showProgressOnUi();
            WorkcellUpdater.submitWorkcell(activity, workcell.workcellId, taskSettings, null, workcell -> {
                onConfigUpdatedForFinish(canFinish);
            });
        } else {
            // 先更新标题
            saveWorkcell(titleChanged, title, wc -> {
                // This path saves the title even when nothing changed, and the caller hears true
                // only if the save returned a response.
                notifyFinish(canFinish, wc);
            });
        }
    }

    private static void notifyFinish(FinishCallback canFinish, WorkcellResponse workcell) {
        // A null response means the save failed, so finishing is refused.
        canFinish.onFinish(null != workcell);
    }

    public void onTaskTypeClicked(eTaskType type) {
        // A type with no group yet starts the add flow; an existing group opens that type's edit
        // screen.
        if (!typeSettings.containsKey(type)) { // 新增
            addTaskType(type);
        } else { // 编辑
            if (null == workcell) {   // 新创建
                // The card is created with the current taskSettings before the type's edit screen
                // can open, because that screen needs a workcell id.
                createWorkcell(taskSettings, wc -> {
                    onWorkcellCreatedForTaskType(type, wc);
                });
            } else {// 编辑
                // The first boolean is false here but true in onWorkcellCreatedForTaskType, which
                // launches the same screen for a newly created card.
                EditTaskActivity_H.startForWorkcellTask(activity, workcellType, type, workcell.workcellId, workcell.title, false, true, (resultCode, data) -> {
                    onTaskTypeEditResult(resultCode, data);
                });
            }
        }
    }

    private void openCardPractice(STaskSetting setting) {
        // Used when typeSettings is empty, so the practice is created with a fresh GroupHolder and
        // no existing workcell.
        CreateCardPracticeActivity_V.startAutoCreate(activity, new GroupHolder(), setting, true, (resultCode, data) -> {
            onCardPracticeResult(resultCode, data);
        });
    }

    private void onWorkcellCreated(List<STaskSetting> tasks, ResultCallback2<WorkcellResponse> callback, WorkcellResponse response, Exception exception) {
        activity.dismissLoading();
        // dismissLoading runs first, so progress closes whether or not the response passes the
        // check.
        if (ResponseChecker.check(activity, response, exception, ResourceUtils2.getString(R.string.tst_c_jian), true)) {
            if (response.workcell != null) {
                // Pushes the chosen tasks onto the new card; callback receives that update's
                // response, not the create response.
                WorkcellUpdater.updateWorkcell(activity, response.workcell.workcellId, tasks, null, callback);
            }
        }
    }

    private void onNewWorkcellEditResult(int resultCode, Intent data) {
        // Result of the edit screen opened for a blank card from createEmptyWorkcell.
        if (resultCode == Activity.RESULT_OK) {
            SWorkcell update = IntentUtils.getObject(data, SWorkcell.class);
            updateWorkcell(update);
            refreshTaskSettings(workcell);
        }
    }

    // 进入作业编辑
    private void onWorkcellInfoEditResult(int result, Intent intent) {
        // Result of editing an existing card's info from editWorkcell.
        if (result == Activity.RESULT_OK) {
            SWorkcell update = IntentUtils.getObject(intent, SWorkcell.class);
            updateWorkcell(update);
            refreshTaskSettings(workcell);
        }
    }

    private void onAddedTaskEditResult(int resultCode, Intent data) {
        // Result of the edit screen opened after content was added to an existing card.
        if (resultCode == Activity.RESULT_OK) {
            SWorkcell update = IntentUtils.getObject(data, SWorkcell.class);
            updateWorkcell(update);
            refreshTaskSettings(workcell);
        }
    }

    private void onWorkcellEditResult(int resultCode, Intent data) {
        // Result of the edit screen opened after a card was created with picked content.
        if (resultCode == Activity.RESULT_OK) {
            SWorkcell update = IntentUtils.getObject(data, SWorkcell.class);
            updateWorkcell(update);
            refreshTaskSettings(workcell);
        }
    }


    public void updateWorkcell(SWorkcell sWorkcell) {
        // Every rebind goes through the firstLoad path, so the chat default values are reapplied
        // each time.
        bindWorkcell(sWorkcell, true);
    }

    public void resetDates() {
        // The start date always resets to today, which drops any date the user picked earlier.
        startDate = DateUtils.dateFormat.getTodayString();
        // The range is inclusive: with days = 3 and today as the start, the end is today plus 2.
        // Days of 0 or 1 give a one-day range ending on the start date. workcell must be
        // set.
        endDate = workcell.days > 1 ? DateUtils.dateFormat.addDays(startDate, workcell.days - 1) : startDate;
        // hasTasks follows from the grouped map, so tasks whose type is null do not count.
        setTasksAdded(typeSettings != null && typeSettings.size() > 0);
        // Pushes the new range to the parent class after both dates are set.
        setDateRange(startDate, endDate);
    }
}
