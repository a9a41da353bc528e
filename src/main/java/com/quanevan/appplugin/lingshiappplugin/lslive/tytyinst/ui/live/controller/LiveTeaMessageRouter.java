package com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.live.controller;

import com.quanevan.appplugin.lingshiappplugin.lslive.txlive.bean.CourseIMRecData;
import com.quanevan.appplugin.lingshiappplugin.lslive.txlive.callback.iReceiveCustomMessageListener;

// The type selects which controller handler receives the message.
public final
class LiveTeaMessageRouter implements iReceiveCustomMessageListener {

    public final int type;
    public final LiveTeaController controller;


    public LiveTeaMessageRouter(LiveTeaController controller, int type){
        this.type = type;
        this.controller = controller;
    }

    @Override
    public final void onReceive(CourseIMRecData recData)
    {
        // Each instance forwards one message kind fixed at construction. Codes 0 to 10 each name
        // one handler, from onCheckUserFinishMsg through updateForestallViewBySender in order.
        // Code 11 and any other value, including negatives, reach updateForestallViewFromText.
        switch (type){
            case 0:
                LiveTeaController.onCheckUserFinishMsg(controller, recData);
                break;
            case 1:
                LiveTeaController.hideForestallAnswerMsg(controller, recData);
                break;
            case 2:
                LiveTeaController.onMsgToMeReceived(controller, recData);
                break;
            case 3:
                LiveTeaController.onChatAllowedMsg(controller, recData);
                break;
            case 4:
                LiveTeaController.onChatDisallowedMsg(controller, recData);
                break;
            case 5:
                LiveTeaController.onHandDisallowedMsg(controller, recData);
                break;
            case 6:
                LiveTeaController.onHandupAllowedMsg(controller, recData);
                break;
            case 7:
                LiveTeaController.onHandupReceivedMsg(controller, recData);
                break;
            case 8:
                LiveTeaController.revokeUserHandRaise(controller, recData);
                break;
            case 9:
                LiveTeaController.onHandForbidMsg(controller, recData);
                break;
            case 10:
                LiveTeaController.updateForestallViewBySender(controller, recData);
                break;
            default:
                LiveTeaController.updateForestallViewFromText(controller, recData);
                break;
        }
    }
}
