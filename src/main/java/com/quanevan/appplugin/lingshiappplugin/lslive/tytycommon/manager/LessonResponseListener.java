/*
 * Carries the arguments of one lesson request into the service reply, so that
 * LessonManager.handleLessonResponse can process the LessonResponse with that request's own
 * version, ids, flags, listeners and parameters. onFinish casts the reply and forwards every
 * captured field, plus the exception, to that static handler in a fixed order.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.manager;

import com.quanevan.appplugin.lingshiappplugin.lslive.common.downloader.iLoadingFinishListener;
import com.quanevan.appplugin.lingshiappplugin.lslive.common.progress.iGroupProgressListener;
import com.quanevan.appplugin.lingshiappplugin.lslive.common.tracking.iTimeTrackerCreator;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.common.model.ServiceParam;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.common.onServiceListener;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.media.model.LessonResponse;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.model.bookview.book.LessonDB;

public final class LessonResponseListener
        implements onServiceListener {
    public final LessonManager manager;
    public final int version;
    public final String lessonId;
    public final LessonDB lessonDb;
    public final boolean forceRefresh;
    public final String extra;
    public final iLoadingFinishListener listener;
    public final iTimeTrackerCreator trackerCreator;
    public final iGroupProgressListener progressListener;
    public final ServiceParam param;

    /**
     * The constructor takes param second, lessonId third and version fourth, while
     * handleLessonResponse takes version before lessonId and param near the end. The two argument
     * orders differ, so they must be matched by position whenever either side changes.
     */
    public LessonResponseListener(LessonManager manager, ServiceParam param,
                                  String lessonId, int version, boolean forceRefresh, iTimeTrackerCreator trackerCreator,
                                  iGroupProgressListener progressListener, iLoadingFinishListener listener,
                                  LessonDB lessonDb, String extra) {
        this.manager = manager;
        this.version = version;
        this.lessonId = lessonId;
        this.lessonDb = lessonDb;
        this.forceRefresh = forceRefresh;
        this.extra = extra;
        this.listener = listener;
        this.trackerCreator = trackerCreator;
        this.progressListener = progressListener;
        this.param = param;
    }

    public void onFinish(Object data, Exception exception) {
        // The reply must be a LessonResponse or null; any other object throws ClassCastException
        // before the handler runs.
        LessonResponse r = (LessonResponse) data;
        LessonManager.handleLessonResponse(this.manager, this.version, this.lessonId,
                this.lessonDb, this.forceRefresh, this.extra,
                this.listener, this.trackerCreator,
                this.progressListener, this.param, r, exception);
    }
}
