/*
 * Declares the teacher-side controller actions: drawing permission, muting all audio over IM,
 * flowers, hand-up rejection, and room or per-user chat and hand-up settings. All but
 * setDrawEnable report through an iAsyncCallListener. ControllerHelper has public methods with the
 * same signatures for five of them.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.live.controller;

import android.content.Context;

import com.quanevan.appplugin.lingshiappplugin.lslive.common.cominterface.iAsyncCallListener;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.social.model.course.SLiveOnlineUser;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.user.model.SUser;

public interface ITeaController {
    void setDrawEnable(final SLiveOnlineUser user);
    void sendImMuteAllAudio(final boolean mute, final iAsyncCallListener listener);
    void giveFlower(final SUser user, int num, final iAsyncCallListener listener);
    void rejectHandup(final SLiveOnlineUser user, final iAsyncCallListener listener);
    void setRoomChatable(final Context context, final boolean canChat, final iAsyncCallListener listener);
    void setRoomHandupable(final Context context, final boolean canHand, final iAsyncCallListener listener);
    void setUserChatable(final Context context, final SLiveOnlineUser user, final boolean canChat, final iAsyncCallListener listener);
}
