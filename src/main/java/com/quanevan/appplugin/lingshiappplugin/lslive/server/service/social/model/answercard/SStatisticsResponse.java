/*
 * Service reply wrapping one SStatistics object alongside the common ServiceResponse fields.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.server.service.social.model.answercard;

import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.common.ServiceResponse;

public class SStatisticsResponse extends ServiceResponse {
    public SStatistics statistics;
}
