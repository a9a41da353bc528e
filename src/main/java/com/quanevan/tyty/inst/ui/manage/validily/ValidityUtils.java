package com.quanevan.tyty.inst.ui.manage.validily;

import android.text.TextUtils;

import com.quanevan.tyty.common.model.eValidityType;
import com.quanevan.tyty.common.tools.DateUtils;

/**
 * Dates of an account's validity. defaultEndDate stands for "no limit".
 */
public class ValidityUtils {
    public static final String defaultEndDate = "2099-12-31";

    public static boolean isValidEndDate(String endDate) {
        return !TextUtils.isEmpty(endDate) && DateUtils.dateFormat.isValidDate(endDate);
    }

    /**
     * True for a real end date, false for an empty one or the no-limit date.
     */
    public static boolean isLimitedDate(String endDate) {
        return isValidEndDate(endDate) && DateUtils.dateFormat.isBefore(endDate, defaultEndDate);
    }

    static int months(eValidityType type) {
        switch (type) {
            case oneMonth:
                return 1;
            case threeMonth:
                return 3;
            case halfYear:
                return 6;
            case oneYear:
                return 12;
            default:
                return 0;
        }
    }

    /**
     * The end date (yyyy-MM-dd) a fixed length gives. A renewal counts from startDate (the last
     * end date); otherwise the length counts from today.
     */
    public static String computeValidityDate(eValidityType type, String startDate, boolean renewing) {
        String start = renewing && !TextUtils.isEmpty(startDate) ? startDate : DateUtils.dateFormat.getTodayStart();
        if (type == null || type == eValidityType.noLimit) {
            return defaultEndDate;
        }
        if (type == eValidityType.oneWeek) {
            return DateUtils.dateFormat.addDays(start, 7);
        }
        return DateUtils.dateFormat.addMonths(start, months(type));
    }

    /**
     * The end date a fixed length gives, shown as yyyy/MM/dd.
     */
    public static String formatValidity(eValidityType type, String startDate, boolean renewing) {
        return DateUtils.dateFormat.convertDatePattern(computeValidityDate(type, startDate, renewing), "yyyy/MM/dd");
    }

    /**
     * The validity of a user not yet activated: the custom date, else the length's name.
     */
    public static String describeValidity(eValidityType type, String endDate) {
        if (type == eValidityType.custom && isValidEndDate(endDate)) {
            return DateUtils.dateFormat.convertDatePattern(endDate, "yyyy/MM/dd");
        }
        return (type == null ? eValidityType.noLimit : type).getName();
    }
}
