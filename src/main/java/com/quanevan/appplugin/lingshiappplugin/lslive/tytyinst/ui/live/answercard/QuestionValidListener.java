/*
 * Serves two callers through one Runnable field: as a dialog click listener it casts the callback
 * to AnswerDetailsDialog and forwards the click, and as a service listener it casts it to
 * AnswerCardTeacher and passes on the validity response. Each use needs the matching callback
 * type, or the cast throws ClassCastException.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.live.answercard;

import android.view.View;

import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.common.onServiceListener;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.social.model.answercard.SQuestionValidResponse;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.customView.MDialog;

public final class QuestionValidListener implements onServiceListener, MDialog.OnClickListener {
	public final Runnable callback; // AnswerCardTeacher | AnswerDetailsDialog

	public QuestionValidListener(Runnable callback) {
		this.callback = callback;
	}

	@Override
	public void onClick(View v) {
		AnswerDetailsDialog.dispatchFinishClick((AnswerDetailsDialog) callback, v);
	}

	@Override
	public void onFinish(Object data, Exception exception) {
		AnswerCardTeacher.handleQuestionChecked((AnswerCardTeacher)callback, (SQuestionValidResponse)data, exception);
	}
}
