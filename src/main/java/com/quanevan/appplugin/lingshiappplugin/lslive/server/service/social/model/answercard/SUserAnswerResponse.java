/*
 * Service reply wrapping one SUserAnswer alongside the common ServiceResponse fields.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.server.service.social.model.answercard;

import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.common.ServiceResponse;

public class SUserAnswerResponse extends ServiceResponse {
    public SUserAnswer userAnswer;
}
