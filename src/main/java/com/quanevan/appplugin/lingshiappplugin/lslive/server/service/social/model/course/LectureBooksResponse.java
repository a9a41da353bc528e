/*
 * Service reply carrying a list of SLectureBook entries alongside the ServiceResponse fields.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.server.service.social.model.course;

import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.common.ServiceResponse;

import java.util.List;

public class LectureBooksResponse extends ServiceResponse {
    public List<SLectureBook> lectureBookArr;
}
