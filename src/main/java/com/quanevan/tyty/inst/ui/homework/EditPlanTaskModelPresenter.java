/*
 * Backs a screen that edits or creates a plan-type workcell. It keeps the editable title,
 * description, remark and snapshot URL, pushes them to the view, and sends create, update, delete
 * and task-setting requests through ServiceApi.workcellService. Results come back through
 * callbacks. initialize must run first, because it records whether a new workcell is being created
 * and fills the view through setWorkcell. createPlan creates the workcell and may attach it to a
 * group. submitTask validates the form and then saves it. addSettings posts task settings one
 * after another by recursing through applyTaskSettings and continueApplySettings.
 */
package com.quanevan.tyty.inst.ui.homework;

import android.text.TextUtils;

import com.quanevan.common.UI.activity.BaseActivity;
import com.quanevan.common.UI.base.BasePresenter;
import com.quanevan.service.common.BaseResponse;
import com.quanevan.service.common.ResponseChecker2;
import com.quanevan.service.common.ResponseChecker;
import com.quanevan.service.common.ServiceApi;
import com.quanevan.service.social.model.STaskSetting;
import com.quanevan.service.social.model.SWorkcell;
import com.quanevan.service.social.model.SWorkcellArgu;
import com.quanevan.service.social.model.WorkcellResponse;
import com.quanevan.service.social.model.eWorkcellType;
import com.quanevan.tyty.common.app.AppContext;
import com.quanevan.tyty.inst.R;

import upload.FinishCallback;
import upload.ResultCallback2;
import java.util.ArrayList;
import java.util.List;

import taskedit.TaskEditor;
import taskedit.TaskSettingEditor;
import view.PlanTaskView;

import tasksetting.WorkcellPresenterCallback;
import tasksetting.ToastUtil;

import resource.ResourceUtils;

public class EditPlanTaskModelPresenter extends BasePresenter<PlanTaskView> implements WorkcellPresenterCallback {

    public String title;
    public String desc;
    public String remark;
    public String snapshotUrl;
    public SWorkcell workcell;

    public boolean hasWorkcell;

    public boolean submitting;
    /**
     * Set only by updateTitleFlag; true when the title differs from every default title.
     * saveWorkcell sends it to the server, and setWorkcell reads it so it does not overwrite a
     * title the user typed.
     */
    private boolean modifyTitle;

    private BaseActivity activity;
    public boolean creatingNew;
    private boolean modified;
    /**
     * Updated only when setWorkcell gets a non-null workcell, so passing null keeps the previous
     * id.
     */
    private String workcellId;
    private boolean dismissOnDone;
    private String groupId;

    /**
     * Stays null until initialize runs.
     */
    private TaskEditor settingsLoader;

    public EditPlanTaskModelPresenter(BaseActivity activity) {
        this.activity = activity;
    }

    /**
     * Keeps the latest successful response: a failed request leaves the carried result unchanged.
     * For example, with settings [a, b], where a succeeds and b fails, the callback receives a's
     * response. If every request fails, the callback receives the result first passed to
     * applyTaskSettings.
     */
    private static void continueApplySettings(WorkcellResponse result, BaseActivity activity, List<STaskSetting> settings, String workcellId, ResultCallback2<WorkcellResponse> callback, WorkcellResponse r, Exception e) {
        if (ResponseChecker2.check(activity, r, e, "")) {
            result = r;
        }
        // Removing the head is what moves the recursion forward, so the caller's list must be
        // mutable and ends up empty. Without this step, the same setting would be posted again and
        // again.
        settings.remove(0);
        applyTaskSettings(activity, workcellId, settings, result, callback);
    }

    private void onCreateResult(ResultCallback2<WorkcellResponse> callback, WorkcellResponse result, Exception e) {
        // If the check fails, neither the view nor the callback is updated.
        if (ResponseChecker.check(getView(), result, e, ResourceUtils.getString(R.string.tst_c_jian), false)) {
            setWorkcell(result.workcell, false);

            if (!TextUtils.isEmpty(groupId)) {
                // With a group id, the caller's callback runs only after the group request reports
                // true through notifyIfConfirmed.
                attachToGroup(result.workcell.workcellId, groupId, data -> notifyIfConfirmed(callback, result, data));
            } else {
                callback.onResult(result);
            }
        }
    }

    private void onDeleteFinished(FinishCallback callback, BaseResponse r, Exception e) {
        // Hiding the progress, sending the event and calling the callback all happen whether the
        // delete succeeded or failed. The callback receives the check result as a boolean.
        if (getView() != null) {
            getView().hideProgress();
        }
        AppContext.flags.eventBus.sendEvent(34, null);
        callback.onFinish(ResponseChecker.check(getView(), r, e, ResourceUtils.getString(R.string.message_tst_delete), false));
    }

    private void onAddToGroupFinished(FinishCallback callback, BaseResponse r, Exception e) {
        // On failure the callback is not called at all, so no false is ever reported.
        if (ResponseChecker.check(getView(), r, e, ResourceUtils.getString(R.string.tst_c_jian), false)) {
            if (callback != null) {
                callback.onFinish(true);
            }
        }
    }

    private void onSubmitted(ResultCallback2<WorkcellResponse> callback, WorkcellResponse result) {
        // The event payload is true when a new workcell was created or the caller asked for the
        // screen to be dismissed on completion.
        AppContext.flags.eventBus.sendEvent(34, creatingNew || dismissOnDone);
        callback.onResult(result);
    }

    private void onSaveFinished(ResultCallback2<WorkcellResponse> callback, WorkcellResponse r, Exception e) {
        if (ResponseChecker.check(getView(), r, e, ResourceUtils.getString(R.string.button_b_cun), false)) {
            getView().showToast(ResourceUtils.getString(R.string.message_template_save_success));
            callback.onResult(r);
        }
    }

    private void attachToGroup(String workcellId, String groupId, FinishCallback callback) {
        // Both ids must be non-empty; otherwise no request is sent and the callback is never
        // called.
        if (!TextUtils.isEmpty(workcellId) && !TextUtils.isEmpty(groupId)) {
            List<String> ids = new ArrayList<>(1);
            ids.add(workcellId);
            ServiceApi.workcellService.addWorkcellsToGroup(groupId, ids, (response, e) -> onAddToGroupFinished(callback, response, e));
        }
    }

    private static void notifyIfConfirmed(ResultCallback2<WorkcellResponse> callback, WorkcellResponse result, boolean data) {
        if (data)
            callback.onResult(result);
    }

    private void saveWorkcell(ResultCallback2<WorkcellResponse> callback) {
        // Recomputes the modified-title flag from the current title so the request carries an
        // up-to-date value.
        updateTitleFlag(title);

        SWorkcellArgu workcell = new SWorkcell();
        workcell.title = TextUtils.isEmpty(this.title) ? ResourceUtils.getString(R.string.description_untitle_task) : this.title;
        workcell.remark = this.remark;
        workcell.desc = this.desc;
        workcell.hasModifyTitle = modifyTitle;
        workcell.snapshotUrl = this.snapshotUrl;
        // Needs a non-null workcell, because the existing id and type are copied into the update
        // request.
        workcell.workcellId = this.workcell.workcellId;
        workcell.workcellType = this.workcell.workcellType;

        ServiceApi.workcellService.updateWorkcell(workcell, (result, e) -> onSaveFinished(callback, result, e));
    }

    public static void applyTaskSettings(BaseActivity activity, String workcellId, List<STaskSetting> settings, WorkcellResponse result, ResultCallback2<WorkcellResponse> callback) {
        // The settings are sent one at a time, and each request starts only after the previous one
        // answers. An empty list calls back right away with the result passed in, which is null
        // when called from addSettings.
        if (settings.size() == 0) {
            callback.onResult(result);
            return;
        }

        STaskSetting setting = settings.get(0);
        ServiceApi.workcellService.addTaskSetting(workcellId, setting, (r, e) -> {
            continueApplySettings(result, activity, settings, workcellId, callback, r, e);
        });
    }

    // The title counts as modified only when it differs from every default title.
    private void updateTitleFlag(String title) {
        // A null title counts as modified: each equals check compares a non-null default string
        // with null, so each returns false and the flag stays true.
        boolean flag = !ResourceUtils.getString(R.string.description_untitle_task).equals(title);
        modifyTitle = flag;
        modifyTitle = modifyTitle &&
                !String.format("%s %s", AppContext.session.institution.title, ResourceUtils.getString(R.string.title_stzy)).equals(title);
        // This third default is compared only when ToastUtil returns a non-empty title for the
        // current workcell.
        String t = ToastUtil.getDefaultTitle(workcell);
        if (!TextUtils.isEmpty(t)) {
            modifyTitle = modifyTitle && !t.equals(title);
        }
    }

    public void deleteWorkcell(FinishCallback callback) {
        // With no workcell there is nothing on the server to delete, so success is reported
        // without a request.
        if (workcell == null) {
            callback.onFinish(true);
            return;
        }

        getView().showProgress();
        ServiceApi.workcellService.deleteWorkcell(workcell.workcellId, (r, e) -> onDeleteFinished(callback, r, e));
    }

    private void onSettingsApplied(WorkcellResponse response) {
        activity.dismissLoading();

        // A null response means no setting request succeeded. The loading indicator is dismissed
        // in either case.
        if (response == null) {
            return;
        }

        getView().refreshTaskSettings();
    }

    public boolean hasTaskSettings() {
        return workcell != null && workcell.taskSettingsCount > 0;
    }

    public void submitTask(ResultCallback2<WorkcellResponse> callback) {
        // The untitled placeholder counts as an empty title here, so a task cannot be submitted
        // without a real title.
        if (TextUtils.isEmpty(title) || title.equals(ResourceUtils.getString(R.string.description_untitle_task))) {
            getView().showToast(ResourceUtils.getString(R.string.title_qsrzymc));
            return;
        }

        if (!hasTaskSettings()) {
            getView().showToast(ResourceUtils.getString(R.string.message_tst_select_task_content));
            return;
        }

        // Both flags change before the save request is sent, not after it completes.
        submitting = true;
        modified = false;
        saveWorkcell(result -> onSubmitted(callback, result));
    }

    public void setDesc(String desc, boolean notify) {
        // TextUtils.equals treats two nulls as equal, so setting null again neither changes the
        // field nor notifies the view.
        if (!TextUtils.equals(desc, this.desc)) {
            this.desc = desc;

            if (notify) {
                getView().showDesc(this.desc);
            }
        }
    }

    public void setRemark(String remark, boolean notify) {
        if (!TextUtils.equals(remark, this.remark)) {
            this.remark = remark;

            if (notify) {
                getView().showRemark(this.remark);
            }
        }
    }

    public void setSnapshotUrl(String snapshotUrl, boolean notify) {
        // Unlike the description and remark setters, this one has no equality check, so the view
        // is refreshed on every call with notify set.
        this.snapshotUrl = snapshotUrl;

        if (notify) {
            getView().showSnapshot(false, this.snapshotUrl);
        }
    }

    public void setTitle(String title, boolean notify) {
        // The flag is computed from the new title before it is stored, because updateTitleFlag
        // compares its argument with the defaults, not with this.title.
        updateTitleFlag(title);
        this.title = title;

        if (notify) {
            getView().showTitle(this.title);
        }
    }

    public void setWorkcell(SWorkcell workcell, boolean notify) {
        this.workcell = workcell;

        if (workcell != null) {
            workcellId = workcell.workcellId;

            // Order matters here. Suppose the server title is custom: the setTitle call below
            // turns modifyTitle true, so the default title further down is skipped. Suppose
            // instead the server title equals a default: modifyTitle stays false, and for a new
            // workcell the title is then replaced by ToastUtil's default title.
            if (notify) {
                if (!modifyTitle) {
                    setTitle(this.workcell.title, true);
                }

                // An empty remark or description from the server does not clear a value the
                // presenter already holds.
                if (!TextUtils.isEmpty(this.workcell.remark)) {
                    setRemark(this.workcell.remark, true);
                }

                if (!TextUtils.isEmpty(this.workcell.desc)) {
                    setDesc(this.workcell.desc, true);
                }

                setSnapshotUrl(this.workcell.snapshotUrl, true);

                if (!modifyTitle && creatingNew) {
                    setTitle(ToastUtil.getDefaultTitle(workcell), true);
                }
            }
        } else {
            // Without a workcell, the title defaults to the institution's title plus a suffix, and
            // workcellId keeps its previous value.
            setTitle(String.format("%s %s", AppContext.session.institution.title, ResourceUtils.getString(R.string.title_stzy)), true);
            getView().showSnapshot(true, this.snapshotUrl);
        }
    }

    @Override
    public void updateSetting(STaskSetting setting) {
    }

    @Override
    public void addSettings(List<STaskSetting> settings) {
        // Returning before showProgressOnUi means an empty list never leaves a loading indicator
        // that no callback would dismiss.
        if (settings.size() == 0) {
            return;
        }

        activity.showProgressOnUi();
        // The settings go to the id stored by setWorkcell, so a workcell must already have been
        // loaded or created.
        applyTaskSettings(activity, getWorkcellId(), settings, null, response -> onSettingsApplied(response));
    }

    public void createPlan(ResultCallback2<WorkcellResponse> callback) {
        // No id is set; the created workcell, id included, arrives through onCreateResult, which
        // stores it with setWorkcell.
        SWorkcellArgu workcell = new SWorkcellArgu();
        workcell.title = TextUtils.isEmpty(this.title) ? ResourceUtils.getString(R.string.description_untitle_task) : this.title;
        workcell.desc = this.desc;
        workcell.remark = this.remark;
        workcell.workcellType = eWorkcellType.plan;
        workcell.snapshotUrl = this.snapshotUrl;
        ServiceApi.workcellService.createWorkcell(workcell, (r, e) -> onCreateResult(callback, r, e));
    }

    public void markModified() {
        // Cleared again by submitTask.
        modified = true;
    }

    public boolean isModified() {
        return modified;
    }

    public TaskEditor getSettingsLoader() {
        return settingsLoader;
    }

    public void initialize(SWorkcell workcell, boolean dismissOnDone, String groupId) {
        // creatingNew must be set before setWorkcell, which reads it to decide whether to apply
        // the default title.
        creatingNew = workcell == null;
        hasWorkcell = workcell != null;

        setWorkcell(workcell, true);

        getView().initViews();

        // The settings editor is created after the view has been initialised and is given this
        // presenter as its callback.
        settingsLoader = new TaskSettingEditor(activity, this);

        // These two are read only later, by onSubmitted and onCreateResult, so assigning them
        // after setWorkcell is enough.
        this.dismissOnDone = dismissOnDone;
        this.groupId = groupId;
    }

    public void initialize(SWorkcell workcell) {
        initialize(workcell, false, null);
    }

    public String getWorkcellId() {
        return workcellId;
    }
}
