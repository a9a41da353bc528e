/*
 * Turns a dialog button click into an async result: listener gets false for type 0 and true for
 * any other type, including unexpected values.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.live.answercard;

import android.view.View;

import com.quanevan.appplugin.lingshiappplugin.lslive.common.cominterface.iAsyncCallListener;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.customView.MDialog;

public final class AnswerCardDialogClickListener implements MDialog.OnClickListener {
	public final int clickType;
	public final iAsyncCallListener listener;

	public AnswerCardDialogClickListener(int clickType, iAsyncCallListener listener) {
		this.clickType = clickType;
		this.listener = listener;
	}

	@Override
	public final void onClick(View v) {
		switch (clickType) {
			case 0:
				listener.onFinish(false);
				break;
			default:
				listener.onFinish(true);
				break;
		}

	}
}
