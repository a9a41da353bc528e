package com.quanevan.tyty.inst.Utils;

import com.quanevan.tyty.inst.R;

import resource.ResourceUtils2;

/**
 * How a task's status shows in the statistics lists: the colour of its status text.
 */
public class TaskStatusHelper {

    /** Done reads in the done colour; any other status (not done, not handed in) in the undone colour. */
    public static int getStatusColor(String statusText) {
        boolean done = ResourceUtils2.getString(R.string.description_ywc).equals(statusText);
        return ResourceUtils2.getColor(done ? R.color.task_status_done : R.color.task_status_undone);
    }

    /**
     * A task's status on a day as {label, key}: reviewed ("check"), done on time ("done"), done
     * after its deadline ("past_done"), or not done ("none", labelled expired once the deadline
     * is before the day). With useShareEnd the deadline is the share's end when it has one.
     */
    public static String[] getStatus(com.quanevan.tyty.common.model.task.TaskElement element, String currentDate, boolean useShareEnd) {
        String end = element.task != null ? element.task.endDateTime : null;
        if (useShareEnd && !android.text.TextUtils.isEmpty(element.workcellShareEndDateTime)) {
            end = element.workcellShareEndDateTime;
        }
        com.quanevan.tyty.common.tools.DateUtils.DateFormatHelper format = com.quanevan.tyty.common.tools.DateUtils.dateFormat;
        if (element.isCheck()) {
            return new String[]{ResourceUtils2.getString(R.string.description_ydp), "check"};
        }
        if (element.isDone()) {
            String doneDate = element.task != null ? element.task.dateDone : null;
            boolean late = !android.text.TextUtils.isEmpty(end) && !android.text.TextUtils.isEmpty(doneDate) && format.isBefore(end, doneDate);
            return new String[]{ResourceUtils2.getString(R.string.description_ywc), late ? "past_done" : "done"};
        }
        boolean expired = !android.text.TextUtils.isEmpty(end) && format.isBefore(end, currentDate);
        return new String[]{ResourceUtils2.getString(expired ? R.string.description_ygq : R.string.description_wwc), "none"};
    }

    /**
     * A student's task in the check list: not handed in, sent back to redo, reviewed, checked,
     * or handed in and waiting for the check.
     */
    public static TaskStatusDisplay getDisplay(com.quanevan.service.media.model.SElement element) {
        if (!element.isDone()) {
            return new TaskStatusDisplay(ResourceUtils2.getString(R.string.description_wtj), R.color.task_status_undone);
        }
        if (element.redoStatus == com.quanevan.service.social.model.eRedoStatus.redo) {
            return new TaskStatusDisplay(ResourceUtils2.getString(R.string.description_dcz), R.color.task_status_undone);
        }
        if (element.hasReview()) {
            return new TaskStatusDisplay(ResourceUtils2.getString(R.string.description_ydp), R.color.task_status_done);
        }
        if (element.isCheck()) {
            return new TaskStatusDisplay(ResourceUtils2.getString(R.string.description_yjc), R.color.task_status_done);
        }
        return new TaskStatusDisplay(ResourceUtils2.getString(R.string.description_djc), R.color.ls_color_theme);
    }
}
