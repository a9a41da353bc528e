/*
 * Response holding a list of ExerciseInfo records; ExerciseInfoResponse nests it under data.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.server.service.social.model;

import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.common.ServiceResponse;

import java.util.List;

/**
 * 试卷信息(list)
 */
public class ExerciseInfoList extends ServiceResponse {

    public List<ExerciseInfo> list;
}
