package com.quanevan.appplugin.lingshiappplugin.lslive.server.service.common;

/**
 * Called when a service request finishes, with its response or the exception that occurred.
 */
public interface onServiceListener<RESPONSE_TYPE> {

    /**
     * Either argument may be null; callers check the response before use.
     */
    public void onFinish(RESPONSE_TYPE response, Exception exception);

}
