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
     * A page of the booking records the user may see, of the students or teachers matching the
     * keyword and of the status (each all when empty). No path for it is anywhere in the tree: "ReservationRecords" is
     * taken from the method's name.
     */
    public void getReservationRecords(String keyword, String status, int startPos, int endPos, ResponseCallback<com.quanevan.service.social.model.bookclass.response.ReservationRecordResponse> callback) {
//        Get /xxxx/reservation/ReservationRecords?keyword=&status=&startPos=&endPos=
        ApiRequest<com.quanevan.service.social.model.bookclass.response.ReservationRecordResponse> request = new ApiRequest<>(getServicePath(), "ReservationRecords", com.quanevan.service.social.model.bookclass.response.ReservationRecordResponse.class);
        request.addParam("keyword", keyword);
        request.addParam("status", status);
        request.addIntParam("startPos", startPos);
        request.addIntParam("endPos", endPos);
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
}
