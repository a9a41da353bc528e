package com.quanevan.service.apppages;

import android.os.Handler;

import com.quanevan.service.apppages.model.CustomNoveltyConfigResponse;
import com.quanevan.service.apppages.model.ManagerModuleSubDataResponse;
import com.quanevan.service.apppages.model.NextLectureInfo;
import com.quanevan.service.apppages.model.PictureBgResponse;
import com.quanevan.service.apppages.model.PictureFrameResponse;
import com.quanevan.service.common.ApiRequest;
import com.quanevan.service.common.BaseService;
import com.quanevan.service.common.BooksItemHolder;
import com.quanevan.service.common.ResponseCallback;
import com.quanevan.service.common.global.GlobalConfig;
import com.quanevan.service.user.model.ChangeCoverResponse;

/**
 * Client for the app-pages endpoints: the home page an institution configured.
 */
public class AppPagesService extends BaseService {

    public AppPagesService(Handler handler) {
        super(handler);
    }

    @Override
    public String getServicePath() {
        return GlobalConfig.urls.AppPagesBaseUrl;
    }

    /**
     * The template in use for the role (version 2 templates), with its start images.
     */
    public void getNoveltyCustomConfig_V4(String role, ResponseCallback<CustomNoveltyConfigResponse> callback) {
//        Get /xxxx/template/V2/inst/app/moduleRelated/getUsingTemplateInfo?templateVersion=v2&role=
        ApiRequest<CustomNoveltyConfigResponse> request = new ApiRequest<>(getServicePath(),
                "template/V2/inst/app/moduleRelated/getUsingTemplateInfo", CustomNoveltyConfigResponse.class);
        request.setHandler(mHandler);
        request.setCallback(callback);
        request.setCacheMode(BooksItemHolder.c());
        request.addParam("templateVersion", "v2");
        request.addParam("role", role);
        request.setLogEnabled(true);
        request.setSigned();

        RunInThread(request);
    }

    /**
     * The entries of the institution's cloud space. No server path for it is in the tree:
     * "CloudSpace" is taken from the method's name.
     */
    public void getCloudSpace(ResponseCallback<ManagerModuleSubDataResponse> callback) {
        ApiRequest<ManagerModuleSubDataResponse> request = new ApiRequest<>(getServicePath(), "CloudSpace", ManagerModuleSubDataResponse.class);
        request.setHandler(mHandler);
        request.setCallback(callback);
        request.setCacheMode(BooksItemHolder.c());
        request.setSigned();

        RunInThread(request);
    }

    /**
     * The session user's next lecture. No server path for it is in the tree: "NextLecture" is
     * taken from the method's name.
     */
    public void getNextLecture(ResponseCallback<NextLectureInfo> callback) {
        ApiRequest<NextLectureInfo> request = new ApiRequest<>(getServicePath(), "NextLecture", NextLectureInfo.class);
        request.setHandler(mHandler);
        request.setCallback(callback);
        request.setCacheMode(BooksItemHolder.c());
        request.setSigned();

        RunInThread(request);
    }

    /**
     * Sets the home page cover of the user's role to the uploaded image. No server path for it is
     * in the tree: "changeCover" is taken from the method's name.
     */
    public void changeCover(String role, String homeImageUrl, ResponseCallback<ChangeCoverResponse> callback) {
        ApiRequest<ChangeCoverResponse> request = new ApiRequest<>(getServicePath(), "changeCover", ChangeCoverResponse.class);
        request.setHandler(mHandler);
        request.setCallback(callback);
        request.setCacheMode(BooksItemHolder.c());
        request.addParam("role", role);
        request.addParam("homeImageUrl", homeImageUrl);
        request.setSigned();

        RunInThread(request);
    }

    /**
     * The picture frames the institution offers, rows startPos to endPos (0, 0 asks for all). No
     * server path for it is in the tree: "PictureFrames" is taken from the method's name.
     */
    public void getPictureFrames(int startPos, int endPos, ResponseCallback<PictureFrameResponse> callback) {
        ApiRequest<PictureFrameResponse> request = new ApiRequest<>(getServicePath(), "PictureFrames", PictureFrameResponse.class);
        request.setHandler(mHandler);
        request.setCallback(callback);
        request.setCacheMode(BooksItemHolder.c());
        request.addIntParam("startPos", startPos);
        request.addIntParam("endPos", endPos);
        request.setSigned();

        RunInThread(request);
    }

    /**
     * The picture backgrounds the institution offers, rows startPos to endPos (0, 0 asks for all).
     * No server path for it is in the tree: "Backgrounds" is taken from the method's name.
     */
    public void getBackgrounds(int startPos, int endPos, ResponseCallback<PictureBgResponse> callback) {
        ApiRequest<PictureBgResponse> request = new ApiRequest<>(getServicePath(), "Backgrounds", PictureBgResponse.class);
        request.setHandler(mHandler);
        request.setCallback(callback);
        request.setCacheMode(BooksItemHolder.c());
        request.addIntParam("startPos", startPos);
        request.addIntParam("endPos", endPos);
        request.setSigned();

        RunInThread(request);
    }
}
