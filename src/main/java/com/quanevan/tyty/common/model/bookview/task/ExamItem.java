package com.quanevan.tyty.common.model.bookview.task;

import com.quanevan.service.media.model.eTaskType;
import com.quanevan.tyty.common.model.bookview.eBVShowType;
import com.quanevan.tyty.common.model.task.TaskElement;

/**
 * A task that is taken as a test: an exam, a word test, or an examination paper (which opens in
 * the paper view).
 */
public class ExamItem extends BookTask {

    public ExamItem(TaskElement task) {
        super(task);
    }

    @Override
    public eBVShowType defaultShowType() {
        return getTaskType() == eTaskType.examinationPaper ? eBVShowType.ExaminationPaper : eBVShowType.Exam;
    }
}
