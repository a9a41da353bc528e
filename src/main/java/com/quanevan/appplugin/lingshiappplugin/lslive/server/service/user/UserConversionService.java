/*
 * Submits a conversion job. getConvert wraps the DcpConversionArgu in gson_DcpConversionArgu as a
 * JSON body and POSTs it with a token to Convert under ConversionServiceBaseUrl plus
 * "/conversion". The listener receives a DcpConversionArguResponse.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.server.service.user;

import android.os.Handler;

import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.common.HttpRequest;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.common.JsonServiceRunnable;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.common.ServiceBase;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.common.global.ServiceGlobal;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.common.onServiceListener;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.user.model.DcpConversionArgu;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.user.model.DcpConversionArguResponse;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.user.model.gson_DcpConversionArgu;

public class UserConversionService  extends ServiceBase {
    /**
     * Joined to ConversionServiceBaseUrl with a slash by plain string concatenation, not
     * TextJoiner.
     */
    private String  serviceName="conversion";

    public UserConversionService(Handler handler) {
        super(handler);
    }

    /**
     * Private, so getConvert is its only caller.
     */
    private String getServicePath() {

        return  ServiceGlobal.urls.ConversionServiceBaseUrl+ "/" + serviceName;

    }

    public void getConvert(DcpConversionArgu args,onServiceListener<DcpConversionArguResponse> onServiceListener)
    {
        JsonServiceRunnable runnable=new JsonServiceRunnable(getServicePath(),"Convert",DcpConversionArguResponse.class);
        runnable.setHandler(mHandler);
        runnable.setListener(onServiceListener);
        runnable.setParameters(new gson_DcpConversionArgu(args));
        runnable.setRequestExcutor(HttpRequest.createPost());
        runnable.addToken();
        RunInThread(runnable);

    }

}
