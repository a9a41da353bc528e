/*
 * Connects the teacher controller to two sources: the chat manager's new-message notification and
 * a service call's completion. Both are forwarded directly to static methods on
 * LiveO2MoreTeaController, so one object can be registered in both places.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.live.controller.o2More;

import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.common.ServiceResponse;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.common.onServiceListener;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.live.livechat.LiveChatManager;

import java.util.LinkedList;

public final class TeaChatServiceListener implements LiveChatManager.IReceiveNewMessage, onServiceListener {

    public final LiveO2MoreTeaController controller;

    public TeaChatServiceListener(LiveO2MoreTeaController liveO2MoreTeaController) {

        this.controller = liveO2MoreTeaController;
    }

    @Override
    public void chatListNotify(LinkedList linkedList) {

        LiveO2MoreTeaController.onChatListChanged(this.controller, linkedList);
    }

    @Override
    public void onFinish(Object object, Exception exception) {

        // The result is cast to ServiceResponse. A null result stays null, so the handler must
        // expect null together with a non-null exception.
        LiveO2MoreTeaController.onChatServiceFinished(this.controller, (ServiceResponse) object, exception);
    }
}
