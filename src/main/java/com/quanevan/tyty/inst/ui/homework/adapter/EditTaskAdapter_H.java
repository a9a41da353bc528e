/*
 * Binds the rows of a sectioned list of task settings that are being edited. Header rows show only
 * a title, and task rows show a cover, the task type, a repeat count and row controls. The
 * editable flag and taskMode together decide which row actions run: most actions need editable,
 * while modify and select also run when taskMode is exactly "normal". Clicks go to an
 * EditTaskListener with the entry's index, so the listener owns any change to the list. openTask
 * either previews an exam paper directly or first loads the lesson's question data and then starts
 * an exercise for its exam URL.
 */
package com.quanevan.tyty.inst.ui.homework.adapter;

import com.quanevan.appplugin.lingshiappplugin.lslive.common.Utils.ToastUtils;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.quanevan.common.UI.activity.BaseActivity;
import com.quanevan.service.common.ServiceApi;
import com.quanevan.service.common.ResponseChecker2;
import com.quanevan.service.common.model.eContentType;
import com.quanevan.service.media.model.eTaskType;
import com.quanevan.service.social.model.LessonQuestionResponse;
import com.quanevan.service.social.model.STaskSetting;
import com.quanevan.service.social.model.eWorkcellType;
import com.quanevan.tyty.common.app.AppConfig;
import com.quanevan.tyty.common.model.bookview.task.TaskPhotoshowFactory;
import com.quanevan.tyty.inst.R;
import com.quanevan.tyty.inst.Utils.ExamUrlUtils;
import com.quanevan.tyty.inst.activity.ExerciseActivity;
import com.quanevan.tyty.inst.ui.adapter.BaseSectionQuickDraggableAdapter;
import com.quanevan.tyty.inst.ui.books.ExamPreviewH5Activity;
import com.quanevan.tyty.inst.ui.homework.model.TaskSettingEntry;
import com.quanevan.tyty.inst.ui.homework.EditTaskListener;
import com.quanevan.tyty.inst.ui.homework.GroupHolder;
import com.quanevan.tyty.qpinst.ui.books.OpenCourseCategorySubview;

import java.util.List;

import resources.ResourceUtils2;
import clicktrack.ClickTracker;
import density.DensityUtils;

public class EditTaskAdapter_H extends BaseSectionQuickDraggableAdapter<TaskSettingEntry, BaseViewHolder> {

    /**
     * Starts true. While it is false, delete, index and repeat clicks only show a toast, and
     * modify and select still run only when taskMode is exactly "normal".
     */
    private boolean editable = true;
    EditTaskListener callback;
    BaseActivity activity;
    private eWorkcellType workcellType;
    private String taskMode;
    /**
     * When true, the repeat count loses its boxed background, its container is disabled, and the
     * container stays visible during batch delete.
     */
    private boolean repeatFixed;
    protected OpenCourseCategorySubview.eShowType showType = OpenCourseCategorySubview.eShowType.eNormal;

    public EditTaskAdapter_H(BaseActivity activity, List<TaskSettingEntry> data, eWorkcellType workcellType, String taskMode,EditTaskListener callback) {
        // Task rows use the serial fast layout only when the workcell is not a plan and taskMode
        // equals "normal" exactly. For example, a plan in "normal" mode still gets
        // item_not_fast_task_edit. Header rows always use item_task_edit_head.
        super(workcellType != eWorkcellType.plan && "normal".equals(taskMode) ? R.layout.item_serial_fast_task_edit : R.layout.item_not_fast_task_edit, R.layout.item_task_edit_head, data);
        this.activity = activity;
        this.callback = callback;
        this.workcellType = workcellType;
        this.taskMode = taskMode;
    }

    private void onExamLoaded(STaskSetting task,LessonQuestionResponse response, Exception e) {
        // Continues only when ResponseChecker2 accepts the response and error. An accepted
        // response with an empty examUrl only shows the deleted warning, and no exercise opens.
        if (ResponseChecker2.checkResponse(activity, response, e, ResourceUtils2.getString(R.string.tst_q_qiu))) {
            if (TextUtils.isEmpty(response.examUrl)) {
                ToastUtils.show(activity, ResourceUtils2.getString(R.string.message_tst_exam_deleted_warning));
            } else {
                startExercise(response.examUrl,task.id,workcellType);
            }
        }
    }

    private void onDeleteClick(STaskSetting task, TaskSettingEntry taskSettingEntry, View v) {
        ClickTracker.onClick(v);
        if (!editable) {
            ToastUtils.show(v.getContext(), ResourceUtils2.getString(R.string.description_only_support_edit_after_today_content));
        }else{
            callback.onDeleteTask(task, v, taskSettingEntry.index);
        }
    }

    private void onModifyClick(STaskSetting task, TaskSettingEntry taskSettingEntry, View v) {
        ClickTracker.onClick(v);
        // Differs from the other guarded clicks in one case: a non-editable list still lets modify
        // through when taskMode is exactly "normal". This matches the modify button's enabled rule
        // in convert.
        if (!editable && !"normal".equals(taskMode)) {
            ToastUtils.show(v.getContext(), ResourceUtils2.getString(R.string.description_only_support_edit_after_today_content));
        }else{
            callback.onModifyTask(task, v, taskSettingEntry.index);
        }
    }

    private void onIndexClick(TaskSettingEntry taskSettingEntry, STaskSetting task, View v) {
        ClickTracker.onClick(v);
        if (!editable) {
            ToastUtils.show(v.getContext(), ResourceUtils2.getString(R.string.description_only_support_edit_after_today_content));
        }else{
            // Index edits are forwarded only for entries with isAll set and outside batch delete,
            // the same case in which convert gives the index its boxed background. Other rows
            // ignore the click without any message.
            if (taskSettingEntry.isAll && !taskSettingEntry.isBatchDel)
                callback.onIndexEdit(task, v, taskSettingEntry.index);
        }
    }

    private void onContentClick(STaskSetting task, TaskSettingEntry taskSettingEntry, BaseViewHolder holder, View v) {
        ClickTracker.onClick(v);
        if (editable || "normal".equals(taskMode)) {
            callback.onSelectTask(task, v, taskSettingEntry.index);

            // Runs after the callback, so the checkbox shows any change the listener made to
            // isSelectedDel without rebinding the row.
            holder.getView(R.id.select_item_checkBox).setBackgroundResource(task.isSelectedDel ? R.drawable.icon_square_select : R.drawable.bg_delete_item_unselect);
        }
    }

    private void onRepeatClick(STaskSetting task, View v) {
        ClickTracker.onClick(v);
        if (!editable) {
            ToastUtils.show(v.getContext(), ResourceUtils2.getString(R.string.description_only_support_edit_after_today_content));
        }else{
            callback.onRepeatEdit(task);
        }
    }

    private void openExamPreview(String examUrl) {
        activity.startActivity(new Intent(activity, ExamPreviewH5Activity.class).putExtra("enterUrl", examUrl));
    }

    private void updateTagView(BaseViewHolder holder, STaskSetting task){
        if(task.hasSubLessonTag()){
            holder.getView(R.id.cfb_bfkwy_tag_view).setVisibility(View.VISIBLE);
        }else{
            holder.getView(R.id.cfb_bfkwy_tag_view).setVisibility(View.GONE);
        }
    }

    private void updateDaysAndCount(BaseViewHolder holder, STaskSetting task){
        holder.setText(R.id.item_task_days_tv, task.days);
        holder.setText(R.id.item_task_lesson_count_tv, String.valueOf(task.taskCount));
    }

    public void openTask(STaskSetting taskSetting) {
        // Exam papers open the H5 preview with the task's own examUrl. Other types make an
        // asynchronous request by lessonId and continue in onExamLoaded, which can still stop on a
        // failed check or an empty URL.
        if (taskSetting.taskType == eTaskType.examinationPaper) {
            openExamPreview(taskSetting.examUrl);
        } else {
            ServiceApi.workcellService.getLessonQuestion(taskSetting.lessonId, (response, e) -> onExamLoaded(taskSetting, response, e));
        }
    }
    public boolean isSerialNormal() {
        // Compares with equalsIgnoreCase, whereas the constructor and the click checks need
        // exactly "normal". An empty or null taskMode gives false.
        if (TextUtils.isEmpty(taskMode))
            return false;
        return (workcellType == eWorkcellType.serial) && taskMode.equalsIgnoreCase("normal");
    }

    @Override
    protected void convert(BaseViewHolder helper, TaskSettingEntry item) {
        STaskSetting task = item.t;
        // Shows the zero-based entry index as one-based, so index 0 displays as 1.
        helper.setText(R.id.index_tv, String.valueOf(item.index + 1));
        helper.getView(R.id.index_tv).setBackground(!item.isAll || item.isBatchDel ? null : ResourceUtils2.getDrawable(R.drawable.shape_solid_f2f3f5_stroke_c5_5dp));
        AppConfig.imageLoader.displayImage(task.taskSanpShotUrl,
                (ImageView) helper.getView(R.id.iv_cover),
               eTaskType.getDefaultImageId(task.taskType));

        // With BaseViewHolder's setGone, the checkbox is shown only in batch-delete mode. The
        // delete group becomes INVISIBLE instead and keeps its space.
        helper.setGone(R.id.select_item_checkBox, item.isBatchDel);
        helper.getView(R.id.delete_group).setVisibility(item.isBatchDel ? View.INVISIBLE : View.VISIBLE);
        helper.setText(R.id.item_task_edit_lesson_title_tv, task.taskTitle);
        helper.setText(R.id.item_task_check_btn, eTaskType.getTypeName(task.taskType));
        helper.setTextColor(R.id.item_task_check_btn, ResourceUtils2.getColor(task.taskType.getColorResId()));
        helper.getView(R.id.item_task_check_layout).setMinimumWidth(DensityUtils.scale(80));
        helper.getView(R.id.item_task_check_layout).setBackground(TaskPhotoshowFactory.getTypeBackground(task.taskType));
        helper.getView(R.id.select_item_checkBox).setBackgroundResource(task.isSelectedDel ? R.drawable.icon_square_select : R.drawable.bg_delete_item_unselect);
        GroupHolder.setViewsEnabled(editable, helper.getView(R.id.index_tv), helper.getView(R.id.item_task_repeat_contaner), helper.getView(R.id.item_task_edit_delete_btn));
        boolean editModifyRule = editable || "normal".equals(taskMode);
        GroupHolder.setViewsEnabled(editModifyRule, helper.getView(R.id.item_task_edit_modify_btn));
        // Listeners are set again on every bind because rows are recycled. Each lambda captures
        // this bind's task and entry, so a click acts on the row's current data.
        helper.setOnClickListener(R.id.item_task_edit_delete_btn, v -> onDeleteClick(task, item, v));
        helper.setOnClickListener(R.id.item_task_edit_modify_btn, v -> onModifyClick(task, item, v));
        helper.setOnClickListener(R.id.index_tv, v -> onIndexClick(item, task, v));
        helper.setOnClickListener(R.id.task_content_container, v -> onContentClick(task, item, helper, v));

        // Only listening, reading and video tasks have a repeat count
        if (task.taskType == eTaskType.listen || task.taskType == eTaskType.read || task.taskType == eTaskType.watchVideo) {
            helper.setText(R.id.item_task_edit_repeat_tv, String.valueOf(task.cycle));
            helper.setOnClickListener(R.id.item_task_repeat_contaner, v -> onRepeatClick(task, v));
            helper.setVisible(R.id.item_task_repeat_contaner, !item.isBatchDel || repeatFixed);

            helper.getView(R.id.item_task_edit_repeat_tv).setBackground(repeatFixed ? null : ResourceUtils2.getDrawable(R.drawable.shape_solid_f2f3f5_stroke_c5_5dp));
            // Runs after the GroupHolder call above, so the container's own enabled flag ends up
            // as the opposite of repeatFixed.
            helper.getView(R.id.item_task_repeat_contaner).setEnabled(!repeatFixed);
        } else {
            helper.setVisible(R.id.item_task_repeat_contaner, false);
        }
        // Serial workcells in normal mode, matched case-insensitively, fill in the days and lesson
        // count. Every other row only shows or hides the sub-lesson tag view.
        if (isSerialNormal()) {
            updateDaysAndCount(helper, task);
        } else {
            updateTagView(helper, task);
        }
    }

    private static void onExerciseResult(int resultCode, Intent data) {
    }

    private void startExercise(String examUrl,String settingId,eWorkcellType workcellType) {
        // Opens the exercise on a preview URL built from examUrl, marked as exam content and
        // carrying the task setting id and workcell type. The result comes back through the
        // activity's result helper.
        ExerciseActivity.start(activity.getResultHelper(), new ExerciseActivity.Parameter(ExamUrlUtils.buildPreviewUrl(examUrl, true), eContentType.Exam,settingId,workcellType),
                (integer, intent) -> onExerciseResult(integer, intent));
    }

    @Override
    protected void convertHeader(BaseViewHolder helper, TaskSettingEntry entry) {
        helper.setText(R.id.media_title, entry.header);
    }

    /**
     * Only stores the value. Rows already on screen keep their current look until the caller
     * refreshes the adapter.
     */
    public void setRepeatFixed(boolean repeatFixed) {
        this.repeatFixed = repeatFixed;
    }

    /**
     * Click handlers read this field at click time, so the new value applies to clicks at once.
     * Enabled states and backgrounds change only when rows are bound again.
     */
    public void setEditable(boolean editable) {
        this.editable = editable;
    }
}
