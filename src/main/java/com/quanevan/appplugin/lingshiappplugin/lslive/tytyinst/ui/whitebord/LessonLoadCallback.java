/*
 * Routes a lesson service result back into LessonWBDocument, choosing the handler from the type
 * fixed at construction. Type 0 treats the result as a LessonResponse and forwards it to
 * forwardLoadDocument. Any other type treats it as a RelatedLessonResponse for
 * forwardRelatedLesson. Both paths pass along the captured document, the async listener, and the
 * error.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.whitebord;

import com.quanevan.appplugin.lingshiappplugin.lslive.common.cominterface.iAsyncCallListener;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.common.onServiceListener;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.media.model.LessonResponse;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.media.model.RelatedLessonResponse;

public final class LessonLoadCallback implements onServiceListener {

    public final int type;

    public final LessonWBDocument document;

    public final iAsyncCallListener listener;

    public LessonLoadCallback(LessonWBDocument lessonWBDocument, iAsyncCallListener asyncCallListener, int type) {
        this.type = type;
        this.document = lessonWBDocument;
        this.listener = asyncCallListener;
    }

    @Override
    public final void onFinish(Object result, Exception error) {
        switch (this.type) {
            case 0:
                // The cast runs before the error is looked at. A result of the wrong type throws
                // even when an error is present, while a null result casts without trouble.
                LessonResponse lessonResponse = (LessonResponse) result;
                LessonWBDocument.forwardLoadDocument(this.document, this.listener, lessonResponse, error);
                return;
            default:
                RelatedLessonResponse relatedLessonResponse = (RelatedLessonResponse) result;
                LessonWBDocument.forwardRelatedLesson(this.document, this.listener, relatedLessonResponse, error);
                return;
        }
    }
}
