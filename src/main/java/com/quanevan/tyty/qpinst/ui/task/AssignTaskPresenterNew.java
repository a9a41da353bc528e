/*
 * Drives a screen that builds and assigns a plan-type task. It loads or creates a workcell on the
 * server and keeps its task settings both as a flat list and grouped by task type. It launches the
 * task editor, then saves, submits or opens the task detail screen. Each server response passes
 * through bindWorkcell, which notes whether the settings changed, rebuilds taskSettings and
 * typeSettings and refreshes task types. The view then shows typeSettings. Fields such as title,
 * desc, startDate, contentScore and studyCount are inherited from TaskPresenterNew and are
 * compared with the bound workcell to decide whether a save must run before submitting or opening
 * details.
 */
package com.quanevan.tyty.qpinst.ui.task;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import androidx.lifecycle.LifecycleOwner;

import com.quanevan.common.UI.activity.BaseActivity;
import com.quanevan.service.common.ResponseChecker2;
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
import com.quanevan.tyty.common.tools.IntentUtils;
import com.quanevan.tyty.common.ui.common.iActivityListenerCreator;
import com.quanevan.tyty.inst.R;
import com.quanevan.tyty.inst.ui.group.list.SelectClassConfig;
import com.quanevan.tyty.inst.ui.homework.EditTaskActivityNew_V;
import com.quanevan.tyty.inst.ui.homework.TaskDetailActivity_V;
import com.quanevan.tyty.inst.ui.select.group.GroupSelectListener;
import com.quanevan.tyty.qpinst.ui.select.group.SelectGroupAssignHomeworkQP;

import toast.ToastUtils;

import upload.FinishCallback;
import upload.ResultCallback2;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import tl.AssignTaskView;
import workcell.WorkcellUpdater;

import tasksetting.TaskSettingPicker;
import tasksetting.TaskSettingPickerImpl;
import tasksetting.WorkcellHelper;
import tasksetting.WorkcellPresenterCallback;

import res.ResourceUtils2;

public class AssignTaskPresenterNew extends TaskPresenterNew<AssignTaskView> implements WorkcellPresenterCallback {
    private BaseActivity activity;
    private List<STaskSetting> taskSettings;
    private TaskSettingPicker taskSettingPicker;
    /**
     * True when the current title differs from the default untitled title built from the current
     * task types. It is passed to every saveWorkcell call.
     */
    private boolean modified;
    /**
     * Set to true when a rebind brings a settings list with a different size, or different ids in
     * the same positions. Nothing in this class resets it to false.
     */
    public boolean taskSettingsChanged;

    /**
     * Never reassigned here, so creation, the editors, member selection and the detail screen
     * always receive the plan type.
     */
    private eWorkcellType workcellType = eWorkcellType.plan;

    public AssignTaskPresenterNew(BaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void loadWorkcell(String workcellId) {
        // An empty id loads nothing and shows no progress.
        if (!TextUtils.isEmpty(workcellId)) {
            activity.showProgressOnUi();
            ServiceApi.workcellService.getWorkcell(workcellId, (s, e) -> {
                activity.dismissLoading();
                if (ResponseChecker2.checkResponse(activity, s, e, ResourceUtils2.getString(R.string.description_hqzynr))) {

                    // Binding with isTypeReady false keeps the chatProduction extend configs
                    // exactly as the server sent them, instead of overwriting them with local
                    // studyCount and contentScore.
                    this.bindWorkcell(s.workcell, false);

                    // With forceSet true each setter also writes the value into the view. setTitle
                    // also recomputes modified.
                    setTitle(s.workcell.title, true);
                    setDesc(s.workcell.desc, true);
                    setRemark(s.workcell.remark, true);
                    syncExtendConfigs();

                    if (getView() != null) {
                        getView().showTypeSettings(typeSettings);
                    }
                }
            });
        }
    }


    @Override
    public void loadFromIntent(Intent intent) {
        super.loadFromIntent(intent);
        // The picker is created only here, after the parent has read the intent. Until then
        // addTaskSetting returns without doing anything.
        taskSettingPicker = new TaskSettingPickerImpl(activity, this);
    }

    @Override
    protected void onDestroy(LifecycleOwner owner) {
        super.onDestroy(owner);
        // Only the list is emptied and the picker and activity references dropped. typeSettings is
        // left to the parent.
        if (taskSettings != null) {
            taskSettings.clear();
        }
        taskSettingPicker = null;
        activity = null;
    }

    @Override
    public void setTitle(String title, boolean forceSet) {
        // Runs before the field is assigned, so the new title is compared with the default title
        // for the current types.
        updateModified(title);

        this.title = title;
        if (forceSet) {
            // Unlike other view calls in this class, this one does not check getView() for null.
            getView().setTitleText(title);
        }
    }

    public String getTitle() {
        return title;
    }

    @Override
    protected void bindWorkcell(SWorkcell workcell, boolean isTypeReady) {
        // Must run before this.workcell is replaced, because it compares the old workcell's
        // settings with the new one's.
        checkTaskSettingsChanged(workcell);

        this.workcell = workcell;
        applyTaskSettings(workcell, isTypeReady);
        refreshTaskTypes();
    }

    private void updateModified(String title) {
        // For example, if the default title is "T", then setting "T" leaves modified false and any
        // other text makes it true. A null title also gives true, since equals(null) is false.
        String untitledWorkcellTitle = WorkcellHelper.defaultTitle(eWorkcellType.plan, taskTypes, typeSettings);
        modified = !untitledWorkcellTitle.equals(title);
    }

    /**
     * On the first bind workcell is still null, so the flag is never set then. Example: old ids
     * [a, b] and new ids [b, a] have the same size, index 0 differs, so the flag becomes true.
     * Null entries in the old list are skipped.
     */
    private void checkTaskSettingsChanged(SWorkcell newWorkcell) {
        if (workcell != null
                && newWorkcell != null
                && workcell.taskSettings != null
                && newWorkcell.taskSettings != null) {

            if (workcell.taskSettings.size() != newWorkcell.taskSettings.size()) {
                taskSettingsChanged = true;
            } else {
                for (int i = 0; i < workcell.taskSettings.size(); i++) {
                    STaskSetting a = workcell.taskSettings.get(i);
                    STaskSetting b = newWorkcell.taskSettings.get(i);
                    if (a != null && !a.id.equals(b.id)) {
                        taskSettingsChanged = true;
                        break;
                    }
                }
            }
        }
    }

    @Override
    public void addSettings(List<STaskSetting> taskSettings) {
        this.taskSettings = taskSettings;

        // With no workcell yet, one is created and the settings are attached before the editor
        // opens. Otherwise the existing workcell is updated by id.
        if (workcell == null) {
            createWorkcell(taskSettings, s -> {
                openTaskEditor(s);
            });
        } else {
            // 更新作业并跳转进入编辑
            SWorkcellArgu workcellArgu = workcell;
            if (taskSettings != null && taskSettings.size() > 0) {
                eTaskType taskType = taskSettings.get(0).taskType;
            }

            WorkcellUpdater.updateWorkcell(activity, workcellArgu.workcellId, taskSettings, null, s -> {
                openExistingTaskEditor(s);
            });
        }
    }

    /**
     * Binds the response with isTypeReady true, so local studyCount and contentScore are written
     * into chatProduction extend configs. It then opens the editor for that workcell. On RESULT_OK
     * the workcell returned by the editor is rebound and the view redrawn.
     */
    private void openTaskEditor(WorkcellResponse s) {
        applyWorkcell(s.workcell);
        EditTaskActivityNew_V.startEdit(activity, workcellType, workcell.workcellId, workcell.title, false, true, (resultCode, data) -> {
            if (resultCode == Activity.RESULT_OK) {
                applyWorkcell(IntentUtils.getExtra(data, SWorkcell.class));
                refreshTaskSettings(workcell);
            }
        });
    }

    private void applyWorkcell(SWorkcell newWorkcell) {
        this.bindWorkcell(newWorkcell, true);
    }

    /**
     * Same flow as openTaskEditor, used after updating an existing workcell rather than creating
     * one.
     */
    private void openExistingTaskEditor(WorkcellResponse s) {
        applyWorkcell(s.workcell);
        EditTaskActivityNew_V.startEdit(activity, workcellType, workcell.workcellId, workcell.title, false, true, (resultCode, data) -> {
            if (resultCode == Activity.RESULT_OK) {
                applyWorkcell(IntentUtils.getExtra(data, SWorkcell.class));
                refreshTaskSettings(workcell);
            }
        });
    }

    @Override
    public void onTaskSettingRemoved(STaskSetting taskSetting) {

    }

    /*
        创建作业。
    */
    private void createWorkcell(List<STaskSetting> taskSettings, ResultCallback2<WorkcellResponse> callback) {
        // Creates the workcell, then attaches the settings through WorkcellUpdater, passing the
        // creation response along. The callback is reached only through that update. If the check
        // fails or the response has no workcell, the callback never runs and only the loading
        // indicator is hidden.
        getView().showLoading();

        SWorkcellArgu workcellArgu = new SWorkcellArgu();
        workcellArgu.desc = desc;
        workcellArgu.remark = remark;
        // An empty title is sent as the localized untitled text.
        workcellArgu.title = TextUtils.isEmpty(title) ? ResourceUtils2.getString(R.string.description_untitle_task) : title;
        workcellArgu.workcellType = workcellType;
        workcellArgu.labelType = eLabelType.internalTrainingCourse;

        ServiceApi.workcellService.createWorkcell(workcellArgu, (s, e) -> {
            getView().hideLoading();
            if (ResponseChecker2.checkResponseWithFlag(activity, s, e, ResourceUtils2.getString(R.string.tst_c_jian), false)) {
                if (s.workcell != null) {
                    WorkcellUpdater.updateWorkcell(activity, s.workcell.workcellId, taskSettings, s, callback);
                }
            }
        });
    }

    @Override
    protected void onSelectUsersFallback() {
        iActivityListenerCreator<GroupSelectListener> creator = SelectGroupAssignHomeworkQP.creator(1, "", title, workcellType, true);
        SelectClassConfig config = new SelectClassConfig(false, false, true);
        config.setHasAuthor(false);
        config.setShowSelectUser(true);
        getView().selectMembers(creator, config);
    }

    public void createTaskSetting(eTaskType taskType) {

        // A type not yet in typeSettings goes to the picker to add a new setting. A type already
        // present, or a null type, opens the editor for that type instead, creating a workcell
        // first if none exists.
        if (taskType != null && !typeSettings.containsKey(taskType)) {
            addTaskSetting(taskType);

        } else {
            if (workcell == null) {

                createWorkcell(taskSettings, s -> {
                    openEditorForType(taskType, s);
                });

            } else {
                SWorkcellArgu workcellArgu = workcell;
                EditTaskActivityNew_V.startWithTaskTypeFromModel(activity, workcellType, taskType, workcellArgu.workcellId, workcellArgu.title, false, true, canEdit, (resultCode, data) -> {
                    if (resultCode == Activity.RESULT_OK) {
                        applyWorkcell(IntentUtils.getExtra(data, SWorkcell.class));
                        refreshTaskSettings(workcell);
                    }
                });
            }
        }
    }

    /*
        工单可用了，创建作业内容。
    */
    private void openEditorForType(eTaskType taskType, WorkcellResponse s) {
        // A null response leaves the current binding in place, so workcell must already be set
        // before the editor call below.
        if(s != null) {
            applyWorkcell(s.workcell);
        }

        EditTaskActivityNew_V.startWithTaskTypeFromModel(activity, workcellType, taskType, workcell.workcellId, workcell.title, true, true, canEdit, (resultCode, data) -> {
            if (resultCode == Activity.RESULT_OK) {
                applyWorkcell(IntentUtils.getExtra(data, SWorkcell.class));
                refreshTaskSettings(workcell);
            }
        });
    }

    public void addTaskSetting(eTaskType taskType) {
        if (taskSettingPicker == null)
            return;

        // chatProduction is picked with a config that carries built extend configs. Every other
        // type uses the plain pick.
        if (taskType == eTaskType.chatProduction) {
            taskSettingPicker.pickWithConfig(new TaskSettingConfig(taskType, TaskSettingConfig.buildExtendConfig()));

        } else {
            taskSettingPicker.pick(taskType);
        }
    }

    private void applyTaskSettings(SWorkcell workcell, boolean isTypeReady) {
        // taskSettings receives the server order before tss is sorted in place by compareTaskType.
        // The grouped lists in typeSettings therefore follow the sorted order, while the flat list
        // keeps the server order.
        List<STaskSetting> tss = workcell.taskSettings;
        taskSettings = new ArrayList<>();
        typeSettings.clear();
        if (tss != null && !tss.isEmpty()) {
            taskSettings.addAll(tss);
            Collections.sort(tss, TaskPresenterNew::compareTaskType);

            for (STaskSetting taskSetting : tss) {
                eTaskType type = taskSetting.taskType;
                // A setting with a null type stays in taskSettings but is left out of
                // typeSettings.
                if (type == null)
                    continue;

                if (type == eTaskType.chatProduction) {
                    // Local values replace chatProduction config values only when the types are
                    // marked ready. Loading from the server passes false to keep the server
                    // values.
                    if (isTypeReady && taskSetting.extendConfigs != null && !taskSetting.extendConfigs.isEmpty()) {
                        for (ExtendConfig extendConfig : taskSetting.extendConfigs) {
                            eWorkcellExtendConfigType extendConfigType = extendConfig.workcellExtendConfigType;
                            if (extendConfigType == eWorkcellExtendConfigType.studyCount) {
                                extendConfig.configValue = studyCount;
                            }

                            if (extendConfigType == eWorkcellExtendConfigType.contentScore) {
                                extendConfig.configValue = contentScore;
                            }
                        }
                    }
                }

                // Groups settings by type, creating each type's list on first use.
                List<STaskSetting> taskSettingList = typeSettings.get(taskSetting.taskType);
                if (taskSettingList == null) {
                    taskSettingList = new ArrayList<>();
                    typeSettings.put(taskSetting.taskType, taskSettingList);
                }

                taskSettingList.add(taskSetting);
            }
        }
    }

    @Override
    public void applyTaskSettings(List<STaskSetting> taskSettings) {
        // Always creates a new workcell, even if one is already bound.
        this.taskSettings = taskSettings;

        createWorkcell(taskSettings, s -> {
            onWorkcellReady(s);
        });
    }

    private void onWorkcellReady(WorkcellResponse s) {
        applyWorkcell(s.workcell);
        refreshTaskSettings(workcell);
    }

    private void refreshTaskSettings(SWorkcell workcell) {
        // Replaces the flat list with the workcell's own list, the one that applyTaskSettings
        // sorted in place. The view is redrawn from typeSettings.
        this.taskSettings = workcell.taskSettings;
        if (getView() != null)
            getView().showTypeSettings(typeSettings);
    }


    /**
     * Only validates and sets ready. No server call is made here.
     */
    public void saveDraft() {
        if (TextUtils.isEmpty(title)) {
            getView().showToast(ResourceUtils2.getString(R.string.message_tst_input_task_title));
            return;
        }

        if (taskSettings == null || taskSettings.isEmpty()) {
            getView().showToast(ResourceUtils2.getString(R.string.message_tst_select_task_content));
            return;
        }

        ready = true;

        getView().showToast(ResourceUtils2.getString(R.string.message_tst_save_success));
    }

    @Override
    public boolean isTargetValid() {
        // Needs a title and at least one setting before the parent's target checks are applied.
        boolean valid = taskSettings != null && !taskSettings.isEmpty() && !TextUtils.isEmpty(title);
        return valid && super.isTargetValid();
    }

    /**
     * Reports false at once when no workcell exists. A chatProduction task with an empty qualified
     * score shows a toast and returns without calling the callback. Changed extend configs are
     * submitted first and then the workcell is saved. The callback gets true when the save
     * response is non-null.
     */
    public void checkAndSave(FinishCallback iFinishCallback) {
        if (workcell == null) {
            iFinishCallback.onFinish(false);
            return;
        }

        boolean changed = false;
        if (typeSettings.containsKey(eTaskType.chatProduction)) {
            if (TextUtils.isEmpty(contentScore)) {
                ToastUtils.show(activity, ResourceUtils2.getString(R.string.message_tst_input_task_qualified_score));
                return;

            } else {
                // This local list holds only the chatProduction settings. The submit below uses
                // the field, which holds every setting.
                List<STaskSetting> taskSettings = typeSettings.get(eTaskType.chatProduction);
                changed = hasChangedExtendConfig(taskSettings);
                if (changed) {
                    applyExtendConfigs(taskSettings);
                }
            }
        }

        if (changed) {
            activity.showProgressOnUi();
            WorkcellUpdater.submitWorkcell(activity, workcell.workcellId, taskSettings, null, s -> {
                onProductionSaveResult(iFinishCallback);
            });

        } else {
            saveWorkcell(modified, title, s -> iFinishCallback.onFinish(s != null));
        }
    }

    private void onProductionSaveResult(FinishCallback iFinishCallback) {
        activity.dismissLoading();
        saveWorkcell(modified, title, response -> iFinishCallback.onFinish(response != null));
    }

    /**
     * Checks run in order: title, content, start date, then member. The first one that fails shows
     * its toast and stops the method.
     */
    public void saveTask() {
        if (TextUtils.isEmpty(title)) {
            ToastUtils.show(activity, ResourceUtils2.getString(R.string.message_tst_input_task_title));
            return;
        }

        if (taskSettings == null || taskSettings.size() < 1) {
            ToastUtils.show(activity, ResourceUtils2.getString(R.string.message_tst_select_task_content));
            return;
        }

        if (TextUtils.isEmpty(startDate)) {
            ToastUtils.show(activity, ResourceUtils2.getString(R.string.message_tst_select_task_start_date));
            return;
        }

        if (assignedObjectType == null) {
            ToastUtils.show(activity, ResourceUtils2.getString(R.string.message_tst_select_member));
            return;
        }

        boolean changed = false;
        if (typeSettings.containsKey(eTaskType.chatProduction)) {
            if (TextUtils.isEmpty(contentScore)) {
                ToastUtils.show(activity, ResourceUtils2.getString(R.string.message_tst_input_task_qualified_score));
                return;

            } else {
                List<STaskSetting> taskSettings = typeSettings.get(eTaskType.chatProduction);
                changed = hasChangedExtendConfig(taskSettings);
                if (changed) {
                    applyExtendConfigs(taskSettings);
                }
            }
        }

        // With changed configs, the settings are submitted first. With title and desc unchanged,
        // the workcell is submitted directly. Otherwise it is saved and then submitted. With no
        // workcell, one is created and then submitted.
        if (workcell != null) {
            if (changed) {
                activity.showProgressOnUi();
                WorkcellUpdater.submitWorkcell(activity, workcell.workcellId, taskSettings, null, s -> {
                    onProductionSubmitted(s);
                });

            } else {
                if (isTitleUnchanged()) {
                    if (getView() != null)
                        getView().hideLoading();

                    submitWorkcell(workcell, startDate, endDate);

                } else {
                    saveWorkcell(modified, title, s -> onUpdateResult(s));
                }
            }

        } else {
            createWorkcell(taskSettings, s -> {
                onCreateResult(s);
            });
        }
    }

    /**
     * Compares the bound workcell's stored title and desc with the values currently entered.
     */
    public boolean isTitleUnchanged() {
        // 作业标题和描述都没有变更。
        return workcell.title.equals(title)
                && !isDescChanged();
    }

    private void onProductionSubmitted(WorkcellResponse s) {
        activity.dismissLoading();

        // The response replaces the field directly, without bindWorkcell, so typeSettings is not
        // rebuilt here.
        workcell = s.workcell;

        if (isTitleUnchanged()) {
            if (getView() != null)
                getView().hideLoading();

            submitWorkcell(workcell, startDate, endDate);

        } else {
            saveWorkcell(modified, title, response -> onSaveComplete(response));
        }
    }

    private void onSaveComplete(WorkcellResponse response) {
        if (response != null) {
            if (getView() != null)
                getView().hideLoading();

            submitWorkcell(response.workcell, startDate, endDate);
        }
    }


    /**
     * An empty stored desc counts as changed only when the current desc is non-empty. For example,
     * stored null and current "" count as unchanged.
     */
    private boolean isDescChanged() {
        if (TextUtils.isEmpty(workcell.desc)) {
            return !TextUtils.isEmpty(desc);
        } else {
            return !workcell.desc.equals(desc);
        }
    }

    private void onUpdateResult(WorkcellResponse response) {
        if (response != null) {
            if (getView() != null) {
                getView().hideLoading();
            }

            submitWorkcell(response.workcell, startDate, endDate);
        }
    }

    private void onCreateResult(WorkcellResponse s) {
        if (getView() != null) {
            getView().hideLoading();
        }

        // The created workcell becomes the bound one before it is submitted with the chosen dates.
        workcell = s.workcell;
        submitWorkcell(workcell, startDate, endDate);
    }

    /**
     * Unlike saveTask, this checks neither title, start date nor members, and it ends by opening
     * the detail screen instead of submitting.
     */
    public void publishTask() {
        if (taskSettings == null || taskSettings.isEmpty()) {
            ToastUtils.show(activity, ResourceUtils2.getString(R.string.message_tst_select_task_content));
            return;
        }

        boolean changed = false;
        if (typeSettings.containsKey(eTaskType.chatProduction)) {
            if (TextUtils.isEmpty(contentScore)) {
                ToastUtils.show(activity, ResourceUtils2.getString(R.string.message_tst_input_task_qualified_score));
                return;

            } else {
                List<STaskSetting> taskSettings = typeSettings.get(eTaskType.chatProduction);
                changed = hasChangedExtendConfig(taskSettings);
                if (changed) {
                    applyExtendConfigs(taskSettings);
                }
            }
        }

        if (workcell != null) {
            if (changed) {
                activity.showProgressOnUi();
                WorkcellUpdater.submitWorkcell(activity, workcell.workcellId, taskSettings, null, s -> {
                    onPublishAfterScore(s);
                });

            } else {
                if (isTitleUnchanged()) {
                    openTaskDetail(workcell);

                } else {
                    // An empty title is saved as the localized untitled text. A real title is
                    // saved as entered.
                    if (TextUtils.isEmpty(title)) {
                        saveWorkcell(modified, ResourceUtils2.getString(R.string.description_untitle_task), s -> onUntitledUpdated(s));

                    } else {
                        saveWorkcell(modified, title, s -> onTitleUpdated(s));
                    }
                }
            }
        } else {
            createWorkcell(taskSettings, s -> {
                onCreated(s);
            });
        }
    }

    /**
     * Runs after the changed score settings were submitted. It rebinds the field, then either
     * opens details or saves the title first.
     */
    private void onPublishAfterScore(WorkcellResponse s) {
        activity.dismissLoading();

        workcell = s.workcell;

        if (isTitleUnchanged()) {
            openTaskDetail(workcell);

        } else {
            saveWorkcell(modified, title, response -> onSavedOpenDetail(response));
        }
    }

    private void onSavedOpenDetail(WorkcellResponse response) {
        if (response != null) {
            openTaskDetail(response.workcell);
        }
    }

    private void onTitleUpdated(WorkcellResponse s) {
        if (s != null) {
            workcell = s.workcell;
            openTaskDetail(workcell);
        }
    }

    private void onUntitledUpdated(WorkcellResponse s) {
        if (s != null) {
            workcell = s.workcell;
            openTaskDetail(workcell);
        }
    }

    private void onCreated(WorkcellResponse s) {
        workcell = s.workcell;
        openTaskDetail(workcell);
    }

    private void openTaskDetail(SWorkcell workcell) {
        // The author shown is the display name from the current session profile.
        TaskDetailActivity_V.launchWithParams(activity, workcellType, workcell.title, workcell.workcellId, "", workcell.desc, startDate, "-", startDate, endDate,
                AppContext.session.profile.getShowName(), false);
    }
}
