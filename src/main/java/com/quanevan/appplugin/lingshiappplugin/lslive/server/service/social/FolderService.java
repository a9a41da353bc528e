/*
 * Builds and starts asynchronous HTTP requests against the folder area of the social service, with
 * one public method per operation on folders, their contents, categories and live lectures. Each
 * method creates a new runnable rooted at getServicePath() plus a relative segment, then gives it
 * the mHandler from ServiceBase and the caller's listener. It then calls addToken, adds any
 * further path segments, query params or a request body, and picks GET, POST, PUT or DELETE before
 * passing the runnable to RunInThread. Results reach the caller only through the listener. Each
 * call builds its own runnable, so requests share no state beyond the handler.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.server.service.social;

import ParamUtils.TextJoiner;

import android.os.Handler;
import android.text.TextUtils;

import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.common.HttpRequest;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.common.JsonServiceRunnable;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.common.ServiceBase;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.common.ServiceResponse;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.common.ServiceRunnable;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.common.global.ServiceGlobal;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.common.onServiceListener;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.social.model.FolderArguRequest;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.social.model.FolderContentArguRequest;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.social.model.FolderListResponse;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.social.model.FolderSortRequest;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.social.model.PapersResponse;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.social.model.course.LiveContentResponse;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.social.model.eFolderType;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.social.model.eQueryMeidaType;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.social.model.eSearchType;


public class FolderService extends ServiceBase {
    private static final String ServiceName = "folder";

    public FolderService(Handler appHandler) {
        super(appHandler);
    }

    /**
     * Static, so a folder URL can be built without an instance. It reads ServiceGlobal.urls on
     * every call, so a changed base URL is used by the next request. Example: a
     * SocialServiceBaseUrl of "B" yields "B/folder".
     */
    public static String getServicePath() {
        return TextJoiner.concat(ServiceGlobal.urls.SocialServiceBaseUrl, "/folder");
    }

    /**
     * The request path is the Folders segment followed by the folder type, and groupId is sent as
     * a query param. Because type.name() is called, type must not be null.
     */
    public void getFolders(eFolderType type, String groupId, onServiceListener<FolderListResponse> onListener) {
        JsonServiceRunnable<FolderListResponse> runnable = new JsonServiceRunnable<>(getServicePath(), "Folders", FolderListResponse.class);
        runnable.setHandler(this.mHandler);
        runnable.setListener(onListener);
        runnable.addToken();

        // name() gives the enum constant's declared name, whereas the content queries below use
        // toString().
        runnable.addServicePathSegment(type.name());
        runnable.addParam("groupId", groupId);

        runnable.setRequestExcutor(HttpRequest.createGet());

        // Passes the configured runnable to ServiceBase for execution; the outcome is delivered
        // only through onListener.
        RunInThread(runnable);
    }


    /**
     * Sends the whole FolderArguRequest as the POST body under an empty relative segment.
     * editFolders sends the same body shape with PUT.
     */
    public void createFolders(FolderArguRequest folderArguRequest, onServiceListener<FolderListResponse> onListener) {
        JsonServiceRunnable<FolderListResponse> runnable = new JsonServiceRunnable<>(getServicePath(), "", FolderListResponse.class);
        runnable.setHandler(this.mHandler);
        runnable.setListener(onListener);
        runnable.addToken();

        runnable.setParameters(folderArguRequest);

        runnable.setRequestExcutor(HttpRequest.createPost());

        RunInThread(runnable);
    }

    public void editFolders(FolderArguRequest folderArguRequest, onServiceListener<FolderListResponse> onListener) {
        JsonServiceRunnable<FolderListResponse> runnable = new JsonServiceRunnable<>(getServicePath(), "", FolderListResponse.class);
        runnable.setHandler(this.mHandler);
        runnable.setListener(onListener);
        runnable.addToken();

        runnable.setParameters(folderArguRequest);

        runnable.setRequestExcutor(HttpRequest.createPut());

        RunInThread(runnable);
    }

    /**
     * The folderId itself is the relative segment, so the path is the service path followed by the
     * id. DELETE is used with no body.
     */
    public void delFolder(String folderId, onServiceListener<ServiceResponse> onListener) {
        ServiceRunnable<ServiceResponse> runnable = new ServiceRunnable<>(getServicePath(), folderId, ServiceResponse.class);
        runnable.setHandler(this.mHandler);
        runnable.setListener(onListener);
        runnable.setRequestExcutor(HttpRequest.createDelete());
        runnable.addToken();

        RunInThread(runnable);
    }

    /**
     * Puts bookId after the Content segment and issues a DELETE with no body.
     */
    public void delBookInFolders(String bookId, onServiceListener<ServiceResponse> onListener) {
        ServiceRunnable runnable = new JsonServiceRunnable<>(getServicePath(), "Content", FolderListResponse.class);
        runnable.setHandler(this.mHandler);
        runnable.setListener(onListener);
        runnable.addToken();

        runnable.addServicePathSegment(bookId);

        runnable.setRequestExcutor(HttpRequest.createDelete());

        RunInThread(runnable);
    }


    public void moveContent(FolderContentArguRequest request, onServiceListener<ServiceResponse> onListener) {
        JsonServiceRunnable<ServiceResponse> runnable = new JsonServiceRunnable<>(getServicePath(), "Move/Content", ServiceResponse.class);
        runnable.setHandler(this.mHandler);
        runnable.setListener(onListener);
        runnable.addToken();

        runnable.setParameters(request);

        runnable.setRequestExcutor(HttpRequest.createPut());

        RunInThread(runnable);
    }


    /**
     * The path is Category/books/categoryId, with the startPos and endPos paging range sent as
     * query params.
     */
    public void getPaidBooks(String categoryId, int startPos, int endPos, String search, onServiceListener<PapersResponse> onListener) {
        ServiceRunnable<PapersResponse> runnable = new ServiceRunnable<>(getServicePath(), "Category/books", PapersResponse.class);
        runnable.setHandler(this.mHandler);
        runnable.setListener(onListener);

        runnable.addServicePathSegment(categoryId);
        runnable.addParam("startPos", startPos);
        runnable.addParam("endPos", endPos);

        // TextUtils.isEmpty is true for both null and "", so either value leaves the search param
        // out of the query.
        if (!TextUtils.isEmpty(search))
            runnable.addParam("search", search);

        runnable.setRequestExcutor(HttpRequest.createGet());

        runnable.addToken();

        RunInThread(runnable);
    }

    /**
     * The path is Category/categoryId/Papers. Both search filters are optional: with searchType
     * null and searchKey "", only startPos and endPos are sent.
     */
    public void getBooksInCategory(eSearchType searchType, String categoryId, String searchKey, int start, int end, onServiceListener<PapersResponse> onListener) {
        ServiceRunnable<PapersResponse> runnable = new ServiceRunnable<>(getServicePath(), "Category", PapersResponse.class);
        runnable.setHandler(this.mHandler);
        runnable.setListener(onListener);

        runnable.setRequestExcutor(HttpRequest.createGet());

        runnable.addServicePathSegment(categoryId);
        runnable.addServicePathSegment("Papers");

        runnable.addParam("startPos", start);
        runnable.addParam("endPos", end);

        if (!TextUtils.isEmpty(searchKey))
            runnable.addParam("search", searchKey);

        if (searchType != null)
            runnable.addParam("searchType", searchType.toString());

        runnable.addToken();


        RunInThread(runnable);
    }

    /**
     * The path is V2/folderId/Contents. Unlike getBooksInCategory, search and searchType are
     * always added. searchType must therefore be non-null, or the toString() call throws
     * NullPointerException before any request is made.
     */
    public void getFolderContent(eSearchType searchType, String folderId, int start, int end, String searchKey, onServiceListener<PapersResponse> onListener) {
        ServiceRunnable<PapersResponse> runnable = new ServiceRunnable<>(getServicePath(), "V2", PapersResponse.class);
        runnable.setHandler(this.mHandler);
        runnable.setListener(onListener);

        runnable.addServicePathSegment(folderId);
        runnable.addServicePathSegment("Contents");

        runnable.addParam("startPos", start);
        runnable.addParam("endPos", end);
        runnable.addParam("search", searchKey);
        runnable.addParam("searchType", searchType.toString());

        runnable.setRequestExcutor(HttpRequest.createGet());

        runnable.addToken();

        RunInThread(runnable);
    }

    /**
     * Uses the same path shape as getBooksInCategory, with the category fixed to "0". Here
     * searchType is mandatory and search is added even when empty.
     */
    public void getSchoolContent(eSearchType searchType, int start, int end, String searchKey, onServiceListener<PapersResponse> onListener) {
        ServiceRunnable<PapersResponse> runnable = new ServiceRunnable<>(getServicePath(), "Category", PapersResponse.class);
        runnable.setHandler(this.mHandler);
        runnable.setListener(onListener);

        runnable.addServicePathSegment("0");
        runnable.addServicePathSegment("Papers");

        runnable.addParam("startPos", start);
        runnable.addParam("endPos", end);
        runnable.addParam("search", searchKey);
        runnable.addParam("searchType", searchType.toString());

        runnable.setRequestExcutor(HttpRequest.createGet());

        runnable.addToken();

        RunInThread(runnable);
    }

    /**
     * The path is Group/Contents/classId, and the media type is appended as a final segment only
     * when it is non-null. The segments are added in order, so classId must come before type.
     */
    public void getClassContent(String classId, eQueryMeidaType type, int start, int end, String searchKey, onServiceListener<PapersResponse> onListener) {
        ServiceRunnable<PapersResponse> runnable = new ServiceRunnable<>(getServicePath(), "Group", PapersResponse.class);
        runnable.setHandler(this.mHandler);
        runnable.setListener(onListener);

        runnable.addServicePathSegment("Contents");
        runnable.addServicePathSegment(classId);
        // A null type leaves the path ending at classId rather than adding an empty segment.
        if (type != null) {
            runnable.addServicePathSegment(type.toString());
        }

        runnable.addParam("startPos", start);
        runnable.addParam("endPos", end);
        runnable.addParam("search", searchKey);

        runnable.setRequestExcutor(HttpRequest.createGet());

        runnable.addToken();

        RunInThread(runnable);
    }


    /**
     * sortIndex is sent twice, once in the path folderId/Sort/index and once in a
     * FolderSortRequest body. Example: folderId "f1" and sortIndex 3 give the path segments f1,
     * Sort, 3 and a body carrying "f1" and "3".
     */
    public void sortFolder(String folderId, int sortIndex, onServiceListener<ServiceResponse> onListener) {
        JsonServiceRunnable<ServiceResponse> runnable = new JsonServiceRunnable<>(getServicePath(), folderId, ServiceResponse.class);
        runnable.setHandler(this.mHandler);
        runnable.setListener(onListener);
        runnable.addServicePathSegment("Sort");
        // Concatenating with "" turns the int into its decimal string, so 3 becomes "3" and -1
        // becomes "-1".
        runnable.addServicePathSegment(sortIndex + "");

        FolderSortRequest request = new FolderSortRequest();
        request.setFolderId(folderId);
        request.setSortIndex(sortIndex + "");
        runnable.setParameters(request);


        runnable.setRequestExcutor(HttpRequest.createPut());

        runnable.addToken();

        RunInThread(runnable);
    }

    /**
     * Path only, with no body: folderId/Content/courseOrPaperId/Sort/sortIndex. sortIndex is
     * already a string and is used unchanged.
     */
    public void sortFolderContent(String folderId, String courseOrPaperId, String sortIndex, onServiceListener<ServiceResponse> onListener) {
        ServiceRunnable<ServiceResponse> runnable = new ServiceRunnable<>(getServicePath(), folderId, ServiceResponse.class);
        runnable.setHandler(this.mHandler);
        runnable.setListener(onListener);
        runnable.addServicePathSegment("Content");
        runnable.addServicePathSegment(courseOrPaperId);
        runnable.addServicePathSegment("Sort");
        runnable.addServicePathSegment(sortIndex);

        runnable.setRequestExcutor(HttpRequest.createPut());

        runnable.addToken();

        RunInThread(runnable);
    }


    /**
     * classId is added as a segment after Lecture/Live/Content/User. All five query params are
     * always added, including folderId and search.
     */
    public void getMyLiveContent(String classId, String searchKey, int start, int end, int sortType, String folderId, onServiceListener<LiveContentResponse> onListener) {
        ServiceRunnable<LiveContentResponse> runnable = new ServiceRunnable<>(getServicePath(), "Lecture/Live/Content/User", LiveContentResponse.class);
        runnable.setHandler(this.mHandler);
        runnable.addServicePathSegment(classId);
        runnable.addParam("search", searchKey);
        runnable.addParam("startPos", start);
        runnable.addParam("endPos", end);
        runnable.addParam("sortType", sortType);
        runnable.addParam("folderId", folderId);
        runnable.setListener(onListener);

        runnable.setRequestExcutor(HttpRequest.createGet());

        runnable.addToken();

        RunInThread(runnable);
    }

    public void getSchoolLiveContent(String classId, String searchKey, int start, int end, int sortType, String folderId, onServiceListener<LiveContentResponse> onListener) {
        // Here classId is joined into the relative segment string itself rather than added through
        // addServicePathSegment. The query params match getMyLiveContent.
        String pathSegment = TextJoiner.concat("Lecture/Live/Content/", classId);

        ServiceRunnable<LiveContentResponse> runnable = new ServiceRunnable<>(getServicePath(), pathSegment, LiveContentResponse.class);
        runnable.setHandler(this.mHandler);
        runnable.addParam("search", searchKey);
        runnable.addParam("startPos", start);
        runnable.addParam("endPos", end);
        runnable.addParam("sortType", sortType);
        runnable.addParam("folderId", folderId);
        runnable.setListener(onListener);

        runnable.setRequestExcutor(HttpRequest.createGet());

        runnable.addToken();

        RunInThread(runnable);
    }

}
