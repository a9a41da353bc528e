/*
 * Service reply that wraps a single SQuestion on top of the common ServiceResponse fields.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.server.service.social.model.answercard;

import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.common.ServiceResponse;

public class SQuestionResponse extends ServiceResponse {
    public SQuestion question;
}
