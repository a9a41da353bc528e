/*
 * Sends two steps of question creation back to static handlers on AnswerCardTeacher, passing each
 * the same teacher, activity and completion listener: first the popup's OK click with the built
 * question arguments, then the service response.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.live.answercard;

import com.quanevan.appplugin.lingshiappplugin.lslive.common.UI.activity.BaseActivity;
import com.quanevan.appplugin.lingshiappplugin.lslive.common.cominterface.iAsyncCallListener;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.common.ServiceResponse;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.common.onServiceListener;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.social.model.answercard.SQuestionArgu;

public final class AnswerCardSubmitListener implements onServiceListener, AnswerCardPW.onClickOkListener {
	public final AnswerCardTeacher teacher;
	public final BaseActivity activity;
	public final iAsyncCallListener listener;


	public	AnswerCardSubmitListener(AnswerCardTeacher teacher, iAsyncCallListener listener, BaseActivity activity) {
		this.teacher = teacher;
		this.activity = activity;
		this.listener = listener;
	}

	@Override
	public void onClick(SQuestionArgu submitModel) {
		AnswerCardTeacher.handleArguReady(teacher, activity, listener, submitModel);
	}

	@Override
	public void onFinish(Object data, Exception exception) {
		// The data is cast to ServiceResponse with no type check, so the service must hand over
		// that type or null, otherwise the cast throws ClassCastException before the handler runs.
		AnswerCardTeacher.handleCreateQuestionResponse(teacher, activity, listener, (ServiceResponse)data, exception);
	}
}
