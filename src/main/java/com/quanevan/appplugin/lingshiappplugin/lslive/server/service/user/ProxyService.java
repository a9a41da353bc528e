/*
 * Asks the social service's proxy for its initialization state. checkInit sends a GET with a token
 * to Init under SocialServiceBaseUrl plus "/proxy". It queues the request with RunInThread and
 * passes the InitSocialResponse to the listener.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.server.service.user;

import android.os.Handler;

import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.common.HttpRequest;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.common.ServiceBase;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.common.ServiceRunnable;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.common.global.ServiceGlobal;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.common.onServiceListener;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.user.model.InitSocialResponse;

import ParamUtils.TextJoiner;

public class ProxyService  extends ServiceBase {

    private static final String ServiceName = "proxy";

    public ProxyService(Handler handler) {
        super(handler);
    }

    /**
     * Reads SocialServiceBaseUrl on every call, so a changed base applies to the next request.
     */
    public String getServicePath() {

        return TextJoiner.concat(ServiceGlobal.urls.SocialServiceBaseUrl, "/" + ServiceName);
    }


    public void checkInit(onServiceListener<InitSocialResponse> listener) {
        ServiceRunnable runnable = new ServiceRunnable(getServicePath(), "Init", InitSocialResponse.class);

        runnable.setHandler(mHandler);
        runnable.setListener(listener);
        runnable.setRequestExcutor(HttpRequest.createGet());
        runnable.addToken();
        RunInThread(runnable);
    }


}
