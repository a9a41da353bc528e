/*
 * Resolves the ServiceUrls for a switched server domain and hands them to a DoEveryThingCallBack.
 * setParam answers from ServiceGlobal's per-domain cache when it can; otherwise
 * startUpForServiceUrls runs a startup request against that domain, caches the configured
 * ServiceUrls and reports them. The callback receives null for a null, default or invalid
 * parameter and for a failed startup.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.server.service.common;

import com.quanevan.appplugin.lingshiappplugin.lslive.common.cominterface.iAsyncCallP1Listener;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.common.global.ServiceGlobal;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.common.global.ServiceUrls;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.common.model.ServiceParam;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.user.model.StartupReader;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.user.model.StartupResponse;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.utils.LSLogUtils;

public class SwitchServiceUtilsV2 {


    public static void setParam(ServiceParam serviceParam, DoEveryThingCallBack doEveryThingCallBack) {

        // The callback runs synchronously on the cache-hit and null paths, but later, from the
        // startup listener, on a cache miss.
        if (serviceParam != null && !serviceParam.isDefaultParam() && !serviceParam.isInvalid()) {
            ServiceUrls serviceUrls = ServiceGlobal.urls.cacheServiceUrls.get(serviceParam.domain);

            if (serviceUrls != null) {
                doEveryThingCallBack.doEveryThing(serviceUrls);
            } else {

                startUpForServiceUrls(serviceParam, new iAsyncCallP1Listener<ServiceUrls>() {
                    @Override
                    public void onFinish(ServiceUrls data) {
                        doEveryThingCallBack.doEveryThing(data);
                    }
                });
            }
        } else {
            doEveryThingCallBack.doEveryThing(null);
        }
    }

    private static void startUpForServiceUrls(ServiceParam serviceParam, iAsyncCallP1Listener<ServiceUrls> serviceCallListener) {

        // A fresh ServiceUrls is reset to a fixed base and then pointed at the requested domain's
        // startup server before the request is made.
        final ServiceUrls serviceUrls = new ServiceUrls(ServiceGlobal.common.appContext);
        serviceUrls.reset( "https://s2.service.example/");
        serviceUrls.updateStartupServer(serviceParam.domain);
        DCPService.userService.startUpAction(serviceUrls.starupServiceBaseUrl,
                new onServiceListener<StartupResponse>() {

                    @Override
                    public void onFinish(StartupResponse srp, Exception exp) {
                        if (srp != null && srp.isSucess()) {

                            StartupReader startupReader = new StartupReader(srp);

                            serviceUrls.initFromStartup(startupReader, ServiceGlobal.common.app.appType, true);
                            // Cached before the listener runs, so later calls for this domain skip
                            // the startup request; failures are not cached and are retried on the
                            // next call.
                            ServiceGlobal.urls.setCacheServiceUrls(serviceParam.domain, serviceUrls);

                            serviceCallListener.onFinish(serviceUrls);

                        } else {
                            if (exp != null) {
                                LSLogUtils.dAli("切换服务器时候调用startup失败了 ：： "+exp.getMessage());
                            }
                            serviceCallListener.onFinish(null);
                        }

                    }
                });

    }


    /**
     * Receives the domain's ServiceUrls, or null when no switch applies or the startup failed.
     */
    public interface DoEveryThingCallBack {
        void doEveryThing(ServiceUrls serviceUrls);
    }

}
