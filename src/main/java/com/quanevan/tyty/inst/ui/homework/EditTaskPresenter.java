/*
 * Drives the task-list screen of one workcell. It loads the workcell, groups its task settings
 * into per-type buckets, and gives EditTaskView the visible type tabs, their counts and the
 * selected type. The expected call order is init, then setShareInfo for a shared workcell, then
 * loadWorkcell. Add, update, delete, move and sort results all rebuild the same state:
 * taskSettingsByType first, then taskTypes and taskTypeCounts, then currentTaskType. Several
 * settings added at once are sent one request at a time, and each request starts from the previous
 * request's callback.
 */
package com.quanevan.tyty.inst.ui.homework;

import a5.ToastUtils;

import android.content.Intent;
import android.text.TextUtils;

import com.quanevan.common.UI.activity.BaseActivity;
import com.quanevan.common.UI.base.BasePresenter;
import com.quanevan.service.common.BaseResponse;
import com.quanevan.service.common.ResponseChecker2;
import com.quanevan.service.common.ServiceApi;
import com.quanevan.service.media.model.LessonResponse;
import com.quanevan.service.media.model.eTaskType;
import com.quanevan.service.social.model.LessonQuestionResponse;
import com.quanevan.service.social.model.STaskSetting;
import com.quanevan.service.social.model.SWorkcell;
import com.quanevan.service.social.model.WorkcellResponse;
import com.quanevan.service.social.model.eWorkcellType;
import com.quanevan.service.social.model.task.WorkcellShareContentResponse;
import com.quanevan.tyty.common.app.AppContext;
import com.quanevan.tyty.common.tools.DateUtils;
import com.quanevan.tyty.common.tools.NumberUtils;
import com.quanevan.tyty.inst.R;

import edittask.EditTaskView;

import upload.FinishCallback;
import upload.ResultCallback2;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;

import uf.TaskTypeSummary;

import tasksetting.WorkcellPresenterCallback;
import taskedit.TaskEditor;
import taskedit.TaskPlanEditor;
import taskedit.TaskSettingEditor;

import xp.ResourceUtils2;

/**
 * Presenter for the task settings of one workcell. Shared mode, set by setShareInfo, goes through
 * the share service's draft calls keyed by draftId or shareId; regular mode goes through workcellApi keyed by
 * workcellId. After each change the local SWorkcell and the type map are rebuilt through
 * applyWorkcell.
 */
public class EditTaskPresenter extends BasePresenter<EditTaskView> implements WorkcellPresenterCallback {

    /**
     * Used to start CreateCardPracticeActivity, show toasts, run the picker dialog and finish the
     * screen after a whole-workcell delete.
     */
    private BaseActivity activity;
    /**
     * Null until a load callback or applyWorkcell sets it, so methods that dereference it
     * (openCreateCard, regroupSettings, saveWorkcellInfo and others) must run only after loading.
     */
    private SWorkcell workcell;
    /**
     * Set only by setShareInfo and never cleared; each mutating call branches on it between
     * shareService draft calls and workcellService calls.
     */
    protected boolean isSharedWorkcell;

    /**
     * Used by loadWorkcell to fetch share content, and copied onto the workcell before the create
     * and update screens open.
     */
    protected String shareId;
    /**
     * Key for every draft add, update, delete and resort request in shared mode.
     */
    private String draftId;

    /**
     * Chooses between the add and edit titles in getContentTitle, and its negation is passed to
     * checkResponseWithToast after a workcell delete.
     */
    private boolean isNewWorkcell;
    /**
     * Only read by isStartDateValid and copied onto the workcell before a setting is edited.
     */
    private String startDateTime;
    private String workcellId;
    /**
     * The selected type tab. ensureCurrentTaskType replaces it when its bucket is missing or
     * empty, and it can become null when no bucket has settings.
     */
    private eTaskType currentTaskType;
    /**
     * Chosen in init: TaskPlanEditor for plan workcells, TaskSettingEditor otherwise.
     * addTaskOfCurrentType and createTaskForType cast it to TaskSettingEditor, so those two need a
     * non-plan workcell.
     */
    private TaskEditor taskEditor;
    /**
     * Decides whether editing first loads the lesson list (serial), and is stamped onto settings
     * sent to the draft service.
     */
    private eWorkcellType workcellType;

    /**
     * Filled from the "workcellDuration" extra of the create screen's result, then written into
     * the days of each serial setting that the draft service accepts.
     */
    public int workcellDuration;

    /**
     * When true, groupSettingsByType keeps the server order and adds an "all" bucket as the first
     * key; when false it sorts by type and adds no "all" bucket.
     */
    private boolean isGroupedAll;

    //为true时，“全部”列表只收听、读、看视频类型
    public boolean isPlayableOnly;

    /**
     * When true, the "all" tab is selected after a successful add instead of the type that was
     * just added.
     */
    public boolean allTypeFirst = false;

    /**
     * Insertion order matters: findFirstNonEmptyType returns the first non-empty key in iteration
     * order, so "all", when it is added first, wins.
     */
    private LinkedHashMap<eTaskType, List<STaskSetting>> taskSettingsByType = new LinkedHashMap<>();
    /**
     * taskTypes and taskTypeCounts are parallel lists rebuilt together by refreshTaskTypes or
     * refreshPlayableTypes, in the fixed order of the type array there.
     */
    private List<eTaskType> taskTypes = new ArrayList<>();
    private List<TaskTypeSummary.TaskTypeCount> taskTypeCounts = new ArrayList<>();
    private TaskTypeFormatter typePicker = new TaskTypeFormatter();

    public EditTaskPresenter(BaseActivity activity) {
        this.activity = activity;
    }

    /**
     * Shared-mode load callback; the workcell to show comes from the workcellShare field of the
     * share content response.
     */
    private void onShareContentLoaded(WorkcellShareContentResponse workcellResponse, Exception e) {
        if (ResponseChecker2.checkResponse(workcellResponse, e, ResourceUtils2.getString(R.string.description_hqzynr))) {
            showWorkcell(workcellResponse.workcellShare);
        }
    }

    /**
     * Regular-mode load callback; it shows the workcell only when ResponseChecker2 accepts the
     * response, otherwise it does nothing more.
     */
    private void onWorkcellLoaded(WorkcellResponse workcellResponse, Exception e) {
        if (ResponseChecker2.checkResponse(workcellResponse, e, ResourceUtils2.getString(R.string.description_hqzynr))) {
            showWorkcell(workcellResponse.workcell);
        }
    }

    /**
     * Builds the buckets and tabs first, so that even an empty workcell has consistent state, then
     * decides whether to prompt for a first task.
     */
    private void showWorkcell(SWorkcell workcell) {
        this.workcell = workcell;

        groupSettingsByType(workcell);
        refreshTaskTypes(false);

        // Prompts instead of reporting the workcell when the list is null, when a regular workcell
        // reports a count of 0, or when days is 0 and the list is empty. Example: a shared draft
        // with taskSettingsCount 0 but two settings does not prompt, because the count check is
        // skipped in shared mode.
        if (this.workcell.taskSettings == null || (this.workcell.taskSettingsCount == 0 && !isSharedWorkcell)
                || (this.workcell.days == 0 && this.workcell.taskSettings.isEmpty())) {
            // Serial workcells open the type picker here; other workcell types let the view choose
            // the type.
            if (this.workcell.workcellType == eWorkcellType.serial) {
                showTypePicker();
            } else {
                getView().chooseTaskType();
            }
            return;
        }

        getView().onWorkcellSaved(this.workcell);
    }

    private void groupSettingsByType(SWorkcell workcell) {
        // The shallow clone lets the sort below reorder only the copy, so workcell.taskSettings
        // keeps its server order, although the settings objects themselves are shared.
        List<STaskSetting> settings = workcell.taskSettings == null ? new ArrayList<>()
                : (List<STaskSetting>) ((ArrayList) workcell.taskSettings).clone();
        taskSettingsByType.clear();
        if (!settings.isEmpty()) {
            List<STaskSetting> allList = new ArrayList<>();

            if (!this.isGroupedAll) {
                // Enum compareTo orders by declaration order. A null taskType is rewritten to
                // unknown on the shared setting object itself, so after sorting no setting is
                // skipped by the null check below.
                Collections.sort(settings, (setting1, setting2) -> {
                    if (setting1.taskType == null) {
                        setting1.taskType = eTaskType.unknown;
                    }
                    if (setting2.taskType == null) {
                        setting2.taskType = eTaskType.unknown;
                    }
                    return setting1.taskType.compareTo(setting2.taskType);
                });
            } else {
                // Put into the map before any type bucket so that "all" is the first key in
                // iteration order.
                taskSettingsByType.put(eTaskType.all, allList);
            }

            for (STaskSetting str : settings) {
                // Only reachable with a null type when isGroupedAll is set, because sorting
                // replaces nulls otherwise; such settings go into no bucket, not even "all".
                if (str.taskType == null) {
                    continue;
                }
                List<STaskSetting> list = taskSettingsByType.get(str.taskType);
                if (list == null) {
                    list = new ArrayList<>();
                    taskSettingsByType.put(str.taskType, list);
                }

                if (this.isGroupedAll) {
                    allList.add(str);
                }

                list.add(str);
            }
        } else {
            // An empty workcell still gets one empty bucket under the current type, which may be a
            // null key; LinkedHashMap accepts it, and refreshTaskTypes then shows no tabs.
            taskSettingsByType.put(this.currentTaskType, new ArrayList<>());
        }
    }

    /**
     * Completion of saveSettingsSequentially. onSettingCreated has already appended the accepted
     * settings to the local workcell, so the local object is re-applied without fetching the
     * workcell again.
     */
    private void onAddTaskConfirmed(eTaskType taskType, boolean success) {
        this.getView().hideLoading();
        if (!success) {
            return;
        }
        this.currentTaskType = this.allTypeFirst ? eTaskType.all : taskType;
        applyWorkcell(workcell, true);
    }

    /**
     * Sends settings one at a time and removes each from the front of the list, so the caller's
     * list must be mutable and ends up empty. The callback gets the last accepted server response,
     * or the starting response if none is accepted. Example: with three settings where only the
     * second fails, the third setting's response is delivered.
     */
    public static void uploadTaskSettings(final BaseActivity activity, final String workcellId, final List<STaskSetting> list, final WorkcellResponse response, final ResultCallback2<WorkcellResponse> cb) {
        if (list.size() == 0) {
            cb.onResult(response);
            return;
        }
        STaskSetting setting = list.get(0);
        // The next request starts only inside this callback, which keeps server-side order equal
        // to list order.
        ServiceApi.workcellService.addTaskSetting(workcellId, setting, (response1, exception) -> uploadNext(response, list, activity, workcellId, cb, response1, exception));
    }

    private static void uploadNext(WorkcellResponse response, List<STaskSetting> list, BaseActivity activity, String workcellId, ResultCallback2<WorkcellResponse> cb, WorkcellResponse response1, Exception exception) {
        WorkcellResponse result = response;
        // A failed add keeps the previous response instead of overwriting it with a failed one.
        if (ResponseChecker2.checkResponse(response1, exception, "")) {
            result = response1;
        }
        // Removing the head before recursing shrinks the list on every step, so the recursion ends
        // after exactly one request per setting.
        list.remove(0);
        uploadTaskSettings(activity, workcellId, list, result, cb);
    }

    /**
     * Broadcasts the same two event-bus codes that the delete and save paths post directly, so
     * other screens see the change.
     */
    private static void notifyWorkcellChanged() {
        AppContext.AppFlags.eventBus.post(34, null);
        AppContext.AppFlags.eventBus.post(49, null);
    }

    /**
     * A null response means no upload was accepted, because addSettings starts the chain with
     * null; the loading state is still cleared.
     */
    private void onTaskAdded(eTaskType taskType, WorkcellResponse workcellResponse) {
        this.getView().hideLoading();
        if (workcellResponse == null) {
            return;
        }
        this.currentTaskType = this.allTypeFirst ? eTaskType.all : taskType;
        this.applyWorkcell(workcellResponse.workcell, true);
        // The change notification is posted with a delay, after the local refresh.
        AppContext.AppFlags.eventBus.postDelayed(EditTaskPresenter::notifyWorkcellChanged, 1000);
    }

    //region ====== 创建 & 编辑活动 ======
    private void ensureCurrentTaskType() {
        if (this.currentTaskType == null) {
            this.currentTaskType = findFirstNonEmptyType();
        } else if (taskSettingsByType.get(this.currentTaskType) == null || taskSettingsByType.get(this.currentTaskType).size() == 0) {
            this.currentTaskType = findFirstNonEmptyType();
        }
    }

    /**
     * The success flag only ever goes from false to true, so the final result reports whether at
     * least one setting was accepted. An accepted setting gets the server id and is appended
     * locally, and serial settings also get days from workcellDuration and their photo as the
     * snapshot.
     */
    private void onSettingCreated(boolean success, STaskSetting setting, eWorkcellType workcellType, List<STaskSetting> settings, String workcellId, FinishCallback cb, STaskSetting resultSetting, Exception exception) {
        boolean result = success;
        if (ResponseChecker2.checkResponse(resultSetting, exception, "")) {
            result = true;
            setting.id = resultSetting.id;
            if (workcellType == eWorkcellType.serial) {
                setting.days = String.valueOf(workcellDuration);
                setting.taskSanpShotUrl = setting.photoUrl;
            }
            if (workcell.taskSettings == null) {
                workcell.taskSettings = new ArrayList<>();
            }
            workcell.taskSettings.add(setting);
        }

        // The head is dropped whether or not the request succeeded, so a failed setting is not
        // retried and is missing from the local list.
        settings.remove(0);
        saveSettingsSequentially(workcellId, workcellType, settings, result, cb);
    }

    @Override
    public void updateSetting(final STaskSetting setting) {
        this.getView().showLoading();

        if (this.isSharedWorkcell) {
            setting.workcellType = this.workcellType;
            ServiceApi.shareService.updateDraftContent(this.draftId, setting, (BaseResponse result, Exception e) -> onSettingUpdated(setting, result, e));
        } else {
            ServiceApi.workcellService.updateTaskSetting(this.workcellId, setting.id, setting, (WorkcellResponse response, Exception e) -> onWorkcellUpdated(response, e));
        }
    }

    private void onSettingUpdated(final STaskSetting setting, BaseResponse result, Exception e) {
        this.getView().hideLoading();
        if (ResponseChecker2.checkResponse(result, e, ResourceUtils2.getString(R.string.description_gxzy))) {
            // Replaces the first local setting with the same id and refreshes the screen; if no id
            // matches, nothing is refreshed. Each local id must be non-null for the equals call.
            if (this.workcell.taskSettings != null && !this.workcell.taskSettings.isEmpty()) {
                List<STaskSetting> list = this.workcell.taskSettings;
                for (int i = 0; i < list.size(); i++) {
                    if (list.get(i).id.equals(setting.id)) {
                        list.set(i, setting);
                        applyWorkcell(this.workcell, false);
                        return;
                    }
                }
            }
        }

    }
    //endregion

    private void onWorkcellUpdated(WorkcellResponse workcellResponse, Exception e) {
        this.getView().hideLoading();
        if (ResponseChecker2.checkResponse(workcellResponse, e, ResourceUtils2.getString(R.string.description_gxzy))) {
            applyWorkcell(workcellResponse.workcell, false);
        }

    }

    /**
     * Shared-mode counterpart of uploadTaskSettings. It consumes the list from the front and
     * chains each addDraftContent call into onSettingCreated. addSettings passes the draft id as
     * the first argument. Every setting is stamped with the workcell type before it is sent.
     */
    public void saveSettingsSequentially(final String workcellId, final eWorkcellType workcellType, final List<STaskSetting> settings, boolean success, final FinishCallback cb) {
        if (settings.size() == 0) {
            cb.onFinish(success);
            return;
        }

        final STaskSetting setting = settings.get(0);
        setting.workcellType = workcellType;
        ServiceApi.shareService.addDraftContent(workcellId, setting, (resultSetting, exception) -> onSettingCreated(success, setting, workcellType, settings, workcellId, cb, resultSetting, exception));
    }

    /**
     * Creates a blank setting of the selected type, lets the editor prepare it, and then opens the
     * create screen.
     */
    public void addTaskOfCurrentType() {
        ((TaskSettingEditor) taskEditor).prepareSetting(STaskSetting.initTaskSetting(this.currentTaskType, true), this::openCreateCardForCurrentType);
    }

    /**
     * The chosen type is passed to createTaskForType, which starts the same prepare-then-create
     * flow for that type.
     */
    public void showTypePicker() {
        typePicker.show(activity, true, this::createTaskForType);
    }

    private void createTaskForType(eTaskType type) {
        ((TaskSettingEditor) taskEditor).prepareSetting(STaskSetting.initTaskSetting(type, true), this::openCreateCard);
    }

    /**
     * In shared mode the count, shareId and draftId are written onto the workcell before it is
     * handed to the create screen, so that screen sees current draft data.
     */
    private void openCreateCard(final STaskSetting setting) {
        if (this.isSharedWorkcell) {
            if (this.workcell.taskSettings != null) {
                this.workcell.taskSettingsCount = this.workcell.taskSettings.size();
            }
            this.workcell.shareId = this.shareId;
            this.workcell.draftId = this.draftId;
        }

        CreateCardPracticeActivity.startAddTask(activity, this.workcellId, this.workcell, setting, (resultCode, data) -> onAddSettingResult(resultCode, data));
    }

    /**
     * Same as openCreateCard, except that in shared mode only the settings count is synced onto
     * the workcell before the create screen opens.
     */
    private void openCreateCardForCurrentType(final STaskSetting setting) {
        if (this.isSharedWorkcell) {
            if (this.workcell.taskSettings != null) {
                this.workcell.taskSettingsCount = this.workcell.taskSettings.size();
            }
        }

        CreateCardPracticeActivity.startAddTask(activity, this.workcellId, this.workcell, setting, (resultCode, data) -> onCurrentTypeTaskResult(resultCode, data));
    }

    /**
     * Handles only result code 111 with data present. The returned setting is wrapped in a
     * one-element list and goes through the same addSettings path as a batch add.
     */
    private void onCurrentTypeTaskResult(int resultCode, Intent data) {
        if (data != null && resultCode == 111) {
            ArrayList<STaskSetting> settings = new ArrayList<>();
            workcellDuration = data.getIntExtra("workcellDuration", 0);

            settings.add((STaskSetting) data.getSerializableExtra("workcell_update"));
            addSettings(settings);
        }
    }

    /**
     * Regular workcells always pass, as does a shared workcell with no start time. Otherwise the
     * start time must not be in the past, and a value that cannot be checked counts as invalid.
     */
    public boolean isStartDateValid() {
        if (!this.isSharedWorkcell) {
            return true;
        }

        if (TextUtils.isEmpty(this.startDateTime)) {
            return true;
        }

        try {
            return DateUtils.dateTimeFormat.isNotPast(this.startDateTime);
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    //region ====== 任务预览 ======
    public void previewSetting(final STaskSetting setting) {
        // Exam-paper settings already carry their exam URL; every other type fetches the lesson
        // question by lessonId first.
        if (setting.taskType == eTaskType.examinationPaper) {
            this.getView().openExamPreview(setting.examUrl);
            return;
        }

        ServiceApi.workcellService.getLessonQuestion(setting.lessonId, (response, exception) -> onExamLoaded(setting, response, exception));
    }

    private void onExamLoaded(STaskSetting setting, LessonQuestionResponse response, Exception exception) {
        if (ResponseChecker2.checkResponse(response, exception, ResourceUtils2.getString(R.string.tst_q_qiu))) {
            // An accepted response with an empty exam URL shows a warning toast instead of opening
            // the exercise.
            if (TextUtils.isEmpty(response.examUrl)) {
                this.getView().showToast(ResourceUtils2.getString(R.string.message_tst_exam_deleted_warning));
                return;
            }

            this.getView().openExercise(response.examUrl, setting.id, this.workcell.workcellType);
        }
    }
    //endregion

    //region ====== 排序 ======
    public void sortSettings(List<String> settingIds, int offset) {
        this.getView().showLoading();
        ServiceApi.workcellService.sortTaskSettings(this.workcellId, settingIds, offset, (baseResponse, e) -> this.onSettingsSaved(baseResponse, e));
    }

    private void onSettingsSaved(BaseResponse response, Exception e) {
        this.getView().hideLoading();
        // After a successful sort the full workcell is fetched again rather than reordered
        // locally. The view leaves sort mode at once, without waiting for that reload.
        if (ResponseChecker2.checkResponseWithActivity(activity, response, e, ResourceUtils2.getString(R.string.description_sczydy))) {
            ToastUtils.show(activity, ResourceUtils2.getString(R.string.message_tst_successfully_modified));
            ServiceApi.workcellService.getWorkcell(this.workcellId, (response1, exception) -> this.onWorkcellReloaded(response, e, response1, exception));
            this.getView().restoreNormalMode(true);
        }
    }

    /**
     * Only the reload result is checked here; the sort response parameters are carried along but
     * not read.
     */
    private void onWorkcellReloaded(BaseResponse response, Exception e, WorkcellResponse workcellResponse, Exception e1) {
        if (ResponseChecker2.checkResponse(workcellResponse, e1, ResourceUtils2.getString(R.string.description_hqzynr))) {
            applyWorkcell(workcellResponse.workcell, false);
        }
    }
    //endregion

    //region ====== 删除 ======
    public void deleteSetting(final STaskSetting setting) {
        this.getView().showLoading();

        if (this.isSharedWorkcell) {
            // The draft service takes a list of ids, so a single setting is wrapped in a
            // one-element id list.
            ServiceApi.shareService.deleteDraftContent(this.draftId, 0, CollectionUtils.toIdList(setting.id), (BaseResponse response, Exception e) -> onSettingDeleted(setting, response, e));
        } else {
            ServiceApi.workcellService.deleteTaskSetting(this.workcellId, setting.id, (WorkcellResponse response, Exception e) -> onSettingRemoved(response, e));
        }
    }

    private void onSettingDeleted(final STaskSetting setting, BaseResponse response, Exception e) {
        this.getView().hideLoading();
        if (ResponseChecker2.checkResponse(response, e, ResourceUtils2.getString(R.string.description_sczydy))) {
            ToastUtils.show(activity, ResourceUtils2.getString(R.string.message_tst_successfully_deleted));
            // The success toast shows even when the local list is already empty; in that case
            // nothing is re-applied.
            if (this.workcell.taskSettings == null || this.workcell.taskSettings.isEmpty()) {
                return;
            }

            List<STaskSetting> list = this.workcell.taskSettings;
            for (STaskSetting str : list) {
                // Returning right after the remove keeps the for-each loop from advancing over the
                // changed list; only the first matching id is removed.
                if (str.id.equals(setting.id)) {
                    list.remove(str);
                    applyWorkcell(this.workcell, false);
                    return;
                }
            }
        }
    }

    /**
     * Regular-mode single-delete callback; the server's updated workcell replaces the local one,
     * then the change events are posted.
     */
    private void onSettingRemoved(WorkcellResponse workcellResponse, Exception exception) {
        this.getView().hideLoading();
        if (ResponseChecker2.checkResponse(workcellResponse, exception, ResourceUtils2.getString(R.string.description_sczydy))) {
            ToastUtils.show(activity, ResourceUtils2.getString(R.string.message_tst_successfully_deleted));

            applyWorkcell(workcellResponse.workcell, false);
            AppContext.AppFlags.eventBus.post(34, null);
            AppContext.AppFlags.eventBus.post(49, null);
        }
    }

    public void deleteSettings(final List<String> settingIds) {
        this.getView().showLoading();

        if (this.isSharedWorkcell) {
            // Bulk delete: shared mode prunes the local list itself, while regular mode takes the
            // server's workcell.
            ServiceApi.shareService.deleteDraftContent(this.draftId, 0, settingIds, (BaseResponse response, Exception e) -> removeDeletedSettings(settingIds, response, e));
        } else {
            ServiceApi.workcellService.deleteTaskSettings(this.workcellId, settingIds, (WorkcellResponse response, Exception e) -> onWorkcellDeleted(response, e));
        }
    }

    private void removeDeletedSettings(final List<String> settingIds, BaseResponse response, Exception e) {
        this.getView().hideLoading();
        if (ResponseChecker2.checkResponse(response, e, ResourceUtils2.getString(R.string.description_sczydy))) {
            if (this.workcell.taskSettings != null && !this.workcell.taskSettings.isEmpty()) {
                List<STaskSetting> list = this.workcell.taskSettings;
                // Walking backwards keeps the indices still to be visited valid after a removal.
                // Example: with ids [a,b,c] and a,c selected, index 2 then index 0 are removed,
                // leaving [b].
                for (int i = list.size() - 1; i >= 0; i--) {
                    if (settingIds.contains(list.get(i).id)) {
                        list.remove(i);
                    }
                }

                applyWorkcell(this.workcell, false);
            }

            // Leaves the multi-select mode even when there was no local list to prune.
            this.getView().restoreNormalMode(false);
        }
    }

    /**
     * Deletes the whole workcell, and the screen is finished whatever the server answered.
     */
    public void discardWorkcell() {
        this.getView().showLoading();
        ServiceApi.workcellService.deleteWorkcell(this.workcellId, (BaseResponse r, Exception e) -> onDeleteWorkcellResult(r, e));
    }

    private void onDeleteWorkcellResult(BaseResponse r, Exception e) {
        // Events are posted only when the delete is accepted; hiding the loading state and
        // finishing the activity happen in every case.
        boolean success = ResponseChecker2.checkResponseWithToast(activity, r, e, ResourceUtils2.getString(R.string.message_tst_delete), !this.isNewWorkcell);
        if (success) {
            AppContext.AppFlags.eventBus.post(34, null);
            AppContext.AppFlags.eventBus.post(49, null);
        }
        this.getView().hideLoading();
        activity.finish();
    }

    public void deleteWorkcell() {
        this.getView().showLoading();
        ServiceApi.workcellService.deleteWorkcell(this.workcellId, (BaseResponse response, Exception exception) -> onDeleteWorkcellFinished(response, exception));
    }

    /**
     * Handles the regular-mode bulk deleteTaskSettings response: it applies the returned workcell,
     * posts the events and leaves multi-select mode.
     */
    private void onWorkcellDeleted(WorkcellResponse workcellResponse, Exception exception) {
        this.getView().hideLoading();
        if (ResponseChecker2.checkResponseWithActivity(activity, workcellResponse, exception, ResourceUtils2.getString(R.string.description_sczydy))) {
            ToastUtils.show(activity, ResourceUtils2.getString(R.string.message_tst_successfully_deleted));

            applyWorkcell(workcellResponse.workcell, false);
            AppContext.AppFlags.eventBus.post(34, null);
            AppContext.AppFlags.eventBus.post(49, null);
            this.getView().restoreNormalMode(false);
        }
    }

    /**
     * Callback of deleteWorkcell; it behaves the same as onDeleteWorkcellResult and also always
     * finishes the activity.
     */
    private void onDeleteWorkcellFinished(BaseResponse response, Exception e) {
        if (ResponseChecker2.checkResponseWithToast(this.activity, response, e, ResourceUtils2.getString(R.string.message_tst_delete), !this.isNewWorkcell)) {
            AppContext.AppFlags.eventBus.post(34, null);
            AppContext.AppFlags.eventBus.post(49, null);
        }

        this.getView().hideLoading();
        this.activity.finish();
    }

    //endregion

    //region ====== Init ======
    public void init(String id, eWorkcellType type, boolean isNew, eTaskType taskType) {
        // Sets the identity and starting type; it must run before any method that uses taskEditor
        // or workcellId.
        this.workcellId = id;
        this.workcellType = type;
        this.isNewWorkcell = isNew;
        this.currentTaskType = taskType;
        // Plan workcells get a plan editor; every other workcell type gets the setting editor.
        if (type == eWorkcellType.plan) {
            this.taskEditor = new TaskPlanEditor(activity, this);
        } else {
            this.taskEditor = new TaskSettingEditor(activity, this);
        }
    }

    /**
     * Switches the presenter to shared mode for good. It must run before loadWorkcell, or the
     * regular workcellId path is used.
     */
    public void setShareInfo(String shareId, String draftId, String startDateTime) {
        this.shareId = shareId;
        this.draftId = draftId;
        this.startDateTime = startDateTime;
        this.isSharedWorkcell = true;
    }

    public void loadWorkcell() {
        // Returns quietly, with no view callback, when the id needed for the current mode is
        // missing.
        if (this.isSharedWorkcell) {
            if (TextUtils.isEmpty(this.shareId)) {
                return;
            }

            ServiceApi.shareService.fetchShareContentList(this.shareId, -1, (response, e) -> onShareContentLoaded(response, e));
        } else {
            if (this.workcellId == null) {
                return;
            }

            ServiceApi.workcellService.getWorkcell(this.workcellId, (response, e) -> onWorkcellLoaded(response, e));
        }
    }
    //endregion

    public void setCurrentTaskType(eTaskType type) {
        // Sets only the field; tabs are not re-evaluated until the next refresh, which may replace
        // an empty selection.
        this.currentTaskType = type;
    }

    //region 类型
    public eTaskType getCurrentTaskType() {
        return this.currentTaskType;
    }

    public List<eTaskType> getTaskTypes() {
        return this.taskTypes;
    }

    public void addTaskType(eTaskType type) {
        // Appends without a duplicate check; refreshTaskTypes clears the list before adding each
        // type once.
        this.taskTypes.add(type);
    }

    public List<TaskTypeSummary.TaskTypeCount> getTaskTypeCounts() {
        return this.taskTypeCounts;
    }

    public void setGroupedAll(boolean groupedAll) {
        // Takes effect at the next groupSettingsByType call, not on the current buckets.
        this.isGroupedAll = groupedAll;
    }

    public LinkedHashMap<eTaskType, List<STaskSetting>> getTaskSettingsByType() {
        // Returns the live map, which the next grouping clears and rebuilds.
        return this.taskSettingsByType;
    }

    /**
     * Builds tabs only for types in the array below that have a non-empty bucket, in array order,
     * so unknown settings never get a tab. Example: buckets listen×2 and word×1 give tabs [listen,
     * word] with counts 2 and 1. The selection is fixed up before the view is told which index to
     * show.
     */
    public void refreshTaskTypes(boolean scrollToLast) {
        this.taskTypes.clear();
        this.taskTypeCounts.clear();

        eTaskType[] types = new eTaskType[]{
                eTaskType.all,
                eTaskType.listen,
                eTaskType.read,
                eTaskType.chatProduction,
                eTaskType.record,
                eTaskType.watchVideo,
                eTaskType.word,
                eTaskType.lecture,
                eTaskType.spell,
                eTaskType.practice,
                eTaskType.custom,
                eTaskType.video,
                eTaskType.exam,
                eTaskType.examinationPaper,
                eTaskType.dubbing
        };
        for (eTaskType type : types) {
            List<STaskSetting> settings = this.taskSettingsByType.get(type);
            if (settings == null || settings.isEmpty()) {
                continue;
            }

            this.addTaskType(type);
            this.taskTypeCounts.add(new TaskTypeSummary.TaskTypeCount(type, settings.size()));
        }

        this.ensureCurrentTaskType();

        this.getView().onTaskListRefreshed(scrollToLast, this.getCurrentTypeIndex());
    }

    //只列出听、读、看视频类型
    public void refreshPlayableTypes(boolean scrollToLast) {
        this.taskTypes.clear();
        this.taskTypeCounts.clear();

        eTaskType[] types = new eTaskType[]{
                eTaskType.all,
                eTaskType.listen,
                eTaskType.read,
                eTaskType.watchVideo
        };
        for (eTaskType type : types) {
            List<STaskSetting> settings = this.taskSettingsByType.get(type);
            if (settings == null || settings.isEmpty()) {
                continue;
            }

            this.addTaskType(type);
            this.taskTypeCounts.add(new TaskTypeSummary.TaskTypeCount(type, settings.size()));
        }

        this.ensureCurrentTaskType();

        this.getView().onTaskSettingsChanged(scrollToLast);
    }

    /**
     * Returns the index of the last setting in the selected bucket: 3 settings give 2 and an empty
     * bucket gives -1. It returns 0 when the selected type has no bucket.
     */
    public int getCurrentTypeIndex() {
        return this.taskSettingsByType.get(this.currentTaskType) != null
                ? this.taskSettingsByType.get(currentTaskType).size() - 1
                : 0;
    }

    /**
     * Follows map insertion order, so in grouped mode "all" comes first, and in sorted mode the
     * lowest enum type with settings comes first.
     */
    public eTaskType findFirstNonEmptyType() {
        for (eTaskType type : this.taskSettingsByType.keySet()) {
            List<STaskSetting> list = this.taskSettingsByType.get(type);
            if (list != null && list.size() > 0) {
                return type;
            }
        }
        return null;
    }

    //是否含有读、看视频或听类型
    public boolean hasReadOrListenType() {
        boolean hasRead = false;
        for (eTaskType type : this.taskTypes) {
            if (type == eTaskType.read || type == eTaskType.watchVideo || type == eTaskType.listen) {
                hasRead = true;
            }
        }
        return hasRead;
    }
    //endregion

    public TaskEditor getTaskEditor() {
        return this.taskEditor;
    }

    public SWorkcell getWorkcell() {
        return this.workcell;
    }

    public void changeSerialNumber(STaskSetting setting, String serialNumber) {
        // Accepts only a number above 0 after trimming, and turns the user's 1-based position into
        // a 0-based index: "5" becomes 4. Null, non-numeric and non-positive input shows the
        // serial-number toast instead.
        if (serialNumber != null && NumberUtils.isNumber(serialNumber.trim())) {
            if (NumberUtils.toInt(serialNumber.trim()) > 0) {
                int oldIndex = Integer.parseInt(serialNumber.trim()) - 1;
                this.getView().showLoading();
                this.moveSetting(setting.id, String.valueOf(oldIndex), (success) ->
                        onSettingMoved(setting, oldIndex, success));
                return;
            }
        }

        this.getView().showToast(ResourceUtils2.getString(R.string.message_tst_input_right_serial_num));
    }

    private void onSettingMoved(STaskSetting setting, int oldIndex, boolean success) {
        this.getView().hideLoading();
        if(success) {
            // Reorders locally instead of reloading: remove, then insert at the target index
            // capped to the list size. Example: 3 settings and input 9 give index 8; after the
            // removal the size is 2, so the setting goes to the end.
            this.getWorkcell().taskSettings.remove(setting);
            int newIndex = Math.min(oldIndex, this.getWorkcell().taskSettings.size());
            this.getWorkcell().taskSettings.add(newIndex, setting);
            regroupSettings();
            // regroupSettings always creates the "all" bucket for a non-empty list, and the list
            // is non-empty here, so the lookup returns a list and the index passed is its last
            // position.
            this.getView().onTaskListRefreshed(false, taskSettingsByType.get(eTaskType.all).size() - 1);
        }else{
            this.getView().showToast(ResourceUtils2.getString(R.string.message_tst_sort_fail_again));
        }
    }

    public void moveSetting(final String settingId, final String offset, FinishCallback cb) {
        if (this.isSharedWorkcell) {
            // The shared branch parses the offset to an int, so it must be numeric; the regular
            // branch sends the string as is, keyed by the workcell's own id.
            ServiceApi.shareService.resortDraftContent(this.draftId, -1, settingId, Integer.parseInt(offset), (result, e) -> onMoveFinished(cb, result, e));
        } else {
            ServiceApi.workcellService.moveWorkcellTask(this.getWorkcell().workcellId, settingId, offset, (result, e) -> onSerialChangeFinished(cb, result, e));
        }
    }

    /**
     * Turns the service response into the boolean the FinishCallback expects; a null callback is
     * ignored.
     */
    private static void onSerialChangeFinished(FinishCallback cb, BaseResponse result, Exception e) {
        if (cb != null) {
            cb.onFinish(ResponseChecker2.checkResponse(result, e, ResourceUtils2.getString(R.string.description_p_xu)));
        }
    }

    /**
     * Same mapping as onSerialChangeFinished, used for the shared draft resort.
     */
    private static void onMoveFinished(FinishCallback cb, BaseResponse result, Exception e) {
        if (cb != null) {
            cb.onFinish(ResponseChecker2.checkResponse(result, e, ResourceUtils2.getString(R.string.description_p_xu)));
        }
    }

    /**
     * Unlike groupSettingsByType, this keeps list order, always adds the "all" bucket and never
     * sorts. isPlayableOnly filters only the "all" bucket: per-type buckets still get every
     * setting. It expects workcell.taskSettings to be non-null.
     */
    public void regroupSettings() {
        List<STaskSetting> settings = (List<STaskSetting>) ((ArrayList) workcell.taskSettings).clone();
        taskSettingsByType.clear();
        if (!settings.isEmpty()) {
            List<STaskSetting> allList = new ArrayList<>();
            taskSettingsByType.put(eTaskType.all, allList);

            for (STaskSetting str : settings) {
                if (str.taskType == null) {
                    continue;
                }
                List<STaskSetting> list = taskSettingsByType.get(str.taskType);
                if (list == null) {
                    list = new ArrayList<>();
                    taskSettingsByType.put(str.taskType, list);
                }

                if(isPlayableOnly) {
                    if (str.taskType == eTaskType.listen || str.taskType == eTaskType.read || str.taskType == eTaskType.watchVideo) {
                        allList.add(str);
                    }
                } else {
                    allList.add(str);
                }

                list.add(str);
            }
        } else {
            taskSettingsByType.put(this.currentTaskType, new ArrayList<>());
        }
    }

    //region ====== 编辑活动，先获取课件列表 ======
    public void loadLessonsThenEdit(final STaskSetting setting) {
        getView().showLoading();
        // Serial editing needs the lesson list of the content, so the start and end positions can
        // be found before the update screen opens.
        ServiceApi.lessonApi.getLessons(setting.contentId, null, (LessonResponse response, Exception e) -> onLessonsLoaded(setting, response, e));
    }

    private void onLessonsLoaded(STaskSetting setting, LessonResponse response, Exception e) {
        this.getView().hideLoading();
        if (ResponseChecker2.checkResponseDetailed(response, e, ResourceUtils2.getString(R.string.description_hdkbxsykw), false, false)) {
            int start = -1;
            int end = -1;
            // Scans the full list, so if an id repeats, the last match wins; an id that is not
            // found leaves -1 in its index.
            for (int i = 0; i < response.lessons.size(); i++) {
                if (response.lessons.get(i).lessonId.equals(setting.lessonId)) {
                    start = i;
                }
                if (response.lessons.get(i).lessonId.equals(setting.endLessonId)) {
                    end = i;
                }
            }

            setting.mStartLessonIndex = start;
            setting.mEndLessonIndex = end;
            setting.duration = this.workcell.duration;

            // Shared mode copies the share id, draft id and start time onto the workcell so the
            // update screen sees them.
            if (this.isSharedWorkcell) {
                this.workcell.shareId = shareId;
                this.workcell.draftId = draftId;
                this.workcell.startDateTime = startDateTime;
            }

            CreateCardPracticeActivity.startUpdateTask(activity, setting, this.workcell,(resultCode, data) -> onEditSettingResult(resultCode, data));
        }
    }
    //endregion

    private void onEditSettingResult(int resultCode, Intent data) {
        // Result code 110 carries a whole updated workcell under "workcell_update", which replaces
        // the local one; share ids are restored on it first in shared mode.
        if (resultCode == 110) {
            SWorkcell resultWorkcell = (SWorkcell) data.getSerializableExtra("workcell_update");
            if (this.isSharedWorkcell && resultWorkcell != null) {
                resultWorkcell.shareId = this.shareId;
                resultWorkcell.draftId = this.draftId;
            }
            applyWorkcell(resultWorkcell, false);
        }
    }

    //region ====== 编辑 ======
    @Override
    public void addSettings(List<STaskSetting> settings) {
        // An empty list is ignored with no loading indicator shown. The first setting's type
        // decides which tab is selected after the add.
        if (settings.size() == 0) {
            return;
        }

        eTaskType taskType = settings.get(0).taskType;
        this.getView().showLoading();

        if (this.isSharedWorkcell) {
            // Shared mode starts the draft chain with success false; regular mode starts the
            // upload chain with a null response, so a null result later means nothing was
            // accepted.
            this.saveSettingsSequentially(this.draftId, this.workcellType, settings, false, (result) -> onAddTaskConfirmed(taskType, result));
        } else {
            uploadTaskSettings(activity, this.workcellId, settings, null, (response) -> this.onTaskAdded(taskType, response));
        }
    }

    /**
     * Like onCurrentTypeTaskResult, but in shared mode it also stamps the workcell type on the
     * returned setting.
     */
    private void onAddSettingResult(int resultCode, Intent data) {
        if (data != null && resultCode == 111) {
            ArrayList<STaskSetting> settings = new ArrayList<>();
            workcellDuration = data.getIntExtra("workcellDuration", 0);

            STaskSetting result = (STaskSetting) data.getSerializableExtra("workcell_update");
            if (isSharedWorkcell && result != null) {
                result.workcellType = workcellType;
            }
            settings.add(result);
            addSettings(settings);
        }
    }

    public void editTask(final STaskSetting setting) {
        // Serial settings load the lesson list first to locate their lesson range; other settings
        // go to the editor chosen in init.
        if(workcellType == eWorkcellType.serial) {
            loadLessonsThenEdit(setting);
        } else {
            taskEditor.updateSetting(setting);
        }
    }

    public void editSetting(final STaskSetting setting){
        // Routes the same way as editTask: serial settings via the lesson list, others via
        // taskEditor.
        if(workcellType == eWorkcellType.serial) {
            loadLessonsThenEdit(setting);
        } else {
            taskEditor.updateSetting(setting);
        }
    }

    /**
     * The order matters: refreshTaskTypes reads the buckets rebuilt by groupSettingsByType, and
     * the view is told about the workcell only after tabs and selection are settled.
     */
    public void applyWorkcell(SWorkcell workcell,boolean isTaskAdded) {
        this.workcell = workcell;
        groupSettingsByType(workcell);
        refreshTaskTypes(isTaskAdded);
        getView().onWorkcellUpdated(this.workcell);
    }


    //endregion

    public void saveWorkcellInfo(boolean hasModifyTitle, String newTitle, String newRemark, String text, String snapshotUrl, ResultCallback2<WorkcellResponse> cb) {
        // The local workcell is changed before the request, so it keeps the new values even if the
        // save fails.
        this.workcell.title = newTitle;
        this.workcell.remark = newRemark;
        this.workcell.snapshotUrl = snapshotUrl;
        this.workcell.hasModifyTitle = hasModifyTitle;
        this.workcell.desc = text;

        this.getView().showLoading();
        ServiceApi.workcellService.updateWorkcell(this.workcell, (response, e) -> onWorkcellSaved(cb, response, e));
    }


    private void onWorkcellSaved(ResultCallback2<WorkcellResponse> cb, WorkcellResponse response, Exception e) {
        this.getView().hideLoading();
        if (ResponseChecker2.checkResponseWithToast(this.activity, response, e, ResourceUtils2.getString(R.string.message_tst_modify), false)) {
            // Only days and validDays are taken from the server response; the other fields stay as
            // set in saveWorkcellInfo.
            this.workcell.days = response.workcell.days;
            this.workcell.validDays = response.workcell.validDays;

            cb.onResult(response);
            ToastUtils.toastShort(activity, R.string.message_tst_save_success);
            AppContext.AppFlags.eventBus.post(34, null);
            AppContext.AppFlags.eventBus.post(49, null);
        } else {
            // The caller gets null on failure, so its callback must accept a null response.
            cb.onResult(null);
        }
    }

    public String getContentTitle() {
        // The "edit" title shows for shared workcells and for existing ones; only a new,
        // non-shared workcell gets the "add" title, for both plan and serial types.
        if(this.workcellType == eWorkcellType.plan) {
            return this.isSharedWorkcell || !this.isNewWorkcell ? ResourceUtils2.getString(R.string.title_edit_plan_task_content) : ResourceUtils2.getString(R.string.title_add_plan_task_content);
        } else {
            return this.isSharedWorkcell || !this.isNewWorkcell ? ResourceUtils2.getString(R.string.title_edit_serial_task_content) : ResourceUtils2.getString(R.string.title_add_serial_task_content);
        }
    }
}
