/*
 * Presenter that sends course-service requests for a course list screen and reports the results to
 * a CourseCardView or to a caller's callback. The targetId, lectureType and searchKey fields are
 * read when each request is built, so they must be set first. Each public method starts one
 * request, and a private handler checks the reply with ResponseChecker before calling the view or
 * callback. Failures reach list callbacks as a null list with a ResponseException.
 */
package com.quanevan.tyty.inst.ui.course.courselist.model;

import com.quanevan.common.UI.base.BasePresenter;
import com.quanevan.service.common.BaseResponse;
import com.quanevan.service.common.ResponseChecker;
import com.quanevan.service.common.ServiceApi;
import com.quanevan.service.social.model.course.CourseActivityResponse;
import com.quanevan.service.social.model.course.CourseListResponse;
import com.quanevan.service.social.model.course.DeletedResponse;
import com.quanevan.service.social.model.course.SCourseArgu;
import com.quanevan.service.social.model.course.eLectureType;
import com.quanevan.service.social.model.offlineCourse.CourseResponse;
import com.quanevan.tyty.common.model.ResponseException;
import com.quanevan.tyty.inst.R;

import upload.AssignedSharesCallback;
import upload.ResultCallback2;

import java.util.ArrayList;
import java.util.List;

import coursecard.CourseCardView;

import resources.ResourceUtils2;

public class CourseCardPresenter extends BasePresenter<CourseCardView> {
    /**
     * Sent as the first argument of getCourseCards.
     */
    public String targetId;
    /**
     * 当前展示的课程类型
     */
    public eLectureType lectureType;

    /**
     * Passed unchanged to both the course list and course card requests.
     */
    public String searchKey;

    public void fetchCourseActivity(String courseId, ResultCallback2<CourseActivityResponse> callback) {
        // The loading state is shown here and hidden in handleActivityResponse, before the check,
        // so it is hidden on success and failure alike.
        getView().showLoading();
        ServiceApi.courseService.getCourseActivity(courseId, (response, e) -> {
            handleActivityResponse(callback, response, e);
        });
    }

    private void handleActivityResponse(ResultCallback2 callback, CourseActivityResponse response, Exception e) {
        getView().hideLoading();
        if (ResponseChecker.checkResponse(getView(), response, e, ResourceUtils2.getString(R.string.descrip_q_qiu))) {
            callback.onResult(response);
        } else {
            // Callers get null on any failed check, so they must treat null as failure.
            callback.onResult(null);
        }
    }

    //删除课程
    public void deleteCourse(SCourseArgu course) {
        ServiceApi.courseService.deleteCourse(course.id, (response, e) -> {
            handleDeleteResponse(course, response, e);
        });
    }

    private void handleDeleteResponse(SCourseArgu course, DeletedResponse response, Exception e) {

        // Empty message and both flags false; on success the view removes or refreshes the deleted
        // course through onCourseDeleted.
        if (ResponseChecker.checkResponseWithFlags(getView(), response, e, "", false, false)) {
            getView().onCourseDeleted(course);
        } else if (response != null) {
            if (response.code == -2029) {
                getView().showDeleteFailed(ResourceUtils2.getString(R.string.message_yxbjybdgkcwfsc), response.getGroupNames());

            } else if (response.code == -2030) {
                getView().showDeleteFailed(response.message, null);
            } else if (response.code == -2031) {
                getView().showDeleteFailed(response.message, null);
            } else if (response.code == -2034) {
                getView().showDeleteFailed(response.message, response.getCourseCardNames());
            } else if (response.code == -2035) {
                getView().showDeleteBlocked(course, response.message);
            } else if (response.code == -2036) {
                getView().showDeleteFailed(response.message, null);
            }
        }
    }

    //拉取课程列表
    public void loadCourseList(int skipCount,int pageSize,int offset, int limit, AssignedSharesCallback<List<SCourseArgu>, ResponseException> callback) {
        // Both skipCount/pageSize and offset/limit go to the service unchanged, together with the
        // current lectureType and searchKey.
        ServiceApi.courseService.getCourseList(lectureType, skipCount, pageSize, searchKey, offset, limit, (response, e) -> {
            handleCourseListResponse(callback, response, e);
        });
    }

    private void handleCourseListResponse(AssignedSharesCallback callback, CourseListResponse response, Exception e) {
        if (ResponseChecker.checkResponse(getView(), response, e, ResourceUtils2.getString(R.string.description_hqkc))) {
            callback.onResult(response.courses, null);
        } else {
            // The exception passed on wraps e from the service callback.
            callback.onResult(null, new ResponseException(e));
        }
    }



    public void loadCourseCards(int page, int pageSize, AssignedSharesCallback<List<SCourseArgu>, ResponseException> callback) {
        ServiceApi.courseService.getCourseCards(targetId,page, pageSize, searchKey,true, (response, e) -> {
            handleCourseResponse(callback, response, e);
        });
    }


    private void handleCourseResponse(AssignedSharesCallback callback, CourseResponse response, Exception e) {

        // Checked with isResponseOk rather than checkResponse, so no message string is passed.
        if (ResponseChecker.isResponseOk(getView(),response,e)){
            List<CourseResponse.Course> courses = response.getCourseList();
            List<SCourseArgu> arguList = new ArrayList<>();
            if (courses == null) {
                // A missing course list yields an empty list with no error, not null.
                callback.onResult(arguList, null);
                return;
            }
            for (int i = 0; i < courses.size(); i++) {
                CourseResponse.Course course = courses.get(i);
                // Each course becomes one SCourseArgu via createWisdom. It is then given the
                // response-level background photo URL, the presenter's current lectureType and the
                // course's own prices. For example, 3 courses give 3 entries sharing one photo
                // URL.
                SCourseArgu argu = SCourseArgu.createWisdom(course);
                argu.appBackPhotoUrl = response.getAppBackPhotoUrl();
                argu.lectureType = lectureType;
                argu.coursePrices = course.getCoursePrices();
                arguList.add(argu);
            }
            callback.onResult(arguList, null);
        }else {
            callback.onResult(null, new ResponseException(e));
        }
    }

    /**
     * Only a successful check notifies the view through onCourseStatusUpdated; a failed one goes
     * only to ResponseChecker with the message_sckc string.
     */
    public void updateCardStatus(SCourseArgu course) {
        ServiceApi.courseService.updateCourseStatus(course.id, (response, e) -> {
            handleCardSaveResponse(response, e);
        });
    }

    private void handleCardSaveResponse(BaseResponse response, Exception e) {
        if (ResponseChecker.checkResponse(getView(), response, e, ResourceUtils2.getString(R.string.message_sckc))) {
            getView().onCourseStatusUpdated();
        }
    }
}
