/*
 * Delivers the two service responses used for exam lesson pages to
 * SelectLessonPageDataRequesterForExam. classId 0 expects teaching material info as an
 * ExerciseInfoResponse, and any other value expects an exercise structure paper as an
 * ExerciseStructPaperResponse. Both calls carry the requester and the array data receiver captured
 * at construction, which the handler gets alongside the response and any exception.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.select.media;

import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.common.onServiceListener;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.social.model.ExerciseInfoResponse;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.social.model.ExerciseStructPaperResponse;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.model.iArrayDataReceiver;

public final class ExamPageDataListener implements onServiceListener {
    // Selects which callback this instance forwards to
    public final int classId;
    /**
     * Consumer handed to the requester's handlers; this class never reads it itself.
     */
    public final iArrayDataReceiver receiver;
    public final SelectLessonPageDataRequesterForExam requester;

    public ExamPageDataListener(SelectLessonPageDataRequesterForExam selectLessonPageDataRequesterForExam, iArrayDataReceiver iarraydatareceiver, int i) {
        this.classId = i;
        this.requester = selectLessonPageDataRequesterForExam;
        this.receiver = iarraydatareceiver;
    }

    @Override
    public final void onFinish(Object obj, Exception exc) {
        switch (this.classId) {
            case 0:
                SelectLessonPageDataRequesterForExam.onTeachingMaterialInfoResult(this.requester, this.receiver, (ExerciseInfoResponse) obj, exc);
                return;
            default:
                SelectLessonPageDataRequesterForExam.onExerciseStructPaperResult(this.requester, this.receiver, (ExerciseStructPaperResponse) obj, exc);
                return;
        }
    }
}
