/*
 * Response wrapper that carries a list of BCRedDot items named dates; the setter stores the list
 * reference as given and the getter returns that same list.
 */
package com.quanevan.service.social.model.bookclass.response;

import com.quanevan.service.common.BaseResponse;
import com.quanevan.service.social.model.bookclass.BCRedDot;

import java.util.List;

public class BCRedDotsResponse extends BaseResponse {

    private List<BCRedDot> dates;

    public List<BCRedDot> getDates() {
        return dates;
    }

    public void setDates(List<BCRedDot> dates) {
        this.dates = dates;
    }
}
