/*
 * Passes a single untyped value to one of three static handlers, casting it according to the code;
 * it holds no controller or listener.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.live.controller;

import com.quanevan.appplugin.lingshiappplugin.lslive.common.cominterface.iAsyncCallP1Listener;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.social.model.course.SLiveOnlineUser;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.live.whiteboard.TEduBoardSubview;

// The type selects which handler receives the value.
public final
class LiveTeaOnlineListener implements iAsyncCallP1Listener {
    public final int type;


    public LiveTeaOnlineListener(int type){
        this.type = type;
    }

    @Override
    public final void onFinish(Object obj){
        // Code 0 casts to SLiveOnlineUser for LiveTeaController.acceptOnlineUserMsg. Code 1 and
        // any other value cast to String for the exam and H5 URL handlers on TEduBoardSubview. A
        // value of the wrong type throws ClassCastException, while null passes the cast.
        switch (type){
            case 0:
                LiveTeaController.acceptOnlineUserMsg((SLiveOnlineUser) obj);
                break;
            case 1:
                TEduBoardSubview.ignoreExamUrl((String) obj);
                break;
            default:
                TEduBoardSubview.ignoreH5Url((String) obj);
                break;
        }
    }

}
