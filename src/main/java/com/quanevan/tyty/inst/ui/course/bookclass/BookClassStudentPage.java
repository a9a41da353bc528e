package com.quanevan.tyty.inst.ui.course.bookclass;

import android.app.Activity;

import com.quanevan.service.common.ResponseChecker2;
import com.quanevan.service.common.ServiceApi;
import com.quanevan.service.social.model.bookclass.eArrangeCourseSourseType;
import com.quanevan.service.social.model.course.LecturesResponse;
import com.quanevan.service.social.model.course.SLecture;
import com.quanevan.service.user.model.SUser;

import java.util.ArrayList;
import java.util.List;

import info.TextListPage;

/** A book-class student's reserved lectures: date and time, then the course's title. */
public class BookClassStudentPage extends TextListPage {
    private final SUser user;

    public BookClassStudentPage(Activity activity, SUser user) {
        super(activity);
        this.user = user;
    }

    @Override
    protected void load() {
        ServiceApi.courseService.getLectures(eArrangeCourseSourseType.reservation, user.userId, null, null, null, null, this::onLoaded);
    }

    private void onLoaded(LecturesResponse response, Exception e) {
        if (!ResponseChecker2.check(activity, response, e)) {
            return;
        }
        List<String> rows = new ArrayList<>();
        if (response.lectures != null) {
            for (SLecture lecture : response.lectures) {
                String title = lecture.courseTitle != null ? lecture.courseTitle : lecture.title;
                rows.add(lecture.startDateTime != null ? lecture.startDateTime + "  " + title : title);
            }
        }
        showRows(rows);
    }
}
