/*
 * Requests the word list of one lesson from the media service's word path. getWordsByLessonId
 * hands a callback to SwitchServiceUtilsV2.setParam. Once that callback receives ServiceUrls, it
 * builds a ServiceRunnable for the path from getServicePath, adds the lesson id, token and server
 * id, and queues it with RunInThread for the listener.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.server.service.media;

import android.os.Handler;
import android.text.TextUtils;

import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.common.HttpRequest;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.common.ServiceBase;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.common.ServiceRunnable;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.common.SwitchServiceUtilsV2;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.common.global.ServiceGlobal;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.common.global.ServiceUrls;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.common.model.ServiceParam;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.common.onServiceListener;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.media.model.WordsResponse;

public class WordService extends ServiceBase {

    /**
     * Final path segment: with a base url of B, the service path is B/word.
     */
    private final static String ServiceName = "word";

    public WordService(Handler handler) {
        super(handler);
    }

    /**
     * Passes null, so the path is always built from ServiceGlobal.urls.
     */
    public String getServicePath() {
        return this.getServicePath(null);
    }

    public void getWordsByLessonId(ServiceParam serviceParam, final String lessonId, onServiceListener<WordsResponse> listener) {
        SwitchServiceUtilsV2.setParam(serviceParam,
                new SwitchServiceUtilsV2.DoEveryThingCallBack() {
                    @Override
                    public void doEveryThing(ServiceUrls urls) {
                        ServiceRunnable serviceRunnable = new ServiceRunnable<WordsResponse>(
                                getServicePath(urls),
                                "WordBook",
                                WordsResponse.class);

                        serviceRunnable.setHandler(mHandler);
                        serviceRunnable.setListener(listener);
                        // Appends lessonId as a path segment below the word path.
                        serviceRunnable.addServicePathSegment(lessonId);
                        HttpRequest.GetRequest request = HttpRequest.createGet().setEnableLocalCache(true);
                        serviceRunnable.setRequestExcutor(request);
                        serviceRunnable.addToken();
                        serviceRunnable.resetServerId(serviceParam);
                        RunInThread(serviceRunnable);
                    }
                }
        );
    }

    public String getServicePath(ServiceUrls serviceUrls) {
        // Falls back to the global base url when no urls are given or their MediaServiceBaseUrl is
        // null or empty; either way the result is the base followed by /word.
        if (serviceUrls != null && !TextUtils.isEmpty(serviceUrls.MediaServiceBaseUrl)) {
            return String.format("%s/%s", serviceUrls.MediaServiceBaseUrl, ServiceName);
        } else {
            return String.format("%s/%s", ServiceGlobal.urls.MediaServiceBaseUrl, ServiceName);
        }
    }
}
