/*
 * Holds the room id, page index, page size, manager and caller listener for one online-user page
 * request, so the service result can be handled with the parameters that produced it. When the
 * service finishes, it hands all of these, plus the response and any exception, to a single static
 * handler.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.live.useronline;

import com.quanevan.appplugin.lingshiappplugin.lslive.common.cominterface.iAsyncCallP1Listener;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.common.onServiceListener;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.social.model.course.V2RoomOnlineResponse;

public final class PubOnlineRoomCallback
        implements onServiceListener {
    public final iAsyncCallP1Listener listener;
    public final int roomId;
    public final int pageIndex;
    public final PubOnlineManager manager;
    public final int pageSize;

    /**
     * The ints are roomId, pageIndex, pageSize in that order. Swapping them at a call site
     * compiles but requests the wrong page.
     */
    public PubOnlineRoomCallback(PubOnlineManager manager, int roomId, int pageIndex, int pageSize, iAsyncCallP1Listener listener) {
        this.manager = manager;
        this.listener = listener;
        this.roomId = roomId;
        this.pageIndex = pageIndex;
        this.pageSize = pageSize;
    }

    @Override
    public final void onFinish(Object result, Exception exception) {
        // The result is cast to V2RoomOnlineResponse, so a non-null result of another type throws
        // ClassCastException before the handler runs.
        PubOnlineManager.dispatchPreLoadNextUserResult(manager, listener, roomId, pageIndex, pageSize, (V2RoomOnlineResponse) result, exception);
    }
}
