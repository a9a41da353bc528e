/*
 * Relays a boolean completion to one of two callback handlers, each bound to a user and a
 * listener. The constructor used fixes the type: 0 for a LiveTeaController$2 callback with an
 * SUser, 1 for a LiveTeaController$6 callback with an SLiveOnlineUser. onFinish casts the stored
 * callback and user back to the kinds that constructor accepted, so the casts match by
 * construction.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.live.controller;

import com.quanevan.appplugin.lingshiappplugin.lslive.common.cominterface.iAsyncCallListener;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.social.model.course.SLiveOnlineUser;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.user.model.SUser;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.live.syroro.LSTIMCallback;

// The type tells which of the two callbacks was given to the constructor.
public final
class LiveTeaUserListener implements iAsyncCallListener {
    public final int type;
    public final LSTIMCallback callback;
    public final SUser user;
    public final iAsyncCallListener listener;

    /**
     * Sets type 0; the user later reaches onFlowerOverCallback as a plain SUser.
     */
    public LiveTeaUserListener(LiveTeaController$2 callback, SUser user, iAsyncCallListener listener){
        type = 0;
        this.callback = callback;
        this.user = user;
        this.listener = listener;
    }

    @Override
    public final void onFinish(boolean success)
    {
        switch (type){
            case 0:
                // The listener and user are passed through unchanged alongside the flag.
                LiveTeaController$2.onFlowerOverCallback((LiveTeaController$2)callback, user, listener, success);
                break;
            default:
                LiveTeaController$6.onHandDownOverCallback((LiveTeaController$6)callback, listener, (SLiveOnlineUser)user, success);
                break;
        }
    }

    /**
     * Here the listener comes before the user, unlike the other constructor. The SLiveOnlineUser
     * is stored in the SUser field and cast back in onFinish.
     */
    public LiveTeaUserListener(LiveTeaController$6 callback, iAsyncCallListener listener, SLiveOnlineUser user){
        type = 1;
        this.callback = callback;
        this.listener = listener;
        this.user = user;
    }
};
