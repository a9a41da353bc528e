/*
 * Passes a service reply, a result plus a possible exception, to a static LectureDataManager
 * handler. The manager, context, SourceHelper and listener are fixed at construction and forwarded
 * with the reply.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.opw.items;

import android.content.Context;

import com.quanevan.appplugin.lingshiappplugin.lslive.common.cominterface.iAsyncCallListener;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.common.onServiceListener;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.social.model.offlineCourse.QuestionUrlResponse;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.social.model.offlineCourse.SourceHelper;

public final class LectureSourceCallback implements onServiceListener {
    public final int mode;
    public final LectureDataManager manager;
    public final SourceHelper sourceHelper;
    public final Context context;
    public final iAsyncCallListener listener;

    public LectureSourceCallback(LectureDataManager manager,Context context,SourceHelper sourceHelper,iAsyncCallListener listener,int index){
        this.mode = index;
        this.manager = manager;
        this.sourceHelper = sourceHelper;
        this.context = context;
        this.listener = listener;
    }
    @Override
    public final void onFinish(Object t,Exception e) {
        // Mode 0 sends the reply to onQuestionUrlLoaded, and every other value sends it to
        // onSourceQuestionUrlLoaded. The exception is forwarded unchanged, so the handler decides
        // how to treat a failed request.
        switch (this.mode) {
            case 0:
                // The cast runs before the handler sees e, so t must be a QuestionUrlResponse or
                // null even when the request failed; a null t casts without error.
                QuestionUrlResponse ret = (QuestionUrlResponse) t;
                LectureDataManager.onQuestionUrlLoaded(manager,context,sourceHelper,listener,ret,e);
                break;
            default:
                QuestionUrlResponse res = (QuestionUrlResponse) t;
                LectureDataManager.onSourceQuestionUrlLoaded(manager,context,sourceHelper,listener,res,e);
        }

    }

}
