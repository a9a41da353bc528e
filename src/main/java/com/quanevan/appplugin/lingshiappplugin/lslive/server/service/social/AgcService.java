/*
 * Client for the agc endpoints of the social service: fetching content by id, fetching the content
 * linked to a source, deleting content, and checking whether a video may be created. The two
 * fetches go through SwitchServiceUtilsV2.setParam, which hands back a ServiceUrls; each request
 * is built inside that callback on the path from getServicePath(serviceUrls) and tagged with the
 * ServiceParam via resetServerId. Delete and the create check use the global path directly. Each
 * request gets the handler, listener and token before RunInThread.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.server.service.social;

import android.os.Handler;
import android.text.TextUtils;

import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.common.HttpRequest;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.common.ServiceBase;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.common.ServiceResponse;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.common.ServiceRunnable;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.common.SwitchServiceUtilsV2;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.common.global.ServiceGlobal;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.common.global.ServiceUrls;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.common.model.ServiceParam;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.common.model.eContentType;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.common.onServiceListener;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.social.model.AgcResponse;

import ParamUtils.TextJoiner;

public class AgcService extends ServiceBase {

    private static final String ServiceName = "agc";

    public AgcService(Handler mHandler) {
        super(mHandler);
    }

    public String getServicePath() {
        return getServicePath(null);
    }

    /**
     * Null urls or an empty SocialServiceBaseUrl fall back to the global social base; in either
     * case "/agc" is appended.
     */
    public String getServicePath(ServiceUrls serviceParam) {
        if (serviceParam == null || TextUtils.isEmpty(serviceParam.SocialServiceBaseUrl)) {
            return TextJoiner.concat(ServiceGlobal.urls.SocialServiceBaseUrl, "/" + ServiceName);
        }
        return TextJoiner.concat(serviceParam.SocialServiceBaseUrl, "/" + ServiceName);
    }

    public void getAgc(ServiceParam param, final eContentType contentType, final String agc_id, final onServiceListener<AgcResponse> listener) {

        // Nothing is sent until setParam calls doEveryThing; the request, its path and its server
        // id are all decided inside the callback.
        SwitchServiceUtilsV2.setParam(param, new SwitchServiceUtilsV2.DoEveryThingCallBack() {
            @Override
            public void doEveryThing(ServiceUrls serviceUrls) {
                // The tag is "Content/" followed by whatever contentType.toString() returns, so
                // the content kind becomes part of the URL.
                String tag = "Content/" + contentType.toString();
                ServiceRunnable<AgcResponse> req = new ServiceRunnable<AgcResponse>(getServicePath(serviceUrls), tag, AgcResponse.class);
                req.setHandler(mHandler);
                req.addServicePathSegment(agc_id);
                req.setListener(listener);
                req.addToken();
                // Only this GET enables the local cache; getAgcFromAgc and the other calls here do
                // not.
                req.setRequestExcutor(HttpRequest.createGet().setEnableLocalCache(true));
                req.resetServerId(param);
                RunInThread(req);
            }
        });


    }

    public void deleteAgc(final eContentType contentType, final String agc_id, final onServiceListener<ServiceResponse> listener) {

        String tag = "Content/" + contentType.toString();
        // Unlike getAgc, deletion takes no ServiceParam and always uses the global path from
        // getServicePath().
        ServiceRunnable<ServiceResponse> req = new ServiceRunnable<>(getServicePath(), tag, ServiceResponse.class);
        req.addServicePathSegment(agc_id);
        req.setHandler(mHandler);
        req.setListener(listener);
        req.addToken();
        req.setRequestExcutor(HttpRequest.createDelete());
        RunInThread(req);

    }

    public void getAgcFromAgc(ServiceParam param, final String agc_id, final eContentType contentType, final onServiceListener<AgcResponse> listener) {
        SwitchServiceUtilsV2.setParam(param, new SwitchServiceUtilsV2.DoEveryThingCallBack() {
            @Override
            public void doEveryThing(ServiceUrls serviceUrls) {
                String tag = "Content/Source";
                ServiceRunnable<AgcResponse> req = new ServiceRunnable<AgcResponse>(getServicePath(serviceUrls), tag, AgcResponse.class);
                req.setHandler(mHandler);
                req.setListener(listener);
                req.addServicePathSegment(agc_id);
                // contentType is optional here: when it is null, only agc_id is added as a
                // segment.
                if (contentType != null) {
                    req.addServicePathSegment(contentType.toString());
                }
                req.addToken();
                req.setRequestExcutor(HttpRequest.createGet());
                req.resetServerId(param);
                RunInThread(req);
            }
        });

    }

    public void canCreateVideo(final onServiceListener<ServiceResponse> listener) {
        String path = "Create";
        ServiceRunnable<ServiceResponse> runnable = new ServiceRunnable<>(getServicePath(), path, ServiceResponse.class);
        runnable.setHandler(mHandler);
        runnable.setListener(listener);
        // Together with the tag "Create", these two fixed segments make up the check; no variable
        // input is sent.
        runnable.addServicePathSegment("Agc");
        runnable.addServicePathSegment("Video");
        runnable.addToken();
        runnable.setRequestExcutor(HttpRequest.createGet());
        RunInThread(runnable);
    }

}
