/*
 * Passes each IM message that the conversation delivers to LiveChatManager. Mode 0 goes to
 * handleJoinMessage, and any other mode goes to handleFilteredJoinMessage, which drops
 * GIVE_FLOWERS messages stamped before the manager's enter time. LiveChatManager picks the mode
 * from the lecture type.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.live.livechat;

import com.quanevan.appplugin.lingshiappplugin.lslive.txlive.bean.CourseIMRecData;
import com.quanevan.appplugin.lingshiappplugin.lslive.txlive.callback.iReceiveCustomMessageListener;

public final class ReceiveMessageDispatcher implements iReceiveCustomMessageListener {

    public final int mode;
    public final LiveChatManager manager;

    public ReceiveMessageDispatcher(LiveChatManager manager, int mode) {
        this.mode = mode;
        this.manager = manager;
    }

    @Override
    public final void onReceive(CourseIMRecData data) {
        switch (mode) {
            case 0:
                LiveChatManager.handleJoinMessage(manager, data);
                return;

            default:
                LiveChatManager.handleFilteredJoinMessage(manager, data);
                return;
        }
    }
}
