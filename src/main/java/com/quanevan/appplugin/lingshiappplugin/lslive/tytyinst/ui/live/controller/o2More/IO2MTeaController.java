/*
 * Declares what a teacher-side controller adds for a one-to-many class on top of ITeaController.
 * It covers putting users on and off stage, muting one user or every user, showing a user's video
 * and the carousel period. Results come back through the listener or callback that is passed in.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.live.controller.o2More;

import com.quanevan.appplugin.lingshiappplugin.lslive.common.cominterface.iAsyncCallListener;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.social.model.course.SLiveOnlineUser;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.user.model.SUser;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.live.controller.ITeaController;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.live.syroro.LiveCallback;

public interface IO2MTeaController extends ITeaController {

    boolean canDoPlatform(SLiveOnlineUser user); //判断是否可以上下讲台

    SUser getPlatformStu();

    /**
     * In the implementation shown, the boolean becomes the room's stored mute-all flag once the
     * helper reports success.
     */
    void makeStuAllMic(boolean isClose, iAsyncCallListener listener);

    void makeStuMute(SLiveOnlineUser user, boolean isClose, iAsyncCallListener listener);

    void platformUp(SLiveOnlineUser user, iAsyncCallListener listener); //上讲台

    /**
     * In the implementation shown, the boolean decides only whether the down-stage IM command is
     * sent. The server and local state change either way.
     */
    void platformDown(SUser user, boolean isByTea, iAsyncCallListener listener); //下讲台

    int getLoopPeriod();

    void makeStuShowVideo(boolean force, SLiveOnlineUser onlineStu, LiveCallback.RemoteEnterRoomCallback callback);

    void makeStudentMute(SLiveOnlineUser user, boolean isClose, iAsyncCallListener listener);

}
