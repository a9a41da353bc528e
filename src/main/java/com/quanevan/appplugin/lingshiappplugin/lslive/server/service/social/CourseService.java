/*
 * Builds and dispatches the HTTP requests for courses, series, lessons, lecture timetables, live
 * rooms and arranged book-progress records against the social service. Nearly every public method
 * follows one pattern: create a ServiceRunnable (or a JsonServiceRunnable when a JSON body is
 * sent) from a base path, a method path and a response class, then add path segments and query
 * parameters, attach the shared mHandler and the caller's listener, pick GET, POST, PUT or DELETE
 * through HttpRequest, optionally add the token, and pass the runnable to RunInThread. Every
 * public request method returns void, so results reach callers only through their listener. Base
 * paths come from getServicePath, which appends /course to the social base URL from a supplied
 * ServiceUrls or from the global ServiceGlobal.urls. Methods that take a ServiceParam build their
 * request inside a SwitchServiceUtilsV2 callback, so the request uses the ServiceUrls that the
 * callback receives.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.server.service.social;

import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;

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
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.social.model.CourseBookRecordResponse;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.social.model.CourseLessonRecordResponse;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.social.model.ForeignTeachListResponse;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.social.model.GroupBindArgu;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.social.model.PapersResponse;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.social.model.UserLecturesDateResponse;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.social.model.bookclass.eArrangeCourseSourseType;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.social.model.course.BookProgressArgu;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.social.model.course.BookProgressArguBean;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.social.model.course.CourseDetailV3;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.social.model.course.LectureBooksResponse;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.social.model.course.LecturesResponse;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.social.model.course.LiveContentResponse;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.social.model.course.LiveLectureResponse;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.social.model.course.LiveUserResponse;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.social.model.course.SRoomArgu;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.social.model.course.UpdateOnlineState;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.social.model.course.V2RoomOnlineResponse;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.social.model.course.eLiveLectureType;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.social.model.course.eObjectType;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.social.model.course.eOpenType;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.social.model.course.eSilentType;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.social.model.course.gson_RoomArgu;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.social.model.eForeignRegionalType;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.social.model.gson_GroupBindArgu;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.social.model.offlineCourse.CourseBookListResponse;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.social.model.offlineCourse.CourseLessonResponse;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.social.model.offlineCourse.CourseResponse;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.social.model.offlineCourse.SeriesResponse;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.social.model.offlineCourse.eCourseSeriesType;

/**
 * mHandler and RunInThread, which every request method here relies on, come from ServiceBase
 * rather than this class.
 */
public class CourseService extends ServiceBase {
    private static final String ServiceName = "course";

    /**
     * The Handler goes straight to ServiceBase, and each request later attaches it through
     * setHandler(mHandler) together with its listener.
     */
    public CourseService(Handler handler) {
        super(handler);
    }

    /**
     * The per-request URLs win only when they carry a social base URL. For example, a null
     * serviceUrls, or one whose SocialServiceBaseUrl is empty, falls back to
     * ServiceGlobal.urls.SocialServiceBaseUrl plus /course.
     */
    public String getServicePath(ServiceUrls serviceUrls) {
        String path = "";
        if (serviceUrls == null || TextUtils.isEmpty(serviceUrls.SocialServiceBaseUrl)) {
            path = ServiceGlobal.urls.SocialServiceBaseUrl + "/course";
        } else {
            path = serviceUrls.SocialServiceBaseUrl + "/course";
        }
        return path;
    }

    /**
     * Passing null always takes the global fallback branch, so every method that calls this
     * overload targets the global social base URL.
     */
    public String getServicePath() {
        return getServicePath(null);
    }

    /**
     * The request is not built here. SwitchServiceUtilsV2.setParam receives a callback that calls
     * runCourseLesson with whatever ServiceUrls it is handed, and getServicePath resolves those
     * URLs to a base path.
     */
    public void getCourseLesson(ServiceParam serviceParam, final String lessonId, final eContentType stepType, final onServiceListener<CourseLessonResponse> listener) {
        SwitchServiceUtilsV2.DoEveryThingCallBack serviceCallback = serviceUrls ->
                runCourseLesson(this, lessonId, stepType, listener, serviceParam, serviceUrls);

        SwitchServiceUtilsV2.setParam(serviceParam, serviceCallback);
    }

    /**
     * This is static and takes the service explicitly, so the lambda in getCourseLesson can pass
     * this. It reads mHandler and RunInThread through that instance. stepType must be non-null
     * because toString is called on it.
     */
    public static void runCourseLesson(CourseService service, String lessonId, eContentType stepType,
            onServiceListener listener, ServiceParam serviceParam, ServiceUrls serviceUrls) {
        ServiceRunnable sr = new ServiceRunnable(service.getServicePath(serviceUrls), "Course/Lesson", CourseLessonResponse.class);
        // Here stepType is the second path segment after lessonId. getCourseLessonDetail calls the
        // same Course/Lesson method but sends stepType as a query parameter instead.
        sr.addServicePathSegment(lessonId);
        sr.addServicePathSegment(stepType.toString());
        sr.setHandler(service.mHandler);
        sr.setListener(listener);
        sr.setRequestExcutor(HttpRequest.createGet());
        // Applies the caller's ServiceParam to the runnable after the URLs have already been
        // chosen in the callback.
        sr.resetServerId(serviceParam);
        service.RunInThread(sr);
    }

    /**
     * A null seriesType makes the full overload skip the courseSeriesType parameter.
     */
    public void getSeriesList(int startPos, int endPos, final onServiceListener<SeriesResponse> listener) {
        getSeriesList(startPos, endPos, null, listener);
    }

    public void getSeriesList(int startPos, int endPos, final eCourseSeriesType seriesType, final onServiceListener<SeriesResponse> listener) {

        ServiceRunnable sr = new ServiceRunnable(getServicePath(), "Series", SeriesResponse.class);
        sr.addParam("startPos", startPos);
        sr.addParam("endPos", endPos);
        // The filter is optional, so the request carries only the range when no series type is
        // given.
        if (seriesType != null) {
            sr.addParam("courseSeriesType", seriesType.toString());
        }
        sr.setHandler(mHandler);
        sr.setListener(listener);
        // Local caching is enabled for this GET, as it is for getCourse, getCourseLessonDetail,
        // getOxfordOfBook and getLiveContent.
        sr.setRequestExcutor(HttpRequest.createGet().setEnableLocalCache(true));
        RunInThread(sr);
    }

    /**
     * The overload chain fills defaults step by step. This one passes search as null, and the next
     * one passes needLock as false.
     */
    public void getCourse(String seriesId, int startPos, int endPos, final onServiceListener<CourseResponse> listener) {
        getCourse(seriesId, startPos, endPos, null, listener);
    }

    public void getCourse(String seriesId, int startPos, int endPos, String search, final onServiceListener<CourseResponse> listener) {
        getCourse(seriesId, startPos, endPos, search, false, listener);
    }

    public void getCourse(String seriesId, int startPos, int endPos, String search, boolean needLock, final onServiceListener<CourseResponse> listener) {

        ServiceRunnable sr = new ServiceRunnable(getServicePath(), "getCourse", CourseResponse.class);
        // seriesId is a path segment, while the paging range and filters are query parameters.
        sr.addServicePathSegment(seriesId);
        sr.addParam("startPos", startPos);
        sr.addParam("endPos", endPos);
        // Empty or null search text is left out entirely, so the request then carries no search
        // filter.
        if (!TextUtils.isEmpty(search)) {
            sr.addParam("search", search);
        }
        // needLock is always sent, as its string form "true" or "false".
        sr.addParam("needLock", String.valueOf(needLock));
        sr.setHandler(mHandler);
        sr.setListener(listener);
        sr.setRequestExcutor(HttpRequest.createGet().setEnableLocalCache(true));
        RunInThread(sr);
    }

    public void getCourseWithCode(String seriesId, int startPos, int endPos, String search, boolean needLock, final onServiceListener<CourseResponse> listener) {
        // Passing 0 for both enable and fixPriced means that neither filter parameter is added in
        // the full overload.
        getCourseWithCode(seriesId, startPos, endPos, search, needLock, 0, 0, listener);
    }

    /**
     * @param seriesId
     * @param startPos
     * @param endPos
     * @param search
     * @param needLock
     * @param enable      1: 显示可试听的 2: 显示不可试听的 其他: 显示全部
     * @param fixPriced   1: 显示全免费的课程 2: 显示全收费的课程 其他: 显示全部
     * @param listener
     */
    public void getCourseWithCode(String seriesId, int startPos, int endPos, String search, boolean needLock, int enable, int fixPriced, final onServiceListener<CourseResponse> listener) {

        // This hits getCourse/Code with the same parameters as getCourse plus two optional
        // filters. Unlike getCourse, it does not enable the local cache.
        ServiceRunnable sr = new ServiceRunnable(getServicePath(), "getCourse/Code", CourseResponse.class);
        sr.addServicePathSegment(seriesId);
        sr.addParam("startPos", startPos);
        sr.addParam("endPos", endPos);
        if (!TextUtils.isEmpty(search)) {
            sr.addParam("search", search);
        }
        sr.addParam("needLock", String.valueOf(needLock));
        // Only 1 and 2 produce a parameter; any other value omits it. For example, enable=0 and
        // fixPriced=2 send only fixPriced=false.
        if (enable == 1) {
            sr.addParam("enable", "true");
        } else if (enable == 2) {
            sr.addParam("enable", "false");
        }
        if (fixPriced == 1) {
            sr.addParam("fixPriced","true");
        } else if (fixPriced == 2) {
            sr.addParam("fixPriced","false");
        }
        sr.setHandler(mHandler);
        sr.setListener(listener);
        sr.setRequestExcutor(HttpRequest.createGet());
        RunInThread(sr);
    }

    public void getCourseDetail(String lectureId, final onServiceListener<CourseDetailV3> listener) {
        // A JsonServiceRunnable is used for this GET, held in a ServiceRunnable variable. No body
        // is set, and the token is added.
        ServiceRunnable sr = new JsonServiceRunnable(getServicePath(), "lecture/detail", CourseDetailV3.class);
        sr.addServicePathSegment(lectureId);
        sr.setHandler(mHandler);
        sr.setListener(listener);
        sr.addToken();
        sr.setRequestExcutor(HttpRequest.createGet());
        RunInThread(sr);
    }

    public void getCourseLesson(String courseId, String opwId, final onServiceListener<CourseLessonResponse> listener) {
        // This uses the opw method with courseId then opwId as path segments. It is distinct from
        // the ServiceParam-based getCourseLesson overload, which calls Course/Lesson.
        ServiceRunnable sr = new ServiceRunnable(getServicePath(), "opw", CourseLessonResponse.class);
        sr.addServicePathSegment(courseId);
        sr.addServicePathSegment(opwId);
        sr.setHandler(mHandler);
        sr.setListener(listener);
        sr.setRequestExcutor(HttpRequest.createGet());
        RunInThread(sr);
    }

    public void getCourseLessonDetail(String lessonId, String stepType, final onServiceListener<CourseLessonResponse> listener) {
        ServiceRunnable sr = new ServiceRunnable(getServicePath(), "Course/Lesson", CourseLessonResponse.class);
        sr.addServicePathSegment(lessonId);
        // stepType is a raw String sent as a query parameter. Compare runCourseLesson, which takes
        // an eContentType enum and places it in the path.
        sr.addParam("stepType", stepType);
        sr.setHandler(mHandler);
        sr.setListener(listener);
        sr.setRequestExcutor(HttpRequest.createGet().setEnableLocalCache(true));
        RunInThread(sr);
    }

    /**
     * Like getCourseLesson with ServiceParam, this builds the request only inside the
     * SwitchServiceUtilsV2 callback, so the base URL depends on the ServiceUrls passed to
     * doEveryThing.
     */
    public void getOxfordOfBook(ServiceParam serviceParam, final String courseId, final int startPos, final int endPos, final onServiceListener<CourseBookListResponse> listener) {
        SwitchServiceUtilsV2.setParam(serviceParam, new SwitchServiceUtilsV2.DoEveryThingCallBack() {
            @Override
            public void doEveryThing(ServiceUrls serviceUrls) {
                // This constructor gets no method path. The route is formed entirely from the
                // segments courseId, Lesson and Lock, in that order, after the base path.
                ServiceRunnable sr = new ServiceRunnable(getServicePath(serviceUrls), CourseBookListResponse.class);
                sr.addServicePathSegment(courseId);
                sr.addServicePathSegment("Lesson");
                sr.addServicePathSegment("Lock");
                sr.addParam("startPos", startPos);
                sr.addParam("endPos", endPos);
                sr.setHandler(mHandler);
                sr.setListener(listener);
                sr.setRequestExcutor(HttpRequest.createGet().setEnableLocalCache(true));
                RunInThread(sr);
            }
        });
    }

    /*************************** lecture **************************/
    public void getTimetables(eArrangeCourseSourseType searchCourseSourceType, String userId, eLiveLectureType lectureType, String groupId, String startDate, String endDate, final onServiceListener<LecturesResponse> listener) {
        ServiceRunnable sr = new ServiceRunnable(getServicePath(), "Timetable/User", LecturesResponse.class);
        sr.setHandler(mHandler);
        sr.setListener(listener);
        sr.addServicePathSegment(userId);
        sr.addParam("searchCourseSourceType", searchCourseSourceType.toString());
        if (!TextUtils.isEmpty(groupId)) {
            sr.addParam("groupId", groupId);
        }
        sr.addParam("startDate", startDate);
        if (!TextUtils.isEmpty(endDate)) {
            sr.addParam("endDate", endDate);
        }
        sr.addParam("lectureType", lectureType.toString());
        sr.setRequestExcutor(HttpRequest.createGet());
        sr.addToken();
        RunInThread(sr);
    }

    //获取lecture 对应包含的book
    public void getLectureBooks(String lectureId, final onServiceListener<LectureBooksResponse> listener) {
        // lectureId is concatenated into the method path rather than added as a segment. A null id
        // therefore becomes the text "null" through Java string concatenation.
        ServiceRunnable sr = new ServiceRunnable(getServicePath(), "Arrange/Lecture/" + lectureId + "/LectureBooks", LectureBooksResponse.class);
        sr.setHandler(mHandler);
        sr.setListener(listener);
        sr.setRequestExcutor(HttpRequest.createGet());
        RunInThread(sr);
    }

    public void getSchoolLiveContent(String groupId, String search, int start, int end, final onServiceListener<LiveContentResponse> listener) {
        // groupId is concatenated into the method path. search is added as given, without the
        // emptiness check that getCourse applies.
        ServiceRunnable sr = new ServiceRunnable(getServicePath(), "Lecture/Live/Content/" + groupId, LiveContentResponse.class);
        sr.setHandler(mHandler);
        sr.addParam("search", search);
        sr.addParam("startPos", start);
        sr.addParam("endPos", end);
        sr.setListener(listener);
        sr.setRequestExcutor(HttpRequest.createGet());
        sr.addToken();
        RunInThread(sr);
    }

    public void getLiveContent(String lectureId, final onServiceListener<LiveLectureResponse> listener) {
        // A null ServiceParam is handed on to SwitchServiceUtilsV2.setParam and resetServerId.
        getLiveContent(null, lectureId, listener);
    }

    public void getLiveContent(ServiceParam serviceParam, final String lectureId, final onServiceListener<LiveLectureResponse> listener) {

        SwitchServiceUtilsV2.DoEveryThingCallBack serviceCallback = new SwitchServiceUtilsV2.DoEveryThingCallBack() {
            @Override
            public void doEveryThing(ServiceUrls serviceUrls) {
                // Built inside the callback so that getServicePath can use the ServiceUrls chosen
                // by SwitchServiceUtilsV2. This GET enables the local cache and adds the token.
                ServiceRunnable sr = new ServiceRunnable(getServicePath(serviceUrls), "Lecture/Live/Content", LiveLectureResponse.class);
                sr.setHandler(mHandler);
                sr.addServicePathSegment(lectureId);
                sr.setListener(listener);
                sr.setRequestExcutor(HttpRequest.createGet().setEnableLocalCache(true));
                sr.addToken();
                sr.resetServerId(serviceParam);
                RunInThread(sr);
            }
        };

        SwitchServiceUtilsV2.setParam(serviceParam, serviceCallback);
    }

    /**
     * This is shared by the two public chat-permission methods. speakType becomes the first
     * segment, followed by roomId and lectureId. The call is a PUT with the token.
     */
    private void makeLiveRoomChatable(String speakType, String roomId, String lectureId, String userId, final onServiceListener<ServiceResponse> listener) {
        ServiceRunnable sr2 = new ServiceRunnable(getServicePath(), "V2/Live/Room/Speak", ServiceResponse.class);
        sr2.setHandler(mHandler);
        sr2.addServicePathSegment(speakType);
        sr2.addServicePathSegment(roomId);
        sr2.addServicePathSegment(lectureId);
        sr2.addParam("userId", userId);
        sr2.setListener(listener);
        sr2.setRequestExcutor(HttpRequest.createPut());
        sr2.addToken();
        RunInThread(sr2);
    }

    public void makeLiveRoomAllUserChatable(String roomId, String lectureId, final onServiceListener<ServiceResponse> listener) {
        // For the whole room, speakType is "all" and userId is passed as null.
        makeLiveRoomChatable("all", roomId, lectureId, null, listener);
    }

    public void makeLiveRoomUserChatable(String roomId, String lectureId, String userId, final onServiceListener<ServiceResponse> listener) {
        // For a single user, speakType is "personal" and userId goes out as the userId query
        // parameter.
        makeLiveRoomChatable("personal", roomId, lectureId, userId, listener);
    }

    public void makeLiveRoomHandUpAble(String roomId, String lectureId, final onServiceListener<ServiceResponse> listener) {
        ServiceRunnable sr = new ServiceRunnable(getServicePath(), "V2/Live/Room/Hand", ServiceResponse.class);
        sr.setHandler(mHandler);
        sr.addServicePathSegment(roomId);
        sr.addServicePathSegment(lectureId);
        sr.setListener(listener);
        sr.setRequestExcutor(HttpRequest.createPut());
        sr.addToken();
        RunInThread(sr);
    }

    /**
     * The path order is roomId, lectureId, then micUserId. The status argument, when non-null, is
     * sent under the query name userId. This PUT does not add the token.
     */
    public void putStudentMicStatus(String micUserId, String status, String roomId, String lectureId, final onServiceListener<ServiceResponse> listener) {
        ServiceRunnable sr = new ServiceRunnable(getServicePath(), "V2/Live/Room/Cloud", ServiceResponse.class);
        sr.setHandler(mHandler);
        sr.addServicePathSegment(roomId);
        sr.addServicePathSegment(lectureId);
        sr.addServicePathSegment(micUserId);
        if (status != null) {
            sr.addParam("userId", status);
        }
        sr.setListener(listener);
        sr.setRequestExcutor(HttpRequest.createPut());
        RunInThread(sr);
    }

    public void changeOnlineUserState(String roomId, String lectureId, String userId, final onServiceListener<ServiceResponse> listener) {
        // This PUT extends the V2/Live/Room/Hand route used by makeLiveRoomHandUpAble with /Person
        // and a third segment, userId.
        ServiceRunnable sr = new ServiceRunnable(getServicePath(), "V2/Live/Room/Hand/Person", ServiceResponse.class);
        sr.setHandler(mHandler);
        sr.addServicePathSegment(roomId);
        sr.addServicePathSegment(lectureId);
        sr.addServicePathSegment(userId);
        sr.setListener(listener);
        sr.setRequestExcutor(HttpRequest.createPut());
        sr.addToken();
        RunInThread(sr);
    }

    /**
     * 获取在线用户列表
     *
     * @param lectureId
     * @param listener
     */
    public void getAllUserList(int salt, int sum, String lectureId, final onServiceListener<V2RoomOnlineResponse> listener) {
        // salt and sum are sent as startPos and endPos respectively. setLogSuccess(true) is turned
        // on for this request only.
        ServiceRunnable sr = new ServiceRunnable(getServicePath(), "Live/Room/All/User", V2RoomOnlineResponse.class);
        sr.setHandler(mHandler);
        sr.addServicePathSegment(lectureId);

        sr.addParam("startPos", salt);
        sr.addParam("endPos", sum);

        sr.setListener(listener);
        sr.setRequestExcutor(HttpRequest.createGet());
        sr.setLogSuccess(true);
        sr.addToken();
        RunInThread(sr);
    }

    public void createLiveRoom(String lectureId, final onServiceListener<V2RoomOnlineResponse> listener) {
        // The body is an SRoomArgu carrying only lectureId, wrapped in gson_RoomArgu and sent as
        // JSON by POST.
        JsonServiceRunnable sr = new JsonServiceRunnable(getServicePath(), "V2/Live/Room", V2RoomOnlineResponse.class);
        sr.setHandler(mHandler);
        SRoomArgu argu = new SRoomArgu();
        argu.lectureId = lectureId;
        sr.setParameters(new gson_RoomArgu(argu));
        sr.setListener(listener);
        sr.setRequestExcutor(HttpRequest.createPost());
        sr.addToken();
        RunInThread(sr);
    }

    public void deleteCourseInClass(String groupId, String courseId, final onServiceListener<ServiceResponse> listener) {
        // The unbind body always carries type "1" along with the group and course ids. It is
        // wrapped for JSON and sent by PUT to unBindGroupCourses.
        GroupBindArgu argu = new GroupBindArgu();
        argu.groupId = groupId;
        argu.courseId = courseId;
        argu.type = "1";
        gson_GroupBindArgu gsonArgu = new gson_GroupBindArgu(argu);
        JsonServiceRunnable sr = new JsonServiceRunnable(getServicePath(), "unBindGroupCourses", ServiceResponse.class);
        sr.setHandler(mHandler);
        sr.setListener(listener);
        sr.setParameters(gsonArgu);
        sr.setRequestExcutor(HttpRequest.createPut());
        sr.addToken();
        RunInThread(sr);
    }

    public void joinLiveRoom(String roomId, final onServiceListener<V2RoomOnlineResponse> listener) {
        ServiceRunnable sr = new ServiceRunnable(getServicePath(), "V2/Live/Room/Join", V2RoomOnlineResponse.class);
        sr.setHandler(mHandler);
        sr.addServicePathSegment(roomId);
        sr.setListener(listener);
        // Joining is a POST with roomId as the only segment, and no body is set.
        sr.setRequestExcutor(HttpRequest.createPost());
        sr.addToken();
        RunInThread(sr);
    }

    public void getLiveRoomInfo(String lectureId, final onServiceListener<V2RoomOnlineResponse> listener) {
        ServiceRunnable sr = new ServiceRunnable(getServicePath(), "V2/Live/Room/Lecture", V2RoomOnlineResponse.class);
        sr.setHandler(mHandler);
        sr.setListener(listener);
        sr.addServicePathSegment(lectureId);
        sr.setRequestExcutor(HttpRequest.createGet());
        sr.addToken();
        RunInThread(sr);
    }

    public void getLiveUserInfo(String lectureId, String userId, final onServiceListener<LiveUserResponse> listener) {
        ServiceRunnable sr = new ServiceRunnable(getServicePath(), "Lecture/LiveUser", LiveUserResponse.class);
        sr.setHandler(mHandler);
        sr.setListener(listener);
        sr.addServicePathSegment(lectureId);
        sr.addServicePathSegment(userId);
        sr.setRequestExcutor(HttpRequest.createGet());
        sr.addToken();
        RunInThread(sr);
    }

    /**
     * 设置房间静默模式
     *
     * @param silenceModeType
     */
    public void setSilent(eSilentType silenceModeType, String roomId, final onServiceListener<ServiceResponse> listener) {
        ServiceRunnable sr = new ServiceRunnable(getServicePath(), "V2/Live/Room/Silent", ServiceResponse.class);
        sr.setHandler(mHandler);
        // The first segment is fixed to eObjectType.all, so this always targets the whole room. It
        // is followed by the silence mode and roomId, and silenceModeType must be non-null.
        sr.addServicePathSegment(eObjectType.all.toString());
        sr.addServicePathSegment(silenceModeType.toString());
        sr.addServicePathSegment(roomId);
        sr.setListener(listener);
        sr.setRequestExcutor(HttpRequest.createPut());
        sr.addToken();
        RunInThread(sr);
    }

    /**
     * 关闭房间
     */
    public void deleteLiveRoom(String roomId, final onServiceListener<ServiceResponse> listener) {
        ServiceRunnable sr = new ServiceRunnable(getServicePath(), "V2/Live/Room/Close", ServiceResponse.class);
        sr.setHandler(mHandler);
        sr.addServicePathSegment(roomId);
        sr.setListener(listener);
        // Closing the room uses DELETE without adding the token. recordLeaveLVRoom below uses
        // DELETE with the token.
        sr.setRequestExcutor(HttpRequest.createDelete());
        RunInThread(sr);
    }

    public void recordLeaveLVRoom(String roomId, final onServiceListener<ServiceResponse> listener) {
        ServiceRunnable sr = new ServiceRunnable(getServicePath(), "V2/Live/Room/Leave", ServiceResponse.class);
        sr.setHandler(mHandler);
        sr.addServicePathSegment(roomId);
        sr.setListener(listener);
        sr.setRequestExcutor(HttpRequest.createDelete());
        sr.addToken();
        RunInThread(sr);
    }

    public void setSubStreamOpen(String lectureId, boolean open, final onServiceListener<ServiceResponse> listener) {
        ServiceRunnable sr = new ServiceRunnable(getServicePath(), "Lecture", ServiceResponse.class);
        sr.setHandler(mHandler);
        sr.setListener(listener);
        sr.addServicePathSegment(lectureId);
        // The boolean becomes a single segment text. For example, open=true gives SubStream/1 and
        // false gives SubStream/0, placed after lectureId under Lecture.
        sr.addServicePathSegment("SubStream/" + (open ? 1 : 0));
        sr.setRequestExcutor(HttpRequest.createPut());
        RunInThread(sr);
    }

    public void setWhiteboardStatus(String roomId, eOpenType status, final onServiceListener<UserLecturesDateResponse> listener) {
        // The method path is only V2/Live. Room, Whiteboard, the status and roomId are added as
        // four segments in that order, and the response is read as UserLecturesDateResponse.
        ServiceRunnable req = new ServiceRunnable(getServicePath(), "V2/Live", UserLecturesDateResponse.class);
        req.setHandler(mHandler);
        req.addServicePathSegment("Room");
        req.addServicePathSegment("Whiteboard");
        req.addServicePathSegment(status.toString());
        req.addServicePathSegment(roomId);
        req.setListener(listener);
        req.setRequestExcutor(HttpRequest.createPut());
        req.addToken();
        RunInThread(req);
    }

    public void updateOnlineState(String lectureId, int retries, int timeout, final onServiceListener<UpdateOnlineState> listener) {
        ServiceRunnable sr = new ServiceRunnable(getServicePath(), "Live/Heartbeat", UpdateOnlineState.class);
        sr.setHandler(mHandler);
        sr.addServicePathSegment(lectureId);
        sr.setListener(listener);
        // timeout is given in seconds and multiplied by 1000. For example, timeout=5 passes 5000
        // with the retry count to createPut. Values above 2147483 overflow int. This heartbeat PUT
        // does not add the token.
        sr.setRequestExcutor(HttpRequest.createPut(timeout * 1000, retries));
        RunInThread(sr);
    }

    public void getCooperationForeignList(int startPos, int endPos, String search, String gender, eForeignRegionalType regionalType, final onServiceListener<ForeignTeachListResponse> listener){

        // The base is the bare social service URL from getSocialServiceBasePath, without /course,
        // so this list lives outside the course route. Each filter is added only when present.
        ServiceRunnable sr = new ServiceRunnable(this.getSocialServiceBasePath(), "cooperation/foreign/list", ForeignTeachListResponse.class);
        sr.addParam("startPos", startPos);
        sr.addParam("endPos", endPos);
        if(!TextUtils.isEmpty(search)) sr.addParam("search",search);
        if(!TextUtils.isEmpty(gender)) sr.addParam("gender",gender);
        if(regionalType!=null) sr.addParam("regionalType",regionalType.toString());
        sr.setHandler(mHandler);
        sr.setListener(listener);
        sr.setRequestExcutor(HttpRequest.createGet());
        sr.addToken();
        RunInThread(sr);
    }

    /**
     * This always reads the global URLs and ignores any per-request ServiceUrls, unlike
     * getServicePath.
     */
    public String getSocialServiceBasePath() {
        return ServiceGlobal.urls.SocialServiceBaseUrl;
    }

    /**
     * 统计安排课程的小册子后续对应到课程中的课程进度
     * @param argu2
     * @param listener
     */
    public void arrangementBookProgressAdd(BookProgressArguBean argu2, final onServiceListener<CourseBookRecordResponse> listener){
        // The bean is wrapped in BookProgressArgu, which is then posted as the JSON body with the
        // token.
        BookProgressArgu argu=new BookProgressArgu(argu2);

        JsonServiceRunnable sr = new JsonServiceRunnable(this.getServicePath(), "Arrangement/book/progress/add", CourseBookRecordResponse.class);
        sr.setHandler(mHandler);
        sr.setListener(listener);
        sr.setParameters(argu);
        sr.setRequestExcutor(HttpRequest.createPost());
        sr.addToken();
        RunInThread(sr);
    }

    public void getArrangementCourseLessonIdProgress(String lessonId, final onServiceListener<CourseLessonRecordResponse> listener){


        // lessonId is concatenated into the method path, so null becomes the text "null".
        ServiceRunnable sr = new ServiceRunnable(this.getServicePath(), "Arrangement/last/" +lessonId+"/progress", CourseLessonRecordResponse.class);
        sr.setHandler(mHandler);
        sr.setListener(listener);
        sr.setRequestExcutor(HttpRequest.createGet());
        sr.addToken();
        RunInThread(sr);

    }

    public void getArrangementCourseBookProgress(int startPos, int endPos, String bookRecordId, final onServiceListener<CourseBookRecordResponse> listener){


        // This uses the same Arrangement/{bookRecordId} prefix as getArrangementCourseBookList,
        // but lists progress records and returns CourseBookRecordResponse rather than
        // PapersResponse.
        ServiceRunnable sr = new ServiceRunnable(this.getServicePath(), "Arrangement/" +bookRecordId+"/book/progress/list", CourseBookRecordResponse.class);
        sr.addParam("startPos", startPos);
        sr.addParam("endPos", endPos);
        sr.setHandler(mHandler);
        sr.setListener(listener);
        sr.setRequestExcutor(HttpRequest.createGet());
        sr.addToken();
        RunInThread(sr);

    }

    public void getArrangementCourseBookList(int startPos, int endPos, String bookRecordId, final onServiceListener<PapersResponse> listener){


        // The paging range travels as startPos and endPos query parameters next to the
        // bookRecordId path part.
        ServiceRunnable sr = new ServiceRunnable(this.getServicePath(), "Arrangement/" +bookRecordId+"/book/list", PapersResponse.class);
        sr.addParam("startPos", startPos);
        sr.addParam("endPos", endPos);
        sr.setHandler(mHandler);
        sr.setListener(listener);
        sr.setRequestExcutor(HttpRequest.createGet());
        sr.addToken();
        RunInThread(sr);

    }

    /**
     * 统计的安排课程的小册子对应到课程中的课程进度
     * @param argu2
     * @param listener
     */
    public void arrangementManualBookProgressAdd(BookProgressArguBean argu2, final onServiceListener<CourseBookRecordResponse> listener){
        // argu2 must be non-null, because toString is called on it before the request is built.
        Log.e("11111",argu2.toString());
        BookProgressArgu argu=new BookProgressArgu(argu2);
        // This differs from arrangementBookProgressAdd only by the manual/ prefix on the method
        // path; the body, POST and token are the same.
        JsonServiceRunnable sr = new JsonServiceRunnable(this.getServicePath(), "manual/Arrangement/book/progress/add", CourseBookRecordResponse.class);
        sr.setHandler(mHandler);
        sr.setListener(listener);
        sr.setParameters(argu);
        sr.setRequestExcutor(HttpRequest.createPost());
        sr.addToken();
        RunInThread(sr);
    }


}
