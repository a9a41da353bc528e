/*
 * Extends the teacher controller contract with public-lecture link-microphone actions. These are
 * getting the student on the platform, agreeing to or ending a student's link, and asking for a
 * student, with the asynchronous steps reporting through iAsyncCallListener.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.live.controller.publicLeture;

import com.quanevan.appplugin.lingshiappplugin.lslive.common.cominterface.iAsyncCallListener;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.social.model.course.SLiveOnlineUser;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.user.model.SUser;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.live.controller.ITeaController;

public interface IPublicTeaController extends ITeaController {
    SUser getPlatformStu();

    void agreeLinkMic(SLiveOnlineUser onlineUser, iAsyncCallListener listener);

    void finishLinkMic(SLiveOnlineUser onlineUser, iAsyncCallListener listener);

    void askForStu(final SUser teacherSUser, final iAsyncCallListener listener);
}
