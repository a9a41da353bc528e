package com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.live.controller;

import com.quanevan.appplugin.lingshiappplugin.lslive.common.cominterface.iAsyncCallListener;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.common.ServiceResponse;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.common.onServiceListener;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.social.model.LikeShareResponse;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.social.model.course.BookProgressArguBean;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.social.model.course.eSilentType;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.user.model.SUser;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.live.syroro.LiveCallback;

import java.util.concurrent.ScheduledFuture;

// The type selects which handler receives the service response; value holds the handler's extra argument.
public final
class LiveTeaResponseRouter implements LiveCallback.ExitRoomCallback, onServiceListener
{
    public final int type;
    public final LiveSuperController controller;
    public final Object value;
    public final iAsyncCallListener listener;


    /**
     * value is kept as Object and cast per type: String for 1, BookProgressArguBean for 2, SUser
     * for 3, eSilentType for every other value.
     */
    public LiveTeaResponseRouter(LiveSuperController controller, Object obj, iAsyncCallListener listener, int type){
        this.type = type;
        this.controller = controller;
        this.value = obj;
        this.listener = listener;
    }

    @Override
    public void onFinish(Object o, Exception e)
    {
        // Every branch casts controller to LiveTeaController, so this path needs one even though
        // the field has the super type. Type 0 has no case of its own and, like 4, reaches
        // setMuteSwitchCallback.
        switch (type){
            case 1:
                LiveTeaController.setHandupStateCallback((LiveTeaController) controller, (String) value, listener, (ServiceResponse) o, e);
                break;
            case 2:
                LiveTeaController.finishCourseCallback((LiveTeaController) controller, (BookProgressArguBean) value, listener, (ServiceResponse) o, e);
                break;
            case 3:
                LiveTeaController.giveFlowerCallback((LiveTeaController) controller, (SUser) value, listener, (LikeShareResponse) o, e);
                break;
            default:
                LiveTeaController.setMuteSwitchCallback((LiveTeaController) controller, listener, (eSilentType) value, (ServiceResponse) o, e);
                break;
        }
    }

    /**
     * Fixes type at 4, so a service result takes the mute-switch branch with value as the
     * eSilentType.
     */
    public LiveTeaResponseRouter(LiveTeaController controller, iAsyncCallListener listener, eSilentType value){
        this.type = 4;
        this.controller = controller;
        this.listener = listener;
        this.value = value;
    }

    @Override
    public void onFinish(boolean success)
    {
        // The exit-room callback ignores type and casts value to ScheduledFuture. An instance
        // built by the eSilentType constructor would throw ClassCastException here.
        LiveSuperController.exitRoomTimeout(controller, (ScheduledFuture) value, listener, success);
    }
}
