package com.quanevan.tyty.inst.ui.group.lesson_card;

import com.quanevan.common.UI.activity.BaseActivity;
import com.quanevan.service.common.ResponseChecker2;
import com.quanevan.service.common.ServiceApi;
import com.quanevan.service.social.model.course.CourseTimeCard;
import com.quanevan.tyty.common.model.DataCallback;
import com.quanevan.tyty.common.model.ResponseException;

import java.util.LinkedHashMap;

/**
 * The institution's lesson cards, to tick; the second line is the card's remark.
 */
class CardSelectList extends CommoditySelectList<CourseTimeCard> {

    CardSelectList(BaseActivity activity, SelectLessonCardActivity.SelectionCallback callback) {
        super(activity, callback);
    }

    @Override
    protected void loadPage(String key, int start, int count, DataCallback<CourseTimeCard> callback) {
        ServiceApi.courseService.getCourseCards(key, start, start + count - 1, (response, e) -> {
            if (ResponseChecker2.checkResponse(getActivity2(), response, e)) {
                callback.onLoaded(response.getCourseCards(), null);
            } else {
                callback.onLoaded(null, new ResponseException(e));
            }
        });
    }

    @Override
    protected String describe(CourseTimeCard item) {
        return item.getRemark() == null ? "" : item.getRemark();
    }

    /** The ticked lesson cards. */
    public LinkedHashMap<String, CourseTimeCard> getCardMap() {
        return selectedOf(CourseTimeCard.class);
    }
}
