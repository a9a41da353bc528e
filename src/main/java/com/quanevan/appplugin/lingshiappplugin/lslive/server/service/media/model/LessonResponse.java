/*
 * Service response carrying a list of SLesson entries on top of ServiceResponse.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.server.service.media.model;

import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.common.ServiceResponse;

import java.util.ArrayList;

public class LessonResponse extends ServiceResponse {
    public ArrayList<SLesson> lessons;
}
