/*
 * Holds a single attribution kind for content, with no further data.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.server.service.common.model;

public enum eContentAttributionType {
    interestingReadingCourse;
}
