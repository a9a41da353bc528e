package com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.live.answercard;

import com.quanevan.appplugin.lingshiappplugin.lslive.common.cominterface.iAsyncCallListener;

/**
 * The result is ignored, as the card created again by onceMore does.
 */
public final class AnswerCardFinishListener implements iAsyncCallListener {
	@Override
	public final void onFinish(boolean result) {
	}
}
