/*
 * Delivers custom IM messages, as CourseIMRecData, to instance handlers on a LiveTeaController,
 * one message kind per router instance. Each case calls a method on the stored controller rather
 * than a static dispatch. The controller must therefore be non-null before any message arrives, or
 * the call throws NullPointerException.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.live.controller;

import com.quanevan.appplugin.lingshiappplugin.lslive.txlive.bean.CourseIMRecData;
import com.quanevan.appplugin.lingshiappplugin.lslive.txlive.callback.iReceiveCustomMessageListener;

// The type selects which controller handler receives the message.
public final
class LiveTeaMessageRouter implements iReceiveCustomMessageListener {

    /**
     * Each instance reaches exactly one handler, so covering all twelve handlers takes twelve
     * routers with codes 0 to 11.
     */
    public final int type;
    public final LiveTeaController controller;


    public LiveTeaMessageRouter(LiveTeaController controller, int type){
        this.type = type;
        this.controller = controller;
    }

    /**
     * The message is passed to the handler exactly as received; the router neither reads nor
     * filters it.
     */
    @Override
    public final void onReceive(CourseIMRecData recData)
    {
        // Each instance forwards one message kind fixed at construction. Codes 0 to 10 each name
        // one handler, from handleCheckUserFinish through handleForestallBySender in order.
        // Code 11 and any other value, including negatives, reach handleForestallFromText.
        switch (type){
            case 0:
                controller.handleCheckUserFinish(recData);
                break;
            case 1:
                controller.handleHideForestallAnswer(recData);
                break;
            case 2:
                controller.handleMsgToMe(recData);
                break;
            case 3:
                controller.handleChatAllowed(recData);
                break;
            case 4:
                controller.handleChatDisallowed(recData);
                break;
            case 5:
                controller.handleHandDisallowed(recData);
                break;
            case 6:
                controller.handleHandAllowed(recData);
                break;
            case 7:
                controller.handleHandupReceived(recData);
                break;
            case 8:
                controller.handleRevokeHandRaise(recData);
                break;
            case 9:
                controller.handleHandForbid(recData);
                break;
            case 10:
                controller.handleForestallBySender(recData);
                break;
            default:
                // Reached by code 11 and by every code outside 0 to 10, so an unexpected code
                // lands here rather than failing.
                controller.handleForestallFromText(recData);
                break;
        }
    }
}
