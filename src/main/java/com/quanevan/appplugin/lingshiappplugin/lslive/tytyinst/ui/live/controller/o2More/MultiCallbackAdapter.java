/*
 * Adapts four unrelated callback interfaces onto static handlers in other classes. Each callback
 * casts target and arg to the types its handler expects and forwards them together with the
 * callback's own arguments. Only onFinish reads caseIndex; the other callbacks ignore it. An
 * instance therefore only works for the callback its target and arg were chosen for, and any other
 * callback fails with a ClassCastException when it fires.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.live.controller.o2More;

import android.view.View;

import com.quanevan.appplugin.lingshiappplugin.lslive.common.cominterface.iAsyncCallListener;
import com.quanevan.appplugin.lingshiappplugin.lslive.common.progress.iGroupProgressListener;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.common.onServiceListener;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.social.model.course.LiveContentResponse;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.social.model.course.LiveLectureResponse;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.customView.TabMenu;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.model.iArrayDataReceiver;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.mine.UpdateCoursewareCollectDialog;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.select.media.subview.LiveContentSubview;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.select.media.subview.SelectSubview;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.whitebord.WPSDocument;
import com.quanevan.appplugin.lingshiappplugin.recorder.SpeechEvaluatorProgram;
import com.quanevan.appplugin.lingshiappplugin.recorder.asr.TxResultCallBackListener;
import com.quanevan.appplugin.lingshiappplugin.recorder.mode.TxAsrBean;

public final class MultiCallbackAdapter implements onServiceListener, iGroupProgressListener, TabMenu.iOnClickItemListener, TxResultCallBackListener {

    /**
     * Set once by the constructor.
     */
    public final int caseIndex;
    /**
     * Typed Object because its role depends on caseIndex.
     */
    public final Object target;
    /**
     * Second value handed to the handler. Its expected type depends on the callback: a TabMenu for
     * onClick, an iArrayDataReceiver or iAsyncCallListener for onFinish, a String for onProgress,
     * and the async_call iAsyncCallListener for onSuccess.
     */
    public final Object arg;

    @Override
    public void onClick(View view, int n) {

        // caseIndex plays no part here. target must be a SelectSubview and arg a TabMenu, or the
        // casts throw.
        SelectSubview.dispatchUgcTabSelected((SelectSubview) this.target, (TabMenu) this.arg, view, n);
    }

    @Override
    public void onFinish(Object object, Exception exception) {
        // Only the listed indexes have their own branch. Any other value falls to default and
        // casts target to WPSDocument, so a new service case needs its own branch above default.
        switch (this.caseIndex) {
            // Example: an adapter built with caseIndex 15 expects a LiveContentSubview target, an
            // iArrayDataReceiver arg and a LiveContentResponse result.
            case 15:

                LiveContentSubview.dispatchDataReceived((LiveContentSubview) this.target, (iArrayDataReceiver) this.arg, (LiveContentResponse) object, exception);
                return;
            default:

                // A null result passes the cast as null, so when the call failed the handler can
                // get a null response along with the exception.
                WPSDocument.onLectureLoaded((WPSDocument) this.target, (iAsyncCallListener) this.arg, (LiveLectureResponse) object, exception);
                return;
        }
    }

    @Override
    public void onProgress(String string, long l, long l2) {
        // The progress values are passed on unchanged to the collect dialog.
        UpdateCoursewareCollectDialog.reportUploadProgress((UpdateCoursewareCollectDialog) this.target, (String) this.arg, string, l, l2);
    }

    @Override
    public void onSuccess(int n, String string, TxAsrBean txAsrBean) {

        // This listener type comes from the async_call package, not the imported cominterface one
        // of the same name, so arg must be an instance of the async_call type.
        SpeechEvaluatorProgram.onAsrSuccess((SpeechEvaluatorProgram) this.target, (com.quanevan.appplugin.lingshiappplugin.common.async_call.iAsyncCallListener) this.arg, n, string, txAsrBean);
    }

    /**
     * The values are stored without checks. Type mismatches show up only when a callback runs, not
     * at construction.
     */
    public MultiCallbackAdapter(Object target, Object arg, int caseIndex) {

        this.caseIndex = caseIndex;
        this.target = target;
        this.arg = arg;
    }
}
