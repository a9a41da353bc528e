package com.quanevan.tyty.common.model.bookview.task;

import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;

import com.quanevan.service.media.model.eTaskType;
import com.quanevan.tyty.common.model.task.TaskElement;

import resources.ResourceUtils2;

/**
 * Makes the book view of a homework task by its type: a practice task, an AI dialogue task, a
 * custom or video task answered with the student's work, a test, or a task on a book's lesson
 * (listening to it, reading its pictures, recording it, dubbing it, or another).
 */
public class TaskPhotoshowFactory {

    public static BookTaskItem create(TaskElement task) {
        switch (task.task.taskType) {
            case practice:
                return new BVStoryPractiseTask(task);
            case chatProduction:
            case airecite:
                return new AiTask(task);
            case custom:
            case video:
                return new AnswerTask(task, false);
            case examinationPaper:
                return new PractiseItem(task);
            case exam:
            case word:
                return new ExamItem(task);
            case lecture:
                return new LectureTask(task);
            case watchVideo:
                return new VideoTask(task);
            case listen:
                return new ListenTask(task);
            case dubbing:
                return new DubbingTask(task);
            case read:
                return new PictureTask(task);
            case record:
                return new RecordTask(task);
            default:
                return new BookTask(task);
        }
    }

    /** The label background of a task type: a rounded outline in the type's colour. */
    public static Drawable getTypeBackground(eTaskType taskType) {
        GradientDrawable background = new GradientDrawable();
        background.setShape(GradientDrawable.RECTANGLE);
        background.setCornerRadius(100f);
        background.setColor(0);
        if (taskType != null) {
            background.setStroke(2, ResourceUtils2.getColor(taskType.getColorResId()));
        }
        return background;
    }

    /**
     * The status filter key of a task entry: "wait_start" before its start time, "redo" when sent
     * back, "review" when done and reviewed, "done" when done, "no_start" (not completed)
     * otherwise.
     */
    public static String statusKey(com.quanevan.service.media.model.SElement element) {
        String start = element.task != null ? element.task.startDateTime : null;
        com.quanevan.tyty.common.tools.DateUtils.DateFormatHelper format = com.quanevan.tyty.common.tools.DateUtils.dateMinuteFormat;
        if (!android.text.TextUtils.isEmpty(start) && format.isBefore(format.getNow(), start)) {
            return "wait_start";
        }
        if (element.isRedo()) {
            return "redo";
        }
        if (element.isDone()) {
            return element.hasReview() ? "review" : "done";
        }
        return "no_start";
    }

    /**
     * The tasks of one type (every type when taskType is null) whose status matches the filter
     * key; "all" or an empty key keeps every status, and "done" keeps done tasks not sent back.
     */
    public static java.util.List<BookTaskItem> filter(java.util.List<BookTaskItem> tasks, eTaskType taskType, String filter) {
        java.util.List<BookTaskItem> result = new java.util.ArrayList<>();
        if (tasks == null) {
            return result;
        }
        for (BookTaskItem task : tasks) {
            if (taskType != null && task.getTaskType() != taskType) {
                continue;
            }
            if (android.text.TextUtils.isEmpty(filter) || "all".equals(filter)) {
                result.add(task);
            } else if ("done".equals(filter)) {
                if (task.getElement().isDone() && !task.getElement().isRedo()) {
                    result.add(task);
                }
            } else if (filter.equals(statusKey(task.getElement()))) {
                result.add(task);
            }
        }
        return result;
    }
}
