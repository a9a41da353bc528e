/*
 * Request arguments that set account time for one or more users, either as a duration or as a
 * fixed end date.
 */
package com.quanevan.service.user.model;

import java.util.ArrayList;
import java.util.List;

public class SUserTimeArgu {
    public List<String> userIds;
    public eTimeType timeType;
    public eTimeDurType timeDurType;
    public int duration;
    public String endDate;

    public SUserTimeArgu(List<String> userIds) {
        this.userIds = userIds;
    }

    public SUserTimeArgu(String userId) {
        List<String> userids = new ArrayList<String>();
        userids.add(userId);
        this.userIds = userids;
    }


    /**
     * The two setters exclude each other: each sets timeType and clears the other mode's fields,
     * so setEndDate after setActiveDay leaves timeDurType null and duration 0.
     */
    public void setActiveDay(eTimeDurType timeDurType, int duration) {
        this.timeType = eTimeType.active_day;
        this.timeDurType = timeDurType;
        this.duration = duration;
        this.endDate = null;
    }

    public void setEndDate(String date) {
        this.endDate = date;
        this.timeType = eTimeType.end;
        this.timeDurType = null;
        this.duration = 0;
    }
}
