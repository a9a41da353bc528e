/*
 * Service response carrying a list of RelatedLesson entries on top of ServiceResponse.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.server.service.media.model;

import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.common.ServiceResponse;

import java.util.ArrayList;

public class RelatedLessonResponse extends ServiceResponse {
    public ArrayList<RelatedLesson> lessons;
}
