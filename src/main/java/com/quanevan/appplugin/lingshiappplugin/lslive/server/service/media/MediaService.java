/*
 * Builds HTTP requests for the media service and dispatches them: media items, content details,
 * stories, related lessons, shows, share links, transfers, favorites and self-made papers. Most
 * public get* methods pass their ServiceParam to SwitchServiceUtilsV2.setParam together with a
 * callback. That callback receives a ServiceUrls and either builds the request inline or forwards
 * it through a static fetch* bridge to a private request* method. Each request method configures a
 * ServiceRunnable with a path from getServicePath, the handler mHandler, the listener, an HTTP
 * executor, path segments or parameters and usually a token, then hands it to RunInThread. The
 * remaining methods skip the switch step and build their path from ServiceGlobal.urls, so they
 * never see a per-call ServiceUrls.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.server.service.media;

import android.os.Handler;
import android.text.TextUtils;

import com.quanevan.appplugin.lingshiappplugin.lslive.common.tracking.iTimeTrackerCreator;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.common.HttpRequest;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.common.JsonServiceRunnable;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.common.ServiceBase;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.common.ServiceResponse;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.common.ServiceRunnable;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.common.SwitchServiceUtilsV2;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.common.global.ServiceGlobal;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.common.global.ServiceUrls;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.common.model.ServiceParam;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.common.model.eContentType;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.common.onServiceListener;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.media.model.CreateMediaResponse;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.media.model.GetMediaResponse;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.media.model.GetShowDetailResponse;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.media.model.MediasResponse;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.media.model.RelatedLessonResponse;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.media.model.ShowListResponse;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.media.model.StoryInfoResponse;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.media.model.eContentRelationType;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.media.model.eMediaPermission;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.media.model.eMyMediaQueryType;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.media.model.gson.gson_TransferMediaOption;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.social.model.PapersResponse;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.social.model.ShareUrlArgu;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.social.model.ShareUrlResponse;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.social.model.eBookType;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.social.model.eSearchType;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.social.model.gson_ShareUrlArgu;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.social.model.offlineCourse.QuestionUrlResponse;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.social.model.offlineCourse.eCourseOpenType;

import ParamUtils.TextJoiner;

public class MediaService extends ServiceBase {

    private static final String ServiceName = "media";

    public MediaService(Handler eventHandler) {
        super(eventHandler);
    }

    /**
     * Resolves the base path for media requests. An override in serviceUrls is used only if its
     * MediaServiceBaseUrl is non-empty; otherwise the global ServiceGlobal.urls value is used. For
     * example, with a global base of "B", a null serviceUrls yields "B/media", and a serviceUrls
     * whose base is "" also falls back to "B/media". With an override base of "X" the result is
     * "X/media".
     */
    public String getServicePath(ServiceUrls serviceUrls) {
        if (serviceUrls == null || TextUtils.isEmpty(serviceUrls.MediaServiceBaseUrl)) {
            return TextJoiner.concat(ServiceGlobal.urls.MediaServiceBaseUrl, "/media");

        } else {
            return TextJoiner.concat(serviceUrls.MediaServiceBaseUrl, "/media");
        }
    }

    /**
     * Static bridge called from the setParam lambda in getRelatedLessonById. It adds no logic and
     * only forwards the resolved serviceUrls and the original arguments to the private request
     * method on the given instance.
     */
    public static void fetchRelatedLessonById(MediaService service, onServiceListener<RelatedLessonResponse> oRequestListener, String lessonId,
            eContentRelationType relationType, ServiceParam serviceParam, ServiceUrls serviceUrls) {
        service.requestRelatedLessonById(oRequestListener, lessonId, relationType, serviceParam, serviceUrls);
    }

    /**
     * Static bridge called from the getContent lambda. It forwards unchanged, with the ServiceUrls
     * supplied by the switch step as the last argument.
     */
    public static void fetchContent(MediaService service, onServiceListener<GetShowDetailResponse> oRequestListener, eContentType type, String contentId,
            iTimeTrackerCreator oTimeTrackerSource, ServiceParam serviceParam, ServiceUrls serviceUrls) {
        service.requestContent(oRequestListener, type, contentId, oTimeTrackerSource, serviceParam, serviceUrls);
    }

    /**
     * Forwards in the same way as the other fetch methods, but its parameters are ordered
     * differently: the tracker and ServiceUrls come first, and the service instance and media id
     * come last.
     */
    public static void fetchMedia(iTimeTrackerCreator oTimeTrackerSource, ServiceUrls serviceUrls, ServiceParam serviceParam, onServiceListener<GetMediaResponse> oRequestListener,
            MediaService mediaService, String mediaId) {
        mediaService.requestMedia(oRequestListener, mediaId, oTimeTrackerSource, serviceParam, serviceUrls);
    }

    /**
     * Fetches one media item by id with GET. It sets no method name, and unlike most lookups here
     * it adds no token; it does turn on success logging.
     */
    private void requestMedia(final onServiceListener<GetMediaResponse> oRequestListener, String mediaId,
            final iTimeTrackerCreator oTimeTrackerSource, ServiceParam serviceParam, ServiceUrls serviceUrls) {
        ServiceRunnable<GetMediaResponse> oRunnable = new ServiceRunnable<>(
                getServicePath(serviceUrls), GetMediaResponse.class);
        oRunnable.setHandler(mHandler);
        oRunnable.setListener(oRequestListener);
        oRunnable.setRequestExcutor(HttpRequest.createGet());
        oRunnable.addServicePathSegment(mediaId);
        oRunnable.setTimeTrackerCreator(oTimeTrackerSource);
        oRunnable.setLogSuccess(true);
        // Hands the caller's ServiceParam to resetServerId. Every switch-routed request in this
        // class does this as its last configuration step, just before RunInThread.
        oRunnable.resetServerId(serviceParam);
        RunInThread(oRunnable);
    }

    /**
     * Loads content details under the "Content" method. The last parameter, named callBack, is in
     * fact the ServiceUrls resolved by the switch step and is used only to choose the base path.
     */
    private void requestContent(onServiceListener<GetShowDetailResponse> oRequestListener, eContentType contentType,
            String contentId, iTimeTrackerCreator oTimeTrackerSource, ServiceParam serviceParam, ServiceUrls callBack) {
        ServiceRunnable<GetShowDetailResponse> oRunnable = new ServiceRunnable<>(
                getServicePath(callBack), "Content", GetShowDetailResponse.class);
        oRunnable.setHandler(mHandler);
        oRunnable.setListener(oRequestListener);
        // The type segment is added before the id segment, so the runnable receives them in that
        // order. contentType must be non-null, or toString throws a NullPointerException here,
        // before anything runs.
        oRunnable.addServicePathSegment(contentType.toString());
        oRunnable.addServicePathSegment(contentId);
        oRunnable.setRequestExcutor(HttpRequest.createGet());
        oRunnable.addToken();
        oRunnable.setTimeTrackerCreator(oTimeTrackerSource);
        oRunnable.resetServerId(serviceParam);
        RunInThread(oRunnable);
    }

    /**
     * Looks up the lessons related to a lesson id under "RelatedLesson", with a token and the
     * resolved base path.
     */
    private void requestRelatedLessonById(onServiceListener<RelatedLessonResponse> oRequestListener,
            String lessonId, eContentRelationType relationType, ServiceParam serviceParam, ServiceUrls serviceUrls) {
        ServiceRunnable<RelatedLessonResponse> oRunnable = new ServiceRunnable<>(
                getServicePath(serviceUrls), "RelatedLesson", RelatedLessonResponse.class);
        oRunnable.setHandler(mHandler);
        oRunnable.setListener(oRequestListener);
        oRunnable.addServicePathSegment(lessonId);
        // relationType is optional: when it is null, no relationType parameter is added at all.
        // The short getRelatedLessonById overload never passes null, because it always supplies a
        // default.
        if (relationType != null) {
            oRunnable.addParam("relationType", relationType.toString());
        }
        // Enables local caching on the GET executor. Only this request and getQuestionUrl do so in
        // this class.
        oRunnable.setRequestExcutor(HttpRequest.createGet().setEnableLocalCache(true));
        oRunnable.addToken();
        oRunnable.resetServerId(serviceParam);
        RunInThread(oRunnable);
    }

    /**
     * Static bridge called from the getShowsInBook lambda. It forwards the resolved serviceUrls
     * unchanged.
     */
    public static void fetchShowsInBook(MediaService service, onServiceListener<ShowListResponse> oResultListener, String bookId, ServiceParam serviceParam, ServiceUrls serviceUrls) {
        service.requestShowsInBook(oResultListener, bookId, serviceParam, serviceUrls);
    }

    /**
     * Lists the shows of a book under "Shows/Media", with the book id as the only path segment and
     * a token.
     */
    private void requestShowsInBook(final onServiceListener<ShowListResponse> oRequestListener, String bookId, ServiceParam serviceParam, ServiceUrls serviceUrls) {
        ServiceRunnable<ShowListResponse> oRunnable = new ServiceRunnable<>(
                getServicePath(serviceUrls), "Shows/Media", ShowListResponse.class);
        oRunnable.setHandler(mHandler);
        oRunnable.setListener(oRequestListener);
        oRunnable.addServicePathSegment(bookId);
        oRunnable.setRequestExcutor(HttpRequest.createGet());
        oRunnable.addToken();
        oRunnable.resetServerId(serviceParam);
        RunInThread(oRunnable);
    }

    /**
     * Static bridge called from the getLatestPublicShow lambda. Its last parameter is the resolved
     * ServiceUrls, despite its name.
     */
    public static void fetchLatestPublicShow(MediaService service, onServiceListener<GetShowDetailResponse> oRequestListener, String bookId, eContentType contentType,
            ServiceParam serviceParam, ServiceUrls callBack) {
        service.requestLatestPublicShow(oRequestListener, bookId, contentType, serviceParam, callBack);
    }

    /**
     * Requests the latest public show of a book under "Show/Latest". The book id is the first path
     * segment.
     */
    private void requestLatestPublicShow(onServiceListener<GetShowDetailResponse> oRequestListener,
            String bookId, eContentType contentType, ServiceParam serviceParam, ServiceUrls callBack) {
        ServiceRunnable<GetShowDetailResponse> oRunnable = new ServiceRunnable<>(
                getServicePath(callBack), "Show/Latest", GetShowDetailResponse.class);
        oRunnable.setHandler(mHandler);
        oRunnable.setListener(oRequestListener);
        oRunnable.addServicePathSegment(bookId);
        // A content type, when given, becomes a second path segment after the book id. When it is
        // null, only the book id segment is added.
        if (contentType != null) {
            oRunnable.addServicePathSegment(contentType.toString());
        }
        oRunnable.setRequestExcutor(HttpRequest.createGet());
        oRunnable.addToken();
        oRunnable.resetServerId(serviceParam);
        RunInThread(oRunnable);
    }

    // 通过lessonId获取最近的故事
    public void getMyLatestStoryOfLesson(ServiceParam serviceParam, final String lessonId, final iTimeTrackerCreator oTimeTrackerCreator,
            onServiceListener<StoryInfoResponse> oRequestListener) {
        // Unlike the lambda-based callers, this method, getStory and getMedia give setParam a
        // MediaServiceUrlCallback built from this service and the request arguments. The
        // constructor's argument order differs between these callers: here the lesson id comes
        // before the listener.
        SwitchServiceUtilsV2.setParam(serviceParam, new MediaServiceUrlCallback(this, lessonId, oRequestListener, oTimeTrackerCreator, serviceParam));
    }

    /**
     * Static bridge taking the tracker and ServiceUrls first and the service and lesson id last.
     * It forwards to requestMyLatestStoryOfLesson with the arguments reordered.
     */
    public static void fetchMyLatestStoryOfLesson(iTimeTrackerCreator oTimeTrackerCreator, ServiceUrls callBack,
            ServiceParam serviceParam, onServiceListener<StoryInfoResponse> oRequestListener, MediaService mediaService, String lessonId) {
        mediaService.requestMyLatestStoryOfLesson(lessonId, oRequestListener, oTimeTrackerCreator, serviceParam, callBack);
    }

    /**
     * Requests the caller's latest story for a lesson under "Story/Lesson", with the lesson id as
     * the path segment. It adds a token, a time tracker and success logging.
     */
    private void requestMyLatestStoryOfLesson(String lessonId, final onServiceListener<StoryInfoResponse> oRequestListener, iTimeTrackerCreator oTimeTrackerCreator,
            ServiceParam serviceParam, ServiceUrls callBack) {
        ServiceRunnable<StoryInfoResponse> oRunnable = new ServiceRunnable<>(
                getServicePath(callBack), "Story/Lesson", StoryInfoResponse.class);
        oRunnable.addServicePathSegment(lessonId);
        oRunnable.setHandler(mHandler);
        oRunnable.setListener(oRequestListener);
        oRunnable.setRequestExcutor(HttpRequest.createGet());
        oRunnable.addToken();
        oRunnable.setLogSuccess(true);
        oRunnable.setTimeTrackerCreator(oTimeTrackerCreator);
        oRunnable.resetServerId(serviceParam);
        RunInThread(oRunnable);
    }

    public void getRelatedLessonById(ServiceParam serviceParam, final String lessonId,
            eContentRelationType relationType, onServiceListener<RelatedLessonResponse> oRequestListener) {
        // The lambda captures this and the arguments. It calls fetchRelatedLessonById only when
        // setParam supplies a ServiceUrls, so nothing is sent before then.
        SwitchServiceUtilsV2.setParam(serviceParam, serviceUrls -> fetchRelatedLessonById(this, oRequestListener, lessonId, relationType, serviceParam, serviceUrls));
    }

    public void getRelatedLessonById(ServiceParam serviceParam, final String lessonId, onServiceListener<RelatedLessonResponse> oRequestListener) {
        // Convenience overload that fixes relationType to nationalGeographicExplain, so requests
        // made this way always carry a relationType parameter.
        getRelatedLessonById(serviceParam, lessonId, eContentRelationType.nationalGeographicExplain, oRequestListener);
    }

    public void getShowsInBook(ServiceParam serviceParam, String bookId, onServiceListener<ShowListResponse> oRequestListener) {
        // Routes through the switch step; the lambda forwards the book id and the resolved
        // serviceUrls to fetchShowsInBook.
        SwitchServiceUtilsV2.setParam(serviceParam, serviceUrls -> fetchShowsInBook(this, oRequestListener, bookId, serviceParam, serviceUrls));
    }

    // 按内容类型获取内容详情
    public void getContent(ServiceParam serviceParam, final String contentId, final eContentType contentType,
            final iTimeTrackerCreator oTimeTrackerCreator, onServiceListener<GetShowDetailResponse> oRequestListener) {
        // The lambda forwards to fetchContent, which takes the content type before the content id,
        // the reverse of this method's parameter order.
        SwitchServiceUtilsV2.setParam(serviceParam, serviceUrls -> fetchContent(this, oRequestListener, contentType, contentId, oTimeTrackerCreator, serviceParam, serviceUrls));
    }

    public void getStory(ServiceParam serviceParam, final String storyId, final iTimeTrackerCreator oTimeTrackerCreator, onServiceListener<StoryInfoResponse> oRequestListener) {
        // Uses MediaServiceUrlCallback with the listener placed before the story id, and an extra
        // trailing int argument. getMyLatestStoryOfLesson uses a constructor without that
        // argument.
        SwitchServiceUtilsV2.setParam(serviceParam, new MediaServiceUrlCallback(this, oRequestListener, storyId, oTimeTrackerCreator, serviceParam, 0));
    }

    /**
     * Static bridge with the tracker and ServiceUrls first. It reorders the arguments for
     * requestStory.
     */
    public static void fetchStory(iTimeTrackerCreator oTimeTrackerCreator, ServiceUrls callBack,
            ServiceParam serviceParam, onServiceListener<StoryInfoResponse> oRequestListener, MediaService mediaService, String storyId) {
        mediaService.requestStory(oRequestListener, storyId, oTimeTrackerCreator, serviceParam, callBack);
    }

    /**
     * Fetches a story by id under "V2/GetStory", with a token and a time tracker.
     */
    private void requestStory(final onServiceListener<StoryInfoResponse> oRequestListener, String storyId,
            iTimeTrackerCreator oTimeTrackerCreator, ServiceParam serviceParam, ServiceUrls serviceUrls) {
        ServiceRunnable<StoryInfoResponse> oRunnable = new ServiceRunnable<>(
                getServicePath(serviceUrls), "V2/GetStory", StoryInfoResponse.class);
        oRunnable.setHandler(mHandler);
        oRunnable.setListener(oRequestListener);
        oRunnable.setRequestExcutor(HttpRequest.createGet());
        oRunnable.addServicePathSegment(storyId);
        oRunnable.addToken();
        oRunnable.setTimeTrackerCreator(oTimeTrackerCreator);
        oRunnable.resetServerId(serviceParam);
        RunInThread(oRunnable);
    }

    // 获取题库
    public void getQuestionUrl(String courseId, eCourseOpenType courseOpenType,
            onServiceListener<QuestionUrlResponse> oRequestListener) {
        // Skips the switch step: getServicePath() always uses the global base URL. No token is
        // added and resetServerId is not called.
        ServiceRunnable<QuestionUrlResponse> oRunnable = new ServiceRunnable<>(this.getServicePath(),
                "Lesson/QuestionUrl", QuestionUrlResponse.class);
        oRunnable.addServicePathSegment(courseId);
        // The course id segment precedes the open-type segment. courseOpenType must be non-null,
        // or toString throws here.
        oRunnable.addServicePathSegment(courseOpenType.toString());

        oRunnable.setHandler(mHandler);
        oRunnable.setListener(oRequestListener);
        // Enables local caching, like requestRelatedLessonById.
        oRunnable.setRequestExcutor(HttpRequest.createGet().setEnableLocalCache(true));
        RunInThread(oRunnable);
    }

    // 获取我的课程信息
    public void getMyCourseware(String bookId, eContentType mediaType,
            onServiceListener<GetShowDetailResponse> oRequestListener) {

        // Requests the caller's courseware for a book under "MyShow" on the global media path,
        // with a token. A media type, if given, becomes a second segment after the book id.
        ServiceRunnable<GetShowDetailResponse> oRunnable = new ServiceRunnable<>(this.getServicePath(), "MyShow",
                GetShowDetailResponse.class);
        oRunnable.setHandler(mHandler);
        oRunnable.setListener(oRequestListener);
        oRunnable.addServicePathSegment(bookId);
        if (mediaType != null)
            oRunnable.addServicePathSegment(mediaType.toString());
        oRunnable.setRequestExcutor(HttpRequest.createGet());
        oRunnable.addToken();
        RunInThread(oRunnable);
    }

    // 拿到分享需要的链接地址
    public void getShareUrl(ShareUrlArgu argu, onServiceListener<ShareUrlResponse> oRequestListener) {
        // Returns without calling the listener when argu or its sharePlatformType is null, so the
        // caller then gets no callback at all.
        if (argu == null || argu.sharePlatformType == null)
            return;

        // Posts to the media base URL itself rather than its "/media" path, using
        // "share/Share/Url" as the method. The JSON body is a gson_ShareUrlArgu built from argu.
        JsonServiceRunnable<ShareUrlResponse> oRunnable = new JsonServiceRunnable<>(
                ServiceGlobal.urls.MediaServiceBaseUrl, "share/Share/Url", ShareUrlResponse.class);
        oRunnable.setHandler(mHandler);
        oRunnable.setListener(oRequestListener);
        oRunnable.addToken();
        gson_ShareUrlArgu data = new gson_ShareUrlArgu(argu);
        oRunnable.setParameters(data);
        oRunnable.setRequestExcutor(HttpRequest.createPost());
        RunInThread(oRunnable);
    }

    // 拿到分享需要的链接地址 不带sharePlatformType
    public void getShareUrlNoPlatformType(ShareUrlArgu argu, onServiceListener<ShareUrlResponse> oRequestListener) {
        // Only a null argu is rejected here. A null sharePlatformType still reaches
        // gson_ShareUrlArgu and the POST, which is the only difference from getShareUrl.
        if (argu == null)
            return;

        JsonServiceRunnable<ShareUrlResponse> oRunnable = new JsonServiceRunnable<>(
                ServiceGlobal.urls.MediaServiceBaseUrl, "share/Share/Url", ShareUrlResponse.class);
        oRunnable.setHandler(mHandler);
        oRunnable.setListener(oRequestListener);
        oRunnable.addToken();
        gson_ShareUrlArgu data = new gson_ShareUrlArgu(argu);
        oRunnable.setParameters(data);
        oRunnable.setRequestExcutor(HttpRequest.createPost());
        RunInThread(oRunnable);
    }

    public void syncShow2Lesson(String lessonId, onServiceListener<ServiceResponse> oRequestListener) {
        // A JsonServiceRunnable held through its ServiceRunnable type. It sends a PUT under
        // "SyncShow" with the lesson id segment and a token, and sets no body parameters.
        ServiceRunnable<ServiceResponse> oRunnable = new JsonServiceRunnable<>(
                getServicePath(), "SyncShow", ServiceResponse.class);
        oRunnable.setHandler(mHandler);
        oRunnable.setListener(oRequestListener);
        oRunnable.setRequestExcutor(HttpRequest.createPut());
        oRunnable.addServicePathSegment(lessonId);
        oRunnable.addToken();
        RunInThread(oRunnable);
    }

    public void getMyMedia(ServiceParam serviceParam, final eBookType bookType, final eMyMediaQueryType mediaType, final int startPos, final int count,
            final String Search, final eMediaPermission mediaPermission, final onServiceListener<MediasResponse> oRequestListener) {
        // Builds the request inline in an anonymous callback instead of using a fetch/request
        // pair. The callback captures every argument, including serviceParam, which is effectively
        // final even though it is not declared final.
        SwitchServiceUtilsV2.setParam(serviceParam, new SwitchServiceUtilsV2.DoEveryThingCallBack() {
            @Override
            public void doEveryThing(ServiceUrls callBack) {
                ServiceRunnable<MediasResponse> oRunnable = new ServiceRunnable<>(getServicePath(callBack), "MyMedias",
                        MediasResponse.class);
                oRunnable.setHandler(mHandler);
                oRunnable.setListener(oRequestListener);
                oRunnable.setRequestExcutor(HttpRequest.createGet());
                // bookType is optional and is sent only when non-null. mediaType has no such
                // guard, so a null value throws at the toString below.
                if (bookType != null) {
                    oRunnable.addParam("bookType", bookType.toString());
                }
                oRunnable.addParam("queryType", mediaType.toString());
                // count is sent under the name endPos. For example, startPos 0 and count 20 send
                // startPos=0 and endPos=20.
                oRunnable.addParam("startPos", startPos);
                oRunnable.addParam("endPos", count);
                // TextUtils.isEmpty is true for both null and "", so a search parameter is added
                // only for non-empty text.
                if (!TextUtils.isEmpty(Search)) {
                    oRunnable.addParam("search", Search);
                }
                // String.valueOf on the enum gives the same text as its toString. The guard means
                // a null permission adds no parameter.
                if (mediaPermission != null)
                    oRunnable.addParam("mediaPermission", String.valueOf(mediaPermission));
                oRunnable.addToken();
                oRunnable.resetServerId(serviceParam);
                RunInThread(oRunnable);
            }
        });
    }

    public void getMyMedia(ServiceParam serviceParam, eBookType bookType, final eMyMediaQueryType mediaType, int startPos, int endPos,
            String Search, onServiceListener<MediasResponse> oRequestListener) {
        // Delegates with a null mediaPermission, so requests made through this overload never
        // carry a mediaPermission parameter.
        getMyMedia(serviceParam, bookType, mediaType, startPos, endPos, Search, null, oRequestListener);
    }

    /**
     * This is an inner, non-static class, so it needs an enclosing MediaService for its path and
     * handler. The constructor sets the path, handler, listener, POST executor, JSON body and
     * token, so an instance is ready to pass to RunInThread as soon as it is built.
     */
    public class TransferMediaImp extends JsonServiceRunnable<CreateMediaResponse> {

        private static final String MethodName = "TransferMedia";

        public TransferMediaImp(String mediaId, String destId, onServiceListener<CreateMediaResponse> listener) {
            // getServicePath() without arguments always resolves to the global media path.
            super(MediaService.this.getServicePath(), MethodName, CreateMediaResponse.class);
            setHandler(MediaService.this.mHandler);
            setListener(listener);

            setRequestExcutor(HttpRequest.createPost());

            // Both ids are written into the nested TransferOption object of the request body.
            gson_TransferMediaOption data = new gson_TransferMediaOption();
            data.TransferOption.mediaId = mediaId;
            data.TransferOption.destId = destId;
            setParameters(data);
            addToken();
        }
    }

    /**
     * 将mediaId指向的数据转移到classroomId
     */
    public void transferMedia(String mediaId, String classroomId, onServiceListener<CreateMediaResponse> listener) {
        // The classroomId argument becomes destId in the request body.
        TransferMediaImp imp = new TransferMediaImp(mediaId, classroomId, listener);
        RunInThread(imp);
    }

    public void getSelfMadeContent(eBookType bookType, int start, int end, String search, eSearchType searchType, onServiceListener<PapersResponse> listener) {
        // Uses the global "/folder" path with the method "Mine", then adds a "Papers" segment and,
        // when bookType is non-null, a book-type segment after it.
        ServiceRunnable<PapersResponse> oRunnable = new ServiceRunnable<>(getFolderServicePath(), "Mine", PapersResponse.class);
        oRunnable.setHandler(mHandler);
        oRunnable.setListener(listener);

        oRunnable.addServicePathSegment("Papers");
        if (bookType != null) {
            oRunnable.addServicePathSegment(bookType.toString());
        }
        oRunnable.addParam("startPos", start);
        oRunnable.addParam("endPos", end);
        // search is always added, even when null or empty, unlike in getSelfMadeFolderContent.
        // searchType is required here, because toString on null throws.
        oRunnable.addParam("search", search);
        oRunnable.addParam("searchType", searchType.toString());
        oRunnable.setRequestExcutor(HttpRequest.createGet());
        oRunnable.addToken();
        RunInThread(oRunnable);
    }

    public void getSelfMadeFolderContent(String folderId, int start, int end, String search, eSearchType searchType, onServiceListener<PapersResponse> listener) {

        // folderId fills the method-name slot that getSelfMadeContent fills with "Mine". A
        // "Papers" segment follows.
        ServiceRunnable<PapersResponse> oRunnable = new ServiceRunnable<>(getFolderServicePath(),
                folderId, PapersResponse.class);
        oRunnable.setHandler(mHandler);
        oRunnable.setListener(listener);

        oRunnable.addServicePathSegment("Papers");
        // searchType is optional here, and search is added only when non-empty.
        if (searchType != null) {
            oRunnable.addParam("searchType", searchType.toString());
        }
        oRunnable.addParam("startPos", start);
        oRunnable.addParam("endPos", end);
        if (!TextUtils.isEmpty(search)) {
            oRunnable.addParam("search", search);
        }
        oRunnable.setRequestExcutor(HttpRequest.createGet());
        oRunnable.addToken();
        RunInThread(oRunnable);
    }

    public String getServicePath() {
        // Passing null makes getServicePath always fall back to the global base URL.
        return getServicePath(null);
    }

    public String getFolderServicePath() {
        // Always builds on the global base URL; it has no ServiceUrls override, unlike
        // getServicePath.
        return TextJoiner.concat(ServiceGlobal.urls.MediaServiceBaseUrl, "/folder");
    }

    public void getLatestPublicShow(ServiceParam serviceParam, String bookId, eContentType type, onServiceListener<GetShowDetailResponse> oRequestListener) {
        // The lambda forwards the book id, the optional type and the resolved serviceUrls to
        // fetchLatestPublicShow.
        SwitchServiceUtilsV2.setParam(serviceParam, serviceUrls -> fetchLatestPublicShow(this, oRequestListener, bookId, type, serviceParam, serviceUrls));
    }

    public void getMedia(ServiceParam serviceParam, final String mediaId, final iTimeTrackerCreator oTimeTrackerSource, onServiceListener<GetMediaResponse> oRequestListener2) {
        // Uses MediaServiceUrlCallback with the listener before the media id and an extra trailing
        // int argument, as getStory does.
        SwitchServiceUtilsV2.setParam(serviceParam, new MediaServiceUrlCallback(this, oRequestListener2, mediaId, oTimeTrackerSource, serviceParam, 2));
    }

    public void deleteFav(ServiceParam serviceParam, String favoriteId, onServiceListener<ServiceResponse> listener) {
        // Sends a DELETE under "Favorite", with the favorite id as a segment. String.valueOf turns
        // a null id into the text "null" rather than throwing.
        ServiceRunnable<ServiceResponse> oRunnable = new ServiceRunnable<>(getServicePath(), "Favorite", ServiceResponse.class);
        oRunnable.setHandler(mHandler);
        oRunnable.setListener(listener);
        oRunnable.setRequestExcutor(HttpRequest.createDelete());
        oRunnable.addServicePathSegment(String.valueOf(favoriteId));
        oRunnable.addToken();
        RunInThread(oRunnable);
    }

    public void deleteMedia(ServiceParam serviceParam, String mediaId, onServiceListener<ServiceResponse> listener) {
        // Sends a DELETE with no method name, only the media id segment after the base path; a
        // null id becomes "null".
        ServiceRunnable<ServiceResponse> oRunnable = new ServiceRunnable<>(getServicePath(), ServiceResponse.class);
        oRunnable.setHandler(mHandler);
        oRunnable.setListener(listener);
        oRunnable.setRequestExcutor(HttpRequest.createDelete());
        oRunnable.addServicePathSegment(String.valueOf(mediaId));
        oRunnable.addToken();
        RunInThread(oRunnable);
    }
}
