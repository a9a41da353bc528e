/*
 * Adapts a loading-finish callback into one of five static handlers, picked by kind, so that a
 * single iLoadingFinishListener class can carry two captured objects into BookManager,
 * LessonAudioManager, LessonManager or LessonWBDocument. onFinish passes the error flag and the
 * detail object on unchanged, cast to the type each handler expects. The captured payload and
 * listener are typed Object, so a wrong pairing of kind and objects shows up only as a
 * ClassCastException when onFinish runs.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.manager;

import com.quanevan.appplugin.lingshiappplugin.lslive.common.UI.activity.BaseActivity;
import com.quanevan.appplugin.lingshiappplugin.lslive.common.cominterface.iAsyncCallP1Listener;
import com.quanevan.appplugin.lingshiappplugin.lslive.common.downloader.iLoadingFinishListener;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.common.onServiceListener;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.media.model.GetShowDetailResponse;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.manager.downloadedfile.LoadFileResult;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.model.bookview.book.Book;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.model.bookview.book.Lesson;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.provider.table.LessonAudioRow;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.whitebord.LessonWBDocument;

public final class FinishDispatcher
        implements iLoadingFinishListener {
    public final int kind;
    public final Object listener;
    public final Object payload;

    /**
     * Fixes kind at 1, the show-audio route; LessonAudioManager.processPreloadResponse uses this
     * form when it downloads a show's audio.
     */
    public FinishDispatcher(iLoadingFinishListener listener, GetShowDetailResponse response) {
        this.kind = 1;
        this.listener = listener;
        this.payload = response;
    }

    /**
     * The first argument becomes the payload and the second the listener, in that order. The tag
     * selects the route, and any value other than 0 to 3 falls to the page-audio case.
     */
    public FinishDispatcher(Object conciseRow, Object row, int tag) {
        this.kind = tag;
        this.payload = conciseRow;
        this.listener = row;
    }

    @Override
    public void onFinish(boolean error, Object detail) {
        switch (this.kind) {
            case 0: {
                BookManager.finishBookLoadOnUiThread(
                        (BaseActivity) this.payload,
                        (iLoadingFinishListener) this.listener,
                        error,
                        (Book) detail);
                return;
            }
            case 1: {
                // Detail here is the LessonAudioRow from the download, but the handler builds its
                // result from the captured response, not from this row.
                LessonAudioManager.postLatestShowFinish(
                        (iLoadingFinishListener) this.listener,
                        (GetShowDetailResponse) this.payload,
                        error,
                        (LessonAudioRow) detail);
                return;
            }
            case 2: {
                LessonManager.deliverLectureLiveContent(
                        (String)this.payload,
                        (onServiceListener)this.listener,
                        error,
                        (Lesson)detail);
                return;
            }
            case 3: {
                LessonWBDocument.forwardDownloadAllPage(
                        (LessonWBDocument) this.payload,
                        (iLoadingFinishListener) this.listener,
                        error,
                        (Lesson) detail);
                return;
            }
            default: {
                LessonWBDocument.forwardLoadPageAudio(
                        (LessonWBDocument) this.payload,
                        (iAsyncCallP1Listener) this.listener,
                        error,
                        (LoadFileResult) detail);
                return;
            }
        }
    }
}
