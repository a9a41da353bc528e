package com.quanevan.tyty.common.model.bookview.task;

import com.quanevan.tyty.common.model.bookview.BookContent;
import com.quanevan.tyty.common.model.task.TaskElement;

/**
 * Makes the book view of a homework task by its type: a practice task, an AI dialogue task, or a
 * task on a book's lesson.
 */
public class TaskPhotoshowFactory {

    public static BookContent create(TaskElement task) {
        switch (task.task.taskType) {
            case practice:
                return new BVStoryPractiseTask(task);
            case chatProduction:
            case airecite:
                return new AiTask(task);
            default:
                return new BookTask(task);
        }
    }
}
