package com.quanevan.service.social;

import android.os.Handler;

import com.quanevan.service.common.ApiRequest;
import com.quanevan.service.common.BaseService;
import com.quanevan.service.common.BooksItemHolder;
import com.quanevan.service.common.ResponseCallback;
import com.quanevan.service.common.global.GlobalConfig;
import com.quanevan.service.social.model.course.LiveContentResponse;

/**
 * Client for the social service's folders: the live-lecture content a user or an institution
 * keeps in them. Callers name it paperService.
 */
public class FolderService extends BaseService {

    public FolderService(Handler handler) {
        super(handler);
    }

    @Override
    public String getServicePath() {
        return GlobalConfig.urls.SocialServiceBaseUrl + "/folder";
    }

    /**
     * The user's own live-lecture content, a page from start to end, optionally searched and
     * sorted, inside folderId when given.
     */
    public void loadMine(String userId, String search, int start, int end, int sortType, String folderId, ResponseCallback<LiveContentResponse> callback) {
//        Get /xxxx/folder/Lecture/Live/Content/User/{userId}?search=&startPos=&endPos=&sortType=&folderId=
        ApiRequest<LiveContentResponse> request = new ApiRequest<>(getServicePath(), "Lecture/Live/Content/User", LiveContentResponse.class);
        request.addPath(userId);
        addPageParams(request, search, start, end, sortType, folderId);
        send(request, BooksItemHolder.c(), callback);
    }

    /**
     * The live-lecture content of the owner (e.g. "Inst"), with the same page, search, sort and
     * folder parameters as loadMine.
     */
    public void loadSchool(String owner, String search, int start, int end, int sortType, String folderId, ResponseCallback<LiveContentResponse> callback) {
//        Get /xxxx/folder/Lecture/Live/Content/{owner}?search=&startPos=&endPos=&sortType=&folderId=
        ApiRequest<LiveContentResponse> request = new ApiRequest<>(getServicePath(), "Lecture/Live/Content/" + owner, LiveContentResponse.class);
        addPageParams(request, search, start, end, sortType, folderId);
        send(request, BooksItemHolder.c(), callback);
    }

    /**
     * A page of the paid books of one paid-book category, optionally searched.
     */
    public void getCategoryBooks(String categoryId, int start, int count, String search, ResponseCallback<com.quanevan.service.social.model.PapersResponse> callback) {
//        Get /xxxx/folder/Category/books/{categoryId}?startPos=&endPos=&search=
        ApiRequest<com.quanevan.service.social.model.PapersResponse> request = new ApiRequest<>(getServicePath(), "Category/books", com.quanevan.service.social.model.PapersResponse.class);
        request.addPath(categoryId);
        request.addIntParam("startPos", start);
        request.addIntParam("endPos", start + count - 1);
        if (search != null && !search.isEmpty())
            request.addParam("search", search);
        send(request, BooksItemHolder.c(), callback);
    }

    private static void addPageParams(ApiRequest<?> request, String search, int start, int end, int sortType, String folderId) {
        request.addParam("search", search);
        request.addIntParam("startPos", start);
        request.addIntParam("endPos", end);
        request.addIntParam("sortType", sortType);
        request.addParam("folderId", folderId);
    }
}
