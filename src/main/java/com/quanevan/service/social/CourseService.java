package com.quanevan.service.social;

import com.quanevan.service.mars.model.ClassRoomRequest;
import com.quanevan.service.mars.model.ClassRoomResponse;
import com.quanevan.service.social.model.course.eScheduleCourseType;
import android.os.Handler;

import com.quanevan.service.common.ApiRequest;
import com.quanevan.service.common.BaseService;
import com.quanevan.service.common.BaseResponse;
import com.quanevan.service.common.BooksItemHolder;
import com.quanevan.service.common.ResponseCallback;
import com.quanevan.service.common.global.GlobalConfig;
import com.quanevan.service.social.model.UserLecturesDateResponse;
import com.quanevan.service.social.model.course.DeletedResponse;
import com.quanevan.service.social.model.course.CourseLectureIndexHasBooksResponse;
import com.quanevan.service.social.model.course.CourseArgResponse;
import com.quanevan.service.social.model.course.LectureResponse;
import com.quanevan.service.social.model.course.CourseListResponse;
import com.quanevan.service.social.model.offlineCourse.CourseBookListResponse;
import com.quanevan.service.social.model.offlineCourse.SeriesResponse;
import com.quanevan.service.social.model.course.eLectureType;
import com.quanevan.service.social.model.course.SCourseArgu;
import com.quanevan.service.common.JsonApiRequest;
import com.quanevan.service.social.model.course.SPeriodArgu;
import com.quanevan.service.social.model.bookclass.eArrangeCourseSourseType;
import com.quanevan.service.social.model.course.LecturesResponse;
import com.quanevan.service.social.model.course.StatisticsCourseScheduleResp;
import com.quanevan.service.social.model.course.eLiveLectureType;
import com.quanevan.service.social.model.course.ArrangedCourseResponse;
import com.quanevan.service.social.model.course.CourseDetailResponse;
import com.quanevan.service.social.model.course.CoursePriceStatusResponse;
import com.quanevan.service.social.model.course.LastArrangedCourseResponse;
import com.quanevan.service.social.model.course.SCourseArrangeArgu;
import com.quanevan.service.social.model.course.SLectureArgu;
import com.quanevan.service.social.model.Paper;
import com.quanevan.service.common.model.eContentType;
import com.quanevan.service.social.model.course.LectureBookArrArgu;
import com.quanevan.service.social.model.course.LectureBooksResponse;
import com.quanevan.service.social.model.course.LiveContentResponse;
import com.quanevan.service.social.model.offlineCourse.CourseResponse;
import com.quanevan.service.social.model.course.SLectureBook;
import java.util.List;

/**
 * Client for the social service's courses and their arranged lectures.
 */
public class CourseService extends BaseService {

    public CourseService(Handler handler) {
        super(handler);
    }

    @Override
    public String getServicePath() {
        return GlobalConfig.urls.SocialServiceBaseUrl + "/course";
    }

    /**
     * How many lessons (or days) of the user's courses are left, with the warning and shut-down
     * limits. The server path is taken from the method's name: no path for it stands anywhere in
     * the tree.
     */
    public void getSurplusCourseLessons(ResponseCallback<com.quanevan.service.social.model.course.SurplusCourseLessonResponse> callback) {
//        Get /xxxx/course/SurplusCourseLessons
        ApiRequest<com.quanevan.service.social.model.course.SurplusCourseLessonResponse> request = new ApiRequest<>(getServicePath(), "SurplusCourseLessons", com.quanevan.service.social.model.course.SurplusCourseLessonResponse.class);
        request.setHandler(mHandler);
        request.setCallback(callback);
        request.setCacheMode(BooksItemHolder.c());
        request.setSigned();

        RunInThread(request);
    }

    /**
     * The dates on which the group has lectures of the type arranged, with their count.
     */
    public void queryLecturesDate(String groupId, eLectureType lectureType, ResponseCallback<UserLecturesDateResponse> callback) {
//        Get /xxxx/course/Arrange/Group/{groupId}/LecturesDate?lectureType=
        ApiRequest<UserLecturesDateResponse> request = new ApiRequest<>(getServicePath(), "Arrange/Group", UserLecturesDateResponse.class);
        request.setHandler(mHandler);
        request.setCallback(callback);
        request.setCacheMode(BooksItemHolder.c());
        request.addPathPart(groupId);
        request.addPathPart("LecturesDate");
        request.addEnumParam("lectureType", lectureType);
        request.setSigned();

        RunInThread(request);
    }

    /**
     * The course's units with their lessons (and each lesson's lock state), rows startPos to endPos.
     */
    public void getCourseBookList(String courseId, int startPos, int endPos, ResponseCallback<CourseBookListResponse> callback) {
//        Get /xxxx/course/{courseId}/Lesson/Lock?startPos=&endPos=
        ApiRequest<CourseBookListResponse> request = new ApiRequest<>(getServicePath(), courseId, CourseBookListResponse.class);
        request.setHandler(mHandler);
        request.setCallback(callback);
        request.setCacheMode(BooksItemHolder.c());
        request.addPathPart("Lesson");
        request.addPathPart("Lock");
        request.addIntParam("startPos", startPos);
        request.addIntParam("endPos", endPos);
        request.setSigned();

        RunInThread(request);
    }

    /**
     * A page of the institution's courses of the lecture type whose title holds search (all of
     * them when search is empty).
     */
    public void getCourses(eLectureType lectureType, int startPos, int count, String search, boolean needLock, ResponseCallback<CourseListResponse> callback) {
//        Get /xxxx/course/Courses?lectureType=&startPos=&endPos=&search=&needLock=
        ApiRequest<CourseListResponse> request = new ApiRequest<>(getServicePath(), "Courses", CourseListResponse.class);
        request.setHandler(mHandler);
        request.setCallback(callback);
        request.setCacheMode(BooksItemHolder.c());
        request.addEnumParam("lectureType", lectureType);
        request.addIntParam("startPos", startPos);
        request.addIntParam("endPos", startPos + count - 1);
        request.addParam("search", search);
        request.addParam("needLock", String.valueOf(needLock));
        request.setSigned();

        RunInThread(request);
    }

    /**
     * A page of the institution's courses of the argument's lecture types (all when none), those
     * still in use when canUse, whose title holds the search. The path is taken from the method's
     * name: no path for it stands anywhere in the tree.
     */
    public void getCourseList(com.quanevan.service.social.model.bookclass.request.CourseListArg argu, ResponseCallback<CourseListResponse> callback) {
//        Post /xxxx/course/CourseList  {argu}
        JsonApiRequest<CourseListResponse> request = new JsonApiRequest<>(getServicePath(), "CourseList", CourseListResponse.class);
        request.setBody(argu);
        send(request, BooksItemHolder.f(), callback);
    }

    /**
     * What the user's periods beyond those bought would cost against the course (exceeded, consumed and
     * still available periods); code -2033 when the user has no such course. The server path is taken from
     * the method's name: no path for it stands anywhere in the tree.
     */
    public void getDeductionArgu(String courseId, String userId, Object exceedPeriod, ResponseCallback<com.quanevan.service.social.model.course.SCourseDeductionResponse> callback) {
//        Get /xxxx/course/DeductionArgu?courseId=&userId=&exceedPeriod=
        ApiRequest<com.quanevan.service.social.model.course.SCourseDeductionResponse> request = new ApiRequest<>(getServicePath(), "DeductionArgu", com.quanevan.service.social.model.course.SCourseDeductionResponse.class);
        request.addParam("courseId", courseId);
        request.addParam("userId", userId);
        request.addParam("exceedPeriod", String.valueOf(exceedPeriod));
        send(request, BooksItemHolder.c(), callback);
    }

    /**
     * The course with its prices.
     */
    public void getCourseDetail(String courseId, ResponseCallback<CourseArgResponse> callback) {
//        Get /xxxx/course/{courseId}
        ApiRequest<CourseArgResponse> request = new ApiRequest<>(getServicePath(), courseId, CourseArgResponse.class);
        request.setHandler(mHandler);
        request.setCallback(callback);

        RunInThread(request);
    }

    /**
     * Whether the course may be deleted; a refusal names its reason in the code (and the classes
     * that still use the course).
     */
    public void checkCourseDeletable(String courseId, ResponseCallback<DeletedResponse> callback) {
//        Get /xxxx/course/{courseId}/Deletable
        ApiRequest<DeletedResponse> request = new ApiRequest<>(getServicePath(), courseId, DeletedResponse.class);
        request.setHandler(mHandler);
        request.setCallback(callback);
        request.addPathPart("Deletable");

        RunInThread(request);
    }

    /**
     * The lecture indexes of the course that have books added.
     */
    public void getLectureIndexHasBooks(String courseId, ResponseCallback<CourseLectureIndexHasBooksResponse> callback) {
//        Get /xxxx/course/{courseId}/LectureIndex/HasBooks
        ApiRequest<CourseLectureIndexHasBooksResponse> request = new ApiRequest<>(getServicePath(), courseId, CourseLectureIndexHasBooksResponse.class);
        request.setHandler(mHandler);
        request.setCallback(callback);
        request.addPathPart("LectureIndex");
        request.addPathPart("HasBooks");

        RunInThread(request);
    }

    /**
     * Deletes the course.
     */
    public void removeCourse(String courseId, ResponseCallback<BaseResponse> callback) {
//        Delete /xxxx/course/{courseId}
        ApiRequest<BaseResponse> request = new ApiRequest<>(getServicePath(), courseId, BaseResponse.class);
        request.setHandler(mHandler);
        request.setCallback(callback);
        request.setRequestType(BooksItemHolder.a());

        RunInThread(request);
    }

    /**
     * Saves changes to the course; its insert, update and delete price lists change its prices.
     */
    public void updateCourse(SCourseArgu course, ResponseCallback<BaseResponse> callback) {
//        Put /xxxx/course/{courseId}
        JsonApiRequest<BaseResponse> request = new JsonApiRequest<>(getServicePath(), course.id, BaseResponse.class);
        request.setHandler(mHandler);
        request.setCallback(callback);
        request.setCacheMode(BooksItemHolder.h());
        request.setBody(course);
        request.setSigned();

        RunInThread(request);
    }

    /**
     * A page of the institution's classrooms; search narrows it to the rooms whose name holds it,
     * and a schedule course type to the rooms that serve it.
     */
    public void getClassRooms(String search, eScheduleCourseType scheduleCourseType, int startPos, int count, ResponseCallback<ClassRoomResponse> callback) {
//        Get /xxxx/course/ClassRooms?search=&scheduleCourseType=&startPos=&endPos=
        ApiRequest<ClassRoomResponse> request = new ApiRequest<>(getServicePath(), "ClassRooms", ClassRoomResponse.class);
        request.setHandler(mHandler);
        request.setCallback(callback);
        request.setCacheMode(BooksItemHolder.c());
        if (search != null && !search.isEmpty()) {
            request.addParam("search", search);
        }
        if (scheduleCourseType != null) {
            request.addEnumParam("scheduleCourseType", scheduleCourseType);
        }
        request.addIntParam("startPos", startPos);
        request.addIntParam("endPos", startPos + count - 1);
        request.setSigned();

        RunInThread(request);
    }

    /** Creates a classroom of the institution. */
    public void createClassRoom(ClassRoomRequest argu, ResponseCallback<BaseResponse> callback) {
//        Post /xxxx/course/ClassRooms
        JsonApiRequest<BaseResponse> request = new JsonApiRequest<>(getServicePath(), "ClassRooms", BaseResponse.class);
        request.setHandler(mHandler);
        request.setCallback(callback);
        request.setCacheMode(BooksItemHolder.f());
        request.setBody(argu);
        request.setSigned();

        RunInThread(request);
    }

    /** One lecture of a course, by its id. */
    public void getLecture(String lectureId, ResponseCallback<LectureResponse> callback) {
//        Get /xxxx/course/Lecture/{lectureId}
        ApiRequest<LectureResponse> request = new ApiRequest<>(getServicePath(), "Lecture", LectureResponse.class);
        request.addPathPart(lectureId);
        send(request, BooksItemHolder.c(), callback);
    }

    /**
     * The lectures between startDate and endDate (yyyy-MM-dd) of the source type, of the user
     * (teacher or student) and of the group when given.
     */
    public void getLectures(eArrangeCourseSourseType sourceType, String userId, eLiveLectureType liveLectureType, String groupId, String startDate, String endDate, ResponseCallback<LecturesResponse> callback) {
//        Get /xxxx/course/Lectures?sourceType=&userId=&liveLectureType=&groupId=&startDate=&endDate=
        ApiRequest<LecturesResponse> request = new ApiRequest<>(getServicePath(), "Lectures", LecturesResponse.class);
        request.addEnumParam("sourceType", sourceType);
        request.addParam("userId", userId);
        request.addEnumParam("liveLectureType", liveLectureType);
        request.addParam("groupId", groupId);
        request.addParam("startDate", startDate);
        request.addParam("endDate", endDate);
        send(request, BooksItemHolder.c(), callback);
    }

    /**
     * The user's course-package hours (total, available, bound). No server path for it is in the
     * tree: "CourseTimes" is taken from the method's name.
     */
    public void getCourseTimes(String userId, ResponseCallback<com.quanevan.service.social.model.course.CourseTimesResponse> callback) {
        ApiRequest<com.quanevan.service.social.model.course.CourseTimesResponse> request =
                new ApiRequest<>(getServicePath(), "CourseTimes", com.quanevan.service.social.model.course.CourseTimesResponse.class);
        request.addParam("userId", userId);
        send(request, BooksItemHolder.c(), callback);
    }

    /**
     * Lecture counts between startDate and endDate (yyyy-MM-dd), one row per groupBy ("user" or
     * "time") and period ("week"), filtered by the non-empty arguments.
     */
    public void statisticsCourseSchedule(eArrangeCourseSourseType sourceType, String courseId, eLectureType lectureType, String groupId, String classroomId, String userId,
                                         String groupBy, String period, String startDate, String endDate, ResponseCallback<StatisticsCourseScheduleResp> callback) {
//        Get /xxxx/course/Schedule/Statistics?sourceType=&courseId=&lectureType=&groupId=&classroomId=&userId=&groupBy=&period=&startDate=&endDate=
        ApiRequest<StatisticsCourseScheduleResp> request = new ApiRequest<>(getServicePath(), "Schedule/Statistics", StatisticsCourseScheduleResp.class);
        request.addEnumParam("sourceType", sourceType);
        request.addParam("courseId", courseId);
        request.addEnumParam("lectureType", lectureType);
        request.addParam("groupId", groupId);
        request.addParam("classroomId", classroomId);
        request.addParam("userId", userId);
        request.addParam("groupBy", groupBy);
        request.addParam("period", period);
        request.addParam("startDate", startDate);
        request.addParam("endDate", endDate);
        send(request, BooksItemHolder.c(), callback);
    }

    /**
     * The course last arranged to the group, with its teacher, times and class period (none when the
     * group has had no course arranged).
     */
    public void getLastArrangedCourse(String groupId, ResponseCallback<LastArrangedCourseResponse> callback) {
//        Get /xxxx/course/Arrange/Group/{groupId}/Last
        ApiRequest<LastArrangedCourseResponse> request = new ApiRequest<>(getServicePath(), "Arrange/Group", LastArrangedCourseResponse.class);
        request.addPathPart(groupId);
        request.addPathPart("Last");
        send(request, BooksItemHolder.c(), callback);
    }

    /**
     * Whether the course's prices pass the check (the reply names the course it answers for).
     */
    public void checkCoursePrice(String courseId, ResponseCallback<CoursePriceStatusResponse> callback) {
//        Get /xxxx/course/{courseId}/Price/Check
        ApiRequest<CoursePriceStatusResponse> request = new ApiRequest<>(getServicePath(), courseId, CoursePriceStatusResponse.class);
        request.addPathPart("Price");
        request.addPathPart("Check");
        send(request, BooksItemHolder.c(), callback);
    }

    /**
     * Arranges the course's lectures to its targets at the given times; the reply holds the arranged
     * course with its lectures.
     */
    public void arrangeCourse(SCourseArrangeArgu argu, ResponseCallback<ArrangedCourseResponse> callback) {
//        Post /xxxx/course/Arrange  {argu}
        JsonApiRequest<ArrangedCourseResponse> request = new JsonApiRequest<>(getServicePath(), "Arrange", ArrangedCourseResponse.class);
        request.setBody(argu);
        send(request, BooksItemHolder.f(), callback);
    }

    /**
     * Changes the lecture argu.id and the lectures that follow it (teacher, assistant, room, times,
     * recording, resolution, colour and layout as the rev* flags say).
     */
    public void updateLecture(SLectureArgu argu, ResponseCallback<BaseResponse> callback) {
//        Put /xxxx/course/Lecture/{id}  {argu}
        JsonApiRequest<BaseResponse> request = new JsonApiRequest<>(getServicePath(), "Lecture", BaseResponse.class);
        request.addPathPart(String.valueOf(argu.id));
        request.setBody(argu);
        send(request, BooksItemHolder.h(), callback);
    }

    /**
     * Creates the course with its lectures and the prices in insertCoursePrices; the reply holds the
     * created course.
     */
    public void createCourse(SCourseArgu course, ResponseCallback<CourseDetailResponse> callback) {
//        Post /xxxx/course  {course}
        JsonApiRequest<CourseDetailResponse> request = new JsonApiRequest<>(getServicePath(), null, CourseDetailResponse.class);
        request.setBody(course);
        send(request, BooksItemHolder.f(), callback);
    }

    /** The books of the lecture. */
    public void getLectureBooks(String lectureId, ResponseCallback<LectureBooksResponse> callback) {
//        Get /xxxx/course/Lecture/{lectureId}/Books
        ApiRequest<LectureBooksResponse> request = new ApiRequest<>(getServicePath(), "Lecture", LectureBooksResponse.class);
        request.addPathPart(lectureId);
        request.addPathPart("Books");
        send(request, BooksItemHolder.c(), callback);
    }

    /** The books of the course's lecture at lectureIndex (from 1). */
    public void getLectureBooks(String courseId, int lectureIndex, ResponseCallback<LectureBooksResponse> callback) {
//        Get /xxxx/course/{courseId}/LectureIndex/{lectureIndex}/Books
        ApiRequest<LectureBooksResponse> request = new ApiRequest<>(getServicePath(), courseId, LectureBooksResponse.class);
        request.addPathPart("LectureIndex");
        request.addPathPart(String.valueOf(lectureIndex));
        request.addPathPart("Books");
        send(request, BooksItemHolder.c(), callback);
    }

    /** Adds the books to the lecture; the reply holds the lecture's books. */
    public void addBooks(String lectureId, List<SLectureBook> books, ResponseCallback<LectureBooksResponse> callback) {
//        Post /xxxx/course/Lecture/{lectureId}/Books  {lectureBookArr}
        JsonApiRequest<LectureBooksResponse> request = new JsonApiRequest<>(getServicePath(), "Lecture", LectureBooksResponse.class);
        request.addPathPart(lectureId);
        request.addPathPart("Books");
        request.setBody(bookArr(books));
        send(request, BooksItemHolder.f(), callback);
    }

    /** Adds the books to the course's lecture at lectureIndex (from 1). */
    public void addLectureBooks(String courseId, String lectureIndex, List<SLectureBook> books, ResponseCallback<LectureBooksResponse> callback) {
//        Post /xxxx/course/{courseId}/LectureIndex/{lectureIndex}/Books  {lectureBookArr}
        JsonApiRequest<LectureBooksResponse> request = new JsonApiRequest<>(getServicePath(), courseId, LectureBooksResponse.class);
        request.addPathPart("LectureIndex");
        request.addPathPart(lectureIndex);
        request.addPathPart("Books");
        request.setBody(bookArr(books));
        send(request, BooksItemHolder.f(), callback);
    }

    /** Removes the lecture book of that id. */
    public void deleteLectureBook(String lectureBookId, ResponseCallback<LectureBooksResponse> callback) {
//        Delete /xxxx/course/LectureBook/{lectureBookId}
        ApiRequest<LectureBooksResponse> request = new ApiRequest<>(getServicePath(), "LectureBook", LectureBooksResponse.class);
        request.addPathPart(lectureBookId);
        send(request, BooksItemHolder.a(), callback);
    }

    /** Puts the content newId in place of the lecture's book oldId. */
    public void replaceBook(String lectureId, String oldId, String newId, eContentType contentType, boolean isStuReadable, ResponseCallback<LectureBooksResponse> callback) {
//        Put /xxxx/course/Lecture/{lectureId}/Book/{oldId}  {book}
        JsonApiRequest<LectureBooksResponse> request = new JsonApiRequest<>(getServicePath(), "Lecture", LectureBooksResponse.class);
        request.addPathPart(lectureId);
        request.addPathPart("Book");
        request.addPathPart(oldId);
        request.setBody(book(newId, contentType, isStuReadable));
        send(request, BooksItemHolder.h(), callback);
    }

    /** replaceBook through the second version of the call. */
    public void replaceBookV2(String lectureId, String oldId, String newId, eContentType contentType, boolean isStuReadable, ResponseCallback<LectureBooksResponse> callback) {
//        Put /xxxx/course/Lecture/{lectureId}/Book/{oldId}/V2  {book}
        JsonApiRequest<LectureBooksResponse> request = new JsonApiRequest<>(getServicePath(), "Lecture", LectureBooksResponse.class);
        request.addPathPart(lectureId);
        request.addPathPart("Book");
        request.addPathPart(oldId);
        request.addPathPart("V2");
        request.setBody(book(newId, contentType, isStuReadable));
        send(request, BooksItemHolder.h(), callback);
    }

    /** Puts the content newId in place of the book oldId of the course's lecture at lectureIndex (from 1). */
    public void replaceLectureBook(String courseId, String lectureIndex, String oldId, String newId, eContentType contentType, boolean isStuReadable, ResponseCallback<LectureBooksResponse> callback) {
//        Put /xxxx/course/{courseId}/LectureIndex/{lectureIndex}/Book/{oldId}  {book}
        JsonApiRequest<LectureBooksResponse> request = new JsonApiRequest<>(getServicePath(), courseId, LectureBooksResponse.class);
        request.addPathPart("LectureIndex");
        request.addPathPart(lectureIndex);
        request.addPathPart("Book");
        request.addPathPart(oldId);
        request.setBody(book(newId, contentType, isStuReadable));
        send(request, BooksItemHolder.h(), callback);
    }

    /** Lets students see the lecture's book, or hides it from them. */
    public void setBookStuReadable(String lectureId, String bookId, boolean isStuReadable, ResponseCallback<LectureBooksResponse> callback) {
//        Put /xxxx/course/Lecture/{lectureId}/Book/{bookId}/StuReadable  {ableStuView}
        JsonApiRequest<LectureBooksResponse> request = new JsonApiRequest<>(getServicePath(), "Lecture", LectureBooksResponse.class);
        request.addPathPart(lectureId);
        request.addPathPart("Book");
        request.addPathPart(bookId);
        request.addPathPart("StuReadable");
        request.setBody(readable(isStuReadable));
        send(request, BooksItemHolder.h(), callback);
    }

    /** Lets students see the book of the course's lecture at lectureIndex (from 1), or hides it. */
    public void setBookStudentReadable(String courseId, String lectureIndex, String bookId, boolean isStuReadable, ResponseCallback<LectureBooksResponse> callback) {
//        Put /xxxx/course/{courseId}/LectureIndex/{lectureIndex}/Book/{bookId}/StuReadable  {ableStuView}
        JsonApiRequest<LectureBooksResponse> request = new JsonApiRequest<>(getServicePath(), courseId, LectureBooksResponse.class);
        request.addPathPart("LectureIndex");
        request.addPathPart(lectureIndex);
        request.addPathPart("Book");
        request.addPathPart(bookId);
        request.addPathPart("StuReadable");
        request.setBody(readable(isStuReadable));
        send(request, BooksItemHolder.h(), callback);
    }

    private static LectureBookArrArgu bookArr(List<SLectureBook> books) {
        LectureBookArrArgu argu = new LectureBookArrArgu();
        argu.lectureBookArr = books;
        return argu;
    }

    private static SLectureBook book(String contentId, eContentType contentType, boolean isStuReadable) {
        SLectureBook book = new SLectureBook();
        book.papers = new Paper();
        book.papers.contentId = contentId;
        book.papers.contentType = contentType;
        book.ableStuView = isStuReadable;
        return book;
    }

    private static SLectureBook readable(boolean isStuReadable) {
        SLectureBook book = new SLectureBook();
        book.ableStuView = isStuReadable;
        return book;
    }

    /**
     * Adds to, takes from or sets the users' class periods (argu.dataOper), in the group when one
     * is named.
     */
    public void updateUserPeriod(SPeriodArgu argu, ResponseCallback<BaseResponse> callback) {
//        Post /xxxx/course/UserPeriod  {"userIds":[...],"dataOper":,"period":,"groupId":,"message":}
        JsonApiRequest<BaseResponse> request = new JsonApiRequest<>(getServicePath(), "UserPeriod", BaseResponse.class);
        request.setBody(argu);
        send(request, BooksItemHolder.f(), callback);
    }

    /** The series courses, rows startPos to endPos (0 and 0: all of them). */
    public void getSeriesList(int startPos, int endPos, ResponseCallback<SeriesResponse> callback) {
//        Get /xxxx/course/SeriesList?startPos=&endPos=
        ApiRequest<SeriesResponse> request = new ApiRequest<>(getServicePath(), "SeriesList", SeriesResponse.class);
        request.addIntParam("startPos", startPos);
        request.addIntParam("endPos", endPos);
        send(request, BooksItemHolder.c(), callback);
    }
    /**
     * The series of one source (the institution's own or the system's), rows startPos to endPos.
     */
    public void getSeriesList(int startPos, int endPos, com.quanevan.service.social.model.offlineCourse.eCourseSourceType sourceType, ResponseCallback<SeriesResponse> callback) {
//        Get /xxxx/course/SeriesList?startPos=&endPos=&sourceType=
        ApiRequest<SeriesResponse> request = new ApiRequest<>(getServicePath(), "SeriesList", SeriesResponse.class);
        request.addIntParam("startPos", startPos);
        request.addIntParam("endPos", endPos);
        request.addParam("sourceType", sourceType == null ? null : sourceType.name());
        send(request, BooksItemHolder.c(), callback);
    }
    /**
     * The live-lecture content library of the owner (e.g. "School"), a page from start to end,
     * optionally searched.
     */
    public void loadLibrary(String owner, String search, int start, int end, ResponseCallback<LiveContentResponse> callback) {
//        Get /xxxx/course/Lecture/Live/Content/{owner}?search=&startPos=&endPos=
        ApiRequest<LiveContentResponse> request = new ApiRequest<>(getServicePath(), "Lecture/Live/Content/" + owner, LiveContentResponse.class);
        request.addParam("search", search);
        request.addIntParam("startPos", start);
        request.addIntParam("endPos", end);
        send(request, BooksItemHolder.c(), callback);
    }
    /**
     * A page of the series' courses, rows startPos to endPos, with each course's lock state.
     */
    public void getSeriesCourses(String seriesId, int startPos, int endPos, ResponseCallback<CourseResponse> callback) {
//        Get /xxxx/course/getCourse/{seriesId}?startPos=&endPos=&needLock=true
        ApiRequest<CourseResponse> request = new ApiRequest<>(getServicePath(), "getCourse", CourseResponse.class);
        request.addPathPart(seriesId);
        request.addIntParam("startPos", startPos);
        request.addIntParam("endPos", endPos);
        request.addParam("needLock", "true");
        send(request, BooksItemHolder.c(), callback);
    }

    /**
     * The user's courses, each with its state (lectures done, whether the course was ended). The server
     * path is taken from the method's name: no path for it stands anywhere in the tree.
     */
    public void getCoursesInfoAndState(String userId, ResponseCallback<com.quanevan.service.social.model.course.CourseInfoAndStateResponse> callback) {
//        Get /xxxx/course/CoursesInfoAndState?userId=
        ApiRequest<com.quanevan.service.social.model.course.CourseInfoAndStateResponse> request = new ApiRequest<>(getServicePath(), "CoursesInfoAndState", com.quanevan.service.social.model.course.CourseInfoAndStateResponse.class);
        request.addParam("userId", userId);
        send(request, BooksItemHolder.c(), callback);
    }

    /**
     * Marks the user's courses as ended (ended true) or takes the end back (false). The server path is
     * taken from the method's name: no path for it stands anywhere in the tree.
     */
    public void setCoursesEnded(String userId, boolean ended, String[] courseIds, ResponseCallback<BaseResponse> callback) {
//        Put /xxxx/course/CoursesEnded  {userId, hasCourseEnd, courseIds}
        JsonApiRequest<BaseResponse> request = new JsonApiRequest<>(getServicePath(), "CoursesEnded", BaseResponse.class);
        java.util.Map<String, Object> body = new java.util.LinkedHashMap<>();
        body.put("userId", userId);
        body.put("hasCourseEnd", ended);
        body.put("courseIds", courseIds);
        request.setBody(body);
        send(request, BooksItemHolder.h(), callback);
    }

    /**
     * Who ended the user's course, or took the end back, and when. The server path is taken from the
     * method's name: no path for it stands anywhere in the tree.
     */
    public void getCourseEndLog(String courseId, String userId, ResponseCallback<com.quanevan.service.social.model.course.CourseEndLogResponse> callback) {
//        Get /xxxx/course/{courseId}/EndLog?userId=
        ApiRequest<com.quanevan.service.social.model.course.CourseEndLogResponse> request = new ApiRequest<>(getServicePath(), courseId, com.quanevan.service.social.model.course.CourseEndLogResponse.class);
        request.addPathPart("EndLog");
        request.addParam("userId", userId);
        send(request, BooksItemHolder.c(), callback);
    }

    /**
     * The lesson tree of the course's lesson opened with its key.
     */
    public void getCourseLesson(String courseId, String opwId, ResponseCallback<com.quanevan.service.social.model.offlineCourse.CourseLessonResponse> callback) {
//        Get /xxxx/course/opw/{courseId}/{opwId}
        ApiRequest<com.quanevan.service.social.model.offlineCourse.CourseLessonResponse> request = new ApiRequest<>(getServicePath(), "opw", com.quanevan.service.social.model.offlineCourse.CourseLessonResponse.class);
        request.addPathPart(courseId);
        request.addPathPart(opwId);
        send(request, BooksItemHolder.c(), callback);
    }

    /**
     * The lesson tree of a content (lesson) of the given type.
     */
    public void getCourseLessonByContent(String lessonId, eContentType stepType, ResponseCallback<com.quanevan.service.social.model.offlineCourse.CourseLessonResponse> callback) {
//        Get /xxxx/course/Course/Lesson/{lessonId}/{stepType}
        ApiRequest<com.quanevan.service.social.model.offlineCourse.CourseLessonResponse> request = new ApiRequest<>(getServicePath(), "Course/Lesson", com.quanevan.service.social.model.offlineCourse.CourseLessonResponse.class);
        request.addPathPart(lessonId);
        request.addPathPart(stepType.toString());
        send(request, BooksItemHolder.c(), callback);
    }

    /**
     * The lesson tree of an offline course, for preparing ("prepare") or teaching it ("course").
     * The server path is taken from the method's name: no path for it stands anywhere in the tree.
     */
    public void getOfflineCourseLesson(String courseId, String type, ResponseCallback<com.quanevan.service.social.model.offlineCourse.CourseLessonResponse> callback) {
//        Get /xxxx/course/OfflineCourse/Lesson/{courseId}?type=
        ApiRequest<com.quanevan.service.social.model.offlineCourse.CourseLessonResponse> request = new ApiRequest<>(getServicePath(), "OfflineCourse/Lesson", com.quanevan.service.social.model.offlineCourse.CourseLessonResponse.class);
        request.addPathPart(courseId);
        request.addParam("type", type);
        send(request, BooksItemHolder.c(), callback);
    }

    /**
     * The live content of a lecture (its paper with the transcoded lecture).
     */
    public void getLiveContent(String lectureId, ResponseCallback<com.quanevan.service.social.model.course.LiveLectureResponse> callback) {
//        Get /xxxx/course/Lecture/Live/Content/{lectureId}
        ApiRequest<com.quanevan.service.social.model.course.LiveLectureResponse> request = new ApiRequest<>(getServicePath(), "Lecture/Live/Content", com.quanevan.service.social.model.course.LiveLectureResponse.class);
        request.addPathPart(lectureId);
        send(request, BooksItemHolder.c(), callback);
    }

    /**
     * A page of the institution's lesson cards, narrowed by search when it isn't empty. The server path
     * is taken from the method's name: no path for it stands anywhere in the tree.
     */
    public void getCourseCards(String search, int startPos, int endPos, ResponseCallback<com.quanevan.service.social.model.course.CourseCardResp> callback) {
//        Get /xxxx/course/CourseCards?search=&startPos=&endPos=
        ApiRequest<com.quanevan.service.social.model.course.CourseCardResp> request = new ApiRequest<>(getServicePath(), "CourseCards", com.quanevan.service.social.model.course.CourseCardResp.class);
        request.addParam("search", search);
        request.addIntParam("startPos", startPos);
        request.addIntParam("endPos", endPos);
        send(request, BooksItemHolder.c(), callback);
    }

    /**
     * A page of the attendance changes made in a lecture (count records from startPos). The server path
     * is taken from the method's name: no path for it stands anywhere in the tree; nor is the flag's
     * meaning given anywhere, so it goes as it is.
     */
    public void getUserOperatorRecords(String lectureId, boolean flag, int startPos, int count, ResponseCallback<com.quanevan.service.social.model.course.UserOperatorRecordResp> callback) {
//        Get /xxxx/course/UserOperatorRecords?lectureId=&flag=&startPos=&endPos=
        ApiRequest<com.quanevan.service.social.model.course.UserOperatorRecordResp> request = new ApiRequest<>(getServicePath(), "UserOperatorRecords", com.quanevan.service.social.model.course.UserOperatorRecordResp.class);
        request.addParam("lectureId", lectureId);
        request.addParam("flag", String.valueOf(flag));
        request.addIntParam("startPos", startPos);
        request.addIntParam("endPos", startPos + count - 1);
        send(request, BooksItemHolder.c(), callback);
    }

    /**
     * The students of a roll call whose periods would run past what they bought. The server path is
     * taken from the method's name: no path for it stands anywhere in the tree.
     */
    public void checkExceedUsers(com.quanevan.service.social.model.course.BatchRollCallArgu argu, ResponseCallback<com.quanevan.service.social.model.course.ExceedUsersResponse> callback) {
//        Post /xxxx/course/CheckExceedUsers  {argu}
        JsonApiRequest<com.quanevan.service.social.model.course.ExceedUsersResponse> request = new JsonApiRequest<>(getServicePath(), "CheckExceedUsers", com.quanevan.service.social.model.course.ExceedUsersResponse.class);
        request.setBody(argu);
        send(request, BooksItemHolder.f(), callback);
    }

    /**
     * Saves a lecture's roll call for many students at once. The server path is taken from the
     * method's name: no path for it stands anywhere in the tree.
     */
    public void batchRollCall(com.quanevan.service.social.model.course.BatchRollCallArgu argu, ResponseCallback<com.quanevan.service.social.model.course.CourseScheduleListByDimensionalResp> callback) {
//        Post /xxxx/course/BatchRollCall  {argu}
        JsonApiRequest<com.quanevan.service.social.model.course.CourseScheduleListByDimensionalResp> request = new JsonApiRequest<>(getServicePath(), "BatchRollCall", com.quanevan.service.social.model.course.CourseScheduleListByDimensionalResp.class);
        request.setBody(argu);
        send(request, BooksItemHolder.f(), callback);
    }

    /**
     * A page of a lecture's students (count from startPos), narrowed by search when it is given, with
     * the lecture itself. The server path is taken from the method's name: no path for it stands
     * anywhere in the tree.
     */
    public void getLectureUsers(String search, String lectureId, int startPos, int count, ResponseCallback<com.quanevan.service.social.model.course.LectureUsersResponse> callback) {
//        Get /xxxx/course/LectureUsers?lectureId=&search=&startPos=&endPos=
        ApiRequest<com.quanevan.service.social.model.course.LectureUsersResponse> request = new ApiRequest<>(getServicePath(), "LectureUsers", com.quanevan.service.social.model.course.LectureUsersResponse.class);
        request.addParam("lectureId", lectureId);
        request.addParam("search", search);
        request.addIntParam("startPos", startPos);
        request.addIntParam("endPos", startPos + count - 1);
        send(request, BooksItemHolder.c(), callback);
    }

    /**
     * How a student's periods were consumed by a lecture's roll-call record. The server path is taken
     * from the method's name: no path for it stands anywhere in the tree.
     */
    public void getConsumeDetail(String recordId, String lectureId, ResponseCallback<com.quanevan.service.social.model.course.ConsumeDetailResp> callback) {
//        Get /xxxx/course/ConsumeDetail?recordId=&lectureId=
        ApiRequest<com.quanevan.service.social.model.course.ConsumeDetailResp> request = new ApiRequest<>(getServicePath(), "ConsumeDetail", com.quanevan.service.social.model.course.ConsumeDetailResp.class);
        request.addParam("recordId", recordId);
        request.addParam("lectureId", lectureId);
        send(request, BooksItemHolder.c(), callback);
    }

    /**
     * A page of the user's growth diary: the lecture remarks grouped by date, from startPos to endPos.
     * The server path is taken from the method's response (GrowthDiaryResponse): no path for it
     * stands anywhere in the tree.
     */
    public void getGrowthDiary(String userId, int startPos, int endPos, ResponseCallback<com.quanevan.service.social.model.course.GrowthDiaryResponse> callback) {
//        Get /xxxx/course/GrowthDiary?userId=&startPos=&endPos=
        ApiRequest<com.quanevan.service.social.model.course.GrowthDiaryResponse> request = new ApiRequest<>(getServicePath(), "GrowthDiary", com.quanevan.service.social.model.course.GrowthDiaryResponse.class);
        request.addParam("userId", userId);
        request.addIntParam("startPos", startPos);
        request.addIntParam("endPos", endPos);
        send(request, BooksItemHolder.c(), callback);
    }

    /**
     * One lecture with its course, for the lecture detail screen. No server path for it is in the
     * tree: "CourseDetailV3" is taken from the method's name.
     */
    public void getCourseDetailV3(String lectureId, ResponseCallback<com.quanevan.service.social.model.course.CourseDetailV3> callback) {
//        Get /xxxx/course/CourseDetailV3/{lectureId}
        ApiRequest<com.quanevan.service.social.model.course.CourseDetailV3> request = new ApiRequest<>(getServicePath(), "CourseDetailV3", com.quanevan.service.social.model.course.CourseDetailV3.class);
        request.addPathPart(lectureId);
        send(request, BooksItemHolder.c(), callback);
    }

    /**
     * Deletes the lectures. No server path for it is in the tree: "Lectures" is taken from the
     * method's name.
     */
    public void deleteLectures(List<String> lectureIds, ResponseCallback<BaseResponse> callback) {
//        Delete /xxxx/course/Lectures (body: the lecture ids)
        JsonApiRequest<BaseResponse> request = new JsonApiRequest<>(getServicePath(), "Lectures", BaseResponse.class);
        request.setBody(lectureIds);
        send(request, BooksItemHolder.a(), callback);
    }

    /**
     * Deletes one lecture. No server path for it is in the tree: "Lecture" is taken from the
     * method's name.
     */
    public void deleteLecture(String lectureId, ResponseCallback<BaseResponse> callback) {
//        Delete /xxxx/course/Lecture/{lectureId}
        ApiRequest<BaseResponse> request = new ApiRequest<>(getServicePath(), "Lecture", BaseResponse.class);
        request.addPathPart(lectureId);
        send(request, BooksItemHolder.a(), callback);
    }

    /**
     * Takes one lecture out of its course's schedule. No server path for it is in the tree:
     * "Lecture/{lectureId}/Remove" is taken from the method's name.
     */
    public void removeLecture(String lectureId, ResponseCallback<BaseResponse> callback) {
//        Post /xxxx/course/Lecture/{lectureId}/Remove
        ApiRequest<BaseResponse> request = new ApiRequest<>(getServicePath(), "Lecture", BaseResponse.class);
        request.addPathPart(lectureId);
        request.addPathPart("Remove");
        send(request, BooksItemHolder.f(), callback);
    }

    /**
     * The arrangement of the course, with a page of its lectures (count from startPos). No server
     * path for it is in the tree: "ArrangedCourse" is taken from the method's name.
     */
    public void getArrangedCourse(String courseId, int startPos, int count, ResponseCallback<ArrangedCourseResponse> callback) {
//        Get /xxxx/course/ArrangedCourse/{courseId}?startPos=&endPos=
        ApiRequest<ArrangedCourseResponse> request = new ApiRequest<>(getServicePath(), "ArrangedCourse", ArrangedCourseResponse.class);
        request.addPathPart(courseId);
        request.addIntParam("startPos", startPos);
        request.addIntParam("endPos", startPos + count - 1);
        send(request, BooksItemHolder.c(), callback);
    }

    /**
     * The attendance grid of an arranged course: the students from startPos up to endPos (the row
     * after the page, as both callers hand start + count), each with the statuses of the lectures
     * lectureStartPos to lectureEndPos (zero-based). The server path
     * is taken from the method's name: no path for it stands anywhere in the tree.
     */
    public void getAttendances(long arrangementId, int startPos, int endPos, int lectureStartPos, int lectureEndPos, ResponseCallback<com.quanevan.service.social.model.course.AttendanceResponse> callback) {
//        Get /xxxx/course/Attendances?arrangementId=&startPos=&endPos=&lectureStartPos=&lectureEndPos=
        ApiRequest<com.quanevan.service.social.model.course.AttendanceResponse> request = new ApiRequest<>(getServicePath(), "Attendances", com.quanevan.service.social.model.course.AttendanceResponse.class);
        request.addParam("arrangementId", String.valueOf(arrangementId));
        request.addIntParam("startPos", startPos);
        request.addIntParam("endPos", endPos - 1);
        request.addIntParam("lectureStartPos", lectureStartPos);
        request.addIntParam("lectureEndPos", lectureEndPos);
        send(request, BooksItemHolder.c(), callback);
    }

    /**
     * A page of one student's attendance records in a course (count records from skip), with the
     * totals. The server path is taken from the method's name: no path for it stands anywhere in
     * the tree.
     */
    public void getAttendanceRecords(String userId, String courseId, int skip, int count, ResponseCallback<com.quanevan.service.social.model.course.AttendanceRecordResponse> callback) {
//        Get /xxxx/course/AttendanceRecords?userId=&courseId=&startPos=&endPos=
        ApiRequest<com.quanevan.service.social.model.course.AttendanceRecordResponse> request = new ApiRequest<>(getServicePath(), "AttendanceRecords", com.quanevan.service.social.model.course.AttendanceRecordResponse.class);
        request.addParam("userId", userId);
        request.addParam("courseId", courseId);
        request.addIntParam("startPos", skip);
        request.addIntParam("endPos", skip + count - 1);
        send(request, BooksItemHolder.c(), callback);
    }

    /**
     * A page of a booked course's lectures (count from startPos) in the given sort. The server
     * path is taken from the method's name: no path for it stands anywhere in the tree.
     */
    public void getCourseLectures(String courseId, int startPos, int count, String sort, ResponseCallback<com.quanevan.service.social.model.bookclass.ArrangedBookCourseResponse> callback) {
//        Get /xxxx/course/CourseLectures?courseId=&startPos=&endPos=&sort=
        ApiRequest<com.quanevan.service.social.model.bookclass.ArrangedBookCourseResponse> request = new ApiRequest<>(getServicePath(), "CourseLectures", com.quanevan.service.social.model.bookclass.ArrangedBookCourseResponse.class);
        request.addParam("courseId", courseId);
        request.addIntParam("startPos", startPos);
        request.addIntParam("endPos", startPos + count - 1);
        request.addParam("sort", sort);
        send(request, BooksItemHolder.c(), callback);
    }

    /**
     * Cancels a lecture and the ones after it in its course. No server path for it is in the
     * tree: it is taken from the method's name.
     */
    public void cancelFollowingLectures(String lectureId, ResponseCallback<BaseResponse> callback) {
//        Post /xxxx/course/Lecture/{lectureId}/CancelFollowing
        ApiRequest<BaseResponse> request = new ApiRequest<>(getServicePath(), "Lecture", BaseResponse.class);
        request.addPathPart(lectureId);
        request.addPathPart("CancelFollowing");
        send(request, BooksItemHolder.f(), callback);
    }

    /**
     * Hands in a student's works made in a lecture (the production show), as uploaded media. No
     * server path for it is in the tree: "LectureProductions" is taken from the method's name.
     */
    public void addLectureProductions(String lectureId, String sourceCourseId, String userId,
                                      java.util.List<com.quanevan.service.social.model.course.MediaItem> medias,
                                      ResponseCallback<BaseResponse> callback) {
//        Post /xxxx/course/LectureProductions  {lectureId, sourceCourseId, userId, medias}
        java.util.Map<String, Object> body = new java.util.LinkedHashMap<>();
        body.put("lectureId", lectureId);
        body.put("sourceCourseId", sourceCourseId);
        body.put("userId", userId);
        body.put("medias", medias);
        JsonApiRequest<BaseResponse> request = new JsonApiRequest<>(getServicePath(), "LectureProductions", BaseResponse.class);
        request.setBody(body);
        send(request, BooksItemHolder.f(), callback);
    }

    /**
     * Adds lectures to a course. No server path for it is in the tree: "Lectures" is taken from
     * the method's name.
     */
    public void addLectures(com.quanevan.service.social.model.course.SLectureArgu argu, ResponseCallback<BaseResponse> callback) {
//        Post /xxxx/course/Lectures  {argu}
        JsonApiRequest<BaseResponse> request = new JsonApiRequest<>(getServicePath(), "Lectures", BaseResponse.class);
        request.setBody(argu);
        send(request, BooksItemHolder.f(), callback);
    }

    /**
     * A page of the lectures to roll-call, narrowed by the argument's dates, teacher, class, course
     * and roll-call status. No server path for it is in the tree: "RollCallLectures" is taken from
     * the method's name.
     */
    public void getRollCallLectures(com.quanevan.service.social.model.course.GetRollCallArg argu, ResponseCallback<LecturesResponse> callback) {
//        Post /xxxx/course/RollCallLectures  {argu}
        JsonApiRequest<LecturesResponse> request = new JsonApiRequest<>(getServicePath(), "RollCallLectures", LecturesResponse.class);
        request.setBody(argu);
        send(request, BooksItemHolder.f(), callback);
    }
}
