/*
 * Two roll call states, not_yet and completed, with no attached behavior.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.server.service.social.model.course;

public enum  eLectureRollCallStatus {

    not_yet,
    completed
}
