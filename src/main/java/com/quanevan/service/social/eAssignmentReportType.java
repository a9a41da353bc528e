package com.quanevan.service.social;

/**
 * Which assignment report is read: the day's or the whole one.
 */
public enum eAssignmentReportType {
    daily,
    report
}
