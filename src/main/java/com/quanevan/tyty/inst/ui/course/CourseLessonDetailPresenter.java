/*
 * Fetches one lecture by id through courseService and hands it to the view's showLecture. The
 * loading indicator is hidden on every response, success or failure, before the result is checked.
 */
package com.quanevan.tyty.inst.ui.course;

import com.quanevan.common.UI.base.BasePresenter;
import com.quanevan.service.common.ServiceApi;
import com.quanevan.service.common.ResponseCallback;
import com.quanevan.service.common.ResponseChecker;
import com.quanevan.service.social.model.course.LectureResponse;
import com.quanevan.tyty.inst.R;

import resources.ResourceUtils2;

public class CourseLessonDetailPresenter extends BasePresenter<LessonDetailView> {

    /**
     * 获取课节信息。[根据课节id]
     *
     * @param lessonId 课节id
     */
    public void loadLecture(String lessonId) {
        getView().showLoading();
        ServiceApi.courseService.getLecture(lessonId, new ResponseCallback<LectureResponse>() {

            @Override
            public void onResponse(LectureResponse lectureResponse, Exception exception) {
                getView().hideLoading();
                // Only when ResponseChecker accepts the response and exception, with the given
                // error message, is the lecture shown. On failure showLecture is never called.
                if (ResponseChecker.check(getView(), lectureResponse, exception, ResourceUtils2.getString(R.string.message_tst_get_course_lesson_detail))) {
                    getView().showLecture(lectureResponse.lecture);
                }
            }
        });
    }
}
