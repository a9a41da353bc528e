/*
 * Response with a basketPageUrl string, an integer total kept apart from the list, and a list of
 * Paper entries.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.server.service.social.model;

import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.common.ServiceResponse;

import java.util.List;

/**
 * 试卷
 */
public class ExerciseStructPaperResponse extends ServiceResponse{

    public String basketPageUrl;
    public int total;
    public List<Paper> papers;
}
