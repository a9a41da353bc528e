/*
 * Forwards a one-argument async result to one of four handlers, chosen by kind, together with the
 * owner and arg captured at construction. The meaning of owner and arg changes with kind; under
 * kind 1, for example, owner is a String and arg a further listener. Wrong types throw
 * ClassCastException only when onFinish runs, not when the callback is built.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.homework;

import com.quanevan.appplugin.lingshiappplugin.lslive.common.cominterface.iAsyncCallListener;
import com.quanevan.appplugin.lingshiappplugin.lslive.common.cominterface.iAsyncCallP1Listener;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.media.model.gson.OpenSource;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.social.model.course.SLiveOnlineUser;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.user.model.SUser;
import com.quanevan.appplugin.lingshiappplugin.lslive.txlive.bean.CourseIMRecData;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.live.SyroRoActivity;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.live.controller.publicLeture.LivePublicTeaController;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.opw.beans.CourseLessonInfo;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.whitebord.OpwDocumentManager;

import java.util.List;

public final class SwitchAsyncCallback implements iAsyncCallP1Listener {
    public final int kind;
    public final Object owner;
    public final Object arg;

    /**
     * Values are stored without checks; the constructor's argument order (owner, arg, kind)
     * differs from the field order.
     */
    public SwitchAsyncCallback(Object owner, Object arg, int kind) {
        this.kind = kind;
        this.owner = owner;
        this.arg = arg;
    }

    @Override
    public final void onFinish(Object result) {
        // Kinds 0 to 2 have their own routes. Any other kind loads a lecture, expecting arg to be
        // an OpenSource and result a CourseLessonInfo.
        switch (kind) {
            case 0:
                ((MultiSelectTaskTypeWithLessonActivity) owner).onLessonsReady((List) arg, (List) result);
                break;
            case 1:
                // A static SyroRoActivity method receives the String owner, the nested listener
                // and the fetched SUser.
                SyroRoActivity.onUserTxIdFetched((String) owner, (iAsyncCallP1Listener) arg, (SUser) result);
                break;
            case 2:
                ((LivePublicTeaController) owner).relaySpeakingState((CourseIMRecData) arg, (SLiveOnlineUser) result);
                break;
            default:
                ((OpwDocumentManager) owner).onLectureLoaded((OpenSource) arg, (CourseLessonInfo) result);
                break;
        }
    }
}
