package com.quanevan.service.social;

import android.os.Handler;

import com.quanevan.service.common.ApiRequest;
import com.quanevan.service.common.BaseResponse;
import com.quanevan.service.common.BaseService;
import com.quanevan.service.common.BooksItemHolder;
import com.quanevan.service.common.JsonApiRequest;
import com.quanevan.service.common.ResponseCallback;
import com.quanevan.service.common.global.GlobalConfig;
import com.quanevan.service.social.model.course.StatUserCourseLessonStep;
import com.quanevan.service.social.model.course.StatUserCourseLessonsResponse;

/**
 * The user's progress through a course's lectures and their steps: marking a lecture or a step
 * done and reading back the steps of a lecture. No server path for these calls stands anywhere in
 * the tree: each path is taken from its method's name.
 */
public class StatService extends BaseService {

    public StatService(Handler handler) {
        super(handler);
    }

    @Override
    public String getServicePath() {
        return GlobalConfig.urls.SocialServiceBaseUrl + "/stat";
    }

    /** The lecture's status (argus.status). Path from the method's name. */
    public void updateLectureStatus(StatUserCourseLessonStep argus, ResponseCallback<BaseResponse> callback) {
//        Put /xxxx/stat/LectureStatus
        JsonApiRequest<BaseResponse> request = new JsonApiRequest<>(getServicePath(), "LectureStatus", BaseResponse.class);
        request.setBody(argus);
        send(request, BooksItemHolder.h(), callback);
    }

    /** The step's status (argus.stepId, argus.status). Path from the method's name. */
    public void updateStepStatus(StatUserCourseLessonStep argus, ResponseCallback<BaseResponse> callback) {
//        Put /xxxx/stat/StepStatus
        JsonApiRequest<BaseResponse> request = new JsonApiRequest<>(getServicePath(), "StepStatus", BaseResponse.class);
        request.setBody(argus);
        send(request, BooksItemHolder.h(), callback);
    }

    /** The user's status of each lecture of the course. Path from the method's name. */
    public void getStatUserCourseLessons(String courseId, ResponseCallback<StatUserCourseLessonsResponse> callback) {
//        Get /xxxx/stat/CourseLessons/{courseId}
        ApiRequest<StatUserCourseLessonsResponse> request = new ApiRequest<>(getServicePath(), "CourseLessons", StatUserCourseLessonsResponse.class);
        request.addPathPart(courseId);
        send(request, BooksItemHolder.c(), callback);
    }

    /** The user's status of each step of the lecture. Path from the method's name. */
    public void getLessonSteps(String lectureId, ResponseCallback<StatUserCourseLessonsResponse> callback) {
//        Get /xxxx/stat/LessonSteps/{lectureId}
        ApiRequest<StatUserCourseLessonsResponse> request = new ApiRequest<>(getServicePath(), "LessonSteps", StatUserCourseLessonsResponse.class);
        request.addPathPart(lectureId);
        send(request, BooksItemHolder.c(), callback);
    }
}
