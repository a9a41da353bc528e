package com.quanevan.tyty.inst.ui.group.lesson_card;

import com.quanevan.common.UI.activity.BaseActivity;
import com.quanevan.service.common.ResponseChecker2;
import com.quanevan.service.common.ServiceApi;
import com.quanevan.service.social.model.course.SCourseArgu;
import com.quanevan.service.social.model.course.eLectureType;
import com.quanevan.tyty.common.model.DataCallback;
import com.quanevan.tyty.common.model.ResponseException;

import java.util.LinkedHashMap;

/**
 * The institution's courses of every lecture type, to tick; the second line is the charge mode.
 */
class CourseSelectList extends CommoditySelectList<SCourseArgu> {

    CourseSelectList(BaseActivity activity, SelectLessonCardActivity.SelectionCallback callback) {
        super(activity, callback);
    }

    @Override
    protected void loadPage(String key, int start, int count, DataCallback<SCourseArgu> callback) {
        ServiceApi.courseService.getCourses(eLectureType.all, start, count, key, false, (response, e) -> {
            if (ResponseChecker2.checkResponse(getActivity2(), response, e)) {
                callback.onLoaded(response.courses, null);
            } else {
                callback.onLoaded(null, new ResponseException(e));
            }
        });
    }

    @Override
    protected String describe(SCourseArgu item) {
        return item.getChargeModeStr();
    }

    /** The ticked courses. */
    public LinkedHashMap<String, SCourseArgu> getCourseMap() {
        return selectedOf(SCourseArgu.class);
    }
}
