/*
 * Declares the one-to-one teacher action that mutes or unmutes a student's microphone and reports
 * completion through an asynchronous listener.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.live.controller.o2o;

import com.quanevan.appplugin.lingshiappplugin.lslive.common.cominterface.iAsyncCallListener;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.social.model.course.SLiveOnlineUser;

public interface IO2OTeaController {
    void makeStuMute(SLiveOnlineUser user, boolean mute, iAsyncCallListener listener);
}
