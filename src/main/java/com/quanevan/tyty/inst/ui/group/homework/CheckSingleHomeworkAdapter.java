/*
 * Binds the rows of a per-student homework list, one row per SAssignment, each read from the
 * assignment's first element. A row shows a 1-based index, the student name, the submit date, a
 * colored status text and an operate button whose label and icon are picked by matching that
 * status text against string resources. Some task types and some finished elements lose the button
 * or its click. Tapping the button goes through checkTaskSupported and then opens the task with
 * TaskNavigator, which reports back through the stored callback.
 */
package com.quanevan.tyty.inst.ui.group.homework;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.quanevan.common.UI.activity.ActivityLauncher.ActivityResultCallback;
import com.quanevan.common.UI.activity.BaseActivity;
import com.quanevan.service.media.model.SElement;
import com.quanevan.service.media.model.eTaskStatus;
import com.quanevan.service.media.model.eTaskType;
import com.quanevan.service.media.model.eWorkSupportStatusType;
import com.quanevan.service.social.model.SAssignment;
import com.quanevan.tyty.common.app.AppContext;
import com.quanevan.tyty.common.customView.VerticalImageButton;
import com.quanevan.tyty.inst.R;
import com.quanevan.tyty.inst.Utils.TaskStatusDisplay;
import com.quanevan.tyty.inst.Utils.TaskStatusHelper;

import java.util.List;

import a5.ToastUtils;

import n1.ClickTracker;

import xp.ResourceUtils2;

import y9.DateFormatUtils;

import ye.TaskNavigator;

/**
 * 检查班级作业
 */
public class CheckSingleHomeworkAdapter extends BaseQuickAdapter<SAssignment, BaseViewHolder> {

    /**
     * Result callback handed to TaskNavigator for each task opened from a row.
     */
    private ActivityResultCallback listener;

    public CheckSingleHomeworkAdapter(@Nullable List<SAssignment> data, ActivityResultCallback listener) {
        super(R.layout.item_check_single_homework, data);
        this.listener = listener;
    }

    @Override
    protected void convert(BaseViewHolder item, SAssignment sAssignment) {
        // Only the first element of each assignment drives the whole row.
        final SElement sElement = sAssignment.elements.get(0);

        // Layout position is 0-based, so the first row shows "1".
        item.setText(R.id.item_student_index, "" + (item.getLayoutPosition() + 1));

        item.setText(R.id.item_student_name, sAssignment.toUser.getShowName());

        String commitTime = "-";

        try {
            // Not-started tasks keep "-". Others show dateDone parsed as yyyy-MM-dd, formatted
            // MM/dd within the current year and yy/MM/dd otherwise. If parsing throws, the time
            // text is not set.
            if (sElement.taskStatus != eTaskStatus.no_start) {
                long millis = DateFormatUtils.parseMillis("yyyy-MM-dd", sElement.task.dateDone);
                if (DateFormatUtils.isThisYear(millis)) {
                    commitTime = DateFormatUtils.format("MM/dd", millis);
                } else {
                    commitTime = DateFormatUtils.format("yy/MM/dd", millis);
                }
            }
            item.setText(R.id.item_homework_commit_time, commitTime);
        } catch (Exception e) {
            e.printStackTrace();
        }

        TextView stateView = (TextView) item.getView(R.id.item_homework_state);
        TaskStatusDisplay taskStatusDisplay = TaskStatusHelper.getDisplay(sElement);
        String taskStatus = taskStatusDisplay.getText();
        stateView.setText(taskStatus);
        stateView.setTextColor(ResourceUtils2.getColor(taskStatusDisplay.getColorRes()));

        VerticalImageButton operateBtn = (VerticalImageButton) item.getView(R.id.item_homework_operate);
        TextView nullView = (TextView) item.getView(R.id.item_homework_operate_null);
        operateBtn.setVisibility(View.VISIBLE);
        nullView.setVisibility(View.GONE);

        // The status is compared as displayed text, so the button depends on TaskStatusHelper
        // returning exactly these localized strings. Awaiting check gets the check icon, corrected
        // and reviewed get view, checked gets comment, and not submitted swaps the button for the
        // placeholder text.
        if (taskStatus.equals(ResourceUtils2.getString(R.string.description_djc))) {//待检查
            operateBtn.setStyle(ResourceUtils2.getString(R.string.button_j_cha), R.drawable.ls_icon_task_check);
        } else if (taskStatus.equals(ResourceUtils2.getString(R.string.description_dcz))) {
            operateBtn.setStyle(ResourceUtils2.getString(R.string.button_c_kan), R.drawable.ls_icon_task_view);
        } else if (taskStatus.equals(ResourceUtils2.getString(R.string.description_ydp))) {   //已点评
            operateBtn.setStyle(ResourceUtils2.getString(R.string.button_c_kan), R.drawable.ls_icon_task_view);
        } else if (taskStatus.equals(ResourceUtils2.getString(R.string.description_yjc))) {   //已检查
            operateBtn.setStyle(ResourceUtils2.getString(R.string.button_d_ping), R.drawable.ls_icon_task_comment);
        } else if (taskStatus.equals(ResourceUtils2.getString(R.string.description_wtj))) {   //未提交
            operateBtn.setVisibility(View.GONE);
            nullView.setVisibility(View.VISIBLE);
        }

        // These task types never show the operate button, whatever their status.
        if (sElement.task.taskType == eTaskType.listen
                || sElement.task.taskType == eTaskType.read
                || sElement.task.taskType == eTaskType.watchVideo
                || sElement.task.taskType == eTaskType.lecture) {
            operateBtn.setVisibility(View.GONE);
            nullView.setVisibility(View.VISIBLE);
        }

        operateBtn.setOnClickListener(v -> onOperateClick(sElement, sAssignment, v));
        // A done element loses its click and background unless it can be reviewed and still has a
        // valid answer content id. When it can be reviewed but the id is invalid, a deleted notice
        // is shown as its rail. Example: a done, reviewable element with a valid id keeps the
        // button active.
        if (sElement.isDone() && (sElement.canReview() ? !sElement.isAnswerContentIdValid() : true)) {
            operateBtn.setBackground(null);
            if (sElement.canReview()) {
                operateBtn.setRail(ResourceUtils2.getString(R.string.description_work_deleted));
            }
            operateBtn.setOnClickListener(null);
        }

        TextView cardView = (TextView) item.getView(R.id.tv_tag_card_replacement);
        eWorkSupportStatusType cardStatus = sElement.task.workSupportStatus;
        // none and need show no tag; wait and done each show their own text and background.
        if (cardStatus == eWorkSupportStatusType.none || cardStatus == eWorkSupportStatusType.need) {
            cardView.setVisibility(View.GONE);
        } else if (cardStatus == eWorkSupportStatusType.wait) {//待补交
            cardView.setText(ResourceUtils2.getString(R.string.description_to_be_supplemented));
            ResourceUtils2.setBackground(cardView, R.drawable.ls_bg_tag_to_be_supplemented);
            cardView.setVisibility(View.VISIBLE);
        } else if (cardStatus == eWorkSupportStatusType.done) {//已补交
            cardView.setText(ResourceUtils2.getString(R.string.description_card_replacement));
            ResourceUtils2.setBackground(cardView, R.drawable.ls_bg_tag_card_replacement);
            cardView.setVisibility(View.VISIBLE);
        }
    }

    private void onOperateClick(SElement sElement, SAssignment student, View v) {
        ClickTracker.onClick(v);
        if (checkTaskSupported(sElement.task.taskType)) {
            TaskNavigator.openTask((BaseActivity) mContext, sElement, student.toUser, student.assignmentId, listener);
        }
    }

    /**
     * In restricted mode only read, watchVideo and chatProduction open. Otherwise every type opens
     * except chatProduction. A blocked type toasts a message and returns false, so no task is
     * opened.
     */
    private boolean checkTaskSupported(eTaskType taskType) {
        if (AppContext.isRestricted()) {
            if (taskType != eTaskType.read && taskType != eTaskType.watchVideo && taskType != eTaskType.chatProduction) {
                ToastUtils.toastShort(mContext, R.string.message_tst_not_support_this_type_coming_soon);
                return false;
            }
            return true;
        }
        if (taskType == eTaskType.chatProduction) {
            ToastUtils.toastShort(mContext, R.string.message_tst_qysjbck);
            return false;
        }
        return true;
    }
}
