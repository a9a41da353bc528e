/*
 * Forwards a finished media service call to SelectBookToOnlineLive, choosing the chapters handler
 * for classId 0 and the lessons handler otherwise. The live screen, share and async listener
 * captured at construction travel with the response, so one class serves both kinds of result. The
 * expected response type depends on classId: ChaptersResponse for 0, SimpleLessonResponse
 * otherwise.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.select.media;

import com.quanevan.appplugin.lingshiappplugin.lslive.common.cominterface.iAsyncCallListener;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.common.onServiceListener;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.media.model.ChaptersResponse;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.media.model.SimpleLessonResponse;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.social.model.SShare;

public final class ChaptersFinishListener implements onServiceListener {
    // Selects which callback this instance forwards to
    public final int classId;
    public final SShare share;
    public final iAsyncCallListener listener;
    public final SelectBookToOnlineLive live;

    public ChaptersFinishListener(SelectBookToOnlineLive selectBookToOnlineLive, SShare sShare, iAsyncCallListener iasynccalllistener, int i) {
        this.classId = i;
        this.live = selectBookToOnlineLive;
        this.share = sShare;
        this.listener = iasynccalllistener;
    }

    @Override
    public final void onFinish(Object obj, Exception exc) {
        switch (this.classId) {
            case 0:
                SelectBookToOnlineLive.onChaptersResult(this.live, this.share, this.listener, (ChaptersResponse) obj, exc);
                return;
            default:
                // Any non-zero classId expects a SimpleLessonResponse; a response of another type
                // would throw ClassCastException here, while null passes the cast.
                SelectBookToOnlineLive.onLessonsResult(this.live, this.share, this.listener, (SimpleLessonResponse) obj, exc);
                return;
        }
    }
}
