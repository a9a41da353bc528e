package com.quanevan.service.media;

import android.os.Handler;

import com.quanevan.service.common.ApiRequest;
import com.quanevan.service.common.BaseResponse;
import com.quanevan.service.common.BaseService;
import com.quanevan.service.common.BooksItemHolder;
import com.quanevan.service.common.ResponseCallback;
import com.quanevan.service.common.global.GlobalConfig;
import com.quanevan.service.common.model.eContentType;

/**
 * Client for the scores of the user's works.
 */
public class ScoreService extends BaseService {

    public ScoreService(Handler handler) {
        super(handler);
    }

    @Override
    public String getServicePath() {
        return GlobalConfig.urls.MediaServiceBaseUrl + "/score";
    }

    /**
     * Sets the score of a work (a recording or a dubbing) the user made.
     */
    public void submitScore(String contentId, eContentType contentType, int score, ResponseCallback<BaseResponse> callback) {
//        Put /xxxx/score/Score/{contentType}/{contentId}?score=
        ApiRequest<BaseResponse> request = new ApiRequest<>(getServicePath(), "Score", BaseResponse.class);
        request.setHandler(mHandler);
        request.setCallback(callback);
        request.setCacheMode(BooksItemHolder.h());
        request.addPathPart(contentType.toString());
        request.addPathPart(contentId);
        request.addIntParam("score", score);
        request.setSigned();

        RunInThread(request);
    }

    /**
     * The user's scores of the lessons of one media (a book).
     */
    public void getScores(String mediaId, ResponseCallback<com.quanevan.service.media.model.ScoresResponse> callback) {
//        Get /xxxx/score/Scores/{mediaId}
        ApiRequest<com.quanevan.service.media.model.ScoresResponse> request = new ApiRequest<>(getServicePath(), "Scores", com.quanevan.service.media.model.ScoresResponse.class);
        request.setHandler(mHandler);
        request.setCallback(callback);
        request.addPathPart(mediaId);

        RunInThread(request);
    }
}
