/*
 * Turns a finish callback into one of two deferred handler calls, chosen by kind, and passes the
 * captured owner, context, id, data and listener along with the result flag. Kind 0 saves a lesson
 * through LessonManager.saveLessonInBackground; any other kind hands loaded lecture data to
 * LectureDataManager.onLectureDataLoaded.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.manager;

import android.content.Context;

import com.quanevan.appplugin.lingshiappplugin.lslive.common.cominterface.iAsyncCallListener;
import com.quanevan.appplugin.lingshiappplugin.lslive.common.cominterface.iAsyncCallP1Listener;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.media.model.SLesson;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.model.bookview.book.LessonDB;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.opw.items.LectureDataManager;

import java.io.Serializable;

public final class LessonFinishListener
        implements iAsyncCallListener {
    public final int kind;
    public final Object owner;
    /**
     * Holds a Context on the lecture route but a LessonDB for kind 0; data likewise holds a String
     * or an SLesson, so each field's real type depends on kind.
     */
    public final Object context;
    public final String id;
    public final Serializable data;
    public final Object listener;

    public LessonFinishListener(Object owner, Object context,
                                String id, Serializable payload, Object listener, int kind) {
        this.kind = kind;
        this.owner = owner;
        this.context = context;
        this.id = id;
        this.data = payload;
        this.listener = listener;
    }

    /**
     * The default case is listed first but still applies only to values other than 0. A kind that
     * does not match the stored objects fails with ClassCastException.
     */
    public void onFinish(boolean z) {
        switch (this.kind) {
            default: {
                LectureDataManager.onLectureDataLoaded(
                        (LectureDataManager) this.owner,
                        (Context) this.context,
                        this.id,
                        (String) this.data,
                        (iAsyncCallP1Listener) this.listener,
                        z);
                return;
            }
            case 0:{
                LessonManager.saveLessonInBackground(
                        (LessonManager)this.owner,
                        (LessonDB)this.context,
                        this.id,
                        (SLesson)this.data,
                        (iAsyncCallListener)this.listener,
                        z);
                return;
            }
        }
    }
}
