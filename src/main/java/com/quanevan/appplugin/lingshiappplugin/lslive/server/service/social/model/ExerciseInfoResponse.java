/*
 * Nests an ExerciseInfoList, itself a ServiceResponse, under data, so the list sits two levels
 * deep.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.server.service.social.model;

import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.common.ServiceResponse;

/**
 * 试卷信息
 */
public class ExerciseInfoResponse extends ServiceResponse {

    public ExerciseInfoList data;

}
