/*
 * Runs the editing of a serial workcell spread over a number of days. It keeps a list of numbered
 * day slots the same length as the day count. It saves the current day's task settings one at a
 * time to the workcell service, then reloads that day's assignments and regroups them by task
 * type. The workcell is created on the server the first time days are set, and bindWorkcell
 * records whether its settings list differs from the previous one. Settings go from the type
 * picker to the media, exam or setting editors, come back through addSettings, pass through
 * saveSettings, and then loadAssignments rebuilds typeSettings and marks the day slot. The save,
 * publish and validate paths check required fields and push changed chat-production extend configs
 * before saving edited fields, then submit, open task detail or report a result.
 */
package com.quanevan.tyty.qpinst.ui.task;

import android.content.Intent;
import android.text.TextUtils;

import androidx.lifecycle.LifecycleOwner;

import com.quanevan.common.UI.activity.BaseActivity;
import com.quanevan.service.common.BaseResponse;
import com.quanevan.service.common.ResponseChecker;
import com.quanevan.service.common.ServiceApi;
import com.quanevan.service.common.model.eContentType;
import com.quanevan.service.media.model.ExtendConfig;
import com.quanevan.service.media.model.SElement;
import com.quanevan.service.media.model.eTaskType;
import com.quanevan.service.media.model.eWorkcellExtendConfigType;
import com.quanevan.service.social.model.AssignmentsResponse;
import com.quanevan.service.social.model.SAssignment;
import com.quanevan.service.social.model.STaskSetting;
import com.quanevan.service.social.model.SWorkcell;
import com.quanevan.service.social.model.SWorkcellArgu;
import com.quanevan.service.social.model.SerialCustomSettingArgu;
import com.quanevan.service.social.model.WorkCellDayResponse;
import com.quanevan.service.social.model.WorkcellResponse;
import com.quanevan.service.social.model.eWorkcellType;
import com.quanevan.tyty.common.app.AppContext;
import com.quanevan.tyty.common.tools.DateUtils;
import com.quanevan.tyty.common.ui.common.iActivityListenerCreator;
import com.quanevan.tyty.inst.R;
import com.quanevan.tyty.inst.ui.group.list.SelectClassConfig;
import com.quanevan.tyty.inst.ui.homework.TaskDetailActivity_V;
import com.quanevan.tyty.inst.ui.homework.TaskTypeFormatter;
import com.quanevan.tyty.inst.ui.select.group.GroupSelectListener;
import com.quanevan.tyty.qpinst.ui.select.group.SelectGroupAssignHomeworkQP;

import upload.FinishCallback;
import upload.ResultCallback2;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;

import tasks.TaskView;
import workcell.WorkcellUpdater;
import upload.AssignedSharesCallback;

import taskeditor.ExamTaskEditor;
import taskeditor.MediaTaskEditor;
import taskeditor.TaskSettingEditor;
import tasksetting.WorkcellPresenterCallback;

import resources.ResourceUtils2;

public class AssignSerialTaskPresenterNew extends TaskPresenterNew<TaskView> implements WorkcellPresenterCallback {

    /**
     * Built in loadFromIntent and set to null in onDestroy; while it is null, addEmptyTaskSetting
     * does nothing.
     */
    private TaskSettingEditor settingEditor;
    private eWorkcellType workcellType = eWorkcellType.serial;

    private MediaTaskEditor mediaEditor;
    private ExamTaskEditor examEditor;
    /**
     * Type sent when the workcell is created and copied onto the workcell by onBeforeSave.
     * refreshTaskTypes fills it from the first known type only while it is still null.
     */
    private eTaskType selectedTaskType;
    /**
     * failedSettings and savedSettings fill up during one recursive saveSettings run. Both are
     * cleared once the follow-up flow opens the editor.
     */
    private List<STaskSetting> failedSettings = new ArrayList<>();

    private List<STaskSetting> savedSettings = new ArrayList<>();
    private BaseActivity activity;

    private boolean isEdited;

    /**
     * Reassigned by bindWorkcell, addSettings and groupTaskSettings. When addSettings or
     * submitTaskSettings passes this list to saveSettings, saveSettings removes each item as it is
     * handled, so the list ends up empty.
     */
    public List<STaskSetting> taskSettings;
    public AssignSerialTaskPresenterNew(BaseActivity activity) {
        this.activity = activity;
    }

    @Override
    protected void fetchWorkcell(String workcellId, AssignedSharesCallback<WorkcellResponse, Exception> responseCallback) {
        // Forwards the service result unchanged; notifyResponse drops it when the callback is
        // null.
        ServiceApi.workcellService.getWorkcell(workcellId, (workcell, e) -> notifyResponse(responseCallback, workcell, e));
    }

    public void setWorkcell(SWorkcell workcell) {
        // Binds as a newly created workcell; bindWorkcell in this class does not read the isCreate
        // flag.
        bindWorkcell(workcell, true);
    }

    @Override
    protected void bindWorkcell(SWorkcell workcell, boolean isCreate) {
        // Must run before the field is replaced, because it compares the previous workcell's
        // settings with the new ones.
        checkSettingsChanged(workcell);
        this.workcell = workcell;
        taskSettings = workcell.taskSettings;
        // The day count comes from the workcell, so the slot list is resized to match before the
        // view shows it.
        days = this.workcell.days;
        syncDayItems();
        getView().showDays(days);
        refreshTaskTypes();
    }

    /**
     * Compares settings by position and sets settingsChanged only to true, never back to false. A
     * size difference, or an id mismatch at any index, sets the flag. Positions whose old setting
     * is null are skipped. If either workcell or either list is null, nothing is compared.
     */
    private void checkSettingsChanged(SWorkcell newWorkcell) {
        if(workcell!=null && newWorkcell!=null){
            if(workcell.taskSettings!=null && newWorkcell.taskSettings!=null){
                if(workcell.taskSettings.size()==newWorkcell.taskSettings.size()){
                    for (int i=0; i<workcell.taskSettings.size(); i++){
                        STaskSetting taskSetting=workcell.taskSettings.get(i);
                        STaskSetting newTaskSetting=newWorkcell.taskSettings.get(i);
                        if(taskSetting!=null && !taskSetting.id.equals(newTaskSetting.id)){
                            settingsChanged=true;
                            return;
                        }
                    }
                }else{
                    settingsChanged=true;
                }
            }
        }
    }

    private static void notifyResponse(AssignedSharesCallback<WorkcellResponse, Exception> responseCallback, WorkcellResponse workcell, Exception e) {
        if (responseCallback != null) {
            responseCallback.onResult(workcell, e);
        }
    }

    /**
     * Grows or shrinks dayItems so its size equals days, keeping the existing slots at the front.
     * Example: with size 3 and days 5, it appends DaySlot(4) and DaySlot(5). With size 5 and days
     * 2, it removes indexes 4, 3 and 2, leaving the slots for days 1 and 2.
     */
    private void syncDayItems() {
        if (dayItems.size() < days) {
            // day slots are numbered from 1 to days
            for (int i = dayItems.size() + 1; i < days + 1; i++) {
                dayItems.add(new DaySlot(i));
            }
        } else if (dayItems.size() > days) {
            for (int i = dayItems.size() - 1; i > days - 1; i--) {
                dayItems.remove(i);
            }
        }
    }

    @Override
    protected void onSelectUsersFallback() {
        String currentTime = "";
        // Opens the group picker for the serial workcell with the current title and an empty time
        // string, then shows class-based member selection with author selection turned off.
        iActivityListenerCreator<GroupSelectListener> creator = SelectGroupAssignHomeworkQP.creator(1, currentTime, title, this.workcellType, true);
        SelectClassConfig selectClassConfig = new SelectClassConfig(false, false, true);
        selectClassConfig.setHasAuthor(false);
        selectClassConfig.setShowSelectUser(true);
        getView().selectMembersByClass(creator, selectClassConfig);
    }

    @Override
    protected void applyTaskSettings(List<STaskSetting> settings) {
        // Loaded settings are grouped without the copy step, so chat-production extend configs
        // keep their stored values.
        groupTaskSettings(settings, false);
    }

    /**
     * Opens the type list; the picked type is added or opened as selectTaskType does.
     */
    public void openTaskTypeSelect() {
        new TaskTypeFormatter().show(activity, this::selectTaskType);
    }

    public List<DaySlot> getDayItems() {
        return dayItems;
    }

    /**
     * Zero-based index of the day being edited; the service calls send it plus one as the day
     * number.
     */
    int currentDayIndex = -1;

    public int getCurrentDayIndex() {
        return currentDayIndex;
    }

    /**
     * Slot at index i stands for day i + 1; setDaySelected and refreshSaveState address slots by
     * this index.
     */
    private List<DaySlot> dayItems = new ArrayList<>();

    @Override
    public boolean isTargetValid() {
        // Requires at least one day with content and a non-empty title, in addition to the base
        // class rules.
        return workcell != null && workcell.validDays > 0 && !TextUtils.isEmpty(title) && super.isTargetValid();
    }

    /**
     * Changes workcell.duration locally before the request. If the duration is already equal, it
     * returns without calling the callback, so nothing that follows in the caller runs. The
     * callback gets the response on success and null on failure, but only while a view is
     * attached.
     */
    private void updateDuration(final int duration, final ResultCallback2<WorkcellResponse> callback) {
        if (workcell.duration == duration) {
            return;
        }
        workcell.duration = duration;
        if (getView() != null) {
            getView().showLoading();
        }
        ServiceApi.workcellService.updateWorkcell(workcell, (response, e) -> {
            if (getView() != null) {
                getView().hideLoading();
                if (ResponseChecker.checkWithToast(getView(), response, e, ResourceUtils2.getString(R.string.message_tst_modify), false)) {
                    callback.onResult(response);
                } else {
                    callback.onResult(null);
                }
            }
        });
    }

    /**
     * Creates the workcell on the server using the current days, description, remark and title.
     * The type is the selected one, or the first of the formatter's restricted type list when
     * nothing is selected.
     */
    protected void createWorkcell(ResultCallback2<WorkcellResponse> callback) {
        if (getView() != null) {
            getView().showLoading();
        }
        SWorkcellArgu argu = new SWorkcellArgu();
        eTaskType type = selectedTaskType;
        argu.taskType = type == null ? getDefaultTaskType() : type;
        argu.duration = days;
        argu.desc = desc;
        argu.title = getTaskTitle();
        argu.remark = remark;
        argu.workcellType = eWorkcellType.serial;
        argu.workcellModel = "custom";
        ServiceApi.workcellService.createWorkcell(argu, (response, e) -> onWorkcellCreated(callback, response, e));
    }

    private void onWorkcellCreated(ResultCallback2<WorkcellResponse> callback, WorkcellResponse response, Exception e) {
        if (getView() != null) {
            getView().hideLoading();
        }
        // The callback runs only when the check passes; on failure the caller's follow-up step is
        // skipped.
        if (ResponseChecker.checkWithToast(getView(), response, e, ResourceUtils2.getString(R.string.tst_c_jian), true)) {
            callback.onResult(response);
        }
    }

    /**
     * Falls back to the read type when the formatter has no types to offer.
     */
    private eTaskType getDefaultTaskType() {
        TaskTypeFormatter formatter = new TaskTypeFormatter();
        formatter.setShowAll(false);
        eTaskType[] types = formatter.getTaskTypes();
        if (types != null && types.length > 0) {
            return types[0];
        }
        return eTaskType.read;
    }

    /**
     * An empty title is replaced by the untitled-task string for display and creation; the title
     * field itself is left unchanged.
     */
    public String getTaskTitle() {
        if (TextUtils.isEmpty(title)) {
            return ResourceUtils2.getString(R.string.description_untitle_task);
        }
        return title;
    }

    @Override
    public void loadFromIntent(Intent intent) {
        super.loadFromIntent(intent);

        // The three editors report back to this presenter, so they are built only once the base
        // class has read the intent.
        settingEditor = new TaskSettingEditor(activity, this);

        mediaEditor = new MediaTaskEditor(activity, this);
        examEditor = new ExamTaskEditor(activity, this);
    }

    @Override
    protected void onDestroy(LifecycleOwner owner) {
        super.onDestroy(owner);
        // Clears shared selection state and drops the activity. Any later openTaskDetail or editor
        // call would therefore have no activity to use.
        groupIds.clear();
        users.clear();
        groupList = null;
        if (taskSettings != null) {
            taskSettings.clear();
        }
        settingEditor = null;
        activity = null;
    }

    /**
     * A type with no grouped settings yet starts a new empty setting. A type that already has
     * settings opens the workcell editor for that type instead.
     */
    public void selectTaskType(final eTaskType eType) {
        if (!typeSettings.containsKey(eType)) {
            addEmptyTaskSetting(eType);
        } else {
            getView().openWorkcellEditor(this.workcellType, eType, this.workcell, false, true);
        }
    }

    public void addEmptyTaskSetting(final eTaskType eType) {
        if (settingEditor == null) {
            return;
        }

        STaskSetting setting = STaskSetting.getEmptyTaskSetting(eType);
        // The empty setting itself reaches only settingEditor; the media and exam editors are
        // given just its type.
        editTaskSetting(setting);
    }

    private void editTaskSetting(STaskSetting setting) {

        eTaskType eTaskType = setting.taskType;
        // Video and custom types go to the media editor and exam papers to the exam editor; both
        // report back through addSettings. Other types are edited by settingEditor with
        // no callback.
        if (eTaskType == eTaskType.video || eTaskType == eTaskType.custom) {
            mediaEditor.openType(eTaskType, this::addSettings);
        } else if(eTaskType==eTaskType.examinationPaper){
            examEditor.openTaskType(eTaskType,this::addSettings);
        }else {
            if (eTaskType == eTaskType.practice) {
                // Practice settings use a separate editor entry point, and here too no result
                // callback is passed.
                settingEditor.editPracticeSetting(setting, true, null);
            } else {
                settingEditor.editSetting(setting, null);
            }
        }
    }

    @Override
    public void updateSetting(STaskSetting setting) {
    }

    @Override
    public void addSettings(List<STaskSetting> list) {
        // The editor's list becomes taskSettings. The first setting's type is captured now because
        // saveSettings empties the list.
        this.taskSettings = list;
        eTaskType eTaskType = null;
        if (list != null && list.size() > 0) {
            eTaskType = list.get(0).taskType;
        }

        eTaskType finalEvtype = eTaskType;
        saveSettings(list, saved -> onTaskSettingsSaved(finalEvtype, saved));
    }

    /**
     * saved is the savedSettings field. If nothing was saved, both result lists stay uncleared and
     * the assignments are not reloaded. Otherwise they are cleared only after the view has been
     * told to open.
     */
    private void onTaskSettingsSaved(eTaskType finalEvtype, List<STaskSetting> saved) {
        // Returning here also skips the assignment reload, so the day slot state stays as it was.
        if (saved.size() <= 0) {
            return;
        }

        if (getView() != null) {
            getView().openWorkcellEditor(this.workcellType, finalEvtype, this.workcell, true, true);
        }

        savedSettings.clear();
        failedSettings.clear();

        loadAssignments();
    }


    /**
     * Without a workcell, a new one is created with this day count. Otherwise the server duration
     * is updated, and the view refreshes only when that update returns a response.
     */
    public void setDays(final int days) {

        this.days = days;
        syncDayItems();

        if (workcell == null) {
            createWorkcell(workcell -> onDaysSet(days, workcell));
        } else {
            updateDuration(this.days, workcell -> onDurationSet(days, workcell));
        }
    }

    /**
     * Unlike setDays, an existing workcell is changed only in memory here with no service call,
     * and the view and end date are refreshed at once.
     */
    public void setDuration(final int duration){
        this.days = duration;
        syncDayItems();

        if (workcell != null) {
            workcell.duration = duration;
            getView().showDays(duration);
            updateEndDate();
        } else {
            createWorkcell(response->onDurationCreated(duration,response));
        }
    }

    private void onDaysSet(int days, WorkcellResponse response) {
        setWorkcell(response.workcell);
        getView().showDays(days);
        updateEndDate();
    }

    /**
     * Target number of day slots, also used as the duration sent on create and as the span used by
     * updateEndDate.
     */
    int days;

    private void onDurationCreated(int duration, WorkcellResponse response) {
        setWorkcell(response.workcell);
        getView().showDays(duration);
        updateEndDate();
    }
    private void onDurationSet(int duration, WorkcellResponse response) {
        // A null response means the duration update failed, so the view keeps its previous days.
        if (response == null) {
            return;
        }
        setWorkcell(response.workcell);
        getView().showDays(duration);
        updateEndDate();
    }

    /**
     * End date equals start date plus days minus one, an inclusive range. Example: with days 7, a
     * start on the 1st ends on the 7th; with days 1, the end equals the start. If parsing fails,
     * the calendar keeps the current date as its base.
     */
    void updateEndDate() {
        if (TextUtils.isEmpty(startDate)) {
            return;
        }

        Calendar cal = Calendar.getInstance();
        try {
            cal = DateUtils.dateFormat.parseCalendar(startDate);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        cal.add(Calendar.DATE, days - 1);
        endDate = DateUtils.dateFormat.formatCalendar(cal);

        setDateRange(startDate, endDate);
    }

    public void setDaySelected(int day, boolean selected) {
        // Expects a zero-based slot index within dayItems.
        dayItems.get(day).hasTask = selected;
        getView().refreshDays();
    }


    /**
     * Saves the first setting, then onSettingSaved removes it from the same list and calls this
     * method again, so the settings are sent one request at a time in list order. Once the list is
     * empty, the callback receives the accumulated savedSettings. Each setting is sent as
     * non-empty with a cleared id, so the server assigns a new one.
     */
    private void saveSettings(final List<STaskSetting> settings, final ResultCallback2<List<STaskSetting>> callback) {
        getView().showLoading();
        if (settings.size() > 0) {

            STaskSetting setting = settings.get(0);
            setting.isEmpty = false;
            setting.id = "";

            ServiceApi.workcellService.saveCustomSetting(new SerialCustomSettingArgu(setting, currentDayIndex + 1), workcell.workcellId,
                    (s, e) -> onSettingSaved(setting, settings, callback, s, e));
        } else {
            callback.onResult(savedSettings);
            getView().hideLoading();
        }
    }

    private void onSettingSaved(STaskSetting settingToSave, List<STaskSetting> settingsSaving, ResultCallback2<List<STaskSetting>> callback, STaskSetting setting, Exception e) {
        getView().hideLoading();

        // On success, the server-issued id is copied back onto the sent setting before it is
        // recorded as saved. Settings that fail are collected instead, and the loop still moves on
        // to the next one.
        if (ResponseChecker.checkWithMessage(getView(), setting, e, "", false, true)) {
            settingToSave.id = setting.id;
            savedSettings.add(settingToSave);
        } else {
            failedSettings.add(settingToSave);
        }

        // Removing the handled item is what moves the recursion forward; without it, the same
        // setting would be sent again and again.
        settingsSaving.remove(settingToSave);
        saveSettings(settingsSaving, callback);
    }

    public void loadAssignments() {
        getView().showLoading();
        // Requests assignments for the current day, sending the one-based day number as a string.
        ServiceApi.workcellService.getAssignments(workcell.workcellId, String.valueOf(currentDayIndex + 1), this::onAssignmentsLoaded);
    }

    public void showTaskSettings() {
        if (getView() != null) {
            getView().updateTaskSettings(typeSettings);
        }
    }

    private void onAssignmentsLoaded(AssignmentsResponse listAssignmentsResponse, Exception e) {
        getView().hideLoading();

        // 清空原有记录，重新设置
        taskTypes.clear();

        if (ResponseChecker.check(getView(), listAssignmentsResponse, e)) {
            List<STaskSetting> settings = new ArrayList<>();

            List<SAssignment> assignments = listAssignmentsResponse.assignments;
            if (assignments != null && assignments.size() > 0) {
                for (SAssignment assignment : listAssignmentsResponse.assignments) {
                    List<SElement> elements = assignment.elements;
                    // Every element of every assignment becomes its own setting, carrying the
                    // element's task, content id, content type and task title.
                    for (SElement element : elements) {
                        String contentId = element.contentId;
                        eContentType contentType = element.contentType;
                        STaskSetting taskSetting = STaskSetting.createSTaskSetting(element.task, element, contentId, contentType, element.taskTitle);
                        settings.add(taskSetting);
                    }
                }
            }

            // Regrouping replaces typeSettings, then the type list, the current day's slot mark
            // and the view are refreshed in that order.
            groupTaskSettings(settings, false);
            refreshTaskTypes();
            refreshSaveState();
            showTaskSettings();
        } else {
            showTaskSettings();
        }
    }

    /**
     * Counts settings across all types. The current day is marked as having tasks when at least
     * one exists and unmarked when none do.
     */
    public void refreshSaveState() {
        int taskNumbers = 0;
        for (eTaskType taskType : typeSettings.keySet()) {
            List<STaskSetting> items = typeSettings.get(taskType);
            if (items != null && items.size() > 0) {
                taskNumbers = taskNumbers + items.size();
            }
        }

        if (taskNumbers < 1) {
            setDaySelected(currentDayIndex, false);
        } else {
            setDaySelected(currentDayIndex, true);
        }
    }

    public void submitTaskSettings() {
        // A zero or negative day count stops the flow with a toast before anything is saved.
        if (days <= 0) {
            getView().showToast(R.string.description_qsrcgts);
            return;
        }

        if (taskSettings == null) taskSettings = new ArrayList<>();

        saveSettings(taskSettings, list -> onSettingsSavedForAssign(list));
    }

    /**
     * Unlike onTaskSettingsSaved, this opens the editor and reloads assignments even when no
     * setting was saved.
     */
    private void onSettingsSavedForAssign(List<STaskSetting> list) {
        if (getView() != null) {
            getView().openWorkcellEditor(this.workcellType, null, this.workcell, true, true);
        }
        savedSettings.clear();
        failedSettings.clear();
        loadAssignments();
    }

    protected void onSettingsLoaded(List<STaskSetting> list) {

    }

    public void refreshWorkcell() {
        if (workcell == null) {
            return;
        }
        getView().showLoading();
        // Fetches the days that have content and marks their slots.
        ServiceApi.workcellService.getWorkcellDays(workcell.workcellId, (response, e) -> onValidDaysLoaded(response, e));
    }

    private void onValidDaysLoaded(WorkCellDayResponse response, Exception e) {
        getView().hideLoading();
        if (ResponseChecker.check(getView(), response, e)) {
            ArrayList<Integer> validDays = response.days;
            if (validDays != null) {

                // Days returned beyond the current slot count are skipped. Slots that are already
                // marked are never cleared here.
                int length = dayItems.size();

                for (int i = 0; i < validDays.size(); i++) {
                    int day = validDays.get(i) - 1;
                    if (day < length) {
                        dayItems.get(day).hasTask = true;
                    }
                }
            }

            // validDays becomes the number of days returned, for example 2 for a response of days
            // 1 and 3, even when day 3 has no slot.
            workcell.validDays = (validDays != null ? validDays.size() : 0);
            getView().showTaskCount(workcell.validDays);
            getView().refreshAssignButton();
            getView().refreshDays();
        }
    }

    public void syncWorkcellDays(final int taskType, final List<Integer> daysList, boolean replace) {
        // On success, onTasksSynced marks each listed one-based day; for example, days 2 and 4 set
        // slots at indexes 1 and 3.
        ServiceApi.workcellService.syncSettings(workcell.workcellId, taskType, daysList, replace, (response, e) -> onTasksSynced(daysList, response, e));
    }

    private void onTasksSynced(List<Integer> daysList, BaseResponse baseResponse, Exception e) {
        if (ResponseChecker.checkWithMessage(getView(), baseResponse, e, "\u540c\u6b65\u4efb\u52a1", true, true)) {
            if (daysList != null && !daysList.isEmpty()) {
                for (int i = 0; i < daysList.size(); i++) {
                    int index = daysList.get(i) - 1;
                    setDaySelected(index, true);
                }
            }
        }
    }

    /**
     * Rebuilds taskSettings and typeSettings from the given list. taskSettings is copied before
     * the sort, so it keeps the incoming order. The sort then reorders the caller's list in place
     * before it is grouped. Settings with no task type are left out of typeSettings.
     */
    private void groupTaskSettings(List<STaskSetting> settings, boolean isCopy) {
        taskSettings = new ArrayList<>();

        typeSettings.clear();
        if (settings == null || settings.size() == 0) {
            return;
        }

        taskSettings.addAll(settings);

        if (settings.isEmpty()) {
            return;
        }

        // 排序
        Collections.sort(settings, AssignSerialTaskPresenterNew::compareTaskType);

        for (STaskSetting setting : settings) {
            if (setting.taskType == null) {
                continue;
            }
            // Only on the copy path do chat-production settings take the presenter's current
            // studyCount and contentScore as their extend config values.
            if (setting.taskType == eTaskType.chatProduction && isCopy) {
                List<ExtendConfig> extendConfigs = setting.extendConfigs;
                if (extendConfigs != null && !extendConfigs.isEmpty()) {
                    for (ExtendConfig extendConfig : extendConfigs) {
                        eWorkcellExtendConfigType configType = extendConfig.workcellExtendConfigType;
                        if (configType == eWorkcellExtendConfigType.studyCount) {
                            extendConfig.configValue = studyCount;
                        }
                        if (configType == eWorkcellExtendConfigType.contentScore) {
                            extendConfig.configValue = contentScore;
                        }

                    }
                }
            }

            List<STaskSetting> items = typeSettings.get(setting.taskType);
            if (items == null) {
                items = new ArrayList<>();
                typeSettings.put(setting.taskType, items);
            }

            items.add(setting);

        }
    }


    @Override
    protected void refreshTaskTypes() {
        super.refreshTaskTypes();

        // An existing selection is kept; only an unset type takes the first available one.
        if (selectedTaskType == null && taskTypes != null && taskTypes.size() > 0) {
            selectedTaskType = taskTypes.get(0);
        }
    }

    /**
     * Checks run in this order: title, at least one day with content, start date, at least one
     * group, user or department, and the chat-production qualified score. The first check that
     * fails shows its toast and stops. Changed chat configs are pushed first and go on through
     * onWorkcellLoaded; otherwise unchanged fields lead straight to submission and edited fields
     * are saved first.
     */
    public void saveWorkcell() {
        if (TextUtils.isEmpty(title)) {
            getView().showToast(R.string.message_tst_input_task_title);
            return;
        }

        if (workcell == null || workcell.validDays == 0) {
            getView().showToast(R.string.message_tst_select_task_content);
            return;
        }

        if (TextUtils.isEmpty(startDate)) {
            getView().showToast(R.string.message_tst_select_task_start_date);
            return;
        }

        if (groupIds.isEmpty() && users.isEmpty() && departments.isEmpty()) {
            getView().showToast(R.string.message_tst_select_member);
            return;
        }

        boolean needSave=false;
        if (typeSettings.containsKey(eTaskType.chatProduction)) {
            if (TextUtils.isEmpty(contentScore)) {
                getView().showToast(R.string.message_tst_input_task_qualified_score);
                return;
            }
            List<STaskSetting> chatSettings = typeSettings.get(eTaskType.chatProduction);
            // needSave is true only when the chat-production extend configs differ.
            // applyExtendConfigs then writes them into the settings that WorkcellUpdater sends.
            needSave=hasChangedExtendConfig(chatSettings);
            if(needSave){
                applyExtendConfigs(chatSettings);
            }
        }
        if (workcell != null) {
            if(needSave){
                getView().showLoading();
                WorkcellUpdater.updateWorkcell(getView(), workcell.workcellId, taskSettings,null, workcell -> onWorkcellLoaded(workcell));
            }else{
                if (isUnchanged()) { // 名字没有改变不保存，直接跳转
                    if (getView() != null) {
                        getView().showLoading();
                    }

                    submitWorkcell(workcell, startDate, endDate);
                } else { // 名字有修改，保存修改

                    saveWorkcell(isEdited, title, workcell -> onWorkcellUpdated(workcell));
                }
            }
        }
    }


    /**
     * A stored null or empty remark matches a null or empty local one. Example: stored null with
     * local "" counts as unchanged, while local "x" counts as changed.
     */
    private boolean isRemarkChanged() {
        if (TextUtils.isEmpty(workcell.remark)) {
            return !TextUtils.isEmpty(remark);
        }

        return !workcell.remark.equals(remark);
    }

    private boolean isDescChanged() {
        if (TextUtils.isEmpty(workcell.desc)) {
            return !TextUtils.isEmpty(desc);
        }

        return !workcell.desc.equals(desc);
    }

    /**
     * With no selected type there is nothing to compare, so the type counts as unchanged.
     */
    private boolean isTaskTypeChanged() {
        if (selectedTaskType == null) {
            return false;
        }

        return selectedTaskType != workcell.taskType;
    }

    /**
     * Takes the workcell returned by the updater before calling isUnchanged, so the comparison is
     * made against the updated server copy.
     */
    private void onWorkcellLoaded(WorkcellResponse workcell) {
        if (getView() != null) {
            getView().hideLoading();
        }

        this.workcell = workcell.workcell;
        if (isUnchanged()) { // 名字没有改变不保存，直接跳转
            if (getView() != null) {
                getView().showLoading();
            }

            submitWorkcell(this.workcell, startDate, endDate);
        } else { // 名字有修改，保存修改

            saveWorkcell(isEdited, title, response -> onWorkcellSaved(response));
        }
    }

    private void onWorkcellSaved(WorkcellResponse workcellResponse) {
        if (workcellResponse != null) {
            if (getView() != null) {
                getView().showLoading();
            }

            submitWorkcell(workcellResponse.workcell, startDate, endDate);
        }
    }

    @Override
    protected void onBeforeSave() {
        // A null selection leaves the workcell's stored type as it is.
        if (selectedTaskType != null) {
            workcell.taskType = selectedTaskType;
        }
    }

    private void onWorkcellUpdated(WorkcellResponse workcellResponse) {
        if (workcellResponse != null) {
            if (getView() != null) {
                getView().showLoading();
            }

            submitWorkcell(workcellResponse.workcell, startDate, endDate);
        }
    }

    /**
     * Checks only for content and the chat-production score, not the title, dates or members, and
     * ends on the task detail screen instead of submitting. An edited workcell with an empty title
     * is saved under the untitled-task string.
     */
    public void publishWorkcell() {
        if (workcell == null || workcell.validDays == 0) {
            getView().showToast(R.string.message_tst_select_task_content);
            return;
        }

        boolean needSave=false;
        if (typeSettings.containsKey(eTaskType.chatProduction)) {
            if (TextUtils.isEmpty(contentScore)) {
                getView().showToast(R.string.message_tst_input_task_qualified_score);
                return;
            }
            List<STaskSetting> chatSettings = typeSettings.get(eTaskType.chatProduction);
             needSave=hasChangedExtendConfig(chatSettings);
            if(needSave){
                applyExtendConfigs(chatSettings);
            }
        }
        if (workcell != null) {
            if(needSave){
                getView().showLoading();
                WorkcellUpdater.updateWorkcell(getView(), workcell.workcellId, taskSettings,null, workcell -> onWorkcellSubmitted(workcell));
            }else{

                if (isUnchanged()) { // 名字没有改变不保存，直接跳转
                    openTaskDetail(workcell);
                } else { // 名字有修改，保存修改
                    if (TextUtils.isEmpty(title)) {
                        saveWorkcell(isEdited, ResourceUtils2.getString(R.string.description_untitle_task), workcell -> onWorkcellWithoutTitle(workcell));
                    } else {
                        saveWorkcell(isEdited, title, workcell -> onUntitledTaskSaved(workcell));
                    }
                }
            }
        }
    }

    private void onWorkcellSubmitted(WorkcellResponse workcell) {
        if (getView() != null) {
            getView().hideLoading();
        }

        // Replaces the workcell with the updater's copy before deciding whether its fields still
        // need saving.
        this.workcell = workcell.workcell;

        if (isUnchanged()) { // 名字没有改变不保存，直接跳转
            openTaskDetail(this.workcell);
        } else { // 名字有修改，保存修改
            saveWorkcell(isEdited, title, response -> openWorkcellFromResponse(response));
        }
    }

    public boolean isUnchanged() {
        // Compares the stored title with the local one directly, while the description and remark
        // treat null and empty as equal.
        return this.workcell.title.equals(title) && !isDescChanged() && !isRemarkChanged() && !isTaskTypeChanged();
    }

    private void onWorkcellWithoutTitle(WorkcellResponse response) {
        if (response != null) {
            openTaskDetail(workcell = response.workcell);
        }
    }

    private static void finishWithResult(FinishCallback finishCallback, WorkcellResponse workcellResponse) {
        // Reports success exactly when a response came back.
        finishCallback.onFinish(workcellResponse != null);
    }

    private void onUntitledTaskSaved(WorkcellResponse workcellResponse) {
        if (workcellResponse != null) {
            // Used by the titled branch of publishWorkcell. Like onWorkcellWithoutTitle, it stores
            // the returned workcell before opening its detail.
            openTaskDetail(workcell = workcellResponse.workcell);
        }
    }

    private void openWorkcellFromResponse(WorkcellResponse response) {
        if (response != null) {
            // Opens the returned workcell without storing it in the field.
            openTaskDetail(response.workcell);
        }
    }

    private void openTaskDetail(SWorkcell workcell) {
        // Passes the presenter's start and end dates and the current session profile's display
        // name along with the workcell's title, id and description.
        TaskDetailActivity_V.launchWithParams(activity, this.workcellType, workcell.title, workcell.workcellId, "", workcell.desc,
                startDate, "-", startDate, endDate, AppContext.session.profile.getShowName(), false);
    }

    /**
     * A missing workcell reports false at once. A missing chat-production score shows a toast and
     * returns without calling the callback. Otherwise the result is true when the final
     * saveWorkcell returns a response.
     */
    public void validateWorkcell(FinishCallback onFinishedCallback) {
        if (workcell == null) {
            onFinishedCallback.onFinish(false);
            return;
        }

        boolean needSave=false;
        if (typeSettings.containsKey(eTaskType.chatProduction)) {
            if (TextUtils.isEmpty(contentScore)) {
                getView().showToast(R.string.message_tst_input_task_qualified_score);
                return;
            }
            List<STaskSetting> chatSettings = typeSettings.get(eTaskType.chatProduction);
            needSave=hasChangedExtendConfig(chatSettings);
            if(needSave){
                applyExtendConfigs(chatSettings);
            }
        }
        if (needSave) {
            getView().showLoading();
            WorkcellUpdater.updateWorkcell(getView(), workcell.workcellId, taskSettings,null, workcell -> onWorkcellSynced(onFinishedCallback));
        } else {
            saveWorkcell(isEdited, title, response -> finishWithResult(onFinishedCallback, response));
        }
    }

    /**
     * The updater's response is ignored; the fields are saved anyway, and that save's outcome
     * decides the reported result.
     */
    private void onWorkcellSynced(FinishCallback onFinishedCallback) {
        if (getView() != null) {
            getView().hideLoading();
        }

        saveWorkcell(isEdited, title, response -> finishWithResult(onFinishedCallback, response));
    }

    /**
     * Checks the title and content, then only marks the presenter ready and shows a success toast;
     * this method makes no service call.
     */
    public void saveDraft() {
        if (TextUtils.isEmpty(title)) {
            getView().showToast(ResourceUtils2.getString(R.string.message_tst_input_task_title));
            return;
        }

        if (workcell == null || workcell.validDays == 0) {
            getView().showToast(ResourceUtils2.getString(R.string.message_tst_select_task_content));
            return;
        }

        ready = true;
        getView().showToast(ResourceUtils2.getString(R.string.message_tst_save_success));
    }

    /**
     * Set by checkSettingsChanged whenever a newly bound workcell's settings differ from the
     * previous one's; nothing in this class clears it.
     */
    public boolean settingsChanged;
}
