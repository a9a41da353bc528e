/*
 * Service reply whose hasQuestion flag reports whether a question is present, alongside the
 * ServiceResponse fields.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.server.service.social.model.answercard;

import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.common.ServiceResponse;

public class SQuestionValidResponse extends ServiceResponse {

	public boolean hasQuestion;
}
