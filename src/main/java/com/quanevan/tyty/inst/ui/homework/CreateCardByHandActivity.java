/*
 * Lets a user build a multi-day work cell by hand, one day at a time. refreshSettings fetches the
 * assignments for the current day (serialDay) and groups their task settings by task type into
 * settingsByType. Those types feed the category list, and the selected type's settings feed the
 * main list. Adding a task has two stages: an editor turns an empty template into settings, then
 * saveSettingsSequentially stores them on the server one by one. Edits, deletes, day syncs and
 * title changes also go to the server and mostly finish by fetching the day again. The static
 * launch methods first fetch the work cell's day list, then pass it with the work cell through
 * intent extras that onCreate reads back.
 */
package com.quanevan.tyty.inst.ui.homework;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import adapter.AdapterDataSource;
import upload.FinishCallback;
import upload.ResultCallback2;
import toast.ToastUtils;

import com.quanevan.common.UI.activity.ActivityLauncher;
import com.quanevan.common.UI.activity.BaseActivity;
import com.quanevan.common.app.eLan;
import com.quanevan.service.common.BaseResponse;
import com.quanevan.service.common.ResponseCallback;
import com.quanevan.service.common.ResponseChecker2;
import com.quanevan.service.common.ServiceApi;
import com.quanevan.service.common.model.eContentType;
import com.quanevan.service.media.model.EShowViewType;
import com.quanevan.service.media.model.SElement;
import com.quanevan.service.media.model.eTaskType;
import com.quanevan.service.social.model.AssignmentsResponse;
import com.quanevan.service.social.model.SAssignment;
import com.quanevan.service.social.model.STaskSetting;
import com.quanevan.service.social.model.SWorkcell;
import com.quanevan.service.social.model.SerialCustomSettingArgu;
import com.quanevan.service.social.model.WorkCellDayResponse;
import com.quanevan.service.social.model.WorkcellResponse;
import com.quanevan.service.social.model.SWorkcellArgu;
import com.quanevan.service.social.model.eExamType;
import com.quanevan.tyty.common.app.AppContext;
import com.quanevan.tyty.common.customView.ColorFiltButton;
import com.quanevan.tyty.common.customView.ColorFiltImageView;
import com.quanevan.tyty.common.customView.ColorFilterTextView;
import com.quanevan.tyty.common.model.DataCallback;
import com.quanevan.tyty.common.model.ListDataSource;
import com.quanevan.tyty.common.model.task.DailyTask;
import com.quanevan.tyty.common.tools.IntentUtils;
import com.quanevan.tyty.common.ui.base.RecyclerViewBinder;
import com.quanevan.tyty.inst.R;
import com.quanevan.tyty.inst.customView.widget.DefDividerItemDecoration;
import com.quanevan.tyty.inst.ui.books.ExamPreviewH5Activity;
import com.quanevan.tyty.inst.ui.books.lessonlist.CreateCardViewHolder;
import com.quanevan.tyty.inst.ui.homework.dialog.TaskCountDialog;
import com.quanevan.tyty.inst.ui.homework.workcell.item.TaskTypeViewHolder;
import com.quanevan.tyty.inst.ui.select.media.SelectLessonPagesActivity;
import com.zhy.autolayout.AutoLinearLayout;
import com.zhy.autolayout.AutoRelativeLayout;

import category.CategorySelector;
import dialog.ConfirmDialog2;
import dialogs.EditDialog;
import dialogs.PublishDialog;
import tf.InputDialogs;
import callback.ResultCallback;
import font.FontUtils;
import taskedit.ExamTaskEditor;
import taskedit.MediaTaskEditor;
import taskedit.TaskSettingEditor;
import tasksetting.WorkcellPresenterCallback;
import res.ResourceUtils2;
import lesson.LessonPager;
import tracking.ClickTracker;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;

/**
 * 手动建卡 activity
 */
public class CreateCardByHandActivity extends BaseActivity implements ListDataSource<STaskSetting>, AdapterDataSource<STaskSetting, CreateCardViewHolder>, WorkcellPresenterCallback {
    private AutoLinearLayout addTaskContainer;
    private AutoLinearLayout categoryContainer;
    private ColorFiltImageView addViewButton;
    private TextView addTaskMessage;
    private TextView taskSyncDesText;
    /**
     * Task-type chooser: the preview button is shown only when it offers more than one type, and
     * its show() picks the type for a new category.
     */
    private TaskTypeFormatter categoryPicker;

    private RecyclerView lessonListView;
    /**
     * Binds the main list, with this activity acting as both data source (loadData) and adapter
     * (bindItem, createItemHolder).
     */
    private RecyclerViewBinder<STaskSetting, CreateCardViewHolder> lessonBinder;

    private ColorFilterTextView finishButton;
    private TextView serialDaysText;

    private RecyclerView categoryRecyclerView;

    /**
     * Binds the category list to taskTypes; clicking an entry switches which type's settings the
     * main list shows.
     */
    private RecyclerViewBinder<eTaskType, TaskTypeViewHolder> categoryBinder;
    /**
     * Holds the selected task type, which currentTaskType reads; it is created and set to
     * workcell.taskType in initCategoryViews.
     */
    private CategorySelector categoryAdapter;
    /**
     * Usually the same list object that settingsByType holds for the selected type, so adding to
     * or removing from it also changes the map; may be null when that type has no settings.
     */
    private List<STaskSetting> currentSettings;
    /**
     * General editor used to create and edit settings for every type except video, custom and
     * examination paper.
     */
    private TaskSettingEditor settingLoader;
    /**
     * Set to the first setting saved when none is held yet, and afterwards to any saved or edited
     * setting whose type passes isPrimaryType; loadSettingTemplate uses it to decide how a new
     * template is filled in.
     */
    private STaskSetting primarySetting;//当前模块操作的任务设置
    private MediaTaskEditor videoTaskHelper;//视频学习任务
    private ExamTaskEditor paperTaskHelper; //试卷任务

    private SWorkcell workcell;
    /**
     * Day pager. Its indexes are zero-based while serialDay is one-based, so day 3 is index 2
     * throughout this class.
     */
    private LessonPager serialDaysController;
    /**
     * Day list fetched before launch; null when that fetch failed, in which case the pager keeps
     * its defaults.
     */
    private List<Integer> serialDays;
    /**
     * One-based current day; it is sent with every assignment fetch and every setting save.
     */
    private int serialDay = 1;
    /**
     * Filled by onSettingSaved during a save chain; cleared together with savedSettings once the
     * chain's results are used.
     */
    private List<STaskSetting> failedSettings = new ArrayList<>();
    /**
     * Collects settings the server accepted during a save chain; this same list object is what the
     * chain hands to its finish callback.
     */
    private List<STaskSetting> savedSettings = new ArrayList<>();
    /**
     * Insertion-ordered map from task type to that type's settings for the current day;
     * groupSettingsByType rebuilds it on each fetch.
     */
    private LinkedHashMap<eTaskType, List<STaskSetting>> settingsByType = new LinkedHashMap<>();
    /**
     * Types shown in the category list, without duplicates and kept sorted by eTaskType.index.
     */
    private List<eTaskType> taskTypes = new ArrayList<>();


    /**
     * From the launch intent; it changes what back, assign and duration edits do.
     */
    private boolean isFromPubWorkCell;


    /**
     * snapshotUrl, desc and remark come from the launch intent or from the publish dialog, and are
     * copied into workcell before it is updated.
     */
    private String snapshotUrl;
    private String desc;
    private String remark;

    /**
     * Read from the intent; showAssignView does nothing while it is null.
     */
    private GroupHolder previewLauncher;


    /**
     * When true, the next refreshSettings call only clears the flag and returns, so exactly one
     * fetch is dropped.
     */
    private boolean skipNextRefresh;
    /**
     * True while a new-task save chain runs; during that time onResume does not refresh and the
     * empty-view add button ignores clicks.
     */
    private boolean loading;


    /**
     * Wires the main list, both add controls and the day-sync control. Must run after workcell is
     * set, because listeners later read it.
     */
    private void initListViews() {
        lessonListView = findViewTyped(R.id.lessonlist_lessons_view);

        lessonBinder = new RecyclerViewBinder<>(this, lessonListView, null, 1, 1);
        // this is passed twice, once as the ListDataSource and once as the AdapterDataSource.
        lessonBinder.setRequester(this, this, -1);

        lessonListView.setPadding(10, 10, 10, 10);
        lessonListView.setVisibility(View.VISIBLE);

        addViewButton = findViewTyped(R.id.edit_task_add_view);
        addViewButton.setOnClickListener(v -> onAddTaskClick(v));

        addTaskContainer = findViewTyped(R.id.add_task_container);
        addTaskContainer.setOnClickListener(v -> onEmptyAddClick(v));

        addTaskMessage = findViewTyped(R.id.add_task_message);

        TaskSyncPopUtils utils = new TaskSyncPopUtils(getActivity2(), findViewTyped(R.id.layout_bookview_backgroud));

        AutoLinearLayout syncContainer = findViewTyped(R.id.task_sync_des_container);
        taskSyncDesText = findViewTyped(R.id.task_sync_des_tv);

        // The sync hint shows the current day number and is rewritten whenever the day changes.
        taskSyncDesText.setText(String.format(ResourceUtils2.getString(R.string.description_tbdtnrz), serialDay));
        syncContainer.setVisibility(View.VISIBLE);
        syncContainer.setOnClickListener(v -> onSyncClick(utils, v));
    }

    /**
     * Add button shown in the empty view. It builds an empty template of the selected type and
     * starts the add flow.
     */
    private void onEmptyAddClick(View v) {
        ClickTracker.onClick(v);
        // Ignores clicks while a previous save chain is still running.
        if(loading == true) {
            return;
        }
        eTaskType taskType = currentTaskType();
        STaskSetting emptySetting = STaskSetting.getEmptyTaskSetting(taskType);
        addSettingFromTemplate(emptySetting);
    }

    /**
     * Add button shown over a non-empty list; it starts the same add flow for the selected type.
     */
    private void onAddTaskClick(View v) {
        ClickTracker.onClick(v);
        eTaskType taskType = currentTaskType();
        STaskSetting emptySetting = STaskSetting.getEmptyTaskSetting(taskType);
        addSettingFromTemplate(emptySetting);
    }

    /**
     * Sets up the header: back, finish, preview, assign, duration and the day pager. Needs
     * categoryPicker and workcell, which onCreate sets before calling it.
     */
    private void initHeaderViews() {
        findViewTyped(R.id.lesson_general_header).setVisibility(View.GONE);
        findViewTyped(R.id.lesson_serial_header).setVisibility(View.VISIBLE);
        findViewTyped(R.id.lessonlist_back_btn).setOnClickListener(v -> onBackClick(v));

        finishButton = findViewTyped(R.id.create_card_finish_btn);
        finishButton.setVisibility(View.GONE);
        finishButton.setOnClickListener(v -> onFinishClick(v));
        ColorFiltButton addTaskBtn = findViewTyped(R.id.add_tasktype_btn);
        addTaskBtn.setVisibility(View.GONE);

        View previewButton = findViewTyped(R.id.iv_preview_work_cell);
        if (categoryPicker.getTaskTypes().length > 1) {
            previewButton.setVisibility(View.VISIBLE);
        } else {
            previewButton.setVisibility(View.GONE);
        }
        previewButton.setOnClickListener(v -> onPreviewClick(v));

        ColorFiltButton assignButton = findViewTyped(R.id.iv_assign_work_btn);
        // The assign button uses the t4 font size when the app language is eLan.ch and the t6 size
        // otherwise.
        assignButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, FontUtils.getFontSize(assignButton.getContext(), AppContext.settings.language == eLan.ch ? R.dimen.font_text_t4 : R.dimen.font_text_t6));
        assignButton.setVisibility(View.VISIBLE);
        assignButton.setOnClickListener(v -> onAssignClick(v));

        AutoRelativeLayout serialDaysContainer = findViewTyped(R.id.serial_days_container);
        serialDaysContainer.setVisibility(View.VISIBLE);
        serialDaysText = findViewTyped(R.id.serial_days_tv);
        // serialDaysText must be assigned before this call, because updateDurationText writes into
        // it.
        updateDurationText();
        serialDaysContainer.setOnClickListener(v -> onDaysClick(v));
        
        RecyclerView serialLessonTitle = findViewTyped(R.id.serial_lesson_title);
        View preDay = findViewTyped(R.id.serial_pre_days);
        View nextDay = findViewTyped(R.id.serial_next_days);
        // The pager is sized by workcell.duration. The fetched day list is applied below only if
        // it is non-empty.
        serialDaysController = new LessonPager(getActivity2(), preDay, nextDay, serialLessonTitle, workcell.duration, null);
        if (serialDays != null && serialDays.size() > 0) {
            serialDaysController.setWorkCellDays(serialDays);
        }
        // The pager reports a zero-based index, which onDayChanged converts to serialDay.
        serialDaysController.setOnDayClickListener((index, task) -> onDayChanged(index, task));
    }

    private void onDaysClick(View v) {
        ClickTracker.onClick(v);
        showDurationDialog();
    }

    /**
     * Example: index 0 gives serialDay 1. The day's assignments are then fetched again, and the
     * sync hint is updated to the new day.
     */
    private void onDayChanged(Integer index, DailyTask dailyTask) {
        serialDay = index + 1;
        refreshSettings();
        taskSyncDesText.setText(String.format(ResourceUtils2.getString(R.string.description_tbdtnrz), serialDay));
    }

    /**
     * WorkcellChecker receives the message to use when the work cell has no content; its callback
     * gets the work cell. Public work cells then go to the practice setting screen, and the others
     * open the assign view anchored on the left.
     */
    private void onAssignClick(View v) {
        ClickTracker.onClick(v);

        WorkcellChecker.checkHasContent(getActivity2(), workcell.workcellId, ResourceUtils2.getString(R.string.message_tst_edit_task_content_first), new ResultCallback2<WorkcellResponse>() {
            @Override
            public void onResult(WorkcellResponse response) {
                if (isFromPubWorkCell) {
                    CreateCardPracticeSettingActivity.start(getActivity2(), response.workcell, false, null);
                } else {
                    showAssignView(v, response.workcell, EShowViewType.left);
                }
            }
        });
    }

    private void onFinishClick(View v) {
        ClickTracker.onClick(v);
        //点击完成的时候，对生成的任务卡进行备注描述输入
        showEditDialog();
    }

    /**
     * Three exits. A work cell being edited just closes and sends commands 34 and 49. A public
     * work cell asks for confirmation and then deletes it. Any other work cell opens the publish
     * dialog, which offers delete or save.
     */
    private void onBackClick(View view) {
        ClickTracker.onClick(view);
        if (workcell.isEditWeorkcell) {
            finish();
            AppContext.app.commandCenter.send(34, null);
            AppContext.app.commandCenter.send(49, null);
        } else {
            if (isFromPubWorkCell) {
                ConfirmDialog2 tip = new ConfirmDialog2(this);
                tip.setTitle(ResourceUtils2.getString(R.string.title_t_shi));
                tip.setMessage(ResourceUtils2.getString(R.string.description_sfqdfqghdmb));
                tip.setNegativeButton(ResourceUtils2.getString(R.string.button_q_xiao));
                tip.setPositiveButton(ResourceUtils2.getString(R.string.button_q_ding), v -> onDiscardConfirmed(v));
                tip.show();
            } else {
                PublishDialog dialog = new PublishDialog(getActivity2(), workcell);
                dialog.setSnapshotUrl(workcell.snapshotUrl);
                dialog.setActionCallback(new PublishDialog.ActionCallback() {
                    @Override
                    public void onDelete() {
                        // The work cell is deleted, and the screen closes whatever the response.
                        dialog.dismiss();
                        deleteWorkcellRequest(workcell.workcellId, new ResponseCallback<BaseResponse>() {
                            @Override
                            public void onResponse(BaseResponse response, Exception error) {
                                finish();
                                AppContext.app.commandCenter.send(34, null);
                                AppContext.app.commandCenter.send(49, null);

                            }
                        });
                    }

                    @Override
                    public void onSave(boolean hasSnapshot) {
                        dialog.dismiss();
                        // The dialog's values are copied into the activity fields because
                        // saveWorkcellSimple reads them from there.
                        snapshotUrl = dialog.getSnapshotUrl();
                        desc = dialog.descInput.getText().toString();
                        remark = dialog.remarkInput.getText().toString();

                        // With a snapshot, the work cell is updated on the server and the screen
                        // closes after the response, whether or not it succeeded. Without one,
                        // only the success toast is shown and the screen closes with no server
                        // call.
                        if (hasSnapshot) {
                            saveWorkcellSimple(new FinishCallback() {
                                @Override
                                public void onFinish(boolean succeed) {
                                    CreateCardByHandActivity.this.finish();
                                }
                            });
                        } else {
                            ToastUtils.show(getActivity2(), ResourceUtils2.getString(R.string.message_tst_save_success));
                            CreateCardByHandActivity.this.finish();
                        }
                    }
                });
                dialog.show();

            }
        }
    }

    /**
     * Runs after the user confirms discarding a public work cell. It deletes the work cell and
     * closes once the response arrives, with any result.
     */
    private void onDiscardConfirmed(View v) {
        // 放弃提示
        showProgressOnUi();

        deleteWorkcell(workcell.workcellId, new ResponseCallback<BaseResponse>() {
            @Override
            public void onResponse(BaseResponse response, Exception e) {
                dismissLoading();
                finish();
                AppContext.app.commandCenter.send(34, null);
                AppContext.app.commandCenter.send(49, null);
            }
        });
    }

    /**
     * Only records the click.
     */
    private static void onPreviewClick(View v) {
        ClickTracker.onClick(v);
    }

    private void showAssignView(View view, SWorkcell workcell, EShowViewType type) {
        if (previewLauncher != null && workcell != null) {
            previewLauncher.showNext(view, getActivity2(), workcell, type);
        }
    }

    /**
     * First stage: loadSettingTemplate lets the matching editor turn the template into a list of
     * settings. Second stage: onSettingsLoaded saves that list.
     */
    private void addSettingFromTemplate(STaskSetting templateSetting) {
        ResultCallback2<List<STaskSetting>> finishCallback = settings -> onSettingsLoaded(templateSetting, settings);
        loadSettingTemplate(templateSetting, finishCallback);
    }

    private void addEmptyTask(eTaskType taskType) {
        addSettingFromTemplate(STaskSetting.getEmptyTaskSetting(taskType));
    }

    /**
     * loading is set before the save chain starts, so onResume cannot fetch the day while settings
     * are still being saved.
     */
    private void onSettingsLoaded(STaskSetting templateSetting, List<STaskSetting> loadedSettings) {
        loading = true;
        showProgressOnUi();
        ResultCallback2<List<STaskSetting>> finishCallback = settings -> onSettingsAdded(templateSetting, settings);
        saveSettingsSequentially(loadedSettings, finishCallback);
    }

    /**
     * settings here is the savedSettings field itself. An empty list means nothing was saved, so
     * only the loading state is cleared.
     */
    private void onSettingsAdded(STaskSetting templateSetting, List<STaskSetting> settings) {
        if (settings.size() <= 0) {
            loading = false;
            dismissLoading();
            return;
        }

        // When the new type differs from the selected one, the settings go into that type's list,
        // the type is added to the category list, and the category selection moves to it.
        if (templateSetting.taskType != currentTaskType()) {
            currentSettings = settingsByType.get(templateSetting.taskType);
            if ((currentSettings == null)) {
                currentSettings = new ArrayList<>();   //如果当前没有类型的模块 ， 缓存模块设置的key-list
                settingsByType.put(templateSetting.taskType, currentSettings);
            }
            currentSettings.addAll(settings);
            //添加新的任务模块后刷新下方向上的模块数量 和 下方任务模块类型
            addTaskType(templateSetting.taskType);//往分类集合里面添加新的分类类型

            // Drops the work cell's default type from the category list once it has no settings,
            // so the category list does not show an empty default entry next to the new type.
            List<STaskSetting> defaultTypeSettings = settingsByType.get(workcell.taskType);
            if (defaultTypeSettings == null || defaultTypeSettings.size() == 0) {
                taskTypes.remove(workcell.taskType);
            }

            categoryAdapter.select(templateSetting.taskType);//更改分类
            categoryBinder.release();
        } else {

            if (currentSettings == null) {
                currentSettings = new ArrayList<>();
                settingsByType.put(templateSetting.taskType, currentSettings);
            }

            // settings is non-empty at this point, so get(0) below is safe.
            currentSettings.addAll(settings);
            addTaskType(currentSettings.get(0).taskType);//往分类集合里面添加新的分类类型
        }

        this.lessonBinder.release();

        // Cleared only after addAll has copied from them, because settings refers to
        // savedSettings.
        savedSettings.clear();
        failedSettings.clear();

        updateSerialCount();  //任务模块数量刷新

        refreshSettings();  //调用获取work中所有的module并且显示

        // loading is cleared once the fetch has been requested; the response itself arrives later.
        loading = false;
    }


    /**
     * Chooses how a template becomes settings. Video and custom use the media editor, and
     * examination paper uses the exam editor. Everything else depends on primarySetting: with
     * none, or when it is custom, video, practice or lecture, a fresh setting is created (practice
     * uses createPractice). Agc or word primaries, and dubbing templates, are also created fresh.
     * A template of the same type as the primary reuses it through createFromLast.
     */
    private void loadSettingTemplate(final STaskSetting loadedSetting, ResultCallback2<List<STaskSetting>> finishCallback) {
        eTaskType taskType = loadedSetting.taskType;

        if (taskType == eTaskType.video || taskType == eTaskType.custom) {
            videoTaskHelper.selectMedia(taskType, finishCallback);
        } else if (taskType == eTaskType.examinationPaper) {
            paperTaskHelper.selectExamPaper(taskType, finishCallback);  //试卷类型获取module
        } else if (primarySetting == null ||
                primarySetting.taskType == eTaskType.custom ||
                primarySetting.taskType == eTaskType.video ||
                primarySetting.taskType == eTaskType.practice ||
                primarySetting.taskType == eTaskType.lecture) {
            if (loadedSetting.taskType == eTaskType.practice) {
                settingLoader.createPractice(loadedSetting, true, finishCallback);
            } else {
                settingLoader.create(loadedSetting, finishCallback);
            }
        } else if (primarySetting.contentType == eContentType.Agc ||
                primarySetting.taskType == eTaskType.word) {
            settingLoader.create(loadedSetting, finishCallback);
        } else if (taskType == primarySetting.taskType) {
            settingLoader.createFromLast(primarySetting, finishCallback);
        } else if (taskType == eTaskType.dubbing) {
            settingLoader.create(loadedSetting, finishCallback);
        } else {
            // Any other type copies the primary, retags the copy and resets its counts. Example:
            // primary read and template listen give a listen copy passed to createFromLast. An
            // examination-paper primary is created fresh instead.
            STaskSetting duplicatedSetting = primarySetting.clone();
            if (duplicatedSetting.taskType == eTaskType.examinationPaper) {
                duplicatedSetting.taskType = loadedSetting.taskType;
                STaskSetting.defaultCount(duplicatedSetting);
                settingLoader.create(duplicatedSetting, finishCallback);

            } else {
                duplicatedSetting.taskType = loadedSetting.taskType;
                STaskSetting.defaultCount(duplicatedSetting);
                settingLoader.createFromLast(duplicatedSetting, finishCallback);
            }

        }
    }

    /**
     * Saves settings one at a time: each response removes the head of the list and calls this
     * again, until the list is empty and savedSettings is delivered. Example: three settings where
     * the second fails end with savedSettings holding the first and third, in order. The list
     * passed in is emptied as it goes.
     */
    private void saveSettingsSequentially(List<STaskSetting> settings, ResultCallback2<List<STaskSetting>> finishCallback) {
        final List<STaskSetting> addedSettings = new ArrayList<>();
        if (settings.size() > 0) {
            final STaskSetting setting = settings.get(0);
            setting.isEmpty = false;
            if ((primarySetting == null) || isPrimaryType(setting.taskType)) {
                primarySetting = setting;
            }
            // The id is blanked before the save, so each one is sent as a new setting for
            // serialDay.
            setting.id = "";
            ResponseCallback<STaskSetting> finishCallbackWrapper = (returnedSetting, error) -> onSettingSaved(setting, settings, finishCallback, returnedSetting, error);

            SerialCustomSettingArgu saveArgu = new SerialCustomSettingArgu(setting, serialDay);
            ServiceApi.workcellService.saveCustomSetting(saveArgu, workcell.workcellId, finishCallbackWrapper);
        } else {
            finishCallback.onResult(savedSettings);
            if (failedSettings.size() > 0) {
                noOp(addedSettings);
            }
        }
    }

    /**
     * On success the server's id is copied onto the local setting; the setting is then recorded as
     * saved or failed, and the chain continues either way.
     */
    private void onSettingSaved(STaskSetting setting, List<STaskSetting> settings, ResultCallback2<List<STaskSetting>> finishCallback, STaskSetting returnedSetting, Exception error) {
        boolean succeeded = ResponseChecker2.checkWithOptions(getActivity2(), returnedSetting, error, "", false, true);
        if (succeeded) {
            setting.id = returnedSetting.id;
            savedSettings.add(setting);
        } else {
            failedSettings.add(setting);
        }

        settings.remove(setting);
        saveSettingsSequentially(settings, finishCallback);
    }

    private void noOp(List<STaskSetting> addedSettings) {
    }

    /**
     * Writes the dialog's title, remark and description, plus the stored snapshot, into workcell
     * before updating it on the server.
     */
    private void saveWorkcell(String title, String remark, String desc) {
        this.workcell.title = title;

        this.workcell.remark = remark;
        this.workcell.desc = desc;

        this.workcell.snapshotUrl = this.snapshotUrl;

        ServiceApi.workcellService.updateWorkcell(this.workcell, (response, error) -> onWorkcellSaved(response, error));
    }

    /**
     * Updates the work cell using the activity's snapshotUrl, desc and remark. A toast is shown on
     * success, and the callback reports whether the update succeeded.
     */
    private void saveWorkcellSimple(FinishCallback finishCallback) {

        this.workcell.snapshotUrl = this.snapshotUrl;
        this.workcell.desc = CreateCardByHandActivity.this.desc;
        this.workcell.remark = CreateCardByHandActivity.this.remark;

        ResponseCallback<WorkcellResponse> callback = new ResponseCallback<WorkcellResponse>() {
            @Override
            public void onResponse(WorkcellResponse response, Exception e) {
                boolean succeeded = ResponseChecker2.checkQuietly(response, e, "", false, true);
                if (succeeded) {
                    ToastUtils.show(getActivity2(), ResourceUtils2.getString(R.string.message_tst_save_success));
                    finishCallback.onFinish(true);
                } else {
                    finishCallback.onFinish(false);
                }
            }
        };

        ServiceApi.workcellService.updateWorkcell(this.workcell, callback);

    }

    /**
     * Updates the given work cell and, on success, copies the server's snapshot, desc and remark
     * back into it; the activity's own fields are not changed.
     */
    private void updateWorkcell(SWorkcell workcell, String snapshotUrl, String desc, String remark, FinishCallback finishCallback) {
        workcell.snapshotUrl = snapshotUrl;
        workcell.desc = desc;
        workcell.remark = remark;

        ServiceApi.workcellService.updateWorkcell(workcell, new ResponseCallback<WorkcellResponse>() {
            @Override
            public void onResponse(WorkcellResponse response, Exception e) {
                boolean succeeded = ResponseChecker2.checkQuietly(response, e, "", false, true);
                if (succeeded) {
                    ToastUtils.show(getActivity2(), ResourceUtils2.getString(R.string.message_tst_save_success));
                    SWorkcellArgu updated = response.workcell;
                    workcell.snapshotUrl = updated.snapshotUrl;
                    workcell.desc = updated.desc;
                    workcell.remark = updated.remark;
                    finishCallback.onFinish(true);
                } else {
                    finishCallback.onFinish(false);
                }
            }
        });
    }

    /**
     * Only on success are commands 34 and 49 sent and the screen closed; on failure the checker
     * shows its message and the screen stays open.
     */
    private void onWorkcellSaved(WorkcellResponse response, Exception e) {
        boolean succeeded = ResponseChecker2.checkWithMessage(getActivity2(), response, e, ResourceUtils2.getString(R.string.message_tst_modify), false);
        if (succeeded) {
            AppContext.app.commandCenter.send(34, null);
            AppContext.app.commandCenter.send(49, null);
            finish();
        }
    }

    /**
     * Resizes the pager to the current duration, keeping a copy of its selected-day flags, and
     * moves the view back to day 1.
     */
    private void resetSerialDays() {
        List<Boolean> startedDays = new ArrayList<>();
        startedDays.addAll(serialDaysController.getSelectedDays());
        serialDaysController.resetSelection(workcell.duration, 0, startedDays);
        serialDay = 1;
    }

    /**
     * Progress is hidden when the response arrives, and the callback runs only on success.
     */
    private void deleteSetting(String settingId, String workcellId, ResultCallback2<BaseResponse> callback) {
        showProgressOnUi();
        ServiceApi.workcellService.deleteTaskSetting(workcellId, settingId, (response, e) -> onDeleteDone(callback, response, e));
    }

    private void onDeleteDone(ResultCallback2<BaseResponse> callback, BaseResponse response, Exception e) {
        dismissLoading();
        if (ResponseChecker2.isSuccess(getActivity2(), response, e)) {
            callback.onResult(response);
        }
    }

    /**
     * Prefills the dialog with the work cell's title, description and remark. Confirming sends
     * command 34 and then saves the entered values.
     */
    private void showEditDialog() {
        final EditDialog dialog = new EditDialog(getActivity2());
        dialog.setTitle(this.workcell.title);
        dialog.setDescVisible(true);
        dialog.setRemarkVisible(true);

        dialog.setDesc(workcell.desc);
        dialog.setRemark(workcell.remark);
        dialog.setSnapshotVisible(true);
        dialog.setOnActionListener(new EditDialog.ActionListener() {
            @Override
            public void onConfirm(String title) {
                dialog.dismiss();
                AppContext.app.commandCenter.send(34, null);
                saveWorkcell(title, dialog.getRemark(), dialog.getDesc());
            }

            @Override
            public void onCancel() {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * Shows progress on the calling screen, fetches the work cell's days, and opens this activity
     * from openWithDays.
     */
    public static void launchForWorkcell(
            BaseActivity activity, GroupHolder groupHolderView,
            SWorkcell workcell, boolean isFromPub, ActivityLauncher.ActivityResultCallback callBack
    ) {
        activity.showProgressOnUi();
        ResponseCallback<WorkCellDayResponse> workcellDayResponseCallback = (response, error) -> openWithDays(
                activity, workcell, isFromPub, groupHolderView, callBack, response, error);
        // 获取当前workcell中的天数
        ServiceApi.workcellService.getWorkcellDays(workcell.workcellId, workcellDayResponseCallback);
    }

    /**
     * Same as launchForWorkcell, but also passes a snapshot, description and remark for the new
     * screen to use.
     */
    public static void launchForArgu(
            BaseActivity activity,
            GroupHolder groupHolderView, SWorkcellArgu workcell, boolean isFromPub, String snapShotUrl, String desc, String remark,
            ActivityLauncher.ActivityResultCallback callback) {

        activity.showProgressOnUi();
        ResponseCallback<WorkCellDayResponse> workcellDayResponseCallback =
                (response, error) -> openWithDaysArgu(activity, workcell, isFromPub, snapShotUrl, desc, remark, groupHolderView, callback, response, error);
        // 获取当前workcell中的天数
        ServiceApi.workcellService.getWorkcellDays(workcell.workcellId, workcellDayResponseCallback);
    }

    /**
     * A failed day fetch still opens the screen, with a null day list. The extra keys must match
     * the ones onCreate reads. When a result callback is given, the calling screen is also
     * finished.
     */
    private static void openWithDays(
            BaseActivity activity, SWorkcell workcell, boolean isFromPub, GroupHolder groupHolderView, ActivityLauncher.ActivityResultCallback callBack, WorkCellDayResponse response, Exception e) {
        activity.dismissLoading();
        ArrayList<Integer> serialDays = null;

        if (ResponseChecker2.isSuccess(activity, response, e)) {
            serialDays = response.days;
        }

        Intent intent = new Intent(activity, CreateCardByHandActivity.class);
        intent.putExtra("task_setting_key", workcell);
        intent.putExtra("work_cell_day", serialDays);
        intent.putExtra("isFromPubWorkCell", isFromPub);
        IntentUtils.putExtra(intent, groupHolderView);

        if (callBack != null) {
            activity.startActivityWithCallback(intent, callBack);
            activity.finish();
        } else {
            activity.startActivity(intent);
        }
    }

    /**
     * Same as openWithDays, but also adds the snapshot, description and remark extras.
     */
    private static void openWithDaysArgu(
            BaseActivity activity, SWorkcellArgu workcell, boolean isFromPub, String snapShotUrl, String desc, String remark, GroupHolder groupHolderView, ActivityLauncher.ActivityResultCallback callBack, WorkCellDayResponse response, Exception e) {
        activity.dismissLoading();
        ArrayList<Integer> serialDays = null;

        if (ResponseChecker2.isSuccess(activity, response, e)) {
            serialDays = response.days;
        }

        Intent intent = new Intent(activity, CreateCardByHandActivity.class);
        intent.putExtra("task_setting_key", workcell);
        intent.putExtra("work_cell_day", serialDays);
        intent.putExtra("isFromPubWorkCell", isFromPub);
        intent.putExtra("snapPhotoUrl", snapShotUrl);
        intent.putExtra("desc", desc);
        intent.putExtra("remark", remark);
        IntentUtils.putExtra(intent, groupHolderView);

        if (callBack != null) {
            activity.startActivityWithCallback(intent, callBack);
            activity.finish();
        } else {
            activity.startActivity(intent);
        }
    }


    /**
     * Builds the category column. categoryAdapter is created inside the setRequester call and then
     * set to workcell.taskType, so currentTaskType has a default from here on.
     */
    private void initCategoryViews() {
        categoryContainer = findViewTyped(R.id.activity_edit_task_category_rv_container);

        AutoRelativeLayout addCategoryButton = findViewTyped(R.id.activity_edit_task_add_category);
        addCategoryButton.setOnClickListener(v -> onAddCategoryClick(v));

        AutoLinearLayout categoryRvContainer = findViewTyped(R.id.edit_task_category_rv_container);//父容器
        // Waits for layout so the heights are known. Example: a 600 px parent with a 100 px add
        // button caps the category list at 500 px; a list that measures 700 px is cut to 500. The
        // listener stays registered, so the cap is applied again on every layout pass.
        categoryRvContainer.post(new Runnable() {
            @Override
            public void run() {
                final int expectHeight = categoryRvContainer.getHeight() - addCategoryButton.getHeight();
                categoryContainer.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        int h = categoryContainer.getHeight();
                        if (h > expectHeight) {
                            ViewGroup.LayoutParams lp = categoryContainer.getLayoutParams();
                            lp.height = expectHeight;
                            categoryContainer.getLayoutParams().height = expectHeight;
                            categoryContainer.setLayoutParams(lp);
                        }
                    }
                });
            }
        });

        categoryRecyclerView = findViewTyped(R.id.activity_edit_task_category_rv);
        categoryBinder =
                new RecyclerViewBinder<>(
                        getActivity2(),
                        categoryRecyclerView,
                        new DefDividerItemDecoration(getActivity2(), LinearLayoutManager.VERTICAL, false),
                        2,
                        1
                );

        categoryBinder.setRequester(new ListDataSource<eTaskType>() {
            @Override
            public void loadData(int page, int pageSize, DataCallback<eTaskType> callback) {
                // The whole taskTypes list is handed over at once; page and pageSize are not used.
                callback.onLoaded(taskTypes, null);
            }
        }, categoryAdapter = new CategorySelector(), -1);//初始化
        categoryAdapter.select(workcell.taskType);
        categoryBinder.addItemClickListener((TaskTypeViewHolder holder, int position, eTaskType item) -> onCategorySelected(holder, position, item));

    }

    /**
     * Selects the clicked type, switches currentSettings to that type's list, releases the main
     * list and scrolls it to the last item.
     */
    private void onCategorySelected(TaskTypeViewHolder holder, int position, eTaskType item) {
        categoryAdapter.select(item);
        categoryBinder.notifyDataChanged();

        // Can be null for a type without settings; loadData then shows the empty view.
        currentSettings = settingsByType.get(item);
        this.lessonBinder.release();
        this.lessonBinder.scrollToPosition(this.lessonBinder.getDataList().size() - 1, false);

    }

    /**
     * The chosen type goes through addEmptyTask, which starts the same two-stage add flow as the
     * add buttons.
     */
    private void onAddCategoryClick(View v) {
        ClickTracker.onClick(v);
        ClickTracker.track(this);
        ResultCallback2<eTaskType> callBack = (eTaskType taskType) -> addEmptyTask(taskType);

        categoryPicker.show(getActivity2(), false, callBack);
    }

    /**
     * Fetches the assignments for the work cell and the current day, sending serialDay as a
     * string.
     */
    private void refreshSettings() {
        if (skipNextRefresh == true) {
            skipNextRefresh = false;
            return;
        }

        ResponseCallback<AssignmentsResponse> _finishCallback = (self, error) -> onAssignmentsLoaded(self, error);
        ServiceApi.workcellService.getAssignments(workcell.workcellId, String.valueOf(serialDay), _finishCallback);
    }

    private void onCycleClick(STaskSetting setting, View v) {
        ClickTracker.onClick(v);
        settingLoader.editCycle(setting);
    }

    /**
     * taskTypes is cleared first, even when the fetch fails. Each assignment's elements become
     * settings, with contentId used as the media title. Example: assignments [read, listen] and
     * [read] give read with two settings and listen with one. If no type is found, the work cell's
     * default type is added so the category list is never left empty on success.
     */
    private void onAssignmentsLoaded(AssignmentsResponse response, Exception e) {
        taskTypes.clear();
        if (ResponseChecker2.isSuccess(getActivity2(), response, e)) {
            List<SAssignment> assignments = response.assignments;

            List<List<STaskSetting>> settings = new ArrayList<>();
            if (assignments != null && assignments.size() > 0) {
                int index = 0;
                for (SAssignment assignment : response.assignments) {
                    List<STaskSetting> it = null;

                    if (settings.size() > index) {
                        it = settings.get(index);
                    }

                    if (it == null) {
                        it = new ArrayList<>();
                        settings.add(it);
                    }

                    for (SElement e1 : assignment.elements) {
                        String mediaTitle = e1.contentId;
                        eContentType mediaType = e1.contentType;
                        it.add(STaskSetting.createSTaskSetting(e1.task, e1, mediaTitle, mediaType));
                    }
                    index++;
                }
            }

            groupSettingsByType(settings);

            addTaskTypes(new ArrayList<>(settingsByType.keySet()));

            if (taskTypes.size() == 0) {
                addTaskType(workcell.taskType);
            }

            // Picks the selected type's list, which may be null if the fetched day has no settings
            // of that type.
            currentSettings = settingsByType.get(currentTaskType());//设置默认的Setting

            updateSerialCount();

            categoryBinder.release();
            this.lessonBinder.release();
            this.lessonBinder.scrollToPosition(this.lessonBinder.getDataList().size() - 1, false);

        } else {
            categoryBinder.reload();
            this.lessonBinder.release();

        }
    }

    /**
     * Counts every setting of the current day across all types. Example: serialDay 3 with two
     * settings marks pager index 2 as selected; with zero settings it is unmarked.
     */
    public void updateSerialCount() {
        int size = 0;
        for (eTaskType type : settingsByType.keySet()) {
            List<STaskSetting> studentSAssignmentTaskItems = settingsByType.get(type);
            if (studentSAssignmentTaskItems != null && studentSAssignmentTaskItems.size() > 0) {
                size += studentSAssignmentTaskItems.size();
            }

        }

        if (size < 1) {
            // 刷新当前天卡片数量信息
            serialDaysController.setDaySelected(serialDay - 1, false);
        } else {
            serialDaysController.setDaySelected(serialDay - 1, true);
        }
    }

    /**
     * Refuses to sync from an empty day. Otherwise it passes the day, duration, pager day count (0
     * when the pager has no list) and selected flags to the sync popup, which asks for
     * confirmation before calling the server.
     */
    private void onSyncClick(TaskSyncPopUtils utils, View v) {
        ClickTracker.onClick(v);
        if (lessonBinder.getItemCount3() == 0) {
            showToastSafely("当前任务为空，不能同步");
            return;
        }
        utils.show(serialDay, workcell.duration, serialDaysController.getDayList() == null ? 0 : serialDaysController.getDayList().size(), serialDaysController.getSelectedDays(), new TaskSyncPopUtils.SyncCallback() {
            @Override
            public void onSync(int currentDay, List<Integer> syncDays, boolean override) {
                ConfirmDialog2 confirmDialog = new ConfirmDialog2(getActivity2());
                confirmDialog.setTitle(ResourceUtils2.getString(R.string.title_t_shi));
                confirmDialog.setMessage(String.format(ResourceUtils2.getString(R.string.description_qrtbdtdnrzsxtsm), serialDay));
                confirmDialog.setMessageColor(R.color.black_text_color_2);
                confirmDialog.setMessage(String.format(ResourceUtils2.getString(R.string.description_tbh_nryz), serialDay));
                confirmDialog.setMessageGravity(Gravity.CENTER);
                confirmDialog.setNegativeButton(ResourceUtils2.getString(R.string.button_q_xiao), new ConfirmDialog2.OnViewClickListener() {
                    @Override
                    public void onClick(View view) {
                        confirmDialog.dismiss();
                    }
                });
                confirmDialog.setPositiveButton(ResourceUtils2.getString(R.string.button_qrtb), new ConfirmDialog2.OnViewClickListener() {
                    @Override
                    public void onClick(View view) {
                        confirmDialog.dismiss();
                        syncSettingsWithServer(workcell.workcellId, currentDay, syncDays, override);
                    }
                });
                confirmDialog.show();
            }
        });
    }

    private void syncSettingsWithServer(String workcellId, int currentDay, List<Integer> syncDays, boolean override) {
        ResponseCallback<BaseResponse> callback = (response, error) -> onSyncResult(syncDays, response, error);
        ServiceApi.workcellService.syncSettings(workcellId, currentDay, syncDays, override, callback);
    }

    /**
     * On success, marks each target day as filled in the pager. Example: day 4 sets index 3.
     */
    private void onSyncResult(List<Integer> syncDays, BaseResponse response, Exception e) {
        if (!ResponseChecker2.checkWithOptions(getActivity2(), response, e, "同步任务", true, true)) {
            return;
        }

        if (syncDays == null || syncDays.isEmpty()) {
            return;
        }

        for (int i = 0; i < syncDays.size(); i++) {
            serialDaysController.setDaySelected(syncDays.get(i) - 1, true);
        }
    }

    /**
     * Clears the map first, so a type that no longer appears in the fetched day disappears.
     */
    private void groupSettingsByType(List<List<STaskSetting>> settings) {
        settingsByType.clear();
        for (List<STaskSetting> settingList : settings) {
            for (STaskSetting setting : settingList) {
                List<STaskSetting> settingsForType = settingsByType.get(setting.taskType);
                if (settingsForType == null) {
                    settingsForType = new ArrayList<>();
                    settingsByType.put(setting.taskType, settingsForType);
                }
                settingsForType.add(setting);
            }
        }
    }

    private void addTaskTypes(List<eTaskType> taskTypes) {
        for (eTaskType type : taskTypes) {  //添加大模块类型
            addTaskType(type);
        }

        sortTaskTypes();
    }


    /**
     * Ignores a type that is already present, and keeps the list sorted by ascending
     * eTaskType.index after each insert.
     */
    private void addTaskType(eTaskType taskType) {
        if (!taskTypes.contains(taskType)) {
            taskTypes.add(taskType);
            sortTaskTypes();
        }
    }

    private void sortTaskTypes() {
        Collections.sort(
                taskTypes, new Comparator<eTaskType>() {
                    @Override
                    public int compare(eTaskType o1, eTaskType o2) {
                        return o1.index - o2.index;
                    }
                }
        );
    }

    private void deleteWorkcell(String workcellId, ResponseCallback<BaseResponse> callback) {
        ServiceApi.workcellService.deleteWorkcell(workcellId, callback);
    }

    private void deleteWorkcellRequest(String workcellId, ResponseCallback<BaseResponse> callback) {
        ServiceApi.workcellService.deleteWorkcell(workcellId, callback);//callback 是关闭画面
    }

    /**
     * For request code 9999 with RESULT_OK, reads the updated setting from the "updatePages" extra
     * and saves it.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            if (requestCode == 9999) {
                final STaskSetting setting = (STaskSetting) data.getSerializableExtra("updatePages");
                saveUpdatedPages(setting);

            }
        }
    }

    /**
     * Saves the setting for the current day and fetches the day again only if the save succeeded.
     */
    private void saveUpdatedPages(STaskSetting setting) {
        showProgressOnUi();
        SerialCustomSettingArgu saveArgu = new SerialCustomSettingArgu(setting, serialDay);
        ServiceApi.workcellService.saveCustomSetting(saveArgu, workcell.workcellId, new ResponseCallback<STaskSetting>() {
            @Override
            public void onResponse(STaskSetting savedSetting, Exception e) {
                dismissLoading();
                if (ResponseChecker2.checkWithOptions(getActivity2(), savedSetting, e, "", false, true)) {
                    refreshSettings();
                }
            }
        });
    }

    /**
     * Empty placeholder items are ignored. Read and record items with page assignment open the
     * page picker, and examination papers open a web preview of examUrl. Any other item is loaded
     * through its editor, and the result replaces the item in place.
     */
    public void onSettingClick(CreateCardViewHolder holder, int position, STaskSetting item) {
        if (!item.isEmpty) {
            eTaskType taskType = item.taskType;
            if (taskType == eTaskType.read || taskType == eTaskType.record) {
                if (item.pageAssign) {
                    SelectLessonPagesActivity.startForUpdate(getActivity2(), item, true);
                    return;
                }
            }

            if (taskType == eTaskType.examinationPaper) {
                Intent starter = new Intent(CreateCardByHandActivity.this, ExamPreviewH5Activity.class);
                starter.putExtra("enterUrl", item.examUrl);
                startActivity(starter);
                return;
            }
            ResultCallback2<STaskSetting> loadCallback = (loadedSetting) -> onSettingPicked(item, position, loadedSetting);
            loadSettingContent(item, loadCallback);
        }
    }

    /**
     * Uses the same page-assignment rule as onSettingClick. Otherwise it sets skipNextRefresh, so
     * one following fetch is dropped, and then edits the setting.
     */
    private void onPagesClick(STaskSetting setting, int index, View v) {
        ClickTracker.onClick(v);
        eTaskType taskType = setting.taskType;
        if (taskType == eTaskType.read || taskType == eTaskType.record) {
            if (setting.pageAssign) {
                SelectLessonPagesActivity.startForUpdate(getActivity2(), setting, true);
                return;
            }
        }
        skipNextRefresh = true;
        ResultCallback2<STaskSetting> callback = loadedSetting -> onSettingEdited(setting, index, loadedSetting);
        loadSettingContent(setting, callback);
    }

    private void onTaskSaved(STaskSetting setting) {
        refreshSettings();
    }

    /**
     * The edited result keeps the original type and id, unlike the add path, which blanks the id.
     * It is saved and then replaces the item at index before the day is fetched again.
     */
    private void onSettingEdited(STaskSetting setting, final int index, STaskSetting loadedSetting) {
        loadedSetting.isEmpty = false;
        loadedSetting.taskType = setting.taskType;
        loadedSetting.id = setting.id;
        if ((primarySetting == null) || isPrimaryType(setting.taskType)) {
            primarySetting = loadedSetting;
        }
        saveSetting(loadedSetting, savedSetting -> replaceSettingAt(index, savedSetting));
    }

    /**
     * Same as onSettingEdited, but the list is updated in place and scrolled to the item instead
     * of being fetched again.
     */
    private void onSettingPicked(STaskSetting setting, final int index, STaskSetting loadedSetting) {
        loadedSetting.isEmpty = false;
        loadedSetting.taskType = setting.taskType;
        loadedSetting.id = setting.id;
        if ((primarySetting == null) || isPrimaryType(setting.taskType)) {
            primarySetting = loadedSetting;
        }
        saveSetting(loadedSetting, savedSetting -> replaceSettingAndScroll(index, savedSetting));
    }

    /**
     * index is the list position from bindItem. It is replaced in both currentSettings and the
     * binder's data list so that the two stay aligned.
     */
    private void replaceSettingAt(int index, STaskSetting setting) {
        currentSettings.remove(index);
        currentSettings.add(index, setting);
        this.lessonBinder.getDataList().remove(index);
        this.lessonBinder.getDataList().add(index, setting);
        refreshSettings();
    }

    private void replaceSettingAndScroll(int index, STaskSetting setting) {
        currentSettings.remove(index);
        currentSettings.add(index, setting);
        this.lessonBinder.getDataList().remove(index);
        this.lessonBinder.getDataList().add(index, setting);
        this.lessonBinder.notifyDataChanged();
        this.lessonBinder.scrollToPosition(index, true);
    }

    /**
     * Shows progress and saves the setting for the current day; onSettingFetched hides the
     * progress when the response arrives.
     */
    private void saveSetting(STaskSetting setting, ResultCallback2<STaskSetting> callback) {
        showProgressOnUi();
        ResponseCallback<STaskSetting> saveCallback = (returnedSetting, error) -> onSettingFetched(setting, callback, returnedSetting, error);
        SerialCustomSettingArgu saveArgu = new SerialCustomSettingArgu(setting, serialDay);
        ServiceApi.workcellService.saveCustomSetting(saveArgu, workcell.workcellId, saveCallback);
    }

    private void onSettingFetched(STaskSetting setting, ResultCallback2<STaskSetting> callback, STaskSetting returnedSetting, Exception error) {
        dismissLoading();
        boolean succeeded = ResponseChecker2.checkWithOptions(getActivity2(), returnedSetting, error, "", false, true);
        if (succeeded) {
            // Keeps the local id when the server returns an empty one. The callback runs only on
            // success.
            if (!TextUtils.isEmpty(returnedSetting.id)) {
                setting.id = returnedSetting.id;
            }
            callback.onResult(setting);
        }
    }

    /**
     * Same editor dispatch as the add path. Video and custom use the media editor, and examination
     * paper uses the exam editor. Agc content uses editPractice for practice and editAgc for other
     * types; everything else goes through the general edit.
     */
    private void loadSettingContent(STaskSetting setting, ResultCallback2<STaskSetting> callback) {
        eTaskType taskType = setting.taskType;
        if (taskType == eTaskType.video || taskType == eTaskType.custom) {//视频类型处理
            videoTaskHelper.edit(setting, callback);
        } else if (taskType == eTaskType.examinationPaper) { //试卷点了之后的收到跳转对应的逻辑
            paperTaskHelper.edit(setting, callback);
        } else if (setting.contentType == eContentType.Agc) {
            if (taskType == eTaskType.practice) {
                settingLoader.editPractice(setting, callback);
            } else {
                settingLoader.editAgc(setting, callback);
            }
        } else {
            settingLoader.edit(setting, callback);
        }
    }

    /**
     * Called by the editors; saves the setting and then fetches the day again.
     */
    @Override
    public void updateSetting(STaskSetting setting) {
        showProgressOnUi();
        saveSetting(setting, savedSetting -> onTaskSaved(savedSetting));
    }

    @Override
    protected void clearResources() {
        super.clearResources();
        // Sends command 34 after the base class has released its resources.
        AppContext.app.commandCenter.send(34, null);
    }


    @Override
    public void addSettings(List<STaskSetting> data) {
    }

    /**
     * Exactly these eight types make a saved or edited setting become primarySetting.
     */
    private boolean isPrimaryType(eTaskType type) {
        return type == eTaskType.spell || type == eTaskType.listen || type == eTaskType.read ||
                type == eTaskType.watchVideo || type == eTaskType.record || type == eTaskType.exam ||
                type == eTaskType.dubbing || type == eTaskType.examinationPaper;
    }

    /**
     * The three editors are created before the null check on workcell. After that, the extras are
     * read and the view setup runs in order: list, then header (which needs categoryPicker and
     * workcell), then category. No fetch is made here; the first one comes from onResume.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_create_card_hand);

        previewLauncher = IntentUtils.getExtra(getIntent(), GroupHolder.class);

        this.workcell = (SWorkcell) getIntent().getSerializableExtra("task_setting_key");
        this.settingLoader = new TaskSettingEditor(getActivity2(), this);
        this.videoTaskHelper = new MediaTaskEditor(getActivity2(), this);
        paperTaskHelper = new ExamTaskEditor(getActivity2(), this);

        if (this.workcell == null) {
            finish();
            return;
        }

        snapshotUrl = getIntent().getStringExtra("snapPhotoUrl");
        desc = getIntent().getStringExtra("desc");
        remark = getIntent().getStringExtra("remark");

        this.isFromPubWorkCell = getIntent().getBooleanExtra("isFromPubWorkCell", false);
        this.serialDays = getIntent().getIntegerArrayListExtra("work_cell_day");
        this.categoryPicker = new TaskTypeFormatter();
        categoryPicker.setEnabled(false);
        initListViews();
        initHeaderViews();
        initCategoryViews();

        // Any of commands 73, 33 or 155 closes this screen.
        registerListeners(
                new ResultCallback() {
                    @Override
                    public void onResult(int resultCode, Object data) {
                        CreateCardByHandActivity.this.finish();
                    }
                },
                73, 33, 155
        );
    }

    /**
     * The hardware back key sends commands 34 and 49 and closes directly, skipping the dialogs
     * that onBackClick shows.
     */
    @Override
    public boolean onKeyDown(final int keyCode, final KeyEvent event) {
        if (keyCode != KeyEvent.KEYCODE_BACK) {
            return super.onKeyDown(keyCode, event);
        }
        AppContext.app.commandCenter.send(34, null);
        AppContext.app.commandCenter.send(49, null);
        finish();
        return true;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Fetches the day whenever the screen returns, unless a save chain is still running.
        if (loading == false) {
            refreshSettings();
        }
    }

    /**
     * Hands over the whole currentSettings list, which may be null, whatever page is asked for;
     * then toggles the empty view and scrolls to the last item.
     */
    @Override
    public void loadData(int page, int pageSize, DataCallback<STaskSetting> callback) {
        callback.onLoaded(currentSettings, null);
        showEmptyView(currentSettings == null || currentSettings.size() == 0);
        this.lessonBinder.scrollToPosition(this.lessonBinder.getDataList().size() - 1, false);
    }

    /**
     * The empty view replaces the add button and names the current day.
     */
    private void showEmptyView(boolean empty) {
        if (empty) {
            addTaskContainer.setVisibility(View.VISIBLE);
            addViewButton.setVisibility(View.GONE);
            addTaskMessage.setText(String.format(ResourceUtils2.getString(R.string.message_edit_task_no_data_serial), serialDay));
        } else {
            addTaskContainer.setVisibility(View.GONE);
            addViewButton.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Binds one setting. The rename control appears only for topic exam types. The media title
     * appears only on the first of consecutive items that share it. Example: titles A, A, B show "
     * | A", nothing, and " | B". The position counter reads, for example, 2/5.
     */
    @Override
    public void bindItem(final CreateCardViewHolder holder, final int position, final STaskSetting item) {

        if (item.examType != null) {
            if (item.examType == eExamType.topic) {
                holder.changeTitleView.setVisibility(View.VISIBLE);
            } else {
                holder.changeTitleView.setVisibility(View.GONE);
            }
        } else {
            holder.changeTitleView.setVisibility(View.GONE);
        }

        holder.changeTitleView.setOnClickListener(new LessonTitleClickListener(this, item, holder));

        holder.containerView.setVisibility(View.VISIBLE);

        boolean firstInSection = (
                (!TextUtils.isEmpty(item.mediaTitle)) &&
                        (position == 0 || !item.mediaTitle.equals(lessonBinder.getItem(position - 1).mediaTitle))
        );

        holder.lessonTitleText.setText(firstInSection ? String.format(" | %s", item.mediaTitle) : "");

        holder.durationText.setVisibility(View.GONE);
        holder.indexText.setText((position + 1) + "/" + this.lessonBinder.getDataList().size());

        AppContext.imageLoader.load(item.taskSanpShotUrl, holder.coverView, eTaskType.getDefaultImageId(item.taskType));
        holder.titleText.setText(item.lessonTitle);
        holder.checkButton.setVisibility(View.VISIBLE);
        holder.doTaskButton.setVisibility(View.VISIBLE);
        holder.checkButton.setText(ResourceUtils2.getString(R.string.button_x_gai));
        holder.doTaskButton.setText(ResourceUtils2.getString(R.string.button_s_chu));
        holder.videoView.setVisibility(View.GONE);
        holder.cyclerContainer.setVisibility(View.INVISIBLE);
        eTaskType type = item.taskType;
        // Only listen, read and watchVideo show the repeat row, which opens the repeat-count
        // editor.
        if (type == eTaskType.listen || type == eTaskType.read || type == eTaskType.watchVideo) {
            holder.repeatText.setText(
                    String.format(ResourceUtils2.getString(R.string.description_cfcs_sub), String.valueOf(item.cycle))
            );
            holder.repeatContainer.setOnClickListener(v -> onCycleClick(item, v));
            holder.setRepeatContainerHidden(false);
        } else {
            holder.setRepeatContainerHidden(true);
        }

        holder.controllerContainer.setVisibility(View.VISIBLE);
        // The item click and the two buttons capture position at bind time, so it has to match the
        // item's index in currentSettings.
        holder.containerView.setOnClickListener(v -> onSettingItemClick(holder, position, item, v));
        holder.checkButton.setOnClickListener(v -> onPagesClick(item, position, v));

        holder.doTaskButton.setOnClickListener(v -> onDeleteClick(item, position, v));

        if (item.hasSubLessonTag()) {
            holder.tagView.setVisibility(View.VISIBLE);
        } else {
            holder.tagView.setVisibility(View.GONE);
        }
    }

    /**
     * Deletes the setting on the server first; the local removal happens only after a successful
     * response.
     */
    private void onDeleteClick(STaskSetting item, int position, View v) {
        ClickTracker.onClick(v);
        deleteSetting(item.id, workcell.workcellId, response -> removeSettingAt(position, response));
    }

    /**
     * When the last setting of a type is removed, that type leaves the map and the category list.
     * If no type is left, the default type is restored. The first type is selected, and
     * currentSettings becomes its list, possibly null.
     */
    private void removeSettingAt(int index, BaseResponse response) {
        currentSettings.remove(index);
        if (currentSettings == null || currentSettings.size() == 0) {
            // Both removals use currentTaskType() before the selection changes below, so they
            // remove the same type.
            settingsByType.remove(currentTaskType());
            taskTypes.remove(currentTaskType());
            if (taskTypes.size() == 0) {
                taskTypes.add(workcell.taskType);
            }
            categoryAdapter.select(taskTypes.get(0));
            categoryBinder.release();
            currentSettings = settingsByType.get(taskTypes.get(0));
        }
        this.lessonBinder.release();
        updateSerialCount();
    }

    /**
     * Falls back to the work cell's own type when nothing is selected.
     */
    private eTaskType currentTaskType() {
        if (categoryAdapter.getSelected() != null) {
            return categoryAdapter.getSelected();
        } else {
            return workcell.taskType;
        }
    }

    private void onSettingItemClick(CreateCardViewHolder holder, int position, STaskSetting item, View v) {
        ClickTracker.onClick(v);
        onSettingClick(holder, position, item);
    }

    /**
     * Edits the day count. On non-empty input, duration is set locally and saved, through
     * updateWorkcell for public work cells and saveWorkcellSimple otherwise. After the response,
     * with any result, the pager resets to day 1 and the day is fetched again.
     */
    public void showDurationDialog() {

        TaskCountDialog dialog = new TaskCountDialog(getActivity2());
        dialog.setDays(String.valueOf(workcell.duration));

        dialog.setListener(new InputDialogs.Listener() {

            @Override
            public void onConfirm(String title) {
                dialog.dismiss();
                if (!TextUtils.isEmpty(title)) {

                    workcell.duration = Integer.valueOf(title);

                    if (CreateCardByHandActivity.this.isFromPubWorkCell) {
                        CreateCardByHandActivity.this.updateWorkcell(workcell, CreateCardByHandActivity.this.snapshotUrl, CreateCardByHandActivity.this.desc, CreateCardByHandActivity.this.remark, new FinishCallback() {
                            @Override
                            public void onFinish(boolean succeed) {
                                CreateCardByHandActivity.this.resetSerialDays();
                                CreateCardByHandActivity.this.updateDurationText();
                                CreateCardByHandActivity.this.refreshSettings();
                            }
                        });
                    } else {
                        CreateCardByHandActivity.this.saveWorkcellSimple(new FinishCallback() {
                            @Override
                            public void onFinish(boolean succeed) {
                                CreateCardByHandActivity.this.resetSerialDays();
                                CreateCardByHandActivity.this.updateDurationText();
                                CreateCardByHandActivity.this.refreshSettings();
                            }
                        });
                    }
                }

            }

            @Override
            public void onCancel() {
                dialog.dismiss();
            }

        });

        dialog.show();

    }

    @Override
    public CreateCardViewHolder createItemHolder(ViewGroup parent, int viewType) {
        return new CreateCardViewHolder(parent, viewType);
    }

    private void updateDurationText() {
        String s = String.format(ResourceUtils2.getString(R.string.description_gxt_enq_sub_s), workcell.duration);
        serialDaysText.setText(s);
    }

    // Used by the lesson title callbacks.
    static SWorkcell workcell(CreateCardByHandActivity activity) {
        return activity.workcell;
    }

    /**
     * Lets the title callbacks trigger a fetch of the current day.
     */
    static void refreshSettingsStatic(CreateCardByHandActivity activity) {
        activity.refreshSettings();
    }
}
