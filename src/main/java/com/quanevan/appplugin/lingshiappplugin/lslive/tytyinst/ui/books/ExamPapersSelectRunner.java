/*
 * Wraps one of two static tasks of ExamPapersSelectH5ParentActivity as a Runnable, choosing the
 * task by the kind fixed at construction.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.books;

/**
 * 按 kind 分派到 ExamPapersSelectH5ParentActivity 的对应任务
 */

public final class ExamPapersSelectRunner implements Runnable{
    public final int kind;
    public final ExamPapersSelectH5ParentActivity activity;
    public ExamPapersSelectRunner(ExamPapersSelectH5ParentActivity host, int kind) {
        this.kind = kind;
        this.activity = host;
    }

    @Override
    public final void run() {
        // Kind 0 schedules the UI task; any other value, not just 1, falls through to the
        // close-detail-or-finish task.
        switch (this.kind) {
            case 0 -> ExamPapersSelectH5ParentActivity.dispatchScheduleUiTask(this.activity);
            default -> ExamPapersSelectH5ParentActivity.dispatchCloseDetailOrFinish(this.activity);
        }
    }
}
