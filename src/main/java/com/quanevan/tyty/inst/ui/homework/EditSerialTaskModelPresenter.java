/*
 * Backs an editing screen for a serial workcell: it keeps title, remark, description, snapshot
 * URL, model and day count, pushes them to the view, and creates, updates or deletes the workcell
 * or applies a template to it through ServiceApi. init must run first, since it builds the three
 * editors used when adding tasks and binds the starting workcell. bindWorkcell copies server state
 * into the fields and decides whether an automatic title is written. Task settings are sent one
 * request at a time, each callback removing the handled item and recursing until the list is
 * empty.
 */
package com.quanevan.tyty.inst.ui.homework;

import android.content.Intent;
import android.text.TextUtils;

import com.quanevan.common.UI.activity.BaseActivity;
import com.quanevan.common.UI.base.BasePresenter;
import com.quanevan.service.common.BaseResponse;
import com.quanevan.service.common.ResponseChecker;
import com.quanevan.service.common.ResponseChecker2;
import com.quanevan.service.common.ServiceApi;
import com.quanevan.service.media.model.eTaskType;
import com.quanevan.service.social.model.STaskSetting;
import com.quanevan.service.social.model.TemplateParams;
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
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import taskview.EditSerialTaskView;

import rf.SelectedBooks;
import taskedit.ExamTaskEditor;
import taskedit.MediaTaskEditor;
import taskedit.TaskSettingEditor;
import tasksetting.WorkcellPresenterCallback;

import res.ResourceUtils2;

/**
 * Implements WorkcellPresenterCallback so the editors built in initEditors can hand chosen
 * settings back through addSettings and updateSetting; updateSetting does nothing here.
 */
public class EditSerialTaskModelPresenter extends BasePresenter<EditSerialTaskView> implements WorkcellPresenterCallback {
    /**
     * Supplies the prefix for automatic day titles; null means no prefix.
     */
    private SelectedBooks unitProvider;
    private BaseActivity activity;
    /**
     * submitted is set by submit and never reset in this class.
     */
    public boolean submitted, visible = true;
    /**
     * Stored by init and used only as part of the payload of the event sent after a successful
     * save.
     */
    private boolean editMode;
    /**
     * True when the current title differs from every automatic title; while it is false, a new
     * workcell gets its title regenerated.
     */
    private boolean titleModified;

    /**
     * One DaySlot per day, in order, kept at dayCount entries by syncDayItems, with index i
     * standing for day i+1.
     */
    private List<DaySlot> dayItems = new ArrayList<>();

    private TaskSettingEditor practiceModel;
    private MediaTaskEditor customModel;
    private ExamTaskEditor examModel;
    private TaskTypeFormatter typeSelector = new TaskTypeFormatter();

    /**
     * Both lists accumulate across uploadSettings calls and are cleared only by onDubbingSaved
     * after at least one success.
     */
    private List<STaskSetting> failedSettings = new ArrayList<STaskSetting>();
    private List<STaskSetting> savedSettings = new ArrayList<STaskSetting>();

    /**
     * Null until one is passed to init or returned by the server; buildWorkcell and saveWorkcell
     * read its id, type and settings and so need it set.
     */
    public SWorkcell workcell;
    /**
     * Set only in init, as the opposite of newWorkcell.
     */
    boolean hasWorkcell;
    /**
     * True only when init received no workcell; automatic titles are written only while it holds.
     */
    public boolean newWorkcell;
    public int dayCount;
    public String title, remark, desc, workcellId, snapshotUrl;
    private String templateId;
    public String workcellModel;

    /**
     * Cleared by submit and set by markFinished.
     */
    private boolean finished;

    public EditSerialTaskModelPresenter(BaseActivity activity) {
        this.activity = activity;
    }

    /**
     * The editors receive this presenter as their callback, so they must exist before any addTask
     * or createTaskSetting call.
     */
    private void initEditors() {
        practiceModel = new TaskSettingEditor(activity, this);
        customModel = new MediaTaskEditor(activity, this);
        examModel = new ExamTaskEditor(activity, this);
    }

    public void init(SWorkcell workcell, boolean edit, String templateId) {
        // An existing workcell leaves dayCount untouched; a new one starts at one day and shows it
        // at once.
        if (workcell != null) {
            newWorkcell = false;
            hasWorkcell = true;
        } else {
            hasWorkcell = false;
            newWorkcell = true;
            dayCount = 1;
            getView().showDaysCount(dayCount);
        }

        initEditors();

        // With updateUI true the workcell's title, remark, desc and snapshot go to the view; with
        // a null workcell the default title is set instead.
        bindWorkcell(workcell, true);
        // For custom workcells bindWorkcell has already sized dayItems through setCustomDuration,
        // so syncDayItems changes nothing here and loadDays then marks which slots hold tasks.
        if (workcell != null && workcell.checkIsCustom()) {
            syncDayItems();
            loadDays();
        }
        // Stored after binding; bindWorkcell reads neither value.
        this.editMode = edit;
        this.templateId = templateId;
    }

    /**
     * Grows or shrinks the day slots to match dayCount; slots are numbered from 1.
     */
    private void syncDayItems() {
        // Example: 2 slots and dayCount 4 add DaySlot(3) and DaySlot(4); 5 slots and dayCount 3
        // remove indices 4 and 3, leaving days 1 to 3. Removal runs from the end so earlier
        // indices stay valid; dayCount 0 empties the list.
        int size = dayItems.size();
        if (size < dayCount) {
            for (int day = size + 1; day < dayCount + 1; day++) {
                DaySlot dayItem = new DaySlot(day);
                dayItems.add(dayItem);
            }
        } else if (size > dayCount) {
            for (int index = size - 1; index > dayCount - 1; index--) {
                dayItems.remove(index);
            }
        }
    }

    public int getTaskSettingsCount() {
        // Returns the count as reported by the workcell, and 0 before any workcell exists.
        if (workcell != null) {
            return workcell.taskSettingsCount;
        }
        return 0;
    }

    public void setDuration(int dayCount, boolean modifyWorkcell) {
        this.dayCount = dayCount;

        syncDayItems();

        // With a workcell the duration changes only locally, with no request. Without one,
        // modifyWorkcell true creates a workcell first and shows the duration only once the create
        // response is bound; otherwise the view updates straight away.
        if (workcell != null) {
            workcell.duration = this.dayCount;
            getView().showDuration(this.dayCount);
        } else {
            if (modifyWorkcell) {
                createWorkcell(response -> onWorkcellRefreshed(response));
            } else {
                getView().showDuration(this.dayCount);
            }
        }
    }

    private void onWorkcellRefreshed(WorkcellResponse response) {
        // Binding with updateUI true refreshes the title and text fields from the created
        // workcell.
        bindWorkcell(response.workcell, true);
        getView().showDuration(dayCount);
    }

    public void modifyWorkcell(final ResultCallback2<WorkcellResponse> finish) {
        // The day count is floored at 1 before formatting, so 0 becomes "1".
        String text = String.valueOf(Math.max(dayCount, 1));

        SWorkcellArgu workcell = buildWorkcell(text);
        // Reports the title as user-modified on this update, whatever titleModified holds.
        workcell.hasModifyTitle = true;
        ServiceApi.workcellService.updateWorkcell(workcell, (response, ex) -> onWorkcellModified(finish, response, ex));
    }

    private SWorkcell buildWorkcell(String dayText) {
        // Copies the editable fields into a fresh object and takes id, type and task settings from
        // the current workcell, which must be non-null.
        SWorkcell workcell = new SWorkcell();
        // An empty title falls back to the untitled string.
        workcell.title = TextUtils.isEmpty(title) ? ResourceUtils2.getString(R.string.description_untitle_task) : title;
        workcell.remark = remark;
        workcell.desc = desc;
        workcell.hasModifyTitle = titleModified;
        workcell.snapshotUrl = snapshotUrl;
        if ("custom".equals(workcellModel)) {
            // Only the custom model parses dayText, so a non-numeric text throws
            // NumberFormatException just in that case.
            workcell.duration = Integer.parseInt(dayText);
        }
        workcell.workcellId = this.workcell.workcellId;
        workcell.workcellType = this.workcell.workcellType;
        workcell.taskSettings = this.workcell.taskSettings;
        workcell.workcellModel = workcellModel;
        return workcell;
    }

    private void onWorkcellModified(ResultCallback2<WorkcellResponse> finish, WorkcellResponse response, Exception ex) {
        String msg = ResourceUtils2.getString(R.string.message_tst_modify);
        // Binds without updating the view and calls finish only when the check passes; on failure
        // finish is never called.
        if (ResponseChecker.checkWithTip(getView(), response, ex, msg, false)) {
            bindWorkcell(response.workcell, false);
            finish.onResult(response);
        }
    }

    public void createWorkcell(final ResultCallback2<WorkcellResponse> finish) {
        // Without a model nothing is sent and finish is not called.
        if (TextUtils.isEmpty(workcellModel)) {
            getView().showToast(ResourceUtils2.getString(R.string.message_tst_select_task_content));
            return;
        }

        SWorkcellArgu workcell = new SWorkcellArgu();
        workcell.title = TextUtils.isEmpty(title) ? ResourceUtils2.getString(R.string.description_untitle_task) : title;
        workcell.remark = remark;
        workcell.desc = desc;
        workcell.workcellType = eWorkcellType.serial;
        workcell.workcellModel = workcellModel;
        workcell.snapshotUrl = snapshotUrl;
        if ("custom".equals(workcellModel)) {
            // Custom workcells are created with at least one day.
            workcell.duration = Math.max(dayCount, 1);
        }

        ServiceApi.workcellService.createWorkcell(workcell, (response, ex) -> onWorkcellCreated(finish, response, ex));
    }

    private void onWorkcellCreated(ResultCallback2<WorkcellResponse> finish, WorkcellResponse response, Exception ex) {
        String msg = ResourceUtils2.getString(R.string.tst_c_jian);
        if (ResponseChecker.checkWithTip(getView(), response, ex, msg, false)) {
            bindWorkcell(response.workcell, false);

            // With a template id, finish waits for the template to apply successfully; without one
            // it is called right after binding.
            if (!TextUtils.isEmpty(templateId)) {
                queryTemplate(response.workcell.workcellId, templateId, success -> onTemplateQueried(finish, response, success));
            } else {
                finish.onResult(response);
            }
        }
    }

    public void deleteWorkcell(FinishCallback finish) {
        // With nothing to delete, success is reported without a request.
        if (workcell == null) {
            finish.onFinish(true);
            return;
        }

        getView().showLoading();
        ServiceApi.workcellService.deleteWorkcell(workcell.workcellId, (baseResponse, e) -> onWorkcellDeleted(finish, baseResponse, e));
    }

    private void onWorkcellDeleted(FinishCallback finish, BaseResponse baseResponse, Exception e) {
        // The view may have been detached by the time the response arrives, hence the check.
        if (getView() != null) {
            getView().hideLoading();
        }

        // Event 34 is sent whatever the outcome of the delete.
        AppContext.AppFlags.eventHandler.sendEvent(34, null);

        String msg = ResourceUtils2.getString(R.string.message_tst_delete);
        finish.onFinish(ResponseChecker.checkWithTip(getView(), baseResponse, e, msg, false));
    }

    private void loadTaskSetting(STaskSetting task, final ResultCallback2<List<STaskSetting>> finish) {
        eTaskType type = task.taskType;
        // Picks the editor by type: video and custom go to the media editor, examination papers to
        // the exam editor, practice to editPractice, and every other type to editSetting; each
        // reports the chosen settings through finish.
        if (type == eTaskType.video || type == eTaskType.custom) {
            customModel.selectMedia(type, finish);
        } else if (type == eTaskType.examinationPaper) {
            examModel.selectExamPaper(type, finish);
        } else if (type == eTaskType.practice) {
            practiceModel.editPractice(task, true, finish);
        } else {
            practiceModel.editSetting(task, finish);
        }
    }

    public void addTask(eTaskType type) {
        STaskSetting emptySetting = STaskSetting.getEmptyTaskSetting(type);
        // The empty setting seeds the editor; whatever it returns is uploaded and then shown.
        loadTaskSetting(emptySetting, list -> saveSettings(list));
    }

    private void saveSettings(List list) {
        uploadSettings(list, list1 -> onDubbingSaved(list1));
    }

    private void onDubbingSaved(List list) {
        // list is savedSettings itself, so it is shown before being cleared; when no upload
        // succeeded it returns early and earlier results stay.
        if (list.size() <= 0) {
            return;
        }

        // validDays and days are both set to 1 after a successful upload.
        workcell.validDays = 1;
        workcell.days = 1;
        getView().showWorkcell(eTaskType.dubbing, workcell);

        savedSettings.clear();
        failedSettings.clear();
    }

    /**
     * Uploads the settings one at a time, removing each from the list once its request completes.
     */
    private void uploadSettings(final List<STaskSetting> needUploadLists, final ResultCallback2<List<STaskSetting>> finish) {
        // Each call shows loading and onSettingUploaded hides it, so loading is visible only while
        // a request is in flight.
        getView().showLoading();
        List<STaskSetting> failedExecuteResults = new ArrayList<STaskSetting>();
        if (needUploadLists.size() > 0) {
            // Only the head is sent; its id is blanked and isEmpty cleared before the request.
            // Example: three items make three requests in order, then finish receives
            // savedSettings.
            STaskSetting needUploadTask = needUploadLists.get(0);
            needUploadTask.isEmpty = false;
            needUploadTask.id = "";
            SerialCustomSettingArgu arg = new SerialCustomSettingArgu(needUploadTask, 1);
            ServiceApi.workcellService.saveCustomSetting(arg, workcellId, (responseTask, ex) -> onSettingUploaded(needUploadTask, needUploadLists, finish, responseTask, ex));
        } else {
            // With nothing left, the accumulated savedSettings goes to finish, including any
            // results of earlier batches not yet cleared.
            finish.onResult(savedSettings);
            getView().hideLoading();
        }
    }

    private void onSettingUploaded(STaskSetting task, List<STaskSetting> needUploadLists, ResultCallback2<List<STaskSetting>> finish, STaskSetting responseTask, Exception ex) {
        getView().hideLoading();
        // On success the server id replaces the blank one; a failed item goes to failedSettings
        // and the batch carries on.
        if (ResponseChecker2.checkResult(activity, responseTask, ex, "", false, true)) {
            task.id = responseTask.id;
            savedSettings.add(task);
        } else {
            failedSettings.add(task);
        }
        // Removing the handled item is what ends the recursion; it empties the caller's list.
        needUploadLists.remove(task);
        uploadSettings(needUploadLists, finish);
    }


    private void saveWorkcell(final ResultCallback2<WorkcellResponse> finish) {
        // Same fields as buildWorkcell, but the duration comes from the current workcell rather
        // than from text, and workcellModel is not set.
        SWorkcell workcell = new SWorkcell();
        workcell.title = TextUtils.isEmpty(title) ? ResourceUtils2.getString(R.string.description_untitle_task) : title;
        workcell.remark = remark;
        workcell.desc = desc;
        workcell.hasModifyTitle = titleModified;
        workcell.snapshotUrl = snapshotUrl;
        if ("custom".equals(workcellModel)) {
            workcell.duration = this.workcell.duration;
        }
        workcell.workcellId = this.workcell.workcellId;
        workcell.workcellType = this.workcell.workcellType;
        workcell.taskSettings = this.workcell.taskSettings;
        ServiceApi.workcellService.updateWorkcell(workcell, (response, ex) -> onWorkcellSaved(finish, response, ex));
    }

    private void onWorkcellSaved(ResultCallback2<WorkcellResponse> finish, WorkcellResponse response, Exception e) {
        String msg = ResourceUtils2.getString(R.string.button_b_cun);
        if (ResponseChecker.checkWithTip(getView(), response, e, msg, false)) {
            getView().showToast(ResourceUtils2.getString(R.string.message_template_save_success));
            // The payload tells listeners whether the workcell was new or opened for editing.
            AppContext.AppFlags.eventHandler.sendEvent(34, newWorkcell || editMode);
            finish.onResult(response);
        }
    }

    private void queryTemplate(String workcellId, String templateId, FinishCallback finish) {
        // If either id is empty no request is made and finish is never called, so the create
        // flow's finish does not fire either.
        if (!TextUtils.isEmpty(workcellId) && !TextUtils.isEmpty(templateId)) {
            ServiceApi.social.applyTemplate(templateId, TemplateParams.build(workcellId), (baseResponse, ex) -> onDeleteFinished(finish, baseResponse, ex));
        }
    }

    private void onDeleteFinished(FinishCallback finish, BaseResponse baseResponse, Exception ex) {
        String msg = ResourceUtils2.getString(R.string.tst_c_jian);
        // finish receives true only after a successful apply; on failure it is not called.
        if (ResponseChecker.checkWithTip(getView(), baseResponse, ex, msg, false)) {
            if (finish != null) {
                finish.onFinish(true);
            }
        }
    }

    /**
     * @desc 根据任务数，判断最大天数
     */
    private void computeDayCount() {
        List<STaskSetting> taskSettings = workcell.taskSettings;
        if (taskSettings == null || taskSettings.isEmpty()) {
            // Without settings, normal workcells prefer validDays when positive and fall back to
            // days; other kinds use days.
            if (workcell.checkIsNormal()) {
                dayCount = workcell.validDays > 0 ? workcell.validDays : workcell.days;
            } else {
                dayCount = workcell.days;
            }
        } else {
            // Example with settings: days "2", "5" and "3" give 5, with 1 as the floor. Each days
            // string must parse as an integer.
            int maxDay = 1;
            for (int i = 0; i < taskSettings.size(); i++) {
                STaskSetting item = taskSettings.get(i);
                maxDay = Math.max(maxDay, Integer.parseInt(item.days));
            }
            dayCount = maxDay;
        }

        getView().showDaysCount(dayCount);
    }

    private void refreshTitleModified(String text) {
        // The title counts as modified unless it equals the untitled string, the default string,
        // or the automatic title for the current dayCount.
        titleModified = !ResourceUtils2.getString(R.string.description_untitle_task).equals(text);
        titleModified = titleModified && !ResourceUtils2.getString(R.string.description_dklx).equals(text);

        // Normal workcells compare against the media-based title, others against the book-prefixed
        // day title. Because the current dayCount is used, an automatic title built for another
        // day count counts as modified.
        String dayTitle = isNormalWorkcell() ? buildTitleFromMedia(dayCount, workcell) : buildDayTitle(dayCount, unitProvider);
        if (!TextUtils.isEmpty(dayTitle)) {
            titleModified = titleModified && !dayTitle.equals(text);
        }
    }

    private String buildDayTitle(int dayCount, SelectedBooks books) {
        // Example: no books and dayCount 7 give "7", the day word, a space and the default string.
        return (books == null ? "" : books.getPrefix()) + dayCount + ResourceUtils2.getString(R.string.description_tian)
                + " " + ResourceUtils2.getString(R.string.description_dklx);
    }

    /**
     * Uses the media title as prefix when all tasks share the same one.
     */
    private String buildTitleFromMedia(int dayCount, SWorkcell workcell) {
        if (workcell != null) {
            List<STaskSetting> taskSettings = workcell.taskSettings;
            if (taskSettings != null && !taskSettings.isEmpty()) {
                // The set removes duplicates, so three settings sharing a mediaTitle yield one
                // entry and a title with that media title between the two escaped characters,
                // followed by the day count; mixed titles fall back to the unprefixed day title.
                Set<String> mediaTitles = new HashSet<>();
                for (STaskSetting setting : workcell.taskSettings) {
                    mediaTitles.add(setting.mediaTitle);
                }
                if (mediaTitles.size() == 1) {
                    return "\u3010" + mediaTitles.iterator().next() + "\u3011" + dayCount
                            + ResourceUtils2.getString(R.string.description_tian) + " " + ResourceUtils2.getString(R.string.description_dklx);
                }
                return buildDayTitle(dayCount, null);
            }
        }
        return buildDayTitle(dayCount, null);
    }

    public void setDurationFromText(String text) {
        // dayCount is set before the request and kept even if the update fails; onDurationChanged
        // reuses it.
        dayCount = Integer.parseInt(text);
        // Without a workcell the change is local only.
        if (this.workcell == null) {
            setDuration(dayCount, false);
            applyDayTitle(unitProvider);
            return;
        }

        SWorkcell workcell = buildWorkcell(text);

        ServiceApi.workcellService.updateWorkcell(workcell, (response, ex) -> onDurationChanged(response, ex));
    }

    private void onDurationChanged(WorkcellResponse response, Exception e) {
        if (ResponseChecker.checkWithTip(getView(), response, e, ResourceUtils2.getString(R.string.message_tst_modify), false)) {
            // Only after the server accepts do the local duration and automatic title follow.
            setDuration(dayCount, false);
            applyDayTitle(unitProvider);
        }
    }

    public void setCustomDuration(int dayCount) {
        setDuration(dayCount, true);
    }

    public void setTitle(String title, boolean notifyView) {
        // The modified flag is computed from the new text before it replaces the stored title.
        refreshTitleModified(title);
        this.title = title;
        if (notifyView) {
            getView().showTitle(this.title);
        }
    }

    public void setDesc(String desc, boolean notifyView) {
        // Desc and remark notify only on a real change, whereas setTitle always notifies.
        if (!TextUtils.equals(desc, this.desc)) {
            this.desc = desc;
            if (notifyView) {
                getView().showDesc(desc);
            }
        }
    }

    public void setRemark(String remark, boolean notifyView) {
        if (!TextUtils.equals(remark, this.remark)) {
            this.remark = remark;
            if (notifyView) {
                getView().showRemark(remark);
            }
        }
    }

    /**
     * 绑定作业栏
     * updateUI为ture时，同时更新UI
     */
    public void bindWorkcell(SWorkcell workcell, boolean updateUI) {
        // Assigned first because the steps below, and refreshTitleModified through setTitle, read
        // this.workcell.
        this.workcell = workcell;
        if (this.workcell != null) {
            workcellId = workcell.workcellId;
            workcellModel = workcell.workcellModel;

            if (updateUI) {
                // Setting the server title also recomputes titleModified, which decides whether an
                // automatic title replaces it below.
                setTitle(workcell.title, true);
                setRemark(workcell.remark, true);
                setDesc(workcell.desc, true);
                setSnapshotUrl(workcell.snapshotUrl, true);
            }

            // refreshView and showValidDays run even when updateUI is false.
            getView().refreshView();
            getView().showValidDays(workcell.days);

            if (workcell.checkIsNormal()) {
                if (updateUI) {
                    // If computeDayCount yields 0, the previous dayCount is used for the title.
                    // Example: dayCount 1 and an empty normal workcell with days 0 give a title
                    // for 1 day.
                    int savedDayCount = dayCount;
                    computeDayCount();

                    if (!titleModified && newWorkcell) {
                        savedDayCount = dayCount > 0 ? dayCount : savedDayCount;
                        String mediaTitle = buildTitleFromMedia(savedDayCount, workcell);
                        setTitle(mediaTitle, true);
                    }
                }

            } else if (workcell.checkIsCustom()) {

                // Runs even without updateUI; since this.workcell is already set, setDuration only
                // updates dayCount, dayItems and the view, with no create request.
                setCustomDuration(workcell.duration);
                if (!titleModified && newWorkcell) {
                    if (updateUI) {
                        String dayTaskTitle = buildDayTitle(dayCount, unitProvider);
                        setTitle(dayTaskTitle, true);
                    }
                }
            }
        } else {
            // With no workcell the default title is shown and the snapshot view gets true as its
            // first argument, unlike setSnapshotUrl.
            setTitle(ResourceUtils2.getString(R.string.description_dklx), true);
            getView().showSnapshot(true, snapshotUrl);
        }
    }

    public void submit(final ResultCallback2<WorkcellResponse> finish) {
        // Checks run in order and stop at the first failure with a toast: a real title, an
        // existing workcell, then at least one task setting or one valid day.
        if (TextUtils.isEmpty(title) || title.equals(ResourceUtils2.getString(R.string.description_untitle_task))) {
            getView().showToast(ResourceUtils2.getString(R.string.title_qsrzymc));
            return;
        }

        if (workcell == null) {
            getView().showToast(ResourceUtils2.getString(R.string.message_tst_select_task_content));
            return;
        }

        if ((getTaskSettingsCount() < 1) && (workcell.validDays < 1)) {
            getView().showToast(ResourceUtils2.getString(R.string.message_tst_select_task_content));
            return;
        }

        // Both flags are set before the request; markFinished later sets finished.
        submitted = true;
        finished = false;
        saveWorkcell(finish);
    }

    public void markFinished() {
        finished = true;
    }

    public void pickTaskType() {
        // Flow: a type is chosen, the practice editor prepares the setting, the card editor opens,
        // and its result is added through addSettings.
        typeSelector.show(activity, true, type -> createTaskSetting(type));
    }

    private void createTaskSetting(eTaskType type) {
        STaskSetting taskSetting = STaskSetting.initTaskSetting(type, true);
        practiceModel.prepareSetting(taskSetting, new ResultCallback2<STaskSetting>() {
            @Override
            public void onResult(STaskSetting task) {
                openCardEditor(task);
            }
        });
    }

    private void openCardEditor(STaskSetting task) {
        CreateCardPracticeActivity.startAddTask(activity, workcellId, workcell, task, (resultCode, data) -> onCardEdited(resultCode, data));
    }

    private void onCardEdited(int resultCode, Intent data) {
        // Only result code 111 with data is handled; dayCount is replaced by the workcellDuration
        // extra, 0 if absent.
        if (data != null && resultCode == 111) {
            List<STaskSetting> datas = new ArrayList<>();
            dayCount = data.getIntExtra("workcellDuration", 0);
            STaskSetting task = (STaskSetting) data.getSerializableExtra("workcell_update");
            datas.add(task);
            addSettings(datas);
        }
    }

    @Override
    public void addSettings(List<STaskSetting> datas) {
        // Only normal workcells with at least one setting are submitted; others are ignored here.
        if (workcell == null) {
            return;
        }
        if (workcell.checkIsNormal()) {
            if (datas.size() == 0) {
                return;
            }

            activity.showProgressOnUi();
            // Starting with a null response means onBatchDone sees null only when no
            // addTaskSetting call succeeded.
            submitSettings(activity, workcellId, datas, null, response -> onBatchDone(response));
        }
    }

    @Override
    public void updateSetting(STaskSetting task) {
    }

    /**
     * Adds the settings to the workcell one by one and hands the last successful response to finish.
     */
    public static void submitSettings(BaseActivity activity, String workcellId, List<STaskSetting> settings, WorkcellResponse response, final ResultCallback2<WorkcellResponse> finish) {
        // The list is consumed from the front, so callers lose its contents; the recursion ends
        // when it is empty.
        if (settings.size() == 0) {
            finish.onResult(response);
            return;
        }

        STaskSetting setting = settings.get(0);
        ServiceApi.workcellService.addTaskSetting(workcellId, setting, (response1, ex) -> onSettingSubmitted(response, activity, settings, workcellId, finish, response1, ex));
    }

    private void onBatchDone(WorkcellResponse response) {
        activity.dismissLoading();
        // A null response means every call in the batch failed, so nothing is shown.
        if (response == null) {
            return;
        }
        getView().showWorkcell(eTaskType.dubbing, workcell);

        // The events go out 1000 ms later through the app event handler rather than at once.
        AppContext.AppFlags.eventHandler.postDelayed(() -> notifyRefresh(), 1000);
    }

    private static void notifyRefresh() {
        AppContext.AppFlags.eventHandler.sendEvent(34, null);
        AppContext.AppFlags.eventHandler.sendEvent(49, null);
    }

    private static void onSettingSubmitted(WorkcellResponse response, BaseActivity activity, List<STaskSetting> settings, String workcellId, ResultCallback2<WorkcellResponse> finish, WorkcellResponse response1, Exception e) {
        if (ResponseChecker2.check(activity, response1, e, "")) {
            response = response1;
        }
        // The head is dropped whether or not the call succeeded. A failure keeps the previous
        // response, so a batch where every call fails ends with the response passed in, null when
        // called from addSettings.
        settings.remove(0);
        submitSettings(activity, workcellId, settings, response, finish);
    }

    public void setSnapshotUrl(String snapshotUrl, boolean notifyView) {
        // The URL is always stored; only the view update depends on notifyView.
        this.snapshotUrl = snapshotUrl;
        if (notifyView) {
            getView().showSnapshot(false, this.snapshotUrl);
        }
    }

    public void setUnitProvider(SelectedBooks unitProvider) {
        this.unitProvider = unitProvider;
        // Reapplies the automatic title so a new, unmodified title picks up the book prefix.
        applyDayTitle(unitProvider);
    }


    private void applyDayTitle(SelectedBooks model) {
        // A user-edited title, or the title of an existing workcell, is never overwritten here.
        if (titleModified) {
            return;
        }

        if (newWorkcell) {
            String name = buildDayTitle(dayCount, model);
            setTitle(name, true);
        }
    }

    public void loadDays() {
        if (this.workcell == null) {
            return;
        }

        // The response marks dayItems, so the slots should already be sized to dayCount.
        getView().showLoading();
        ServiceApi.workcellService.getWorkcellDays(workcell.workcellId, (response, ex) -> onDaysLoaded(response, ex));
    }

    private void onDaysLoaded(WorkCellDayResponse response, Exception e) {
        getView().hideLoading();
        if (ResponseChecker.check(getView(), response, e)) {
            ArrayList<Integer> days = response.days;
            if (days != null) {
                int sz = dayItems.size();
                // Days are 1-based; mark the matching slots as holding tasks
                for (int i = 0; i < days.size(); i++) {
                    int day = days.get(i);
                    day = day - 1;
                    // Example: 3 slots and days [1, 3, 5] mark indices 0 and 2, and day 5 is
                    // skipped. Flags are only ever set here, never cleared.
                    if (day < sz) {
                        dayItems.get(day).hasTask = true;
                    }
                }
            }
            // Both counts take the number of listed days, including days with no slot; a null list
            // gives 0.
            workcell.validDays = days == null ? 0 : days.size();
            workcell.days = days == null ? 0 : days.size();
            getView().showValidDays(workcell.days);
        }
    }

    private boolean isNormalWorkcell() {
        return workcell != null && workcell.checkIsNormal();
    }

    private static void onTemplateQueried(ResultCallback2 finish, WorkcellResponse response, boolean success) {
        // onDeleteFinished only ever passes true, so finish runs whenever this is reached.
        if (success) {
            finish.onResult(response);
        }
    }

    public boolean isFinished() {
        // True once markFinished has run after the latest submit.
        return finished;
    }

    public SelectedBooks getUnitProvider() {
        return unitProvider;
    }

    public String getWorkcellId() {
        return workcellId;
    }
}
