/*
 * Requests the scores for a media id from the "/score" path of the media base URL. The request
 * goes through SwitchServiceUtilsV2.setParam, so a per-call ServiceUrls can override the base. The
 * callback configures a ServiceRunnable for a GET with a token and hands it to RunInThread.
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
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.media.model.ScoresResponse;

import ParamUtils.TextJoiner;

public class ScoreService extends ServiceBase {

    private static final String ServiceName = "score";

    public ScoreService(Handler eventHandler) {
        super(eventHandler);
    }

    /*
     * 获取成绩信息
     */
	public void getScoresOfBook(ServiceParam serviceParam, final String mediaId, final onServiceListener<ScoresResponse> oRequestListener)
	{
        // The anonymous callback builds the request only when it receives a ServiceUrls.
        // ScoreService.this names the enclosing service's path, handler and RunInThread from
        // inside it. The media id is the only segment after "Scores", and resetServerId receives
        // the caller's ServiceParam.
        SwitchServiceUtilsV2.setParam(serviceParam, new SwitchServiceUtilsV2.DoEveryThingCallBack() {
            @Override
            public void doEveryThing(ServiceUrls callBack) {
                ServiceRunnable<ScoresResponse> oRunnable = new ServiceRunnable<>(
                        ScoreService.this.getServicePath(callBack), "Scores", ScoresResponse.class);
                oRunnable.addServicePathSegment(mediaId);
                oRunnable.setHandler(ScoreService.this.mHandler);
                oRunnable.setListener(oRequestListener);
                oRunnable.setRequestExcutor(HttpRequest.createGet());
                oRunnable.addToken();
                oRunnable.resetServerId(serviceParam);
                ScoreService.this.RunInThread(oRunnable);
            }
        });
	}

    public String getServicePath() {
        // Passing null always selects the global base URL.
        return getServicePath(null);
    }

    /**
     * Uses the same fallback rule as the media path. An empty or missing override gives, for a
     * global base "B", the path "B/score".
     */
    public String getServicePath(ServiceUrls serviceUrls) {
        if (serviceUrls == null || TextUtils.isEmpty(serviceUrls.MediaServiceBaseUrl)) {
            return TextJoiner.concat(ServiceGlobal.urls.MediaServiceBaseUrl, "/score");

        } else {
            return TextJoiner.concat(serviceUrls.MediaServiceBaseUrl, "/score");
        }
    }
}
