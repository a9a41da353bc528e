package com.quanevan.service.social;

import android.os.Handler;

import com.quanevan.service.common.ApiRequest;
import com.quanevan.service.common.BaseResponse;
import com.quanevan.service.common.BaseService;
import com.quanevan.service.common.JsonApiRequest;
import com.quanevan.service.common.BooksItemHolder;
import com.quanevan.service.common.ResponseCallback;
import com.quanevan.service.common.global.GlobalConfig;
import com.quanevan.service.social.model.bookclass.response.ReservationDetailResponse;

/**
 * Client for the social service's lesson booking: a teacher's bookable times, courses and
 * reservations.
 */
public class BookClassService extends BaseService {

    public BookClassService(Handler handler) {
        super(handler);
    }

    @Override
    public String getServicePath() {
        return GlobalConfig.urls.SocialServiceBaseUrl + "/reservation";
    }

    /**
     * The booking setting: its teacher, weekly, dated and rest times, courses and introduction.
     */
    public void getReservationDetail(String reservationId, ResponseCallback<ReservationDetailResponse> callback) {
//        Get /xxxx/reservation/{reservationId}
        ApiRequest<ReservationDetailResponse> request = new ApiRequest<>(getServicePath(), reservationId, ReservationDetailResponse.class);
        request.setHandler(mHandler);
        request.setCallback(callback);
        request.setCacheMode(BooksItemHolder.c());
        request.setSigned();

        RunInThread(request);
    }

    /**
     * A page of the booking records between the two times, of the teacher, the student, the
     * course and lecture and the status, matching the keyword (each left out when empty). The
     * lesson detail asks for a teacher's booked records of one day; the record lists for a page of
     * all. No path for it is anywhere in the tree: "ReservationRecords" is taken from the method's
     * name.
     */
    public void getReservationRecords(String startTime, String endTime, int startPos, int endPos, String keyword, String courseId,
                                      String teacherId, String studentId, com.quanevan.service.social.model.bookclass.eReservationStatus status,
                                      String lectureId, ResponseCallback<com.quanevan.service.social.model.bookclass.response.ReservationRecordResponse> callback) {
//        Get /xxxx/reservation/ReservationRecords?startTime=&endTime=&startPos=&endPos=&keyword=&courseId=&teacherId=&studentId=&status=&lectureId=
        ApiRequest<com.quanevan.service.social.model.bookclass.response.ReservationRecordResponse> request = new ApiRequest<>(getServicePath(), "ReservationRecords", com.quanevan.service.social.model.bookclass.response.ReservationRecordResponse.class);
        request.addParam("startTime", startTime);
        request.addParam("endTime", endTime);
        request.addIntParam("startPos", startPos);
        request.addIntParam("endPos", endPos);
        request.addParam("keyword", keyword);
        request.addParam("courseId", courseId);
        request.addParam("teacherId", teacherId);
        request.addParam("studentId", studentId);
        request.addParam("status", status == null ? null : status.name());
        request.addParam("lectureId", lectureId);
        send(request, BooksItemHolder.c(), callback);
    }

    /**
     * Cancels one booking record. No path for it is anywhere in the tree: the path is taken from
     * the method's name.
     */
    public void cancelReservationRecord(String recordId, ResponseCallback<BaseResponse> callback) {
//        Put /xxxx/reservation/record/{recordId}/cancel
        ApiRequest<BaseResponse> request = new ApiRequest<>(getServicePath() + "/record/" + recordId, "cancel", BaseResponse.class);
        send(request, BooksItemHolder.h(), callback);
    }

    /**
     * The users' attendance of each lecture, in the order of the ids. The server path is taken
     * from the method's name: no path for it stands anywhere in the tree.
     */
    public void getUsersAttendance(com.quanevan.service.social.model.bookclass.request.LectureIdsArg argu, ResponseCallback<com.quanevan.service.social.model.bookclass.response.BatchUsersAttendanceResponse> callback) {
//        Post /xxxx/reservation/UsersAttendance  {argu}
        JsonApiRequest<com.quanevan.service.social.model.bookclass.response.BatchUsersAttendanceResponse> request = new JsonApiRequest<>(getServicePath(), "UsersAttendance", com.quanevan.service.social.model.bookclass.response.BatchUsersAttendanceResponse.class);
        request.setBody(argu);
        send(request, BooksItemHolder.f(), callback);
    }

    /**
     * The books of each lecture, in the order of the ids. The server path is taken from the
     * method's name: no path for it stands anywhere in the tree.
     */
    public void getLectureBooks(com.quanevan.service.social.model.bookclass.request.LectureIdsArg argu, ResponseCallback<com.quanevan.service.social.model.bookclass.response.BatchLectureBooksResponse> callback) {
//        Post /xxxx/reservation/LectureBooks  {argu}
        JsonApiRequest<com.quanevan.service.social.model.bookclass.response.BatchLectureBooksResponse> request = new JsonApiRequest<>(getServicePath(), "LectureBooks", com.quanevan.service.social.model.bookclass.response.BatchLectureBooksResponse.class);
        request.setBody(argu);
        send(request, BooksItemHolder.f(), callback);
    }

    /**
     * A page of the teachers' booking settings, of the one teacher or matching the keyword (each
     * left out when empty). No path for it is anywhere in the tree: "ReservationList" is taken from
     * the method's name.
     */
    public void getReservationList(int startPos, int endPos, String keyword, String teacherId,
                                   ResponseCallback<com.quanevan.service.social.model.bookclass.response.ReservationListResponse> callback) {
//        Get /xxxx/reservation/ReservationList?startPos=&endPos=&keyword=&teacherId=
        ApiRequest<com.quanevan.service.social.model.bookclass.response.ReservationListResponse> request = new ApiRequest<>(getServicePath(), "ReservationList", com.quanevan.service.social.model.bookclass.response.ReservationListResponse.class);
        request.addIntParam("startPos", startPos);
        request.addIntParam("endPos", endPos);
        request.addParam("keyword", keyword);
        request.addParam("teacherId", teacherId);
        send(request, BooksItemHolder.c(), callback);
    }

    /**
     * The institution's booking rules, one of each eReserveRuleType. No path for it is anywhere in
     * the tree: "ReservationRule" is taken from the method's name.
     */
    public void getReservationRules(ResponseCallback<com.quanevan.service.social.model.bookclass.response.ReservationRuleResponse> callback) {
//        Get /xxxx/reservation/ReservationRule
        ApiRequest<com.quanevan.service.social.model.bookclass.response.ReservationRuleResponse> request = new ApiRequest<>(getServicePath(), "ReservationRule", com.quanevan.service.social.model.bookclass.response.ReservationRuleResponse.class);
        send(request, BooksItemHolder.c(), callback);
    }

    /**
     * Saves one booking rule (a new one when ruleId is empty) and answers its id. The path is taken
     * from the method's name: no path for it stands anywhere in the tree.
     */
    public void updateReservationRule(String ruleId, com.quanevan.service.social.model.bookclass.request.ReservationRuleArgu argu,
                                      ResponseCallback<com.quanevan.service.social.model.bookclass.response.SettingReservationRuleResponse> callback) {
//        Put /xxxx/reservation/ReservationRule/{ruleId}  {argu}
        JsonApiRequest<com.quanevan.service.social.model.bookclass.response.SettingReservationRuleResponse> request = ruleId == null || ruleId.isEmpty()
                ? new JsonApiRequest<>(getServicePath(), "ReservationRule", com.quanevan.service.social.model.bookclass.response.SettingReservationRuleResponse.class)
                : new JsonApiRequest<>(getServicePath() + "/ReservationRule", ruleId, com.quanevan.service.social.model.bookclass.response.SettingReservationRuleResponse.class);
        request.setBody(argu);
        send(request, BooksItemHolder.h(), callback);
    }

    /**
     * Saves the times, dates or courses of the booking request for every teacher of its teacherIds
     * at once (the time manager's batch setting). The path is taken from the method's name: no path
     * for it stands anywhere in the tree.
     */
    public void updateTeachersReservation(com.quanevan.service.social.model.bookclass.request.ReservationDetailUpdateRequest argu,
                                          ResponseCallback<BaseResponse> callback) {
//        Put /xxxx/reservation/TeachersReservation  {argu}
        JsonApiRequest<BaseResponse> request = new JsonApiRequest<>(getServicePath(), "TeachersReservation", BaseResponse.class);
        request.setBody(argu);
        send(request, BooksItemHolder.h(), callback);
    }

    /**
     * The teacher's booking setting with its bookable times from the start date on (the booking
     * detail of one day). The path is taken from the method's name: no path for it stands anywhere
     * in the tree.
     */
    public void getReservationDetail(String teacherId, String startDate, ResponseCallback<ReservationDetailResponse> callback) {
//        Get /xxxx/reservation/ReservationDetail?teacherId=&startDate=
        ApiRequest<ReservationDetailResponse> request = new ApiRequest<>(getServicePath(), "ReservationDetail", ReservationDetailResponse.class);
        request.addParam("teacherId", teacherId);
        request.addParam("startDate", startDate);
        send(request, BooksItemHolder.c(), callback);
    }

    /**
     * The course the student last booked with the teacher, preselected on the booking detail. The
     * path is taken from the method's name: no path for it stands anywhere in the tree.
     */
    public void getTeacherCourse(String teacherId, String studentId, ResponseCallback<com.quanevan.service.social.model.course.CourseSingleResponse> callback) {
//        Get /xxxx/reservation/TeacherCourse?teacherId=&studentId=
        ApiRequest<com.quanevan.service.social.model.course.CourseSingleResponse> request = new ApiRequest<>(getServicePath(), "TeacherCourse", com.quanevan.service.social.model.course.CourseSingleResponse.class);
        request.addParam("teacherId", teacherId);
        request.addParam("studentId", studentId);
        send(request, BooksItemHolder.c(), callback);
    }

    /**
     * Books the student into the requested window of the teacher's booking setting. The path is
     * taken from the method's name: no path for it stands anywhere in the tree.
     */
    public void addReservationRecord(com.quanevan.service.social.model.bookclass.request.ReservationArgu argu, ResponseCallback<BaseResponse> callback) {
//        Post /xxxx/reservation/ReservationRecord  {argu}
        JsonApiRequest<BaseResponse> request = new JsonApiRequest<>(getServicePath(), "ReservationRecord", BaseResponse.class);
        request.setBody(argu);
        send(request, BooksItemHolder.f(), callback);
    }

    /**
     * Adds a teacher's booking setting (the time setting of a teacher who has none yet). The path
     * is taken from the method's name: no path for it stands anywhere in the tree.
     */
    public void addReservation(com.quanevan.service.social.model.bookclass.request.ReservationDetailUpdateRequest argu, ResponseCallback<BaseResponse> callback) {
//        Post /xxxx/reservation/Reservation  {argu}
        JsonApiRequest<BaseResponse> request = new JsonApiRequest<>(getServicePath(), "Reservation", BaseResponse.class);
        request.setBody(argu);
        send(request, BooksItemHolder.f(), callback);
    }

    /**
     * Saves a teacher's booking setting, named by the request's reservationId. The path is taken
     * from the method's name: no path for it stands anywhere in the tree.
     */
    public void updateReservation(com.quanevan.service.social.model.bookclass.request.ReservationDetailUpdateRequest argu, ResponseCallback<BaseResponse> callback) {
//        Put /xxxx/reservation/Reservation/{reservationId}  {argu}
        JsonApiRequest<BaseResponse> request = new JsonApiRequest<>(getServicePath() + "/Reservation", argu.getReservationCourseArgu().getReservationId(), BaseResponse.class);
        request.setBody(argu);
        send(request, BooksItemHolder.h(), callback);
    }
}
