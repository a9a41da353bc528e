/*
 * Source kinds for arranged courses: all, arrange, reservation and classPeriodArrange.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.server.service.social.model.bookclass;

public enum  eArrangeCourseSourseType {
    all,
    arrange,
    reservation,
    classPeriodArrange
}
