/*
 * Service response carrying a list of SSimpleLesson entries on top of the inherited response
 * fields.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.server.service.media.model;

import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.common.ServiceResponse;

import java.util.ArrayList;

public class SimpleLessonResponse extends ServiceResponse {

    public ArrayList<SSimpleLesson> simpleLessons;
}
