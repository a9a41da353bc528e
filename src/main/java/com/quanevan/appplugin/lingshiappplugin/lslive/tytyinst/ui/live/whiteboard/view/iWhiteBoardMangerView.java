/*
 * Operations a whiteboard manager needs from its view: hide chat, report board SDK initialization
 * for a controller, and retry the whiteboard.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.live.whiteboard.view;

import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.live.controller.LiveSuperController;

public interface iWhiteBoardMangerView {
    void hideChatWindow();

    boolean isBoardSDKInited(LiveSuperController liveSuperController);

    void retryWhiteBoard(LiveSuperController liveSuperController);
}
