/*
 * Routes a received custom IM message to one of two static handlers on the teacher's answer card,
 * chosen by the type fixed at construction: 0 goes to the student submit handler and any other
 * value to the hide-result handler.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.live.answercard;

import com.quanevan.appplugin.lingshiappplugin.lslive.txlive.bean.CourseIMRecData;
import com.quanevan.appplugin.lingshiappplugin.lslive.txlive.callback.iReceiveCustomMessageListener;

public final class AnswerCardIMListener implements iReceiveCustomMessageListener {
	public final int clickType;
	public final AnswerCardTeacher teacher;


	public AnswerCardIMListener(AnswerCardTeacher teacher, int clickType) {
		this.clickType = clickType;
		this.teacher = teacher;
	}

	@Override
	public final void onReceive(CourseIMRecData data) {
		switch (clickType) {
			case 0:
				AnswerCardTeacher.handleStuSubmitReceived(teacher, data);
				break;
			default:
				AnswerCardTeacher.handleHideResultMessage(teacher, data);
				break;
		}
	}
}
