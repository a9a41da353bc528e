/*
 * Forwards a view click to one of five handlers on the answer card popup, chosen by the click type
 * given at construction, so one class serves every button of that popup.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.live.answercard;

import android.view.View;

public final class AnswerCardPWClickListener implements android.view.View.OnClickListener {
	public final int clickType;
	public final AnswerCardPW answerCardPW;

	public AnswerCardPWClickListener(AnswerCardPW homeWorkPW, int clickType) {
		this.clickType = clickType;
		this.answerCardPW = homeWorkPW;
	}

	@Override
	public final void onClick(View v) {
		switch (clickType) {
			case 0:
				answerCardPW.onTypeSelectClick(v);
				break;
			case 1:
				answerCardPW.onAddOptionClick(v);
				break;
			case 2:
				answerCardPW.onDelOptionClick(v);
				break;
			case 3:
				answerCardPW.onCancelClick(v);
				break;
			// Any type outside 0 to 3 lands on confirm.
			default:
				answerCardPW.onConfirmClick(v);
				break;
		}

	}
}
