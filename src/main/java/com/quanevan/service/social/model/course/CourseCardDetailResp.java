/*
 * Response holding a list of course cards, of which only the first is exposed.
 */
package com.quanevan.service.social.model.course;

import com.quanevan.service.common.BaseResponse;

import java.util.List;

public class CourseCardDetailResp extends BaseResponse {
    private List<CourseTimeCard> courseCards;

    /**
     * Returns the first card, or null when the list is null or empty; later cards cannot be
     * reached through this class.
     */
    public CourseTimeCard getCourseCards() {
        if(courseCards != null && !courseCards.isEmpty()){
            return courseCards.get(0);
        }
        return null;
    }
}
