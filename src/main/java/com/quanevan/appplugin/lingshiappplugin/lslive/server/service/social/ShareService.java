/*
 * Builds HTTP requests for a share, category, exercise and exam backend and hands each one to
 * RunInThread, with results delivered to the caller's listener. Each public method creates a
 * ServiceRunnable, or a JsonServiceRunnable when a JSON body is sent, on one of three base paths:
 * the social share path, the exam path or the exercise path. It then appends path segments and
 * query parameters and attaches the mHandler inherited from ServiceBase and the listener. It picks
 * a GET, POST, PUT or DELETE executor and passes the runnable on. The only shared state is that
 * handler plus the global URLs and token in ServiceGlobal, which are read fresh on every call.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.server.service.social;

import android.os.Handler;
import android.text.TextUtils;

import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.apppages.model.eMainItemActionType;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.common.HttpRequest;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.common.JsonServiceRunnable;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.common.ServiceBase;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.common.ServiceResponse;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.common.ServiceRunnable;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.common.global.ServiceGlobal;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.common.model.eBindType;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.common.model.eContentType;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.common.onServiceListener;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.media.model.ShareCardInfoResponse;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.media.model.ShareOption;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.social.model.AiStudyRoomCheckExamExistArgu;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.social.model.AiStudyRoomCheckExamExistResponse;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.social.model.AiStudyRoomRecordResponse;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.social.model.AiStudyRoomSaveRecordArgu;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.social.model.AmuseLearnCategoriesResponse;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.social.model.BindBookResponse;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.social.model.CategoriesResponse;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.social.model.ExamArgu;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.social.model.ExerciseInfoResponse;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.social.model.ExerciseStructCategoryResponse;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.social.model.ExerciseStructModuleResponse;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.social.model.ExerciseStructPaperResponse;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.social.model.LikeShareResponse;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.social.model.PapersResponse;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.social.model.ProductionWithTaskResponse;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.social.model.SShareCountArgu;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.social.model.ShareBookResponse;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.social.model.ShareCountResponse;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.social.model.ShareResponse;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.social.model.SharesResponse;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.social.model.eActionType;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.social.model.eMediaType;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.social.model.eQueryMeidaType;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.social.model.eShareGroupType;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.social.model.eUserShareRankType;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.social.model.gson_ExamArgu;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.social.model.gson_InstGroupShareArgu;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.social.model.gson_Like;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.social.model.gson_ShareCountArgu;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.social.model.gson_ShareMediaOption;

import ParamUtils.TextJoiner;

public class ShareService extends ServiceBase {

    /**
     * Story filters for PublicShares, which sends a constant's toString() as a path segment; with
     * no override that is the constant name, e.g. weekHottest, so renaming a constant changes the
     * URL sent.
     */
    public static enum EStoryType {
        hottest,
        weekHottest,
        monthHottest,
        lastMonthHottest,
        newest,
        recommend,
        all,
        month,
        day
    }

    private static final String ServiceName = "share";

    /**
     * The handler goes to ServiceBase, and every method here attaches it to its runnable as
     * mHandler before dispatch.
     */
    public ShareService(Handler handler) {
        super(handler);
    }

    /**
     * Recomputed on each call from ServiceGlobal.urls, so a changed SocialServiceBaseUrl applies
     * to the next request; every share, category and like endpoint below is relative to it.
     */
    public String getServicePath() {
        return TextJoiner.concat(ServiceGlobal.urls.SocialServiceBaseUrl, "/share");
    }

    /**
     * Base for the exam listing in getTeachingMaterialInfoList: XtBaseUrl joined with
     * "/index.php", with the relative path added after that.
     */
    public String getExamServicePath() {
        return  TextJoiner.concat(ServiceGlobal.urls.XtBaseUrl, "/index.php");
    }

    /**
     * Exercise endpoints use XtExerciseBaseUrl exactly as configured, with no suffix, unlike the
     * other two bases.
     */
    public String getExerciseServicePath() {
        return ServiceGlobal.urls.XtExerciseBaseUrl;
    }

    // sort share in activity.
    public void sortGroupShares(final String groupId, final String shareId, final String index, final eQueryMeidaType meidaType,
                                onServiceListener<ServiceResponse> listener) {

        // Reorders a share inside a group: a PUT to GroupShares/Sort whose JSON body carries
        // group, share, target index and media type, unlike sortBooks, which puts the index in the
        // URL.
        final String SortPath = "GroupShares/Sort";
        JsonServiceRunnable serviceRunnable = new JsonServiceRunnable<>(getServicePath(), SortPath, SharesResponse.class);
        // The fields are set on the nested InstGroupShareArgu object inside the wrapper, and the
        // wrapper is what gets serialized as the body.
        gson_InstGroupShareArgu instGroupShareArgu = new gson_InstGroupShareArgu();
        instGroupShareArgu.InstGroupShareArgu.setGroupId(groupId);
        instGroupShareArgu.InstGroupShareArgu.setShareId(shareId);
        instGroupShareArgu.InstGroupShareArgu.setIndex(index);
        instGroupShareArgu.InstGroupShareArgu.setMediaType(meidaType);
        serviceRunnable.setParameters(instGroupShareArgu);
        serviceRunnable.addToken();
        serviceRunnable.setHandler(mHandler);
        serviceRunnable.setListener(listener);
        serviceRunnable.setRequestExcutor(HttpRequest.createPut());
        RunInThread(serviceRunnable);
    }

    public void getSchoolCategoryBooks(final int startPos, final int endPos,final String categoryId, final int h, final int question, final String filter,
                                       onServiceListener<SharesResponse> listener) {
        // GET on Shares with the segments School, Category, categoryId and Books added in that
        // order, e.g. categoryId "7" gives Shares/School/Category/7/Books, followed by the query
        // parameters.
        ServiceRunnable sr = new ServiceRunnable<>(getServicePath(), "Shares", SharesResponse.class);
        sr.setHandler(mHandler);
        sr.setListener(listener);
        sr.addServicePathSegment("School");
        sr.addServicePathSegment("Category");
        sr.addServicePathSegment(categoryId);
        sr.addServicePathSegment("Books");
        sr.addParam("h", h);
        sr.addParam("question", question);
        // The filter goes out as "search" with no empty check, unlike the guarded searches in
        // getBooksInCategory and getPaidBookList.
        sr.addParam("search", filter);
        // startPos and endPos bound the page requested; the other list calls in this class use the
        // same pair.
        sr.addParam("startPos", startPos);
        sr.addParam("endPos", endPos);
        sr.setRequestExcutor(HttpRequest.createGet());
        RunInThread(sr);
    }

    /**
     * This overload sends the category type as "ct" and leaves out isDubbing; the next two
     * overloads add isDubbing, and the last one sends both.
     */
    public void getCategories(final int startPos, final int endPos, final String categoryType,
                              onServiceListener<CategoriesResponse> listener) {
        String path = "Categories";
        ServiceRunnable<CategoriesResponse> serviceRunnable = new ServiceRunnable<CategoriesResponse>(getServicePath(), path, CategoriesResponse.class);
        serviceRunnable.setHandler(mHandler);
        serviceRunnable.setListener(listener);
        serviceRunnable.addParam("startPos", startPos);
        serviceRunnable.addParam("endPos", endPos);
        // categoryType is passed to addParam without a null or empty check.
        serviceRunnable.addParam("ct",categoryType);
        serviceRunnable.setRequestExcutor(HttpRequest.createGet());
        serviceRunnable.addToken();
        RunInThread(serviceRunnable);
    }

    public void getCategories(final int startPos, final int endPos, final boolean isDubbing,
                              onServiceListener<CategoriesResponse> listener){
        String path = "Categories";
        ServiceRunnable<CategoriesResponse> serviceRunnable = new ServiceRunnable<CategoriesResponse>(getServicePath(), path, CategoriesResponse.class);
        serviceRunnable.setHandler(mHandler);
        serviceRunnable.setListener(listener);
        serviceRunnable.addParam("startPos", startPos);
        serviceRunnable.addParam("endPos", endPos);
        // The boolean is sent as the literal text "true" or "false", so isDubbing=true adds
        // isDubbing=true to the query.
        serviceRunnable.addParam("isDubbing",isDubbing ? "true" :"false");
        serviceRunnable.setRequestExcutor(HttpRequest.createGet());
        serviceRunnable.addToken();
        RunInThread(serviceRunnable);
    }

    /**
     * Combines both filters: isDubbing as text plus "ct", on the same Categories endpoint with the
     * same paging.
     */
    public void getCategories(final int startPos, final int endPos,final boolean isDubbing,final String categoryType,
                              onServiceListener<CategoriesResponse> listener){
        String path = "Categories";
        ServiceRunnable<CategoriesResponse> serviceRunnable = new ServiceRunnable<CategoriesResponse>(getServicePath(), path, CategoriesResponse.class);
        serviceRunnable.setHandler(mHandler);
        serviceRunnable.setListener(listener);
        serviceRunnable.addParam("startPos", startPos);
        serviceRunnable.addParam("endPos", endPos);
        serviceRunnable.addParam("isDubbing",isDubbing ? "true" :"false");
        serviceRunnable.addParam("ct",categoryType);
        serviceRunnable.setRequestExcutor(HttpRequest.createGet());
        serviceRunnable.addToken();
        RunInThread(serviceRunnable);
    }


    /**
     * Lists a user's own shares: GET UserShares/{userId}, ranked by rankType and optionally
     * narrowed by media type.
     */
    public void getShareMedias(String userId, eUserShareRankType rankType, eQueryMeidaType mediaType, int startPaging, int endPaging,
                               onServiceListener<SharesResponse> listener) {
        String path = "UserShares";
        ServiceRunnable<SharesResponse> serviceRunnable = new ServiceRunnable<>(getServicePath(), path, SharesResponse.class);
        serviceRunnable.setHandler(mHandler);
        serviceRunnable.setListener(listener);

        serviceRunnable.setRequestExcutor(HttpRequest.createGet());

        serviceRunnable.addServicePathSegment(userId);

        serviceRunnable.addParam("startPos", startPaging);
        serviceRunnable.addParam("endPos", endPaging);

        // rankType must not be null, because toString() is called on it directly and a null would
        // throw before the request is dispatched.
        serviceRunnable.addParam("rt", rankType.toString());

        // Media type is optional here and is sent under the name "mediaType", whereas
        // getOthersShares sends the same enum type as "qmt".
        if (mediaType != null) {
            serviceRunnable.addParam("mediaType", mediaType.toString());
        }
        serviceRunnable.addToken();
        RunInThread(serviceRunnable);
    }


    /**
     * GET Shares/Friend/{friendId}; search is always added, while the media filter is added only
     * when mediaType is non-null.
     */
    public void getOthersShares(String friendId, String search, eQueryMeidaType mediaType, int startPaging, int endPaging,
                                onServiceListener<SharesResponse> listener) {

        String path = "Shares/Friend";
        ServiceRunnable<SharesResponse> serviceRunnable = new ServiceRunnable<SharesResponse>(getServicePath(), path, SharesResponse.class);

        serviceRunnable.setHandler(mHandler);
        serviceRunnable.setListener(listener);

        serviceRunnable.addServicePathSegment(friendId);

        serviceRunnable.addParam("startPos", startPaging);
        serviceRunnable.addParam("endPos", endPaging);
        serviceRunnable.addParam("search", search);
        if(mediaType!=null){
            // String.valueOf gives the same text as toString() on a non-null value; the null check
            // above ensures "null" is never sent.
            serviceRunnable.addParam("qmt",String.valueOf(mediaType));
        }

        serviceRunnable.setRequestExcutor(HttpRequest.createGet());

        serviceRunnable.addToken();
        RunInThread(serviceRunnable);
    }

    /**
     * 公开的活动乐园
     */
    public void PublicShares(int startPaging, int endPaging, eMediaType mediaType, final EStoryType storyType, onServiceListener<SharesResponse> listener) {
        // The media type is part of the fixed path text, and the story type is added as a segment
        // after it, e.g. story type hottest yields PublicShares/{mediaType}/hottest.
        String path = "PublicShares/" + mediaType.toString();
        ServiceRunnable<SharesResponse> serviceRunnable = new ServiceRunnable<>(getServicePath(), path, SharesResponse.class);
        serviceRunnable.setHandler(mHandler);
        serviceRunnable.setListener(listener);
        // Only this method, getExamByIds, getPublicCategorys, getAsyncBindBook and the exercise
        // GETs skip addToken; the rest of the share-path calls add it.
        serviceRunnable.addParam("startPos", startPaging);
        serviceRunnable.addParam("endPos", endPaging);
        serviceRunnable.addServicePathSegment(storyType.toString());
        serviceRunnable.setRequestExcutor(HttpRequest.createGet());
        RunInThread(serviceRunnable);
    }

    /**
     * POST to ShareCount with the caller's argument wrapped in gson_ShareCountArgu as the JSON
     * body; the reply is parsed as ShareCountResponse.
     */
    public void shareCount(SShareCountArgu sshareMediaOption, onServiceListener<ShareCountResponse> listener){
        String path = "ShareCount";
        JsonServiceRunnable serviceRunnable = new JsonServiceRunnable<>(getServicePath(), path, ShareCountResponse.class);

        serviceRunnable.setHandler(mHandler);
        serviceRunnable.setListener(listener);
        serviceRunnable.setRequestExcutor(HttpRequest.createPost());
        serviceRunnable.setParameters(new gson_ShareCountArgu(sshareMediaOption));
        serviceRunnable.addToken();
        RunInThread(serviceRunnable);
    }

    // share to activity
    public void shareMedia(final ShareOption shareOption, onServiceListener<ServiceResponse> listener) {

        // The JSON body is built in an instance initializer of an anonymous subclass, so
        // setParameters runs during construction, before the handler, listener and executor are
        // set below.
        String ShareMediaPath = "ShareMedia";
        JsonServiceRunnable<ServiceResponse> serviceRunnable = new JsonServiceRunnable<ServiceResponse>(getServicePath(), ShareMediaPath, ServiceResponse.class) {
            {
                // Exactly seven ShareOption fields are copied into the wrapper: mediaId,
                // shareType, contentType, destId, categoryId, index and shareGroupType; any other
                // field on shareOption is not sent. shareOption must be non-null.
                gson_ShareMediaOption shareMediaOption = new gson_ShareMediaOption();
                shareMediaOption.ShareOption.mediaId = shareOption.mediaId;
                shareMediaOption.ShareOption.shareType = shareOption.shareType;
                shareMediaOption.ShareOption.contentType = shareOption.contentType;
                shareMediaOption.ShareOption.destId = shareOption.destId;
                shareMediaOption.ShareOption.categoryId = shareOption.categoryId;
                shareMediaOption.ShareOption.index = shareOption.index;
                shareMediaOption.ShareOption.shareGroupType = shareOption.shareGroupType;
                setParameters(shareMediaOption);
            }
        };
        serviceRunnable.setHandler(mHandler);
        serviceRunnable.setListener(listener);
        serviceRunnable.setRequestExcutor(HttpRequest.createPost());
        serviceRunnable.addToken();
        RunInThread(serviceRunnable);
    }

    /**
     * Same request and body as shareMedia(ShareOption, ...), but the reply is parsed as
     * ShareBookResponse instead of the bare ServiceResponse.
     */
    public void shareMediaV2(final ShareOption shareOption, onServiceListener<ShareBookResponse> listener) {

        String ShareMediaPath = "ShareMedia";
        JsonServiceRunnable<ShareBookResponse> serviceRunnable = new JsonServiceRunnable<ShareBookResponse>(getServicePath(), ShareMediaPath, ShareBookResponse.class) {
            {
                gson_ShareMediaOption shareMediaOption = new gson_ShareMediaOption();
                shareMediaOption.ShareOption.mediaId = shareOption.mediaId;
                shareMediaOption.ShareOption.shareType = shareOption.shareType;
                shareMediaOption.ShareOption.contentType = shareOption.contentType;
                shareMediaOption.ShareOption.destId = shareOption.destId;
                shareMediaOption.ShareOption.categoryId = shareOption.categoryId;
                shareMediaOption.ShareOption.index = shareOption.index;
                shareMediaOption.ShareOption.shareGroupType = shareOption.shareGroupType;
                setParameters(shareMediaOption);
            }
        };
        serviceRunnable.setHandler(mHandler);
        serviceRunnable.setListener(listener);
        serviceRunnable.setRequestExcutor(HttpRequest.createPost());
        serviceRunnable.addToken();
        RunInThread(serviceRunnable);
    }

    /**
     * Older form that takes loose arguments; the body it builds is the same as the ShareOption
     * version apart from the fixed values below.
     */
    @Deprecated
    public void shareMedia(String mediaId, ShareOption.eShareType shareType, String destId, eContentType contentType,
                           onServiceListener<ServiceResponse> listener) {

        String ShareMediaPath = "ShareMedia";
        JsonServiceRunnable<ServiceResponse> serviceRunnable = new JsonServiceRunnable<ServiceResponse>(getServicePath(), ShareMediaPath, ServiceResponse.class) {
            {
                gson_ShareMediaOption shareMediaOption = new gson_ShareMediaOption();
                shareMediaOption.ShareOption.mediaId = mediaId;
                shareMediaOption.ShareOption.shareType = shareType;
                // Index is fixed at "0" and the group type at myFolder, and categoryId is never
                // assigned, so this form can only share into a folder at the first position.
                shareMediaOption.ShareOption.index = "0";
                shareMediaOption.ShareOption.contentType = contentType;
                shareMediaOption.ShareOption.destId = destId;
                shareMediaOption.ShareOption.shareGroupType = eShareGroupType.myFolder;
                setParameters(shareMediaOption);
            }
        };
        serviceRunnable.setHandler(mHandler);
        serviceRunnable.setListener(listener);
        serviceRunnable.setRequestExcutor(HttpRequest.createPost());
        serviceRunnable.addToken();
        RunInThread(serviceRunnable);
    }

    /**
     * Like the deprecated form above but with a caller-given categoryId and index; shareGroupType
     * is still fixed at myFolder, and the reply is parsed as ShareResponse.
     */
    @Deprecated
    public void shareMedia(String mediaId, String categoryId, ShareOption.eShareType shareType, String destId, eContentType contentType, String index,
                           onServiceListener<ShareResponse> listener) {

        String ShareMediaPath = "ShareMedia";
        JsonServiceRunnable<ShareResponse> serviceRunnable = new JsonServiceRunnable<ShareResponse>(getServicePath(), ShareMediaPath, ShareResponse.class) {
            {
                gson_ShareMediaOption shareMediaOption = new gson_ShareMediaOption();
                shareMediaOption.ShareOption.mediaId = mediaId;
                shareMediaOption.ShareOption.shareType = shareType;
                shareMediaOption.ShareOption.contentType = contentType;
                shareMediaOption.ShareOption.destId = destId;
                shareMediaOption.ShareOption.categoryId = categoryId;
                shareMediaOption.ShareOption.index = index;
                shareMediaOption.ShareOption.shareGroupType = eShareGroupType.myFolder;
                setParameters(shareMediaOption);
            }
        };
        serviceRunnable.setHandler(mHandler);
        serviceRunnable.setListener(listener);
        serviceRunnable.setRequestExcutor(HttpRequest.createPost());
        serviceRunnable.addToken();
        RunInThread(serviceRunnable);
    }

    // 管理播放列表。取出类别包含的媒体列表
    public void getBooksInCategory(String categoryId, String isChecked, int startPaging, int endPaging, onServiceListener<SharesResponse> listener) {
        // GET Category/{categoryId}/Shares; the segments are added after the executor is set, and
        // that order has no effect on the path.
        String pathCategory = "Category";
        ServiceRunnable<SharesResponse> serviceRunnable = new ServiceRunnable<SharesResponse>(getServicePath(), pathCategory, SharesResponse.class);
        serviceRunnable.setHandler(mHandler);
        serviceRunnable.setListener(listener);
        serviceRunnable.setRequestExcutor(HttpRequest.createGet());
        // categoryId
        serviceRunnable.addServicePathSegment(categoryId);
        // shares
        serviceRunnable.addServicePathSegment("Shares");

        serviceRunnable.addParam("startPos", startPaging);
        serviceRunnable.addParam("endPos", endPaging);
        // TextUtils.isEmpty treats both null and "" as empty, so isChecked is sent as "search"
        // only when it has text, e.g. "" adds no search parameter.
        if (!TextUtils.isEmpty(isChecked)) {
            serviceRunnable.addParam("search", isChecked);
        }
        serviceRunnable.addToken();
        RunInThread(serviceRunnable);
    }

    //在线学习
    public void getBooksInCategoryOL(String categoryId, int startPaging, int endPaging, onServiceListener<SharesResponse> listener) {
        // Same shape as getBooksInCategory but rooted at Tyty/Category, with no search filter: GET
        // Tyty/Category/{categoryId}/Shares.
        String pathCategory = "Tyty/Category";
        ServiceRunnable<SharesResponse> serviceRunnable = new ServiceRunnable<SharesResponse>(getServicePath(), pathCategory, SharesResponse.class);
        serviceRunnable.setHandler(mHandler);
        serviceRunnable.setListener(listener);

        // categoryId
        serviceRunnable.addServicePathSegment(categoryId);
        // shares
        serviceRunnable.addServicePathSegment("Shares");

        // startPaging
        serviceRunnable.addParam("startPos", startPaging);
        //endPaging
        serviceRunnable.addParam("endPos", endPaging);
        serviceRunnable.setRequestExcutor(HttpRequest.createGet());
        serviceRunnable.addToken();
        RunInThread(serviceRunnable);
    }
    /**
     * 管理播放列表。移除书籍
     */
    public void deleteBook(String categoryId, String shareId, onServiceListener<ServiceResponse> listener) {
        // DELETE Category/{categoryId}/Share/{shareId}: takes one share out of a category, unlike
        // removeShare, which addresses the share alone.
        String pathCategory = "Category";
        ServiceRunnable<ServiceResponse> sr = new ServiceRunnable<ServiceResponse>(getServicePath(), pathCategory, ServiceResponse.class);
        sr.setHandler(mHandler);
        sr.setListener(listener);
        sr.addServicePathSegment(categoryId);
        sr.addServicePathSegment("Share");
        sr.addServicePathSegment(shareId);
        sr.setRequestExcutor(HttpRequest.createDelete());
        sr.addToken();
        RunInThread(sr);
    }

    // 管理播放列表。删除演示作品
    public void removeShare(String shareId, onServiceListener<ServiceResponse> listener) {
        // DELETE Remove/{shareId}, with no category in the path.
        String pathRemove = "Remove";

        ServiceRunnable<ServiceResponse> sr = new ServiceRunnable<ServiceResponse>(getServicePath(), pathRemove, ServiceResponse.class);
        sr.setHandler(mHandler);
        sr.setListener(listener);
        sr.setRequestExcutor(HttpRequest.createDelete());
        sr.addServicePathSegment(shareId);
        sr.addToken();
        RunInThread(sr);
    }

    // 管理播放列表。排序
    public void sortBooks(String categoryId, String shareId, String index, onServiceListener<ServiceResponse> listener) {
        // POST with no body: the new position goes in the path, e.g. Category/c1/Share/s1/Sort/3
        // for index "3"; index must be non-null text.
        String Path = "Category";
        ServiceRunnable<ServiceResponse> sr = new ServiceRunnable<ServiceResponse>(getServicePath(), Path, ServiceResponse.class);
        sr.setHandler(mHandler);
        sr.setListener(listener);
        sr.addServicePathSegment(categoryId);
        sr.addServicePathSegment("Share");
        sr.addServicePathSegment(shareId);
        sr.addServicePathSegment("Sort");
        sr.addServicePathSegment(index);
        sr.setRequestExcutor(HttpRequest.createPost());
        sr.addToken();
        RunInThread(sr);
    }

    // 管理播放列表。获取所有目录
    public void getAmuseLearnCategories(eMainItemActionType type, onServiceListener<AmuseLearnCategoriesResponse> listener) {
        // GET paidBooks/Categories/{type}, where the segment is the enum's toString(), so type
        // must be non-null.
        String path = "paidBooks/Categories";
        ServiceRunnable<AmuseLearnCategoriesResponse> sr = new ServiceRunnable<>(getServicePath(), path, AmuseLearnCategoriesResponse.class);
        sr.setHandler(mHandler);
        sr.setListener(listener);
        sr.addServicePathSegment(type.toString());
        sr.setRequestExcutor(HttpRequest.createGet());
        sr.addToken();
        RunInThread(sr);
    }

    public void getAmuseLearnCategoriesV2(String id, onServiceListener<AmuseLearnCategoriesResponse> listener) {
        // V2 of the call above: the "v2/" prefix is part of the relative path, and the segment is
        // a raw id string instead of an enum value.
        String path = "v2/paidBooks/Categories";
        ServiceRunnable<AmuseLearnCategoriesResponse> sr = new ServiceRunnable<>(getServicePath(), path, AmuseLearnCategoriesResponse.class);
        sr.setHandler(mHandler);
        sr.setListener(listener);
        sr.addServicePathSegment(id);
        sr.setRequestExcutor(HttpRequest.createGet());
        sr.addToken();
        RunInThread(sr);
    }

    public void getSchoolBooks(String search, int startPaging, int endPaging, onServiceListener<SharesResponse> listener) {

        // GET Shares/School with search and paging; no path segment follows.
        String schoolPath = "Shares/School";

        ServiceRunnable<SharesResponse> sr = new ServiceRunnable<SharesResponse>(getServicePath(), schoolPath, SharesResponse.class);

        sr.setHandler(mHandler);
        sr.setListener(listener);

        // search is added whether or not it is null or empty.
        sr.addParam("search", search);

        sr.addParam("startPos", startPaging);

        sr.addParam("endPos", endPaging);
        sr.setRequestExcutor(HttpRequest.createGet());
        sr.addToken();
        RunInThread(sr);
    }

    /**
     * Lists paid books: GET PaidBooks/{categoryId} with paging only; the overload below adds an
     * optional search.
     */
    public void getPaidBookList(String categoryId, int startPaging, int endPaging, onServiceListener<PapersResponse> listener) {
        String path = "PaidBooks";
        ServiceRunnable<PapersResponse> serviceRunnable = new ServiceRunnable<PapersResponse>(getServicePath(), path, PapersResponse.class);
        serviceRunnable.setHandler(mHandler);
        serviceRunnable.setListener(listener);
        serviceRunnable.addServicePathSegment(categoryId);
        serviceRunnable.addParam("startPos", startPaging);
        serviceRunnable.addParam("endPos", endPaging);
        serviceRunnable.setRequestExcutor(HttpRequest.createGet());
        serviceRunnable.addToken();
        RunInThread(serviceRunnable);
    }

    public void getPaidBookList(String categoryId, String search, int startPaging, int endPaging, onServiceListener<PapersResponse> listener) {
        String path = "PaidBooks";
        ServiceRunnable<PapersResponse> serviceRunnable = new ServiceRunnable<PapersResponse>(getServicePath(), path, PapersResponse.class);
        serviceRunnable.setHandler(mHandler);
        serviceRunnable.setListener(listener);
        serviceRunnable.addServicePathSegment(categoryId);
        serviceRunnable.addParam("startPos", startPaging);
        serviceRunnable.addParam("endPos", endPaging);

        serviceRunnable.setRequestExcutor(HttpRequest.createGet());

        // The search is added after the executor is set, and only when it has text; null or ""
        // leaves the query without a "search" parameter.
        if (!TextUtils.isEmpty(search)) {
            serviceRunnable.addParam("search", search);
        }
        serviceRunnable.addToken();
        RunInThread(serviceRunnable);
    }

    /******************************  个人班级圈  ********************************/
    public void getGroupShares(String groupId, eQueryMeidaType queryMeidaType, int startPaging, int endPaging,
                               String filter, onServiceListener<SharesResponse> listener) {
        // GET GroupShares/{groupId}/{mediaType}; queryMeidaType must be non-null because
        // toString() is called on it.
        ServiceRunnable sr = new ServiceRunnable<>(getServicePath(), "GroupShares", SharesResponse.class);
        sr.setHandler(mHandler);
        sr.setListener(listener);
        sr.setRequestExcutor(HttpRequest.createGet());
        sr.addServicePathSegment(groupId);
        sr.addServicePathSegment(queryMeidaType.toString());
        sr.addParam("startPos", startPaging);
        sr.addParam("endPos", endPaging);

        // The filter is sent as "status" and is checked only for null, so an empty string still
        // adds an empty status parameter.
        if (filter != null) {
            sr.addParam("status", filter);
        }

        sr.addToken();
        RunInThread(sr);
    }

    public void getExamByIds(String[] ids, onServiceListener<SharesResponse> listener) {
        // The id array is wrapped in ExamArgu and then gson_ExamArgu, and POSTed as JSON to
        // getExamByIds on the share path, without addToken.
        ExamArgu examArgu = new ExamArgu();
        examArgu.ids = ids;

        JsonServiceRunnable sr = new JsonServiceRunnable<>(getServicePath(), "getExamByIds", SharesResponse.class);
        sr.setHandler(mHandler);
        sr.setListener(listener);
        sr.setParameters(new gson_ExamArgu(examArgu));
        sr.setRequestExcutor(HttpRequest.createPost());
        RunInThread(sr);
    }

    /**
     * 取某个模块内的内容
     * */
    public void getModuleContent(String moduleId, int start, int end,
                                 onServiceListener<ProductionWithTaskResponse> listener) {
        // GET module/content/{moduleId}, paged by start and end; the reply is parsed as
        // ProductionWithTaskResponse.
        ServiceRunnable sr = new ServiceRunnable<>(getServicePath(),"module/content",ProductionWithTaskResponse.class);
        sr.setHandler(mHandler);
        sr.setListener(listener);
        sr.addServicePathSegment(moduleId);
        sr.addParam("startPos", start);
        sr.addParam("endPos", end);
        sr.setRequestExcutor(HttpRequest.createGet());
        sr.addToken();
        RunInThread(sr);
    }

    /**
     * 获取模块下的分类: Categories/plate with the module id as a parameter.
     */
    public void getCustomCategories(int startPos, int endPos, String moduleId, onServiceListener<CategoriesResponse> listener) {
        ServiceRunnable<CategoriesResponse> serviceRunnable = new ServiceRunnable<>(getServicePath(), "Categories/plate", CategoriesResponse.class);
        serviceRunnable.setHandler(mHandler);
        serviceRunnable.setListener(listener);
        serviceRunnable.addParam("startPos", startPos);
        serviceRunnable.addParam("endPos", endPos);
        serviceRunnable.addParam("moduleId", moduleId);
        // isDubbing is fixed at "false" here, so plate categories are always requested with
        // dubbing excluded.
        serviceRunnable.addParam("isDubbing", "false");
        serviceRunnable.setRequestExcutor(HttpRequest.createGet());
        serviceRunnable.addToken();
        RunInThread(serviceRunnable);
    }

    /**
     * 推荐的作品: a GET on Recommend with the media type as a parameter.
     */
    public void getRecommendStory(eQueryMeidaType mediaType, int startPos, int endPos, onServiceListener<SharesResponse> listener) {
        ServiceRunnable<SharesResponse> serviceRunnable = new ServiceRunnable<>(getServicePath(), "Recommend", SharesResponse.class);
        serviceRunnable.setHandler(mHandler);
        serviceRunnable.setListener(listener);
        // mediaType must be non-null: its toString() is sent as "mediaType", and a null value
        // would throw.
        serviceRunnable.addParam("mediaType", mediaType.toString());
        serviceRunnable.addParam("startPos", startPos);
        serviceRunnable.addParam("endPos", endPos);
        serviceRunnable.setRequestExcutor(HttpRequest.createGet());
        serviceRunnable.addToken();
        RunInThread(serviceRunnable);
    }

    // 专门获取公开的班级圈
    public void getPublicCategorys(int startPos, int endPos,int h,String schoolId, onServiceListener<CategoriesResponse> listener) {

        // Despite the name, this hits Shares/School/Categorys, with the schoolId segment appended
        // only when it is non-null; a null schoolId requests the path without it.
        String path = "Shares";
        ServiceRunnable<CategoriesResponse> serviceRunnable = new ServiceRunnable<CategoriesResponse>(getServicePath(), path, CategoriesResponse.class);
        serviceRunnable.setHandler(mHandler);
        serviceRunnable.setListener(listener);
        serviceRunnable.addServicePathSegment("School");
        serviceRunnable.addServicePathSegment("Categorys");
        if (schoolId != null) {
            serviceRunnable.addServicePathSegment(schoolId);
        }
        serviceRunnable.addParam("startPos", startPos);

        serviceRunnable.addParam("endPos", endPos);

        // h is always sent as a number; the four-argument overload passes 0.
        serviceRunnable.addParam("h", h);

        // No addToken call is made for this request.
        serviceRunnable.setRequestExcutor(HttpRequest.createGet());
        RunInThread(serviceRunnable);

    }



    public void getPublicCategorys(int startPos, int endPos,String schoolId, onServiceListener<CategoriesResponse> listener) {
        // Convenience overload that fixes h at 0 and forwards the other arguments unchanged.
        getPublicCategorys(startPos,endPos,0,schoolId,listener);

    }

    public void getExerciseStructList(final String workcellEnterType,
                                      onServiceListener<ExerciseStructModuleResponse> listener) {
        // Exercise endpoint: the path is relative to XtExerciseBaseUrl, and workcellEnterType is
        // sent even when null or empty.
        String path = "exercisestruct/module/list";
        ServiceRunnable<ExerciseStructModuleResponse> serviceRunnable = new ServiceRunnable<>(getExerciseServicePath(), path, ExerciseStructModuleResponse.class);
        serviceRunnable.setHandler(mHandler);
        serviceRunnable.setListener(listener);
        serviceRunnable.addParam("workcellEnterType",workcellEnterType);
        serviceRunnable.setRequestExcutor(HttpRequest.createGet());
        // Exercise calls carry an explicit XX-Token header read from
        // ServiceGlobal.common.config.token at the moment this method runs; a token changed later
        // does not affect this request.
        serviceRunnable.addHeader("XX-Token", ServiceGlobal.common.config.token);
        RunInThread(serviceRunnable);
    }

    public void getExerciseStructCategories(final String moduleId,
                                            final String parentId,
                                            final int start, final int end,
                                            String searchKey,
                                            final int isAllInst,
                                            final String workcellEnterType,
                                            onServiceListener<ExerciseStructCategoryResponse> listener) {
        String path = "exercisestruct/module/category";
        ServiceRunnable<ExerciseStructCategoryResponse> serviceRunnable = new ServiceRunnable<>(getExerciseServicePath(), path, ExerciseStructCategoryResponse.class);
        serviceRunnable.setHandler(mHandler);
        serviceRunnable.setListener(listener);
        serviceRunnable.addParam("moduleId",moduleId);
        // parentId is checked only for null, so "" is still sent, while searchKey and
        // workcellEnterType below are skipped when null or "".
        if(parentId != null){
            serviceRunnable.addParam("parentId",parentId);
        }
        serviceRunnable.addParam("startPos",start);
        serviceRunnable.addParam("endPos",end);
        // isAllInst is an int and is always sent, e.g. 0 or 1, with no default applied here.
        serviceRunnable.addParam("isAllInst",isAllInst);

        if(!TextUtils.isEmpty(searchKey)){
            serviceRunnable.addParam("searchKey",searchKey);
        }

        if(!TextUtils.isEmpty(workcellEnterType)){
            serviceRunnable.addParam("workcellEnterType",workcellEnterType);
        }
        serviceRunnable.setRequestExcutor(HttpRequest.createGet());
        serviceRunnable.addHeader("XX-Token", ServiceGlobal.common.config.token);
        RunInThread(serviceRunnable);

    }

    public void getExerciseStructBookCategory(final String bookId,
                                              final int start, final int end,
                                              onServiceListener<ExerciseStructCategoryResponse> listener) {
        // GET exercisestruct/book/categoryList for one book, paged; the bookId is passed as a
        // query parameter rather than a path segment.
        String path = "exercisestruct/book/categoryList";
        ServiceRunnable<ExerciseStructCategoryResponse> serviceRunnable = new ServiceRunnable<>(getExerciseServicePath(), path, ExerciseStructCategoryResponse.class);
        serviceRunnable.setHandler(mHandler);
        serviceRunnable.setListener(listener);
        serviceRunnable.addParam("bookId",bookId);
        serviceRunnable.addParam("startPos",start);
        serviceRunnable.addParam("endPos",end);
        serviceRunnable.setRequestExcutor(HttpRequest.createGet());
        serviceRunnable.addHeader("XX-Token", ServiceGlobal.common.config.token);
        RunInThread(serviceRunnable);

    }

    public void getExerciseStructPapersOrBooks(final String moduleId,
                                               final String categoryId,
                                               final int start,
                                               final int end,
                                               final String searchKey,
                                               final int isAllInst,
                                               final String workcellEnterType,
                                               final String groupId,
                                               onServiceListener<ExerciseStructPaperResponse> listener){
        String path = "exercisestruct/paper/list";
        ServiceRunnable<ExerciseStructPaperResponse> serviceRunnable = new ServiceRunnable<>(getExerciseServicePath(), path, ExerciseStructPaperResponse.class);
        serviceRunnable.setHandler(mHandler);
        serviceRunnable.setListener(listener);
        // moduleId and categoryId are always sent; workcellEnterType, searchKey and groupId are
        // sent only when they have text.
        serviceRunnable.addParam("moduleId",moduleId);
        serviceRunnable.addParam("categoryId",categoryId);
        serviceRunnable.addParam("startPos",start);
        serviceRunnable.addParam("endPos",end);
        serviceRunnable.addParam("isAllInst",isAllInst);
        if(!TextUtils.isEmpty(workcellEnterType)){
            serviceRunnable.addParam("workcellEnterType",workcellEnterType);
        }

        if(!TextUtils.isEmpty(searchKey)){
            serviceRunnable.addParam("searchKey",searchKey);
        }
        if(!TextUtils.isEmpty(groupId)){
            serviceRunnable.addParam("groupId",groupId);
        }
        serviceRunnable.setRequestExcutor(HttpRequest.createGet());
        serviceRunnable.addHeader("XX-Token", ServiceGlobal.common.config.token);
        RunInThread(serviceRunnable);

    }

    public void getExerciseStructPaperList(final String id, final int start, final int end,
                                           final String searchKey,
                                           onServiceListener<ExerciseStructPaperResponse> listener){
        String path = "exercisestruct/book/paperList";
        ServiceRunnable<ExerciseStructPaperResponse> serviceRunnable = new ServiceRunnable<>(getExerciseServicePath(), path, ExerciseStructPaperResponse.class);
        serviceRunnable.setHandler(mHandler);
        serviceRunnable.setListener(listener);
        // The id argument is sent under the name categoryId.
        serviceRunnable.addParam("categoryId",id);
        serviceRunnable.addParam("startPos",start);
        serviceRunnable.addParam("endPos",end);

        if(!TextUtils.isEmpty(searchKey)){
            serviceRunnable.addParam("searchKey",searchKey);
        }
        serviceRunnable.setRequestExcutor(HttpRequest.createGet());
        serviceRunnable.addHeader("XX-Token", ServiceGlobal.common.config.token);
        RunInThread(serviceRunnable);

    }

    public void getAsyncBindBook(final String id, final eBindType type, onServiceListener<BindBookResponse> listener) {
        String path = "Bind/Book";
        ServiceRunnable<BindBookResponse> serviceRunnable = new ServiceRunnable<BindBookResponse>(getServicePath(), path, BindBookResponse.class);
        serviceRunnable.setHandler(mHandler);
        serviceRunnable.setListener(listener);
        // A non-empty id selects a POST to Bind/Book/{type}/{id}; a null or empty id selects a GET
        // to Bind/Book/{type}. type must be non-null in both branches, since toString() is called
        // on it.
        if (!TextUtils.isEmpty(id)) {
            serviceRunnable.addServicePathSegment(type.toString());
            serviceRunnable.addServicePathSegment(id);
            serviceRunnable.setRequestExcutor(HttpRequest.createPost());
        } else {
            serviceRunnable.addServicePathSegment(type.toString());
            serviceRunnable.setRequestExcutor(HttpRequest.createGet());
        }
        RunInThread(serviceRunnable);
    }

    public void getAiStudyRoomRecord(onServiceListener<AiStudyRoomRecordResponse> listener){
        // GET with no parameters on the exercise base; the XX-Token header is the only request
        // data this method adds.
        String AiStudyRoomRecordPath = "exercisestruct/aistudyroom/record";
        ServiceRunnable<AiStudyRoomRecordResponse> serviceRunnable = new ServiceRunnable<>(getExerciseServicePath(),AiStudyRoomRecordPath, AiStudyRoomRecordResponse.class);
        serviceRunnable.setHandler(mHandler);
        serviceRunnable.setListener(listener);
        serviceRunnable.setRequestExcutor(HttpRequest.createGet());
        serviceRunnable.addHeader("XX-Token", ServiceGlobal.common.config.token);
        RunInThread(serviceRunnable);
    }

    public void aiStudyRoomCheckExamExist(final AiStudyRoomCheckExamExistArgu argu,
                                          onServiceListener<AiStudyRoomCheckExamExistResponse> listener) {
        String AiStudyRoomCheckExamExistPath = "exercisestruct/aistudyroom/checkExamExist";
        // The argument object is the JSON body itself, set in the anonymous subclass's
        // initializer, so it is in place before the rest of the setup.
        JsonServiceRunnable<AiStudyRoomCheckExamExistResponse> serviceRunnable = new JsonServiceRunnable<AiStudyRoomCheckExamExistResponse>(getExerciseServicePath()
                , AiStudyRoomCheckExamExistPath, AiStudyRoomCheckExamExistResponse.class) {
            {
                setParameters(argu);
            }
        };
        // This call sends both the XX-Token header and addToken, unlike the exercise GETs, which
        // send only the header.
        serviceRunnable.addHeader("XX-Token", ServiceGlobal.common.config.token);
        serviceRunnable.setHandler(mHandler);
        serviceRunnable.setListener(listener);
        serviceRunnable.setRequestExcutor(HttpRequest.createPost());
        serviceRunnable.addToken();
        RunInThread(serviceRunnable);
    }

    public void getTeachingMaterialInfoList(final int page,final int pageSize,final String alias,
                                            final String textbookId,final String chapterId,
                                            final String title,
                                            onServiceListener<ExerciseInfoResponse> listener){
        // Uses the exam base (XtBaseUrl plus /index.php), with page and pageSize paging in place
        // of the startPos/endPos used elsewhere.
        String path = "api/exam/listExamByClassify";
        ServiceRunnable<ExerciseInfoResponse> serviceRunnable = new ServiceRunnable<>(getExamServicePath(),path,ExerciseInfoResponse.class);
        serviceRunnable.setHandler(mHandler);
        serviceRunnable.setListener(listener);
        serviceRunnable.addParam("page",page);
        serviceRunnable.addParam("pageSize",pageSize);
        // alias, textbookId and chapterId are sent without checks, while title below is sent only
        // when non-empty.
        serviceRunnable.addParam("alias",alias);
        serviceRunnable.addParam("textbookId",textbookId);
        serviceRunnable.addParam("chapterId",chapterId);
        if(!TextUtils.isEmpty(title)){
            serviceRunnable.addParam("title",title);
        }
        serviceRunnable.setRequestExcutor(HttpRequest.createGet());
        serviceRunnable.addHeader("XX-Token", ServiceGlobal.common.config.token);
        RunInThread(serviceRunnable);
    }

    public void postAiStudyRoomSaveRecord(final AiStudyRoomSaveRecordArgu argu,
                                          onServiceListener<ServiceResponse> listener){
        String path = "exercisestruct/aistudyroom/saveRecord";
        // A JsonServiceRunnable assigned to a ServiceRunnable variable, which the compiler accepts
        // only if it is a subtype; the JSON body is still the argument, set in the initializer.
        ServiceRunnable<ServiceResponse> sr = new JsonServiceRunnable<ServiceResponse>(getExerciseServicePath(),path,ServiceResponse.class) {
            {
                setParameters(argu);
            }
        };
        sr.addHeader("XX-Token", ServiceGlobal.common.config.token);
        sr.setHandler(mHandler);
        sr.setListener(listener);
        sr.setRequestExcutor(HttpRequest.createPost());
        sr.addToken();
        RunInThread(sr);
    }

    public void getShareCardInfo(String mediaId, String type, onServiceListener<ShareCardInfoResponse> listener) {
        // GET CardInfo/{mediaId}/{type}; both segments are added as given.
        ServiceRunnable<ShareCardInfoResponse> sr = new ServiceRunnable<ShareCardInfoResponse>(getServicePath(), "CardInfo", ShareCardInfoResponse.class);
        sr.setHandler(mHandler);
        sr.setListener(listener);
        sr.addServicePathSegment(mediaId);
        sr.addServicePathSegment(type);
        sr.setRequestExcutor(HttpRequest.createGet());
        sr.addToken();
        RunInThread(sr);
    }

    /**
     * Sends a lecture like: actionType lectureLike, content type Lecture, and point set to number,
     * e.g. number 3 gives point 3, with option good, then hands off to setFlower.
     */
    public void setLiveFlower(String lectureId,String studentId,int number,onServiceListener<LikeShareResponse> listener){
        gson_Like like = new gson_Like();
        like.Like.actionType = eActionType.lectureLike;
        like.Like.contentType = eContentType.Lecture;
        like.Like.contentId = lectureId;
        like.Like.studentId = studentId;
        like.Like.point = number;
        like.Like.option = gson_Like.LIKE_OPTIONE.good;
        setFlower(like,listener);
    }

    /**
     * Private helper whose only caller here is setLiveFlower: POSTs the gson_Like wrapper as JSON
     * to Like on the share path and parses the reply as LikeShareResponse.
     */
    private void setFlower(final gson_Like argu,onServiceListener<LikeShareResponse> listener) {
        JsonServiceRunnable serviceRunnable = new JsonServiceRunnable<>(getServicePath(), "Like", LikeShareResponse.class);
        serviceRunnable.setParameters(argu);
        serviceRunnable.addToken();
        serviceRunnable.setHandler(mHandler);
        serviceRunnable.setListener(listener);
        serviceRunnable.setRequestExcutor(HttpRequest.createPost());
        RunInThread(serviceRunnable);
    }
}
