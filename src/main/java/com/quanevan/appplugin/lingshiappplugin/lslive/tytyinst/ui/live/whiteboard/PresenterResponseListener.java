/*
 * Receives a course-service reply and passes it, with the presenter and the caller's listener, to
 * the presenter's close-whiteboard handler for kind 0 or its open-room-setting handler for any
 * other kind. TEduBoardPresenter builds kind 0 in closeWhiteBoard and kind 1 in
 * openRoomWhiteboardSetting.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.live.whiteboard;

import com.quanevan.appplugin.lingshiappplugin.lslive.common.cominterface.iAsyncCallListener;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.common.onServiceListener;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.social.model.UserLecturesDateResponse;

public final class PresenterResponseListener implements onServiceListener
{
    public final int kind;
    public final TEduBoardPresenter presenter;
    public final iAsyncCallListener listener;

    public PresenterResponseListener(TEduBoardPresenter presenter, int kind, iAsyncCallListener listener) {
        this.kind = kind;
        this.presenter = presenter;
        this.listener = listener;

    }

    @Override
    public final void onFinish(Object result, Exception e) {
        switch(this.kind) {
        case 0:
            // The result is cast before the handler runs, so a non-null result of another type
            // throws ClassCastException; a null result reaches the handler together with e.
            TEduBoardPresenter.closeWhiteBoardResult(this.presenter, this.listener, (UserLecturesDateResponse)result, e);
            break;
        default:
            TEduBoardPresenter.openRoomSettingResult(this.presenter, this.listener, (UserLecturesDateResponse)result, e);
        }

    }
}
