/*
 * Adapts the one-boolean iAsyncCallListener callback to several unrelated handlers: a caller
 * stores up to three objects and a type code, and onFinish later casts those objects to the types
 * that code expects and forwards them. The objects must sit in first, second and third exactly as
 * the chosen case casts them, or a ClassCastException is thrown only when the callback fires.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.live;

import android.content.Context;

import com.quanevan.appplugin.lingshiappplugin.lslive.common.UI.activity.ActivityForResult;
import com.quanevan.appplugin.lingshiappplugin.lslive.common.UI.activity.BaseActivity;
import com.quanevan.appplugin.lingshiappplugin.lslive.common.cominterface.iAsyncCallListener;
import com.quanevan.appplugin.lingshiappplugin.lslive.common.cominterface.iAsyncCallP2Listener;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.social.model.course.SLecture;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.social.model.course.SLiveOnlineUser;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.social.model.course.SV2Room;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.user.model.SUser;
import com.quanevan.appplugin.lingshiappplugin.lslive.txlive.bean.CourseIMRecData;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.live.answercard.AnswerCardTeacher;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.live.controller.publicLeture.LivePublicTeaController;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.live.syroro.LiveBundleData;

// Forwards the boolean async result to the handler selected by type.
public final class AsyncFinishBoolDispatcher implements iAsyncCallListener {
    /**
     * Picks the handler in onFinish.
     */
    public final int type;
    /**
     * Untyped payloads whose real types depend on type; nothing checks them until onFinish casts
     * them.
     */
    public final Object first;
    public final Object second;
    public final Object third;

    public AsyncFinishBoolDispatcher(int i, Object obj, Object obj2, Object obj3) {
        this.type = i;
        this.first = obj;
        this.second = obj2;
        this.third = obj3;
    }

    @Override
    public final void onFinish(boolean ret) {
        // The boolean result ret is passed unchanged as the last argument to every handler.
        switch (this.type) {
            // Type codes 0, 1, 3, 4 and 6 have handlers; any other code falls out of the switch
            // and the result is dropped without a call.
            case 0:
                SyroRoActivity.onTxUserIdsReady((BaseActivity) this.first, (SV2Room) this.second, (ActivityForResult.ResultListener) this.third, ret);
                return;
            case 1:
                // Case 1 reads the teacher from second and the activity from first, the reverse of
                // the order in which the handler takes them.
                AnswerCardTeacher.handleCardConfirmed((AnswerCardTeacher) this.second, (BaseActivity) this.first, (iAsyncCallListener) this.third, ret);
                return;
            case 3:
                ((LivePublicTeaController) this.first).relayAskForStuAgree((SUser) this.second, (iAsyncCallListener) this.third, ret);
                return;
            case 4:
                ((LivePublicTeaController) this.first).relayLinkMicResult((SLiveOnlineUser) this.second, (CourseIMRecData) this.third, ret);
                return;
            case 6:
                LiveBundleData.onTxConfigResult((Context) this.first, (SLecture) this.second, (iAsyncCallP2Listener) this.third, ret);
                return;
        }
    }

    /**
     * Shortcut for type 1 that puts each argument into the slot case 1 casts it from, so callers
     * can pass them in their natural order.
     */
    public AsyncFinishBoolDispatcher(AnswerCardTeacher teacher, iAsyncCallListener listener, BaseActivity activity) {
        this.type = 1;
        this.second = teacher;
        this.first = activity;
        this.third = listener;
    }
}
