package com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.live.controller;

import com.quanevan.appplugin.lingshiappplugin.lslive.txlive.bean.CourseIMRecData;
import com.quanevan.appplugin.lingshiappplugin.lslive.txlive.callback.iReceiveCustomMessageListener;

// The type selects which controller handler receives the message.
public final
class LiveSuperMessageRouter implements iReceiveCustomMessageListener {

    public final int type;
    public final LiveSuperController controller;

    public LiveSuperMessageRouter(LiveSuperController liveSuperController, int type){
        this.type = type;
        this.controller = liveSuperController;
    }

    @Override
    public final void onReceive(CourseIMRecData recData)
    {
        // Each instance forwards one message kind fixed at construction. Codes 0 to 7 go to user
        // enter, user exit, flower, timer start, timer pause, timer end, dice start and dice end;
        // any other value, including negatives, reaches dispatchScreenshotMsg.
        switch (type){
            case 0:
                LiveSuperController.dispatchEnterMsg(controller, recData);
                break;
            case 1:
                LiveSuperController.dispatchExitMsg(controller, recData);
                break;
            case 2:
                LiveSuperController.dispatchFlowerMsg(controller, recData);
                break;
            case 3:
                LiveSuperController.dispatchTimerStartMsg(controller, recData);
                break;
            case 4:
                LiveSuperController.dispatchTimerPauseMsg(controller, recData);
                break;
            case 5:
                LiveSuperController.dispatchTimerEndMsg(controller, recData);
                break;
            case 6:
                LiveSuperController.dispatchDiceStartMsg(controller, recData);
                break;
            case 7:
                LiveSuperController.dispatchDiceEndMsg(controller, recData);
                break;
            default:
                LiveSuperController.dispatchScreenshotMsg(controller, recData);
                break;
        }
    }
};
