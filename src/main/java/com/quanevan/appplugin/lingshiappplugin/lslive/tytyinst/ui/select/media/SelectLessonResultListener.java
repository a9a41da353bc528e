/*
 * Bridges a service call back to SelectLessonSubview, keeping the array data receiver so the
 * chosen handler gets the response, the error and that receiver together.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.select.media;

import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.common.onServiceListener;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.media.model.SimpleLessonResponse;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.social.model.ExerciseStructPaperResponse;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.model.iArrayDataReceiver;

// Routes a service response to the SelectLessonSubview callback selected by kind.
public final class SelectLessonResultListener implements onServiceListener {
    public final int kind;
    public final iArrayDataReceiver receiver;
    public final SelectLessonSubview subview;

    public SelectLessonResultListener(SelectLessonSubview selectLessonSubview, iArrayDataReceiver iarraydatareceiver, int kind) {
        this.kind = kind;
        this.subview = selectLessonSubview;
        this.receiver = iarraydatareceiver;
    }

    @Override
    public final void onFinish(Object obj, Exception e) {
        // Kinds 0 and 1 cast obj to SimpleLessonResponse and any other kind to
        // ExerciseStructPaperResponse; a null obj passes the cast, so a failed call still reaches
        // its handler with e set.
        switch (this.kind) {
            case 0:
                this.subview.handleRequesterData(this.receiver, (SimpleLessonResponse) obj, e);
                return;
            case 1:
                this.subview.handleRequesterDataResponse(this.receiver, (SimpleLessonResponse) obj, e);
                return;
            default:
                this.subview.handleExerciseStructPaperResponse(this.receiver, (ExerciseStructPaperResponse) obj, e);
                return;
        }
    }
}
