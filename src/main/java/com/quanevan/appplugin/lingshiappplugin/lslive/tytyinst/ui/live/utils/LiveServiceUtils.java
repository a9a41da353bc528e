/*
 * Bridges course-service calls and async listeners. It asks the service to open or close a
 * sub-stream, and it turns a service response into a boolean result for an iAsyncCallListener.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.live.utils;

import com.quanevan.appplugin.lingshiappplugin.lslive.common.cominterface.iAsyncCallListener;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.common.DCPService;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.common.ServiceResponse;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.live.controller.LiveSuperResponseRouter;

public class LiveServiceUtils {

    public static void setSubStreamStatus(String streamId, boolean status, final iAsyncCallListener listener) {
        // The service result reaches the listener through LiveSuperResponseRouter type 4.
        DCPService.courseService.setSubStreamOpen(streamId, status,new LiveSuperResponseRouter(4, listener));
    }

    /**
     * 通知 Listener 服务结果
     *
     * @param httpCall
     * @param e
     */
    public static void notifyResult(final iAsyncCallListener listener, ServiceResponse httpCall, Exception e) {
        notifyResultListener(listener, httpCall, e);
    }

    private static void notifyResultListener(final iAsyncCallListener listener, ServiceResponse httpCall, Exception e) {
        if (listener != null) {
            // The result is true only when no exception occurred and a non-null response reports
            // success. A null listener is not notified.
            listener.onFinish((e == null && httpCall != null && httpCall.isSucess()));
        }
    }


}
