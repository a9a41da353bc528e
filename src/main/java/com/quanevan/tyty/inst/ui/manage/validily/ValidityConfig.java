package com.quanevan.tyty.inst.ui.manage.validily;

import com.quanevan.service.social.model.eGroupRole;
import com.quanevan.service.user.model.eTimeDurType;
import com.quanevan.service.user.model.eTimeType;
import com.quanevan.tyty.common.model.eValidityType;
import com.quanevan.tyty.common.tools.DateUtils;

import java.io.Serializable;

/**
 * The validity sent for an added user. A user not yet activated gets a fixed length counted from
 * activation (active_day with a duration); an activated user, a custom date or no limit get an end
 * date. The no-argument form carries nothing, so no validity is sent.
 */
public class ValidityConfig implements Serializable {
    public eTimeType timeType;
    public String endDate;
    public eTimeDurType timeDurType;
    public int duration;
    public eGroupRole role;

    public ValidityConfig() {
    }

    public ValidityConfig(eValidityType type, String endDate, boolean activated) {
        if (type == null || type == eValidityType.noLimit) {
            setEnd(ValidityUtils.defaultEndDate);
        } else if (type == eValidityType.custom) {
            setEnd(endDate);
        } else if (activated) {
            setEnd(ValidityUtils.computeValidityDate(type, DateUtils.dateFormat.getTodayStart(), false));
        } else {
            timeType = eTimeType.active_day;
            if (type == eValidityType.oneWeek) {
                timeDurType = eTimeDurType.day;
                duration = 7;
            } else {
                timeDurType = eTimeDurType.month;
                duration = ValidityUtils.months(type);
            }
        }
    }

    public ValidityConfig(eValidityType type, String endDate, boolean activated, eGroupRole role) {
        this(type, endDate, activated);
        this.role = role;
    }

    private void setEnd(String date) {
        timeType = eTimeType.end;
        endDate = date;
    }
}
