package com.quanevan.tyty.common.model;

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
    custom
}
