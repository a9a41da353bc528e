/*
 * Opens the result detail on the teacher's answer card view with the online user list held by that
 * view's card teacher; both click types make the same call.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.live.answercard;

import android.view.View;

public final class AnswerCardTeacherViewClickListener implements android.view.View.OnClickListener {
	public final int clickType;
	public final AnswerCardTeacherView view;

	public AnswerCardTeacherViewClickListener(AnswerCardTeacherView view, int clickType) {
		this.clickType = clickType;
		this.view = view;
	}

	@Override
	public final void onClick(View v) {
		switch (clickType) {
			case 0:
				view.showResultDetail(view.mCardTeacher.liveOnlineUsers);
				break;
			default:
				view.showResultDetail(view.mCardTeacher.liveOnlineUsers);
				break;
		}
	}
}
