/*
 * Service response carrying one page of lectures: the starting position, the count and the lecture
 * list.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.server.service.social.model.course;

import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.common.ServiceResponse;

import java.util.List;

public class TodayLectureResponse extends ServiceResponse {
    public int startPos;
    public int count;
    public List<SLecture> lectures;
}
