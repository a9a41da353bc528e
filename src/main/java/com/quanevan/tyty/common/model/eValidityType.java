package com.quanevan.tyty.common.model;

import resources.ResourceUtils2;

/**
 * How long an added account stays valid.
 */
public enum eValidityType {
    noLimit,
    oneWeek,
    oneMonth,
    threeMonth,
    halfYear,
    oneYear,
    custom;

    /**
     * Only custom carries its own end date; the other types stand for a fixed length.
     */
    public boolean needFormat() {
        return this == custom;
    }

    public int toDays() {
        switch (this) {
            case oneWeek:
                return 7;
            case oneMonth:
                return 30;
            case threeMonth:
                return 90;
            case halfYear:
                return 180;
            case oneYear:
                return 365;
            default:
                return 0;
        }
    }

    public String getName() {
        return ResourceUtils2.getStringByKey("enum_evaliditytype_" + name().toLowerCase(), name());
    }
}
