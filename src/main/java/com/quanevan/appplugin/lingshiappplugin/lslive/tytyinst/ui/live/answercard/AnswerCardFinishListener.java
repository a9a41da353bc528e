package com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.live.answercard;

import com.quanevan.appplugin.lingshiappplugin.lslive.common.cominterface.iAsyncCallListener;

/**
 * The result is only handed to ignoreResult here.
 */
public final class AnswerCardFinishListener implements iAsyncCallListener {
	@Override
	public final void onFinish(boolean result) {
		AnswerCardTeacherViewCallback.ignoreResult(result);
	}
}
