/*
 * Presenter for one day of a workcell's task list, which talks to one of two backends. After
 * setShareInfo it works on a shared draft through shareService with draftId and shareId; otherwise
 * it uses workcellService with argu.workcellId. refreshSettings fetches the day's settings and
 * rebuilds allSettings, the per-type map settingsByType (with an eTaskType.all bucket), and the
 * parallel taskTypes and typeCounts lists. It then points currentSettings at the bucket for
 * currentType and asks the view to redraw. New tasks go through dispatchCreate to a media, exam or
 * setting editor, are uploaded one at a time by saveSettingsSequentially, and then trigger a
 * refresh. rebuildEntries turns the shown settings into header and item rows grouped by
 * mediaTitle, and hands them to selectedBooks for the current day.
 */
package com.quanevan.tyty.inst.ui.homework;

import toast.ToastUtils;

import android.text.TextUtils;

import com.chad.library.adapter.base.entity.SectionEntity;
import com.quanevan.common.UI.activity.BaseActivity;
import com.quanevan.common.UI.base.BasePresenter;
import com.quanevan.service.common.BaseResponse;
import com.quanevan.service.common.ResponseChecker2;
import com.quanevan.service.common.ServiceApi;
import com.quanevan.service.common.model.eContentType;
import com.quanevan.service.media.model.SElement;
import com.quanevan.service.media.model.eTaskType;
import com.quanevan.service.social.model.AssignmentsResponse;
import com.quanevan.service.social.model.SAssignment;
import com.quanevan.service.social.model.STaskSetting;
import com.quanevan.service.social.model.SWorkcellArgu;
import com.quanevan.service.social.model.SerialCustomSettingArgu;
import com.quanevan.service.social.model.WorkcellResponse;
import com.quanevan.service.social.model.task.WorkcellShareContentResponse;
import com.quanevan.service.social.model.task.WorkcellShareDraftArgu;
import com.quanevan.tyty.common.tools.DateUtils;
import com.quanevan.tyty.inst.R;
import com.quanevan.tyty.inst.ui.homework.model.TaskSettingEntry;

import mvp.CreateCardView;

import rf.SelectedBooks;

import uf.TaskTypeSummary;
import tasktype.TaskTypeProvider;

import lists.ListUtils;
import upload.FinishCallback;
import upload.ResultCallback2;

import taskedit.ExamTaskEditor;
import taskedit.MediaTaskEditor;
import taskedit.TaskSettingEditor;
import tasksetting.WorkcellPresenterCallback;

import resources.ResourceUtils2;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;

/**
 * 创建编辑作业
 */
public class CreateCardByHandPresenter extends BasePresenter<CreateCardView> implements WorkcellPresenterCallback {

    private BaseActivity activity;
    private SWorkcellArgu argu;
    private MediaTaskEditor mediaTaskEditor;
    /**
     * Settings uploaded successfully during one saveSettingsSequentially run; the same list is
     * handed to the callback, so onSettingsLoaded clears it only after copying its items into
     * currentSettings.
     */
    private List<STaskSetting> savedSettings = new ArrayList<>();
    /**
     * Settings whose upload failed during a sequential save; a snapshot of it is shown through
     * showTasks when the run ends, and it is cleared in onSettingsLoaded.
     */
    private List<STaskSetting> failedSettings = new ArrayList<>();
    private eTaskType currentType; // 作业类型
    /**
     * Insertion-ordered map from task type to its settings; the eTaskType.all key holds every
     * setting, and the other keys hold subsets of the same objects. Key order decides the order of
     * taskTypes and typeCounts through registerTypes.
     */
    private LinkedHashMap<eTaskType, List<STaskSetting>> settingsByType = new LinkedHashMap<>();
    /**
     * Flat list of all settings for dayIndex; its size alone decides whether updateSettingCount
     * marks the day as having tasks.
     */
    private List<STaskSetting> allSettings = new ArrayList<>();
    /**
     * Row list of headers and items rebuilt from currentSettings by rebuildEntries; setBatchDelete
     * and syncSettingsFromEntries work on it.
     */
    private List<TaskSettingEntry> entries = new ArrayList<>(); // 分组后的 entries
    /**
     * Day numbers here start at 1, while the view's day positions start at 0, hence the "- 1"
     * wherever setDaySelected is called.
     */
    private int dayIndex; // 显示的哪一天
    /**
     * Kept in step with typeCounts by registerType: both get the same type appended together, and
     * both are cleared together before a rebuild.
     */
    private List<eTaskType> taskTypes = new ArrayList<>();
    private List<TaskTypeSummary.TaskTypeCount> typeCounts = new ArrayList<>();
    private SelectedBooks selectedBooks = new SelectedBooks();
    /**
     * Points at one of settingsByType's own lists rather than a copy, so clearing or adding to it
     * changes that bucket too; it is null when the chosen type has no bucket.
     */
    private List<STaskSetting> currentSettings; // 当前显示哪一类作业
    private TaskSettingEditor taskSettingEditor;
    private ExamTaskEditor examTaskEditor;
    private boolean isSubmitted; // 是否已提交
    protected String draftId; // 草稿id
    protected boolean hasStartDate; // 有无开始日期
    /**
     * One-shot flag: while set, the next refreshSettings call only resets it and returns, so an
     * editor flow's result is not wiped by a reload started meanwhile.
     */
    private boolean skipRefresh; // 跳过刷新
    /**
     * Copied into every item row that buildEntries creates, and pushed into existing rows by
     * setBatchDelete.
     */
    private boolean batchDelete; // 批量删除
    public boolean isDirty;
    public boolean allSelected = false;
    /** The batch mode that sets how many times the picked tasks are done (not deleting them). */
    public boolean completeCountMode;

    /**
     * Chooses between shareService (draft) and workcellService (workcell) in every server call
     * below.
     */
    protected boolean isShare;
    private String shareId;

    /**
     * Starts in the not-yet-submitted state, which makes submitDraft use the publish callback.
     */
    public CreateCardByHandPresenter(BaseActivity activity, SWorkcellArgu argu, eTaskType currentType, int dayIndex) {
        this(activity, argu, currentType, dayIndex, false);
    }

    /**
     * Each editor receives this presenter, which implements WorkcellPresenterCallback, as its
     * callback target. Share mode stays off until setShareInfo is called.
     */
    public CreateCardByHandPresenter(BaseActivity activity, SWorkcellArgu argu, eTaskType currentType, int dayIndex, boolean isSubmitted) {
        this.activity = activity;
        this.argu = argu;
        this.currentType = currentType;
        this.dayIndex = dayIndex;
        this.isSubmitted = isSubmitted;
        this.taskSettingEditor = new TaskSettingEditor(activity, this);
        this.mediaTaskEditor = new MediaTaskEditor(activity, this);
        this.examTaskEditor = new ExamTaskEditor(activity, this);
    }

    /**
     * Switches the presenter into draft mode; argu must already be set, because its startDateTime
     * is read here. It returns this so it can be chained after construction.
     */
    public CreateCardByHandPresenter setShareInfo(String shareId, String draftId) {
        this.shareId = shareId;
        this.draftId = draftId;
        this.isShare = true;
        // 有无开始日期
        this.hasStartDate = !TextUtils.isEmpty(this.argu.startDateTime);
        return this;
    }

    /**
     * In share mode shareId is written into argu itself before it is returned, so anyone holding
     * argu sees the change.
     */
    public SWorkcellArgu getWorkcellArgu() {
        if (isShare && argu != null) {
            argu.shareId = shareId;
        }
        return argu;
    }

    /**
     * Reports the workcell id, the duration and the current selectedBooks to the view.
     */
    public void showCreateView() {
        getView().onSaved(argu.workcellId, argu.duration, selectedBooks);
    }

    public List<TaskTypeSummary.TaskTypeCount> getTypeCounts() {
        return typeCounts;
    }

    /** The task types with their counts, for the type list. */
    public List<TaskTypeProvider.TypeItem> getTypeItems() {
        // Builds a new list in typeCounts order, with one item per registered type and its count.
        List<TaskTypeProvider.TypeItem> items = new ArrayList<>();
        for (TaskTypeSummary.TaskTypeCount count : typeCounts) {
            items.add(new TaskTypeProvider.TypeItem(count.taskType, count.count));
        }
        return items;
    }

    /** The repeat count of a setting is asked for; the editor saves it. */
    public void selectTask(STaskSetting setting) {
        // Nothing is saved here; the editor asks for the repeat count and saves it.
        taskSettingEditor.editCycle(setting);
    }

    public int getDayIndex() {
        return dayIndex;
    }

    public void setDayIndex(int dayIndex) {
        this.dayIndex = dayIndex;
    }

    public List<STaskSetting> getAllSettings() {
        return allSettings;
    }

    /**
     * Null before any load, after a load with no settings, or when no eTaskType.all bucket was
     * built.
     */
    public List<STaskSetting> getAllTypeSettings() {
        return settingsByType.get(eTaskType.all);
    }

    public List<STaskSetting> getCurrentSettings() {
        return currentSettings;
    }

    public eTaskType getCurrentType() {
        return currentType;
    }

    public int getDuration() {
        return argu.duration;
    }

    public List<TaskSettingEntry> getEntries() {
        return entries;
    }

    /**
     * 添加空任务
     * @param taskType 任务类型 可传null
     * @param isPublish 是否发布
     */
    public void addEmptySetting(eTaskType taskType, boolean isPublish) {
        // Keeps one refresh from running while the editor picks content; onSettingsLoaded triggers
        // the refresh afterwards.
        skipRefresh = true;
        // A null taskType falls back to the type currently shown.
        final STaskSetting stSetting = STaskSetting.getEmptyTaskSetting(taskType != null ? taskType : currentType);
        // Flow: the editor returns the picked settings, onEmptySettingsLoaded uploads them one by
        // one, and onSettingsLoaded files them under their type and refreshes.
        dispatchCreate(stSetting, (List<STaskSetting> results) -> onEmptySettingsLoaded(stSetting, isPublish, results));
    }

    @Override
    public void addSettings(List<STaskSetting> record) {
    }

    /**
     * Saves the edited setting to the server, then reloads the whole list once the save succeeds.
     */
    @Override
    public void updateSetting(STaskSetting setting) {
        saveSetting(setting, (STaskSetting saved) -> onEditFinished(saved));
    }

    public void setCurrentType(eTaskType currentType) {
        this.currentType = currentType;
        // currentSettings becomes the map's own bucket, or null when this type has none, and
        // methods that iterate it then need a non-null list.
        this.currentSettings = settingsByType.get(currentType);
    }

    // 更新是否全部选中
    public void updateAllSelected() {
        boolean isAllSelected = true;
        for (int i = 0, count = currentSettings.size(); i < count; i++) {
            STaskSetting item = currentSettings.get(i);
            if (!item.isSelectedDel) {
                isAllSelected = false;
                break;
            }
        }
        allSelected = isAllSelected;
    }

    /**
     * Only flags the items; the allSelected field is left as it was until updateAllSelected runs.
     */
    public void setAllSelected(boolean select) {
        for (int i = 0, count = currentSettings.size(); i < count; i++) {
            STaskSetting item = currentSettings.get(i);
            item.isSelectedDel = select;
        }
    }

    /**
     * position is used as an index into both allSettings and currentSettings, so it must be valid
     * in both lists and point at this setting in each.
     */
    public void editSetting(int position, STaskSetting setting, ResultCallback2<STaskSetting> callback) {
        // Suppresses one refresh, because the edited item is swapped in place below instead of
        // being refetched.
        skipRefresh = true;
        dispatchEdit(setting, (STaskSetting updated) -> {
            // The editor's result takes over the original type and id and is marked non-empty, so
            // the save updates the existing record instead of adding one.
            updated.isEmpty = false;
            updated.taskType = setting.taskType;
            updated.id = setting.id;

            saveSetting(updated, (STaskSetting saved) -> {
                // 替换掉原来的
                allSettings.remove(position);
                allSettings.add(position, saved);
                // 当前设置替换掉
                currentSettings.remove(position);
                currentSettings.add(position, saved);
                if (callback != null) {
                    callback.onResult(saved);
                }
            });
        });
    }

    /**
     * The callback runs only when the server accepts; loading is hidden in either case. Draft
     * saves stamp the workcell type and the day first, and workcell saves wrap the setting with
     * dayIndex.
     */
    private void saveSetting(STaskSetting setting, ResultCallback2<STaskSetting> callback) {
        getView().showLoading();
        if (isShare) {
            setting.workcellType = argu.workcellType;
            setting.dayIndex = String.valueOf(dayIndex);
            ServiceApi.shareService.updateDraftContent(draftId, setting, (BaseResponse response, Exception e) -> onDraftSettingUpdated(callback, setting, response, e));
        } else {
            ServiceApi.workcellService.saveCustomSetting(new SerialCustomSettingArgu(setting, dayIndex), argu.workcellId,
                    (STaskSetting result, Exception e) -> onCustomSettingUpdated(setting, callback, result, e));
        }
    }

    /**
     * The draft update returns only a BaseResponse, so the caller gets back the setting it sent.
     */
    private void onDraftSettingUpdated(ResultCallback2<STaskSetting> callback, STaskSetting setting, BaseResponse response, Exception e) {
        getView().hideLoading();
        if (ResponseChecker2.checkResponseWithOptions(activity, response, e, "", false, true)) {
            callback.onResult(setting);
        }
    }

    /**
     * Takes the server's id only when it is non-empty; otherwise the setting keeps the id it
     * already had.
     */
    private void onCustomSettingUpdated(STaskSetting setting, ResultCallback2<STaskSetting> callback, STaskSetting result, Exception e) {
        getView().hideLoading();
        if (ResponseChecker2.checkResponseWithOptions(activity, result, e, "", false, true)) {
            if (!TextUtils.isEmpty(result.id)) {
                setting.id = result.id;
            }
            callback.onResult(setting);
        }
    }

    /**
     * Adds one new setting to the day and reloads the list on success; nothing is put into the
     * local lists first.
     */
    public void uploadSetting(STaskSetting setting) {
        getView().showLoading();
        if (isShare) {
            setting.workcellType = argu.workcellType;
            setting.dayIndex = String.valueOf(dayIndex);
            ServiceApi.shareService.addDraftContent(draftId, setting, (STaskSetting result, Exception e) -> onShareSettingSaved(result, e));
        } else {
            final SerialCustomSettingArgu arg = new SerialCustomSettingArgu(setting, dayIndex);
            ServiceApi.workcellService.saveCustomSetting(arg, argu.workcellId, (STaskSetting result, Exception e) -> onSettingSaved(result, e));
        }
    }

    private void onShareSettingSaved(STaskSetting result, Exception e) {
        getView().hideLoading();
        if (ResponseChecker2.checkResult(result, e, "", false, true)) {
            reloadSettings();
        }
    }

    private void onSettingSaved(STaskSetting result, Exception e) {
        getView().hideLoading();
        if (ResponseChecker2.checkResult(result, e, "", false, true)) {
            reloadSettings();
        }
    }

    /**
     * Removal is delegated to the setting editor.
     */
    public void deleteSettingLocally(STaskSetting setting) {
        taskSettingEditor.remove(setting);
    }

    // 重新获取当前组件的task setting
    public void refreshSettings(boolean resetCurrentSettings, boolean resetType) {
        // Consumes the flag set by addEmptySetting or editSetting, so exactly one refresh is
        // dropped.
        if (skipRefresh) {
            skipRefresh = false;
            return;
        }

        getView().showLoading();

        if (isShare) {
            ServiceApi.shareService.fetchShareContentList(shareId, dayIndex, (WorkcellShareContentResponse response, Exception e) -> {
                handleShareContentResponse(resetType, resetCurrentSettings, response, e);
            });
        } else {
            ServiceApi.workcellService.getAssignments(argu.workcellId, String.valueOf(dayIndex), (AssignmentsResponse response, Exception e) -> {
                handleAssignmentsResponse(resetType, resetCurrentSettings, response, e);
            });
        }
    }

    /**
     * All derived state is cleared before the response is checked, so a failed fetch leaves the
     * lists empty and the view still redraws, with success false.
     */
    private void handleShareContentResponse(boolean resetType, boolean resetCurrentSettings, WorkcellShareContentResponse response, Exception e) {
        getView().hideLoading();
        this.taskTypes.clear();
        this.typeCounts.clear();
        this.settingsByType.clear();
        this.allSettings.clear();
        if (this.currentSettings != null) {
            this.currentSettings.clear();
        }
        boolean success = ResponseChecker2.checkResponse(activity, response, e);
        if (success) {
            setTaskSettings(response.workcellShare.taskSettings);
            registerTypes( new ArrayList<>(settingsByType.keySet()));
            // Falls back to the "all" bucket when a reset was requested or when the previous type
            // no longer has settings.
            if (resetType || (settingsByType.get(currentType) == null)) {
                currentType = eTaskType.all;
            }
            // With no types at all, currentSettings keeps its old list, which was already emptied
            // above.
            if (taskTypes.size() > 0) {
                currentSettings = settingsByType.get(currentType);
            } else {
                if (currentSettings != null) {
                    currentSettings.clear();
                }
            }
            updateSettingCount();
        }
        getView().refreshTaskList(resetCurrentSettings, success);
    }

    /**
     * Same rebuild as the share path, but the server sends assignments whose elements must be
     * turned into settings and grouped here.
     */
    private void handleAssignmentsResponse(boolean resetType, boolean resetCurrentSettings, AssignmentsResponse response, Exception e) {
        taskTypes.clear();
        typeCounts.clear();
        getView().hideLoading();
        settingsByType.clear();
        this.allSettings.clear();
        if (currentSettings != null) {
            currentSettings.clear();
        }
        boolean success = ResponseChecker2.checkResponse(activity, response, e);
        if (success) {
            final List<List<STaskSetting>> taskEntries = new ArrayList<>();
            // Each assignment gets its own list in taskEntries, in response order, so
            // groupSettingsByType sees assignments one after another.
            if (null != response.assignments && response.assignments.size() > 0) {
                int assignmentPosition = 0;
                for (SAssignment assignment : response.assignments) {
                    List<STaskSetting> assignmentEntry = null;
                    if (taskEntries.size() > assignmentPosition) {
                        assignmentEntry = taskEntries.get(assignmentPosition);
                    }
                    if (assignmentEntry == null) {
                        assignmentEntry = new ArrayList<>();
                        taskEntries.add(assignmentEntry);
                    }
                    for (SElement element : assignment.elements) {
                        final String title = element.taskTitle;
                        final String key = element.contentId;
                        final eContentType type = element.contentType;
                        // Two settings are created from each element: one for the per-type
                        // grouping and one for the flat allSettings list.
                        assignmentEntry.add(STaskSetting.createSTaskSetting(element.task, element, key, type, title));
                        allSettings.add(STaskSetting.createSTaskSetting(element.task, element, key, type, title));
                    }
                    ++assignmentPosition;
                }
            }
            // After grouping, the "all" bucket exists only if at least one assignment had
            // elements.
            groupSettingsByType(taskEntries);
            registerTypes(new ArrayList<>(settingsByType.keySet()));
            if (resetType || (settingsByType.get(currentType) == null)) {
                currentType = eTaskType.all;
            }
            if (taskTypes.size() > 0) {
                currentSettings = settingsByType.get(currentType);
            } else {
                if (currentSettings != null) {
                    currentSettings.clear();
                }
            }
            updateSettingCount();
        }
        getView().refreshTaskList(resetCurrentSettings, success);
    }

    // 更新设置数量
    public void updateSettingCount() {
        getView().setDaySelected(dayIndex - 1, allSettings.size() >= 1);
    }

    /**
     * parseInt throws NumberFormatException on non-numeric text; argu.duration is changed before
     * the server confirms and is not rolled back if the update fails.
     */
    public void setDuration(String duration) {
        argu.duration = Integer.parseInt(duration);
        submitDraft((boolean changed) -> onDurationChanged(changed));
    }

    // 保存修改后的时长
    private void submitDraft(FinishCallback callback) {
        if (isShare) {
            final WorkcellShareDraftArgu workcellArgu = new WorkcellShareDraftArgu();
            workcellArgu.id = this.draftId;
            workcellArgu.shareId = this.shareId;
            workcellArgu.duration = argu.duration;
            ServiceApi.shareService.updateDraft(workcellArgu.id , workcellArgu, (BaseResponse response, Exception e) -> notifyFinishDraft(callback, response, e));
        } else {
            if (isSubmitted) { // 修改
                ServiceApi.workcellService.updateWorkcell(argu, (WorkcellResponse response, Exception e) -> notifyFinishWorkcellSubmit(callback, response, e));
            } else {  // 更新
                ServiceApi.workcellService.updateWorkcell(argu, (WorkcellResponse response, Exception e) -> notifyFinishWorkcellPublish(callback, response, e));
            }
        }
    }

    /**
     * Turns the response check into the boolean that FinishCallback expects; the two helpers below
     * do the same for WorkcellResponse.
     */
    private static void notifyFinishDraft(FinishCallback callback, BaseResponse response, Exception e) {
        callback.onFinish(ResponseChecker2.checkResult(response, e, "", false, true));
    }

    private static void notifyFinishWorkcellSubmit(FinishCallback callback, WorkcellResponse response, Exception e) {
        callback.onFinish(ResponseChecker2.checkResult(response, e, "", false, true));
    }

    private static void notifyFinishWorkcellPublish(FinishCallback callback, WorkcellResponse response, Exception e) {
        callback.onFinish(ResponseChecker2.checkResult(response, e, "", false, true));
    }

    // 删除多个作业
    public void deleteSettings(List<String> deletes) {
        getView().showLoading();
        if (isShare) {
            ServiceApi.shareService.deleteDraftContent(draftId, dayIndex, deletes, (BaseResponse response, Exception e) -> onSettingDeleted(response, e));
        } else {
            ServiceApi.workcellService.deleteTaskSettings(argu.workcellId, deletes, (response, e) -> onSettingsDeleted(response, e));
        }
    }

    // 编辑多个作业
    public void modifyItems(List<String> ids, int status) {
        getView().showLoading();
        if (isShare) {
            ServiceApi.shareService.batchUpdateDraft(draftId, ids, status, dayIndex, (BaseResponse response, Exception e) -> onSettingsModified(response, e));
        } else {
            ServiceApi.workcellService.modifySettings(argu.workcellId, ids, status, (BaseResponse response, Exception e) -> onSettingsModifiedAlt(response, e));
        }
    }

    /** 更新内容(编辑内容) */
    public void updateContent(int position, String contentId) {
        requestSettingUpdate(contentId, argu.workcellId, (BaseResponse response) -> onContentUpdateDone(response));
    }

    private void requestSettingUpdate(String contentId, String workcellId, ResultCallback2<BaseResponse> callback) {
        getView().showLoading();
        if (isShare) {
            // In draft mode this request removes the content id from the draft for this day,
            // instead of calling an update endpoint.
            ServiceApi.shareService.deleteDraftContent(draftId, dayIndex, ListUtils.asList(contentId), (BaseResponse response, Exception e) -> onContentUpdated(callback, response,e));
        } else {
            ServiceApi.workcellService.updateContent(contentId, workcellId, (BaseResponse response, Exception e) -> onContentUpdatedAlt(callback, response,e));
        }
    }

    /**
     * Normal workcells, and drafts without a start date, are always in range.
     */
    public boolean isWithinDateRange() {
        if (!isShare) {
            return true;
        }

        if (TextUtils.isEmpty(argu.startDateTime)) {
            return true;
        }

        final int diffDay = DateUtils.dateFormat.daysUntil(argu.startDateTime);
        // A positive diffDay is taken as the start still lying ahead, so every day counts.
        if (diffDay > 0) {
            return true;
        }

        // diffDay of 0 or less counts days already passed (negated). For example, starting 2 days
        // ago gives diffDay -2, so only dayIndex above 3 passes.
        return dayIndex > -diffDay + 1;
    }

    /**
     * Returns the 1-based day number for today: a start 2 days ago gives daysUntil -2, so
     * daysPassed is 2 and the day is 3. A future start, a missing date or a parse error all give
     * day 1.
     */
    public int getTodayDayIndex() {
        if (TextUtils.isEmpty(argu.startDateTime)) {
            return 1;
        }
        int daysPassed;
        try {
            daysPassed = -DateUtils.dateFormat.daysUntil(argu.startDateTime);
        } catch (Exception e) {
            e.printStackTrace();
            daysPassed = 0;
        }
        if (daysPassed < 0) {
            return 1;
        }
        return daysPassed + 1;
    }

    /**
     * The callback runs only on success; loading is hidden either way. onContentUpdatedAlt below
     * does the same for the workcell request.
     */
    private void onContentUpdated(ResultCallback2<BaseResponse> callback, BaseResponse response, Exception e) {
        getView().hideLoading();
        if (ResponseChecker2.checkResponse(activity, response, e)) {
            callback.onResult(response);
        }
    }

    private void onContentUpdatedAlt(ResultCallback2<BaseResponse> callback, BaseResponse response, Exception e) {
        getView().hideLoading();
        if (ResponseChecker2.checkResponse(activity, response, e)) {
            callback.onResult(response);
        }
    }

    private void onContentUpdateDone(BaseResponse response) {
        reloadSettings();
    }

    /** 重新获取当前组件的task setting**/
    public void reloadSettings() {
        refreshSettings(false, false);
    }

    /**
     * The flag is stored for rows built later and written into existing item rows now; header rows
     * are skipped.
     */
    public void setBatchDelete(boolean isOn) {
        this.batchDelete = isOn;
        for (int i = 0; i < entries.size(); i++) {
            if (!entries.get(i).isHeader) {
                entries.get(i).isBatchDel = isOn;
            }
        }
    }

    /**
     * Builds the shared entries field from currentSettings. For the "all" type that list goes to
     * selectedBooks for the day; otherwise buildEntriesFromTypes builds and stores its own list. A
     * null currentSettings leaves entries empty.
     */
    public void rebuildEntries() {
        entries.clear();
        buildEntries(entries, currentSettings);
        if (currentType == eTaskType.all) {
            selectedBooks.setEntries(dayIndex, entries);
        } else {
            buildEntriesFromTypes();
        }
    }

    /**
     * Copies item rows back into currentSettings in row order, dropping headers, so an order
     * changed in entries carries over to the map's bucket too. Each item row's t must be an
     * STaskSetting, and currentSettings must not be null.
     */
    public void syncSettingsFromEntries() {
        currentSettings.clear();
        for (int i = 0; i < entries.size(); i++) {
            SectionEntity entry = entries.get(i);
            if (!entry.isHeader) {
                currentSettings.add((STaskSetting) entry.t);
            }
        }
    }

    /**
     * A null argument is ignored, so the default empty SelectedBooks stays in place.
     */
    public CreateCardByHandPresenter setSelectedBooks(SelectedBooks selectedBooks) {
        if(selectedBooks != null){
            this.selectedBooks = selectedBooks;
        }
        return this;
    }

    public boolean isBatchDelete() {
        return batchDelete;
    }

    /**
     * ids are 1-based day numbers, since the result handlers mark position id - 1. position is
     * passed to the server and to selectedBooks unchanged, and no loading indicator is shown.
     */
    public void syncTasks(int position, List<Integer> ids, boolean isOn) {
        if (isShare) {
            ServiceApi.shareService.syncDraftContent(draftId, position, ids, isOn, (BaseResponse response, Exception e) -> onSyncTaskResult(ids, position, response, e));
        } else {
            ServiceApi.workcellService.syncSettings(argu.workcellId, position, ids, isOn, (BaseResponse response, Exception e) -> onSyncTaskResultRetry(ids, position, response, e));
        }
    }

    private void onDurationChanged(boolean response) {
        if (response) {
            // Keeps the shown day within the new length; for example, dayIndex 7 with a duration
            // of 5 shows day 5. dayIndex itself is not changed here.
            getView().onDayChanged(Math.min(dayIndex, argu.duration));
            // 1.移除后面的选中
            selectedBooks.trimToDuration(argu.duration);
        }
    }

    private void onSyncTaskResult(List<Integer> indexes, int position, BaseResponse response, Exception e) {
        // On success each synced day is marked in the view and the sync is recorded in
        // selectedBooks; an empty or null id list records nothing.
        if (ResponseChecker2.checkResponseWithOptions(activity, response, e, "同步任务", true, true)) {
            if (indexes != null && !indexes.isEmpty()) {
                for (int i = 0; i< indexes.size(); i++) {
                    getView().setDaySelected(indexes.get(i) - 1, true);
                }
                // 记录选中显示选中
                selectedBooks.markSynced(position, indexes);
            }
        }
    }

    /**
     * Workcell deletion shows a success toast, then reloads; the draft variant below reloads
     * without a toast.
     */
    private void onSettingsDeleted(BaseResponse response, Exception e) {
        getView().hideLoading();
        if (ResponseChecker2.checkResponseWithAction(activity, response, e, ResourceUtils2.getString(R.string.description_sczydy))) {
            // success
            ToastUtils.show(activity, ResourceUtils2.getString(R.string.message_tst_successfully_deleted));
            reloadSettings();
            getView().onBatchFinished(false);
        }
    }

    private void onSettingDeleted(BaseResponse response, Exception e) {
        getView().hideLoading();
        if (ResponseChecker2.checkResponseWithAction(activity, response, e, ResourceUtils2.getString(R.string.description_sczydy))) {
            // success
            reloadSettings();
            getView().onBatchFinished(false);
        }
    }

    /**
     * Success shows a toast, reloads, and ends batch mode with true; onSettingsModified below does
     * the same for drafts.
     */
    private void onSettingsModifiedAlt(BaseResponse response, Exception e) {
        getView().hideLoading();
        if (ResponseChecker2.checkResponseWithAction(activity, response, e, ResourceUtils2.getString(R.string.description_sczydy))) {
            // success
            ToastUtils.show(activity, ResourceUtils2.getString(R.string.message_tst_successfully_modified));
            reloadSettings();
            getView().onBatchFinished(true);
        }
    }

    private void onSettingsModified(BaseResponse response, Exception e) {
        getView().hideLoading();
        if (ResponseChecker2.checkResponseWithAction(activity, response, e, ResourceUtils2.getString(R.string.description_sczydy))) {
            // success
            ToastUtils.show(activity, ResourceUtils2.getString(R.string.message_tst_successfully_modified));
            reloadSettings();
            getView().onBatchFinished(true);
        }
    }

    private void onSyncTaskResultRetry(List<Integer> indexes, int position, BaseResponse response, Exception e) {
        if (ResponseChecker2.checkResponseWithOptions(activity, response, e, "同步任务", true, true)) {
            if (indexes != null && !indexes.isEmpty()) {
                for (int i = 0; i< indexes.size(); i++) {
                    getView().setDaySelected(indexes.get(i)-1, true);
                }
                // 记录选中显示选中
                selectedBooks.markSynced(position, indexes);
            }
        }
    }

    /**
     * The editor's picked settings are uploaded one at a time before onSettingsLoaded sees them.
     */
    private void onEmptySettingsLoaded(STaskSetting stSetting, boolean isPublish, List<STaskSetting> results) {
        saveSettingsSequentially(results, (List<STaskSetting> out) -> onSettingsLoaded(stSetting, isPublish, out));
    }

    /**
     * out2 is the savedSettings list; when nothing was saved, the method returns without changing
     * the type, clearing failures or refreshing.
     */
    private void onSettingsLoaded(STaskSetting stSetting, boolean isPublish, List<STaskSetting> out2) {
        if (out2.size() <= 0) {
            return;
        }
        // For serial tasks, the first saved setting is remembered as the last one when it
        // qualifies; dispatchCreate reuses its content and chapter later.
        STaskSetting last = out2.get(0);
        if (last != null && argu.checkIsSerialTask() && last.checkSTaskSettingLast()) {
            argu.setTaskSettingLast(last);
        }
        // A new type different from the shown one moves the view to that type's bucket, creating
        // and registering the bucket if it is missing.
        if (stSetting.taskType != currentType) {// 相当于跳转到此类视图
            currentSettings = settingsByType.get(stSetting.taskType);
            if (currentSettings == null) {
                currentSettings = new ArrayList<>();
                settingsByType.put(stSetting.taskType, currentSettings);
            }
            currentSettings.addAll(out2);
            registerType(stSetting.taskType);
        } else { // 在原视图
            if (currentSettings == null) {
                currentSettings = new ArrayList<>();
                settingsByType.put(stSetting.taskType, currentSettings);
            }
            currentSettings.addAll(out2);
            registerType(currentSettings.get(0).taskType);
        }
        // A publish flow goes back to the "all" view; otherwise the view stays on the type just
        // added.
        currentType = isPublish ? eTaskType.all : stSetting.taskType;
        savedSettings.clear();
        failedSettings.clear();
        updateSettingCount();
        // This refresh is skipped, only clearing the flag, if skipRefresh is still set from
        // addEmptySetting.
        refreshSettings(true, false);
    }

    /**
     * Records the outcome, removes the finished item from the pending list, and recurses, so each
     * upload starts only after the previous one answers. onSettingAddedAlt below is the workcell
     * counterpart.
     */
    private void onSettingAdded(STaskSetting setting, List<STaskSetting> list, ResultCallback2<List<STaskSetting>> callback, STaskSetting result, Exception e) {
        getView().hideLoading();
        if (ResponseChecker2.checkResult(result, e, "", false, true)) { // 说明成功
            setting.id = result.id;
            savedSettings.add(setting);
        } else { // 失败则记录下来
            failedSettings.add(setting);
        }
        list.remove(setting);
        saveSettingsSequentially(list, callback);
    }

    private void onSettingAddedAlt(STaskSetting setting, List<STaskSetting> list, ResultCallback2<List<STaskSetting>> callback, STaskSetting result, Exception e) {
        getView().hideLoading();
        if (ResponseChecker2.checkResult(result, e, "", false, true)) { // 说明成功
            setting.id = result.id;
            savedSettings.add(setting);
        } else { // 失败则记录下来
            failedSettings.add(setting);
        }
        list.remove(setting);
        saveSettingsSequentially(list, callback);
    }

    /**
     * Trace with three items where the second fails: each call uploads items[0], so the run ends
     * with savedSettings holding 2, failedSettings holding 1, the callback getting the 2, and
     * showTasks listing the 1.
     */
    private void saveSettingsSequentially(final List<STaskSetting> items, final ResultCallback2<List<STaskSetting>> callback) {
        getView().showLoading();
        // Snapshot taken on every step but used only once the list is empty.
        List<STaskSetting> failed = new ArrayList<>(failedSettings);
        if (items.size() > 0) {
            final STaskSetting setting = items.get(0);
            // Clearing the id and the empty flag makes the server treat each item as a new record.
            setting.isEmpty = false;
            setting.id = "";
            if (isShare) {
                setting.workcellType = argu.workcellType;
                setting.dayIndex = String.valueOf(dayIndex);
                ServiceApi.shareService.addDraftContent(draftId, setting, (STaskSetting out3, Exception e) -> onSettingAdded(setting, items, callback, out3, e));
            } else {
                SerialCustomSettingArgu arg = new SerialCustomSettingArgu(setting, dayIndex);
                ServiceApi.workcellService.saveCustomSetting(arg, argu.workcellId, (STaskSetting out3, Exception e) -> onSettingAddedAlt(setting, items, callback, out3, e));
            }
        } else {
            callback.onResult(savedSettings);
            if (failed.size() > 0) {
                getView().showTasks(failed);
            }
            getView().hideLoading();
        }
    }

    private void onEditFinished(STaskSetting result) {
        reloadSettings();
    }

    /**
     * Video and custom settings go to the media picker, exam papers to the exam picker, and
     * practice to createPractice; every other type goes to the setting editor.
     */
    private void dispatchCreate(STaskSetting settingData, ResultCallback2<List<STaskSetting>> callback) {
        final eTaskType type = settingData.taskType;
        if (type == eTaskType.video || type == eTaskType.custom) {
            mediaTaskEditor.selectMedia(type, callback);
        } else if (type == eTaskType.examinationPaper) {
            examTaskEditor.selectExamPaper(type, callback);
        } else if (type == eTaskType.practice) {
            taskSettingEditor.createPractice(settingData, true, callback);
        } else {
            // A serial task whose setting qualifies continues from the stored last setting's
            // content and chapter, but only when that chapter is non-null; otherwise it falls
            // through to a plain create.
            if (argu.checkIsSerialTask()) {
                if (settingData.checkSTaskSettingLast() && argu.getTaskSettingLast() != null) {
                    settingData.contentId = argu.getTaskSettingLast().contentId;
                    settingData.chapterId = argu.getTaskSettingLast().chapterId;
                    if (settingData.chapterId != null) {
                        taskSettingEditor.createFromLast(settingData, callback);
                        return;
                    }
                }
            }
            taskSettingEditor.create(settingData, callback);
        }
    }

    /**
     * Media and exam types use their own editors; Agc content splits into practice and other
     * editors, and everything else uses the generic edit.
     */
    private void dispatchEdit(STaskSetting settingData, final ResultCallback2<STaskSetting> callback) {
        final eTaskType type = settingData.taskType;
        if (type == eTaskType.video || type == eTaskType.custom) {
            mediaTaskEditor.edit(settingData, callback);
        } else if (type == eTaskType.examinationPaper) {
            examTaskEditor.edit(settingData, callback);
        } else {
            if (settingData.contentType == eContentType.Agc) {
                if (type == eTaskType.practice) {
                    taskSettingEditor.editPractice(settingData, callback);
                } else {
                    taskSettingEditor.editAgc(settingData, callback);
                }
            } else {
                taskSettingEditor.edit(settingData, callback);
            }
        }
    }

    /**
     * Null or empty input leaves the map as the caller cleared it. The "all" bucket is a copy of
     * the list, while the type buckets hold the same setting objects.
     */
    private void setTaskSettings(List<STaskSetting> taskSettings) {
        if( taskSettings != null && !taskSettings.isEmpty() ){
            this.allSettings.addAll(taskSettings);

            settingsByType.clear();
            settingsByType.put(eTaskType.all, new ArrayList<>(taskSettings));
            for (STaskSetting setting : taskSettings) {
                List<STaskSetting> settings = settingsByType.get(setting.taskType);
                if (settings == null) {
                    settings = new ArrayList<>();
                    settingsByType.put(setting.taskType, settings);
                }
                settings.add(setting);
            }
        }
    }

    /**
     * True when any registered type is read, watchVideo or listen.
     */
    public boolean hasReadTypes() {
        boolean hasRead = false;
        for (eTaskType taskType : taskTypes) {
            if (taskType == eTaskType.read || taskType == eTaskType.watchVideo || taskType == eTaskType.listen) {
                hasRead = true;
            }
        }
        return hasRead;
    }

    //  保留 朗读、指读、听力的作业
    public void keepOnlyReadTypes() {
        for (eTaskType taskType : taskTypes) {
            if (taskType != eTaskType.read && taskType != eTaskType.watchVideo && taskType != eTaskType.listen && taskType != eTaskType.all) {
                settingsByType.remove(taskType);
            }
        }
        List<STaskSetting> allSettings = settingsByType.get(eTaskType.all);

        Iterator<STaskSetting> iterator = allSettings.iterator();
        while (iterator.hasNext()) {
            STaskSetting taskSetting = iterator.next();
            if (taskSetting.taskType != eTaskType.read && taskSetting.taskType != eTaskType.watchVideo && taskSetting.taskType != eTaskType.listen) {
                iterator.remove();
            }
        }

        // Counts are rebuilt after filtering, so the "all" count reflects only the kept settings.
        typeCounts.clear();
        taskTypes.clear();

        registerTypes(new ArrayList<>(settingsByType.keySet()));

        if (settingsByType.get(currentType) == null) {
            currentType = eTaskType.all;
        }
        if (taskTypes.size() > 0) {
            currentSettings = settingsByType.get(currentType);
        } else {
            if (currentSettings != null) {
                currentSettings.clear();
            }
        }
        updateSettingCount();
        getView().refreshTaskTypes(false);
    }

    /**
     * Builds a new list instead of using the entries field. It uses the "all" bucket when one
     * exists, otherwise it concatenates the type buckets in map order, and it stores the result in
     * selectedBooks for dayIndex.
     */
    private void buildEntriesFromTypes() {

        List<TaskSettingEntry> entries = new ArrayList<>();

        if (settingsByType == null || settingsByType.isEmpty()) {
            selectedBooks.setEntries(dayIndex, entries);
            return;
        }

        List<eTaskType> types = new ArrayList<>(settingsByType.keySet());
        List<STaskSetting> allSettings = settingsByType.get(eTaskType.all);
        if( allSettings != null ){
            entries = buildEntries(entries, allSettings);
            selectedBooks.setEntries(dayIndex, entries);
        }else{
            for (eTaskType taskType : types) {
                entries = buildEntries(entries, settingsByType.get(taskType));
            }
        }

        selectedBooks.setEntries(dayIndex, entries);
    }

    /**
     * A header row opens the list and is added again whenever mediaTitle differs from the previous
     * setting; titles A, A, B give header A, item 0, item 1, header B, item 2. Null settings leave
     * entries unchanged.
     */
    private List<TaskSettingEntry> buildEntries(List<TaskSettingEntry> entries, List<STaskSetting> settings) {

        if (entries == null) {
            entries = new ArrayList<>();
        }

        if (settings == null) {
            return entries;
        }

        boolean showAll = (currentType == eTaskType.all);

        for (int i = 0; i < settings.size(); i++) {
            STaskSetting setting = settings.get(i);

            if (i == 0) {
                entries.add(new TaskSettingEntry(true, setting.mediaTitle, currentType == eTaskType.all));
            } else {
                STaskSetting lastSetting = settings.get(i-1);
                if (!TextUtils.equals(setting.mediaTitle, lastSetting.mediaTitle)) {
                    entries.add(new TaskSettingEntry(true, setting.mediaTitle, currentType == eTaskType.all));
                }
            }

            // Each item row keeps its index within settings, plus the current showAll and
            // batchDelete states.
            entries.add(new TaskSettingEntry(setting, i, showAll, batchDelete));
        }
        return entries;
    }

    /**
     * The "all" bucket is put in before any type bucket of the first non-empty assignment, so it
     * becomes the first key and leads taskTypes and typeCounts.
     */
    private void groupSettingsByType(List<List<STaskSetting>> taskEntries) {
        settingsByType.clear();
        final List<STaskSetting> all = new ArrayList<STaskSetting>();
        for ( List<STaskSetting> value : taskEntries) {
            if (value.size() > 0) {
                if (settingsByType.get(eTaskType.all) == null) {
                    settingsByType.put(eTaskType.all, all);
                }
            }
            for (STaskSetting setting : value) {
                List<STaskSetting> settings = settingsByType.get(setting.taskType);
                if (settings == null) {
                    settings = new ArrayList<>();
                    settingsByType.put(setting.taskType, settings);
                }
                all.add(setting);
                settings.add(setting);
            }
        }
    }

    /**
     * Appends only types not yet seen; the count is the bucket's size at this moment and is not
     * updated when the bucket grows later. The bucket must already exist.
     */
    private void registerType(eTaskType taskType) {
        if (!taskTypes.contains(taskType)) {
            taskTypes.add(taskType);
            typeCounts.add(new TaskTypeSummary.TaskTypeCount(taskType, settingsByType.get(taskType).size()));
        }
    }

    /**
     * Registers types in list order; duplicates are skipped by registerType.
     */
    private void registerTypes(List<eTaskType> types) {
        for (eTaskType type : types) {
            registerType(type);
        }
    }
}
