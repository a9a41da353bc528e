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
            case exam:
            case word:
            case examinationPaper:
                return new ExamItem(task);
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
}
