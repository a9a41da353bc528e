package com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.live.answercard;

import android.view.View;

/**
 * Routes clicks by clickType: 0 type select, 1 add option, 2 delete option, 3 cancel. Any other
 * value confirms.
 */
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
				AnswerCardPW.onTypeSelectClick(answerCardPW, v);
				break;
			case 1:
				AnswerCardPW.onAddOptionClick(answerCardPW, v);
				break;
			case 2:
				AnswerCardPW.onDelOptionClick(answerCardPW, v);
				break;
			case 3:
				AnswerCardPW.onCancelClick(answerCardPW, v);
				break;
			default:
				AnswerCardPW.onConfirmClick(answerCardPW, v);
				break;
		}

	}
}
