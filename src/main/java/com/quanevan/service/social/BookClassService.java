package com.quanevan.service.social;

import android.os.Handler;

import com.quanevan.service.common.ApiRequest;
import com.quanevan.service.common.BaseService;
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
}
