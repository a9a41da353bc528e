/*
 * Sends asynchronous GET requests to the institution area of the social service: one fetches an
 * institution by id, the other fetches a configuration under Tyty/Config. Each method builds a
 * runnable from getServicePath(), attaches the inherited mHandler and the listener, calls addToken
 * and passes it to RunInThread.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.server.service.social;

import android.os.Handler;

import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.common.HttpRequest;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.common.ServiceBase;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.common.ServiceRunnable;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.common.global.ServiceGlobal;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.common.onServiceListener;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.user.model.ConfigResponse;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.user.model.GetInstitutionResponse;

import ParamUtils.TextJoiner;

public class InstitutionService extends ServiceBase {
	private static final String ServiceName = "institution";

    public InstitutionService(Handler appHandler) {
		super(appHandler);
	}

    public String getServicePath() {
        return TextJoiner.concat(ServiceGlobal.urls.SocialServiceBaseUrl, "/institution");
    }

    /**
     * The path is Id/instId. This is the only request here that calls setHasAllJson(true).
     */
    public void getInstitution(String instId, onServiceListener<GetInstitutionResponse> onServiceListener) {
        ServiceRunnable<GetInstitutionResponse> serviceRunnable = new ServiceRunnable<>(getServicePath(), "Id", GetInstitutionResponse.class);
        serviceRunnable.setHandler(this.mHandler);
        serviceRunnable.setListener(onServiceListener);
        /** 服务段地址 **/
        serviceRunnable.addServicePathSegment(instId);
        serviceRunnable.setRequestExcutor(HttpRequest.createGet());
        serviceRunnable.addToken();
        serviceRunnable.setHasAllJson(true);
        RunInThread(serviceRunnable);
    }
    /**
     * Takes no arguments, so the fixed path Tyty/Config plus the token is all that is sent.
     */
    public void getKidsConfig(onServiceListener<ConfigResponse> onServiceListener){
        ServiceRunnable<ConfigResponse> serviceRunnable = new ServiceRunnable<>(getServicePath(), "Tyty/Config", ConfigResponse.class);
        serviceRunnable.setHandler(this.mHandler);
        serviceRunnable.setListener(onServiceListener);

        serviceRunnable.setRequestExcutor(HttpRequest.createGet());
        serviceRunnable.addToken();
        RunInThread(serviceRunnable);
    }
}
