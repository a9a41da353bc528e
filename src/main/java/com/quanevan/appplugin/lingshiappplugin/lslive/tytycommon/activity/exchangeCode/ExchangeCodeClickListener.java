/*
 * Routes clicks from the exchange-code dialog to static handlers on ExchangeCodeDialog_V3: mode 0
 * calls onConfirmClick and any other mode calls onCloseClick, each given the dialog and the
 * clicked view.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.activity.exchangeCode;

import android.view.View;

public final class ExchangeCodeClickListener implements View.OnClickListener {
	public final ExchangeCodeDialog_V3 dialog;
	
	public final int mode;
	
	public ExchangeCodeClickListener(ExchangeCodeDialog_V3 dialog, int mode) {
		this.mode = mode;
		this.dialog = dialog;
	}
	
	@Override
	public final void onClick(View view) {
		switch (mode) {
			case 0:
				ExchangeCodeDialog_V3.onConfirmClick(dialog, view);
				break;
			default:
				ExchangeCodeDialog_V3.onCloseClick(dialog, view);
				break;
		}
	}
}
