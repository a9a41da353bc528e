/*
 * Routes incoming custom IM messages for a student's live room to a static LiveStuController
 * handler chosen by index. This lets one listener class be registered many times, each with a
 * different handler. The index is fixed at construction, and each CourseIMRecData is passed
 * unchanged, together with the controller, to that index's handler. Indexes 0 to 22 each have
 * their own handler; any other value, including negatives, falls to onSubStreamClosed.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.live.controller;

import com.quanevan.appplugin.lingshiappplugin.lslive.txlive.bean.CourseIMRecData;
import com.quanevan.appplugin.lingshiappplugin.lslive.txlive.callback.iReceiveCustomMessageListener;

public final class LiveStuImMessageRouter
        implements iReceiveCustomMessageListener {

    public final int index;
    public final LiveStuController controller;

    public LiveStuImMessageRouter(LiveStuController controller, int index) {
        this.index = index;
        this.controller = controller;
    }

    /**
     * Each case returns right after its handler, so exactly one handler runs per message.
     */
    @Override
    public final void onReceive(
            CourseIMRecData rec) {

        // Several cases come in pairs: 1 and 2 show and hide the random question, and 3 to 5 are
        // the forestall shown, update and hide steps. 7 and 8 authorize and revoke student
        // drawing, 9 and 10 switch silent mode, and 14 and 15 disable and enable chat.
        switch (index) {
            case 0:
                LiveStuController.onH5DrawClear(
                        controller, rec);
                return;
            case 1:
                LiveStuController.onShowRandomQuestion(
                        controller, rec);
                return;
            case 2:
                LiveStuController.onHideRandomQuestion(
                        controller, rec);
                return;
            case 3:
                LiveStuController.onForestallShown(
                        controller, rec);
                return;
            case 4:
                LiveStuController.onForestallUpdate(
                        controller, rec);
                return;
            case 5:
                LiveStuController.onForestallHide(
                        controller, rec);
                return;
            case 6:
                LiveStuController.onMessageBanCheck(
                        controller, rec);
                return;
            case 7:
                LiveStuController.onStuDrawAuthorized(
                        controller, rec);
                return;
            case 8:
                LiveStuController.onStuDrawRevoked(
                        controller, rec);
                return;
            case 9:
                LiveStuController.onSilentModeOn(
                        controller, rec);
                return;
            case 10:
                LiveStuController.onSilentModeOff(
                        controller, rec);
                return;
            case 11:
                LiveStuController.onTeacherMsgUpdateFinish(
                        controller, rec);
                return;
            case 12:
                LiveStuController.onGiftFlowersCheck(
                        controller, rec);
                return;
            case 13:
                LiveStuController.onGroupMsgCheck(
                        controller, rec);
                return;
            case 14:
                LiveStuController.onChatDisabled(
                        controller, rec);
                return;
            case 15:
                LiveStuController.onChatEnabled(
                        controller, rec);
                return;
            case 16:
                LiveStuController.onHandEnableOff(
                        controller, rec);
                return;
            case 17:
                LiveStuController.onHandupEnabled(
                        controller, rec);
                return;
            case 18:
                LiveStuController.onHandupRejected(
                        controller, rec);
                return;
            case 19:
                LiveStuController.onLiveCreateMessage(
                        controller, rec);
                return;
            case 20:
                LiveStuController.onHandupDisabledByUid(
                        controller, rec);
                return;
            case 21:
                LiveStuController.onHandupStateOff(
                        controller, rec);
                return;
            case 22:
                LiveStuController.onSubStreamOpen(
                        controller, rec);
                return;
            // Reached by index 23 and by any index outside 0 to 22, so the counterpart of case 22
            // also catches unexpected values. A new handler needs its own case above this one.
            default:
                LiveStuController.onSubStreamClosed(
                        controller, rec);
        }
    }
}
